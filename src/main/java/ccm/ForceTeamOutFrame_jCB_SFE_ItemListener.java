/*
 * Reloads the condition combo whenever the experiment combo's selection changes, on deselection as
 * well as selection.
 */
package ccm;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ForceTeamOutFrame_jCB_SFE_ItemListener implements ItemListener {
	ForceTeamOutFrame adaptee;

	ForceTeamOutFrame_jCB_SFE_ItemListener(ForceTeamOutFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void itemStateChanged(ItemEvent e) {
		adaptee.setSFECComb();
	}
}

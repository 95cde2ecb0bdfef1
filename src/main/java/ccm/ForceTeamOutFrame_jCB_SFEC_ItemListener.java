/*
 * Refreshes the team list whenever the condition combo's selection changes, on deselection as well
 * as selection.
 */
package ccm;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ForceTeamOutFrame_jCB_SFEC_ItemListener implements ItemListener {
	ForceTeamOutFrame adaptee;

	ForceTeamOutFrame_jCB_SFEC_ItemListener(ForceTeamOutFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void itemStateChanged(ItemEvent e) {
		adaptee.displayTeam();
	}
}

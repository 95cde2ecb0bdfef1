/*
 * Reloads ListSFECFrame's condition list on every item selection or deselection in the experiment
 * combo.
 */
package ccm;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ListSFECFrame_jComb_SFEID_ItemListener implements ItemListener {
	ListSFECFrame adaptee;

	ListSFECFrame_jComb_SFEID_ItemListener(ListSFECFrame adaptee) {
		this.adaptee = adaptee;
	}
	public void itemStateChanged(ItemEvent e) {
		adaptee.refresh();
	}
}

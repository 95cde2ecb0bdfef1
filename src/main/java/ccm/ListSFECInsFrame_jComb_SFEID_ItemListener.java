/*
 * Calls ListSFECInsFrame.setSFECComb whenever the experiment combo selects or deselects an item.
 */
package ccm;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ListSFECInsFrame_jComb_SFEID_ItemListener implements ItemListener {
	ListSFECInsFrame adaptee;

	ListSFECInsFrame_jComb_SFEID_ItemListener(ListSFECInsFrame adaptee) {
		this.adaptee = adaptee;
	}
	public void itemStateChanged(ItemEvent e) {
		adaptee.setSFECComb();
	}
}

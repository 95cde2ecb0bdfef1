/*
 * Forwards action events from ListSFECFrame's experiment combo to the frame's combo action
 * handler.
 */
package ccm;

import java.awt.event.ActionEvent;

class ListSFECFrame_jComb_SFEID_actionAdapter implements java.awt.event.ActionListener {
	ListSFECFrame adaptee;

	ListSFECFrame_jComb_SFEID_actionAdapter(ListSFECFrame adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jComb_SFEID_actionPerformed(e);
	}
}

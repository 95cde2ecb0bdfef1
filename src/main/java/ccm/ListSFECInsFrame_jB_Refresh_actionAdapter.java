/*
 * Forwards Refresh button clicks on ListSFECInsFrame to its refresh handler for the team list.
 */
package ccm;

import java.awt.event.ActionEvent;

class ListSFECInsFrame_jB_Refresh_actionAdapter implements java.awt.event.ActionListener {
	ListSFECInsFrame adaptee;

	ListSFECInsFrame_jB_Refresh_actionAdapter(ListSFECInsFrame adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jB_Refresh_actionPerformed(e);
	}
}

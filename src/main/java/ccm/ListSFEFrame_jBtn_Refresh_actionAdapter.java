/*
 * Forwards Refresh button clicks on ListSFEFrame to its handler, which reloads experiment names.
 */
package ccm;

import java.awt.event.ActionEvent;

class ListSFEFrame_jBtn_Refresh_actionAdapter implements java.awt.event.ActionListener {
	ListSFEFrame adaptee;

	ListSFEFrame_jBtn_Refresh_actionAdapter(ListSFEFrame adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jBtn_Refresh_actionPerformed(e);
	}
}

/*
 * Forwards Refresh button clicks on ListSFECFrame to its handler, which reloads the condition
 * list.
 */
package ccm;

import java.awt.event.ActionEvent;

class ListSFECFrame_jBtn_Refresh_actionAdapter implements java.awt.event.ActionListener {
	ListSFECFrame adaptee;

	ListSFECFrame_jBtn_Refresh_actionAdapter(ListSFECFrame adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jBtn_Refresh_actionPerformed(e);
	}
}

/*
 * Forwards OK button clicks on ListSFECInsFrame to its handler, which disposes the frame.
 */
package ccm;

import java.awt.event.ActionEvent;

class ListSFECInsFrame_jB_OK_actionAdapter implements java.awt.event.ActionListener {
	ListSFECInsFrame adaptee;

	ListSFECInsFrame_jB_OK_actionAdapter(ListSFECInsFrame adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jB_OK_actionPerformed(e);
	}
}

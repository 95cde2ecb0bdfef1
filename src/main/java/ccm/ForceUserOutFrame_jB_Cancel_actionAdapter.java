/*
 * Forwards Cancel button clicks to the user frame's handler, which disposes the window.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForceUserOutFrame_jB_Cancel_actionAdapter implements ActionListener {
	ForceUserOutFrame adaptee;

	ForceUserOutFrame_jB_Cancel_actionAdapter(ForceUserOutFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jB_Cancel_actionPerformed(e);
	}
}

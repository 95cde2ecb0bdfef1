/*
 * Forwards Cancel button clicks to the frame's handler, which disposes the sim server window.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForceSimServerOutFrame_jB_Cancel_actionAdapter implements ActionListener {
	ForceSimServerOutFrame adaptee;

	ForceSimServerOutFrame_jB_Cancel_actionAdapter(ForceSimServerOutFrame
		adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jB_Cancel_actionPerformed(e);
	}
}

/*
 * Forwards OK button clicks to the frame's handler, which removes the selected sim server.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForceSimServerOutFrame_jB_OK_actionAdapter implements ActionListener {
	ForceSimServerOutFrame adaptee;

	ForceSimServerOutFrame_jB_OK_actionAdapter(ForceSimServerOutFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jB_OK_actionPerformed(e);
	}
}

/*
 * Passes OK button clicks to the frame's OK handler, which may shut down the selected server and
 * then closes the window.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShutDownSimServerFrame_jB_OK_actionAdapter implements ActionListener {
	ShutDownSimServerFrame adaptee;
	ShutDownSimServerFrame_jB_OK_actionAdapter(ShutDownSimServerFrame adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jB_OK_actionPerformed(e);
	}
}

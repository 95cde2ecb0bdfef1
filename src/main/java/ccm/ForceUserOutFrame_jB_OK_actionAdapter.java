/*
 * Forwards OK button clicks to the user frame's handler, which forces the selected user out.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForceUserOutFrame_jB_OK_actionAdapter implements ActionListener {
	ForceUserOutFrame adaptee;

	ForceUserOutFrame_jB_OK_actionAdapter(ForceUserOutFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jB_OK_actionPerformed(e);
	}
}

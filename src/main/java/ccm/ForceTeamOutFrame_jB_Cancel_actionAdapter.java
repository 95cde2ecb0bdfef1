/*
 * Forwards Cancel button clicks to the team frame's handler, which disposes the window.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForceTeamOutFrame_jB_Cancel_actionAdapter implements ActionListener {
	ForceTeamOutFrame adaptee;

	ForceTeamOutFrame_jB_Cancel_actionAdapter(ForceTeamOutFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jB_Cancel_actionPerformed(e);
	}
}

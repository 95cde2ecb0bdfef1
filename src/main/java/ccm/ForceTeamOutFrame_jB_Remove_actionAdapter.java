/*
 * Forwards Remove button clicks to the team frame's handler, which removes the team and closes the
 * window.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForceTeamOutFrame_jB_Remove_actionAdapter implements ActionListener {
	ForceTeamOutFrame adaptee;

	ForceTeamOutFrame_jB_Remove_actionAdapter(ForceTeamOutFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jB_Remove_actionPerformed(e);
	}
}

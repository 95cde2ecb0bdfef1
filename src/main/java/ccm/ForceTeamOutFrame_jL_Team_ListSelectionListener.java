/*
 * Shows the selected team's members whenever the team list's selection changes, including while
 * the selection is still adjusting.
 */
package ccm;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ForceTeamOutFrame_jL_Team_ListSelectionListener implements ListSelectionListener {
	ForceTeamOutFrame adaptee;

	ForceTeamOutFrame_jL_Team_ListSelectionListener(ForceTeamOutFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void valueChanged(ListSelectionEvent e) {
		adaptee.displayMembers();
	}
}

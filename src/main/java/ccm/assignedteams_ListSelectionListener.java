/*
 * Refreshes the player list of a RandomUserAssignFrame on every selection event from the list it
 * is attached to, including events fired while a selection is still adjusting.
 */
package ccm;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class assignedteams_ListSelectionListener implements ListSelectionListener {
  RandomUserAssignFrame adaptee;

  assignedteams_ListSelectionListener(RandomUserAssignFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void valueChanged(ListSelectionEvent e) {
    adaptee.setplayerlist();
  }
}

/*
 * Forwards each action event from its registered component to
 * RandomUserAssignFrame.jB_Random_actionPerformed on the frame given at construction.
 */
package ccm;

import java.awt.event.ActionEvent;

class RandomUserAssignFrame_jB_Random_actionAdapter implements java.awt.event.ActionListener {
  RandomUserAssignFrame adaptee;

  RandomUserAssignFrame_jB_Random_actionAdapter(RandomUserAssignFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jB_Random_actionPerformed(e);
  }
}

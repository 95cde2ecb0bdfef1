/*
 * Forwards Cancel button clicks to UserConditionFrame.jB_Cancel_actionPerformed, which closes that
 * window without assigning anyone.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserConditionFrame_jB_Cancel_actionAdapter implements ActionListener {
  UserConditionFrame adaptee;

  UserConditionFrame_jB_Cancel_actionAdapter(UserConditionFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jB_Cancel_actionPerformed(e);
  }
}

/*
 * Forwards the Cancel button's action event to SnTrialFrame, which closes the window without
 * writing anything.
 */
package ccm;

import java.awt.event.ActionEvent;

class SnTrialFrame_jB_Cancel_actionAdapter implements java.awt.event.ActionListener {
  SnTrialFrame adaptee;

  SnTrialFrame_jB_Cancel_actionAdapter(SnTrialFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jB_Cancel_actionPerformed(e);
  }
}

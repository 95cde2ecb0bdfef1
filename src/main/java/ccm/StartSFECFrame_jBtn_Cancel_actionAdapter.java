/*
 * Forwards the Cancel button's action event to StartSFECFrame, which closes the window without
 * starting anything.
 */
package ccm;

import java.awt.event.ActionEvent;

class StartSFECFrame_jBtn_Cancel_actionAdapter implements java.awt.event.ActionListener {
  StartSFECFrame adaptee;

  StartSFECFrame_jBtn_Cancel_actionAdapter(StartSFECFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jBtn_Cancel_actionPerformed(e);
  }
}

/*
 * Forwards the Cancel button's action event to StartSFEFrame, which closes the window without
 * starting an experiment.
 */
package ccm;

import java.awt.event.ActionEvent;

class StartSFEFrame_jBtn_Cancel_actionAdapter implements java.awt.event.ActionListener {
  StartSFEFrame adaptee;

  StartSFEFrame_jBtn_Cancel_actionAdapter(StartSFEFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jBtn_Cancel_actionPerformed(e);
  }
}

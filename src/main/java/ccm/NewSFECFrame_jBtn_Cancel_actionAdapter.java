/*
 * Forwards each Cancel button action event on the condition form to
 * NewSFECFrame.jBtn_Cancel_actionPerformed, which closes that window.
 */
package ccm;

import java.awt.event.ActionEvent;

class NewSFECFrame_jBtn_Cancel_actionAdapter implements java.awt.event.ActionListener {
  NewSFECFrame adaptee;

  NewSFECFrame_jBtn_Cancel_actionAdapter(NewSFECFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jBtn_Cancel_actionPerformed(e);
  }
}

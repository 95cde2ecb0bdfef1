/*
 * Forwards each Create button action event on the condition form to
 * NewSFECFrame.jBtn_Create_actionPerformed for parsing and creation.
 */
package ccm;

import java.awt.event.ActionEvent;

class NewSFECFrame_jBtn_Create_actionAdapter implements java.awt.event.ActionListener {
  NewSFECFrame adaptee;

  NewSFECFrame_jBtn_Create_actionAdapter(NewSFECFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jBtn_Create_actionPerformed(e);
  }
}

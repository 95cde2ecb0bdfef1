/*
 * Forwards each Cancel button action event to NewSFEFrame.jBtn_Cancel_actionPerformed, which
 * disposes the experiment creation window.
 */
package ccm;

import java.awt.event.ActionEvent;

class NewSFEFrame_jBtn_Cancel_actionAdapter implements java.awt.event.ActionListener {
  NewSFEFrame adaptee;

  NewSFEFrame_jBtn_Cancel_actionAdapter(NewSFEFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jBtn_Cancel_actionPerformed(e);
  }
}

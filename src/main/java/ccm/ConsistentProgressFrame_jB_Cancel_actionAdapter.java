/*
 * Passes each Cancel click to jB_Cancel_actionPerformed, which disposes the frame without asking
 * the CCM to change anything.
 */
package ccm;

import java.awt.event.ActionEvent;

class ConsistentProgressFrame_jB_Cancel_actionAdapter implements java.awt.event.ActionListener {
  ConsistentProgressFrame adaptee;

  ConsistentProgressFrame_jB_Cancel_actionAdapter(ConsistentProgressFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jB_Cancel_actionPerformed(e);
  }
}

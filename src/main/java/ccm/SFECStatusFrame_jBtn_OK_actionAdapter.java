/*
 * Forwards the OK button's action events to the frame's jBtn_OK_actionPerformed, which disposes
 * the frame.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SFECStatusFrame_jBtn_OK_actionAdapter implements ActionListener {
  SFECStatusFrame adaptee;

  SFECStatusFrame_jBtn_OK_actionAdapter(SFECStatusFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jBtn_OK_actionPerformed(e);
  }
}

/*
 * Routes clicks on the status frame's OK button to jBtn_OK_actionPerformed, which disposes the
 * frame.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SFEStatusFrame_jBtn_OK_actionAdapter implements ActionListener {
  SFEStatusFrame adaptee;

  SFEStatusFrame_jBtn_OK_actionAdapter(SFEStatusFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jBtn_OK_actionPerformed(e);
  }
}

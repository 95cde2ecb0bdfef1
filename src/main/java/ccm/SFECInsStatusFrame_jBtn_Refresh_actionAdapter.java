/*
 * Forwards every action event it receives to the frame's jBtn_Refresh_actionPerformed method,
 * passing the event object along unchanged.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SFECInsStatusFrame_jBtn_Refresh_actionAdapter implements ActionListener {
  SFECInsStatusFrame adaptee;

  SFECInsStatusFrame_jBtn_Refresh_actionAdapter(SFECInsStatusFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jBtn_Refresh_actionPerformed(e);
  }
}

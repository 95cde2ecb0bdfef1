/*
 * Forwards the Refresh button's action events to the frame's handler, which reloads the status
 * lists through refresh.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SFECStatusFrame_jBtn_Refresh_actionAdapter implements ActionListener {
  SFECStatusFrame adaptee;

  SFECStatusFrame_jBtn_Refresh_actionAdapter(SFECStatusFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jBtn_Refresh_actionPerformed(e);
  }
}

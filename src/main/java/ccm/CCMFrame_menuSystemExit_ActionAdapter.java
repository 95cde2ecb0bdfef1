/*
 * Forwards every ActionEvent it receives, unchanged, to SystemExit_actionPerformed on the CCMFrame
 * given to its constructor.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CCMFrame_menuSystemExit_ActionAdapter implements ActionListener{
  CCMFrame adaptee;

  CCMFrame_menuSystemExit_ActionAdapter(CCMFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.SystemExit_actionPerformed(e);
  }
}

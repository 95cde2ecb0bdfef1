/*
 * Forwards every ActionEvent it receives, unchanged, to menuTestUser_actionPerformed on the
 * CCMFrame given to its constructor.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CCMFrame_menuTestUser_ActionAdapter implements ActionListener{
  CCMFrame adaptee;

  CCMFrame_menuTestUser_ActionAdapter(CCMFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuTestUser_actionPerformed(e);
  }
}

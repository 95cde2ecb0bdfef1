/*
 * Forwards every ActionEvent it receives, unchanged, to menuUserRegister_actionPerformed on the
 * CCMFrame given to its constructor.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CCMFrame_menuUserRegister_ActionAdapter implements ActionListener{
  CCMFrame adaptee;

  CCMFrame_menuUserRegister_ActionAdapter(CCMFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuUserRegister_actionPerformed(e);
  }
}

/*
 * Forwards every ActionEvent it receives, unchanged, to menuSFEStatus_actionPerformed on the
 * CCMFrame given to its constructor.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CCMFrame_menuSFEStatus_ActionAdapter implements ActionListener{
  CCMFrame adaptee;

  CCMFrame_menuSFEStatus_ActionAdapter(CCMFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuSFEStatus_actionPerformed(e);
  }
}

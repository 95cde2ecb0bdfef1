/*
 * Forwards every ActionEvent it receives, unchanged, to menuSFECStop_actionPerformed on the
 * CCMFrame given to its constructor.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CCMFrame_menuSFECStop_ActionAdapter implements ActionListener{
  CCMFrame adaptee;

  CCMFrame_menuSFECStop_ActionAdapter(CCMFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuSFECStop_actionPerformed(e);
  }
}

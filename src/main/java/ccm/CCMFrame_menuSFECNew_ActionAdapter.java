/*
 * Forwards every ActionEvent it receives, unchanged, to menuSFECNew_actionPerformed on the
 * CCMFrame given to its constructor.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CCMFrame_menuSFECNew_ActionAdapter implements ActionListener{
  CCMFrame adaptee;

  CCMFrame_menuSFECNew_ActionAdapter(CCMFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuSFECNew_actionPerformed(e);
  }
}

/*
 * Forwards every ActionEvent it receives, unchanged, to menuSFECInsStatus_actionPerformed on the
 * CCMFrame given to its constructor.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CCMFrame_menuSFECInsStatus_ActionAdapter implements ActionListener{
  CCMFrame adaptee;

  CCMFrame_menuSFECInsStatus_ActionAdapter(CCMFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuSFECInsStatus_actionPerformed(e);
  }
}

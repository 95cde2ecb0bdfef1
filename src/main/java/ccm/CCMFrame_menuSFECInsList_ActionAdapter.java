/*
 * Forwards every ActionEvent it receives, unchanged, to menuSFECInsList_actionPerformed on the
 * CCMFrame given to its constructor.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CCMFrame_menuSFECInsList_ActionAdapter implements ActionListener{
  CCMFrame adaptee;

  CCMFrame_menuSFECInsList_ActionAdapter(CCMFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuSFECInsList_actionPerformed(e);
  }
}

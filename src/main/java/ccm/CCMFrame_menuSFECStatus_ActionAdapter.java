/*
 * Forwards every ActionEvent it receives, unchanged, to menuSFECStatus_actionPerformed on the
 * CCMFrame given to its constructor.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CCMFrame_menuSFECStatus_ActionAdapter implements ActionListener{
  CCMFrame adaptee;

  CCMFrame_menuSFECStatus_ActionAdapter(CCMFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuSFECStatus_actionPerformed(e);
  }
}

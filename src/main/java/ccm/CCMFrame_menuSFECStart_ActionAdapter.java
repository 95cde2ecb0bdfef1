/*
 * Forwards every ActionEvent it receives, unchanged, to menuSFECStart_actionPerformed on the
 * CCMFrame given to its constructor.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CCMFrame_menuSFECStart_ActionAdapter implements ActionListener{
  CCMFrame adaptee;

  CCMFrame_menuSFECStart_ActionAdapter(CCMFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuSFECStart_actionPerformed(e);
  }
}

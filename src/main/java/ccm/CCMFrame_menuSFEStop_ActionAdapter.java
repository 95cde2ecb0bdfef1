/*
 * Forwards every ActionEvent it receives, unchanged, to menuSFEStop_actionPerformed on the
 * CCMFrame given to its constructor.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CCMFrame_menuSFEStop_ActionAdapter implements ActionListener{
  CCMFrame adaptee;

  CCMFrame_menuSFEStop_ActionAdapter(CCMFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuSFEStop_actionPerformed(e);
  }
}

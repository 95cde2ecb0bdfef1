/*
 * Forwards every ActionEvent it receives, unchanged, to menuSFECList_actionPerformed on the
 * CCMFrame given to its constructor.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CCMFrame_menuSFECList_ActionAdapter implements ActionListener{
  CCMFrame adaptee;

  CCMFrame_menuSFECList_ActionAdapter(CCMFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuSFECList_actionPerformed(e);
  }
}

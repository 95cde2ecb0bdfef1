/*
 * Forwards every ActionEvent it receives, unchanged, to menuSFEStart_actionPerformed on the
 * CCMFrame given to its constructor.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CCMFrame_menuSFEStart_ActionAdapter implements ActionListener{
  CCMFrame adaptee;

  CCMFrame_menuSFEStart_ActionAdapter(CCMFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuSFEStart_actionPerformed(e);
  }
}

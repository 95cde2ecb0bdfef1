/*
 * Forwards every ActionEvent it receives, unchanged, to menuSFENew_actionPerformed on the CCMFrame
 * given to its constructor.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CCMFrame_menuSFENew_ActionAdapter implements ActionListener{
  CCMFrame adaptee;

  CCMFrame_menuSFENew_ActionAdapter(CCMFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuSFENew_actionPerformed(e);
  }
}

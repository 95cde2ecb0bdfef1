/*
 * Forwards every ActionEvent it receives, unchanged, to menuSFEList_actionPerformed on the
 * CCMFrame given to its constructor.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CCMFrame_menuSFEList_ActionAdapter implements ActionListener{
  CCMFrame adaptee;

  CCMFrame_menuSFEList_ActionAdapter(CCMFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuSFEList_actionPerformed(e);
  }
}

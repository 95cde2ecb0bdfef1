/*
 * Forwards every ActionEvent it receives, unchanged, to menuUserRandomAssign_actionPerformed on
 * the CCMFrame given to its constructor, adding no logic of its own.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CCMFrame_menuUserRandomAssign_ActionAdapter implements ActionListener{
  CCMFrame adaptee;

  CCMFrame_menuUserRandomAssign_ActionAdapter(CCMFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuUserRandomAssign_actionPerformed(e);
  }
}

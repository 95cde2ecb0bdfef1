/*
 * Forwards every ActionEvent it receives, unchanged, to menuUserLogin_actionPerformed on the
 * CCMFrame given to its constructor.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CCMFrame_menuUserLogin_ActionAdapter implements ActionListener{
  CCMFrame adaptee;

  CCMFrame_menuUserLogin_ActionAdapter(CCMFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuUserLogin_actionPerformed(e);
  }
}

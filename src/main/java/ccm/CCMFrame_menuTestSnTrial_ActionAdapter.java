/*
 * Forwards every ActionEvent it receives, unchanged, to menuTestSnTrial_actionPerformed on the
 * CCMFrame given to its constructor.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CCMFrame_menuTestSnTrial_ActionAdapter implements ActionListener{
  CCMFrame adaptee;

  CCMFrame_menuTestSnTrial_ActionAdapter(CCMFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.menuTestSnTrial_actionPerformed(e);
  }
}

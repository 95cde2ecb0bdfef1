/*
 * Forwards every ActionEvent it receives, unchanged, to ForceUserOut_actionPerformed on the
 * CCMFrame given to its constructor.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CCMFrame_menuForceUserOut_ActionAdapter implements ActionListener{
  CCMFrame adaptee;

  CCMFrame_menuForceUserOut_ActionAdapter(CCMFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.ForceUserOut_actionPerformed(e);
  }
}

/*
 * Relays clicks on the Force SimServer Out menu item to the frame's
 * ForceSimServerOut_actionPerformed, which opens a ForceSimServerOutFrame.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CCMFrame_menuForceSimServerOut_ActionAdapter implements ActionListener {
  CCMFrame adaptee;

  CCMFrame_menuForceSimServerOut_ActionAdapter(CCMFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.ForceSimServerOut_actionPerformed(e);
  }
}

/*
 * Relays clicks on the Force Team Out menu item to the frame's ForceTeamOut_actionPerformed, which
 * opens a ForceTeamOutFrame.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CCMFrame_menuForceTeamOut_ActionAdapter implements ActionListener {
  CCMFrame adaptee;

  CCMFrame_menuForceTeamOut_ActionAdapter(CCMFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.ForceTeamOut_actionPerformed(e);
  }
}

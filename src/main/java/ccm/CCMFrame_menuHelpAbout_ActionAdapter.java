/*
 * Forwards every ActionEvent it receives, unchanged, to helpAbout_actionPerformed on the CCMFrame
 * given to its constructor.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CCMFrame_menuHelpAbout_ActionAdapter implements ActionListener{
  CCMFrame adaptee;

  CCMFrame_menuHelpAbout_ActionAdapter(CCMFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.helpAbout_actionPerformed(e);
  }
}

/*
 * Forwards every ActionEvent it receives, unchanged, to StatScore_actionPerformed on the CCMFrame
 * given to its constructor.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CCMFrame_menuStatScore_ActionAdapter implements ActionListener{
  CCMFrame adaptee;

  CCMFrame_menuStatScore_ActionAdapter(CCMFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.StatScore_actionPerformed(e);
  }
}

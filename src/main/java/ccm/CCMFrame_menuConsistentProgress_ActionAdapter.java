/*
 * Relays clicks on the Make Experiment Progress Consistent menu item to the frame's
 * ConsistentProgress_actionPerformed, which opens a ConsistentProgressFrame.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CCMFrame_menuConsistentProgress_ActionAdapter implements ActionListener {
  CCMFrame adaptee;

  CCMFrame_menuConsistentProgress_ActionAdapter(CCMFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
      adaptee.ConsistentProgress_actionPerformed(e);
  }
}

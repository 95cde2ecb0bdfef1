/*
 * Relays clicks on the toolbar's first button to CCMFrame.jButton1_actionPerformed on the frame
 * passed at construction.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CCMFrame_jButton1_actionAdapter implements ActionListener {
  CCMFrame adaptee;

  CCMFrame_jButton1_actionAdapter(CCMFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}

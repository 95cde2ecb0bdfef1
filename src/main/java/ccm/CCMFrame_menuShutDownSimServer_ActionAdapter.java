/*
 * Forwards every ActionEvent it receives, unchanged, to ShutDownSimServer_actionPerformed on the
 * CCMFrame given to its constructor, adding no logic of its own.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CCMFrame_menuShutDownSimServer_ActionAdapter implements ActionListener{
  CCMFrame adaptee;

  CCMFrame_menuShutDownSimServer_ActionAdapter(CCMFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.ShutDownSimServer_actionPerformed(e);
  }
}

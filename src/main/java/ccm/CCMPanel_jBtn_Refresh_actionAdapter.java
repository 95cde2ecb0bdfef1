/*
 * Passes each Refresh click to CCMPanel.jBtn_Refresh_actionPerformed, which runs refresh.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CCMPanel_jBtn_Refresh_actionAdapter implements ActionListener {
  CCMPanel adaptee;

  CCMPanel_jBtn_Refresh_actionAdapter(CCMPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jBtn_Refresh_actionPerformed(e);
  }
}

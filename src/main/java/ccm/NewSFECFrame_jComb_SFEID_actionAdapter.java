/*
 * Passes each action event from the experiment ID combo box to
 * NewSFECFrame.jComb_SFEID_actionPerformed on the frame it was built with.
 */
package ccm;

import java.awt.event.ActionEvent;

class NewSFECFrame_jComb_SFEID_actionAdapter implements java.awt.event.ActionListener {
  NewSFECFrame adaptee;

  NewSFECFrame_jComb_SFEID_actionAdapter(NewSFECFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jComb_SFEID_actionPerformed(e);
  }
}

/*
 * Forwards the Start button's action event to StartSFECFrame, which starts the chosen condition
 * and closes.
 */
package ccm;

import java.awt.event.ActionEvent;

class StartSFECFrame_jBtn_Start_actionAdapter implements java.awt.event.ActionListener {
  StartSFECFrame adaptee;

  StartSFECFrame_jBtn_Start_actionAdapter(StartSFECFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jBtn_Start_actionPerformed(e);
  }
}

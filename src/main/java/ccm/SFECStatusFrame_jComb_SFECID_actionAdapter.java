/*
 * Forwards the SFEC combo's action events to the frame's handler, which does nothing; the item
 * listener does the work.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SFECStatusFrame_jComb_SFECID_actionAdapter implements ActionListener {
  SFECStatusFrame adaptee;

  SFECStatusFrame_jComb_SFECID_actionAdapter(SFECStatusFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jComb_SFECID_actionPerformed(e);
  }
}

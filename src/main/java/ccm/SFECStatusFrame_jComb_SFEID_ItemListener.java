/*
 * Rebuilds the frame's SFEC combo through setSFECComb on every item event of the SFE combo.
 */
package ccm;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SFECStatusFrame_jComb_SFEID_ItemListener implements ItemListener {
  SFECStatusFrame adaptee;

  SFECStatusFrame_jComb_SFEID_ItemListener(SFECStatusFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void itemStateChanged(ItemEvent e) {
    adaptee.setSFECComb();
  }
}

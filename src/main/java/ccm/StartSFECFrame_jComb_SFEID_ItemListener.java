/*
 * Relays every item event of the experiment combo to StartSFECFrame so its condition list is
 * rebuilt.
 */
package ccm;

import java.awt.event.ItemEvent;

class StartSFECFrame_jComb_SFEID_ItemListener implements java.awt.event.ItemListener {
  StartSFECFrame adaptee;

  StartSFECFrame_jComb_SFEID_ItemListener(StartSFECFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void itemStateChanged(ItemEvent e) {
    adaptee.setSFECComb();
  }
}

/*
 * Relays every item event of the experiment combo to SnTrialFrame so its condition list is
 * refilled.
 */
package ccm;

import java.awt.event.ItemEvent;

class SnTrialFrame_jComb_SFE_ItemListener implements java.awt.event.ItemListener {
  SnTrialFrame adaptee;

  SnTrialFrame_jComb_SFE_ItemListener(SnTrialFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void itemStateChanged(ItemEvent e) {
    adaptee.setSFECComb();
  }
}

/*
 * Routes item-state changes to the frame's setSFECInsComb method, discarding the event itself.
 */
package ccm;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SFECInsStatusFrame_jComb_SFECID_ItemListener implements ItemListener {
  SFECInsStatusFrame adaptee;

  SFECInsStatusFrame_jComb_SFECID_ItemListener(SFECInsStatusFrame adaptee) {
    this.adaptee = adaptee;
  }
  /**
   * The event's state is not checked, so deselection and selection events each trigger the call.
   */
  public void itemStateChanged(ItemEvent e) {
    adaptee.setSFECInsComb();
  }
}

/*
 * Routes item-state changes to the frame's refresh method, discarding the event itself.
 */
package ccm;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SFECInsStatusFrame_jComb_SFECInsID_ItemListener implements ItemListener {
  SFECInsStatusFrame adaptee;

  SFECInsStatusFrame_jComb_SFECInsID_ItemListener(SFECInsStatusFrame adaptee) {
    this.adaptee = adaptee;
  }
  /**
   * The event's state is not checked, so deselection and selection events each trigger a refresh.
   */
  public void itemStateChanged(ItemEvent e) {
    adaptee.refresh();
  }
}

/*
 * Forwards every item event of the experiment combo box, whether deselection or selection, to
 * refresh.
 */
package ccm;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SFEStatusFrame_jComb_SFEID_ItemListener implements ItemListener {
  SFEStatusFrame adaptee;

  SFEStatusFrame_jComb_SFEID_ItemListener(SFEStatusFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void itemStateChanged(ItemEvent e) {
    adaptee.refresh();
  }
}

/*
 * Reloads the condition box on every state change of the experiment box, whether the event is a
 * selection or a deselection.
 */
package ccm;

import java.awt.event.ItemEvent;

class ConsistentProgressFrame_jComb_SFE_ItemListener implements java.awt.event.ItemListener {
  ConsistentProgressFrame adaptee;

  ConsistentProgressFrame_jComb_SFE_ItemListener(ConsistentProgressFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void itemStateChanged(ItemEvent e) {
    adaptee.setSFECComb();
  }
}

/*
 * Forwards every item-selection change on the experiment combo box to the frame's setSFECComb
 * method, ignoring the event itself.
 */
package ccm;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class StopSFECFrame_jComb_SFEID_ItemListener implements ItemListener
{
    StopSFECFrame adaptee;

    StopSFECFrame_jComb_SFEID_ItemListener(StopSFECFrame adaptee)
    {
        this.adaptee = adaptee;
    }
    public void itemStateChanged(ItemEvent e)
    {
        adaptee.setSFECComb();;
    }
}

/*
 * Relays action events from the experiment combo box to the frame's jComb_SFEID_actionPerformed
 * handler, passing the event through unchanged.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StopSFECFrame_jComb_SFEID_actionAdapter implements ActionListener
{
    StopSFECFrame adaptee;

    StopSFECFrame_jComb_SFEID_actionAdapter(StopSFECFrame adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.jComb_SFEID_actionPerformed(e);
    }
}

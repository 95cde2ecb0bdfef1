/*
 * Routes clicks on the Cancel button to StopSFEFrame.jBtn_Cancel_actionPerformed, which closes the
 * frame without stopping any experiment.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StopSFEFrame_jBtn_Cancel_actionAdapter implements ActionListener
{
    StopSFEFrame adaptee;

    StopSFEFrame_jBtn_Cancel_actionAdapter(StopSFEFrame adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.jBtn_Cancel_actionPerformed(e);
    }
}

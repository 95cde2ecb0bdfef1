/*
 * Routes clicks on the Stop button to StopSFEFrame.jBtn_Stop_actionPerformed, which stops the
 * selected experiment and then closes the frame.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StopSFEFrame_jBtn_Stop_actionAdapter implements ActionListener
{
    StopSFEFrame adaptee;

    StopSFEFrame_jBtn_Stop_actionAdapter(StopSFEFrame adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.jBtn_Stop_actionPerformed(e);
    }
}

/*
 * Forwards Cancel button clicks from Swing to UnregisterFrame's package-private handler, which
 * disposes the frame.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UnregisterFrame_jBtn_Cancel_actionAdapter implements ActionListener {
    UnregisterFrame adaptee;

    UnregisterFrame_jBtn_Cancel_actionAdapter(UnregisterFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jBtn_Cancel_actionPerformed(e);
    }
}

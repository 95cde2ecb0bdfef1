/*
 * Forwards clicks on the ">" button to UserConditionFrame.jB_Select_actionPerformed, moving the
 * highlighted available user into the team list.
 */
package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserConditionFrame_jB_Select_actionAdapter
    implements ActionListener {
    UserConditionFrame adaptee;

    UserConditionFrame_jB_Select_actionAdapter(UserConditionFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jB_Select_actionPerformed(e);
    }
}

/*
 * On each condition combo item event, reloads the frame's available users, empties its team list,
 * and refreshes the required member count, in that order.
 */
package ccm;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class UserConditionFrame_jComb_SFEC_ItemListener
    implements ItemListener {
    UserConditionFrame adaptee;

    UserConditionFrame_jComb_SFEC_ItemListener(UserConditionFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void itemStateChanged(ItemEvent e) {
        adaptee.setTestUserList();
        adaptee.setTeamSize();
    }
}

/*
 * On each experiment combo item event, refills the frame's condition combo box with the selected
 * experiment's conditions.
 */
package ccm;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class UserConditionFrame_jComb_SFE_ItemListener implements ItemListener {
    UserConditionFrame adaptee;

    UserConditionFrame_jComb_SFE_ItemListener(UserConditionFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void itemStateChanged(ItemEvent e) {
        adaptee.setSFECComb();
    }
}

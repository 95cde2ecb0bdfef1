/*
 * Forwards every property change on the experiment combo box to
 * StopSFEFrame.jComb_SFEID_propertyChange, whose body is empty, so these events change nothing.
 */
package ccm;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class StopSFEFrame_jComb_SFEID_propertyChangeAdapter implements PropertyChangeListener
{
    StopSFEFrame adaptee;

    StopSFEFrame_jComb_SFEID_propertyChangeAdapter(StopSFEFrame adaptee)
    {
        this.adaptee = adaptee;
    }
    public void propertyChange(PropertyChangeEvent e)
    {
        adaptee.jComb_SFEID_propertyChange(e);
    }
}

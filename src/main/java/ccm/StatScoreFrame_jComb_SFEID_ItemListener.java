package ccm;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * This class is a item listener class for the event of select an SFE from all SFE list
 */
class StatScoreFrame_jComb_SFEID_ItemListener implements ItemListener
{
	StatScoreFrame adaptee;

	/**
	 * Class constructor
	 *
	 * @param parent A handle to parent object, i.e. StatScoreFrame
	 */
	StatScoreFrame_jComb_SFEID_ItemListener(StatScoreFrame parent)
	{
		adaptee = parent;
	}

	/**
	 * Call adaptee's setSFECComb() method when event happens
	 */
	public void itemStateChanged(ItemEvent e)
	{
		// Ignores the event state, so the condition list is rebuilt for both the deselect and
		// select events of one change.
		adaptee.setSFECComb();
	}
}

package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class is a adapter class for the event of select an SFEC from the SFEC list
 */
class StopSFECFrame_jComb_SFECID_actionAdapter implements ActionListener
{
	 StopSFECFrame adaptee;

	/**
	 * Class constructor
	 *
	 * @param parent A handle to parent object, i.e. StopSFECFrame
	 */
	 StopSFECFrame_jComb_SFECID_actionAdapter( StopSFECFrame parent)
	{
		adaptee = parent;
	}

	/**
	 * Call adaptee's jComb_SFECID_actionPerformed callback when event happens
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Forwards to an empty handler, so choosing a condition does nothing until the Stop button
		// is pressed.
		adaptee.jComb_SFECID_actionPerformed(e);
	}
}

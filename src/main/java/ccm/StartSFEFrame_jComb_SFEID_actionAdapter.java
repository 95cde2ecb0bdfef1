package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class is a adapter class for the event of select an SFE from all SFE list
 */
class StartSFEFrame_jComb_SFEID_actionAdapter implements ActionListener
{
	StartSFEFrame adaptee;

	/**
	 * Class constructor
	 *
	 *	@param parent A handle to parent object, StartSFEFrame
	 */
	StartSFEFrame_jComb_SFEID_actionAdapter(StartSFEFrame parent)
	{
		adaptee = parent;
	}

	/**
	 * Call adaptee's jComb_SFEID_actionPerformed callback when event happens
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Only forwards the event; all handling of the selected experiment lives in StartSFEFrame,
		// and this adapter keeps nothing else.
		adaptee.jComb_SFEID_actionPerformed(e);
	}
}

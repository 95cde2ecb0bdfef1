package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class is a adapter class for the event of ' Cancel ' button
 */
class StopSFECFrame_jBtn_Cancel_actionAdapter implements ActionListener
{
	StopSFECFrame adaptee;

	/**
	 * Class constructor
	 *
	 * @param parent A handle to parent object, i.e. StopSFECFrame
	 */
	StopSFECFrame_jBtn_Cancel_actionAdapter(StopSFECFrame parent)
	{
		adaptee = parent;
	}

	/**
	 * Call adaptee's jBtn_Cancel_actionPerformed callback when event happens
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Forwards the click; StopSFECFrame then closes itself without stopping any condition or
		// reading the selections.
		adaptee.jBtn_Cancel_actionPerformed(e);
	}
}

package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class is a adapter class for the event of ' Stop ' button
 */
class StopSFECFrame_jBtn_Stop_actionAdapter implements ActionListener
{
	StopSFECFrame adaptee;

	/**
	 * Class constructor
	 *
	 * @param parent A handle to parent object, i.e. StopSFECFrame
	 */
	StopSFECFrame_jBtn_Stop_actionAdapter(StopSFECFrame parent)
	{
		adaptee = parent;
	}

	/**
	 * Call adaptee's jBtn_Stop_actionPerformed callback when event happens
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Forwards the click; the frame stops the chosen condition only when both names are
		// non-empty, then closes.
		adaptee.jBtn_Stop_actionPerformed(e);
	}
}

package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class is a adapter class for the event of ' Cancel ' button
 */
class StatScoreFrame_jBtn_Cancel_actionAdapter implements ActionListener
{
	StatScoreFrame adaptee;

	/**
	 * Class constructor
	 *
	 * @param parent A handle to parent object, i.e. StatScoreFrame
	 */
	StatScoreFrame_jBtn_Cancel_actionAdapter(StatScoreFrame parent)
	{
		adaptee = parent;
	}

	/**
	 * Call adaptee's jBtn_Cancel_actionPerformed callback when event happens
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Forwards the click unchanged; StatScoreFrame disposes itself there, and this adapter
		// holds no state beyond the frame.
		adaptee.jBtn_Cancel_actionPerformed(e);
	}
}

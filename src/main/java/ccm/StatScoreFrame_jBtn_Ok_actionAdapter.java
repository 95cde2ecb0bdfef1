package ccm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class is a adapter class for the event of ' Ok ' button
 */
class StatScoreFrame_jBtn_Ok_actionAdapter implements ActionListener
{
	StatScoreFrame adaptee;

	/**
	 * Class constructor
	 *
	 * @param parent A handle to parent object, i.e. StatScoreFrame
	 */
	StatScoreFrame_jBtn_Ok_actionAdapter(StatScoreFrame parent)
	{
		adaptee = parent;
	}

	/**
	 * Call adaptee's jBtn_Ok_actionPerformed callback when event happens
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Forwards the click; the score export and file write run on the event thread before the
		// frame closes.
		adaptee.jBtn_Ok_actionPerformed(e);
	}
}

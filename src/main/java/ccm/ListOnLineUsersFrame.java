/*
 * A JFrame subclass that adds no fields or behavior.
 */
package ccm;

import javax.swing.JFrame;

public class ListOnLineUsersFrame extends JFrame
{
}

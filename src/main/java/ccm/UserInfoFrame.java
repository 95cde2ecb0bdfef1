/*
 * Declares a JFrame subclass that adds nothing of its own to JFrame.
 */
package ccm;

import javax.swing.JFrame;

public class UserInfoFrame extends JFrame {
}

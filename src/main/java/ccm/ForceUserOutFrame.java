/*
 * A fixed-size Swing window that lists the active user names from CCMInt and forces the chosen
 * user out. The constructor builds and shows the window, then fills the list. OK passes the
 * selected name to quitCCM and reloads the list. Cancel disposes the window. The list keeps
 * Swing's default multiple-interval selection, but getSelectedValue yields only the first selected
 * name. Exceptions are printed and otherwise ignored.
 */
package ccm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

public class ForceUserOutFrame extends JFrame {
	JButton jB_OK = new JButton();
	JButton jB_Cancel = new JButton();
	JLabel jL_Title = new JLabel();
	JScrollPane jSclPan_Users = new JScrollPane();
	JList jL_Users = new JList();
	CCMInt ccmint;


	//Construct the frame
	public ForceUserOutFrame(CCMInt ccmint) {
		this.ccmint = ccmint;
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		// Called after jbInit has made the window visible, so the names appear once the frame is
		// already showing.
		setUserList();
	}
	//Component initialization
	private void jbInit() throws Exception  {
		this.setTitle("Force User Out");
		getContentPane().setLayout(null);
		jB_OK.setFont(new Font("Dialog", 1, 14));
		jB_OK.setForeground(Color.blue);
		jB_OK.setMaximumSize(new Dimension(80, 30));
		jB_OK.setMinimumSize(new Dimension(80, 30));
		jB_OK.setPreferredSize(new Dimension(80, 30));
		jB_OK.setText("OK");
		jB_OK.setBounds(new Rectangle(32, 292, 78, 33));
		jB_OK.addActionListener(new ForceUserOutFrame_jB_OK_actionAdapter(this));
		jB_Cancel.setFont(new Font("Dialog", 1, 14));
		jB_Cancel.setForeground(Color.red);
		jB_Cancel.setMaximumSize(new Dimension(80, 30));
		jB_Cancel.setMinimumSize(new Dimension(80, 30));
		jB_Cancel.setPreferredSize(new Dimension(80, 30));
		jB_Cancel.setText("Cancel");
		jB_Cancel.setBounds(new Rectangle(186, 292, 84, 35));
		jB_Cancel.addActionListener(new ForceUserOutFrame_jB_Cancel_actionAdapter(this));
		jL_Title.setFont(new Font("Dialog", 1, 14));
		jL_Title.setForeground(Color.magenta);
		jL_Title.setText("Force User Out");
		jL_Title.setBounds(new Rectangle(90, 28, 113, 25));
		jSclPan_Users.setBounds(new Rectangle(32, 62, 238, 211));
		jL_Users.setBackground(SystemColor.info);
		jL_Users.setForeground(SystemColor.windowText);
		getContentPane().add(jB_Cancel, null);
		getContentPane().add(jB_OK, null);
		getContentPane().add(jSclPan_Users, null);
		jSclPan_Users.getViewport().add(jL_Users, null);
		getContentPane().add(jL_Title, null);
		this.setSize(305, 380);
		// Resizing is turned off before setVisible, so the 305x380 size is fixed from the first
		// display.
		this.setResizable(false);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension   size = this.getSize();
		if(size.height > screenSize.height)
			size.height = screenSize.height;
		if(size.width > screenSize.width)
			size.width = screenSize.width;
		setLocation((screenSize.width - size.width)/2,
					(screenSize.height - size.height)/2);
		setVisible(true);
	}


	void setUserList(){
		try{
			// If the remote call throws, setListData is skipped and the list keeps its previous
			// entries.
			Vector actUserNames = ccmint.getActiveUserList();
			jL_Users.setListData(actUserNames);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	void jB_OK_actionPerformed(ActionEvent e) {
		try{
			// Null when nothing is selected. When several rows are selected, only the lowest-index
			// one is used.
			String username = (String)jL_Users.getSelectedValue();
			ccmint.quitCCM(username);
			// removeAll touches child components only. The entries are actually replaced by
			// setListData in setUserList.
			jL_Users.removeAll();
			setUserList();
		}catch(Exception exp){
			exp.printStackTrace();
		}
	}

	void jB_Cancel_actionPerformed(ActionEvent e) {
		this.dispose();
	}
}

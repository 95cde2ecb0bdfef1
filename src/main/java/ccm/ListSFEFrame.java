/*
 * A fixed-size, centred window lists the names of all active experiments from the shared CCM
 * object. The list is filled once when the frame is built and shown. Refresh fetches the names
 * again, and OK disposes the window. All state is the CCM reference and the Swing components.
 */
package ccm;

import java.awt.Color;
import java.awt.Dimension;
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

public class ListSFEFrame extends JFrame {
	CCM ccm;
	JLabel jLabel1 = new JLabel();
	JButton jBtn_OK = new JButton();
	JButton jBtn_Refresh = new JButton();
	JScrollPane jScrollPane1 = new JScrollPane();
	JList jL_SFEs = new JList();

	/**
	 * Stores the model before jbInit, because jbInit ends by calling setlist, which reads ccm.
	 */
	public ListSFEFrame(CCM ccm) {
		this.ccm = ccm;
		try  {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds the same window without assigning ccm.
	 */
	public ListSFEFrame() {
		try  {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	private void jbInit() throws Exception {
		// With a null layout, components sit exactly at their setBounds rectangles.
		this.getContentPane().setLayout(null);
		jLabel1.setFont(new java.awt.Font("Dialog", 1, 14));
		jLabel1.setForeground(Color.blue);
		jLabel1.setText("SF Experiment List");
		jLabel1.setBounds(new Rectangle(100, 29, 143, 25));
		jBtn_OK.setFont(new java.awt.Font("SansSerif", 1, 14));
		jBtn_OK.setForeground(Color.red);
		jBtn_OK.setText("OK");
		jBtn_OK.setBounds(new Rectangle(189, 252, 86, 27));
		jBtn_OK.addActionListener(new ListSFEFrame_jBtn_OK_actionAdapter(this));
		this.setResizable(false);
		this.setTitle("List SF Experiments");
		jBtn_Refresh.addActionListener(new ListSFEFrame_jBtn_Refresh_actionAdapter(this));
		jBtn_Refresh.setBounds(new Rectangle(54, 253, 91, 27));
		jBtn_Refresh.addActionListener(new ListSFEFrame_jBtn_Refresh_actionAdapter(this));
		jBtn_Refresh.setText("Refresh");
		jBtn_Refresh.setForeground(Color.red);
		jBtn_Refresh.setFont(new java.awt.Font("SansSerif", 1, 14));
		jScrollPane1.setBounds(new Rectangle(61, 80, 207, 152));
		jL_SFEs.setBackground(SystemColor.info);
		this.getContentPane().add(jLabel1, null);
		this.getContentPane().add(jBtn_OK, null);
		this.getContentPane().add(jBtn_Refresh, null);
		this.getContentPane().add(jScrollPane1, null);
		jScrollPane1.getViewport().add(jL_SFEs, null);
		// Centred below: on a 1280x1024 screen the 320x350 frame lands at (480, 337), and clamping
		// keeps a larger frame at the top-left edge.
		this.setSize(320, 350);
		Dimension screenSize =  Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = this.getSize();
		if( size.height > screenSize.height )
			size.height = screenSize.height;
		if( size.width > screenSize.width )
			size.width = screenSize.width;
		this.setLocation((screenSize.width - size.width) / 2, (screenSize.height - size.height) / 2);
		this.setVisible(true);
		this.setResizable(false);
		// Fills the list after the frame is visible, so the names come from CCM at the moment of
		// opening.
		setlist();
	}

	void jBtn_OK_actionPerformed(ActionEvent e) {
		dispose();
	}

	/**
	 * Replaces the list model with a new one built from CCM's current active experiment names.
	 */
	private void setlist(){
		jL_SFEs.removeAll();
		Vector sfes = ccm.GetActiveSFENameList();
		jL_SFEs.setListData(sfes);

	}

	/**
	 * Reads the names again, so experiments added or deactivated since opening show up.
	 */
	void jBtn_Refresh_actionPerformed(ActionEvent e) {
		setlist();
	}




}

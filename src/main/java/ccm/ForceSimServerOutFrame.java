/*
 * A fixed-size Swing window that shows the sim server names reported by the manager reached
 * through CCMInt and lets the operator remove one. The constructor builds and shows the window in
 * jbInit, then fills the list from the manager. OK removes the selected name through the same
 * manager and reloads the list. Cancel disposes the window. Every remote call catches its
 * exceptions and only prints a stack trace, so a failure leaves the window open and the list
 * unchanged.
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
import javax.swing.ListSelectionModel;

public class ForceSimServerOutFrame extends JFrame {

	JScrollPane jScrollPane1 = new JScrollPane();
	JLabel jLabel1 = new JLabel();
	JButton jB_OK = new JButton();
	JButton jB_Cancel = new JButton();
	JList jL_SimServer = new JList();
	/**
	 * Gateway for all remote calls: the server list, the removal and the debug flag.
	 */
	CCMInt ccmint;


	//Construct the frame
	public ForceSimServerOutFrame(CCMInt ccmint) {
		this.ccmint = ccmint;
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		// Runs after jbInit, so the list component exists and the window is already visible before
		// its data arrives.
		setSimServerList();
	}
	//Component initialization
	private void jbInit() throws Exception  {
		getContentPane().setLayout(null);
		jScrollPane1.setBounds(new Rectangle(37, 70, 235, 200));
		jLabel1.setFont(new Font("Dialog", 1, 14));
		jLabel1.setForeground(Color.magenta);
		jLabel1.setToolTipText("");
		jLabel1.setText("Force SimServer Out");
		jLabel1.setBounds(new Rectangle(77, 27, 165, 24));
		jB_OK.setFont(new Font("Dialog", 1, 14));
		jB_OK.setForeground(Color.blue);
		jB_OK.setMaximumSize(new Dimension(80, 30));
		jB_OK.setMinimumSize(new Dimension(80, 30));
		jB_OK.setPreferredSize(new Dimension(80, 30));
		jB_OK.setText("OK");
		jB_OK.setBounds(new Rectangle(47, 292, 78, 33));
		jB_OK.addActionListener(new ForceSimServerOutFrame_jB_OK_actionAdapter(this));
		jB_Cancel.setFont(new Font("Dialog", 1, 14));
		jB_Cancel.setForeground(Color.red);
		jB_Cancel.setMaximumSize(new Dimension(80, 30));
		jB_Cancel.setMinimumSize(new Dimension(80, 30));
		jB_Cancel.setPreferredSize(new Dimension(80, 30));
		jB_Cancel.setText("Cancel");
		jB_Cancel.setBounds(new Rectangle(178, 290, 84, 35));
		jB_Cancel.addActionListener(new ForceSimServerOutFrame_jB_Cancel_actionAdapter(this));
		jL_SimServer.setBackground(SystemColor.info);
		jL_SimServer.setForeground(SystemColor.windowText);
		// Single selection, so getSelectedValue in the OK handler names at most one server.
		jL_SimServer.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.setTitle("Force SimServer Out");
		getContentPane().add(jScrollPane1, null);
		jScrollPane1.getViewport().add(jL_SimServer, null);
		getContentPane().add(jB_OK, null);
		getContentPane().add(jB_Cancel, null);
		getContentPane().add(jLabel1, null);
		this.setSize(305, 380);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension   size = this.getSize();
		// The size is capped at the screen size so the centering offsets never go negative. For
		// example, 305x380 on a 1024x768 screen gives a location of (359, 194).
		if(size.height > screenSize.height)
			size.height = screenSize.height;
		if(size.width > screenSize.width)
			size.width = screenSize.width;
		setLocation((screenSize.width - size.width)/2,
					(screenSize.height - size.height)/2);
		setVisible(true);
		this.setResizable(false);

	}


	void setSimServerList() {

		try {
			Vector simServerList = new Vector(1);
			// The Vector(1) is discarded. If getSimServerList throws, setListData is skipped and
			// the list keeps its previous entries.
			simServerList = ccmint.getSimServerManagerInt().getSimServerList();
			this.jL_SimServer.setListData(simServerList);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	void jB_OK_actionPerformed(ActionEvent e) {

		try {
			// Null when no row is selected. That null is passed to removeSimServer as it is.
			String SimServerName = (String) jL_SimServer.getSelectedValue();
			ccmint.getSimServerManagerInt().removeSimServer(SimServerName);
			if (showDebug(1))
				System.out.println("Forced simserver " + SimServerName +
								   " out");
			// removeAll drops child components, not list entries. The visible entries are replaced
			// by setListData inside setSimServerList.
			jL_SimServer.removeAll();
			setSimServerList();
		}
		catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	void jB_Cancel_actionPerformed(ActionEvent e) {
		this.dispose();
	}

	/**
	 * Asks CCMInt whether debug output is enabled for the given mode, and returns false if that
	 * call throws.
	 */
	private boolean showDebug(int mode){
		boolean status = false;
		try{
			status = ccmint.showDebug(mode);
		}catch(Exception e){
			e.printStackTrace();
		}
		return status;
	}
}

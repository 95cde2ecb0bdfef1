/*
 * A fixed-layout Swing window that lists the sim servers in the pool and shuts down the one the
 * user picks. The list is loaded when the window opens and again on Refresh, from the sim server
 * manager reached through the CCM. OK checks that the chosen server has no trial assigned, then
 * looks it up in the local RMI registry and asks it to shut down. OK and Cancel both close the
 * window.
 */
package ccm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.rmi.Naming;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import sf.engine.SimulationInt;

/**
 * 	This class was created for users to shutdown
 * 	simservers in the pool.
 */
public class ShutDownSimServerFrame extends JFrame {

	JScrollPane jScrollPane1 = new JScrollPane();
	JButton jB_OK = new JButton();
	JLabel jLabel1 = new JLabel();
	JList jL_SimServerInPool = new JList();
	JButton jB_Refresh = new JButton();
	JButton jB_Cancel = new JButton();

	/**
	 * Set once by the constructor; every list load and free-server check goes through this remote
	 * handle.
	 */
	CCMInt ccm = null;

	public ShutDownSimServerFrame(CCMInt aCCM) {
		ccm = aCCM;
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Positions use absolute bounds, so layout changes must be made by hand here; the window is
	 * shown before the server list is loaded.
	 */
	private void jbInit() throws Exception {
		this.getContentPane().setLayout( null );
		jScrollPane1.setBounds( new Rectangle(75, 73, 240, 144) );
		jB_OK.setFont( new Font("Dialog", 1, 14) );
		jB_OK.setText( "OK" );
		jB_OK.setBounds( new Rectangle(154, 247, 90, 27) );
		jB_OK.addActionListener( new ShutDownSimServerFrame_jB_OK_actionAdapter(this) );
		jLabel1.setFont( new Font("Dialog", 1, 16) );
		jLabel1.setForeground( Color.red );
		jLabel1.setText( "Shut Down SimServer In the Pool" );
		jLabel1.setBounds( new Rectangle(69, 27, 255, 25) );
		jB_Refresh.setBounds( new Rectangle(27, 247, 90, 27) );
		jB_Refresh.addActionListener( new ShutDownSimServerFrame_jB_Refresh_actionAdapter(this) );
		jB_Refresh.setText( "Refresh" );
		jB_Refresh.setFont( new Font("Dialog", 1, 14) );
		jB_Cancel.setBounds( new Rectangle(280, 247, 90, 27) );
		jB_Cancel.addActionListener( new ShutDownSimServerFrame_jB_Cancel_actionAdapter(this) );
		jB_Cancel.setText( "Cancel" );
		jB_Cancel.setFont( new Font("Dialog", 1, 14) );
		this.getContentPane().add( jScrollPane1, null );
		jScrollPane1.getViewport().add( jL_SimServerInPool, null );
		this.getContentPane().add( jLabel1, null );
		this.getContentPane().add( jB_Cancel, null );
		this.getContentPane().add( jB_OK, null );
		this.getContentPane().add( jB_Refresh, null );
		this.setSize( new Dimension(395, 320) );
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		if (frameSize.height > screenSize.height)
			frameSize.height = screenSize.height;
		if (frameSize.width > screenSize.width)
			frameSize.width = screenSize.width;
		// Centres the window after clamping its size to the screen; e.g. on a 1024x768 screen the
		// 395x320 frame is placed at (314, 224).
		this.setLocation( (screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2 );
		this.setVisible( true );
		this.setResizable( false );
		setSimServerList();
	}

	void setSimServerList() {
		jL_SimServerInPool.removeAll();
		Vector simserverinpool = null;
		try {
			// Refresh repeats this call, so servers added to or removed from the pool since the
			// window opened show up.
			simserverinpool = ccm.getSimServerManagerInt().getSimServerInPoolList();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		jL_SimServerInPool.setListData(simserverinpool);
	}

	void jB_Refresh_actionPerformed(ActionEvent e) {
		setSimServerList();
	}

	void jB_OK_actionPerformed(ActionEvent e) {
		// With nothing selected, OK only closes the window.
		if (!jL_SimServerInPool.isSelectionEmpty()) {
			String simserver = jL_SimServerInPool.getSelectedValue().toString();
			try {
				// A server that has a trial assigned is refused with a warning instead of being
				// shut down.
				if (ccm.getSimServerManagerInt().isSimServerFree(simserver)) {
					// The list entry's text is used as the server's registry name on the local
					// host.
					SimulationInt sim_ENG = (SimulationInt) Naming.lookup("rmi://localhost/" + simserver);
					sim_ENG.RemoteShutdownFromCCM();
				}
				else {
					JOptionPane.showMessageDialog(null, simserver + " is currently being in use. You cannot shut it down.", "Warning!", JOptionPane.WARNING_MESSAGE);
				}
			}
			catch (Exception exc) {
				exc.printStackTrace();
			}
		}
		// Reached after a shutdown, a refusal, an error or an empty selection alike.
		dispose();
	}

	void jB_Cancel_actionPerformed(ActionEvent e) {
		dispose();
	}
}

/*
 * A fixed-layout window has two combo boxes, one for an experiment and one for its condition, and
 * a scrolling list for playing teams. The components are wired so that a change of experiment
 * calls setSFECComb and a change of condition calls refresh. The Refresh button also calls
 * refresh, and OK disposes the frame. Unlike the sibling list frames, its setup neither sizes,
 * centres nor shows the window, so the caller has to do that.
 */
package ccm;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

public class ListSFECInsFrame extends JFrame {
	JLabel jLabel1 = new JLabel();
	JComboBox jComb_SFEID = new JComboBox();
	JComboBox jComb_SFECID = new JComboBox();
	JLabel jLabel2 = new JLabel();
	JButton jB_Refresh = new JButton();
	JButton jB_OK = new JButton();
	JLabel jLabel3 = new JLabel();
	/**
	 * Shared model handle, reached through getCCM.
	 */
	CCM ccm;
	JScrollPane jScrollPane1 = new JScrollPane();
	JList jL_SFECIns = new JList();

	/**
	 * Builds the components only; any exception from jbInit is printed and construction still
	 * completes.
	 */
	public ListSFECInsFrame(CCM ccm) {
		this.ccm = ccm;
		try  {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	private void jbInit() throws Exception {
		jLabel1.setFont(new java.awt.Font("SansSerif", 1, 12));
		jLabel1.setForeground(Color.blue);
		jLabel1.setText("SF Experiment ID");
		jLabel1.setBounds(new Rectangle(52, 30, 118, 22));
		// A null layout means each component's setBounds rectangle fixes its place and size.
		this.getContentPane().setLayout(null);
		jComb_SFEID.setBackground(SystemColor.info);
		jComb_SFEID.setBounds(new Rectangle(199, 30, 125, 21));
		// Each combo has its own listener, so an experiment change and a condition change take
		// different paths: setSFECComb and refresh.
		jComb_SFEID.addItemListener(new ListSFECInsFrame_jComb_SFEID_ItemListener(this));
		jComb_SFECID.setBackground(SystemColor.info);
		jComb_SFECID.setBounds(new Rectangle(199, 76, 125, 21));
		jComb_SFECID.addItemListener(new ListSFECInsFrame_jComb_SFECID_ItemListener(this));
		jLabel2.setBounds(new Rectangle(35, 77, 144, 17));
		jLabel2.setFont(new java.awt.Font("SansSerif", 1, 12));
		jLabel2.setForeground(Color.blue);
		jLabel2.setText("SF Experiment Condition");
		jB_Refresh.setFont(new java.awt.Font("Dialog", 1, 12));
		jB_Refresh.setForeground(Color.red);
		jB_Refresh.setText("Refresh");
		jB_Refresh.setBounds(new Rectangle(72, 326, 79, 27));
		jB_Refresh.addActionListener(new ListSFECInsFrame_jB_Refresh_actionAdapter(this));
		jB_OK.setFont(new java.awt.Font("Dialog", 1, 12));
		jB_OK.setForeground(Color.red);
		jB_OK.setText("OK");
		jB_OK.setBounds(new Rectangle(230, 326, 79, 27));
		jB_OK.addActionListener(new ListSFECInsFrame_jB_OK_actionAdapter(this));
		jLabel3.setText("Playing teams");
		jLabel3.setFont(new java.awt.Font("SansSerif", 1, 12));
		jLabel3.setForeground(Color.blue);
		jLabel3.setBounds(new Rectangle(61, 118, 92, 17));
		this.setTitle("List Playing teams of SF Experiment Condition");
		jScrollPane1.setBounds(new Rectangle(65, 146, 248, 158));
		jL_SFECIns.setBackground(SystemColor.info);
		this.getContentPane().add(jB_Refresh, null);
		this.getContentPane().add(jB_OK, null);
		this.getContentPane().add(jLabel3, null);
		this.getContentPane().add(jLabel1, null);
		this.getContentPane().add(jComb_SFECID, null);
		this.getContentPane().add(jLabel2, null);
		this.getContentPane().add(jComb_SFEID, null);
		this.getContentPane().add(jScrollPane1, null);
		jScrollPane1.getViewport().add(jL_SFECIns, null);
		// No setSize, setLocation or setVisible is called here, unlike the other list frames.
		this.setResizable(false);
	}

	/**
	 * Called by nobody in this class.
	 */
	public void setSFEComb(){

	}

	/**
	 * Target of the experiment combo's item listener, run on each select and deselect event.
	 */
	public void setSFECComb(){

	}

	/**
	 * Target of the condition combo's item listener and of the Refresh button.
	 */
	public void refresh(){

	}

	void jB_Refresh_actionPerformed(ActionEvent e) {
		refresh();
	}

	/**
	 * Releases the frame's native resources and closes it.
	 */
	void jB_OK_actionPerformed(ActionEvent e) {
		dispose();
	}

	/**
	 * Asks CCM whether debug output at level i is enabled.
	 */
	private boolean showDebug(int i){
		return getCCM().showDebug(i);

	}

	private CCM getCCM(){
		return ccm;
	}

}

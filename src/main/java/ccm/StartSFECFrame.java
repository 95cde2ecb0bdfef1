/*
 * Lets an operator choose an active experiment and one of its not-yet-started conditions, then
 * starts that condition through the experiment's SFEManager. The experiment list comes from CCM.
 * The condition list is rebuilt from the selected experiment's manager whenever the experiment
 * combo's selection changes, and once more explicitly after the first fill. Start acts only when
 * both combos hold non-empty selections, and both buttons close the window.
 */
package ccm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class StartSFECFrame extends JFrame {
	JComboBox jComb_SFEID = new JComboBox();
	JComboBox jComb_SFECID = new JComboBox();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JButton jBtn_Start = new JButton();
	JButton jBtn_Cancel = new JButton();

	/**
	 * Source of the experiment list and of each experiment's SFEManager; jbInit reads it, so the
	 * constructor assigns it before calling jbInit.
	 */
	CCM ccm;
	public StartSFECFrame(CCM ccmInt) {
        ccm = ccmInt;
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	public StartSFECFrame() {
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	private void jbInit() throws Exception {
		this.setForeground(Color.red);
		this.setResizable(false);
		this.setTitle("Start SF Experiment Condition");
		this.getContentPane().setLayout(null);
		jComb_SFEID.setBounds(new Rectangle(239, 43, 128, 24));
		jComb_SFECID.setBounds(new Rectangle(237, 107, 128, 24));
		jComb_SFECID.setEditable(false);
		jLabel1.setFont(new java.awt.Font("SansSerif", 1, 16));
		jLabel1.setForeground(Color.blue);
		jLabel1.setText("SF Experiment ID");
		jLabel1.setBounds(new Rectangle(47, 44, 145, 24));
		jLabel2.setFont(new java.awt.Font("Dialog", 1, 16));
		jLabel2.setForeground(Color.blue);
		jLabel2.setText("SF Experiment Condition");
		jLabel2.setBounds(new Rectangle(24, 105, 195, 24));
		jBtn_Start.setFont(new java.awt.Font("Dialog", 1, 14));
		jBtn_Start.setForeground(Color.red);
		jBtn_Start.setText("Start");
		jBtn_Start.setBounds(new Rectangle(70, 181, 85, 27));
		jBtn_Start.addActionListener(new StartSFECFrame_jBtn_Start_actionAdapter(this));
		jBtn_Cancel.setFont(new java.awt.Font("Dialog", 1, 14));
		jBtn_Cancel.setText("Cancel");
		jBtn_Cancel.setBounds(new Rectangle(259, 180, 83, 27));
		jBtn_Cancel.addActionListener( new StartSFECFrame_jBtn_Cancel_actionAdapter(this));
		this.getContentPane().add(jLabel2, null);
		this.getContentPane().add(jComb_SFECID, null);
		this.getContentPane().add(jComb_SFEID, null);
		this.getContentPane().add(jLabel1, null);
		this.getContentPane().add(jBtn_Cancel, null);
		this.getContentPane().add(jBtn_Start, null);
		this.setSize(400, 250);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		if (frameSize.height > screenSize.height)
			frameSize.height = screenSize.height;
		if (frameSize.width > screenSize.width)
			frameSize.width = screenSize.width;
		this.setLocation((screenSize.width - frameSize.width) / 2,
				(screenSize.height - frameSize.height) / 2);
		this.setVisible(true);
		// Attached after the window is shown but before setSFEComb, so adding the first experiment
		// selects it and already fires setSFECComb.
		jComb_SFEID.addItemListener(new StartSFECFrame_jComb_SFEID_ItemListener(this));
		setSFEComb();
		
	}

	void jBtn_Start_actionPerformed(ActionEvent e) {
		String sfeid = (String)jComb_SFEID.getSelectedItem();
		String sfecid = (String)jComb_SFECID.getSelectedItem();

		// A null or empty selection in either combo skips the start, but the window is closed
		// either way.
		if (sfeid != null && sfecid != null && sfeid.length() > 0 && sfecid.length() > 0) {
			SFEManager thesfe = ccm.getSFEInt(sfeid);
			// The manager is passed to its own startSFEC along with the condition id.
			thesfe.startSFEC(thesfe, sfecid);
		}
		this.dispose();
  }
	private void setSFEComb(){

		jComb_SFEID.removeAllItems();
		Vector activesfes = ccm.GetActiveSFENameList();

		int cnt = activesfes.size();

		int i;
		for (i=0;i<cnt;i++)
			jComb_SFEID.addItem(new String((String)activesfes.elementAt(i)));

		// setSelectedIndex(0) fires no event because the first item was already selected when
		// added, so setSFECComb is called directly and the condition list is built a second time.
		if (i>0){
			jComb_SFEID.setSelectedIndex(0);
			setSFECComb();
		}
	}
	private boolean showDebug(int level) {
		return(getCCM().showDebug(level));
	}
	private CCM getCCM() {
		return(ccm);
	}
	/**
	 * Lists only conditions that the selected experiment's manager reports as unstarted; the first
	 * one added becomes the selection.
	 */
	public void setSFECComb(){
		jComb_SFECID.removeAllItems();

		SFEManager sfeint = ccm.getSFEInt(
				(String)jComb_SFEID.getSelectedItem() );

		Vector unstartedSFECs = sfeint.getUnstartedSFECList();
		int cnt = unstartedSFECs.size();

		for (int i=0;i<cnt;i++)
			jComb_SFECID.addItem(new String((String)unstartedSFECs.elementAt(i)));
	}
  void jBtn_Cancel_actionPerformed(ActionEvent e) {
    this.dispose();
  }
}

/*
 * Lets an operator pick an experiment, one of its conditions and an assigned test user, then type
 * a session and trial number that are written back through the CCMInt interface. The three combo
 * boxes form a cascade. Filling the experiment list selects its first entry, and that item event
 * refills the condition list. The condition list's event then refills the user list, and the user
 * list's event loads that team's current session and trial into the two text fields. OK stores the
 * typed session and trial as the team's current ones and clears the score recorded for that pair;
 * Cancel only closes the window.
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
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class SnTrialFrame extends JFrame {
	/**
	 * Backend for every list and every write in this frame; jbInit already queries it, so the
	 * constructor assigns it first.
	 */
	CCMInt ccm;
	JComboBox jComb_SFE = new JComboBox();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JComboBox jComb_SFEC = new JComboBox();
	JComboBox jComb_User = new JComboBox();
	JLabel jLabel3 = new JLabel();
	JButton jB_OK = new JButton();
	JButton jB_Cancel = new JButton();
	JLabel jLabel4 = new JLabel();
	JTextField jTF_Session = new JTextField();
	JTextField jTF_Trial = new JTextField();
	JLabel jLabel5 = new JLabel();
	JLabel jLabel6 = new JLabel();

	public SnTrialFrame(CCMInt ccmInt) {
		
		ccm = ccmInt;
		// Setup exceptions are only printed, which leaves the frame built only as far as setup
		// got.
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	private void jbInit() throws Exception {
		// Null layout: each component keeps the absolute bounds set below.
		this.getContentPane().setLayout(null);
		jComb_SFE.setBackground(SystemColor.info);
		jComb_SFE.setBounds(new Rectangle(202, 81, 117, 24));
		// The listeners do not check whether an item was selected or deselected, so they also run
		// on the events that removeAllItems fires.
		jComb_SFE.addItemListener(new SnTrialFrame_jComb_SFE_ItemListener(this));
		jLabel1.setFont(new java.awt.Font("SansSerif", 1, 13));
		jLabel1.setText("Experiment");
		jLabel1.setBounds(new Rectangle(75, 81, 84, 20));
		jLabel2.setFont(new java.awt.Font("Dialog", 1, 13));
		jLabel2.setText("Experiment Condition");
		jLabel2.setBounds(new Rectangle(44, 133, 141, 17));
		jComb_SFEC.setBackground(SystemColor.info);
		jComb_SFEC.setBounds(new Rectangle(202, 131, 117, 24));
		jComb_SFEC.addItemListener(new SnTrialFrame_jComb_SFEC_ItemListener(this));
		jComb_User.setBackground(SystemColor.info);
		jComb_User.setBounds(new Rectangle(202, 181, 117, 24));
		jComb_User.addItemListener(new SnTrialFrame_jComb_User_ItemListener(this));
		jLabel3.setBounds(new Rectangle(68, 183, 81, 17));
		jLabel3.setFont(new java.awt.Font("Dialog", 1, 13));
		jLabel3.setText("Test User ID");
		jB_OK.setFont(new java.awt.Font("Dialog", 1, 13));
		jB_OK.setText("OK");
		jB_OK.setBounds(new Rectangle(77, 321, 79, 27));
		jB_OK.addActionListener(new SnTrialFrame_jB_OK_actionAdapter(this));
		jB_Cancel.setBounds(new Rectangle(254, 319, 79, 27));
		jB_Cancel.addActionListener(new SnTrialFrame_jB_Cancel_actionAdapter(this));
		jB_Cancel.setFont(new java.awt.Font("Dialog", 1, 13));
		jB_Cancel.setText("Cancel");
		jLabel4.setFont(new java.awt.Font("Dialog", 1, 13));
		jLabel4.setText("Session");
		jLabel4.setBounds(new Rectangle(83, 232, 58, 17));
		jTF_Session.setBackground(SystemColor.info);
		jTF_Session.setText("0");
		jTF_Session.setBounds(new Rectangle(202, 230, 117, 21));
		jTF_Trial.setBounds(new Rectangle(201, 277, 120, 21));
		jTF_Trial.setBackground(SystemColor.info);
		jTF_Trial.setText("0");
		jLabel5.setBounds(new Rectangle(92, 281, 32, 17));
		jLabel5.setFont(new java.awt.Font("Dialog", 1, 13));
		jLabel5.setText("Trial");
		jLabel6.setFont(new java.awt.Font("Dialog", 1, 15));
		jLabel6.setForeground(Color.red);
		jLabel6.setText("Specify Session and Trial for Test");
		jLabel6.setBounds(new Rectangle(77, 30, 250, 23));
		this.setTitle("Set Specific Session and Trial");
		this.getContentPane().add(jB_Cancel, null);
		this.getContentPane().add(jB_OK, null);
		this.getContentPane().add(jLabel6, null);
		this.getContentPane().add(jComb_SFE, null);
		this.getContentPane().add(jComb_SFEC, null);
		this.getContentPane().add(jComb_User, null);
		this.getContentPane().add(jTF_Session, null);
		this.getContentPane().add(jTF_Trial, null);
		this.getContentPane().add(jLabel4, null);
		this.getContentPane().add(jLabel5, null);
		this.getContentPane().add(jLabel1, null);
		this.getContentPane().add(jLabel2, null);
		this.getContentPane().add(jLabel3, null);
		this.setSize(390, 410);
		// Centres the frame after clamping its size to the screen; on a 1024x768 screen the
		// 390x410 frame lands at (317, 179).
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		if (frameSize.height > screenSize.height)
			frameSize.height = screenSize.height;
		if (frameSize.width > screenSize.width)
			frameSize.width = screenSize.width;
		this.setLocation((screenSize.width - frameSize.width) / 2,
				(screenSize.height - frameSize.height) / 2);
		this.setVisible(true);
		this.setResizable(false);
		
		// Runs after the listeners are attached, so selecting the first experiment drives the
		// cascade down to setDefaultSnTrial.
		setSFEComb();

	}

	void jB_OK_actionPerformed(ActionEvent e) {
		// Writes first, then closes; a failure inside setsntrial is printed and the window still
		// closes.
		setsntrial();
		this.dispose();
	}

	void jB_Cancel_actionPerformed(ActionEvent e) {
		this.dispose();
	}
	
	private void setSFEComb(){
		// If getAllSFEList throws, this empty Vector remains and the combo stays empty.
		Vector active_sfes = new Vector();
		
		jComb_SFE.removeAllItems();
       	
		try{
			active_sfes = ccm.getAllSFEList();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		int cnt = active_sfes.size();
		int i;
		// After the loop i equals cnt, so the i>0 test below means the list was non-empty.
		for (i=0;i<cnt;i++){
			jComb_SFE.addItem(new String((String)active_sfes.elementAt(i)));
		}
		if (i>0){
			jComb_SFE.setSelectedIndex(0);
		}
	}
	
	public void setSFECComb(){
		// Stays empty when no experiment is selected, so conditions are then requested for an
		// empty id.
		String selected_sfe=""; 
		Vector active_sfecs = new Vector();
		
		jComb_SFEC.removeAllItems();
		if  (jComb_SFE.getSelectedIndex() > -1){
			selected_sfe = (String)jComb_SFE.getSelectedItem();
		}
		
		try{
			active_sfecs = ccm.getAllSFECList(selected_sfe);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		int cnt = active_sfecs.size();
		int i;
		for (i=0;i<cnt;i++){
			jComb_SFEC.addItem(new String((String)active_sfecs.elementAt(i)));
		}
		if (i>0){
			jComb_SFEC.setSelectedIndex(0);
		}
	}
	public void setTestUserComb(){
		Vector active_tu = new Vector();
		String selectdSFE_id; 
		String selectdSFEC_id; 
		jComb_User.removeAllItems();
		
		selectdSFE_id = (String)jComb_SFE.getSelectedItem();
		// Without a selected condition the user combo stays empty and no lookup is made.
		if (jComb_SFEC.getSelectedIndex()>-1){
			selectdSFEC_id = (String)jComb_SFEC.getSelectedItem();
		}else return;
		
		try{
			active_tu = ccm.getAssignedTestUsers(selectdSFE_id, selectdSFEC_id );
		}catch(Exception ex){
			ex.printStackTrace();
		}
		int cnt = active_tu.size();
		int i;
		for (i=0;i<cnt;i++){
			jComb_User.addItem(new String((String)active_tu.elementAt(i)));
		}
		if (i>0){
			jComb_User.setSelectedIndex(0);
		}
	}
	
	private void setsntrial() {
		
		try{
			// All three combos need a selection, or nothing is written.
			if (	jComb_SFE.getSelectedIndex() > -1 &&
					jComb_SFEC.getSelectedIndex() > -1 &&
					jComb_User.getSelectedIndex() > -1)
			{									
				String SFE_id = jComb_SFE.getSelectedItem().toString();
				String SFEC_id = jComb_SFEC.getSelectedItem().toString();
				String user_id = jComb_User.getSelectedItem().toString();

				int team_id = ccm.getTeamIDFromUser(SFE_id, SFEC_id, user_id);
				
				// Non-numeric text throws NumberFormatException here, which is caught below, so
				// none of the three writes happen.
				int session = new Integer(jTF_Session.getText()).intValue();
				int trial = new Integer(jTF_Trial.getText()).intValue();

				
				// Order matters: the session index is set first, then the trial index within that
				// session, then the score at that pair is removed; a throw skips the remaining
				// calls. Fields "2" and "3" set session 2 and trial 3, and clear the score at 2/3.
				ccm.setCurrentSNIndexbyTeamID(SFE_id, SFEC_id, team_id, session);
				ccm.setCurrentTrialIndexbyTeamIDandSNIndex(SFE_id, SFEC_id, team_id, session, trial);
				ccm.removeScoreFromSNTrial(SFE_id, SFEC_id, team_id, session, trial);
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
		
	}
	
	/**
	 * Shows the team's current session and trial, or 0 and 0 when any combo lacks a selection; if
	 * a backend call throws, the fields keep their old text.
	 */
	public void setDefaultSnTrial(){
		try{
			String SFE_id;
			String SFEC_id;
			String user_id;
			int team_id;
			int session, trial;
			if (	jComb_SFE.getSelectedIndex() > -1 &&
					jComb_SFEC.getSelectedIndex() > -1 &&
					jComb_User.getSelectedIndex() > -1)
			{									
				SFE_id = jComb_SFE.getSelectedItem().toString();
				SFEC_id = jComb_SFEC.getSelectedItem().toString();
				user_id = jComb_User.getSelectedItem().toString();

				team_id = ccm.getTeamIDFromUser(SFE_id, SFEC_id, user_id);
				session = ccm.getCurrentSNIndexbyTeamID(SFE_id, SFEC_id, team_id);
				trial = ccm.getCurrentTrialIndexbyTeamIDandSNIndex(SFE_id, SFEC_id, team_id, session);
			}else{
				session = 0; trial = 0;
			}
			jTF_Session.setText(new Integer(session).toString());
			jTF_Trial.setText(new Integer(trial).toString());
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}

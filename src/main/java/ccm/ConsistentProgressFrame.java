/*
 * Lets an operator pick an experiment, a condition and a user in three combo boxes. It shows that
 * user's team, current session, current trial and whether the team has finished that trial. OK
 * asks the CCM to make that user's progress consistent and then re-reads the fields. jbInit shows
 * the frame and then fills the experiment box. The experiment box's item listener reloads the
 * condition box, and the other two boxes carry item listeners of their own. Every failed CCM call
 * is printed and otherwise ignored.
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

/**
 * 	Moves the team of the selected user to its next trial when every member
 * 	has already finished the current one (the progress was not updated).
 */
public class ConsistentProgressFrame extends JFrame {
	/**
	 * Every list and progress value shown by this frame is read through this interface.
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
	JTextField jTF_Team = new JTextField();
	JLabel jLabel5 = new JLabel();
	JTextField jTF_Session = new JTextField();
	JLabel jLabel6 = new JLabel();
	JTextField jTF_Trial = new JTextField();
	JLabel jLabel7 = new JLabel();
	JTextField jTF_Done = new JTextField();
	JLabel jLabel8 = new JLabel();

	public ConsistentProgressFrame(CCMInt ccmInt) {

		ccm = ccmInt;
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	private void jbInit() throws Exception {
		// With a null layout, every component is placed only by its setBounds call.
		this.getContentPane().setLayout(null);
		jLabel8.setFont(new java.awt.Font("Dialog", 1, 15));
		jLabel8.setForeground(Color.red);
		jLabel8.setText("Make Experiment Progress Consistent");
		jLabel8.setBounds(new Rectangle(40, 25, 330, 23));
		jLabel1.setFont(new java.awt.Font("SansSerif", 1, 13));
		jLabel1.setText("Experiment");
		jLabel1.setBounds(new Rectangle(75, 71, 84, 20));
		jComb_SFE.setBackground(SystemColor.info);
		jComb_SFE.setBounds(new Rectangle(202, 71, 117, 24));
		jComb_SFE.addItemListener(new ConsistentProgressFrame_jComb_SFE_ItemListener(this));
		jLabel2.setFont(new java.awt.Font("Dialog", 1, 13));
		jLabel2.setText("Experiment Condition");
		jLabel2.setBounds(new Rectangle(30, 116, 165, 17));
		jComb_SFEC.setBackground(SystemColor.info);
		jComb_SFEC.setBounds(new Rectangle(202, 114, 117, 24));
		jComb_SFEC.addItemListener(new ConsistentProgressFrame_jComb_SFEC_ItemListener(this));
		jLabel3.setFont(new java.awt.Font("Dialog", 1, 13));
		jLabel3.setText("User ID");
		jLabel3.setBounds(new Rectangle(85, 159, 81, 17));
		jComb_User.setBackground(SystemColor.info);
		jComb_User.setBounds(new Rectangle(202, 157, 117, 24));
		jComb_User.addItemListener(new ConsistentProgressFrame_jComb_User_ItemListener(this));
		jLabel4.setFont(new java.awt.Font("Dialog", 1, 13));
		jLabel4.setText("Team");
		jLabel4.setBounds(new Rectangle(90, 202, 58, 17));
		jTF_Team.setEditable(false);
		jTF_Team.setBounds(new Rectangle(202, 200, 117, 21));
		jLabel5.setFont(new java.awt.Font("Dialog", 1, 13));
		jLabel5.setText("Session");
		jLabel5.setBounds(new Rectangle(83, 240, 58, 17));
		jTF_Session.setEditable(false);
		jTF_Session.setBounds(new Rectangle(202, 238, 117, 21));
		jLabel6.setFont(new java.awt.Font("Dialog", 1, 13));
		jLabel6.setText("Trial");
		jLabel6.setBounds(new Rectangle(92, 278, 40, 17));
		jTF_Trial.setEditable(false);
		jTF_Trial.setBounds(new Rectangle(202, 276, 117, 21));
		jLabel7.setFont(new java.awt.Font("Dialog", 1, 13));
		jLabel7.setText("Trial done by team");
		jLabel7.setBounds(new Rectangle(50, 316, 140, 17));
		jTF_Done.setEditable(false);
		jTF_Done.setBounds(new Rectangle(202, 314, 117, 21));
		jB_OK.setFont(new java.awt.Font("Dialog", 1, 13));
		jB_OK.setText("OK");
		jB_OK.setBounds(new Rectangle(77, 361, 79, 27));
		jB_OK.addActionListener(new ConsistentProgressFrame_jB_OK_actionAdapter(this));
		jB_Cancel.setFont(new java.awt.Font("Dialog", 1, 13));
		jB_Cancel.setText("Cancel");
		jB_Cancel.setBounds(new Rectangle(254, 361, 79, 27));
		jB_Cancel.addActionListener(new ConsistentProgressFrame_jB_Cancel_actionAdapter(this));
		this.setTitle("Make Experiment Progress Consistent");
		this.getContentPane().add(jLabel8, null);
		this.getContentPane().add(jLabel1, null);
		this.getContentPane().add(jComb_SFE, null);
		this.getContentPane().add(jLabel2, null);
		this.getContentPane().add(jComb_SFEC, null);
		this.getContentPane().add(jLabel3, null);
		this.getContentPane().add(jComb_User, null);
		this.getContentPane().add(jLabel4, null);
		this.getContentPane().add(jTF_Team, null);
		this.getContentPane().add(jLabel5, null);
		this.getContentPane().add(jTF_Session, null);
		this.getContentPane().add(jLabel6, null);
		this.getContentPane().add(jTF_Trial, null);
		this.getContentPane().add(jLabel7, null);
		this.getContentPane().add(jTF_Done, null);
		this.getContentPane().add(jB_OK, null);
		this.getContentPane().add(jB_Cancel, null);
		this.setSize(390, 450);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		if (frameSize.height > screenSize.height)
			frameSize.height = screenSize.height;
		if (frameSize.width > screenSize.width)
			frameSize.width = screenSize.width;
		// The frame is centred after being clipped to the screen; for example, 390x450 on a
		// 1024x768 screen is placed at (317, 159).
		this.setLocation((screenSize.width - frameSize.width) / 2,
				(screenSize.height - frameSize.height) / 2);
		// The frame becomes visible before the experiment box is filled, so the boxes fill in
		// after the window appears.
		this.setVisible(true);
		this.setResizable(false);

		// Filling the experiment box changes its selection, which fires its listener and reloads
		// the condition list in turn.
		setSFEComb();
	}

	void jB_OK_actionPerformed(ActionEvent e) {
		try{
			// OK sends nothing unless all three boxes have a selection; the fields are still
			// re-read afterwards.
			if (	jComb_SFE.getSelectedIndex() > -1 &&
					jComb_SFEC.getSelectedIndex() > -1 &&
					jComb_User.getSelectedIndex() > -1)
			{
				ccm.consistentProgressforUser(jComb_SFE.getSelectedItem().toString(),
						jComb_SFEC.getSelectedItem().toString(),
						jComb_User.getSelectedItem().toString());
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
		// The fields are re-read even after a failed call, so they show whatever the CCM now
		// reports.
		setProgress();
	}

	void jB_Cancel_actionPerformed(ActionEvent e) {
		this.dispose();
	}

	private void setSFEComb(){
		// The list starts empty so that a failed query still leaves a valid size of zero and an
		// empty box.
		Vector sfes = new Vector();

		// Clearing a box that had a selection fires a deselection event, so the listener of that
		// box also runs while nothing is selected.
		jComb_SFE.removeAllItems();

		try{
			sfes = ccm.getAllSFEList();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		int cnt = sfes.size();
		int i;
		for (i=0;i<cnt;i++){
			jComb_SFE.addItem(new String((String)sfes.elementAt(i)));
		}
		// Swing's default model already selects the first item added to an empty box; this call
		// makes the selection explicit and changes nothing when the list is empty.
		if (i>0){
			jComb_SFE.setSelectedIndex(0);
		}
	}

	public void setSFECComb(){
		// With no experiment selected, the empty string is what gets sent to the CCM.
		String selected_sfe="";
		Vector sfecs = new Vector();

		jComb_SFEC.removeAllItems();
		if  (jComb_SFE.getSelectedIndex() > -1){
			selected_sfe = (String)jComb_SFE.getSelectedItem();
		}

		try{
			sfecs = ccm.getAllSFECList(selected_sfe);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		int cnt = sfecs.size();
		int i;
		for (i=0;i<cnt;i++){
			jComb_SFEC.addItem(new String((String)sfecs.elementAt(i)));
		}
		if (i>0){
			jComb_SFEC.setSelectedIndex(0);
		}
	}

	public void setUserComb(){
		Vector users = new Vector();
		jComb_User.removeAllItems();

		// Without an experiment and a condition, the user box stays empty and setProgress blanks
		// the four fields.
		if (jComb_SFE.getSelectedIndex() == -1 || jComb_SFEC.getSelectedIndex() == -1){
			setProgress();
			return;
		}
		try{
			users = ccm.getPlayers((String)jComb_SFE.getSelectedItem(), (String)jComb_SFEC.getSelectedItem());
		}catch(Exception ex){
			ex.printStackTrace();
		}
		int cnt = users.size();
		int i;
		for (i=0;i<cnt;i++){
			jComb_User.addItem(new String((String)users.elementAt(i)));
		}
		// The counter equals the number of users added, so only a non-empty list gets a selection.
		if (i>0){
			jComb_User.setSelectedIndex(0);
		}
	}

	// shows the team of the selected user, its current session and trial, and whether
	// every member has finished that trial
	public void setProgress(){
		try{
			if (	jComb_SFE.getSelectedIndex() > -1 &&
					jComb_SFEC.getSelectedIndex() > -1 &&
					jComb_User.getSelectedIndex() > -1)
			{
				String SFE_id = jComb_SFE.getSelectedItem().toString();
				String SFEC_id = jComb_SFEC.getSelectedItem().toString();
				String user_id = jComb_User.getSelectedItem().toString();

				// Each lookup feeds the next: the team comes from the user, the session from the
				// team, the trial from the team and session, and done from all four. For example,
				// team 3, session 2, trial 5 shows "3", "2", "5".
				int team_id = ccm.getTeamIDFromUser(SFE_id, SFEC_id, user_id);
				int session = ccm.getCurrentSNIndexbyTeamID(SFE_id, SFEC_id, team_id);
				int trial = ccm.getCurrentTrialIndexbyTeamIDandSNIndex(SFE_id, SFEC_id, team_id, session);
				boolean done = ccm.isTrialDonebyTeam(SFE_id, SFEC_id, team_id, session, trial);

				jTF_Team.setText(new Integer(team_id).toString());
				jTF_Session.setText(new Integer(session).toString());
				jTF_Trial.setText(new Integer(trial).toString());
				jTF_Done.setText(done ? "yes" : "no");
			}else{
				jTF_Team.setText("");
				jTF_Session.setText("");
				jTF_Trial.setText("");
				jTF_Done.setText("");
			}
		}catch(Exception ex){
			// If a lookup fails part way, the fields keep what they showed before.
			ex.printStackTrace();
		}
	}
}

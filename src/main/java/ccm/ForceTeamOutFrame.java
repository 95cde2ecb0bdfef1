/*
 * A window that stops a team inside an experiment condition. Selections cascade from one control
 * to the next: the SFE combo is filled at construction, choosing an SFE refills the SFEC combo,
 * choosing an SFEC refreshes the team list, and selecting a team shows its members. The team list
 * merges running instance names with locked team names. Remove stops the selected team's instance
 * if one exists, drops its lock, refreshes the list and closes the window. Unlike the other
 * force-out frames, the constructor never calls setVisible, so the caller must show the window.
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
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

public class ForceTeamOutFrame extends JFrame {
	JComboBox jCB_SFE = new JComboBox();
	JComboBox jCB_SFEC = new JComboBox();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JScrollPane jScrollPane1 = new JScrollPane();
	JButton jB_Remove = new JButton();
	JButton jB_Cancel = new JButton();
	CCMInt ccmint;
	JLabel jLabel4 = new JLabel();
	JList jL_Team = new JList();
	JScrollPane jScrollPane2 = new JScrollPane();
	JList jL_Members = new JList();
	JLabel jLabel5 = new JLabel();


	//Construct the frame
	public ForceTeamOutFrame(CCMInt ccmint) {
		this.ccmint = ccmint;
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	//Component initialization
	private void jbInit() throws Exception  {
		getContentPane().setLayout(null);
		jCB_SFE.setBackground(SystemColor.info);
		jCB_SFE.setBounds(new Rectangle(237, 99, 125, 21));
		// The item listeners ignore the event kind, so they run on deselection as well as
		// selection. That includes the deselection fired by removeAllItems.
		jCB_SFE.addItemListener(new ForceTeamOutFrame_jCB_SFE_ItemListener(this));
		jCB_SFEC.setBounds(new Rectangle(235, 143, 125, 21));
		jCB_SFEC.addItemListener(new ForceTeamOutFrame_jCB_SFEC_ItemListener(this));
		jLabel1.setFont(new Font("Dialog", 1, 16));
		jLabel1.setForeground(Color.red);
		jLabel1.setText("Force Team Out of Experiment Condition");
		jLabel1.setBounds(new Rectangle(52, 34, 317, 24));
		jLabel2.setFont(new Font("Dialog", 1, 14));
		jLabel2.setForeground(Color.blue);
		jLabel2.setText("Experiment");
		jLabel2.setBounds(new Rectangle(77, 102, 85, 17));
		jLabel3.setFont(new Font("Dialog", 1, 14));
		jLabel3.setForeground(Color.blue);
		jLabel3.setText("Experiment Condition");
		jLabel3.setBounds(new Rectangle(49, 143, 152, 17));
		jScrollPane1.setBounds(new Rectangle(39, 224, 161, 132));
		jB_Remove.setFont(new Font("Dialog", 1, 14));
		jB_Remove.setForeground(Color.red);
		jB_Remove.setText("Remove");
		jB_Remove.setBounds(new Rectangle(80, 378, 94, 27));
		jB_Remove.addActionListener(new ForceTeamOutFrame_jB_Remove_actionAdapter(this));
		jB_Cancel.setFont(new Font("Dialog", 1, 14));
		jB_Cancel.setForeground(Color.red);
		jB_Cancel.setText("Cancel");
		jB_Cancel.setBounds(new Rectangle(239, 377, 97, 27));
		jB_Cancel.addActionListener(new ForceTeamOutFrame_jB_Cancel_actionAdapter(this));
		jLabel4.setFont(new Font("Dialog", 1, 14));
		jLabel4.setForeground(Color.blue);
		jLabel4.setText("Team ");
		jLabel4.setBounds(new Rectangle(40, 189, 52, 17));
		jL_Team.setBackground(SystemColor.info);
		jL_Team.addListSelectionListener(new ForceTeamOutFrame_jL_Team_ListSelectionListener(this));
		jScrollPane2.setBounds(new Rectangle(246, 224, 152, 131));
		jL_Members.setBackground(SystemColor.info);
		jLabel5.setFont(new Font("Dialog", 1, 14));
		jLabel5.setForeground(Color.blue);
		jLabel5.setText("Members");
		jLabel5.setBounds(new Rectangle(250, 190, 71, 17));
		this.setCursor(null);
		this.setTitle("Froce Team Out Frame");
		getContentPane().add(jLabel1, null);
		getContentPane().add(jB_Cancel, null);
		getContentPane().add(jB_Remove, null);
		getContentPane().add(jLabel4, null);
		getContentPane().add(jScrollPane1, null);
		jScrollPane1.getViewport().add(jL_Team, null);
		getContentPane().add(jCB_SFEC, null);
		getContentPane().add(jCB_SFE, null);
		getContentPane().add(jLabel3, null);
		getContentPane().add(jLabel2, null);
		getContentPane().add(jScrollPane2, null);
		getContentPane().add(jLabel5, null);
		jScrollPane2.getViewport().add(jL_Members, null);
		this.setSize(new Dimension(450, 460));
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension   size = this.getSize();
		if(size.height > screenSize.height)
			size.height = screenSize.height;
		if(size.width > screenSize.width)
			size.width = screenSize.width;
		setLocation((screenSize.width - size.width)/2,
					(screenSize.height - size.height)/2);

		// Runs last, after the listeners are attached. Adding the first item to the empty combo
		// selects it, which cascades into setSFECComb and displayTeam during construction.
		setSFEComb();
	}

	private void setSFEComb(){
		try{
			jCB_SFE.removeAllItems();
			Vector SFEList = ccmint.GetActiveSFENameList();
			int num = SFEList.size();
			for(int i=0; i<num; i++){
				jCB_SFE.addItem(new String((String)SFEList.elementAt(i)));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void setSFECComb(){
		try{
			// Cleared first, so if the remote lookup throws, the combo stays empty rather than
			// showing the previous SFE's conditions.
			jCB_SFEC.removeAllItems();
			Vector SFECList = ccmint.getSFERMIInt((String)jCB_SFE.getSelectedItem()).GetActiveSFECNameList();
			int num = SFECList.size();
			for(int i=0; i<num; i++){
				jCB_SFEC.addItem(new String((String)SFECList.elementAt(i)));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private boolean showDebug(int mode){
		boolean status = false;
		try{
			status = ccmint.showDebug(mode);
		}catch(Exception e){
			e.printStackTrace();
		}
		return status;
	}


	// Active team instances plus the locked teams, without duplicates
	private Vector setActiveTeams(SFECManagerInt sfecrmiint){
		// Returned as an empty vector if either remote list fails.
		Vector teams = new Vector(1);
		try{
			Vector team = sfecrmiint.getActiveSFECInsNameList();
			Vector tLock = sfecrmiint.getTeamLockNameList();
			// The locked names are appended to the vector returned for the active instances, so
			// that vector is modified in place.
			teams = mergeVector(team, tLock);
		}catch(Exception e){
			e.printStackTrace();
		}
		return teams;
	}

	/**
	 * Appends each name from nData that is not already in data, keeping the original order, and
	 * returns data itself. For example, data [1, 2] with nData [2, 3, 3] gives [1, 2, 3]. The
	 * second 3 is caught because the first one was already appended. Duplicates already present in
	 * data are kept.
	 */
	private Vector mergeVector(Vector data, Vector nData){
		int num = nData.size();
		String name = "";
		for(int i=0; i<num; i++){
			// nData elements are converted with toString, while data elements are cast to String
			// in locateindex.
			name = nData.elementAt(i).toString();
			if(locateindex(name, data) == -1){
				data.add(new String(name));
			}
		}
		return data;
	}

	/**
	 * Linear search using exact string equality through compareTo. Returns the first matching
	 * index, or -1.
	 */
	private int locateindex(String name, Vector data){
		for(int i=0; i<data.size(); i++){
			if(name.compareTo((String)data.elementAt(i)) == 0){
				return i;
			}
		}
		return -1;
	}

	public void displayTeam(){
		try{
			jL_Team.removeAll();
			// With no condition selected, setListData is skipped and the list keeps whatever it
			// showed before.
			if(jCB_SFEC.getSelectedIndex() != -1){
				SFECManagerInt sfecrmiint = ccmint.getSFERMIInt((String)jCB_SFE.getSelectedItem())
						.getSFECRMIInt((String)jCB_SFEC.getSelectedItem());
				Vector teams = setActiveTeams(sfecrmiint);
				jL_Team.setListData(teams);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void displayMembers(){
		try{
			jL_Members.removeAll();
			if(!jL_Team.isSelectionEmpty()){
				SFECManagerInt sfecrmiint = ccmint.getSFERMIInt((String)jCB_SFE.getSelectedItem())
						.getSFECRMIInt((String)jCB_SFEC.getSelectedItem());
				// The team name must parse as an integer. A non-numeric entry throws
				// NumberFormatException, which the catch below prints.
				String team_id = (new Integer(jL_Team.getSelectedValue().toString())).toString();
				Vector members = sfecrmiint.getTeamMembers(new Integer(team_id));
				jL_Members.setListData(members);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void removeTeam(){
		try{
			if(!jL_Team.isSelectionEmpty()){
				SFECManagerInt sfecrmiint = ccmint.getSFERMIInt((String)jCB_SFE.getSelectedItem())
						.getSFECRMIInt((String)jCB_SFEC.getSelectedItem());
				int team_id = (new Integer(jL_Team.getSelectedValue().toString())).intValue();
				// A locked team may have no running instance, so the stop is conditional. The lock
				// is removed either way.
				SFECInsManagerInt sfecinsint = sfecrmiint.getSFECInsRMIInt(team_id);
				if(sfecinsint != null)
					sfecinsint.stopSFECIns();
				sfecrmiint.removeTeamLockbyTeamID(team_id);
				jL_Members.removeAll();
				// Refreshes the team list so the removed team disappears, although
				// jB_Remove_actionPerformed disposes the window right after.
				displayTeam();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	void jB_Remove_actionPerformed(ActionEvent e) {
		// The window is disposed even when nothing was selected or the removal threw, because
		// removeTeam swallows its exceptions.
		this.removeTeam();
		this.dispose();
	}

	void jB_Cancel_actionPerformed(ActionEvent e) {
		this.dispose();
	}
}

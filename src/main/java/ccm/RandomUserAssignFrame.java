/*
 * For a chosen experiment, lists the qualified, scheduled and unassigned users, the unqualified
 * preassigned users, the assigned teams of all its conditions and the number of open teams. Random
 * sorts the candidates by preassigned group, in random order within each group. It then gathers
 * the open teams of every condition in random order and fills them one after another. Only teams
 * that become full are written, through assignTeam, and refresh runs afterwards. The experiment
 * box has no listener, so choosing another experiment shows nothing new until Refresh is pressed.
 */
package ccm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * 	Puts the qualified, scheduled and not yet assigned users of an experiment
 * 	at random into the open teams of its experiment conditions (SFECTeam).
 */
public class RandomUserAssignFrame extends JFrame {
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JComboBox jComb_SFE = new JComboBox();
	JLabel jLabel3 = new JLabel();
	JScrollPane jScrollPane1 = new JScrollPane();
	JList jL_Users = new JList();
	JLabel jLabel4 = new JLabel();
	JScrollPane jScrollPane2 = new JScrollPane();
	JList jL_UnqualifiedUsers = new JList();
	JLabel jLabel5 = new JLabel();
	JScrollPane jScrollPane3 = new JScrollPane();
	JList assignedteams = new JList();
	JLabel jLabel6 = new JLabel();
	JScrollPane jScrollPane4 = new JScrollPane();
	JList playerlist = new JList();
	JLabel jL_OpenTeams = new JLabel();
	JButton jB_Random = new JButton();
	JButton jB_Refresh = new JButton();
	JButton jB_Cancel = new JButton();
	CCMInt ccmint;

	// SFEC and team ID of each line of the assigned team list
	Vector teamSFECs = new Vector(1);
	/**
	 * teamSFECs and teamIDs run parallel to the lines of the assigned team list, so a selected
	 * index maps back to its condition and team. refresh replaces both vectors together with that
	 * list.
	 */
	Vector teamIDs = new Vector(1);
	/**
	 * One generator supplies every random sort key used by this frame.
	 */
	Random random = new Random();

	//Construct the frame
	public RandomUserAssignFrame(CCMInt ccmint) {
		this.ccmint = ccmint;
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		// The box is filled before refresh because refresh reads its selected experiment.
		setSFEComb();
		refresh();
	}
	//Component initialization
	private void jbInit() throws Exception  {
		// With a null layout, every component is placed only by its setBounds call.
		getContentPane().setLayout(null);
		jLabel1.setFont(new Font("Dialog", 1, 16));
		jLabel1.setForeground(Color.red);
		jLabel1.setText("Random User Assignment");
		jLabel1.setBounds(new Rectangle(160, 20, 260, 24));
		jLabel2.setFont(new Font("Dialog", 1, 14));
		jLabel2.setForeground(Color.blue);
		jLabel2.setText("Experiment");
		jLabel2.setBounds(new Rectangle(40, 62, 90, 20));
		jComb_SFE.setBackground(SystemColor.info);
		jComb_SFE.setBounds(new Rectangle(140, 60, 150, 24));
		jL_OpenTeams.setFont(new Font("Dialog", 1, 13));
		jL_OpenTeams.setText("Open teams: 0");
		jL_OpenTeams.setBounds(new Rectangle(320, 62, 200, 20));
		jLabel3.setFont(new Font("Dialog", 1, 13));
		jLabel3.setForeground(Color.blue);
		jLabel3.setText("Qualified Unassigned Users");
		jLabel3.setBounds(new Rectangle(40, 100, 220, 17));
		jScrollPane1.setBounds(new Rectangle(40, 122, 220, 120));
		jL_Users.setBackground(SystemColor.info);
		jLabel4.setFont(new Font("Dialog", 1, 13));
		jLabel4.setForeground(Color.red);
		jLabel4.setText("Unqualified Preassigned Users");
		jLabel4.setBounds(new Rectangle(300, 100, 250, 17));
		jScrollPane2.setBounds(new Rectangle(300, 122, 220, 120));
		jL_UnqualifiedUsers.setBackground(SystemColor.info);
		jLabel5.setFont(new Font("Dialog", 1, 13));
		jLabel5.setForeground(Color.blue);
		jLabel5.setText("Assigned Teams");
		jLabel5.setBounds(new Rectangle(40, 258, 220, 17));
		jScrollPane3.setBounds(new Rectangle(40, 280, 220, 130));
		assignedteams.setBackground(SystemColor.info);
		assignedteams.addListSelectionListener(new assignedteams_ListSelectionListener(this));
		jLabel6.setFont(new Font("Dialog", 1, 13));
		jLabel6.setForeground(Color.blue);
		jLabel6.setText("Team Members");
		jLabel6.setBounds(new Rectangle(300, 258, 220, 17));
		jScrollPane4.setBounds(new Rectangle(300, 280, 220, 130));
		playerlist.setBackground(SystemColor.info);
		jB_Random.setFont(new Font("Dialog", 1, 14));
		jB_Random.setForeground(Color.blue);
		jB_Random.setText("Random");
		jB_Random.setBounds(new Rectangle(60, 430, 110, 27));
		jB_Random.addActionListener(new RandomUserAssignFrame_jB_Random_actionAdapter(this));
		jB_Refresh.setFont(new Font("Dialog", 1, 14));
		jB_Refresh.setText("Refresh");
		jB_Refresh.setBounds(new Rectangle(225, 430, 110, 27));
		jB_Refresh.addActionListener(new RandomUserAssignFrame_jB_Refresh_actionAdapter(this));
		jB_Cancel.setFont(new Font("Dialog", 1, 14));
		jB_Cancel.setForeground(Color.red);
		jB_Cancel.setText("Cancel");
		jB_Cancel.setBounds(new Rectangle(390, 430, 110, 27));
		jB_Cancel.addActionListener(new RandomUserAssignFrame_jB_Cancel_actionAdapter(this));
		this.setTitle("Random User Assignment");
		getContentPane().add(jLabel1, null);
		getContentPane().add(jLabel2, null);
		getContentPane().add(jComb_SFE, null);
		getContentPane().add(jL_OpenTeams, null);
		getContentPane().add(jLabel3, null);
		getContentPane().add(jScrollPane1, null);
		jScrollPane1.getViewport().add(jL_Users, null);
		getContentPane().add(jLabel4, null);
		getContentPane().add(jScrollPane2, null);
		jScrollPane2.getViewport().add(jL_UnqualifiedUsers, null);
		getContentPane().add(jLabel5, null);
		getContentPane().add(jScrollPane3, null);
		jScrollPane3.getViewport().add(assignedteams, null);
		getContentPane().add(jLabel6, null);
		getContentPane().add(jScrollPane4, null);
		jScrollPane4.getViewport().add(playerlist, null);
		getContentPane().add(jB_Random, null);
		getContentPane().add(jB_Refresh, null);
		getContentPane().add(jB_Cancel, null);
		this.setSize(new Dimension(565, 510));
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension   size = this.getSize();
		if(size.height > screenSize.height)
			size.height = screenSize.height;
		if(size.width > screenSize.width)
			size.width = screenSize.width;
		setLocation((screenSize.width - size.width)/2,
					(screenSize.height - size.height)/2);
		this.setResizable(false);
	}

	private boolean showDebug(int mode){
		boolean status = false;
		try{
			// If the remote call fails, the result stays false and debug output is suppressed.
			status = ccmint.showDebug(mode);
		}catch(Exception e){
			e.printStackTrace();
		}
		return status;
	}

	private void setSFEComb(){
		try{
			jComb_SFE.removeAllItems();
			Vector SFEList = ccmint.getAllSFEList();
			int num = SFEList.size();
			for(int i=0; i<num; i++){
				jComb_SFE.addItem(new String((String)SFEList.elementAt(i)));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	// qualified (prerequisite score over the SFE threshold), scheduled and unassigned users
	private Vector getCandidates(String sfe) throws Exception {
		// The prerequisite spec, threshold type and threshold of the experiment select the users;
		// refresh passes the same three values for the unqualified list.
		return ccmint.getScheduledUnassignQUList(sfe, ccmint.getPreReqSFECspec(sfe),
				ccmint.getThresholdType(sfe), ccmint.getThreshold(sfe));
	}

	void refresh(){
		// New vectors are made rather than cleared. The user lists are emptied first, so a failure
		// leaves them blank, while the team list receives only the lines collected before the
		// failure.
		teamSFECs = new Vector(1);
		teamIDs = new Vector(1);
		Vector lines = new Vector(1);
		jL_Users.setListData(new Vector(1));
		jL_UnqualifiedUsers.setListData(new Vector(1));
		playerlist.setListData(new Vector(1));
		try{
			if(jComb_SFE.getSelectedIndex() > -1){
				String sfe = (String)jComb_SFE.getSelectedItem();
				jL_Users.setListData(getCandidates(sfe));
				jL_UnqualifiedUsers.setListData(ccmint.getUnquailfiedPreassignedUserList(sfe,
						ccmint.getPreReqSFECspec(sfe), ccmint.getThresholdType(sfe), ccmint.getThreshold(sfe)));
				// Open teams are counted over the conditions with a fixed number of teams. For
				// example, conditions with 2 and 3 unassigned teams show "Open teams: 5". Any
				// unlimited condition shows "unlimited" instead.
				int open = 0;
				boolean unlimited = false;
				Vector SFECList = ccmint.getAllSFECList(sfe);
				for(int i=0; i<SFECList.size(); i++){
					String sfec = (String)SFECList.elementAt(i);
					Vector teams = ccmint.getAssignedTeam(sfe, sfec);
					for(int j=0; j<teams.size(); j++){
						teamSFECs.add(sfec);
						teamIDs.add(teams.elementAt(j));
						// A line reads, for example, "A : Team 4" for team 4 of condition A.
						lines.add(sfec + " : Team " + teams.elementAt(j).toString());
					}
					if(ccmint.infiniteplayer(sfe, sfec))
						unlimited = true;
					else
						open += ccmint.getunAssignedTeam(sfe, sfec).size();
				}
				jL_OpenTeams.setText("Open teams: " + (unlimited ? "unlimited" : new Integer(open).toString()));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		assignedteams.setListData(lines);
	}

	void setplayerlist(){
		try{
			int index = assignedteams.getSelectedIndex();
			// The bounds check guards against a selection index that does not match the current
			// vectors; with nothing selected, the member list keeps its old content.
			if(index > -1 && index < teamIDs.size()){
				String sfe = (String)jComb_SFE.getSelectedItem();
				playerlist.setListData(ccmint.getTeamMembers(sfe, (String)teamSFECs.elementAt(index),
						((Integer)teamIDs.elementAt(index)).intValue()));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	// the open teams of an SFEC: the unassigned ones of 0..Num_Teams-1, or new IDs after the
	// highest one when the number of teams is unlimited
	private Vector getOpenTeams(String sfe, String sfec, int size, int players) throws Exception {
		Vector teams = new Vector(1);
		if(ccmint.infiniteplayer(sfe, sfec)){
			// With an unlimited number of teams, new IDs follow the highest existing one. For
			// example, a highest ID of 4, 7 players and size 3 give 7/3 = 2 teams, 5 and 6.
			// Integer division gives no team to leftover players.
			int next = ccmint.getMaxTeamID(sfe, sfec) + 1;
			if(next < 0)
				next = 0;
			for(int i=0; i<players/size; i++)
				teams.add(new Integer(next + i));
		}else{
			// A fixed number of teams ignores size and players and offers just the unassigned
			// teams.
			teams = ccmint.getunAssignedTeam(sfe, sfec);
		}
		return teams;
	}

	// writes a full team into SFECTeam: each abstract player of the SFEC spec gets the next
	// member, or a new agent account when it is an agent
	private void assignTeam(RAteam team) throws Exception {
		String sfe = team.getSFE();
		String sfec = team.getSFEC();
		int teamID = team.getTeamNum();
		String sfecSpec = ccmint.getSFECSpec(sfe, sfec);
		Vector abstractPlayers = ccmint.getAbstractPlayerList(sfecSpec);
		Vector agents = ccmint.getAbstractPlayerAgentList(sfecSpec);
		Vector agentNames = ccmint.createAgentNameList(agents, sfe, sfec, teamID);
		int member = 0;
		for(int i=0; i<abstractPlayers.size(); i++){
			String abstractPlayer = abstractPlayers.elementAt(i).toString();
			// An abstract player counts as an agent when its name appears in the agent list;
			// agentNames is indexed in the same order.
			int agent = agents.indexOf(abstractPlayer);
			if(agent > -1){
				String agentName = agentNames.elementAt(agent).toString();
				ccmint.createAgentAccount(agentName);
				ccmint.assignPlayertoSFECTeam(sfe, sfec, teamID, abstractPlayer, agentName);
			}else if(member < team.getTeamSize()){
				ccmint.assignPlayertoSFECTeam(sfe, sfec, teamID, abstractPlayer, team.getmember(member));
				member++;
			}
		}
		if (showDebug(1))
			System.out.println("Assigned team " + teamID + " of " + sfe + "." + sfec);
	}

	void randomAssign(){
		try{
			if(jComb_SFE.getSelectedIndex() == -1)
				return;
			String sfe = (String)jComb_SFE.getSelectedItem();

			// players, ordered by preassigned group, at random within a group
			Vector candidates = getCandidates(sfe);
			Vector players = new Vector(1);
			for(int i=0; i<candidates.size(); i++){
				String user = (String)candidates.elementAt(i);
				RAplayer player = new RAplayer(user);
				// nextInt(Integer.MAX_VALUE) gives a non-negative key used only for ordering.
				player.setrandom(random.nextInt(Integer.MAX_VALUE));
				player.setgroup(ccmint.getPreassignedGroupofUser(sfe, user));
				players.add(player);
			}
			Collections.sort(players, new Comparator(){
				public int compare(Object o1, Object o2){
					RAplayer p1 = (RAplayer)o1;
					RAplayer p2 = (RAplayer)o2;
					if(p1.getgroup() != p2.getgroup())
						return (p1.getgroup() < p2.getgroup()) ? -1 : 1;
					return (p1.getrandom() < p2.getrandom()) ? -1 : ((p1.getrandom() == p2.getrandom()) ? 0 : 1);
				}
			});

			// open teams of every SFEC of the SFE, in random order
			Vector teams = new Vector(1);
			Vector SFECList = ccmint.getAllSFECList(sfe);
			for(int i=0; i<SFECList.size(); i++){
				String sfec = (String)SFECList.elementAt(i);
				// This size counts only non-agent slots, so a condition with none takes no users.
				int size = ccmint.getNonAgentTeamSize(sfe, sfec);
				if(size <= 0)
					continue;
				// The player count is passed so that an unlimited condition creates enough new
				// teams for every candidate.
				Vector open = getOpenTeams(sfe, sfec, size, players.size());
				for(int j=0; j<open.size(); j++){
					RAteam team = new RAteam(sfe, sfec, ((Integer)open.elementAt(j)).intValue());
					team.setTeamSize(size);
					team.setrandom(random.nextInt(Integer.MAX_VALUE));
					teams.add(team);
				}
			}
			Collections.sort(teams, new Comparator(){
				public int compare(Object o1, Object o2){
					int r1 = ((RAteam)o1).getrandom();
					int r2 = ((RAteam)o2).getrandom();
					return (r1 < r2) ? -1 : ((r1 == r2) ? 0 : 1);
				}
			});

			// fill the teams one after the other; only full teams are written
			int next = 0;
			// For example, 7 players and three open teams of size 3 give two full teams written;
			// the third gets one member and is not written, so that user stays unassigned.
			for(int i=0; i<teams.size() && next<players.size(); i++){
				RAteam team = (RAteam)teams.elementAt(i);
				while(!team.assigned() && next<players.size()){
					team.addmember(((RAplayer)players.elementAt(next)).getUserID());
					next++;
				}
				if(team.assigned())
					assignTeam(team);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	void jB_Random_actionPerformed(ActionEvent e) {
		randomAssign();
		// refresh runs after the assignment so that the lists show the new teams and the shrunken
		// candidate list.
		refresh();
	}

	void jB_Refresh_actionPerformed(ActionEvent e) {
		refresh();
	}

	void jB_Cancel_actionPerformed(ActionEvent e) {
		this.dispose();
	}
}

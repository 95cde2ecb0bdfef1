/*
 * Drives the CCM's Users and Manage frames against the shared test CCM and its database, then
 * checks the rows they write and the models they show. setUp first deletes every row whose key
 * starts with the class prefix, so leftovers of an earlier run cannot collide with the inserts.
 * randomSetup and progressSetup build a small experiment through the sql helper. Each test then
 * sets a frame's fields and calls its action handlers directly with a null event. The column
 * helper or the CCM's getters read back the result. Each test uses its own experiment suffix, so
 * the tests do not depend on their order.
 */
package ccm;

import static org.junit.Assert.*;

import java.awt.Window;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JDialog;

import org.junit.BeforeClass;
import org.junit.Test;

import sf.engine.Simulation;

/**
 * The Users and Manage menu jobs of the CCM, through their frames on the shared test CCM:
 * random user assignment, consistent progress, forcing users, teams and sim servers out,
 * shutting down a sim server of the pool.
 */
public class ManageJobsTest {
	/**
	 * Every experiment, user and spec ID the tests create begins with this prefix, which is what
	 * lets the LIKE deletes in setUp find them all.
	 */
	static final String P = "ManageJobsTest";
	static CCM ccm;

	@BeforeClass
	public static void setUp() throws Exception {
		// TestCCM.get starts the CCM only on its first call and returns the same instance
		// afterwards, so this class shares it with the other test classes.
		ccm = TestCCM.get();
		// These tables are all keyed by SFE_ID, and the experiments built here, including their
		// "_PRE" prerequisites, begin with the prefix.
		String[] tables = {"SFE", "SFEC", "SFECTeam", "SFECInstance", "Session", "Score", "Preassignment"};
		for (int i = 0; i < tables.length; i++)
			sql("DELETE FROM " + tables[i] + " WHERE SFE_ID LIKE '" + P + "%'");
		// The remaining tables are keyed by user or spec ID; spec IDs are the experiment ID plus
		// "_S", so they carry the prefix too.
		sql("DELETE FROM Users WHERE User_ID LIKE '" + P + "%'",
			"DELETE FROM SFECSpec WHERE SFECSpec_ID LIKE '" + P + "%'",
			"DELETE FROM SessionAgentSeqSpec WHERE SFECSpec_ID LIKE '" + P + "%'",
			"DELETE FROM SessionSpecSeq WHERE SFECSpec_ID LIKE '" + P + "%'",
			"DELETE FROM TrialSpecSeq WHERE SessionSpec_ID LIKE '" + P + "%'");
	}

	/**
	 * Opens a new connection for each call and runs the statements in the given order on one
	 * Statement, so a later statement may rely on rows an earlier one inserted.
	 */
	static void sql(String... statements) throws Exception {
		Connection con = DriverManager.getConnection(ccm.getDBURL(), ccm.getDBUser(), ccm.getDBPassword());
		Statement s = con.createStatement();
		for (int i = 0; i < statements.length; i++)
			s.executeUpdate(statements[i]);
		con.close();
	}

	/**
	 * Reads only the first column of each row, as a string, in the order the query returns them;
	 * an empty Vector means no row matched.
	 */
	static Vector column(String query) throws Exception {
		Vector v = new Vector();
		Connection con = DriverManager.getConnection(ccm.getDBURL(), ccm.getDBUser(), ccm.getDBPassword());
		ResultSet rs = con.createStatement().executeQuery(query);
		while (rs.next())
			v.add(rs.getString(1));
		con.close();
		return v;
	}

	// an experiment whose users need <type> >= 100 in the prerequisite spec; user i has total[i] in
	// that Score column and is scheduled in group[i] (no Preassignment row when group[i] < 0)
	static void randomSetup(String sfe, String type, int sizeTeam, int numTeams, String[] players, int[] total, int[] group) throws Exception {
		// For sfe "ManageJobsTest_RA" the spec is "ManageJobsTest_RA_S" and the prerequisite
		// experiment "ManageJobsTest_RA_PRE"; the main SFE row names the prerequisite, the Score
		// column type and the threshold 100.
		String spec = sfe + "_S", pre = sfe + "_PRE";
		sql("INSERT INTO SFECSpec VALUES ('" + spec + "'," + sizeTeam + ",'N',NULL)",
			"INSERT INTO SFE VALUES ('" + sfe + "','',NULL,'" + pre + "','" + type + "',100,'1/1/2026',NULL)",
			"INSERT INTO SFE VALUES ('" + pre + "','',NULL,'',NULL,0,'1/1/2026',NULL)",
			"INSERT INTO SFEC VALUES ('" + pre + "','C','" + pre + "','',1,-1)",
			"INSERT INTO SFEC VALUES ('" + sfe + "','C','" + spec + "',''," + sizeTeam + "," + numTeams + ")");
		// Player i of the list is played by agent "A"+i in session 0, e.g. P1 by A0 and P2 by A1.
		for (int i = 0; i < players.length; i++)
			sql("INSERT INTO SessionAgentSeqSpec VALUES ('" + spec + "',0,'" + players[i] + "','A" + i + "')");
		for (int i = 0; i < total.length; i++) {
			// The SSN is "MJT", the experiment suffix and the index: for "ManageJobsTest_RA" and i
			// = 2 it is "MJT_RA2", so SSNs stay distinct across experiments; the Preassignment row
			// links the user by this SSN.
			String u = sfe + "_u" + i, ssn = "MJT" + sfe.substring(P.length()) + i;
			// Each user's prerequisite score sits in its own instance i, and only the column named
			// by type is set, which is the column the threshold is judged on.
			sql("INSERT INTO Users (User_ID, Passwd, SSN) VALUES ('" + u + "','pw','" + ssn + "')",
				"INSERT INTO Score (SFE_ID,SFEC_ID,SFECIns_ID,SessionIndex,TrialIndex,individualteam,User_ID," + type + ") VALUES ('"
					+ pre + "','C'," + i + ",0,0,0,'" + u + "'," + total[i] + ")");
			if (group[i] >= 0)
				sql("INSERT INTO Preassignment VALUES ('" + sfe + "','" + ssn + "'," + group[i] + ")");
		}
	}

	/**
	 * Members of one team instance, sorted by user ID so tests can compare them as strings.
	 */
	static Vector team(String sfe, int team) throws Exception {
		return column("SELECT User_ID FROM SFECTeam WHERE SFE_ID = '" + sfe + "' AND SFECIns_ID = " + team + " ORDER BY User_ID");
	}

	@Test
	public void randomAssignmentFillsTeamsWithQualifiedScheduledUsers() throws Exception {
		String sfe = P + "_RA";
		// u0..u3 qualified and scheduled, u4 scheduled but below the threshold, u5 qualified but not scheduled
		randomSetup(sfe, "Total", 2, 2, new String[] {"P1", "P2"}, new int[] {150, 150, 150, 150, 50, 150}, new int[] {1, 1, 1, 1, 1, -1});
		// Refresh fills the frame's lists for the selected experiment before the assignment runs.
		RandomUserAssignFrame f = new RandomUserAssignFrame(ccm);
		f.jComb_SFE.setSelectedItem(sfe);
		f.jB_Refresh_actionPerformed(null);
		// Only u0..u3 are both scheduled and at or above 100; u5 has no Preassignment row and
		// shows in neither list, while u4 at 50 shows as unqualified.
		assertEquals(4, f.jL_Users.getModel().getSize());
		assertEquals(sfe + "_u4", f.jL_UnqualifiedUsers.getModel().getElementAt(0));

		// Four users and two teams of two: every listed user is placed and each team is full.
		f.jB_Random_actionPerformed(null);
		Vector all = column("SELECT User_ID FROM SFECTeam WHERE SFE_ID = '" + sfe + "' ORDER BY User_ID");
		assertEquals("[" + sfe + "_u0, " + sfe + "_u1, " + sfe + "_u2, " + sfe + "_u3]", all.toString());
		assertEquals(2, team(sfe, 0).size());
		assertEquals(2, team(sfe, 1).size());
		// Within a team, each abstract player of the spec gets exactly one member.
		assertEquals("[P1, P2]", column("SELECT AbstractPlayer FROM SFECTeam WHERE SFE_ID = '" + sfe
				+ "' AND SFECIns_ID = 0 ORDER BY AbstractPlayer").toString());
		// Placed users leave the candidate list, and each written team shows in the assigned list.
		assertEquals(0, f.jL_Users.getModel().getSize());
		assertEquals(2, f.assignedteams.getModel().getSize());
		f.assignedteams.setSelectedIndex(1);
		// The member list of the selected team must show the same users in the same order as the
		// sorted database query.
		assertEquals(team(sfe, 1).toString(), "[" + f.playerlist.getModel().getElementAt(0) + ", " + f.playerlist.getModel().getElementAt(1) + "]");
		f.dispose();
	}

	@Test
	public void eachThresholdTypeOfNewExperimentQualifiesByItsScoreColumn() throws Exception {
		NewSFEFrame n = new NewSFEFrame(ccm);
		// The loop starts at 1, so item 0 of the threshold-type combo is not tested; each type
		// gets its own experiment "_TT"+t.
		for (int t = 1; t < n.jComb_ThresholdType.getItemCount(); t++) {
			String type = (String) n.jComb_ThresholdType.getItemAt(t), sfe = P + "_TT" + t;
			// Team size one and two teams, but only u0 scores 150 in the type's column; u1 at 50
			// must stay out, and the type is passed as the assertion message to name the failing
			// case.
			randomSetup(sfe, type, 1, 2, new String[] {"P1"}, new int[] {150, 50}, new int[] {1, 1});
			RandomUserAssignFrame f = new RandomUserAssignFrame(ccm);
			f.jComb_SFE.setSelectedItem(sfe);
			f.jB_Refresh_actionPerformed(null);
			f.jB_Random_actionPerformed(null);
			assertEquals(type, "[" + sfe + "_u0]", column("SELECT User_ID FROM SFECTeam WHERE SFE_ID = '" + sfe + "'").toString());
			f.dispose();
		}
		n.dispose();
	}

	@Test
	public void randomAssignmentKeepsGroupsTogetherAndWritesOnlyFullTeams() throws Exception {
		String sfe = P + "_GRP";
		// group 1: u0 and u2, group 2: u1; two teams of two
		randomSetup(sfe, "Total", 2, 2, new String[] {"P1", "P2"}, new int[] {150, 150, 150}, new int[] {1, 2, 1});
		RandomUserAssignFrame f = new RandomUserAssignFrame(ccm);
		f.jComb_SFE.setSelectedItem(sfe);
		// Random is pressed without Refresh and then a second time: u0 and u2 of group 1 fill one
		// team, and u1, alone in group 2, cannot fill a team of two.
		f.jB_Random_actionPerformed(null);
		f.jB_Random_actionPerformed(null);
		Vector all = column("SELECT User_ID FROM SFECTeam WHERE SFE_ID = '" + sfe + "' ORDER BY User_ID");
		assertEquals("[" + sfe + "_u0, " + sfe + "_u2]", all.toString());
		// Only the full team is written, and the second press does not place u1 with anyone
		// outside its group.
		assertEquals(1, f.assignedteams.getModel().getSize());
		assertEquals(sfe + "_u1", f.jL_Users.getModel().getElementAt(0));
		f.dispose();
	}

	@Test
	public void randomAssignmentOpensNewTeamsAndAgentsWhenTeamsAreUnlimited() throws Exception {
		String sfe = P + "_INF";
		// With -1 teams each human gets a team of its own, paired with the agent player.
		randomSetup(sfe, "Total", 2, -1, new String[] {"P1", "@Agent[x]@"}, new int[] {150, 150}, new int[] {1, 1});
		RandomUserAssignFrame f = new RandomUserAssignFrame(ccm);
		f.jComb_SFE.setSelectedItem(sfe);
		f.jB_Random_actionPerformed(null);
		assertEquals(2, team(sfe, 0).size());
		assertEquals(2, team(sfe, 1).size());
		// Agent members are named "<sfe>.C.<team>" plus the player string, and the test expects
		// each such agent also to be inserted into Users.
		assertTrue(team(sfe, 0).contains(sfe + ".C.0@Agent[x]@"));
		assertEquals("[" + sfe + ".C.1@Agent[x]@]", column("SELECT User_ID FROM Users WHERE User_ID LIKE '" + sfe + ".C.1%'").toString());
		f.dispose();
	}

	// team 0 finished trial 0 of session 0, team 1 finished the last trial of session 0,
	// team 2 has only one of its two scores
	static void progressSetup(String sfe) throws Exception {
		String spec = sfe + "_S";
		sql("INSERT INTO SFECSpec VALUES ('" + spec + "',2,'N',NULL)",
			"INSERT INTO SFE VALUES ('" + sfe + "','',NULL,'',NULL,0,'1/1/2026',NULL)",
			"INSERT INTO SFEC VALUES ('" + sfe + "','C','" + spec + "','',2,3)",
			"INSERT INTO SessionSpecSeq VALUES ('" + spec + "',0,'" + spec + "0',0),('" + spec + "',1,'" + spec + "1',0)",
			"INSERT INTO TrialSpecSeq VALUES ('" + spec + "0',0,'T','P'),('" + spec + "0',1,'T','T'),('" + spec + "1',0,'T','T')");
		// Current trial per team: teams 0 and 2 at trial 0, team 1 at trial 1, the last trial of
		// session 0.
		int[] trial = {0, 1, 0};
		for (int t = 0; t < 3; t++) {
			sql("INSERT INTO SFECTeam VALUES ('" + sfe + "','C'," + t + ",'P1','" + sfe + "_t" + t + "a'),('" + sfe + "','C'," + t + ",'P2','" + sfe + "_t" + t + "b')",
				"INSERT INTO SFECInstance VALUES ('" + sfe + "','C'," + t + ",0,NULL,NULL)",
				"INSERT INTO Session VALUES ('" + sfe + "','C'," + t + ",0,NULL,'" + spec + "0'," + trial[t] + ")",
				"INSERT INTO Score (SFE_ID,SFEC_ID,SFECIns_ID,SessionIndex,TrialIndex,individualteam,User_ID) VALUES ('"
					+ sfe + "','C'," + t + ",0," + trial[t] + ",0,'" + sfe + "_t" + t + "a')");
			// Team 2 gets no score row for its second member, so its trial counts as not done.
			if (t < 2)
				sql("INSERT INTO Score (SFE_ID,SFEC_ID,SFECIns_ID,SessionIndex,TrialIndex,individualteam,User_ID) VALUES ('"
					+ sfe + "','C'," + t + ",0," + trial[t] + ",0,'" + sfe + "_t" + t + "b')");
		}
	}

	/**
	 * Selects the user, presses OK and returns "session/trial" from the frame's fields, e.g.
	 * "0/1".
	 */
	static String progressOf(ConsistentProgressFrame f, String user) {
		f.jComb_User.setSelectedItem(user);
		f.jB_OK_actionPerformed(null);
		return f.jTF_Session.getText() + "/" + f.jTF_Trial.getText();
	}

	@Test
	public void consistentProgressMovesStalledTeamsToTheirNextTrial() throws Exception {
		String sfe = P + "_CP";
		progressSetup(sfe);
		ConsistentProgressFrame f = new ConsistentProgressFrame(ccm);
		f.jComb_SFE.setSelectedItem(sfe);
		// Three teams of two users give six entries.
		assertEquals(6, f.jComb_User.getItemCount());
		// Team 0 finished trial 0, so it moves to trial 1 of session 0; team 1 finished the last
		// trial of session 0, so it moves to trial 0 of session 1.
		assertEquals("0/1", progressOf(f, sfe + "_t0a"));
		assertEquals("1/0", progressOf(f, sfe + "_t1b"));
		// The frame's move is written to the database, not only shown.
		assertEquals(1, ccm.getCurrentSNIndexbyTeamID(sfe, "C", 1));
		assertEquals(0, ccm.getCurrentTrialIndexbyTeamIDandSNIndex(sfe, "C", 1, 1));
		assertEquals(1, ccm.getCurrentTrialIndexbyTeamIDandSNIndex(sfe, "C", 0, 0));
		f.dispose();
	}

	@Test
	public void consistentProgressLeavesATeamWhoseTrialIsNotDone() throws Exception {
		String sfe = P + "_CPN";
		progressSetup(sfe);
		ConsistentProgressFrame f = new ConsistentProgressFrame(ccm);
		f.jComb_SFE.setSelectedItem(sfe);
		// Team 2 has one of its two scores, so it stays at 0/0 and is reported as not done.
		assertEquals("0/0", progressOf(f, sfe + "_t2b"));
		assertEquals("no", f.jTF_Done.getText());
		assertEquals(0, ccm.getCurrentTrialIndexbyTeamIDandSNIndex(sfe, "C", 2, 0));
		f.dispose();
	}

	@Test
	public void forceUserOutLogsTheSelectedUserOut() throws Exception {
		String u1 = P + "_FU1", u2 = P + "_FU2";
		sql("INSERT INTO Users (User_ID, Passwd) VALUES ('" + u1 + "','pw'),('" + u2 + "','pw')");
		// Both users log in from the same address; only the selected one must be removed.
		assertTrue(ccm.joinCCM(u1, "pw", "127.0.0.1"));
		assertTrue(ccm.joinCCM(u2, "pw", "127.0.0.1"));
		ForceUserOutFrame f = new ForceUserOutFrame(ccm);
		f.jL_Users.setSelectedValue(u1, false);
		f.jB_OK_actionPerformed(null);
		assertFalse(ccm.getActiveUserList().contains(u1));
		assertTrue(ccm.getActiveUserList().contains(u2));
		// u2 is logged out again so it does not stay active on the shared CCM for later tests.
		ccm.quitCCM(u2);
		f.dispose();
	}

	@Test
	public void forceTeamOutRemovesTheSelectedTeam() throws Exception {
		String sfe = P + "_FT";
		sql("INSERT INTO SFECSpec VALUES ('" + sfe + "_S',1,'N',NULL)",
			"INSERT INTO SFE VALUES ('" + sfe + "','',NULL,'',NULL,0,'1/1/2026',NULL)",
			"INSERT INTO SFEC VALUES ('" + sfe + "','C','" + sfe + "_S','',1,2)",
			"INSERT INTO SFECTeam VALUES ('" + sfe + "','C',0,'P1','" + sfe + "_u0'),('" + sfe + "','C',1,'P1','" + sfe + "_u1')");
		// The experiment and its condition must be started before the condition manager is
		// reachable over RMI and can hold team locks.
		SFEManager sfeman = ccm.startSFE(ccm, sfe);
		sfeman.startSFEC(sfeman, "C");
		SFECManagerInt sfecman = ccm.getSFERMIInt(sfe).getSFECRMIInt("C");
		// Taking a lock for one member of each team registers teams 0 and 1 in the lock list.
		sfecman.getTeamLock(sfe + "_u0");
		sfecman.getTeamLock(sfe + "_u1");
		ForceTeamOutFrame f = new ForceTeamOutFrame(ccm);
		f.jCB_SFE.setSelectedItem(sfe);
		f.jCB_SFEC.setSelectedItem("C");
		assertEquals(2, f.jL_Team.getModel().getSize());
		f.jL_Team.setSelectedValue("0", false);
		assertEquals(sfe + "_u0", f.jL_Members.getModel().getElementAt(0));
		// Removing team 0 leaves only team 1's lock.
		f.jB_Remove_actionPerformed(null);
		assertEquals("[1]", sfecman.getTeamLockNameList().toString());
	}

	@Test
	public void forceSimServerOutRemovesTheSelectedServer() throws Exception {
		SimManagerInt sm = ccm.getSimServerManagerInt();
		// Both servers are added directly through the manager; the second is removed at the end so
		// the pool keeps only the servers other tests start.
		sm.addSimServer(P + "_sim1", "127.0.0.21", false);
		sm.addSimServer(P + "_sim2", "127.0.0.22", true);
		ForceSimServerOutFrame f = new ForceSimServerOutFrame(ccm);
		f.jL_SimServer.setSelectedValue(P + "_sim1", false);
		f.jB_OK_actionPerformed(null);
		assertFalse(sm.doesSimServerExist(P + "_sim1"));
		assertTrue(sm.doesSimServerExist(P + "_sim2"));
		sm.removeSimServer(P + "_sim2");
		f.dispose();
	}

	@Test
	public void shutDownSimServerStopsOnlyAFreeServerOfThePool() throws Exception {
		// Two simulation servers on this host, which the test expects to find in the pool; writing
		// a trial ID into busy's slot of TrialID marks it as running a trial.
		Simulation free = new Simulation("localhost"), busy = new Simulation("localhost");
		SimManager sm = (SimManager) ccm.getSimServerManagerInt();
		sm.TrialID.set(sm.locateSimSbySID(busy.GetID()), P + "_trial");

		ShutDownSimServerFrame f = new ShutDownSimServerFrame(ccm);
		f.jL_SimServerInPool.setSelectedValue(free.GetID(), false);
		// The free server is shut down and leaves the pool.
		f.jB_OK_actionPerformed(null);
		assertFalse(sm.doesSimServerExist(free.GetID()));

		// the busy one is refused with a warning dialog, closed here
		Thread closer = new Thread() {
			public void run() {
				// Polls up to 100 times, 100 ms apart, about ten seconds in all, for a showing
				// JDialog and closes the first one found.
				for (int i = 0; i < 100; i++) {
					Window[] w = Window.getWindows();
					for (int j = 0; j < w.length; j++)
						if (w[j] instanceof JDialog && w[j].isShowing()) { w[j].dispose(); return; }
					try { Thread.sleep(100); } catch (InterruptedException e) { return; }
				}
			}
		};
		// The closer starts before OK is pressed because the handler does not return while the
		// warning is showing.
		closer.start();
		f = new ShutDownSimServerFrame(ccm);
		f.jL_SimServerInPool.setSelectedValue(busy.GetID(), false);
		f.jB_OK_actionPerformed(null);
		// Waits for the closer so the assertion runs after the dialog is gone.
		closer.join();
		assertTrue(sm.doesSimServerExist(busy.GetID()));
		// Clears the trial mark before shutting busy down, so its slot no longer reads as in a
		// trial.
		sm.TrialID.set(sm.locateSimSbySID(busy.GetID()), "");
		busy.Shutdown();
	}
}

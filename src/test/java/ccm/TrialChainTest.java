/*
 * Runs players through a started condition the way a client does, over RMI, and checks how the
 * team's current session and trial move in the database. setUp deletes and reinserts the whole
 * "TrialChainTest" fixture: specs, roles, operations, emphases, conditions and teams. It then
 * starts the experiment and each condition only if they are not already running on the shared CCM.
 * Each test calls reset on its condition first, so it starts with no progress rows. join logs a
 * user in and joins the condition; the resulting trial managers are looked up by name and ended
 * with the joining address. Their effects are read back through currentSN and currentTrial.
 */
package ccm;

import static org.junit.Assert.*;

import java.rmi.Naming;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The trial chain: join a started condition over RMI, end the trial, and the team's progress
 * (trial, session) in the database; the AMEC rules; the test-setting and status frames.
 * Everything lives under the experiment "TrialChainTest", which the tests set up themselves.
 */
public class TrialChainTest {
	static final String SFE = "TrialChainTest";
	static final String TEAM = "TrialChainTest_team";   // 2 players; session: trial 1 team, trial 2 individual; 2 sessions
	static final String AMEC = "TrialChainTest_amec";   // 1 player, AMEC110; session 1: 3 practice trials, session 2 scheduled SPEED
	static final String COND = "TrialChainTest_cond";   // no team yet (UserConditionFrame)
	static final String SNTR = "TrialChainTest_sntr";   // test team -2 (SnTrialFrame)
	static final String AGENTS = "TrialChainTest_agents"; // 1 human, 2 agents
	static final String U1 = "trialchaintest_u1", U2 = "trialchaintest_u2", U3 = "trialchaintest_u3",
			U4 = "trialchaintest_u4", U5 = "trialchaintest_u5", U6 = "trialchaintest_u6";
	/**
	 * The local CCM object, used for database access, progress setters and frames.
	 */
	static CCM ccm;
	/**
	 * The CCM's RMI stub, through which join logs users in as a remote client would.
	 */
	static CCMInt ccmint;

	@BeforeClass
	public static void setUp() throws Exception {
		ccm = TestCCM.get();
		ccmint = (CCMInt) Naming.lookup("rmi://localhost/CCM");
		sql("DELETE FROM SFECSpec WHERE SFECSpec_ID LIKE 'TrialChainTest%'",
			"DELETE FROM SessionSpecSeq WHERE SFECSpec_ID LIKE 'TrialChainTest%'",
			"DELETE FROM SessionSpec WHERE SessionSpec_ID LIKE 'TrialChainTest%'",
			"DELETE FROM TrialSpecSeq WHERE SessionSpec_ID LIKE 'TrialChainTest%'",
			"DELETE FROM TrialSpec WHERE TrialSpec_ID LIKE 'TrialChainTest%'",
			"DELETE FROM SessionAgentSeqSpec WHERE SFECSpec_ID LIKE 'TrialChainTest%'",
			"DELETE FROM TrialRoleSeqSpec WHERE SessionSpec_ID LIKE 'TrialChainTest%'",
			"DELETE FROM RoleOpDevObj WHERE TrialSpec_ID LIKE 'TrialChainTest%'",
			"DELETE FROM Emphasis WHERE SFECSpec_ID LIKE 'TrialChainTest%'",
			"DELETE FROM Users WHERE User_ID LIKE 'trialchaintest%'",
			"DELETE FROM SFE WHERE SFE_ID = 'TrialChainTest'",
			"DELETE FROM SFEC WHERE SFE_ID = 'TrialChainTest'",
			"DELETE FROM SFECTeam WHERE SFE_ID = 'TrialChainTest'",
			"INSERT INTO SFECSpec VALUES ('TrialChainTest_spec', 2, 'N', NULL), ('TrialChainTest_amecspec', 1, 'Y', 'AMEC110')",
			"INSERT INTO SessionSpecSeq VALUES ('TrialChainTest_spec', 1, 'TrialChainTest_sn', 0), ('TrialChainTest_spec', 2, 'TrialChainTest_sn', 0),"
				+ " ('TrialChainTest_amecspec', 1, 'TrialChainTest_amecsn1', 1), ('TrialChainTest_amecspec', 2, 'TrialChainTest_amecsn2', 3)",
			"INSERT INTO SessionSpec VALUES ('TrialChainTest_sn', '', 2, 2, 0, 0, NULL, NULL),"
				+ " ('TrialChainTest_amecsn1', '', 3, 1, 0, 0, NULL, NULL), ('TrialChainTest_amecsn2', '', 1, 1, 0, 0, NULL, NULL)",
			"INSERT INTO TrialSpec VALUES ('TrialChainTest_team', '', 2, '', 'Pilot', '', ''), ('TrialChainTest_ind', '', 1, '', 'Pilot', '', '')",
			"INSERT INTO TrialSpecSeq VALUES ('TrialChainTest_sn', 1, 'TrialChainTest_team', 'P'), ('TrialChainTest_sn', 2, 'TrialChainTest_ind', 'T'),"
				+ " ('TrialChainTest_amecsn1', 1, 'TrialChainTest_ind', 'P'), ('TrialChainTest_amecsn1', 2, 'TrialChainTest_ind', 'P'),"
				+ " ('TrialChainTest_amecsn1', 3, 'TrialChainTest_ind', 'P'), ('TrialChainTest_amecsn2', 1, 'TrialChainTest_ind', 'P')",
			"INSERT INTO SessionAgentSeqSpec VALUES ('TrialChainTest_spec', 1, 'P1', 'A1'), ('TrialChainTest_spec', 1, 'P2', 'A2'),"
				+ " ('TrialChainTest_spec', 2, 'P1', 'A1'), ('TrialChainTest_spec', 2, 'P2', 'A2'),"
				+ " ('TrialChainTest_amecspec', 1, 'P1', 'A1'), ('TrialChainTest_amecspec', 2, 'P1', 'A1')",
			"INSERT INTO TrialRoleSeqSpec VALUES ('TrialChainTest_sn', 1, 'A1', 'Pilot'), ('TrialChainTest_sn', 1, 'A2', 'Gunner'),"
				+ " ('TrialChainTest_sn', 2, 'A1', 'Pilot'), ('TrialChainTest_sn', 2, 'A2', 'Pilot'), ('TrialChainTest_amecsn1', 1, 'A1', 'Pilot'),"
				+ " ('TrialChainTest_amecsn1', 2, 'A1', 'Pilot'), ('TrialChainTest_amecsn1', 3, 'A1', 'Pilot'), ('TrialChainTest_amecsn2', 1, 'A1', 'Pilot')",
			"INSERT INTO RoleOpDevObj VALUES ('TrialChainTest_team', 'Pilot', 1, 'Thrust', 'KB_Up', 'Ship1'),"
				+ " ('TrialChainTest_team', 'Pilot', 2, 'TurnCW', 'KB_Right', 'Ship1'), ('TrialChainTest_team', 'Gunner', 1, 'Fire', 'KB_Space', 'Ship1'),"
				+ " ('TrialChainTest_ind', 'Pilot', 1, 'Thrust', 'KB_Up', 'Ship1')",
			"INSERT INTO Emphasis VALUES ('TrialChainTest_amecspec', 0, 'Total', 0, 'Test_Total', 'Test_Total'),"
				+ " ('TrialChainTest_amecspec', 1, 'Velocity', 10, '', ''), ('TrialChainTest_amecspec', 2, 'Control', 10, '', ''),"
				+ " ('TrialChainTest_amecspec', 3, 'Speed', 10, '', ''), ('TrialChainTest_amecspec', 4, 'Points', 10, '', '')",
			"INSERT INTO SFE (SFE_ID) VALUES ('TrialChainTest')",
			"INSERT INTO SFEC VALUES ('TrialChainTest', 'TrialChainTest_team', 'TrialChainTest_spec', '', 2, 1),"
				+ " ('TrialChainTest', 'TrialChainTest_cond', 'TrialChainTest_spec', '', 2, 1),"
				+ " ('TrialChainTest', 'TrialChainTest_sntr', 'TrialChainTest_spec', '', 2, 1),"
				+ " ('TrialChainTest', 'TrialChainTest_amec', 'TrialChainTest_amecspec', '', 1, 1),"
				+ " ('TrialChainTest', 'TrialChainTest_agents', 'TrialChainTest_spec', '', 3, 1)",
			"INSERT INTO SFECTeam VALUES ('TrialChainTest', 'TrialChainTest_team', 0, 'P1', 'trialchaintest_u1'),"
				+ " ('TrialChainTest', 'TrialChainTest_team', 0, 'P2', 'trialchaintest_u2'),"
				+ " ('TrialChainTest', 'TrialChainTest_amec', 0, 'P1', 'trialchaintest_u1'),"
				+ " ('TrialChainTest', 'TrialChainTest_sntr', -2, 'P1', 'trialchaintest_u5'),"
				+ " ('TrialChainTest', 'TrialChainTest_sntr', -2, 'P2', 'trialchaintest_u6'),"
				+ " ('TrialChainTest', 'TrialChainTest_agents', 0, 'P1', 'trialchaintest_u3'),"
				+ " ('TrialChainTest', 'TrialChainTest_agents', 0, 'P2', 'x.0@PartnerAgent[novice]@'),"
				+ " ('TrialChainTest', 'TrialChainTest_agents', 0, 'P3', 'x.1@PartnerAgent[novice]@')");
		// Every test user gets the password "pw" that join logs in with.
		for (String u : new String[] {U1, U2, U3, U4, U5, U6})
			sql("INSERT INTO Users (User_ID, Passwd) VALUES ('" + u + "', 'pw')");
		// The guards let setUp run again in the same JVM without starting the experiment or a
		// condition twice.
		if (ccm.getSFEInt(SFE) == null) ccm.startSFE(ccm, SFE);
		for (String sfec : new String[] {TEAM, AMEC, COND, SNTR, AGENTS})
			if (ccm.getSFEInt(SFE).getSFECInt(sfec) == null) ccm.getSFEInt(SFE).startSFEC(ccm.getSFEInt(SFE), sfec);
	}

	static void sql(String... statements) throws Exception {
		try (Connection c = DriverManager.getConnection(ccm.getDBURL(), ccm.getDBUser(), ccm.getDBPassword());
				Statement s = c.createStatement()) {
			for (String st : statements) s.executeUpdate(st);
		}
	}

	/** Forget the progress of a condition's teams. */
	static void reset(String sfec) throws Exception {
		// Only progress and score rows are deleted; team and spec rows stay, so the next join
		// starts the team again at session 1, trial 1.
		for (String t : new String[] {"SFECInstance", "Session", "Sessionplayer", "Trial", "TrialRole", "Score"})
			sql("DELETE FROM " + t + " WHERE SFE_ID = 'TrialChainTest' AND SFEC_ID = '" + sfec + "'");
	}

	/** A player client's join: log in to the CCM, then join the condition. */
	static boolean join(String user, String sfec) throws Exception {
		// Quitting first lets a user still logged in from an earlier test log in again; the
		// address "ip-"+user is the one TrialEnd and AbnormalTrialEnd are later given.
		ccmint.quitCCM(user);
		assertTrue(ccmint.joinCCM(user, "pw", "ip-" + user));
		// The condition's manager is bound as "<SFE>.<sfec>", and joinSFEC's result is returned so
		// tests can check refusals.
		return ((SFECManagerInt) Naming.lookup("rmi://localhost/" + SFE + "." + sfec)).joinSFEC(user);
	}

	static TrialManagerInt trial(String name) throws Exception {
		// Trial managers are named "<sfec>.<team>.<session>.<trial>.<index>", where index is 0 for
		// a team trial and the player's number for an individual one, e.g.
		// "TrialChainTest_team.0.1.2.1" for U1 in trial 2.
		return (TrialManagerInt) Naming.lookup("rmi://localhost/" + SFE + "." + name);
	}

	/** The simulation's score for a player, as the DataRecorder writes it. */
	static void score(String sfec, int sn, int trial, int indiv, String user, int velocity, int control) {
		// Writes for team 0 only, with velocity and control as given and every other score zero.
		ccm.writeScore(SFE, sfec, 0, sn, trial, indiv, user, 0, 0, velocity, control,
				0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
	}

	static int currentSN(String sfec, int team) {
		return ccm.getCurrentSNIndexbyTeamID(SFE, sfec, team);
	}

	static int currentTrial(String sfec, int team) {
		// Reads the session first, then the trial within that session.
		return ccm.getCurrentTrialIndexbyTeamIDandSNIndex(SFE, sfec, team, currentSN(sfec, team));
	}

	@Test
	public void joinGivesTrialManagerWithRolesOpsAndDevices() throws Exception {
		reset(TEAM);
		assertTrue(join(U1, TEAM));
		assertTrue(join(U2, TEAM));
		TrialManagerInt tm = trial(TEAM + ".0.1.1.0");
		// Trial 1 of the session spec gives Pilot to A1 and Gunner to A2, so U1 is Pilot and U2
		// Gunner.
		assertEquals(2, tm.getRoles().size());
		assertEquals("Pilot", tm.getRolefromUser(U1));
		// Operations and devices come from RoleOpDevObj in its sequence order, 1 then 2.
		assertEquals("[Thrust, TurnCW]", tm.getOpList(U1).toString());
		assertEquals("[KB_Up, KB_Right]", tm.getDevList(U1).toString());
		assertEquals("[Fire]", tm.getOpList(U2).toString());
		assertEquals("Ship1", tm.getObject("Gunner", "Fire"));
		// Both players end the trial so no one is left in it for the next test.
		tm.TrialEnd("ip-" + U1);
		tm.TrialEnd("ip-" + U2);
	}

	@Test
	public void aClientGetsAllTheAgentsOfItsHumanPlayer() throws Exception {
		ccm.getSFEInt(SFE).joinSFE(U3, "ip-agents");
		// Both agent members of U3's team are handed to the client at the address U3 joined from.
		assertEquals("[x.0@PartnerAgent[novice]@, x.1@PartnerAgent[novice]@]",
				ccm.getSFEInt(SFE).getSFECInt(AGENTS).getAssignedAgents("ip-agents").toString());
		ccm.getSFEInt(SFE).quitSFE(U3);
	}

	@Test
	public void aTrialJoinedAgainAfterQuitKeepsOneRoleRowPerPlayer() throws Exception {
		reset(TEAM);
		join(U1, TEAM);
		join(U2, TEAM);
		trial(TEAM + ".0.1.1.0").AbnormalTrialEnd("ip-" + U1);  // Q
		trial(TEAM + ".0.1.1.0").AbnormalTrialEnd("ip-" + U2);
		// After both left abnormally and join again, the trial must still have exactly one
		// TrialRole row per player, with the same roles as before.
		join(U1, TEAM);
		join(U2, TEAM);
		try (Connection c = DriverManager.getConnection(ccm.getDBURL(), ccm.getDBUser(), ccm.getDBPassword());
				java.sql.ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*), COUNT(DISTINCT User_ID) FROM TrialRole"
					+ " WHERE SFE_ID = 'TrialChainTest' AND SFEC_ID = '" + TEAM + "' AND SessionIndex = 1 AND TrialIndex = 1")) {
			rs.next();
			assertEquals(2, rs.getInt(1));
			assertEquals(2, rs.getInt(2));
		}
		assertEquals("Gunner", trial(TEAM + ".0.1.1.0").getRolefromUser(U2));
		trial(TEAM + ".0.1.1.0").TrialEnd("ip-" + U1);
		trial(TEAM + ".0.1.1.0").TrialEnd("ip-" + U2);
	}

	@Test
	public void teamTrialAdvancesWhenTheLastPlayerLeaves() throws Exception {
		reset(TEAM);
		join(U1, TEAM);
		join(U2, TEAM);
		TrialManagerInt tm = trial(TEAM + ".0.1.1.0");
		// With one player still in the team trial, the team stays at trial 1.
		tm.TrialEnd("ip-" + U1);
		assertEquals(1, currentTrial(TEAM, 0));
		// The second player's leaving moves the team to trial 2 of session 1.
		tm.TrialEnd("ip-" + U2);
		assertEquals(1, currentSN(TEAM, 0));
		assertEquals(2, currentTrial(TEAM, 0));
	}

	/** A join in the background, as the client's Continue makes it. */
	static java.util.concurrent.FutureTask<Boolean> joinLater(final String user, final String sfec) {
		// Runs the join on its own thread so the test can observe that it blocks.
		java.util.concurrent.FutureTask<Boolean> f = new java.util.concurrent.FutureTask<Boolean>(() -> join(user, sfec));
		new Thread(f).start();
		return f;
	}

	/**
	 * The timeout stops the test if a waiting join never returns.
	 */
	@Test(timeout = 60000)
	public void aJoinAfterOnesOwnTrialEndWaitsForThePartnerThenGoesOnToTheNextTrialAndSession() throws Exception {
		reset(TEAM);
		join(U1, TEAM);
		join(U2, TEAM);
		score(TEAM, 1, 1, 0, U1, 0, 0);  // the DataRecorder scores both players at the game's end
		score(TEAM, 1, 1, 0, U2, 0, 0);
		TrialManagerInt tm = trial(TEAM + ".0.1.1.0");
		tm.TrialEnd("ip-" + U1);
		java.util.concurrent.FutureTask<Boolean> again = joinLater(U1, TEAM);  // Continue while U2 is still in trial 1: trial 1 is not joined again
		// After 1.5 s the join has still not returned, since U2 has not left trial 1.
		Thread.sleep(1500);
		assertFalse(again.isDone());
		tm.TrialEnd("ip-" + U2);
		// U2's TrialEnd releases the waiting join, which lands U1 in trial 2 as individual 1.
		assertTrue(again.get());
		assertEquals("Pilot", trial(TEAM + ".0.1.2.1").getRolefromUser(U1));
		assertTrue(join(U2, TEAM));
		score(TEAM, 1, 2, 1, U1, 0, 0);
		trial(TEAM + ".0.1.2.1").TrialEnd("ip-" + U1);
		again = joinLater(U1, TEAM);  // the last trial of session 1
		Thread.sleep(1500);
		// U1 waits here because U2 has not finished individual trial 2.
		assertFalse(again.isDone());
		score(TEAM, 1, 2, 2, U2, 0, 0);
		trial(TEAM + ".0.1.2.2").TrialEnd("ip-" + U2);
		// Once U2's trial 2 ends, session 1 is over, and the waiting join lands U1 in trial 1 of
		// session 2.
		assertTrue(again.get());
		assertEquals("Pilot", trial(TEAM + ".0.2.1.0").getRolefromUser(U1));
		// The abnormal end leaves the trial without marking it done.
		trial(TEAM + ".0.2.1.0").AbnormalTrialEnd("ip-" + U1);
	}

	@Test
	public void individualTrialAdvancesWhenTheWholeTeamIsDoneAndEndsTheSession() throws Exception {
		reset(TEAM);
		// Puts team 0 straight at session 1, trial 2, the individual trial.
		ccm.setCurrentSNIndexbyTeamID(SFE, TEAM, 0, 1);
		ccm.setCurrentTrialIndexbyTeamIDandSNIndex(SFE, TEAM, 0, 1, 2);
		join(U1, TEAM);
		join(U2, TEAM);
		TrialManagerInt tm1 = trial(TEAM + ".0.1.2.1"), tm2 = trial(TEAM + ".0.1.2.2");
		// U2's individual trial uses the "TrialChainTest_ind" spec, whose Pilot has only Thrust.
		assertEquals("[Thrust]", tm2.getOpList(U2).toString());
		score(TEAM, 1, 2, 1, U1, 0, 0);
		tm1.TrialEnd("ip-" + U1);
		// Only U1 is done, so the team stays at trial 2.
		assertEquals(1, currentSN(TEAM, 0));
		assertEquals(2, currentTrial(TEAM, 0));
		score(TEAM, 1, 2, 2, U2, 0, 0);
		tm2.TrialEnd("ip-" + U2);
		// With both individual trials scored and ended, the team moves past the last trial of
		// session 1 to session 2, trial 1.
		assertEquals(2, currentSN(TEAM, 0));
		assertEquals(1, currentTrial(TEAM, 0));
	}

	@Test
	public void noJoinAfterTheLastSession() throws Exception {
		reset(TEAM);
		// Trial 2 of session 2 is the last trial of the last session.
		ccm.setCurrentSNIndexbyTeamID(SFE, TEAM, 0, 2);
		ccm.setCurrentTrialIndexbyTeamIDandSNIndex(SFE, TEAM, 0, 2, 2);
		join(U1, TEAM);
		// Both players' scores are present, so U1's TrialEnd alone finishes the trial.
		score(TEAM, 2, 2, 1, U1, 0, 0);
		score(TEAM, 2, 2, 2, U2, 0, 0);
		trial(TEAM + ".0.2.2.1").TrialEnd("ip-" + U1);
		// The team moves to session 3, past the two sessions of the spec, and a further join is
		// refused.
		assertEquals(3, currentSN(TEAM, 0));
		assertFalse(join(U1, TEAM));
	}

	/** One AMEC trial of U1: join, check the emphasis, score it, read the summary, end it. */
	static String playAmec(int sn, int trial, String emphasis, int velocity, int control) throws Exception {
		assertTrue(join(U1, AMEC));
		// The AMEC condition has one player, so its trials are individual with index 1.
		TrialManagerInt tm = trial(AMEC + ".0." + sn + "." + trial + ".1");
		assertEquals(emphasis, tm.getEmphasis());
		// Reads the protocol algorithm of the first trial manager in instance 0's session list,
		// which the test expects to be this trial's.
		ProtocolAlgorithm alg = ((TrialManager) ccm.getSFEInt(SFE).getSFECInt(AMEC).getSFECInsInt(0).getSession().TrialList.elementAt(0)).protocolalg;
		score(AMEC, sn, trial, 1, U1, velocity, control);
		// The summary is read after the score is written but before TrialEnd.
		String summary = alg.getSummaryID();
		tm.TrialEnd("ip-" + U1);
		return summary;
	}

	@Test
	public void amecTrialFollowsItsEmphasisAndSummary() throws Exception {
		reset(AMEC);
		assertTrue(join(U1, AMEC));
		TrialManagerInt tm = trial(AMEC + ".0.1.1.1");
		// The first trial of the condition shows an overview and the velocity highlight
		// instruction.
		assertTrue(tm.hasOverview());
		assertEquals("AMEC110_Highlight_Velocity", tm.getInstructionID());
		tm.TrialEnd("ip-" + U1);  // no score: the trial is not done
		// Joining again after the unscored end gives trial 1 once more; a velocity score of 20
		// advances the emphasis.
		assertEquals("AMEC_Advance_Velocity", playAmec(1, 1, "Velocity", 20, 0));
		assertTrue(join(U1, AMEC));
		tm = trial(AMEC + ".0.1.2.1");
		// Trial 2 then emphasises Control and has no overview.
		assertEquals("Control", tm.getEmphasis());
		assertFalse(tm.hasOverview());
		tm.TrialEnd("ip-" + U1);
	}

	@Test
	public void amecBackslidesAndIsForcedToTheScheduledEmphasis() throws Exception {
		reset(AMEC);
		// A velocity score of 20 advances to Control for trial 2.
		assertEquals("AMEC_Advance_Velocity", playAmec(1, 1, "Velocity", 20, 0));
		// Scoring control 20 on the Control trial yields a backsliding summary back to Velocity,
		// which trial 3 then emphasises.
		assertEquals("AMECx10_Backsliding_Control_Velocity", playAmec(1, 2, "Control", 0, 20));
		// Zero scores on trial 3, the last practice trial of session 1, yield a forced advance to
		// Speed.
		assertEquals("AMEC_ForcedAdvance_Speed", playAmec(1, 3, "Velocity", 0, 0));
		// Session 2 runs Speed, and its trial gives an empty summary.
		assertEquals("", playAmec(2, 1, "Speed", 0, 0));
	}

	@Test
	public void instanceStatusFrameShowsSessionTrialAndUsers() throws Exception {
		reset(TEAM);
		join(U1, TEAM);
		// The frame shows instance 0 with only U1 joined, at session 1, trial 1.
		SFECInsStatusFrame f = new SFECInsStatusFrame(ccm);
		f.jComb_SFEID.setSelectedItem(SFE);
		f.jComb_SFECID.setSelectedItem(TEAM);
		f.jComb_SFECInsID.setSelectedItem("0");
		f.refresh();
		assertEquals("1", f.jL_SessionNum.getText());
		assertEquals("TrialChainTest_sn", f.jL_SessionSpec.getText());
		assertEquals("1", f.jL_TrialNum.getText());
		assertEquals("TrialChainTest_team", f.jL_TrialSpec.getText());
		assertEquals("1", f.jL_Playernum.getText());
		assertEquals(U1, f.jL_Players.getModel().getElementAt(0));
		f.dispose();
		// U2 joins and both end the trial, so the team trial is not left open for later tests.
		join(U2, TEAM);
		trial(TEAM + ".0.1.1.0").TrialEnd("ip-" + U1);
		trial(TEAM + ".0.1.1.0").TrialEnd("ip-" + U2);
	}

	@Test
	public void userConditionFramePutsAFullTeamOfTestUsersIntoTheCondition() throws Exception {
		reset(COND);
		// The condition's team 0 holds only U1, so U1 is already in a team and U3 is not.
		sql("DELETE FROM SFECTeam WHERE SFE_ID = 'TrialChainTest' AND SFEC_ID = 'TrialChainTest_cond'",
			"INSERT INTO SFECTeam VALUES ('TrialChainTest', 'TrialChainTest_cond', 0, 'P1', 'trialchaintest_u1')");
		UserConditionFrame f = new UserConditionFrame(ccm);
		f.jComb_SFE.setSelectedItem(SFE);
		f.jComb_SFEC.setSelectedItem(COND);
		Vector listed = new Vector(f.users);
		assertTrue(listed.contains(U3) && !listed.contains(U1));
		f.jL_Users.setSelectedValue(U3, false);
		f.jB_Select.doClick();
		f.jB_OK.doClick();  // one member for a team of two: nothing is assigned
		// The refused join shows that U3 was not placed.
		assertFalse(join(U3, COND));
		// the same frame from the remote CCM window, which reaches the CCM through its stub
		CCMFrame r = CCM.openRemoteCCMFrame(new String[] {"-dl=1", "-remote=localhost"});
		// The menu opens a UserConditionFrame, found below as the showing one among all frames.
		r.menuTestUser_actionPerformed(null);
		r.dispose();
		for (java.awt.Frame w : java.awt.Frame.getFrames())
			if (w instanceof UserConditionFrame && w.isShowing()) f = (UserConditionFrame) w;
		f.jComb_SFE.setSelectedItem(SFE);
		f.jComb_SFEC.setSelectedItem(COND);
		// The remote frame lists the same users as the local one.
		assertEquals(listed, f.users);
		f.jL_Users.setSelectedValue(U3, false);
		f.jB_Select.doClick();
		f.jL_Users.setSelectedValue(U4, false);
		f.jB_Select.doClick();
		// With two members the team is full and is written as test team -2, so both joins succeed
		// and the trial name carries -2.
		f.jB_OK.doClick();
		assertTrue(join(U3, COND));
		assertTrue(join(U4, COND));
		TrialManagerInt tm = trial(COND + ".-2.1.1.0");
		assertEquals("Pilot", tm.getRolefromUser(U3));
		tm.TrialEnd("ip-" + U3);
		tm.TrialEnd("ip-" + U4);
	}

	@Test
	public void snTrialFrameSetsTheSessionAndTrialOfTheNextJoin() throws Exception {
		reset(SNTR);
		SnTrialFrame f = new SnTrialFrame(ccm);
		f.jComb_SFE.setSelectedItem(SFE);
		f.jComb_SFEC.setSelectedItem(SNTR);
		f.jComb_User.setSelectedItem(U5);
		f.jTF_Session.setText("2");
		f.jTF_Trial.setText("x");
		f.jB_OK.doClick();  // not a number: nothing is changed
		// Team -2 is still at session 1 after the rejected input.
		assertEquals(1, currentSN(SNTR, -2));
		f.jTF_Trial.setText("2");
		// The valid entry sets session 2, trial 2 for team -2, which the next joins then use.
		f.jB_OK.doClick();
		join(U5, SNTR);
		join(U6, SNTR);
		// Trial 2 is individual, so each player gets its own manager, with index 1 and 2.
		TrialManagerInt tm = trial(SNTR + ".-2.2.2.1");
		assertEquals(2, tm.getTrialIndex());
		tm.TrialEnd("ip-" + U5);
		trial(SNTR + ".-2.2.2.2").TrialEnd("ip-" + U6);
	}
}

/*
 * Drives player clients against the CCM from TestCCM and a simulation server created in the same
 * JVM, using experiment rows that setUp writes into the CCM's database. setUp replaces the spec
 * rows, clears rows left by earlier runs, starts the SFE and both conditions, and builds the
 * server; tearDown shuts the server down or takes it out of the pool. The helpers log a client in,
 * run PlayTrial on its own thread, and poll for windows or pushed cycles. The tests then check the
 * screens, the fields PlayerViewer keeps, and rows in Trial and Score. All tests share the static
 * CCM, the server and the static PlayerViewer.strIP, and they write to the same database rows.
 */
package pvm;

import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.rmi.Naming;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ccm.CCM;
import ccm.CCMInt;
import ccm.SFECManagerInt;
import ccm.TrialManagerInt;
import ccm.TestCCM;

/**
 * The player client's own rules: the flow from trial to trial, the vectors
 * the engine pushes into the GameFrame, EndGame and the score report, and
 * the quit (Q) path.  Everything lives under the experiment
 * "PlayerViewerTest" (one player, one session of two 120-cycle trials),
 * played on a simulation server started in the test JVM.
 */
public class PlayerViewerTest {
	/**
	 * SFE is the experiment; SFEC and SFEC_TEAM are the two conditions started under it, the
	 * second with two players in one team.
	 */
	static final String SFE = "PlayerViewerTest", SFEC = "PlayerViewerTest_c", SFEC_TEAM = "PlayerViewerTest_team";
	/**
	 * ccm is the CCM object in this JVM, used for direct calls; ccmint is its stub looked up by
	 * RMI name, the way a client reaches it.
	 */
	static CCM ccm;
	static CCMInt ccmint;
	static sf.engine.Simulation server;

	@BeforeClass
	public static void setUp() throws Exception {
		ccm = TestCCM.get();
		ccmint = (CCMInt) Naming.lookup("rmi://localhost/CCM");
		// The deletes come first so a rerun starts from the same spec rows. The TrialSpec copy
		// takes ts_kind_standard's configuration and uses a text REPLACE to turn duration 650 into
		// 120; if that exact text is absent, the configuration is copied unchanged. In condition
		// _c, u1 is team 0 and u2 is team 1, which is why the tests look for u1's rows under
		// SFECIns_ID 0 and u2's under 1.
		sql("DELETE FROM SFECSpec WHERE SFECSpec_ID LIKE 'PlayerViewerTest%'",
			"DELETE FROM SessionSpecSeq WHERE SFECSpec_ID LIKE 'PlayerViewerTest%'",
			"DELETE FROM SessionSpec WHERE SessionSpec_ID LIKE 'PlayerViewerTest%'",
			"DELETE FROM TrialSpecSeq WHERE SessionSpec_ID LIKE 'PlayerViewerTest%'",
			"DELETE FROM TrialSpec WHERE TrialSpec_ID LIKE 'PlayerViewerTest%'",
			"DELETE FROM RoleOpDevObj WHERE TrialSpec_ID = 'PlayerViewerTest'",
			"DELETE FROM SessionAgentSeqSpec WHERE SFECSpec_ID LIKE 'PlayerViewerTest%'",
			"DELETE FROM TrialRoleSeqSpec WHERE SessionSpec_ID LIKE 'PlayerViewerTest%'",
			"DELETE FROM Emphasis WHERE SFECSpec_ID LIKE 'PlayerViewerTest%'",
			"DELETE FROM Users WHERE User_ID LIKE 'playerviewertest%'",
			"DELETE FROM SFE WHERE SFE_ID = 'PlayerViewerTest'",
			"DELETE FROM SFEC WHERE SFE_ID = 'PlayerViewerTest'",
			"DELETE FROM SFECTeam WHERE SFE_ID = 'PlayerViewerTest'",
			"INSERT INTO TrialSpec SELECT 'PlayerViewerTest', '', NumPlayers, Type, SimEngineRole, DisplayId,"
				+ " REPLACE(Configuration, '(SetDuration (int 650))', '(SetDuration (int 120))') FROM TrialSpec WHERE TrialSpec_ID = 'ts_kind_standard'",
			"INSERT INTO RoleOpDevObj SELECT 'PlayerViewerTest', Role, OpIndex, RoleOperation, Device, Object FROM RoleOpDevObj WHERE TrialSpec_ID = 'ts_kind_standard'",
			"INSERT INTO SFECSpec VALUES ('PlayerViewerTest', 1, 'N', NULL)",
			"INSERT INTO Emphasis VALUES ('PlayerViewerTest', 0, 'Total', 0, 'KIND_Standard', 'KIND_Standard')",
			"INSERT INTO SessionSpec VALUES ('PlayerViewerTest', '', 2, 1, 0, 0, NULL, NULL)",
			"INSERT INTO SessionSpecSeq VALUES ('PlayerViewerTest', 1, 'PlayerViewerTest', 1)",
			"INSERT INTO TrialSpecSeq VALUES ('PlayerViewerTest', 1, 'PlayerViewerTest', 'P'), ('PlayerViewerTest', 2, 'PlayerViewerTest', 'T')",
			"INSERT INTO SessionAgentSeqSpec VALUES ('PlayerViewerTest', 1, 'P1', 'A1')",
			"INSERT INTO TrialRoleSeqSpec VALUES ('PlayerViewerTest', 1, 'A1', 'Pilot'), ('PlayerViewerTest', 2, 'A1', 'Pilot')",
			"INSERT INTO SFE (SFE_ID) VALUES ('PlayerViewerTest')",
			"INSERT INTO SFEC VALUES ('PlayerViewerTest', 'PlayerViewerTest_c', 'PlayerViewerTest', '', 1, 2)",
			"INSERT INTO SFECTeam VALUES ('PlayerViewerTest', 'PlayerViewerTest_c', 0, 'P1', 'playerviewertest_u1'),"
				+ " ('PlayerViewerTest', 'PlayerViewerTest_c', 1, 'P1', 'playerviewertest_u2')",
			"INSERT INTO Users (User_ID, Passwd) VALUES ('playerviewertest_u1', 'pw'), ('playerviewertest_u2', 'pw'),"
				+ " ('playerviewertest_u3', 'pw'), ('playerviewertest_u4', 'pw')",
			// PlayerViewerTest_team: one session of one team trial, team 0 = u3 and u4
			"INSERT INTO TrialSpec VALUES ('PlayerViewerTest_team', '', 2, '', 'Pilot', '', '')",
			"INSERT INTO SFECSpec VALUES ('PlayerViewerTest_team', 2, 'N', NULL)",
			"INSERT INTO Emphasis VALUES ('PlayerViewerTest_team', 0, 'Total', 0, 'KIND_Standard', 'KIND_Standard')",
			"INSERT INTO SessionSpec VALUES ('PlayerViewerTest_team', '', 1, 2, 0, 0, NULL, NULL)",
			"INSERT INTO SessionSpecSeq VALUES ('PlayerViewerTest_team', 1, 'PlayerViewerTest_team', 0)",
			"INSERT INTO TrialSpecSeq VALUES ('PlayerViewerTest_team', 1, 'PlayerViewerTest_team', 'T')",
			"INSERT INTO SessionAgentSeqSpec VALUES ('PlayerViewerTest_team', 1, 'P1', 'A1'), ('PlayerViewerTest_team', 1, 'P2', 'A2')",
			"INSERT INTO TrialRoleSeqSpec VALUES ('PlayerViewerTest_team', 1, 'A1', 'Pilot'), ('PlayerViewerTest_team', 1, 'A2', 'Gunner')",
			"INSERT INTO SFEC VALUES ('PlayerViewerTest', 'PlayerViewerTest_team', 'PlayerViewerTest_team', '', 2, 1)",
			"INSERT INTO SFECTeam VALUES ('PlayerViewerTest', 'PlayerViewerTest_team', 0, 'P1', 'playerviewertest_u3'),"
				+ " ('PlayerViewerTest', 'PlayerViewerTest_team', 0, 'P2', 'playerviewertest_u4')");
		// Removes run-time rows from earlier runs, so the COUNT(*) checks in the tests see only
		// this run's Trial and Score rows.
		for (String t : new String[] {"SFECInstance", "Session", "Sessionplayer", "Trial", "TrialRole", "Score"})
			sql("DELETE FROM " + t + " WHERE SFE_ID = 'PlayerViewerTest'");
		// Each SFE and condition is started only when the CCM has none yet, so a CCM that already
		// runs them is reused, not started twice.
		if (ccm.getSFEInt(SFE) == null) ccm.startSFE(ccm, SFE);
		for (String c : new String[] {SFEC, SFEC_TEAM})
			if (ccm.getSFEInt(SFE).getSFECInt(c) == null) ccm.getSFEInt(SFE).startSFEC(ccm.getSFEInt(SFE), c);
		// The new server joins the CCM's pool of simulation servers; tearDown and the team test
		// both depend on it being there.
		server = new sf.engine.Simulation("localhost");
		PlayerViewer.WIDTH = 1024;
		PlayerViewer.HEIGHT = 768;
	}

	@AfterClass
	public static void tearDown() throws Exception {
		// Shutdown returns false when it refuses, for example while a user is checked in. In that
		// case the server is removed from the pool directly, so no later test class is given it.
		if (!server.Shutdown())   // leaves the CCM's pool for the next test class
			ccm.getSimServerManager().removeSimServer(server.GetID());
	}

	/**
	 * Each call opens its own connection with the CCM's database settings and runs the statements
	 * in order; the first one that fails throws, and the rest are not run.
	 */
	static void sql(String... statements) throws Exception {
		try (Connection c = DriverManager.getConnection(ccm.getDBURL(), ccm.getDBUser(), ccm.getDBPassword());
				Statement s = c.createStatement()) {
			for (String st : statements) s.executeUpdate(st);
		}
	}

	/**
	 * Reads the first column of the first row; callers pass COUNT(*) queries, which always return
	 * exactly one row.
	 */
	static int count(String query) throws Exception {
		try (Connection c = DriverManager.getConnection(ccm.getDBURL(), ccm.getDBUser(), ccm.getDBPassword());
				Statement s = c.createStatement(); ResultSet rs = s.executeQuery(query)) {
			rs.next();
			return rs.getInt(1);
		}
	}

	/** A client logged in as the user (as after LoginFrame), registered and joined to the condition. */
	static PlayerViewer client(String user) throws Exception {
		// strIP is static, so this value holds for every client until the next call changes it;
		// clients must therefore be built one after another.
		PlayerViewer.strIP = "ip-" + user;   // the CCM tells the clients apart by IP
		PlayerViewer pv = new PlayerViewer(ccmint);
		// Quitting first clears a login left by an earlier test or run, which would otherwise make
		// the joinCCM assertion fail.
		ccmint.quitCCM(user);
		assertTrue(ccmint.joinCCM(user, "pw", PlayerViewer.strIP));
		pv.userIDList.add(user);
		pv.Register();
		assertTrue(pv.JoinExperiment());
		return pv;
	}

	/** Run one trial on a thread, as the client's main loop does. */
	static Thread play(PlayerViewer pv, boolean[] quit) {
		Thread t = new Thread(() -> {
			try {
				// quit[0] keeps the caller's seed if PlayTrial throws, so callers seed it with the
				// opposite of the result they expect.
				quit[0] = pv.PlayTrial();
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		t.start();
		return t;
	}

	/** Wait for a showing window of the class (the player's screens). */
	static <T extends Window> T await(Class<T> c) throws Exception {
		// Polls every 100 ms, up to 600 times (about a minute), then fails; the return after fail
		// is never reached because fail throws.
		for (int i = 0; i < 600; i++) {
			for (Window w : Window.getWindows())
				if (c.isInstance(w) && w.isShowing()) return c.cast(w);
			Thread.sleep(100);
		}
		fail("no " + c.getSimpleName());
		return null;
	}

	/** Wait until the engine has pushed some cycles into the game frame. */
	static GameFrame awaitGame(PlayerViewer pv) throws Exception {
		for (int i = 0; i < 600; i++) {
			GameFrame g = pv.gameFrame;
			// Waits for more than 10 cycles so the game is really running, not just built; the
			// limit is about one minute.
			if (g != null && g.GetCurrentGameCycle() > 10) return g;
			Thread.sleep(100);
		}
		fail("no cycles pushed");
		return null;
	}

	@Test
	public void trialsFollowEachOtherUntilAllSessionsAreOver() throws Exception {
		PlayerViewer pv = client("playerviewertest_u1");
		for (int trial = 1; trial <= 2; trial++) {
			// Seeded with true, so an exception in trial 1 leaves true and fails the check that
			// trial 1 returns false.
			boolean[] quit = {true};
			Thread t = play(pv, quit);
			await(StandardInstruc.class).dispose();          // the player has read the instructions
			GameFrame game = awaitGame(pv);                     // pushVectors reach the GameFrame
			int cycle = game.GetCurrentGameCycle();
			// Half a second later the cycle count must have grown, which shows vectors keep
			// arriving while the game runs.
			Thread.sleep(500);
			assertTrue(game.GetCurrentGameCycle() > cycle);
			ScoreFrame score = await(ScoreFrame.class);         // EndGame: the game is over, scores shown
			// By the time the score window shows, EndGame has cleared gameFrame and stored the
			// scores.
			assertNull(pv.gameFrame);
			assertNotNull(pv.scores.get("Total"));
			assertEquals(trial, pv.trialinfo.GetTrialID());
			// Exactly one Trial row and one Score row per trial index for team 0, so a second
			// write for the same trial fails the count.
			assertEquals(1, count("SELECT COUNT(*) FROM Trial WHERE SFE_ID = 'PlayerViewerTest' AND SFECIns_ID = 0 AND TrialIndex = " + trial));
			assertEquals(1, count("SELECT COUNT(*) FROM Score WHERE SFE_ID = 'PlayerViewerTest' AND SFECIns_ID = 0 AND TrialIndex = " + trial));
			// After trial 1, Continue is enabled, and clicking it lets PlayTrial return false.
			// After the last trial the button is given up to 5 seconds to turn off, and then Q,
			// sent straight to the frame's first key listener, ends the loop with true.
			if (trial == 1) {
				assertTrue(score.jContinueButton.isEnabled());
				score.jContinueButton.doClick();
			} else {
				for (int i = 0; i < 50 && score.jContinueButton.isEnabled(); i++)
					Thread.sleep(100);
				assertFalse(score.jContinueButton.isEnabled());  // "All Sessions are over"
				score.getKeyListeners()[0].keyPressed(new KeyEvent(score, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_Q, 'q'));
			}
			// Waits at most 30 seconds; a thread still running then may leave quit[0] at its seed,
			// and the check below fails.
			t.join(30000);
			assertEquals(trial == 2, quit[0]);
		}
	}

	@Test
	public void bothClientsOfATeamShowTheEndOfAllSessionsAfterTheLastTrial() throws Exception {
		// The finally block adds the server back with this host's address, so the later tests and
		// tearDown still find it in the pool even if an assertion here fails.
		ccm.getSimServerManager().removeSimServer(server.GetID());  // the trial ends without a game here
		try {
			SFECManagerInt sfecMan = (SFECManagerInt) Naming.lookup("rmi://localhost/" + SFE + "." + SFEC_TEAM);
			// Each team member logs in to the CCM and joins the team condition, as a client does
			// after LoginFrame.
			for (String u : new String[] {"playerviewertest_u3", "playerviewertest_u4"}) {
				ccmint.quitCCM(u);
				assertTrue(ccmint.joinCCM(u, "pw", "ip-" + u));
				assertTrue(sfecMan.joinSFEC(u));
			}
			ScoreFrame[] score = new ScoreFrame[2];
			for (int i = 0; i < 2; i++) {
				// Gives each frame the state a client has at the end of session 1, trial 1 of 1,
				// so this trial is the last one.
				TrialInformation ti = new TrialInformation(null, false);
				ti.SetTrialManager((TrialManagerInt) Naming.lookup("rmi://localhost/" + SFE + "." + SFEC_TEAM + ".0.1.1.0"));
				ti.SetSessionInd(1);
				ti.SetTrialID(1);
				ti.SetAllTrialNo(1);
				ti.SetInstrucType("extrinsic");
				Hashtable scores = new Hashtable();
				scores.put("Total", "0");
				PlayerViewer.strIP = "ip-playerviewertest_u" + (3 + i);  // u3 ends the trial first, then u4
				// Each ScoreFrame reports under the strIP set just before it is built, so the two
				// frames act for u3 and u4 in turn.
				score[i] = new ScoreFrame(ti, sfecMan.getSFECInsRMIInt(0), scores, new BooleanLock(false));
				Thread.sleep(1000);
				assertFalse(score[0].jContinueButton.isEnabled());  // no Continue while u4 is still in the trial, nor after
			}
			// After both players have ended the trial, neither frame may offer Continue.
			for (int i = 0; i < 2; i++) {
				assertFalse(score[i].jContinueButton.isEnabled());  // "All Sessions are over"
				score[i].dispose();
			}
		} finally {
			ccm.getSimServerManager().addSimServer(server.GetID(), java.net.InetAddress.getLocalHost().getHostAddress(), false);
		}
	}

	@Test
	public void qAbortsTheTrialWithoutScore() throws Exception {
		PlayerViewer pv = client("playerviewertest_u2");
		boolean[] quit = {false};
		Thread t = play(pv, quit);
		await(StandardInstruc.class).dispose();
		GameFrame game = awaitGame(pv);
		// Calls the game frame's key handler directly instead of going through the AWT event
		// queue.
		game.this_keyPressed(new KeyEvent(game, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_Q, 'q'));
		// Up to 60 seconds for PlayTrial to return; the isAlive check turns a hang into a failure.
		t.join(60000);
		assertFalse(t.isAlive());
		assertTrue(quit[0]);
		assertTrue(pv.trialinfo.QuitTrial());
		// No Score row for team 1, and its current trial index stays at 1, so an aborted trial is
		// neither scored nor counted as done.
		assertEquals(0, count("SELECT COUNT(*) FROM Score WHERE SFE_ID = 'PlayerViewerTest' AND SFECIns_ID = 1"));
		assertEquals(1, ccm.getCurrentTrialIndexbyTeamIDandSNIndex(SFE, SFEC, 1, ccm.getCurrentSNIndexbyTeamID(SFE, SFEC, 1)));
	}
}

package ccm;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.rmi.Naming;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import sf.engine.Simulation;
import sf.engine.SimulationEngineInt;
import sf.object.SF_ObjectInt;

/**
 * Replay of a finished trial, the way the player client starts it: ReplayerManager.replay, then
 * Replayer.userReady, which has a simulation server run the engine in replay mode on the trial's
 * recorded log (DataRecorder.RetrieveLog -> ReplayAgent -> the engine's objects).
 */
public class ReplayPathTest {
	static final String SFE = "ReplayPathTest", SFEC = "ReplayPathTest_sfec";
	static final String VIEWER = "replaypathtest_viewer", PLAYER = "replaypathtest_player", IP = "ReplayPathTest_ip";
	static final String LOG = SFE + "." + SFEC + ".0.1.1.0.gam";  // the log of trial 1 (trial 2 has none)
	static Simulation server;

	@BeforeClass
	public static void setUp() throws Exception {
		CCM ccm = TestCCM.get();
		tearDown();
		sql("INSERT INTO Users (User_ID, Passwd) VALUES ('" + VIEWER + "', 'pw')",
			"INSERT INTO SFEC VALUES ('" + SFE + "', '" + SFEC + "', 'spec_pvm', '', 1, 1)",
			"INSERT INTO TrialRole VALUES ('" + SFE + "', '" + SFEC + "', 0, 1, 1, 0, '" + PLAYER + "', 'Pilot'),"
				+ " ('" + SFE + "', '" + SFEC + "', 0, 1, 2, 0, '" + PLAYER + "', 'Pilot')");
		// a recorded game: the player turned the ship clockwise in cycles 10..24
		FileWriter w = new FileWriter(LOG);
		for (int c = 10; c < 25; c++)
			w.write("/#Ship1:TurnCW<" + c + ">\n");
		w.write("/% 0 0 0 0 0 0 0 0 0 0 0 0 1 0 0 0 0 0 0 0 0 0 0\n");
		w.close();
		ccm.joinCCM(VIEWER, "pw", IP);
		server = new Simulation("localhost");
	}

	@AfterClass
	public static void tearDown() throws Exception {
		if (server != null) server.Shutdown();
		TestCCM.get().quitCCM(VIEWER);
		for (String f : new String[] {LOG, "replayerlog.txt", "replayertap.txt", "comparelog.txt"})
			new File(f).delete();
		sql("DELETE FROM Users WHERE User_ID = '" + VIEWER + "'", "DELETE FROM SFEC WHERE SFE_ID = '" + SFE + "'",
			"DELETE FROM TrialRole WHERE SFE_ID = '" + SFE + "'");
	}

	@Test(timeout = 120000)
	public void recordedMovesDriveTheEngine() throws Exception {
		ReplayerManagerInt rm = (ReplayerManagerInt) Naming.lookup("rmi://localhost/ReplayerManager");
		ReplayerInt rp = rm.replay(SFE, SFEC, 0, 1, 1, 0, VIEWER);
		rp.userReady(VIEWER);
		assertTrue(rp.isSimEngReady());
		SimulationEngineInt se = (SimulationEngineInt) Naming.lookup("rmi://localhost/" + rp.getSimEngine());
		assertFalse(se.RemoteReplayFileError());
		// the viewer's role (the original player) is finalized, after every reset, as a player client does
		SF_ObjectInt ship = (SF_ObjectInt) se.RemoteGetGroupByType("sf.object.SF_Ship").firstElement();
		int start = ship.RemoteGetStartOrientation(), now = start;
		while (!server.RemoteIsFinished()) {
			se.RemoteGetRoleHandlerByUserID(PLAYER).RemoteFinalize(false);
			if (se.RemoteGetCycle() < 50) now = ship.RemoteGetOrientation();
			Thread.sleep(20);
		}
		assertTrue(rp.TrialEnd(IP));  // frees the server
		Thread.sleep(1000);  // then the replay agent waits for the next reset: no thread keeps running its loop
		for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
			if (t.getKey().getState() == Thread.State.RUNNABLE)
				for (StackTraceElement e : t.getValue())
					assertFalse(e.getClassName().equals("sf.player.ReplayAgent") && e.getMethodName().equals("run"));
		assertEquals(start + 15 * 6, now);  // 15 recorded TurnCW of 6 degrees
		String replayed = new String(Files.readAllBytes(new File("replayerlog.txt").toPath()));
		assertTrue(replayed, replayed.contains("/#Ship1:TurnCW<10>") && replayed.contains("/#Ship1:TurnCW<24>"));
	}

	@Test
	public void trialWithoutLogIsReported() throws Exception {
		ReplayerManagerInt rm = (ReplayerManagerInt) Naming.lookup("rmi://localhost/ReplayerManager");
		ReplayerInt rp = rm.replay(SFE, SFEC, 0, 1, 2, 0, VIEWER);
		rp.userReady(VIEWER);
		assertFalse(rp.isSimEngReady());
		SimulationEngineInt se = (SimulationEngineInt) Naming.lookup("rmi://localhost/" + rp.getSimEngine());
		assertTrue(se.RemoteReplayFileError());
		assertTrue(rp.TrialEnd(IP));
	}

	@Test
	public void anAgentThatCannotReachItsRegistryIsNotMade() throws Exception {
		try {
			new sf.player.ReplayAgent("localhost:1", null, null, null);
			fail("made without a registry");
		} catch (java.rmi.RemoteException e) {
		}
	}

	static void sql(String... statements) throws Exception {
		CCM ccm = TestCCM.get();
		try (Connection c = DriverManager.getConnection(ccm.getDBURL(), ccm.getDBUser(), ccm.getDBPassword());
				Statement s = c.createStatement()) {
			for (String st : statements) s.executeUpdate(st);
		}
	}
}

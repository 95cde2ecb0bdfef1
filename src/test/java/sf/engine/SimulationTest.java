/*
 * Writes the "SimulationTest" experiment into the CCM's database, starts its SFE and condition,
 * and creates one Simulation server before the tests; tearDown checks the test user out and shuts
 * the server down, or removes it from the pool. The trial test logs the user in, joins the
 * condition, and finds the trial manager and the engine the CCM assigned. It plays each trial
 * through Viewer, an RMI object that receives what a player client would, then ends the trial and
 * checks the freed server, the unbound engine and the stored score. Further tests cover a spec
 * that names an unknown class, the check-in rules, and Shutdown being refused while a user is
 * checked in. All tests share the one server, sim.
 */
package sf.engine;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ccm.CCM;
import ccm.CCMInt;
import ccm.SFECManagerInt;
import ccm.TestCCM;
import ccm.TrialManagerInt;
import pvm.PlayerViewerInt;
import sf.handler.RoleHandlerInt;
import sf.packet.ScoreVector;
import sf.packet.StateVector;
import sf.packet.StringVector;

/**
 * The simulation server with the CCM: it joins the CCM's pool, runs the trials
 * the CCM hands it (a player client is played by the test), is freed by
 * RemoteReset, and leaves on Shutdown. Data: the experiment "SimulationTest".
 */
public class SimulationTest {
	/**
	 * USER is the only player of the condition: team 0, agent P1.
	 */
	static final String SFE = "SimulationTest", SFEC = "SimulationTest_c", USER = "simulationtest_u1";
	static CCM ccm;
	static Simulation sim;
	/**
	 * Text of short-spec.txt; it is stored as the trial's configuration, and the bad-spec test
	 * extends it.
	 */
	static String spec;

	/** A player client: counts the pushed cycles and keeps the end-game scores. */
	static class Viewer extends UnicastRemoteObject implements PlayerViewerInt {
		int pushes;
		Hashtable scores;
		Viewer() throws RemoteException { super(); }
		/**
		 * Counts calls only, so the test can check how many cycles reached the client.
		 */
		public void pushVectors(int c, StateVector s, StringVector e, ScoreVector v) { pushes++; }
		public void EndGame(Hashtable h) { scores = h; }
		public void EndGame(Hashtable h, boolean b) { scores = h; }
		public String RemoteGetIPAddress() { return "ip-" + USER; }
		public void RemoteSignalQuit() {}
	}

	@BeforeClass
	public static void setUp() throws Exception {
		ccm = TestCCM.get();
		InputStream in = SimulationTest.class.getResourceAsStream("short-spec.txt");
		spec = new String(in.readAllBytes());
		in.close();
		// One session of two trials, P then T, with the Pilot role mapped to Thrust on KB_Up and
		// Fire on KB_Space for Ship1.
		sql("DELETE FROM SFECSpec WHERE SFECSpec_ID LIKE 'SimulationTest%'",
			"DELETE FROM SessionSpecSeq WHERE SFECSpec_ID LIKE 'SimulationTest%'",
			"DELETE FROM SessionSpec WHERE SessionSpec_ID LIKE 'SimulationTest%'",
			"DELETE FROM TrialSpecSeq WHERE SessionSpec_ID LIKE 'SimulationTest%'",
			"DELETE FROM TrialSpec WHERE TrialSpec_ID LIKE 'SimulationTest%'",
			"DELETE FROM SessionAgentSeqSpec WHERE SFECSpec_ID LIKE 'SimulationTest%'",
			"DELETE FROM TrialRoleSeqSpec WHERE SessionSpec_ID LIKE 'SimulationTest%'",
			"DELETE FROM RoleOpDevObj WHERE TrialSpec_ID LIKE 'SimulationTest%'",
			"DELETE FROM Users WHERE User_ID LIKE 'simulationtest%'",
			"DELETE FROM SFE WHERE SFE_ID = 'SimulationTest'",
			"DELETE FROM SFEC WHERE SFE_ID = 'SimulationTest'",
			"DELETE FROM SFECTeam WHERE SFE_ID = 'SimulationTest'",
			"INSERT INTO SFECSpec VALUES ('SimulationTest_spec', 1, 'N', NULL)",
			"INSERT INTO SessionSpecSeq VALUES ('SimulationTest_spec', 1, 'SimulationTest_sn', 0)",
			"INSERT INTO SessionSpec VALUES ('SimulationTest_sn', '', 2, 1, 0, 0, NULL, NULL)",
			"INSERT INTO TrialSpecSeq VALUES ('SimulationTest_sn', 1, 'SimulationTest_ts', 'P'), ('SimulationTest_sn', 2, 'SimulationTest_ts', 'T')",
			"INSERT INTO SessionAgentSeqSpec VALUES ('SimulationTest_spec', 1, 'P1', 'A1')",
			"INSERT INTO TrialRoleSeqSpec VALUES ('SimulationTest_sn', 1, 'A1', 'Pilot'), ('SimulationTest_sn', 2, 'A1', 'Pilot')",
			"INSERT INTO RoleOpDevObj VALUES ('SimulationTest_ts', 'Pilot', 1, 'Thrust', 'KB_Up', 'Ship1'), ('SimulationTest_ts', 'Pilot', 2, 'Fire', 'KB_Space', 'Ship1')",
			"INSERT INTO Users (User_ID, Passwd) VALUES ('simulationtest_u1', 'pw')",
			"INSERT INTO SFE (SFE_ID) VALUES ('SimulationTest')",
			"INSERT INTO SFEC VALUES ('SimulationTest', 'SimulationTest_c', 'SimulationTest_spec', '', 1, 1)",
			"INSERT INTO SFECTeam VALUES ('SimulationTest', 'SimulationTest_c', 0, 'P1', 'simulationtest_u1')");
		// Clears run-time rows so the Score query in the trial test finds only this run's row for
		// each TrialIndex.
		for (String t : new String[] {"SFECInstance", "Session", "Sessionplayer", "Trial", "TrialRole", "Score"})
			sql("DELETE FROM " + t + " WHERE SFE_ID = 'SimulationTest'");
		// The configuration is passed as a statement parameter, so the spec text needs no escaping
		// in SQL.
		try (Connection c = connect();
				PreparedStatement p = c.prepareStatement("INSERT INTO TrialSpec VALUES ('SimulationTest_ts', '', 1, '', 'Pilot', '', ?)")) {
			p.setString(1, spec);
			p.executeUpdate();
		}
		if (ccm.getSFEInt(SFE) == null) ccm.startSFE(ccm, SFE);
		if (ccm.getSFEInt(SFE).getSFECInt(SFEC) == null) ccm.getSFEInt(SFE).startSFEC(ccm.getSFEInt(SFE), SFEC);
		sim = new Simulation("localhost");
	}

	@AfterClass
	public static void tearDown() throws Exception {
		// Checks USER out in case a test left it checked in; the result is not checked.
		sim.RemoteCheckOut(USER);
		if (!sim.Shutdown())
			ccm.getSimServerManager().removeSimServer(sim.GetID());
	}

	static Connection connect() throws Exception {
		return DriverManager.getConnection(ccm.getDBURL(), ccm.getDBUser(), ccm.getDBPassword());
	}

	static void sql(String... statements) throws Exception {
		try (Connection c = connect(); Statement s = c.createStatement()) {
			for (String st : statements) s.executeUpdate(st);
		}
	}

	/** Plays the engine's trial as a player client does, until the server reports it finished. */
	static Viewer play(SimulationEngineInt engine, RoleHandlerInt handler, Simulation server) throws Exception {
		Viewer viewer = new Viewer();
		// rebind replaces the Viewer bound for the previous trial under the same name.
		Naming.rebind("rmi://localhost/SimulationTest.PVM", viewer);
		assertTrue(handler.RemoteRegisterPVM("rmi://localhost/SimulationTest.PVM"));
		// Calls RemoteFinalize every 20 ms, up to 3000 times, until the server reports finished;
		// at that point the engine's cycle must equal its duration.
		for (int i = 0; i < 3000 && !server.RemoteIsFinished(); i++) {
			handler.RemoteFinalize(false);     // again after each reset, as GameFrame does
			Thread.sleep(20);
		}
		assertTrue(server.RemoteIsFinished());
		assertEquals(engine.RemoteGetDuration(), engine.RemoteGetCycle());
		return viewer;
	}

	@Test
	public void ccmTrialsRunOnTheServerWhichResetFreesForTheNext() throws Exception {
		CCMInt ccmint = (CCMInt) Naming.lookup("rmi://localhost/CCM");
		// The server has been in the pool since it was constructed in setUp.
		assertTrue(ccm.getSimServerManager().getSimServerInPoolList().contains(sim.GetID()));
		for (int trial = 1; trial <= 2; trial++) {
			// Quit and join again before each trial, because a join fails while an earlier login
			// of this user is still open.
			ccmint.quitCCM(USER);
			assertTrue(ccmint.joinCCM(USER, "pw", "ip-" + USER));
			assertTrue(((SFECManagerInt) Naming.lookup("rmi://localhost/" + SFE + "." + SFEC)).joinSFEC(USER));
			// The trial manager's name is built with the loop's trial index, so each pass reaches
			// the next trial.
			TrialManagerInt tm = (TrialManagerInt) Naming.lookup("rmi://localhost/" + SFE + "." + SFEC + ".0.1." + trial + ".1");
			assertTrue(tm.isSimEngReady());
			assertEquals(sim.GetID(), tm.getSimServer());
			// While the trial holds the server it is not free, and RemoteReset is expected to
			// refuse.
			assertFalse(ccm.getSimServerManager().isSimServerFree(sim.GetID()));
			SimulationEngineInt engine = (SimulationEngineInt) Naming.lookup("rmi://localhost/" + tm.getSimEngine());
			assertFalse(sim.RemoteReset());
			Viewer viewer = play(engine, engine.RemoteGetRoleHandlerByUserID(USER), sim);
			assertTrue(viewer.pushes >= 60);
			assertNotNull(viewer.scores.get("Total"));

			// Ending the trial with the client's IP must free the server, clear its finalized
			// state and unbind the engine, all checked below.
			tm.TrialEnd("ip-" + USER);
			assertTrue(ccm.getSimServerManager().isSimServerFree(sim.GetID()));
			assertFalse(sim.RemoteIsFinalized());
			try {
				Naming.lookup("rmi://localhost/" + tm.getSimEngine());
				fail("engine still bound");
			} catch (NotBoundException e) {
			}
			try (Connection c = connect(); Statement s = c.createStatement();
					ResultSet r = s.executeQuery("SELECT Total FROM Score WHERE SFE_ID = 'SimulationTest' AND TrialIndex = " + trial)) {
				assertTrue(r.next());
				// The stored Total must equal the Integer the viewer received in EndGame.
				assertEquals(((Integer) viewer.scores.get("Total")).intValue(), r.getInt(1));
			}
		}
	}

	/**
	 * Returns a path because RemoteConfigure takes file paths; the file is deleted when the JVM
	 * exits.
	 */
	static String file(String name, String text) throws Exception {
		File f = File.createTempFile(name, ".txt");
		f.deleteOnExit();
		try (FileWriter w = new FileWriter(f)) { w.write(text); }
		return f.getPath();
	}

	@Test
	public void specNamingAMissingClassIsRefused() throws Exception {
		// Appends an object whose class does not exist; configuring must fail, and RemoteReset
		// then succeeds.
		String bad = file("SimulationTest", spec + "\n(sf.object.SF_NoSuchObject ()\n  (SetID (String \"X1\")))\n");
		assertFalse(sim.RemoteConfigure(bad, file("SimulationTest", "Pilot=Ship1:Fire\n")));
		assertTrue(sim.RemoteReset());
	}

	@Test
	public void checkInRules() throws Exception {
		assertFalse(sim.RemoteIsAnyoneCheckedIn());
		// A second check-in of the same user is refused, and so is a second check-out.
		assertTrue(sim.RemoteCheckIn(USER));
		assertFalse(sim.RemoteCheckIn(USER));
		assertTrue(sim.RemoteIsCheckedIn(USER));
		assertFalse(sim.RemoteIsCheckedIn("simulationtest_other"));
		assertTrue(sim.RemoteCheckOut(USER));
		assertFalse(sim.RemoteCheckOut(USER));
		assertFalse(sim.RemoteIsAnyoneCheckedIn());
	}

	@Test
	public void shutdownIsRefusedWhileAUserIsCheckedInThenLeavesTheCcm() throws Exception {
		// A second server in the same JVM joins the pool under its own ID.
		Simulation other = new Simulation("localhost");
		assertTrue(ccm.getSimServerManager().doesSimServerExist(other.GetID()));
		other.RemoteCheckIn(USER);
		try {
			// The refusal keeps it registered; after check-out, Shutdown succeeds, removes it from
			// the manager and unbinds the RMI name equal to its ID.
			assertFalse(other.Shutdown());
			assertTrue(ccm.getSimServerManager().doesSimServerExist(other.GetID()));
		} finally {
			other.RemoteCheckOut(USER);
		}
		assertTrue(other.Shutdown());
		assertFalse(ccm.getSimServerManager().doesSimServerExist(other.GetID()));
		try {
			Naming.lookup("rmi://localhost/" + other.GetID());
			fail("server still bound");
		} catch (NotBoundException e) {
		}
	}
}

/*
 * Drives the jobs of the CCM window against the one shared CCM from TestCCM.get(), calling the
 * frames' fields and action handlers directly, and checks the results in the database, the RMI
 * registry at localhost or the frames' list models. setUp deletes every row whose ID starts with P
 * and then seeds a condition spec of one session with two trials, plus two users. The helpers sql
 * and one open a new JDBC connection per call with the CCM's own URL and credentials. started()
 * inserts the experiment and condition rows and starts them, and stop() undoes this in reverse
 * order, because stopSFE is refused while a condition runs. The two exit tests install a
 * SecurityManager that turns System.exit into an exception, so the JVM keeps running.
 */
package ccm;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.security.Permission;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.JList;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of the CCM window's System, Experiment, Experiment Condition, Statistics and Help
 * menus, through the frames and the classes they call (CCM, SFEManager, SFECManager, Statistics).
 */
public class CCMJobsTest {
	/**
	 * Every ID these tests create begins with P, so the LIKE 'P%' deletes in setUp clear whatever
	 * an earlier run left; SPEC names the condition spec and SN names its single session spec.
	 */
	static final String P = "CCMJobsTest", SPEC = P + "_spec", SN = P + "_sn";
	static CCM ccm;

	/**
	 * Runs once before all tests; the deletes come before the inserts, so each run seeds the same
	 * rows whatever an earlier run left behind.
	 */
	@BeforeClass
	public static void setUp() throws Exception {
		ccm = TestCCM.get();
		sql("DELETE FROM SFE WHERE SFE_ID LIKE '" + P + "%'", "DELETE FROM SFEC WHERE SFE_ID LIKE '" + P + "%'",
			"DELETE FROM SFECTeam WHERE SFE_ID LIKE '" + P + "%'", "DELETE FROM Score WHERE SFE_ID LIKE '" + P + "%'",
			"DELETE FROM Users WHERE User_ID LIKE '" + P + "%'", "DELETE FROM SFECSpec WHERE SFECSpec_ID = '" + SPEC + "'",
			"DELETE FROM SessionSpecSeq WHERE SFECSpec_ID = '" + SPEC + "'", "DELETE FROM TrialSpecSeq WHERE SessionSpec_ID = '" + SN + "'");
		// a condition spec of one session with two trials
		sql("INSERT INTO SFECSpec VALUES ('" + SPEC + "', 1, 'N', NULL)",
			"INSERT INTO SessionSpecSeq VALUES ('" + SPEC + "', 1, '" + SN + "', 0)",
			"INSERT INTO TrialSpecSeq VALUES ('" + SN + "', 1, '" + P + "_t', 'P'), ('" + SN + "', 2, '" + P + "_t', 'T')",
			"INSERT INTO Users (User_ID, Gender, Passwd) VALUES ('" + P + "_u1', 'M', 'pw'), ('" + P + "_u2', 'F', 'pw')");
	}

	/**
	 * Runs the statements in the given order on one connection and one statement, both closed by
	 * try-with-resources; an exception from one statement skips the ones after it.
	 */
	static void sql(String... statements) throws Exception {
		try (Connection c = DriverManager.getConnection(ccm.getDBURL(), ccm.getDBUser(), ccm.getDBPassword());
				Statement s = c.createStatement()) {
			for (String st : statements) s.executeUpdate(st);
		}
	}

	/**
	 * Returns the first column of the first row as a string, or null when the query finds no rows;
	 * any later rows are ignored.
	 */
	static String one(String query) throws Exception {
		try (Connection c = DriverManager.getConnection(ccm.getDBURL(), ccm.getDBUser(), ccm.getDBPassword())) {
			ResultSet rs = c.createStatement().executeQuery(query);
			return rs.next() ? rs.getString(1) : null;
		}
	}

	// an experiment with conditions c (spec SPEC), started with its conditions started
	static SFEManager started(String sfe, String... c) throws Exception {
		// Conditions are started only after the experiment, through the SFEManager that startSFE
		// returns, and each of them uses the seeded SPEC.
		sql("INSERT INTO SFE VALUES ('" + sfe + "', '', NULL, NULL, NULL, 0, '1/1/2026', NULL)");
		for (String s : c) sql("INSERT INTO SFEC VALUES ('" + sfe + "', '" + s + "', '" + SPEC + "', NULL, 1, 2)");
		SFEManager m = ccm.startSFE(ccm, sfe);
		for (String s : c) m.startSFEC(m, s);
		return m;
	}

	/**
	 * Works over a copy of the active list, since stopping a condition takes it out of that list;
	 * the experiment is stopped last because stopSFE refuses while a condition is started.
	 */
	static void stop(SFEManager m) {
		for (Object c : new Vector(m.getActiveSFECList())) m.stopSFEC((SFECManager) c);
		ccm.stopSFE(m);
	}

	/**
	 * Naming.lookup throws NotBoundException for a name the registry lacks, which becomes false;
	 * any other failure, such as a registry that cannot be reached, propagates to the test.
	 */
	static boolean bound(String name) throws Exception {
		try {
			Naming.lookup("rmi://localhost/" + name);
			return true;
		} catch (NotBoundException e) {
			return false;
		}
	}

	/**
	 * Copies the model's elements in index order into a Vector, so assertEquals can compare them
	 * with Arrays.asList, because a Vector equals any List with the same elements in the same
	 * order.
	 */
	static List items(JList l) {
		Vector v = new Vector();
		for (int i = 0; i < l.getModel().getSize(); i++) v.add(l.getModel().getElementAt(i));
		return v;
	}

	/**
	 * Picks the open CCMFrame whose ccm field is this test's CCM, which skips remote windows whose
	 * ccm is null; returns null when no such window is open.
	 */
	static CCMFrame window() {
		for (Frame f : Frame.getFrames())
			if (f instanceof CCMFrame && ((CCMFrame) f).ccm == ccm) return (CCMFrame) f;
		return null;
	}

	/**
	 * Fills the new-experiment form and calls its Create handler with a null event, without ever
	 * showing the frame.
	 */
	static void newSFE(String id, String sponsor) {
		NewSFEFrame f = new NewSFEFrame(ccm);
		f.jTF_SFEID.setText(id);
		f.jTF_Sponsor.setText(sponsor);
		f.jBtn_Create_actionPerformed(null);
	}

	/**
	 * The third call reuses the ID _new1 with another sponsor; the stored sponsor is still "lab
	 * A", so creating an experiment does not overwrite an existing row.
	 */
	@Test
	public void newExperimentWritesAnSFERowButNotOverAnExistingID() throws Exception {
		newSFE(P + "_new1", "lab A");
		newSFE(P + "_new2", "lab B");
		newSFE(P + "_new1", "lab C");
		assertEquals("lab A", one("SELECT Sponsor FROM SFE WHERE SFE_ID = '" + P + "_new1'"));
		assertEquals("lab B", one("SELECT Sponsor FROM SFE WHERE SFE_ID = '" + P + "_new2'"));
	}

	/**
	 * Each started experiment is bound under its bare ID, listed as active and dropped from the
	 * unstarted list; both are stopped at the end so later tests find no extra active experiments.
	 */
	@Test
	public void startExperimentBindsItsManager() throws Exception {
		SFEManager a = started(P + "_start1"), b = started(P + "_start2");
		assertTrue(bound(P + "_start1") && bound(P + "_start2"));
		assertTrue(ccm.GetActiveSFENameList().containsAll(Arrays.asList(P + "_start1", P + "_start2")));
		assertFalse(ccm.getUnstartedSFEList().contains(P + "_start1"));
		stop(a);
		stop(b);
	}

	/**
	 * With c1 started, stopSFE returns false and the binding stays in place; once c1 is stopped,
	 * stopSFE succeeds, unbinds the name and returns the experiment to the unstarted list.
	 */
	@Test
	public void stopExperimentIsRefusedWhileAConditionIsStarted() throws Exception {
		SFEManager m = started(P + "_stop", "c1");
		assertFalse(ccm.stopSFE(m));
		assertTrue(bound(P + "_stop"));
		assertTrue(m.stopSFEC(m.getSFECInt("c1")));
		assertTrue(ccm.stopSFE(m));
		assertFalse(bound(P + "_stop"));
		assertFalse(ccm.GetActiveSFENameList().contains(P + "_stop"));
		assertTrue(ccm.getUnstartedSFEList().contains(P + "_stop"));
	}

	@Test
	public void listExperimentsShowsTheStartedOnes() throws Exception {
		SFEManager a = started(P + "_list1"), b = started(P + "_list2");
		// The list is filled by the constructor alone; containsAll allows for other experiments
		// that may also be running.
		ListSFEFrame f = new ListSFEFrame(ccm);
		assertTrue(items(f.jL_SFEs).containsAll(Arrays.asList(P + "_list1", P + "_list2")));
		f.dispose();
		stop(a);
		stop(b);
	}

	@Test
	public void experimentStatusShowsConditionsAndPlayers() throws Exception {
		// Selecting the experiment in the combo box fills both lists and both counts without a
		// refresh call; the joined player quits before stop so no one stays in the experiment.
		SFEManager m = started(P + "_status", "c1", "c2");
		m.joinSFE(P + "_u1", "127.0.0.1");
		SFEStatusFrame f = new SFEStatusFrame(ccm);
		f.jComb_SFEID.setSelectedItem(P + "_status");
		assertEquals(Arrays.asList("c1", "c2"), items(f.jL_SFECs));
		assertEquals("2", f.jL_SFECnum.getText());
		assertEquals(Arrays.asList(P + "_u1"), items(f.jL_Players));
		assertEquals("1", f.jL_Playernum.getText());
		f.dispose();
		m.quitSFE(P + "_u1");
		stop(m);
	}

	@Test
	public void newConditionWritesAnSFECRow() throws Exception {
		// The experiment row is inserted directly, and each condition is then created through the
		// form; the reads check the order of the IDs, the spec of c2 and its team count of 3,
		// taken from jTF_TeamNum.
		sql("INSERT INTO SFE VALUES ('" + P + "_newc', '', NULL, NULL, NULL, 0, '1/1/2026', NULL)");
		for (String c : new String[] {"c1", "c2"}) {
			NewSFECFrame f = new NewSFECFrame(ccm);
			f.jComb_SFEID.setSelectedItem(P + "_newc");
			f.jTF_SFECID.setText(c);
			f.jComb_SFECSpec.setSelectedItem(SPEC);
			f.jTF_TeamSize.setText("1");
			f.jTF_TeamNum.setText("3");
			f.jBtn_Create_actionPerformed(null);
		}
		assertEquals(Arrays.asList("c1", "c2"), ccm.getAllSFECList(P + "_newc"));
		assertEquals(SPEC, ccm.getSFECSpec(P + "_newc", "c2"));
		assertEquals(3, ccm.getNumTeam(P + "_newc", "c2"));
	}

	@Test
	public void startAndStopConditionBindAndUnbindSFEDotSFEC() throws Exception {
		// Each started condition is bound as "experiment.condition"; stopping c1 unbinds only that
		// name and moves c1 from the active list to the unstarted list, while c2 keeps running.
		SFEManager m = started(P + "_cond", "c1", "c2");
		assertTrue(bound(P + "_cond.c1") && bound(P + "_cond.c2"));
		assertTrue(m.getUnstartedSFECList().isEmpty());
		assertTrue(m.stopSFEC(m.getSFECInt("c1")));
		assertFalse(bound(P + "_cond.c1"));
		assertEquals(Arrays.asList("c2"), m.GetActiveSFECNameList());
		assertEquals(Arrays.asList("c1"), m.getUnstartedSFECList());
		stop(m);
	}

	@Test
	public void listAndStatusOfConditions() throws Exception {
		// refresh() is called after each selection to load the frame's fields; because no one has
		// joined c2, its player count and its instance count both read "0".
		SFEManager m = started(P + "_clist", "c1", "c2");
		ListSFECFrame l = new ListSFECFrame(ccm);
		l.jComb_SFEID.setSelectedItem(P + "_clist");
		l.refresh();
		assertEquals(Arrays.asList("c1", "c2"), items(l.jL_SFEC));
		l.dispose();
		SFECStatusFrame s = new SFECStatusFrame(ccm);
		s.jComb_SFEID.setSelectedItem(P + "_clist");
		s.jComb_SFECID.setSelectedItem("c2");
		s.refresh();
		assertEquals("0", s.jL_Playernum.getText());
		assertEquals("0", s.jL_SFECInsnum.getText());
		s.dispose();
		stop(m);
	}

	@Test
	public void scoreStatisticsWritesTheScoreRowsOfEachPlayer() throws Exception {
		// Example: u1 scores in session 1, trial 2 (total 120, points 80) and u2 in session 1,
		// trial 1 (90, 40). The file "<sfe>.c1.dat" gets a header and one row per player in
		// SFECTeam, with 23 columns per trial starting with tot and pnt, so u1's row holds 0,0
		// plus 21 zeros for trial 1 and then 120,80 plus 21 zeros. The file is deleted before any
		// assert, so a failing assert leaves no file behind.
		String sfe = P + "_stat";
		sql("INSERT INTO SFEC VALUES ('" + sfe + "', 'c1', '" + SPEC + "', NULL, 1, 2)",
			"INSERT INTO SFECTeam VALUES ('" + sfe + "', 'c1', 1, NULL, '" + P + "_u1'), ('" + sfe + "', 'c1', 2, NULL, '" + P + "_u2')",
			"INSERT INTO Score (SFE_ID, SFEC_ID, SFECIns_ID, SessionIndex, TrialIndex, individualteam, User_ID, Total, Points) VALUES"
				+ " ('" + sfe + "', 'c1', 1, 1, 2, 0, '" + P + "_u1', 120, 80), ('" + sfe + "', 'c1', 2, 1, 1, 0, '" + P + "_u2', 90, 40)");
		new Statistics(ccm).outputscores(sfe, "c1");
		File out = new File(sfe + ".c1.dat");
		List<String> lines = Files.readAllLines(out.toPath());
		out.delete();
		assertEquals(3, lines.size());
		assertTrue(lines.get(0).startsWith("uid,gender,sfecspec,tot1g1,pnt1g1,"));
		assertTrue(lines.get(0).contains(",tot1g2,pnt1g2,"));
		String zeros = String.join("", Collections.nCopies(21, ",0"));  // the other 21 columns of a trial
		assertEquals(P + "_u1,M," + SPEC + ",0,0" + zeros + ",120,80" + zeros, lines.get(1));
		assertEquals(P + "_u2,F," + SPEC + ",90,40" + zeros + ",0,0" + zeros, lines.get(2));
	}

	@Test
	public void replayerOfATrialIsFoundUntilItsViewersLeave() throws Exception {
		// The viewer first logs in with joinCCM, using the IP that TrialEnd receives later. A
		// replayer is found again by a different viewer (u2) with the same experiment, condition
		// and indices, but not when the fifth argument changes from 1 to 2. TrialEnd for the
		// viewer's IP removes the replayer and unbinds its full ID.
		String sfe = P + "_replay", viewer = P + "_u1", ip = P + "_ip";
		sql("INSERT INTO SFEC VALUES ('" + sfe + "', 'c1', '" + SPEC + "', NULL, 1, 1)");
		ccm.joinCCM(viewer, "pw", ip);
		assertNull(ccm.RPman.getReplayerInt(sfe, "c1", 0, 1, 1, 0, viewer));
		ReplayerInt r = ccm.RPman.replay(sfe, "c1", 0, 1, 1, 0, viewer);
		String name = r.getFullID();
		assertTrue(bound(name));
		assertSame(r, ccm.RPman.getReplayerInt(sfe, "c1", 0, 1, 1, 0, P + "_u2"));
		assertNull(ccm.RPman.getReplayerInt(sfe, "c1", 0, 1, 2, 0, viewer));
		r.TrialEnd(ip);
		assertNull(ccm.RPman.getReplayerInt(sfe, "c1", 0, 1, 1, 0, viewer));
		assertFalse(bound(name));
		ccm.quitCCM(viewer);
	}

	@Test
	public void aboutBoxOpensAndClosesWithOk() throws Exception {
		final CCMFrame w = window();
		// helpAbout_actionPerformed runs on its own thread because it may not return while the box
		// is open; the loop checks the owned windows up to 100 times, 100 ms apart, for a showing
		// box, and clicking OK must let that thread end within the 5 s join.
		Thread t = new Thread() { public void run() { w.helpAbout_actionPerformed(null); } };
		t.start();
		CCMFrame_AboutBox box = null;
		for (int i = 0; i < 100 && box == null; i++, Thread.sleep(100))
			for (java.awt.Window x : w.getOwnedWindows())
				if (x instanceof CCMFrame_AboutBox && x.isShowing()) box = (CCMFrame_AboutBox) x;
		assertNotNull(box);
		box.button1.doClick();
		t.join(5000);
		assertFalse(t.isAlive());
	}

	@Test
	public void remoteWindowAdministersTheRunningCCMAndItsExitLeavesTheCCM() throws Exception {
		SFEManager m = started(P + "_remote", "c1");
		ccm.joinCCM(P + "_u2", "pw", P + "_ipr");
		// The remote window connects to the CCM at localhost over RMI and holds no local ccm;
		// after a refresh, its experiments, users and simulation servers must match the running
		// CCM's.
		CCMFrame r = CCM.openRemoteCCMFrame(new String[] {"-dl=1", "-remote=localhost"});
		assertNull(r.ccm);
		assertEquals(5, r.getJMenuBar().getMenuCount());  // no Experiment, Condition or Statistics menu
		r.ccmpanel.jBtn_Refresh_actionPerformed(null);
		assertTrue(items(r.ccmpanel.jL_SFEs).contains(P + "_remote"));
		assertEquals(ccm.getActiveUserList(), items(r.ccmpanel.jL_Users));
		assertEquals(ccm.getSimServerManager().getSimServerList(), items(r.ccmpanel.jL_SimServers));
		r.ForceUserOut_actionPerformed(null);
		// Exactly one showing ForceUserOutFrame must open, listing the same active users.
		int shown = 0;
		for (Frame f : Frame.getFrames())
			if (f instanceof ForceUserOutFrame && f.isShowing()) {
				assertEquals(ccm.getActiveUserList(), items(((ForceUserOutFrame) f).jL_Users));
				f.dispose();
				shown++;
			}
		assertEquals(1, shown);
		SecurityManager sm = System.getSecurityManager();
		// checkPermission is emptied so the test can restore the old manager later; checkExit
		// throws, so System.exit comes back to the catch as a SecurityException instead of ending
		// the JVM.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {}
			public void checkExit(int s) { throw new SecurityException("exit " + s); }
		});
		try {
			r.SystemExit_actionPerformed(null);
			fail("System > Exit did not close the remote window");
		} catch (SecurityException e) {
			// Exiting the remote window must leave the local CCM's bindings in place.
			assertTrue(bound("CCM") && bound("SimManager"));
		} finally {
			System.setSecurityManager(sm);
			r.dispose();
			ccm.quitCCM(P + "_u2");
			stop(m);
		}
	}

	@Test
	public void exitUnbindsTheServersAndEndsTheProgram() throws Exception {
		CCMFrame w = window();
		SecurityManager sm = System.getSecurityManager();
		// Holds the code passed to checkExit; it stays -1 if exit is never reached.
		final int[] status = {-1};
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {}
			public void checkExit(int s) { status[0] = s; throw new SecurityException("exit " + s); }
		});
		try {
			w.SystemExit_actionPerformed(null);
			fail("System > Exit did not end the program");
		} catch (SecurityException e) {
			assertEquals(0, status[0]);
			// Exit must unbind all four server names before it calls System.exit(0).
			for (String name : new String[] {"CCM", "UserMan", "SimManager", "ReplayerManager"})
				assertFalse(name, bound(name));
		} finally {
			System.setSecurityManager(sm);
			// bind them again for the other tests of this JVM
			Naming.rebind("rmi://localhost/CCM", ccm);
			Naming.rebind("rmi://localhost/UserMan", ccm.getUserManager());
			Naming.rebind("rmi://localhost/SimManager", ccm.getSimServerManager());
			Naming.rebind("rmi://localhost/ReplayerManager", ccm.RPman);
		}
	}
}

/*
 * Checks the replay lists that the ReplayerManager, looked up over RMI, builds from Score rows.
 * setUp inserts one team member and three scored trials under this experiment. Each list is
 * narrowed by the previous choice: experiment, condition, user, instance, session, trial and
 * individual index.
 */
package ccm;

import static org.junit.Assert.*;

import java.rmi.Naming;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The replay choosers of the player client (pvm.ReplayHandler): the lists of recorded trials come
 * from the Score rows, through the ReplayerManager the CCM binds in the registry.
 */
public class ReplayListsTest {
	static final String SFE = "ReplayListsTest", SFEC = "ReplayListsTest_sfec", USER = "replayliststest_u1";

	@BeforeClass
	public static void setUp() throws Exception {
		TestCCM.get();
		// Removes leftovers of an interrupted run first, so the inserts do not duplicate rows.
		tearDown();
		// Instance 3 has scores for session 1 trials 1 and 2 at index 0, and for session 2 trial 2
		// at index 1.
		sql("INSERT INTO SFECTeam VALUES ('" + SFE + "', '" + SFEC + "', 3, 'P1', '" + USER + "')",
			"INSERT INTO Score (SFE_ID, SFEC_ID, SFECIns_ID, SessionIndex, TrialIndex, individualteam, User_ID) VALUES"
				+ " ('" + SFE + "', '" + SFEC + "', 3, 1, 1, 0, '" + USER + "'), ('" + SFE + "', '" + SFEC + "', 3, 1, 2, 0, '" + USER + "'),"
				+ " ('" + SFE + "', '" + SFEC + "', 3, 2, 2, 1, '" + USER + "')");
	}

	@AfterClass
	public static void tearDown() throws Exception {
		sql("DELETE FROM SFECTeam WHERE SFE_ID = '" + SFE + "'", "DELETE FROM Score WHERE SFE_ID = '" + SFE + "'");
	}

	@Test
	public void listsOfRecordedTrials() throws Exception {
		ReplayerManagerInt rm = (ReplayerManagerInt) Naming.lookup("rmi://localhost/ReplayerManager");
		assertTrue(rm.getRPSFElist().contains(SFE));
		assertEquals(Arrays.asList(SFEC), rm.getRPSFEClist(SFE));
		assertEquals(Arrays.asList(USER), rm.getRPUserlistInSFEC(SFE, SFEC));
		assertEquals(3, rm.getRPSFECInsByUser(SFE, SFEC, USER));
		// Sorted, since the test does not rely on the order of these lists.
		assertEquals(Arrays.asList(1, 2), sorted(rm.getRPSNlist(SFE, SFEC, 3)));
		assertEquals(Arrays.asList(1, 2), sorted(rm.getRPTriallist(SFE, SFEC, 3, 1)));
		// only trials with a Score row are offered, with their individual/team index
		assertEquals(Arrays.asList(2), rm.getRPTriallist(SFE, SFEC, 3, 2));
		assertEquals(Arrays.asList(1), rm.getRPIndividuallist(SFE, SFEC, 3, 2, 2));
		// Session 2 has no score for trial 1, so no index is offered.
		assertTrue(rm.getRPIndividuallist(SFE, SFEC, 3, 2, 1).isEmpty());
	}

	/**
	 * Sorts a copy in natural order, leaving the returned Vector unchanged.
	 */
	static Vector sorted(Vector v) {
		Vector s = new Vector(v);
		s.sort(null);
		return s;
	}

	static void sql(String... statements) throws Exception {
		CCM ccm = TestCCM.get();
		try (Connection c = DriverManager.getConnection(ccm.getDBURL(), ccm.getDBUser(), ccm.getDBPassword());
				Statement s = c.createStatement()) {
			for (String st : statements) s.executeUpdate(st);
		}
	}
}

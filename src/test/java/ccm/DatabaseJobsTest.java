/*
 * Exercises the user, login, experiment, condition and score database jobs through the RMI stubs
 * the running CCM registers, checking results both remotely and directly on the CCM object or its
 * JDBC database. The class setup takes the shared CCM from TestCCM, looks up its remote interface
 * and the user manager it hands out, and deletes rows a previous run left under this test's id
 * prefixes. Fixed ids work on a rerun only because of that cleanup. Some tests lean on seed data:
 * the user player1, whose password is player1, and four seeded experiments.
 */
package ccm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.rmi.Naming;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import sf.loader.ListTokenizer;

/**
 * The database jobs over RMI, the way the player client and the CCM window call them:
 * sign up (UserManagerInt.signup), log in (CCMInt.joinCCM), create an experiment and a
 * condition (CreateSFE / createSFEC) and read them back; and the seeded experiments.
 */
public class DatabaseJobsTest {
	/**
	 * The in-process CCM, used for reads the remote interfaces do not offer, such as the password,
	 * the SSN and the spec lookups.
	 */
	private static CCM ccm;
	private static CCMInt hCCM;
	private static UserManagerInt users;

	@BeforeClass
	public static void startCCM() throws Exception {
		ccm = TestCCM.get();
		hCCM = (CCMInt) Naming.lookup("rmi://localhost/CCM");
		users = hCCM.getUserManagerInt();
		// leftovers of an earlier run
		sql("DELETE FROM Users WHERE User_ID LIKE 'databasejobstest%'");
		// Conditions are deleted before the experiments they belong to.
		sql("DELETE FROM SFEC WHERE SFE_ID LIKE 'DatabaseJobsTest%'");
		sql("DELETE FROM SFE WHERE SFE_ID LIKE 'DatabaseJobsTest%'");
	}

	/**
	 * Opens a fresh connection with the CCM's own URL and credentials for each statement, and
	 * closes it when the statement ends.
	 */
	private static void sql(String s) throws Exception {
		try (Connection c = DriverManager.getConnection(ccm.getDBURL(), ccm.getDBUser(), ccm.getDBPassword())) {
			c.createStatement().executeUpdate(s);
		}
	}

	// SignUpFrame's argument order: id, first, last, gender, birthday, ethnicity, agency, avatar, password, SSN
	private static boolean signup(String id, String pw) throws Exception {
		// Only the id and the password vary, so signupStoresTheUser can compare every other field
		// against these constants.
		return users.signup(id, "Ann", "Lee", "F", Date.valueOf("1985-03-15"), "none", "Temp Co", "", pw, "987654321");
	}

	@Test
	public void signupStoresTheUser() throws Exception {
		String id = "databasejobstest_signup";
		assertTrue(signup(id, "secret"));
		assertTrue(users.uidexist(id));
		assertEquals("Ann", users.getFisrtName(id));
		assertEquals("Lee", users.getLastName(id));
		assertEquals("F", users.getGender(id));
		assertEquals(Date.valueOf("1985-03-15"), users.getBirthday(id));
		assertEquals("Temp Co", users.getAgent(id));
		// Password and SSN come from the local user manager, because the remote interface must not
		// expose them (see the reflection test below).
		assertEquals("secret", ccm.getUserManager().getPasswd(id));
		assertEquals("987654321", ccm.getUserManager().getSSN(id));
	}

	@Test
	public void signupOfAnExistingUserIsRefused() throws Exception {
		// A refused sign-up must leave the stored password alone, which the following login with
		// the old password shows.
		assertFalse(signup("player1", "other"));
		assertTrue(users.login("player1", "player1"));
	}

	@Test
	public void aPasswordChangeNeedsTheOldPassword() throws Exception {
		String id = "databasejobstest_passwd";
		signup(id, "pw1");
		// A wrong old password is refused and leaves pw1 in force.
		assertFalse(users.changepasswd(id, "wrong", "pw2"));
		assertTrue(users.login(id, "pw1"));
		assertTrue(users.changepasswd(id, "pw1", "pw2"));
		assertTrue(users.login(id, "pw2"));
	}

	@Test
	public void theRemoteUserManagerHandsOutNoPasswordOrSSN() {
		// getMethods also lists inherited public methods, and each assertion carries the method
		// name, so a failure names the exposed method.
		for (java.lang.reflect.Method m : UserManagerInt.class.getMethods())
			assertFalse(m.getName(), m.getName().equals("getPasswd") || m.getName().equals("getSSN"));
	}

	@Test
	public void joinCCMChecksThePassword() throws Exception {
		String id = "databasejobstest_login";
		signup(id, "pw1");
		assertFalse(hCCM.joinCCM(id, "wrong", "127.0.0.1"));
		assertTrue(hCCM.joinCCM(id, "pw1", "127.0.0.1"));
		// a second login of a logged-in user is refused
		assertFalse(hCCM.joinCCM(id, "pw1", "127.0.0.1"));
		// Logs the user out again after the successful join.
		hCCM.quitCCM(id);
	}

	@Test
	public void createExperimentAndCondition() throws Exception {
		String sfe = "DatabaseJobsTest_sfe";
		// NewSFEFrame's order: id, sponsor, prerequisite spec, threshold type, threshold, description
		assertTrue(hCCM.CreateSFE(sfe, "Lab", "spec1", "Total", "50", "an experiment"));
		// A duplicate id is refused whatever the other fields hold.
		assertFalse(hCCM.CreateSFE(sfe, "Lab", "", "", "", "again"));
		assertTrue(hCCM.getAllSFEList().contains(sfe));
		assertEquals("spec1", ccm.getPreReqSFECspec(sfe));
		assertEquals("Total", ccm.getThresholdType(sfe));
		// The threshold goes in as the string "50" and comes back as an int.
		assertEquals(50, ccm.getThreshold(sfe));

		// NewSFECFrame's order: experiment, condition, spec, description, team size, number of teams
		assertTrue(hCCM.createSFEC(sfe, "c1", "spec1", "a condition", 1, 3));
		assertFalse(hCCM.createSFEC(sfe, "c1", "spec1", "", 1, 3));
		// The duplicate condition was refused, so exactly one condition exists.
		assertEquals(1, hCCM.getAllSFECList(sfe).size());
		assertTrue(hCCM.getAllSFECList(sfe).contains("c1"));
		assertEquals("spec1", ccm.getSFECSpec(sfe, "c1"));
		assertEquals("a condition", ccm.getSFECDes(sfe, "c1"));
		assertEquals(1, ccm.getTeamSize(sfe, "c1"));
		assertEquals(3, ccm.getNumTeam(sfe, "c1"));
	}

	@Test
	public void seededConditionsLeadToGameSpecs() throws Exception {
		String[][] seeded = {{"sfe1", "sfec1"}, {"sfe_amec", "sfec_amec"}, {"sfe_kinds", "sfec_kinds"}, {"sfe_agent", "sfec_agent"}};
		for (String[] c : seeded) {
			// player1 is expected on team 0 in every seeded condition.
			assertEquals(0, ccm.getTeamIDFromUser(c[0], c[1], "player1"));
			String spec = ccm.getSFECSpec(c[0], c[1]);
			assertFalse(ccm.getEmphasisByOrder(spec, 0).equals(""));
			// Walks every SN index and every trial index inclusively, and requires each trial
			// configuration to split into 7 statements. The message names the failing case, e.g.
			// "sfec1 0.1".
			for (int sn = ccm.getFirstSNIndex(c[0], c[1]); sn <= ccm.getLastSNindex(c[0], c[1]); sn++) {
				String snSpec = ccm.getSNSpec(spec, sn);
				for (int t = ccm.getFirstTrialIndex(snSpec); t <= ccm.getLastTrialIndex(snSpec); t++) {
					Vector statements = new ListTokenizer(ccm.getConfiguration(ccm.getTrialSpec(snSpec, t))).getList();
					assertEquals(c[1] + " " + sn + "." + t, 7, statements.size());
				}
			}
		}
	}

	@Test
	public void eachPlayerOfATeamTrialKeepsItsScore() throws Exception {
		// startCCM does not clear Score, so this test removes its own rows first.
		sql("DELETE FROM Score WHERE SFE_ID = 'DatabaseJobsTest_score'");
		for (String u : new String[] {"databasejobstest_a", "databasejobstest_b"})
			ccm.writeScore("DatabaseJobsTest_score", "c", 0, 1, 1, 0, u, 5, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
		try (Connection c = DriverManager.getConnection(ccm.getDBURL(), ccm.getDBUser(), ccm.getDBPassword())) {
			java.sql.ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM Score WHERE SFE_ID = 'DatabaseJobsTest_score'");
			rs.next();
			assertEquals(2, rs.getInt(1));
		}
	}
}

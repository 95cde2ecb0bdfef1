package ccm;

import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import utilities.GarbageCollect;

/**
* CCM, namely Competition Coordinating Manager.
* <br> Subclass of UnicastRemoteObject, implements the remote interface CCMInt.
* <br> Remote methods of CCM include:
* <br> (1) Create and stop an SFE (for a teacher). startSFE, stopSFE;
* <br> (2) User login and logout. joinCCM, quitCCM;
* <br> (3) Get information about a certain SFE. getPreReqSFECspec, getThresholdType, getThreshold,
* getQualifiedUserList.
 */
public class CCM extends UnicastRemoteObject implements CCMInt {

	// user login information 
	protected Vector ActiveUserList; // active user (after login) ID list
	protected Vector UserIpList;	// user's ip address, same index as in ActiveUserList
	protected UserManager UserMan; // checks user logins

	protected Vector AliveSFEList;	// list of String names of SFEs to run
	// refreshed by getAliveSFEList

	// the active SFE list which records the alive SFE managers
	protected Vector ActiveSFEList; // list of active SFE managers


	/**
	* Returns the Vector object containing the IDs of all SFEC specs in the database.
	*/
	public Vector getSFECSpecList() {
		Vector SFECSpeclst = new Vector(1);

		String dbURL = getDBURL();
		Connection con = null;

		String query = "SELECT SFECSpec_ID FROM SFECSpec";

		if (showDebug(1))
			System.out.println(query);

		getConnectionLock().getLock();
		try {
			con = DriverManager.getConnection(dbURL, getDBUser(),
			getDBPassword());
			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(query);
			// extract data from the result set
			while (rs.next()) {
				SFECSpeclst.add(new String(rs.getString(1)));
			}

			rs.close();
			stmt.close();

		} catch (SQLException e) {
			if (showDebug(1))
				System.out.println("\n*** SQLException caught in getSFECSpecList***\n");
			e.printStackTrace();
		} finally {
			if (con != null) {
				try {
					con.close();
				} catch (SQLException e) {
					if (showDebug(1))
						System.out.println("Cannot close connection!!!!!!!\n");
					e.printStackTrace();
				}
			}
		}

		getConnectionLock().freeLock();

		return SFECSpeclst;
	}

	/**
	* Returns true if the given SFE_ID exists.
	* <br> Called by a client to check whether the given SFE exists or not.
	*/
	public boolean DoesSFEexist(String SFEID) {

		String dbURL = getDBURL();
		Connection con = null;

		boolean SuccessFlag = false;

		String query = "SELECT SFE_ID FROM SFE WHERE " +
			"(SFE_ID = ?)";

		if (showDebug(1))
			System.out.println(query);

		getConnectionLock().getLock();
		try {
			con = DriverManager.getConnection(dbURL, getDBUser(),
			getDBPassword());
			PreparedStatement stmt = con.prepareStatement(query);
			stmt.setString(1, SFEID);
			// send query to database
			ResultSet rs = stmt.executeQuery();
			// extract results
			if (rs.next()) {
				SuccessFlag = true;
			}

			rs.close();
			stmt.close();
		} catch (SQLException e) {
			if (showDebug(1))
				System.out.println("\n*** SQLException caught in DoesSFEexist***\n");
			e.printStackTrace();
		} finally {
			if (con != null) {
				try {
					con.close();
				} catch (SQLException e) {
					if (showDebug(1))
						System.out.println("Cannot close connection!!!!!!!\n");
					e.printStackTrace();
				}
			}
		}

		getConnectionLock().freeLock();

		return SuccessFlag;
	}

	/**
	* A teacher at a client fires this routine to create a SFEManager object with given parameters.
	 * @param sfeID String: SFE ID;
	 * @param sponsor String: SFE sponsor;
	 * @param desc String: description of SFE.
	* @return SFEManager: the created SFE manager. null if failed.
	* @see SFEManager
	*/
	@Override
	public SFEManager startSFE(CCM Ccm, String sfeID, String sponsor, String desc) {
		SFEManager SFEMan;
		try {
			SFEMan = new SFEManager(Ccm, sfeID, sponsor, desc);
			// add this instance of SFE manager into the active SFEM list
			ActiveSFEList.addElement(SFEMan);
		} catch (Exception e) {
			SFEMan = null;
		}
		return SFEMan;
	}

	/**
	* A help method for getting sponsor of an SFE.
	* <br> Currently always returns an empty string.
	 * @param sfeID String: the SFE ID;
	* @return String: the SFE sponsor.
	*/
	private String getSFESponsorbySFEID(String sfeID) {
		String sponsor = "";

		return sponsor;
	}

	/**
	* A help method for getting description of an SFE.
	* <br> Currently always returns an empty string.
	 * @param sfeID String: the SFE ID;
	* @return String: the SFE description.
	*/
	private String getSFEDescbySFEID(String sfeID) {
		String desc = "";

		return desc;
	}

/** A teacher at a client fires this command to create a SFEManager object for the given SFE.
* <br> Sponsor and description are looked up by the SFE ID.
 * @param sfeID String: SFE ID.
* @return SFEManager: the created SFE manager. null if failed.
* @see SFEManager
*/
	@Override
	public SFEManager startSFE(CCM Ccm, String sfeID) {
		SFEManager SFEMan;
		String sponsor = getSFESponsorbySFEID(sfeID);
		String desc = getSFEDescbySFEID(sfeID);
		if (showDebug(1))
			System.out.println("before starting SFE Manager " + sfeID + " free memory = " + Runtime.getRuntime().freeMemory());
		try {
			SFEMan = new SFEManager(Ccm, sfeID, sponsor, desc);
			// add this instance of SFE manager into the active SFEM list
			ActiveSFEList.addElement(SFEMan);
		} catch (Exception e) {
			SFEMan = null;
		}

		if (showDebug(1))
			System.out.println("after starting SFE Manager " + sfeID + " free memory = " + Runtime.getRuntime().freeMemory());
      
		return SFEMan;
	}

	/**
	* Closes an SFEManager instance, unbinds and removes it from the active SFEManager list.
	* <br> Only stops it when it has no active SFEC and no active user.
	 * @param SFEman SFEManager: the SFE manager to stop;
	* @return true if successful; false otherwise.
	*/
	@Override
	public boolean stopSFE(SFEManager SFEman) {

		if ((SFEman.NonActiveSFEC()) && (SFEman.NonActiveUser())) {
			SFEman.unbind();
			if (showDebug(1))
				System.out.println("can stop it\n");

			ActiveSFEList.remove(SFEman);

			// garbage collection
			if (showDebug(1))
				System.out.println("stopSFE Garbage collection starts");
			GarbageCollect.collectGarbage();
			return true;
		} else {
			if (showDebug(1))
				System.out.println("can't stop it\n");
			return false;
		}
	}

  /** Create an instance item in table SFECInstance in the database.
 * @param SFEID String: SFE ID;
 * @param SFECID String: SFEC ID;
 * @param SFECInsID int: SFEC Instance ID;
 * @param SFECSpecID String: SFEC spec ID (not used).
*/
	public void CreateSFECInsItem(String SFEID, String SFECID, int SFECInsID, String SFECSpecID) {

		String dbURL = getDBURL();
		Connection con = null;

		int OrderIndex = getFirstSNIndex(SFEID, SFECID);

		String query = "INSERT INTO SFECInstance VALUES (?, ?, " +
		(new Integer(SFECInsID)).toString() + ", " +
		(new Integer(OrderIndex)).toString() + ", " +
		"NULL" + ", NULL)";

		if (showDebug(1))
			System.out.println("CreateSFECInsItem query = " + query);

		getConnectionLock().getLock();
		try {
			con = DriverManager.getConnection(dbURL, getDBUser(),
			getDBPassword());
			PreparedStatement stmt = con.prepareStatement(query);
			stmt.setString(1, SFEID);
			stmt.setString(2, SFECID);
			stmt.executeUpdate();
			stmt.close();
		} catch (SQLException e) {
			if (showDebug(1))
				System.out.println("*** SQLException caught in CreateSFECInsItem ***\n");
			e.printStackTrace();
		} finally {
			if (con != null) {
				try {
					con.close();
				} catch (SQLException e) {
					if (showDebug(1))
						System.out.println("Cannot close connection!!!!!!!\n");
					e.printStackTrace();
				}
			}
		}

		getConnectionLock().freeLock();
	}

	/**
	* Creates a new SFEC item having given parameters in the database.
	* <br> Nothing is inserted when the SFEC already exists.
	 * @param SFEID String: SFE ID;
	 * @param SFECID String: SFEC ID;
	 * @param SFECSpecID String: SFEC spec ID;
	 * @param EmphasisID String: ID of the emphasis of this SFEC, equals "" if none;
	 * @param theSCT int: threshold of the 1st emphasis if it exists;
	 * @param initReqType int: threshold type of the SFEC represented by an integer.
	* @return true if successful; false otherwise.
	*/
	@Override
	public boolean createSFEC(String SFEID, String SFECID, String SFECSpecID,
									 String EmphasisID, int theSCT, int initReqType) {

		int found = 0;
		String dbURL = getDBURL();
		Connection con = null;

		String query = "SELECT SFEC_ID FROM SFEC WHERE " +
			"(SFE_ID = ?) AND (SFEC_ID = ?)";

		boolean SuccessFlag = true;

		getConnectionLock().getLock();
		try {
			con = DriverManager.getConnection(dbURL, getDBUser(),
			getDBPassword());
			PreparedStatement stmt = con.prepareStatement(query);
			if (showDebug(1))
				System.out.println(query);
			stmt.setString(1, SFEID);
			stmt.setString(2, SFECID);
			ResultSet rs = stmt.executeQuery();
			if (rs.next())
				found = 0;
			else
				found = 1;

			rs.close();
			stmt.close();
			if (found == 0) {
				SuccessFlag = false;
			} else {
				String stmtSQL = "insert into SFEC values(?, ?, ?, ";

				if (EmphasisID.compareTo("") == 0) {
					stmtSQL += "NULL, ";
				} else {
					stmtSQL += "?, ";
				}

				stmtSQL += (new Integer(theSCT)).toString() + ", ";
				stmtSQL += ((new Integer(initReqType)).toString() + ")");

				if (showDebug(1))
					System.out.println(stmtSQL);

				PreparedStatement insertStmt = con.prepareStatement(stmtSQL);
				insertStmt.setString(1, SFEID);
				insertStmt.setString(2, SFECID);
				insertStmt.setString(3, SFECSpecID);
				if (EmphasisID.compareTo("") != 0) {
					insertStmt.setString(4, EmphasisID);
				}
				insertStmt.executeUpdate();
				insertStmt.close();
			}
		} catch (SQLException e) {
			if (showDebug(1))
				System.out.println("*** SQLException caught in createSFEC***\n");
			e.printStackTrace();
		} finally {
			if (con != null) {
				try {
					con.close();
				} catch (SQLException e) {
					if (showDebug(1))
						System.out.println("Cannot close connection!!!!!!!\n");
					e.printStackTrace();
				}
			}
		}

		getConnectionLock().freeLock();

		return SuccessFlag;
	}


	/**
	* Creates a session item in the database, replacing an existing one with the same key.
	 * @param SFEID String: SFE ID;
	 * @param SFECID String: SFEC ID;
	 * @param SFECInsID int: SFEC instance ID;
	 * @param SNID int: session number ID;
	 * @param UserID String: active user ID (not used);
	 * @param SFECSpecID String: value stored after the NULL column;
	 * @param OrderIndex int: session order index.
	*/
	public void CreateSNItem(String SFEID, String SFECID, int SFECInsID, int SNID,
									 String UserID, String SFECSpecID, int OrderIndex) {

		String dbURL = getDBURL();
		Connection con = null;
		String query;

		getConnectionLock().getLock();
		try { // Try to delete to ensure no primary key conflict
			query = "DELETE FROM Session WHERE "
				 + "(SFE_ID = ?) AND "
				 + "(SFEC_ID = ?) AND "
				 + "(SFECIns_ID = " + (new Integer(SFECInsID)).toString() + ") AND "
				 + "(SessionIndex = " + (new Integer(SNID)).toString() + ")";
			con = DriverManager.getConnection(dbURL, getDBUser(),
			getDBPassword());
			PreparedStatement stmt = con.prepareStatement(query);
			if (showDebug(1))
				System.out.println("CreateSNItem query = " + query);
			stmt.setString(1, SFEID);
			stmt.setString(2, SFECID);
			stmt.executeUpdate();
			stmt.close();

			query = "INSERT INTO Session VALUES (?, ?, " +
			(new Integer(SFECInsID)).toString() + ", " +
			(new Integer(SNID)).toString() + ", " +
			"NULL" + ", ?, " +
			(new Integer(OrderIndex)).toString() + ")";
			if (showDebug(1))
				System.out.println("CreateSNItem query = " + query);
			con.close();
			con = DriverManager.getConnection(dbURL, getDBUser(),
			getDBPassword());
			stmt = con.prepareStatement(query);
			stmt.setString(1, SFEID);
			stmt.setString(2, SFECID);
			stmt.setString(3, SFECSpecID);
			stmt.executeUpdate();
			stmt.close();
		} catch (SQLException e) {
			if (showDebug(1))
				System.out.println("*** SQLException caught CreateSNItem***\n");
			e.printStackTrace();
		} finally {
			if (con != null) {
				try {
					con.close();
				} catch (SQLException e) {
					if (showDebug(1))
						System.out.println("Cannot close connection!!!!!!!\n");
					e.printStackTrace();
				}
			}
		}

		getConnectionLock().freeLock();
	}

	/**
	* Creates a trial item in the database, replacing an existing one with the same key.
	 * @param SFEID String: SFE ID;
	 * @param SFECID String: SFEC ID;
	 * @param SFECInsID int: SFEC instance ID;
	 * @param SNID int: session number ID;
	 * @param TrialIndex int: index of this trial;
	 * @param individualTeam int: 0 for Team and 1 for Individual;
	 * @param UserID: ID of the user that gets this score if it is 1 for individual;
	 * @param SFECSpecID String: SFEC spec ID;
	 * @param thescore int: score for this trial;
	 * @param Emphasis String: emphasis of this Trial;
	 * @param diff int: difference to the 1st ranked trial on this team.
	*/
	public void CreateTrialItem(String SFEID, String SFECID,
		int SFECInsID, int SNID, int TrialIndex, int individualTeam, String UserID,
		String SFECSpecID, int thescore, String Emphasis, int diff) {

		String dbURL = getDBURL();
		Connection con = null;
		String query;

		getConnectionLock().getLock();
		try {
			// try to avoid duplicate trial items in database
			query = "DELETE FROM Trial WHERE "
				 + "(SFE_ID = ?) AND "
				 + "(SFEC_ID = ?) AND "
				 + "(SFECIns_ID = " + (new Integer(SFECInsID)).toString() + ") AND "
				 + "(SessionIndex = " + (new Integer(SNID)).toString() + ") AND "
				 + "(TrialIndex = " + (new Integer(TrialIndex)).toString() + ") AND "
				 + "(individualteam = " + (new Integer(individualTeam)).toString() + ")";
			con = DriverManager.getConnection(dbURL, getDBUser(),
			getDBPassword());
			PreparedStatement stmt = con.prepareStatement(query);
			if (showDebug(1))
				System.out.println("CreateTrialItem query = " + query);
			stmt.setString(1, SFEID);
			stmt.setString(2, SFECID);
			stmt.executeUpdate();
			stmt.close();

			query = "INSERT INTO Trial VALUES (?, ?, " +
			(new Integer(SFECInsID)).toString() + ", " +
			(new Integer(SNID)).toString() + ", " +
			(new Integer(TrialIndex)).toString() + ", " +
			(new Integer(individualTeam)).toString() + ", ?, ?, ?," +
			(new Integer(thescore)).toString() + ", " +
			(new Integer(diff)).toString() + ")";

			con.close();
			con = DriverManager.getConnection(dbURL, getDBUser(),
			getDBPassword());
			stmt = con.prepareStatement(query);
			if (showDebug(1))
				System.out.println("CreateTrialItem query = " + query);
			stmt.setString(1, SFEID);
			stmt.setString(2, SFECID);
			stmt.setString(3, UserID);
			stmt.setString(4, Emphasis);
			stmt.setString(5, SFECSpecID);
			stmt.executeUpdate();
			stmt.close();
		} catch (SQLException e) {
			if (showDebug(1))
				System.out.println("*** SQLException caught CreateTrialItem***\n");
			e.printStackTrace();
		} finally {
			if (con != null) {
				try {
					con.close();
				} catch (SQLException e) {
					if (showDebug(1))
						System.out.println("Cannot close connection!!!!!!!\n");
					e.printStackTrace();
				}
			}
		}

		getConnectionLock().freeLock();
	}

	/**
	* A client calls this method to join the CCM.
	* <br> Returns true if successful, otherwise false.
	 * @param UserID String: User id;
	 * @param Password String: User password;
	 * @param IP String: user's ip address.
	* @return true if successful; false otherwise.
	*/
	@Override
	public synchronized boolean joinCCM(String UserID, String Password, String IP) {

		String tmpstr;
		tmpstr = "User " + UserID + " is trying to join CCM from " + IP;
		if (showDebug(1)) {
			System.out.println(tmpstr);
		}

		if (logined(UserID)) {
			if (showDebug(1)) {
				tmpstr = "User " + UserID + " was refused to join CCM.";
				System.out.println(tmpstr);
			}
			return false;
		}

		if (UserMan.login(UserID, Password)) { // login to CCM
			ActiveUserList.addElement(UserID);
			UserIpList.add(IP);
			if (showDebug(1)) {
				tmpstr = "User " + UserID + " has successfully joined CCM.";
				System.out.println(tmpstr);
			}
			return true;
		} else {
			if (showDebug(1)) {
				tmpstr = "User " + UserID + " was refused to join CCM.";
				System.out.println(tmpstr);
			}
			return false;
		}
	}

	/**
	* A client calls this method to logout the user from the ongoing CCM.
	* <br> Called by a client.
	 * @param UserID String: User ID.
	* @return always true.
	*/
	@Override
	public synchronized boolean quitCCM(String UserID) {

		String tmpstr;

		int index = locateUserindex(UserID);
		if (index >= 0) {
			ActiveUserList.removeElementAt(index);
			UserIpList.removeElementAt(index);
		}

		if (showDebug(1)) {
			tmpstr = "User " + UserID + " has successfully quitted CCM.";
			System.out.println(tmpstr);
		}
		return true;
	}

	/**
	* Returns the index for a user ID, -1 when the user is not in the active user list.
	 * @param UserID: the user's ID.
	* @return the int index.
	*/
	private int locateUserindex(String UserID) {
		int UsNum = ActiveUserList.size();

		for (int index = 0; index < UsNum; index++) {
			if (UserID.compareTo((String) ActiveUserList.elementAt(index)) == 0) {
				return index;
			}
		}

		return -1;
	}

	/**
	* Locate an input string in an input Vector object as its 1st input argument.
	* <br> Returns the index when found or -1 when not found.
	 * @param str String: the string to find;
	 * @param SCvect Vector: input vector object where str is searched for.
	* @return the int index.
	*/
	private int locateStrInVect(String str, Vector SCvect) {
		int Len = SCvect.size();

		for (int index = 0; index < Len; index++) {
			if (str.compareTo((String) SCvect.elementAt(index)) == 0) {
				return index;
			}
		}

		return -1;
	}

	/**
	* Checks if the input IP is the ip of a logged-in user.
	 * @param ip String: ip to check.
	* @return boolean: true if found, false otherwise.
	*/
	public boolean IsUserIP(String ip) {
		int Idx = this.locateStrInVect(ip, this.UserIpList);
		if (Idx > -1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	* Returns the user's ip.
	 * @param UserID String: the user's id.
	* @return String: the user's ip adress.
	*/
	public String getUserIP(String UserID) {
		int UserIndex = locateUserindex(UserID);
		return (String) UserIpList.elementAt(UserIndex);
	}

	/**
	* Returns a String vector of the alive SFEs that have not been started.
	*/
	public Vector getUnstartedSFEList() {
		Vector SFEVect = new Vector(1);
		String SFEIDtmp;

		getAliveSFEList(); // refresh the list

		int NSFEs = AliveSFEList.size();
		for (int i = 0; i < NSFEs; i++) {
			if (getSFEInt((String) AliveSFEList.elementAt(i)) == null) {
				SFEIDtmp = (String) AliveSFEList.elementAt(i);
				SFEVect.add(SFEIDtmp);
			}
		}

		return SFEVect;
	}

	/**
	* Returns an unstarted SFEC list of the given SFE.
	 * @param SFEID String: the SFE ID;
	* @return Vector: null if the SFE is not running, otherwise the unstarted SFEC list of its manager.
	*/
	public Vector getUnstartedSFECList(String SFEID) {
		SFEManager SFEMint = getSFEInt(SFEID);
		if (SFEMint == null) {
			return null;
		}
		return SFEMint.getUnstartedSFECList();
	}

	// ************************************************************
	// *** get CCM, SFE, and SFEC information from the database ***
	// ************************************************************

/** Get the pre-requisite SFEC Spec name of this SFE.
 * @param SFEID String: SFE ID;
 * @return String: pre-requisite SFEC Spec name string if there exists a pre-requisite SFEC, otherwise "".
 */
	@Override
	public String getPreReqSFECspec(String SFEID) {

		String dbURL = getDBURL();
		Connection con = null;

		String query = "SELECT preSpec FROM SFE WHERE " +
			"(SFE_ID = ?)";

		if (showDebug(1))
			System.out.println(query);

		String PreReqSFECSpec = "";

		getConnectionLock().getLock();
		try {
			con = DriverManager.getConnection(dbURL, getDBUser(),
			getDBPassword());
			PreparedStatement stmt = con.prepareStatement(query);
			stmt.setString(1, SFEID);
			ResultSet rs = stmt.executeQuery(); // send query to database
			// extract results
			if (rs.next()) {
				PreReqSFECSpec = rs.getString(1); // get results for pre-requisite SFEC spec
			}

			rs.close();
			stmt.close();
		} catch (SQLException e) {
			if (showDebug(1))
				System.out.println("\n*** SQLException caught in getPreReqSFECspec***\n");
			e.printStackTrace();
		} finally {
			if (con != null) {
				try {
					con.close();
				} catch (SQLException e) {
					if (showDebug(1))
						System.out.println("Cannot close connection!!!!!!!\n");
					e.printStackTrace();
				}
			}
		}

		getConnectionLock().freeLock();

		return PreReqSFECSpec;
	}

	/**
	* Given the Emphasis order and SFECSpec ID, return its threshold, 0 if not exists.
	 * @param SFECSpecID String: SFEC spec ID;
	 * @param EmphasisOrder int: emphasis order index.
	 * @return int: threshold of the emphaiss if it exists, 0 otherwise.
	*/
	public int getThresholdofEmphasisbyOrder(String SFECSpecID, int EmphasisOrder) {

		String dbURL = getDBURL();
		Connection con = null;
		String query = "";
		int SCT = 0;

		getConnectionLock().getLock();
		query = "SELECT Threshold FROM Emphasis WHERE "
			 + "(SFECSpec_ID = ?) AND "
			 + "(EmphasisOrder =" + (new Integer(EmphasisOrder)).toString() + ")";
		if (showDebug(1))
			System.out.println("getThresholdofEmphasisbyOrder query = " + query);

		try {
			con = DriverManager.getConnection(dbURL, getDBUser(),
			getDBPassword());
			PreparedStatement stmt = con.prepareStatement(query);
			stmt.setString(1, SFECSpecID);

			// send query to database
			ResultSet rs = stmt.executeQuery();

			// extract results
			if (rs.next()) {
				SCT = rs.getInt(1);
			}

			rs.close();
			stmt.close();

		} catch (SQLException e) {
			if (showDebug(1))
				System.out.println("*** SQLException caught in getThresholdofEmphasisbyOrder***\n");

			e.printStackTrace();
		} finally {
			if (con != null) {
				try {
					con.close();
				} catch (SQLException e) {
					if (showDebug(1))
						System.out.println("Cannot close connection!!!!!!!\n");
					e.printStackTrace();
				}
			}
		}

		getConnectionLock().freeLock();
		return SCT;
	}

	/**
	* Given the Emphasis name and SFECSpec ID, return its threshold, 0 if not exists.
	 * @param SFECSpecID String: SFEC spec ID;
	 * @param EmphasisName String: emphasis name.
	 * @return int: threshold of the emphaiss if it exists, 0 otherwise.
	*/
	public int getThresholdofEmphasisbyName(String SFECSpecID, String EmphasisName) {

		String dbURL = getDBURL();
		Connection con = null;
		String query = "";
		int SCT = 0;

		getConnectionLock().getLock();
		try {
			con = DriverManager.getConnection(dbURL, getDBUser(),
			getDBPassword());

			query = "SELECT Threshold FROM Emphasis WHERE " +
				"(SFECSpec_ID = ?) AND " +
				"(Emphasis = ?)";

			if (showDebug(1))
				System.out.println("getThreshold query = " + query);

			PreparedStatement stmt = con.prepareStatement(query);
			stmt.setString(1, SFECSpecID);
			stmt.setString(2, EmphasisName);

			// send query to database
			ResultSet rs = stmt.executeQuery();

			// extract results
			if (rs.next()) {
				SCT = rs.getInt(1);
			}

			rs.close();
			stmt.close();

		} catch (SQLException e) {
			if (showDebug(1))
				System.out.println("*** SQLException caught in getThreshold***\n");

			e.printStackTrace();
		} finally {
			if (con != null) {
				try {
					con.close();
				} catch (SQLException e) {
					if (showDebug(1))
						System.out.println("Cannot close connection!!!!!!!\n");
					e.printStackTrace();
				}
			}
		}

		getConnectionLock().freeLock();

		return SCT;
	}


	/**
	* Given the SFECSpec ID, return the max order index of its emphasis.
	 * @param SFECSpecID String: SFEC spec ID;
	 * @return int: the max order index of the emphasis of the SFEC.
	*/
	public int getMaxEmphasis(String SFECSpecID) {

		String dbURL = getDBURL();
		Connection con = null;
		String query = "";
		int MaxEm = 0;

		getConnectionLock().getLock();
		query = "SELECT Max(EmphasisOrder) FROM Emphasis WHERE "
			 + "(SFECSpec_ID = ?)";
		if (showDebug(1))
			System.out.println("getMaxEmphasis query = " + query);

		try {
			con = DriverManager.getConnection(dbURL, getDBUser(),
			getDBPassword());
			PreparedStatement stmt = con.prepareStatement(query);
			stmt.setString(1, SFECSpecID);

			// send query to database
			ResultSet rs = stmt.executeQuery();

			// extract results
			if (rs.next()) {
				MaxEm = rs.getInt(1);
			}

			rs.close();
			stmt.close();

		} catch (SQLException e) {
			if (showDebug(1))
				System.out.println("*** SQLException caught in getMaxEmphasis***\n");

			e.printStackTrace();
		} finally {
			if (con != null) {
				try {
					con.close();
				} catch (SQLException e) {
					if (showDebug(1))
						System.out.println("Cannot close connection!!!!!!!\n");
					e.printStackTrace();
				}
			}
		}

		getConnectionLock().freeLock();
		return MaxEm;
	}


	/**
	* Returns the threshold type of the SFE.
	 * @param SFEID String: SFE ID;
	 * @return String: if not found, return "".
	 */
	@Override
	public String getThresholdType(String SFEID) {

		// the most straight-forward method is to do a query in the SFE table
		String dbURL = getDBURL();
		Connection con = null;

		String query = "SELECT ThresholdType FROM SFE WHERE " +
			"(SFE_ID = ?)";

		if (showDebug(1))
			System.out.println(query);

		String ThresholdType = "";

		getConnectionLock().getLock();

		try {
			con = DriverManager.getConnection(dbURL, getDBUser(),
			getDBPassword());
			PreparedStatement stmt = con.prepareStatement(query);
			stmt.setString(1, SFEID);
			ResultSet rs = stmt.executeQuery(); // send query to database
			// extract results
			if (rs.next()) {
				ThresholdType = rs.getString(1); // get threshold type
			}

			rs.close();
			stmt.close();
		} catch (SQLException e) {
			if (showDebug(1))
				System.out.println("\n*** SQLException caught in getPreReqSFECspec***\n");
			e.printStackTrace();
		} finally {
			if (con != null) {
				try {
					con.close();
				} catch (SQLException e) {
					if (showDebug(1))
						System.out.println("Cannot close connection!!!!!!!\n");
					e.printStackTrace();
				}
			}
		}

		getConnectionLock().freeLock();

		return ThresholdType;
	}

	/**
	* Returns the threshold of the given SFE.
	 * @param SFEID String: SFE ID;
	 * @return int: 0 if not found, otherwise threshold value.
	 */
	@Override
	public int getThreshold(String SFEID) {

		// the most straight-forward method is to do a query in the SFE table
		String dbURL = getDBURL();
		Connection con = null;

		String query = "SELECT Threshold FROM SFE WHERE " +
			"(SFE_ID = ?)";

		if (showDebug(1))
			System.out.println(query);

		int SCT = 0; // threshold

		getConnectionLock().getLock();
		try {
			con = DriverManager.getConnection(dbURL, getDBUser(),
			getDBPassword());
			PreparedStatement stmt = con.prepareStatement(query);
			stmt.setString(1, SFEID);
			ResultSet rs = stmt.executeQuery(); // send query to database
			// extract results
			if (rs.next()) {
				SCT = rs.getInt(1); // get results for threshold
			}

			rs.close();
			stmt.close();
		} catch (SQLException e) {
			if (showDebug(1))
				System.out.println("\n*** SQLException caught in getPreReqSFECspec***\n");
			e.printStackTrace();
		} finally {
			if (con != null) {
				try {
					con.close();
				} catch (SQLException e) {
					if (showDebug(1))
						System.out.println("Cannot close connection!!!!!!!\n");
					e.printStackTrace();
				}
			}
		}

		getConnectionLock().freeLock();

		return SCT;
	}

	/**
	* Returns a String vector of the users whose score in the given emphasis of the given SFEC spec
	* is at least theSCT; all users when spec name or emphasis is missing.
	 * @param SFECSpecName String: SFEC spec name;
	 * @param Emphasis String: emphasis used;
	 * @param theSCT int: threshold to determine the qualified people.
	 * @return the qualified user list vector;
	 */
	public Vector getQualifiedUserList(String SFECSpecName, String Emphasis, int theSCT) {

		String dbURL = getDBURL();
		Connection con = null;

		String query;
		boolean bySpec = false;
		if ((SFECSpecName == null) ||
			(SFECSpecName.compareTo("") == 0) ||
			(Emphasis == null) ||
			(Emphasis.compareTo("") == 0)) {

			query = "SELECT DISTINCT User_ID FROM Users" +
				" order by User_ID";
		} else {
			query = "SELECT DISTINCT a.User_ID FROM Score a, SFEC b" +
				" WHERE (a.SFE_ID = b.SFE_ID)";
			query += " AND (a.SFEC_ID = b.SFEC_ID)";

			query += " AND (b.SFECSpec_ID = ?)";
			bySpec = true;
		}

		Vector PreSPUserVector = new Vector(1);

		getConnectionLock().getLock();
		try {
			con = DriverManager.getConnection(dbURL, getDBUser(),
			getDBPassword());
			if (bySpec) {
				String column = findScoreColumn(con, Emphasis);
				if (column == null) {
					throw new SQLException("Unknown emphasis column: " + Emphasis);
				}
				query += (" AND (a." + column + " >= ");
				query += ((new Integer(theSCT)).toString() + ")");
				query += " order by a.User_ID";
			}

			if (showDebug(1))
				System.out.println(query);

			PreparedStatement stmt = con.prepareStatement(query);
			if (bySpec) {
				stmt.setString(1, SFECSpecName);
			}

			// send query to database
			ResultSet rs = stmt.executeQuery();

			// extract data from the result set
			while (rs.next()) {
				PreSPUserVector.addElement(rs.getString(1));
			}

			rs.close();
			stmt.close();

		} catch (SQLException e) {
			if (showDebug(1))
				System.out.println("\n*** SQLException caught in getQualifiedUserList***\n");
			e.printStackTrace();
		} finally {
			if (con != null) {
				try {
					con.close();
				} catch (SQLException e) {
					if (showDebug(1))
						System.out.println("Cannot close connection!!!!!!!\n");
					e.printStackTrace();
				}
			}
		}

		getConnectionLock().freeLock();

		return PreSPUserVector;
	}

	/**
	* Returns the name of the column of table Score matching the given name, null if none.
	*/
	private String findScoreColumn(Connection con, String name) throws SQLException {
		String found = null;
		Statement stmt = con.createStatement();
		try {
			ResultSet rs = stmt.executeQuery("SELECT * FROM Score WHERE 1 = 0");
			ResultSetMetaData md = rs.getMetaData();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				if (md.getColumnName(i).equalsIgnoreCase(name)) {
					found = md.getColumnName(i);
					break;
				}
			}
			rs.close();
		} finally {
			stmt.close();
		}
		return found;
	}

// End of CCM

}

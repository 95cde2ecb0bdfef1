package ccm;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

public class CCM extends UnicastRemoteObject implements CCMInt {
	/**
	 * Lists of Users
	 */
	protected Vector ActiveUserList;
	protected Vector UserIpList;

	/**
	 * Lists of SFEs
	 */
	protected Vector AliveSFEList;
	protected Vector AllSFEList;
	protected Vector ActiveSFEList;

	
	/**
	 * Find out the SFEs in a particular pvm
	 * @param ip   IP address of the pvm
	 * @return list of sfe for the pvm. Each element of the list is String.
	 */
	public Vector getPVMSFEList(String ip) {
		String dbURL = getDBURL();
		Connection conn = null;
		Vector tempvect = new Vector(1);
		int i, k;
		Vector TempSFEList = GetActiveSFENameList();
    
		getConnectionLock().getLock();
    try {

			conn = DriverManager.getConnection( dbURL, getDBUser(), getDBPassword() );
			PreparedStatement stmt = conn.prepareStatement("SELECT DISTINCT SFE_ID FROM SFECTeam WHERE (User_ID = ?)");
    
      
      // For a particular IP, find out the user on the IP
	    for (k = 0; k < ActiveUserList.size(); k++) {
				if (ip.compareTo((String) UserIpList.elementAt(k)) == 0) {
					stmt.setString(1, (String)ActiveUserList.elementAt(k));
					ResultSet rs = stmt.executeQuery();
				//Find out the list of sfe that a user can potentially use
					while ( rs.next() ) {
						String Messg = rs.getString(1);
						if(locateStrInVect(Messg, TempSFEList) > -1)
							if (locateStrInVect(Messg, tempvect) == -1 )
								tempvect.add(Messg);
						}
					rs.close();
					TempSFEList = copyStringVector(tempvect);
					tempvect.clear();
				}

			}
			stmt.close();
		}
		catch (SQLException ex) {
			if(showDebug(1)) System.out.println("\n*** SQLException caught in getPVMSFEList ***\n");
			ex.printStackTrace();
		} finally {
			if ( conn != null ) {
				try {
					conn.close ();
				} catch (SQLException ex) {
					if(showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");
					ex.printStackTrace();
				}
			}
		}	
		getConnectionLock().freeLock();

		// Find the list of SFE that a user has done
    k = locateStrInVect(ip, UserIpList);
    String user = (String)ActiveUserList.elementAt(k);
  
		for (i = 0; i < TempSFEList.size();) {
			String SFEName = (String)TempSFEList.elementAt(i);
			String SFEC = getSFECbySFEUser(SFEName, user);
			if(isTeamDone(SFEName, SFEC, getTeamIDFromUser(SFEName, SFEC, user)) ) {
				if(showDebug(1)) System.out.println(SFEName + ":" + SFEC + "is done");
				TempSFEList.remove(i);
			} else 
				i++;
		}
		return TempSFEList;
 	}



	public int getTeamIDFromUser(String SFEName, String SFEC, String User) {
		String dbURL = getDBURL();
		Connection conn = null;
		int TeamID = -1;
		String SelectString = "SELECT SFECIns_ID FROM SFECTeam WHERE (SFE_ID = ?) AND (SFEC_ID = ?) AND (User_ID  = ?)";
		if(showDebug(1)) System.out.println("getTeamIDFromUser query = " + SelectString);

		getConnectionLock().getLock();
    try {

			conn = DriverManager.getConnection( dbURL, getDBUser(), getDBPassword() );
			PreparedStatement stmt = conn.prepareStatement( SelectString );
			stmt.setString(1, SFEName);
			stmt.setString(2, SFEC);
			stmt.setString(3, User);

			ResultSet rs = stmt.executeQuery();
			if ( rs.next() ) {
				TeamID = rs.getInt(1);				
			}
			rs.close();
			stmt.close();
		} catch (SQLException ex) {
			if(showDebug(1)) System.out.println("*** SQLException caught in getTeamIDFromUser***\n");
			ex.printStackTrace();
		} finally {
			if ( conn != null ) {
				try {
					conn.close ();
				} catch (SQLException ex) {
					if(showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");
					ex.printStackTrace();
				}
			}
		}	
		getConnectionLock().freeLock();
		if(showDebug(1))System.out.println(User + "in Team ID = " + TeamID);
		return TeamID;
	}





	public int getSessionIndexofLastPracticeTrial(String SFECSpecID, int SessionIndex, int TrialIndex) {
		// Walk back from the given session towards the first session index of the
		// session seq. For each session spec, check if the practice has been done;
		// if so, return that session index. Otherwise, keep checking the previous
		// session spec until there are no more to be done (then 0 is returned).
		int SessionIndexofLastPractice = 0;
		boolean DonePracticeFound = false;
		boolean Gone2FirstSess = false;
		int StartPlayingSS = getFirstSNIndex(SFECSpecID);
		String CurSNSpecID = getSNSpec(SFECSpecID, SessionIndex);
		int SessionCounter = SessionIndex;
		int TrialCounter = TrialIndex;

		while ((!DonePracticeFound) && (!Gone2FirstSess)) {
			if(hadPracticeTrialInSession(CurSNSpecID, TrialCounter)) {
				DonePracticeFound = true;
				SessionIndexofLastPractice = SessionCounter;
			} else {
				SessionCounter--; 
				if(SessionCounter < StartPlayingSS) {
					 Gone2FirstSess = true;
				}else {
					CurSNSpecID = getSNSpec(SFECSpecID, SessionCounter);
					TrialCounter = getLastTrialIndex(CurSNSpecID) + 1; //Start from last trial of that session
				}
			}
		}
		return SessionIndexofLastPractice;
	}





	public String getSFECbySFEUser(String SFEName, String User) {
		String dbURL = getDBURL();
		Connection conn = null;
		String SFEC = "";
		String SelectString = "SELECT SFEC_ID FROM SFECTeam WHERE (SFE_ID = ?) AND (User_ID  = ?)";
		if(showDebug(1)) System.out.println("getSFECbySFEUser query = " + SelectString);

		getConnectionLock().getLock();
    try {

			conn = DriverManager.getConnection( dbURL, getDBUser(), getDBPassword() );
			PreparedStatement stmt = conn.prepareStatement( SelectString );
			stmt.setString(1, SFEName);
			stmt.setString(2, User);

			ResultSet rs = stmt.executeQuery();
			if ( rs.next() ) {
				SFEC = rs.getString(1);				
			}
			rs.close();
			stmt.close();
		} catch (SQLException ex) {
			if(showDebug(1)) System.out.println("*** SQLException caught in getSFECbySFEUser***\n");
			ex.printStackTrace();
		} finally {
			if ( conn != null ) {
				try {
					conn.close ();
				} catch (SQLException ex) {
					if(showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");
					ex.printStackTrace();
				}
			}
		}	
		getConnectionLock().freeLock();

		if(showDebug(1))System.out.println(User + " in SFEC = " + SFEC);
		return SFEC;
	}


	public boolean isTeamTrial(String SFEName, String SFECName, int TeamID, int SessionSeqIndex, int TrialSeqIndex) {
		String SFECSpecID = getSFECSpec(SFEName, SFECName);
		String CurSNSpecID = getSNSpec(SFECSpecID, SessionSeqIndex);
		String CurTrialSpecID = getTrialSpec(CurSNSpecID, TrialSeqIndex);
	  int NumPlayers = getNumPlayersofSN(CurSNSpecID);
		int MaxTeamSize = getNumPlayersofTrial(CurTrialSpecID);
      
		if((NumPlayers == MaxTeamSize) && (MaxTeamSize > 1))
			return true;
		else
			return false;
	}

	public int getIndividualbyUser(String SFEName, String SFECName, int TeamID, 
    int SessionSeqIndex, int TrialSeqIndex, String User) {

		if(showDebug(1)) System.out.println("Trying to getIndividualIndex for user  " + User);

		if(isTeamTrial(SFEName, SFECName, TeamID, SessionSeqIndex, TrialSeqIndex)) {
			if(showDebug(1)) System.out.println("user " + User + " got individual index = " + 0);
			return 0;
		} else { 
			int i = 0;
			boolean found = false;
			String dbURL = getDBURL();
			Connection conn = null;
			getConnectionLock().getLock();
			try {
				conn = DriverManager.getConnection(dbURL, getDBUser(), getDBPassword() );
				
				String SqlStatement 
						= "SELECT User_ID FROM SFECTeam WHERE (SFE_ID = ?"
							+ ") AND (SFEC_ID = ?"
							+ ") AND (SFECIns_ID = " + (new Integer(TeamID)).toString()
							+ ") ORDER BY User_ID";
				if (showDebug(1)) System.out.println("getIndividualbyUser query = " + SqlStatement);
				PreparedStatement stmt = conn.prepareStatement(SqlStatement);
				stmt.setString(1, SFEName);
				stmt.setString(2, SFECName);
				ResultSet rs = stmt.executeQuery();
			
	  			// The index counts the rows read up to and including the user's row
				while (rs.next() && (!found)) {
					i++;
					String UserID = rs.getString(1);
					if (User.equals(UserID)) { 
						found = true;
					}
				}

				if (!found) i = -1;

				rs.close();
				stmt.close();
			} catch (SQLException ex) {
				if (showDebug(1))  System.out.println("*** SQLException caught getIndividualbyUser***\n");
				ex.printStackTrace();
			} finally {
				if ( conn != null ) {
					try {
						conn.close ();
					} catch (SQLException ex) {
						if(showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");
						ex.printStackTrace();
					}
				}
			}		
			getConnectionLock().freeLock();
			if(showDebug(1)) System.out.println("user " + User + " got individual index = " + i);
			return i;
		}
	}

	public Vector getAliveSFEList() 
	{
		String dbURL = getDBURL();
		Connection conn = null;
		String SqlStatement = "SELECT SFE_ID FROM SFE";
		AliveSFEList.clear();	// Clear list first
		getConnectionLock().getLock();
		try {

			conn = DriverManager.getConnection( dbURL, getDBUser(), getDBPassword() );
			Statement stmt = conn.createStatement();

			ResultSet rs = stmt.executeQuery( SqlStatement );
			while ( rs.next() ) {
				String SFEName = rs.getString(1);
				
	  			AliveSFEList.addElement(SFEName);
			}
			rs.close();
			stmt.close();
		} catch (SQLException ex) {
			if(showDebug(1)) System.out.println("\n*** SQLException caught in getAliveSFEList***\n");
			ex.printStackTrace();
		} finally {
			if ( conn != null ) {
				try {
					conn.close ();
				} catch (SQLException ex) {
					if(showDebug(1))System.out.println("Cannot close connection!!!!!!!\n");
					ex.printStackTrace();
				}
			}
		}	
		getConnectionLock().freeLock();
		return AliveSFEList;
	}

  public Vector getAllSFEList()
  {
		String dbURL = getDBURL();
		Connection conn = null;
		String SqlStatement = "SELECT SFE_ID FROM SFE";
		AllSFEList.clear();	// Clear list first
		getConnectionLock().getLock();
		try {

			conn = DriverManager.getConnection( dbURL, getDBUser(), getDBPassword() );
			Statement stmt = conn.createStatement();

			ResultSet rs = stmt.executeQuery( SqlStatement );
			while ( rs.next() ) {
				String SFEName = rs.getString(1);
				
	  			AllSFEList.addElement(SFEName);
			}
			rs.close();
			stmt.close();
		} catch (SQLException ex) {
			if(showDebug(1)) System.out.println("\n*** SQLException caught in getAllSFEList***\n");
			ex.printStackTrace();
		} finally {
			if ( conn != null ) {
				try {
					conn.close ();
				} catch (SQLException ex) {
					if(showDebug(1))System.out.println("Cannot close connection!!!!!!!\n");
					ex.printStackTrace();
				}
			}
		}	
		getConnectionLock().freeLock();
		return AllSFEList;
  }

	public Vector getAllSFECList(String SFEName) {
		String dbURL = getDBURL();
		Connection conn = null;
		String SqlStatement = "SELECT SFEC_ID FROM SFEC WHERE (SFE_ID = ?)";
    if(showDebug(1)) System.out.println(SqlStatement);
    
		Vector AllSFECList = new Vector(1);

		getConnectionLock().getLock();
		try {

			conn = DriverManager.getConnection( dbURL, getDBUser(), getDBPassword() );
			PreparedStatement stmt = conn.prepareStatement( SqlStatement );
			stmt.setString(1, SFEName);

			ResultSet rs = stmt.executeQuery();
			while ( rs.next() ) {
				String SFECName = rs.getString(1);
				
	  			AllSFECList.addElement(SFECName);
			}
			rs.close();
			stmt.close();
		} catch (SQLException ex) {
			if(showDebug(1)) System.out.println("\n*** SQLException caught in getAllSFECList***\n");
			ex.printStackTrace();
		} finally {
			if ( conn != null ) {
				try {
					conn.close ();
				} catch (SQLException ex) {
					if(showDebug(1))System.out.println("Cannot close connection!!!!!!!\n");
					ex.printStackTrace();
				}
			}
		}	
		getConnectionLock().freeLock();
		return AllSFECList;
	}



	/**
	 * Method that return the Remote Interface of the corresponding SFE
	 *
	 * @return SFEManagerInt of the corresponding SFE 
	 **/
	public SFEManagerInt getSFERMIInt(String SFEName) 
	{
		boolean Found = false;
		for (int i = 0, size = ActiveSFEList.size(); i < size && !Found; i++) {
	  		if ( SFEName.compareTo(((SFEManager)ActiveSFEList.elementAt(i)).getSFEID()) == 0 ) {
	  			Found = true;
	 			return (SFEManagerInt)ActiveSFEList.elementAt(i);
    	}
  	}
  	return null;
	}
  

	/**
	 * Method that return the Interface of the corresponding SFE 
	 *
	 * @return SFEManager of the corresponding SFE 
	 **/
	public SFEManager getSFEInt(String SFEName) {
		boolean Found = false;
		for (int i = 0, size = ActiveSFEList.size(); i < size && !Found; i++) {
	      if ( SFEName.compareTo(((SFEManager)ActiveSFEList.elementAt(i)).getSFEID()) == 0 ) {
					Found = true;
	          return (SFEManager)ActiveSFEList.elementAt(i);
	      }
		}
  	return null;
	}


	/**
	 * Method to return the list of active users
	 *
	 * @return Vector of String(s) of active users' names
	 **/
	public Vector getActiveUserList() {
		return ActiveUserList;
	}

	/**
	 * Method that create an SFE
	 *
	 * @param SFEName  name of the SFE
	 * @param IP  IP address of the SFE
	 * @param Port  Port number of the SFE
	 * @param RMIName  RMI name of the SFE
	 * @param UpdateFreq  Update Frequency of the SFE 
	 * @param Description  Description of the SFE
	 * @return boolean specifying successful creation or otherwise
	 */
	public boolean CreateSFE(String SFEName, String IP, String Port, String RMIName, String UpdateFreq, String Description) { 
		boolean Success = true;
		boolean Flag = false;
		PreparedStatement stmt;
		String dbURL = getDBURL();
		Connection conn = null;
		String InsertStatement = "insert into SFE values(?, ?, ?, ?, ?, ?, ?, NULL)";
		// Find to see if SFE Already Exists
		String SelectString = "SELECT SFE_ID FROM SFE WHERE (SFE_ID = ?)";

		if(showDebug(1)) System.out.println(SelectString);
		// Get current Date
		GregorianCalendar Date = new GregorianCalendar();
		Date current = new Date();
		Date.setTime(current);
		String DateString = new Integer(Date.get(Calendar.MONTH)+1).toString() + "/"
		+ new Integer(Date.get(Calendar.DATE)).toString() + "/"
		+ new Integer(Date.get(Calendar.YEAR)).toString();
		getConnectionLock().getLock();
		try {
			conn = DriverManager.getConnection( dbURL, getDBUser(), getDBPassword() );
			stmt = conn.prepareStatement( SelectString );
			stmt.setString(1, SFEName);

			ResultSet rs = stmt.executeQuery();
			if (!rs.next())
				Flag = true;
			rs.close();
			if (Flag == false) {
				stmt.close();
				Success = false;
			}	else {
				PreparedStatement insert = conn.prepareStatement(InsertStatement);
				insert.setString(1, SFEName);
				if (IP.compareTo("") == 0)
				  insert.setNull(2, Types.VARCHAR);
				else
				  insert.setString(2, IP); 
				if (Description.compareTo("") == 0)
				  insert.setNull(3, Types.VARCHAR);
				else
				  insert.setString(3, Description);
				if (Port.compareTo("") == 0)
				  insert.setNull(4, Types.VARCHAR);
				else
				  insert.setString(4, Port);
				if (RMIName.compareTo("") == 0) 
				  insert.setNull(5, Types.VARCHAR);
				else
				  insert.setString(5, RMIName);
				if (UpdateFreq.compareTo("") == 0) 
				  insert.setInt(6, 0);
				else
				  insert.setString(6, UpdateFreq);
				insert.setString(7, DateString); 

				if(showDebug(1)) System.out.println(InsertStatement);
				insert.executeUpdate();
				insert.close();
				stmt.close();
			}

		} catch (SQLException ex) {
			if(showDebug(1)) System.out.println("*** SQLException caught in CreateSFE***\n");
			ex.printStackTrace();
			Success = false;
		} finally {
			if ( conn != null ) {
				try {
					conn.close ();
				} catch (SQLException ex) {
					if(showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");
					ex.printStackTrace();
				}
			}
		}	
		getConnectionLock().freeLock();
		return Success;
	}// createSFE

	/**
	 * Method to retrieve the SFE Specification
	 *
	 * @param SFEName  name of the SFE
	 * @param SFECName  SFE Configuration name
	 * @return String specifying the SFECSpecID
	 */
	public String getSFECSpec(String SFEName, String SFECName) {
		String SFECSpecID = "";
		String dbURL = getDBURL();
		Connection conn = null;
		String SelectString = "SELECT SFECSpec_ID FROM SFEC WHERE (SFE_ID = ?) AND (SFEC_ID = ?)";
		if(showDebug(1)) System.out.println(SelectString);
    
		getConnectionLock().getLock();
    try {
			// connect to the database
			conn = DriverManager.getConnection( dbURL, getDBUser(), getDBPassword() );
			PreparedStatement stmt = conn.prepareStatement(SelectString);
			stmt.setString(1, SFEName);
			stmt.setString(2, SFECName);
			// Execute query statement
			ResultSet rs = stmt.executeQuery();
			// Only the first row is used
			if (rs.next()) {
				SFECSpecID = rs.getString(1);
	  		}
			rs.close();
			stmt.close();
		} 
		catch (SQLException ex) {
			if(showDebug(1)) System.out.println("\n*** SQLException caught in getSFECSpec***\n");
			ex.printStackTrace();
		} 
		finally {
			if ( conn != null ) {
				try {
					conn.close ();
				} catch (SQLException ex) {
					if(showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");
					ex.printStackTrace();
				}
			}
		}	
		getConnectionLock().freeLock();
		return SFECSpecID;
	}

	public String getSNSpec(String SFECSpecID, int SessionSeqIndex) {
		String CurSNSpecID = "";
		String dbURL = getDBURL();
		Connection conn = null;
		getConnectionLock().getLock();
		String SqlStatement = "SELECT SessionSpec_ID FROM SessionSpecSeq WHERE (SFECSpec_ID = ?) AND (SessionIndex = " + (new Integer(SessionSeqIndex)).toString() +")";
		if (showDebug(1)) System.out.println(SqlStatement);
		try {
			conn = DriverManager.getConnection(dbURL, getDBUser(), getDBPassword() );
			PreparedStatement stmt = conn.prepareStatement(SqlStatement);
			stmt.setString(1, SFECSpecID);

			ResultSet rs = stmt.executeQuery();
			if (rs.next())
				CurSNSpecID = rs.getString("SessionSpec_ID");
			if (showDebug(1)) System.out.println("\ngetSNSpec result = " + CurSNSpecID);
			rs.close();
			stmt.close();
			
		} catch (SQLException ex) {
			if(showDebug(1)) System.out.println("\n*** SQLException caught in getSNSpec***\n");
			ex.printStackTrace();
		} finally {
			if ( conn != null ) {
				try {
					conn.close ();
				} catch (SQLException ex) {
					if(showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");
					ex.printStackTrace();
				}
			}
		}
		getConnectionLock().freeLock();
		return CurSNSpecID;
	}	

	public String getTrialSpec(String SessionSpecID, int TrialIndex) 
	{
		String CurTrialSpecID = "";
		String dbURL = getDBURL();
		Connection conn = null;
		
		getConnectionLock().getLock();
		try {
			conn = DriverManager.getConnection( dbURL, getDBUser(), getDBPassword() );

			String SqlStatement = "SELECT TrialSpec_ID FROM TrialSpecSeq WHERE (SessionSpec_ID = ?) AND (TrialIndex = " + (new Integer(TrialIndex)).toString() +")";
			if(showDebug(1)) System.out.println("getTrialSpec query = " + SqlStatement);
			PreparedStatement stmt = conn.prepareStatement(SqlStatement);
			stmt.setString(1, SessionSpecID);
			ResultSet rs = stmt.executeQuery();
			if ( rs.next() )
				CurTrialSpecID = rs.getString(1);
		
				rs.close();
				stmt.close();
		} catch (SQLException ex) {
      if(showDebug(1)) System.out.println("*** SQLException caught in getTrialSpec ***\n");
			ex.printStackTrace();
		} finally {
			if ( conn != null ) {
				try {
					conn.close ();
				} catch (SQLException ex) {
					if(showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");
					ex.printStackTrace();
				}
			}
		}
		getConnectionLock().freeLock();
		if(showDebug(1)) System.out.println("trialspec = " + CurTrialSpecID);
		return CurTrialSpecID;
	}

	public int getNumPlayersofSFEC(String SFECSpecID) {
		int NumPlayers = 0;
		String dbURL = getDBURL();
		Connection conn = null;
		getConnectionLock().getLock();
		String SqlStatement = "SELECT NumPlayers FROM SFECSpec WHERE (SFECSpec_ID = ?)";
		if(showDebug(1)) System.out.println("getNumPlayersofSFEC query = " + SqlStatement);
		try {
		
			conn = DriverManager.getConnection( dbURL, getDBUser(), getDBPassword() );
			PreparedStatement stmt = conn.prepareStatement(SqlStatement);
			stmt.setString(1, SFECSpecID);

			ResultSet rs = stmt.executeQuery();
			if ( rs.next() )
				NumPlayers = rs.getInt("NumPlayers");
			if(showDebug(1)) System.out.println("getNumPlayersofSFEC result = " + NumPlayers);
			rs.close();
			stmt.close();
		} catch (SQLException ex) {
			if(showDebug(1)) System.out.println("*** SQLException caught getNumPlayersofSFEC***\n");
			ex.printStackTrace();
		} finally {
			if ( conn != null ) {
				try {
					conn.close ();
				} catch (SQLException ex) {
					if(showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");
					ex.printStackTrace();
				}
			}
		}	
		getConnectionLock().freeLock();
		return NumPlayers;
	}


	public String getSNDesc(String SessionID) 
	{
		String SNDesc = "";
		String dbURL = getDBURL();
		Connection conn = null;

		getConnectionLock().getLock();
		String SqlStatement = "SELECT SessionSpec_Desc FROM SessionSpec WHERE (SessionSpec_ID = ?)";
		if(showDebug(1)) System.out.println("getSNDesc query = " + SqlStatement);
		try {
		
			conn = DriverManager.getConnection( dbURL, getDBUser(), getDBPassword() );
			PreparedStatement stmt = conn.prepareStatement( SqlStatement );
			stmt.setString(1, SessionID);

			ResultSet rs = stmt.executeQuery();

			if ( rs.next() )
				SNDesc = rs.getString("SessionSpec_Desc");
		
			if(showDebug(1)) System.out.println("getSNDesc result = " + SNDesc);
			rs.close();
			stmt.close();
		} catch (SQLException ex) {
			if(showDebug(1)) System.out.println("*** SQLException caught getSNDesc***\n");
			ex.printStackTrace();
		} finally {
			if ( conn != null ) {
				try {
					conn.close ();
				} catch (SQLException ex) {
					if(showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");
					ex.printStackTrace();
				}
			}
		}	
		getConnectionLock().freeLock();

		return SNDesc;
	}
  
}

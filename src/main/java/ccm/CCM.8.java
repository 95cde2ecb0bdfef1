package ccm;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class CCM extends UnicastRemoteObject implements CCMInt{

    protected UserManager UserMan;

	@Override
	public void forceTestUserAssignment(String theSFE_ID, String theSFEC_ID, int theSFECIns_ID, String theUserID, String teamID){
		// for testing.
    	int index = 0;
    	String url = this.getDBURL();
    	Connection con = null;
		String query;
		PreparedStatement stmt;
	    getConnectionLock().getLock();
		try{
			con = DriverManager.getConnection(url,getDBUser(),getDBPassword());

			query = "INSERT INTO SFECTeam VALUES (?"
			+ ", ?"
			+ ", ?"
			+ ", ?"
			+ ", ?)";
			stmt = con.prepareStatement(query);
			stmt.setString(1, theSFE_ID);
			stmt.setString(2, theSFEC_ID);
			stmt.setInt(3, theSFECIns_ID);
			stmt.setString(4, theUserID);
			stmt.setString(5, teamID);
			if(showDebug(1))System.out.println("forceTestUserAssignment query =" + query);
			stmt.executeUpdate();
			stmt.close();

		} catch (SQLException e){
			if(showDebug(1))System.out.println("*** SQLException caught in forceTestUserAssignment***\n");
			e.printStackTrace();
		} finally {
			if (con != null){
				try {
					con.close();
				} catch (SQLException e) {
					if(showDebug(1))System.out.println("Cannot close connection!!!!!!!\n");
					e.printStackTrace();
				}
			}
		}
	    getConnectionLock().freeLock();
	}

    /**
     * @see ccm.CCMInt#removeScoreFromSNTrial(java.lang.String,java.lang.String,int,int,int)
     */
    @Override
    public void removeScoreFromSNTrial(String theSFE_ID, String theSFEC_ID, int theSFECIns_ID, int snIdex, int trialIdex) {
    	String url = this.getDBURL();
    	Connection con = null;
		String query;
		PreparedStatement stmt;
	    getConnectionLock().getLock();
		try{
			con = DriverManager.getConnection(url,getDBUser(),getDBPassword());

			query = "DELETE FROM Score WHERE (SFE_ID = ?)"
			+ " AND (SFEC_ID = ?)"
			+ " AND (SFECIns_ID = ?)"
			+ " AND ((SessionIndex > ?)"
			+ " OR ((SessionIndex = ?)"
			+ " AND (TrialIndex >= ?)))";
			stmt = con.prepareStatement(query);
			stmt.setString(1, theSFE_ID);
			stmt.setString(2, theSFEC_ID);
			stmt.setInt(3, theSFECIns_ID);
			stmt.setInt(4, snIdex);
			stmt.setInt(5, snIdex);
			stmt.setInt(6, trialIdex);
			if(showDebug(1))System.out.println("removeScoreAfterSNTrial query =" + query);
			stmt.executeUpdate();
			stmt.close();

		} catch (SQLException e){
			if(showDebug(1))System.out.println("*** SQLException caught in removeScoreAfterSNTrial***\n");
			e.printStackTrace();
		} finally {
			if (con != null){
				try {
					con.close();
				} catch (SQLException e) {
					if(showDebug(1))System.out.println("Cannot close connection!!!!!!!\n");
					e.printStackTrace();
				}
			}
		}
	    getConnectionLock().freeLock();

    }

	public int getNumofPlayersInTeamDoneTrial(String SFE_ID, String SFEC_ID, int SFECIns_ID, int snidex, int trialIdex) {
    	String url = this.getDBURL();
    	Connection con = null;
		String query;
		PreparedStatement stmt;
		ResultSet rs;
		int num = 0;
	    getConnectionLock().getLock();
		try{
			con = DriverManager.getConnection(url,getDBUser(),getDBPassword());

			// Get all players who have a score for this SN and this trial.
			query = "SELECT DISTINCT User_ID FROM Score WHERE (SFE_ID = ?)"
			+ " AND (SFEC_ID = ?)"
			+ " AND (SFECIns_ID = ?)"
			+ " AND (SessionIndex = ?)"
			+ " AND (TrialIndex = ?)";
			stmt = con.prepareStatement(query);
			stmt.setString(1, SFE_ID);
			stmt.setString(2, SFEC_ID);
			stmt.setInt(3, SFECIns_ID);
			stmt.setInt(4, snidex);
			stmt.setInt(5, trialIdex);
			if(showDebug(1))System.out.println("getNumofPlayersInTeamDoneTrial query =" + query);
			rs = stmt.executeQuery();
		    while(rs.next()) num++;

			stmt.close();

		} catch (SQLException e){
			if(showDebug(1))System.out.println("*** SQLException caught in getNumofPlayersInTeamDoneTrial***\n");
			e.printStackTrace();
		} finally {
			if (con != null){
				try {
					con.close();
				} catch (SQLException e) {
					if(showDebug(1))System.out.println("Cannot close connection!!!!!!!\n");
					e.printStackTrace();
				}
			}
		}
	    getConnectionLock().freeLock();
		return num;
	}

	public String getTrialSpecDesc(String the_TrialSpec_ID) {
		String TrialSpecDesc = "";
    	String url = this.getDBURL();
    	Connection con = null;
		String query;
		PreparedStatement stmt;
		ResultSet rs;
	    getConnectionLock().getLock();
		try{
			con = DriverManager.getConnection(url,getDBUser(),getDBPassword());

			// retrieve the description of the current trial
			query = "SELECT TrialSpec_Desc FROM TrialSpec WHERE (TrialSpec_ID = ?)";
			stmt = con.prepareStatement(query);
			stmt.setString(1, the_TrialSpec_ID);
			if(showDebug(1))System.out.println("getTrialSpecDesc query = " + query);
			rs = stmt.executeQuery();
			if (rs.next()) TrialSpecDesc = rs.getString(1);
			rs.close();

			stmt.close();

		} catch (SQLException e){
			if(showDebug(1))System.out.println("*** SQLException caught getTrialSpecDesc***\n");
			e.printStackTrace();
		} finally {
			if (con != null){
				try {
					con.close();
				} catch (SQLException e) {
					if(showDebug(1))System.out.println("Cannot close connection!!!!!!!\n");
					e.printStackTrace();
				}
			}
		}
	    getConnectionLock().freeLock();
        if(showDebug(1))System.out.println("trialspecdesc = " + TrialSpecDesc);
        return TrialSpecDesc;
	}

	public String getSimEngRole(String the_TrialSpec_ID) {
		String SimEngineRole = "";
    	String url = this.getDBURL();
    	Connection con = null;
		String query;
		PreparedStatement stmt;
		ResultSet rs;
	    getConnectionLock().getLock();
		try{
			con = DriverManager.getConnection(url,getDBUser(),getDBPassword());

			query = "SELECT SimEngineRole FROM TrialSpec WHERE (TrialSpec_ID = ?)";
			stmt = con.prepareStatement(query);
			stmt.setString(1, the_TrialSpec_ID);
			if(showDebug(1))System.out.println("getSimEngRole query = " + query);
			rs = stmt.executeQuery();
			if (rs.next()) SimEngineRole = rs.getString("SimEngineRole");
			rs.close();

			stmt.close();

		} catch (SQLException e){
			if(showDebug(1))System.out.println("*** SQLException caught getSimEngRole***\n");
			e.printStackTrace();
		} finally {
			if (con != null){
				try {
					con.close();
				} catch (SQLException e) {
					if(showDebug(1))System.out.println("Cannot close connection!!!!!!!\n");
					e.printStackTrace();
				}
			}
		}
	    getConnectionLock().freeLock();
        return SimEngineRole;
	}

    public int getRandomofFinishedTrial(String SFE_ID, String SFEC_ID, int SFECIns_ID, int snidex, int trialindex, int team) {
    	int random = 0;
    	String url = this.getDBURL();
    	Connection con = null;
	    getConnectionLock().getLock();
    	String query = "SELECT Random FROM Trial WHERE (SFE_ID = ?) "
    		+ "AND (SFEC_ID = ?) "
    		+ "AND (SFECIns_ID = ?) "
    		+ "AND (SessionIndex = ?) "
			+ "AND (TrialIndex = ?) "
			+ "AND (individualteam = ?) ";

		if(showDebug(1))System.out.println("getRandomofFinishedTrial query = " + query);

		PreparedStatement stmt;
		ResultSet rs;
		try{
			con = DriverManager.getConnection(url,getDBUser(),getDBPassword());

			stmt = con.prepareStatement(query);
			stmt.setString(1, SFE_ID);
			stmt.setString(2, SFEC_ID);
			stmt.setInt(3, SFECIns_ID);
			stmt.setInt(4, snidex);
			stmt.setInt(5, trialindex);
			stmt.setInt(6, team);
			// first get the random system generated
			rs = stmt.executeQuery();
			if (rs.next()) random = rs.getInt(1);
			rs.close();

			stmt.close();

		} catch (SQLException e){
			if(showDebug(1))System.out.println("*** SQLException caught in getRandomofFinishedTrial***\n");
			e.printStackTrace();
		} finally {
			if (con != null){
				try {
					con.close();
				} catch (SQLException e) {
					if(showDebug(1))System.out.println("Cannot close connection!!!!!!!\n");
					e.printStackTrace();
				}
			}
		}
	    getConnectionLock().freeLock();
    	return random;
	}

    public Vector getAssignedRandom(String SFE_ID, String SFEC_ID, int SFECIns_ID, int snidex, int trialindex, int team) {
    	Vector randoms = new Vector(1);
    	String url = this.getDBURL();
    	Connection con = null;
		String query;
		PreparedStatement stmt;
		ResultSet rs;
	    getConnectionLock().getLock();
		try{
			con = DriverManager.getConnection(url,getDBUser(),getDBPassword());

			// Get the positive randoms of the earlier trials of this SN.
			query = "SELECT Random FROM Trial WHERE (SFE_ID = ?) "
			+ "AND (SFEC_ID = ?) "
			+ "AND (SFECIns_ID = ?) "
			+ "AND (SessionIndex = ?) "
			+ "AND (TrialIndex < ?) "
			+ "AND (individualteam = ?) "
			+ "Order by Random";
			stmt = con.prepareStatement(query);
			stmt.setString(1, SFE_ID);
			stmt.setString(2, SFEC_ID);
			stmt.setInt(3, SFECIns_ID);
			stmt.setInt(4, snidex);
			stmt.setInt(5, trialindex);
			stmt.setInt(6, team);

			if(showDebug(1))System.out.println("getAssignedRandom query = " + query);
			rs = stmt.executeQuery();
		    while(rs.next()){
		   	 	int temp = rs.getInt(1);
		   	 	if (temp > 0) randoms.addElement(new Integer(temp));
		    }

			rs.close();
			stmt.close();

		} catch (SQLException e){
			if(showDebug(1))System.out.println("*** SQLException caught in getAssignedRandom***\n");
			e.printStackTrace();
		} finally {
			if (con != null){
				try {
					con.close();
				} catch (SQLException e) {
					if(showDebug(1))System.out.println("Cannot close connection!!!!!!!\n");
					e.printStackTrace();
				}
			}
		}
	    getConnectionLock().freeLock();
		return randoms;
	}

	public String getDisplayId(String the_TrialSpec_ID) {
		String DisplayId = "";
    	String url = this.getDBURL();
    	Connection con = null;
		String query;
		PreparedStatement stmt;
		ResultSet rs;
	    getConnectionLock().getLock();
		try{
			con = DriverManager.getConnection(url,getDBUser(),getDBPassword());

			query = "SELECT DisplayId FROM TrialSpec WHERE (TrialSpec_ID = ?)";
			stmt = con.prepareStatement(query);
			stmt.setString(1, the_TrialSpec_ID);
			if(showDebug(1))System.out.println("getDisplayId query = " + query);
			rs = stmt.executeQuery();
			if (rs.next()) DisplayId = rs.getString("DisplayId");
			rs.close();

			stmt.close();

		} catch (SQLException e){
			if(showDebug(1))System.out.println("*** SQLException caught getDisplayId***\n");
			e.printStackTrace();
		} finally {
			if (con != null){
				try {
					con.close();
				} catch (SQLException e) {
					if(showDebug(1))System.out.println("Cannot close connection!!!!!!!\n");
					e.printStackTrace();
				}
			}
		}
	    getConnectionLock().freeLock();
        return DisplayId;
	}

	public String getTrialTypeofAttack(String the_TrialSpec_ID) {
		String TrialType = "";
    	String url = this.getDBURL();
    	Connection con = null;
		String query;
		PreparedStatement stmt;
		ResultSet rs;
	    getConnectionLock().getLock();
		try{
			con = DriverManager.getConnection(url,getDBUser(),getDBPassword());

			query = "SELECT Type FROM TrialSpec WHERE (TrialSpec_ID = ?)";
			stmt = con.prepareStatement(query);
			stmt.setString(1, the_TrialSpec_ID);
			if(showDebug(1))System.out.println("getTrialTypeofAttack query = " + query);
			rs = stmt.executeQuery();
			if (rs.next()) TrialType = rs.getString(1);
			rs.close();

			stmt.close();
		} catch (SQLException e){
			if(showDebug(1))System.out.println("*** SQLException caught getTrialTypeofAttack***\n");
			e.printStackTrace();
		} finally {
			if (con != null){
				try {
					con.close();
				} catch (SQLException e) {
					if(showDebug(1))System.out.println("Cannot close connection!!!!!!!\n");
					e.printStackTrace();
				}
			}
		}
	    getConnectionLock().freeLock();
        if(showDebug(1))System.out.println("trialtype = " + TrialType);
        return TrialType;
	}

    public String getTrialType(String SNSpecID, int trialIndex) {
    	String url = this.getDBURL();
    	Connection con = null;
		String query;
		PreparedStatement stmt;
		ResultSet rs;
	    getConnectionLock().getLock();
	    String TrialSpecID = "";
	    String TrialType = "";
		try{
			con = DriverManager.getConnection(url,getDBUser(),getDBPassword());

			query = "SELECT Type FROM TrialSpecSeq WHERE (SessionSpec_ID = ?)"
			+ " AND (TrialIndex = ?)";
			stmt = con.prepareStatement(query);
			stmt.setString(1, SNSpecID);
			stmt.setInt(2, trialIndex);

			if(showDebug(1))System.out.println("getTrialType query = " + query);
			rs = stmt.executeQuery();
			if (rs.next()) TrialType = rs.getString(1);
			rs.close();

			stmt.close();
		} catch (SQLException e){
			if(showDebug(1))System.out.println("*** SQLException caught in getTrialType***\n");
			e.printStackTrace();
		} finally {
			if (con != null){
				try {
					con.close();
				} catch (SQLException e) {
					if(showDebug(1))System.out.println("Cannot close connection!!!!!!!\n");
					e.printStackTrace();
				}
			}
		}
	    getConnectionLock().freeLock();
        if(showDebug(1))System.out.println("getTrialType = " + TrialType);
        return TrialType;
    }

    @Override
    public boolean isTrialDonebyTeam(String theSFE_ID, String theSFEC_ID, int theSFECIns_ID, int snIdex, int trialIdex){
    	boolean result = false;
		int numofmembers = getNumPlayersofSFEC(getSFECSpec(theSFE_ID,theSFEC_ID));
		int numofdone = getNumofPlayersInTeamDoneTrial(theSFE_ID, theSFEC_ID,theSFECIns_ID, snIdex, trialIdex);
		if (numofmembers == numofdone) result = true;

		return result;
	}

  	@Override
  	public void updateToNextSnTrial(String theSFE_ID, String theSFEC_ID, int theSFECIns_ID, int snIdex, int trialIdex){
  		// Move to the next trial of the SN, or to the first trial of the next SN
  		// once the last trial of this SN is reached.
		String SFECSpec = getSFECSpec(theSFE_ID,theSFEC_ID);
		if (trialIdex < getLastTrialIndex(getSNSpec(SFECSpec,snIdex)))
			setCurrentTrialIndexbyTeamIDandSNIndex(theSFE_ID,theSFEC_ID,theSFECIns_ID,snIdex,trialIdex+1);
		else{
			setCurrentSNIndexbyTeamID(theSFE_ID,theSFEC_ID,theSFECIns_ID,snIdex+1);
  			if (getLastSNIndex(SFECSpec) >= snIdex+1){
				int EntryTrialIndex = getFirstTrialIndex(getSNSpec(SFECSpec,snIdex+1));
  				setCurrentTrialIndexbyTeamIDandSNIndex(theSFE_ID,theSFEC_ID,theSFECIns_ID,snIdex+1,EntryTrialIndex);
  			}
		}
	}

	/**
	 * @see ccm.CCMInt#createAgentNameList(java.util.Vector, java.lang.String, java.lang.String, int)
	 */
	@Override
	public Vector createAgentNameList(java.util.Vector theAgents, String theSFE_ID, String theSFEC_ID, int theSFECIns_ID) {
		Vector temp = new Vector(1);
		String agent = "";
		int numofagents = theAgents.size();
		int index;
		for(index = 0; index < numofagents; index++)
			temp.add(new String(theSFE_ID + "." + theSFEC_ID + "." + (new Integer(theSFECIns_ID)).toString() + theAgents.elementAt(index).toString()));
		return temp;
	}

	/**
	 * @see ccm.CCMInt#createAgentAccount(java.lang.String)
	 */
	@Override
	public void createAgentAccount(String theAgentAccount) {
		String agent = theAgentAccount;
		// Create an account for this agent.
		java.sql.Date date = new java.sql.Date(1900,1,1);
		UserMan.signup(agent, "", "", "", date, "", "", "", "123", "");
	}

	public String getSpecialTInstructionID(String theSessionSpecID) {
		// get the special T instruction of the session spec
    	String url = this.getDBURL();
    	Connection con = null;
		String query;
		PreparedStatement stmt;
		ResultSet rs;
		String result = "";
	    getConnectionLock().getLock();
		try{
			con = DriverManager.getConnection(url,getDBUser(),getDBPassword());

			query = "SELECT TInstruction FROM SessionSpec WHERE (SessionSpec_ID = ?)";
			stmt = con.prepareStatement(query);
			stmt.setString(1, theSessionSpecID);
			if(showDebug(1))System.out.println("getSpecialTInstructionID query = " + query);
			rs = stmt.executeQuery();
			if (rs.next()) result = rs.getString(1);
			if(showDebug(1))System.out.println("instruction = " + result);
			if(rs.wasNull()){
				if(showDebug(1))System.out.println("was NULL");
				result = "";
			}else{
				if(showDebug(1))System.out.println("was NOT NULL");
			}

			if(showDebug(1))System.out.println("instruction = " + result);

			rs.close();
			stmt.close();

		} catch (SQLException e){
			if(showDebug(1))System.out.println("*** SQLException caught getSpecialTInstructionID***\n");
			e.printStackTrace();
		} finally {
			if (con != null){
				try {
					con.close();
				} catch (SQLException e) {
					if(showDebug(1))System.out.println("Cannot close connection!!!!!!!\n");
					e.printStackTrace();
				}
			}
		}
	    getConnectionLock().freeLock();
		return result;
	}

	public String getSpecialPInstructionID(String theSessionSpecID) {
		// get the special P instruction of the session spec
    	String url = this.getDBURL();
    	Connection con = null;
		String query;
		PreparedStatement stmt;
		ResultSet rs;
		String result = "";
	    getConnectionLock().getLock();
		try{
			con = DriverManager.getConnection(url,getDBUser(),getDBPassword());

			query = "SELECT PInstruction FROM SessionSpec WHERE (SessionSpec_ID = ?)";
			stmt = con.prepareStatement(query);
			stmt.setString(1, theSessionSpecID);
			if(showDebug(1))System.out.println("getSpecialPInstructionID query = " + query);
			rs = stmt.executeQuery();
			if (rs.next()) result = rs.getString(1);
			if(showDebug(1))System.out.println("instruction = " + result);
			if(rs.wasNull()){
				if(showDebug(1))System.out.println("was NULL");
				result = "";
			}else{
				if(showDebug(1))System.out.println("was NOT NULL");
			}

			if(showDebug(1))System.out.println("instruction = " + result);

			rs.close();
			stmt.close();

		} catch (SQLException e){
			if(showDebug(1))System.out.println("*** SQLException caught getSpecialPInstructionID***\n");
			e.printStackTrace();
		} finally {
			if (con != null){
				try {
					con.close();
				} catch (SQLException e) {
					if(showDebug(1))System.out.println("Cannot close connection!!!!!!!\n");
					e.printStackTrace();
				}
			}
		}
	    getConnectionLock().freeLock();
		return result;
	}

	public String getAbstractAgent(String theSFE_ID, String theSFEC_ID, int theSFECIns_ID, int theSessionIndex, String theUserID) {
		String result = "";
    	String url = this.getDBURL();
    	Connection con = null;
		String query;
		PreparedStatement stmt;
		ResultSet rs;
	    getConnectionLock().getLock();
		try{
			con = DriverManager.getConnection(url,getDBUser(),getDBPassword());
			// get abstract agent.
			query = "SELECT AbstractAgent FROM Sessionplayer WHERE (SFE_ID = ?) "
			+ "AND (SFEC_ID = ?) "
			+ "AND (SFECIns_ID = ?) "
			+ "AND (SessionIndex = ?) "
			+ "AND (User_ID = ?)";
			stmt = con.prepareStatement(query);
			stmt.setString(1, theSFE_ID);
			stmt.setString(2, theSFEC_ID);
			stmt.setInt(3, theSFECIns_ID);
			stmt.setInt(4, theSessionIndex);
			stmt.setString(5, theUserID);
			if(showDebug(1))System.out.println("getAbstractAgent query = " + query);
			rs = stmt.executeQuery();
			if (rs.next()) result = rs.getString(1);
			rs.close();
			stmt.close();
		} catch (SQLException e){
			if(showDebug(1))System.out.println("*** SQLException caught in getAbstractAgent***\n");
			e.printStackTrace();
		} finally {
			if (con != null){
				try {
					con.close();
				} catch (SQLException e) {
					if(showDebug(1))System.out.println("Cannot close connection!!!!!!!\n");
					e.printStackTrace();
				}
			}
		}
	    getConnectionLock().freeLock();
	    if(showDebug(1))System.out.println("User " + theUserID + " plays abstract Agent = " + result);
	    return result;
	}

	/*
	 * for a given session index, check whether some agent has been assigned to some abstract agents.
	 */
	public boolean isAbstractAgentAssigned(String theSFE_ID, String theSFEC_ID, int theSFECIns_ID, int theSessionIndex) {
    	String url = this.getDBURL();
    	Connection con = null;
		String query;
		PreparedStatement stmt;
		ResultSet rs;
	    getConnectionLock().getLock();
	    boolean result = false;
		try{
			con = DriverManager.getConnection(url,getDBUser(),getDBPassword());
			query = "SELECT User_ID FROM Sessionplayer WHERE (SFE_ID = ?)"
			+ " AND (SFEC_ID = ?)"
			+ " AND (SFECIns_ID = ?)"
			+ " AND (SessionIndex = ?)";
			stmt = con.prepareStatement(query);
			stmt.setString(1, theSFE_ID);
			stmt.setString(2, theSFEC_ID);
			stmt.setInt(3, theSFECIns_ID);
			stmt.setInt(4, theSessionIndex);
			if(showDebug(1))System.out.println("isAbstractAgentAssigned query = " + query);
			rs = stmt.executeQuery();
			if (rs.next()) result = true;
 			rs.close();
			stmt.close();
		} catch (SQLException e){
			if(showDebug(1))System.out.println("*** SQLException caught in isAbstractAgentAssigned***\n");
			e.printStackTrace();
		} finally {
			if (con != null){
				try {
					con.close();
				} catch (SQLException e) {
					if(showDebug(1))System.out.println("Cannot close connection!!!!!!!\n");
					e.printStackTrace();
				}
			}
		}
	    getConnectionLock().freeLock();
		return result;
	}

}

package ccm;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class CCM extends UnicastRemoteObject implements CCMInt {

    static String debugmode = "i";
    static int debuglevel = 0;


    /**
     * Get the password of a user
     * 
     * @param	userName to get the password
     */
    public String getPasswd(String userName) {
	String dbURL = getDBURL();
	Connection connection = null;
	String statementline = "select Passwd from Users where (User_ID = ?)";
	
	String passwd = new String();

        getConnectionLock().getLock();

	try {
	    connection = DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());
	    PreparedStatement statement = connection.prepareStatement(statementline);
	    statement.setString(1, userName);
	    ResultSet resultSet = statement.executeQuery();
	    if (resultSet.next()) {
		passwd = resultSet.getString("Passwd");
	    }
	    resultSet.close();
	    statement.close();
	}
	catch(SQLException exception)
	    {
		System.err.println("SQLException: " + exception.getMessage());
		exception.printStackTrace();
	    }
	finally
	    {
		if(connection != null)
		    {
			try
			    {
				connection.close();
			    }
			catch(SQLException exception)
			    {
				if( showDebug(1) )	System.out.println("Cannot close connection!!!!!!!\n");
				exception.printStackTrace();
			    }
		    }
	    }
	getConnectionLock().freeLock();

	return passwd;
    }
    

    /**
     * Get the gender of a user
     * 
     * @param	userName to get	the gender
     */
    public String getGender(String userName) {
	String dbURL = getDBURL();
	Connection connection = null;
	String gender = "";
	String statementline = "SELECT Gender from Users where (User_ID = ?)";
        
	
        getConnectionLock().getLock();

	try {
	    connection = DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());
	    PreparedStatement statement = connection.prepareStatement(statementline);
	    statement.setString(1, userName);
	    if (showDebug(1)) System.out.println("query = " + statementline);
	    ResultSet resultSet = statement.executeQuery();
	    if (resultSet.next()) {
		gender = resultSet.getString("Gender");
	    }
	    if (showDebug(1)) System.out.println("gender = " + gender);
	    resultSet.close();
	    statement.close();
	}
	catch(SQLException exception)
	    {
		System.err.println("SQLException: " + exception.getMessage());
		exception.printStackTrace();
	    }
	finally
	    {
		if(connection != null)
		    {
			try
			    {
				connection.close();
			    }
			catch(SQLException exception)
			    {
				if( showDebug(1) )	System.out.println("Cannot close connection!!!!!!!\n");
				exception.printStackTrace();
			    }
		    }
	    }
	getConnectionLock().freeLock();

	return gender;
    }
    

    /**
     * Get the first name of a user
     * 
     * @param	userName to get the first name
     */
    public String getFisrtName(String userName) {
	String dbURL = getDBURL();
	Connection connection = null;
	String statementline = "select FistName from Users where (User_ID = ?)";
	
	String fname = new String();

        getConnectionLock().getLock();

	try {
	    connection = DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());
	    PreparedStatement statement = connection.prepareStatement(statementline);
	    statement.setString(1, userName);
	    ResultSet resultSet = statement.executeQuery();
	    if (resultSet.next()) {
		fname = resultSet.getString("FistName");
	    }
	    resultSet.close();
	    statement.close();
	}
	catch(SQLException exception)
	    {
		System.err.println("SQLException: " + exception.getMessage());
		exception.printStackTrace();
	    }
	finally
	    {
		if(connection != null)
		    {
			try
			    {
				connection.close();
			    }
			catch(SQLException exception)
			    {
				if( showDebug(1) )	System.out.println("Cannot close connection!!!!!!!\n");
				exception.printStackTrace();
			    }
		    }
	    }
	getConnectionLock().freeLock();

	return fname;
    }
    

    /**
     * Get the last name of a user
     * 
     * @param	userName to get the last name
     */
    public String getLastName(String userName) {
	String dbURL = getDBURL();
	Connection connection = null;
	String statementline = "select LastName from Users where (User_ID = ?)";
	
	String lname = new String();

        getConnectionLock().getLock();


	try {
	    connection = DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());
	    PreparedStatement statement = connection.prepareStatement(statementline);
	    statement.setString(1, userName);
	    ResultSet resultSet = statement.executeQuery();
	    if (resultSet.next()) {
		lname = resultSet.getString("LastName");
	    }
	    resultSet.close();
	    statement.close();
	}
	catch(SQLException exception)
	    {
		System.err.println("SQLException: " + exception.getMessage());
		exception.printStackTrace();
	    }
	finally
	    {
		if(connection != null)
		    {
			try
			    {
				connection.close();
			    }
			catch(SQLException exception)
			    {
				if( showDebug(1) )	System.out.println("Cannot close connection!!!!!!!\n");
				exception.printStackTrace();
			    }
		    }
	    }
	getConnectionLock().freeLock();

	return lname;
    }
    

    /**
     * Get the agent of a user
     * 
     * @param	userName to get the agent
     */
    public String getAgent(String userName) {
	String dbURL = getDBURL();
	Connection connection = null;
	String statementline = "select Agent from Users where (User_ID = ?)";
	
	String agent = new String();

        getConnectionLock().getLock();

	try {
	    connection = DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());
	    PreparedStatement statement = connection.prepareStatement(statementline);
	    statement.setString(1, userName);
	    ResultSet resultSet = statement.executeQuery();
	    if (resultSet.next()) {
		agent = resultSet.getString("Agent");
	    }
	    resultSet.close();
	    statement.close();
	}
	catch(SQLException exception)
	    {
		System.err.println("SQLException: " + exception.getMessage());
		exception.printStackTrace();
	    }
	finally
	    {
		if(connection != null)
		    {
			try
			    {
				connection.close();
			    }
			catch(SQLException exception)
			    {
				if( showDebug(1) )	System.out.println("Cannot close connection!!!!!!!\n");
				exception.printStackTrace();
			    }
		    }
	    }
	getConnectionLock().freeLock();

	return agent;
    }
    

    /**
     * Get the permission of a user
     * 
     * @param	userName to get the permission
     */
    public String getPermission(String userName) {
	String dbURL = getDBURL();
	Connection connection = null;
	String statementline = "select Permission from Users where (User_ID = ?)";
	
	String permission = new String();

        getConnectionLock().getLock();

	try {
	    connection = DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());
	    PreparedStatement statement = connection.prepareStatement(statementline);
	    statement.setString(1, userName);
	    ResultSet resultSet = statement.executeQuery();
	    if (resultSet.next()) {
		permission = resultSet.getString("Permission");
	    }
	    resultSet.close();
	    statement.close();
	}
	catch(SQLException exception)
	    {
		System.err.println("SQLException: " + exception.getMessage());
		exception.printStackTrace();
	    }
	finally
	    {
		if(connection != null)
		    {
			try
			    {
				connection.close();
			    }
			catch(SQLException exception)
			    {
				if( showDebug(1) )	System.out.println("Cannot close connection!!!!!!!\n");
				exception.printStackTrace();
			    }
		    }
	    }
	getConnectionLock().freeLock();

	return permission;
    }
    

    /**
     * Get the ethnicity of a user
     * 
     * @param	userName to get the ethnicity
     */
    public String getEthnicity(String userName) {
	String dbURL = getDBURL();
	Connection connection = null;
	String statementline = "select Ethnicity from Users where (User_ID = ?)";
	
	String ethnicity = new String();

        getConnectionLock().getLock();

	try {
	    connection = DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());
	    PreparedStatement statement = connection.prepareStatement(statementline);
	    statement.setString(1, userName);
	    ResultSet resultSet = statement.executeQuery();
	    if (resultSet.next()) {
		ethnicity = resultSet.getString("Ethnicity");
	    }
	    resultSet.close();
	    statement.close();
	}
	catch(SQLException exception)
	    {
		System.err.println("SQLException: " + exception.getMessage());
		exception.printStackTrace();
	    }
	finally
	    {
		if(connection != null)
		    {
			try
			    {
				connection.close();
			    }
			catch(SQLException exception)
			    {
				if( showDebug(1) )	System.out.println("Cannot close connection!!!!!!!\n");
				exception.printStackTrace();
			    }
		    }
	    }
	getConnectionLock().freeLock();

	return ethnicity;
    }
    

    /**
     * Get the SSN of a user
     * 
     * @param	userName to get the SSN
     */
    public String getSSN(String userName) {
	String dbURL = getDBURL();
	Connection connection = null;
	String statementline = "select SSN from Users where (User_ID = ?)";
	
	String ssn = new String();

        getConnectionLock().getLock();

	try {
	    connection = DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());
	    PreparedStatement statement = connection.prepareStatement(statementline);
	    statement.setString(1, userName);
	    ResultSet resultSet = statement.executeQuery();
	    if (resultSet.next()) {
		ssn = resultSet.getString("SSN");
	    }
	    resultSet.close();
	    statement.close();
	}
	catch(SQLException exception)
	    {
		System.err.println("SQLException: " + exception.getMessage());
		exception.printStackTrace();
	    }
	finally
	    {
		if(connection != null)
		    {
			try
			    {
				connection.close();
			    }
			catch(SQLException exception)
			    {
				if( showDebug(1) )	System.out.println("Cannot close connection!!!!!!!\n");
				exception.printStackTrace();
			    }
		    }
	    }
	getConnectionLock().freeLock();

	return ssn;
    }
    

    /**
     * Get the birthday of a user
     * 
     * @param	userName to get the birthday
     */
    public java.sql.Date getBirthday(String userName) {
	String dbURL = getDBURL();
	Connection connection = null;
	String statementline = "select Birthday from Users where (User_ID = ?)";
	
	java.sql.Date bd = new java.sql.Date(1L);

        getConnectionLock().getLock();

	try {
	    connection = DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());
	    PreparedStatement statement = connection.prepareStatement(statementline);
	    statement.setString(1, userName);
	    ResultSet resultSet = statement.executeQuery();
	    if (resultSet.next()) {
		bd = resultSet.getDate("Birthday");
	    }
	    resultSet.close();
	    statement.close();
	}
	catch(SQLException exception)
	    {
		System.err.println("SQLException: " + exception.getMessage());
		exception.printStackTrace();
	    }
	finally
	    {
		if(connection != null)
		    {
			try
			    {
				connection.close();
			    }
			catch(SQLException exception)
			    {
				if( showDebug(1) )	System.out.println("Cannot close connection!!!!!!!\n");
				exception.printStackTrace();
			    }
		    }
	    }
	getConnectionLock().freeLock();

	return bd;
    }
    

    /**
     * get User ID by SSN
     * @param sSN the SSN
     * @return the user ID, or an empty string if none is found
     */
    public String getUserIDbySSN(String sSN) {

	String dbURL = getDBURL();
	Connection connection = null;
	String statementline = "select User_ID from Users where (SSN = ?)";
	
	String userID = new String();

        getConnectionLock().getLock();

	try {
	    connection = DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());
	    PreparedStatement statement = connection.prepareStatement(statementline);
	    statement.setString(1, sSN);
	    ResultSet resultSet = statement.executeQuery();
	    if (resultSet.next()) {
		userID = resultSet.getString("User_ID");
	    }
	    resultSet.close();
	    statement.close();
	}
	catch(SQLException exception)
	    {
		System.err.println("SQLException: " + exception.getMessage());
		exception.printStackTrace();
	    }
	finally
	    {
		if(connection != null)
		    {
			try
			    {
				connection.close();
			    }
			catch(SQLException exception)
			    {
				if( showDebug(1) )	System.out.println("Cannot close connection!!!!!!!\n");
				exception.printStackTrace();
			    }
		    }
	    }
	getConnectionLock().freeLock();

	return userID;
    }
    
    /**
     * Get the list of SFE IDs from Score table.
     * @return the list of SFE IDs.
     */
    public Vector getRPSFElist() {
    	String dbURL = getDBURL();
    	Connection connection = null;
    	String statement = "SELECT DISTINCT SFE_ID FROM Score";
    	
    	if( showDebug(1) )		System.out.println(statement);
    	
    	Vector rpsfelist = new Vector(1);	
    	String sfeid;
    	
        getConnectionLock().getLock();

    	try {
    		connection = DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());
    		Statement st = connection.createStatement();
    		ResultSet rs = st.executeQuery(statement);
    		
    		boolean eof = rs.next();
    		while (eof)
    			{
    			sfeid = rs.getString(1);
    			rpsfelist.addElement(sfeid);	
    			eof = rs.next();
    			}
    			
    		rs.close();
    		st.close();
    	}

    	catch( SQLException se ) { 
    		if( showDebug(1) )		System.out.println("\n*** SQLException caught in getRPSFElist***\n");
    		se.printStackTrace();
    		}	
    	finally {
    		if(connection != null) {
    			try {
    				connection.close();
    				}
    			catch(SQLException exception) {
				if( showDebug(1) )	System.out.println("Cannot close connection!!!!!!!\n");

    				exception.printStackTrace();
    				}
    			}
    		}
    	getConnectionLock().freeLock();

    	return rpsfelist;
    	}
    
    /**
     * Get the list of SFEC IDs with certain SFE ID from the Score table.
     * @param sfeid the SFE ID
     * @return the list of SFEC IDs.
     */
    public Vector getRPSFEClist(String sfeid) {
    	String dbURL = getDBURL();
    	Connection connection = null;
    	String statement = "SELECT DISTINCT SFEC_ID FROM Score WHERE (SFE_ID = ?)";
    	
    	if( showDebug(1) )		System.out.println(statement);
    	
    	Vector rpsfeclist = new Vector(1);	
    	String sfecid;
    	
        getConnectionLock().getLock();

    	try {
    		connection = DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());
    		PreparedStatement st = connection.prepareStatement(statement);
    		st.setString(1, sfeid);
    		ResultSet rs = st.executeQuery();
    		boolean eof = rs.next();
    		while(eof) {
    			sfecid = rs.getString(1);
    			rpsfeclist.addElement(sfecid);	
    			eof = rs.next();
    			}
    		rs.close();
    		st.close();
    	}

    	catch( SQLException se ) { 
    		if( showDebug(1) )		System.out.println("\n*** SQLException caught in getRPSFEClist***\n");
    		se.printStackTrace();
    		}	
    	finally {
    		if(connection != null) {
    			try {
    				connection.close();
    				}
    			catch(SQLException exception) {
				if( showDebug(1) )	System.out.println("Cannot close connection!!!!!!!\n");

    				exception.printStackTrace();
    				}
    			}
    		}
    	getConnectionLock().freeLock();

    	return rpsfeclist;
    	}
    
    /**
     * Get the list of SFEC Install Indices with certain SFE ID and SFEC ID in the Score table.
     * @param sfeid the SFE ID
     * @param sfecid the SFEC ID
     * @return the list of SFEC Install Indices.
     */
    public Vector getRPSFECInslist(String sfeid, String sfecid) {
    	String dbURL = getDBURL();
    	Connection connection = null;
    	String statement = "SELECT DISTINCT SFECIns_ID FROM Score WHERE (SFE_ID = ?) " + 
    	"AND (SFEC_ID = ?)";
    	
    	if( showDebug(1) )		System.out.println(statement);
    	
    	Vector rpsfecinslist = new Vector(1);	
    	int sfecinsid;
    	
        getConnectionLock().getLock();

    	try {
    		connection = DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());
    		PreparedStatement st = connection.prepareStatement(statement);
    		st.setString(1, sfeid);
    		st.setString(2, sfecid);
    		ResultSet rs = st.executeQuery();
    		boolean eof = rs.next();
    		while(eof) {
    			sfecinsid = rs.getInt(1);
    			rpsfecinslist.addElement(new Integer(sfecinsid));	
    			eof = rs.next();
    			}
    		rs.close();
    		st.close();
    	}

    	catch( SQLException se ) { 
    		if( showDebug(1) )		System.out.println("\n*** SQLException caught in getRPSFECInslist***\n");
    		se.printStackTrace();
    		}	
    	finally {
    		if(connection != null) {
    			try {
    				connection.close();
    				}
    			catch(SQLException exception) {
				if( showDebug(1) )	System.out.println("Cannot close connection!!!!!!!\n");

    				exception.printStackTrace();
    				}
    			}
    		}
    	getConnectionLock().freeLock();

    	return rpsfecinslist;
    	}
    
    /**
     * Get the list of session numbers with certain SFE ID, SFEC ID and SFEC Install Index in the Score table.
     * @param sfeid the SFE ID
     * @param sfecid the SFEC ID
     * @param sfecinsid the SFEC Installation index
     * @return the list of session numbers.
     */
    public Vector getRPSNlist(String sfeid, String sfecid, int sfecinsid) {
    	String dbURL = getDBURL();
    	Connection connection = null;
    	String statement = "SELECT DISTINCT SessionIndex FROM Score WHERE (SFE_ID = ?) " + 
    	"AND (SFEC_ID = ?) " + 
    	"AND (SFECIns_ID = " + (new Integer(sfecinsid)).toString() + ")";
    	
    	if( showDebug(1) )		System.out.println(statement);
    	
    	Vector rpsessionlist = new Vector(1);	
    	int sessionNO;
    	
        getConnectionLock().getLock();

    	try {
    		connection = DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());
    		PreparedStatement st = connection.prepareStatement(statement);
    		st.setString(1, sfeid);
    		st.setString(2, sfecid);
    		ResultSet rs = st.executeQuery();
    		boolean eof = rs.next();
    		while(eof) {
    			sessionNO = rs.getInt(1);
    			rpsessionlist.addElement(new Integer(sessionNO));	
    			eof = rs.next();
    			}
    		rs.close();
    		st.close();
    	}

    	catch( SQLException se ) { 
    		if( showDebug(1) )		System.out.println("\n*** SQLException caught in getRPSNlist***\n");
    		se.printStackTrace();
    		}	
    	finally {
    		if(connection != null) {
    			try {
    				connection.close();
    				}
    			catch(SQLException exception) {
				if( showDebug(1) )	System.out.println("Cannot close connection!!!!!!!\n");

    				exception.printStackTrace();
    				}
    			}
    		}
    	getConnectionLock().freeLock();

    	return rpsessionlist;
    	}
    
    /**
     * Get the list of trial numbers with certain SFE ID, SFEC ID, SFEC Install Index and session number.
     * @param sfeid the SFE ID
     * @param sfecid the SFEC ID
     * @param sfecinsid the SFEC Installation index
     * @param sessionNO the session number
     * @return the list of trial numbers.
     */
    public Vector getRPTriallist(String sfeid, String sfecid, int sfecinsid, int sessionNO) {
    	String dbURL = getDBURL();
    	Connection connection = null;
    	String statement = "SELECT DISTINCT TrialIndex FROM Score WHERE (SFE_ID = ?) " + 
    	"AND (SFEC_ID = ?) " + 
    	"AND (SFECIns_ID = " + (new Integer(sfecinsid)).toString() + ")" + 
    	"AND (SessionIndex = " + (new Integer(sessionNO)).toString() + ")";
    	
    	if( showDebug(1) )		System.out.println(statement);
    	
    	Vector rptriallist = new Vector(1);	
    	int trialNO;
    	
        getConnectionLock().getLock();

    	try {
    		connection = DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());
    		PreparedStatement st = connection.prepareStatement(statement);
    		st.setString(1, sfeid);
    		st.setString(2, sfecid);
    		ResultSet rs = st.executeQuery();
    		boolean eof = rs.next();
    		while(eof) {
    			trialNO = rs.getInt(1);
    			rptriallist.addElement(new Integer(trialNO));	
    			eof = rs.next();
    		}
    		rs.close();
    		st.close();
    	}

    	catch( SQLException se ) { 
    		if( showDebug(1) )		System.out.println("\n*** SQLException caught in getRPTriallist***\n");
    		se.printStackTrace();
    		}	
    	finally {
    		if(connection != null) {
    			try {
    				connection.close();
    				}
    			catch(SQLException exception) {
				if( showDebug(1) )	System.out.println("Cannot close connection!!!!!!!\n");

    				exception.printStackTrace();
    				}
    			}
    		}
    	getConnectionLock().freeLock();

    	return rptriallist;
    	}
    
    /**
     * Get the list of individual/team numbers with certain SFE ID, SFEC ID, SFEC Install Index, session number and trial number.
     * @param sfeid the SFE ID
     * @param sfecid the SFEC ID
     * @param sfecinsid the SFEC Installation index
     * @param sessionNO the session number
     * @param trialNO the trial number
     * @return the list of individual/team numbers.
     */
    public Vector getRPIndividuallist(String sfeid, String sfecid, int sfecinsid, int sessionNO, int trialNO) {
    	String dbURL = getDBURL();
    	Connection connection = null;
    	String statement = "SELECT DISTINCT individualteam FROM Score WHERE (SFE_ID = ?) " + 
    	"AND (SFEC_ID = ?) " + 
    	"AND (SFECIns_ID = " + (new Integer(sfecinsid)).toString() + ")" + 
    	"AND (SessionIndex = " + (new Integer(sessionNO)).toString() + ") " + 
    	"AND (TrialIndex = " + (new Integer(trialNO)).toString() + ")";
    	
    	if( showDebug(1) )		System.out.println(statement);
    	
    	Vector rpindividuallist = new Vector(1);	
    	int individualNO;
    	
        getConnectionLock().getLock();

    	try {
    		connection = DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());
    		PreparedStatement st = connection.prepareStatement(statement);
    		st.setString(1, sfeid);
    		st.setString(2, sfecid);
    		ResultSet rs = st.executeQuery();
    		boolean eof = rs.next();
    		while(eof) {
    			individualNO = rs.getInt(1);
    			rpindividuallist.addElement(new Integer(individualNO));	
    			eof = rs.next();
    			}
    		rs.close();
    		st.close();
    	}

    	catch( SQLException se ) { 
    		if( showDebug(1) )		System.out.println("\n*** SQLException caught in getRPIndividuallist***\n");
    		se.printStackTrace();
    		}	
    	finally {
    		if(connection != null) {
    			try {
    				connection.close();
    				}
    			catch(SQLException exception) {
				if( showDebug(1) )	System.out.println("Cannot close connection!!!!!!!\n");

    				exception.printStackTrace();
    				}
    			}
    		}
    	getConnectionLock().freeLock();

    	return rpindividuallist;
    	}
    
    /**
     * get player IDs in a finished trial.
     * @param sfeid SFE ID
     * @param sfecid SFEC ID 
     * @param insid SFEC Installation ID 
     * @param sessionNO session number
     * @param trialNO trial number 
     * @param teamID team ID
     * @return the list of player IDs.
     */
    public Vector getPlayersInFinishedTrial(String sfeid, String sfecid, int insid, int sessionNO, int trialNO, int teamID) {
    	String dbURL = getDBURL();
    	Connection connection = null;
    	
    	Vector pidlist = new Vector();
    	
        getConnectionLock().getLock();

    	try {
    		connection = DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());
    		String statement = "SELECT DISTINCT User_ID FROM TrialRole" + 
    		" WHERE (SFE_ID = ?) " + 
    		"AND (SFEC_ID = ?) " + 
    		"AND (SFECIns_ID = " + (new Integer(insid)).toString() + ")" + 
    		" AND (SessionIndex = " + (new Integer(sessionNO)).toString() + ")" + 
    		" AND (TrialIndex = " + (new Integer(trialNO)).toString() + ")" + 
    		" AND (individualteam = " + (new Integer(teamID)).toString() + ")";
    		PreparedStatement st = connection.prepareStatement(statement);
    		st.setString(1, sfeid);
    		st.setString(2, sfecid);
    		
    		if( showDebug(1) )		System.out.println("getPlayersInFinishedTrial query = " + statement);
    		
    		ResultSet rs = st.executeQuery();
     	
    		if (rs.next()) pidlist.add(new String(rs.getString(1)));
   		rs.close();
   		st.close();
    	}
    	catch( SQLException se ) { 
    		if( showDebug(1) )		System.out.println("*** SQLException caught getPlayersInFinishedTrial***\n");
    		se.printStackTrace();
    		}	
    	finally {
    		if(connection != null) {
    			try {
    				connection.close();
    				}
    			catch(SQLException exception) {
				if( showDebug(1) )	System.out.println("Cannot close connection!!!!!!!\n");

    				exception.printStackTrace();
    				}
    			}
    		}
    	getConnectionLock().freeLock();
    	return pidlist;
    	}

	@Override
	public boolean showDebug(int dl) {
		return staticShowDebug(dl);
	}

    public static boolean staticShowDebug(int dl) {
	boolean result = false;
	if( debugmode.equals("i") || debugmode.equals("ii") ) {
	   result = (dl <= debuglevel);
	}

	if( debugmode.equals("ei") ) {
	   result = (dl < debuglevel);
	}

	if( debugmode.equals("s") ) {
	   result = (dl == debuglevel);
	}

	if( debugmode.equals("d") || debugmode.equals("id") ) {
	   result = (dl >= debuglevel);
	}

	if( debugmode.equals("d") || debugmode.equals("ed") ) {
	   result = (dl > debuglevel);
	}
	return result;
    }


    static Registry registry;
    private static void startRMIRegistry() {
     try {
        System.out.println("Start RMI registry\n");
        registry = LocateRegistry.createRegistry(1099);
    }
    catch( RemoteException ex ) {
        System.out.println("Fail to start RMI registry\n");
        ex.printStackTrace();
        System.exit(0);
    }
    }

}  // End of CCM.java

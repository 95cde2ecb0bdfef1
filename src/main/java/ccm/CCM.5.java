package ccm;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class CCM extends UnicastRemoteObject implements CCMInt
{
    protected UserManager UserMan;


    public String getInstructionbyID(String Ins_ID)
    {
	String url = getDBURL();
	Connection con=null;
	String content = "";
	PreparedStatement SQLStmt = null;


	getConnectionLock().getLock();  //protect against multiple simultaneous users
	try
	{
	    con = DriverManager.getConnection(url, getDBUser(), getDBPassword());
	    String query = "SELECT Instruction FROM Instructions WHERE" +
		" (InstructionID = ?)";
	    SQLStmt = con.prepareStatement(query);
	    SQLStmt.setString(1, Ins_ID);
	    if(showDebug(1)) System.out.println("getInstructionbyID query = " + query);
	    ResultSet rs = SQLStmt.executeQuery();
	    if(rs.next()) {
		Object temp = rs.getObject(1);   //getObject returns null on NULL
		if(temp != null) content = temp.toString();  //don't like to return a null
	    }
	    rs.close();
	    SQLStmt.close();
	} catch (SQLException SQLEx)
	{
	    if(showDebug(1)) System.out.println("*** SQLException caught getInstructionbyID***\n");
	    SQLEx.printStackTrace();
	} finally   //clean up all the steps in connecting to DB
	{
	    if (con!=null)
	        try   {
		    con.close();
		} catch(SQLException SQLEx) {
		    if(showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");
		    SQLEx.printStackTrace();
		}
	}
	getConnectionLock().freeLock();
	if(showDebug(1)) System.out.println("getInstructionbyID content = " + content);
	return (content);
    }


    public String getNonTextInstructionAlgbyID(String Ins_ID)
    {
	String url = getDBURL();
	Connection con=null;
	String content = "";
	PreparedStatement SQLStmt = null;

	getConnectionLock().getLock();  //protect against multiple simultaneous users
	try
	{
	    con = DriverManager.getConnection(url, getDBUser(), getDBPassword());
	    String query = "SELECT NonTextInstructionAlg FROM Instructions WHERE" +
		" (InstructionID = ?)";
	    SQLStmt = con.prepareStatement(query);
	    SQLStmt.setString(1, Ins_ID);
	    if(showDebug(1)) System.out.println("getNonTextInstructionAlgbyID query = " + query);
	    ResultSet rs = SQLStmt.executeQuery();
	    if(rs.next()) {
		content = (String)((Object)rs.getObject(1));   //getObject returns null on NULL
	    }
	    rs.close();
	    SQLStmt.close();
	} catch (SQLException SQLEx)
	{
	    if(showDebug(1)) System.out.println("*** SQLException caught getNonTextInstructionAlgbyID***\n");
	    SQLEx.printStackTrace();
	} finally   //clean up all the steps in connecting to DB
	{
	    if (con!=null)
	        try   {
		    con.close();
		} catch(SQLException SQLEx) {
		    if(showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");
		    SQLEx.printStackTrace();
		}
	}
	getConnectionLock().freeLock();
	return (content);
    }
    public String getTitlebyID(String Ins_ID)
    {
	String url = getDBURL();
	Connection con=null;
	String content = "";
	PreparedStatement SQLStmt = null;

	getConnectionLock().getLock();  //protect against multiple simultaneous users
	try
	{
	    con = DriverManager.getConnection(url, getDBUser(), getDBPassword());
	    String query = "SELECT Title FROM Instructions WHERE" +
		" (InstructionID = ?)";
	    SQLStmt = con.prepareStatement(query);
	    SQLStmt.setString(1, Ins_ID);
	    if(showDebug(1)) System.out.println("getTitlebyID query = " + query);
	    ResultSet rs = SQLStmt.executeQuery();
	    if(rs.next()) {   //getString returns null on NULL
		content =rs.getString("Title");
		if(content == null) content = "";
	    }
	    rs.close();
	    SQLStmt.close();
	} catch (SQLException SQLEx)
	{
	    if(showDebug(1)) System.out.println("*** SQLException caught getTitlebyID***\n");
	    SQLEx.printStackTrace();
	} finally   //clean up all the steps in connecting to DB
	{
	    if (con!=null)
	        try   {
		    con.close();
		} catch(SQLException SQLEx) {
		    if(showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");
		    SQLEx.printStackTrace();
		}
	}
	getConnectionLock().freeLock();

	if(showDebug(1)) System.out.println("getNonTextInstructionAlgbyID content = " + content);
	return (content);
    }


    public String getSubTitlebyID(String Ins_ID)
    {
	String url = getDBURL();
	Connection con=null;
	String content = "";
	PreparedStatement SQLStmt = null;

	getConnectionLock().getLock();  //protect against multiple simultaneous users
	try
	{
	    con = DriverManager.getConnection(url, getDBUser(), getDBPassword());
	    String query = "SELECT SubTitle FROM Instructions WHERE" +
		" (InstructionID = ?)";
	    SQLStmt = con.prepareStatement(query);
	    SQLStmt.setString(1, Ins_ID);
	    if(showDebug(1)) System.out.println("getSubTitlebyID query = " + query);
	    ResultSet rs = SQLStmt.executeQuery();
	    if(showDebug(1)) System.out.println("after query ");
	    if(rs.next()) {  //getString returns null on NULL
		if(showDebug(1)) System.out.println("before get");
		content =rs.getString("SubTitle");
		if(showDebug(1)) System.out.println("after get");
		if(content == null) content = "";
	    }
	    rs.close();
	    SQLStmt.close();
	} catch (SQLException SQLEx)
	{
	    if(showDebug(1)) System.out.println("*** SQLException caught getSubTitlebyID***\n");
	    SQLEx.printStackTrace();
	} finally   //clean up all the steps in connecting to DB
	{
	    if (con!=null)
	        try   {
		    con.close();
		} catch(SQLException SQLEx) {
		    if(showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");
		    SQLEx.printStackTrace();
		}
	}
	getConnectionLock().freeLock();
	if(showDebug(1)) System.out.println("getSubTitlebyID content = " + content);
	return (content);
    }


    public Vector getInSFEUserList(String sfeID)
    {
        java.util.Vector v = new java.util.Vector(1);
        String url = getDBURL();
        Connection con=null;
        PreparedStatement SQLStmt;
	String command = "SELECT DISTINCT User_ID FROM SFECTeam WHERE (SFE_ID = "+
	    "?)";
        command += " order by User_ID";
        if(showDebug(1)) System.out.println(command);

	getConnectionLock().getLock();  //protect against multiple simultaneous users

        try{
            con = DriverManager.getConnection(url, getDBUser(), getDBPassword());
            SQLStmt = con.prepareStatement(command);
            SQLStmt.setString(1, sfeID);

            ResultSet rs = SQLStmt.executeQuery();
            while (rs.next()) {
		String uid = rs.getString(1);
		v.addElement(uid);
            }
            rs.close();
            SQLStmt.close();
        } catch(SQLException SQLEx) {
            if(showDebug(1)) System.out.println("\n*** SQLException caught in getInSFEUserList***\n");
            SQLEx.printStackTrace();
        } finally {
            if (con!=null)
                try { con.close(); }  catch(SQLException SQLEx)   {
                    if(showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");;
                    SQLEx.printStackTrace();
                }
        }
	getConnectionLock().freeLock();
	return(v);
    }

    public Vector getUnassignedQUList(String sfeID, String sfecID, String sfecSpec, int teamSize)
    {
        Vector QUL = getQualifiedUserList(sfecID, sfecSpec, teamSize);	//Get the QUL
        Vector inSFEList = getInSFEUserList(sfeID);	//get list of users in SFE already placed in experiment
        int size = inSFEList.size();
        for(int u=0; u<size; u++) {   //remove those already in this SFE
            int i = locateStrInVect((String)inSFEList.elementAt(u), QUL);
            if(i != -1) {
                QUL.remove(i);
            }
        }
	return(QUL);
    }

    @Override
    public Vector getScheduledUnassignQUList(String sfeID, String sfecID, String sfecSpec, int teamSize)
    {
        Vector QUL = getUnassignedQUList(sfeID, sfecID, sfecSpec, teamSize);	//Get the QUL
        int size = QUL.size();
        for(int u=1; u<=size; u++) {   //remove those not scheduled in this SFE
	    int index = size-u;	//walk from the end so removals don't shift unvisited entries
            boolean onSch = isUserOnSchedule(sfeID, (String)QUL.elementAt(index));
            if(onSch == false) QUL.removeElementAt(index);
        }
	return(QUL);
    }

    public boolean isUserOnSchedule(String sfeID, String userID)		//Return true if user is on the SFE schedule
    {
        String url = getDBURL();
        Connection con=null;
        PreparedStatement SQLStmt;
	boolean onSched = false;
	String SSN = UserMan.getSSN(userID);		//lookup userID's SSN
	String command = "SELECT * FROM Preassignment WHERE (SFE_ID = "+
	    "?) AND (SSN = ?)";
        if(showDebug(1)) System.out.println(command);

	getConnectionLock().getLock();  //protect against multiple simultaneous users

        try{
            con = DriverManager.getConnection(url, getDBUser(), getDBPassword());
            SQLStmt = con.prepareStatement(command);
            SQLStmt.setString(1, sfeID);
            SQLStmt.setString(2, SSN);

            ResultSet rs = SQLStmt.executeQuery();
            if (rs.next()) {
		onSched = true;	//if we find a match then this user is on schedule
            }
            rs.close();
            SQLStmt.close();
        } catch(SQLException SQLEx) {
            if(showDebug(1)) System.out.println("\n*** SQLException caught in getTeamSize***\n");
            SQLEx.printStackTrace();
        } finally {
            if (con!=null)
                try { con.close(); }  catch(SQLException SQLEx)   {
                    if(showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");;
                    SQLEx.printStackTrace();
                }
        }
	getConnectionLock().freeLock();

	return(onSched);
    }

    @Override
    public Vector getUnquailfiedPreassignedUserList(String sfeID, String sfecID, String sfecSpec, int teamSize)
    {
        Vector QUL = getQualifiedUserList(sfecID, sfecSpec, teamSize);	//Get the QUL
        Vector preassignList = getPreassignedUsers(sfeID);	//get list of users in SFE preassigned
        int size = QUL.size();
        for(int u=0; u<size; u++) {   //drop qualified users from the preassigned list
            int i = locateStrInVect((String)QUL.elementAt(u), preassignList);
            if(i != -1) {
                preassignList.remove(i);
            }
        }
	return(preassignList);
    }

    public int getNumTeam(String sfeID, String sfecID)
    {
	int numTeams = 0;
        String url = getDBURL();
        Connection con=null;
        PreparedStatement SQLStmt;
	String command = "SELECT Num_Teams FROM SFEC WHERE (SFE_ID = "+
	    "?) AND (SFEC_ID = ?)";
        if(showDebug(1)) System.out.println(command);

	getConnectionLock().getLock();  //protect against multiple simultaneous users

        try{
            con = DriverManager.getConnection(url, getDBUser(), getDBPassword());
            SQLStmt = con.prepareStatement(command);
            SQLStmt.setString(1, sfeID);
            SQLStmt.setString(2, sfecID);

            ResultSet rs = SQLStmt.executeQuery();
            if (rs.next()) {
		numTeams = rs.getInt(1);
            }
            rs.close();
            SQLStmt.close();

        } catch(SQLException SQLEx) {
            if(showDebug(1)) System.out.println("\n*** SQLException caught in getNumTeam***\n");
            SQLEx.printStackTrace();
        } finally {
            if (con!=null)
                try { con.close(); }  catch(SQLException SQLEx)   {
                    if(showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");;
                    SQLEx.printStackTrace();
                }
        }
	getConnectionLock().freeLock();
	return(numTeams);
    }

    @Override
    public int getTeamSize(String sfeID, String sfecID)
    {
	int teamSize = 0;
        String url = getDBURL();
        Connection con=null;
        PreparedStatement SQLStmt;
	String command = "SELECT Size_Team FROM SFEC WHERE (SFE_ID = "+
	    "?) AND (SFEC_ID = ?)";
        if(showDebug(1)) System.out.println(command);

	getConnectionLock().getLock();  //protect against multiple simultaneous users

        try{
            con = DriverManager.getConnection(url, getDBUser(), getDBPassword());
            SQLStmt = con.prepareStatement(command);
            SQLStmt.setString(1, sfeID);
            SQLStmt.setString(2, sfecID);

            ResultSet rs = SQLStmt.executeQuery();
            if (rs.next()) {
		teamSize = rs.getInt(1);
            }
            rs.close();
            SQLStmt.close();

        } catch(SQLException SQLEx) {
            if(showDebug(1)) System.out.println("\n*** SQLException caught in getTeamSize***\n");
            SQLEx.printStackTrace();
        } finally {
            if (con!=null)
                try { con.close(); }  catch(SQLException SQLEx)   {
                    if(showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");;
                    SQLEx.printStackTrace();
                }
        }
	getConnectionLock().freeLock();
	return(teamSize);
    }

    @Override
    public int getNonAgentTeamSize(String sfeID, String sfecID)
    {
        String spec = getSFECSpec(sfeID, sfecID);
        return (getTeamSize(sfeID, sfecID) - this.getAbstractPlayerAgentList(spec).size());
    }

    @Override
    public Vector getAssignedTeam(String sfeID, String sfecID)
    {
        java.util.Vector v = new java.util.Vector(1);
        String url = getDBURL();
        Connection con=null;
        PreparedStatement SQLStmt;
	String command = "SELECT DISTINCT SFECIns_ID FROM SFECTeam WHERE (SFE_ID = "+
	    "?) AND (SFEC_ID = ?) AND (SFECIns_ID >= 0)";
        command += " order by SFECIns_ID";
        if(showDebug(1)) System.out.println(command);

	getConnectionLock().getLock();  //protect against multiple simultaneous users

        try{
            con = DriverManager.getConnection(url, getDBUser(), getDBPassword());
            SQLStmt = con.prepareStatement(command);
            SQLStmt.setString(1, sfeID);
            SQLStmt.setString(2, sfecID);

            ResultSet rs = SQLStmt.executeQuery();
            while (rs.next()) {
		int insID = rs.getInt(1);
		v.addElement(new Integer(insID));
            }
            rs.close();
            SQLStmt.close();
        } catch(SQLException SQLEx) {
            if(showDebug(1)) System.out.println("\n*** SQLException caught in getAssignedTeam***\n");
            SQLEx.printStackTrace();
        } finally {
            if (con!=null)
                try { con.close(); }  catch(SQLException SQLEx)   {
                    if(showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");;
                    SQLEx.printStackTrace();
                }
        }
	getConnectionLock().freeLock();
	return(v);
    }

    @Override
    public Vector getPlayers(String sfeID, String sfecID)
    {
        java.util.Vector v = new java.util.Vector(1);
        String url = getDBURL();
        Connection con=null;
        PreparedStatement SQLStmt;
	String command = "SELECT DISTINCT User_ID FROM SFECTeam WHERE (SFE_ID = "+
	    "?) AND (SFEC_ID = ?)";
        command += " order by User_ID";
        if(showDebug(1)) System.out.println(command);

	getConnectionLock().getLock();  //protect against multiple simultaneous users

        try{
            con = DriverManager.getConnection(url, getDBUser(), getDBPassword());
            SQLStmt = con.prepareStatement(command);
            SQLStmt.setString(1, sfeID);
            SQLStmt.setString(2, sfecID);

            ResultSet rs = SQLStmt.executeQuery();
            while (rs.next()) {
		String uid = rs.getString(1);
		v.addElement(new String(uid));
            }
            rs.close();
            SQLStmt.close();
        } catch(SQLException SQLEx) {
            if(showDebug(1)) System.out.println("\n*** SQLException caught in getPlayers***\n");
            SQLEx.printStackTrace();
        } finally {
            if (con!=null)
                try { con.close(); }  catch(SQLException SQLEx)   {
                    if(showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");;
                    SQLEx.printStackTrace();
                }
        }
	getConnectionLock().freeLock();
	return(v);
    }

    @Override
    public Vector getAssignedExperimentUser(String sfeID, String sfecID)
    {
        java.util.Vector v = new java.util.Vector(1);
        String url = getDBURL();
        Connection con=null;
        PreparedStatement SQLStmt;
	String command = "SELECT DISTINCT User_ID FROM SFECTeam WHERE (SFE_ID = "+
	    "?) AND (SFEC_ID = ?) AND (SFECIns_ID >= 0)";
        command += " order by User_ID";
        if(showDebug(1)) System.out.println(command);

	getConnectionLock().getLock();  //protect against multiple simultaneous users

        try{
            con = DriverManager.getConnection(url, getDBUser(), getDBPassword());
            SQLStmt = con.prepareStatement(command);
            SQLStmt.setString(1, sfeID);
            SQLStmt.setString(2, sfecID);

            ResultSet rs = SQLStmt.executeQuery();
            while (rs.next()) {
		String uid = rs.getString(1);
		v.addElement(new String(uid));
            }
            rs.close();
            SQLStmt.close();
        } catch(SQLException SQLEx) {
            if(showDebug(1)) System.out.println("\n*** SQLException caught in getAssignedExperimentUser***\n");
            SQLEx.printStackTrace();
        } finally {
            if (con!=null)
                try { con.close(); }  catch(SQLException SQLEx)   {
                    if(showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");;
                    SQLEx.printStackTrace();
                }
        }
	getConnectionLock().freeLock();
	return(v);
    }

    // This method 1) gets the team id from the given user, 2) gets the sn index
    // by team id, 3) gets the trial index by that sn, 4) if the team has finished
    // that trial, moves the team on to the next sn/trial.
    @Override
    public void consistentProgressforUser(String sfe, String sfec, String userID)
    {
	int teamID = getTeamIDFromUser(sfe, sfec, userID);
	int snIdx = getCurrentSNIndexbyTeamID(sfe, sfec, teamID);
	int trialIdx = getCurrentTrialIndexbyTeamIDandSNIndex(sfe, sfec, teamID, snIdx);
	if (isTrialDonebyTeam(sfe, sfec, teamID, snIdx, trialIdx)) {
	    updateToNextSnTrial(sfe, sfec, teamID, snIdx, trialIdx);
	}
    }


    @Override
    public Vector getTeamMembers(String sfeID, String sfecID, int ID)
    {
        String url = getDBURL();
        Connection con=null;
        PreparedStatement SQLStmt;
	String command = "SELECT User_ID FROM SFECTeam WHERE (SFE_ID = " + "?) " +
			"AND (SFEC_ID = ?) AND (SFECIns_ID = " +
			(new Integer(ID)).toString() + ")" + " order by User_ID";
	if(showDebug(1)) System.out.println(command);
        java.util.Vector v = new java.util.Vector(1);

	getConnectionLock().getLock();  //protect against multiple simultaneous users

        try{
            con = DriverManager.getConnection(url, getDBUser(), getDBPassword());
            SQLStmt = con.prepareStatement(command);
            SQLStmt.setString(1, sfeID);
            SQLStmt.setString(2, sfecID);

            ResultSet rs = SQLStmt.executeQuery();
            while (rs.next()) {
		v.addElement(new String(rs.getString(1)));
            }
            rs.close();
            SQLStmt.close();
        } catch(SQLException SQLEx) {
            if(showDebug(1)) System.out.println("\n*** SQLException caught in getTeamMembers***\n");
            SQLEx.printStackTrace();
        } finally {
            if (con!=null)
                try { con.close(); }  catch(SQLException SQLEx)   {
                    if(showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");;
                    SQLEx.printStackTrace();
                }
        }
	getConnectionLock().freeLock();
	return(v);
    }

    public Vector getHumanTeamMembers(String sfeID, String sfecID, int ID)
    {
        String url = getDBURL();
        Connection con=null;
        PreparedStatement SQLStmt;
	String command = "SELECT User_ID FROM SFECTeam WHERE (SFE_ID = " + "?) " +
			"AND (SFEC_ID = ?) AND (SFECIns_ID = " +
			(new Integer(ID)).toString() + ") AND NOT (User_ID LIKE '%@%')" + " order by User_ID";
	if(showDebug(1)) System.out.println(command);
        java.util.Vector v = new java.util.Vector(1);

	getConnectionLock().getLock();  //protect against multiple simultaneous users

        try{
            con = DriverManager.getConnection(url, getDBUser(), getDBPassword());
            SQLStmt = con.prepareStatement(command);
            SQLStmt.setString(1, sfeID);
            SQLStmt.setString(2, sfecID);

            ResultSet rs = SQLStmt.executeQuery();
            while (rs.next()) {
		v.addElement(new String(rs.getString(1)));
            }
            rs.close();
            SQLStmt.close();
        } catch(SQLException SQLEx) {
            if(showDebug(1)) System.out.println("\n*** SQLException caught in getTeamMembers***\n");
            SQLEx.printStackTrace();
        } finally {
            if (con!=null)
                try { con.close(); }  catch(SQLException SQLEx)   {
                    if(showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");;
                    SQLEx.printStackTrace();
                }
        }
	getConnectionLock().freeLock();
	return(v);
    }

    public Vector getAgentTeamMembers(String sfeID, String sfecID, int ID)
    {
        String url = getDBURL();
        Connection con=null;
        PreparedStatement SQLStmt;
	String command = "SELECT User_ID FROM SFECTeam WHERE (SFE_ID = " + "?) " +
			"AND (SFEC_ID = ?) AND (SFECIns_ID = " +
			(new Integer(ID)).toString() + ") AND (User_ID LIKE '%@%')" + " order by User_ID";
	if(showDebug(1)) System.out.println(command);
        java.util.Vector v = new java.util.Vector(1);

	getConnectionLock().getLock();  //protect against multiple simultaneous users

        try{
            con = DriverManager.getConnection(url, getDBUser(), getDBPassword());
            SQLStmt = con.prepareStatement(command);
            SQLStmt.setString(1, sfeID);
            SQLStmt.setString(2, sfecID);

            ResultSet rs = SQLStmt.executeQuery();
            while (rs.next()) {
		v.addElement(new String(rs.getString(1)));
            }
            rs.close();
            SQLStmt.close();
        } catch(SQLException SQLEx) {
            if(showDebug(1)) System.out.println("\n*** SQLException caught in getTeamMembers***\n");
            SQLEx.printStackTrace();
        } finally {
            if (con!=null)
                try { con.close(); }  catch(SQLException SQLEx)   {
                    if(showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");;
                    SQLEx.printStackTrace();
                }
        }
	getConnectionLock().freeLock();
	return(v);
    }

    @Override
    public Vector getAssignedTestTeam(String sfeID, String sfecID)
    {
        java.util.Vector v = new java.util.Vector(1);
        String url = getDBURL();
        Connection con=null;
        PreparedStatement SQLStmt;
	String command = "SELECT DISTINCT SFECIns_ID FROM SFECTeam WHERE (SFE_ID = "+
	    "?) AND (SFEC_ID = ?) AND (SFECIns_ID < -1)";
        command += " order by SFECIns_ID";
        if(showDebug(1)) System.out.println(command);

	getConnectionLock().getLock();  //protect against multiple simultaneous users

        try{
            con = DriverManager.getConnection(url, getDBUser(), getDBPassword());
            SQLStmt = con.prepareStatement(command);
            SQLStmt.setString(1, sfeID);
            SQLStmt.setString(2, sfecID);

            ResultSet rs = SQLStmt.executeQuery();
            while (rs.next()) {
		int insID = rs.getInt(1);
		v.addElement(new Integer(insID));
            }
            rs.close();
            SQLStmt.close();
        } catch(SQLException SQLEx) {
            if(showDebug(1)) System.out.println("\n*** SQLException caught in getAssignedTestTeam***\n");
            SQLEx.printStackTrace();
        } finally {
            if (con!=null)
                try { con.close(); }  catch(SQLException SQLEx)   {
                    if(showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");;
                    SQLEx.printStackTrace();
                }
        }
	getConnectionLock().freeLock();
	return(v);
    }


}

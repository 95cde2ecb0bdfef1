package ccm;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class CCM extends UnicastRemoteObject implements CCMInt {

    // Return the next (available) test Team ID
    @Override
    public synchronized int getNextAssignedTestTeamID(String sfeID, String sfecID) {
        String url = getDBURL();
        Connection dbconn = null;

        String querystring = "SELECT Min(SFECIns_ID) " +
                "FROM SFECTeam " +
                "WHERE (SFE_ID = ?) " +
                "AND (SFEC_ID = ?) " +
                "AND (SFECIns_ID < -1)";
        if (showDebug(1))
            System.out.println(querystring);
        int nextTeamID = -2;

        getConnectionLock().getLock();

        try {
            dbconn = java.sql.DriverManager.getConnection(url, getDBUser(), getDBPassword());
            PreparedStatement stmt = dbconn.prepareStatement(querystring);
            stmt.setString(1, sfeID);
            stmt.setString(2, sfecID);
            ResultSet rs = stmt.executeQuery();

            if (rs.next()) {
                nextTeamID = rs.getInt(1) - 1;
            }
            if (nextTeamID > -2) {
                nextTeamID = -2;
            }
            rs.close();
            stmt.close();

        } catch (SQLException e) {
            if (showDebug(1))
                System.out.println("\n*** SQLException caught in getNextAssignedTestTeamID***\n");
            e.printStackTrace();
        } finally {
            if (dbconn != null) {
                try {
                    dbconn.close();
                } catch (SQLException e) {
                    if (showDebug(1))
                        System.out.println("Cannot close connection!!!!!!!\n");
                    e.printStackTrace();
                }
            }
        }
        getConnectionLock().freeLock();
        return nextTeamID;
    }

    //return Vector of users who are assigned team to participate in test session
    @Override
    public Vector getAssignedTestUsers(String sfeID, String sfecID) {
        String url = getDBURL();
        Connection dbconn = null;

        String querystring = "SELECT DISTINCT User_ID " +
                "FROM SFECTeam " +
                "WHERE (SFE_ID = ?) " +
                "AND (SFEC_ID = ?) " +
                "AND (SFECIns_ID < -1)";
        String querystring1 = querystring + " order by User_ID";
        if (showDebug(1))
            System.out.println(querystring1);
        Vector finalvector = new Vector(1);
        String curString;
        getConnectionLock().getLock();
        try {
            dbconn = java.sql.DriverManager.getConnection(url, getDBUser(), getDBPassword());
            PreparedStatement stmt = dbconn.prepareStatement(querystring1);
            stmt.setString(1, sfeID);
            stmt.setString(2, sfecID);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                curString = rs.getString(1);
                finalvector.addElement(curString);
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            if (showDebug(1))
                System.out.println("\n*** SQLException caught in getAssignedTestUsers***\n");
            e.printStackTrace();
        } finally {
            if (dbconn != null) {
                try {
                    dbconn.close();
                } catch (SQLException e) {
                    if (showDebug(1))
                        System.out.println("Cannot close connection!!!!!!!\n");
                    e.printStackTrace();
                }
            }
        }
        getConnectionLock().freeLock();
        return finalvector;
    }

    //return Vector of Integers that is unassigned to any user
    @Override
    public Vector getunAssignedTeam(String sfeID, String sfecID) {
        int i, j;
        int sum = 0;
        boolean allocate = false;
        Vector unallocated_vector = new Vector(1);
        Vector totalVector = getAssignedTeam(sfeID, sfecID);
        int numTeam = getNumTeam(sfeID, sfecID);
        int size = totalVector.size();
        for (i = 0; i < numTeam; i++) {
            allocate = false;
            for (j = 0; (allocate == false) && (j < size); j++) {
                if (i == ((Integer) totalVector.elementAt(j)).intValue()) {
                    allocate = true;
                }
            }
            if (allocate == false) {
                unallocated_vector.add(new Integer(i));
            }
        }
        return unallocated_vector;
    }


    //returns true if Team is Done
    public boolean isTeamDone(String sfeID, String sfecID, int sfecinsID) {
        int currentSNIndex;
        int maxsnindex;
        currentSNIndex = getCurrentSNIndexbyTeamID(sfeID, sfecID, sfecinsID);

        maxsnindex = getLastSNindex(sfeID, sfecID);
        if (currentSNIndex > maxsnindex) {
            return true;
        }
        return false;
    }


    //return the first session index
    public int getFirstSNIndex(String sfeID, String sfecID) {
        String sfecspecID = getSFECSpec(sfeID, sfecID);
        return getFirstSNIndex(sfecspecID);
    }

    //return the last session index
    public int getLastSNindex(String sfeID, String sfecID) {
        String sfecspecID = getSFECSpec(sfeID, sfecID);
        return getLastSNIndex(sfecspecID);
    }

    //return the current session Index for a Team
    @Override
    public int getCurrentSNIndexbyTeamID(String sfeID, String sfecID, int sfecinsID) {

        int currentSNIndex = getFirstSNIndex(sfeID, sfecID);


        String url = getDBURL();

        Connection dbconn = null;


        getConnectionLock().getLock();
        String querystring = "SELECT CurrentSNIndex " +
                "FROM SFECInstance " +
                "WHERE (SFE_ID = ?) " +
                "AND (SFEC_ID = ?) " +
                "AND (SFECIns_ID = " + new Integer(sfecinsID).toString() + ")";
        if (showDebug(1))
            System.out.println("getCurrentSNIndexbyTeamID query =" + querystring);

        try {
            dbconn = java.sql.DriverManager.getConnection(url, getDBUser(), getDBPassword());
            PreparedStatement stmt = dbconn.prepareStatement(querystring);
            stmt.setString(1, sfeID);
            stmt.setString(2, sfecID);
            ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                currentSNIndex = rs.getInt("CurrentSNIndex");
            }
            if (showDebug(1))
                System.out.println("getCurrentSNIndexbyTeamID result =" + currentSNIndex);
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            if (showDebug(1))
                System.out.println("*** SQLException caught in getCurrentSNIndexbyTeamID***\n");
            e.printStackTrace();
        } finally {
            if (dbconn != null) {
                try {
                    dbconn.close();
                } catch (SQLException e) {
                    if (showDebug(1))
                        System.out.println("Cannot close connection!!!!!!!\n");
                    e.printStackTrace();
                }
            }
        }
        getConnectionLock().freeLock();
        return currentSNIndex;
    }

    //return the configuration information
    public String getConfiguration(String trialspecID) {
        String configuration = "";
        String url = getDBURL();

        Connection dbconn = null;


        getConnectionLock().getLock();
        try {
            dbconn = java.sql.DriverManager.getConnection(url, getDBUser(), getDBPassword());

            String querystring = "SELECT Configuration " +
                    "FROM TrialSpec " +
                    "WHERE (TrialSpec_ID = ?)";
            if (showDebug(1))
                System.out.println("getConfiguration query = " + querystring);
            PreparedStatement stmt = dbconn.prepareStatement(querystring);
            stmt.setString(1, trialspecID);
            ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                configuration = (String) rs.getObject("Configuration");
            }

            rs.close();
            stmt.close();

        } catch (SQLException e) {
            if (showDebug(1))
                System.out.println("*** SQLException caught getConfiguration***\n");
            e.printStackTrace();
        } finally {
            if (dbconn != null) {
                try {
                    dbconn.close();
                } catch (SQLException e) {
                    if (showDebug(1))
                        System.out.println("Cannot close connection!!!!!!!\n");
                    e.printStackTrace();
                }
            }
        }
        getConnectionLock().freeLock();
        return configuration;
    }


    //return the current trailindex for a team with given SessionIndex
    @Override
    public int getCurrentTrialIndexbyTeamIDandSNIndex(String sfeID, String sfecID, int sfecinsID, int snindex) {

        String sfecspecID = getSFECSpec(sfeID, sfecID);
        String trialspecID = getSNSpec(sfecspecID, snindex);

        int currenttrial = getFirstTrialIndex(trialspecID); //get the first trial index

        //look at the CurrentTrial stored in the session table for the given SNindex, if found, return it
        //else return the first trial index

        String url = getDBURL();
        getConnectionLock().getLock();

        // check current session item

        Connection dbconn = null;
        try {
            dbconn = java.sql.DriverManager.getConnection(url, getDBUser(), getDBPassword());
            String querystring = "SELECT CurrentTrial " +
                    "FROM Session " +
                    "WHERE (SFE_ID = ?) " +
                    "AND (SFEC_ID = ?) " +
                    "AND (SFECIns_ID = " + new Integer(sfecinsID).toString() + ") " +
                    "AND (SessionIndex = " + new Integer(snindex).toString() + ")";

            if (showDebug(1))
                System.out.println("getCurrentTrialIndexbyTeamIDandSNIndex query = " + querystring);
            PreparedStatement stmt = dbconn.prepareStatement(querystring);
            stmt.setString(1, sfeID);
            stmt.setString(2, sfecID);
            ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                currenttrial = rs.getInt(1);
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            if (showDebug(1))
                System.out.println("*** SQLException caught getCurrentTrialIndexbyTeamIDandSNIndex***\n");
            e.printStackTrace();
        } finally {
            if (dbconn != null) {
                try {
                    dbconn.close();
                } catch (SQLException e) {
                    if (showDebug(1))
                        System.out.println("Cannot close connection!!!!!!!\n");
                    e.printStackTrace();
                }
            }
        }

        getConnectionLock().freeLock();


        if (showDebug(1))
            System.out.println("currenttrial = " + currenttrial);
        return currenttrial;
    }


    public boolean isSFECSpecAdaptive(String sfecspecID) {
        String url = getDBURL();
        Connection dbconn = null;
        boolean isAdaptive = false;
        String adaptive = "";
        getConnectionLock().getLock();
        try {
            dbconn = java.sql.DriverManager.getConnection(url, getDBUser(), getDBPassword());
            String querystring = "SELECT Adaptive " +
                    "FROM SFECSpec " +
                    "WHERE (SFECSpec_ID = ?)";
            if (showDebug(1))
                System.out.println("isAdaptive query =" + querystring);
            PreparedStatement stmt = dbconn.prepareStatement(querystring);
            stmt.setString(1, sfecspecID);
            ResultSet rs = stmt.executeQuery();

            if (rs.next()) {
                adaptive = rs.getString(1);
                if (adaptive.compareTo("Y") == 0) {
                    isAdaptive = true;
                } else {
                    isAdaptive = false;
                }
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            if (showDebug(1))
                System.out.println("*** SQLException caught in isAdaptive***\n");
            e.printStackTrace();
        } finally {
            if (dbconn != null) {
                try {
                    dbconn.close();
                } catch (SQLException e) {
                    if (showDebug(1))
                        System.out.println("Cannot close connection!!!!!!!\n");
                    e.printStackTrace();
                }
            }
        }
        getConnectionLock().freeLock();
        return isAdaptive;
    }

    //return vector of SFEC_ID that associated with given SFE_ID and user ID
    public Vector getSFECListbySFEUserID(String sfeID, String userID) {
        String url = getDBURL();
        Connection dbconn = null;
        Vector finalVector = new Vector(1);
        String querystring2 = "";
        int i = 0;

        getConnectionLock().getLock();
        try {
            dbconn = java.sql.DriverManager.getConnection(url, getDBUser(), getDBPassword());
            String querystring = "SELECT DISTINCT SFEC_ID " +
                    "FROM SFECTeam " +
                    "WHERE (SFE_ID =?) " +
                    "AND (User_ID = ?)";
            if (showDebug(1))
                System.out.println("getSFECListbySFE&UserID query = " + querystring);
            PreparedStatement stmt = dbconn.prepareStatement(querystring);
            stmt.setString(1, sfeID);
            stmt.setString(2, userID);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                finalVector.add(rs.getString(1));
            }
            rs.close();
            stmt.close();

        } catch (SQLException e) {
            if (showDebug(1))
                System.out.println("*** SQLException caught in getSFECListbySFE&UserID***\n");
            e.printStackTrace();
        } finally {
            if (dbconn != null) {
                try {
                    dbconn.close();
                } catch (SQLException e) {
                    if (showDebug(1))
                        System.out.println("Cannot close connection!!!!!!!\n");
                    e.printStackTrace();
                }
            }
        }
        getConnectionLock().freeLock();
        return finalVector;
    }

    // return SFEC Desc
    public String getSFECDes(String sfeID, String sfecID) {
        String url = getDBURL();
        Connection dbconn = null;
        String querystring = "SELECT SFEC_Desc " +
                "FROM SFEC " +
                "WHERE (SFE_ID = ?) " +
                "AND (SFEC_ID = ?)";
        if (showDebug(1))
            System.out.println("getSFECDes query = " + querystring);
        String desc = "";
        getConnectionLock().getLock();
        try {
            dbconn = java.sql.DriverManager.getConnection(url, getDBUser(), getDBPassword());
            PreparedStatement stmt = dbconn.prepareStatement(querystring);
            stmt.setString(1, sfeID);
            stmt.setString(2, sfecID);
            ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                desc = rs.getString(1);
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            if (showDebug(1))
                System.out.println("*** SQLException caught in getSFECDes ***\n");
            e.printStackTrace();
        } finally {
            if (dbconn != null) {
                try {
                    dbconn.close();
                } catch (SQLException e) {
                    if (showDebug(1))
                        System.out.println("Cannot close connection!!!!!!!\n");
                    e.printStackTrace();
                }
            }
        }
        getConnectionLock().freeLock();
        return desc;
    }


    //return true if the Team has finished the trial
    @Override
    public boolean isCurrentTrialDone(String sfeID, String sfecID, String userID) {
        // first look at the sessionIndex and trialindex and the person (Team) , if not found, return false
        int teamID = getTeamIDFromUser(sfeID, sfecID, userID);
        int snIndex = getCurrentSNIndexbyTeamID(sfeID, sfecID, teamID);
        int trialIndex = getCurrentTrialIndexbyTeamIDandSNIndex(sfeID, sfecID, teamID, snIndex);


        String url = getDBURL();

        Connection dbconn = null;
        boolean isDone = false;
        getConnectionLock().getLock();

        try {
            dbconn = java.sql.DriverManager.getConnection(url, getDBUser(), getDBPassword());
            String querystring = "SELECT * " +
                    "FROM Score " +
                    "WHERE (SFE_ID = ?) " +
                    "AND (SFEC_ID = ?) " +
                    "AND (SFECIns_ID = " + new Integer(teamID).toString() + ") " +
                    "AND (SessionIndex = " + new Integer(snIndex).toString() + ") " +
                    "AND (TrialIndex = " + new Integer(trialIndex).toString() + ") " +
                    "AND (User_ID = ?)";

            if (showDebug(1))
                System.out.println("isCurrentTrialDone query = " + querystring);
            PreparedStatement stmt = dbconn.prepareStatement(querystring);
            stmt.setString(1, sfeID);
            stmt.setString(2, sfecID);
            stmt.setString(3, userID);
            ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                isDone = true;
            }
            rs.close();
            stmt.close();

        } catch (SQLException e) {
            if (showDebug(1))
                System.out.println("*** SQLException caught isCurrentTrialDone***\n");
            e.printStackTrace();
        } finally {
            if (dbconn != null) {
                try {
                    dbconn.close();
                } catch (SQLException e) {
                    if (showDebug(1))
                        System.out.println("Cannot close connection!!!!!!!\n");
                    e.printStackTrace();
                }
            }
        }
        getConnectionLock().freeLock();
        return isDone;
    }


    //return true if the session Item has created
    public boolean isSNItemCreated(String sfeID, String sfecID, int teamID, int snIndex) {

        String url = getDBURL();

        Connection dbconn = null;
        boolean ready = false;
        getConnectionLock().getLock();

        try {
            dbconn = java.sql.DriverManager.getConnection(url, getDBUser(), getDBPassword());
            String querystring = "SELECT * " +
                    "FROM Session " +
                    "WHERE (SFE_ID = ?) " +
                    "AND (SFEC_ID = ?) " +
                    "AND (SFECIns_ID = " + new Integer(teamID).toString() + ") " +
                    "AND (SessionIndex = " + new Integer(snIndex).toString() + ")";
            if (showDebug(1))
                System.out.println("isSNItemCreated query =" + querystring);
            PreparedStatement stmt = dbconn.prepareStatement(querystring);
            stmt.setString(1, sfeID);
            stmt.setString(2, sfecID);
            ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                ready = true;
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            if (showDebug(1))
                System.out.println("*** SQLException caught isSNItemCreated***\n");
            e.printStackTrace();
        } finally {
            if (dbconn != null) {
                try {
                    dbconn.close();
                } catch (SQLException e) {
                    if (showDebug(1))
                        System.out.println("Cannot close connection!!!!!!!\n");
                    e.printStackTrace();
                }
            }
        }

        getConnectionLock().freeLock();
        return ready;

    }

    // Num_Teams <= -1 (or no SFEC row) means an unlimited number of teams
    // this is specified by SFEC
    @Override
    public boolean infiniteplayer(String sfeID, String sfecID) {
        String url = getDBURL();
        Connection dbconn = null;
        String querystring = "SELECT Num_Teams FROM SFEC WHERE (SFE_ID = ?) " +
                "AND (SFEC_ID = ?)";
        if (showDebug(1))
            System.out.println(querystring);
        int numteam = -1;
        getConnectionLock().getLock();
        try {
            dbconn = java.sql.DriverManager.getConnection(url, getDBUser(), getDBPassword());
            PreparedStatement stmt = dbconn.prepareStatement(querystring);
            stmt.setString(1, sfeID);
            stmt.setString(2, sfecID);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                numteam = rs.getInt(1);
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            if (showDebug(1))
                System.out.println("\n*** SQLException caught in infiniteplayer***\n");
            e.printStackTrace();
        } finally {
            if (dbconn != null) {
                try {
                    dbconn.close();
                } catch (SQLException e) {
                    if (showDebug(1))
                        System.out.println("Cannot close connection!!!!!!!\n");
                    e.printStackTrace();
                }
            }
        }
        getConnectionLock().freeLock();
        if (numteam <= -1) {
            if (showDebug(1)) System.out.println("infinite teams");
            return true;
        } else {
            if (showDebug(1))
                System.out.println("finite teams");
            return false;
        }
    }// of infiniteplayer

    //return the max allocated team id
    @Override
    public int getMaxTeamID(String sfeID, String sfecID) {
        String url = getDBURL();
        Connection dbconn = null;
        String querystring = "SELECT Max(SFECIns_ID) FROM SFECTeam WHERE (SFE_ID = ?) " +
                "AND (SFEC_ID = ?)";
        if (showDebug(1))
            System.out.println(querystring);
        int maxteamID = -1;


        getConnectionLock().getLock();
        try {
            dbconn = java.sql.DriverManager.getConnection(url, getDBUser(), getDBPassword());
            PreparedStatement stmt = dbconn.prepareStatement(querystring);
            stmt.setString(1, sfeID);
            stmt.setString(2, sfecID);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                maxteamID = rs.getInt(1);
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            if (showDebug(1))
                System.out.println("\n*** SQLException caught in getMaxTeamID***\n");
            e.printStackTrace();
        } finally {
            if (dbconn != null) {
                try {
                    dbconn.close();
                } catch (SQLException e) {
                    if (showDebug(1))
                        System.out.println("Cannot close connection!!!!!!!\n");
                    e.printStackTrace();
                }
            }
        }
        getConnectionLock().freeLock();
        return maxteamID;
    }


    //return Vector of users who are preassigned to participate in the experiments
    // read from the preassigned table
    @Override
    public Vector getPreassignedUsers(String sfeID) {
        String url = getDBURL();
        Connection dbconn = null;
        String querystring = "SELECT b.User_ID " +
                "FROM Preassignment a, Users b " +
                "WHERE (a.SFE_ID = ?) " +
                "AND (a.SSN = b.SSN)";
        String querystring1 = querystring + " order by b.User_ID";
        if (showDebug(1))
            System.out.println(querystring1);
        Vector finalvector = new Vector(1);
        String curString;
        getConnectionLock().getLock();
        try {
            dbconn = java.sql.DriverManager.getConnection(url, getDBUser(), getDBPassword());
            PreparedStatement stmt = dbconn.prepareStatement(querystring1);
            stmt.setString(1, sfeID);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                curString = new String(rs.getString(1));
                finalvector.addElement(curString);
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            if (showDebug(1))
                System.out.println("\n*** SQLException caught in getPreassignedUsers***\n");
            e.printStackTrace();
        } finally {
            if (dbconn != null) {
                try {
                    dbconn.close();
                } catch (SQLException e) {
                    if (showDebug(1))
                        System.out.println("Cannot close connection!!!!!!!\n");
                    e.printStackTrace();
                }
            }
        }
        getConnectionLock().freeLock();
        return finalvector;
    }

    //return the group number that is assigned for the given user id
    // if not found, return -1
    @Override
    public int getPreassignedGroupofUser(String sfeID, String userID) {
        String url = getDBURL();
        Connection dbconn = null;
        String querystring = "SELECT a.GroupID " +
                "FROM Preassignment a, Users b " +
                "WHERE (a.SFE_ID = ?) " +
                "AND (a.SSN = b.SSN)" +
                " AND (b.User_ID = ?)" +
                " order by a.GroupID";
        if (showDebug(1))
            System.out.println(querystring);
        int groupID = -1;
        getConnectionLock().getLock();
        try {
            dbconn = java.sql.DriverManager.getConnection(url, getDBUser(), getDBPassword());
            PreparedStatement stmt = dbconn.prepareStatement(querystring);
            stmt.setString(1, sfeID);
            stmt.setString(2, userID);
            ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                groupID = rs.getInt(1);
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            if (showDebug(1))
                System.out.println("\n*** SQLException caught in getPreassignedGroupofUser***\n");
            e.printStackTrace();
        } finally {
            if (dbconn != null) {
                try {
                    dbconn.close();
                } catch (SQLException e) {
                    if (showDebug(1))
                        System.out.println("Cannot close connection!!!!!!!\n");
                    e.printStackTrace();
                }
            }
        }
        getConnectionLock().freeLock();
        return groupID;
    }


    //return operation description
    public String getOpDesc(String roleopID) {
        String url = getDBURL();
        Connection dbconn = null;
        String querystring = "SELECT description " +
                "FROM ValidRoleOperations " +
                "WHERE (roleoperation = ?)";

        if (showDebug(1))
            System.out.println(querystring);

        String desc = "";
        getConnectionLock().getLock();
        try {
            dbconn = java.sql.DriverManager.getConnection(url, getDBUser(), getDBPassword());
            PreparedStatement stmt = dbconn.prepareStatement(querystring);
            stmt.setString(1, roleopID);
            ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                desc = rs.getString(1);
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            if (showDebug(1))
                System.out.println("\n*** SQLException caught in getOpDesc***\n");
            e.printStackTrace();
        } finally {
            if (dbconn != null) {
                try {
                    dbconn.close();
                } catch (SQLException e) {
                    if (showDebug(1))
                        System.out.println("Cannot close connection!!!!!!!\n");
                    e.printStackTrace();
                }
            }
        }
        getConnectionLock().freeLock();
        return desc;
    }
}

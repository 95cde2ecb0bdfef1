package ccm;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class CCM extends UnicastRemoteObject implements CCMInt{

    public int getNumTrials(String sessionSpecID) {
        int numTrials = 0;
        String dbURL = getDBURL();
        Connection con = null;
        String query;

//set the lock in order to prevent other threads from
// connecting to the database
        getConnectionLock().getLock();

        try {
            con =
                    DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());

            query = "SELECT NumTrials FROM SessionSpec WHERE (SessionSpec_ID = ?)";
            if (showDebug(1)) {
                System.out.println("getNumTrials query = " + query);
            }

            PreparedStatement s = con.prepareStatement(query);
            s.setString(1, sessionSpecID);
            ResultSet rs = s.executeQuery();
            if (rs.next()) {
                numTrials = rs.getInt(1);
            }

            rs.close();
            s.close();

        } catch (SQLException e) {
            if (showDebug(1)) {
                System.out.println("*** SQLException caught getNumTrials***\n");
            }
            e.printStackTrace();

        } finally {
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                    if (showDebug(1)) {
                        System.out.println("Cannot close connection!!!!!!!\n");
                    }
                    e.printStackTrace();
                }
            }

        }

//free the lock in order to allow other threads to connect to the database
        getConnectionLock().freeLock();

        return numTrials;
    }

    public int getNumPlayersofSN(String sessionSpecID) {
        int numPlayers = 0;
        String dbURL = getDBURL();
        Connection con = null;
        String query;

//set the lock in order to prevent other threads from
// connecting to the database
        getConnectionLock().getLock();

        try {
            con =
                    DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());

            query = "SELECT NumPlayers FROM SessionSpec WHERE (SessionSpec_ID = ?)";
            if (showDebug(1)) {
                System.out.println("getNumPlayersofSN query = " + query);
            }

            PreparedStatement s = con.prepareStatement(query);
            s.setString(1, sessionSpecID);
            ResultSet rs = s.executeQuery();

            if (rs.next()) {
                numPlayers = rs.getInt(1);
            }

            rs.close();
            s.close();
        } catch (SQLException e) {
            if (showDebug(1)) {
                System.out.println("*** SQLException caught getNumPlayersofSN***\n");
            }
            e.printStackTrace();

        } finally {
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                    if (showDebug(1)) {
                        System.out.println("Cannot close connection!!!!!!!\n");
                    }
                    e.printStackTrace();
                }
            }

        }

//free the lock in order to allow other threads to connect to the database
        getConnectionLock().freeLock();

        return numPlayers;
    }

    public int getAssignedTeamNum(String sfeID, String sfecID) {
        int teamNum = 0;
        String dbURL = getDBURL();
        Connection con = null;
        String query;

        query =
                "SELECT distinct MAX(SFECIns_ID) FROM SFECTeam WHERE (SFE_ID = ?) AND (SFEC_ID = ?)";
        if (showDebug(1)) {
            System.out.println("getAssignedTeamNum query = " + query);
        }

//set the lock in order to prevent other threads from
// connecting to the database
        getConnectionLock().getLock();

        try {
            con =
                    DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());
            PreparedStatement s = con.prepareStatement(query);
            s.setString(1, sfeID);
            s.setString(2, sfecID);

            ResultSet rs = s.executeQuery();
            if (rs.next()) {
                teamNum = rs.getInt(1);
            }

            rs.close();
            s.close();

        } catch (SQLException e) {
            if (showDebug(1)) {
                System.out.println("*** SQLException caught in getAssignedTeamNum***\n");
            }
            e.printStackTrace();

        } finally {
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                    if (showDebug(1)) {
                        System.out.println("Cannot close connection!!!!!!!\n");
                    }
                    e.printStackTrace();
                }
            }

        }

//free the lock in order to allow other threads to connect to the database
        getConnectionLock().freeLock();

        return teamNum;
    }

    public int getNumPlayersofTrial(String trialSpecID) {
        int numPlayers = 0;
        String dbURL = getDBURL();
        Connection con = null;
        String query;

//set the lock in order to prevent other threads from
// connecting to the database
        getConnectionLock().getLock();

        try {
            con =
                    DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());

            query = "SELECT NumPlayers FROM TrialSpec WHERE (TrialSpec_ID = ?)";
            if (showDebug(1)) {
                System.out.println("getNumPlayersofTrial query = " + query);
            }

            PreparedStatement s = con.prepareStatement(query);
            s.setString(1, trialSpecID);
            ResultSet rs = s.executeQuery();

            if (rs.next()) {
                numPlayers = rs.getInt("NumPlayers");
            }

            rs.close();
            s.close();

        } catch (SQLException e) {
            if (showDebug(1)) {
                System.out.println("*** SQLException caught getNumPlayersofTrial***\n");
            }
            e.printStackTrace();

        } finally {
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                    if (showDebug(1)) {
                        System.out.println("Cannot close connection!!!!!!!\n");
                    }
                    e.printStackTrace();
                }
            }

        }

//free the lock in order to allow other threads to connect to the database
        getConnectionLock().freeLock();

        return numPlayers;
    }

    public int getFirstSNIndex(String sfecSpecID) {
        int index = 0;
        String dbURL = getDBURL();
        Connection con = null;

        String query = "SELECT MIN(SessionIndex) FROM SessionSpecSeq WHERE (SFECSpec_ID = ?)";

        if (showDebug(1)) {
            System.out.println(query);
        }

        //set the lock in order to prevent other threads from
        // connecting to the database
        getConnectionLock().getLock();

        try {
            con =
                    DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());
            PreparedStatement s = con.prepareStatement(query);
            s.setString(1, sfecSpecID);

            ResultSet rs = s.executeQuery();
            if (rs.next()) {
                index = rs.getInt(1);
            }

            rs.close();
            s.close();

        } catch (SQLException e) {
            if (showDebug(1)) {
                System.out.println("\n*** SQLException caught in getFirstSNIndex***\n");
            }
            e.printStackTrace();

        } finally {
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                    if (showDebug(1)) {
                        System.out.println("Cannot close connection!!!!!!!\n");
                    }
                    e.printStackTrace();
                }
            }

        }

        //free the lock in order to allow other threads to connect to the database
        getConnectionLock().freeLock();

        return index;
    }

    public int getLastSNIndex(String sfecSpecID) {
        int index = 0;
        String dbURL = getDBURL();
        Connection con = null;

        String query = "SELECT MAX(SessionIndex) FROM SessionSpecSeq WHERE (SFECSpec_ID = ?)";

        if (showDebug(1)) {
            System.out.println(query);
        }

        //set the lock in order to prevent other threads from
        // connecting to the database
        getConnectionLock().getLock();
        try {
            con =
                    DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());
            PreparedStatement s = con.prepareStatement(query);
            s.setString(1, sfecSpecID);

            ResultSet rs = s.executeQuery();
            if (rs.next()) {
                index = rs.getInt(1);
            }

            rs.close();
            s.close();

        } catch (SQLException e) {
            if (showDebug(1)) {
                System.out.println("\n*** SQLException caught in getLastSNIndex***\n");
            }
            e.printStackTrace();

        } finally {
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                    if (showDebug(1)) {
                        System.out.println("Cannot close connection!!!!!!!\n");
                    }
                    e.printStackTrace();
                }
            }

        }
//free the lock in order to allow other threads to connect to the database
        getConnectionLock().freeLock();

        return index;
    }

    public int getFirstTrialIndex(String sessionSpecID) {
        int index = 0;
        String dbURL = getDBURL();
        Connection con = null;
        String query;

//set the lock in order to prevent other threads from
// connecting to the database
        getConnectionLock().getLock();
        try {
            con =
                    DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());

            query = "SELECT MIN(TrialIndex) FROM TrialSpecSeq WHERE (SessionSpec_ID = ?)";
            if (showDebug(1)) {
                System.out.println("getFirstTrialIndex query = " + query);
            }

            PreparedStatement s = con.prepareStatement(query);
            s.setString(1, sessionSpecID);
            ResultSet rs = s.executeQuery();
            if (rs.next()) {
                index = rs.getInt(1);
            }

            rs.close();
            s.close();

        } catch (SQLException e) {
            if (showDebug(1)) {
                System.out.println("*** SQLException caught in getFirstTrialIndex ***\n");
            }
            e.printStackTrace();

        } finally {
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                    if (showDebug(1)) {
                        System.out.println("Cannot close connection!!!!!!!\n");
                    }
                    e.printStackTrace();
                }
            }

        }


        //free the lock in order to allow other threads to connect to the database
        getConnectionLock().freeLock();

        return index;
    }

    public int getLastTrialIndex(String sessionSpecID) {
        int index = 0;
        String dbURL = getDBURL();
        Connection con = null;

        String query = "SELECT MAX(TrialIndex) FROM TrialSpecSeq WHERE (SessionSpec_ID = ?)";

        if (showDebug(1)) {
            System.out.println(query);
        }

        //set the lock in order to prevent other threads from
        // connecting to the database
        getConnectionLock().getLock();

        try {
            con =
                    DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());
            PreparedStatement s = con.prepareStatement(query);
            s.setString(1, sessionSpecID);

            ResultSet rs = s.executeQuery();

            if (rs.next()) {
                index = rs.getInt(1);
            }

            rs.close();
            s.close();

        } catch (SQLException e) {
            if (showDebug(1)) {
                System.out.println("\n*** SQLException caught in getLastTrialIndex***\n");
            }
            e.printStackTrace();

        } finally {
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                    if (showDebug(1)) {
                        System.out.println("Cannot close connection!!!!!!!\n");
                    }
                    e.printStackTrace();
                }
            }
        }

//free the lock in order to allow other threads to connect to the database
        getConnectionLock().freeLock();
        return index;
    }

    public int getLastPracticeTrialInSession(String sfeID, String sfecID,
                                             int sfecInsID, int sessionIndex,
                                             int trialIndex) {
        int lastTrial = -1000;
        String dbURL = getDBURL();
        Connection con = null;
        String query = "";

        getConnectionLock().getLock();
        try {
            con =
                    DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());

            query =
                    "SELECT Max(TrialIndex) FROM Trial WHERE (SFE_ID = ?) AND (SFEC_ID = ?) AND (SFECIns_ID = " +
                    new Integer(sfecInsID).toString() + ") AND " + "(SessionIndex = " +
                    new Integer(sessionIndex).toString() + ") AND (TrialIndex < " +
                    new Integer(trialIndex).toString() +
                    ") AND (Type = 'P')";

            if (showDebug(1)) {
                System.out.println("getLastPracticeTrialInSession query = " + query);
            }

            PreparedStatement s = con.prepareStatement(query);
            s.setString(1, sfeID);
            s.setString(2, sfecID);
            ResultSet rs = s.executeQuery();

            if (rs.next()) {
                lastTrial = rs.getInt(1);
            }

            rs.close();
            s.close();

        } catch (SQLException e) {
            if (showDebug(1)) {
                System.out.println("*** SQLException caught in getLastPracticeTrialInSession***\n");
            }
            e.printStackTrace();

        } finally {
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                    if (showDebug(1)) {
                        System.out.println("Cannot close connection!!!!!!!\n");
                    }
                    e.printStackTrace();
                }
            }
        }

        getConnectionLock().freeLock();
        return lastTrial;
    }

    public int getLastPracticeEmphasisInSession(String sfeID, String sfecID,
                                                int sfecInsID, int sessionIndex,
                                                int trialIndex,
                                                int individualSession) {
        int emphasis = 0;
        String dbURL = getDBURL();
        Connection con = null;
        String query = "";

        getConnectionLock().getLock();

        try {
            con =
                    DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());

            query =
                    "SELECT Max(EmphasisOrder) FROM Trial  WHERE (SFE_ID = ?) AND (SFEC_ID = ?) AND (SFECIns_ID = " +
                    new Integer(sfecInsID).toString()
                    + ") " + "AND (SessionIndex = " +
                    new Integer(sessionIndex).toString() + ") AND (TrialIndex < " +
                    new Integer(trialIndex).toString() +
                    ") AND (individualteam = " +
                    new Integer(individualSession).toString() +
                    ") AND (Type = 'P')";

            if (showDebug(1)) {
                System.out.println("getLastPracticeEmphasisInSession query = " + query);
            }

            PreparedStatement s = con.prepareStatement(query);
            s.setString(1, sfeID);
            s.setString(2, sfecID);
            ResultSet rs = s.executeQuery();

            if (rs.next()) {
                emphasis = rs.getInt(1);
            }

            rs.close();
            s.close();

        } catch (SQLException e) {
            if (showDebug(1)) {
                System.out.println("*** SQLException caught in getLastPracticeEmphasisInSession***\n");
            }
            e.printStackTrace();

        } finally {
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                    if (showDebug(1)) {
                        System.out.println("Cannot close connection!!!!!!!\n");
                    }
                    e.printStackTrace();
                }
            }
        }

        getConnectionLock().freeLock();
        return emphasis;
    }

    public int getLastPracticeTrialIndexInSession(String sessionSpecID) {
        int index = -1000;
        String dbURL = getDBURL();
        Connection con = null;

        String query =
                "SELECT MAX(TrialIndex) FROM TrialSpecSeq WHERE (SessionSpec_ID = ?) AND (Type = 'P')";

        if (showDebug(1)) {
            System.out.println(query);
        }

        //set the lock in order to prevent other threads from
        // connecting to the database
        getConnectionLock().getLock();

        try {
            con =
                    DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());
            PreparedStatement s = con.prepareStatement(query);
            s.setString(1, sessionSpecID);

            ResultSet rs = s.executeQuery();

            if (rs.next()) {
                index = rs.getInt(1);
            }

            rs.close();
            s.close();

        } catch (SQLException e) {
            if (showDebug(1)) {
                System.out.println("\n*** SQLException caught in getLastPracticeTrialIndexInSession***\n");
            }
            e.printStackTrace();

        } finally {
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                    if (showDebug(1)) {
                        System.out.println("Cannot close connection!!!!!!!\n");
                    }
                    e.printStackTrace();
                }
            }
        }

        //free the lock in order to allow other threads to connect to the database
        getConnectionLock().freeLock();

        return index;
    }

    public boolean hadPracticeTrialInSession(String sessionSpecID,
                                             int currentTrialIndex) {
        boolean had = false;
        String dbURL = getDBURL();
        Connection con = null;
        String query = "";

        getConnectionLock().getLock();
        try {
            con =
                    DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());

            query =
                    "SELECT TrialIndex FROM TrialSpecSeq WHERE (SessionSpec_ID = ?) AND (TrialIndex < " +
                    new Integer(currentTrialIndex).toString() +
                    ") AND (Type = 'P')";

            if (showDebug(1)) {
                System.out.println("hadPracticeTrialInSession query = " + query);
            }

            PreparedStatement s = con.prepareStatement(query);
            s.setString(1, sessionSpecID);
            ResultSet rs = s.executeQuery();
            //There is a previous practice trial
            if (rs.next()) {
                had = true;
            }

            rs.close();
            s.close();

        } catch (SQLException e) {
            if (showDebug(1)) {
                System.out.println("*** SQLException caught in hadPracticeTrialInSession***\n");
            }
            e.printStackTrace();

        } finally {
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                    if (showDebug(1)) {
                        System.out.println("Cannot close connection!!!!!!!\n");
                    }
                    e.printStackTrace();
                }
            }
        }

        getConnectionLock().freeLock();
        return had;
    }

    @Override
    public void assignPlayertoSFECTeam(String sfeID, String sfecID,
                                       int sfecInsID, String user,
                                       String abstractPlayer) {
        String dbURL = getDBURL();
        Connection con = null;

        String query1 =
                "INSERT INTO SFECTeam VALUES (?, ?, " +
                new Integer(sfecInsID).toString() + ", ?, ?)";


        //set the lock in order to prevent other threads from
        // connecting to the database
        getConnectionLock().getLock();
        try {
            con =
                    DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());
            PreparedStatement s = con.prepareStatement(query1);
            s.setString(1, sfeID);
            s.setString(2, sfecID);
            s.setString(3, user);
            s.setString(4, abstractPlayer);

            if (showDebug(1)) {
                System.out.println(query1);
            }
            s.executeUpdate();

            s.close();

        } catch (SQLException e) {
            if (showDebug(1)) {
                System.out.println("*** SQLException caught in assignPlayertoSFECTeam***\n");
            }
            e.printStackTrace();

        } finally {
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                    if (showDebug(1)) {
                        System.out.println("Cannot close connection!!!!!!!\n");
                    }
                    e.printStackTrace();
                }
            }
        }
        getConnectionLock().freeLock();
    }


    public boolean isTeamFirstTime(String sfeID, String sfecID,
                                   int sfecInsID) {
        boolean first = true;
        String dbURL = getDBURL();
        Connection con = null;
        String query = "";

        query =
                "SELECT CurrentSNIndex FROM SFECInstance WHERE (SFE_ID = ?) AND (SFEC_ID = ?) AND (SFECIns_ID = " +
                new Integer(sfecInsID).toString() + ")";

        if (showDebug(1)) {
            System.out.println("isTeamFirstTime query = " + query);
        }

        //set the lock in order to prevent other threads from
        // connecting to the database
        getConnectionLock().getLock();

        try {
            con =
                    DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());
            PreparedStatement s = con.prepareStatement(query);
            s.setString(1, sfeID);
            s.setString(2, sfecID);

            ResultSet rs = s.executeQuery();
            if (rs.next()) {
                //the team is there before. So, it is not the first time for the team.
                first = false;
            }

            rs.close();
            s.close();
        } catch (SQLException e) {
            if (showDebug(1)) {
                System.out.println("*** SQLException caught in isTeamFirstTime***\n");
            }
            e.printStackTrace();

        } finally {
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                    if (showDebug(1)) {
                        System.out.println("Cannot close connection!!!!!!!\n");
                    }
                    e.printStackTrace();
                }
            }
        }

//free the lock in order to allow other threads to connect to the database
        getConnectionLock().freeLock();

        return first;
    }

    public boolean isAgentSFEC(String sfecSpecID) {
        return (getAbstractPlayerAgentList(sfecSpecID).size() > 0);
    }

    @Override
    public Vector getAbstractPlayerList(String sfecSpecID) {
        Vector players = new Vector(1);
        String dbURL = getDBURL();
        Connection con = null;

        String query =
                "SELECT DISTINCT AbstractPlayer FROM SessionAgentSeqSpec WHERE (SFECSpec_ID = ?)";

        if (showDebug(1)) {
            System.out.println(query);
        }

        //set the lock in order to prevent other threads from
        // connecting to the database
        getConnectionLock().getLock();

        try {
            con =
                    DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());
            PreparedStatement s = con.prepareStatement(query);
            s.setString(1, sfecSpecID);

            ResultSet rs = s.executeQuery();
            while (rs.next()) {
                players.add(new String(rs.getString(1)));
            }
            rs.close();
            s.close();

        } catch (SQLException e) {
            if (showDebug(1)) {
                System.out.println("\n*** SQLException caught in getAbstractPlayerList***\n");
            }
            e.printStackTrace();
        } finally {
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                    if (showDebug(1)) {
                        System.out.println("Cannot close connection!!!!!!!\n");
                    }
                    e.printStackTrace();
                }
            }

        }

//free the lock in order to allow other threads to connect to the database
        getConnectionLock().freeLock();

        return players;
    }

    @Override
    public Vector getAbstractPlayerAgentList(String sfecSpecID) {
        Vector players = new Vector(1);
        String dbURL = getDBURL();
        Connection con = null;

        String query =
                "SELECT DISTINCT AbstractPlayer FROM SessionAgentSeqSpec WHERE (SFECSpec_ID = ?) AND (AbstractPlayer LIKE '@%')";

        if (showDebug(1)) {
            System.out.println(query);
        }

        //set the lock in order to prevent other threads from
        // connecting to the database
        getConnectionLock().getLock();

        try {
            con =
                    DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());
            PreparedStatement s = con.prepareStatement(query);
            s.setString(1, sfecSpecID);

            ResultSet rs = s.executeQuery();
            while (rs.next()) {
                players.add(new String(rs.getString(1)));
            }
            rs.close();
            s.close();

        } catch (SQLException e) {
            if (showDebug(1)) {
                System.out.println("\n*** SQLException caught in getAbstractPlayerAgentList***\n");
            }
            e.printStackTrace();
        } finally {
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                    if (showDebug(1)) {
                        System.out.println("Cannot close connection!!!!!!!\n");
                    }
                    e.printStackTrace();
                }
            }

        }
//free the lock in order to allow other threads to connect to the database
        getConnectionLock().freeLock();

        return players;
    }

    public String getAbstractplayerFromUser(String sfeID, String sfecID,
                                            String user_id) {
        String dbURL = getDBURL();
        Connection con = null;
        String query;

        query =
                "SELECT AbstractPlayer FROM SFECTeam WHERE (SFE_ID = ?) AND (SFEC_ID = ?) AND (User_ID = ?)";

        if (showDebug(1)) {
            System.out.println("getAbstractplayerFromUser query = " + query);
        }

        String s = "";

        //set the lock in order to prevent other threads from
        // connecting to the database
        getConnectionLock().getLock();

        try {
            con =
                    DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());
            PreparedStatement st = con.prepareStatement(query);
            st.setString(1, sfeID);
            st.setString(2, sfecID);
            st.setString(3, user_id);

            ResultSet rs = st.executeQuery();
            if (rs.next()) {
                s = rs.getString(1);
            }
            rs.close();
            st.close();
        } catch (SQLException e) {
            if (showDebug(1)) {
                System.out.println("*** SQLException caught in getAbstractplayerFromUser***\n");
            }
            e.printStackTrace();

        } finally {
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                    if (showDebug(1)) {
                        System.out.println("Cannot close connection!!!!!!!\n");
                    }
                    e.printStackTrace();
                }
            }

        }

        //free the lock in order to allow other threads to connect to the database
        getConnectionLock().freeLock();

        return s;
    }

    @Override
    public Vector getAbstractPlayerSubjectList(String sfecSpecID) {
        Vector players = new Vector(1);
        String dbURL = getDBURL();
        Connection con = null;

        String query =
                "SELECT DISTINCT AbstractPlayer FROM SessionAgentSeqSpec WHERE (SFECSpec_ID = ?) AND (NOT (AbstractPlayer LIKE '@%'))";

        if (showDebug(1)) {
            System.out.println(query);
        }

        //set the lock in order to prevent other threads from
        // connecting to the database
        getConnectionLock().getLock();

        try {
            con =
                    DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());
            PreparedStatement s = con.prepareStatement(query);
            s.setString(1, sfecSpecID);

            ResultSet rs = s.executeQuery();
            while (rs.next()) {
                players.add(new String(rs.getString(1)));
            }
            rs.close();
            s.close();

        } catch (SQLException e) {
            if (showDebug(1)) {
                System.out.println("\n*** SQLException caught in getAbstractPlayerSubjectList***\n");
            }
            e.printStackTrace();
        } finally {
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                    if (showDebug(1)) {
                        System.out.println("Cannot close connection!!!!!!!\n");
                    }
                    e.printStackTrace();
                }
            }

        }

//free the lock in order to allow other threads to connect to the database
        getConnectionLock().freeLock();

        return players;
    }
}

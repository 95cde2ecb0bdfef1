package ccm;
import java.rmi.Naming;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class CCM extends UnicastRemoteObject
        implements CCMInt {

    protected UserManager UserMan;

    protected SimManager SimServerManager;

    protected ReplayerManager RPman;

    /**
     * Retrieves the description for a device.
     *
     * @param aDevice key of the device row.
     *
     * @return device description, or an empty string if none was found.
     */
    public String getDevDesc(String aDevice) {
        String url = getDBURL();
        Connection connect = null;
        String query =
                "SELECT description " +
                        "FROM Device " +
                        "WHERE (Device = ?)";
        if (showDebug(1)) System.out.println(query);
        String theDescription = "";
        getConnectionLock().getLock();
        try {
            connect = DriverManager.getConnection(url, getDBUser(), getDBPassword());
            PreparedStatement statement = connect.prepareStatement(query);
            statement.setString(1, aDevice);
            ResultSet rs = statement.executeQuery();
            if (rs.next()) {
                theDescription = rs.getString(1);
            }
            rs.close();
            statement.close();
        } catch (SQLException e) {
            if (showDebug(1)) System.out.println("\n*** SQLException caught in getDevDesc***\n");
            e.printStackTrace();
        } finally {
            if (connect != null) {  // to avoid a NPE if the connection failed.
                try {
                    connect.close();
                } catch (SQLException e) {
                    if (showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");
                    e.printStackTrace();
                }
            }
        }
        getConnectionLock().freeLock();
        return theDescription;
    }

    @Override
    public void stop() {
        //Unbind the UserManager.
        UserMan.unbind();
        //Unbind the SimManager
        SimServerManager.unbind();
        //Unbind the ReplayManager
        RPman.unbind();
        //Unbind the CCM
        this.unbind();
    }

    private void unbind() {
        try {
            // Unbind the name from the registry.
            Naming.unbind("rmi://localhost/CCM");
        } catch (Exception e) {
            if (showDebug(1)) System.out.println(e);
        }
    }

    public int getMaxPracticeTrialIndexinSession(String lSNSpec_ID) {
        int result = -1;
        String url = getDBURL();
        Connection connect = null;
        getConnectionLock().getLock();
        try {
            connect = DriverManager.getConnection(url, getDBUser(), getDBPassword());
            String query =
                    "SELECT Max(TrialIndex) " +
                            "FROM TrialSpecSeq " +
                            "WHERE (SessionSpec_ID = ?) AND (Type = 'P')";
            if (showDebug(1))
                System.out.println("getMaxPracticeTrialIndexinSession query = " + query);
            PreparedStatement statement = connect.prepareStatement(query);
            statement.setString(1, lSNSpec_ID);
            ResultSet rs = statement.executeQuery();
            if (rs.next()) {
                result = rs.getInt(1);
            }
            rs.close();
            statement.close();
        } catch (SQLException e) {
            if (showDebug(1)) System.out.println("*** SQLException caught in getMaxPracticeTrialIndexinSession ***\n");
            e.printStackTrace();
        } finally {
            if (connect != null) {  // to avoid a NPE if the connection failed.
                try {
                    connect.close();
                } catch (SQLException e) {
                    if (showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");
                    e.printStackTrace();
                }
            }
        }
        getConnectionLock().freeLock();
        if (showDebug(1)) System.out.println("result = " + result);
        return result;
    }

    public int getMinPracticeTrialIndexinSession(String lSNSpec_ID) {
        int result = -1;
        String url = getDBURL();
        Connection connect = null;
        getConnectionLock().getLock();
        try {
            connect = DriverManager.getConnection(url, getDBUser(), getDBPassword());
            String query =
                    "SELECT Min(TrialIndex) " +
                            "FROM TrialSpecSeq " +
                            "WHERE (SessionSpec_ID = ?) AND (Type = 'P')";
            if (showDebug(1))
                System.out.println("getMinPracticeTrialIndexinSession query = " + query);
            PreparedStatement statement = connect.prepareStatement(query);
            statement.setString(1, lSNSpec_ID);
            ResultSet rs = statement.executeQuery();
            if (rs.next()) {
                result = rs.getInt(1);
            }
            rs.close();
            statement.close();
        } catch (SQLException e) {
            if (showDebug(1)) System.out.println("*** SQLException caught in getMinPracticeTrialIndexinSession ***\n");
            e.printStackTrace();
        } finally {
            if (connect != null) {  // to avoid a NPE if the connection failed.
                try {
                    connect.close();
                } catch (SQLException e) {
                    if (showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");
                    e.printStackTrace();
                }
            }
        }
        getConnectionLock().freeLock();
        if (showDebug(1)) System.out.println("result = " + result);
        return result;
    }

    public int getNumOfUsersDoneTrial(String aTeamID, String aTeamSpec_ID, int aVID, int aSNIndex, int aTrialIndex) {
        Connection connection = null;
        String url = getDBURL();
        int result = 0;
        getConnectionLock().getLock();
        try {
            connection = DriverManager.getConnection(url, getDBUser(), getDBPassword());
            String query =
                    "SELECT DISTINCT individualteam " +
                            "FROM Score " +
                            "WHERE (SFE_ID = ?)" +
                            " AND (SFEC_ID = ?)" +
                            " AND (SFECIns_ID = " + (new Integer(aVID)).toString() + ")" +
                            " AND (SessionIndex = " + (new Integer(aSNIndex)).toString() + ")" +
                            " AND (TrialIndex = " + (new Integer(aTrialIndex)).toString() + ")";

            if (showDebug(1)) System.out.println("getNumOfUsersDoneTrial query = " + query);

            PreparedStatement statement = connection.prepareStatement(query);
            statement.setString(1, aTeamID);
            statement.setString(2, aTeamSpec_ID);
            ResultSet rs = statement.executeQuery();
            while (rs.next()) {
                result++;
            }
            rs.close();
            statement.close();
        } catch (SQLException e) {
            if (showDebug(1)) System.out.println("*** SQLException caught in getNumOfUsersDoneTrial***\n");
            e.printStackTrace();
        } finally {
            if (connection != null) {  // to avoid a NPE if the connection failed.
                try {
                    connection.close();
                } catch (SQLException e) {
                    if (showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");
                    e.printStackTrace();
                }
            }
        }
        getConnectionLock().freeLock();
        if (showDebug(1)) System.out.println("getNumOfUsersDoneTrial = " + result);
        return result;
    }

    public int getNumberofPracticeTrialinSession(String lSNSpec_ID) {
        int result = 0;
        String url = getDBURL();
        Connection connect = null;
        getConnectionLock().getLock();
        try {
            connect = DriverManager.getConnection(url, getDBUser(), getDBPassword());
            String query =
                    "SELECT TrialIndex " +
                            "FROM TrialSpecSeq " +
                            "WHERE (SessionSpec_ID = ?) AND (Type = 'P')";
            if (showDebug(1))
                System.out.println("getNumberofPracticeTrialinSession query = " + query);
            PreparedStatement statement = connect.prepareStatement(query);
            statement.setString(1, lSNSpec_ID);
            ResultSet rs = statement.executeQuery();
            while (rs.next()) {
                result++;
            }
            rs.close();
            statement.close();
        } catch (SQLException e) {
            if (showDebug(1)) System.out.println("*** SQLException caught in getNumberofPracticeTrialinSession ***\n");
            e.printStackTrace();
        } finally {
            if (connect != null) {  // to avoid a NPE if the connection failed.
                try {
                    connect.close();
                } catch (SQLException e) {
                    if (showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");
                    e.printStackTrace();
                }
            }
        }
        getConnectionLock().freeLock();
        if (showDebug(1)) System.out.println("result = " + result);
        return result;
    }

    public int getNumberofTestTrialinSession(String lSNSpec_ID) {
        int result = 0;
        String url = getDBURL();
        Connection connect = null;
        getConnectionLock().getLock();
        try {
            connect = DriverManager.getConnection(url, getDBUser(), getDBPassword());
            String query =
                    "SELECT TrialIndex " +
                            "FROM TrialSpecSeq " +
                            "WHERE (SessionSpec_ID = ?) AND (Type = 'T')";
            if (showDebug(1))
                System.out.println("getNumberofTestTrialinSession query = " + query);
            PreparedStatement statement = connect.prepareStatement(query);
            statement.setString(1, lSNSpec_ID);
            ResultSet rs = statement.executeQuery();
            while (rs.next()) {
                result++;
            }
            rs.close();
            statement.close();
        } catch (SQLException e) {
            if (showDebug(1)) System.out.println("*** SQLException caught in getNumberofTestTrialinSession ***\n");
            e.printStackTrace();
        } finally {
            if (connect != null) {  // to avoid a NPE if the connection failed.
                try {
                    connect.close();
                } catch (SQLException e) {
                    if (showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");
                    e.printStackTrace();
                }
            }
        }
        getConnectionLock().freeLock();
        if (showDebug(1)) System.out.println("result = " + result);
        return result;
    }

    public UserManager getUserManager() {
        return (this.UserMan);
    }

    /**
     * Returns the user manager through its remote interface.
     */
    @Override
    public UserManagerInt getUserManagerInt() {
        return (this.UserMan);
    }

    /**
     * Resets the instance to the given session index, removing all later sessions and trials.
     */
    @Override
    public void setCurrentSNIndexbyTeamID(String aTeamSpec_ID,
                                          String aTeamID,
                                          int aVersionID,
                                          int aSNIndex) {
        int trialIndex = 0;
        String url = getDBURL();
        Connection connection = null;
        getConnectionLock().getLock();
        try {
            connection = DriverManager.getConnection(url, getDBUser(), getDBPassword());
            String query =
                    "DELETE FROM SFECInstance " +
                            "WHERE (SFE_ID = ?) AND (SFEC_ID = ?" +
                            ") AND (SFECIns_ID = " + (new Integer(aVersionID)).toString() + ")";
            if (showDebug(1))
                System.out.println("setCurrentSNIndexbyTeamID query =" + query);
            PreparedStatement statement = connection.prepareStatement(query);
            statement.setString(1, aTeamSpec_ID);
            statement.setString(2, aTeamID);
            statement.executeUpdate();
            statement.close();

            query =
                    "DELETE FROM Session " +
                            "WHERE (SFE_ID = ?) AND (SFEC_ID = ?" +
                            ") AND (SFECIns_ID = " + (new Integer(aVersionID)).toString() + ")" +
                            " AND (SessionIndex > " + (new Integer(aSNIndex)).toString() + ")";

            if (showDebug(1))
                System.out.println("setCurrentSNIndexbyTeamID query =" + query);
            statement = connection.prepareStatement(query);
            statement.setString(1, aTeamSpec_ID);
            statement.setString(2, aTeamID);
            statement.executeUpdate();
            statement.close();

            query =
                    "DELETE FROM Sessionplayer " +
                            "WHERE (SFE_ID = ?) AND (SFEC_ID = ?" +
                            ") AND (SFECIns_ID = " + (new Integer(aVersionID)).toString() + ")" +
                            " AND (SessionIndex > " + (new Integer(aSNIndex)).toString() + ")";
            if (showDebug(1))
                System.out.println("setCurrentSNIndexbyTeamID query =" + query);
            statement = connection.prepareStatement(query);
            statement.setString(1, aTeamSpec_ID);
            statement.setString(2, aTeamID);
            statement.executeUpdate();
            statement.close();

            query =
                    "DELETE FROM Trial " +
                            "WHERE (SFE_ID = ?) AND (SFEC_ID = ?" +
                            ") AND (SFECIns_ID = " + (new Integer(aVersionID)).toString() + ")" +
                            " AND (SessionIndex > " + (new Integer(aSNIndex)).toString() + ")";
            if (showDebug(1))
                System.out.println("setCurrentSNIndexbyTeamID query =" + query);
            statement = connection.prepareStatement(query);
            statement.setString(1, aTeamSpec_ID);
            statement.setString(2, aTeamID);
            statement.executeUpdate();
            statement.close();

            query =
                    "DELETE FROM TrialRole " +
                            "WHERE (SFE_ID = ?) AND (SFEC_ID = ?" +
                            ") AND (SFECIns_ID = " + (new Integer(aVersionID)).toString() + ")" +
                            " AND (SessionIndex > " + (new Integer(aSNIndex)).toString() + ")";
            if (showDebug(1))
                System.out.println("setCurrentSNIndexbyTeamID query =" + query);
            statement = connection.prepareStatement(query);
            statement.setString(1, aTeamSpec_ID);
            statement.setString(2, aTeamID);
            statement.executeUpdate();
            statement.close();


            query =
                    "INSERT INTO SFECInstance " +
                            "VALUES " +
                            "(?, ?, " +
                            (new Integer(aVersionID)).toString() + ", " +
                            (new Integer(aSNIndex)).toString() + ", " + "NULL, NULL)";

            if (showDebug(1))
                System.out.println("setCurrentSNIndexbyTeamID query =" + query);
            statement = connection.prepareStatement(query);
            statement.setString(1, aTeamSpec_ID);
            statement.setString(2, aTeamID);
            statement.executeUpdate();
            statement.close();
        } catch (SQLException e) {
            if (showDebug(1)) System.out.println("*** SQLException caught in setCurrentSNIndexbyTeamID***\n");
            e.printStackTrace();
        } finally {
            if (connection != null) {  // to avoid a NPE if the connection failed.
                try {
                    connection.close();
                } catch (SQLException e) {
                    if (showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");
                    e.printStackTrace();
                }
            }
        }
        getConnectionLock().freeLock();
    }

    @Override
    public void setCurrentTrialIndexbyTeamIDandSNIndex(String aTeamSpec_ID,
                                                       String aTeamID,
                                                       int aVersionID,
                                                       int aSNIndex,
                                                       int aTrialIndex) {
        String url = getDBURL();
        Connection connection = null;
        String query = "";
        String query2 = "";
        getConnectionLock().getLock();
        try {
            connection = DriverManager.getConnection(url, getDBUser(), getDBPassword());

            query =
                    "DELETE FROM Trial " +
                            "WHERE (SFE_ID = ?) AND (SFEC_ID = ?" +
                            ") AND (SFECIns_ID = " + (new Integer(aVersionID)).toString() + ")" +
                            " AND (SessionIndex = " + (new Integer(aSNIndex)).toString() + ")" +
                            " AND (TrialIndex >= " + (new Integer(aTrialIndex)).toString() + ")";
            if (showDebug(1))
                System.out.println("setCurrentSNIndexbyTeamID query =" + query);
            PreparedStatement statement = connection.prepareStatement(query);
            statement.setString(1, aTeamSpec_ID);
            statement.setString(2, aTeamID);
            statement.executeUpdate();
            statement.close();

            query =
                    "DELETE FROM TrialRole " +
                            "WHERE (SFE_ID = ?) AND (SFEC_ID = ?" +
                            ") AND (SFECIns_ID = " + (new Integer(aVersionID)).toString() + ")" +
                            " AND (SessionIndex = " + (new Integer(aSNIndex)).toString() + ")" +
                            " AND (TrialIndex >= " + (new Integer(aTrialIndex)).toString() + ")";
            if (showDebug(1))
                System.out.println("setCurrentSNIndexbyTeamID query =" + query);
            statement = connection.prepareStatement(query);
            statement.setString(1, aTeamSpec_ID);
            statement.setString(2, aTeamID);
            statement.executeUpdate();
            statement.close();

            query =
                    "DELETE FROM Session " +
                            "WHERE (SFE_ID = ?) AND (SFEC_ID = ?" +
                            ") AND (SFECIns_ID = " + (new Integer(aVersionID)).toString() + ")" +
                            " AND (SessionIndex = " + (new Integer(aSNIndex)).toString() + ")";

            if (showDebug(1))
                System.out.println("setCurrentSNIndexbyTeamID query =" + query);
            statement = connection.prepareStatement(query);
            statement.setString(1, aTeamSpec_ID);
            statement.setString(2, aTeamID);
            statement.executeUpdate();
            statement.close();

            query2 = getSNSpec(getSFECSpec(aTeamSpec_ID, aTeamID), aSNIndex);

            query =
                    "INSERT INTO Session " +
                            "VALUES " +
                            "(?, ?, " +
                            (new Integer(aVersionID)).toString() + ", " +
                            (new Integer(aSNIndex)).toString() + ", " + "NULL, ?, " +
                            (new Integer(aTrialIndex)).toString() + ")";

            if (showDebug(1))
                System.out.println("setCurrentTrialIndexbyTeamIDandSNIndex query = " + query);
            statement = connection.prepareStatement(query);
            statement.setString(1, aTeamSpec_ID);
            statement.setString(2, aTeamID);
            statement.setString(3, query2);
            statement.executeUpdate();
            statement.close();
        } catch (SQLException e) {
            if (showDebug(1)) System.out.println("*** SQLException caught setCurrentTrialIndexbyTeamIDandSNIndex***\n");
            e.printStackTrace();
        } finally {
            if (connection != null) {  // to avoid a NPE if the connection failed.
                try {
                    connection.close();
                } catch (SQLException e) {
                    if (showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");
                    e.printStackTrace();
                }
            }
        }
        getConnectionLock().freeLock();
    }

    @Override
    public Vector getAllNonAgentUsers() {
        String url = getDBURL();
        Connection connection = null;
        String query =
                "SELECT DISTINCT User_ID " +
                        "FROM Users " +
                        "WHERE (NOT (User_ID LIKE '%@%'))" +
                        " order by User_ID";
        if (showDebug(1))
            System.out.println(query);
        java.util.Vector UserList = new Vector(1);

        getConnectionLock().getLock();
        try {
            connection = DriverManager.getConnection(url, getDBUser(), getDBPassword());
            Statement statement = connection.createStatement();
            ResultSet rs = statement.executeQuery(query);
            while (rs.next()) {
                UserList.addElement(rs.getString(1));
            }
            rs.close();
            statement.close();
        } catch (SQLException e) {
            if (showDebug(1)) System.out.println("\n*** SQLException caught in getAssignedTestUsers***\n");
            e.printStackTrace();
        } finally {
            if (connection != null) {  // to avoid a NPE if the connection failed.
                try {
                    connection.close();
                } catch (SQLException e) {
                    if (showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");
                    e.printStackTrace();
                }
            }
        }
        getConnectionLock().freeLock();
        return UserList;
    }

    @Override
    public Vector getAllUsers() {
        String url = getDBURL();
        Connection connection = null;
        String query =
                "SELECT DISTINCT User_ID " +
                        "FROM Users" + " order by User_ID";
        if (showDebug(1))
            System.out.println(query);
        java.util.Vector UserList = new Vector(1);

        getConnectionLock().getLock();
        try {
            connection = DriverManager.getConnection(url, getDBUser(), getDBPassword());
            Statement statement = connection.createStatement();
            ResultSet rs = statement.executeQuery(query);
            while (rs.next()) {
                UserList.addElement(rs.getString(1));
            }
            rs.close();
            statement.close();
        } catch (SQLException e) {
            if (showDebug(1)) System.out.println("\n*** SQLException caught in getAssignedTestUsers***\n");
            e.printStackTrace();
        } finally {
            if (connection != null) {  // to avoid a NPE if the connection failed.
                try {
                    connection.close();
                } catch (SQLException e) {
                    if (showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");
                    e.printStackTrace();
                }
            }
        }
        getConnectionLock().freeLock();
        return UserList;
    }

    public java.util.Vector getUserListInSFEC(String aTeamSpec_ID, String aTST_ID) {
        String url = getDBURL();
        Connection connection = null;
        String query =
                "SELECT DISTINCT User_ID " +
                        "FROM SFECTeam " +
                        "WHERE (SFE_ID = ?) AND ( SFEC_ID = ?) ";
        query = query + " ORDER BY User_ID";
        if (showDebug(1))
            System.out.println("getUserListInSFEC query = " + query);
        java.util.Vector UserList = new Vector(1);

        getConnectionLock().getLock();
        try {
            connection = DriverManager.getConnection(url, getDBUser(), getDBPassword());
            PreparedStatement statement = connection.prepareStatement(query);
            statement.setString(1, aTeamSpec_ID);
            statement.setString(2, aTST_ID);
            ResultSet rs = statement.executeQuery();
            while (rs.next()) {
                UserList.addElement(rs.getString(1));
            }
            rs.close();
            statement.close();
        } catch (SQLException e) {
            if (showDebug(1)) System.out.println("\n*** SQLException caught in getUserListInSFEC***\n");
            e.printStackTrace();
        } finally {
            if (connection != null) {  // to avoid a NPE if the connection failed.
                try {
                    connection.close();
                } catch (SQLException e) {
                    if (showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");
                    e.printStackTrace();
                }
            }
        }
        getConnectionLock().freeLock();
        return UserList;
    }

    /**
     * Removes from aBigVector the first element matching (by toString) each element of aSmallVector.
     */
    @Override
    public void StringVectorSubstraction(java.util.Vector aBigVector, java.util.Vector aSmallVector) {
        String aString = "";
        boolean aFound = false;
        int smallSize = aSmallVector.size();
        for (int i = 0; i < smallSize; i++) {
            aFound = true;
            aString = aSmallVector.elementAt(i).toString();
            for (int j = 0; j < aBigVector.size() && aFound; j++) {
                if ((aBigVector.elementAt(j).toString()).equals(aString)) {
                    aFound = false;
                    aBigVector.removeElementAt(j);
                }
            }

        }
    }

    public void UpdateCurrentTrialIndex(String aTeamID,
                                        String aTeamSpec_ID,
                                        int aVersionID,
                                        int aSNIndex,
                                        int aTrialIndex) {
        String url = getDBURL();
        Connection connection = null;
        getConnectionLock().getLock();
        try {
            connection = DriverManager.getConnection(url, getDBUser(), getDBPassword());
            String query =
                    "UPDATE Session SET CurrentTrial = " +
                            (new Integer(aTrialIndex)).toString() +
                            " WHERE (SFE_ID = ?)" +
                            " AND (SFEC_ID = ?)" +
                            " AND (SFECIns_ID = " + (new Integer(aVersionID)).toString() + ")" +
                            " AND (SessionIndex = " + (new Integer(aSNIndex)).toString() + ")";

            if (showDebug(1))
                System.out.println("UpdateCurrentTrialIndex query = " + query);

            PreparedStatement statement = connection.prepareStatement(query);
            statement.setString(1, aTeamID);
            statement.setString(2, aTeamSpec_ID);
            statement.executeUpdate();
            statement.close();
        } catch (SQLException e) {
            if (showDebug(1)) System.out.println("*** SQLException caught in UpdateCurrentTrialIndex***\n");
            e.printStackTrace();
        } finally {
            if (connection != null) {  // to avoid a NPE if the connection failed.
                try {
                    connection.close();
                } catch (SQLException e) {
                    if (showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");
                    e.printStackTrace();
                }
            }
        }
        getConnectionLock().freeLock();
    }

    public void UpdateCurrentSessionIndex(String aTeamID,
                                          String aTeamSpec_ID,
                                          int aVersionID,
                                          int aSNIndex) {
        String url = getDBURL();
        Connection connection = null;
        getConnectionLock().getLock();
        try {
            connection = DriverManager.getConnection(url, getDBUser(), getDBPassword());
            String query =
                    "UPDATE SFECInstance SET CurrentSNIndex = " +
                            (new Integer(aSNIndex)).toString() +
                            " WHERE (SFE_ID = ?)" +
                            " AND (SFEC_ID = ?)" +
                            " AND (SFECIns_ID = " + (new Integer(aVersionID)).toString() + ")";
            if (showDebug(1))
                System.out.println("UpdateCurrentSessionIndex query = " + query);
            PreparedStatement statement = connection.prepareStatement(query);
            statement.setString(1, aTeamID);
            statement.setString(2, aTeamSpec_ID);
            statement.executeUpdate();
            statement.close();
        } catch (SQLException e) {
            if (showDebug(1)) System.out.println("*** SQLException caught in UpdateCurrentSessionIndex***\n");
            e.printStackTrace();
        } finally {
            if (connection != null) {  // to avoid a NPE if the connection failed.
                try {
                    connection.close();
                } catch (SQLException e) {
                    if (showDebug(1)) System.out.println("Cannot close connection!!!!!!!\n");
                    e.printStackTrace();
                }
            }
        }
        getConnectionLock().freeLock();
    }

}

package ccm;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;

public class CCM extends UnicastRemoteObject implements CCMInt {

    /**
     * Returns the role that an abstract agent plays in a trial of a session
     * spec, or "" if none is found.
     */
    public String assignRolebyAbstractAgent(String sessionSpecId, int trialIndex, String abstractAgent) {
	String dbURL = getDBURL();
	Connection dbConnection = null;
        String sql = "";
        String role = "";
	getConnectionLock().getLock();
        try {
	    dbConnection = DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());
            Statement s = dbConnection.createStatement();
            sql = "SELECT Role FROM TrialRoleSeqSpec  WHERE (SessionSpec_ID = '" + sessionSpecId +
                  "') AND (TrialIndex = " + new Integer(trialIndex).toString() + ")" +
                  " AND (AbstractAgent = '" + abstractAgent + "')";

	    if (showDebug(1))
            	System.out.println("assignRolebyAbstractAgent query = " + sql);
            ResultSet r = s.executeQuery(sql);
            if (r.next()) {
            	role = r.getString(1);
            }
            r.close();
            s.close();
      	} catch(SQLException e) {
 	   if (showDebug(1))
            System.out.println("*** " + "SQLException caught assignRolebyAbstractAgent***\n");
	} finally {
            try{
                if (dbConnection != null)
                        dbConnection.close();
            } catch(SQLException e) {
	    if (showDebug(1))
	    System.out.println( "Cannot close connection!!!!!!!\n" );
                e.printStackTrace();
            }
        }
        getConnectionLock().freeLock();
        return role;
    }

    /**
     * Records the assignment of a user to a role in a trial, replacing any
     * previous assignment of that user in the same trial.
     */
    public void assignUserRODO(String SFE_ID, String SFEC_ID, int SFECIns_ID, int SessionIndex, int TrialIndex, int RoleSeq, String RoleName, String User_ID) {
	String dbURL = getDBURL();
	Connection dbConnection = null;
        String sql = "";
	getConnectionLock().getLock();
       	try {
  	       dbConnection = DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());
	       // first delete any previous assignments to this user
               Statement s0 = dbConnection.createStatement();
		sql = "DELETE FROM TrialRole WHERE (SFE_ID = '" + SFE_ID + "') AND " +
			"(SFEC_ID = '" + SFEC_ID + "') AND " +
			"(SFECIns_ID = " + new Integer(SFECIns_ID).toString() + ") AND " +
			"(SessionIndex = " + new Integer(SessionIndex).toString() + ") AND " +
			"(TrialIndex = " + new Integer(TrialIndex).toString() + ") AND " +
			"(User_ID = '" + User_ID + "')";

		  if (showDebug(1))
			System.out.println("assignUserRODO query = " + sql);
               s0.executeUpdate(sql); // delete old user assignment
               s0.close();

               Statement s = dbConnection.createStatement();
		sql = "INSERT INTO TrialRole VALUES ('" + SFE_ID + "', '" +
		      SFEC_ID + "', " + new Integer(SFECIns_ID).toString() + ", " +
		      new Integer(SessionIndex).toString() + ", " + new Integer(TrialIndex).toString()+
		      ", " + new Integer(RoleSeq).toString() + ", '" +
		      RoleName + "', '" + User_ID + "')";

		  if (showDebug(1))
			System.out.println("assignUserRODO query = " + sql);
               s.executeUpdate(sql); // insert new user assignment
               s.close();
      	} catch(SQLException e) {
	   if (showDebug(1))
             System.out.println("*** " + "SQLException caught assignUserRODO***\n");
	} finally {
            try {
                if (dbConnection != null)
                        dbConnection.close();
             } catch(SQLException e) {
	   	if (showDebug(1))
	    	    System.out.println( "Cannot close connection!!!!!!!\n" );
                e.printStackTrace();
            }
       	}
        getConnectionLock().freeLock();

    }

    /**
     * Assigns the users of an SFEC instance to abstract agents.
     * For each user of the instance, retrieves the abstract agent that the
     * user plays in the given session and records the assignment in the
     * Sessionplayer table, replacing previous assignments of that session.
     */


    public void assignAbstractAgent(String SFE, String SFEC, int SFECIns, int SessionIndex)
    {
	String dbURL = getDBURL();
	Connection dbConnection = null;
        String sql = "";
        String abstractAgent = "";
        String user = "";
	getConnectionLock().getLock();
        try {
	    dbConnection = DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());
            Statement s = dbConnection.createStatement();
            sql = "SELECT team.User_ID, agent.AbstractAgent " +
                  "FROM SFECTeam team, SessionAgentSeqSpec agent " +
                  "WHERE " +
		  "(team.SFE_ID = '" + SFE + "')" +// SFE
                  " AND (team.SFEC_ID = '" + SFEC + "')" +//  SFEC
                  " AND (team.SFECIns_ID = " + new Integer(SFECIns).toString() +")" +//  SFECIns
                  " AND (agent.SFECSpec_ID = '" + getSFECSpec(SFE, SFEC) + "')" + // SFECSpec_ID
                  " AND (agent.SessionIndex = " + new Integer(SessionIndex).toString() + ")" +
                  " AND (team.AbstractPlayer = agent.AbstractPlayer) ";

	    if (showDebug(1))
            	System.out.println("assignAbstractAgent query = " + sql);
            ResultSet r = s.executeQuery(sql);// users of the instance with the abstract agents they play

	    Statement s0 = dbConnection.createStatement();
	    sql = "DELETE FROM Sessionplayer WHERE " +
		  "(SFE_ID = '" + SFE + "') AND " +
		  "(SFEC_ID = '" + SFEC +"') AND " +
		  "(SFECIns_ID = " + new Integer(SFECIns).toString() +")" +
		  " AND (SessionIndex = " + new Integer(SessionIndex).toString() + ")";
	    if (showDebug(1))
            	System.out.println("assignAbstractAgent query = " + sql);
            s0.executeUpdate(sql);
            s0.close();

            while (r.next()) {
            	user = r.getString(1);
            	abstractAgent = r.getString(2);
                Statement s1 = dbConnection.createStatement();
                sql = "INSERT INTO Sessionplayer VALUES ('" +
                     SFE + "', '" +
                     SFEC + "', " +
                     new Integer(SFECIns).toString() +", " +
                     new Integer(SessionIndex).toString() + ", '" +
                     abstractAgent + "', '" +
                     user + "')";

                if (showDebug(1))  // show request
	    	  System.out.println("assignAbstractAgent query = " + sql);
                s1.executeUpdate(sql);
                s1.close();
            }
            r.close();
            s.close();
      	} catch(SQLException e) {
 	   if (showDebug(1))
            System.out.println("*** " + "SQLException caught in assignAbstractAgent***\n");
            e.printStackTrace();
	} finally {
            try{
                if (dbConnection != null)
                        dbConnection.close();
            } catch(SQLException e) {
	    if (showDebug(1))
	    System.out.println( "Cannot close connection!!!!!!!\n" );
                e.printStackTrace();
            }
        }
        getConnectionLock().freeLock();

    }

    /**
     * Records scores
     */
    public void writeScore(String SFE, String SFEC, int SFECIns, int Session, int trialIndex, int teamCount, String player,
		      int score1, int score2, int score3, int score4, int score5, int score6, int score7,
		      int score8, int score9, int score10, int score11, int score12, int score13, int score14,
		      int score15, int score16, int score17, int score18, int score19, int score20, int score21, int score22, int score23) {
	String dbURL = getDBURL();
	Connection dbConnection = null;
	getConnectionLock().getLock();
	try {
            if (showDebug(1)) System.out.println("\nWriting scores to database\n");
      	    if (showDebug(1)) System.out.println("Recording player " + player + "'s scores");
  	    dbConnection = DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());

	    /* Create string for SQL statement */
	    Statement sd = dbConnection.createStatement();
	    String qScore = "DELETE FROM Score WHERE " +
			"(SFE_ID = '" + SFE + "') AND " +
			"(SFEC_ID = '" + SFEC + "') AND " +
			"(SFECIns_ID = " + new Integer(SFECIns).toString() + ") AND " +
			"(SessionIndex = " + new Integer(Session).toString() + ") AND " +
			"(TrialIndex = " + new Integer(trialIndex).toString() + ") AND " +
			"(individualteam = " + new Integer(teamCount).toString() + ")";

	    if (showDebug(1))	System.out.println(qScore);
	    sd.executeUpdate(qScore);
	    sd.close();

	    Statement s = dbConnection.createStatement();
	    qScore = "insert into Score values('" + SFE +
		  "', '" + SFEC;
	    qScore += "', " + new Integer(SFECIns).toString();
	    qScore += ", " + new Integer(Session).toString();
	    qScore += ", " + new Integer(trialIndex).toString();
	    qScore += ", " + new Integer(teamCount).toString();
	    qScore += ", '" + player + "'";
	    qScore += ", " + new Integer(score1).toString();
    	    qScore += ", " + new Integer(score2).toString();
    	    qScore += ", " + new Integer(score3).toString();
    	    qScore += ", " + new Integer(score4).toString();
    	    qScore += ", " + new Integer(score5).toString();
    	    qScore += ", " + new Integer(score6).toString();
    	    qScore += ", " + new Integer(score7).toString();
    	    qScore += ", " + new Integer(score8).toString();
    	    qScore += ", " + new Integer(score9).toString();
    	    qScore += ", " + new Integer(score10).toString();
    	    qScore += ", " + new Integer(score11).toString();
    	    qScore += ", " + new Integer(score12).toString();
    	    qScore += ", " + new Integer(score13).toString();
    	    qScore += ", " + new Integer(score14).toString();
    	    qScore += ", " + new Integer(score15).toString();

    	    qScore += ", " + new Integer(score16).toString();
    	    qScore += ", " + new Integer(score17).toString();
    	    qScore += ", " + new Integer(score18).toString();
    	    qScore += ", " + new Integer(score19).toString();
    	    qScore += ", " + new Integer(score20).toString();
    	    qScore += ", " + new Integer(score21).toString();
    	    qScore += ", " + new Integer(score22).toString();
    	    qScore += ", " + new Integer(score23).toString();

    	    qScore += ")";
	    if (showDebug(1)) System.out.println("writeScore query = " + qScore);
	    s.executeUpdate(qScore); // create a score record
            s.close();
	} catch(SQLException e) {
	    if (showDebug(1)) System.out.println("\n*** " + "SQLException caught in writeScore***\n");
	    e.printStackTrace();

	} finally {
            try {
                if (dbConnection != null)
                        dbConnection.close();
            } catch(SQLException e) {
	    	if (showDebug(1)) System.out.println( "Cannot close connection!!!!!!!\n" );
                e.printStackTrace();
            }
	}
        getConnectionLock().freeLock();

    }

    /**
     * Returns the value of the given score column for one trial, or 0 if
     * no score was recorded.
     */
    public int getScoresinSpecificTrial (String score, String SFE, String SFEC, int SFECIns, int Session, int trialIndex, int teamCount) {
	int scoreValue = 0;
	String dbURL = getDBURL();
	Connection dbConnection = null;
	getConnectionLock().getLock();
	try {
            dbConnection = DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());
            Statement s = dbConnection.createStatement();
            String sqlcommand = "SELECT " + score + " FROM Score WHERE (SFE_ID = '" + SFE + "') " +
                		    "AND (SFEC_ID = '" + SFEC + "') " +
                		    "AND (SFECIns_ID = " + new Integer(SFECIns).toString() + ") " +
                		    "AND (SessionIndex = " + new Integer(Session).toString() + ") " +
                		    "AND (TrialIndex = " + new Integer(trialIndex).toString() + ") " +
                 		    "AND (individualteam = " + new Integer(teamCount).toString() + ")";

            if(showDebug(1)) System.out.println("getScoresinSpecificTrial query = "+sqlcommand);
            ResultSet r = s.executeQuery(sqlcommand);

            if (r.next()) {
            	scoreValue = r.getInt(1);
            }
	    r.close();
            s.close();
	} catch(SQLException e) {
	    if(showDebug(1)) System.out.println("*** " + "SQLException caught in getScoresinSpecificTrial***\n");
            e.printStackTrace();
	} finally {
            try {
                if (dbConnection != null)
                        dbConnection.close();
            } catch(SQLException e) {
	    	if(showDebug(1)) System.out.println( "Cannot close connection!!!!!!!\n" );
                e.printStackTrace();
            }
        }
        getConnectionLock().freeLock();
	return scoreValue;
    }

    /**
     * Returns the positive values of the given score column recorded in the
     * trials before trialIndex.
     */
    public Vector getScoresinPreviousTrials (String score, String SFE, String SFEC, int SFECIns, int Session, int trialIndex, int teamCount) {
	Vector scoreValue = new Vector(1); // initial capacity 1
	String dbURL = getDBURL();
	Connection dbConnection = null;
	getConnectionLock().getLock();
	try {
            dbConnection = DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());
            Statement s = dbConnection.createStatement();
            String sqlcommand = "SELECT " + score + " FROM Score WHERE (SFE_ID = '" + SFE + "') " +
                		    "AND (SFEC_ID = '" + SFEC + "') " +
                		    "AND (SFECIns_ID = " + new Integer(SFECIns).toString() + ") " +
                		    "AND (SessionIndex = " + new Integer(Session).toString() + ") " +
                		    "AND (TrialIndex < " + new Integer(trialIndex).toString() + ") " +
                 		    "AND (individualteam = " + new Integer(teamCount).toString() + ")";

            if(showDebug(1)) System.out.println("getScoresinPreviousTrials query = "+sqlcommand);
            ResultSet r = s.executeQuery(sqlcommand);

            while (r.next()) {
            	int q = r.getInt(1);
	    	if (q > 0) scoreValue.addElement(new Integer(q));
            }
	    r.close();
            s.close();

	} catch(SQLException e) {
	    if(showDebug(1)) System.out.println("*** " + "SQLException caught in getScoresinPreviousTrials***\n");
            e.printStackTrace();
	} finally {
            try {
                if (dbConnection != null)
                        dbConnection.close();
            } catch(SQLException e) {
	    	if(showDebug(1)) System.out.println( "Cannot close connection!!!!!!!\n" );
                e.printStackTrace();
            }
        }
        getConnectionLock().freeLock();

	return scoreValue;
    }

    public String getSpecialProtocolAlgorithm( String SFECSpec_ID) {
	String protocolAlgorithm = "";
	String dbURL = getDBURL();
	Connection dbConnection = null;
	getConnectionLock().getLock();
	try {
	  dbConnection = DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());
	  Statement s0 = dbConnection.createStatement();
	  String qSpec = "SELECT ProtocolAlgorithm FROM SFECSpec WHERE " +
				"(SFECSpec_ID = '" + SFECSpec_ID +"')";

	  if (showDebug(1)) System.out.println("getSpecialProtocolAlgorithm query =" + qSpec);
	  ResultSet r = s0.executeQuery(qSpec);
	  if (r.next()) {
		  protocolAlgorithm = r.getString(1);
	  }
	  r.close();
          s0.close();
         } catch(SQLException e) {
             if (showDebug(1)) System.out.println("*** " + "SQLException caught in getSpecialProtocolAlgorithm***\n");
             e.printStackTrace();
         } finally {
             try {
                 if (dbConnection != null) dbConnection.close();
             } catch(SQLException e) {
                if (showDebug(1)) System.out.println( "Cannot close connection!!!!!!!\n" );
                e.printStackTrace();
             }
         }
        getConnectionLock().freeLock();
	if (protocolAlgorithm == null) protocolAlgorithm = "";
	return protocolAlgorithm;
        }

    /**
     *  Returns true if the Users table holds a row with the given user id
     *  and password.
     */
    public boolean checkPassword (String Uname, String Passwd) {
	String dbURL = getDBURL();
 	Connection dbconn = null;
	boolean passwdvalid = false;
	String sqlcommand = "SELECT * FROM Users WHERE (User_ID = ?) AND (Passwd = ?)";
	if(showDebug(1)) System.out.println("checkPassword query = "+sqlcommand);
	getConnectionLock().getLock();
	try {
	dbconn = DriverManager.getConnection (dbURL,
				      getDBUser(),
				      getDBPassword());
     	PreparedStatement s = dbconn.prepareStatement(sqlcommand);
	s.setString(1, Uname);
	s.setString(2, Passwd);
	ResultSet r = s.executeQuery();

	if (r.next()) {
		passwdvalid=true;
       	}else{
		passwdvalid=false;
	}

	r.close();
        s.close();

	} catch(SQLException E) {
	  if(showDebug(1)) System.out.println("\n*** " + "SQLException caught in checkPassword ***\n");
          E.printStackTrace();
	} finally {
	     try {
             if (dbconn != null)
                dbconn.close();
                } catch(SQLException E) {
	   	if(showDebug(1)) System.out.println( "Cannot close connection!!!!!!!\n" );
	        E.printStackTrace();
          }
        }
        getConnectionLock().freeLock();
	return passwdvalid;
    }

    /**
     * change password.
     */
    public void changepasswd(String Uname, String Passwd) {
	String dbURL = getDBURL();
 	Connection dbconn = null;
	String sqlcommand = "update Users set Passwd = ? where User_ID = ?";
	getConnectionLock().getLock();
	try {
	    dbconn = DriverManager.getConnection (dbURL, getDBUser(), getDBPassword());
     	    PreparedStatement s = dbconn.prepareStatement(sqlcommand);
	    s.setString(1, Passwd);
	    s.setString(2, Uname);
	    s.executeUpdate();
     	    s.close();
 	} catch (SQLException E) {
             if (showDebug(1)) System.out.println("\n*** " + "SQLException caught in changepasswd***\n");
             E.printStackTrace();
         } finally {
             try {
                  if (dbconn != null) dbconn.close();
             } catch(SQLException E) {
                 if (showDebug(1)) System.out.println( "Cannot close connection!!!!!!!\n" );
                 E.printStackTrace();
             }
        }
        getConnectionLock().freeLock();
    }

    /**
     *  Adds a new user; empty fields are stored as NULL.
     *  Returns false if the user id already exists.
     */

    public boolean signup(String UserID, String FName, String LName, String gender, java.sql.Date bday,
                          String ethnic, String agent, String pw, String SSN, String extra){
        boolean result = true;
	String dbURL = getDBURL();
 	Connection dbconn = null;
        String sqlcommand;
	getConnectionLock().getLock();
	try {
            if (uidexist(UserID)) {
                    result = false;
            } else {
                    dbconn = DriverManager.getConnection (dbURL, getDBUser(), getDBPassword());

                    sqlcommand = "insert into Users values(?, ?, ?, ?, " + formatDate(bday) + ", ?, ?, ?, ?, ?)";
                    PreparedStatement s = dbconn.prepareStatement(sqlcommand);
                    s.setString(1, UserID);
                     	if (FName.compareTo("") != 0) {
                    	    s.setString(2, FName);
                    	} else {
                    	    s.setNull(2, Types.VARCHAR);
                    	}

                    	if (LName.compareTo("") != 0) {
                            s.setString(3, LName);
                    	} else {
                             s.setNull(3, Types.VARCHAR);
                    	}

                    	if (gender.compareTo("") != 0) {
                            s.setString(4, gender);
                    	} else {
                            s.setNull(4, Types.VARCHAR);
                    	}

                    	if (ethnic.compareTo("") != 0) {
                            s.setString(5, ethnic);
                    	} else {
                            s.setNull(5, Types.VARCHAR);
                    	}

                    	if (agent.compareTo("") != 0) {
                            s.setString(6, agent);
                    	} else {
                            s.setNull(6, Types.VARCHAR);
                    	}

                    	if (pw.compareTo("") != 0) {
                            s.setString(7, pw);
                    	} else {
                            s.setNull(7, Types.VARCHAR);
                    	}

                    	if (SSN.compareTo("") != 0) {
                            s.setString(8, SSN);
                    	} else {
                            s.setNull(8, Types.VARCHAR);
                    	}

                    	if (extra.compareTo("") != 0) {
                            s.setString(9, extra);
                    	} else {
                            s.setNull(9, Types.VARCHAR);
                    	}
		  	if(showDebug(1)) System.out.println("Signup query = "+sqlcommand);
                    	s.executeUpdate();
                    	s.close();
            	}
	} catch(SQLException E) {
	      if(showDebug(1)) System.out.println("\n*** " + "SQLException caught in signup***\n");
	      System.err.println ("SQLException: " + E.getMessage());
	      E.printStackTrace();
	} finally {
            try {
            if (dbconn != null)
                    dbconn.close();
            } catch(SQLException E) {
	    		if(showDebug(1)) System.out.println( "Cannot close connection!!!!!!!\n" );
                        E.printStackTrace();
          }
         }
	getConnectionLock().freeLock();
    return result;
    }

     /**
    *  Updates the data of an existing user.
    *  Returns false if the user id does not exist.
    */

    public boolean updateUserInformation (String UserID, String FName, String LName, String gender, java.sql.Date bday,
                          String ethnic, String agent, String pw, String SSN) {
    	boolean result = true;
	String dbURL = getDBURL();
	Connection dbconn = null;
	getConnectionLock().getLock();
	try {
            if (!uidexist(UserID)) {
            	result = false;
            } else {

         	dbconn = DriverManager.getConnection (dbURL, getDBUser(), getDBPassword());
         	String query = "update Users Set " +
			"FirstName = ?," +
			"LastName = ?," +
			"Gender = ?," +
			"Birthday =" + bday.toString() + "," +
			"Ethnicity = ?," +
			"Agent = ?," +
			"Passwd = ?," +
			"SSN = ?" +
			" where " +
			"(User_ID = ?)";
         	PreparedStatement s2 = dbconn.prepareStatement(query);
         	s2.setString(1, FName);
         	s2.setString(2, LName);
         	s2.setString(3, gender);
         	s2.setString(4, ethnic);
         	s2.setString(5, agent);
         	s2.setString(6, pw);
         	s2.setString(7, SSN);
         	s2.setString(8, UserID);

		  if(showDebug(1)) System.out.println("updateUserInformation query = "+query);
         	s2.executeUpdate();
         	s2.close();

            }
        } catch(SQLException E) {
	   if(showDebug(1)) System.out.println("\n*** " + "SQLException caught in updateUserInformation***\n");
	   System.err.println ("SQLException: " + E.getMessage());
           E.printStackTrace();
        } finally {
            try{
              if (dbconn != null)
                    dbconn.close();
            } catch(SQLException E) {
		if(showDebug(1)) System.out.println( "Cannot close connection!!!!!!!\n" );
                E.printStackTrace();
             }
         }

        getConnectionLock().freeLock();
        return result;
    }

    private String formatDate(java.util.Date d){
	String result = "";
        result = result + new Integer(d.getMonth()).toString();
        result = result + "/" + new Integer(d.getDate()).toString();
        result = result + "/" + new Integer(d.getYear()).toString();
        return result;
    }

    /**
    *  Returns true if a user with the given id exists.
    */
    public boolean uidexist (String UserID) {
        boolean result = false;
	String dbURL = getDBURL();
        Connection dbconn = null;
	getConnectionLock().getLock();
	try {

         	dbconn = DriverManager.getConnection (dbURL, getDBUser(), getDBPassword());
         	PreparedStatement s1 = dbconn.prepareStatement("select * from Users where (User_ID = ?)");
         	s1.setString(1, UserID);
         	ResultSet r1 = s1.executeQuery();
         	if (r1.next()) {
         		result = true;
         	} else {
         		result = false;
         	}

                r1.close();
                s1.close();
        } catch(SQLException E) {
             System.err.println ("SQLException: " + E.getMessage());
             E.printStackTrace();
        } finally {
             try {
                    if (dbconn != null)
                        dbconn.close();
             } catch(SQLException E) {
		if(showDebug(1)) System.out.println( "Cannot close connection!!!!!!!\n" );
                E.printStackTrace();
             }
        }
        getConnectionLock().freeLock();

        return result;
   }
}

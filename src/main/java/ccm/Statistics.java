/*
 * Writes one comma-delimited score file for a chosen experiment and condition. outputscores runs a
 * fixed sequence: it stores the two names, fetches the condition spec from CCM, records the first
 * and last session indexes, and collects each session's trial count into Trial_num. It then
 * fetches the assigned users, opens the file, writes a header row and one row per user, and closes
 * the file. The header and data loops walk the same session and trial ranges with 23 columns per
 * trial, so every header name lines up with one value. Score queries run while holding the
 * connection lock that CCM shares.
 */
package ccm;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * This class is used to output all the scores into a comma-delimited text
 * file.
 */
public class Statistics
{
	private CCM ccm;
	private String sfe;
	private String sfec;
	private String sfecspec;
  /**
   * Set to lastSN_num - firstSN_num; for sessions 1 through 3 this is 2, one less than the number
   * of sessions.
   */
  private int SN_num;
  private int firstSN_num;
  private int lastSN_num;
	/**
	 * Holds one Integer per session; the element at i - firstSN_num is the last trial index of
	 * session i.
	 */
	private Vector Trial_num;
	/**
	 * User ID strings; getPlayers replaces the whole Vector rather than adding to it.
	 */
	private Vector players;
	private String outputfile;
	/**
	 * Stays null until CreateOutFile opens the file, and is used by both print methods.
	 */
	private DataOutputStream output;


	/**
	 * Class constructor
	 *
	 * @param tmpccm A handle of the current CCM application
	 */
	public Statistics(CCM tmpccm)
	{
		super();
		ccm = tmpccm;
		Trial_num = new Vector(1);
		players = new Vector(1);
	}

	/**
	 * 	Sets sfe name
	 * 	@param newSFE New sfe name
	 */
	public void setSFE(String newSFE)
	{
		sfe = newSFE;
	}

	/**
	 * 	Sets sfec name
	 * 	@param newSFEC New sfec name
	 */
	public void setSFEC(String newSFEC)
	{
		sfec = newSFEC;
	}

	/**
	 * 	Outputs the scores of the sfe, sfec name
	 * 	@param newSFE New sfe name
	 * 	@param newSFEC New sfec name
	 */
	public void outputscores(String newSFE, String newSFEC)
	{
		setSFE(newSFE);
		setSFEC(newSFEC);
		// The spec string is the key for the session lookups and is also written into every data
		// row.
		sfecspec = ccm.getSFECSpec(newSFE, newSFEC);
		// This order matters: setTrialNum needs the session range, and both print methods need
		// Trial_num filled and output opened.
		setSNnum(sfecspec);
		setTrialNum();
		getPlayers();
		CreateOutFile();
		printTitle();
		printScore();
		CloseOutFile();
	}

	/**
	 * 	Gets the file name
	 * 	@return The file name
	 */
	public String getfilename()
	{
		// For experiment "A" and condition "B" this gives "A.B.dat", a relative name that resolves
		// against the working directory.
		return (sfe + "." + sfec + ".dat");
	}

	/**
	 * 	Gets players
	 */
	public void getPlayers()
	{
		players = ccm.getAssignedExperimentUser(sfe, sfec);
	}

	/**
	 * 	Prints the title of the scores
	 */
	public void printTitle()
	{
		try
		{
			// These three fixed columns match the user ID, gender and spec that printScore writes
			// at the start of each row.
			output.writeBytes("uid,gender,sfecspec");

			//Write the titles for each score
			for(int i = firstSN_num; i <= lastSN_num; i++)
			{
				// Shifts the session index to a Vector position; with firstSN_num = 2, session 3
				// reads element 1.
				int lastTrialIndex = ((Integer)Trial_num.elementAt(i-firstSN_num)).intValue();

				for(int j = 1; j <= lastTrialIndex; j++)
				{
					//Changes the index to string
					String str ="";
					String str_i = "";
					String str_j="";
				   	// A negative index gets a leading underscore in place of the minus sign, so
				   	// session -2 becomes "_2" and gives names like tot_2g1. Session 3, trial 2
				   	// gives tot3g2. Because j starts at 1, its prefix is always empty.
				   	if(i<0) str="_"; else str="";
   					str_i=str+(new Integer(Math.abs(i))).toString();
   					if(j<0) str="_"; else str="";
   					str_j=str+(new Integer(Math.abs(j))).toString();

					// Writes 23 names per trial, in the same order that printScore writes the
					// values.
					output.writeBytes(",tot"+str_i+"g"+str_j);
					output.writeBytes(",pnt"+str_i+"g"+str_j);
					output.writeBytes(",vel"+str_i+"g"+str_j);
					output.writeBytes(",ctl"+str_i+"g"+str_j);
					output.writeBytes(",spd"+str_i+"g"+str_j);

					output.writeBytes(",bic"+str_i+"g"+str_j);
					output.writeBytes(",ptc"+str_i+"g"+str_j);
					output.writeBytes(",mtc"+str_i+"g"+str_j);
					output.writeBytes(",sdf"+str_i+"g"+str_j);
					output.writeBytes(",sdm"+str_i+"g"+str_j);

					output.writeBytes(",sdt"+str_i+"g"+str_j);
					output.writeBytes(",swc"+str_i+"g"+str_j);
					output.writeBytes(",ngt"+str_i+"g"+str_j);
					output.writeBytes(",vrc"+str_i+"g"+str_j);
					output.writeBytes(",rti"+str_i+"g"+str_j);

					output.writeBytes(",fhm"+str_i+"g"+str_j);
					output.writeBytes(",dsc"+str_i+"g"+str_j);
					output.writeBytes(",dft"+str_i+"g"+str_j);
					output.writeBytes(",tgp"+str_i+"g"+str_j);
					output.writeBytes(",tgs"+str_i+"g"+str_j);

					output.writeBytes(",sfs"+str_i+"g"+str_j);
					output.writeBytes(",nmf"+str_i+"g"+str_j);
					output.writeBytes(",bcv"+str_i+"g"+str_j);
				}
			}

			output.writeBytes("\n");
   		}
   		catch (IOException ioe)
   		{
			// A write failure skips the rest of the header and is reported only when debug level 1
			// is on.
			if(showDebug(1))
				System.out.println("Failed to write score\n");
   		}
	}

	/**
	 * 	Sets the first and last session indexes
	 * 	@param sfecspec The spec of the sfec
	 */
	public void setSNnum(String sfecspec)
	{
		// Both indexes are inclusive bounds for the session loops in setTrialNum, printTitle and
		// printScore.
		firstSN_num = ccm.getFirstSNIndex(sfecspec);
		lastSN_num = ccm.getLastSNIndex(sfecspec);
		SN_num = lastSN_num - firstSN_num;
	}

	/**
	 * 	Sets the number of trials
	 */
	private void setTrialNum()
	{
		// If lastSN_num is less than firstSN_num, no entries are added and the file gets only the
		// three fixed columns.
		for(int i = firstSN_num; i <= lastSN_num; i++)
		{
			String snspec = ccm.getSNSpec(sfecspec, i);
			// The session spec comes from the condition spec and the session index, and is used
			// only to find that session's last trial index.
			int lastTrialIndex = ccm.getLastTrialIndex(snspec);
			Trial_num.add(new Integer(lastTrialIndex));
		}
	}

	/**
	 * 	Creates the output file
	 */
	public void CreateOutFile()
	{
		String filename = getfilename();

   		try
   		{
	   		// FileOutputStream replaces any existing file with the same name. If opening fails,
	   		// output keeps its previous value.
	   		output = new DataOutputStream(new FileOutputStream(filename));
   		}
   		catch (IOException e)
   		{
			if(showDebug(1))
				System.out.println("Failed to create a new " + filename + "\n");
   		}
   	}

	/**
	 * 	Closes the opening file
	 */
   	public void CloseOutFile()
   	{
		String filename = getfilename();
		try
		{
			output.close();
    		}
		catch (IOException e)
		{
			if(showDebug(1))
				System.out.println("Failed to close file " + filename + "\n");
		}
   	}

	/**
	 * 	Prints out the scores
	 */
	public void printScore()
	{
    	String jdbcURL = getDBURL();
		Connection con = null;
		// Each user gives one output line.
		int playernum = players.size();

		// Acquire the shared connection lock
    	getConnectionLock().getLock();

		// The lock is taken before this try and freed after the finally block. SQLException and
		// IOException are caught inside, so for these errors the release is still reached.
		try
    	{
			// A new connection is opened for each call and closed in the finally block.
			con = DriverManager.getConnection(jdbcURL, getDBUser(),getDBPassword());

			String sql = "SELECT * FROM Score ";
			sql += "WHERE (SFE_ID = ?) ";
			sql += "AND (SFEC_ID = ?) ";
			sql += "AND (SessionIndex = ?) ";
			sql += "AND (TrialIndex = ?) ";
			sql += "AND (User_ID = ?)";
      		// One prepared statement serves every user, session and trial; all five parameters are
      		// bound again before each query.
      		PreparedStatement stmt = con.prepareStatement(sql);

			//Output the scores for each player
			for(int i = 0; i < playernum; i++)
			{
				String userID = (String)players.elementAt(i);
				output.writeBytes(userID);
				String gender = ccm.getUserManager().getGender(userID);
				output.writeBytes(","+gender);

				output.writeBytes(","+sfecspec);

				for(int j = firstSN_num; j <= lastSN_num; j++)
				{
					// Uses the same offset and trial bound as printTitle, which keeps each data
					// row the same width as the header.
					int lastTrialIndex = ((Integer)Trial_num.elementAt(j-firstSN_num)).intValue();
					for(int k = 1; k <= lastTrialIndex; k++)
					{
						stmt.setString(1, sfe);
						stmt.setString(2, sfec);
						stmt.setInt(3, j);
						stmt.setInt(4, k);
						stmt.setString(5, userID);

						// Every value starts at zero, so a trial with no Score row still writes 23
						// zeros and its columns stay aligned.
						int total = 0;
						int point = 0 ; int velocity = 0 ; int control = 0 ; int speed = 0 ;
						int bonusIntervalCount = 0 ; int pointsBonusTakenCount = 0 ;
						int missilesBonusTakenCount = 0 ; int shipDamagedByFortressCount= 0 ;
						int shipDamagedByMineCount= 0 ; int fortressDestroyedByTraineeCount= 0 ;
						int shipWorldWrapCount= 0 ; int normalGameTermination= 0 ;
						int vulnerResetCount= 0 ; int responseTimeInterval= 0 ;
						int fortressHitByMissleCount= 0 ; int doubleShotCount= 0 ; int distanceFromTarget= 0 ;
						int targetsPassed= 0 ; int targetScore= 0 ; int successfulStop= 0 ;
						int numMissilesFired = 0 ; int numEarlyShots= 0 ;

	    				//Execute SQL command
	      				ResultSet rs = stmt.executeQuery();
	      				// Only the first matching row is read; any further rows for the same keys
	      				// are ignored.
	      				if (rs.next())
	      				{
							total = rs.getInt("Total");
							point = rs.getInt("Points");
							velocity = rs.getInt("Velocity");
							control = rs.getInt("Control");
							speed = rs.getInt("Speed");
							bonusIntervalCount = rs.getInt("BonusIntervalCount");
							pointsBonusTakenCount = rs.getInt("PointsBonusTakenCount");
							missilesBonusTakenCount =rs.getInt("MissilesBonusTakenCount");
							shipDamagedByFortressCount= rs.getInt("ShipDamagedByFortressCount");
							shipDamagedByMineCount= rs.getInt("ShipDamagedByMineCount");
							fortressDestroyedByTraineeCount= rs.getInt("FortressDestroyedByTraineeCount");
							shipWorldWrapCount= rs.getInt("ShipWorldWrapCount");
							normalGameTermination= rs.getInt("NormalGameTermination");
							vulnerResetCount= rs.getInt("VulnerResetCount");
							responseTimeInterval= rs.getInt("ResponseTimeInterval");
							fortressHitByMissleCount= rs.getInt("FortressHitByMissleCount");
							doubleShotCount= rs.getInt("DoubleShotCount");
							distanceFromTarget= rs.getInt("DistanceFromTarget");
							targetsPassed= rs.getInt("TargetsPassed");
							targetScore= rs.getInt("TargetScore");
							successfulStop= rs.getInt("SuccessfulStop");
							numMissilesFired= rs.getInt("NumMissilesFired");
							// The value from column BelowCritVelocity goes into the last column,
							// named bcv in the header.
							numEarlyShots= rs.getInt("BelowCritVelocity");
						}
						rs.close();

						//Output scores
						output.writeBytes(","+(new Integer(total)).toString());

						output.writeBytes(","+(new Integer(point)).toString());
						output.writeBytes(","+(new Integer(velocity)).toString());
						output.writeBytes(","+(new Integer(control)).toString());
						output.writeBytes(","+(new Integer(speed)).toString());

						output.writeBytes(","+(new Integer(bonusIntervalCount)).toString());
						output.writeBytes(","+(new Integer(pointsBonusTakenCount)).toString());
						output.writeBytes(","+(new Integer(missilesBonusTakenCount)).toString());
						output.writeBytes(","+(new Integer(shipDamagedByFortressCount)).toString());
						output.writeBytes(","+(new Integer(shipDamagedByMineCount)).toString());

						output.writeBytes(","+(new Integer(fortressDestroyedByTraineeCount)).toString());
						output.writeBytes(","+(new Integer(shipWorldWrapCount)).toString());
						output.writeBytes(","+(new Integer(normalGameTermination)).toString());
						output.writeBytes(","+(new Integer(vulnerResetCount)).toString());
						output.writeBytes(","+(new Integer(responseTimeInterval)).toString());

						output.writeBytes(","+(new Integer(fortressHitByMissleCount)).toString());
						output.writeBytes(","+(new Integer(doubleShotCount)).toString());
						output.writeBytes(","+(new Integer(distanceFromTarget)).toString());
						output.writeBytes(","+(new Integer(targetsPassed)).toString());
						output.writeBytes(","+(new Integer(targetScore)).toString());

						output.writeBytes(","+(new Integer(successfulStop)).toString());
						output.writeBytes(","+(new Integer(numMissilesFired)).toString());
						output.writeBytes(","+(new Integer(numEarlyShots)).toString());
		   			}
				}

				// Ends this user's row. For three sessions of two trials each, a row holds 3 +
				// 3*2*23 = 141 fields.
				output.writeBytes("\n");
			}

			if(showDebug(1))
				System.out.println("Output is done....................");

			stmt.close();
		}
		catch(SQLException e)
      	{
			if(showDebug(1))
				System.out.println("\n*** SQLException caught in printScore***\n");

			// The stack trace is printed whether or not debug output is on; any lines written
			// before the error stay in the file.
			e.printStackTrace();
      	}
		catch (IOException ioe)
      	{
			if(showDebug(1))
				System.out.println("Failed to write score\n");
      	}
      	finally
      	{
			// con is still null if getConnection threw, so there is nothing to close.
			if (con != null)
			{
				try
			  	{
		    		con.close();
		  		}
			  	catch (SQLException e)
			  	{
					if(showDebug(1))
						System.out.println("Cannot close connection!!!!!!!\n");

			    	e.printStackTrace();
			  	}
			}
		}

    	// Release the shared connection lock
    	getConnectionLock().freeLock();
	}

	/**
	 * 	Gets connection lock
	 * 	@return The connection lock
	 */
	public IntegerLock getConnectionLock()
	{
		// The lock belongs to CCM, so every object that gets it this way uses the same instance.
		return getCCM().getConnectionLock();
	}

	/**
	 * 	Gets the CCM
	 * 	@return The CCM
	 */
	private CCM getCCM()
	{
		return ccm;
	}

	/**
	 * 	Gets the database URL
	 * 	@return The database URL
	 */
  	private String getDBURL()
  	{
    		// The URL, user and password all come from CCM each time, so printScore uses the
    		// settings current at the time of the call.
    		return getCCM().getDBURL();
  	}

	/**
	 * 	Gets database user
	 * 	@return Database user
	 */
  	private String getDBUser()
  	{
    		return getCCM().getDBUser();
  	}

	/**
	 * 	Gets database password
	 * 	@return Database password
	 */
  	private String getDBPassword()
  	{
    		return getCCM().getDBPassword();
  	}

  	/**
   	* Consults CCM to determine if debug messages are to be shown
   	*
   	* @param level Debug level
   	* @return True if debug messages of this level are to be shown
   	*/
   	private boolean showDebug(int level)
  	{
    		// Every debug message in this class uses level 1.
    		return getCCM().showDebug(level);
  	}
}

/*
 * Runs the central RMI server object that clients reach under the name CCM, and holds nearly all
 * of its database access. main reads the debug options and jdbcconf.ini, starts a registry on port
 * 1099, loads the JDBC driver and builds a CCM. The constructor binds the object, opens a CCMFrame
 * and only then creates the managers and in-memory lists in init. The database methods share one
 * pattern: take the static connection lock, open a DriverManager connection with the static URL
 * and credentials, run one or a few statements, close the connection in finally, free the lock,
 * and fall back to a default value when nothing is found or an SQLException is caught. In memory
 * the class keeps the active users with a parallel IP list and the running SFEManager objects.
 * Team progress lives in SFECInstance.CurrentSNIndex and Session.CurrentTrial, which
 * updateToNextSnTrial advances.
 */
package ccm;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.UIManager;

import remoteregistry.RemoteRMIRegistry;
import java.rmi.registry.LocateRegistry;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Types;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import utilities.GarbageCollect;

public class CCM extends UnicastRemoteObject implements CCMInt
{
    /**
     * When true the constructor packs the frame to its preferred size; when false it only
     * validates the frame with its current size.
     */
    protected boolean packFrame = false; 
    /**
     * IDs of logged-in users. joinCCM appends to this list and UserIpList together, and quitCCM
     * removes the same index from both, so position k in each refers to the same user. The list is
     * created in init, so it is null until the constructor has finished.
     */
    protected Vector ActiveUserList;
    /**
     * Client IP for each entry of ActiveUserList, at the same index; getPVMSFEList, IsUserIP and
     * getUserIP rely on that pairing.
     */
    protected Vector UserIpList;
    /**
     * Created in init with this CCM. login and joinCCM check passwords through it,
     * isUserOnSchedule gets SSNs from it, createAgentAccount signs up through it, and stop unbinds
     * it.
     */
    protected UserManager UserMan;
    /**
     * getAliveSFEList clears this Vector, refills it with every SFE_ID in table SFE and returns
     * the field itself, so callers share the same object.
     */
    protected Vector AliveSFEList;
    /**
     * Filled the same way as AliveSFEList by getAllSFEList, but it is a separate Vector.
     */
    protected Vector AllSFEList;
    /**
     * SFEManager objects appended by startSFE and removed by stopSFE. getSFEInt, getSFERMIInt and
     * GetActiveSFENameList search it by getSFEID.
     */
    protected Vector ActiveSFEList;
    protected Vector SimEngineList;
    protected RemoteRMIRegistry remoteRMI;
    /**
     * Created in init with this CCM. getSimServerManager and getSimServerManagerInt return it, and
     * stop unbinds it.
     */
    protected SimManager SimServerManager;
    /**
     * Created in init with this CCM; stop unbinds it together with the other managers.
     */
    protected ReplayerManager RPman;
    
    /**
     * Defaults that stay in force only when configDB cannot read jdbcconf.ini. configDB overwrites
     * each of these static fields, and getDBURL, getDBUser and getDBPassword hand them to every
     * DriverManager.getConnection call in this class.
     */
    static String dbprotocol = "odbc";
    static String dbdriver = "sun.jdbc.odbc.JdbcOdbcDriver";
    static String DSN = "sf";
    static String dbuser = "my-user";
    static String dbpasswd = "my-passwd";
    /**
     * Replaced by configDB only when the protocol is odbc or mysql; any other protocol keeps the
     * previous value.
     */
    static String dburl = "jdbc:odbc:sf";
    /**
     * Set by -dm= or -debugmode=. staticShowDebug picks the comparison between a message level and
     * debuglevel according to this string.
     */
    static String debugmode = "i";
    /**
     * With the default mode i and level 0, showDebug(1) tests 1 <= 0, which is false, so the debug
     * prints stay silent unless -dl= raises the level.
     */
    static int debuglevel = 0;
    /**
     * Holds the registry that startRMIRegistry creates inside this JVM.
     */
    static Registry registry;
    static IntegerLock dataRecordLock = new IntegerLock(4);
    /**
     * Static, so every CCM instance in the JVM shares it. The database methods reach it through
     * getConnectionLock and hold it from before the connection is opened until after it is closed.
     * It is constructed with the value 32.
     */
    static IntegerLock connectionLock = new IntegerLock(32);
    
    public CCM() throws RemoteException
    {
        // A manager is installed only when the JVM has none yet, so one set at launch is kept.
        if (System.getSecurityManager() == null)
        {
            System.setSecurityManager(new RMISecurityManager());
        }
        
        try
        {
            if (showDebug(1)) System.out.println("Try to bind CCM to localhost\n");
            // rebind replaces any earlier binding under the same name instead of failing, so a
            // restarted server takes the name over.
            Naming.rebind("rmi://localhost/CCM", this);
            if (showDebug(1)) System.out.println("CCM bound in registry");
        }
        catch (Exception e)
        {
            if (showDebug(1)) System.out.println("CCM err: " + e.getMessage());
            e.printStackTrace();
        }
        
        if (showDebug(1)) System.out.println("before creating CCMFrame free memory = " + Runtime.getRuntime().freeMemory());
        CCMFrame frame = new CCMFrame(this);
        if (showDebug(1)) System.out.println("after creating CCMFrame free memory = " + Runtime.getRuntime().freeMemory());
        
        if (packFrame)
        {frame.pack();}
        else
        {frame.validate();}
        
        //center the frame on the screen
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // getSize returns a new Dimension, so clamping it changes only the centering arithmetic
        // and not the frame. For example, an 800x600 frame on a 1280x1024 screen lands at
        // ((1280-800)/2, (1024-600)/2) = (240, 212). A frame wider than the screen is placed at x
        // = 0 rather than at a negative offset.
        Dimension frameSize = frame.getSize();
        if (frameSize.height > screenSize.height)
        {frameSize.height = screenSize.height;}
        if (frameSize.width > screenSize.width)
        {frameSize.width = screenSize.width;}
        frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        frame.setVisible(true);
        
        // init comes after the frame, so anything the frame calls on this object during its
        // construction runs before the managers and lists exist.
        init();
    }
    
    /**
     * Returns an empty string on success and a readable reason otherwise, so callers test for the
     * empty string rather than a boolean. A user already in ActiveUserList is refused before the
     * password is checked, so the same ID cannot be logged in twice.
     */
    @Override
    public String login(String username, String password)
    {
        //check if the user has login already
        if(logined(username))
            return new String("User "+ username + " has logined already.\n");
        
        //else, check passward matching, init associated data structs
        if (UserMan.login(username, password))
        {
            ActiveUserList.addElement(username);
            return new String("");
        }
        else
            return new String("User "+ username + " failed to login with password: " + password + ". Try again!!!\n");
    }

    /**
     * Membership test using String.equals over ActiveUserList. login and joinCCM use it to refuse
     * a second login of the same ID.
     */
    private boolean logined(String username)
    {
    	return ActiveUserList.contains(username);
    }

    /**
     * Creates the three managers, each given this CCM, and then the in-memory lists, each starting
     * with capacity 1. The lists sit outside the try, so they are still created if a manager
     * constructor throws; in that case that manager and the ones after it stay null.
     */
    private void init()
    {
        try 
        {
            UserMan = new UserManager(this);
            remoteRMI = new RemoteRMIRegistry();
            SimServerManager = new SimManager(this);
            RPman= new ReplayerManager(this);
        }
        catch (Exception e) 
        {e.printStackTrace();}
    
        ActiveUserList = new Vector<String>(1);
        AliveSFEList = new Vector<String>(1);
        AllSFEList = new Vector<String>(1);
        ActiveSFEList = new Vector<SFEManager>(1);
        SimEngineList = new Vector<SFEManager>(1);
        UserIpList = new Vector<String>(1);
    }
    
    /**
     * The database methods reach the static lock only through this getter, so the same lock object
     * guards the database work of all CCM instances.
     */
    public IntegerLock getConnectionLock()
    {
        return connectionLock;
    }
    
    /**
     * Returns the live ActiveSFEList itself, not a copy, so the caller sees later startSFE and
     * stopSFE changes, and any change the caller makes alters the server's list.
     */
    @Override
    public Vector GetActiveSFEList()
    {
    	return ActiveSFEList;
    }
    
    /**
     * Builds a fresh list of the getSFEID values of the running managers, in the order they were
     * started; an empty ActiveSFEList gives an empty Vector. getPVMSFEList starts its filtering
     * from this list.
     */
    @Override
    public Vector GetActiveSFENameList()
    {
        Vector namevector = new Vector<String>(1);
    	int n = ActiveSFEList.size();
    	
    	for (int i =0;i<n;i++)
        {
            String name= new String(((SFEManager) ActiveSFEList.elementAt(i)).getSFEID());
            namevector.add(name);
        } 
    	return namevector;
    }
    
    /**
     * Reads Trial.EmphasisOrder for one finished trial, identified by SFE, SFEC, instance,
     * session, team flag and trial index. The method follows the shared pattern: lock, connect,
     * run one PreparedStatement, read at most the first row, close the connection in finally,
     * unlock. String keys are bound with setString, while int keys are written into the SQL text.
     * The result is 0 when no row matches or an SQLException is caught.
     */
    public int getEmphasisOrderofFinishedTrial(String sfe_id, String sfecspec_id, int sfecins_id, int session_index, int trial_index, int team)
    {
        String url = getDBURL();
        Connection conn = null;
        String query =  new String("");
        int result = 0;
        
        // The connection is opened and closed entirely while the lock is held; the release comes
        // after the finally block.
        getConnectionLock().getLock();
        try 
        {
            conn = DriverManager.getConnection(url, getDBUser(), getDBPassword());

            // Only sfe_id and sfecspec_id are placeholders; the numeric keys become literal text.
            // So the two setString calls below fill positions 1 and 2, even though other
            // conditions sit between and after them.
            query = "SELECT EmphasisOrder FROM Trial " +
            					" WHERE (SFE_ID = ?) " +
            					"AND (SFEC_ID = ?) " + 
            					"AND (SFECIns_ID = " + new Integer(sfecins_id).toString() + ") " +
            					 "AND (SessionIndex = " + new Integer(session_index).toString() + ") " +
            					"AND (individualteam = " + new Integer(team).toString() + ") " +
            					"AND (TrialIndex = " + new Integer(trial_index).toString() + ")";
            
            if (showDebug(1)) System.out.println("getEmphasisOrder query = " + query);
            PreparedStatement stmt = conn.prepareStatement(query);
            stmt.setString(1, sfe_id);
            stmt.setString(2, sfecspec_id);
            ResultSet rs = stmt.executeQuery();

            // If several rows match, only the first one the database returns is used.
            if (rs.next()) {result = rs.getInt(1);}
            
            rs.close();
            stmt.close();
        } 
        catch (SQLException ex) 
        {
            if(showDebug(1))
            	System.out.println("*** SQLException caught getEmphasisOrder***\n");
            ex.printStackTrace();
        }
        finally 
        {
	        try 
	        {
	            // conn stays null when getConnection itself failed, so the close is skipped in
	            // that case.
	            if(conn != null) 
		        {conn.close();}
	        }
        	catch (SQLException ex) 
            {
			    if(showDebug(1))
			        System.out.println("Cannot close connection!!!!!!!\n");
                ex.printStackTrace();
		    }
        }
        getConnectionLock().freeLock();
        return result;
    }
    
    /**
     * Returns the Emphasis name stored for one emphasis order of an SFEC spec, or "" when no row
     * matches or the query fails. getEmphasisOrderbyName does the reverse lookup, from name to
     * order.
     */
    public String getEmphasisByOrder(String sfecspec, int order)
    {
        String url = getDBURL();
        Connection conn = null;
        String query =  new String("");
        String result = "";
    
        getConnectionLock().getLock();
        try
        {
        	conn = DriverManager.getConnection(url, getDBUser(), getDBPassword());
            query = "SELECT Emphasis FROM Emphasis " +
                    "WHERE (SFECSpec_ID = ?) " +
                    "AND (EmphasisOrder = " + new Integer(order).toString() + ")";
            if (showDebug(1)) System.out.println("getEmphasisByOrder query =" + query);
            PreparedStatement stmt = conn.prepareStatement(query);
            stmt.setString(1, sfecspec);
            ResultSet rs = stmt.executeQuery();
            if(rs.next()){result = rs.getString(1);}
            
            rs.close();
            stmt.close();
        }
        catch (SQLException ex) 
        {
            if(showDebug(1))
            	System.out.println("*** SQLException caught in getEmphasisByOrder***\n");
            ex.printStackTrace();
        }
        finally 
        {
            try 
            {
                if(conn != null) 
                {conn.close();}
            }
            catch (SQLException ex) 
            {
    	        if(showDebug(1))
                	System.out.println("Cannot close connection!!!!!!!\n");
                ex.printStackTrace();
            }
        }
        getConnectionLock().freeLock();
        return result;
    }
    
    /**
     * Same lookup as getEmphasisByOrder but returns the PInstruction column. The result is "" when
     * no row matches; a NULL column comes back as null, because getString returns null for SQL
     * NULL.
     */
    public String getEmphasisPInstructionByOrder(String sfecspec, int order)
    {
        String url = getDBURL();
        Connection conn = null;
        String query =  new String("");
        String result = "";
        
        getConnectionLock().getLock();
        try 
        {
        	conn = DriverManager.getConnection(url, getDBUser(), getDBPassword());

            query =  "SELECT PInstruction FROM Emphasis " +
                     "WHERE (SFECSpec_ID = ?) " +
                     "AND (EmphasisOrder = " + new Integer(order).toString() + ")";
            if (showDebug(1)) System.out.println("getEmphasisPInstructionByOrder query =" + query);
            PreparedStatement stmt = conn.prepareStatement(query);
            stmt.setString(1, sfecspec);
            ResultSet rs = stmt.executeQuery();
                
            if (rs.next()) {result = rs.getString(1);}
            
            rs.close();
            stmt.close();
        }
        catch (SQLException ex) 
        {
            if(showDebug(1))
            	System.out.println("*** SQLException caught in getEmphasisPInstructionByOrder***\n");
            ex.printStackTrace();
	    }
        finally 
        {
            try 
            {
                if(conn != null) 
                {conn.close();}
            }
            catch (SQLException ex)
	        {
                if(showDebug(1))
                    System.out.println("Cannot close connection!!!!!!!\n");
                ex.printStackTrace();
            }
        }
        
        getConnectionLock().freeLock();
        return result;
    }
    
    /**
     * Same lookup as getEmphasisByOrder but returns the TInstruction column. The result is "" for
     * a missing row and null for a NULL column.
     */
    public String getEmphasisTInstructionByOrder(String sfecspec, int order)
    {
        String url = getDBURL();
        Connection conn = null;
        String query =  new String("");
        String result = "";
        
        getConnectionLock().getLock();
        try 
        {
        	conn = DriverManager.getConnection(url, getDBUser(), getDBPassword());
        
            query = "SELECT TInstruction FROM Emphasis " +
                    "WHERE (SFECSpec_ID = ?) " +
                    "AND (EmphasisOrder = " + new Integer(order).toString() + ")";
            if (showDebug(1)) System.out.println("getEmphasisTInstructionByOrder query =" + query);
            PreparedStatement stmt = conn.prepareStatement(query);
            stmt.setString(1, sfecspec);
            ResultSet rs = stmt.executeQuery();
                
            if (rs.next()) {result = rs.getString(1);}
            
            rs.close();
            stmt.close();
        }
        catch (SQLException ex) 
        {
            if(showDebug(1)) 
            	System.out.println("*** SQLException caught in getEmphasisTInstructionByOrder***\n");
            ex.printStackTrace();
        }
        finally 
        {
            try 
            {
                if(conn != null) 
                {conn.close();}
            }
            catch (SQLException ex) 
            {
                if(showDebug(1)) 
                	System.out.println("Cannot close connection!!!!!!!\n");
                ex.printStackTrace();
            }
        }
        
        getConnectionLock().freeLock();
        return result;
    }
    
    /**
     * Returns the largest EmphasisOrder that SessionSpecSeq lists for one session index of an SFEC
     * spec. An aggregate query returns one row even when nothing matches, and getInt reads that
     * row's SQL NULL as 0. So a missing session gives 0, and the default -1 is kept only when the
     * query fails.
     */
    public int getEmphasisOrderbySNIndex(String ss, int index)
    {
        String url = getDBURL();
        Connection conn = null;
        String query =  new String("");
        int result = -1;
    
        getConnectionLock().getLock();
        try 
        {
        	conn = DriverManager.getConnection(url, getDBUser(), getDBPassword());
            query = "SELECT Max(EmphasisOrder) FROM SessionSpecSeq " +
                    "WHERE (SFECSpec_ID = ?) " +
                    "AND (SessionIndex = " + new Integer(index).toString() + ")";
            if (showDebug(1)) 
            	System.out.println("getEmphasisOrderbySNIndex query =" + query);
            PreparedStatement stmt = conn.prepareStatement(query);
            stmt.setString(1, ss);
            ResultSet rs = stmt.executeQuery();
            if (rs.next()) {result = rs.getInt(1);}
        
            rs.close();
            stmt.close();
        }
        catch (SQLException ex) 
        {
            if(showDebug(1))
            	System.out.println("*** SQLException caught in getEmphasisOrderbySNIndex***\n");
            ex.printStackTrace();
        }
        finally 
        {
            try 
            {
            	if(conn != null) 
            	{conn.close();}
            }
            catch (SQLException ex) {
                if(showDebug(1)) 
                	System.out.println("Cannot close connection!!!!!!!\n");
                ex.printStackTrace();
            }
        }
        
        getConnectionLock().freeLock();
        return result;
    }
    
    /**
     * Finds the emphasis order of a named emphasis in an SFEC spec. Max turns several matching
     * rows into one value. Because the aggregate always yields a single row, an unknown name gives
     * 0 from the SQL NULL rather than leaving the default untouched.
     */
    public int getEmphasisOrderbyName(String ss, String em)
    { 
        int result = 0;
        
        String url = getDBURL();
        Connection conn = null;
        getConnectionLock().getLock();
        
        String query = "SELECT Max(EmphasisOrder) FROM Emphasis " +
                       "WHERE (SFECSpec_ID = ?) " +
                       "AND (Emphasis = ?)";
        if (showDebug(1)) 
        	System.out.println("getEmphasisOrderbyName query =" + query);
        
        try
        {
            conn = DriverManager.getConnection(url, getDBUser(), getDBPassword());
            PreparedStatement stmt = conn.prepareStatement(query);
            stmt.setString(1, ss);
            stmt.setString(2, em);
            ResultSet rs = stmt.executeQuery();
            if(rs.next()){result = rs.getInt(1);}
            
            rs.close();
            stmt.close();
        }
        catch (SQLException ex) 
        {
            if(showDebug(1)) 
            	System.out.println("*** SQLException caught in getEmphasisOrderbyName***\n");
            ex.printStackTrace();
        }
        finally 
        {
            try 
            {
                if(conn != null) 
                {conn.close();}
            }
            catch (SQLException ex) 
            {
                if(showDebug(1)) 
                	System.out.println("Cannot close connection!!!!!!!\n");
                ex.printStackTrace();
            }
        }
    	getConnectionLock().freeLock();
        return result;
    }
    
    /**
     * Reads SessionSpec.MaxRandom for a session spec ID; 0 when the spec is missing, when the
     * column is NULL, or when the query fails.
     */
    public int getMaxRandomofSN(String ss)
    {
        String url = getDBURL();
        Connection conn = null;
        getConnectionLock().getLock();
        int result = 0;
        try
        {
        	conn = DriverManager.getConnection(url, getDBUser(), getDBPassword());
            
            String query = "SELECT MaxRandom FROM SessionSpec " +
            			   "WHERE (SessionSpec_ID = ?)";
            if (showDebug(1)) 
            	System.out.println("getMaxRandomofSN query =" + query);
            PreparedStatement stmt = conn.prepareStatement(query);
            stmt.setString(1, ss);
            ResultSet rs = stmt.executeQuery();
            if(rs.next()){result = rs.getInt(1);}
                
                rs.close();
                stmt.close();
            }
            catch (SQLException ex) 
            {
                if(showDebug(1)) 
                	System.out.println("*** SQLException caught in getMaxRandomofSN***\n");
                ex.printStackTrace();
            }
            finally 
            {
                try 
                {
                    if(conn != null) 
                    {conn.close();}
                }
                catch (SQLException ex) 
                {
                    if(showDebug(1)) 
                    	System.out.println("Cannot close connection!!!!!!!\n");
                    ex.printStackTrace();
                }
            }
        
            getConnectionLock().freeLock();
            return result;
    }
    
    /**
     * Reads the SessionSpec.ScoreAverage flag. getBoolean reads SQL NULL as false, and a missing
     * row or a failed query leaves the default false, so all three cases look the same to the
     * caller.
     */
    public boolean getScoreAverage(String ss)
    {
        String url = getDBURL();
        Connection conn = null;
        getConnectionLock().getLock();
        boolean result = false;
        
        try
        {
            conn = DriverManager.getConnection(url, getDBUser(), getDBPassword());
            
            String query = "SELECT ScoreAverage FROM SessionSpec " +
            			   "WHERE (SessionSpec_ID = ?)";
            if (showDebug(1)) 
            	System.out.println("getScoreAverage query =" + query);
            PreparedStatement stmt = conn.prepareStatement(query);
            stmt.setString(1, ss);
            ResultSet rs = stmt.executeQuery();
            if(rs.next()){result = rs.getBoolean(1);}
            
            rs.close();
            stmt.close();
        }
        catch (SQLException ex) 
        {
            if(showDebug(1)) 
            	System.out.println("*** SQLException caught in getScoreAverage***\n");
            ex.printStackTrace();
        }
        finally 
        {
            try 
            {
            	if(conn != null) 
        	    {conn.close();}
            }
        catch (SQLException ex) 
        {
        	if(showDebug(1)) 
                System.out.println("Cannot close connection!!!!!!!\n");
        	ex.printStackTrace();
        }
        }
        getConnectionLock().freeLock();
        return result;
    }

    /**
     * Driver class name that main loads with Class.forName before building the CCM.
     */
    public String getDBDriver()
    {
        return dbdriver;
    }

    public String getDSN()
    {
        return DSN;
    }
    
    public String getDBUser()
    {return dbuser;}
    
    public String getDBPassword()
    {return dbpasswd;}
    
    public String getDBProtocol()
    {return dbprotocol;}
    
    /**
     * Case-insensitive test of the protocol that configDB read, so ODBC and Odbc also count.
     */
    public boolean isDBDriverJDBCODBC()
    {
    	return dbprotocol.equalsIgnoreCase("odbc");
    }
    
    /**
     * Case-insensitive test for the mysql protocol, the other value configDB turns into a URL.
     */
    public boolean isDBDriverMySQLJDBC()
    {
    	return dbprotocol.equalsIgnoreCase("mysql");
    }
       
    /**
     * The URL that configDB built; each connection in this class is opened with it.
     */
    public String getDBURL()
    {return dburl;}
            
    /************************ Main Function **************************/
    
    public static void main(String[] args)
    {
        // The startup order matters. Debug options are read first so later steps can print. A
        // -remote= option ends startup before any database or registry work. configDB must run
        // before the driver name is used. The registry must exist before the CCM constructor binds
        // itself into it.
        setDebugMode(args);
        setDebugLevel(args);
        // A non-null frame means this process only shows the window of a CCM running elsewhere, so
        // nothing local is started.
        if (openRemoteCCMFrame(args) != null) return;
        configDB();
    	
    	//start regsitry
    	startRMIRegistry();
    
	    try 
    	{
            // The look and feel is set before CCMFrame is created, so the frame's components are
            // built with the system look.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			System.out.println("dbdriver = " + dbdriver);
	    	// Loading the class registers the JDBC driver with DriverManager; a missing class
	    	// falls into the catch below and ends the process.
	    	Class.forName(dbdriver);
			
			// The object keeps serving after main returns, because UnicastRemoteObject exports it
			// and its frame is visible; the local variable itself is not used again.
			CCM frame = new CCM();
        } 
    	catch(Exception exception)
        {
		    System.out.println("\n*** Fail to start CCM ***\n");
            exception.printStackTrace();
		    System.exit(0);
        }
    }

    /**
     * -remote=<host>: the window of a CCM running on that host (CCMFrame(CCMInt)),
     * without a database or a registry of its own; null without the option.
     */
    public static CCMFrame openRemoteCCMFrame(String[] args)
    {
	    // Scans the arguments in order. Only the first one that starts with -remote= after
	    // trimming is used, because the loop either returns or exits the process on that argument.
	    for (int ix = 0; ix < args.length; ix++)
	    {
            if (args[ix].trim().startsWith("-remote="))
            {
                String host = args[ix].substring(args[ix].indexOf("=")+1);
                try
                {
                    // The frame is built on the stub returned by the lookup, so its calls go to
                    // the remote CCM rather than to a local object.
                    CCMFrame frame = new CCMFrame((CCMInt) Naming.lookup("rmi://" + host + "/CCM"));
                    frame.validate();
                    frame.setVisible(true);
                    return frame;
                }
                catch (Exception exception)
                {
                    System.out.println("\n*** Fail to reach the CCM on " + host + " ***\n");
                    exception.printStackTrace();
                    // A failed lookup exits the JVM instead of returning null, so main never falls
                    // through to start a local server in that case.
                    System.exit(0);
                }
            }
        }
        // null tells main to continue with the local startup.
        return null;
    }

    public static void setDebugMode(String[] args)
    {
        // Every argument is echoed. Both -dm= and -debugmode= are accepted: the first prefix is
        // tested after trimming, the second without. The value is the text after the first '='.
        // When several arguments match, the last one wins, so -dm=s -dm=ei leaves ei.
        int len = args.length;
	    for (int ix = 0; ix < len; ix++)
	    {
            System.out.println("args["+ix+"] = "+args[ix]);
            if (args[ix].trim().startsWith("-dm=") || args[ix].startsWith("-debugmode="))
            {
                System.out.println("found args["+ix+"] = "+args[ix]);
                debugmode = args[ix].substring(args[ix].indexOf("=")+1);
            }
        }
        System.out.println("debugmode = "+ debugmode);
    }
    
    public static void setDebugLevel(String[] args)
    {
        // Parses the text after the first '=' of -dl= or -debuglevel= as a decimal int, and the
        // last matching argument wins. A non-numeric value such as -dl=x throws
        // NumberFormatException, which is not caught here and ends main.
        int len = args.length;
	    for (int ix = 0; ix < len; ix++)
	    {
            if (args[ix].trim().startsWith("-dl=") || args[ix].startsWith("-debuglevel="))
            {
                System.out.println("found args["+ix+"] = "+args[ix]);
                debuglevel = new Integer(args[ix].substring(args[ix].indexOf("=")+1)).intValue();
            }
        }
        System.out.println("debuglevel = "+ debuglevel);
    }
    
    public static void configDB()
    {
        // Reads jdbcconf.ini from the working directory line by line. A line starting with
        // Protocol, Driver, DSN, user or password sets that value to the text after its first '=',
        // and a later line for the same key replaces an earlier one. Once the file has been read,
        // all five static fields are overwritten, so a key missing from a readable file becomes an
        // empty string. Only when the file cannot be opened or read do the built-in defaults
        // remain.
        String dbdriverstr = new String();
        String dbprotocolstr = new String();
        String DSNstr = new String();
        String userstr = new String();
        String passwdstr = new String();
        
        try 
        {
            File f = new File("jdbcconf.ini");
            FileReader input = new FileReader(f);
            BufferedReader bufRead = new BufferedReader(input);
            String line = new String();  // String that holds current file line
            while ((line = bufRead.readLine()) != null) 
            {
                // startsWith is case-sensitive and matches any line that begins with the key. So
                // Protocol=mysql matches but protocol=mysql does not, and a line userid=x also
                // sets the user. A line without '=' gives indexOf -1, so substring(0) takes the
                // whole line.
                if(line.startsWith("Protocol"))
                {dbprotocolstr = line.substring(line.indexOf("=")+1);}
                if(line.startsWith("Driver"))
                {dbdriverstr = line.substring(line.indexOf("=")+1);}
                if(line.startsWith("DSN"))
                {DSNstr = line.substring(line.indexOf("=")+1);}
                if(line.startsWith("user"))
                {userstr = line.substring(line.indexOf("=")+1);}
                if(line.startsWith("password"))
                {passwdstr = line.substring(line.indexOf("=")+1);}
            }
            dbprotocol = dbprotocolstr.trim();
            System.out.println("JDBC SubProtocol = " + dbprotocol);
            dbdriver = dbdriverstr.trim();
            System.out.println("JDBC Driver = " + dbdriver);
            DSN = DSNstr.trim();
            System.out.println("Database DSN = " + DSN);
            dbuser = userstr.trim();
            System.out.println("Database User = " + userstr);
            dbpasswd = passwdstr.trim();
            // Only a mask is printed, and only when a password was read; the password text itself
            // does not reach the console here.
            System.out.println("Database User Password = " + (dbpasswd.length() > 0 ? "********" : ""));
            if (dbprotocol.equalsIgnoreCase("odbc"))
	        {dburl = "jdbc:" + dbprotocol + ":" + DSN;}
	    	if (dbprotocol.equalsIgnoreCase("mysql"))
	        {dburl = "jdbc:" + dbprotocol + "://localhost/" + DSN;}
            System.out.println("Database URL = " + dburl);
        }
        catch (Exception e) 
        {
            // On failure no field is changed, so at startup the defaults declared above stay in
            // force.
            System.out.println("The CCM failed to load Database setting!");
            System.out.println("The CCM uses default Database setting.");
            e.printStackTrace();
        }
    }
    
    public SimManager getSimServerManager()
    {
        return SimServerManager;
    } 
    
    /**
     * Returns the same object as getSimServerManager, typed as the remote interface so that
     * clients can reach it through RMI.
     */
    @Override
    public SimManagerInt getSimServerManagerInt()
    {
        return SimServerManager;
    }
    
    /**
     * Returns the Role recorded in TrialRole for one user in one trial, or "" when there is none.
     * Three strings are bound in order: SFE, SFEC and then the user. The numeric keys are written
     * into the text between them, so the third setString fills the User_ID placeholder at the end
     * of the query.
     */
    public String getRolefromUser(String SFE_ID, String SFEC_ID, int SFECIns_ID, int Session_Index, int Trial_Index, int Team, String User_ID)
    {
        String url = getDBURL();
        Connection conn = null;
        String query = new String("");
        String result = "";
        //gets lock
        getConnectionLock().getLock();
        try 
        {
            conn = DriverManager.getConnection(url, getDBUser(), getDBPassword());
            query = "SELECT Role FROM TrialRole " +
                    "WHERE (SFE_ID = ?) " +
                    "AND (SFEC_ID = ?) " +
                    "AND (SFECIns_ID = " + new Integer(SFECIns_ID).toString() + ") " +
                    "AND (SessionIndex = " + new Integer(Session_Index).toString() + ") " +
                    "AND (individualteam = " + new Integer(Team).toString() + ") " +
                    "AND (TrialIndex = " + new Integer(Trial_Index).toString() + ") " +
                    "AND (User_ID = ?)";
            if (showDebug(1)) System.out.println("getRolefromUser query = " + query);
            
            PreparedStatement stmt = conn.prepareStatement(query);
            stmt.setString(1, SFE_ID);
            stmt.setString(2, SFEC_ID);
            stmt.setString(3, User_ID);
            ResultSet rs = stmt.executeQuery();
            if(rs.next())
            {
                result = rs.getString(1);
            }
            rs.close();
            stmt.close();
        }
        catch (SQLException ex) 
        {
            if(showDebug(1))
            	System.out.println("*** SQLException caught getRolefromUser***\n");
            ex.printStackTrace();
        }
        finally {
            try 
            {
                if(conn != null) 
	            {conn.close();}
            }
            catch (SQLException ex) 
            {
			    if(showDebug(1))
			        System.out.println("Cannot close connection!!!!!!!\n");
                ex.printStackTrace();
		    }
        }
        getConnectionLock().freeLock();
        return result;
    }  
    
    /**
     * Returns a new Vector holding the same element references. getPVMSFEList uses it so it can
     * clear its scratch list without emptying the result.
     */
    private Vector copyStringVector(Vector a)
    {
    	Vector b= new Vector<String>(a);
    	return b;
    }
    
    /**
     * Remote entry point. The argument is passed to getPVMSFEList, which treats it as an IP
     * address and compares it with UserIpList.
     */
    @Override
    public Vector getSFEList(String sfename)
    {
    	return getPVMSFEList(sfename);
    }


    // ---- from CCM.2.java ----
	/**
	 * Lists of Users
	 */

	/**
	 * Lists of SFEs
	 */

	
	/**
	 * Find out the SFEs in a particular pvm
	 * @param ip   IP address of the pvm
	 * @return list of sfe for the pvm. Each element of the list is String.
	 */
	public Vector getPVMSFEList(String ip) {
		// Builds the result in two passes. First, starting from the names of the running SFEs,
		// each active user whose recorded IP equals ip narrows the list to SFEs that user has in
		// SFECTeam, so two users on one IP leave the intersection of their SFEs. Second, it
		// removes the SFEs whose team, for the first user found at that IP, has finished. Example:
		// running A, B and C, one user at the IP in A and C, and A finished, gives [C].
		String dbURL = getDBURL();
		Connection conn = null;
		Vector tempvect = new Vector(1);
		int i, k;
		// The candidate names are read from ActiveSFEList before the lock is taken;
		// GetActiveSFENameList does not use the database.
		Vector TempSFEList = GetActiveSFENameList();
    
		getConnectionLock().getLock();
    try {

			conn = DriverManager.getConnection( dbURL, getDBUser(), getDBPassword() );
			// One prepared statement is reused for every matching user; only its parameter changes
			// between executions.
			PreparedStatement stmt = conn.prepareStatement("SELECT DISTINCT SFE_ID FROM SFECTeam WHERE (User_ID = ?)");
    
      
      // For a particular IP, find out the user on the IP
	    for (k = 0; k < ActiveUserList.size(); k++) {
				// Users are matched to the IP by position, which relies on ActiveUserList and
				// UserIpList holding the same user at the same index.
				if (ip.compareTo((String) UserIpList.elementAt(k)) == 0) {
					stmt.setString(1, (String)ActiveUserList.elementAt(k));
					ResultSet rs = stmt.executeQuery();
				//Find out the list of sfe that a user can potentially use
					while ( rs.next() ) {
						String Messg = rs.getString(1);
						// An SFE is kept only when it is still a candidate and not yet in the
						// scratch list, so the narrowed list has no duplicates.
						if(locateStrInVect(Messg, TempSFEList) > -1)
							if (locateStrInVect(Messg, tempvect) == -1 )
								tempvect.add(Messg);
						}
					rs.close();
					// The survivors become the candidates for the next matching user, and the
					// scratch list is emptied so it can collect that user's matches.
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
    // locateStrInVect gives the first index whose IP equals ip, and -1 for an unknown IP, so the
    // ip must belong to a joined user here. Only that first user is used for the done check below.
    String user = (String)ActiveUserList.elementAt(k);
  
		// i advances only when nothing is removed, because remove(i) shifts the next element into
		// position i. The loop runs after the lock is freed, and each pass calls getSFECbySFEUser,
		// getTeamIDFromUser and isTeamDone, which open their own connections.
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



	/**
	 * Returns the SFECIns_ID of the user's team within one SFE and SFEC, taken from the first
	 * matching SFECTeam row. The result is -1 when the user has no row or the query fails.
	 * consistentProgressforUser and isCurrentTrialDone start from this ID.
	 */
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





	/**
	 * Each step of the walk costs database calls: getFirstSNIndex and getSNSpec once up front,
	 * then hadPracticeTrialInSession for every session visited, plus getSNSpec and
	 * getLastTrialIndex for every step back.
	 */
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
				// Stepping below the first session index of the spec ends the walk, and the result
				// stays 0.
				if(SessionCounter < StartPlayingSS) {
					 Gone2FirstSess = true;
				}else {
					CurSNSpecID = getSNSpec(SFECSpecID, SessionCounter);
					// Adding 1 makes the strict TrialIndex < test in hadPracticeTrialInSession
					// include the session's last trial. Example: first session 1, called with
					// session 3 and trial 2. With no practice trial before trial 2 of session 3,
					// session 2 is checked with its last index 5 plus 1 = 6, and a practice trial
					// there returns 2.
					TrialCounter = getLastTrialIndex(CurSNSpecID) + 1; //Start from last trial of that session
				}
			}
		}
		return SessionIndexofLastPractice;
	}





	/**
	 * Returns the SFEC_ID of the first SFECTeam row for this user in the SFE, or "" when none
	 * exists. The query has no ORDER BY, so a user listed in several SFECs of one SFE gets
	 * whichever row the database returns first.
	 */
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


	/**
	 * Resolves the spec IDs step by step: the SFEC spec, then the session spec at SessionSeqIndex,
	 * then the trial spec at TrialSeqIndex. The trial is a team trial when the session's
	 * NumPlayers equals the trial's NumPlayers and exceeds 1. For example, 3 and 3 gives true, 3
	 * and 1 gives false, and 1 and 1 gives false. Each lookup opens its own connection.
	 */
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

	/**
	 * Returns 0 for a team trial. Otherwise it returns the user's 1-based position among the
	 * team's members ordered by User_ID, so members ann, bob and cal with user bob give 2. The
	 * result is -1 when the user is not in that team instance.
	 */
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
					// i grows only inside the body, so the extra rs.next() that the loop test
					// evaluates after the match does not change the count.
					i++;
					String UserID = rs.getString(1);
					if (User.equals(UserID)) { 
						found = true;
					}
				}

				// A full pass without a match turns the count into -1.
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

	/**
	 * Clears AliveSFEList before taking the lock, refills it with every SFE_ID in table SFE, and
	 * returns the field itself. After a query failure the list is returned empty or partly filled.
	 * getUnstartedSFEList calls this to refresh the list before reading it.
	 */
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

  /**
   * Runs the same query as getAliveSFEList but refills AllSFEList, so right after a refresh the
   * two fields are different Vectors with the same contents.
   */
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

	/**
	 * Returns a new list of the SFEC_IDs defined for one SFE, in database order. The list is empty
	 * when the SFE has none or the query fails.
	 */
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
		// The return inside the loop ends the search at the first manager whose getSFEID equals
		// SFEName, and that same object is handed back typed as its remote interface. The result
		// is null when no running manager has the ID.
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
		// Same search as getSFERMIInt but typed as the local class. getUnstartedSFEList and
		// getUnstartedSFECList read null as an SFE with no running manager.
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
		// Returns the live list, not a copy, so the caller sees later joins and quits.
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
		// Success starts true and is cleared when the SFE already exists or an SQLException
		// occurs. Flag is true only when the existence check found no row.
		boolean Success = true;
		boolean Flag = false;
		PreparedStatement stmt;
		String dbURL = getDBURL();
		Connection conn = null;
		// Seven placeholders fill the first seven columns, and the eighth column is written as
		// NULL.
		String InsertStatement = "insert into SFE values(?, ?, ?, ?, ?, ?, ?, NULL)";
		// Find to see if SFE Already Exists
		String SelectString = "SELECT SFE_ID FROM SFE WHERE (SFE_ID = ?)";

		if(showDebug(1)) System.out.println(SelectString);
		// Get current Date
		GregorianCalendar Date = new GregorianCalendar();
		Date current = new Date();
		Date.setTime(current);
		// Calendar.MONTH counts from 0, hence the +1. The date is stored as month/day/year text
		// without zero padding, so month index 2 and day 5 give 3/5/ followed by the year.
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
				// An existing SFE ends here with Success false and no insert.
				stmt.close();
				Success = false;
			}	else {
				PreparedStatement insert = conn.prepareStatement(InsertStatement);
				insert.setString(1, SFEName);
				// Empty strings are stored as SQL NULL for IP, Description, Port and RMIName,
				// while an empty UpdateFreq is stored as 0. The binding puts Description in column
				// 3 and Port in column 4, which is not the order of the parameters.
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
		// Returns "" when the SFE has no such SFEC or the query fails. Callers that pass the
		// result into getSNSpec or getFirstSNIndex then search for an empty ID and get empty or
		// zero results in turn.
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

	/**
	 * Maps a session index in an SFEC spec's SessionSpecSeq to its SessionSpec_ID, or "" when the
	 * index is not in the sequence. isTeamTrial, updateToNextSnTrial,
	 * getCurrentTrialIndexbyTeamIDandSNIndex and the practice walk-back resolve sessions through
	 * it.
	 */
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

	/**
	 * Maps a trial index within a session spec to its TrialSpec_ID through TrialSpecSeq, or ""
	 * when the index is not listed. isTeamTrial passes the result on to getNumPlayersofTrial.
	 */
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

	/**
	 * Reads SFECSpec.NumPlayers, or 0 when the spec is missing. isTrialDonebyTeam compares this
	 * number with the count of users who have a Score row, so it is the team size that counts as
	 * done.
	 */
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


	/**
	 * Reads SessionSpec_Desc for the given SessionSpec_ID. The result is "" when no row matches
	 * and null when the column is NULL.
	 */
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
  

    // ---- from CCM.3.java ----

    public int getNumTrials(String sessionSpecID) {
        // Reads SessionSpec.NumTrials, a stored count rather than one derived from TrialSpecSeq; 0
        // when the spec is missing or the query fails.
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

    /**
     * Reads SessionSpec.NumPlayers. isTeamTrial compares it with the NumPlayers of the trial spec
     * to decide whether a trial is played as a team.
     */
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

    /**
     * Returns the highest SFECIns_ID in SFECTeam for one SFE and SFEC. With no rows the aggregate
     * is NULL and getInt gives 0, the same value as a highest ID of 0. getMaxTeamID tells these
     * cases apart by returning -1.
     */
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

    /**
     * Reads TrialSpec.NumPlayers, the number of players a single trial spec calls for; 0 when the
     * spec is missing.
     */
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

    /**
     * Smallest SessionIndex in the spec's SessionSpecSeq, or 0 when the spec lists no sessions,
     * because MIN over no rows is NULL. CreateSFECInsItem stores this value as a new team's
     * CurrentSNIndex, and getCurrentSNIndexbyTeamID uses it as the default.
     */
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

    /**
     * Largest SessionIndex in the spec's sequence. isTeamDone treats a team as finished once its
     * current index passes this value, and updateToNextSnTrial uses it to decide whether a next
     * session exists.
     */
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

    /**
     * Smallest TrialIndex in a session spec. It is the default current trial of a session and the
     * entry trial when updateToNextSnTrial opens the next session.
     */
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

    /**
     * Largest TrialIndex in a session spec. updateToNextSnTrial stays inside the session while the
     * current trial is below this value.
     */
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

    /**
     * Highest practice trial index ('P') recorded in table Trial before trialIndex, in one session
     * of one instance. The aggregate always yields a row, so with no earlier practice trial the
     * result is 0, and -1000 remains only when the query fails.
     */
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

    /**
     * Highest EmphasisOrder among practice trials before trialIndex in the session, limited to one
     * individualteam value; 0 when there are none.
     */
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

    /**
     * Highest practice trial index in the session spec's sequence, wherever it sits. It matches
     * getMaxPracticeTrialIndexinSession apart from the default, -1000 here, which only a failed
     * query leaves in place.
     */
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

    /**
     * True when the session spec lists at least one practice trial with an index strictly below
     * currentTrialIndex. With practice trials at 1 and 2, currentTrialIndex 2 gives true and 1
     * gives false. getSessionIndexofLastPracticeTrial passes the last index + 1 so that the final
     * trial is included.
     */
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

    /**
     * Inserts one SFECTeam row of SFE, SFEC, instance, user and abstract player by column
     * position, so the values must follow the table's column order. A duplicate key or any other
     * SQLException is printed and swallowed, and the caller is not told.
     */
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


    /**
     * True when SFECInstance has no row for the instance, meaning the team has no stored current
     * session yet. It is also true when the query fails, because first starts true.
     */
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

    /**
     * An SFEC spec counts as agent-based when at least one of its abstract player names in
     * SessionAgentSeqSpec starts with '@'. Each call runs a full query.
     */
    public boolean isAgentSFEC(String sfecSpecID) {
        return (getAbstractPlayerAgentList(sfecSpecID).size() > 0);
    }

    /**
     * Distinct abstract player names of an SFEC spec, agents and humans together.
     * getAbstractPlayerAgentList and getAbstractPlayerSubjectList split this set by a leading '@'.
     */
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

    /**
     * Abstract player the user plays in the SFEC, from the first matching SFECTeam row, or "" when
     * the user has no row.
     */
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

    /**
     * The names that do not start with '@', the complement of getAbstractPlayerAgentList within
     * getAbstractPlayerList. A row whose AbstractPlayer is NULL falls in neither list, since NOT
     * LIKE on NULL is not true.
     */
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

    // ---- from CCM.4.java ----

	// user login information 

	// refreshed by getAliveSFEList

	// the active SFE list which records the alive SFE managers


	/**
	* Returns the Vector object containing the IDs of all SFEC specs in the database.
	*/
	public Vector getSFECSpecList() {
		// Returns a new list in database order, empty when the query fails. A plain Statement is
		// enough because the query has nothing to bind.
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

		// False both when the SFE is absent and when the query fails, so a database failure looks
		// the same as a missing SFE.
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
		// The manager is added to ActiveSFEList only after its constructor returns. If the
		// constructor throws, null is returned and the list is unchanged. The Ccm argument, not
		// this, is handed to the manager.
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
		// Sponsor and description come from the two helpers above, which return empty strings, so
		// every manager started through this overload gets "" for both. Free memory is printed
		// before and after construction when debugging is on.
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

		// Both checks on the manager must pass; otherwise nothing is unbound or removed and false
		// is returned. The manager is unbound before it leaves ActiveSFEList, and
		// GarbageCollect.collectGarbage is called after the removal.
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

		// Creates the SFECInstance row that holds a team's progress, with CurrentSNIndex set to
		// the spec's first session index and the last two columns NULL. The first index is looked
		// up before this method takes the lock, because getFirstSNIndex takes and frees the same
		// lock itself. Once this row exists, isTeamFirstTime reports false for the instance.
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

		// found is set to 1 when the existence check returns no row and to 0 when the SFEC already
		// exists; only found == 1 leads to the insert below.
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
				// The SQL is shaped by the emphasis case. An empty EmphasisID writes a literal
				// NULL, leaving three placeholders; otherwise a fourth placeholder is bound.
				// theSCT and initReqType become literals. For example, X, C1, S, "", 10, 2 gives
				// insert into SFEC values(?, ?, ?, NULL, 10, 2).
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

		// Deletes and then inserts, so the Session row for this SFE, SFEC, instance and session is
		// replaced rather than duplicated. The new row has NULL in its fifth column, SFECSpecID in
		// the sixth and OrderIndex in the seventh. UserID takes no part in either statement.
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
			// The delete and the insert run on two connections: the first is closed before the
			// second is opened, and the finally block closes whichever one is current.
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

		// Replaces one Trial row. The delete keys on SFE, SFEC, instance, session, trial and
		// individualTeam. The insert writes those keys, then UserID, Emphasis and SFECSpecID, then
		// thescore and diff, in that column order. UserID is not part of the delete key, so a
		// second call for the same trial and team flag overwrites the first user's row.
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
			// Five bound values: positions 1 and 2 are the leading strings, and positions 3 to 5
			// are the three placeholders that follow individualTeam.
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

		// Synchronized, like quitCCM, so the append to ActiveUserList and UserIpList and the
		// removal from both happen as single steps and keep the two lists paired by index. A user
		// already in the list is refused before UserMan.login runs, so a second session with the
		// same ID fails even with the right password.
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

		// Removes the user's entry from both parallel lists at the same index. An unknown ID
		// changes nothing, and true is still returned.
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
		// compareTo returns 0 exactly when the two strings are equal, so the match is exact and
		// case-sensitive; the first matching index wins.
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
		// Every element must be a String, because each is cast before the comparison. The first
		// match is returned, so b in [a, b, b] gives 1.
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
		// Several joined users may share one IP, and any of them makes this true.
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
		// The user must be in ActiveUserList. For an unknown ID the index is -1 and elementAt
		// throws ArrayIndexOutOfBoundsException.
		int UserIndex = locateUserindex(UserID);
		return (String) UserIpList.elementAt(UserIndex);
	}

	/**
	* Returns a String vector of the alive SFEs that have not been started.
	*/
	public Vector getUnstartedSFEList() {
		Vector SFEVect = new Vector(1);
		String SFEIDtmp;

		// Called for its side effect of refilling AliveSFEList; its return value is that same
		// list, which is read below. The result built here is a new Vector of the SFEs with no
		// running manager.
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
		// The SFEC list comes from the running manager, not from the database, so null means the
		// SFE has no manager rather than no SFECs.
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

		// Returns "" when the SFE is missing or the query fails, and null when the preSpec column
		// is NULL, since getString returns null for SQL NULL.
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

		// Reads the Threshold of one emphasis order in an SFEC spec. The default 0 for a missing
		// row cannot be told apart from a stored threshold of 0.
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

		// Same threshold lookup keyed by the emphasis name instead of its order; both values are
		// bound as parameters.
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

		// Highest EmphasisOrder defined for the spec, or 0 when it has none. When the orders run 1
		// to n without gaps, this equals the number of emphases.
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
		// Reads SFE.ThresholdType: "" when the SFE is missing or the query fails, and null when
		// the column is NULL.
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
		// Reads SFE.Threshold: 0 when the SFE is missing, when the column is NULL, or when the
		// query fails.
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

		// Two query shapes. Without a spec name or an emphasis, the result is every user in Users.
		// Otherwise it is the distinct users with a Score row in any SFEC of that spec whose
		// emphasis column reaches theSCT. For example, spec S, emphasis Points and threshold 50
		// select users with a.Points >= 50.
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
				// A column name cannot be a bound parameter, so the emphasis is first matched
				// against the real Score columns, and the spelling read from the metadata is
				// written into the SQL. An emphasis that matches no column throws here and ends
				// with an empty list.
				String column = findScoreColumn(con, Emphasis);
				if (column == null) {
					throw new SQLException("Unknown emphasis column: " + Emphasis);
				}
				// theSCT is an int, so its text adds only digits and an optional minus sign to the
				// query.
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
		// Runs a query whose WHERE clause is never true, so only the column metadata of Score is
		// read. The match ignores case, so points finds the column Points and returns the stored
		// spelling. The method uses the caller's connection and takes no lock itself, and the
		// finally block closes the statement even when reading the metadata throws.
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


    // ---- from CCM.5.java ----


    public String getInstructionbyID(String Ins_ID)
    {
	// Returns the Instruction column converted with toString, so a non-string column type also
	// gives text. A missing row or a NULL value gives "".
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
	// Unlike getInstructionbyID, the value is cast rather than converted, so a NULL column makes
	// this method return null instead of "".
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
	// Returns the Title column, with a NULL value or a missing row turned into "".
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
	// Returns the SubTitle column, with a NULL value or a missing row turned into "".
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
        // Distinct users with any SFECTeam row in the SFE, across all of its SFECs and instances,
        // sorted by User_ID. getUnassignedQUList removes these users from the qualified list.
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
        // Qualified users minus everyone already on a team in this SFE. Its sfecID, sfecSpec and
        // teamSize arguments are passed in the positions that getQualifiedUserList reads as spec
        // name, emphasis and threshold.
        Vector QUL = getQualifiedUserList(sfecID, sfecSpec, teamSize);	//Get the QUL
        Vector inSFEList = getInSFEUserList(sfeID);	//get list of users in SFE already placed in experiment
        int size = inSFEList.size();
        // One removal per user is enough, because getQualifiedUserList selects DISTINCT user IDs.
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
        // Keeps only the users that isUserOnSchedule finds in Preassignment for this SFE, which
        // costs one database call per user.
        Vector QUL = getUnassignedQUList(sfeID, sfecID, sfecSpec, teamSize);	//Get the QUL
        int size = QUL.size();
        for(int u=1; u<=size; u++) {   //remove those not scheduled in this SFE
	    int index = size-u;	//walk from the end so removals don't shift unvisited entries
            // With size 3 the indexes visited are 2, 1 and 0, so removing index 2 never moves 1 or
            // 0.
            boolean onSch = isUserOnSchedule(sfeID, (String)QUL.elementAt(index));
            if(onSch == false) QUL.removeElementAt(index);
        }
	return(QUL);
    }

    /**
     * Matches by SSN, not by user ID. The SSN comes from UserMan.getSSN before the lock is taken,
     * and any Preassignment row with this SFE and that SSN counts as being on the schedule.
     */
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

    /**
     * Preassigned users of the SFE minus the qualified users, so preassigned [ann, bob, cal] and
     * qualified [bob] give [ann, cal]. The arguments reach getQualifiedUserList in the same
     * positions as in getUnassignedQUList.
     */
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

    /**
     * Reads SFEC.Num_Teams. getunAssignedTeam treats it as the count of team numbers 0 to n-1, and
     * infiniteplayer treats -1 or below as unlimited.
     */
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

    /**
     * Reads SFEC.Size_Team, agent slots included; getNonAgentTeamSize subtracts those slots.
     */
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

    /**
     * Distinct non-negative instance IDs that have players, in ascending order, as Integer
     * objects. Test teams use IDs below -1 and are left out. getunAssignedTeam checks the team
     * numbers against this list.
     */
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

    /**
     * Every distinct user of the SFEC, test teams and regular teams together, sorted.
     * getAssignedExperimentUser narrows the same query to instance IDs 0 and up.
     */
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

    /**
     * Users on regular teams only (SFECIns_ID >= 0); getAssignedTestUsers lists the users on test
     * teams, whose IDs are below -1.
     */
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
	// Each step feeds the next: the team ID selects the current session, and the session selects
	// the current trial. The team moves on only when the number of scoring users equals the spec's
	// NumPlayers. A repeated call after a move does nothing until the new trial has been scored.
	int teamID = getTeamIDFromUser(sfe, sfec, userID);
	int snIdx = getCurrentSNIndexbyTeamID(sfe, sfec, teamID);
	int trialIdx = getCurrentTrialIndexbyTeamIDandSNIndex(sfe, sfec, teamID, snIdx);
	if (isTrialDonebyTeam(sfe, sfec, teamID, snIdx, trialIdx)) {
	    updateToNextSnTrial(sfe, sfec, teamID, snIdx, trialIdx);
	}
    }


    /**
     * Users of one team instance, ordered by User_ID, which is the order getIndividualbyUser
     * counts positions in.
     */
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

    /**
     * Excludes IDs that contain '@' anywhere, so an agent account named by createAgentNameList,
     * such as X.Y.3@a, is left out. getAgentTeamMembers returns exactly the other members.
     */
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

    /**
     * IDs that contain '@' anywhere. Together with getHumanTeamMembers, this splits the list that
     * getTeamMembers returns.
     */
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

    /**
     * Test team instances are numbered -2, -3 and so on, and the ascending sort lists the most
     * negative first. ID -1 matches neither this query nor getAssignedTeam.
     */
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



    // ---- from CCM.6.java ----

    // Return the next (available) test Team ID
    @Override
    public synchronized int getNextAssignedTestTeamID(String sfeID, String sfecID) {
        // Computes a test team ID below all existing ones. The method only reads SFECTeam and does
        // not reserve the ID, so the caller has to insert rows with it.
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
            // The clamp keeps results at -2 or below. Existing IDs -2 and -3 give -3 - 1 = -4.
            // With no test teams MIN is NULL, which getInt reads as 0, so 0 - 1 = -1, which is
            // raised to -2.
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
        // Distinct users on any test team of the SFEC, sorted by User_ID; the ORDER BY clause is
        // appended to the base string.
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
        // Team numbers 0 to Num_Teams - 1 that have no SFECTeam row, so Num_Teams 4 with assigned
        // [0, 2] gives [1, 3]. A Num_Teams of 0 or below, which infiniteplayer reads as unlimited
        // when negative, gives an empty list because the loop never runs.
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
        // A team is done once its current session index has moved past the spec's last one, so
        // last index 3 and current 4 give true. updateToNextSnTrial produces that state by storing
        // snIdex + 1 after the final session.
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
        // Resolves the SFEC's spec first. For an unknown SFEC the spec is "", MIN runs over no
        // rows, and the result is 0.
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

        // Defaults to the spec's first session index when the instance has no SFECInstance row
        // yet, so a new team reads as being at its first session. The default is looked up before
        // the lock is taken, because getFirstSNIndex takes the lock itself.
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
        // Returns TrialSpec.Configuration cast to String: null when the column is NULL, and ""
        // when the spec is missing.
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

        // trialspecID receives the session spec ID that getSNSpec returns. The default is that
        // session's first trial index, used when the team has no Session row for snindex. Both
        // lookups finish before this method takes the lock.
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


    /**
     * Only the exact value Y counts as adaptive; y, N or a missing spec give false.
     */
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
        // Distinct SFECs of the SFE in which the user has an SFECTeam row, in database order.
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
        // SFEC_Desc of one SFEC: "" when the SFEC is missing and null when the column is NULL.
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
        // The team, its current session and its current trial are found first, each lookup with
        // its own lock and connection. Then the method checks whether this user has a Score row
        // for that trial. It tests only the given user, while isTrialDonebyTeam counts the whole
        // team.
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

        // True when a Session row exists for the instance and session index, as written by
        // CreateSNItem or setCurrentTrialIndexbyTeamIDandSNIndex.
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
            // The loop keeps the value of the last row read; with no row, numteam stays at its -1
            // default.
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
        // getObject is checked for null so that the NULL aggregate over no rows keeps -1, while
        // getAssignedTeamNum returns 0 in that case. Test teams are included, so when only test
        // teams exist the result is negative; for example, IDs -2 and -3 give -2.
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
                if (rs.getObject(1) != null) maxteamID = rs.getInt(1);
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
        // Joins Preassignment to Users on SSN, so a preassigned SSN without a user account is left
        // out. The query is not DISTINCT, so a user preassigned twice in the SFE appears twice.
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
        // Ordered by GroupID, so a user preassigned to several groups of the SFE gets the lowest
        // group; -1 when the user is not preassigned or the query fails.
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
        // Description of a role operation from ValidRoleOperations; "" when the operation is
        // unknown.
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

    // ---- from CCM.7.java ----




    /**
     * Retrieves the description for a device.
     *
     * @param aDevice key of the device row.
     *
     * @return device description, or an empty string if none was found.
     */
    public String getDevDesc(String aDevice) {
        // Same single-row lookup pattern over the Device table, keyed by the Device column.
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

    /**
     * Unbinds the three managers first and this object's own name last. Unbinding removes the
     * registry names only; nothing here unexports the objects.
     */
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

    /**
     * Errors, such as a name that is no longer bound, are printed only in debug mode and are
     * otherwise ignored.
     */
    private void unbind() {
        try {
            // Unbind the name from the registry.
            Naming.unbind("rmi://localhost/CCM");
        } catch (Exception e) {
            if (showDebug(1)) System.out.println(e);
        }
    }

    /**
     * Highest practice trial index in the session spec. With no practice trials MAX is NULL and
     * getInt gives 0, so -1 remains only when the query fails.
     */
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

    /**
     * Lowest practice trial index in the session spec, or 0 when there are none, for the same NULL
     * reason as the maximum; -1 only on failure.
     */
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

    /**
     * Counts the distinct individualteam values among the Score rows of one trial, not distinct
     * users, so rows for ann and bob that both have value 0 count as 1. The first two arguments
     * bind SFE_ID and SFEC_ID, in that order.
     */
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

    /**
     * Counts the practice rows of the session spec by stepping through the result, so a spec with
     * none gives 0.
     */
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

    /**
     * Counts the rows of Type 'T'. Trials of any type other than 'P' or 'T' are counted by neither
     * this method nor the practice count.
     */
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
        // aTeamSpec_ID binds SFE_ID and aTeamID binds SFEC_ID. The SFECInstance row is deleted and
        // reinserted with aSNIndex, so the row is created when none existed. Session,
        // Sessionplayer, Trial and TrialRole rows with a higher session index are deleted;
        // aSNIndex 2 keeps sessions 1 and 2. Score rows are untouched here; removeScoreFromSNTrial
        // deletes those.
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


            // Inserting after the delete leaves exactly one SFECInstance row for the instance,
            // with both trailing columns NULL.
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
        // Moves one session to aTrialIndex. Trial and TrialRole rows of that session from
        // aTrialIndex on are deleted, and the Session row is replaced: NULL fifth, session spec
        // sixth, aTrialIndex last. Earlier trials are kept, so aTrialIndex 3 keeps trials 1 and 2.
        // The first argument binds SFE_ID and the second binds SFEC_ID.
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

            // The session spec is resolved here through getSFECSpec and getSNSpec, each of which
            // opens its own connection while this one stays open.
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

    /**
     * Users whose ID has no '@' anywhere, sorted. getAllUsers returns the same list with the agent
     * accounts included.
     */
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

    /**
     * Every User_ID in Users, sorted, agent accounts included; a new Vector on each call.
     */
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

    /**
     * The same result as getPlayers: the distinct users of the SFEC, sorted, with the first
     * argument bound as SFE_ID and the second as SFEC_ID.
     */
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
        // aFound is true while the current small element is still unmatched, and it turns false at
        // the first match, which ends the inner loop. The inner bound rereads size() because
        // removals shrink the vector. Example: big [a, b, a, c] and small [a, c] leave [b, a].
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

    /**
     * Updates Session.CurrentTrial in place, without deleting any trials the way
     * setCurrentTrialIndexbyTeamIDandSNIndex does. When the Session row is missing, nothing is
     * updated. The first argument binds SFE_ID and the second binds SFEC_ID.
     */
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

    /**
     * Sets SFECInstance.CurrentSNIndex in place and creates no row when none exists, while
     * setCurrentSNIndexbyTeamID deletes and reinserts. The first argument binds SFE_ID.
     */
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


    // ---- from CCM.8.java ----


	@Override
	public void forceTestUserAssignment(String theSFE_ID, String theSFEC_ID, int theSFECIns_ID, String theUserID, String teamID){
		// for testing.
    	int index = 0;
    	// Inserts an SFECTeam row with every value bound, the instance ID through setInt. The
    	// fifth argument fills the column that assignPlayertoSFECTeam fills with the abstract
    	// player.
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
    	// Deletes the instance's Score rows from the given session and trial onward: every later
    	// session, plus trials at or after trialIdex within snIdex. For example, 2 and 3 remove
    	// trials 3 and up of session 2 and all of session 3 onward. snIdex is bound twice because
    	// both branches of the condition use it.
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

	/**
	 * Counts the distinct users with a Score row for the trial by stepping through the result.
	 * isTrialDonebyTeam compares this count with the spec's NumPlayers.
	 */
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

	/**
	 * TrialSpec_Desc of a trial spec; "" when the spec is missing.
	 */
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

	/**
	 * TrialSpec.SimEngineRole of a trial spec, read by column name; "" when the spec is missing.
	 */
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

    /**
     * Reads Trial.Random for one finished trial and team flag, or 0 when no row matches.
     * getAssignedRandom collects the positive values of the earlier trials.
     */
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

    /**
     * Collects the Random values of the trials before trialindex in the session, in ascending
     * order because of the ORDER BY, and keeps only values above 0. For example, the values 0, 4
     * and 2 give [2, 4].
     */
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

	/**
	 * TrialSpec.DisplayId of a trial spec, read by column name; "" when the spec is missing.
	 */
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

	/**
	 * Reads TrialSpec.Type for a trial spec. getTrialType instead reads the Type stored for a
	 * position in TrialSpecSeq.
	 */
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

    /**
     * Type of the trial at trialIndex in a session spec's sequence, the column whose 'P' and 'T'
     * values the practice and test counts filter on; "" when the index is not listed.
     */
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

    /**
     * Done when the number of distinct users with a Score row equals the spec's NumPlayers, so
     * NumPlayers 3 with three scoring users gives true and with two gives false. The two counts
     * come from separate connections.
     */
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
		// Worked example with trials 1 to 4 in each of sessions 1 to 3. Trial 2 of session 1 moves
		// to trial 3. Trial 4 of session 1 sets CurrentSNIndex to 2 and opens session 2 at its
		// first trial. Trial 4 of session 3 sets CurrentSNIndex to 4 and opens no trial, because
		// there is no session 4.
		if (trialIdex < getLastTrialIndex(getSNSpec(SFECSpec,snIdex)))
			setCurrentTrialIndexbyTeamIDandSNIndex(theSFE_ID,theSFEC_ID,theSFECIns_ID,snIdex,trialIdex+1);
		else{
			// The session index is stored even when it passes the last session, because that value
			// is how isTeamDone recognises a finished team.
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
		// Builds one account name per agent as SFE.SFEC.instance, followed directly by the agent's
		// toString with no separator. For example, SFE X, SFEC Y, instance 3 and agent @a give
		// X.Y.3@a.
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
		// Signs the agent name up through UserMan, with empty strings for the other text fields
		// and a fixed date; what signup stores is decided there.
		String agent = theAgentAccount;
		// Create an account for this agent.
		java.sql.Date date = new java.sql.Date(1900,1,1);
		UserMan.signup(agent, "", "", "", date, "", "", "", "123", "");
	}

	/**
	 * Returns the session spec's TInstruction and turns a NULL column into "" through wasNull,
	 * which reports on the last column read.
	 */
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

	/**
	 * Returns the session spec's PInstruction, with a NULL column turned into "" through wasNull
	 * in the same way.
	 */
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

	/**
	 * The abstract agent the user plays in one session of one instance, as written to
	 * Sessionplayer by assignAbstractAgent; "" when the user has no assignment.
	 */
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
    	// True as soon as any Sessionplayer row exists for the session; assignAbstractAgent writes
    	// those rows.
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


    // ---- from CCM.9.java ----

    /**
     * Returns the role that an abstract agent plays in a trial of a session
     * spec, or "" if none is found.
     */
    public String assignRolebyAbstractAgent(String sessionSpecId, int trialIndex, String abstractAgent) {
	// Builds the whole query as text for a plain Statement, then returns the Role of the first
	// matching row in TrialRoleSeqSpec, or "" when none matches or the query fails.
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
    public void assignUserRODO(String SFE_ID, String SFEC_ID, int SFECIns_ID, int SessionIndex, int TrialIndex, int RoleSeq, String User_ID, String RoleName) {
	// Deleting before inserting keeps one TrialRole row per user per trial. The insert writes SFE,
	// SFEC, instance, session, trial, RoleSeq, user and RoleName in that column order.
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
		      User_ID + "', '" + RoleName + "')";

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
            // Joins the instance's SFECTeam rows to SessionAgentSeqSpec on AbstractPlayer for this
            // session index, which gives each user's abstract agent; getSFECSpec is called while
            // the text is built.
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

	    // The delete runs after the select has executed, and the rows to insert come from SFECTeam
	    // and SessionAgentSeqSpec, not from Sessionplayer.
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
                // One insert per joined row, each on a new Statement, writing SFE, SFEC, instance,
                // session, abstract agent and user; a user matched to two abstract agents gets two
                // rows.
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
	// Replaces one user's Score row for a trial and team flag. The delete keys on SFE, SFEC,
	// instance, session, trial, individualteam and user; the insert then writes those seven values
	// and the 23 scores in argument order. The Score columns are positional, so score1 to score23
	// must follow the table's column order.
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
			"(individualteam = " + new Integer(teamCount).toString() + ") AND " +
			"(User_ID = '" + player + "')";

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
	// score names the column to read and is written into the query text. Only the first matching
	// row is used, and 0 is returned when there is none.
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
	// Collects the values of the score column for trials before trialIndex in the session and
	// keeps only positive ones, in database order since there is no ORDER BY. For example, earlier
	// values 5, 0 and 3 give [5, 3].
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
	// Reads SFECSpec.ProtocolAlgorithm and maps both a missing row and a NULL column to "".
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
	// Valid only when one row has both the user ID and exactly this password; a failed query also
	// gives false.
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
	// Overwrites the Passwd of the matching user. An unknown user ID updates no row, and nothing
	// is reported.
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
            // The existence check comes before this method opens its connection, so a duplicate ID
            // returns false and nothing is inserted.
            if (uidexist(UserID)) {
                    result = false;
            } else {
                    dbconn = DriverManager.getConnection (dbURL, getDBUser(), getDBPassword());

                    // bday is written into the text through java.sql.Date.toString in yyyy-mm-dd
                    // form, so it sits between placeholders 4 and 5. Placeholders 5 to 9 then take
                    // ethnic, agent, pw, SSN and extra.
                    sqlcommand = "insert into Users values(?, ?, ?, ?, '" + bday + "', ?, ?, ?, ?, ?)";
                    PreparedStatement s = dbconn.prepareStatement(sqlcommand);
                    s.setString(1, UserID);
                     	// Each empty string is stored as SQL NULL, so an empty LName leaves column
                     	// 3 NULL.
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
    	// Overwrites every listed column and stores empty strings as they are, not as NULL the way
    	// signup does; bday is again written as yyyy-mm-dd text. When uidexist finds no such user,
    	// false is returned without writing.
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
			"Birthday ='" + bday.toString() + "'," +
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
	// java.util.Date.getMonth counts from 0 and getYear returns years since 1900; the three values
	// are joined with / as they are.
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
        // True when any Users row has this ID. On failure the message goes to stderr whatever the
        // debug level, and false is returned.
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

    // ---- from CCM.10.java ----



    /**
     * Get the password of a user
     * 
     * @param	userName to get the password
     */
    public String getPasswd(String userName) {
	// Returns the stored Passwd: "" when the user is missing and null when the column is NULL.
	// Errors go to stderr.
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
	// Users.Gender of one user, "" when the user is missing; the query and result are printed in
	// debug mode.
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
	// Users.FirstName of one user, "" when the user is missing and null when the column is NULL.
	String dbURL = getDBURL();
	Connection connection = null;
	String statementline = "select FirstName from Users where (User_ID = ?)";
	
	String fname = new String();

        getConnectionLock().getLock();

	try {
	    connection = DriverManager.getConnection(dbURL, getDBUser(), getDBPassword());
	    PreparedStatement statement = connection.prepareStatement(statementline);
	    statement.setString(1, userName);
	    ResultSet resultSet = statement.executeQuery();
	    if (resultSet.next()) {
		fname = resultSet.getString("FirstName");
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
	// Users.Agent of one user, "" when the user is missing and null when the column is NULL, as
	// signup stores for an empty agent.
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
	// Users.Permission of one user, a column that signup and updateUserInformation do not write;
	// "" when the user is missing.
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
	// Users.SSN of one user, the key that Preassignment is matched on in isUserOnSchedule and
	// getPreassignedUsers; "" when the user is missing.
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
	// Starts from a Date one millisecond after the epoch, which is returned when the user is
	// missing; a NULL column returns null.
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

	// First user with this SSN, so when several users share an SSN, whichever row the database
	// returns first wins; "" when none exists.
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
    	// Lists the SFEs that have at least one Score row. The getRP methods narrow step by step
    	// from SFE to SFEC, instance, session, trial and team flag, each reading distinct values
    	// from Score.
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
    		
    		// eof holds whether a row is current: each pass reads the current row and then
    		// advances.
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
    	// Distinct SFECs of the SFE that have Score rows, the second level of the getRP lists.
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
    	// Instance IDs as Integer objects, test instances with negative IDs included.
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
    	// Distinct session indexes with Score rows for one instance, as Integer objects.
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
    	// Distinct trial indexes with Score rows for one session of one instance, as Integer
    	// objects.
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
    	// Distinct individualteam values with Score rows for one trial, the last level of the
    	// getRP lists.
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
    	// Reads TrialRole rather than Score, so it lists the users who were given a role in the
    	// trial, filtered by its individualteam column.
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
     	
    		while (rs.next()) pidlist.add(new String(rs.getString(1)));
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

	/**
	 * Remote-interface form of staticShowDebug; the debug prints in this class pass level 1.
	 */
	@Override
	public boolean showDebug(int dl) {
		return staticShowDebug(dl);
	}

    public static boolean staticShowDebug(int dl) {
	// The mode picks how the message level dl is compared with debuglevel: i and ii print when dl
	// <= debuglevel, ei when dl < debuglevel, s when they are equal, id when dl >= debuglevel and
	// ed when dl > debuglevel. An unrecognised mode prints nothing. For example, mode i with -dl=1
	// enables showDebug(1), while mode ei needs -dl=2.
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

}

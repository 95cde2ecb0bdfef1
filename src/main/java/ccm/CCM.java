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

public class CCM extends UnicastRemoteObject implements CCMInt
{
    protected boolean packFrame = false; 
    protected Vector ActiveUserList;
    protected Vector UserIpList;
    protected UserManager UserMan;
    protected Vector AliveSFEList;
    protected Vector AllSFEList;
    protected Vector ActiveSFEList;
    protected Vector SimEngineList;
    protected RemoteRMIRegistry remoteRMI;
    protected SimManager SimServerManager;
    protected ReplayerManager RPman;
    
    static String dbprotocol = "odbc";
    static String dbdriver = "sun.jdbc.odbc.JdbcOdbcDriver";
    static String DSN = "sf";
    static String dbuser = "my-user";
    static String dbpasswd = "my-passwd";
    static String dburl = "jdbc:odbc:sf";
    static String debugmode = "i";
    static int debuglevel = 0;
    static Registry registry;
    static IntegerLock dataRecordLock = new IntegerLock(4);
    static IntegerLock connectionLock = new IntegerLock(32);
    
    public CCM() throws RemoteException
    {
        if (System.getSecurityManager() == null)
        {
            System.setSecurityManager(new RMISecurityManager());
        }
        
        try
        {
            if (showDebug(1)) System.out.println("Try to bind CCM to localhost\n");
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
        Dimension frameSize = frame.getSize();
        if (frameSize.height > screenSize.height)
        {frameSize.height = screenSize.height;}
        if (frameSize.width > screenSize.width)
        {frameSize.width = screenSize.width;}
        frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        frame.setVisible(true);
        
        init();
    }
    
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

    private boolean logined(String username)
    {
    	return ActiveUserList.contains(username);
    }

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
    
    public IntegerLock getConnectionLock()
    {
        return connectionLock;
    }
    
    @Override
    public Vector GetActiveSFEList()
    {
    	return ActiveSFEList;
    }
    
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
    
    public int getEmphasisOrderofFinishedTrial(String sfe_id, String sfecspec_id, int sfecins_id, int session_index, int trial_index, int team)
    {
        String url = getDBURL();
        Connection conn = null;
        String query =  new String("");
        int result = 0;
        
        getConnectionLock().getLock();
        try 
        {
            conn = DriverManager.getConnection(url, getDBUser(), getDBPassword());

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
    
    public boolean isDBDriverJDBCODBC()
    {
    	return dbprotocol.equalsIgnoreCase("odbc");
    }
    
    public boolean isDBDriverMySQLJDBC()
    {
    	return dbprotocol.equalsIgnoreCase("mysql");
    }
       
    public String getDBURL()
    {return dburl;}
            
    /************************ Main Function **************************/
    
    public static void main(String[] args)
    {
        setDebugMode(args);
        setDebugLevel(args);
        configDB();
    	
    	//start regsitry
    	startRMIRegistry();
    
	    try 
    	{
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			System.out.println("dbdriver = " + dbdriver);
	    	Class.forName(dbdriver);
			
			CCM frame = new CCM();
        } 
    	catch(Exception exception)
        {
		    System.out.println("\n*** Fail to start CCM ***\n");
            exception.printStackTrace();
		    System.exit(0);
        }
    }

    public static void setDebugMode(String[] args)
    {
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
            System.out.println("Database User Password = " + (dbpasswd.length() > 0 ? "********" : ""));
            if (dbprotocol.equalsIgnoreCase("odbc"))
	        {dburl = "jdbc:" + dbprotocol + ":" + DSN;}
	    	if (dbprotocol.equalsIgnoreCase("mysql"))
	        {dburl = "jdbc:" + dbprotocol + "://localhost/" + DSN;}
            System.out.println("Database URL = " + dburl);
        }
        catch (Exception e) 
        {
            System.out.println("The CCM failed to load Database setting!");
            System.out.println("The CCM uses default Database setting.");
            e.printStackTrace();
        }
    }
    
    public SimManager getSimServerManager()
    {
        return SimServerManager;
    } 
    
    @Override
    public SimManagerInt getSimServerManagerInt()
    {
        return SimServerManager;
    }
    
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
    
    private Vector copyStringVector(Vector a)
    {
    	Vector b= new Vector<String>(a);
    	return b;
    }
    
    @Override
    public Vector getSFEList(String sfename)
    {
    	return getPVMSFEList(sfename);
    }

}

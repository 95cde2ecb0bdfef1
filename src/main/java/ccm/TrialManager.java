package ccm;

import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Random;
import java.util.Vector;

import sf.engine.SimulationInt;

//TrialManager    ---> TrialManagerInt
//Manage a trial

public class TrialManager extends UnicastRemoteObject implements TrialManagerInt
{
	protected String SFE_ID;
	protected String SFEC_ID;
	protected int SFECIns_ID;
	protected int sessionIndex;
	protected int TrialIndex;
	protected String TrialSpecID;
	protected String TrialSpecDesc;
	protected int individualindex; //team trial:0  individual trial:1,2,...
	/**
	 * User_ID, User_IP and RoleOpDevObjList are parallel: index i always refers to the same user.
	 */
	protected Vector ready;
	protected Vector User_ID;
	protected Vector User_IP;
	protected Vector RoleOpDevObjList;
	protected String trialtype;
	protected Vector PVMlist;
	protected String SimEng="";
	protected String SimServer="";
	/**
	 * This is an emphasis order number, not a name. Test trials use 0.
	 */
	protected int emphasis;
	protected SessionManager SNman;
	protected String logfilename;
	/**
	 * Stays 0 when the session defines no random range.
	 */
	protected int random=0;
	protected boolean SimEngReady=false;
	protected DataRecorder dr;

	protected boolean hasSpecialProtocolAlgorithm=false;
	protected String SpecialProtocolAlgorithm="";
	protected ProtocolAlgorithm protocolalg;
	protected SimpleClassLoader simpleclassloader;

//Create RMI trial manager
	public TrialManager(SessionManager SNManager, int individualindex, int emphasis) throws RemoteException
	{
		super();
		SNman = SNManager;
		// SNman has to be assigned before this first showDebug call, because debug checks reach
		// the CCM through the session manager.
		if (showDebug(1)) System.out.println("Start TrialManager " + individualindex);
		this.individualindex = individualindex;
	    this.emphasis = emphasis;
		ready = new Vector(1);
		User_ID = new Vector(1);
		User_IP = new Vector(1);
		RoleOpDevObjList = new Vector(1);
		PVMlist = new Vector(1);
	    SFE_ID = SNManager.getSFEID();
		SFEC_ID = SNManager.getSFECID();
		SFECIns_ID = SNManager.getSFECInsID();
		sessionIndex = SNManager.getSNIndex();
		TrialIndex = SNManager.getTrialIndex();

		String RegistryName = "";
		// Install an RMI security manager if none is installed yet.
		if (System.getSecurityManager() == null)
		{
			System.setSecurityManager(new RMISecurityManager());
		}

	    try
	    {
			// getRegistryName needs the six ID fields, so they must be set before this line.
			// rebind replaces any object already bound under the same name. A binding failure is
			// only printed, and construction continues.
			RegistryName = getRegistryName();
		    if (showDebug(1)) System.out.println("Try to bind TrialManager " + RegistryName + " to localhost\n");
			Naming.rebind("rmi://localhost/" + RegistryName, this);
			if (showDebug(1)) System.out.println("TrialManager " + RegistryName + " bound in registry");
	    }
		catch (Exception e)
	    {
			if (showDebug(1)) System.out.println("TrialManager " + RegistryName + " err: " + e.getMessage());
			e.printStackTrace();
	    }

		// init runs after binding, so the object is already reachable through the registry while
		// it is still being initialised.
		init();
	}
	/**
	* Check whether there is special protocol algorithm.
	* @return boolean true if there is a special protocol algorithm
	*/
	public boolean isSpecialProtocolAlgorithm()
	{
		return hasSpecialProtocolAlgorithm;
	}
	/**
	* Check whether the special protocol algorithm is in effect
	* @return boolean true if the special protocol algorithm is in effect
	*/
	public boolean isSpecialProtocolAlgorithmInEffect()
	{
		// protocolalg is only assigned when a special protocol algorithm was found and loaded, so
		// call this only after isSpecialProtocolAlgorithm() returns true.
		return protocolalg.inEffect();
	}
	/**
	* Get the name of the special protocol algorithm
	* @return String 
	*/
	public String getSpecialProtocolAlgorithm()
	{
		return SpecialProtocolAlgorithm;
	}
	/**
	* Retrieve whether there is special protocol algorithm
	*/
	public void checkSpecialProtocolAlgorithm()
	{
		hasSpecialProtocolAlgorithm = getSFECManager().hasSpecialProtocolAlgorithm();
		if (hasSpecialProtocolAlgorithm)
		{
			SpecialProtocolAlgorithm = getSFECManager().getSpecialProtocolAlgorithm();
		}
	}
	/**
	* Load special protocol algorithm
	*/
	private void loadSpecialProtocolAlgorithm()
	{
		if (showDebug(1)) System.out.println("loading " + getSpecialProtocolAlgorithm());
		try
		{
			simpleclassloader = new SimpleClassLoader();
			// The name is resolved inside the ccm package. The class needs a public no-argument
			// constructor and must implement ProtocolAlgorithm. Any failure is printed and not
			// rethrown.
			Class c = Class.forName("ccm." + getSpecialProtocolAlgorithm());
			protocolalg = (ProtocolAlgorithm) c.newInstance();
			protocolalg.InitProtocolAlgorithm(this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	* Initialize TrialManager. Get trial spec, set emphasis, create trial item in the database, assign RODO, start data recorder
	*/
	private void init()
	{
		// The order matters here. The trial spec is needed for the type and description. The
		// protocol algorithm must be loaded before setEmphasis, which calls it. Emphasis and
		// random are computed before CreateTrialItem stores them.
		TrialSpecID = getTrialSpec();
		trialtype = getTrialTypeofAttack(TrialSpecID);
		TrialSpecDesc = getTrialSpecDesc(TrialSpecID);
		checkSpecialProtocolAlgorithm();
		if (isSpecialProtocolAlgorithm()) loadSpecialProtocolAlgorithm();
		
		setEmphasis();
		logfilename = getRegistryName() + ".gam";
		setRandom();
		if (isPractice())
			CreateTrialItem(SFE_ID, SFEC_ID, SFECIns_ID, sessionIndex, TrialIndex, individualindex, TrialSpecID, logfilename, emphasis, "P", random);
		else
			CreateTrialItem(SFE_ID, SFEC_ID, SFECIns_ID, sessionIndex, TrialIndex, individualindex, TrialSpecID, logfilename, emphasis, "T", random);
		// A team trial assigns roles to every team member up front. An individual trial waits
		// until its single user joins.
		if (isTeamTrial())
		{
		    if (showDebug(1)) System.out.println("is team trial. Trying to assign RODO");
			assignRODO();
		}
		startdatarecorder();
	}
	/**
	* Return the full ID of TrialManager.
	* @return String
	*/

	public String getFullID()
	{
		return getRegistryName();
	}
	/**
	* Return the registry name of TrialManager.
	* @return String
	*/
	private String getRegistryName()
	{
		String RegistryName;
		// Dot-joined IDs, for example "E.C.3.2.5.0" for instance 3, session 2, trial 5 and a team
		// trial. The name is unique per trial and individual, and it is used for the registry, the
		// log file and the engine name.
		RegistryName = SFE_ID + "." + SFEC_ID + "." + new Integer(SFECIns_ID).toString() + "." + new Integer(sessionIndex).toString();
		RegistryName = RegistryName + "." + new Integer(TrialIndex).toString() + "." + new Integer(individualindex).toString();
		return RegistryName;
	}
	/**
	* Return the CCM.
	* @return CCM
	*/
	public CCM getCCM()
	{
		return getSessionManager().getCCM();
	}
	/**
	* Get the SFEManager
	* @return SFEManager
	*/
	public SFEManager getSFEManager()
	{
		return getSessionManager().getSFEManager();
	}
	/**
	* Get the SFECManager
	* @return SFECManager
	*/
	public SFECManager getSFECManager()
	{
		return getSessionManager().getSFECManager();
	}
	/**
	* Get the SFECInsManager
	* @return SFECInsManager
	*/
	public SFECInsManager getSFECInsManager()
	{
		return getSessionManager().getSFECInsManager();
	}
	/**
	* Get the session manager
	* @return SessionManager
	*/
	public SessionManager getSessionManager()
	{
		return SNman;
	}
	/**
	* Get the data recorder
	* @return DataRecorder
	*/
	public DataRecorder getDataRecorder()
	{
		return dr;
	}
	/**
	* Get the SFE ID
	* @return String
	*/
	public String getSFEID()
	{
	   return SFE_ID;
	}
	/**
	* Get the SFEC ID
	* @return String
	*/
	public String getSFECID()
	{
	   return SFEC_ID;
	}
	/**
	* Get the SFECIns ID
	* @return int
	*/
	public int getSFECInsID()
	{
		return SFECIns_ID;
	}
	/**
	* Get the session index
	* @return int
	*/
	public int getSNIndex()
	{
		return sessionIndex;
	}
	/**
	* Get the trial index
	* @return int
	*/
	public int getTrialIndex()
	{
		return TrialIndex;
	}
	/**
	* Get the list of users in the trial manager
	* @return Vector
	*/
	public Vector getUserList()
	{
		return User_ID;
	}
	/**
	* Set up emphasis.
	*/

	public void setEmphasis()
	{
		if (showDebug(1)) System.out.println("Setting up emphasis");
		if (isSpecialProtocolAlgorithm())
		{
			if (showDebug(1)) System.out.println("Setting up emphasis for SpecialProtocolAlgorithm");
			protocolalg.setEmphasis();
			if (showDebug(1)) System.out.println("emphasis = " + protocolalg.getEmphasis());
			// The protocol algorithm supplies an emphasis name, which is turned into the order
			// number used everywhere else.
			emphasis = getSFECManager().getEmphasisOrderbyName(protocolalg.getEmphasis());
			if (showDebug(1)) System.out.println("emphasis order = " + emphasis);
		}
		else
		{
		    if (showDebug(1)) System.out.println("\n\nStart setEmphasis");
			String trialName = getRegistryName();
			if (isPractice())
			{
			    if (showDebug(1)) System.out.println(trialName + " is Practice trial.");
			    if (getSFECManager().isAdaptive())
			    {
				    if (showDebug(1)) System.out.println(" Adaptive");
					if (isFirstTrial())
					{
					    if (showDebug(1)) System.out.println(" isFirstTrial");
						// The first trial of the first session simply takes the session's default
						// order. There is no earlier practice to build on.
						if (SNman.isFirstSN())
						{
						    if (showDebug(1)) System.out.println(" isFirstSN");
							emphasis = getSFECManager().getEmphasisOrderbySNIndex(sessionIndex);
						}
						else
						{
						    if (showDebug(1)) System.out.println(" is NOT FirstSN");
							// Adaptive rule: start from the session default. If the last practice
							// emphasis is at least as high, keep that one instead, and move up one
							// level if the score in that last practice trial reached its
							// threshold. For example, with default 1, last 2 and a pass, the
							// result is 3.
							int temp_emphasis = getLastPracticeEmphasis();
							emphasis = getSFECManager().getEmphasisOrderbySNIndex(sessionIndex);
							if	(emphasis<=temp_emphasis)
							{
								emphasis = temp_emphasis;
								int last_sessionIndex = getSessionIndexofLastPracticeTrial(sessionIndex, TrialIndex);
								// The search starts one past the session's highest trial index, so
								// every trial of that session is considered.
								int temp_TrialIndex = getLastPracticeTrialInSession(last_sessionIndex, 1+getMaxTrialIndex(SNman.getSNSpecID(getSFECInsManager().getSFECSpec(), last_sessionIndex)));
								if (passthreshold(emphasis, last_sessionIndex, temp_TrialIndex, individualindex))
									emphasis = getNextEmphasis(emphasis);
							}
						}
					}
					else
					{
					    if (showDebug(1)) System.out.println(" is NOT FirstTrial");
						int temp_emphasis = getLastPracticeEmphasis();
						emphasis = getSFECManager().getEmphasisOrderbySNIndex(sessionIndex);
						if	(emphasis<=temp_emphasis)
						{
							emphasis = temp_emphasis;
							int last_sessionIndex = getSessionIndexofLastPracticeTrial(sessionIndex,TrialIndex);
							int temp_TrialIndex = getLastPracticeTrialInSession(last_sessionIndex, 1+getMaxTrialIndex(SNman.getSNSpecID(getSFECInsManager().getSFECSpec(), last_sessionIndex)));
							if (passthreshold(emphasis, last_sessionIndex, temp_TrialIndex, individualindex))
								emphasis = getNextEmphasis(emphasis);
						}
					}
				}
				else
				{
				    if (showDebug(1)) System.out.println("  NOT Adaptive");
					emphasis = getSFECManager().getEmphasisOrderbySNIndex(sessionIndex);
				}
			}
			else
			{
			    if (showDebug(1)) System.out.println(trialName + " is Test trial.");
				// Test trials always use emphasis order 0.
				setEmphasisForTest();
			}
		}
	    if (showDebug(1)) System.out.println("Emphasis = " + emphasis + "\n End setEmphasis\n\n");
	}
	/**
	* Judge whether the score of the user on the specific emphasis level in the specific trial reaches threshold
	* @param emphasis_name Name of Train Emphasis level.
	* @param sessionIndex Session Index.
	* @param TrialIndex Trial Index.
	* @param individual Team assignment, 0=team trial, non-zero individual number.
	*/
	public boolean passthreshold(String emphasis_name, int sessionIndex, int TrialIndex, int individual)
	{
		int emphasis_order = getSFECManager().getEmphasisOrderbyName(emphasis_name);
		return passthreshold(emphasis_order, sessionIndex, TrialIndex, individual);
	}
	
	public boolean passthreshold(int emphasis_order, int sessionIndex, int TrialIndex, int individual)
	{
		String sfecspec=getSFECManager().getSFECSpec();
		String emphasis_name = getEmphasisType(sfecspec, emphasis_order);
		int threshold = getThreshold(sfecspec, emphasis_order);
		// A pass means score >= threshold. The score is read for this manager's own
		// individualindex.
		int score = getScoresinSpecificTrial(emphasis_name, sessionIndex, TrialIndex);
		if (score>=threshold)
			return true;
		else
			return false;
	}
	/**
	* Judge whether the score of the user on the specific emphasis level in the specific trial reaches threshold
	* @param emphasis_name Name of Train Emphasis level.
	* @param sessionIndex Session Index.
	* @param TrialIndex Trial Index.
	*/
	public boolean passthreshold(String emphasis_name, int sessionIndex, int TrialIndex)
	{
		int emphasis_order = getSFECManager().getEmphasisOrderbyName(emphasis_name);
		return passthreshold(emphasis_order, sessionIndex, TrialIndex);
	}
	
	public boolean passthreshold(int emphasis_order, int sessionIndex, int TrialIndex)
	{
		String sfecspec=getSFECManager().getSFECSpec();
		String emphasis_name = getEmphasisType(sfecspec, emphasis_order);
		int threshold = getThreshold(sfecspec, emphasis_order);
		int score = getScoresinSpecificTrial(emphasis_name, sessionIndex, TrialIndex);
		if (score>=threshold)
			return true;
		else
			return false;
	}
	/**
	* Obtain the next emphasis level
	* @return int emphasis order
	*/
	public int getNextEmphasis(int emphasis_order)
	{
		int new_emphasis_order=emphasis_order+1;
		String sfecspec=getSFECManager().getSFECSpec();
		int maxemphasis=getMaxEmphasis(sfecspec);
		// The order is capped at the highest level. For example, with max 3, an order of 3 stays
		// 3.
		if(new_emphasis_order>maxemphasis)
			new_emphasis_order=maxemphasis;
		return new_emphasis_order;
	}
	/**
	* Obtain the emphasis name corresponding to the emphasis order of the given SFEC in the given emphasis level.
	* @param sfecspec SFEC spec
	* @param emphasis_order emphasis level
	* @return String the name of emphasis.
	*/
	public String getEmphasisType(String sfecspec, int emphasis_order)
	{
		return getCCM().getEmphasisByOrder(sfecspec, emphasis_order);
	}
	/**
	* Obtain the threshold score of the given SFEC in the given emphasis level.
	* @param sfecspec SFEC spec
	* @param emphasis_order emphasis level
	* @return int the threshold number.
	*/
	public int getThreshold(String sfecspec, int emphasis_order)
	{
		return getCCM().getThresholdofEmphasisbyOrder(sfecspec, emphasis_order);
	}
	/**
	* Obtain the threshold score of the given SFEC in the given emphasis level.
	* @param sfecspec SFEC spec
	* @param emphasis_name emphasis name
	* @return int the threshold number.
	*/
	public int getThreshold(String sfecspec, String emphasis_name)
	{
		return getCCM().getThresholdofEmphasisbyName(sfecspec, emphasis_name);
	}
	/**
	* Obtain the maximal emphasis level for the given SFEC.
	* @param sfecspec SFEC spec
	* @return int emphasis order.
	*/
	public int getMaxEmphasis(String sfecspec)
	{
		return getCCM().getMaxEmphasis(sfecspec);
	}
	/**
	* Set emphasis for test trial always to 0
	*/
	public void setEmphasisForTest()
	{
		emphasis = 0;
	}
	/**
	* Judge whether it is the first trial
	* @return boolean 	true if it is the first trial
	*/
	public boolean isFirstTrial()
	{
		// True only for the session's first trial index.
		return SNman.getFirstTrialIndex()==TrialIndex;
	}
	/**
	* Store trial item in the database
	* @param SFE_ID SFE ID
	* @param SFEC_ID SFEC ID
	* @param SFECIns_ID SFEC Instance ID
	* @param sessionIndex sessionIndex
	* @param TrialIndex Trial Index
	* @param individual Team assignment, 0=team trial, non-zero individual number.
	* @param Spec_ID Trial Spec ID
	* @param logfile log file name
	* @param emphasis emphasis order
	* @param type Trial type (P:Practice Trial, T:Test Trial)
	* @param random random number
	*/
	private void CreateTrialItem(String SFE_ID, String SFEC_ID, int SFECIns_ID, int sessionIndex, int TrialIndex, int individual, String Spec_ID, String logfile, int emphasis, String type, int random)
	{
		getCCM().CreateTrialItem(SFE_ID, SFEC_ID, SFECIns_ID, sessionIndex, TrialIndex, individual, Spec_ID, logfile, emphasis, type, random);
	}
	/**
	* Quit the trial
	* @param username SFE player name
	* @return boolean true if the user quitted from the trial successfully
	*/
	public synchronized boolean quitTrial(String username)
	{
		int i = locateindex(username, User_ID);
		if(i>-1)
		{
			User_ID.removeElementAt(i);
			User_IP.removeElementAt(i);
			RoleOpDevObjList.removeElementAt(i);
		}
		return true;
	}
	/**
	* Join the trial
	* @param username SFE player name
	* @param IP IP address of the user
	* @return boolean true if the user joined the trial successfully
	*/
	public synchronized boolean joinTrial(String username, String IP)
	{
	    if (showDebug(1)) System.out.println("User " + username + " is trying to join Trial " + TrialIndex + ".");
		String role = "";
		int i = -1;
		i = locateindex(username, User_ID);
		if (i != -1)
		{
			User_ID.removeElementAt(i);
			User_IP.removeElementAt(i);
			RoleOpDevObjList.removeElementAt(i);
		}
		User_ID.add(username);
		User_IP.add(IP);
		// In an individual trial the role is assigned only now, because assignIndividualRODO()
		// reads the single joined user at index 0. It must run before getRolefromUser reads the
		// assignment back.
		if (!isTeamTrial()) assignRODO();
		role = getRolefromUser(username);
		RoleOpDevObj rodo = new RoleOpDevObj(this, getTrialSpec(), role);
		RoleOpDevObjList.add(rodo);
		// This is checked on every join and becomes true only when the last expected player
		// arrives. The engine server is chosen, then started, and only then are the users handed
		// to the data recorder.
		if (allready())
		{
	    if (showDebug(1)) System.out.println("Test allready");
			delegateSimEng();
	    if (showDebug(1)) System.out.println("SimEng = " + SimEng);
			startSimEng();
			dr.setUsers();
		}
		return true;
	}
	/**
	* Obtain the name of the Simulation server
	* @return String 
	*/
	public String getSimServer()
	{
		return SimServer;
	}
	/**
	* start Simulation engine
	*/
	public void startSimEng()
	{
		try
		{
			// Success marks the engine ready. A failure or exception is only logged, and
			// SimEngReady stays false.
			if (getSimManager().startSimEngine(SimServer, getRegistryName(), 1))
				setSimEngReady();
			else
			{
		        if (showDebug(1)) System.out.println("fail to start SimEngine for TrialManager " + getRegistryName());
			}
		}
		catch (Exception e)
		{
		    if (showDebug(1)) System.out.println("No SimServer available");
		}
	}
	/**
	* Obtain the Simulation Engine
	* @return String SimEngine
	*/
	public String getSimEngine()
	{
		return SimEng;
	}
	/**
	* Mark the simulation engine as ready.
	*/
	public void setSimEngReady()
	{
		SimEngReady = true;
	}
	/**
	* Judge whether the SimEngine is ready
	* @return boolean t if the SimEngine is ready
	*/
	public boolean isSimEngReady()
	{
		return SimEngReady;
	}
	/**
	* Judge whether simulation engine was delegated
	* @return boolean true if simulation engine was delegated
	*/
	public boolean SimEngDelegated()
	{
		// Needs both a delegated engine name and a full set of players.
		return ((SimEng.compareTo("") != 0) && allready());
	}
	/**
	* Judge whether it is a practice trial
	* @return boolean true if it is a practice trial
	*/
	public boolean isPractice()
	{
		//get trail type from CCM
		return getCCM().getTrialType(getSessionManager().getSNSpecID(), TrialIndex).compareTo("P") == 0;
	}
	/**
	* Obtain the last practice emphasis level
	* @return int emphasis level
	*/
	public int getLastPracticeEmphasis()
	{
		int temp_emphasis=0;
	    if (showDebug(1)) System.out.println("*** getLastPracticeEmphasis ***");
		int temp_trial = TrialIndex;
		int temp_sn = sessionIndex;
		String temp_snspec = SNman.getSNSpecID(getSFECInsManager().getSFECSpec(), temp_sn);
		boolean rt=false;
		boolean end=false;

		// Walks back session by session from the current trial until a session with an earlier
		// practice trial is found. It returns 0 if none is found before the first session index.
		while ((rt==false)&&(end==false))
		{
			if(hasLastPracticeTrialInSession(temp_snspec, temp_trial))
			{
				temp_emphasis = getLastPracticeEmphasisInSession(temp_sn, temp_trial,individualindex);
			    if (showDebug(1)) System.out.println("getLastPracticeEmphasis = " + temp_emphasis);
				rt = true;
			}
			else
			{
				temp_sn = temp_sn - 1;
			    if (showDebug(1)) System.out.println(" sn = " + temp_sn);
				if(temp_sn>=getSFECManager().getFirstSNIndex())
				{
					temp_snspec = SNman.getSNSpecID(getSFECInsManager().getSFECSpec(), temp_sn);
					// In an earlier session the search starts one past its last trial index, so
					// the whole session is covered.
					temp_trial = 1 + getMaxTrialIndex(temp_snspec);
				    if (showDebug(1)) System.out.println("trial = " + temp_trial);
				}
				else
					end=true;
			}
		}
	    return temp_emphasis;
	}
	/**
	* Obtain the maximal trial index
	* @return int trial index
	*/
	public int getMaxTrialIndex()
	{
		return getMaxTrialIndex(getSessionManager().getSNSpecID());
	}
	/**
	* Obtain the maximal trial index
	* @return int trial index
	*/
	public int getMaxTrialIndex(String session_spec)
	{
		//Return the last trial index 
		return getCCM().getLastTrialIndex(session_spec);
	}
	/**
	* Judge whether the session has the last practice trial
	* @param sessionname session name
	* @param trialname trial index
	* @return boolean true if it is a practice trial
	*/
	private boolean hasLastPracticeTrialInSession(String sessionname, int trialname)
	{
		return getCCM().hadPracticeTrialInSession(sessionname, trialname);
	}
	/**
	* Obtain the last practice emphasis of the given TrialManager by searching trials
	* @param sessionIndex session index
	* @param trialIndex trial index
	* @param individualindex Team assignment, 0=team trial, non-zero individual number.
	* @return int last emphasis order of the given TrialManager
	*/
	private int getLastPracticeEmphasisInSession(int sessionIndex, int trialIndex,int individualindex)
	{
		return getCCM().getLastPracticeEmphasisInSession(SFE_ID,SFEC_ID,SFECIns_ID, sessionIndex,trialIndex,individualindex);
	}
	/**
	* Obtain the index of last practice session number
	* @param sn session index
	* @param trial trial index
	* @return int last practice session number
	*/
	private int getSessionIndexofLastPracticeTrial(int sn, int trial)
	{
		String sfecspec=getSFECManager().getSFECSpec();
		return getCCM().getSessionIndexofLastPracticeTrial(sfecspec, sn, trial);
	}
	/**
	* Obtain the last practice trial number in the given session
	* @param sessionIndex session index
	* @param trialIndex trial index
	* @return int last practice trial number in the given session
	*/
	private int getLastPracticeTrialInSession(int sessionIndex, int trialIndex)
	{
		return getCCM().getLastPracticeTrialInSession(SFE_ID, SFEC_ID, SFECIns_ID, sessionIndex, trialIndex);
	}
	/**
	* Delegate Simulation engine
	*/
	private void delegateSimEng()
	{
		SimManager simman;
		simman = getSimManager();
		int mainindex;
		String mainrole;
		String mainuser;
		mainrole = getSimEngRole(TrialSpecID);
		mainuser = getUserfromRole(mainrole);
		// The server is picked from the IP of the user holding the trial's simulation-engine role,
		// so that role must already be assigned to a joined user.
		mainindex = locateindex(mainuser, User_ID);
		SimServer = simman.delegateSimServer((String)User_IP.elementAt(mainindex), getRegistryName());
		// The engine name is derived from this trial's registry name. SimEngDelegated treats a
		// non-empty value as delegated.
		SimEng = getRegistryName() + ".SimEngine";
	    if (showDebug(1)) System.out.println("SimServer = " + SimServer + " SimEng = " + SimEng);
	}
	/**
	* Obtain the SimManager from the CCM
	* @return SimManager
	*/
	private SimManager getSimManager()
	{
		return getCCM().getSimServerManager();
	}
	/**
	* Assign RODO
	*/
	private void assignRODO()
	{
		if (isTeamTrial())
		{
		    if (showDebug(1)) System.out.println("assignRODO::is team trial. Trying to assign RODO");
			assignTeamRODO();
		}
		else
		{
		    if (showDebug(1)) System.out.println("assignRODO::is NOT team trial. Trying to assign RODO");
			assignIndividualRODO();
		}
	}
	/**
	* Assign team RODO
	*/
	private void assignTeamRODO()
	{
		Vector assigned;
		assigned=getCCM().getTeamMembers(SFE_ID,SFEC_ID,SFECIns_ID);
		for(int i=0; i<assigned.size(); i++)
		{
			assignIndividualRODO(assigned.elementAt(i).toString());
		}
	}
	/**
	* Assign individual RODO for the given user name
	* @param username user name
	*/
	private void assignIndividualRODO(String username)
	{
		String agent = getSessionManager().getAbstractAgent(username);
		String snspec = getSessionManager().getSNSpecID();
		String role = getCCM().assignRolebyAbstractAgent(snspec, TrialIndex, agent);
		getCCM().assignUserRODO(SFE_ID,SFEC_ID,SFECIns_ID,sessionIndex,TrialIndex,individualindex, username, role);
	}
	/**
	* Assign individual RODO
	*/
	private void assignIndividualRODO()
	{
		assignIndividualRODO(User_ID.elementAt(0).toString());
	}
	/**
	* Judge whether the trial has an instruction; always true
	*/
	public boolean hasInstruction()
	{
		// Every trial is treated as having an instruction.
		return true;
	}
	/**
	* Obtain the instruction ID
	* @return String instruction ID
	*/
	public String getInstructionID()
	{
	    if (showDebug(1)) System.out.println("getting InstructionID");
		String instructionID = "";
		// Priority order: the protocol algorithm, then the session's special instruction, then the
		// instruction for the current emphasis order, kept separate for practice and test.
		if (isSpecialProtocolAlgorithm())
		{
			if (showDebug(1)) System.out.println("getting InstructionID for SpecialProtocolAlgorithm");
			instructionID = protocolalg.getInstructionID();
			
		}
		else if (isPractice())
		{
			if (SNman.SpecialPInstruction())
				instructionID = SNman.getSpecialPInstructionID();
			else
				instructionID = getSFECManager().getEmphasisPInstructionByOrder(emphasis);
		}
		else 
		{
			if (SNman.SpecialTInstruction())
				instructionID = SNman.getSpecialTInstructionID();
			else
				instructionID = getSFECManager().getEmphasisTInstructionByOrder(emphasis);
		}
	    if (showDebug(1)) System.out.println("InstructionID = " + instructionID);
		return instructionID;
	}
	/**
	* Obtain the non-text instruction algorithm
	* @return String non-text instruction algorithm
	*/
	public String getNonTextInstructionAlg()
	{
		String instructionID = getInstructionID();
		String alg = "";
		alg =  getNonTextInstructionAlgbyID(instructionID);
		if (showDebug(1)) System.out.println("Non-text Instruction of " + instructionID + " = " + alg);
		return alg;
	}
	
	/**
	* Obtain the instruction of the trial
	* @return String instruction
	*/
	public String getInstruction()
	{
		String instructionID = getInstructionID();
		String instruction = getInstructionbyID(instructionID);
		if (showDebug(1)) System.out.println("Instruction of " + instructionID + " = " + instruction);
		return instruction;
	}
	/**
	* Obtain the title of the trial
	* @return String trial title
	*/

	public String getTitle()
	{
		String instructionID = getInstructionID();
		String title = getTitlebyID(instructionID);
		if (showDebug(1)) System.out.println("Instruction of " + instructionID + " = " + title);
		return title;
	}
	/**
	* Obtain the subtitle of the trial
	* @return String subtitle
	*/
	public String getSubTitle()
	{
		String instructionID = getInstructionID();
		String subtitle = getSubTitlebyID(instructionID);
		if (showDebug(1)) System.out.println("Instruction of " + instructionID + " = " + subtitle);
		return subtitle;
	}

	/**
	* Obtain the instruction by instruction ID
	* @param instructionID instruction ID
	* @return String instruction
	*/
	public String getInstructionbyID(String instructionID)
	{
		return getCCM().getInstructionbyID(instructionID);
	}

	/**
	* Obtain the non-text instruction algorithm by instruction ID
	* @param instructionID instruction ID
	* @return String non-text instruction algorithm
	*/

	public String getNonTextInstructionAlgbyID(String instructionID)
	{
		return getCCM().getNonTextInstructionAlgbyID(instructionID);
	}
	
	/**
	* Obtain the title of the trial by instruction ID
	* @param instructionID instruction ID
	* @return String trial title
	*/
	public String getTitlebyID(String instructionID)
	{
		return getCCM().getTitlebyID(instructionID);
	}
	/**
	* Obtain the subtitle of the trial by instruction ID
	* @param instructionID instruction ID
	* @return String subtitle
	*/
	public String getSubTitlebyID(String instructionID)
	{
		return getCCM().getSubTitlebyID(instructionID);
	}
	/**
	* Obtain the emphasis
	* @return String emphasis
	*/
	public String getEmphasis()
	{
		String emphasisname = "";
		emphasisname = getSFECManager().getEmphasisByOrder(emphasis);
		if (showDebug(1)) System.out.println("got emphasis = " + emphasisname);
		return emphasisname;
	}
	/**
	* Notification that the given user is ready; does nothing.
	* @param username user name
	*/
	public void userReady(String username)
	{
	}
	/**
	* Judge whether all players have joined
	* @return boolean true if all players became ready
	*/
	public boolean allready()
	{
		// A team trial is ready when the joined count equals exactly the number of players in the
		// SFEC spec. An individual trial is ready with exactly one user.
		if(isTeamTrial())
			return getSFECManager().getNumberofPlayersbySFECSpec() == User_ID.size();
		else
			return User_ID.size() == 1;
	}
	/**
	* Abnormally end the trail. Users involved in the trail will be quitted.
	* @param IP IP address of the user trying to end the trail
	*/
	public synchronized boolean AbnormalTrialEnd(String IP)
	{
		int i = 0;
		String quitusername = "";
	    if (showDebug(1)) System.out.println("TrialEnd is called from " + IP);
	    if (showDebug(1)) System.out.println("There are " + User_ID.size() + " players");
	    if (showDebug(1)) System.out.println("ccm free memory = " + Runtime.getRuntime().freeMemory());
		synchronized (User_ID)
		{
			// i only advances when nothing was removed, because quitTrial shifts later entries
			// into slot i. All users sharing the calling IP are removed, and each one also leaves
			// the session, the SFEC instance and the SFEC.
			while (i < User_ID.size())
			{
		    	if (showDebug(1)) System.out.println(quitusername + "is quitting SFEC");
				if (IP.compareTo((String)User_IP.elementAt(i)) == 0)
				{
					quitusername = (String)User_ID.elementAt(i);
		    		if (showDebug(1)) System.out.println(quitusername + "is quitting Trial");
					quitTrial(quitusername);
		    		if (showDebug(1)) System.out.println(quitusername + "is quitting Session");
					SNman.quitSN(quitusername);
		    		if (showDebug(1)) System.out.println(quitusername + "is quitting SFECIns");
					getSFECInsManager().quitSFECIns(quitusername);
		    		if (showDebug(1)) System.out.println(quitusername + "is quitting SFEC");
					getSFECManager().quitSFEC(quitusername);
				}
				else
				{
					i++;
				}
			}
	    	if (showDebug(1)) System.out.println("there are " + User_ID.size() + "players in the trail manager " + SFE_ID + "." + SFEC_ID + "." + (new Integer(SFECIns_ID)).toString() + "." + sessionIndex + "." + TrialIndex + "." + individualindex);
	    	if (showDebug(1)) System.out.println("\n\nTrying to stop SimEngine");
			// Only when the last user has left is the simulation engine stopped and this manager
			// removed from its session.
			if (User_ID.size() == 0)
			{
		    	if (showDebug(1)) System.out.println("Trying to get SimManager");
				SimManager simman = getSimManager();
		    	if (showDebug(1)) System.out.println("Stoping SimEngine");
				simman.stopSimEngine(SimServer);
				SNman.removeTrial(this);
			}
		}
		return true;
	}
	/**
	* TrailEnd is invoked when the trial ends without any error happening.
	* @param IP IP address of the user trying to end the trial	
	*/
	public synchronized boolean TrialEnd(String IP)
	{
		int i = 0;
		String quitusername = "";
	    if (showDebug(1)) System.out.println("TrialEnd is called from " + IP);
	    if (showDebug(1)) System.out.println("There are " + User_ID.size() + " players");
		try {
			SimulationInt simulation;
			simulation = (SimulationInt)Naming.lookup("rmi://localhost/" + SimServer);
			
			boolean done= true;
			// Polls once a second until the simulation reports it is finished, so users are only
			// removed afterwards. A failed lookup or remote call is printed, and the removal below
			// still goes ahead.
			while(done)
			{
				done = !simulation.RemoteIsFinished();
	    		if (showDebug(1)) System.out.println("!!!" + SFE_ID + "." + SFEC_ID + "." + SFECIns_ID + "." + sessionIndex + "." + TrialIndex + "." + individualindex + " waiting for RemoteIsFinished");
				Thread.sleep(1000);
			}
		}
		catch (Exception e) {e.printStackTrace();}
	    if (showDebug(1)) System.out.println("ccm free memory = " + Runtime.getRuntime().freeMemory());
		synchronized (User_ID)
		{
			// i only advances when no user was removed. quitTrial shifts the later entries down,
			// so after a removal the same index already holds the next user. Every user whose IP
			// matches is removed, not just the first one.
			while (i < User_ID.size())
			{
		    	if (showDebug(1)) System.out.println(quitusername + "is quitting SFEC");
				if (IP.compareTo((String)User_IP.elementAt(i)) == 0)
				{
					quitusername = (String)User_ID.elementAt(i);
		    		if (showDebug(1)) System.out.println(quitusername + "is quitting Trial");
					quitTrial(quitusername);
		    		if (showDebug(1)) System.out.println(quitusername + "is quitting Session");
					SNman.quitSN(quitusername);
		    		if (showDebug(1)) System.out.println(quitusername + "is quitting SFECIns");
					getSFECInsManager().quitSFECIns(quitusername);
		    		if (showDebug(1)) System.out.println(quitusername + "is quitting SFEC");
					getSFECManager().quitSFEC(quitusername);
				}
				else
				{
					i++;
				}
			}
	    	if (showDebug(1)) System.out.println("there are " + User_ID.size() + "players in the trail manager " + SFE_ID + "." + SFEC_ID + "." + (new Integer(SFECIns_ID)).toString() + "." + sessionIndex + "." + TrialIndex + "." + individualindex);
	    	if (showDebug(1)) System.out.println("\n\nTrying to stop SimEngine");
			// Only the last departure moves on to the next trial, stops the engine and detaches
			// this manager. NextTrialAlg runs before the engine is stopped.
			if (User_ID.size() == 0)
			{
		    	if (showDebug(1)) System.out.println("Moving to next trial or session");
				SNman.NextTrialAlg();
		    	if (showDebug(1)) System.out.println("Trying to get SimManager");
				SimManager simman = getSimManager();
		    	if (showDebug(1)) System.out.println("Stoping SimEngine");
				simman.stopSimEngine(SimServer);
				SNman.removeTrial(this);
			}
		}
		return true;
	}
	/**
	* Obtain the log file name
	* @return String log file name
	*/
	public String getlogfilename()
	{
		// This builds the same string as getRegistryName() plus ".gam", which matches the
		// logfilename set in init.
		String filename="" + SFE_ID + "." + SFEC_ID + ".";
		filename=filename + new Integer(SFECIns_ID).toString();
		filename=filename + "." + new Integer(sessionIndex).toString();
		filename=filename + "." + new Integer(TrialIndex).toString();
		filename=filename + "." + new Integer(individualindex).toString();
		filename=filename + ".gam";
		return filename;
	}
	/**
	* Start data recorder
	*/
    public void startdatarecorder()
    {
	    if (showDebug(1)) System.out.println("TrialManager startdatarecorder");
		try
		{
			// If creating the recorder fails, dr stays null and the trial continues.
			dr = new DataRecorder(this);
		}
		catch (RemoteException e)
		{
		    if (showDebug(1)) System.out.println("fail to start data recorder for trial: " + getRegistryName());
		    if (showDebug(1)) System.out.println("Data Recorder err: " + e.getMessage());
			e.printStackTrace();
		}
    }
	/**
	* Obtain the RODO of the given username
	* @param username user name
	* @return RoleOpDevObj
	*/
	private RoleOpDevObj getRODO(String username)
	{
		// The user must have joined. For an unknown name locateindex gives -1, and elementAt
		// throws.
		return (RoleOpDevObj)RoleOpDevObjList.elementAt(locateindex(username, User_ID));
	}
	/**
	* Obtain the operation list of the RODO of the given username
	* @param username user name
	* @return Vector operation list
	*/
	public Vector getOpList(String username)
	{
		RoleOpDevObj rodo;
		rodo = getRolebyUserID(username);
		return rodo.getOplist();
	}
	/**
	* Obtain the operation list of the RODO of the given role
	* @param role role
	* @return Vector operation list
	*/
	public Vector getOps(String role)
	{
		RoleOpDevObj rodo;
		rodo = getRolebyName(role);
		return rodo.getOplist();
	}
	/**
	* Obtain the device list of the RODO of the given username
	* @param username user name
	* @return Vector device list
	*/
	public Vector getDevList(String username)
	{
		RoleOpDevObj rodo;
		rodo = getRolebyUserID(username);
		return rodo.getDevlist();
	}
	/**
	* Obtain the device list of the RODO of the given role
	* @param role role
	* @return Vector device list
	*/
	public Vector getDevs(String role)
	{
		RoleOpDevObj rodo;
		rodo = getRolebyName(role);
		return rodo.getDevlist();
	}
	/**
	* Obtain the roles
	* @return Vector roles
	*/
	public Vector getRoles()
	{
		Vector output = new Vector(1);
		int size = RoleOpDevObjList.size();
		for (int i=0; i<size; i++)
		{
			output.add(((RoleOpDevObj)RoleOpDevObjList.elementAt(i)).getRole());
		}
		return output;
	}
	/**
	* Obtain the role name assigned to the given user name
	* @param username user name
	* @return String role name
	*/
	public String getRolefromUser(String username)
	{
		return getCCM().getRolefromUser(SFE_ID, SFEC_ID, SFECIns_ID, sessionIndex, TrialIndex, individualindex, username);
	}
	/**
	* Obtain the user name assigned to the given role
	* @param role role name
	* @return String user name
	*/
	public String getUserfromRole(String role)
	{
		String user;
		int i = 0;
		boolean hold = true;
		RoleOpDevObj rodo;
		// This depends on the role being present. When nothing matches, the loop ends with i equal
		// to the size, and i-1 points at the last entry. The user comes from the parallel User_ID
		// vector.
		while ((i < RoleOpDevObjList.size()) && hold)
		{
			rodo = (RoleOpDevObj)RoleOpDevObjList.elementAt(i);
			if (role.compareTo(rodo.getRole()) == 0)
			{
				hold = false;
			}
			i++;
		}
		user = (String)User_ID.elementAt(i - 1);
		return user;
	}
	/**
	* Obtain the index of the given role
	* @param role role name
	* @return int role index
	*/
	private int locateroleindex(String role)
	{
		int i = 0;
		boolean hold = true;
		RoleOpDevObj rodo;
		while ((i<RoleOpDevObjList.size())&&hold)
		{
				rodo = (RoleOpDevObj)RoleOpDevObjList.elementAt(i);
				if (role.compareTo(rodo.getRole())==0)
					hold = false;
				i++;
		}
		// Same search as getUserfromRole. When no role matches, the result is the last index, or
		// -1 for an empty list.
		return i-1;
	}
	/**
	* Obtain the RODO with the given role name
	* @param role role name
	* @return RoleOpDevObj
	*/
	private RoleOpDevObj getRolebyName(String role)
	{
		int i = 0;
		boolean hold = true;
		RoleOpDevObj rodo;
		while ((i < RoleOpDevObjList.size()) && hold)
		{
			rodo = (RoleOpDevObj)RoleOpDevObjList.elementAt(i);
			if (role.compareTo(rodo.getRole())==0)
				hold = false;
			i++;
		}
		// When no role matches, this returns the last entry. On an empty list, elementAt(-1)
		// throws.
		return (RoleOpDevObj)RoleOpDevObjList.elementAt(i - 1);
	}
	/**
	* Obtain the RODO with the given user name
	* @param username user name
	* @return RoleOpDevObj
	*/
	private RoleOpDevObj getRolebyUserID(String username)
	{
		// The user must be in User_ID, otherwise elementAt(-1) throws.
		return (RoleOpDevObj)RoleOpDevObjList.elementAt(locateindex(username, User_ID));
	}
	/**
	* Obtain the assigned object with the input role and operation side
	* @param role role name
	* @param op Operation side
	* @return String object name
	*/
	public String getObject(String role, String op)
	{
		RoleOpDevObj rodo;
		rodo = getRolebyName(role);
		return rodo.getObjbyOp(op);
	}
	/**
	* Obtain the assigned device with the input role and operation side
	* @param role role name
	* @param op Operation side
	* @return String device name
	*/
	public String getDevice(String role, String op)
	{
		RoleOpDevObj rodo;
		rodo = getRolebyName(role);
		return rodo.getDevbyOp(op);
	}
	/**
	* Obtain the objects of the given role
	* @param role role name
	* @return Vector object list
	*/
	public Vector getObjects(String role)
	{
		RoleOpDevObj rodo;
		rodo = getRolebyName(role);
		return rodo.getObjlist();
	}
	
	public String getUserIDbyRole(String role)
	{
		RoleOpDevObj rodo;
		rodo=getRolebyName(role);
		
		
		int i=0;
		int size=RoleOpDevObjList.size();
		while (i<size)
		{
			// This compares object identity to find the entry's position, then reads the user at
			// the same index of the parallel User_ID vector. It returns "" when nothing is found.
			if ((RoleOpDevObjList.elementAt(i))==rodo)
				return (String)User_ID.elementAt(i);
			else
				i++;
		}
		return "";
	}
	
	
	
	
	
	/**
	* Obtain the configuration ID by trial spec
	* @return String Configuration ID
	*/
	public String getConfiguration()
	{
		return getConfiguration(getTrialSpec());
	}
	/**
	* Obtain the configuration ID by trial spec
	* @param Trialname trail name
	* @return String configuration ID
	*/
	private String getConfiguration(String Trialname)
	{
		return getCCM().getConfiguration(Trialname);
	}
	/**
	* Obtain the trial spec of this trial
	* @return String trial spec ID
	*/
	public String getTrialSpec()
	{
		return getCCM().getTrialSpec(getSessionManager().getSessionSpec(), TrialIndex);
	}
	/**
	* Obtain the type of attack of the given trail spec
	* @param trialSpec Trial spec
	*/
	private String getTrialTypeofAttack(String trialSpec)
	{
		return getCCM().getTrialTypeofAttack(trialSpec);
	}
	public String getTrialSpecDesc(String trialSpecID)
	{
		return getCCM().getTrialSpecDesc(trialSpecID);
	}
	/**
	* Judge whether it is a team trial
	* @return boolean true if it is a team trial
	*/
	public boolean isTeamTrial()
	{
		// Index 0 marks a team trial. Any other value is one individual's own trial.
		return individualindex == 0;
	}
	/**
	* Obtain the index of the given user name
	* @param username user name
	* @param searchin searchin
	* @return int user name index
	*/
	private int locateindex(String username, Vector searchin)
	{
		int i = 0;
		while (i<searchin.size())
		{
			// This is an exact, case-sensitive match that returns the first hit, or -1 when the
			// name is not found.
			if (username.compareTo((String)searchin.elementAt(i)) == 0)
			{
				return i;
			}
			else
			{
				i++;
			}
		}
		return -1;
	}
	/**
	* Judge whether the user with the given user name belongs to the trail
	* @param username user name
	* @return boolean true if the user belongs to the trail
	*/
	public boolean belongs(String username)
	{
	    if (showDebug(1)) System.out.println("Judge whether user " + username + " belongs to Trial " + TrialIndex + "." + individualindex + "!");
		int i = 0;
		int m = User_ID.size();
		while (i < m)
		{
			if (username.compareTo((String)User_ID.elementAt(i)) == 0)
			{
				return true;
			}
			else
			{
				i++;
			}
		}
		return false;
	}
	/**
	* Obtain the individual index of the current trail
	* @return int individual index
	*/
	public int getIndividual()
	{
		return individualindex;
	}
	/**
	* Obtain the simulation role in the given trial spec
	* @param Trialname Trial spec name
	* @return String role
	*/
	public String getSimEngRole(String Trialname)
	{
		//getSimEngRole from CCM
		return getCCM().getSimEngRole(Trialname);
	}
	/**
	* Obtain the file name for displaying purpose in the given trial spec
	* @return String file name
	*/
	public String getDisplayId()
	{
		return getDisplayId(TrialSpecID);
	}
	/**
	* Obtain the file name for displaying purpose in the given trial spec
	* @param Trialname Trial spec name
	* @return String file name
	*/
	private String getDisplayId(String Trialname)
	{
		return getCCM().getDisplayId(Trialname);
	}
	/**
	* Judge whether the user is a player
	* @param username User name
	*/
	public boolean isPlayer(String username)
	{
		int i = locateindex(username, User_ID);
		// The user must have joined. An unknown name makes elementAt(-1) throw.
		RoleOpDevObj rodo = (RoleOpDevObj)RoleOpDevObjList.elementAt(i);
		return rodo.isPlayer();
	}
	
	public Vector getAssignedRandom()
	{
		return getCCM().getAssignedRandom( SFE_ID, SFEC_ID, SFECIns_ID, sessionIndex, TrialIndex, individualindex);
	}

	public int getMaxRandom()
	{
		return SNman.getMaxRandom();
	}

	/**
	* Pick a random number from 1..max that is not yet assigned
	*/
	public void setRandom()
	{
		// Picks one number from 1..max that no other trial in this scope has been given yet. A max
		// of 0 means no numbering is used, and random stays 0.
		int max = SNman.getMaxRandom();
		if(max==0)
			return;
		int result=0;
		Vector temp=getAssignedRandom();
		Vector ranvector=new Vector(1);
		int size=temp.size();
		int i=1;
		int j=0;
		int m;
		// This walk assumes the assigned numbers come back in ascending order, without duplicates,
		// and all within 1..max. Each i that equals the next assigned value is skipped. Every
		// other i goes into ranvector. For example, with max=5 and assigned [2,4], ranvector
		// becomes [1,3,5].
		while(i<=max)
		{
			if(j<size)
			{
				if(((Integer)temp.elementAt(j)).intValue()!=i)
				{
					m=i;
					ranvector.addElement(new Integer(m));
				}
				else
					j++;
			}
			else
			{
				m=i;
				ranvector.addElement(new Integer(m));
			}
			i++;
		}
		Random ran=new Random(System.currentTimeMillis());
		// ranvector holds max-size entries, so the index drawn is in 0..max-size-1. With the
		// example above, nextInt(3) gives 0..2. At least one number must still be free, because
		// nextInt needs a positive bound.
		j = ran.nextInt(max-size);
		m=((Integer)ranvector.elementAt(j)).intValue();
		random=m;

	}

	public int getRandom()
	{
		return random;
	}


	public Vector getScoresinPreviousTrials(String emphasis_name)
	{
		return getCCM().getScoresinPreviousTrials(emphasis_name, SFE_ID, SFEC_ID, SFECIns_ID, sessionIndex, TrialIndex, individualindex);
	}

	public int getScorebyName(String emphasis_name)
	{
		return getScoresinSpecificTrial(emphasis_name, sessionIndex, TrialIndex);
	}



	public int getScoresinSpecificTrial(String emphasis_name, int sessionIndex, int TrialIndex)
	{
		return getCCM().getScoresinSpecificTrial(emphasis_name, SFE_ID, SFEC_ID, SFECIns_ID, sessionIndex, TrialIndex, individualindex);
	}
	/**
	* Obtain the description of the device
	* @param devID device ID
	* @return String device description
	*/
	public String getDevDesc(String devID)
	{
		return getCCM().getDevDesc(devID);
	}

	public String getOpDesc(String opID)
	{
		return getCCM().getOpDesc(opID);
	}

	public int getNumberofTestTrialinSession()
	{
		return getSessionManager().getNumberofTestTrialinSession();
	}





	public int getLastTrialIndex()
	//Return the highest trial index
	{
		return getSessionManager().getLastTrialIndex();
	}

	public int getLastPracticeTrialIndexInSession()
	//Return the last practice trial index
	{
		return getSessionManager().getLastPracticeTrialIndexInSession();
	}

	public int getFirstTrialIndex()
	{
		return getSessionManager().getFirstTrialIndex();
	}

	public int getMaxPracticeTrialIndexinSession()
	//Return the highest practice trial index
	{
		return getSessionManager().getMaxPracticeTrialIndexinSession();
	}

	public int getMinPracticeTrialIndexinSession()
	//Return the lowest practice trial index
	{
		return getSessionManager().getMinPracticeTrialIndexinSession();
	}



	public int getNumberofPracticeTrialinSession()
	{
		return getSessionManager().getNumberofPracticeTrialinSession();
	}

	public void unbind()
	{
		try
		{
		    if (showDebug(1)) System.out.println("unbinding Trial Manager " + getRegistryName());
		    // A missing binding or an unreachable registry is only logged.
		    Naming.unbind("rmi://localhost/" + getRegistryName());
		}
		catch (Exception e)
		{
		    if (showDebug(1)) System.out.println(e);
		}
	}
	public String getOverviewID()
	{
	    if (showDebug(1)) System.out.println("get overview");
		String overviewID = "";
		// With no special protocol algorithm there is no overview, so the empty ID is returned.
		if (!isSpecialProtocolAlgorithm())
			overviewID = "";
		else
			overviewID = protocolalg.getOverviewID();
	    if (showDebug(1)) System.out.println("overview ?= " + overviewID);
		return overviewID;
	}
	
	public boolean hasOverview()
	{
		boolean overview=false;
		if (!isSpecialProtocolAlgorithm())
			overview = false;
		else
			overview = protocolalg.hasOverview();
	    if (showDebug(1)) System.out.println("has overview ?= " + overview);
		return overview;
	}

	public String getEmphasisMessageID()
	{
	    		String EmphasisMessage = "";
	    		// The empty ID means no emphasis message and is kept when there is no special
	    		// protocol algorithm.
	    		if (isSpecialProtocolAlgorithm())
				EmphasisMessage = protocolalg.getEmphasisMessageID();
	    if (showDebug(1)) System.out.println("EmphasisMessage ?= " + EmphasisMessage);
			return EmphasisMessage;
	}
	
	public boolean hasEmphasisMessage()
	{
		boolean EmphasisMessage=false;
		if (!isSpecialProtocolAlgorithm())
			EmphasisMessage = false;
		else
			EmphasisMessage = protocolalg.hasEmphasisMessage();
	    if (showDebug(1)) System.out.println("has EmphasisMessage ?= " + EmphasisMessage);
		return EmphasisMessage;
	}

	public String getSummaryID()
	{
		if (showDebug(1)) System.out.println("getting summaryID");
		String summaryID = "";
		if (isSpecialProtocolAlgorithm())
		{
			try
			{
				// Blocks, polling once a second, until the simulation reports it is finished,
				// before asking the algorithm for its summary. Without a special algorithm the
				// simulation is never contacted and "" is returned.
				SimulationInt simulation = (SimulationInt)Naming.lookup("rmi://localhost/" + SimServer);
				boolean done= true;
				while(done)
				{
					done = !simulation.RemoteIsFinished();
	    				if (showDebug(1)) System.out.println("!!!" + SFE_ID + "." + SFEC_ID + "." + SFECIns_ID + "." + sessionIndex + "." + TrialIndex + "." + individualindex + " waiting for RemoteIsFinished");
					Thread.sleep(1000);
				}
				summaryID = protocolalg.getSummaryID();
			}
			catch (Exception e)
			{e.printStackTrace();}
		}
		if (showDebug(1)) System.out.println("got summaryID = " + summaryID);
		return summaryID;
	}
	
	public boolean hasSummary()
	{
		boolean summary=false;
		if (!isSpecialProtocolAlgorithm())
			summary = false;
		else
		{
			try
			{
				// The same wait as getSummaryID, before asking whether a summary exists.
				SimulationInt simulation = (SimulationInt)Naming.lookup("rmi://localhost/" + SimServer);
				boolean done= true;
				while(done)
				{
					done = !simulation.RemoteIsFinished();
	    				if (showDebug(1)) System.out.println("!!!" + SFE_ID + "." + SFEC_ID + "." + SFECIns_ID + "." + sessionIndex + "." + TrialIndex + "." + individualindex + " waiting for RemoteIsFinished");
					Thread.sleep(1000);
				}
				summary = protocolalg.hasSummary();
			}
			catch (Exception e)
			{e.printStackTrace();}
			
		}
	    		if (showDebug(1)) System.out.println("has summary ?= " + summary);
		return summary;
	}
	private IntegerLock getConnectionLock()
	{
	    return getCCM().getConnectionLock();
	}
	private String getDBURL()
	{
	    return getCCM().getDBURL();
	}
	private String getDBUser()
	{
	    return getCCM().getDBUser();
	}
	private String getDBPassword()
	{
	    return getCCM().getDBPassword();
	}
	private boolean showDebug(int level)
	{
	    return getCCM().showDebug(level);
	}
}

package sf.engine;

import ccm.ReplayerInt;
import ccm.TrialManagerInt;

import cylerio.server;

import pririto.MyHPClock;

import java.io.FileOutputStream;
import java.net.InetAddress;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import pvm.BooleanLock;

import sf.data.EventFilter;
import sf.data.SimulationConfigurer;
import sf.data.SimulationLogger;
import sf.data.SimulationScorer;
import sf.data.Vector2D;
import sf.handler.RoleHandler;
import sf.handler.RoleHandlerInt;
import sf.object.SF_Bonus;
import sf.object.SF_Collision;
import sf.object.SF_EndCondition;
import sf.object.SF_Fortress;
import sf.object.SF_HexTrack;
import sf.object.SF_Mine;
import sf.object.SF_Missile;
import sf.object.SF_Object;
import sf.object.SF_Shell;
import sf.object.SF_Ship;
import sf.packet.ObjectVector;
import sf.packet.ScoreVector;
import sf.packet.StateVector;
import sf.packet.StringVector;
import sf.player.ReplayAgent;
import sf.team.Role;
import sf.team.RoleOperation;
import sf.team.Team;

import utilities.GarbageCollect;

/**
*
* Class: SimulationEngine (class implementation)
*
* <b>What:</b><br>
*
* This class represents the object that is responsible executing the core
* simulation loop.
*
* <b>How:</b><br>
*
* <i>Initialization</i>
*
* The scorer, configurer, logger and end condition are created through
* construction. Simulation parameters and the clock are created through
* construction. Internal state, debugging, and remote lock variables are
* setup.
*
* <i>Finalization</i>
*
* Objects are created from the configuration. Team information is determined
* from the CCM (or a team configuration string or a replayer). Role handlers
* are assigned based on the team. The simulation engine is prepared for
* simulation.
*
* <i>Initialization-To-Play Transition</i>
*
* The simulation engine waits until all role handlers are finalized before
* calling RefreshRoleHandlers.
*
* <i>Main Simulation Routine</i>
*
* The primary responsibility of this class is to go through a high-level
* update loop that entails object updating, collision detection, object
* refreshing, scorer notification, role handler refreshing, and logging.
* The following emulates the functionality of the loop.
*
* <pre>
* while not <end_condition>
* 	<sleep_for_remaining_cycle_time>
* 	<object_update>
* 	<object_list_refresh>
* 	<collision_update>
* 	<object_list_refresh>
* 	<vector_list_refresh>
* 	<cycle_count>++
* 	<scorer_post_update_notification>
* 	<role_handler_refresh>
* 	<logger_refresh_events>
* 	<logger_refresh_models>
* endwhile
* </pre>
*
* <i>Collision Detection</i>
*
* Collision detection is performed in a pairwise fashion among all pairings
* of active objects.
*
* @postcondition <dl compact> <dt>File output (timed games)</dt><dd>
* &lt;id&gt;.Times.Out, &lt;id&gt;.Intervals.Out</dd> </dl>
**/
public class SimulationEngine extends UnicastRemoteObject
								 implements Runnable,SimulationEngineInt {
	// attributes
	private String m_strID;
	private String m_strConfiguration;
	private String m_strTrialSpec;
	private int    m_nTrialIndex;
	private MyHPClock m_hClock;
	// number of current cycle
	private int m_nSimulationCycle;

	// All game objects and subsets thereof.
	private Vector m_vAllObjects;
	private Vector m_vActiveObjects;
	private Vector m_vDeadObjects;
	private StateVector m_hAllVectors;
	private StateVector m_hStateVector;
	private EventFilter m_hEventFilter;
	private Vector m_vFinalizedHandlerVector;
	private Vector m_vHandlerVector;

	private Team m_hTeam;
	private ReplayAgent m_hReplayAgent;
	private BooleanLock m_hResetLock;
	private boolean m_bResetFlag;
	private boolean m_bResetTimeAdjustmentFlag;
	private boolean m_bAbortSim;

	// collision detection algorithm
	private SF_Collision m_cCollisionDetection;
	// configuration stubs
	private SimulationConfigurer _CONFIG;
	// scoring stub
	private SimulationScorer _SCORER;
	// logging stub
	private SimulationLogger _LOGGER;
	//Condition stub
	private SF_EndCondition _CONDITION;

	// Standard type Identifiers
	public static String _ENGINE_ID = ".SimulationEngine";
	public static String _TYPE_FORTRESS = "sf.object.SF_Fortress";
	public static String _TYPE_SHIP = "sf.object.SF_Ship";
	public static String _TYPE_MINE = "sf.object.SF_Mine";
	public static String _TYPE_SHELL = "sf.object.SF_Shell";
	public static String _TYPE_MISSILE = "sf.object.SF_Missile";
	public static String _TYPE_HEXAGON = "sf.object.SF_Hexagon";
	public static String _TYPE_BONUS = "sf.object.SF_Bonus";
	public static String _TYPE_TAPPER = "sf.object.SF_Tapper";
	public static String _TYPE_COLLISION = "sf.object.SF_Collision";
	public static String _TYPE_TRACK = "sf.object.SF_Track";
	public static String _TYPE_HEXTRACK = "sf.object.SF_HexTrack";
	public static String _TYPE_TARGET = "sf.object.SF_Target";

	// debugging level constants
	public static final int _STANDARD_DEBUG_MSGS = 1;
	public static final int _RUNTIME_DEBUG_MSGS = 2;
	// debug services
	private server m_hDebugDSClock;
	private String m_strDebugRootService;
	private String m_strDebugDSTService;
	/**
	 * These are static, so every engine instance shares them and the last Init wins.
	 */
	private static String m_sdebugmode = "i";
	private static int m_idebuglevel = 0;
	private static boolean m_btimedgame = false;
	/**
	 * The timing arrays hold 5000 slots each, indexed by the loop index and by the loop index plus
	 * one, so a run must stay under 5000 loop iterations.
	 */
	protected double[] dStartUpdate     = new double[5000];
	protected double[] dEndUpdate       = new double[5000];
	protected double[] dStartUpdateSleep= new double[5000];
	protected double[] dEndUpdateSleep  = new double[5000];
	protected double[] dDesiredSleep    = new double[5000];
	protected double[] dStartSleep      = new double[5000];
	protected double[] dEndSleep        = new double[5000];
	protected double[] dTotal           = new double[5000];
	protected double[] dStartRefresh    = new double[5000];
	protected double[] dEndRefresh      = new double[5000];
	protected double[] dRefreshTime     = new double[5000];
	protected double[] dStartScorer   	= new double[5000];
	protected double[] dEndScorer     	= new double[5000];
	protected int nLoopCount            = 0;
	protected double[] dObjectUpdateStart = new double[5000];
	protected double[] dObjectUpdateEnd   = new double[5000];
	protected double[] dRefreshObjectStart= new double[5000];
	protected double[] dRefreshObjectEnd  = new double[5000];
	protected double[] dRefreshVectorStart= new double[5000];
	protected double[] dRefreshVectorEnd  = new double[5000];
	protected double[] dCollisionStart    = new double[5000];
	protected double[] dCollisionEnd      = new double[5000];
	protected long[]   dFreeMemory        = new long[5000];
	/**
	 * Set by a mine destruction or a ship/shell collision, and consumed once in Update to insert a
	 * 300 ms pause.
	 */
	private boolean bminedestruction = false;
	
	/**
	 * replay file error
	 */
	private boolean m_bReplayFileErr = false;
	
	/**
	 * CCM Random number (and max random number)
	 */
	 private int m_pRandomChoice;
	 private int m_pMaxRandomChoice;

	//
	// constructors (modification)
	//

	/**
	* This method is responsible for creating the configuration,
	* scoring, and logger stub and other relevant simulation data.
	*
	* @exception RemoteException
	*/
	public SimulationEngine (String sDebug, int iDebug, boolean btimedgame)
													throws RemoteException {
		// The UnicastRemoteObject constructor exports this object for remote calls.
		super();
		Init(sDebug,iDebug,btimedgame);
	}

	public SimulationEngine (
			String sDebug,
			int iDebug,
			boolean btimedgame,
			SimulationLogger hLogger) throws RemoteException {
		super();
		Init(sDebug,iDebug,btimedgame);
		// This must follow Init, because Init installs a default logger.
		SetLogger(hLogger);
	}
	
	protected void Init(String sDebug, int iDebug, boolean btimedgame) {
		m_strID = new String();
		m_strConfiguration = new String();

		m_vAllObjects = new Vector();
		m_vActiveObjects = new Vector();
		m_vDeadObjects = new Vector();
		// state info for all objects
		m_hAllVectors = new StateVector();
		// want to send different vectors from m_hAllVectors
		m_hStateVector = new StateVector();
		m_hEventFilter = new EventFilter();
		m_vFinalizedHandlerVector = new Vector();
		m_vHandlerVector = new Vector();
		m_hTeam = new Team();
		m_hReplayAgent = null;
		// true means will block
		m_hResetLock = new BooleanLock(true);
		m_bResetFlag = false;
		m_bResetTimeAdjustmentFlag = false;
		m_bAbortSim = false;

		// scoring
		_SCORER = new SimulationScorer(this);
		// configurations
		_CONFIG = new SimulationConfigurer(this);
		// logging
		_LOGGER = new SimulationLogger();
		//Condition
		_CONDITION = new SF_EndCondition(this);
		
		// Level and mode must be set before the ShowDebug call below.
		SetDebugLevel(iDebug);
		SetDebugMode(sDebug);
		SetTimedGame(btimedgame);

		m_hClock = new MyHPClock(1);  // create a batched clock to keep time
		
		GarbageCollect.collectGarbage(ShowDebug(_STANDARD_DEBUG_MSGS));
		m_nSimulationCycle = 0;
	}

	//
	// modifiers (set)
	//
	private void SetID (String sID) { m_strID = sID; }
	private void SetConfiguration (String sConfiguration) {
		m_strConfiguration = sConfiguration;
	}
	private void SetTrialSpecName (String sTrialSpecName) {
		m_strTrialSpec = sTrialSpecName;
	}
	private void SetTrialIndex (int iTrialIndex) {
		m_nTrialIndex = iTrialIndex;
	}
	private void SetCycle (int iCycle) { m_nSimulationCycle = iCycle; }
	private void SetClock (MyHPClock hClock) {m_hClock = hClock;}
	private void SetTeam (Team hTeam) { m_hTeam = hTeam; }
	private void SetResetLock (BooleanLock bLock) { m_hResetLock = bLock; }
	private void SetResetFlag (boolean bFlag) { m_bResetFlag = bFlag; }
	private void SetResetTimeAdjustmentFlag (boolean bFlag) {
		m_bResetTimeAdjustmentFlag = bFlag;
	}

	private void SetScorer (SimulationScorer hScorer) {_SCORER = hScorer;}
	private void SetConfigurer (SimulationConfigurer hConfig) {
		_CONFIG = hConfig;
	}
	private void SetLogger (SimulationLogger hLogger) {_LOGGER = hLogger;}
	private void SetEventFilter (EventFilter hFilter) { m_hEventFilter = hFilter; }
	private void SetReplayAgent (ReplayAgent hAgent) { m_hReplayAgent = hAgent; }
	/**
	 * Anything other than an SF_Collision throws ClassCastException.
	 */
	public void SetCollisionCheck(Object aCollision){
		m_cCollisionDetection = (SF_Collision) aCollision;
	}
	private void SetAbortFlag (boolean bFlag) { m_bAbortSim = bFlag; }
	private void SetDebugMode(String sMode) { m_sdebugmode = sMode; }
	private void SetDebugLevel(int iLevel) { m_idebuglevel = iLevel; }
	private void SetTimedGame(boolean tf) { m_btimedgame = tf; }

	//
	// remote only accessors (get)
	//

	/**
	*
	* @return Vector2D
	*
	* @postcondition <dl compact> <dt>command</dt><dd>get configurer size</dd>
	* </dl>
	**/
	public Vector2D RemoteGetSize ( ) throws RemoteException{
		return GetSize();
	}

	/**
	*
	* @return int
	*
	* @postcondition <dl compact> <dt>command</dt><dd>get engine current cycle</dd>
	* </dl>
	**/
	public int RemoteGetCycle ( ) throws RemoteException{
		return GetCycle();
	}

	/**
	*
	* @return int
	*
	* @postcondition <dl compact> <dt>command</dt><dd>get engine->configurer cycle duration</dd>
	* </dl>
	**/
	public int RemoteGetCycleDuration ( ) throws RemoteException{
		return GetConfigurer().GetCycleDuration();
	}

	public int RemoteGetDuration ( ) throws RemoteException{
		return GetConfigurer().GetDuration();
	}
	
	/**
	*
	* @return double
	*
	* @postcondition <dl compact> <dt>command</dt><dd>get engine clock current time</dd>
	* </dl>
	**/
	public double RemoteGetTime ( ) throws RemoteException{
		return GetTime();
	}

	/**
	*
	* @return Vector
	*
	* @postcondition <dl compact> <dt>command</dt><dd>get game object list by specified type</dd>
	* </dl>
	**/
	public Vector RemoteGetGroupByType ( String sType ) throws RemoteException {
		Vector hVector = new Vector();
		SF_Object hObj = null;
		
		// Dead objects are included in the result.
		for (int i=0; i < m_vAllObjects.size(); i++) {
			hObj = (SF_Object) m_vAllObjects.elementAt(i);
			if (hObj.GetType().equals(sType)) {
				hVector.addElement(hObj);
			}
		}
		return hVector;
	}

	/**
	*
	* @return RoleHandlerInt
	*
	* @postcondition <dl compact> <dt>guarantee</dt><dd>the matching handler is
	* returned, or null if there is none</dd>
	* </dl>
	**/
	public RoleHandlerInt RemoteGetRoleHandlerByRoleID (String sRoleID)
			throws RemoteException {
		return GetRoleHandlerByRoleID(sRoleID);
	}
	
	public RoleHandlerInt RemoteGetRoleHandlerByUserID (String sUserID)
			throws RemoteException {
		return GetRoleHandlerByUserID(sUserID);
	}

	/**
	*
	* @return void
	*
	* @postcondition <dl compact> <dt>command</dt><dd>sets abort flag</dd>
	* </dl>
	**/
	public void RemoteAbortSimulation () throws RemoteException {
		AbortSimulation();
	}

	public boolean RemoteReplayFileError() throws RemoteException {
			return m_bReplayFileErr;
	}
	
	//
	// accessors
	//
	public String GetID () { return m_strID; }
	public String GetConfiguration () { return m_strConfiguration; }
	public String GetTrialSpecName () { return m_strTrialSpec; }
	public int GetTrialIndex() { return m_nTrialIndex; }
	public Vector2D GetSize ( ) { return GetConfigurer().GetWorldSize(); }
	public int GetCycle ( ) { return m_nSimulationCycle; }
	public double GetTime ( ) { return GetClock().getHPTime()*1000.0; }
	public MyHPClock GetClock ( ) { return m_hClock; }
	public int GetDuration ( ) { return GetConfigurer().GetDuration(); }
	public int GetCycleDuration ( ) { return GetConfigurer().GetCycleDuration(); }
	public double GetTimeScale (){return GetConfigurer().GetTimeScale();}
	public String GetType ( ) {return getClass().getName();}
	public String GetIPAddress () {
		String strIPAddress = new String();
		try {
			InetAddress localhost = InetAddress.getLocalHost();
			strIPAddress = localhost.getHostAddress();
		} catch(Exception e){
			System.out.println("SimulationEngine::GetIPAddress::"+e);
		}
		return strIPAddress;
	}
	public Team GetTeam ( ) { return m_hTeam; }
	private BooleanLock GetResetLock ( ) { return m_hResetLock; }
	public boolean GetResetFlag ( ) { return m_bResetFlag; }
	public boolean GetResetTimeAdjustmentFlag ( ) {
		return m_bResetTimeAdjustmentFlag;
	}
	public SimulationConfigurer GetConfigurer ( ) { return _CONFIG; }
	public SimulationScorer GetScorer ( ) { return _SCORER; }
	public SimulationLogger GetLogger ( ) { return _LOGGER; }
	public EventFilter GetEventFilter ( ) { return m_hEventFilter; }
	public SF_Collision GetCollisionCheck() { return m_cCollisionDetection; }
	//CCM Random number (and max random number)
	public int GetRandomChoiceFromCCM() { return m_pRandomChoice; }
	public int GetMaxRandomChoiceFromCCM() { return m_pMaxRandomChoice; }
	public ReplayAgent GetReplayAgent () { return m_hReplayAgent; }
	public boolean GetAbortFlag ( ) { return m_bAbortSim; }
	public String GetDebugMode() { return m_sdebugmode; }
	public int GetDebugLevel() { return m_idebuglevel; }
	public boolean GetTimedGame() { return m_btimedgame; }

	/**
	*
	* @return Vector
	*
	* @postcondition <dl compact> <dt>guarantee</dt><dd>the currently living instantiated game objects are returned </dd>
	* </dl>
	**/
	public Vector GetAllObjects ( ) { return m_vActiveObjects; }

	// counters (num = number)
	/**
	*
	* @return int
	*
	* @postcondition <dl compact> <dt>guarantee</dt><dd>the number of the
	* specified object type is returned</dd> </dl>
	**/
	public int GetObjectTypeCount (String sType) {
		int nCount;
		int i;
		SF_Object hObj;
		
		for (nCount=0,hObj=null,i=0; i < m_vAllObjects.size(); i++) {
			hObj = (SF_Object) m_vAllObjects.elementAt(i);
			if (hObj.GetType().equals (sType)) { nCount++; }
		}
		return nCount;
	}

	//
	// --- mutators ---
	//

	/**
	 *
	 * @return SF_Object
	 *
	 * @postcondition <dl compact> <dt>guarantee</dt><dd>the object
	 * associated with the specified id is returned</dd> </dl>
	 **/
	public SF_Object GetObjectByID (String sID) {
		// Dead objects are searched too, and the first match wins.
		for (int i=0; i < m_vAllObjects.size(); i++) {
			SF_Object hObj = (SF_Object) m_vAllObjects.elementAt(i);
			if (hObj.GetID().equals (sID)) { return hObj; }
		}
		return null;
	}

	/**
	*
	* @return Vector
	*
	* @postcondition <dl compact> <dt>guarantee</dt><dd>the
	* GetAllObjectsGroup list is returned by the specified type</dd>
	* </dl>
	**/
	public Vector GetGroupByType (String sType) {
		SF_Object hObj;
		Vector hVector = new Vector();
		
		for (int i=0; i < m_vAllObjects.size(); i++) {
			hObj = (SF_Object) m_vAllObjects.elementAt(i);
			if (hObj.GetType().equals (sType)) { hVector.addElement(hObj); }
		}
		return hVector;
	}


	/**
	*
	* @return RoleHandler
	*
	* @return a handler is returned that handles the operations for the role
	* corresponding to the role with id equal to that specified, or null
	**/
	public RoleHandler GetRoleHandlerByRoleID (String sID) {
		RoleHandler hHandler = null;
		
		for (int i=0; i < m_vHandlerVector.size(); i++) {
			hHandler = (RoleHandler) m_vHandlerVector.elementAt(i);
			if (hHandler.GetRole().GetID().equals(sID)) { return hHandler; }
		}
		return null;
	}
	
	public RoleHandler GetRoleHandlerByUserID (String sID) {
		RoleHandler hHandler = null;
		
		for (int i=0; i < m_vHandlerVector.size(); i++) {
			hHandler = (RoleHandler) m_vHandlerVector.elementAt(i);
			if (hHandler.GetUserID().equals(sID)) {
				return hHandler;
			}
		}
		return null;
	}

	//
	// boolean tests
	//

	/**
	*
	* @precondition none
	*
	* @postcondition <dl compact> <dt>boolean query</dt><dd>if the object is
	* found and is alive (by type)</dd> </dl>
	**/
	public boolean IsObjectActiveByType (String sType) {
		SF_Object hObj = null;
		
		for (int i=0; i < m_vActiveObjects.size(); i++) {
			hObj = (SF_Object) m_vActiveObjects.elementAt(i);
			if ( (hObj.GetType().equals(sType)) && (hObj.GetAlive())) {return true;}
		}
		return false;
	}

	/**
	*
	* @precondition none
	*
	* @postcondition <dl compact> <dt>boolean query</dt><dd>if the object is
	* found and is alive (by id)</dd> </dl>
	**/
	public boolean IsObjectActiveByID (String sID) {
		SF_Object hObj = null;

		for (int i=0; i < m_vActiveObjects.size(); i++) {
			hObj = (SF_Object) m_vActiveObjects.elementAt(i);
			if ( (hObj.GetID().equals(sID)) && (hObj.GetAlive())) {return true;}
		}
		return false;
	}

	/**
	*
	* @precondition none
	*
	* @postcondition <dl compact> <dt>boolean query</dt><dd>if there are objects
	* and every role handler is finalized</dd> </dl>
	**/
	public boolean IsRemoteFinalized ( ) {
		RoleHandler hHandler = null;
		// With no objects the result is false whatever the handlers say. With no handlers it is
		// true exactly when objects exist.
		boolean bFinal = (m_vAllObjects.size() > 0);
		for (int i=0; i < m_vHandlerVector.size(); i++) {
			hHandler = (RoleHandler) m_vHandlerVector.elementAt(i);
			bFinal = hHandler.IsFinalized() && bFinal;
		}
		return bFinal;
	}

	/**
	*
	* @return boolean
	*
	* @precondition none
	*
	* @postcondition <dl compact> <dt>boolean query</dt><dd>if m_hResetLock
	* returned true (it could be remotely reset to false after being remotely
	* blocked).</dd> </dl>
	**/
	public boolean IsRemoteWaitSynchronized ( ) { return GetResetLock().value; }

	//
	// external methods
	//

	/**
	*
	* @return void
	*
	* @precondition none
	*
	* @postcondition <dl compact> <dt>command</dt><dd>Starts simulation
	* routine.</dd> </dl>
	**/
	public void run ( ) { StartSimulation(); }

	/**
	*
	* @return void
	*
	* @postcondition <dl compact> <dt>command</dt><dd>Starts simulation
	* routine.</dd> </dl>
	**/
	public void StartSimulation () {
		// Spawn the thread to give control to the replay agent
		if(GetReplayAgent()!=null){
			GetReplayAgent().Start();
		}
		RunSimulation();
		EndSimulation();
	}

	/**
	*
	* @return void
	*
	* @postcondition <dl compact> <dt>invariant</dt><dd>the simulation keeps
	* updating until the end condition is met or the simulation is
	* aborted.</dd> </dl>
	**/
	private void RunSimulation () {
		double dStartTime=0;
		double dCycleStartTime=0;
		double dEndTime=0;
		double dProcessTime=0;
		double dComputedSleepTime=0;
		double dUpdateTime=0;
		double dRefreshTime=0;
		double dDesiredCycleTime=0;
		long lDesiredSleepTime=0;
		int nEndTime=0;
		int i=0;
		
		nEndTime   = GetDuration();
		// remotely waits until all role handlers are finalized
		try {
			if (ShowDebug(_STANDARD_DEBUG_MSGS)) {
				System.out.println("DEBUG: Synchronizing and remote waiting.");
				System.out.println(" Handler vector is "+m_vHandlerVector);
			}
			// The lock is armed before waiting. Only AddFinalizedHandler clears it and notifies,
			// once every handler has registered, so the loop starts after all remotes are ready.
			SynchronizeRemoteWait(true);
			RemoteWait();
			if (ShowDebug(_STANDARD_DEBUG_MSGS)) {
				System.out.println("DEBUG: Done remote waiting.");
			}

			Thread.sleep(GetConfigurer().GetStartTimeDelay());// wait for remotes
			// Slot 0 holds the refresh done before the loop. Update writes each later refresh into
			// the slot after the current loop index.
			dStartUpdateSleep[0] = DebugGetDSTime();
			// This is the baseline for the first cycle's elapsed time, so the initial handler
			// refresh below counts toward cycle 0.
			dStartTime = DebugGetDSTime()*1000;
			dStartRefresh[0]=DebugGetDSTime();
			if (ShowDebug(_STANDARD_DEBUG_MSGS)) {
				System.out.println(" calling refresh in cycle "+i);
			}
			// Handlers get the initial object state before the first Update runs.
			RefreshRoleHandlers();
			dEndRefresh[0]= DebugGetDSTime();

			if (ShowDebug(_STANDARD_DEBUG_MSGS)) {
				System.out.println("Cycle duration "+GetCycleDuration());
			}
					
			while (!_CONDITION.endGame(GetConfigurer().GetTrialEndCondition()))
			{
				nLoopCount = i;
				dProcessTime = DebugGetDSTime()*1000;
				dFreeMemory[nLoopCount]=Runtime.getRuntime().freeMemory();
				dRefreshTime = DebugGetDSTime()*1000;
				// Elapsed time since the previous sleep ended, so it covers Update, the handler
				// refresh, the logger and any 300 ms pause. For example, with a 50 cycle duration
				// and 12 elapsed the sleep is 38; with 60 elapsed the result is -10, no sleep
				// happens and the cycle overruns.
				dUpdateTime = dProcessTime - dStartTime;
				// dCycleStartTime and dEndTime bracket the last Update call, so this is how long
				// that Update took, including any reset delay or remote wait inside it.
				dComputedSleepTime = dEndTime - dCycleStartTime;
				dDesiredCycleTime = GetCycleDuration();
				// ResetObjects sets this flag, and it is cleared here after a single use, so only
				// the cycle right after a reset is stretched.
				if (GetResetTimeAdjustmentFlag()) {
					// After a reset, the last Update's duration is added so the reset wait is not
					// charged against the cycle. For example, a 50 cycle with a 1003 Update and
					// 1005 elapsed gives a desired time of 1053 and a sleep of 48 instead of none.
					dDesiredCycleTime += dComputedSleepTime;
					SetResetTimeAdjustmentFlag(false);
				}
				// sleep for what remains of the cycle after the time already spent
				lDesiredSleepTime = Math.round(dDesiredCycleTime - dUpdateTime);
				dTotal[nLoopCount]= dUpdateTime;
				dDesiredSleep[nLoopCount]=lDesiredSleepTime;
				dStartSleep[nLoopCount]=DebugGetDSTime();
				if (lDesiredSleepTime>0) {
					Thread.sleep(lDesiredSleepTime);
				}
				dEndSleep[nLoopCount]=DebugGetDSTime();
				dEndUpdateSleep[nLoopCount]=DebugGetDSTime();
				dStartTime = DebugGetDSTime()*1000;
				dCycleStartTime=dStartTime;
				dProcessTime = DebugGetDSTime()*1000;
				// The next slot is written only while the loop index is below the configured
				// duration.
				if (nLoopCount<GetDuration()) {
					dStartUpdateSleep[nLoopCount+1]=DebugGetDSTime();
				}
					
				Update();
				dEndTime = DebugGetDSTime()*1000;
				i++;
				// The abort flag is read only after Update, so an abort still completes the cycle
				// in progress.
				if (GetAbortFlag()) {break;}
			}
			// This is skipped if an exception leaves the loop.
			DebugDestroyDSClock();
		}
		catch (Exception e) {
			System.out.println("SimulationEngine::RunSimulation::"+e);
		}
	}


	/**
	*
	* @return void
	*
	* @postcondition <dl compact> <dt><..></dt><dd>final logger output </dd>
	* </dl>
	**/
	private void EndSimulation () {
		String sTimes = new String();
		String sIntervals = new String();
		try
		{

			if (ShowDebug(_STANDARD_DEBUG_MSGS)) {
				System.out.println("  - Ending simulation");
			}
			// Handlers are locked and told the run ended before the scorer is finalized.
			LockHandlers();
			if (ShowDebug(_STANDARD_DEBUG_MSGS)) {
				System.out.println("    - Finalizing scorer");
			}
			GetScorer(). Finalize();
			// Send log a signal to dump its contents
			if (!GetAbortFlag()) {
				if (ShowDebug(_STANDARD_DEBUG_MSGS)) {
					System.out.println("    - Notifying logger");
				}
				GetLogger().NotifyGameOver(GetScorer());
			}
			if (GetTimedGame()) {
				System.out.println("  - Writing debug info");
				sTimes = "";
				sIntervals = "";
				FileOutputStream hTimesOutputFileStream
					= new FileOutputStream(GetID()+".Times.Out");
				FileOutputStream hIntervalOutputFileStream
					= new FileOutputStream(GetID()+".Intervals.Out");
				System.out.println("Outputting Time Debug Info:");
				
				String sTImesTitle = "Loop#,DesiredCycle,CycleStart,CycleEnd,"
					+"UpdateStart,UpdateEnd,ScorerStart,ScorerEnd,RefreshStart,RefreshEnd,"
					+"SleepStart,SleepEnd,ObjectUpdateStart,ObjectUpdateEnd,CollisionUpdateStart,"
					+"CollisionUpdateEnd,ObjectRefreshStart,ObjectRefreshEnd,"
					+"VectorRefreshStart,VectorRefreshEnd, FreeMemory\n";
				
				String sIntervalTitle = "Loop#,DesiredCycle,MeasuredSimulationCycle,"
					+ "MeasuredFullCycle,MeasuredHandlerCycle,MeasuredUpdate,"
					+"MeasuredScorer,MeasuredRefresh,ComputedUpdate,ComputedDesiredSleep,"
					+"MeasuredSleep,MeasuredObjectUpdate,MeasuredCollisionUpdate,MeasuredObjectRefresh,"
					+"MeasuredVectorRefresh\n";
				
				hTimesOutputFileStream.write(sTImesTitle.getBytes());
				hIntervalOutputFileStream.write(sIntervalTitle.getBytes());
				// Rows run from 0 through nLoopCount inclusive, so a run with three loops writes
				// rows 0, 1 and 2.
				for(int i=0;(i-1)<nLoopCount;i++) {
					sTimes = i+","
						// Desired Cycle
						+GetCycleDuration()+","
						// Cycle start
						+dStartUpdateSleep[i]+","
						// Cycle end
						+dEndUpdateSleep[i]+","
						// update start
						+dStartUpdate[i]+","
						// update end
						+dEndUpdate[i]+","
						// Scorer Start
						+dStartScorer[i]+","
						// Scorer End
						+dEndScorer[i]+","
						// Refresh Start
						+dStartRefresh[i]+","
						// Refresh End
						+dEndRefresh[i]+","
						// Sleep Start
						+dStartSleep[i]+","
						// Sleep End
						+dEndSleep[i]+","
						// Object Update Start
						+dObjectUpdateStart[i]+","
						// Object Update End
						+dObjectUpdateEnd[i]+","
						// Collision Start
						+dCollisionStart[i]+","
						// Collision End
						+dCollisionEnd[i]+","
						// Object Refresh Start
						+dRefreshObjectStart[i]+","
						// Object Refresh End
						+dRefreshObjectEnd[i]+","
						// VectorStart
						+dRefreshVectorStart[i]+","
						// VectorEnd
						+dRefreshVectorEnd[i]+","
						// Free Memory
						+dFreeMemory[i]+"\n";

					sIntervals = i+","
						// Desired Cycle
						+GetCycleDuration()+","
						// Measured Simulation Cycle Time
						+(dEndUpdateSleep[i]-dStartUpdateSleep[i])+","
						// Measured Full Cycle Time
						+(dStartUpdateSleep[i+1]-dStartUpdateSleep[i])+","
						// HandlerCycle Time
						+(dRefreshTime[i+1]-dRefreshTime[i])+","
						// Update Time
						+(dEndUpdate[i]-dStartUpdate[i])+","
						// Scorer Time
						+(dEndScorer[i]-dStartScorer[i])+","
						// Refresh Time
						+(dEndRefresh[i]-dStartRefresh[i])+","
						// Computed Update Time (whole loop)
						+dTotal[i]+","
						// Computed desired Sleep Time
						+dDesiredSleep[i]+","
						// Measured Sleep Time
						+(dEndSleep[i]-dStartSleep[i])+","
						// Measured Object Update Time
						+(dObjectUpdateEnd[i]-dObjectUpdateStart[i])+","
						// Measured Collision Time
						+(dCollisionEnd[i]-dCollisionStart[i])+","
						// Measured ObjectRefresh Time
						+(dRefreshObjectEnd[i]-dRefreshObjectStart[i])+","
						// Measured VectorRefresh Time
						+(dRefreshVectorEnd[i]-dRefreshVectorStart[i])+"\n";
					hTimesOutputFileStream.write(sTimes.getBytes());
					hIntervalOutputFileStream.write(sIntervals.getBytes());
					System.out.print(".");
				}
				hTimesOutputFileStream.close();
				hIntervalOutputFileStream.close();
			}
			if (ShowDebug(_STANDARD_DEBUG_MSGS)) { System.out.println("Done"); }
		}
		catch (Exception hException)
		{
			System.out.println("SimulationEngine::EndGame::"+hException);
		}
	}

	/**
	*
	* @return void
	*
	* @postcondition <dl compact> <dt>command</dt><dd>forced abort, unless
	* fewer than 15 cycles remain</dd>
	* </dl>
	**/
	private void AbortSimulation () {
		RoleHandler hHandler = null;

		System.out.println("  - Abort Simulation Called");
		// An abort is ignored, and no handler is signalled, when fewer than 15 cycles remain. For
		// example, with a duration of 1000 at cycle 990 the call returns early.
		if(GetDuration() - GetCycle() < 15) return;
		System.out.println("  - Setting Abort Flag");
		SetAbortFlag(true);
		for (int i=0; i < m_vHandlerVector.size(); i++) {
			hHandler = (RoleHandler) m_vHandlerVector.elementAt(i);
			hHandler.SignalUserQuit();
		}
	}

	//
	// initialization methods
	//
	/**
	 * These method is responsible for loading configuration data, loading game
	 * object configurations, and scorer configurations where its arguments are
	 * the data sources.
	 *
	 * @return bool
	 *
	 * @precondition none
	 *
	 * @postcondition <dl compact> <dt>invariant</dt><dd>loaded configuration
	 * data is made available to the user; true is returned when objects, team
	 * and handlers were finalized.</dd> </dl>
	 **/
	protected boolean Finalize (TrialManagerInt hTrialManager) {
		// This overload keeps whichever logger the constructor set and does not store the
		// configuration string.
		boolean bFinalObjects = false;
		boolean bFinalTeam = false;
		boolean bFinalHandlers = false;
		String sConfig = null;

		try {
			// The ID also names the timing output files.
			SetID(hTrialManager.getFullID()+_ENGINE_ID);
			SetTrialSpecName(hTrialManager.getTrialSpec());
			SetTrialIndex(hTrialManager.getTrialIndex());
			sConfig = hTrialManager.getConfiguration();
			m_pRandomChoice = hTrialManager.getRandom();
			m_pMaxRandomChoice = hTrialManager.getMaxRandom();
			if(ShowDebug(_STANDARD_DEBUG_MSGS)) {
				System.out.println("Random number from CCM = " +
					m_pRandomChoice);
				System.out.println("Max random number from CCM = " +
					m_pMaxRandomChoice);
			}
			// Objects must exist before the team is built, since roles look up their objects by
			// ID.
			m_vAllObjects = GetConfigurer().Configure(sConfig);
			// generates vector of dead/active objects simultaneously
			bFinalObjects = FinalizeObjects(m_vAllObjects);
			bFinalTeam = FinalizeTeam(hTrialManager);
			// Handlers are appended, one per role, so each engine should be finalized once.
			bFinalHandlers = FinalizeHandlers(GetTeam());
			// Refreshing here fills the state vector that the first handler refresh sends.
			RefreshObjectLists();
			RefreshVectorLists();
			if (ShowDebug(_STANDARD_DEBUG_MSGS)) { DebugDumpState(); }
			// DebugGetDSTime relies on this clock throughout the run, so finalization must precede
			// StartSimulation, and the root and DST service names must be set first.
			DebugCreateDSClock();
			if (ShowDebug(_STANDARD_DEBUG_MSGS)) {
				System.out.println("SimulationEngine Ready: "+GetID());
			}
		}
		catch (Exception hException) {
			System.out.println("SimulationEngine::Finalize::"+hException);
		}
		// Any exception leaves the remaining flags false, so the result is false.
		return (bFinalObjects && bFinalTeam && bFinalHandlers);
	}

	/**
	 * These method is responsible for loading configuration data, loading game
	 * object configurations, and scorer configurations where its arguments are
	 * the data sources.
	 *
	 * @return bool
	 *
	 * @precondition none
	 *
	 * @postcondition <dl compact> <dt>invariant</dt><dd>loaded configuration
	 * data is made available to the user; true is returned when objects, team
	 * and handlers were finalized.</dd> </dl>
	 **/
	protected boolean Finalize (String sLoggerConfigurations,
	                         TrialManagerInt hTrialManager) {
		boolean bFinalObjects = false;
		boolean bFinalTeam = false;
		boolean bFinalHandlers = false;

		try {
			// The logger is replaced first, so the logger passed to the constructor is discarded
			// here.
			SetLogger(new SimulationLogger(sLoggerConfigurations,
							hTrialManager, this));
			SetID(hTrialManager.getFullID()+_ENGINE_ID);
			SetConfiguration(hTrialManager.getConfiguration());
			SetTrialSpecName(hTrialManager.getTrialSpec());
			SetTrialIndex(hTrialManager.getTrialIndex());
			
			m_pRandomChoice = hTrialManager.getRandom();
			if(ShowDebug(_STANDARD_DEBUG_MSGS)) {
				System.out.println("Random number from CCM = " +
					m_pRandomChoice);
			}
			m_pMaxRandomChoice = hTrialManager.getMaxRandom();
			if(ShowDebug(_STANDARD_DEBUG_MSGS)) {
				System.out.println("Max random number from CCM = " +
					m_pMaxRandomChoice);
			}
			
			m_vAllObjects = GetConfigurer().Configure(GetConfiguration());
			bFinalObjects = FinalizeObjects(m_vAllObjects);
			bFinalTeam = FinalizeTeam(hTrialManager);
			bFinalHandlers = FinalizeHandlers(GetTeam());
			if (!bFinalObjects) {
				System.out.println("SimulationEngine::Finalize"
						+"::failed to finalize objects");
			}
			if (!bFinalTeam) {
				System.out.println("SimulationEngine::Finalize"
						+"::failed to finalize team");
			}
			if (!bFinalHandlers) {
				System.out.println("SimulationEngine::Finalize"
						+"::failed to finalize handlers");
			}
			RefreshObjectLists();
			RefreshVectorLists();

			if (ShowDebug(_STANDARD_DEBUG_MSGS)) { DebugDumpState(); }
			DebugCreateDSClock();

			if (ShowDebug(_STANDARD_DEBUG_MSGS)) {
				System.out.println("SimulationEngine Ready: "+GetID());
			}
		}
		catch (Exception hException) {
			System.out.println("SimulationEngine::Finalize::"+hException);
		}
		return (bFinalObjects && bFinalTeam && bFinalHandlers);
	}


	/**
	 * These method is responsible for loading configuration data, loading game
	 * object configurations, and scorer configurations where its arguments are
	 * the data sources.
	 *
	 * @return bool
	 *
	 * @precondition none
	 *
	 * @postcondition <dl compact> <dt>invariant</dt><dd>loaded configuration
	 * data is made available to the user; true is returned when objects, team
	 * and handlers were finalized.</dd> </dl>
	 **/
	protected boolean Finalize (String sGameConfigurations, String sTeamConfig)
	{
		boolean bFinalObjects = false;
		boolean bFinalTeam = false;
		boolean bFinalHandlers = false;

		try
		{
			SetConfiguration(sGameConfigurations);

			m_vAllObjects = GetConfigurer().Configure(GetConfiguration());
			bFinalObjects = FinalizeObjects(m_vAllObjects);
			bFinalTeam = FinalizeTeam(sTeamConfig);
			bFinalHandlers = FinalizeHandlers(GetTeam());
			if (!bFinalObjects) {
				System.out.println("SimulationEngine::Finalize"
				             +"::failed to finalize objects");
			}
			if (!bFinalTeam) {
				System.out.println("SimulationEngine::Finalize"
				             +"::failed to finalize team");
			}
			if (!bFinalHandlers) {
				System.out.println("SimulationEngine::Finalize"
				             +"::failed to finalize handlers");
			}
			RefreshObjectLists();
			RefreshVectorLists();

			if (ShowDebug(_STANDARD_DEBUG_MSGS)) { DebugDumpState(); }
			DebugCreateDSClock();

		}
		catch (Exception hException)
		{
			System.out.println("SimulationEngine::Finalize::"+hException);
		}
		return (bFinalObjects && bFinalTeam && bFinalHandlers);
	}

	/**
	* This method finalizes every configured object and preallocates dead
	* missiles for each ship (one per active missile) and a dead shell for
	* each fortress. It also refreshes the vectors of alive and dead objects.
	*
	* @postcondition <dl compact> <dt>invariant</dt><dd>finalization via
	* initialization of game objects</dd> </dl>
	**/
	private boolean FinalizeObjects (Vector vObjects) {
		boolean bResult = true;
		SF_Object hObj = null;
		SF_Ship hShip = null;
		SF_Fortress hFortress = null;
		Vector vActives = null;
		Vector vInActives = null;
		
		try {
			for (int i=0; i < vObjects.size(); i++) {
				hObj = (SF_Object) vObjects.elementAt(i);
				// Finalize runs on every object even after an earlier one fails, because the call
				// comes first in the expression.
				bResult = hObj.Finalize() && bResult;
			}
			// GetGroupByType reads m_vAllObjects, so vObjects must be that same vector, as every
			// caller passes.
			vActives = GetGroupByType(_TYPE_SHIP);
			vInActives = GetGroupByType(_TYPE_FORTRESS);
			for (int i=0; i < vActives.size(); i++) {
				hShip = (SF_Ship) vActives.elementAt(i);
				// One dead missile is pooled per allowed active missile per ship. Two ships with a
				// limit of 3 pool 6 missiles, and each fortress pools one shell.
				for (int j=0; j < hShip.GetActiveMissileLimit(); j++) {
					// Once bResult is false, short-circuiting stops any further allocation.
					bResult = bResult && AllocateMissile(hShip);
				}
			}
			for (int i=0; i < vInActives.size(); i++) {
				hFortress = (SF_Fortress) vInActives.elementAt(i);
				bResult = bResult && AllocateShell(hFortress);
			}
		} catch (Exception e) {
			System.out.println("SimulationEngine::FinalizeObjects::"+e);
			bResult = false;
		}
		// Allocation adds straight to the dead list, so the lists are rebuilt to match
		// m_vAllObjects.
		RefreshObjectLists();
		return bResult;
	}

	private boolean FinalizeHandlers (Team hTeam) {
		RoleHandler hHandler = null;
		
		// A failure partway through leaves the handlers already added in the vector.
		for (int i=0; i < hTeam.size(); i++) {
			try {
				Role hRole = hTeam.GetRole(i);
				hHandler = new RoleHandler(this,hRole);
				m_vHandlerVector.addElement(hHandler);
			} catch (Exception e) {
				System.out.println("SimulationEngine::FinalizeHandlers::"+e);
				return false;
			}
		}
		return true;
	}

	private boolean FinalizeTeam (String sTeamConfig) {
		// One role per line, written as role=object:op&object:op. The delimiters =, : and & are
		// treated alike, so tokens after the role alternate between object ID and operation. For
		// example, Pilot=Ship1:Fire yields role Pilot with operation Fire on Ship1.
		StringTokenizer hTokenizer = new StringTokenizer(sTeamConfig,"\n");
		Vector vTokens = null;
		Team hTeam = new Team();
		String strToken = new String();
		String strRole = new String();
		String strRoleOp = new String();
		RoleOperation hRoleop = null;
		Role hRole = null;
		SF_Object hObj = null;

		try {
			vTokens = new Vector();
			while (hTokenizer.hasMoreTokens()) {
				vTokens.addElement(hTokenizer.nextToken());
			}
			for (int i=0; i < vTokens.size(); i++) {
				strToken = (String) vTokens.elementAt(i);
				if (strToken.length() == 0) { continue; }
	
				hTokenizer = new StringTokenizer(strToken,"=:&");
				strRole = hTokenizer.nextToken();
				hRole = new Role(strRole);
				while (hTokenizer.hasMoreTokens()) {
					strRoleOp = hTokenizer.nextToken();
					// An unknown object ID yields null, which is stored in the operation as is.
					hObj = GetObjectByID(strRoleOp);
					// An odd number of tokens after the role makes this nextToken throw, and the
					// method returns false.
					strRoleOp = hTokenizer.nextToken();
					hRoleop = new RoleOperation(strRoleOp,hObj,strRoleOp);
					hRole.AddRoleOperation(hRoleop);
				}
				hTeam.AddRole(hRole);
			}
		} catch (Exception e) {
			System.out.println("SimulationEngine::FinalizeTeam(String)::"+e);
			return false;
		}
		// The team is replaced only when every line parsed.
		SetTeam(hTeam);
		return true;
	}

	private boolean FinalizeTeam (TrialManagerInt hTrialManager) {
		Vector vRoles = null;
		Vector vOps = null;
		Team hTeam = new Team();
		String strRole = null;
		String strRoleOp = null;
		String strUser = null;
		String strOpName = null;
		RoleOperation hRoleop = null;
		Role hRole = null;
		SF_Object hObj = null;

		try {
			vRoles = new Vector();
			vOps = new Vector();
			vRoles = hTrialManager.getRoles();
			
			if(ShowDebug(_STANDARD_DEBUG_MSGS)) {
				System.out.println("roles from CCM...."+vRoles);
			}

			for (int i=0; i < vRoles.size(); i++) {
				strRole = (String) vRoles.elementAt(i);
				strUser = hTrialManager.getUserfromRole(strRole);
				hRole = new Role(strRole,strUser);
				vOps = hTrialManager.getOps(strRole);
				for (int j=0; j < vOps.size(); j++) {
					strRoleOp = (String) vOps.elementAt(j);
					hObj = GetObjectByID(hTrialManager.getObject(strRole,
									strRoleOp));
					// the operation name is the first token of strRoleOp
					StringTokenizer st = new StringTokenizer(strRoleOp,"[,]");
					// For example, Fire[a,b] gives Fire.
					strOpName = st.nextToken();
					
					if(ShowDebug(_STANDARD_DEBUG_MSGS)) {
						System.out.println("strRoleOp = "+strRoleOp);
						System.out.println("hObj = "+hObj.toString());
						System.out.println(" strOpName = "+strOpName);
					}

					hRoleop = new RoleOperation(strOpName,hObj,strOpName);
					hRole.AddRoleOperation(hRoleop);
				}
				hTeam.AddRole(hRole);
			}
		} catch (Exception e) {
			System.out.println("SimulationEngine::FinalizeTeam::"+e);
			return false;
		}
		SetTeam(hTeam);
		return true;
	}

	private boolean FinalizeTeam (ReplayerInt hReplayer) {
		String strID = null;
		String strPlayer = null;
		Vector vPlayers = null;
		Team hTeam = new Team();

		try {
			vPlayers = hReplayer.getPlayers();
			for (int i=0; i < vPlayers.size(); i++) {
				// Roles are named VIEWER0, VIEWER1 and so on, one per replayed player.
				strID = "VIEWER"+i;
				strPlayer = (String) vPlayers.elementAt(i);
				hTeam.AddRole(new Role(strID,strPlayer));
			}
		} catch (Exception e) {
			System.out.println("SimulationEngine::FinalizeTeam::"+e);
			return false;
		}
		SetTeam(hTeam);
		return true;
	}

	protected boolean FinalizeReplay (
			String sLoggerConfigurations, ReplayerInt hReplayer) {
			boolean bFinalObjects = false;
			boolean bFinalTeam = false;
			boolean bFinalHandlers = false;
			boolean bFinalReplayAgent = false;

			try {
				SetID(hReplayer.getFullID()+_ENGINE_ID);
				SetLogger(new SimulationLogger(sLoggerConfigurations,
								hReplayer, this));
				SetConfiguration(hReplayer.getConfiguration());
				m_vAllObjects = GetConfigurer().Configure(GetConfiguration());
				bFinalObjects = FinalizeObjects(m_vAllObjects);
				System.out.println("Finalized "+m_vAllObjects.toString());
				bFinalTeam = FinalizeTeam(hReplayer);
				bFinalHandlers = FinalizeHandlers(GetTeam());
				bFinalReplayAgent = FinalizeReplayAgent(sLoggerConfigurations,
								m_vAllObjects, hReplayer);
				if (!bFinalObjects) {
					System.out.println("SimulationEngine::FinalizeReplay"
										+"::failed to finalize objects");
				}
				if (!bFinalTeam) {
					System.out.println("SimulationEngine::FinalizeReplay"
										+"::failed to finalize team");
				}
				if (!bFinalHandlers) {
					System.out.println("SimulationEngine::FinalizeReplay"
										+"::failed to finalize handlers");
				}
				if (!bFinalReplayAgent) {
					System.out.println("SimulationEngine::FinalizeReplay"
										+"::failed to finalize replay agent");
				}
				RefreshObjectLists();
				RefreshVectorLists();
				if (ShowDebug(_STANDARD_DEBUG_MSGS)) { DebugDumpState(); }
				DebugCreateDSClock();
				if (ShowDebug(_STANDARD_DEBUG_MSGS)) {
					System.out.println("SimulationEngine Ready: "+GetID());
				}
			} catch (Exception e) {
				System.out.println("SimulationEngine::Finalize::"+e);
			}
			return (bFinalObjects && bFinalTeam && bFinalHandlers
					&& bFinalReplayAgent);
	}

	private boolean FinalizeReplayAgent (String sLoggerConfigurations,
										Vector vObjects, ReplayerInt hReplayer){
		Role hRole = null;
		RoleHandler hHandler = null;
		SF_Object hObject = null;
		Enumeration esObjOps = null;
		Hashtable htObjRoleOps = null;
		String strOp = null;
		try {
			// The replay role collects every operation of every object so the agent can drive all
			// of them.
			hRole = new Role(ReplayAgent._REGISTRY_ID);
			for(int i=0; i < vObjects.size(); i++) {
				hObject = (SF_Object) vObjects.elementAt(i);
				htObjRoleOps = hObject.GetRoleOperations();
				esObjOps = htObjRoleOps.keys();
				while(esObjOps.hasMoreElements()) {
					strOp = (String) esObjOps.nextElement();
					hRole.AddRoleOperation(
							(RoleOperation) htObjRoleOps.get(strOp));
				}
			}
			hHandler = new RoleHandler(this,hRole);
			// This handler joins m_vHandlerVector, so it too must register as finalized before the
			// run can start.
			m_vHandlerVector.addElement(hHandler);
			m_hReplayAgent = new ReplayAgent(sLoggerConfigurations, this,
										hHandler, hReplayer);
			m_hReplayAgent. Finalize();
			// A missing data file is recorded but does not make this method return false.
			// RemoteReplayFileError reports it.
			if (!m_hReplayAgent.IsDataInFile()) { m_bReplayFileErr = true; }
		} catch (Exception e) {
			System.out.println("SimulationEngine"
								+"::FinalizeReplayAgent(String)::"+e);
			e.printStackTrace();
			return false;
		}
		return true;
	}

	//
	// main simulation update routine
	//

	/**
	* This method performs the major functionality of the simulation updating
	* loop.
	*
	* @postcondition <dl compact> <dt>invariant</dt><dd>the simulation keep
	* updating.</dd> </dl>
	**/
	private void Update ()
	{
		try
		{
			dStartUpdate[nLoopCount]=DebugGetDSTime();
			GetEventFilter().RefreshEventLists();
			dObjectUpdateStart[nLoopCount]=DebugGetDSTime();
			// During a reset cycle no group is updated. ResetObjects resets every object and may
			// block.
			if (GetResetFlag()) { ResetObjects(); }
			else {
				// Groups update in this fixed order. Types not listed here, such as tapper, target
				// and collision, are never updated by the engine.
				UpdateGroup(_TYPE_SHIP);
				UpdateGroup(_TYPE_MISSILE);
				UpdateGroup(_TYPE_MINE);
				UpdateGroup(_TYPE_FORTRESS);
				UpdateGroup(_TYPE_SHELL);
				UpdateGroup(_TYPE_HEXAGON);
				UpdateGroup(_TYPE_BONUS);
				UpdateGroup(_TYPE_TRACK);
				UpdateGroup(_TYPE_HEXTRACK);
			}
			dObjectUpdateEnd[nLoopCount]=DebugGetDSTime();
			// Objects killed or spawned during the update must be reflected before the collision
			// pairs are built.
			RefreshObjectLists();
			dCollisionStart[nLoopCount]=DebugGetDSTime();
			UpdateCollisions();
			dCollisionEnd[nLoopCount]=DebugGetDSTime();
			dRefreshObjectStart[nLoopCount]=dCollisionEnd[nLoopCount];
			// This runs again because collision handling can kill objects.
			RefreshObjectLists();
			dRefreshObjectEnd[nLoopCount]=DebugGetDSTime();
			dRefreshVectorStart[nLoopCount]=dRefreshObjectEnd[nLoopCount];
			RefreshVectorLists();
			dRefreshVectorEnd[nLoopCount]=DebugGetDSTime();
			// A reset requested during this cycle arms the remote lock now, so the next cycle's
			// ResetObjects blocks in RemoteWait until a remote clears it.
			if (GetResetFlag()) { SynchronizeReset(); }
			// The count goes up after the broadcasts of this Update, so those events carry the old
			// cycle, while the scorer and the handlers see the new one.
			SetCycle(GetCycle()+1);
			dEndUpdate[nLoopCount]=DebugGetDSTime();
			dStartScorer[nLoopCount]=DebugGetDSTime();
			GetScorer().EventEndUpdate();
			dEndScorer[nLoopCount]=DebugGetDSTime();
			// Refresh timestamps go into the next slot, pairing them with the cycle that follows.
			if (nLoopCount<GetDuration()) {
				dStartRefresh[nLoopCount+1]=DebugGetDSTime();
			}
			RefreshRoleHandlers();
			if (nLoopCount<GetDuration()) {
				dEndRefresh[nLoopCount+1]=DebugGetDSTime();
			}
			// pause briefly after a mine destruction or a ship/shell collision
			if(bminedestruction){
				try {
					// This pause is part of the elapsed time, so it shortens the sleep before the
					// next cycle.
					Thread.sleep(300);
				}
				catch (Exception ex){
					ex.printStackTrace();
				}
 				bminedestruction = false;
			}
			RefreshLogger();
		}
		catch (Exception e) {
			// An exception skips the rest of the cycle, including the cycle increment if it came
			// earlier.
			System.out.println("SimulationEngine::Update::"+e);
			e.printStackTrace();
		}
	}

	/**
	* Provides generic object updating given a specified object type
	*
	* @return void
	*
	* @postcondition <dl compact> <dt>guarantee</dt><dd>the objects of the
	* specified type are updated</dd> </dl>
	**/
	private void UpdateGroup (String sType) {
		SF_Object hObj = null;
		// The group comes from all objects, dead ones included, so each object's Update is called
		// whether or not it is alive.
		Vector vObjs = GetGroupByType(sType);
		double timeScale = (double) GetTimeScale();
		
		for (int i=0; i < vObjs.size(); i++) {
			hObj = (SF_Object) vObjs.elementAt(i);
			hObj.Update(timeScale);
		}
	}

	/* checks every pair of active objects for collisions, using a default
	 * SF_Collision when no collision check has been set
	 */
	private void UpdateCollisions() {
		SF_Collision cCollisionDetection = null;
		// With no check set, a fresh default SF_Collision is built every cycle.
		if (GetCollisionCheck() == null) {
			cCollisionDetection=new SF_Collision();
		}
		else {
			cCollisionDetection = GetCollisionCheck();
		}
			
		int i, j;
		// Each unordered pair is checked once, so 10 active objects give 45 checks. The active
		// list is not refreshed inside the loop, so an object killed by one collision is still
		// paired with the rest this cycle.
		for (i = 0; i < m_vActiveObjects.size(); i++) {
			SF_Object hObj1 =((SF_Object) m_vActiveObjects.elementAt(i));
			for(j=i+1; j<m_vActiveObjects.size(); j++)
			{
				SF_Object hObj2 =((SF_Object) m_vActiveObjects.elementAt(j));

				if (cCollisionDetection.checkCollision(hObj1, hObj2))
				{
					// Both sides are told before the broadcast, so the scorer and the events see
					// post-collision state.
					hObj1.HandleCollision(hObj2);
					hObj2.HandleCollision(hObj1);
					broadcastCollision(hObj1, hObj2);
				}
			}
		}
	}
	/**
	 * This method checks to see if two objects are in collision.
	 *
	 * @return boolean
	 *
	 * @postcondition <dl compact> <dt>guarantee</dt><dd>the result of the
	 * current collision check for the two objects</dd> </dl>
	 **/
	public boolean IsCollision(SF_Object hObj1, SF_Object hObj2){
		// This requires SetCollisionCheck to have been called, because unlike UpdateCollisions it
		// falls back to no default.
		return GetCollisionCheck().checkCollision(hObj1,hObj2);
	}

	/**
	* This method will reuse a dead missile or instantiate a new one given the
	* ship that would be firing it.
	*
	* @return boolean
	*
	* @postcondition <dl compact> <dt>guarantee</dt><dd>a SF_Missile is active
	* in the object vector </dd> </dl>
	**/
	public boolean CreateMissile (SF_Object hShip) {
		// A recycled object is moved to the active list here. A new one is added only to
		// m_vAllObjects and becomes active at the next list refresh if it is alive.
		SF_Object hOld = ReCycleObject(_TYPE_MISSILE);
		if (hOld != null) {
			((SF_Missile)hOld).Regenerate(hShip);
		} else {
			try {
				hOld = new SF_Missile(this,hShip);
				m_vAllObjects.addElement(hOld);
			} catch (Exception e) {
				System.out.println("SimulationEngine::CreateMissile::"+e);
				return false;
			}
		}
		broadcastCreation(hOld);
		return true;
	}

	public boolean AllocateMissile(SF_Object hShip) {
		SF_Object hNew = null;

		try {
			hNew = new SF_Missile(this,hShip);
			hNew.SetAlive(false);
			m_vAllObjects.addElement(hNew);
			m_vDeadObjects.addElement(hNew);
		} catch (Exception e) {
			System.out.println("SimulationEngine::AllocateMissile::"+e);
			return false;
		}
		return true;
	}

	/**
	* This method will reuse a dead shell or instantiate a new one given the
	* object that would be firing it.
	*
	* @postcondition <dl compact> <dt>guarantee</dt><dd>a SF_Shell is active in
	* the object vector </dd> </dl>
	**/
	public boolean CreateShell (SF_Object hShip){
		SF_Object hOld = ReCycleObject(_TYPE_SHELL);
		if (hOld != null) {
			((SF_Shell)hOld).Regenerate(hShip);
		} else {
			try {
				hOld = new SF_Shell(this,hShip);
				m_vAllObjects.addElement(hOld);
			} catch (Exception e) {
				System.out.println("SimulationEngine::CreateShell::"+e);
				return false;
			}
		}
		broadcastCreation(hOld);
		return true;
	}

	public boolean AllocateShell(SF_Object hShip) {
		SF_Object hNew = null;
		try {
			hNew = new SF_Shell(this,hShip);
			hNew.SetAlive(false);
			m_vAllObjects.addElement(hNew);
			m_vDeadObjects.addElement(hNew);
		} catch (Exception e) {
			System.out.println("SimulationEngine::AllocateShell::"+e);
			return false;
		}
		return true;
	}

	/**
	 * This takes the first dead object of the type and moves it to the active list.
	 */
	private SF_Object ReCycleObject (String sType) {
		SF_Object hObj = null;
		
		for (int i=0; i < m_vDeadObjects.size(); i++) {
			hObj = (SF_Object) m_vDeadObjects.elementAt(i);
			if (sType.equals(hObj.GetType())) {
				m_vDeadObjects.removeElementAt(i);
				m_vActiveObjects.addElement(hObj);
				return hObj;
			}
		}
		return null;
	}

	//
	// reset methods
	//

	/**
	* This method resets all objects when the reset flag is set, then either
	* waits remotely or sleeps for the configured reset delay.
	*
	* @precondition none
	*
	* @postcondition <dl compact> <dt>invariant</dt><dd>the reset flag is false
	* iff an object reset was performed.</dd> </dl>
	**/
	private void ResetObjects () {
		try
		{
			if (!GetResetFlag()) {return;}
			for (int i=0; i < m_vAllObjects.size(); i++) {
				((SF_Object) m_vAllObjects.elementAt(i)).Reset();
			}
			// The flag is cleared before waiting, so a notifyReset that arrives during the wait
			// schedules a new reset.
			SetResetFlag(false);
			// This keeps RunSimulation from cutting the next sleep by the time spent in the reset.
			SetResetTimeAdjustmentFlag(true);
			// RemoteWait returns at once unless SynchronizeReset armed the lock in the previous
			// cycle.
			if (GetConfigurer().IsRemoteWaitOnResetEnabled()) { RemoteWait(); }
			else { Thread.sleep(GetConfigurer().GetResetTimeDelay()); }
		}
		catch (Exception hException) {
			System.out.println("SimulationEngine::ResetObjects::"+hException);
		}
	}

	private void ResetHandlers () {
		RoleHandler hHandler = null;
		
		for (int i=0; i < m_vHandlerVector.size(); i++) {
			hHandler = (RoleHandler) m_vHandlerVector.elementAt(i);
			hHandler. Reset();
		}
	}

	private void LockHandlers () {
		RoleHandler hHandler = null;

		for (int i=0; i < m_vHandlerVector.size(); i++) {
			hHandler = (RoleHandler) m_vHandlerVector.elementAt(i);
			hHandler.SetLock(true);
			hHandler. EndSimulation();
		}
	}

	/**
	* This method arms the remote wait lock for a pending reset when remote
	* waiting on reset is enabled.
	*
	* @postcondition none
	**/
	private void SynchronizeReset () {
		if (!GetResetFlag()) {return;}
		if (GetConfigurer().IsRemoteWaitOnResetEnabled()) {
			SynchronizeRemoteWait(true);
		}
	}

	/**
	* These methods block or unblock this remote reference dependent on the
	* parameter passed as per convention.
	*
	* @precondition none
	*
	* @postcondition <dl compact> <dt>guarantee</dt><dd>the boolean lock's
	* property is set to the given value</dd> </dl>
	**/
	protected void SynchronizeRemoteWait (boolean bBlock) {
		// This only sets the value and notifies no one, so clearing it here does not wake a thread
		// already waiting in RemoteWait.
		GetResetLock().value = bBlock;
	}
	/**
	 * This method asks every active object to synchronize with the logger
	 * once every logger synchronization interval.
	 *
	 * @return void
	 **/
	protected void SynchronizeLogger () {
		SF_Object hObj = null;
		
		int nInterval = GetConfigurer().GetLoggerSynchronizationInterval();
		// Objects synchronize when the next cycle number is a multiple of the interval. With an
		// interval of 10 that is cycles 9, 19 and so on. An interval of zero throws
		// ArithmeticException, which Update catches.
		if ((GetCycle()+1) % nInterval != 0) { return; }
		for (int i=0; i < m_vActiveObjects.size(); i++) {
			hObj = (SF_Object) m_vActiveObjects.elementAt(i);
			// queue the object for state information being dumped
			hObj.Synchronize();
		}
	}

	/**
	*
	* @return void
	*
	* @postcondition <dl compact> <dt>guarantee</dt><dd>this waits until the
	* boolean lock's property is changed (synchronized) </dd> </dl>
	**/
	protected void RemoteWait () {
		BooleanLock hLock = GetResetLock();
		// Handlers are reset before blocking. The replay agent's sleep lock is cleared and
		// notified so the agent keeps running while the engine waits.
		ResetHandlers();
		if (GetReplayAgent() != null) {
			BooleanLock hSleep = GetReplayAgent().GetSleepLock();
			synchronized (hSleep) {hSleep.value = false; hSleep.notifyAll();}
		}
		synchronized (hLock) {
			try {
				// The loop re-checks the value so that a wakeup while the lock is still set keeps
				// waiting.
				while (hLock.value) { hLock.wait(); }
			}
			catch (Exception e) {
				System.out.println("SimulationEngine::RemoteWait::"+e);
			}
		}
	}

	//
	// object change management models
	//

	/**
	* This method is responsible for refreshing the object lists used by the
	* simulation engine Object changes occur from object reinstantiation and
	* object death Reinstantiation of a death object necessitates list
	* maintainence
	*
	* @postcondition <dl compact> <dt>invariant</dt><dd>m_vActiveObjects and
	* m_vDeadObjects reflect the true status of the system currently</dd>
	* </dl>
	**/
	private void RefreshObjectLists () {
		SF_Object hObj = null;
		
		// Both lists are rebuilt from m_vAllObjects each call and follow its order. m_vAllObjects
		// is the only list that owns objects.
		m_vActiveObjects.removeAllElements();
		m_vDeadObjects.removeAllElements();
		for (int i=0; i < m_vAllObjects.size(); i++) {
			hObj = (SF_Object) m_vAllObjects.elementAt(i);
			if (hObj.GetAlive()) {
				m_vActiveObjects.addElement(hObj);
			} else {
				m_vDeadObjects.addElement(hObj);
			}
		}
	}

	private void RefreshVectorLists () {
		ObjectVector hVector = null;
		// The pool of ObjectVectors grows to the largest active count seen and never shrinks. For
		// example, 12 active against 10 pooled adds 2, and a negative difference adds none.
		int nDiff = m_vActiveObjects.size() - m_hAllVectors.size();

		m_hStateVector.removeAllElements();
		for (int i=0; i < nDiff; i++){m_hAllVectors.addElement(new ObjectVector());}
		for (int i=0; i < m_vActiveObjects.size(); i++) {
			// Pooled vectors are reused, so what handlers receive is overwritten at the next
			// refresh.
			hVector = m_hAllVectors.elementAt(i);
			hVector.Update((SF_Object) m_vActiveObjects.elementAt(i));
			m_hStateVector.addElement(hVector);
		}
	}

	private void RefreshLogger () {
		StringVector vEvents = GetEventFilter().GetLogEvents();

		// send events : can change to role based and interested parts or events
		for (int i=0; i < vEvents.size(); i++) {
			GetLogger().AddEvent(vEvents.elementAt(i));
		}
		SynchronizeLogger();
	}

	/**
	* This method is responsible for refreshing the all role handler's objects
	* via remote calls An interesting requirement occurs when one or more
	* players are on the same machine as the simulation engine; then, a
	* recursive update request would cause a deadlock Add events to appropriate
	* Role Handlers
	*
	* @postcondition <dl compact> <dt>invariant</dt><dd>game state changes are
	* reported to role handlers</dd> </dl>
	**/
	private void RefreshRoleHandlers () {
		RoleHandler hHandler = null;
		// One score snapshot is shared by every handler in this refresh.
		ScoreVector hScore = new ScoreVector(GetScorer());
		Vector vLocals = new Vector();
		StringVector vEvents = null;
		String strIPAddress = GetIPAddress();

		vEvents = GetEventFilter().GetRemoteEvents();
		for (int i=0; i < m_vHandlerVector.size(); i++) {
			hHandler = (RoleHandler) m_vHandlerVector.elementAt(i);
			// Handlers whose player shares the engine's address are refreshed after all remote
			// ones, per the deadlock note above. An empty address from a failed lookup matches
			// only handlers that also report an empty address.
			if (hHandler.GetPlayerIPAddress().equals(strIPAddress)) {
				vLocals.addElement(hHandler);
			} else {
			       hHandler.Refresh(m_hStateVector,vEvents,hScore);
			}
		}
		for (int i=0; i < vLocals.size(); i++) {
			hHandler = (RoleHandler) vLocals.elementAt(i);
			hHandler.Refresh(m_hStateVector, vEvents, hScore);
		}
	}

	/**
	 * This method provides the direct mechanism to activate mines if the rule
	 * is specified in the configuration file.
	 *
	 * @return void
	 *
	 * @postcondition <dl compact> <dt>conditional command</dt><dd>fortresses
	 * are invulnerable and missiles only hit mines until further notice (in the
	 * form of a notifyMineInActive)</dd> </dl>
	 **/
	public void notifyMineActive () {
		if (!GetConfigurer().IsNotifyMineActiveEnabled()) { return; }
		Vector vFortresses = GetGroupByType(_TYPE_FORTRESS);
		for (int i=0; i < vFortresses.size(); i++) {
			((SF_Fortress) vFortresses.elementAt(i)).SetInvulnerable(true);
		}
		Vector vMissiles = GetGroupByType(_TYPE_MISSILE);
		for (int i=0; i < vMissiles.size(); i++) {
			((SF_Missile) vMissiles.elementAt(i)).SetHostiles(_TYPE_MINE);
		}
	}
	
	public void notifyBonusActive () {
		if (!GetConfigurer().IsNotifyBonusActiveEnabled()) { return; }
	}

	/**
	* This method provides a direct mechanism to deactivate mines if the rule
	* is specified in the configuration file.
	*
	* @postcondition <dl compact> <dt>conditional command</dt><dd>fortresses
	* are vulnerable again</dd> </dl>
	**/
	public void notifyMineInActive () {
		if (!GetConfigurer().IsNotifyMineInActiveEnabled()) { return; }
		Vector vFortresses = GetGroupByType(_TYPE_FORTRESS);
		for (int i=0; i < vFortresses.size(); i++) {
			((SF_Fortress) vFortresses.elementAt(i)).SetInvulnerable(false);
		}
	}
	
	public void notifyBonusInActive () {
		if (!GetConfigurer().IsNotifyBonusInActiveEnabled()) { return; }
	}
	
	/**
	* This method provides a direct mechanism to damage all fortresses.
	*
	* @postcondition <dl compact> <dt>conditional command</dt><dd>all fortresses
	* are damaged</dd> </dl>
	**/
	public void notifyFriendlyMineDestruction () {
		if (!GetConfigurer().IsNotifyFriendlyMineDestruction()) { return; }
		Vector vFortresses = GetGroupByType(_TYPE_FORTRESS);
		for (int i=0; i < vFortresses.size(); i++) {
			((SF_Fortress) vFortresses.elementAt(i)).Damage();
		}
	}
	
	public void notifyMineIFF (double dRadPeriod) {
		if (!GetConfigurer().IsNotifyMineIFFEnabled()) { return; }
		Vector vMines = GetGroupByType(_TYPE_MINE);
		for (int i=0; i < vMines.size(); i++) {
			((SF_Mine) vMines.elementAt(i)).IFF(dRadPeriod);
		}
	}
	
	public void notifyIFFReset () {
		if (!GetConfigurer().IsNotifyIFFResetEnabled()) { return; }
		Vector vMines = GetGroupByType(_TYPE_MINE);
		for (int i=0; i < vMines.size(); i++) {
			((SF_Mine) vMines.elementAt(i)).ResetMouseClicks();
		}
	}

	/**
	* This method provides reload direction when a projectile is destroyed.
	*
	* @postcondition <dl compact> <dt>conditional command</dt><dd>the firing
	* ship or fortress reloads</dd> </dl>
	**/
	public void notifyProjectileDead (SF_Object hProj,SF_Object hVesObj) {
		if (!GetConfigurer().IsNotifyProjectileDeadEnabled()) { return; }
		String strType = hVesObj.GetType();
		// Projectiles from any other type of firer cause no reload.
		if (strType.equals(_TYPE_SHIP)) {
			((SF_Ship) hVesObj).Reload();
		} else if (strType.equals(_TYPE_FORTRESS)) {
			((SF_Fortress) hVesObj).Reload();
		}
	}

	/**
	* This method provides the direct mechanism to reset the game if the rule is
	* specified in the configuration file.
	*
	* @postcondition <dl compact> <dt>conditional command</dt><dd>the reset
	* flag is set; objects are reset in the next update</dd> </dl>
	**/
	public void notifyReset () {
		if (!GetConfigurer().IsNotifyResetEnabled()) { return; }
		// The reset itself happens at the start of the next Update.
		SetResetFlag(true);
	}

	/**
	* This method provides the direct mechanism to reset the specified game
	* object if the rule is specified in the configuration file.
	*
	* @postcondition <dl compact> <dt>conditional command</dt><dd>the object
	* is reset</dd> </dl>
	**/
	public void notifyObjectReset (SF_Object hObj){
		if (!GetConfigurer().IsNotifyObjectResetEnabled()) { return; }
		hObj.Reset();
	}

	/**
	* This method provides the direct mechanism to reset the specified game
	* object if the rule is specified in the configuration file.
	*
	* @postcondition <dl compact> <dt>conditional command</dt><dd>resets the
	* object found by looking up its id</dd></dl>
	**/
	public void notifyObjectReset (String strID) {
		if (!GetConfigurer().IsNotifyObjectResetEnabled()) { return; }
		// The ID must name an existing object, because GetObjectByID returns null otherwise.
		GetObjectByID(strID).Reset();
	}

	/**
	* This method provides the direct mechanism to reset a particular type of
	* object if the rule is specified in the configuration file.
	*
	* @postcondition <dl compact> <dt>conditional command</dt><dd>retrieves all
	* objects in the specified sub grouping and perform a reset using
	* notifyObjectReset on each of the retrieved objects</dd> </dl>
	**/
	public void notifyTypeReset (String strType) {
		Vector vObjs = null;
		SF_Object hObj = null;
		
		if (!GetConfigurer().IsNotifyTypeResetEnabled()) { return; }
		vObjs = GetGroupByType(strType);
		for (int i=0; i < vObjs.size(); i++) {
			hObj = (SF_Object) vObjs.elementAt(i);
			// Each reset goes through notifyObjectReset, so the object-reset rule must also be
			// enabled.
			notifyObjectReset(hObj);
		}
	}
	
	public void notifyBonusSelect(String sSel) {
		if (!GetConfigurer().IsNotifyBonusSelectEnabled()) { return; }
		Vector vBon = GetGroupByType(_TYPE_BONUS);
		for (int i=0; i < vBon.size(); i++) {
			((SF_Bonus) vBon.elementAt(i)).Select(sSel);
		}
	}
	
	/**
	 * This method is responsible for broadcasting events Broadcast creation
	 * information: broadcast <new object type> <new object ID> let the worries
	 * of duplication be left to the local client/role handlers.
	 *
	 * @return void
	 *
	 * @postcondition <dl compact> <dt>invariant</dt><dd>creation information is
	 * pushed into syncronized strings held by the filter.</dd> </dl>
	 **/
	public void broadcastCreation (SF_Object hObj) {
		String strEvent = null;
		// A disabled broadcast also skips the scorer event, so scoring depends on these flags.
		if (!GetConfigurer().IsBroadcastCreationEnabled()) { return; }
		Vector2D hPos = hObj.GetPosition();
		GetScorer().EventCreation(hObj);
		strEvent = "CREATION:"+hObj.GetID()+"["+hObj.GetType()+"]"+"("
			+hPos.X()+","+hPos.Y()+")"
			+"<"+GetCycle()+">";
		GetEventFilter().AddEvent(strEvent);
	}

	/**
	 * This method is responsible for broadcasting events
	 * BroadcastDestruction: broadcast <dead object type> <dead object ID>
	 *
	 * @return void
	 *
	 * @postcondition <dl compact> <dt>invariant</dt><dd>destruction information
	 * is pushed into syncronized strings held by the filter.</dd> </dl>
	 **/
	public void broadcastDestruction (SF_Object hObj)	{
		String strEvent = null;
		if (!GetConfigurer().IsBroadcastDestructionEnabled()) { return; }
		if (hObj.GetType().equals(_TYPE_MINE)){
			bminedestruction = true;
		}
		if (hObj.GetType().equals(_TYPE_FORTRESS)) {
			Vector vT = GetGroupByType(_TYPE_HEXTRACK);
			// Only the first hex track is told.
			if (vT.size()>0)
				((SF_HexTrack) vT.elementAt(0)).SetFortressDied(true);
		}
		Vector2D hPos = hObj.GetPosition();
		GetScorer().EventDestruction(hObj);
		strEvent = "DESTRUCTION:"+hObj.GetID()+"["+hObj.GetType()+"]"+"("+hPos.X()
					+","+hPos.Y()+")"+"<"+GetCycle()+">";
		GetEventFilter().AddEvent(strEvent);
	}

	public void broadcastReset (SF_Object hObj)	{
		String strEvent = null;
		if (!GetConfigurer().IsBroadcastResetEnabled()) { return; }
		Vector2D hPos = hObj.GetPosition();
		GetScorer().EventReset(hObj);
		strEvent = "RESET:"+hObj.GetID() +"["+hObj.GetType()+"]"+"("+hPos.X()+","+ hPos.Y()
					+")"+"<"+GetCycle()+">";
		GetEventFilter().AddEvent(strEvent);
	}

	public void broadcastDamage (SF_Object hObj) {
		String strEvent = null;
		if (!GetConfigurer().IsBroadcastDamageEnabled()) { return; }
		Vector2D hPos = hObj.GetPosition();
		GetScorer().EventDamage(hObj);
		strEvent = "DAMAGE:"+hObj.GetID()+"["+hObj.GetType()+"]"+"("+hPos.X() +","
					+hPos.Y()+")"+"<"+GetCycle()+">";
		GetEventFilter().AddEvent(strEvent);
	}

	/**
	 * This method is responsible for broadcasting events BroadcastCollisions:
	 * broadcast the two colliding objects, plus a mine-missile event when a
	 * missile hits a vulnerable mine.
	 *
	 * @return void
	 *
	 * @postcondition <dl compact> <dt>invariant</dt><dd>collision information
	 * is pushed into syncronized strings held by the filter.</dd> </dl>
	 **/
	public void broadcastCollision (SF_Object hObj1, SF_Object hObj2) {
		String strEvent = null;
		if (!GetConfigurer().IsBroadcastCollisionEnabled()) { return; }
		// A ship/shell collision also triggers the post-cycle pause.
		if((hObj1.GetType().equals(_TYPE_SHIP) && hObj2.GetType().equals(_TYPE_SHELL))
			|| (hObj1.GetType().equals(_TYPE_SHELL) && hObj2.GetType().equals(_TYPE_SHIP))){
				bminedestruction = true;
		}
		Vector2D hPos1 = hObj1.GetPosition();
		Vector2D hPos2 = hObj2.GetPosition();
		GetScorer().EventCollision(hObj1,hObj2);
		
		{
			String strMineCollision = null;
			boolean bMine = false;
			boolean b1=false;
			boolean b2=false;
			// A mine-missile pair sets b1, and b2 records whether the mine is invulnerable. Only a
			// vulnerable mine produces the extra event, with the mine listed first, ahead of the
			// plain COLLISION event.
			bMine = hObj1.GetType().equals(_TYPE_MINE);
			if (bMine && hObj2.GetType().equals(_TYPE_MISSILE)) {
				b1=true;
				b2=hObj1.GetInvulnerable();
			}
			bMine = hObj2.GetType().equals(_TYPE_MINE);
			if (bMine && hObj1.GetType().equals(_TYPE_MISSILE)){
				b1=true;
				b2=hObj2.GetInvulnerable();
			}
			if (b1) {
				if (!b2) {
					bMine = hObj1.GetType().equals(_TYPE_MINE);
					if (bMine) {
						strMineCollision = "MINE-MISSILE-COLLISION:"
								+hObj1.GetID()+"["+hObj1.GetType()+"]" +"("
								+ hPos1.X()+", "+hPos1.Y()+")"+":"
								+hObj2.GetID()+"["+hObj2.GetType()+"]"+"("
								+ hPos2.X()+","+hPos2.Y()+")"+"<"+GetCycle()+">";
					}
					bMine = hObj2.GetType().equals(_TYPE_MINE);
					if (bMine) {
						strMineCollision = "MINE-MISSILE-COLLISION:"
								+hObj2.GetID()+"["+hObj2.GetType()+"]" +"("
								+hPos2.X()+", "+hPos2.Y()+")"+":"
								+hObj1.GetID()+"["+hObj1.GetType()+"]"+"("
								+hPos1.X()+","+hPos1.Y()+")"+"<"+GetCycle()+">";
					}
					GetEventFilter().AddEvent(strMineCollision);
				}
			}
		}
		// The first position uses ", " and the second uses ",", so event parsers must accept both.
		strEvent = "COLLISION:"+hObj1.GetID()+"["+hObj1.GetType()+"]"+"("
			+hPos1.X()+", "+hPos1.Y()+")"+":"+hObj2.GetID()+"["+hObj2.GetType()
			+"]"+"("+hPos2.X()+","+hPos2.Y()+")"+"<"+GetCycle()+">";
		GetEventFilter().AddEvent(strEvent);
	}

	public void broadcastWorldWrap (SF_Object hObj) {
		String strEvent = null;
		if (!GetConfigurer().IsBroadcastWorldWrapEnabled()) { return; }
		Vector2D hPos = hObj.GetPosition();
		GetScorer().EventWorldWrap(hObj);
		strEvent = "WORLD-WRAP:"+hObj.GetID()+"["+hObj.GetType()+"]"+"("+hPos.X()
			+","+hPos.Y()+")"+"<"+GetCycle()+">";
		GetEventFilter().AddEvent(strEvent);
	}

	public void broadcastIFF (SF_Mine hM, double dStatus) {
		String strEvent = null;
		if (!GetConfigurer().IsBroadcastIFFEnabled()) { return; }
		Vector2D hPos = hM.GetPosition();
		strEvent = "IFF:"+hM.GetID()+"["+hM.GetType()+"]"+"("+dStatus+")"+"<"
			+GetCycle()+">";
		GetEventFilter().AddEvent(strEvent);
	}

	//
	// remote method invocations
	//

	/**
	* This method adds to the list of role handlers whose containers have
	* finished initialization.
	*
	* @precondition none
	*
	* @postcondition <dl compact> <dt>external command</dt><dd>this adds a
	* handler to the finalized handler vector</dd> </dl>
	**/
	public void AddFinalizedHandler (RoleHandler hHandler, boolean bWaitLock) {
		BooleanLock hLock = GetResetLock();
		// A repeat registration of the same handler is ignored, so it cannot complete the set
		// twice.
		if (m_vFinalizedHandlerVector.contains(hHandler)) {return;}		
		m_vFinalizedHandlerVector.addElement(hHandler);
		// When the last handler arrives, every handler must report finalized and at least one
		// object must exist. On a mismatch the lock stays set and waiters keep blocking.
		if(m_vFinalizedHandlerVector.size() == m_vHandlerVector.size()) {
			if (!IsRemoteFinalized()) {
				System.out.println("SimulationEngine::AddFinalizedHandler"
										+"::Mismatch");
				return;
			}
			synchronized (hLock) {hLock.value = false; hLock.notifyAll();}
		} else if (bWaitLock) {
			synchronized (hLock) {
				try {
					while (hLock.value) { hLock.wait(); }
				}
				catch (Exception e) {
					System.out.println("SimulationEngine::RemoteWait::"+e);
				}
			}
		}
	}

	/**
	* This method removes a role handler from the finalized handler vector and,
	* if the remote wait lock is not armed, arms it and waits remotely.
	*
	* @postcondition <dl compact> <dt>external command</dt><dd>the role
	* handler is removed from the finalized handler vector</dd> </dl>
	**/
	public void RemoveFinalizedHandler (RoleHandler hHandler) {
		m_vFinalizedHandlerVector.removeElement(hHandler);
		// Removing a handler re-arms the lock and blocks the calling thread until the handler set
		// is completed again through AddFinalizedHandler.
		if (!IsRemoteWaitSynchronized())
		{
			SynchronizeRemoteWait(true);
			RemoteWait();
		}
	}

	//
	// Debug methods
	//

	protected void DebugDumpState () {
		SF_Object hObj = null;
		String strDump = null;
		
		for (int i=0; i < m_vActiveObjects.size(); i++) {
			hObj = (SF_Object) m_vActiveObjects.elementAt(i);
			strDump = hObj.GetType()+", "+hObj.GetID()+", ("
				+hObj.GetPosition().X()+", "+hObj.GetPosition().Y()
				+", "+hObj.GetOrientation()+")"
				+", ("+hObj.GetVelocity().X()+", "+hObj.GetVelocity().Y()+")"
				+", ("+hObj.GetDamage()+"/"+hObj.GetHealth()+", "
                	        +new Boolean(hObj.GetAlive()).toString()+")"
                                 +" "+hObj.GetCollisionRadius();
			System.out.println(strDump);
		}
	}

	protected void DebugPrintVectorOfStrings(String strTitle,Vector vStrings)
	{
	int i;
	     System.out.println( "_____________________________________________________" );
	     System.out.println( strTitle );
	     for( i=0; i < vStrings.size(); i++ ) {
	          System.out.println( ((String) vStrings.elementAt(i)) );
	     }
     }

	//
	// Debug service methods
	//
	protected void DebugCreateDSClock ()
	{
		try {
			if (ShowDebug(_STANDARD_DEBUG_MSGS)) {
				System.out.println("Registering DST Server: "
									+DebugGetDSTService());
			}
			m_hDebugDSClock = new server(DebugGetDSTService(),
							DebugGetRootService(),ShowDebug(_STANDARD_DEBUG_MSGS));
		} catch (Exception e) {
			System.out.println("SimulationEngine::DebugCreateDSClock::"+e);
		}
	}

	protected void DebugDestroyDSClock () { DebugGetDSClock().unsetPeriod(); }
	protected void DebugSetRootService (String strRootService) {
		m_strDebugRootService = strRootService;
	}
	protected void DebugSetDSTService (String strDSTService) {
		m_strDebugDSTService = strDSTService;
	}
	protected server DebugGetDSClock () { return m_hDebugDSClock; }
	protected String DebugGetRootService () { return m_strDebugRootService; }
	protected String DebugGetDSTService () { return m_strDebugDSTService; }
	protected String DebugGetLocalIP() {
		String strLocalIP = new String();
		try {
			InetAddress localhost = InetAddress.getLocalHost();
			strLocalIP = localhost.getHostAddress();
		} catch(Exception e){
			System.out.println("SimulationEngine::DebugGetLocalIP::"+e);
		}
		return strLocalIP;
	}
	/**
	 * This requires DebugCreateDSClock to have succeeded.
	 */
	protected double DebugGetDSTime() { return DebugGetDSClock().getTime(); }

	/**
	 * Modes i and ii show levels at or below the set level, ei below it, s equal to it, id at or
	 * above it and ed above it. Mode d matches both of the last tests, and the later one decides.
	 * Any other mode shows nothing.
	 */
	public boolean ShowDebug(int iVisualLevel)
	{
		boolean bDebug = false;
		if ((m_sdebugmode.equals("i"))||(m_sdebugmode.equals("ii")))
		{bDebug = iVisualLevel <= m_idebuglevel;}
		if (m_sdebugmode.equals("ei")) {bDebug = iVisualLevel < m_idebuglevel;}
		if (m_sdebugmode.equals("s")) {bDebug = iVisualLevel == m_idebuglevel;}
		if ((m_sdebugmode.equals("d"))||(m_sdebugmode.equals("id")))
		{bDebug = iVisualLevel >= m_idebuglevel;}
		if ((m_sdebugmode.equals("d"))||(m_sdebugmode.equals("ed")))
		{bDebug = iVisualLevel > m_idebuglevel;}
		return bDebug;
	}

	public String toString() { return GetType(); }
}

package ccm;

import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import sf.engine.SimulationInt;

/**
 * Replays a finished trial; registered in the RMI registry under its full id.
 *
 */
public class Replayer extends UnicastRemoteObject implements ReplayerInt{
	// UserList maintains a list of userid who are currently in the Replayer
	protected DataRecorder datarecorder;
	/**
	 * These three vectors run in parallel: index i in each one describes the same user. Every add
	 * or remove has to touch all three at the same index, or names, IPs and ready flags drift
	 * apart.
	 */
	protected Vector UserList, UserIPList, UserReady;
	protected boolean started = false;
	protected CCM ccm;
	// SFEC_ID is the id of the SFEC that contains the current Replayer
	protected ReplayerManager rpm;
	protected String SFE_ID = "", SFEC_ID = "";
	protected int SFECIns_ID, SessionIndex, TrialIndex, individualindex;
	protected boolean SimEngReady = false;
	protected DataRecorder dr;
	protected String SimEng = "", SimServer = "";
	/**
	 * players and RoleOpDevObjList are also parallel. The constructor builds one RoleOpDevObj per
	 * player in players order, and the lookups by user rely on that shared index.
	 */
	protected Vector players, RoleOpDevObjList;
	// specification of the trial, SFEC, and session
	protected String sfecspec = "", snspec = "", trialspec = "";
	protected SimManager Simman;
	protected int random = 0;
	
	protected boolean hasSpecialProtocolAlgorithm = false;
	protected String SpecialProtocolAlgorithm = "";
	protected ProtocolAlgorithm protocolalg;
	protected SimpleClassLoader simpleclassloader;

	/**
	 * Constructor of the Replayer
	 * 
	 * @param rpm
	 *            Replayer manager to which the current Replayer belongs
	 * @param sfeid
	 *            Experiment
	 * @param sfecid
	 *            SFEC the current Replayer belongs to
	 * @param sfecinsid
	 *            SFEC instance number
	 * @param snindex
	 *            session index
	 * @param trialindex
	 *            trial index
	 * @param individualindex
	 *            index of the current individual
	 * @param userid
	 *            the binder
	 */
	public Replayer(ReplayerManager rpm, String sfeid, String sfecid, int sfecinsid, int snindex, int trialindex,
			int individualindex, String userid) throws RemoteException {
		super();
		this.rpm = rpm;
		ccm = rpm.getCCM();
		SFE_ID = sfeid;
		SFEC_ID = sfecid;
		SFECIns_ID = sfecinsid;
		TrialIndex = trialindex;
		this.individualindex = individualindex;
		SessionIndex = snindex;
		UserList = new Vector(1);
		UserIPList = new Vector(1);
		UserReady = new Vector(1);
		players = new Vector(1);
		RoleOpDevObjList = new Vector(1);
		started = false;
		String name = "";
		//add userid to the UserList
		joinTrial(userid,ccm.getUserIP(userid));
		Simman = ccm.getSimServerManager();
		// bind itself in the registry
		if (System.getSecurityManager() == null) {
			// The security manager is process-wide and is installed only when none exists yet.
			System.setSecurityManager(new RMISecurityManager());
		}
		try {
			// The registry name ends with the first entry of UserList, so the joinTrial call above
			// must run before this line. Without it the name cannot be built and elementAt(0)
			// throws.
			name = getRegistryName();
			if (showDebug(1)) {
				System.out.println("Try to bind Replayer " + name + " to localhost\n");
			}
			// rebind replaces any existing binding under the same name. A failure is printed and
			// the constructor carries on unbound.
			Naming.rebind("rmi://localhost/" + name, this);
			if (showDebug(1)) {
				System.out.println("Replayer " + name + " bound in registry");
			}
		} catch (Exception err) {
			if (showDebug(1)) {
				System.out.println("Replayer " + name + " err: " + err.getMessage());
			}
			err.printStackTrace();
		}

		// Look up the specifications of the SFEC, session and trial
		sfecspec = getSFECSpec(SFE_ID, SFEC_ID);
		snspec = getSessionSpec(sfecspec, SessionIndex);
		trialspec = getTrialSpec(snspec, TrialIndex);
		setPlayers();

		// creating a RODO object for this trial

		int Nplayer = players.size();
		RoleOpDevObj RODOObj;
		String roleofplayer;
		// The RoleOpDevObj list is filled in players order, which keeps the two vectors
		// index-aligned.
		for (int i = 0; i < Nplayer; i++) {
			String po = new String((String) players.elementAt(i));
			roleofplayer = new String(getRolefromUser(po));
			RODOObj = new RoleOpDevObj(this, trialspec, roleofplayer);
			RoleOpDevObjList.add(RODOObj);
		}

		// Order matters here. setEmphasis below reads protocolalg, so the algorithm must be
		// detected and loaded first.
		checkSpecialProtocolAlgorithm();
		if(isSpecialProtocolAlgorithm())
		{
			loadSpecialProtocolAlgorithm();			
		}
	
		setEmphasis();
		setRandom();
		
		// The recorder must exist before the readiness branch below, which calls dr.setUsers. If
		// creating it throws RemoteException, dr stays null.
		startdatarecorder();
		delegateSimEng();
		
		// The check passes vacuously for an empty list. With the single constructor user still
		// unready it fails, so the engine normally starts later from userReady.
		if (allready()) {
			
			if (showDebug(1)) {
				System.out.println("Test allready");
			}
			/**
			 * when a replayer manager is created, one user should be in, otherwise allready() function would return
			 * true
			 */		
			
		
			delegateSimEng();
			if (showDebug(1)) {
				System.out.println("SimEng = " + SimEng);
			}
			startSimEng();
			dr.setUsers();
		}

	}

	public void setEmphasis()
	{
		if (showDebug(1)) {
			System.out.println("Setting up emphasis for specical protocol, such as AMEC so that Overview, advance, and summary message can be provided.");
		}
		if (showDebug(1)) {
			System.out.println("but emphasis is still read from database directly.");
		}
		if(isSpecialProtocolAlgorithm())
		{
			if (showDebug(1)) {
				System.out.println("Setting up emphasis for SpecialProtocolAlgorithm");
			}
			protocolalg.setEmphasis();
			if (showDebug(1)) {
				System.out.println("emphasis = " + protocolalg.getEmphasis());
			}
			// The order is computed only for the debug output below.
			int emph = getCCM().getEmphasisOrderbyName(sfecspec, protocolalg.getEmphasis());
			if (showDebug(1)) {
				System.out.println("emphasis order = " + emph);
			}			
		}
	}
	
	public boolean isSpecialProtocolAlgorithm()
	{
		return hasSpecialProtocolAlgorithm;
	}
	public boolean isSpecialProtocolAlgorithmInEffect() // in a specific trial
	{
		// This needs protocolalg to have been loaded successfully.
		return protocolalg.inEffect();
	}	
	public String getSpecialProtocolAlgorithm()
	{
		return SpecialProtocolAlgorithm;
	}
	public void checkSpecialProtocolAlgorithm()
	{
		String sfeccspec = getCCM().getSFECSpec(SFE_ID,SFEC_ID);
		SpecialProtocolAlgorithm = getCCM().getSpecialProtocolAlgorithm(sfeccspec);
		// An empty algorithm name means the SFEC has no special protocol.
		hasSpecialProtocolAlgorithm = getSpecialProtocolAlgorithm().length() > 0;
	}
	
	private void loadSpecialProtocolAlgorithm()
	{
		if (showDebug(1)) {
			System.out.println("loading " + getSpecialProtocolAlgorithm());
		}
		try
		{
			simpleclassloader = new SimpleClassLoader();
			// The name from the SFEC spec is resolved inside package ccm. The class needs a public
			// no-argument constructor and must implement ProtocolAlgorithm. Any failure is printed
			// and not rethrown, which leaves protocolalg unset.
			Class c = Class.forName("ccm."+getSpecialProtocolAlgorithm());
			protocolalg = (ProtocolAlgorithm) c.newInstance();
			protocolalg.InitProtocolAlgorithm(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	private void delegateSimEng() {
		// The first user's IP selects the simulation server, so at least one user must be present.
		// The engine name is always the registry name plus ".SimEngine".
		String name = (String) UserIPList.elementAt(0);
		SimServer = this.getSimManager().delegateSimServer(name, getRegistryName());
		SimEng = getRegistryName() + ".SimEngine";
		if (showDebug(1)) {
			System.out.println("SimServer = " + SimServer + " SimEng = " + SimEng);
		}
	}

	private SimManager getSimManager() {
		return this.getCCM().getSimServerManager();
	} 

	/**
	 * Returns the players for this replayer manager
	 * 
	 * @return players Vector object
	 */
	public Vector getPlayers() {
		return players;
	}

	/**
	 * Returns all the users in this replayer manager
	 * 
	 * @throws RemoteException
	 * @return UserList Vector object
	 */
	public Vector getUsers() {
		return UserList;
	}

	public void setPlayers() {
		// This replaces the players vector outright. It must run before the RoleOpDevObj list is
		// built from it.
		players = getCCM().getPlayersInFinishedTrial(SFE_ID, SFEC_ID, SFECIns_ID, SessionIndex, TrialIndex, individualindex);
	}

	/**
	 * Returns the simulationServer manager
	 * 
	 * @return SimManager object
	 */
	public SimManager getSimServerManager() {
		return ccm.getSimServerManager();
	}

	/**
	 * Returns the registry and full id for this replayer
	 * 
	 * @throws RemoteException
	 * @return registry and full id of this replayer
	 */

	public String getFullID() {
		return getRegistryName();
	}

	/**
	 * Returns the registry name of the replayer, built from its ids and the first user
	 */
	private String getRegistryName() {
		// return the replayer manager's name
		String name = SFE_ID + "." + SFEC_ID + "." + new Integer(SFECIns_ID).toString() + "." + new Integer(SessionIndex).toString();
		name = name + "." + new Integer(TrialIndex).toString() + "." + new Integer(individualindex).toString();
		// Example: SFE "E1", SFEC "C2", instance 3, session 1, trial 4, individual 0, first user
		// "u7" gives "E1.C2.3.1.4.0.u7".
		return name + "." + (String) UserList.elementAt(0);
	}

	/**
	 * Adds a user to this replayer
	 * 
	 * @param u
	 *            the user id
	 */
	public synchronized void adduser(String u) {
		// add the user u to the list of users
		UserList.add(u);
		// Unlike joinTrial, the IP is looked up through the CCM rather than passed in by the
		// caller.
		UserIPList.add(new String(ccm.getUserIP(u)));
		UserReady.add(new Boolean(false));
	}

	/**
	 * Locates the index of the String obj in the Vector list
	 * 
	 * @param obj
	 *            the string object to be found
	 * @param list
	 *            Vector object to be searched in
	 * @return an int indicating the location of the object in the Vector if it was found -1 otherwise
	 */
	private int locateStrInVect(String obj, Vector list) {
		// name in the list?
		for (int i = 0; i < list.size(); i++) {
			// Equality is by compareTo returning 0. The first match wins, and a null obj throws
			// NullPointerException.
			if (obj.compareTo((String) list.elementAt(i)) == 0) {
				return i;
			}
		}
		// name not in the list
		return -1;
	}

	/**
	 * Deletes a user from this replayer
	 * 
	 * @param u
	 *            the user id
	 */
	public synchronized void deleteuser(String u) {
		// delete the user u from the list of users
		int i = locateStrInVect(u, UserList);
		// Only the first occurrence is removed. An absent user leaves the lists unchanged.
		if (i > -1) {
			UserList.removeElementAt(i);
			UserIPList.removeElementAt(i);
			UserReady.removeElementAt(i);
		}
	}

	/**
	 * Returns a boolean indicating the readiness of the users of this replayer
	 * 
	 * @return true if all the users are ready, false otherwise
	 */
	public boolean allready() {
		// check if all users are ready for replay
		// Especially interesting if there is only one user.
		int ns = this.UserReady.size();
		for (int i = 0; i < ns; i++) {
			if (!((Boolean) UserReady.elementAt(i)).booleanValue()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Return the state of the replayer
	 * 
	 * @return true if the replayer has been started, false otherwise
	 */
	public synchronized boolean started() {
		return started;
	}

	/**
	 * Returns the DataRecorder for this replayer
	 * 
	 * @return DataRecorder object
	 */
	public DataRecorder getDataRecorder() {
		return dr;
	}

	/**
	 * Stops the simulation engine for the replayer
	 */
	public void stopSimEngine() {
	}

	/**
	 * Returns the simulation engine for this replayer
	 * 
	 * @return the simengine
	 */
	public String getSimEngine() {
		return SimEng;
	}

	/**
	 * Returns the simulation server for this replayer
	 * 
	 * @return the simserver
	 */
	public String getSimServer() {
		return SimServer;
	}

	public void startSimEng() {

		try {
			// SimEngReady is set only when the manager reports success. An exception is treated as
			// no server being available and leaves the flag false.
			if (getSimManager().startSimEngine(SimServer, getRegistryName(), 2))
			{
				setSimEngReady();
			}
			else {
				if (showDebug(1)) {
					System.out.println("fail to start SimEngine for Replayer " + getRegistryName());
				}
			}
		} catch (Exception e) {
			if (showDebug(1)) {
				System.out.println("No SimServer available");
			}
		}
	}

	public void setSimEngReady() {
		SimEngReady = true;
	}

	public boolean isSimEngReady() {
		return SimEngReady;
	}

	/**
	 * Returns a boolean indicating whether the replayer's simulation engine is delegated
	 * 
	 * @return true it the replayer has a simEngine associated with it false otherwise
	 * @throws RemoteException
	 */
	public boolean SimEngDelegated() {
		return true;
	}

	private void assignRODO() {
	}

	/**
	 * Returns the emphasis associated with this replayer
	 * 
	 * @return emphasis
	 */
	public String getEmphasis() {
		// The order comes from the stored record of the finished trial and is then mapped to a
		// name through the SFEC spec.
		int eo = getEmphasisOrder();
		String emph = this.getEmphasis(sfecspec, eo);
		return emph;
	}

	public String getEmphasis(String sfeccspec, int order) {
		return getCCM().getEmphasisByOrder(sfeccspec, order);
	}

	/**
	 * Returns the emphasis order for this replayer
	 * 
	 * @throws RemoteException
	 * @return the emphasis order of the replayer's emphasis
	 */
	public int getEmphasisOrder() {
		return getCCM().getEmphasisOrderofFinishedTrial(SFE_ID, SFEC_ID, SFECIns_ID, SessionIndex, TrialIndex, individualindex);
	}
	
	/**
	 * Returns a boolean that indicates whether this trial is a practice trial or not
	 * 
	 * @throws RemoteException
	 * @return boolean representing whether or not this trial is a practice trial
	 */
	public boolean isPractice() {
		// A trial counts as practice only when its type is exactly "P"; any other value is treated
		// as a test trial.
		return (getCCM().getTrialType(getSessionSpec(), TrialIndex).compareTo("P") == 0);
	}
	public String getNonTextInstructionAlg() {
		String instID = this.getInstructionID();
		String nontxtAlg = this.getNonTextInstructionAlgbyID(instID);
		if (showDebug(1)) {
			System.out.println("Non-text Instruction of " + instID + " = " + nontxtAlg);
		}
		return nontxtAlg;
	}
	
	/**
	 * Returns the non-text instruction algorithm of the given instruction
	 * 
	 * @param id
	 *            the instruction id
	 * @return the non-text instruction algorithm
	 */
	public String getNonTextInstructionAlgbyID(String id) {
		return getCCM().getNonTextInstructionAlgbyID(id);
	}


	/**
	 * Returns the instruction with the given id
	 * 
	 * @throws RemoteException
	 * @return the instructions associtated with the replay or null if there are not instructions associated with the
	 *         replay
	 */
	public String getInstructionbyID(String id) {
		return getCCM().getInstructionbyID(id);		
	}
	
	public String getInstruction() {
		String instID = this.getInstructionID();
		String instrc = this.getInstructionbyID(instID);
		if (showDebug(1)) {
			System.out.println("Instruction of " + instID + " = " + instrc);
		}
		return instrc;
	}
	/**
	 * Returns the title of the instruction associated with the current replay
	 * 
	 * @throws RemoteException
	 * @return the title of the instruction associated with the replay
	 */
	public String getTitle() {
		String instrc = this.getTitlebyID(this.getInstructionID());
		if (showDebug(1)) {
			System.out.println("Instruction of " + instrc + " = " + instrc);
		}
		return instrc;
	}
	public String getSubTitle() {
		String instrc = this.getSubTitlebyID(this.getInstructionID());
		if (showDebug(1)) {
			System.out.println("Instruction of " + instrc + " = " + instrc);
		}
		return instrc;
	}
	public String getTitlebyID(String id) {
		return getCCM().getTitlebyID(id);
	}
	public String getSubTitlebyID(String id) {
		return getCCM().getSubTitlebyID(id);
	}

	public boolean SpecialPInstruction(String spec) {
		// An empty instruction ID means the session has no special practice instruction.
		if (getSpecialPInstructionID(spec).compareTo("") == 0) {
			return false;
		} else {
			return true;
		}
	}
	public boolean SpecialTInstruction(String spec) {
		// An empty instruction ID means the session has no special test instruction.
		if (getSpecialTInstructionID(spec).compareTo("") == 0) {
			return false;
		} else {
			return true;
		}
	}
	public String getSpecialTInstructionID(String spec) {
		return getCCM().getSpecialTInstructionID(spec);
	}
	public String getSpecialPInstructionID(String spec) {
		return getCCM().getSpecialPInstructionID(spec);
	}
	
	public String getEmphasisPInstructionByOrder(String sfeccspec, int order)
	{
		return getCCM().getEmphasisPInstructionByOrder(sfeccspec,order);
	}
	
	public String getEmphasisTInstructionByOrder(String sfeccspec, int order)
	{
		return 	getCCM().getEmphasisTInstructionByOrder(sfeccspec,order);
	}
	/**
	 * Synchronized method that adds a user to the Replayer resulting in him joining the trial
	 * 
	 * @param u
	 *            the user to be added
	 * @param uip
	 *            the user's IP
	 * @return true if the user joined the trial successfully false otherwise
	 * @throws RemoteException
	 */
	public synchronized boolean joinTrial(String u, String uip) {
		if (showDebug(1)) {
			System.out.println("User " + u + " is trying to join replayer " + TrialIndex + ".");
		}
		// Joining is refused once started is true. There is no duplicate check, so joining twice
		// adds a second set of entries.
		if (started) {
			return false;
		}
		String userip = "";
		UserList.add(u);
		UserIPList.add(uip);
		UserReady.add(new Boolean(false));
		return true;
	}

	/**
	 * Removes a user from the replayer
	 * 
	 * @param u
	 *            the user id
	 * @return true if the user is removed successfully false otherwise
	 * @throws RemoteException
	 */
	public synchronized boolean quitTrial(String u) {
		int remind;
		// A caller passing the engine name clears every list, but only when at most one user
		// remains. With more users it refuses and returns false.
		if (u.compareTo(SimEng) == 0) {
			if (UserList.size() > 1) {
				return false; // Too many user in the trial
			} else {
				UserList.clear();
				UserIPList.clear();
				UserReady.clear();
			}
		} else {
			remind = locateindex(u, this.UserList);
			if (remind < 0) {
				return false;
			}
			UserList.removeElementAt(remind);
			UserIPList.removeElementAt(remind);
			UserReady.removeElementAt(remind);
		}
		return true;
	}

	/**
	 * Toggles the readiness state of the user
	 * 
	 * @param u
	 *            the user
	 * @throws RemoteException
	 */
	public synchronized void userReady(String u) {
		int remind = locateStrInVect(u, UserList);
		// A user not in UserList gives index -1, and elementAt then throws
		// ArrayIndexOutOfBoundsException.
		boolean ready = ((Boolean) UserReady.elementAt(remind)).booleanValue();
		// This toggles rather than sets the flag, so a second call makes the user unready again.
		// The engine is started and the recorder told about users each time a toggle leaves every
		// flag true.
		UserReady.setElementAt(new Boolean(!ready), remind);
		if (allready()) {
			startSimEng();
			dr.setUsers();
		}
	}

	/**
	 * Ends the replay
	 * 
	 * @throws RemoteException
	 */
	public synchronized boolean TrialEnd(String ip) {
		int j = 0;
		String username = "";
		if (showDebug(1)) {
			System.out.println("TrialEnd is called from "+ ip);
		}
		if (showDebug(1)) {
			System.out.println("There are " + UserList.size() + " replayers");
		}
		Runtime rt = Runtime.getRuntime();
		if (showDebug(1)) {
			System.out.println("ccm free memory = " + rt.freeMemory());
		}
		// delete all replayers associated with ip
		while (j < UserList.size())
		{
			// j is not advanced after a removal, because quitTrial shifts the next user down into
			// slot j. Only a non-matching IP moves the scan forward.
			if (ip.compareTo((String)UserIPList.elementAt(j)) == 0) {
				this.quitTrial((String) UserList.elementAt(j));
			} else {
				j++;
			}
		}
		if (showDebug(1)) {
			System.out.println("there are " + UserList.size() + "replayers in the replayer manager " + SFE_ID + "." + SFEC_ID + "."
					+ new Integer(SFECIns_ID).toString() + "." + SessionIndex + "." + TrialIndex + "." + individualindex);
		}
		if (showDebug(1)) {
			System.out.println("Trying to stop SimEngine");
		}
		// If the Replayer Manager become empty, stop the simulation engine
		if (UserList.size() == 0) {
			if (showDebug(1)) {
				System.out.println("Trying to get SimManager");
			}
			// The engine is stopped only when the scan above has left no users. Users on other IPs
			// keep it running.
			SimManager sm = getSimManager();
			if (showDebug(1)) {
				System.out.println("Stoping SimEngine");
			}
			sm.stopSimEngine(SimServer);
		}
		return true;
	}

	/**
	 * Aborts a trial in a replay, ends the replay
	 * 
	 * @throws RemoteException
	 */
	public synchronized boolean AbnormalTrialEnd(String m_ip) {
		return this.TrialEnd(m_ip);
	}

	/**
	 * Returns the name of the log file associated with this replayer
	 * 
	 * @throws RemoteException
	 * @return name of the file to be dumped into the data base
	 */
	public String getlogfilename() {
		String fullid = "";
		fullid = "" + SFE_ID + "." + SFEC_ID + ".";
		fullid = fullid + new Integer(SFECIns_ID).toString();
		fullid = fullid + "." + new Integer(SessionIndex).toString();
		fullid = fullid + "." + new Integer(TrialIndex).toString();
		fullid = fullid + "." + new Integer(individualindex).toString();
		// This is the same id as the registry name but without the user, plus a suffix. With the
		// values E1, C2, 3, 1, 4, 0 it gives "E1.C2.3.1.4.0.gam".
		fullid = fullid + ".gam";
		return fullid;
	}

	/**
	 * Starts a data recorder associated with this replayer
	 */
	public void startdatarecorder()
	{
		if (showDebug(1)) {
			System.out.println("Replayer startdatarecorder");
		}
		try {
			dr = new DataRecorder(this);
		} catch (RemoteException err) {
			if (showDebug(1)) {
				System.out.println("fail to start data recorder for replayer: " + getRegistryName());
			}
			if (showDebug(1)) {
				System.out.println("DataRecorder err: " + err.getMessage());
			}
			err.printStackTrace();
		}
	}

	private RoleOpDevObj getRODO(String u) {
		// find index of u in the players
		int whichplayer = this.locateindex(u, players);
		// assuming that RODO matches players
		return (RoleOpDevObj) RoleOpDevObjList.elementAt(whichplayer);
	}

	/**
	 * Returns a vector object containing the list of operators associated with the user u
	 * 
	 * @param u
	 *            the user
	 * @return operator vector object
	 */

	public Vector getOpList(String u) {
		return getRolebyUserID(u).getOplist();
	}

	public Vector getOps(String role) {
		return this.getRolebyName(role).getOplist();
	}

	public Vector getDevList(String u) {
		return getRolebyUserID(u).getDevlist();
	}

	public Vector getDevs(String role) {
		return this.getRolebyName(role).getDevlist();
	}

	public Vector getRoles() {
		// The roles come back in RoleOpDevObjList order, which is the players order.
		Vector roles = new Vector(1);
		int m = this.RoleOpDevObjList.size();
		for (int i = 0; i < m; i++) {
			roles.add((String) ((RoleOpDevObj) this.RoleOpDevObjList.elementAt(i)).getRole());
		}
		return roles;
	}

	private RoleOpDevObj getRolebyUserID(String u) {
		// A user missing from players gives -1 here, and elementAt throws.
		int whichuser = this.locateindex(u, players);
		return (RoleOpDevObj) RoleOpDevObjList.elementAt(whichuser);
	}

	public RoleOpDevObj getRolebyName(String rl) {
		int i = 0;
		boolean g = true;
		// If no role matches, the loop ends with i equal to the size and the last entry is
		// returned. An empty list makes elementAt(-1) throw.
		while ((i < RoleOpDevObjList.size()) && g) {
			if (rl.compareTo(((RoleOpDevObj) this.RoleOpDevObjList.elementAt(i)).getRole()) == 0) {
				g = false;
			}
			i++;
		}
		return (RoleOpDevObj) RoleOpDevObjList.elementAt(i - 1);
	}

	public String getRolefromUser(String u) {
		return getCCM().getRolefromUser(SFE_ID, SFEC_ID, SFECIns_ID, SessionIndex, TrialIndex, individualindex, u);
	}

	public String getUserfromRole(String rl) {
		int i = 0;
		boolean g = true;
		while ((i < RoleOpDevObjList.size()) && g) {
			if (rl.compareTo(((RoleOpDevObj) this.RoleOpDevObjList.elementAt(i)).getRole()) == 0) {
				g = false;
			}
			i++;
		}
		// This returns the player at the same index as the matching role, relying on the parallel
		// order set up in the constructor.
		return ((String) players.elementAt(i - 1));
	}

	/**
	 * Returns a string representing the object associated with the role rl and operator opid
	 * 
	 * @param rl
	 *            the role
	 * @param opid
	 *            operator id
	 * @return object associated with the operator opid and role rl
	 */
	public String getObject(String rl, String opid) {
		return this.getRolebyName(rl).getObjbyOp(opid);
	}

	/**
	 * Returns the device associated with the role rl and operator opid
	 * 
	 * @param rl
	 *            the role
	 * @param opid
	 *            operator id
	 * @return device associated with the operator opid and role rl
	 */
	public String getDevice(String rl, String opid) {
		return this.getRolebyName(rl).getDevbyOp(opid);
	}

	/**
	 * Returns a vector object containing the list of objects associated with the role rl
	 * 
	 * @param rl
	 *            the role
	 * @return object vector coject
	 */
	public Vector getObjects(String rl) {
		return this.getRolebyName(rl).getObjlist();
	}

	/**
	 * Returns a string representing the SFECSpec object associated with the SFECID
	 * 
	 * @param sfeid
	 *            experiment the SFEC is part of
	 * @param sfecid
	 *            SFEC
	 * @throws RemoteException
	 * 
	 * @return SFECSpec for the SFEC sfeid
	 */
	public String getSFECSpec(String sfeid, String sfecid) {
		return getCCM().getSFECSpec(sfeid,sfecid);
	}

	public CCM getCCM() {
		return ccm;
	}

	public String getSessionSpec() {
		return this.snspec;
	}

	public String getSessionSpec(String sfeccspec, int snindex) {
		return getCCM().getSNSpec(sfeccspec,snindex);
	}

	/**
	 * Returns the trial associated with this replay
	 * 
	 * @throws RemoteException
	 * @return the trial specification of this replay
	 */
	public String getTrialSpec() {
		return trialspec;
	}

	public String getTrialSpec(String snspec,int trialindex) {
		return getCCM().getTrialSpec(snspec,TrialIndex);
	}
	/**
	 * Returns the configuration associated with this replay
	 * 
	 * @throws RemoteException
	 * @return configuration associated with this replay
	 */
	public String getConfiguration() {
		return this.getConfiguration(trialspec);
	}

	private String getConfiguration(String trialspec) {
		return getCCM().getConfiguration(trialspec);
	}

	/**
	 * Checks whether the user u is a player in this replay
	 * 
	 * @param u
	 *            the user
	 * @return true if u is a player, false otherwise
	 */
	public boolean isPlayer(String u) {
		// A user missing from players makes elementAt(-1) throw rather than returning false.
		int whichplayer = this.locateindex(u, players);
		boolean ip = ((RoleOpDevObj) this.RoleOpDevObjList.elementAt(whichplayer)).isPlayer();
		return ip;
	}

	/**
	 * Returns a boolean indicating whether the in screen timer is enabled or not
	 * 
	 * @return true if the timer is enabled, false otherwise
	 * @throws RemoteException
	 */
	public boolean isViewTimeEnabled() {
		return true;
	}

	private int locateindex(String follower, Vector l) {
		int i = 0;
		boolean g = true;
		while ((i < l.size()) && g) {
			if (follower.compareTo((String) l.elementAt(i)) == 0) {
				g = false;
			}
			i++;
		}
		if (g) {
			return -1;
		}
		// The loop increments once past the match, so this steps back to the matching index. The
		// result is the first match, or -1 when there is none; a null follower throws
		// NullPointerException.
		i--;
		return i;
	}

	/**
	 * This function compares one replayer with the input ids to determine if they represent the same replayer
	 * 
	 * @param sfeid
	 *            the sfeid to be checked
	 * @param sfecid
	 *            the sfecid to be checked
	 * @param sfecinsid
	 *            the sfecinsid to be checked
	 * @param snindex
	 *            the snindex to be checked
	 * @param trialindex
	 *            the trialindex to be checked
	 * @param individualindex
	 *            the individualindex to be checked
	 * @param u
	 *            the simulation engine name to be checked
	 * @return return true if they are the same, false otherwise
	 */
	public boolean isme(String sfeid, String sfecid, int sfecinsid, int snindex, int trialindex, int individualindex, String u) {
		// All seven values must match. u is compared with SimEng, the registry name plus
		// ".SimEngine", and not with a user id.
		boolean same = true;
		if (same == true) {
			if (this.SFE_ID.equals(sfeid)) {
				same = true;
			} else {
				same = false;
			}
		}
		if (same == true) {
			if (this.SFEC_ID.equals(sfecid)) {
				same = true;
			} else {
				same = false;
			}
		}
		if (same == true) {
			if (this.SFECIns_ID == sfecinsid) {
				same = true;
			} else {
				same = false;
			}
		}
		if (same == true) {
			if (this.SessionIndex == snindex) {
				same = true;
			} else {
				same = false;
			}
		}
		if (same == true) {
			if (this.TrialIndex == trialindex) {
				same = true;
			} else {
				same = false;
			}
		}
		if (same == true) {
			if (this.individualindex == individualindex) {
				same = true;
			} else {
				same = false;
			}
		}
		if (same == true) {
			if (this.SimEng.compareTo(u) == 0) {
				same = true;
			} else {
				same = false;
			}
		}
		return same;
	}

	/**
	 * Returns the description of the desired device by using its device identifier
	 * 
	 * @param devid
	 *            the device identifier
	 * @return device description
	 */
	public String getDevDesc(String devid) {
		return ccm.getDevDesc(devid);
	}

	/**
	 * Returns the operator description
	 * 
	 * @param opid
	 *            the operator identifier
	 * @return operator description
	 */
	public String getOpDesc(String opid) {
		return ccm.getOpDesc(opid);
	}

	/**
	 * Returns the number of test trials in the session
	 * 
	 * @return the number of test trials in the session
	 */
	public int getNumberofTestTrialinSession() {
		return getCCM().getNumberofTestTrialinSession(getSessionSpec());
	}
	/**
	 * Returns the display identifer
	 * 
	 * @return the display identifer
	 */
	public String getDisplayId() {
		return this.getDisplayId(trialspec);
	}
	private String getDisplayId(String spec) {
		return  getCCM().getDisplayId(spec);
	}
	/**
	 * Returns the number of practice trials in the session
	 * 
	 * @return the number of practice trials in the session
	 */
	public int getNumberofPracticeTrialinSession() {
		return getCCM().getNumberofPracticeTrialinSession(getSessionSpec());
	}

	/**
	 * Returns the sfeid associated with this replayer
	 * 
	 * @return sfeid
	 * @throws RemoteException
	 */
	public String getSFEID() {
		return SFE_ID;
	}

	/**
	 * Returns the sfecid associated with this replayer
	 * 
	 * @return sfecid
	 * @throws RemoteException
	 */
	public String getSFECID() {
		return SFEC_ID;
	}

	/**
	 * Returns the sfecinsid associated with this replayer
	 * 
	 * @return sfecinsid
	 * @throws RemoteException
	 */
	public int getSFECInsID() {
		return SFECIns_ID;
	}

	/**
	 * Returns the snindex associated with this replayer
	 * 
	 * @return snindex
	 * @throws RemoteException
	 */
	public int getSNIndex() {
		return SessionIndex;
	}

	/**
	 * Returns the trial index associated with this replayer
	 * 
	 * @return trial index
	 * @throws RemoteException
	 */
	public int getTrialIndex() {
		return TrialIndex;
	}

	/**
	 * Returns the individual index associated with this replayer
	 * 
	 * @return individual index
	 * @throws RemoteException
	 */
	public int getIndividual() {
		return individualindex;
	}

	/**
	 * Unbinds the replayer from the registry
	 */
	public void unbind() {
		try {
			if (showDebug(1)) {
				System.out.println("unbinding Trial Manager " + getRegistryName());
			}
			// The name is rebuilt from the current first user. Once that user has left, this
			// targets a different name, or fails on an empty list; any failure is only printed in
			// debug mode.
			Naming.unbind("rmi://localhost/" + getRegistryName());
		} catch (Exception e) {
			if (showDebug(1)) {
				System.out.println(e);
			}
		}
	}
	/**
	 * Gets the Connection Lock
	 */
	private IntegerLock getConnectionLock()
	{
		return this.getCCM().getConnectionLock();
	}
	/**
	 * Returns the URL of DataBase
	 * 
	 * @return URL
	 */

	private String getDBURL() {
		return this.getCCM().getDBURL();
	}

	/**
	 * Returns the User name to access the Database
	 * 
	 * @return User name
	 */

	private String getDBUser() {
		return this.getCCM().getDBUser();
	}

	/**
	 * Returns the Password to access the Database
	 * 
	 * @return Password
	 */

	private String getDBPassword() {
		return this.getCCM().getDBPassword();
	}	
	
	public String getOverviewID() {
		if (showDebug(1)) {
			System.out.println("get overview");
		}
		String oid = "";
		if (!isSpecialProtocolAlgorithm()) {
			oid = "";
		} else {
			oid = protocolalg.getOverviewID();
		}
		if (showDebug(1)) {
			System.out.println("overview ?= " + oid);
		}
		return oid;
	}

	public boolean hasOverview()
	{
		boolean ho;
		if (!isSpecialProtocolAlgorithm()) {
			ho = false;
		} else {
			ho = protocolalg.hasOverview();
		}
		if (showDebug(1)) {
			System.out.println("has overview ?= " + ho);
		}
		return ho;
	}

	public String getEmphasisMessageID() {
		String oid;
		oid = "";
		if (isSpecialProtocolAlgorithm()) {
			oid = protocolalg.getEmphasisMessageID();
		}
		if (showDebug(1)) {
			System.out.println("EmphasisMessage ?= " + oid);
		}
		return oid;
	}

	public boolean hasEmphasisMessage() {
		boolean ho;
		if (!isSpecialProtocolAlgorithm()) {
			ho = false;
		} else {
			ho = protocolalg.hasEmphasisMessage();
		}
		if (showDebug(1)) {
			System.out.println("has EmphasisMessage ?= " + ho);
		}
		return ho;
	}

	public String getSummaryID() {
		if (showDebug(1)) {
			System.out.println("getting summaryID");
		}
		String oid;
		oid = "";
		
		if (isSpecialProtocolAlgorithm()) {
			// This blocks the caller, polling the server once per second until RemoteIsFinished
			// reports true. A failed lookup, remote error or interrupt is printed and leaves the
			// empty ID.
			try {
				SimulationInt stub = (SimulationInt) Naming.lookup("rmi://localhost/" + SimServer);
				boolean notfinished = true;
				while (notfinished) { // wait for simServer to finish
					notfinished = !stub.RemoteIsFinished();
					if (showDebug(1)) {
						System.out.println("replayer " + SFE_ID + "." + SFEC_ID + "." + SFECIns_ID + "." + SessionIndex + "."
								+ TrialIndex + "." + individualindex + " waiting for RemoteIsFinished");
					}
					Thread.sleep(1000);
				}
				oid = protocolalg.getSummaryID();
			} catch (Exception e) {
				e.printStackTrace();
			}								
		}
		if (showDebug(1)) {
			System.out.println("got summaryID = " + oid);
		}
		return oid;
	}

	public boolean hasSummary() {
		boolean ho = false;
		if (!isSpecialProtocolAlgorithm()) {
			ho = false;
		} else {
			try {
				// This uses the same blocking poll as getSummaryID. Any exception leaves the
				// answer false.
				SimulationInt stub = (SimulationInt) Naming.lookup("rmi://localhost/" + SimServer);
				boolean notfinished = true;
				while (notfinished) { // wait for simServer to finish
					notfinished = !stub.RemoteIsFinished();
					if (showDebug(1)) {
						System.out.println("replayer " + SFE_ID + "." + SFEC_ID + "." + SFECIns_ID + "." + SessionIndex + "."
								+ TrialIndex + "." + individualindex + " waiting for RemoteIsFinished");
					}
					Thread.sleep(1000);
				}
				ho = protocolalg.hasSummary();
			} catch (Exception e) {
				e.printStackTrace();
			}								
		}
		if (showDebug(1)) {
			System.out.println("has summary ?= " + ho);
		}
		return ho;
	}
	
	public boolean hasInstruction()
	{
		return true;
	}

	public String getInstructionID() {
		if (showDebug(1)) {
			System.out.println("getting InstructionID");
		}
		String instID;
		instID = "";
		// Precedence: the protocol algorithm decides first. Otherwise a session-specific practice
		// or test instruction is used. Failing that, the instruction is picked by emphasis order
		// from the SFEC spec.
		if (isSpecialProtocolAlgorithm()) {
			if (showDebug(1)) {
				System.out.println("getting InstructionID for SpecialProtocolAlgorithm");
			}
			instID = protocolalg.getInstructionID();
		} else {
			int eo = getEmphasisOrder();
			if (isPractice()) {
				if (this.SpecialPInstruction(this.snspec)) { // the session has a special practice instruction
					instID = this.getSpecialPInstructionID(snspec);
				} else {
					instID = this.getEmphasisPInstructionByOrder(sfecspec,eo);
				}
			} else {  // test
				if (this.SpecialTInstruction(this.snspec)) { // if there is a specific instruction
					instID = this.getSpecialTInstructionID(snspec);
				} else {
					instID = this.getEmphasisTInstructionByOrder(sfecspec,eo);
				}
			}
		}
		if (showDebug(1)) {
			System.out.println("InstructionID = " + instID);
		}
		return instID;
	}

	public int getMaxRandom() {
		return getCCM().getMaxRandomofSN(snspec);
	}

	public void setRandom() {
		random = getCCM().getRandomofFinishedTrial(SFE_ID, SFEC_ID, SFECIns_ID, SessionIndex, TrialIndex, individualindex);
	}

	public int getRandom() {
		return random;
	}
	public Vector getScoresinPreviousTrials(String player)
	{
		return getCCM().getScoresinPreviousTrials(player,this.SFE_ID,this.SFEC_ID,this.SFECIns_ID,this.SessionIndex,this.TrialIndex,this.individualindex);
	}

	/**
	 * Returns the index of the last trial in the session
	 * 
	 * @throws RemoteException
	 * @return last trial index
	 */
	public int getLastTrialIndex() {
		return getCCM().getLastTrialIndex(snspec);
	}

	public int getFirstTrialIndex() {
		return getCCM().getFirstTrialIndex(snspec);
	}
	public boolean isFirstTrial() {
		// This is true only when this replay's trial index equals the first index stored in the
		// session spec.
		return this.getFirstTrialIndex() == this.TrialIndex;
	}
	private boolean showDebug(int level) { return CCM.staticShowDebug(level); }

}

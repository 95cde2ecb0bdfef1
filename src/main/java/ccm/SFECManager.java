/*
 * Manages one SFEC of an SFE as a remote object, bound in the local RMI registry under
 * "SFE_ID.SFEC_ID". It tracks joined users and their IPs in two parallel vectors, creates or
 * reuses one SFECInsManager per team, and hands out one lock per team. Most queries go to the CCM,
 * reached through the owning SFEManager, and are keyed by SFE_ID, SFEC_ID and often the team id. A
 * join resolves the user's team: the team's first active member creates the instance (and the DB
 * items if the team has never started), and later members reuse the instance found by team id.
 * Join, quit, the first-member check, team sync and lock creation are synchronized on this object.
 */
package ccm;

import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * SFECManager is constructed for each SFEC definition and it is logically a CES
 * manager.
 */
public class SFECManager extends UnicastRemoteObject implements SFECManagerInt {

	protected String SFE_ID; /* SFE ID */

	protected String SFEC_ID; /* SFEC ID */

	protected String SFECSpec_ID; /* SFEC Spec ID */

	protected String SFEC_Desc;

	/**
	 * Number of players per team; isteamtrial compares it with a trial's player count.
	 */
	protected int Size_Team;

	protected int Num_Team;

	/**
	 * Holds SFECInsManager objects; every lookup matches getSFECInsID, which is the team id.
	 */
	protected Vector ActiveSFECInsList; /* Active CE List */

	protected Vector SFECTeam; /* Team List */

	protected Vector ActiveSFECTeam; /* Active Team List */

	/**
	 * Parallel to IPList: the IP at index i belongs to the user at index i, so both are always
	 * added and removed together.
	 */
	protected Vector ActiveUserList; /* Active UserList */

	protected Vector IPList;

	protected SFEManager SFEman;

	protected Runtime rt;

	/**
	 * Maps an Integer team id to its TeamLock; getTeamLock fills it lazily.
	 */
	protected Hashtable teamLockList = new Hashtable();

	/**
	 * Creates the manager and binds it in the local RMI registry.
	 */
	public SFECManager(SFEManager mySFE, String SFEC_ID, String SFECSpec_ID,
			String SFEC_Desc, int Size_team, int Num_team) throws RemoteException {
		// Exports this object for remote calls; this is where the constructor can throw
		// RemoteException.
		super();
		this.SFE_ID = mySFE.getSFEID();
		this.SFEC_ID = SFEC_ID;
		this.SFECSpec_ID = SFECSpec_ID;
		this.SFEC_Desc = SFEC_Desc;
		this.Size_Team = Size_team;
		this.Num_Team = Num_team;

		ActiveSFECInsList = new Vector(1);
		SFECTeam = new Vector(1);
		ActiveSFECTeam = new Vector(1); // which team is active
		ActiveUserList = new Vector(1);
		IPList = new Vector(1);

		// Must be set before the first showDebug call, because showDebug reaches the CCM through
		// SFEman.
		SFEman = mySFE;
		String registryname = "";
		if (showDebug(1)) {
			System.out.println("Start SFECManager " + SFE_ID + "." + SFEC_ID);
		}

		// Installs the RMI security manager only if the process has none yet; the setting is
		// process-wide.
		if (System.getSecurityManager() == null) {
			System.setSecurityManager(new RMISecurityManager());
		}

		// register this SFEC (as an object) to the local Java RMI registry
		try {
			registryname = getRegistryName();

			if (showDebug(1)) {
				System.out.println("Try to bind SFECManager " + registryname
						+ " to localhost\n");
			}

			// rebind replaces any existing binding with the same name. Failures are printed and
			// swallowed, so the manager is still constructed even if it is not bound.
			Naming.rebind("rmi://localhost/" + registryname, this);
			if (showDebug(1)) {
				System.out.println("SFECManager " + registryname
						+ " bound in registry");
			}
		} catch (Exception e) {
			if (showDebug(1)) {
				System.out.println("SFECManager " + registryname + " err: "
						+ e.getMessage());
			}
			e.printStackTrace();
		}

	}

	public CCM getCCM() {
		// The CCM is fetched from SFEman on every call and is not cached here.
		return SFEman.getCCM();
	}

	/**
	 * get the registry name of this object
	 */
	private String getRegistryName() {
		return this.SFE_ID + "." + this.SFEC_ID;
	}

	public String getSFEID() {
		return SFE_ID;
	}

	public String getSFECID() {
		return SFEC_ID;
	}

	public String getSFECSpec() {
		return SFECSpec_ID;
	}

	public SFEManager getSFEManager() {
		return SFEman;
	}

	public Vector getActiveSFECInsList() {
		return ActiveSFECInsList;
	}

	public boolean isAdaptive() {
		return getCCM().isSFECSpecAdaptive(getSFECSpec());
	}

	public String getEmphasisByOrder(int order) {
		return getCCM().getEmphasisByOrder(getSFECSpec(), order);
	}

	public String getEmphasisPInstructionByOrder(int order) {
		return getCCM().getEmphasisPInstructionByOrder(getSFECSpec(), order);
	}

	public String getEmphasisTInstructionByOrder(int order) {
		return getCCM().getEmphasisTInstructionByOrder(getSFECSpec(), order);
	}

	public int getEmphasisOrderbySNIndex(int SNIndex) {
		return getCCM().getEmphasisOrderbySNIndex(getSFECSpec(), SNIndex);
	}

	public boolean isFristSN(int SNIndex) {
		// Compares against the first SN index that the CCM holds for this SFE and SFEC.
		return (SNIndex == getFirstSNIndex());
	}

	public Vector getSFECInsList() {
		return ActiveSFECInsList;
	}

	/**
	 * getSFECTeamList() rebuilds the team list from the members of every
	 * assigned team.
	 */
	public Vector getSFECTeamList() {
		// Clears and refills the shared SFECTeam vector on every call, so a reference returned
		// earlier changes too.
		SFECTeam.clear();

		String onequery = "";
		Vector oneteam = null;

		int numofdbteams = getAssignedTeamNum();

		// Assumes team ids run from 0 to the assigned count minus 1; each inner vector is a new
		// Vector built from the CCM result.
		for (int i = 0; i < numofdbteams; i++) {
			oneteam = new Vector(getCCM().getTeamMembers(SFE_ID, SFEC_ID, i));
			SFECTeam.add(oneteam);

		}
		return SFECTeam;
	}

	/**
	 * startSFECIns() creates a new SFECInsManager instance and adds it to the
	 * active list; returns null if the creation fails.
	 */
	public SFECInsManager startSFECIns(SFECManager SFECman, int SFECinsid) {
		SFECInsManager SFECInsman;
		if (showDebug(1)) {
			System.out.println("before starting SFECIns Manager " + SFE_ID
					+ "." + SFEC_ID + SFECinsid + " free memory = "
					+ Runtime.getRuntime().freeMemory());
		}
		try {
			// Any exception from construction leaves the list unchanged and makes the method
			// return null.
			SFECInsman = new SFECInsManager(this, SFECinsid);// SFECinsid
			// is
			// worked
			// as
			// TeamID
			ActiveSFECInsList.addElement(SFECInsman);
		} catch (Exception e) {
			SFECInsman = null;
		}
		if (showDebug(1)) {
			System.out.println("after starting SFECIns Manager " + SFE_ID + "."
					+ SFEC_ID + SFECinsid + " free memory = "
					+ Runtime.getRuntime().freeMemory());
		}
		return SFECInsman;

	}

	/**
	 * getSFECInsNameList() this method gets the CES that are specific to this
	 * CEManager
	 */
	public Vector getSFECInsNameList() {
		return getActiveSFECInsNameList();
	}

	/**
	 * getActiveSFECInsNameList() this method gets the names (IDs) of the
	 * active SFEC instances
	 */
	public Vector getActiveSFECInsNameList() {
		Integer teamid;
		Vector SFECInsNameList = new Vector(1);
		// Ids come out as decimal strings, in the same order as the active instances.
		for (int i = 0; i < ActiveSFECInsList.size(); i++) {
			teamid = new Integer(((SFECInsManager) ActiveSFECInsList
					.elementAt(i)).getSFECInsID());
			SFECInsNameList.add(new String(teamid.toString()));
		}
		return SFECInsNameList;
	}

	/**
	 * getSFECInsbyUser() this method gets the SFECIns of a User
	 */
	public int getSFECInsbyUser(String userid) {
		// Returns the id of the first active instance whose belongs() accepts the user, or -1 if
		// none does.
		for (int i = 0; i < ActiveSFECInsList.size(); i++) {
			if (((SFECInsManager) ActiveSFECInsList.elementAt(i))
					.belongs(userid))
				return ((SFECInsManager) ActiveSFECInsList.elementAt(i))
						.getSFECInsID();
		}
		return -1;
	}

	/**
	 * getTeamMembers() this method gets a Vector (List) of String consisting
	 * of the members of the team
	 */
	public Vector getTeamMembers(int teamid) {
		return getCCM().getTeamMembers(SFE_ID, SFEC_ID, teamid);

	}

	/**
	 * locateSFECInsInList() this method locates one of the SFECInstances in
	 * the vector of ActiveSFECIns at position given by the CEInsID
	 */
	public int locateSFECInsInList(int SFECinsid) {
		boolean found = false;
		// Returns the position in ActiveSFECInsList, not the id, or -1 when no instance has that
		// id.
		for (int i = 0; i < ActiveSFECInsList.size() && !found; i++) {
			if (((SFECInsManager) ActiveSFECInsList.elementAt(i)).getSFECInsID() == SFECinsid) {
				found = true;
				return i;
			}
		}
		return -1;
	}

	public SFECInsManagerInt getSFECInsRMIInt(int SFECinsid) {
		boolean found = false;
		// Does the same search as getSFECInsInt but returns the remote interface type; null when
		// there is no match.
		for (int i = 0; i < ActiveSFECInsList.size() && !found; i++) {
			if (((SFECInsManager) ActiveSFECInsList.elementAt(i)).getSFECInsID() == SFECinsid) {
				found = true;
				return (SFECInsManagerInt) ActiveSFECInsList.elementAt(i);
			}
		}
		if (showDebug(1)) {
			System.out.println("getSFECInsInt return null");
		}
		return null;
	}

	public SFECInsManager getSFECInsInt(int SFECinsid) {
		boolean found = false;
		for (int i = 0; i < ActiveSFECInsList.size() && !found; i++) {
			// isFirstTeamMember relies on a null result here to detect that a team has no active
			// instance yet.
			if (((SFECInsManager) ActiveSFECInsList.elementAt(i)).getSFECInsID() == SFECinsid) {
				found = true;
				return (SFECInsManager) ActiveSFECInsList.elementAt(i);
			}
		}
		if (showDebug(1)) {
			System.out.println("getSFECInsInt return null");
		}
		return null;
	}

	/**
	 * allUsersOnline(int id) this method is to check if all the Players of
	 * the team with id teamid have joined the SFE
	 */
	public boolean allUsersOnline(int teamid) {
		Vector teamforthisuser = this.getTeamMembers(teamid);
		// An empty member list returns true. Each member is checked against the SFEManager's
		// joined users.
		for (int i = 0; i < teamforthisuser.size(); i++) {
			if (!SFEman.userJoined(teamforthisuser.elementAt(i).toString()))
				return false;
		}
		return true;
	}

	/**
	 * NonActiveSFECInstance() checks if there is no active SFEC instance.
	 */

	public boolean NonActiveSFECInstance() {
		return ActiveSFECInsList.isEmpty();
	}

	/**
	 * joinSFEC() with only String userid, since IP of userid is obtained here
	 * from SFEManager.
	 */
	public synchronized boolean joinSFEC(String userid) {
		// Both overloads are synchronized on this object; the lock is reentrant, so the nested
		// call does not block.
		String clientIP = SFEman.getUserIP(userid);

		if (showDebug(1)) {
			System.out.println("\njoinSFEC(" + userid + ", " + clientIP + ")");
		}
		return joinSFEC(userid, clientIP);
	}

	/**
	 * joinSFEC() with the parameter String userid and the IP address of the
	 * user
	 */

	public synchronized boolean joinSFEC(String userid, String clientIP) {

		int sfecinsid;
		if (showDebug(1)) {
			System.out.println("joinSFEC is called by " + userid + ", "
					+ clientIP);
		}
		SFECInsManager SFECInsman;
		boolean ok = true;
		int loc = -1;

		// A user with no team (team id -1) gets false at once, and neither list is changed.
		if (isValidUser(userid)) {

			if (showDebug(1)) {
				System.out.println("ActiveUserList = "
						+ ActiveUserList.size());
			}
			// Serve the user
			// find the corresponding CEInsManager for this user

			loc = locateindex(userid, ActiveUserList); // remove the user if
			// already
			// in the boat
			if (loc != -1) {
				if (showDebug(1)) {
					System.out.println("remove duplicate user in SFEC");
				}
				ActiveUserList.removeElementAt(loc);
				IPList.removeElementAt(loc);
			}
			ActiveUserList.add(userid);
			IPList.add(clientIP);

			try {

				if (showDebug(1)) {
					System.out.println("ActiveUserList = "
							+ ActiveUserList.size());
				}

				// create CEInsManager
				sfecinsid = getTeamIDFromUser(userid);

				// "First" means that no active instance exists for the team. It does not depend on
				// DB history, so a team whose instance was removed starts a new one here.
				if (isFirstTeamMember(userid)) {
					if (showDebug(1)) {
						System.out.println("is First Team Member");
					}
					// A team that has never started gets a DB instance row and its first SN row.
					// The SN's type is the first trial index of that SN's spec.
					if (isTeamFirstTime(sfecinsid)) {
						if (showDebug(1)) {
							System.out.println("is Team First Time");
						}
						CreateSFECInsItem(SFE_ID, SFEC_ID, sfecinsid, "");
						String SFECSpec_ID = getSFECSpec();
						int snindex = getFirstSNIndex();
						String SNSpec_ID = getCCM().getSNSpec(SFECSpec_ID, snindex);
						int type = -1;
						type = getCCM().getFirstTrialIndex(SNSpec_ID);

						CreateSNItem(SFE_ID, SFEC_ID, sfecinsid, snindex, "", SNSpec_ID, type);

					}
					SFECInsman = new SFECInsManager(this, sfecinsid);
					ActiveSFECInsList.add(SFECInsman);
				} else {
					if (showDebug(1)) {
						System.out.println("is not First Team Member. Try to getSFECInsInt ");
					}
					SFECInsman = getSFECInsInt(sfecinsid);
				}

				if (showDebug(1)) {
					System.out.println("SFECInsman.joinSFECIns");
				}
				// On failure quitSFEC only removes the user and IP. The instance created above
				// stays in ActiveSFECInsList.
				ok = SFECInsman.joinSFECIns(userid, clientIP);

				// remove the user if initiation fails
				if (!ok)
					quitSFEC(userid);

			}

			catch (RemoteException e) {
				if (showDebug(1)) {
					System.out.println("*** RMIException caught ***");
				}
				if (showDebug(1)) {
					System.out.println("joinSFEC error");
				}
				ok = false;
				quitSFEC(userid);

			}
		}

		else{
			ok = false;
		}

		if (showDebug(1)) {
			System.out.println("joinSFEC is called by " + userid+", "+clientIP + "...Done");
		}
		return ok;

	}

	public boolean isSFECDone(int teamid) {

		// The SFEC is done once the team's current SN index passes the last one: last 3 with
		// current 4 gives true, current 3 gives false.
		if (this.getCurrentSNIndexbyTeamID(teamid) > getLastSNindex()) {
			return true;
		} else {
			return false;
		}

	}

	public int getCurrentSNIndexbyTeamID(int sfecinsid) {

		return getCCM().getCurrentSNIndexbyTeamID(SFE_ID, SFEC_ID, sfecinsid);
	}

	public boolean isTeamFirstTime(int teamid) {
		return getCCM().isTeamFirstTime(SFE_ID, SFEC_ID, teamid);
	}

	public void CreateSFECInsItem(String SFE_ID, String SFEC_ID, int teamid,
			String ValueList) {
		getCCM().CreateSFECInsItem(SFE_ID, SFEC_ID, teamid, ValueList);

	}

	/**
	 * quitSFEC removes the user and its IP from the active lists, if present.
	 */
	public synchronized boolean quitSFEC(String userid) {
		int i;

		if (showDebug(1)) {
			System.out.println("User " + userid + " quit SFEC " + SFEC_ID
					+ " of SFE " + SFE_ID);
		}

		// Returns true even when the user was not in the list.
		i = locateindex(userid, ActiveUserList);
		if (showDebug(1)) {
			System.out.println("locateindex = " + i);
		}
		if (i > -1) {
			IPList.removeElementAt(i); // remove IP
			ActiveUserList.removeElementAt(i); // remove username
		}
		return true;
	}

	private int locateindex(String userid, Vector UserList) {
		for (int i = 0; i < UserList.size(); i++) {
			// Matches exact strings only; the elements are cast to String.
			if (userid.compareTo((String) UserList.elementAt(i)) == 0)
				return i;
		}
		return -1;

	}

	public Vector getActiveTeams() {
		return ActiveSFECTeam;
	};

	public Vector getActiveUsers() {
		return ActiveUserList;
	}

	public int getTeamSize() {
		return Size_Team;
	}

	public int getTeamNum() {

		return Num_Team;
	}

	public int getNumberofPlayersbySFECSpec() {

		return getCCM().getNumPlayersofSFEC(getSFECSpec());

	}

	public int getAssignedTeamNum() {

		return getCCM().getAssignedTeamNum(SFE_ID, SFEC_ID);
	}

	public boolean isAgent(String playerID) {

		String abspath = this.getAbstractplayerFromUser(playerID);

		// An abstract player that begins with "@" marks an agent.
		if (abspath.startsWith("@"))
			return true;
		else
			return false;
	}

	// text between the leading "@" and the last "@" of the abstract player
	public String getAgentAlg(String playerID) {
		// For "@Greedy[3]@", lastIndexOf("@") is 10, so substring(1, 10) yields "Greedy[3]".
		String abspath = this.getAbstractplayerFromUser(playerID);
		String agentAlg = abspath.substring(1, abspath.lastIndexOf("@"));
		return agentAlg;
	}

	public String getAgentClassName(String playerID) {
		String agentAlg = getAgentAlg(playerID);
		// For "Greedy[3]", "[" is at 6, giving "Greedy"; without a "[" the whole text is returned.
		int pos = agentAlg.indexOf("[");
		if (pos == -1)
			return agentAlg;
		else
			return agentAlg.substring(0, pos);
	}

	public String getAgentParameter(String playerID) {
		String agentAlg = getAgentAlg(playerID);
		// For "Greedy[3]" this is substring(7, 8), which is "3". It needs both "[" and "]" in that
		// order; otherwise substring throws StringIndexOutOfBoundsException.
		return agentAlg.substring(agentAlg.indexOf("[") + 1, agentAlg.indexOf("]"));
	}

	public String getAbstractplayerFromUser(String userid) {
		return getCCM().getAbstractplayerFromUser(SFE_ID, SFEC_ID, userid);
	}

	public int getTeamIDFromUser(String userid) {
		return getCCM().getTeamIDFromUser(SFE_ID, SFEC_ID, userid);
	}

	public boolean isValidUser(String userid) {

		// A team id of -1 from the CCM means that the user is not assigned to this SFEC.
		if (this.getTeamIDFromUser(userid) == -1)
			return false;
		else
			return true;
	}

	public synchronized boolean isFirstTeamMember(String userid) {

		if (getSFECInsInt(getTeamIDFromUser(userid)) == null)
			return true;
		else {
			if (showDebug(1)) {
				System.out.println("\n\nisFirstTeamMember" + "  ActiveUserList = " + ActiveUserList.size());
			}

			return false;
		}
	}

	public int getFirstSNIndex() {
		return getCCM().getFirstSNIndex(SFE_ID, SFEC_ID);
	}

	public int getLastSNindex() {
		return getCCM().getLastSNindex(SFE_ID, SFEC_ID);

	}

	public int getCurrentTrialIndexbyTeamIDandSNIndex(int teamid, int snindex) {
		return getCCM().getCurrentTrialIndexbyTeamIDandSNIndex(SFE_ID, SFEC_ID, teamid, snindex);
	}

	public boolean isteamtrial(String userid) {

		int sfecins = getTeamIDFromUser(userid);
		int snindex = -1;
		int trialindex = -1;

		// A team that has never started has no progress stored, so the first SN index and the
		// first trial index of that SN's spec are used instead.
		if (this.isTeamFirstTime(sfecins)) {

			if (showDebug(1)) {
				System.out.println("It is Team First Time");
			}
			// if the sfecins is first time, the trialtype can get from logic.

			snindex = getFirstSNIndex();
			String SFECSpec_ID = getCCM().getSFECSpec(SFE_ID, SFEC_ID);
			String SNSpec_ID = getCCM().getSNSpec(SFECSpec_ID, snindex);

			trialindex = getCCM().getFirstTrialIndex(SNSpec_ID);

		} else {
			// Otherwise the team's current SN and trial come from the CCM.
			snindex = getCurrentSNIndexbyTeamID(sfecins);
			trialindex = getCurrentTrialIndexbyTeamIDandSNIndex(sfecins,
					snindex);

		}
		if (showDebug(1)) {
			System.out.println("sfecins = " + sfecins + " snindex = " + snindex
					+ " trialindex = " + trialindex);
		}

		return isteamtrial(sfecins, snindex, trialindex);
	}

	public boolean isteamtrial(int sfecins, int snindex, int trialindex) {

		String SFECSpec_ID = getCCM().getSFECSpec(SFE_ID, SFEC_ID);
		String SNSpec_ID = getCCM().getSNSpec(SFECSpec_ID, snindex);
		String trialspec = getCCM().getTrialSpec(SNSpec_ID, trialindex);

		int numoftrialplayers = getCCM().getNumPlayersofTrial(trialspec);

		int numofteamplayers = getTeamSize();

		if (showDebug(1)) {
			System.out.println("numoftrialplayers = " + numoftrialplayers
					+ "numofteamplayers = " + numofteamplayers);
		}

		// A trial counts as a team trial only if it needs more than one player and exactly the
		// team size. With a team size of 3, trials of 3 give true, while trials of 1 or 2 give
		// false.
		if (numoftrialplayers <= 1 || numoftrialplayers != numofteamplayers)
			return false;

		else {

			return true;
		}
	}

	public synchronized boolean WaitforTeamSynChronization(String userid) {

		if (showDebug(1)) {
			System.out.println("WaitforTeamSynChronization is called by "
					+ userid);
		}

		int sfecins = getTeamIDFromUser(userid);
		int snindex = getCurrentSNIndexbyTeamID(sfecins);
		int trialindex = getCurrentTrialIndexbyTeamIDandSNIndex(sfecins,
				snindex);
		// Team trials return false at once; the method returns true only for a non-team trial that
		// the user has finished.
		if (isteamtrial(sfecins, snindex, trialindex))

			return false;

		if (getCCM().isCurrentTrialDone(SFE_ID, SFEC_ID, userid)) {

			if (showDebug(1)) {
				System.out.println("Current Trial in " + SFE_ID + "."
						+ SFEC_ID + "is done by user " + userid);
			}
			return true;
		} else {
			if (showDebug(1)) {
				System.out.println("Current Trial in " + SFE_ID + "."
						+ SFEC_ID + "is been doing by user " + userid);
			}
			return false;
		}

	}

	/**
	 * unbind() removes this SFECManager from the local RMI registry
	 */
	public void unbind() {
		try {
			if (showDebug(1)) {
				System.out.println("unbinding SFEC Manager "
						+ getRegistryName());
			}
			// Errors, such as the name not being bound, are printed only in debug mode and are
			// otherwise ignored.
			Naming.unbind("rmi://localhost/" + getRegistryName());

		} catch (Exception e) {
			if (showDebug(1)) {
				System.out.println(e);
			}
		}
	}

	public boolean isSNItemCreated(String sfe, String sfe_id, int sfecins,
			int SNIndex) {

		return getCCM().isSNItemCreated(sfe, sfe_id, sfecins, SNIndex);
	}

	public void CreateSNItem(String sfe, String sfe_id, int sfecins,
			int SNIndex, String SNGoal, String SNSpec, int sntype) {

		getCCM().CreateSNItem(sfe, sfe_id, sfecins, SNIndex, SNGoal, SNSpec,
				sntype);

	}

	/**
	 * getTeamLock() returns the TEAM level lock of the user's team, creating
	 * it on first use.
	 */
	public synchronized TeamLockInt getTeamLock(String userid) {
		int teamid = getTeamIDFromUser(userid);
		Integer key = new Integer(teamid);
		// Being synchronized, concurrent callers from the same team get the same lock object.
		if (!teamLockList.containsKey(key)) {
			try {
				// create team lock from this class.
				// use this class as an object server.
				teamLockList.put(key, new TeamLock(key, this));
			} catch (Exception ex) {
				if (showDebug(1)) {
					System.out.println("failed to create team lock");
				}
				ex.printStackTrace();
			}
		}
		// If the TeamLock constructor failed, nothing was stored, so Hashtable.get returns null.
		return (TeamLockInt) teamLockList.get(key);
	}

	/**
	 * removeActiveSFECInstance() eliminates one SFECIns from the ActiveList but
	 * does not remove it from DB.
	 */
	public boolean removeActiveSFECInstance(
			SFECInsManager SFECInsman) {
		// Vector.remove uses equals, removes only the first match and reports whether one was
		// found.
		return ActiveSFECInsList.remove(SFECInsman);
	}

	public Vector getTeamLockNameList() {
		Vector nl = new Vector(1);
		String invList = "";
		// Hashtable gives its keys in no defined order.
		Enumeration e = teamLockList.keys();
		while (e.hasMoreElements()) {
			invList = ((Integer) e.nextElement()).toString();
			nl.add(new String(invList));
		}
		return nl;
	}

	public TeamLockInt getTeamLockbyTeamID(int teamID) {

		Integer teamid = new Integer(teamID);

		// Returns null when getTeamLock has not yet been called for this team.
		return (TeamLockInt) teamLockList.get(teamid);
	}

	public void removeTeamLockbyTeamID(int teamid) {

		Integer key = new Integer(teamid);
		// A later getTeamLock call for the team creates a new lock.
		teamLockList.remove(key);

	}

	public boolean getScoreAverage(String SFEC_id) {
		return getCCM().getScoreAverage(SFEC_id);

	}

	public int getMaxRandomofSN(String SFEC_id) {
		return getCCM().getMaxRandomofSN(SFEC_id);
	}

	public int getEmphasisOrderbyName(String Value) {
		return getCCM().getEmphasisOrderbyName(getSFECSpec(), Value);

	}

	public String getPreviousEmphasis(String Value) {
		String ret = "";
		// If Value has order 2, the emphasis at order 1 is returned. Order 0 gives index -1, and
		// the empty string is returned.
		int index = getEmphasisOrderbyName(Value) - 1;
		if (index >= 0) 
			ret = getEmphasisByOrder(index);
		return ret;
	}

	public String getSpecialProtocolAlgorithm() {
		return getCCM().getSpecialProtocolAlgorithm(getSFECSpec());
	}

	public boolean hasSpecialProtocolAlgorithm() {
		// Any non-empty algorithm string counts as present.
		if (getSpecialProtocolAlgorithm().length() > 0)
			return true;
		else
			return false;
	}

	public boolean isAgentSFEC() {
		return getCCM().isAgentSFEC(SFECSpec_ID);
	}

	/*
	 * this function returns the agents of the team that are assigned to the
	 * active human users; null if there is no active human user.
	 */
	public Vector getAssignedAgents(String userid) {

		// Returns null when there is no active human, and an empty vector when no active human is
		// found in the team's human list.
		Vector humans = this.getSFEManager().getActiveHumanUsersInPVM(userid);
		Vector agents = new Vector();
		int numofhumans = humans.size();
		if (numofhumans == 0) return null;

		String user;
		String teamuser;
		String pvmuser;
		int index; // position in the team
		// The team is taken from the first active human only.
		int teamid = getCCM().getTeamIDFromUser(SFE_ID , SFEC_ID , 
        	humans.elementAt(0).toString());
		// we suppose that all the users in the OpenMethod are in the same team.

		Vector humanteamusers = getCCM().getHumanTeamMembers(SFE_ID, SFEC_ID, teamid);
		int numofhumanteamusers = humanteamusers.size();
		Vector agentteamusers = getCCM().getAgentTeamMembers(SFE_ID, SFEC_ID, teamid);
		int numofagentteamusers = agentteamusers.size();
		
		for (int j = 0; j < numofhumans ; j++) {
			user = (humans.elementAt(j)).toString();
			for (int i = 0; i < numofhumanteamusers; i++) {
				teamuser = (humanteamusers.elementAt(i)).toString();
				if (teamuser.equals(user) ) {
					// Human i of H human members gets the agents at positions i, i+H, i+2H and so
					// on, below A. With H=2, A=5 and i=1, n runs from 0 to 2 and gives positions
					// 1, 3 and 5; 5 is out of range, so agents 1 and 3 are added.
					index = i; 
					for (int n = 0; n <= ( numofagentteamusers / numofhumanteamusers); n++ )
						if ( (n * numofhumanteamusers + index) < numofagentteamusers )
							agents.add(agentteamusers.elementAt(n * numofhumanteamusers + index));
					// Each human matches at most one team position.
					break;
				}
			}
		}
		return agents;
		
	}

	/**
	 * when Observe, some player may not submit the score they build the Dummy
	 * score for them.
	 * 
	 * @param agentteamusers
	 */
	public void createDummyScoresForAgents(Vector agentteamusers) {
		// An empty list returns before any CCM call.
		if (agentteamusers.isEmpty())
			return;
		String userid = "";		
		// The team, SN and trial of the first user are applied to every user in the list.
		int teamid = getCCM().getTeamIDFromUser(SFE_ID , SFEC_ID , 
				agentteamusers.elementAt(0).toString());
		int currentSNIndex = getCCM().getCurrentSNIndexbyTeamID(SFE_ID, SFEC_ID, teamid);
		int currentTrialIndex = getCCM().getCurrentTrialIndexbyTeamIDandSNIndex(SFE_ID,
				SFEC_ID, teamid, currentSNIndex);
		for (int i = 0; i < agentteamusers.size(); i++) {
			userid = (agentteamusers.elementAt(i)).toString();
			int individualIndex = getCCM().getIndividualbyUser(SFE_ID, SFEC_ID,
					teamid, currentSNIndex, currentTrialIndex, userid);
			// Writes one score row per user at that user's individual index, with every score
			// value set to 0.
			getCCM().writeScore(SFE_ID, SFEC_ID, teamid, currentSNIndex,
					currentTrialIndex, individualIndex, userid, 0, 0, 0, 0, 0,
					0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

		}

	}

	public IntegerLock getConnectionLock() {
		return getCCM().getConnectionLock();
	}

	private String getDBURL(){
		return getCCM().getDBURL();	
	}
	private String getDBUser(){
		return getCCM().getDBUser();	
	}
	private String getDBPassword(){
		return getCCM().getDBPassword();	
	}
	
	private boolean showDebug(int dbgLevel){
		// Every debug check goes through SFEman to the CCM, so SFEman must be set before any debug
		// output.
		return getCCM().showDebug(dbgLevel);	
	}


}

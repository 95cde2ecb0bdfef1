package ccm;

import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

//SessionManager    ---> SessionManagerInt
//Manage the current session of a team: hands out the TrialManagers of the current trial

public class SessionManager extends UnicastRemoteObject implements SessionManagerInt
{
	protected String SFE_ID;
	protected String SFEC_ID;
	protected int SFECIns_ID;
	protected int sessionIndex;
	protected int TrialIndex;
	protected String SNSpec;
	protected Vector UserList;
	protected Vector UserIPList;
	protected Vector TrialList;
	protected SFECInsManager SFECInsman;  //link to the super status manager

//Create RMI session manager
	public SessionManager(SFECInsManager sfecins) throws RemoteException
	{
		super();
		SFECInsman = sfecins;
		SFE_ID = sfecins.getSFEID();
		SFEC_ID = sfecins.getSFECID();
		SFECIns_ID = sfecins.getSFECInsID();
		sessionIndex = sfecins.getSNIndex();
		if (showDebug(1)) System.out.println("Start SessionManager " + SFE_ID + "." + SFEC_ID + "." + SFECIns_ID + "." + sessionIndex);
		SNSpec = getCCM().getSNSpec(sfecins.getSFECSpec(), sessionIndex);
		TrialIndex = getCCM().getCurrentTrialIndexbyTeamIDandSNIndex(SFE_ID, SFEC_ID, SFECIns_ID, sessionIndex);
		UserList = new Vector(1);
		UserIPList = new Vector(1);
		TrialList = new Vector(1);

		String RegistryName = "";
		// Install an RMI security manager if none is installed yet.
		if (System.getSecurityManager() == null)
		{
			System.setSecurityManager(new RMISecurityManager());
		}

		try
		{
			RegistryName = getRegistryName();
			if (showDebug(1)) System.out.println("Try to bind SessionManager " + RegistryName + " to localhost\n");
			Naming.rebind("rmi://localhost/" + RegistryName, this);
			if (showDebug(1)) System.out.println("SessionManager " + RegistryName + " bound in registry");
		}
		catch (Exception e)
		{
			if (showDebug(1)) System.out.println("SessionManager " + RegistryName + " err: " + e.getMessage());
			e.printStackTrace();
		}

		startSession();
	}

	/**
	* Return the registry name of SessionManager.
	* @return String
	*/
	private String getRegistryName()
	{
		return SFE_ID + "." + SFEC_ID + "." + new Integer(SFECIns_ID).toString() + "." + new Integer(sessionIndex).toString();
	}

	/**
	* Set up the session: the users of the team get the abstract agents they play in this session
	*/
	public void startSession()
	{
		if (!getCCM().isAbstractAgentAssigned(SFE_ID, SFEC_ID, SFECIns_ID, sessionIndex))
			assignAbstractAgent();
	}

	/**
	* Stop the session: unbind its trials and itself
	*/
	public void stopSession()
	{
		while (TrialList.size() > 0)
		{
			removeTrial((TrialManager)TrialList.elementAt(0));
		}
		UserList.clear();
		UserIPList.clear();
		unbind();
	}

	public void assignAbstractAgent()
	{
		getCCM().assignAbstractAgent(SFE_ID, SFEC_ID, SFECIns_ID, sessionIndex);
	}

	/**
	* Join the session: the user joins the TrialManager of his individual index (0 for a team trial),
	* which is created by the first user who comes
	* @param userID user name
	* @param clientIP IP address of the user
	* @return boolean true if the user joined the trial
	*/
	public boolean joinSN(String userID, String clientIP)
	{
		if (showDebug(1)) System.out.println("joinSN(" + userID + ", " + clientIP + ")");
		// a member who has ended the current trial waits until the whole team has ended it;
		// the wait frees the SFECManager that joinSFEC holds, since the others' TrialEnd needs it
		SFECManager sfecman = getSFECManager();
		synchronized (sfecman)
		{
			while (getCCM().isCurrentTrialDone(SFE_ID, SFEC_ID, userID))
			{
				if (showDebug(1)) System.out.println(userID + " waits for the team to end Trial " + getRegistryName() + "." + TrialIndex);
				try {sfecman.wait(500);} catch (InterruptedException e) {}
			}
		}
		// that end moved the team on to the next session: this one is over
		if (sessionIndex != SFECInsman.getSNIndex())
		{
			if (SFECInsman.currentSession == this)
			{
				SFECInsman.sessionEnd(this);
				SFECInsman.currentSession = SFECInsman.AreAllSNDone() ? null : SFECInsman.newSession(SFECInsman);
			}
			return SFECInsman.currentSession != null && SFECInsman.currentSession.joinSN(userID, clientIP);
		}
		TrialManager tm;
		synchronized (this)
		{
			int i = UserList.indexOf(userID);
			if (i != -1)
			{
				UserList.removeElementAt(i);
				UserIPList.removeElementAt(i);
			}
			UserList.add(userID);
			UserIPList.add(clientIP);

			int individual = getIndividualbyUser(userID);
			tm = getTrial(individual);
			if (tm == null)
			{
				tm = newTrial(this, individual, 0);
				if (tm == null) return false;
				TrialList.add(tm);
			}
		}
		// joined without the session's lock, which the trial's TrialEnd takes in quitSN
		return tm.joinTrial(userID, clientIP);
	}

	/**
	* Find the TrialManager of the given individual index in the current trial
	* (the one just ended stays in the list until its last TrialEnd is through)
	* @param individual individual index
	* @return TrialManager, null if there is none
	*/
	private TrialManager getTrial(int individual)
	{
		for (int i = 0; i < TrialList.size(); i++)
		{
			TrialManager tm = (TrialManager)TrialList.elementAt(i);
			if (tm.getIndividual() == individual && tm.getTrialIndex() == TrialIndex)
				return tm;
		}
		return null;
	}

	public TrialManager newTrial(SessionManager parent, int individualindex, int emphasis)
	{
		try
		{
			return new TrialManager(parent, individualindex, emphasis);
		}
		catch (RemoteException e)
		{
			if (showDebug(1)) System.out.println("\n*** Can't instantiate Trial Manager. Please contact proctor!!! ***\n");
			e.printStackTrace();
			return null;
		}
	}

	/**
	* Quit the session
	* @param userID user name
	*/
	public synchronized void quitSN(String userID)
	{
		int i = UserList.indexOf(userID);
		if (i != -1)
		{
			UserList.removeElementAt(i);
			UserIPList.removeElementAt(i);
		}
		if (showDebug(1)) System.out.println("User " + userID + " quit Session " + getRegistryName());
	}

	/**
	* Remove a finished trial: unbind its data recorder and itself
	* @param tm TrialManager
	*/
	public synchronized void removeTrial(TrialManager tm)
	{
		TrialList.removeElement(tm);
		if (tm.getDataRecorder() != null) tm.getDataRecorder().unbind();
		tm.unbind();
	}

	/**
	* Write the progress after the current trial: the next trial of the session, or the next session
	* after the last trial. An individual trial is over when every member of the team has done it.
	*/
	public synchronized void NextTrialAlg()
	{
		if (!isteamtrial() && getCCM().getNumOfUsersDoneTrial(SFE_ID, SFEC_ID, SFECIns_ID, sessionIndex, TrialIndex) < getSFECManager().getNumberofPlayersbySFECSpec())
		{
			if (showDebug(1)) System.out.println("Trial " + getRegistryName() + "." + TrialIndex + " is not done by the whole team yet");
			return;
		}
		TrialIndex++;
		if (TrialIndex <= getLastTrialIndex())
		{
			if (showDebug(1)) System.out.println("Move to Trial " + getRegistryName() + "." + TrialIndex);
			getCCM().UpdateCurrentTrialIndex(SFE_ID, SFEC_ID, SFECIns_ID, sessionIndex, TrialIndex);
		}
		else
		{
			SFECInsman.NextSessionAlg();
		}
	}

	public void unbind()
	{
		try
		{
			if (showDebug(1)) System.out.println("unbinding Session Manager " + getRegistryName());
			Naming.unbind("rmi://localhost/" + getRegistryName());
		}
		catch (Exception e)
		{
			if (showDebug(1)) System.out.println(e);
		}
	}

	public CCM getCCM()
	{
		return SFECInsman.getCCM();
	}

	public SFEManager getSFEManager()
	{
		return SFECInsman.getSFEManager();
	}

	public SFECManager getSFECManager()
	{
		return SFECInsman.getSFECManager();
	}

	public SFECInsManager getSFECInsManager()
	{
		return SFECInsman;
	}

	public String getSFEID()
	{
		return SFE_ID;
	}

	public String getSFECID()
	{
		return SFEC_ID;
	}

	public int getSFECInsID()
	{
		return SFECIns_ID;
	}

	public int getSNIndex()
	{
		return sessionIndex;
	}

	public int getTrialIndex()
	{
		return TrialIndex;
	}

	public int getCurrentTrial()
	{
		return TrialIndex;
	}

	public Vector getUserList()
	{
		return UserList;
	}

	public String getSessionSpec()
	{
		return SNSpec;
	}

	public String getSNSpecID()
	{
		return SNSpec;
	}

	public String getSNSpecID(String sfecSpec, int snIndex)
	{
		return getCCM().getSNSpec(sfecSpec, snIndex);
	}

	public String getTrialSpec(String snSpec, int trial)
	{
		return getCCM().getTrialSpec(snSpec, trial);
	}

	public boolean isFirstSN()
	{
		return SFECInsman.isFristSN();
	}

	public boolean isteamtrial()
	{
		return getCCM().isTeamTrial(SFE_ID, SFEC_ID, SFECIns_ID, sessionIndex, TrialIndex);
	}

	public int getIndividualbyUser(String user)
	{
		return getCCM().getIndividualbyUser(SFE_ID, SFEC_ID, SFECIns_ID, sessionIndex, TrialIndex, user);
	}

	public int getIndividualIndex(String agentname)
	{
		return getIndividualbyUser(agentname);
	}

	public String getAbstractAgent(String userID)
	{
		return getCCM().getAbstractAgent(SFE_ID, SFEC_ID, SFECIns_ID, sessionIndex, userID);
	}

	/**
	* Obtain the simulation engine of the trial being played
	* @return String SimEngine, "" if no trial is played
	*/
	public String getSimEng()
	{
		if (TrialList.size() == 0) return "";
		return ((TrialManager)TrialList.elementAt(0)).getSimEngine();
	}

	public int getFirstTrialIndex()
	{
		return getCCM().getFirstTrialIndex(SNSpec);
	}

	public int getLastTrialIndex()
	{
		return getCCM().getLastTrialIndex(SNSpec);
	}

	public int getLastPracticeTrialIndexInSession()
	{
		return getCCM().getLastPracticeTrialIndexInSession(SNSpec);
	}

	public int getMaxPracticeTrialIndexinSession()
	{
		return getCCM().getMaxPracticeTrialIndexinSession(SNSpec);
	}

	public int getMinPracticeTrialIndexinSession()
	{
		return getCCM().getMinPracticeTrialIndexinSession(SNSpec);
	}

	public int getNumberofPracticeTrialinSession()
	{
		return getCCM().getNumberofPracticeTrialinSession(SNSpec);
	}

	public int getNumberofTestTrialinSession()
	{
		return getCCM().getNumberofTestTrialinSession(SNSpec);
	}

	public int getMaxRandom()
	{
		return getCCM().getMaxRandomofSN(SNSpec);
	}

	public String getSpecialPInstructionID()
	{
		return getCCM().getSpecialPInstructionID(SNSpec);
	}

	public boolean SpecialPInstruction()
	{
		return getSpecialPInstructionID().length() > 0;
	}

	public String getSpecialTInstructionID()
	{
		return getCCM().getSpecialTInstructionID(SNSpec);
	}

	public boolean SpecialTInstruction()
	{
		return getSpecialTInstructionID().length() > 0;
	}

	private boolean showDebug(int level)
	{
		return getCCM().showDebug(level);
	}
}

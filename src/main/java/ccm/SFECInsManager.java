package ccm;

import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import utilities.GarbageCollect;

   public class SFECInsManager extends UnicastRemoteObject implements SFECInsManagerInt {

protected String SFE_ID, SFEC_ID, SFECSpec_ID;
       protected int SFECIns_ID;

       protected int sessionIndex;
       
       protected int currenemphasis, nextemphasis;

       protected TeamManager team;

       protected SessionManager currentSession;

       protected int emphasis, emphasistrialnum;

       protected SFECManager SFECman;  //link to the super status manager
   
   public SFECInsManager(SFECManager sfecm, int sfecins) throws RemoteException{
		SFECman = sfecm;
        
		if (showDebug(1))
		{
			// here is the first place to print debug
			System.out.println("\nStart a new SFECInsMangaer " + sfecins);
		}

		SFECIns_ID = sfecins;
   
		init();
   
		String sfecinsmanager_name = "";

        if(System.getSecurityManager() == null)
		{
			System.setSecurityManager(new RMISecurityManager());
		}

		try
		{
			if (showDebug(1))
			{
				System.out.println("Try to bind SFECInsManager  to localhost\n");
			}
        
			sfecinsmanager_name = getRegistryName();
			Naming.rebind("rmi://localhost/" + sfecinsmanager_name, this);
			if (showDebug(1))
			{
				System.out.println("SFECInsManager " + sfecinsmanager_name + " bound in registry");
			}
		}
		catch (Exception e)
		{
			if (showDebug(1))
			{
				System.out.println("SFECInsManager " + sfecinsmanager_name + " err: " +e.getMessage());
			}
			e.printStackTrace();
		}
	}

	public CCM getCCM()
	{
		return SFECman.getCCM();
	}

	public SFECManager getSFECManager()
	{
		return SFECman;
	}

	public SFEManager getSFEManager()
	{
		return getSFECManager().getSFEManager();
	}

	private void init()
	{
		SFE_ID = SFECman.getSFEID();
		SFEC_ID = SFECman.getSFECID();
		SFECSpec_ID = SFECman.getSFECSpec();

		if (showDebug(1))
		{
			System.out.println("before starting Team Manager " + SFE_ID + "." + SFEC_ID + "." + SFECIns_ID + " free memory = " + Runtime.getRuntime().freeMemory());
		}

		try
		{
			team = new TeamManager(this);
		}
		catch (Exception e)
		{
			if (showDebug(1))
			{
				System.out.println("*** Can't instantiate TeamManager. Please contact proctor!!! ***\n");
			}
			throw new RuntimeException(e);
		}

		if (showDebug(1))
		{
			System.out.println("after starting Team Manager " + SFE_ID + "." + SFEC_ID + "." + SFECIns_ID + " free memory = " + Runtime.getRuntime().freeMemory());
		}

		sessionIndex = getSessionIndex();

		if (!AreAllSNDone())
		{
			if (showDebug(1))
			{
				System.out.println("before starting Session Manager " + SFE_ID + "." + SFEC_ID + "." + SFECIns_ID + "." + sessionIndex + " free memory = " + Runtime.getRuntime().freeMemory());
			}

			currentSession = newSession(this);

			if (showDebug(1))
			{
				System.out.println("after starting Session Manager " + SFE_ID + "." + SFEC_ID + "." + SFECIns_ID + "." + sessionIndex + " free memory = " + Runtime.getRuntime().freeMemory());
			}
		}
		else
		{
			if (showDebug(1))
			{
				System.out.println("All sessions of " + SFE_ID + "." + SFEC_ID + "." + SFECIns_ID + "." + " are done");
			}
		}
	}
    
    public int getSNIndex()
    {
        return sessionIndex;
    }

    public int getTeamSize()
    {
        return SFECman.getTeamSize();
    }

    private String getRegistryName()
    {
        return SFE_ID + "." + SFEC_ID + "." + new Integer(SFECIns_ID).toString();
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

	public void NextSessionAlg()
	{
		sessionIndex++;

		UpdateCurrentSessionIndex();

		if (showDebug(1))
		{
			System.out.println("Move to Session " + SFE_ID + "." + SFEC_ID + "." + SFECIns_ID + "." + sessionIndex);
		}

		if ( !AreAllSNDone())
		{
			String sessionspec = getCCM().getSNSpec(getSFECSpec(),sessionIndex);

			int firsttrialindex = getCCM().getFirstTrialIndex(sessionspec);

			CreateSNItem(SFE_ID, SFEC_ID, SFECIns_ID, sessionIndex, "", sessionspec, firsttrialindex);

			if (showDebug(1))
			{
				System.out.println("create new session item " + SFE_ID + "." + SFEC_ID + "." + SFECIns_ID + "." + sessionIndex + "." + firsttrialindex);
			}
		}
	}

	public void CreateSNItem(String SFE_ID, String SFEC_ID, int SFECIns_ID, int sessionindex, String team, String sessionspec, int firsttrialindex)
	{
		SFECman.CreateSNItem(SFE_ID, SFEC_ID, SFECIns_ID, sessionindex, team, sessionspec, firsttrialindex);
	}

	public void sessionEnd(SessionManager session)
	{
		session.unbind();

		if (showDebug(1))
		{
			System.out.println("unbound Session Manager");
		}

		if (showDebug(1))
		{
			System.out.println("sessionEnd Garbage collection starts");
		}

		if (showDebug(1))
		{
			System.out.println("Garbage collection starts");
		}

		GarbageCollect.collectGarbage(showDebug(1));
	}


	public synchronized boolean stopSFECIns()
	{
		 if (currentSession != null) sessionEnd(currentSession);

		if (showDebug(1))
		{
			System.out.println("Stopping SFECIns " + SFE_ID + "." + SFEC_ID + "." + SFECIns_ID);
		}

		unbind();

		if (showDebug(1))
		{
			System.out.println("removing SFECIns " + SFE_ID + "." + SFEC_ID + "." + SFECIns_ID);
		}

		team.unbind();

		int sfecinsstatusindex = SFECman.locateSFECInsInList(SFECIns_ID);

		if (showDebug(1))
		{
			System.out.println("located SFECIns at " + sfecinsstatusindex);
		}

		if (sfecinsstatusindex >= 0)
		{
			SFECman.removeActiveSFECInstance(this);
		}

		if (showDebug(1))
		{
			System.out.println("Stopped SFECIns " + SFE_ID + "." + SFEC_ID + "." + SFECIns_ID);
		}

		if (showDebug(1))
		{
			System.out.println("stopSFECIns Garbage collection starts");
		}

		if (showDebug(1))
		{
			System.out.println("Garbage collection starts");
		}

		GarbageCollect.collectGarbage(showDebug(1));

		return true;
    }

	public boolean isFristSN()
    {
        return SFECman.isFristSN(sessionIndex);
    }

    public boolean joinSFECIns(String playerID, String ab_ID)
    {
		if (showDebug(1))
		{
			System.out.println("joinSFECIns(" + playerID + ", " + ab_ID + ")");
		}

		team.join(playerID, ab_ID);

		if (showDebug(1))
		{
			System.out.println("currentSession.joinSN(" + playerID + ", " + ab_ID + ")");
		}

        boolean b;
        if ( !AreAllSNDone() && currentSession != null )
        {
            b = currentSession.joinSN(playerID, ab_ID);
        }
        else
        {
            b = false;
        }

        if ( !b )
        {
			if (showDebug(1))
			{
				System.out.println("can't join Session, then can't join SFECIns");
			}
			quitSFECIns(playerID);
		}

		return b;
    }

	public synchronized boolean quitSFECIns(String playerID)
	{
		team.Quit(playerID);

		if ( allquit() )
		{
			stopSFECIns();
			getSFECManager().removeTeamLockbyTeamID(getSFECManager().getTeamIDFromUser(playerID));
		}

		if (showDebug(1))
		{
			System.out.println("User " + playerID + " quit SFECIns " + SFE_ID + "." + SFEC_ID + "." + SFECIns_ID);
		}
		
		return true;
	}

	public String getAbstractPlayer(String user)
	{
		return team.getAP(user);
	}

	public SessionManager newSession(SFECInsManager man)
	{
		SessionManager session;
		try
		{
			session = new SessionManager(this);
		}
		catch (Exception e)
		{
			session = null;

			if (showDebug(1))
			{
				System.out.println("\n*** Can't instantiate Session Manager. Please contact proctor!!! ***\n");
			}
		}

		return session;
	}

	public SessionManager resumeSession(SFECInsManager man)
	{
		SessionManager session;
		try
		{
			session = new SessionManager(this);
		}
		catch (Exception e)
		{
			session = null;
		}

		return session;
	}

	public boolean allquit()
	{
		return team.allquit();
	}

	public void stop()
	{
		team.QuitAll();
	}

	public boolean AreAllSNDone()
	{
		int lastsnindex = SFECman.getLastSNindex();

		if ( sessionIndex > lastsnindex )
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public void UpdateCurrentSessionIndex()
	{
		getCCM().UpdateCurrentSessionIndex(SFE_ID, SFEC_ID, SFECIns_ID, sessionIndex);
	}

	public int getSessionIndex()
	{
		return SFECman.getCurrentSNIndexbyTeamID(SFECIns_ID);
	}

	public TeamManager getTeam()
	{
		return team;
	}

	public SessionManager getSession()
	{
		return currentSession;
	}

	public String getSFECSpec()
	{
		return SFECSpec_ID;
	}

	public boolean belongs(String playerID)
	{
		return team.belongs(playerID);
	}

	public void unbind()
	{
		try
		{
			if (showDebug(1))
			{
				System.out.println("unbinding SFECIns Manager " + getRegistryName());
			}
			Naming.unbind("rmi://localhost/" + getRegistryName());
		}
		catch (Exception e)
		{
			if (showDebug(1)){System.out.println(e);}
		}
	}

	public IntegerLock getConnectionLock()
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

package ccm;

import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import sf.engine.SimulationInt;

/**
 * Class that arbitrates between several simulation engines and the CCM.
 * SimManager does not instantiate simulation engines; it only
 * calls remote methods on the simulation engine proxies.
 */
public class SimManager extends UnicastRemoteObject implements SimManagerInt {

  /**
	 * SimServer is a list
	 * of registered simulation engines associated with this manager.
	 */
	protected Vector SimServer;
	
	/**
	 * TrialID is a list
	 * of assigned trial IDs, one per simulation engine.
	 * Idle simulation engines have an empty trial ID.
	 */
	protected Vector TrialID;
	
	/**
	 * SIP is a list
	 * of registered IP addresses, one
	 * for each simulation engine.
	 */
	protected Vector SIP;
	
	/**
	 * Whether each engine was registered with PVM; engines with false make up the pool. SimServer,
	 * SIP, TrialID and WithPVM are index-aligned, so every add and remove must touch all four.
	 */
	protected Vector WithPVM;
	
	protected CCM ccm = null;
	
	
/* constructors */

  /**
   * Constructor which doesn't need to create any other objects (the sim engines
   * are registered through addSimServer).
   */
  public SimManager(CCM aCCM) throws RemoteException {
			super();
			
			ccm =aCCM;

			SimServer = new Vector(1);
			SIP = new Vector(1);
			TrialID = new Vector(1);
			WithPVM = new Vector(1);
      
      //install a security manager if none is set
      if (System.getSecurityManager() == null) {
          // RMI will not load remote classes unless a security manager is installed, so it is set
          // before binding.
          System.setSecurityManager(new RMISecurityManager());
      }

      try {
        if (showDebug(1)) System.out.println("Try to bind SimManager to localhost\n");
        // Rebind replaces any earlier binding of this name. A failure is only logged, and the
        // manager is still constructed.
        Naming.rebind("rmi://localhost/SimManager", this);
        if (showDebug(1)) System.out.println("SimManager bound in registry");
      } catch (Exception e) {
				if (showDebug(1)) System.out.println("SimManager err: " + e.getMessage());
				e.printStackTrace();
      }    
  }

  
/* behaviors */

  /**
   * Checks to see if the simulation engine is managed by this manager.
   *
   * @param  SimServerID  the ID of the sim engine to check.
   *
   * @return  True if the sim engine exists, false if not.
   */
  public boolean doesSimServerExist (String SimServerID) {
      int sIndex = -1;
      sIndex = locateSimSbySID (SimServerID);

      if (sIndex > -1) {
	  return true;
      }
      return false;
  }

  /**
   * Local callers receive the internal list itself, and changing it would break the alignment with
   * the other lists.
   */
  public Vector getSimServerList() {
  	return SimServer;
  }
  
  public synchronized Vector getSimServerInPoolList() {
  	Vector simserverinpool = new Vector();
  	int count = SimServer.size();
  	for (int i=0;i<count;i++){
  		if (!((Boolean)WithPVM.elementAt(i)).booleanValue())
  			simserverinpool.add(new String(SimServer.elementAt(i).toString()));
  	}
  	return simserverinpool;
  }
  
	/**
	 * An unassigned trial ID gives index -1 and the call throws. An empty TID matches the first
	 * idle engine.
	 */
	public String getSimServerIDbyTID(String TID) {
		return (String)SimServer.elementAt(locateSimSbyTID(TID));
	}
	
	public int getNumberofSimServer() {
		return SimServer.size();
	} 
	
  /**
   * Adds another sim engine to the CCM.
   *
   * @param  SimServerID    identifier of the new sim engine.
   * @param  SimServerIP    IP address of the new sim engine.
   */
  public synchronized void addSimServer(String SimServerID, String SimServerIP) {
  	// Engines added this way default to PVM, so they are left out of the pool list and of
  	// FirstIsolatedSimServer.
  	addSimServer(SimServerID,SimServerIP,true);
  }
  
  public synchronized void addSimServer(String SimServerID, String SimServerIP, boolean withpvm) {
		if (showDebug(1)) System.out.println("Adding Simulation " + SimServerID);

		// Duplicate IDs are not rejected, and every lookup returns the first match.
		SimServer.add(new String (SimServerID) ); 
		SIP.add(new String(SimServerIP));
		// An empty trial ID marks the engine as idle.
		TrialID.add(new String(""));
		WithPVM.add(new Boolean(withpvm));
  }

  /**
   * Removes a sim engine from the CCM.
   *
   * @param  SimServerID    string of the ID of the sim engine to remove.
   */
  public synchronized void removeSimServer(String SimServerID) {
  	int index = -1;
  	index = locateSimSbySID(SimServerID);
  	
		if ( index > -1) {
			SimServer.removeElementAt(index);
			SIP.removeElementAt(index);
			TrialID.removeElementAt(index);
			WithPVM.removeElementAt(index);
			
			if (showDebug(1)) System.out.println("Removed Simserver " + SimServerID);
		}
  }
	
  /**
   * Locates the Simulation Server based on a Simulation Server ID.
   *
   * @param   SimServerID    string of the ID of the sim engine to get its index.
   *
   * @return  The index of the sim engine in the SimServer list.
   */
  public int locateSimSbySID (String SimServerID) {
      return locateStrInVect(SimServerID, SimServer);
  }
	
  /**
   * Locates the Simulation Server based on a Simulation Server IP.
   *
   * @param  sip	the IP address of the sim engine to get its index.
   *
   * @return  The index of the sim engine in the SimServer list.
   */
  public int locateSimSbySIP (String sip) {
	  return locateStrInVect(sip, SIP);
  }

  /**
   * Locates the Simulation Server based on Trial ID.
   *
   * @param  TID	the ID of the trial to find and locate its simulation engine.
   *
   * @return  The index of the sim engine in the SimServer list.
   */
  public int locateSimSbyTID (String TID) {
	  return locateStrInVect(TID, TrialID);
  }

	/**
   * Connects the CCM with the simulation engine, and sets up its configuration
   * preparing for a new simulation session.
   *
   * @param  SessionID   Session which initiates the call.
   *
   * @return  true if config was successful.
   */

	public boolean startSimEngine(String SimServerID, String SessionID, int SessionMode) {
		boolean result = false;
		SimulationInt sim_ENG = null;

		try {
			if (showDebug(1)) System.out.println("Starting Simulation " + SimServerID + " for " + SessionID);
		
			Remote r = Naming.lookup("rmi://localhost/" + SimServerID);
			if (r == null){
				if (showDebug(1)) System.out.println("got a null simengine...");
			}
			String n=r.getClass().getName();
			if (showDebug(1)) System.out.println("sim class name = "+n);
			sim_ENG = (SimulationInt) r;
	
	
			// Mode 1 configures the engine and mode 2 replays the session. Any other mode returns
			// false without calling the engine. RemoteStart runs only after configure or replay
			// succeeds.
			if (SessionMode == 1) {
				result = sim_ENG.RemoteConfigure(SessionID);
				if (result) {
					sim_ENG.RemoteStart();
				}
			} else if (SessionMode == 2) {
				result = sim_ENG.RemoteReplay(SessionID);
				if (result)
					sim_ENG.RemoteStart();
			}
		} catch (Exception e) {
			if (showDebug(1)) System.out.println("Start SimEngine err: " + e.getMessage());
			e.printStackTrace();
		}
		if (result) {
			if (showDebug(1)) System.out.println("Successfully started Simulation " + SimServerID + " for " + SessionID);
		} else {
			if (showDebug(1)) System.out.println("Failed to start Simulation " + SimServerID + " for " + SessionID);
		}
		return result;
	}

	/**
	 * Matching is exact and case-sensitive. The first match wins and -1 means not found. A null
	 * str throws.
	 */
	private int locateStrInVect (String str, Vector va) {
		for (int i = 0; i < va.size(); i++) {
			if (str.compareTo((String) va.elementAt(i)) == 0) {
				return i;
			}
		}
		return -1;
	}

  /**
   * Clears the trial assigned to the sim engine and polls it
   * until it reports that it has reset.
   *
   * @param  SimServerID    the ID of the sim engine to reset.
   *
   * @return  Always true.
   */
  public boolean stopSimEngine(String SimServerID) {
	  int sIndex = -1;
	  sIndex = locateSimSbySID (SimServerID);
	  if (sIndex > -1) {
		  String trialid = "";
		  // The trial is cleared before polling, so the engine already counts as free while the
		  // reset is still running, and also if the reset fails.
		  TrialID.set(sIndex,new String(trialid));
	  }

	  if (showDebug(1))System.out.println("SimManager is trying to reset SimServer");

	try {
			if (showDebug(1))System.out.println("RMI looking up simserver");
			SimulationInt sim_ENG = (SimulationInt) Naming.lookup("rmi://localhost/" + SimServerID);
			//poll until the simserver has reset
			boolean polling = true;
			if (showDebug(1))System.out.println("start polling RemoteReset");
			// Polls every 500 ms with no upper limit. The loop ends only when RemoteReset returns
			// true or a call throws, and it sleeps once more after success.
			while (polling) {
				if (showDebug(1))System.out.println("polling RemoteReset in the loop");
				polling = !(sim_ENG.RemoteReset());
				Thread.sleep(500);
			}
		} catch (Exception e) {
			if (showDebug(1))System.out.println("Polling RemoteReset exception");
			e.printStackTrace();
		}

	  if (showDebug(1))System.out.println("StopSimEngine is done");

		// True is returned even when the lookup or the reset failed.
		return true;
  }

  /**
   * Checks to see if the sim engine is idle.
   *
   * @param  SimServerID  the ID of the sim engine to check.
   *
   * @return  True if the sim engine exists and is idle, false if not.
   */
  public synchronized boolean isSimServerFree (String SimServerID) {
      int sIndex = -1;
	  sIndex = locateSimSbySID (SimServerID);
      // Unknown IDs count as not free.
      if (sIndex > -1) {
		  String trialid = (String)TrialID.elementAt(sIndex);
		  if (trialid.length() == 0) {
	    	return true;
		  }
		  return false;
      }
      return false;
  }

  /**
   * Delegates a sim engine for the given trial: the one registered with the
   * given IP address, or otherwise the first free sim engine in the pool.
   *
   * @param  sip    the IP address of the sim engine to delegate.
   * @param  trialid	trial ID the sim engine will be assigned to.
   *
   * @return  ID of the delegated sim engine, an empty string if none was found.
   */
public synchronized String delegateSimServer(String sip, String trialid) {
	if (showDebug(1)) System.out.println("Delegating Simulation Server for " + trialid);
		
	  String simid = "";
	  int sIndex = -1;
	  
	  // A matching IP takes precedence without a free check, so a busy engine at that IP has its
	  // trial ID overwritten.
	  if (DoesSimServerExistByIP(sip)) {
		sIndex = locateSimSbySIP(sip);
	  }else{ 
		sIndex = FirstIsolatedSimServer();
	  }
	  
		if (sIndex > -1) {
			simid = (String)SimServer.elementAt(sIndex);
			// From here on the engine counts as busy until stopSimEngine clears it.
			TrialID.set(sIndex,new String(trialid));
		}

	return simid;
}

public synchronized boolean DoesSimServerExistByIP(String sip) {
	return  (locateStrInVect(sip, SIP) > -1);
}


/**
 * Returns the first engine without PVM that has no trial, or -1. It is called from
 * delegateSimServer under the manager's lock; isSimServerFree re-enters that lock.
 */
public int FirstIsolatedSimServer() {
	int max_sim = SimServer.size();
	int index = 0;
		
	for (int i=0;i<max_sim;i++) {
		if (((Boolean)WithPVM.elementAt(i)).booleanValue() || !isSimServerFree((String)SimServer.elementAt(i)))
			continue;
		index = i;
		return index;
	}
	return -1;

}

public void	unbind()
	{
		try {
			Naming.unbind("rmi://localhost/" + "SimManager");
		} catch (Exception e) {
		  if (showDebug(1))
		    System.out.println(e);
		}
	}

    private boolean showDebug(int level) {
		return getCCM().showDebug(level);
    }


private CCM getCCM() {
	return ccm;
}
}

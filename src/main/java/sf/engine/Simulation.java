/*
 * Runs one simulation server that signs up with a SimManager and a relay registry on the given
 * host, then serves one engine at a time. A RemoteConfigure or RemoteReplay call builds a
 * SimulationEngine, finalizes it and binds it through BindEngine. RemoteStart then runs that
 * engine on a thread. RemoteReset releases it once the thread is done. The current engine, thread
 * and names are shared by all these calls, so the order must be configure, start, wait for
 * RemoteIsFinished, reset. Shutdown leaves the pool only when no user is checked in and no engine
 * thread is alive.
 */
package sf.engine;

import ccm.ReplayerInt;
import ccm.SimManagerInt;
import ccm.TrialManagerInt;

import java.io.FileReader;
import java.net.InetAddress;
import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import remoteregistry.RemoteRMIRegistryInt;

/**
 * The simulation server: it registers itself with the CCM's SimManager (as a
 * pool server) and, for each trial the CCM hands it, builds a
 * SimulationEngine from the trial's spec, binds it as <trial>.SimEngine and
 * runs it.  RemoteReset frees the server for the next trial.
 */
public class Simulation extends UnicastRemoteObject implements SimulationInt
{
  // name of the CCM's relay registry (remoteregistry.RemoteRMIRegistry)
  public static String _REGISTRY_SERVICE = "RMIserver";
  /**
   * Prefix of the server name; the constructor appends the smallest number from 1 up that
   * SimManager does not know yet.
   */
  public static String _SERVER_ID = "SimServer";
  /**
   * Suffix added to a trial name to form the engine's registry name, e.g. "T" gives "T.SimEngine".
   */
  public static String _ENGINE_ID = ".SimEngine";
  /**
   * Suffix of the DST service name, e.g. trial "T" gives "T.DST"; RemoteReset unbinds the same
   * name.
   */
  public static String _DST_ID = ".DST";

  /**
   * Host of both the relay registry and the SimManager; every lookup in this class goes to it.
   */
  private String m_strRegistryHost;
  private String m_strID;
  private String m_strIPAddress;
  private RemoteRMIRegistryInt m_hRegistry;
  private SimManagerInt m_hSimManager;
  /**
   * Set only once registration has fully succeeded, and cleared by Shutdown; a later Shutdown then
   * returns true at once.
   */
  private boolean m_bRegistered;

  // the engine of the current trial
  private SimulationEngine m_hEngine;
  /**
   * Kept so that RemoteReset can unbind exactly the names that BindEngine bound.
   */
  private String m_strEngineName;
  private String m_strTrialName;
  private Thread m_hThread;

  // users checked in at this server
  private Vector m_vCheckedIn;

  /**
   * Passed unchanged to every SimulationEngine built here.
   */
  private static String m_sdebugmode = "i";
  private static int m_idebuglevel = 0;
  private static boolean m_btimedgame = false;

  public Simulation(String p_strRegistryHost) throws RemoteException
  {
    super();
    m_strRegistryHost = p_strRegistryHost;
    m_vCheckedIn = new Vector();

    if (System.getSecurityManager() == null)
      System.setSecurityManager(new RMISecurityManager());

    try
      {
        m_hRegistry = (RemoteRMIRegistryInt) Naming.lookup("rmi://" + m_strRegistryHost + "/" + _REGISTRY_SERVICE);
        m_hSimManager = (SimManagerInt) Naming.lookup("rmi://" + m_strRegistryHost + "/SimManager");
        m_strIPAddress = InetAddress.getLocalHost().getHostAddress();

        // the first free server name
        int i = 1;
        // Worked example: if SimServer1 and SimServer2 already exist, the loop stops at i = 3, and
        // this server becomes SimServer3.
        while (m_hSimManager.doesSimServerExist(_SERVER_ID + i))
          i++;
        m_strID = _SERVER_ID + i;

        m_hRegistry.rebind(m_strID, this);
        m_hSimManager.addSimServer(m_strID, m_strIPAddress, false);
        m_bRegistered = true;
        System.out.println("Simulation server " + m_strID + " (" + m_strIPAddress + ") registered at " + m_strRegistryHost);
      }
    catch (Exception e)
      {
        // Any failure unexports the half-built object before rethrowing, with the cause kept
        // inside the RemoteException.
        UnicastRemoteObject.unexportObject(this, true);
        throw new RemoteException("Simulation::Simulation::cannot register at " + m_strRegistryHost, e);
      }
  }

  public String GetID()
  { return m_strID;}

  // configure the engine of a trial (name of its TrialManager)
  // ---------------------------------------------------------------------------
  public boolean RemoteConfigure(String p_strFile) throws RemoteException
  {
    boolean l_bResult = false;
    try
      {
        System.out.println("Simulation::Configuring " + p_strFile);
        // The argument is the TrialManager's registry name, and the engine is finalized against
        // that TrialManager.
        TrialManagerInt l_hTrialManager = (TrialManagerInt) Naming.lookup("rmi://" + m_strRegistryHost + "/" + p_strFile);
        SimulationEngine l_hEngine = new SimulationEngine(m_sdebugmode, m_idebuglevel, m_btimedgame);
        l_hEngine.DebugSetRootService(m_strRegistryHost);
        l_hEngine.DebugSetDSTService(p_strFile + _DST_ID);
        l_bResult = l_hEngine.Finalize(m_strRegistryHost, l_hTrialManager);
        // The engine is bound even when Finalize returns false, so RemoteReset can still release
        // it.
        BindEngine(p_strFile, l_hEngine);
      }
    catch (Exception e)
      {
        System.out.println("Simulation::RemoteConfigure::" + e);
        // On an exception the engine may not have been bound, and whatever was bound before is
        // kept.
        return false;
      }
    System.out.println("Simulation::Configured " + p_strFile + ": " + l_bResult);
    return l_bResult;
  }

  // configure an engine from a spec file and a team map file (no CCM trial)
  // ---------------------------------------------------------------------------
  public boolean RemoteConfigure(String p_strFile, String p_strMapFile) throws RemoteException
  {
    boolean l_bResult = false;
    try
      {
        System.out.println("Simulation::Configuring " + p_strFile + " " + p_strMapFile);
        SimulationEngine l_hEngine = new SimulationEngine(m_sdebugmode, m_idebuglevel, m_btimedgame);
        l_hEngine.DebugSetRootService(m_strRegistryHost);
        // With no CCM trial, the server's own ID is used as the trial name. The engine then binds
        // as "SimServerN.SimEngine" with DST service "SimServerN.DST".
        l_hEngine.DebugSetDSTService(m_strID + _DST_ID);
        l_bResult = l_hEngine.Finalize(ReadFile(p_strFile), ReadFile(p_strMapFile));
        BindEngine(m_strID, l_hEngine);
      }
    catch (Exception e)
      {
        System.out.println("Simulation::RemoteConfigure::" + e);
        return false;
      }
    System.out.println("Simulation::Configured " + p_strFile + ": " + l_bResult);
    return l_bResult;
  }

  // configure the engine of a replay (name of its Replayer)
  // ---------------------------------------------------------------------------
  public boolean RemoteReplay(String p_strFile) throws RemoteException
  {
    boolean l_bResult = false;
    try
      {
        System.out.println("Simulation::Configuring replay " + p_strFile);
        ReplayerInt l_hReplayer = (ReplayerInt) Naming.lookup("rmi://" + m_strRegistryHost + "/" + p_strFile);
        SimulationEngine l_hEngine = new SimulationEngine(m_sdebugmode, m_idebuglevel, m_btimedgame);
        l_hEngine.DebugSetRootService(m_strRegistryHost);
        l_hEngine.DebugSetDSTService(p_strFile + _DST_ID);
        // A replay counts as configured only if FinalizeReplay succeeds and the engine reports no
        // replay-file error.
        l_bResult = l_hEngine.FinalizeReplay(m_strRegistryHost, l_hReplayer)
          && !l_hEngine.RemoteReplayFileError();
        BindEngine(p_strFile, l_hEngine);
      }
    catch (Exception e)
      {
        System.out.println("Simulation::RemoteReplay::" + e);
        return false;
      }
    System.out.println("Simulation::Configured replay " + p_strFile + ": " + l_bResult);
    return l_bResult;
  }

  /**
   * Makes the given engine the current one and binds it under the trial name plus the engine
   * suffix. rebind replaces any earlier binding of that name.
   */
  private void BindEngine(String p_strTrialName, SimulationEngine p_hEngine) throws RemoteException
  {
    m_strTrialName = p_strTrialName;
    m_strEngineName = p_strTrialName + _ENGINE_ID;
    m_hEngine = p_hEngine;
    // With the thread cleared, RemoteIsFinished reports true and RemoteReset can proceed until
    // RemoteStart runs the new engine.
    m_hThread = null;
    m_hRegistry.rebind(m_strEngineName, p_hEngine);
  }

  /**
   * Reads the whole file one character at a time with FileReader, which uses the platform's
   * default charset.
   */
  private String ReadFile(String p_strFile) throws Exception
  {
    StringBuffer l_strText = new StringBuffer();
    FileReader l_hReader = new FileReader(p_strFile);
    int c;
    while ((c = l_hReader.read()) != -1)
      l_strText.append((char) c);
    l_hReader.close();
    return l_strText.toString();
  }

  // run the configured engine
  // ---------------------------------------------------------------------------
  public void RemoteStart() throws RemoteException
  {
    if (m_hEngine == null)
      return;
    System.out.println("Simulation::Starting " + m_strEngineName);
    // start returns immediately, so callers poll RemoteIsFinished to learn when the engine is
    // done.
    m_hThread = new Thread(m_hEngine);
    m_hThread.start();
  }

  // free the server once the trial has ended: false while it still runs
  // ---------------------------------------------------------------------------
  public synchronized boolean RemoteReset() throws RemoteException
  {
    // The engine is still running, so nothing is released and the caller must try again later.
    if (m_hThread != null && m_hThread.isAlive())
      return false;
    // With nothing configured, a repeated reset just reports success.
    if (m_hEngine == null)
      return true;

    System.out.println("Simulation::Resetting " + m_strEngineName);
    m_hRegistry.unbind(m_strEngineName);
    m_hRegistry.unbind(m_strTrialName + _DST_ID);
    // With force set to true, the engine is unexported even if calls to it are still in progress.
    UnicastRemoteObject.unexportObject(m_hEngine, true);
    m_hEngine = null;
    m_hThread = null;
    m_strEngineName = null;
    m_strTrialName = null;
    return true;
  }

  /**
   * Both shutdown entry points discard Shutdown's result, so a caller cannot tell when a shutdown
   * was refused.
   */
  public void RemoteShutdownFromPVM() throws RemoteException
  { Shutdown();}

  public void RemoteShutdownFromCCM() throws RemoteException
  { Shutdown();}

  // state of the current trial
  // ---------------------------------------------------------------------------
  public boolean RemoteIsFinalized() throws RemoteException
  {
    // Reports false before any configure call and after a reset.
    return m_hEngine != null && m_hEngine.IsRemoteFinalized();
  }

  public boolean RemoteIsFinished() throws RemoteException
  {
    // Reports true both when the engine has ended and when no thread exists, for example after
    // configuring but before RemoteStart.
    return m_hThread == null || !m_hThread.isAlive();
  }

  // users playing on this server
  // ---------------------------------------------------------------------------
  public synchronized boolean RemoteCheckIn(String p_strUserID) throws RemoteException
  {
    // A user already in the list is refused, so each ID appears at most once.
    if (m_vCheckedIn.contains(p_strUserID))
      return false;
    m_vCheckedIn.addElement(p_strUserID);
    return true;
  }

  public synchronized boolean RemoteCheckOut(String p_strUserID) throws RemoteException
  {
    return m_vCheckedIn.removeElement(p_strUserID);
  }

  public synchronized boolean RemoteIsCheckedIn(String p_strUserID) throws RemoteException
  {
    return m_vCheckedIn.contains(p_strUserID);
  }

  public synchronized boolean RemoteIsAnyoneCheckedIn() throws RemoteException
  {
    return !m_vCheckedIn.isEmpty();
  }

  // leave the CCM: refused while a user is checked in or a trial runs
  // ---------------------------------------------------------------------------
  public synchronized boolean Shutdown()
  {
    // Only a server that has already shut down reaches this point, because a failed constructor
    // throws.
    if (!m_bRegistered)
      return true;
    if (!m_vCheckedIn.isEmpty() || (m_hThread != null && m_hThread.isAlive()))
      {
        System.out.println("Simulation::Shutdown::" + m_strID + " is in use");
        return false;
      }
    try
      {
        // The thread is known to be idle here, so RemoteReset releases any engine before the
        // server leaves SimManager and the registry.
        RemoteReset();
        m_hSimManager.removeSimServer(m_strID);
        m_hRegistry.unbind(m_strID);
        UnicastRemoteObject.unexportObject(this, true);
      }
    catch (Exception e)
      {
        System.out.println("Simulation::Shutdown::" + e);
      }
    // Errors from the teardown are only printed, and the server counts as shut down either way.
    m_bRegistered = false;
    System.out.println("Simulation server " + m_strID + " shut down");
    return true;
  }
}

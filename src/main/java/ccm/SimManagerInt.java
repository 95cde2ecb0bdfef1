package ccm;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 *	This is the RMI interface on the SimManager.
 */
public interface SimManagerInt extends Remote {

  /**
   * Checks to see if the simulation engine is managed by this manager.
   *
   * @param  SimServerID  the ID of the sim engine to check.
   *
   * @return  True if the sim engine exists, false if not.
   */
  public boolean doesSimServerExist (String SimServerID) throws RemoteException;
  
  /**
   * Adds another sim engine to the CCM.
   * @param  SimServerID    identifier of the new sim engine.
   * @param  SimServerIP    IP address of the new sim engine.
   */
  public void addSimServer(String SimServerID, String SimServerIP) throws RemoteException;
  /**
   * Passing withpvm false puts the engine in the pool list. The two-argument form registers it
   * with PVM.
   */
  public void addSimServer(String SimServerID, String SimServerIP,boolean withpvm) throws RemoteException;

  /**
   * Removes a sim engine from the CCM.
   *
   * @param  SimServerID    string of the ID of the sim engine to remove.
   */
  public void removeSimServer(String SimServerID) throws RemoteException;

  /**
   * Connects the CCM with the simulation engine, and sets up its configuration
   * preparing for a new simulation session.
   *
   * @param  SessionID   Session which initiates the call.
   *
   * @return  true if config was successful.
   */
  public boolean startSimEngine(String SimServerID, String SessionID, int SessionMode) throws RemoteException;

  /**
   * Returns the engine currently holding the given trial. An unassigned trial makes the call fail
   * with an exception.
   */
  public String getSimServerIDbyTID(String TID) throws RemoteException;

  /**
   * Clears the trial assigned to the sim engine and polls it
   * until it reports that it has reset.
   *
   * @param  SimServerID    the ID of the sim engine to reset.
   *
   * @return  Always true.
   */
  public boolean stopSimEngine(String SimServerID) throws RemoteException;


  /**
   * Checks to see if the sim engine is idle.
   *
   * @param  SimServerID  the ID of the sim engine to check.
   *
   * @return  True if the sim engine exists and is idle, false if not.
   */
  public boolean isSimServerFree(String SimServerID) throws RemoteException;
  /**
   * Vectors come back by value over RMI, so changes a remote caller makes do not reach the
   * manager.
   */
  public Vector getSimServerList() throws RemoteException;
  public Vector getSimServerInPoolList() throws RemoteException;

}

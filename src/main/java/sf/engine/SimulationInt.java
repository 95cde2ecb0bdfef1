/*
 * Remote control of a simulation: configuring from a file, optionally with a map file, replaying a
 * recorded file, resetting, starting and shutting down, reporting whether it is finalized or
 * finished, and tracking which user IDs are checked in. Every call may throw RemoteException.
 */
package sf.engine;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface SimulationInt extends Remote
{
  // configure the simulation
  public boolean RemoteConfigure(String p_strFile) throws RemoteException;
  public boolean RemoteConfigure(String p_strFile, String p_strMapFile) throws RemoteException;

  public boolean RemoteReplay(String p_strFile) throws RemoteException;

  // reset
  public boolean RemoteReset() throws RemoteException;
  
  // control start and end
  public void RemoteStart() throws RemoteException;
  /**
   * Shutdown has separate entry points named for PVM and CCM.
   */
  public void RemoteShutdownFromPVM() throws RemoteException;
  public void RemoteShutdownFromCCM() throws RemoteException;

  // return state of simulation
  public boolean RemoteIsFinalized() throws RemoteException;
  public boolean RemoteIsFinished() throws RemoteException;

  // check-in/check-out
  public boolean RemoteCheckIn(String p_strUserID) throws RemoteException;
  public boolean RemoteCheckOut(String p_strUserID) throws RemoteException;
  public boolean RemoteIsCheckedIn(String p_strUserID) throws RemoteException;
  public boolean RemoteIsAnyoneCheckedIn() throws RemoteException;


}

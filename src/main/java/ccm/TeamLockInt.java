/*
 * Declares the RMI remote view of a team barrier, so clients in other JVMs can record readiness,
 * wait at numbered phases, signal quits and reset; each method can throw RemoteException on
 * communication failure.
 */
package ccm;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

public interface TeamLockInt extends Remote 
{
	public boolean okToStartTrial() throws RemoteException;
	public void waitUntilAllReady( Vector userIdList , int lockID) throws RemoteException;
	public void signalQuit( Vector userIdList , int lockID) throws RemoteException;
	public void signalQuitLogin( Vector userIdList , int lockID, int lockID2) throws RemoteException;
	public boolean allRegistered(int lockID) throws RemoteException;
	public boolean someoneQuit() throws RemoteException;
	public void recordUsersReady(Vector userIdList , int lockID) throws RemoteException;
	public void reset(Vector userIdList, boolean newTrialOk) throws RemoteException;
}

/*
 * A read-only remote view of a fortress's automation, shell, target, firing and movement settings,
 * offered over RMI so that remote clients can query its state; any call may throw RemoteException.
 */
package sf.object;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface SF_FortressInt extends Remote {
	public boolean RemoteIsAutomated() throws RemoteException;

	public boolean RemoteIsShellAlive() throws RemoteException;

	public SF_Object RemoteGetTarget() throws RemoteException;

	public int RemoteGetFireLock() throws RemoteException;

	public int RemoteGetTurnSpeed() throws RemoteException;

	public int RemoteGetTurnThreshold() throws RemoteException;

	public int RemoteGetLockInterval() throws RemoteException;

	public int RemoteGetDoubleShotInterval() throws RemoteException;

	public double RemoteGetThrustSpeed() throws RemoteException;

	public double RemoteGetVelocityRatio() throws RemoteException;
}

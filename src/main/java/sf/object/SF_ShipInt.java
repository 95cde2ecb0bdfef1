/*
 * Declares the read-only ship parameters and missile counters that SF_Ship serves to remote
 * callers over Java RMI, where any call may throw RemoteException.
 */
package sf.object;

/**
 * public methods accessed via RMI
 */
public interface SF_ShipInt extends java.rmi.Remote
{
	public double	RemoteGetAcceleration() throws java.rmi.RemoteException;
	public int		RemoteGetTurnSpeed() throws java.rmi.RemoteException;
	public double	RemoteGetVelocityRatio() throws java.rmi.RemoteException;
	public int		RemoteGetFireInterval() throws java.rmi.RemoteException;

	public int		RemoteGetMissileCapacity() throws java.rmi.RemoteException;
	public int		RemoteGetMissileCount() throws java.rmi.RemoteException;

	/**
	 * These two values are the pair UpdateTactical compares before it launches.
	 */
	public int		RemoteGetActiveMissileCount() throws java.rmi.RemoteException;
	public int		RemoteGetActiveMissileLimit() throws java.rmi.RemoteException;
	public int		RemoteGetLastFired() throws java.rmi.RemoteException;

}

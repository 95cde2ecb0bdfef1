package sf.object;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The remote interface SF_MissileInt gives remote access to the state of a
 * missile.
 */

public interface SF_MissileInt extends Remote {
	/**
	 * @return The speed of this missile.
	 */
	double RemoteGetSpeed() throws RemoteException;
}

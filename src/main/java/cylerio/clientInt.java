/*
 * Remote callback a time server uses to hand its clock reading back to a client.
 */
package cylerio;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface clientInt	extends Remote
{
	public	void	called( double time ) throws RemoteException;
}

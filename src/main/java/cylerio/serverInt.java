/*
 * Remote operations a client uses to register for a clock exchange and then send its local time.
 */
package cylerio;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface serverInt extends Remote
{
	public boolean SYN_request(String name) throws RemoteException;
	public	void	called( double time ) throws RemoteException;
}

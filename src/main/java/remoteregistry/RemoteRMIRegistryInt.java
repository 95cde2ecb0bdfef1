package remoteregistry;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 this interface is for a simple remote registry
 that lets clients add named references to the
 rmiregistry using a standard REMOTE object reference

 @see RemoteRMIRegistry
 @see Remote
 */

public interface RemoteRMIRegistryInt
  extends Remote
{
  void rebind(String name, Remote obj) throws RemoteException;

  void unbind(String name) throws RemoteException;
}

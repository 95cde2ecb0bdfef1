/*
 * Exports itself over RMI and binds under RMIserver in the localhost registry at construction,
 * then serves remote rebind and unbind calls by passing each name, prefixed with the localhost
 * URL, to java.rmi.Naming.
 */
package remoteregistry;

import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 this class provides a registry for named remote objects

 @see RemoteRMIRegistryInt
 @see java.rmi.Naming
 */
public class RemoteRMIRegistry
    extends UnicastRemoteObject
    implements RemoteRMIRegistryInt
{
  /**
   constructor
   */
  public RemoteRMIRegistry()
      throws RemoteException
  {
    // Keeps any security manager already installed.
    if (System.getSecurityManager() == null)
      System.setSecurityManager(new RMISecurityManager());

    try {
      System.out.println("System Security set.  Ready to try rebind Remote RMI server");

      Naming.rebind("rmi://localhost/RMIserver", this);
      System.out.println("Remote RMI server Registered in the RMI Registry");
    }
    catch (Exception e)
    {
      // Bind failures are only printed, so construction still succeeds.
      System.out.println(e);
    }
  }

  // implementation of RemoteRMIRegistryInt interface

  @Override
  public void rebind(String name, Remote obj)
  {
    try
    {
      Naming.rebind("rmi://localhost/"+name, obj);
    }
    catch (Exception e)
    {
      System.out.println(e);
      // Failures reach the caller with the cause attached, whereas unbind only prints them.
      throw new IllegalStateException("rebind of " + name + " failed", e);
    }
  }

  @Override
  public void unbind(String name)
  {
    try
    {
      Naming.unbind("rmi://localhost/"+name);
    }
    catch (Exception e)
    {
      System.out.println(e);
    }
  }


}

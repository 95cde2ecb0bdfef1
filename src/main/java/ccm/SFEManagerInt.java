/*
 * Remote calls on one SFE: looking up an SFECManagerInt by id, listing active SFEC names, users
 * joining or quitting, and a list keyed by user IP.
 */
package ccm;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

public interface SFEManagerInt extends Remote
{
  public SFECManagerInt getSFECRMIInt(String id) throws RemoteException;
  public Vector GetActiveSFECNameList() throws RemoteException;
  public boolean joinSFE(String userID, String userip) throws RemoteException;
  public boolean quitSFE(String userID) throws RemoteException;
  public Vector getPVMSFECList(String userIP) throws RemoteException;
}

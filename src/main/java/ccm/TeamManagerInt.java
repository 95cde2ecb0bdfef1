/*
 * Remote contract for a team roster: adding a member with an IP, checking whether the team is
 * complete, and mapping between user IDs and abstract player names.
 */
package ccm;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface TeamManagerInt extends Remote {
	public void addTeamMember(String addUser_ID, String addIP) throws RemoteException;
	public boolean alljoin()throws RemoteException;
	public void assignAP(String inUser_ID) throws RemoteException;
	public String getUser(String inabstractplayer) throws RemoteException;
	public String getAP(String inUser_ID) throws RemoteException;
}

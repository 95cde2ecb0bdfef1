package ccm;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface SFECInsManagerInt extends Remote {

/////////for Session
   public void NextSessionAlg() throws RemoteException;
   public void sessionEnd(SessionManager session) throws RemoteException;
   
/////////for SFECIns
	public boolean stopSFECIns() throws RemoteException;
	public boolean joinSFECIns(String playerID, String ab_ID) throws RemoteException;
	public boolean quitSFECIns(String playernID) throws RemoteException;
	public SessionManager newSession ( SFECInsManager man ) throws RemoteException;
	public SessionManager resumeSession ( SFECInsManager man ) throws RemoteException;

/////////for Team
   public boolean allquit() throws RemoteException;
   
///////// for Session
   public boolean AreAllSNDone() throws RemoteException;
   public int getSessionIndex() throws RemoteException;
   
   public TeamManager getTeam() throws RemoteException;
   public SessionManager getSession() throws RemoteException;

   public String getSFECSpec() throws RemoteException;
}

/*
 * Declares the remote calls a session manager offers over RMI: starting and stopping a session,
 * moving to the next trial, creating trial managers, and reporting session settings, trial counts
 * and the indexes of agents, users and the current trial. Every method throws RemoteException, so
 * callers must handle a failed remote call each time.
 */
package ccm;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 *	This is the RMI interface for SessionManager.
 */
public interface SessionManagerInt extends Remote {
	  public void startSession() throws RemoteException;
	  public void NextTrialAlg() throws RemoteException; 
	  public void stopSession() throws RemoteException;
	  public TrialManager newTrial(SessionManager parent, int trialIndex, int simperiod) throws RemoteException; 
	  public String getSessionSpec() throws RemoteException;
	  public void assignAbstractAgent() throws RemoteException;
	  public String getSimEng() throws RemoteException;
	  public int getLastTrialIndex() throws RemoteException;
	  public boolean isteamtrial() throws RemoteException;
	  public int getIndividualIndex(String agentname) throws RemoteException;
	  public int getTrialIndex() throws RemoteException;
	  public int getIndividualbyUser(String senderid) throws RemoteException;
	  public int getNumberofTestTrialinSession() throws RemoteException;
	  public int getNumberofPracticeTrialinSession() throws RemoteException;
	  public int getMaxRandom() throws RemoteException;
}

/*
 * Declares the remote calls a client makes on a replayed trial. They cover the trial's identity
 * and configuration, its instruction, overview and emphasis-message texts, its player list, its
 * practice and test trial counts, and a user's join, ready and end steps. Every method declares
 * RemoteException, so each call can fail in transit and callers must handle that.
 */
package ccm;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The RMI interface of Replayer, the trial manager of a replayed trial.
 */
public interface ReplayerInt extends Remote
{
  public String getConfiguration() throws RemoteException;
  public String getEmphasisMessageID() throws RemoteException;
  public String getFullID() throws RemoteException;
  public String getInstructionbyID(String Ins_ID) throws RemoteException;
  public String getObject(String role, String op) throws RemoteException;
  public String getOverviewID() throws RemoteException;
  public Vector getPlayers() throws RemoteException;
  public boolean TrialEnd(String user) throws RemoteException;
  public boolean hasEmphasisMessage() throws RemoteException;
  public boolean hasInstruction() throws RemoteException;
  public boolean hasOverview() throws RemoteException;
  public boolean isPractice() throws RemoteException;
  /**
   * The caller passes both the user ID and an IP address; the boolean result carries the outcome
   * decided by the implementation.
   */
  public boolean joinTrial(String user, String ip) throws RemoteException;
  public int getLastTrialIndex() throws RemoteException;
  public int getNumberofPracticeTrialinSession() throws RemoteException;
  public int getNumberofTestTrialinSession() throws RemoteException;
  public String getSimEngine() throws RemoteException;
  public boolean isSimEngReady() throws RemoteException;
  public void userReady(String u) throws RemoteException;
  public String getInstruction() throws RemoteException;
  public String getTitle() throws RemoteException;
  public String getSubTitle() throws RemoteException;
  public String getDisplayId() throws RemoteException;
  public String getNonTextInstructionAlg() throws RemoteException;
}

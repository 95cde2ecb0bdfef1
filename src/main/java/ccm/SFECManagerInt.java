/*
 * Declares the remote operations of one experiment-condition manager: listing its instances and
 * teams, starting an instance for a team, joining and quitting users, checking completion and
 * online status, handing out team locks and reporting agent settings. It extends Remote and every
 * method throws RemoteException, so any call may cross RMI and the caller must handle a network
 * failure on each one. Returned Vectors are passed by value, so their elements have to be
 * serializable.
 */
package ccm;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

public interface SFECManagerInt extends Remote
{
  public Vector getSFECInsNameList() throws RemoteException;
  public Vector getSFECInsList() throws RemoteException;
  public Vector getSFECTeamList() throws RemoteException;
  /**
   * Returns the concrete instance manager; getSFECInsRMIInt below looks an instance up by id and
   * returns the remote interface type instead.
   */
  public SFECInsManager  startSFECIns(SFECManager manager, int TeamID) throws RemoteException;
  public SFECInsManager getSFECInsInt(int id) throws RemoteException;
  public int getTeamIDFromUser(String user) throws RemoteException;

  /**
   * There are two overloads: this one names the instance to join, and the one below takes only the
   * user.
   */
  public boolean joinSFEC(String user, String sfecins) throws RemoteException;
  public boolean isSFECDone(int SFECInsID) throws RemoteException;
  public int getSFECInsbyUser(String user) throws RemoteException;
  public boolean joinSFEC(String user) throws RemoteException;
  public boolean quitSFEC(String user) throws RemoteException;
  public String getSFECSpec() throws RemoteException;
  public Vector getActiveTeams() throws RemoteException;
  public Vector getActiveUsers() throws RemoteException;
  public int getTeamSize() throws RemoteException;
  public int getTeamNum() throws RemoteException;
  public boolean WaitforTeamSynChronization(String userId) throws RemoteException;
  public boolean isteamtrial(String userId) throws RemoteException;
  /**
   * A team lock can be fetched by instance name here or by team id below, and removed by team id.
   */
  public TeamLockInt getTeamLock(String SFECInsName) throws RemoteException;
  public boolean allUsersOnline(int SFECInsID) throws RemoteException;
  public Vector getActiveSFECInsNameList ()  throws RemoteException;
  public Vector getTeamLockNameList()throws RemoteException;
  public Vector getTeamMembers(int TeamID) throws RemoteException;
  public TeamLockInt getTeamLockbyTeamID(int TeamID)throws RemoteException;
  public void removeTeamLockbyTeamID(int TeamID)throws RemoteException;
  public SFECInsManagerInt getSFECInsRMIInt(int SFECInsID)throws RemoteException;
  public boolean isAgent(String agent)throws RemoteException;
  public String getAgentAlg(String agent)throws RemoteException;
  public String getAgentClassName(String agent)throws RemoteException;
  public String getAgentParameter(String agent)throws RemoteException;
  public boolean getScoreAverage(String ExpAlg)throws RemoteException;
  public int getMaxRandomofSN(String ExpAlg)throws RemoteException;
  public boolean isAgentSFEC()throws RemoteException;
  public Vector getAssignedAgents(String user)throws RemoteException;
  /**
   * Returns nothing, so a remote caller learns of a failure only through RemoteException.
   */
  public void createDummyScoresForAgents(Vector players) throws RemoteException;


}

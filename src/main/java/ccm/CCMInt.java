/*
 * Declares the remote contract through which clients query and drive this server: logging in,
 * joining and quitting, listing, starting and stopping SFEs, creating SFECs, and tracking teams,
 * users, SN and trial indexes and scores. Because it extends Remote, every method declares
 * RemoteException, so each call site must handle network or server-side failure. Lists come back
 * as raw Vectors, so element types are set only by the implementing class and callers must cast
 * each element. Arguments and results that are not themselves Remote, such as Strings and Vectors,
 * are serialized, leaving client and server with separate copies.
 */
package ccm;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

public interface CCMInt extends Remote {

  public String login(String CCMName, String UserName) throws RemoteException;
  public Vector GetActiveSFEList() throws RemoteException;
  public Vector getAliveSFEList() throws RemoteException;
  public Vector getPVMSFEList(String SFECName) throws RemoteException;
  public Vector getSFEList(String SFECName) throws RemoteException;
  public Vector getAllSFEList() throws RemoteException;

  /**
   * Returns an SFEManager, whereas getSFERMIInt returns an SFEManagerInt for the same kind of name
   * argument; choose by the type the caller needs.
   */
  public SFEManager getSFEInt(String SFEName) throws RemoteException;
  public Vector getActiveUserList() throws RemoteException;
  /**
   * All settings, including the user counts and the expiry date, travel as Strings, so this
   * signature enforces no numeric format or range.
   */
  public boolean CreateSFE(String user, String admin, String sanlevel, String minuser, String maxuser, String expdate) throws RemoteException;
  /**
   * One of two overloads: this one also takes a user name and an instance name, the other only the
   * SFE name; both return an SFEManager.
   */
  public SFEManager startSFE(CCM CCMInt, String Username, String SFEName, String InsName) throws RemoteException;
  public SFEManager startSFE(CCM CCMInt, String SFEName) throws RemoteException;
  /**
   * Takes an SFEManager such as the one startSFE returns, and answers with a boolean.
   */
  public boolean stopSFE(SFEManager SFMInt) throws RemoteException;
  public boolean createSFEC(String SFECName, String Adminsn, String createsn, String instn, int InsPriority, int MS) throws RemoteException;
  public boolean joinCCM(String UserName, String UserPassword, String UserAffiliation) throws RemoteException ;

  public boolean quitCCM(String UserName) throws RemoteException;
  public boolean isCurrentTrialDone(String UserName, String SFECName, String SFEName) throws RemoteException;
  public void stop() throws RemoteException ;
  public Vector getTeamMembers(String UserName, String SFECName, int teamNumber) throws RemoteException ;
  public int getPreassignedGroupofUser(String UserName, String SFECName) throws RemoteException;
  public boolean infiniteplayer(String SFECName, String SFEName)  throws RemoteException;
  public Vector getunAssignedTeam(String SFECName, String SFEName) throws RemoteException;
  public int getTeamSize(String SFECName, String SFEName) throws RemoteException;
  public int getMaxTeamID(String SFECName, String SFEName) throws RemoteException;
  public Vector getScheduledUnassignQUList(String SFECName, String SFEName, String UserName, int UserTestingTeamID) throws RemoteException;
  public Vector getUnquailfiedPreassignedUserList(String SFECName, String SFEName, String TypeName, int TeamID) throws RemoteException;
  public String getPreReqSFECspec(String SFECName) throws RemoteException;
  public int getThreshold(String SFECName) throws RemoteException;
  public String getThresholdType(String SFECName) throws RemoteException;
  public Vector getAbstractPlayerList(String SFECName) throws RemoteException;
  public void assignPlayertoSFECTeam(String SFECName, String SFEName,
          int TestingTeamID, String UserType, String userName) throws RemoteException;
  public UserManagerInt getUserManagerInt() throws RemoteException;

  public Vector GetActiveSFENameList() throws RemoteException;
  public SimManagerInt getSimServerManagerInt() throws RemoteException;
  public Vector getAllSFECList(String CCMName) throws RemoteException;
  public Vector getAssignedTeam(String SFECName, String SFEName) throws RemoteException;
  public String getSFECSpec(String SFECName, String Specname) throws RemoteException;
  public void consistentProgressforUser(String SFECName, String SFEName, String UserName) throws RemoteException;
  public SFEManagerInt getSFERMIInt(String SFEName) throws RemoteException;
  public Vector getAssignedTestUsers(String SFECName, String SFEName) throws RemoteException;
  public Vector getAssignedTestTeam(String SFECName, String SFEName) throws RemoteException;
  public int getNextAssignedTestTeamID(String SFECName, String SFEName) throws RemoteException;
  public Vector getAssignedExperimentUser(String SFECName, String SFEName) throws RemoteException;
  /**
   * Pairs with getCurrentSNIndexbyTeamID, which reads the value back under the same CCM name, SFE
   * name and team ID.
   */
  public void setCurrentSNIndexbyTeamID(String CCMName, String SFEName, int TeamID, int SNIndex) throws RemoteException;
  /**
   * Pairs with getCurrentTrialIndexbyTeamIDandSNIndex; the value is keyed by CCM name, SFE name,
   * team ID and SN index together.
   */
  public void setCurrentTrialIndexbyTeamIDandSNIndex(String CCMName, String SFEName, int TeamID, int SNIndex, int TrialIndex) throws RemoteException;
  public int getTeamIDFromUser(String CCMName, String SFEName, String UserName) throws RemoteException;
  public int getCurrentSNIndexbyTeamID(String CCMName, String SFEName, int TeamID) throws RemoteException;
  public int getCurrentTrialIndexbyTeamIDandSNIndex(String CCMName, String SFEName, int TeamID, int SNIndex) throws RemoteException;
  public Vector getAllUsers() throws RemoteException;
  public Vector getAllNonAgentUsers() throws RemoteException;
  /**
   * Returns nothing and takes Vectors, which RMI passes as serialized copies, so a remote caller's
   * own V1 and V2 are left as they were.
   */
  public void StringVectorSubstraction(Vector V1, Vector V2) throws RemoteException;
  public void forceTestUserAssignment(String SFECName, String SFEName, int index, String TypeName, String userName) throws RemoteException;
  public Vector getPreassignedUsers(String SFECName) throws RemoteException;
  public void removeScoreFromSNTrial(String CCMName, String SFEName, int TeamID, int SNIndex, int TrialIndex) throws RemoteException;
  public Vector getPlayers(String CCMName, String SFECName) throws RemoteException;
  /**
   * Uses the same five-part key (CCM name, SFEC name, team ID, SN index, trial index) as
   * updateToNextSnTrial and removeScoreFromSNTrial.
   */
  public boolean isTrialDonebyTeam(String CCMName, String SFECName, int TeamID, int SNIndex, int TrialIndex) throws RemoteException;
  public void updateToNextSnTrial(String CCMName, String SFECName, int TeamID, int SNIndex, int TrialIndex) throws RemoteException;
  public Vector getAbstractPlayerSubjectList(String SFECName) throws RemoteException;
  public Vector getAbstractPlayerAgentList(String SFECName) throws RemoteException;
  /**
   * Builds and returns a new Vector from v plus the CCM name, SFE name and team ID; over RMI, v
   * arrives as a copy.
   */
  public Vector createAgentNameList(Vector v, String CCMName, String SFEName, int TeamID) throws RemoteException;
  public void createAgentAccount(String AgentName) throws RemoteException;
  public int getNonAgentTeamSize(String CCMName, String SFEName) throws RemoteException;
  public boolean showDebug(int index) throws RemoteException;
}

package ccm;

import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

/**
 * Keeps the Replayers of finished trials; registered in the RMI registry as "ReplayerManager".
 * The lists of recorded trials come from the CCM.
 */
public class ReplayerManager extends UnicastRemoteObject implements ReplayerManagerInt {
  //reference to CCM
  private CCM ccm;
  // List of all live Replayers, and their registry names (a Replayer cannot tell its name once its users have left)
  protected Vector ReplayerList;
  protected Vector ReplayerNameList;

  public ReplayerManager(CCM ccm) throws RemoteException {
    this.ccm = ccm;
    ReplayerList = new Vector(1);
    ReplayerNameList = new Vector(1);
    if (System.getSecurityManager() == null) {
      System.setSecurityManager(new RMISecurityManager());
    }
    try {
      if (showDebug(1)) System.out.println("Try to bind ReplayerManager to localhost\n");
      Naming.rebind("rmi://localhost/" + getRegistryName(), this);
      if (showDebug(1)) System.out.println("ReplayerManager bound in registry");
    } catch (Exception e) {
      if (showDebug(1)) System.out.println("ReplayerManager err: " + e.getMessage());
      e.printStackTrace();
    }
  }

  private String getRegistryName() {
    return "ReplayerManager";
  }

  public CCM getCCM() {
    return ccm;
  }

  ///unbind the live replayers and this manager from the registry
  public void unbind() {
    int i;
    for (i = ReplayerList.size() - 1; i >= 0; i--)
      removeReplayer(i);
    try {
      if (showDebug(1)) System.out.println("unbinding ReplayerManager");
      Naming.unbind("rmi://localhost/" + getRegistryName());
    } catch (Exception e) { if (showDebug(1)) System.out.println(e); }
  }

  ///unbind a replayer and its data recorder, and drop it from the list
  private void removeReplayer(int i) {
    Replayer r = (Replayer) ReplayerList.elementAt(i);
    try {
      if (showDebug(1)) System.out.println("unbinding Replayer " + ReplayerNameList.elementAt(i));
      Naming.unbind("rmi://localhost/" + ReplayerNameList.elementAt(i));
    } catch (Exception e) { if (showDebug(1)) System.out.println(e); }
    if (r.getDataRecorder() != null) r.getDataRecorder().unbind();
    ReplayerList.removeElementAt(i);
    ReplayerNameList.removeElementAt(i);
  }

  ///drop the replayers nobody is in any more
  private synchronized void pruneReplayers() {
    int i;
    for (i = ReplayerList.size() - 1; i >= 0; i--) {
      if (((Replayer) ReplayerList.elementAt(i)).getUsers().isEmpty())
        removeReplayer(i);
    }
  }

  ///get the live replayer of a trial, or null if there is none yet
  public synchronized ReplayerInt getReplayerInt(String sfe, String sfec, int sfecins, int sn, int trial, int indiv, String user) {
    pruneReplayers();
    int i, size = ReplayerList.size();
    for (i = 0; i < size; i++) {
      Replayer r = (Replayer) ReplayerList.elementAt(i);
      if (r.getSFEID().equals(sfe) && r.getSFECID().equals(sfec) && r.getSFECInsID() == sfecins
          && r.getSNIndex() == sn && r.getTrialIndex() == trial && r.getIndividual() == indiv)
        return r;
    }
    return null;
  }

  ///create the replayer of a trial for the user who asks first
  public synchronized ReplayerInt replay(String sfe, String sfec, int sfecins, int sn, int trial, int indiv, String user) {
    Replayer r;
    try {
      r = new Replayer(this, sfe, sfec, sfecins, sn, trial, indiv, user);
      ReplayerList.addElement(r);
      ReplayerNameList.addElement(r.getFullID());
    } catch (Exception e) {
      if (showDebug(1)) System.out.println("ReplayerManager could not start replayer: " + e);
      e.printStackTrace();
      r = null;
    }
    return r;
  }

  public Vector getRPSFElist() {
    return getCCM().getRPSFElist();
  }

  public Vector getRPSFEClist(String sfe) {
    return getCCM().getRPSFEClist(sfe);
  }

  public Vector getRPUserlistInSFEC(String sfe, String sfec) {
    return getCCM().getUserListInSFEC(sfe, sfec);
  }

  public int getRPSFECInsByUser(String sfe, String sfec, String user) {
    return getCCM().getTeamIDFromUser(sfe, sfec, user);
  }

  public Vector getRPSNlist(String sfe, String sfec, int sfecins) {
    return getCCM().getRPSNlist(sfe, sfec, sfecins);
  }

  public Vector getRPTriallist(String sfe, String sfec, int sfecins, int sn) {
    return getCCM().getRPTriallist(sfe, sfec, sfecins, sn);
  }

  public Vector getRPIndividuallist(String sfe, String sfec, int sfecins, int sn, int trial) {
    return getCCM().getRPIndividuallist(sfe, sfec, sfecins, sn, trial);
  }

  private boolean showDebug(int level) {
    return getCCM().showDebug(level);
  }
}

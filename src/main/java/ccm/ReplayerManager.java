// SKELETON (temporary, for compiling only): to be replaced by the real class
package ccm;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;
public class ReplayerManager extends UnicastRemoteObject implements ReplayerManagerInt {
  public ReplayerManager(CCM c) throws RemoteException {}
  public CCM getCCM(){return null;}
  public void unbind(){}
  public ReplayerInt getReplayerInt(String sfe, String sfec, int sfecins, int sn, int trial, int indiv, String user){return null;}
  public ReplayerInt replay(String sfe, String sfec, int sfecins, int sn, int trial, int indiv, String user){return null;}
  public Vector getRPIndividuallist(String sfe, String sfec, int sfecins, int sn, int trial){return null;}
  public Vector getRPSFEClist(String sfe){return null;}
  public Vector getRPSFElist(){return null;}
  public Vector getRPSNlist(String sfe, String sfec, int sfecins){return null;}
  public Vector getRPTriallist(String sfe, String sfec, int sfecins, int sn){return null;}
  public Vector getRPUserlistInSFEC(String sfe, String sfec){return null;}
  public int getRPSFECInsByUser(String sfe, String sfec, String user){return 0;}
}

/*
 * Declares the remote calls a client uses to drill down through recorded data. Each list method
 * takes one more key than the one before it: sfe, then sfec and sfecins, then sn, then trial. The
 * full key plus a user yields a ReplayerInt. Every method can throw RemoteException, as RMI
 * requires of a Remote interface.
 */
package ccm;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The RMI interface of ReplayerManager: the lists of recorded trials, and their replayers.
 */
public interface ReplayerManagerInt extends Remote
{
  public ReplayerInt getReplayerInt(String sfe, String sfec, int sfecins, int sn, int trial, int indiv, String user) throws RemoteException;
  public ReplayerInt replay(String sfe, String sfec, int sfecins, int sn, int trial, int indiv, String user) throws RemoteException;
  public Vector getRPIndividuallist(String sfe, String sfec, int sfecins, int sn, int trial) throws RemoteException;
  public Vector getRPSFEClist(String sfe) throws RemoteException;
  public Vector getRPSFElist() throws RemoteException;
  public Vector getRPSNlist(String sfe, String sfec, int sfecins) throws RemoteException;
  public Vector getRPTriallist(String sfe, String sfec, int sfecins, int sn) throws RemoteException;
  public Vector getRPUserlistInSFEC(String sfe, String sfec) throws RemoteException;
  public int getRPSFECInsByUser(String sfe, String sfec, String user) throws RemoteException;
}

/*
 * Declares the remote interface of the replay agent: it extends the player-viewer interface with
 * per-cycle state pushes, two end-of-game notices and an address query. Every method throws
 * RemoteException, being called over RMI.
 */
package sf.player;

import java.rmi.RemoteException;
import java.util.Hashtable;

import pvm.PlayerViewerInt;

import sf.packet.ScoreVector;
import sf.packet.StateVector;
import sf.packet.StringVector;

public interface ReplayAgentInt extends PlayerViewerInt {
    public void pushVectors(int a_nCycle, StateVector a_Vectors, StringVector a_Operations, ScoreVector a_ScoreVector)
        throws RemoteException;

    public void EndGame(Hashtable a_Scores)
        throws RemoteException;

    public void EndGame(Hashtable a_Scores, boolean a_bOngoing)
        throws RemoteException;

    public String RemoteGetIPAddress()
        throws RemoteException;
}

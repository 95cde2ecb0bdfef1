/*
 * Declares the read-only queries a remote RMI client can make of a track: its target lists,
 * display flags, bend angle, thrust-area corners, width and leg lengths. Each method can throw
 * RemoteException.
 */
package sf.object;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

public interface SF_TrackInt extends Remote {

    /**
     * In SF_Track the four list methods walk the same target list, so their entries match by
     * index.
     */
    public Vector RemoteGetAllTargetPositions() throws RemoteException;

    public Vector RemoteGetAllTargetIDS() throws RemoteException;

    public Vector RemoteGetAllXRadii() throws RemoteException;

    public Vector RemoteGetAllYRadii() throws RemoteException;

    public boolean RemoteIsNumberDisplayed() throws RemoteException;

    public boolean RemoteIsBorderDisplayed() throws RemoteException;

    public int RemoteGetBendAngle() throws RemoteException;

    public Vector RemoteGetThrustAreaPoints() throws RemoteException;

    public int RemoteGetTrackWidth() throws RemoteException;

    public int RemoteGetStartTrackLength() throws RemoteException;

    public int RemoteGetEndTrackLength() throws RemoteException;
}

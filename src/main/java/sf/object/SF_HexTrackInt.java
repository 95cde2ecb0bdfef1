/*
 * Remote interface through which clients read the track's target positions, IDs and radii as
 * index-aligned Vectors, its display flags and its inner and outer half sizes.
 */
package sf.object;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

public interface SF_HexTrackInt extends Remote
{
	public Vector RemoteGetAllTargetPositions() throws RemoteException;
	public Vector RemoteGetAllTargetIDS() throws RemoteException;
	public Vector RemoteGetAllXRadii() throws RemoteException;
	public Vector RemoteGetAllYRadii() throws RemoteException;
	public boolean RemoteIsNumberDisplayed() throws RemoteException;
	public boolean RemoteIsBorderDisplayed() throws RemoteException;
	public int RemoteGetInnerHalfSize() throws RemoteException;
	public int RemoteGetOuterHalfSize() throws RemoteException;
}

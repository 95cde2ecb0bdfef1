package sf.object;

import java.rmi.Remote;
import java.rmi.RemoteException;

import sf.packet.StringVector;

/**
 * The remote interface SF_MineInt gives remote access to the state of a
 * mine.
 */

public interface SF_MineInt extends Remote {
	/**
	 * This method returns a string vector of all possible friend IDs.
	 * 
	 * @return A vector of strings holding the friend ID list.
	 */
	StringVector RemoteGetFriendIDs() throws RemoteException;
	
	/**
	 * This method returns a string vector of all possible foe IDs.
	 * 
	 * @return A vector of strings holding the foe ID list.
	 */
	StringVector RemoteGetFoeIDs() throws RemoteException;

	/**
	 * @return true if this mine is a foe.
	 */
	boolean RemoteIsFoe() throws RemoteException;
	
	/**
	 * @return true if this mine regenerates purely based on its sleep span.
	 */
	boolean RemoteIsTimerEnabled() throws RemoteException;

	/**
	 * @return The speed of this mine.
	 */
	double RemoteGetSpeed() throws RemoteException;

	/**
	 * This returns the number of cycles a mine stays active after it was
	 * born.
	 * 
	 * @return An integer holding the life span in cycles.
	 */
	int RemoteGetLifeSpan() throws RemoteException;

	/**
	 * This method returns the number of cycles the mine expects to be asleep
	 * before it reawakes.
	 * 
	 * @return An integer holding the number of cycles the mine expects to sleep
	 * before waking up.
	 */
	int RemoteGetSleepSpan() throws RemoteException;

	/**
	 * @return The cycle number of the last course update of this mine.
	 */
	int RemoteGetLastCourseUpdate() throws RemoteException;

	/**
	 * @return The number of cycles between course updates towards the target.
	 */
	int RemoteGetCourseUpdateInterval() throws RemoteException;

	/**
	 * During mine regeneration, the mine is placed at a distance to its target
	 * no smaller than this value.
	 * 
	 * @return A double specifying the minimum spawn distance for mine regeneration.
	 */
	double RemoteGetMinimumSpawnDistance() throws RemoteException;

	/**
	 * During mine regeneration, the mine is placed at a distance to its target
	 * no larger than this value.
	 *
	 * @return A double specifying the maximum spawn distance for mine regeneration.
	 */
	double RemoteGetMaximumSpawnDistance() throws RemoteException;

	/**
	 * This method returns the ID of the object that is targeted by this mine.
	 *
	 * @return The ID of the object targeted by this mine.
	 * @throws java.rmi.RemoteException Thrown if there is a problem with RMI.
	 */
	String RemoteGetTarget() throws RemoteException;

	/**
	 * @return The probability that a regenerated mine is a foe.
	 */
	double RemoteGetFoeProbability() throws RemoteException;

	/**
	 * @return An integer representing the cycle when the last IFF
	 * operation took place.
	 */
	int RemoteGetLastIFF() throws RemoteException;

	/**
	 * @return The number of foe IDs.
	 */
	int RemoteGetFoeCount() throws RemoteException;

	/**
	 * @return The lower bound of the second IFF click value within which a
	 * foe mine becomes vulnerable.
	 */
	double RemoteGetIFFLowerBound() throws RemoteException;

	/**
	 * @return The upper bound of the second IFF click value within which a
	 * foe mine becomes vulnerable.
	 */
	double RemoteGetIFFUpperBound() throws RemoteException;
}

/*
 * Implements a one-shot barrier over a fixed set of user ids. Each id starts unready, callers mark
 * ids ready, and waiters block on a private monitor until no id is unready. Every read and write
 * of the table happens while holding that monitor.
 */
package ccm;

import java.util.Hashtable;
import java.util.Vector;

import pvm.BooleanLock;

public class TeamLockBase
{
	private Boolean lock = new Boolean(false);
	private BooleanLock done = new BooleanLock(false);
	private Hashtable teamList = new Hashtable();
	Vector TeamMembersList;

    public TeamLockBase (Vector TML)
    {
		TeamMembersList = TML;
		reset(TeamMembersList);
    }
	

	private void reset(Vector TeamMembersList)
	{
		String aUser = "";
		int k = TeamMembersList.size();
		for(int i=0;i<k;i++)
		{
			// Keys are the members' toString forms, so recordReady matches only ids that equal
			// those strings.
			aUser = new String(TeamMembersList.elementAt(i).toString());
			teamList.put(aUser, new Boolean(false));
		}
	}
	

	protected void waitUntilAllLoggedIn(Vector userIdList)
	{
		synchronized (lock)
		{
			try {
				recordReady(userIdList);
				// Marking and waiting share one synchronized block, so the last caller's own mark
				// ends its loop, and it then wakes the others.
				while (!teamLoggedIn())
				{
					lock.wait();  //wait for lock to be notified
				}
			}
			catch (Exception e){e.printStackTrace();}
			lock.notifyAll();
		}
    }
	

	protected void recordUsersReady(Vector userIdList)
	{
		synchronized (lock)
		{
	 		recordReady(userIdList);
			lock.notifyAll();
		}
    }
	

	private void recordReady(Vector userIdList)
	{
		for (int ix=0; ix<userIdList.size(); ix++)
		{
			if (teamList.containsKey(userIdList.elementAt(ix)))
				teamList.put(userIdList.elementAt(ix), new Boolean(true));
			else {
				if(showDebug(1)) System.out.println("Error -- Invalid userId in userIdList -- TeamLockBase class, user = "+userIdList.elementAt(ix));
	 			lock.notifyAll();
			}
		}
	}
	

	private boolean teamLoggedIn()
	{
		// Ready means no false flag remains, so a team with no members counts as ready at once.
		if (teamList.containsValue(new Boolean(false)))
			return false;
		else return true;
    }

	protected boolean allRegistered()
	{
		synchronized (lock)
		{
			return teamLoggedIn();
		}
    }

	protected Hashtable getList() {
		synchronized (lock) {
			return teamList;
		}
	}

	private boolean showDebug(int onLevel) {
		return CCM.staticShowDebug( onLevel );
	}

}

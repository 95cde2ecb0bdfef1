/*
 * Provides a remote barrier that keeps the members of one team in step through seven numbered
 * phases. Each phase is a TeamLockBase with one ready flag per member. Callers record readiness
 * with recordUsersReady or block in waitUntilAllReady until every member of that phase is marked.
 * Quitting marks the quitter ready on several phases and sets a quit flag. Phases 6 and 7 also
 * serve as a two-step rendezvous in reset, where one call rebuilds all seven phases through
 * resetObj and publishes whether a new trial may start.
 */
package ccm;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;
import java.util.Vector;

import pvm.BooleanLock;

public class TeamLock extends UnicastRemoteObject implements TeamLockInt
{

	/**
	 * Set by any quit and cleared only when resetObj rebuilds the phases.
	 */
	private boolean quit = false;
	private int teamID;
	/**
	 * Private monitor for reset and recordQuit; it is a freshly created Boolean, so other
	 * instances do not share it.
	 */
	private Boolean lock = new Boolean(false);
	SFECManager SFECman;
	Vector TeamMembersList = new Vector(1);
	private TeamLockBase lock1;
	private TeamLockBase lock2;
	private TeamLockBase lock3;
	private TeamLockBase lock4;
	private TeamLockBase lock5;
	private TeamLockBase lock6;
	private TeamLockBase lock7;
	/**
	 * Answers okToStartTrial; each resetObj rewrites it and notifies anyone waiting on it.
	 */
	private BooleanLock teamLoginOk = new BooleanLock(true);


    public TeamLock(int teamID, SFECManager man) throws RemoteException
    {
    	super();
		SFECman = man;
    	this.teamID = teamID;
		TeamMembersList = man.getTeamMembers(teamID);
		resetObj(TeamMembersList,true);
    }

    private boolean showDebug(int onLevel) {
    	return getCCM().showDebug( onLevel );
    }

    private CCM getCCM() {
    	return SFECman.getCCM();
    }

	/**
	 * Replaces all seven phases with new TeamLockBase objects whose flags all start false, clears
	 * quit, and wakes any thread waiting on teamLoginOk.
	 */
	private void resetObj(Vector TeamMembersList, boolean newTrialOk)
	{
		if(showDebug(1)) System.out.println("reset teamLock object occurring");
		lock1 = new TeamLockBase(TeamMembersList);
		lock2 = new TeamLockBase(TeamMembersList);
		lock3 = new TeamLockBase(TeamMembersList);
		lock4 = new TeamLockBase(TeamMembersList);
		lock5 = new TeamLockBase(TeamMembersList);
		lock6 = new TeamLockBase(TeamMembersList);
		lock7 = new TeamLockBase(TeamMembersList);
		quit = false;
		teamLoginOk.setValue(newTrialOk);
		synchronized (teamLoginOk) {
			teamLoginOk.notifyAll();
		}
	}

	public boolean okToStartTrial() {
		boolean ans;
		synchronized (teamLoginOk) {
			ans = teamLoginOk.getValue();
		}
		return ans;
	}


	public void reset(Vector userIdList, boolean newTrialOk)
	{
		boolean todo = true;
		if(showDebug(1)) System.out.println("user = "+userIdList.elementAt(0)+" has entered reset, newTrialOk = "+newTrialOk);
		synchronized(lock)
		{
			lock6.recordUsersReady(userIdList);
			if (!lock6.allRegistered()) {
				todo = false;
				try {
					while (!lock6.allRegistered())
					{
						if(showDebug(1)) System.out.println("user = "+userIdList.elementAt(0)+" is about to lock in reset");
						lock.wait(); //wait for lock to be notified
					}
				}catch (Exception e){e.printStackTrace();}
			}
			if(showDebug(1)) System.out.println("user = "+userIdList.elementAt(0)+" out of reset while loop -- todo = "+todo);
			// Wakes earlier arrivals still waiting in the loop above so they can move on to the
			// phase 7 barrier.
			lock.notifyAll();
		}
		lock7.waitUntilAllLoggedIn(userIdList); //waits until all team members are ready
		if (todo) {
			if(showDebug(1)) System.out.println("user "+userIdList.elementAt(0)+" about to reset -- newTrialOk = "+newTrialOk);
			resetObj(TeamMembersList,newTrialOk);
		}
	}

	/**
	 * Cases fall through: a quit at phase 1 marks the users on phases 1, 2, 3, 6 and 7, and a quit
	 * at 3 marks 3, 6 and 7. Phases 4 and 5 mark only themselves, and any other id marks nothing
	 * but still sets quit.
	 */
	private void recordQuit( Vector userIdList , int lockID )
	{
		if(showDebug(1)) System.out.println("user = "+userIdList.elementAt(0)+" has entered recordQuit, phase = "+lockID);
		synchronized(lock)
		{
			quit = true;
        	switch(lockID)
            {
                case(1):
                    lock1.recordUsersReady(userIdList);
                case(2):
                    lock2.recordUsersReady(userIdList);
                case(3):
                    lock3.recordUsersReady(userIdList);
                case(6):
                    lock6.recordUsersReady(userIdList);
                case(7):
                    lock7.recordUsersReady(userIdList);
                	break;

                case(4):
                    lock4.recordUsersReady(userIdList);
                    break;

				case(5):
					lock5.recordUsersReady(userIdList);
                    break;
			}
		}
	}

    public void signalQuit( Vector userIdList , int lockID )
	{
		if(showDebug(1)) System.out.println("user = "+userIdList.elementAt(0)+" has entered signalQuit, phase = "+lockID);
		recordQuit(userIdList, lockID);
		// Once the quit has completed phase 6, every phase is rebuilt with a new trial allowed.
		if( lock6.allRegistered() ) {
			resetObj(TeamMembersList, true);
		}
	}


	/**
	 * Rebuilds the phases only when phases lockID1 and lockID2 hold the same ready flag for every
	 * team member, checked after the quit is recorded on lockID1.
	 */
	public synchronized void signalQuitLogin( Vector userIdList , int lockID1, int lockID2)
	{
		if(showDebug(1)) System.out.println("user = "+userIdList.elementAt(0)+" has entered signalQuitLogin, phaseA = "+lockID1);
		recordQuit( userIdList , lockID1 );
		if (areEqual(lockID1, lockID2)) {
			resetObj(TeamMembersList, true);
		}
	}

	public boolean someoneQuit()
	{
		return quit;
	}

	/**
	 * Blocks the calling thread inside the chosen phase until all members are marked; the caller's
	 * own users are marked first. Unknown ids return at once.
	 */
	public void waitUntilAllReady( Vector userIdList , int lockID )
	{
		if(showDebug(1)) System.out.println("user = "+userIdList.elementAt(0)+" has entered waitUntilAllReady, phase = "+lockID);
		switch( lockID )
		{
			case(1):
				lock1.waitUntilAllLoggedIn(userIdList);
				break;
			case(2):
				lock2.waitUntilAllLoggedIn(userIdList);
				break;
			case(3):
				lock3.waitUntilAllLoggedIn(userIdList);
				break;
			case(4):
				lock4.waitUntilAllLoggedIn(userIdList);
				break;
			case(5):
				lock5.waitUntilAllLoggedIn(userIdList);
				break;
			case(6):
				lock6.waitUntilAllLoggedIn(userIdList);
				break;
			case(7):
				lock7.waitUntilAllLoggedIn(userIdList);
				break;
		}
	}

	/**
	 * Marks users on one phase without waiting; ids outside 1 to 7 are ignored.
	 */
	public synchronized void recordUsersReady(Vector userIdList , int lockID)
	{
		if(showDebug(1)) System.out.println("user = "+userIdList.elementAt(0)+" has entered recordUsersReady, phase = "+lockID);
		switch(lockID)
		{
			case(1):
				lock1.recordUsersReady(userIdList);
				break;
			case(2):
				lock2.recordUsersReady(userIdList);
				break;
			case(3):
				lock3.recordUsersReady(userIdList);
				break;
			case(4):
				lock4.recordUsersReady(userIdList);
				break;
			case(5):
				lock5.recordUsersReady(userIdList);
				break;
			case(6):
				lock6.recordUsersReady(userIdList);
				break;
			case(7):
				lock7.recordUsersReady(userIdList);
				break;
		}
	}

	/**
	 * Returns false for any id outside 1 to 7.
	 */
	public boolean allRegistered(int lockID)
	{
		if(showDebug(1)) System.out.println("user has entered allRegistered, phase = "+lockID);
		boolean b = false;
		switch(lockID)
		{
			case(1):
				b = lock1.allRegistered();
				break;
			case(2):
				b = lock2.allRegistered();
				break;
			case(3):
				b = lock3.allRegistered();
				break;
			case(4):
				b = lock4.allRegistered();
				break;
			case(5):
				b = lock5.allRegistered();
				break;
			case(6):
				b = lock6.allRegistered();
				break;
			case(7):
				b = lock7.allRegistered();
				break;
		}
		return b;
	}


	/**
	 * Walks TeamMembersList in order and returns false at the first member whose flags differ
	 * between the two phases.
	 */
	private boolean areEqual(int lockID1, int lockID2)
	{
		if(showDebug(1)) System.out.println("user has entered areEqual, phaseA = "+lockID1);
		Hashtable T1 = getList(lockID1);
		Hashtable T2 = getList(lockID2);
		for (int i = 0; i< TeamMembersList.size(); i++) {
			if(showDebug(1)) System.out.println("phase "+lockID1+" user "+TeamMembersList.elementAt(i)+"  "+T1.get(TeamMembersList.elementAt(i)));
			if(showDebug(1)) System.out.println("phase "+lockID2+" user "+TeamMembersList.elementAt(i)+"  "+T2.get(TeamMembersList.elementAt(i)));
			if( ((Boolean)T1.get(TeamMembersList.elementAt(i))).booleanValue() != ( (Boolean)T2.get(TeamMembersList.elementAt(i)) ).booleanValue() ) {
				if(showDebug(1)) System.out.println("lists are not equal");
				return false;
			}
		}
		if(showDebug(1)) System.out.println("phase "+lockID1+" and phase "+lockID2+" are equal");
		return true;
	}

	/**
	 * Returns the phase's live table, or an empty table for an unknown id.
	 */
	private Hashtable getList(int lockID)
	{
		Hashtable T = new Hashtable();
		switch(lockID)
		{
			case(1):
				T = lock1.getList();
				break;
			case(2):
				T = lock2.getList();
				break;
			case(3):
				T = lock3.getList();
				break;
			case(4):
				T = lock4.getList();
				break;
			case(5):
				T = lock5.getList();
				break;
			case(6):
				T = lock6.getList();
				break;
			case(7):
				T = lock7.getList();
				break;
		}
		return T;
	}


}

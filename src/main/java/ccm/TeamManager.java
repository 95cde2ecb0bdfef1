/*
 * Keeps the roster of one team for a single SFEC instance and exposes it over RMI. Three Vectors
 * hold each member's user ID, IP and abstract player name at the same index. addTeamMember, join,
 * Quit and QuitAll add or remove entries in all three together, so the indexes stay aligned. The
 * constructor copies the instance IDs and team size from SFECInsManager, then binds itself in the
 * local registry under the name from getRegistryName; unbind removes that binding. Each new
 * member's abstract player name is looked up through CCM when they are added.
 */
package ccm;

import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

public class TeamManager extends UnicastRemoteObject implements TeamManagerInt {
	private String SFE_ID;
	private String SFEC_ID;
	private int SFECIns_ID;
	/**
	 * User_ID, abstractplayer and IP are parallel lists: entry i of each belongs to the same
	 * member.
	 */
	private Vector User_ID;
	private Vector abstractplayer;
	private Vector IP;
	/**
	 * Expected number of members; alljoin reports true only when the roster size equals it
	 * exactly.
	 */
	private int TeamSize;

    private SFECInsManager SFECInsman;

	public TeamManager (SFECInsManager newINSMan)
	throws RemoteException{
		SFECInsman = newINSMan;

		if (showDebug(1)){
			System.out.println("Start TeamManager");
		}

		TeamSize = SFECInsman.getTeamSize();
    	SFE_ID = SFECInsman.getSFEID();
    	SFEC_ID = SFECInsman.getSFECID();
    	SFECIns_ID = SFECInsman.getSFECInsID();
   	    User_ID = new Vector(1);
       	abstractplayer = new Vector(1);
       	IP = new Vector(1);

		String RegName="";
		// An RMI security manager is installed only when none is set, so an existing one is kept.
		if (System.getSecurityManager() == null){
			System.setSecurityManager(new RMISecurityManager());
		}

	       	try{
			RegName = getRegistryName();
			if (showDebug(1)) {
          				System.out.println("Try to bind TeamManager "+RegName+" to localhost\n");
			}
                	// rebind replaces any object already bound under this name. A failure is only
                	// printed, so the constructor still returns a manager that isn't bound.
                	Naming.rebind("rmi://localhost/"+RegName, this);
                	if (showDebug(1)) {
                        	System.out.println("TeamManager "+RegName+" bound in registry");
                	}
        	}catch(Exception e){
                	if (showDebug(1)) {
                        	System.out.println("TeamManager "+RegName+" err: "+e.getMessage());
                	}
                    	e.printStackTrace();
		}
	}

	/**
	 * Builds the registry name from the instance IDs plus a trailing "T"; for example SFE "A",
	 * SFEC "B" and instance 3 give "A.B.3.T".
	 */
	private String getRegistryName(){
		return SFE_ID + "." + SFEC_ID + "." + new Integer(SFECIns_ID).toString() +"."+"T";
	}

	public synchronized void addTeamMember(String addUser_ID, String addIP){
       		if(showDebug(1)) System.out.println("Team join (" + addUser_ID + ", " + addIP + ")");
	
		// User ID and IP are appended here and assignAP appends the abstract player, so all three
		// lists grow by one together.
		User_ID.add(addUser_ID);
       		if(showDebug(1)) System.out.println("added user " + addUser_ID);
	
		IP.add(addIP);
       		if(showDebug(1)) System.out.println("added IP " + addIP);
        
    		if(showDebug(1)) System.out.println("assignAP (" + addUser_ID + ")");
		assignAP(addUser_ID);
	}

   	/**
   	 * Despite the parameter names, this is the join path. The first existing entry for the same
   	 * user is removed from all three lists, so a user who joins again ends up with a single entry
   	 * at the end of the roster.
   	 */
   	public synchronized void join(String leaveUser_ID, String leaveIP){
		int i = -1;

		if ((i=locateStrInVect(leaveUser_ID, User_ID)) != -1) {
           		if(showDebug(1)) System.out.println("remove duplicate user");
			User_ID.removeElementAt(i);
			IP.removeElementAt(i);
			abstractplayer.removeElementAt(i);
		}
		addTeamMember(leaveUser_ID, leaveIP);
	}
	

	/**
	 * Removes every member by quitting the entry at index 0 once per original member; each Quit
	 * shifts the remaining entries down, so index 0 holds the next one.
	 */
	public synchronized void QuitAll(){
		int i;
		int len = User_ID.size();
		for(i=0; i<len; i++){
			String tmp_userid = (String) User_ID.elementAt(0);
			Quit(tmp_userid);
		}
	}	

	public synchronized void Quit(String leaveUser_ID){
   		int pos = 0;
   		boolean continueFlag = true;
		if(showDebug(1)) System.out.println(leaveUser_ID + " is quitting TeamManager");

		int len = User_ID.size();
		if(showDebug(1)) System.out.println("User_ID size = " + User_ID.size());
		if(showDebug(1)) System.out.println("abstractplayer size = " + abstractplayer.size());
		if(showDebug(1)) System.out.println("IP size = " + IP.size());

		// Stops at the first matching user ID and removes that index from all three lists; an
		// unknown ID leaves the roster unchanged.
		while((pos < len) && (continueFlag == true)){
			if((leaveUser_ID.compareTo((String) User_ID.elementAt(pos))) == 0){
				continueFlag = false;
				User_ID.removeElementAt(pos);
				abstractplayer.removeElementAt(pos);
				IP.removeElementAt(pos);
			}
			pos++;
		}
		if(showDebug(1)) System.out.println(leaveUser_ID + " quit TeamManager");
	}

	public boolean alljoin(){
		if(User_ID.size() == TeamSize){
	  		return true;
		}
		else{
			return false;
		}
	}


	public boolean allquit(){
   		if(showDebug(1)) System.out.println("Team allquit");
		if((User_ID.isEmpty()) == true){
		      	return true;
		}
		else{
		 	return false;
		}
	}

	/**
	 * Appends rather than sets, so it keeps alignment only right after that user's ID and IP were
	 * appended, as addTeamMember does.
	 */
	public void assignAP(String inUser_ID){
		String tmpabstractplayer = new String();
		tmpabstractplayer = getCCM().getAbstractplayerFromUser(SFE_ID, SFEC_ID, inUser_ID);
		abstractplayer.addElement(tmpabstractplayer);
		if (showDebug(1)) System.out.println("user " + inUser_ID+" is assigned to abstract player " + tmpabstractplayer);
	}

	/**
	 * Scans the whole roster and overwrites the abstract player at every index whose user ID
	 * matches; an unknown user changes nothing.
	 */
	public void assignAP(String inUser_ID, String inabstractplayer){
		int i = 0;
	
		int len = User_ID.size();
		boolean continueFlag = true;
		while((i < len) && (continueFlag == true)){
			if((inUser_ID.compareTo((String) User_ID.elementAt(i))) == 0){
				continueFlag = true;
				abstractplayer.set(i,inabstractplayer);
			}
			i++;
		}
	}

	/**
	 * Returns the abstract player of the last matching user ID, or an empty string when the user
	 * is not on the team.
	 */
	public String getAP(String inUser_ID){
		int i = 0;

		int len = User_ID.size();
		boolean continueFlag = true;
		String tmpabstractplayer = "";

		while((i < len) && (continueFlag == true)){
			if((inUser_ID.compareTo((String) User_ID.elementAt(i))) == 0){
				continueFlag = true;
				tmpabstractplayer = (String) abstractplayer.elementAt(i); 
			}
			i++;
		}
		return tmpabstractplayer;
	}


	/**
	 * Reverse of getAP: returns the user at the last index holding this abstract player name, or
	 * an empty string when none matches.
	 */
	public String getUser(String inabstractplayer){
		int i = 0;
		int len = abstractplayer.size();
		boolean continueFlag = true;
		String tmpuser = "";

		while((i < len) && (continueFlag == true)){
			if((inabstractplayer.compareTo((String) abstractplayer.elementAt(i))) == 0){
				continueFlag = true;
				tmpuser = (String) User_ID.elementAt(i); 
			}
			i++;
		}
		return tmpuser;
	}

	public boolean belongs(String user){
		int i;
		int len = User_ID.size();
		for(i = 0; i < len; i++){
			if((user.compareTo((String) User_ID.elementAt(i))) == 0){
				return true;
			}
		}
		return false;
	}

	public int attendedNum(){
		return User_ID.size();
	}

	/**
	 * Returns the index of the first string equal to str, or -1 if there is none; join uses it to
	 * find an earlier entry.
	 */
	private int locateStrInVect(String str, Vector v) {
		int i;
		for (i=0; i<v.size(); i++) {
			if ((str.compareTo((String) v.elementAt(i))) == 0){
				return i;
			}
		}
		return -1;
	}

	//Unbinding
	public void unbind(){
    		try{
      			if (showDebug(1)) System.out.println("unbinding Team Manager "+getRegistryName());
            		Naming.unbind("rmi://localhost/"+getRegistryName());
    		}catch(Exception e2){
	      		if (showDebug(1)) System.out.println(e2);
	    	}
    	}//unbind

	public IntegerLock getConnectionLock(){
		return SFECInsman.getCCM().getConnectionLock();
	}

	private CCM getCCM(){
		return SFECInsman.getCCM();
	}

	private String getDBURL(){
		return getCCM().getDBURL();
	}

	private String getDBUser(){
		return getCCM().getDBUser();
	}

	private String getDBPassword(){
		return getCCM().getDBPassword();
	}

	/**
	 * CCM decides on each call whether to print debug output; it is reached through the instance
	 * manager.
	 */
	private boolean showDebug(int level){
		return getCCM().showDebug(level);
	}
}

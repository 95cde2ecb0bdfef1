package ccm;

import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import utilities.GarbageCollect;

/**
 * RMI manager for one experiment. The constructor binds it in the local registry under its SFE_ID.
 */
public class SFEManager extends UnicastRemoteObject
                               implements SFEManagerInt
{
  //SFE information
  protected String SFE_ID;
  protected String Sponsor;
  protected String SFE_Desc;
  // List of all SFECManagers
  protected Vector ExistingSFECList;
  // List of all started SFECManagers
  protected Vector ActiveSFECList;
  // List of all SFECList
  protected Vector AllSFECList;

  //reference to CCM
  private CCM ccm;


  //user lists and user-locations (IPs)
  protected Vector ActiveUserList;
  /**
   * UserIPList is parallel to ActiveUserList: index i holds the IP of user i, so every add or
   * remove must touch both.
   */
  protected Vector UserIPList;

  public SFEManager(CCM cm, String id,String des1,String des2) throws RemoteException
  {
    ccm=cm;
    SFE_ID=id;
    SFE_Desc=des2;
    Sponsor=des1;
    ExistingSFECList=new Vector(1);
    ActiveSFECList=new Vector(1);
    AllSFECList=new Vector(1);
    ActiveUserList=new Vector(1);
    UserIPList=new Vector(1);

    if (showDebug(1)) System.out.println("Start SFEManager "+id);
    String registryName="";
	 if (System.getSecurityManager() == null)
		{System.setSecurityManager(new RMISecurityManager());}
	 try
		{
		  registryName=getRegistryName();
		  if (showDebug(1)) System.out.println("Try to bind SFEManager "+registryName+" to localhost\n");
		  // rebind replaces any object already bound under this SFE_ID. A failure is only logged,
		  // and the object is then not reachable by name.
		  Naming.rebind( "rmi://localhost/" + registryName, this);
		  if (showDebug(1)) System.out.println("SFEManager "+registryName+" bound in registry");
		}
    catch (Exception e)
		{
	if (showDebug(1)) System.out.println("SFEManager "+registryName+" err: "+e.getMessage());
	e.printStackTrace();
    }

  }

  public String getSFEID()
  {
    return SFE_ID;
  }

  private String getRegistryName()
  {
    return SFE_ID;
  }

  //method for starting of SFECManager
  public SFECManager startSFEC(SFEManager man, String id,String des1,String des2, int size, int num)
  {

    // On any construction exception nothing is added to ActiveSFECList and null is returned, so
    // callers must check for null.
    if (showDebug(1)) System.out.println("before starting SFEC Manager " + SFE_ID + "." + id + " free memory = " + Runtime.getRuntime().freeMemory());
    SFECManager newsfecman;
    try
    {
      newsfecman=new SFECManager(this,id,des1,des2,size,num);
      ActiveSFECList.addElement(newsfecman);
    }
    catch (Exception e)
    {
      newsfecman=null;
    }
    if (showDebug(1)) System.out.println("after starting SFEC Manager " + SFE_ID + "." + id + " free memory = " + Runtime.getRuntime().freeMemory());
    return newsfecman;

  }

  private String getSFECSpec(String sfeId, String sfecId)
  {
    return ccm.getSFECSpec(sfeId, sfecId);
  }

  private String getSFECDes(String sfeId, String sfecId)
  {
    return getCCM().getSFECDes(sfeId, sfecId);
  }

  private int getSFECTeamSize(String sfeId, String sfecId)
  {
    return ccm.getTeamSize(sfeId, sfecId);
  }

  private int getSFECTeamNum(String sfeId, String sfecId)
  {
    return ccm.getNumTeam(sfeId, sfecId);
  }

  //method for starting of SFECManager
  public SFECManager startSFEC(SFEManager man, String id)
  {
    // Spec, description, team size and team count are all read from CCM for this SFE_ID and id.
    String sfecSpec=getSFECSpec(SFE_ID,id);
    String sfecDesc=getSFECDes(SFE_ID,id);
    int teamSize=getSFECTeamSize(SFE_ID,id);
    int teamNum=getSFECTeamNum(SFE_ID,id);

    SFECManager newsfecman;
    try
    {
      newsfecman=new SFECManager(this,id,sfecSpec,sfecDesc,teamSize,teamNum);
      ActiveSFECList.addElement(newsfecman);
    }
    catch (Exception e)
    {
      newsfecman=null;
    }
    return newsfecman;
  }
  //method for stopping of SFECManager

  public boolean stopSFEC(SFECManager tobestopped)
  {
    // Stops only when the manager has no active instance. Otherwise it returns false and the
    // manager stays bound and listed.
    if (tobestopped.NonActiveSFECInstance())
    {
      tobestopped.unbind();
      if (showDebug(1)) System.out.println("unbound SFECman");
      ActiveSFECList.remove(tobestopped);
      if (showDebug(1)) System.out.println("stopSFEC Garbage collection starts");
      //do garbage collection
      if (showDebug(1)) System.out.println("Garbage collection starts");
      GarbageCollect.collectGarbage(showDebug(1));
      return true;
    }
    else return false;
  }

  //method for getting a SFECManagerInt from its ID
  public SFECManagerInt getSFECRMIInt(String id)
  {
    // First manager whose ID equals id, or null. id must not be null, since compareTo is called on
    // it.
    boolean found=false;
    int i,size=ActiveSFECList.size();
    for (i=0;i<size && !found ;i++)
    {
      if (id.compareTo(((SFECManager)(ActiveSFECList.elementAt(i))).getSFECID())==0)
      {
         found=!found;
         return ((SFECManagerInt)(ActiveSFECList.elementAt(i)));
      }
    }
    return null;
  }
  //method for getting a SFECManager from its ID
  public SFECManager getSFECInt(String id)
  {
    boolean found=false;
    int i,size=ActiveSFECList.size();
    for (i=0;i<size && !found ;i++)
    {
      if (id.compareTo(((SFECManager)(ActiveSFECList.elementAt(i))).getSFECID())==0)
      {
        found=!found;
        return ((SFECManager)(ActiveSFECList.elementAt(i)));
      }
    }
    return null;
  }
  ///check whether a user has joined this SFE
  public boolean userJoined(String userID)
  {
    int t1;
    if ((t1=locateStrInVect(userID,ActiveUserList))>=0)
    {

      return true;
    }
    else
    {
      return false;
    }
  }

  ///get the started SFEC managers
  public Vector getActiveSFECList ()
  {
    // Returns the live list, not a copy, so changes by callers change this manager.
    return ActiveSFECList;
  }

  ///get current sfec list by IP (from PVM)
  public Vector getSFECList (String userIP)
  {
    return getPVMSFECList(userIP);
  }
  ///get Active SFEC list
  public Vector GetActiveSFECNameList ()
  {
    Vector name=new Vector(1);
    int i,size=ActiveSFECList.size();
    for (i=0;i<size;i++)
    {
      name.add(new String(((SFECManager)((SFECManager)ActiveSFECList.elementAt(i))).getSFECID()));
    }
    return name;
  }

  ///get sfec list for a given PVM
  public Vector getPVMSFECList (String userIP)
  {
    int i,j,size;
    // Starts from all active names and, for each user at userIP, drops names not assigned to that
    // user. With active {A,B,C} and users assigned {A,B} and {B,C}, the result is {B}. With no
    // user at that IP, all active names are returned.
    Vector sfec=GetActiveSFECNameList();
    //for each user at the given IP, keep only the sfecs assigned to that user
    for (i=0;i<ActiveUserList.size();i++)
    {
      if (userIP.compareTo(((String)UserIPList.elementAt(i)))==0)
      {
        Vector usersfec=getCCM().getSFECListbySFEUserID(SFE_ID,(String)ActiveUserList.elementAt(i).toString());
        // Walks backwards so removeElementAt never shifts an element that has not been checked
        // yet.
        for (j=size=sfec.size();j>0;j--)
        {
          if (locateStrInVect((String)sfec.elementAt(j-1).toString(),usersfec)<0)
            sfec.removeElementAt(j-1);
        }
      }

    }
    return sfec;
  }
  ///get sfec list for this sfe
  public Vector getAllSFECList()
  {
    // Replaces AllSFECList with a fresh copy of CCM's list on every call.
    AllSFECList=copyStringVector(ccm.getAllSFECList(SFE_ID));
    return AllSFECList;
  }

  ///test for no active SFEC
  public boolean NonActiveSFEC()
  {
    return ActiveSFECList.isEmpty();
  }
  ///test if there is no active user
  public boolean NonActiveUser()
  {
    return ActiveUserList.isEmpty();
  }

  //=======user interface=============//
  ///method for user joining an SFE
  public synchronized boolean joinSFE(String userID,String userip)
  {
    //check if the user has already joined this sfe-->forbid duplicated user
    int t=-1;
    // On a repeat join the old entry and its IP are removed, so the user moves to the end with the
    // new IP. synchronized keeps both lists in step.
    t=locateStrInVect(userID,ActiveUserList);
    if (showDebug(1)) System.out.println("ActiveUserList = "+ActiveUserList.size());
    if (t!=-1)
    {
      if (showDebug(1)) System.out.println("remove duplicate user in SFE ");
      ActiveUserList.removeElementAt(t);
      UserIPList.removeElementAt(t);

    }
    //add user to user list
    ActiveUserList.add(userID);
    UserIPList.add(userip);

    if (showDebug(1)) System.out.println("User "+userID+" joined SFE "+SFE_ID+" from "+userip);
    return true;
  }

  //============user interface=================//
  ///method for user quitting from the SFE
  public synchronized boolean quitSFE(String userID)
  {
    //drop user
    int t;
    // An unknown user removes nothing, yet the method still returns true.
    if ((t=locateUserindex(userID))>=0)
    {
      ActiveUserList.removeElementAt(t);
      UserIPList.removeElementAt(t);
    }
    if (showDebug(1)) System.out.println("User "+userID+" quitted SFE "+SFE_ID);
    return true;
  }

  ///get current participant list
  public Vector getActiveUsers()
  {
    return ActiveUserList;
  }


  //==============user interface============//
  ///get current active participant list in a PVM by user IP
  public Vector getActiveHumanUsersInPVM(String userip)
  {
    Vector humanuserlist=new Vector(1);
    int i,size =ActiveUserList.size();
    for(i=0;i<size;i++)
    {
      // IDs with '@' after the first character are skipped as non-human. An '@' at index 0 gives
      // indexOf 0 and counts as human.
      if (UserIPList.elementAt(i).toString().equals(userip))
        if ((ActiveUserList.elementAt(i).toString()).indexOf('@')>0) continue;
        else humanuserlist.add(new String(ActiveUserList.elementAt(i).toString()));
    }

    return humanuserlist;
  }

  private int locateUserindex(String item)
  {
    boolean found=true;
    int i,size=ActiveUserList.size();
    for (i=0;i<size && found;i++)
    {
      if (item.compareTo((String)ActiveUserList.elementAt(i))==0)
      {
        return i;
      }
    }
    return -1;
  }
  ///get user IP
  public String getUserIP(String user)
  {
    return ccm.getUserIP(user);
  }

  ///find those SFECs which haven't been started yet
  public Vector getUnstartedSFECList()
  {
    Vector toStart=new Vector(1);
    int i,size;
    SFECManager tmp;
    // Refreshes AllSFECList from CCM, then keeps each ID that has no running manager.
    getAllSFECList();
    size=AllSFECList.size();
    if (showDebug(1)) System.out.println("AllSFECList ="+AllSFECList);
    for (i=0;i<size;i++)
    {
      if ((tmp=getSFECInt(((String)AllSFECList.elementAt(i))))==null)
        toStart.add(((String)AllSFECList.elementAt(i)));
    }
    return toStart;
  }

  ///copy string vector
  private Vector copyStringVector(Vector ori)
  {
    // A new Vector holding the same String elements.
    Vector copy=new Vector(ori);
    return copy;
  }

  ///search a string in a vector
  //using compare function of string--compareTo(String)
  private int locateStrInVect(String itemstr, Vector keylist)
  {
    // Index of the first equal string, or -1. Elements must be Strings, and itemstr must not be
    // null.
    int i,size=keylist.size();
    for (i=0;i<size;i++)
      if (itemstr.compareTo((String)keylist.elementAt(i))==0)
        return i;
    return -1;
  }

  ///unbind the object in the registry
  public void unbind()
  {
    try
    {
    if (showDebug(1)) System.out.println("unbinding SFE Manager "+getRegistryName());
    // Failures, including a name that is not bound, are printed only when debug is on.
    Naming.unbind("rmi://localhost/"+getRegistryName());
	} catch (Exception E){ if (showDebug(1)) System.out.println(E); }
  }

  ///get the SimServer Manager
  public SimManager getSimServerManager()
  {
    return ccm.getSimServerManager();
  }


  ///get the CCM
  public CCM getCCM()
  {
    return ccm;
  }

  ///get connection lock
  public IntegerLock getConnectionLock()
  {
    return getCCM().getConnectionLock();
  }

  ///get the DB Url
  private String getDBURL()
  {
    return getCCM().getDBURL();
  }

  ///get the DB User
  private String getDBUser()
  {
    return getCCM().getDBUser();
  }

  ///get the DB password
  private String getDBPassword()
  {
    return getCCM().getDBPassword();
  }

  private boolean showDebug(final int thresh)
  {
    return getCCM().showDebug(thresh);
  }
}

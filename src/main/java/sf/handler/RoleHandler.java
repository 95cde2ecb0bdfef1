/*
 * Serves one Role over RMI for one remote player viewer and turns command strings into
 * RoleOperation calls on the simulation world. A command with a trailing cycle stamp is queued.
 * Refresh pushes packets to the viewer, then strips the stamp from each queued command for the
 * current world cycle and runs it. Unstamped commands are split into an operation name and
 * parameter values, matched against the role, logged and executed. Input and Refresh work only
 * while the handler is finalized and unlocked. EndSimulation and SignalUserQuit lock it.
 * RegisterPVM must succeed before any call that talks to the viewer.
 */
package sf.handler;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;
import java.util.Vector;

import pvm.PlayerViewerInt;

import sf.data.SimulationLogger;
import sf.engine.SimulationEngine;
import sf.object.SF_BonusInt;
import sf.object.SF_FortressInt;
import sf.object.SF_MineInt;
import sf.object.SF_Object;
import sf.object.SF_ObjectInt;
import sf.object.SF_ShipInt;
import sf.packet.ScoreVector;
import sf.packet.StateVector;
import sf.packet.StringVector;
import sf.team.Role;
import sf.team.RoleOperation;

public class RoleHandler extends UnicastRemoteObject implements RoleHandlerInt
{
  // simulation state pointers
  private SimulationEngine m_hWorld;

  // PVM communication pointer
  private PlayerViewerInt m_hPlayer;
  /**
   * Filled by RegisterPVM from the viewer; empty until a registration gets that far.
   */
  private String m_strPlayerIP;

  // role physical interface
  private Role m_hRole;
  /**
   * Refresh sets both stamps to one less than the world cycle, and the world time, each time a
   * push is attempted.
   */
  private int m_nLastRefreshCycle;
  private double m_dLastRefreshTime;

  // storage of command objects
  private Vector m_vScheduledOperations;

  // state of this object and associated objects
  private boolean m_bFinalized;
  /**
   * While true, Input executes nothing, Refresh pushes nothing, and FFinalize and Reset do
   * nothing; ForceInput ignores it.
   */
  private boolean m_bLocked;

  // logger if turned on
  private SimulationLogger m_hLogger = null;

  // constructor/initializers
  // ---------------------------------------------------------------------

  public RoleHandler(SimulationEngine p_shWorld) throws RemoteException
  {
    // Init gives every field a default before the world and logger are attached. The
    // UnicastRemoteObject superclass constructor has already exported this object, which is why
    // the constructors declare RemoteException.
    Init();

    SetWorld(p_shWorld);
    SetLogger(GetWorld().GetLogger());
  }

  public RoleHandler(SimulationEngine p_shWorld, 
		     Role p_shRole) throws RemoteException
  {
    Init();

    SetWorld(p_shWorld);
    SetLogger(GetWorld().GetLogger());
    
    SetRole(p_shRole);

    if(GetWorld().ShowDebug(1))
      {
	DEBUG();
      }

  }


  protected void Init()
  {
    m_hWorld = null;    
    m_hLogger = null;

    m_hPlayer = null;
    m_strPlayerIP = new String();

    // A blank Role keeps GetRole non-null before SetRole is called.
    m_hRole = new Role();
    m_nLastRefreshCycle = 0;
    m_dLastRefreshTime = 0;

    m_vScheduledOperations = new Vector();

    m_bFinalized = false;
    m_bLocked = false;
  }

  // SET methods
  // ---------------------------------------------------------------------

  public void SetRole(Role p_hRole)
  { m_hRole = p_hRole;}

  private void SetLastRefreshCycle(int p_nCycle)
  { m_nLastRefreshCycle = p_nCycle;}

  private void SetLastRefreshTime(double p_dTime)
  { m_dLastRefreshTime = p_dTime;}

  private void SetWorld(SimulationEngine p_shWorld)
  { m_hWorld = p_shWorld;}

  private void SetLogger(SimulationLogger p_hLogger)
  { m_hLogger = p_hLogger;}

  /**
   * The only way to clear the lock set by EndSimulation or SignalUserQuit.
   */
  public void SetLock(boolean p_bLocked)
  { m_bLocked = p_bLocked;}

  // GET methods
  // ---------------------------------------------------------------------

  public Role GetRole()
  {return m_hRole;}

  public String GetUserID()
  {return GetRole().GetUserID();}

  public int GetLastRefreshCycle()
  {return m_nLastRefreshCycle;}

  public double GetLastRefreshTime()
  {return m_dLastRefreshTime;}

  public SimulationEngine GetWorld()
  {return m_hWorld;}

  public SimulationLogger GetLogger()
  {return m_hLogger;}

  public boolean IsFinalized()
  { return m_bFinalized;}
  
  public String GetPlayerIPAddress()
  {return m_strPlayerIP;}
  
  public boolean IsLocked()
  { return m_bLocked;}


  // run the operations scheduled for the given cycle
  // ---------------------------------------------------------------------------
  private void ProcessScheduledOperations(int p_nCycle)
  {
    try
      {
        Vector l_vOperations = null;
        String l_strOperation = null;

	// get list of operations from table
	// --------------------------------------------
	l_vOperations = GetScheduledOperations(p_nCycle);
	
	// cycle through operations for the current cycle
	// --------------------------------------------
	for (int i = 0; i < l_vOperations.size(); ++i)
	  {
	    l_strOperation = (String) l_vOperations.elementAt(i);
	    
	    // The stamp is cut off and the command goes back through Input, so it is parsed like an
	    // immediate command and is still refused if the handler is not finalized or is locked. It
	    // is then removed from the queue whether or not it ran. The loop walks the separate
	    // vector, so removals from the queue do not shift its indices.
	    Input(RemoveScheduledOperationTimeStamp(l_strOperation));
	 
      	    // remove operation from list
	    // -----------------------------------------
	    RemoveScheduledOperation(l_strOperation);
	  }
      }
    catch(Exception e)
      {System.out.println("RoleHandler::ProcessScheduledOperations::" + e);}
  }

  // returns vector of operations at this cycle.  If the timestamp
  // is invalid (-1), then that item is removed from the table
  private Vector GetScheduledOperations(int p_nCycle)
  {
    // Matching entries go into a new Vector. An entry whose stamp fails to parse gets -1 and is
    // dropped from the queue here.
    Vector l_vReturn = new Vector();
    String l_strOperation = null;
    int l_nCycle = -1;

    for (int i = 0; i < m_vScheduledOperations.size(); ++i)
      {
        l_strOperation = (String) m_vScheduledOperations.elementAt(i);

	
	// find the timestamp
	// ---------------------------------------------------

	l_nCycle = GetScheduledOperationTimeStamp(l_strOperation);

        if (l_nCycle == -1)
          {       
	    // remove invalid objects
	    RemoveScheduledOperation(i);
	  }
        else if(l_nCycle == p_nCycle)
          {
	    // add operations at correct cycle
	    l_vReturn.addElement(l_strOperation);
	  }
      }
    
    return l_vReturn;
  }
  


  private void AddScheduledOperation(String p_strCommand)
  {
    // Unstamped strings are ignored, and identical stamped commands may be queued more than once.
    if (IsScheduledOperation(p_strCommand) == false)
      {return;}
    
    m_vScheduledOperations.addElement(p_strCommand);
  }
  
  private void RemoveScheduledOperation(String p_strCommand)
  {
    int l_nIndex = -1;
    
    if (IsScheduledOperation(p_strCommand) == false)
      {return;}
    
    // indexOf compares with equals, so only the first equal entry is removed; a missing one gives
    // -1, which the index overload ignores.
    l_nIndex = m_vScheduledOperations.indexOf(p_strCommand);
    
    RemoveScheduledOperation(l_nIndex);
  }

  private void RemoveScheduledOperation(int p_nIndex)
  {
    if (p_nIndex < 0 || p_nIndex >= m_vScheduledOperations.size())
      {return;}

    m_vScheduledOperations.removeElementAt(p_nIndex);
  }
  
  // test whether this is a scheduled command or not
  public boolean IsScheduledOperation(String p_strCommand)
  {
    // Only the last time markers count. A command is stamped when the last TIME_START lies after
    // the last PARAM_END and the last TIME_END lies after that. With no parameter block, PARAM_END
    // is -1, so any ordered pair of time markers qualifies.
    int l_nStartParam = p_strCommand.indexOf(RoleOperation._SYMBOL_PARAM_START);
    int l_nEndParam = p_strCommand.lastIndexOf(RoleOperation._SYMBOL_PARAM_END);
    int l_nStartTime = p_strCommand.lastIndexOf(RoleOperation._SYMBOL_TIME_START);
    int l_nEndTime = p_strCommand.lastIndexOf(RoleOperation._SYMBOL_TIME_END);
    
    if (l_nStartTime > l_nEndParam && l_nEndTime > l_nStartTime)
      { return true;}
    else
      {return false;}
  }

  private int GetScheduledOperationTimeStamp(String p_strCommand)
  {
    int l_nReturn = -1;

    try
      {
	if (IsScheduledOperation(p_strCommand) == false)
	  {return l_nReturn;}

	l_nReturn = p_strCommand.lastIndexOf(RoleOperation._SYMBOL_TIME_START);
    
	// The stamp is the trimmed text between the last TIME_START and the last TIME_END, so 42
	// padded with spaces gives 42. Non-integer text throws NumberFormatException, which is caught
	// so the method returns -1.
	l_nReturn = Integer.parseInt(p_strCommand.substring(l_nReturn + 1,
							    p_strCommand.lastIndexOf(RoleOperation._SYMBOL_TIME_END)).trim());
      }
    catch(Exception e)
      {
	System.out.println("RoleHandler::ProcessScheduledOperations::" + e);
	l_nReturn = -1;
      }
    
    return l_nReturn;
  }

  private String RemoveScheduledOperationTimeStamp(String p_strCommand)
  {
    String l_strReturn = null;
  
    try
      {
	if (IsScheduledOperation(p_strCommand) == false)
	  {return l_strReturn;}
    
    
	// Keeps everything before the last TIME_START, that is, the operation name and any parameter
	// block. Returns null for an unstamped command.
	l_strReturn = 
	  p_strCommand.substring(0, 
				 p_strCommand.lastIndexOf(RoleOperation._SYMBOL_TIME_START));
      }
    catch(Exception e)
      {System.out.println("RoleHandler::RemoveScheduledOperationTimeStamp::" + e);}
    
    return l_strReturn;  
  }


  // push a new set of packets to PVM, may be overwritten
  // ---------------------------------------------------------------------------
  public boolean Refresh(StateVector p_hStateVector, StringVector p_hStringVector, ScoreVector p_hScoreVector)
  {
    if(GetWorld().ShowDebug(2))
      {
	System.out.println("Refresh called");
      }
    
    try
      {
        // A refused handler pushes nothing and runs no queued commands.
        if (IsFinalized() == false || IsLocked() == true)
          {return false;}

	// set time stamps
	SetLastRefreshCycle(GetWorld().GetCycle() - 1);
	// The stamps are recorded before the push, so they change even when the push throws.
	SetLastRefreshTime(GetWorld().GetTime());

	if(GetWorld().ShowDebug(2))
	  {
	    System.out.println("pushing to " + GetRole().GetID());
	  }

	// Packets carry the current world cycle, and queued commands for that same cycle run only
	// after the push returns. A RemoteException, or a viewer that was never registered, skips them
	// and makes Refresh return false.
	m_hPlayer.pushVectors(GetWorld().GetCycle(), p_hStateVector, 
			      p_hStringVector, p_hScoreVector);
        // run the commands scheduled for the current cycle
        ProcessScheduledOperations(GetWorld().GetCycle());
      }
    catch(java.rmi.RemoteException e)
      {
        System.out.println("RoleHandler::Refresh::" + e);
	return false;
      }
    catch(Exception e)
      {
        System.out.println("RoleHandler::Refresh::" + e);
	return false;
      }
    
    return true;
  }


  // register PVM pointer for this role
  // ---------------------------------------------------------------------------
  public boolean RegisterPVM(String p_strPlayer)
  {
    try 
      {
	if(GetWorld().ShowDebug(1))
	  {
	    System.out.println("Rolehandler " + 
			       GetRole().GetID() + " for user " +
			       GetUserID() + "is registering: " + 
			       p_strPlayer);
	  }


        // The argument is an RMI registry name. If the lookup fails, any earlier viewer reference
        // is kept.
        m_hPlayer = (PlayerViewerInt)  Naming.lookup(p_strPlayer); 
	
	// If this query fails, the new viewer is already stored but the IP address keeps its old
	// value, and false is returned.
	m_strPlayerIP = m_hPlayer.RemoteGetIPAddress();	
	
	
      }
    catch (Exception e)
      {
        System.out.println("RoleHandler::RegisterPVM::" + e);
        return false;
      }

    return true;
  }

  // finalize the role handler object so that the role interface may be used
  // ---------------------------------------------------------------------------
  public void Finalize()
  {FFinalize(true);}

  public void FFinalize(boolean p_bNotify)
  {
    // finalize local object
    if (IsLocked() == false)
      {
	// A locked handler cannot be finalized. The notify flag is passed to the engine unchanged.
	m_bFinalized = true;      
	GetWorld().AddFinalizedHandler(this,
				       p_bNotify);
      }
  }
  
  // reset the role handler object so that the role interface may not be used
  // ---------------------------------------------------------------------------
  public void Reset()
  {
    // clear local object
    if (IsLocked() == false)
      {
	// Unregisters from the engine and clears the flag, so Input and Refresh refuse work again.
	m_bFinalized = false;      
	GetWorld().RemoveFinalizedHandler(this);
      }
  }

  public void EndSimulation()
  {
    try
      {

	Hashtable l_hScores = GetWorld().GetScorer().GetEndGameScores();
	
	// Sends the end-game scores and the instructions flag to the viewer. The lock is set only if
	// this call succeeds.
	m_hPlayer.EndGame(l_hScores, GetWorld().GetConfigurer().AreInstructionsAlwaysShown());

	SetLock(true);
      }
    catch(Exception e)
      {System.out.println("RoleHandler::EndSimulation::" + e);}
  }

  // signal the user that there has been a shutdown
  public void SignalUserQuit()
  {
    try
      {
	if(GetWorld().ShowDebug(1))
	  {
	    System.out.println("Calling remote signal quit for " + GetPlayerIPAddress());
	  }


	// Unlike EndSimulation, the lock is set before the remote call, so input stops even when the
	// viewer cannot be reached.
	SetLock(true);
	
	m_hPlayer.RemoteSignalQuit();
      }
    catch(Exception e)
      {
	System.out.println("Could not reach PVM to signal shutdown");
	e.printStackTrace();
      }
  }

  // perform a command and return the return state of the command
  // ---------------------------------------------------------------------------
  public boolean RemoteInput(StringVector p_strCommands) throws java.rmi.RemoteException
  {return Input(p_strCommands);}

  public boolean RemoteRegisterPVM(String p_strPlayer) throws java.rmi.RemoteException
  {return RegisterPVM(p_strPlayer);}

  // force operations regardless of the finalized and locked state
  // --------------------------------
  public boolean ForceInput(StringVector p_strCommands)
  {
    boolean l_bReturn = true;
    
    for (int i = 0; i < p_strCommands.size(); ++i)
      {
        // The call is placed before the && so it is never short-circuited and every command runs
        // after a failure. The result is true only if all commands succeed, and true for an empty
        // vector.
        l_bReturn = ForceInput(p_strCommands.elementAt(i)) && l_bReturn; 
      }
    return l_bReturn;
  }

  // perform forced action
  // --------------------------------
  public boolean ForceInput(String p_strCommand)
  {
    String l_strCommand = p_strCommand;
    String l_strValues = null;
    RoleOperation l_hOp = null;
    int l_nStartParam = -1;
    int l_nEndParam = -1;

    // parse information out of command
    l_nStartParam = p_strCommand.indexOf(RoleOperation._SYMBOL_PARAM_START);
    l_nEndParam = p_strCommand.lastIndexOf(RoleOperation._SYMBOL_PARAM_END);

    
    // A parameter block is recognised only when PARAM_START is past index 0 and a PARAM_END
    // exists; otherwise the whole string is the operation name. Unlike Input, there is no stamp,
    // finalized or lock check.
    if (l_nStartParam > 0 && l_nEndParam > 0)
      {
	l_strCommand = p_strCommand.substring(0, l_nStartParam);
	l_strValues = p_strCommand.substring(l_nStartParam + 1, l_nEndParam);
      }

    l_hOp = m_hRole.GetRoleOperation(l_strCommand);

    if (l_hOp == null)
      {
	System.out.println("RoleHandler::Input::Role operation " + 
			   l_strCommand + 
			   " not found in role " + GetRole().GetID() + ".");
	return false;
      }
    
    // The values between the first PARAM_START and the last PARAM_END are split on
    // PARAM_SEPARATOR. If the operation rejects them, nothing is logged or run.
    if (l_nStartParam > 0 && l_nEndParam > 0 &&
	l_hOp.ConstructParameterValues(StringVector.parseString(l_strValues, 
								RoleOperation._SYMBOL_PARAM_SEPARATOR).toVector()) == false)
      {
	System.out.println("RoleHandler::Input::Parameters do not match.");
	return false;
      }

    // adds command to logger
    LogOperation(p_strCommand);

    l_hOp.Action();
    // A forced command is always echoed, tagged with the last refresh cycle, while Input echoes
    // only at debug level 2.
    System.out.println("   - !!!!<" + m_nLastRefreshCycle + "> " + p_strCommand);

    return true;
  }



  // perform the command
  // ---------------------------------------------------------------------------
  public boolean Input(StringVector p_strCommands)
  {
    boolean l_bReturn = true;

    // The check covers the whole batch, so a refused handler also queues none of the stamped
    // commands.
    if (IsFinalized() == false || IsLocked() == true)
      {return false;}
    
    for (int i = 0; i < p_strCommands.size(); ++i)
      {
	// Same ordering as ForceInput: every command is tried, and the result is the AND of all of
	// them.
	l_bReturn = Input(p_strCommands.elementAt(i)) && l_bReturn;
      }

    return l_bReturn;
  }


   // perform a command and return the return state of the command
  // ---------------------------------------------------------------------------
  public boolean RemoteInput(String p_strCommand) throws java.rmi.RemoteException
  {return Input(p_strCommand);}

  public boolean Input(String p_strCommand)
  {
    String l_strCommand = p_strCommand;
    String l_strValues = null;
    RoleOperation l_hOp = null;
    int l_nStartParam = -1;
    int l_nEndParam = -1;

    // check for scheduled command
    if (IsScheduledOperation(p_strCommand) == true)
      {
	// A stamped command is queued and reported as accepted before the finalized and lock check. It
	// runs later, through Refresh.
	AddScheduledOperation(p_strCommand);
	return true;
      }

    if (IsFinalized() == false || IsLocked() == true)
      {return false;}

    // parse information out of command
    l_nStartParam = p_strCommand.indexOf(RoleOperation._SYMBOL_PARAM_START);
    l_nEndParam = p_strCommand.lastIndexOf(RoleOperation._SYMBOL_PARAM_END);

    // For example, a name followed by PARAM_START, values and PARAM_END splits into the name and
    // the values text. A string that begins with PARAM_START has index 0 and is treated whole as a
    // name.
    if (l_nStartParam > 0 && l_nEndParam > 0)
      {
	l_strCommand = p_strCommand.substring(0, l_nStartParam);
	l_strValues = p_strCommand.substring(l_nStartParam + 1, l_nEndParam);
      }

    l_hOp = m_hRole.GetRoleOperation(l_strCommand);

    if (l_hOp == null)
      {
	System.out.println("RoleHandler::Input::Role operation " + 
			   l_strCommand + 
			   " not found in role " + GetRole().GetID() + ".");
	return false;
      }

    if (l_nStartParam > 0 && l_nEndParam > 0 &&
	l_hOp.ConstructParameterValues(StringVector.parseString(l_strValues, 
								RoleOperation._SYMBOL_PARAM_SEPARATOR).toVector()) == false)
      {
	System.out.println("RoleHandler::Input::Parameters do not match.");
	return false;
      }
   
    // adds command to logger
    LogOperation(p_strCommand);

    // Logging comes before Action, so the log records the command with the world cycle at which it
    // was accepted.
    l_hOp.Action();

    if(GetWorld().ShowDebug(2))
      {
	System.out.println("   - @<" + m_nLastRefreshCycle + "> " + p_strCommand);
      }
    return true;
  }
  
  private void LogOperation(String p_strCommand)
  {
    try
      {
        SimulationLogger l_hLog = GetLogger();
        // A missing logger or a logging failure is caught and printed, so the command still
        // executes.
        l_hLog.AddItem(l_hLog.ObjMsgToStr(p_strCommand, GetWorld().GetCycle()));
      }
    catch(Exception e)
      {System.out.println("RoleHandler::LogOperation::" + e);}
  }

  // finalize the role handler object so that the role interface may be used
  // ---------------------------------------------------------------------------
  public void RemoteFinalize(boolean p_bNotify) throws RemoteException
  {FFinalize(p_bNotify);}

  // reset the role handler object so that the role interface may not be used
  public void RemoteReset() throws RemoteException
  {Reset();}


  // get role for this handler
  // ---------------------------------------------------------------------------
  public Role RemoteGetRole() throws RemoteException
  {return GetRole();}

  // get interface for specified ID
  // ---------------------------------------------------------------------------
  public SF_ObjectInt RemoteGetObjectInterface(String p_strID) throws RemoteException
  {return m_hWorld.GetObjectByID(p_strID);}

  // get ship interface for specified ID
  // ---------------------------------------------------------------------------
  public SF_ShipInt RemoteGetShipInterface(String p_strID) throws RemoteException
  {
    SF_Object l_hObj = m_hWorld.GetObjectByID(p_strID);

    // The object's type must equal the engine's ship constant; any other type returns null instead
    // of failing the cast. The fortress, mine and bonus getters below use the same check.
    if (l_hObj.GetType().equals(SimulationEngine._TYPE_SHIP) == false)
      {
	System.out.println("RoleHandler::RemoteGetShipInterface::Incorrect ID");
	return null;
      }
    
    return (SF_ShipInt) l_hObj;
  }
  
  // get interface for specified ID
  // ---------------------------------------------------------------------------
  public SF_FortressInt RemoteGetFortressInterface(String p_strID) throws RemoteException
  {
    SF_Object l_hObj = m_hWorld.GetObjectByID(p_strID);

    if (l_hObj.GetType().equals(SimulationEngine._TYPE_FORTRESS) == false)
      {
	System.out.println("RoleHandler::RemoteGetFortressInterface::Incorrect ID");
	return null;
      }
    
    return (SF_FortressInt) l_hObj;
  }

   // get interface for specified ID
  // ---------------------------------------------------------------------------
  public SF_MineInt RemoteGetMineInterface(String p_strID) throws RemoteException
  {
    SF_Object l_hObj = m_hWorld.GetObjectByID(p_strID);

    if (l_hObj.GetType().equals(SimulationEngine._TYPE_MINE) == false)
      {
	System.out.println("RoleHandler::RemoteGetMineInterface::Incorrect ID");
	return null;
      }
    
    return (SF_MineInt) l_hObj;
  }

   // get interface for specified ID
  // ---------------------------------------------------------------------------
  public SF_BonusInt RemoteGetBonusInterface(String p_strID) throws RemoteException
  {
    SF_Object l_hObj = m_hWorld.GetObjectByID(p_strID);

    if (l_hObj.GetType().equals(SimulationEngine._TYPE_BONUS) == false)
      {
	System.out.println("RoleHandler::RemoteGetBonusInterface::Incorrect ID");
	return null;
      }
    
    return (SF_BonusInt) l_hObj;
  }

  public void DEBUG()
  {
    System.out.println("Handler has ops : " + GetRole().GetRoleOperationList());
    
  }

  public String toString()
  {
    return "Handler for role (" + GetRole().GetID() + ") and user (" + GetUserID() + ")";
  }
}

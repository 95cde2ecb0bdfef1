/*
 * Tracks a ship's progress around a ring of targets placed along six corner directions around this
 * object's position. Finalize builds one target and one finish line per added ID, and picks the
 * last passed target from the active one. Each Update checks the ship's collisions with the
 * targets and whether it crossed the active target's finish line. A crossing advances the active
 * ID to the next target in list order and reports the pass to the scorer. The active and start IDs
 * can be chosen through the engine's random selection, which reaches the setters by reflection,
 * and Reset restores the start state unless the fortress died.
 */
package sf.object;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

import sf.data.Vector2D;
import sf.engine.SimulationEngine;

/**
 * SF_HexTrack keeps track of which Target the ship is currently trying to
 * fly through, and in which sequence the ship is supposed to fly through
 * each Target.  If the ship passes through a wrong Target then the object
 * is not updated.
 */
 
 public class SF_HexTrack extends SF_Object implements SF_HexTrackInt {

	protected Vector2D m_hNormalVector;
	protected Vector2D m_hToObjVector;
	/**
	 * Targets built by CreateTargets, in the order their IDs were added; that order is the
	 * sequence the ship must follow, with the last one wrapping to the first.
	 */
	protected Vector m_hShipTargets;
	/**
	 * Either the same Vector as m_hShipTargets or, when only the active target is shown, a
	 * one-element list holding a copy; the Remote getters read this list.
	 */
	protected Vector m_hDisplayTargets;
	/**
	 * Integer IDs in the order given to AddTargetID; index i picks the corner direction and finish
	 * line for that ID.
	 */
	protected Vector m_nTargetIDs;
	protected Vector m_nStartTargetIDs;
	protected int m_nInnerHalfSize;
	protected int m_nOuterHalfSize;
	protected int m_nInnerCollisionRadius;
	protected int m_nOuterCollisionRadius;
	protected boolean m_nDisplayBorder;
	protected boolean m_nDisplayNumber;
	protected int m_nActiveTarget;
	protected int m_nStartActiveTarget;
	/**
	 * ID of the target the ship most recently collided with; Update uses it to withhold credit
	 * when the ship goes backwards.
	 */
	protected int m_nLastTargetPassed;
	protected boolean m_nDisplayOnlyActiveTarget;
	/**
	 * Maps each target ID (Integer) to a two-element Vector of Vector2D endpoints, lying midway
	 * between that target's corner and the next one.
	 */
	protected Hashtable m_nFinishLines;
	protected int m_nNumTargetsPassed;
	protected boolean m_nPassedOneCorner;
	/**
	 * Set from outside; when true, the next Reset only clears it and keeps the ship's progress.
	 */
	protected boolean m_nFortressDied;

	/**
	 * Six direction pairs indexed by corner; CreateTargets uses entry i for the i-th ID, and
	 * CreateFinishLines pairs entry i with i+1, wrapping 5 back to 0, so neighbouring indexes are
	 * neighbouring corners.
	 */
	protected double[] m_dSinArray = {-0.5, 0.5, 1.0, 0.5, -0.5, -1.0};
	protected double[] m_dCosArray = {-0.866, -0.866, 0.0, 0.866, 0.866, 0.0}; 

	public SF_HexTrack(SimulationEngine pWorld) throws RemoteException {
		super(pWorld);
	}

	/**
	 * Creates the empty lists before any AddTargetID call and registers the two setter names as
	 * selection slots that CallMethod handles below.
	 */
	protected void Init() 
	{
		// Call parent's init
		super.Init();
		m_hNormalVector = new Vector2D();
		m_hToObjVector = new Vector2D();
		m_hShipTargets = new Vector();
		m_nTargetIDs = new Vector();
		m_nStartTargetIDs = new Vector();
		m_nDisplayOnlyActiveTarget = false;
		m_nPassedOneCorner = false;
		m_nFortressDied = false;
		
		// Specify random choice slots for SimulationEngine to know about
		String str = "SetActiveTargetID";
		AddToSelectionTable(str);
		str = "SetActiveStartTargetID";
		AddToSelectionTable(str);
	}
	
	protected void ReInit() 
	{
		super.ReInit();
	}

	/**
	 * Must run after every AddTargetID and after the sizes and active ID are set, since targets
	 * and finish lines are built from them here. The loop finds the target with the active ID,
	 * copies it, and sets the last passed ID to the target before it, wrapping to the last one
	 * when the active target is first; if no ID matches, obj stays null and the last passed ID is
	 * left unchanged.
	 */
	public boolean Finalize() 
	{
		SF_Target obj = null;
		Vector choices = null;
		CreateTargets();
		CreateFinishLines();
		for (int i = 0; i < m_hShipTargets.size(); i++)
		{
			SF_Target object_i = (SF_Target) m_hShipTargets.elementAt(i);
			System.out.println(object_i.GetTargetID() + "  " + GetActiveTargetID());
			if (object_i.GetTargetID() == GetActiveTargetID())
			{
				try
				{
					obj = new SF_Target(GetWorld(), object_i);
					SF_Target old = null;
					if (i != 0)
						old = (SF_Target) m_hShipTargets.elementAt(i - 1);
					else
						old = (SF_Target) m_hShipTargets.elementAt(m_hShipTargets.size() - 1);
					SetLastTargetPassed(old.GetTargetID());
					break;
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		// The display list shares the ship list by default; it becomes a one-element list only
		// when display-only-active is on and the copy exists with a positive ID.
		m_hDisplayTargets = m_hShipTargets;
		if(IsActiveTargetDisplayedOnly() && obj != null && obj.GetTargetID() > 0)
		{
			m_hDisplayTargets = new Vector();
			m_hDisplayTargets.addElement(obj);
			SF_Target target = (SF_Target) m_hDisplayTargets.elementAt(0);
		}

		// Call finalize for parent object
		super.Finalize();	
		
		return true;
	}
	
	/**
	 * When the fortress did not die, progress returns to the start state: count zero, every passed
	 * flag cleared, active ID set to the start ID and last passed ID set to the target before it,
	 * wrapping from first to last. When it did die, only the flag is cleared, so the ship keeps
	 * its place on the track.
	 */
	public void Reset() 
	{
		SF_Target old = null;
		// reset start active targetID
		if ( !GetFortressDied()) {
			SetNumTargetsPassed(0);
			for (int i = 0; i < m_hShipTargets.size(); i++) {
				SF_Target object = (SF_Target) m_hShipTargets.elementAt(i);
				object.SetTargetPassed(false);
				m_hShipTargets.set(i, object);
			}
			SetActiveTargetID(GetActiveStartTargetID());
			for (int i = 0; i < m_hShipTargets.size(); i++) {
				SF_Target object = (SF_Target) m_hShipTargets.elementAt(i);
				if (object.GetTargetID() == GetActiveStartTargetID()) {
					if (i != 0)
						old = (SF_Target) m_hShipTargets.elementAt(i - 1);
					else
						old = (SF_Target) m_hShipTargets
								.elementAt(m_hShipTargets.size() - 1);
					SetLastTargetPassed(old.GetTargetID());
					break;
				}
			}
		} else
			SetFortressDied(false);
	}
	
	protected Vector2D GetNormalVector()
	{
		return m_hNormalVector;
	}
	
	protected Vector2D GetToObjectVector()
	{
		return m_hToObjVector;
	}
	
	protected double[] GetSinArray() 
	{
		return m_dSinArray;
	}
	
	protected double[] GetCosArray() 
	{
		return m_dCosArray;
	}

	public void SetInnerHalfSize(int var)
	{
		m_nInnerHalfSize = var;
	}
	
	public void SetOuterHalfSize(int var)
	{
		m_nOuterHalfSize = var;
	}
	
	public void SetInnerCollisionRadius(int var)
	{
		m_nInnerCollisionRadius = var;
	}

	public void SetOuterCollisionRadius(int var)
	{
		m_nOuterCollisionRadius = var;
	}
	
	public void SetActiveTargetID(int var)
	{
		m_nActiveTarget = var;
	}
	
	public void SetActiveStartTargetID(int var)
	{
		m_nStartActiveTarget = var;
	}
	
	private void SetLastTargetPassed(int var)
	{
		m_nLastTargetPassed = var;	
	}
	
	public void DisplayActiveTargetOnly(boolean var)
	{
		m_nDisplayOnlyActiveTarget = var;
	}
	
	private void UpdateNumTargetsPassed()
	{
		m_nNumTargetsPassed = m_nNumTargetsPassed + 1;
	}
	
	public void SetShipPassedOneCorner(boolean var)
	{
		m_nPassedOneCorner = var;
	}
	
	public void SetFortressDied(boolean var) {
		m_nFortressDied = var;
	}
	
	private void SetNumTargetsPassed(int var)
	{
		m_nNumTargetsPassed = var;
	}
	
	public void EnableNumberDisplay(boolean var)
	{
		m_nDisplayNumber = var;
	}
	
	public void EnableTargetBorder(boolean var)
	{
		m_nDisplayBorder = var;
	}
	
	public int GetInnerHalfSize()
	{
		return m_nInnerHalfSize;
	}
	
	public int GetOuterHalfSize()
	{
		return m_nOuterHalfSize;
	}
	
	public int GetInnerCollisionRadius()
	{
		return m_nInnerCollisionRadius;
	}

	public int GetOuterCollisionRadius()
	{
		return m_nOuterCollisionRadius;
	}
		
	public int GetActiveTargetID()
	{
		return m_nActiveTarget;
	}
	
	public int GetActiveStartTargetID() 
	{
		return m_nStartActiveTarget;
	}
	
	private int GetLastTargetPassed()
	{
		return m_nLastTargetPassed;
	}
	
	public boolean ShipPassedOneCorner(){
		return m_nPassedOneCorner;
	}
	
	private int GetNumTargetsPassed()
	{
		return m_nNumTargetsPassed;
	}
	
	private boolean GetFortressDied() 
	{
		return m_nFortressDied;
	}
	
	/**
	 * Linear search by ID over the built targets; returns null if none matches, which includes any
	 * call before Finalize, when the list is still empty.
	 */
	public SF_Target GetActiveTarget()
	{
		SF_Target obj = null;
		
		for(int i=0; i< m_hShipTargets.size(); i++)
		{
			obj = (SF_Target)m_hShipTargets.elementAt(i);
			if(obj.GetTargetID() == GetActiveTargetID())
				return obj;
		}
		return null;
	}

	/**
	 * Returns null for an ID with no finish line, since Hashtable.get does so for an absent key.
	 */
	public Vector GetFinishLine(int ID)
	{
		Integer targetID = new Integer(ID);
		Vector finishLine = null;
		return (Vector)m_nFinishLines.get(targetID);
	}
	
	public boolean IsNumberDisplayed()
	{
		return m_nDisplayNumber;
	}
	
	public boolean IsBorderDisplayed()
	{
		return m_nDisplayBorder;
	}
	
	public boolean IsActiveTargetDisplayedOnly()
	{
		return m_nDisplayOnlyActiveTarget;
	}
	
	/**
	 * Each target sits midway between the outer and inner points along its corner direction.
	 * Example with position (0,0), outer half size 100, inner 60 and corner 2 (sin 1.0, cos 0.0):
	 * x is the constant times 80 and y is 0. The arrays hold six entries, so at most six IDs can
	 * be placed, and every target gets the same radii.
	 */
	private void CreateTargets()
	{
		for(int i=0; i < m_nTargetIDs.size(); i++)
		{
			double xOuter = GetPosition().X() + 1.1547344110854503 * GetOuterHalfSize() *  m_dSinArray[i];
			double yOuter = GetPosition().Y() + 1.1547344110854503 * GetOuterHalfSize() *  m_dCosArray[i];
			double xInner = GetPosition().X() + 1.1547344110854503 * GetInnerHalfSize() *  m_dSinArray[i];
			double yInner = GetPosition().Y() + 1.1547344110854503 * GetInnerHalfSize() *  m_dCosArray[i];

			double x = (xOuter + xInner) / 2;
			double y = (yOuter + yInner) / 2;
			
			try
			{
				SF_Target obj = new SF_Target(GetWorld());
				obj.SetPosition(x, y);
				obj.SetXRadius(20);
				obj.SetYRadius(25);
				obj.SetCollisionRadius(11);
				obj.SetTargetID(((Integer)m_nTargetIDs.elementAt(i)).intValue());
				
				m_hShipTargets.addElement(obj);				
			}
			catch (Exception e) 
			{
				// A target that fails to construct is skipped, so later targets sit one index
				// lower in m_hShipTargets than their IDs do in m_nTargetIDs.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Line i (1-based) joins the midpoint of the inner edge from corner i-1 to corner i with the
	 * midpoint of the outer edge between the same corners, and is stored under the ID at index
	 * i-1. Only i equal to 6 wraps to corner 0, so with fewer than six IDs the last line joins
	 * corners n-1 and n.
	 */
	private void CreateFinishLines()
	{
		Vector line = null;
		m_nFinishLines = new Hashtable();
		
		for(int i = 1; i <= m_nTargetIDs.size(); i++)
		{
			Vector2D pt1;
			Vector2D pt2;
			if(i == 6)
			{
				pt1 = GetLineMidPt(m_dSinArray[i-1], m_dCosArray[i-1], 
					m_dSinArray[0], m_dCosArray[0], 1.1547344110854503 * GetInnerHalfSize());
					
				pt2 = GetLineMidPt(m_dSinArray[i - 1], m_dCosArray[i - 1], 
					m_dSinArray[0], m_dCosArray[0], 1.1547344110854503 * GetOuterHalfSize());
				
			}
			else
			{
				pt1 = GetLineMidPt(m_dSinArray[i-1], m_dCosArray[i-1], 
					m_dSinArray[i], m_dCosArray[i], 1.1547344110854503 * GetInnerHalfSize());
					
				pt2 = GetLineMidPt(m_dSinArray[i - 1], m_dCosArray[i - 1], 
					m_dSinArray[i], m_dCosArray[i], 1.1547344110854503 * GetOuterHalfSize());
			}
			line = new Vector();
			line.addElement(pt1);
			line.addElement(pt2);
			Integer pTargetID = (Integer)m_nTargetIDs.elementAt(i-1);
			m_nFinishLines.put(pTargetID, line);
		}
	}

	/**
	 * Returns the point halfway between two corner points at distance size from this object's
	 * position; the variables named upper are reused to hold the result.
	 */
	private Vector2D GetLineMidPt(double sin1, double cos1, double sin2, double cos2, double size)
	{
		double upperX = GetPosition().X() + size * sin1;
		double upperY = GetPosition().Y() + size * cos1;
		double lowerX = GetPosition().X() + size * sin2;
		double lowerY = GetPosition().Y() + size * cos2;
		
		upperX = (upperX + lowerX) / 2;
		upperY = (upperY + lowerY) / 2;
		return new Vector2D(upperX, upperY);
	}
	
	/**
	 * Each ID is both appended to the ordered track and offered as a random choice for the active
	 * target, so the order of calls fixes the flying order.
	 */
	public void AddTargetID(int ID)
	{
		String str = "SetActiveTargetID";
		Vector temp = (Vector) m_pAllSelections.get(str);
		temp.addElement(new Integer(ID));
		m_nTargetIDs.addElement(new Integer(ID));
		m_pAllSelections.put(str, temp);
	}

	/**
	 * Offers the ID as a choice for the start target that Reset returns to; it does not add a
	 * target to the track.
	 */
	public void AddStartTargetID(int ID) 
	{
		String str = "SetActiveStartTargetID";
		Vector temp = (Vector) m_pAllSelections.get(str);
		temp.addElement(new Integer(ID));
		m_nStartTargetIDs.addElement(new Integer(ID));
		m_pAllSelections.put(str, temp);
	}
	
	/**
	 * A numChoice above the engine's maximum is only reported when debug level 1 is on, and the
	 * call still proceeds. An empty choice list skips the call, and any exception, such as a
	 * missing key, is printed rather than thrown.
	 */
	public void RandomSelect(String choiceType, int numChoice)
	{
		try
		{
			if(GetWorld().ShowDebug(1))	
				System.out.println("Making selection for " + choiceType);
			// catch error if specified bit choice in TrialSpec is larger than
			// max choice
			// from the level in the CCM
			if (numChoice > m_hWorld.GetMaxRandomChoiceFromCCM())
			{
				if(GetWorld().ShowDebug(1))
					System.out.println("ERROR: Bit selection in RandomSelect method call in TrialSpec larger than max. possible choice.");
			}
			if(GetWorld().ShowDebug(1))	
				System.out.println("Bit selection = " + numChoice);

			Vector temp = (Vector) m_pAllSelections.get(choiceType);
			if(GetWorld().ShowDebug(1))	
				System.out.println("Choices: " + temp);
			if (temp.size() == 0)
			{
				if(GetWorld().ShowDebug(1))
					System.out.println("ERROR:  Check if method exists in SF_Object code or make sure you've added selections properly.");
			}
			else
			{
				// get the random slot and call method
				this.CallMethod(choiceType, numChoice, temp);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	protected void CallMethod(String methodName, int numChoice, Vector choiceVec)
	{
		// check whether method is in derived code or SF_SimulationObject code
		Class[] classList = null;
		Object[] objList = null;
		int randomSelection = 0;

		if (methodName.equals("SetActiveTargetID")
				|| methodName.equals("SetActiveStartTargetID"))
		{
			// The engine's random value is 1-based, hence the minus one. With six choices and
			// numChoice 1, a value of 7 gives 6 % 6 = 0; with numChoice 2, a value of 11 gives (10
			// / (5 * 2)) % 6 = 1.
			if (numChoice > 1 && choiceVec.size() > 1)
				randomSelection = ((m_hWorld.GetRandomChoiceFromCCM() - 1) / ((choiceVec.size() - 1) * numChoice))
						% choiceVec.size();
			else
				randomSelection = (m_hWorld.GetRandomChoiceFromCCM() - 1) % choiceVec.size();
			if (GetWorld().ShowDebug(1))
				System.out.println("Select value = " + randomSelection);

			if (methodName.equals("SetActiveTargetID")) {
				Integer choiceValue = (Integer) choiceVec.elementAt(randomSelection);
				classList = new Class[1];
				objList = new Object[1];
				classList[0] = Integer.TYPE;
				objList[0] = choiceValue;
			}
			if (methodName.equals("SetActiveStartTargetID")) {
				Integer choiceValue = (Integer) choiceVec.elementAt(randomSelection);
				classList = new Class[1];
				objList = new Object[1];
				classList[0] = Integer.TYPE;
				objList[0] = choiceValue;
			}

			try {
				// Reflection needs the exact public signature taking an int, which is why
				// Integer.TYPE is used; invoke unboxes the Integer argument.
				Method thisMethod = this.getClass().getMethod(methodName, classList);
				thisMethod.invoke(this, objList);
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		else
		{
			// Other slot names go to the parent's handling.
			super.CallMethod(methodName, numChoice, choiceVec);
		}
	}
	
	/**
	 * Positions of the displayed targets, either the full ring or only the active copy; Finalize
	 * must have run so that the display list exists.
	 */
	public Vector RemoteGetAllTargetPositions() throws RemoteException
	{
		Vector temp = new Vector();
		for(int i=0; i < m_hDisplayTargets.size(); i++)
			temp.addElement(((SF_Target)m_hDisplayTargets.elementAt(i)).GetPosition());
		return temp;
	}	

	public Vector RemoteGetAllTargetIDS() throws RemoteException
	{
		Vector temp = new Vector();
		int ID;
		for(int i=0; i < m_hDisplayTargets.size(); i++)
		{
			ID = ((SF_Target)m_hDisplayTargets.elementAt(i)).GetTargetID();
			temp.addElement(new Integer(ID));
		}
		return temp;
	}	
	
	public Vector RemoteGetAllXRadii() throws RemoteException
	{
		Vector temp = new Vector();
		int radius;
		for(int i=0; i < m_hDisplayTargets.size(); i++)
		{
			radius = ((SF_Target)m_hDisplayTargets.elementAt(i)).GetXRadius();
			temp.addElement(new Integer(radius));
		}
		return temp;
	}	
	
	public Vector RemoteGetAllYRadii() throws RemoteException
	{
		Vector temp = new Vector();
		int radius;
		for(int i=0; i < m_hDisplayTargets.size(); i++)
		{
			radius = ((SF_Target)m_hDisplayTargets.elementAt(i)).GetYRadius();
			temp.addElement(new Integer(radius));
		}
		return temp;
	}	
	
	public int RemoteGetInnerHalfSize() throws RemoteException
	{
		return m_nInnerHalfSize;
	}
	
	public int RemoteGetOuterHalfSize() throws RemoteException
	{
		return m_nOuterHalfSize;
	}
	
	public boolean RemoteIsNumberDisplayed() throws RemoteException
	{
		return m_nDisplayNumber;
	}
	
	public boolean RemoteIsBorderDisplayed() throws RemoteException
	{
		return m_nDisplayBorder;
	}

	/**
	 * Runs once per frame: it marks collisions, clears the flags once all targets are passed, then
	 * checks the active target's finish line and advances.
	 */
	public void Update(double deltaTime) 
	{		
		boolean bUpdate = true;
		// Looks the ship up by the fixed ID Ship1 on each call.
		SF_Ship mover = (SF_Ship)GetWorld().GetObjectByID("Ship1");
		
		// update appropriate variables when ship passes inbetween any target
		for(int i = 0; i < m_hShipTargets.size(); i++)
		{
			SF_Target objI = (SF_Target)m_hShipTargets.elementAt(i);
			SF_Target oldObj = null;
			if(i != 0)
				oldObj = (SF_Target)m_hShipTargets.elementAt(i-1);
			else
				oldObj = (SF_Target)m_hShipTargets.elementAt(m_hShipTargets.size()-1);
			if (GetWorld().GetCollisionCheck().checkCollision(mover, objI))
			{
				// Credit needs the collided target to be active and unmarked, and its predecessor
				// must not be the last target touched. Whether or not it counts, the last passed
				// ID becomes this target's ID.
				if (objI.GetTargetID() == GetActiveTargetID()
						&& !objI.IsTargetPassed()
						&& oldObj.GetTargetID() != GetLastTargetPassed()) 
				{
					objI.SetTargetPassed(true);
					m_hShipTargets.set(i, objI);
				}
				SetLastTargetPassed(objI.GetTargetID());
			}
		}  // end for statement
		
		// are all targets passed through?
		boolean allPassed = true;
		// With more than one target, a full lap of marks is cleared so the next lap starts fresh;
		// a single target is left marked.
		if (m_hShipTargets.size() > 1) {
			for (int j = 0; j < m_hShipTargets.size(); j++) {
				SF_Target objJ = (SF_Target) m_hShipTargets.elementAt(j);
				if (!objJ.IsTargetPassed()) {
					allPassed = false;
					break;
				}
			}
			if (allPassed) {
				for (int j = 0; j < m_hShipTargets.size(); j++) {
					SF_Target objJ = (SF_Target) m_hShipTargets.elementAt(j);
					objJ.SetTargetPassed(false);
					m_hShipTargets.set(j, objJ);
				}
			}
		}
		
		// don't update when the passingActiveID is less than lastObjectPassed ID
		// and last object passed ID is NOT at cyclic boundary (i.e active
		// target might be FIRST object in sequence while last passed object is
		// last object in sequence (cyclic)).
		boolean passingActiveID = true;
		// Blocks advancing when the active ID is below the last one touched. Example with IDs 1 to
		// 6 in order: active 3 after touching 4 means the ship came back from the wrong side.
		if(GetActiveTargetID() < GetLastTargetPassed())
			passingActiveID = false;
		
		SF_Target first = (SF_Target)m_hShipTargets.elementAt(0);
		// Also blocks the wrap case, e.g. active 6 after touching 1. The test compares the active
		// ID with the list size, so it names the last target only when IDs are numbered 1 to n in
		// list order.
		if((GetActiveTargetID() == m_hShipTargets.size()) && (GetLastTargetPassed() == first.GetTargetID()))
			passingActiveID = false;
		
		// check if ship has passed boundary of next active target
		if((IsShipPassedBoundary(GetFinishLine(GetActiveTargetID()), mover.GetPosition()))
				&& (passingActiveID))
		{
			Vector line = null;			
			SetShipPassedOneCorner(true);
			// Moves the active ID to the next target in list order, wrapping from the last to the
			// first.
			for(int i = 0; i < m_hShipTargets.size(); i++)
			{
				SF_Target objI = (SF_Target)m_hShipTargets.elementAt(i);
				if(objI.GetTargetID() == GetActiveTargetID())
				{
					// update with the next target as the top priority
					SF_Target objIplus = null;
					if(i != m_hShipTargets.size()-1)
						objIplus = (SF_Target)m_hShipTargets.elementAt(i+1);
					else
						objIplus = (SF_Target)m_hShipTargets.elementAt(0);
					SetActiveTargetID(objIplus.GetTargetID());
					break;
				}
			}
			
			// Counts the pass locally and reports both the pass and the new total to the scorer.
			UpdateNumTargetsPassed();
			GetWorld().GetScorer().UpdateTargetsPassed();
			GetWorld().GetScorer().UpdateTargetScore(GetNumTargetsPassed());
		}
	}
	
	/**
	 * True when the ship is closer to the finish line segment than its collision radius and its
	 * projection falls within the segment, with t from 0 to 1.
	 */
	private boolean IsShipPassedBoundary(Vector finishLine, Vector2D shipVec)
	{
		Vector2D v1 = (Vector2D)finishLine.elementAt(0);
		Vector2D v2 = (Vector2D)finishLine.elementAt(1);
		SF_Ship obj1 = (SF_Ship)GetWorld().GetObjectByID("Ship1");
		
		// check distance is less than ship collision radius
		// check t parametric equation is within [0,1]
		
		double t = getParametricValue(v1, v2, shipVec);
		Vector2D v3 = getPointOnParametric(v1, v2, t);
		double distance = GetWorld().GetCollisionCheck().getDistanceFromPoints(v3, shipVec);
		
		if(distance < obj1.GetCollisionRadius() && t>=0 && t <=1)
			return true;
		else
			return false;
	}
	
	/**
	 * Projects v3 onto the line through v1 and v2 and returns the fraction along it. Example: v1
	 * (0,0), v2 (10,0), v3 (4,3) gives top 40, bottom 100, t 0.4. If v1 equals v2, bottom is 0 and
	 * t is infinite or NaN, which the range test in IsShipPassedBoundary rejects.
	 */
	private double getParametricValue(Vector2D v1, Vector2D v2, Vector2D v3){
		
		double top = 0.0;
		double bottom = 0.0;
		double t = 0.0;
		top = (v3.X() - v1.X())*(v2.X() - v1.X()) + (v3.Y() - v1.Y())*(v2.Y() - v1.Y());
		bottom = (v2.X() - v1.X())*(v2.X() - v1.X()) + (v2.Y() - v1.Y())*(v2.Y() - v1.Y());
		
		t = top/bottom;
		return t;
	}
	
	/**
	 * Point at fraction t from v1 toward v2; with the example above it returns (4,0), 3 units from
	 * the ship.
	 */
	private Vector2D getPointOnParametric(Vector2D v1, Vector2D v2, double t){
		Vector2D v = new Vector2D();
		v.X(v1.X() + t*(v2.X() - v1.X()));
		v.Y(v1.Y() + t*(v2.Y() - v1.Y()));
		return v;
	}
}

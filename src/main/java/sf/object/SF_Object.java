/*
 * Models one movable, damageable object in a simulation world that is reachable over Java RMI. Its
 * state covers position, velocity and orientation, each with a start value, plus health, damage
 * and flags that can freeze each kind of change. Update moves the object by its velocity.
 * CheckCollision, Damage and Die then change its state and report to the world engine, and Reset
 * restores the start values. Hostile and neutral lists decide how a collision is handled. A
 * selection table holds candidate values per setter name, which RandomSelect and IncrementalSelect
 * pass to the setters by reflection. Finalize must run after construction to build the
 * role-operation table.
 */
package sf.object;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import sf.data.SimulationLogger;
import sf.data.SimulationScorer;
import sf.data.Vector2D;
import sf.engine.SimulationEngine;
import sf.engine.SimulationEngineInt;
import sf.packet.ObjectVector;
import sf.team.RoleOperation;

public class SF_Object extends UnicastRemoteObject implements SF_ObjectInt
 {

	/**
	 * Engine that supplies the cycle count, world size, logger, trial index and random choices,
	 * and receives the damage, destruction, reset and wrap broadcasts; Init sets it to null, so
	 * every call through GetWorld needs SetWorld first.
	 */
	protected SimulationEngine m_hWorld;


	protected Vector2D m_StartPosition;
	protected Vector2D m_Position;
	/**
	 * Position before the most recent Update; Collide moves the object back here.
	 */
	protected Vector2D m_LastPosition;

	protected Vector2D m_StartVelocity;
	protected Vector2D m_Velocity;
	protected Vector2D m_MaxVelocity;

	protected int m_nStartOrientation;
	protected int m_nOrientation;


	protected int m_nUpdateDelay;



	/**
	 * Extra factor applied only when CallMethod turns a selected speed into a velocity vector; 1.0
	 * leaves the speed unchanged.
	 */
	protected double m_dVelocityRatio;


	protected int m_nHalfSize;
	protected int m_nCollisionRadius;

	protected String m_strPrimaryID;
	protected String m_strSecondaryID;

	/**
	 * Each list is a single string of entries joined by "&"; an entry may be an object ID or a
	 * class name as returned by GetType.
	 */
	protected String m_strHostiles;
	protected String m_strNeutrals;

	/**
	 * Damage counts up toward health; the object dies as soon as damage reaches or passes this
	 * value, so the default of 1 means the first hit kills.
	 */
	protected int m_nHealth;

	protected int m_nDamage;


	/**
	 * Objects hit during the current step go into the current list; HandleCollision skips the
	 * bounce for neutrals already in the previous list, and Update empties both lists.
	 */
	protected Vector m_vPreviousCollisions;
	protected Vector m_vCurrentCollisions;


	/**
	 * Maps RoleOperation IDs to operations for every public method; it stays empty until Finalize
	 * runs.
	 */
	protected Hashtable m_htOperations;

	protected boolean m_bInvulnerable;

	protected boolean m_bAlive;


	protected int m_nLastBorn;

	protected int m_nLastDamaged;

	protected int m_nLastUpdated;

	protected int m_nLastDied;


	/**
	 * When one of these flags is false, the matching gated setter silently ignores calls, and so
	 * do ReInit, Collide and the reflective selections that go through it.
	 */
	protected boolean m_bEnablePositionChange;
	protected boolean m_bEnableVelocityChange;
	protected boolean m_bEnableOrientationChange;
	protected boolean m_bEnableTacticalChange;
	protected boolean m_bEnableInvulnerabilityChange;

	/**
	 * Maps a setter name to the Vector of candidate values that RandomSelect or IncrementalSelect
	 * may pass to it.
	 */
	protected Hashtable m_pAllSelections;






	/**
	 * Init must come before SetWorld because Init resets the world reference to null.
	 */
	public SF_Object( SimulationEngine pWorld )
		throws RemoteException
	 {
		super();
		Init();
		SetWorld( pWorld );

	}



	/**
	 * Sets every field to its default and fills the selection table with empty choice lists; the
	 * world reference is left null.
	 */
	protected void Init()
	 {

		m_StartPosition = new Vector2D();
		m_StartVelocity = new Vector2D();
		m_Position = new Vector2D();
		m_Velocity = new Vector2D();
		m_MaxVelocity = new Vector2D();
		m_LastPosition = new Vector2D();

		m_vPreviousCollisions = new Vector();
		m_vCurrentCollisions = new Vector();

		m_htOperations = new Hashtable();

		m_strPrimaryID = new String();
		m_strSecondaryID = new String();

		m_strHostiles = new String();
		m_strNeutrals = new String();


		m_bEnablePositionChange = true;
		m_bEnableVelocityChange = true;
		m_bEnableOrientationChange = true;
		m_bEnableTacticalChange = true;
		m_bEnableInvulnerabilityChange = true;

		m_bInvulnerable = false;

		m_bAlive = true;

		m_nStartOrientation = 0;
		m_nOrientation = 0;

		m_nCollisionRadius = 1;

		m_nUpdateDelay = 0;

		m_nLastUpdated = -1;


		m_nHealth = 1;


		m_nDamage = 0;


		m_dVelocityRatio = 1.0;

		m_pAllSelections = new Hashtable();

		//add all the selection types that can take random selections.
		//format:  Hashtable of name of method to be called by reflection, Vector of choices for input for that method.
		BuildSelectionTable();

		m_hWorld = null;

	}



	/**
	 * Restores the start position, velocity and orientation through the gated setters, so a
	 * disabled flag keeps the current value; health is left as it is.
	 */
	protected void ReInit()
	{
		SetPosition (GetStartPosition().X(), GetStartPosition().Y() );
		SetVelocity (GetStartVelocity().X(), GetStartVelocity().Y() );
		SetOrientation (GetStartOrientation() );
		SetInvulnerable( false );
		SetAlive( true);
		SetDamage( 0 );
	}

	/**
	 * Registers the six setter names for which CallMethod can build arguments, each with an empty
	 * choice list.
	 */
	private void BuildSelectionTable()
	{
		m_pAllSelections.put( "SetVelocity", new Vector() );
		m_pAllSelections.put( "SetStartVelocity", new Vector() );

		m_pAllSelections.put( "SetOrientation", new Vector() );
		m_pAllSelections.put( "SetStartOrientation", new Vector() );

		m_pAllSelections.put( "SetPosition", new Vector() );
		m_pAllSelections.put( "SetStartPosition", new Vector() );

	}


	/**
	 * A name added here gets a list, but CallMethod builds arguments only for the six built-in
	 * setters; for any other name the argument arrays stay null and reflection looks for a
	 * no-argument method of that name.
	 */
	protected void AddToSelectionTable( String strMethodName )
	{
		m_pAllSelections.put( strMethodName, new Vector() );
	}


	/**
	 * The operation table has to be built after construction, once getClass reports the final
	 * subclass. A failure is only printed, and the method still returns true.
	 */
	public boolean Finalize()
	 {
		if ( false == ConstructOperations() )
		 {
			System.out.println( "SF_Object::Constructor::Operations not constructed" );
		}

		return true;
	}



	/**
	 * Builds a RoleOperation for every public method, inherited ones included, and records the
	 * parameter type names of each. A method whose RoleOperation constructor throws is skipped.
	 * Entries with equal IDs overwrite each other in the Hashtable. The new table replaces the old
	 * one only on success, so an exception here, such as a null world at the debug check, leaves
	 * the previous table in place.
	 */
	private boolean ConstructOperations()
	 {
		try {


			if ( GetWorld().ShowDebug( 1 ) ) System.out.println( "Finalizing object..." );

			Hashtable htOperations;



			htOperations = new Hashtable();
			Method methods[] = this.getClass().getMethods();

			for ( int i = 0; i  <  methods.length;  i++ )
			 {

				Vector vInputs = new Vector();

				Method method = methods[i];
				String strMethod = method.getName();

				Class params[] = method.getParameterTypes();

				for ( int j = 0; j  <  params.length; j++ )
				 {
					String strType = params[j].getName();
					vInputs.addElement( strType );
				}


				try {
					RoleOperation tmpOp = new RoleOperation( strMethod, this,
						strMethod, vInputs );
					htOperations.put( tmpOp.GetID(), tmpOp );
				} catch ( Exception e )
				 {

				}

			}


			m_htOperations = htOperations;

			return true;
		} catch( Exception e )
		 {
			System.out.println( "RoleOperation:ConstructOperations::" + e );
			return false;
		}


	}


	/**
	 * Each Remote method only forwards to the local getter of the same name so that RMI clients
	 * can read the state through SF_ObjectInt.
	 */
	@Override
	public Vector2D RemoteGetStartPosition()
		throws RemoteException
	 {
		return GetStartPosition();
	}

	
	@Override
	public Vector2D RemoteGetPosition()
		throws RemoteException
	 {
		return GetPosition();
	}


	@Override
	public Vector2D RemoteGetStartVelocity()
		throws RemoteException
	 {
		return GetStartVelocity();
	}

	
	@Override
	public Vector2D RemoteGetVelocity()
		throws RemoteException
	 {
		return GetVelocity();
	}


	@Override
	public Vector2D RemoteGetMaxVelocity()
		throws RemoteException
	 {
		return GetMaxVelocity();
	}

	
	@Override
	public int RemoteGetStartOrientation()
		throws RemoteException
	 {
		return GetStartOrientation();
	}


	@Override
	public int RemoteGetOrientation()
		throws RemoteException
	 {
		return GetOrientation();
	}


	@Override
	public int RemoteGetCollisionRadius()
		throws RemoteException
	 {
		return GetCollisionRadius();
	}

	
	@Override
	public String RemoteGetType()
		throws RemoteException
	 {
		return GetType();
	}

	
	@Override
	public String RemoteGetID()
		throws RemoteException
	 {
		return GetID();
	}


	public String RemoteGetSecondaryID()
		throws RemoteException
	 {
		return GetSecondaryID();
	}


	@Override
	public int RemoteGetHealth()
		throws RemoteException
	 {
		return GetHealth();
	}


	@Override
	public int RemoteGetDamage()
		throws RemoteException
	 {
		return GetDamage();
	}
	
	
	@Override
	public boolean RemoteGetAlive()
		throws RemoteException
	 {
		return GetAlive();
	}


	@Override
	public SimulationEngineInt RemoteGetWorld()
		throws RemoteException
	 {
		return GetWorld();
	}


	@Override
	public String RemoteGetHostiles()
		throws RemoteException
	 {
		return GetHostiles();
	}


	@Override
	public String RemoteGetNeutrals()
		throws RemoteException
	 {
		return GetNeutrals();
	}


	@Override
	public double RemoteFSin( int nX )
		throws RemoteException
	 {
		return FSin( nX );
	}


	@Override
	public double RemoteFCos( int nX )
		throws RemoteException
	 {
		return FCos( nX );
	}


	@Override
	public int RemoteGetHalfSize()
		throws RemoteException
	 {
		return GetHalfSize();
	}
	

	/**
	 * Start values are not gated by the enable flags; ReInit copies them into the live fields.
	 */
	public void SetStartPosition( double dX, double dY )
	 {
		m_StartPosition.X( dX );
		m_StartPosition.Y( dY );
	}


	public void SetPosition( double dX, double dY )
	 {
		if ( IsPositionChangeEnabled() )
		 {
			m_Position.X( dX );
			m_Position.Y( dY );
		}
	}


	public void SetLastPosition( double dX, double dY )
	 {
		m_LastPosition.X( dX );
		m_LastPosition.Y( dY );
	}


	public void SetStartVelocity( double dX, double dY )
	 {
		m_StartVelocity.X( dX );
		m_StartVelocity.Y( dY );
	}


	public void SetVelocity( double dX, double dY )
	 {
		if ( IsVelocityChangeEnabled() )
		 {
			m_Velocity.X( dX );
			m_Velocity.Y( dY );
		}
	}


	public void SetMaxVelocity( double dX, double dY )
	 {
		m_MaxVelocity.X( dX );
		m_MaxVelocity.Y( dY );
	}


	public void SetVelocityRatio( double dRatio )
	 {
		m_dVelocityRatio = dRatio;
	}


	/**
	 * Normalizes with a single wrap, so only inputs from -360 up to 719 end in 0..359; for example
	 * -30 becomes 330 and 400 becomes 40, while -400 stays -40.
	 */
	public void SetStartOrientation( int nOrientation )
	 {
		if ( nOrientation  <  0 )
			nOrientation = 360 + nOrientation;

		if ( nOrientation >= 360 )
			nOrientation = nOrientation - 360;

		m_nStartOrientation = nOrientation;
	}


	public void SetOrientation( int nOrientation )
	 {
		if ( IsOrientationChangeEnabled() )
		 {
			if ( nOrientation  <  0 )
				nOrientation = 360 + nOrientation;

			if ( nOrientation >= 360 )
				nOrientation = nOrientation - 360;

			m_nOrientation = nOrientation;
		}
	}


	public void SetCollisionRadius( int nRadius )
	 {
		m_nCollisionRadius = nRadius;
	}


	public void SetHalfSize( int nHalfSize )
	 {
		m_nHalfSize = nHalfSize;
	}


	public void SetID( String strID )
	 {
		m_strPrimaryID = strID;
	}


	public void SetSecondaryID( String strID )
	 {
		m_strSecondaryID = strID;
	}


	public void SetHealth( int nHealth )
	 {
		m_nHealth = nHealth;
	}


	public void SetDamage( int nDamage )
	 {
		m_nDamage = nDamage;
	}


	public void SetAlive( boolean bAlive )
	 {
		m_bAlive = bAlive;
	}


	public void SetInvulnerable( boolean bInvulnerable )
	 {
		if ( IsInvulnerabilityChangeEnabled() )
		 {
			m_bInvulnerable = bInvulnerable;
		}
	}


	protected void SetLastBorn( int nCycle )
	 {
		m_nLastBorn = nCycle;
	}

	
	protected void SetLastDamaged( int nCycle )
	 {
		m_nLastDamaged = nCycle;
	}


	protected void SetLastUpdated( int nCycle )
	 {
		m_nLastUpdated = nCycle;
	}


	protected void SetLastDied( int nCycle )
	 {
		m_nLastDied = nCycle;
	}

	public void SetWorld( SimulationEngine pWorld )
	 {
		m_hWorld = pWorld;
	}


	public void SetUpdateDelay( int nUpdateDelay )
	 {
		m_nUpdateDelay = nUpdateDelay;
	}

	/**
	 * Each Add method appends to the list that the same name in BuildSelectionTable created;
	 * putting the list back stores the same object again.
	 */
	public void AddOrientations ( int nOrientation )
	{
		
		Vector vChoices = (Vector) m_pAllSelections.get( "SetOrientation" );
		vChoices.addElement( new Integer( nOrientation ) );
		m_pAllSelections.put( "SetOrientation", vChoices );
		
	}
	
	public void AddStartOrientations ( int nStartOrientation )
	{
		
		Vector vChoices = (Vector) m_pAllSelections.get( "SetStartOrientation" );
		vChoices.addElement( new Integer( nStartOrientation ) );
		m_pAllSelections.put( "SetStartOrientation", vChoices );
		
	}
	
	/**
	 * The value is a speed factor, not a vector; CallMethod turns it into X and Y components using
	 * the current orientation.
	 */
	public void AddVelocities ( double dVelocity )
	{
		
		Vector vChoices = (Vector) m_pAllSelections.get( "SetVelocity" );
		vChoices.addElement( new Double( dVelocity ) );
		m_pAllSelections.put( "SetVelocity", vChoices );
		
	}
	
public void AddStartVelocities ( double dStartVelocity )
{
	
	Vector vChoices = (Vector) m_pAllSelections.get( "SetStartVelocity" );
	vChoices.addElement( new Double( dStartVelocity ) );
	m_pAllSelections.put( "SetStartVelocity", vChoices );
	
}

public void AddPositions ( double dX, double dY )
{
	
	Vector vChoices = (Vector) m_pAllSelections.get( "SetPosition" );
	vChoices.addElement( new Vector2D( dX,dY ) );
	m_pAllSelections.put( "SetPosition", vChoices );
	
}

public void AddStartPositions ( double dX, double dY )
{
	
	Vector vChoices = (Vector) m_pAllSelections.get( "SetStartPosition" );
	vChoices.addElement( new Vector2D( dX, dY ) );
	m_pAllSelections.put( "SetStartPosition", vChoices );
	
}

/**
 * The range check against the CCM maximum only logs, and the selection still goes ahead. A name
 * that was never registered gives null here, so the size call throws and the catch prints the
 * stack trace.
 */
public void RandomSelect( String strMethodName, int nSelection )
{
	try {
		System.out.println( "Making selection for " + strMethodName );

		//First sanity check. Is input greater than max. possible from CCM?
		if ( nSelection > m_hWorld.GetMaxRandomChoiceFromCCM() )
		{
			System.out.println( "ERROR: " + 
					"Bit selection in RandomSelect method call in TrialSpec larger than max. possible choice.");
		}

		System.out.println( "Bit selection = " + nSelection );

		Vector vChoices = (Vector) m_pAllSelections.get( strMethodName );

		System.out.println( "Choices: " + vChoices );

		//Did the scenario creator have any selections with this method for this object?
		if ( 0 == vChoices.size() )
		{
			//If not, this is a problem.
			System.out.println( "ERROR: " +
					" Check if method exists in SF_Object code or make sure you've added selections properly." );
		}
		else
		{	
			//pick one of the choices from the CCM's random choice, taking the bit selection into account
			CallMethod( strMethodName, nSelection, vChoices );
		}
	} catch ( Exception e )
	{
		e.printStackTrace();
	}
}

//Serial choice selection for this object.
public void IncrementalSelect ( String strMethodName )
{
	try {
		System.out.println( "Making incremental selection for " + strMethodName );

		Vector vChoices = (Vector) m_pAllSelections.get( strMethodName );

		System.out.println( "Choices: " + vChoices );

		//Did the scenario creator have any selections with this method for this object?
		if ( 0 == vChoices.size() )
		{
			//If not, this is a problem.
			System.out.println( "ERROR: " +
					" Check if method exists in SF_Object code or make sure you've added selections properly." );
		}
		else
		{	
			CallMethod( strMethodName, vChoices );
		}
	} catch ( Exception e )
	{
		e.printStackTrace();
	}
}

/**
 * Picks an element from the choice list and passes it to the setter of that name by reflection.
 * With nSelection above 1 and more than one choice, a CCM value of 7, nSelection 2 and 3 choices
 * give (7-1)/((3-1)*2) = 1, then 1 % 3 = 1. Otherwise the index is (CCM-1) % size, so 7 with 3
 * choices gives 0. A velocity choice s becomes VX = limit*s*sin(orientation)*ratio and VY =
 * -limit*s*cos(orientation)*ratio. At orientation 0 this gives a velocity along negative Y only.
 */
protected void CallMethod( String strMethodName, int nSelection, Vector vChoices )
{
	Class pReflectionParameters[] = null;
	Object pReflectionValues[] = null;
	double dIndex = 0;

	int nIndex;
//divide the CCM choice by ( number of choices - 1 ) times the bit selection,
//then modulus vChoices.size() to ensure we're in the bounds of the number of choices provided.
	if ( nSelection > 1 && vChoices.size() > 1 )
		nIndex = (int) (( m_hWorld.GetRandomChoiceFromCCM() - 1) / ( (vChoices.size() - 1) * nSelection) ) % vChoices.size();
	else
		nIndex = (int) ( ( m_hWorld.GetRandomChoiceFromCCM() - 1 ) % vChoices.size());

	System.out.println( "Select value = " + nIndex );

	if ( strMethodName.equals( "SetVelocity" ) || strMethodName.equals( "SetStartVelocity" ) )
	{
		Double DVelocity = (Double) vChoices.elementAt( nIndex );
	
		double dVX = SimulationScorer._SCORER_VELOCITY_LIMIT_SHIP * DVelocity.doubleValue() * FSin( GetOrientation() ) * GetVelocityRatio();
		double dVY = -1.0 * SimulationScorer._SCORER_VELOCITY_LIMIT_SHIP * DVelocity.doubleValue() * FCos( GetOrientation() ) * GetVelocityRatio();
	
		pReflectionParameters = new Class[2];
		pReflectionValues = new Object[2];
	
		pReflectionParameters[0] = Double.TYPE;
		pReflectionParameters[1] = Double.TYPE;
	
		pReflectionValues[0] = new Double( dVX );
		pReflectionValues[1] = new Double( dVY );
	}
	if( strMethodName.equals( "SetOrientation" ) || strMethodName.equals( "SetStartOrientation" ) )
	{
		Integer IOrientation = (Integer) vChoices.elementAt( nIndex );
	
		pReflectionParameters = new Class[1];
		pReflectionValues = new Object[1];
	
		pReflectionParameters[0] = Integer.TYPE;
	
		pReflectionValues[0] = IOrientation;
	}
	
	//positions are passed on as their x and y values
	if ( strMethodName.equals( "SetPosition" ) || strMethodName.equals( "SetStartPosition" ) )
	{
		pReflectionParameters = new Class[2];
		pReflectionValues = new Object[2];
		
		pReflectionParameters[0] = Double.TYPE;
		pReflectionParameters[1] = Double.TYPE;
		
		Vector2D vPosition = (Vector2D) vChoices.elementAt( nIndex );
		pReflectionValues[0] = new Double( vPosition.X() );
		pReflectionValues[1] = new Double( vPosition.Y() );
	}
	// getMethod needs the exact primitive parameter types set above, and invoke unboxes the
	// wrapper values into them.
	try {
		Class cls = this.getClass();

		//look up the setter by name
		Method pMethod = cls.getMethod ( strMethodName, pReflectionParameters );

		pMethod.invoke( this, pReflectionValues );
	} catch ( Exception e )
	{
		e.printStackTrace();
	}
}

/**
 * Uses index trial - 1, so trial 1 takes the first choice. A trial number beyond the list size
 * makes elementAt throw before the try below, and IncrementalSelect catches and prints that.
 */
protected void CallMethod( String strMethodName, Vector vChoices )
{
	Class pReflectionParameters[] = null;
	Object pReflectionValues[] = null;
	double dIndex = 0;

	int nIndex;
	//one choice per trial, in order
	nIndex = m_hWorld.GetTrialIndex() - 1;

	System.out.println( "Select value = " + nIndex );

	if ( strMethodName.equals( "SetVelocity" ) || strMethodName.equals( "SetStartVelocity" ) )
	{
		Double DVelocity = (Double) vChoices.elementAt( nIndex );

		double dVX = SimulationScorer._SCORER_VELOCITY_LIMIT_SHIP * DVelocity.doubleValue() * FSin( GetOrientation() ) * GetVelocityRatio();
		double dVY = -1.0 * SimulationScorer._SCORER_VELOCITY_LIMIT_SHIP * DVelocity.doubleValue() * FCos( GetOrientation() ) * GetVelocityRatio();

		pReflectionParameters = new Class[2];
		pReflectionValues = new Object[2];

		pReflectionParameters[0] = Double.TYPE;
		pReflectionParameters[1] = Double.TYPE;

		pReflectionValues[0] = new Double( dVX );
		pReflectionValues[1] = new Double( dVY );
	}
	if( strMethodName.equals( "SetOrientation" ) || strMethodName.equals( "SetStartOrientation" ) )
	{
		Integer IOrientation = (Integer) vChoices.elementAt( nIndex );

		pReflectionParameters = new Class[1];
		pReflectionValues = new Object[1];

		pReflectionParameters[0] = Integer.TYPE;

		pReflectionValues[0] = IOrientation;
	}

	//positions are passed on as their x and y values
	if ( strMethodName.equals( "SetPosition" ) || strMethodName.equals( "SetStartPosition" ) )
	{
		pReflectionParameters = new Class[2];
		pReflectionValues = new Object[2];

		pReflectionParameters[0] = Double.TYPE;
		pReflectionParameters[1] = Double.TYPE;

		Vector2D vPosition = (Vector2D) vChoices.elementAt( nIndex );
		pReflectionValues[0] = new Double( vPosition.X() );
		pReflectionValues[1] = new Double( vPosition.Y() );
	}
	try {
		Class cls = this.getClass();

		//look up the setter by name
		Method pMethod = cls.getMethod ( strMethodName, pReflectionParameters );

		pMethod.invoke( this, pReflectionValues );
	} catch ( Exception e )
	{
		e.printStackTrace();
	}
}

	public Vector2D GetStartPosition()
	 {
		return m_StartPosition;
	}


	public Vector2D GetPosition()
	 {
		return m_Position;
	}


	public Vector2D GetLastPosition()
	 {
		return m_LastPosition;
	}


	public Vector2D GetStartVelocity()
	 {
		return m_StartVelocity;
	}


	public Vector2D GetVelocity()
	 {
		return m_Velocity;
	}


	public Vector2D GetMaxVelocity()
	 {
		return m_MaxVelocity;
	}


	public double GetVelocityRatio()
	 {
		return m_dVelocityRatio;
	}


	public int GetStartOrientation()
	 {
		return m_nStartOrientation;
	}


	public int GetOrientation()
	 {
		return m_nOrientation;
	}


	/**
	 * Euclidean length of the current velocity vector.
	 */
	public double GetVelocityMagnitude()
	 {
		return Math.sqrt( Math.pow( (double) m_Velocity.X(), 2.0 ) + Math.pow( (double) m_Velocity.Y(), 2.0 ));
	}


	public double GetMaxVelocityMagnitude()
	 {
		return Math.sqrt( Math.pow( (double) m_MaxVelocity.X(), 2.0 ) + Math.pow( (double) m_MaxVelocity.Y(), 2.0 ));
	}


	public int GetCollisionRadius()
	 {
		return m_nCollisionRadius;
	}


	public int GetHalfSize()
	 {
		return m_nHalfSize;
	}


	/**
	 * Returns the runtime class name, so lists of hostiles and neutrals can name a whole class as
	 * well as a single ID.
	 */
	public String GetType()
	 {
		return this.getClass().getName();
	}


	public String GetID()
	 {
		return m_strPrimaryID;
	}


	public String GetSecondaryID()
	 {
		return m_strSecondaryID;
	}


	public int GetHealth()
	 {
		return m_nHealth;
	}


	public int GetDamage()
	 {
		return m_nDamage;
	}


	public boolean GetAlive()
	 {
		return m_bAlive;
	}


	public boolean GetInvulnerable()
	 {
		return m_bInvulnerable;
	}


	public int GetLastBorn()
	 {
		return m_nLastBorn;
	}

	
	public int GetLastDamaged()
	 {
		return m_nLastDamaged;
	}


	public int GetLastUpdated()
	 {
		return m_nLastUpdated;
	}


	public int GetLastDied()
	 {
		return m_nLastDied;
	}


	public SimulationEngine GetWorld()
	 {
		return m_hWorld;
	}


	public int GetUpdateDelay()
	 {
		return m_nUpdateDelay;
	}


	public Hashtable GetRoleOperations()
	 {
		return m_htOperations;
	}


	public void EnablePositionChange( boolean bEnable )
	 {
		m_bEnablePositionChange = bEnable;
	}


	public void EnableVelocityChange( boolean bEnable )
	 {
		m_bEnableVelocityChange = bEnable;
	}


	public void EnableOrientationChange( boolean bEnable )
	 {
		m_bEnableOrientationChange = bEnable;
	}


	public void EnableTacticalChange( boolean bEnable )
	 {
		m_bEnableTacticalChange = bEnable;
	}

	
	public void EnableInvulnerabilityChange( boolean bEnable )
	 {
		m_bEnableInvulnerabilityChange = bEnable;
	}


	public boolean IsPositionChangeEnabled()
	 {
		return m_bEnablePositionChange;
	}


	public boolean IsVelocityChangeEnabled()
	 {
		return m_bEnableVelocityChange;
	}


	public boolean IsOrientationChangeEnabled()
	 {
		return m_bEnableOrientationChange;
	}


	public boolean IsTacticalChangeEnabled()
	 {
		return m_bEnableTacticalChange;
	}


	public boolean IsInvulnerabilityChangeEnabled()
	 {
		return m_bEnableInvulnerabilityChange;
	}
	
	public void SetHostiles( String strHostiles )
	 {
		m_strHostiles = strHostiles;
	}


	public void SetNeutrals( String strNeutrals )
	 {
		m_strNeutrals = strNeutrals;
	}


	public String GetHostiles()
	 {
		return m_strHostiles;
	}


	public String GetNeutrals()
	 {
		return m_strNeutrals;
	}


	/**
	 * Prepends "&" so the result stays a valid list even when it was empty; StringTokenizer skips
	 * the empty tokens this creates.
	 */
	public void AddHostile( String strEntry )
	 {
		m_strHostiles += "&" + strEntry;
	}

	
	public void AddNeutral( String strEntry )
	 {
		m_strNeutrals += "&" + strEntry;
	}

	
	/**
	 * Rebuilds the list without every token equal to the entry, so duplicates are removed too; the
	 * result ends with "&", which the tokenizer ignores.
	 */
	public void RemoveHostile( String strEntry )
	 {
		StringTokenizer tTokenizer = new StringTokenizer( m_strHostiles, "&" );
		String tBuffer = "";
		String tToken = null;

		while ( tTokenizer.hasMoreElements() )
		 {
			tToken = (String) tTokenizer.nextToken();
			if ( !tToken.equals( strEntry ) )
				tBuffer += tToken + "&";
		}

		SetHostiles( tBuffer );
	}


	public void RemoveNeutral( String strEntry )
	 {
		StringTokenizer tTokenizer = new StringTokenizer( m_strNeutrals, "&" );
		String tBuffer = "";
		String tToken = null;

		while ( tTokenizer.hasMoreElements() )
		 {
			tToken = (String) tTokenizer.nextToken();
			if ( !tToken.equals( strEntry ) )
				tBuffer += tToken + "&";
		}

		SetNeutrals( tBuffer );
	}


	/**
	 * Matches whole tokens only, so an entry that is only part of a listed name does not count.
	 */
	public boolean IsHostile( String strEntry )
	 {
		StringTokenizer tTokenizer = new StringTokenizer( m_strHostiles, "&" );
		String tToken = null;

		while ( tTokenizer.hasMoreElements() )
		 {
			tToken = (String) tTokenizer.nextToken();
			if ( tToken.equals( strEntry ) )
				return true;
		}

		return false;
	}


	public boolean IsNeutral( String strEntry )
	 {
		StringTokenizer tTokenizer = new StringTokenizer( m_strNeutrals, "&" );
		String tToken = null;

		while ( tTokenizer.hasMoreElements() )
		 {
			tToken = (String) tTokenizer.nextToken();
			if ( tToken.equals( strEntry ) )
				return true;
		}

		return false;
	}


	/**
	 * Anything listed in neither list counts as friendly, including the empty string, since the
	 * tokenizer never yields empty tokens.
	 */
	public boolean IsFriendly( String strEntry )
	 {
		if ( !IsHostile( strEntry )  &&  !IsNeutral( strEntry ) )
			return true;

		return false;
	}


	/**
	 * Advances the position by one Euler step of length dSlice. Dead objects are skipped entirely.
	 */
	public void Update( double dSlice )
	 {
		if ( !GetAlive() )
			return;


		double dNewX = GetPosition().X() + GetVelocity().X()  *  dSlice;
		double dNewY = GetPosition().Y() + GetVelocity().Y()  *  dSlice;


		// The old position is stored before the move so that Collide can restore it; it is stored
		// even when position change is disabled.
		SetLastPosition( GetPosition().X(), GetPosition().Y() );

		SetPosition( dNewX, dNewY );

		SetLastUpdated( GetWorld().GetCycle() );


		m_vPreviousCollisions.removeAllElements();


		m_vCurrentCollisions.removeAllElements();


	}


	/**
	 * Reverts the last step and reverses the velocity; both calls pass through the enable flags,
	 * so a frozen position or velocity stays as it is.
	 */
	public void Collide()
	 {

		SetPosition( GetLastPosition().X(), GetLastPosition().Y() );

		SetVelocity( -1.0  *  GetVelocity().X(), -1.0  *  GetVelocity().Y() );
	}


	/**
	 * Adds exactly one point and, unlike Damage(int), does not check whether the object is alive
	 * first; the world is told about each hit before the death test.
	 */
	public void Damage()
	 {
		if ( GetInvulnerable() )
			return;

		m_nDamage++;

		GetWorld().broadcastDamage( this );

		if ( m_nDamage >= m_nHealth )
			Die();
	}


	/**
	 * A zero or negative amount leaves damage unchanged but still broadcasts and runs the death
	 * test.
	 */
	public void Damage( int nDamage )
	 {
		if ( !GetAlive() )
			return;

		if ( GetInvulnerable() )
			return;

		if ( nDamage > 0 )
			m_nDamage += nDamage;
		
		GetWorld().broadcastDamage( this );

		if ( m_nDamage >= m_nHealth )
			Die();
	}


	/**
	 * Damage goes back to 0 on death so that a later Reset starts clean; the alive and
	 * invulnerable checks stop a second destruction broadcast.
	 */
	protected void Die()
	 {
		if ( !GetAlive() )
			return;

		if ( GetInvulnerable() )
			return;

		m_bAlive = false;

		SetDamage( 0 );

		GetWorld().broadcastDestruction( this );

	}


	/**
	 * ReInit runs before the broadcast, so listeners see the restored state.
	 */
	public void Reset()
	 {
		ReInit();

		GetWorld().broadcastReset( this );
	}


	public void Synchronize()
	 {
		SimulationLogger hLogger = GetWorld().GetLogger();

		hLogger.AddItem( hLogger.SynMsgToStr( GetWorld().GetCycle(), this ));
	}


	/**
	 * Objects whose class name equals the engine's mine type are cast to SF_Mine so that the
	 * mine's own collision handling runs.
	 */
	public boolean CheckCollision( SF_Object pOther )
	 {
		if ( !TestCollision( pOther ) )
			return false;

		else if ( GetType().equals( SimulationEngine._TYPE_MINE ) )
			( (SF_Mine) this ).HandleCollision( pOther );

		else
			HandleCollision( pOther );

		return true;
	}


	/**
	 * Treats both objects as circles and counts touching as a hit: radii 1 and 1 at distance 2
	 * collide.
	 */
	public boolean TestCollision( SF_Object pOther )
	 {
		double dDistance = GetDistanceToObject( this, pOther );

		if ( dDistance  <=  ( GetCollisionRadius() + pOther.GetCollisionRadius() ))
			return true;

		return false;
	}


	/**
	 * A hostile match, by class name or ID, takes damage; otherwise a neutral match bounces back
	 * once. Each object that is hit is recorded in the current collision list either way.
	 */
	public void HandleCollision( SF_Object pOther )
	 {
		String strType = pOther.GetType();
		String strID = pOther.GetID();

		if ( IsHostile( strType )  ||  IsHostile( strID ) )
			Damage();

		else if ( IsNeutral( strType )  ||  IsNeutral( strID ) )
		 {
			if ( !m_vPreviousCollisions.contains( pOther ) )
				Collide();
		}


		m_vCurrentCollisions.addElement( pOther );
		return;
	}


	/**
	 * Returns a bearing in whole degrees from source to target, with 0 toward smaller Y and
	 * increasing clockwise. Source (0,0) and target (10,-10) give asin(10/14.14) = 0.785 rad, 45
	 * degrees. A target straight below, at (0,10), gives 180. Coincident points give NaN, which
	 * the int cast turns into 0.
	 */
	public int ToTargetOrientation( SF_Object pSource, SF_Object pTarget )
	 {
        // Math.asin = radians
        double dAsin  = 0.0;

        double dRed       = 0.0;
        double dOx      = 0.0;
        double dOy      = 0.0;
        double dTx    = 0.0;
        double dTy    = 0.0;
        double dOrientation = 0.0;

        dOx = pSource.GetPosition().X();
        dOy = pSource.GetPosition().Y();
        dTx = pTarget.GetPosition().X();
        dTy = pTarget.GetPosition().Y();


        // The ratio of the X distance to the full distance, taken as a sine; the sign tests below
        // then pick the quadrant.
        dRed = Math.abs( dOx - dTx ) /
               Math.sqrt( Math.pow(( dOx - dTx ), 2 ) + Math.pow(( dOy - dTy ), 2 ));
        dAsin = Math.asin( dRed );


        // 57.3 degrees per radian
        if ( dOx  <  dTx )
        {
                if ( dOy > dTy )
                        dOrientation = dAsin * 57.3;
                else
                        dOrientation = 180.0 - dAsin * 57.3;
        }
        else
        {
                if ( dOy > dTy )
                        dOrientation = 360.0 - dAsin * 57.3;
                else
                        dOrientation = 180.0 + dAsin * 57.3;
        }


        // Adding 0.5 before truncating rounds non-negative angles to the nearest degree.
        return (int) ( dOrientation + 0.5 );
	}


	/**
	 * Straight-line distance between the positions of the two objects.
	 */
	public double GetDistanceToObject( SF_Object pSource, SF_Object pTarget )
	 {
		double dAW = 0.0, dAH = 0.0;

		Vector2D vSource = pSource.GetPosition();
		Vector2D vTarget = pTarget.GetPosition();

		return Math.sqrt( Math.pow( (double) ( vTarget.X() - vSource.X() ), 2.0 ) +
			              Math.pow( (double) ( vTarget.Y() - vSource.Y() ), 2.0 ));
	}


	/**
	 * Writes through the Vector2D that GetPosition returns, so the wrap ignores the
	 * position-change flag. Each axis is shifted by one world width at most. A value exactly equal
	 * to the size is not wrapped, because the test is strict.
	 */
	protected boolean CheckWorldWrap()
	 {
		boolean b_is_wrapped = false;

		double d_max_x = GetWorld().GetSize().X();
		double d_max_y = GetWorld().GetSize().Y();

		double x = GetPosition().X();
		double y = GetPosition().Y();

		if ( x > d_max_x )
		 {
			b_is_wrapped = true;
			GetPosition().X( x - d_max_x );
		}
		else if ( x  <  0.0 )
		 {
			b_is_wrapped = true;
			GetPosition().X( x + d_max_x );
		}

		if ( y > d_max_y )
		 {
			b_is_wrapped = true;
			GetPosition().Y( y - d_max_y );
		}
		else if ( y  <  0.0 )
		 {
			b_is_wrapped = true;
			GetPosition().Y( y + d_max_y );
		}


		if ( b_is_wrapped )
			GetWorld().broadcastWorldWrap( this );

		return b_is_wrapped;
	}


	// degrees to radians
	public double FSin( int nOrientation )
	 {
		return Math.sin( (double) nOrientation  *  0.0174527 );
	}


	public double FCos( int nOrientation )
	 {
		return Math.cos( (double) nOrientation  *  0.0174527 );
	}
	

	/**
	 * Returning the ID makes the choice lists and collision lists print readably in the log
	 * output.
	 */
	@Override
	public String toString()
	 {
		return GetID();
	}


	/**
	 * Packs this object into an ObjectVector, the form sf.packet uses to carry it.
	 */
	public ObjectVector toObjectVector()
	 {
		return new ObjectVector( this );
	}



}

package sf.object;

import java.util.StringTokenizer;
import java.util.Vector;

import sf.data.Vector2D;
import sf.engine.SimulationEngine;

public class SF_Collision
{
	// constants to name certain methods. These reflect the method type.
	// This saves using the string form of the object:type pairs in the switch statement.
	private final int AF = 1; // always false
	private final int AT = 2; // always true
	
	
	private final int HMS = 3; // head of missile & ship
	private final int TMS = 4; // tail of missile & ship
	private final int HS = 5;  // hex and ship
	private final int MS = 6;  // mine and ship
	private final int TRK = 7; // ship-shaped track and ship
	private final int HEXTRK = 8; // hexagonal track and ship

	/**
	 * Indexed [first type][second type] in the order Hexagon, Missile, Shell, Mine, Ship,
	 * Fortress, Bonus, Tapper, Track, HexTrack, Target. It must match getMatrixIndeces.
	 */
	private int [][] m_nMethodMatrix = new int [11][11]; // one row and column per object type
	private int [][] m_nCollisionOffsetMatrix = new int [11][11];
	private boolean m_nMatrixSet = false;
	
	private boolean m_nShipCrashedFlag = false;

	public SF_Collision(){
	
	if (m_nMatrixSet){// set only once!!!
	return;
	}

	// set up the matrix
	// object on y-axis, object to compare on x-axis. 
	//
	// Lists of objects: Hexagon, Missile, Shell, Mine, Ship, Fortress, Bonus, Tapper, Track, HexTrack, Target
	
	// HMS = Head Missile & Ship, TMS = Tail Missile & Ship, HS = Hex & Ship, MS = Mine & Ship, TRK = Ship Trk & Ship, HEXTRK = Hex Trk & Ship
	
		// Object 1 is Hexagon
		     m_nMethodMatrix[0][0] = AT; m_nMethodMatrix[0][1] = HMS; m_nMethodMatrix[0][2] = HMS; m_nMethodMatrix[0][3] = HS;  m_nMethodMatrix[0][4] = HS;     m_nMethodMatrix[0][5] = AT;
		m_nMethodMatrix[0][6] = AF;     m_nMethodMatrix[0][7] = AF;     m_nMethodMatrix[0][8] = AF;      m_nMethodMatrix[0][9] = AF;         m_nMethodMatrix[0][10] = AF;
		
		// Object 2 is Missile
		     m_nMethodMatrix[1][0] = HMS;  m_nMethodMatrix[1][1] = AF;      m_nMethodMatrix[1][2] = AF;       m_nMethodMatrix[1][3] = TMS; m_nMethodMatrix[1][4] = AF;     m_nMethodMatrix[1][5] = TMS;
		m_nMethodMatrix[1][6] = AF;      m_nMethodMatrix[1][7] = AF;      m_nMethodMatrix[1][8] = AF;       m_nMethodMatrix[1][9] = AF;         m_nMethodMatrix[1][10] = AF;

		// Object 3 is Shell
		     m_nMethodMatrix[2][0] = HMS;    m_nMethodMatrix[2][1] = AF;      m_nMethodMatrix[2][2] = AF;       m_nMethodMatrix[2][3] = AF;  m_nMethodMatrix[2][4] = TMS;   m_nMethodMatrix[2][5] = AF;
		m_nMethodMatrix[2][6] = AF;      m_nMethodMatrix[2][7] = AF;      m_nMethodMatrix[2][8] = AF;       m_nMethodMatrix[2][9] = AF;         m_nMethodMatrix[2][10] = AF;
		
		// Object 4 is Mine
		     m_nMethodMatrix[3][0] = HS;    m_nMethodMatrix[3][1] = TMS;     m_nMethodMatrix[3][2] = AF;       m_nMethodMatrix[3][3] = AF;  m_nMethodMatrix[3][4] = MS;   m_nMethodMatrix[3][5] = AF;
		m_nMethodMatrix[3][6] = AF;      m_nMethodMatrix[3][7] = AF;      m_nMethodMatrix[3][8] = AF;       m_nMethodMatrix[3][9] = AF;         m_nMethodMatrix[3][10] = AF;
		
		// Object 5 is Ship
		     m_nMethodMatrix[4][0] = HS;   m_nMethodMatrix[4][1] = AF;      m_nMethodMatrix[4][2] = TMS;   m_nMethodMatrix[4][3] = MS;    m_nMethodMatrix[4][4] = MS;   m_nMethodMatrix[4][5] = MS;
		m_nMethodMatrix[4][6] = AF;     m_nMethodMatrix[4][7] = AF;     m_nMethodMatrix[4][8] = TRK;    m_nMethodMatrix[4][9] = HEXTRK;         m_nMethodMatrix[4][10] = MS;
		
		// Object 6 is Fortress
		     m_nMethodMatrix[5][0] = AT;   m_nMethodMatrix[5][1] = TMS;     m_nMethodMatrix[5][2] = AF;       m_nMethodMatrix[5][3] = AF;  m_nMethodMatrix[5][4] = MS;   m_nMethodMatrix[5][5] = AF;
		m_nMethodMatrix[5][6] = AF;      m_nMethodMatrix[5][7] = AF;     m_nMethodMatrix[5][8] = AF;       m_nMethodMatrix[5][9] = AF;         m_nMethodMatrix[5][10] = AF;
		
		// Object 7 is Bonus
		     m_nMethodMatrix[6][0] = AF;   m_nMethodMatrix[6][1] = AF;      m_nMethodMatrix[6][2] = AF;       m_nMethodMatrix[6][3] = AF; m_nMethodMatrix[6][4] = AF;   m_nMethodMatrix[6][5] = AF;
		m_nMethodMatrix[6][6] = AF;      m_nMethodMatrix[6][7] = AF;      m_nMethodMatrix[6][8] = AF;       m_nMethodMatrix[6][9] = AF;         m_nMethodMatrix[6][10] = AF;
		
		// Object 8 is Tapper
		     m_nMethodMatrix[7][0] = AF;  m_nMethodMatrix[7][1] = AF;     m_nMethodMatrix[7][2] = AF;     m_nMethodMatrix[7][3] = AF;     m_nMethodMatrix[7][4] = AF;     m_nMethodMatrix[7][5] = AF;
		m_nMethodMatrix[7][6] = AF;     m_nMethodMatrix[7][7] = AF;     m_nMethodMatrix[7][8] = AF;      m_nMethodMatrix[7][9] = AF;         m_nMethodMatrix[7][10] = AF;
		
		// Object 9 is Track
		     m_nMethodMatrix[8][0] = AF;  m_nMethodMatrix[8][1] = AF;     m_nMethodMatrix[8][2] = AF;     m_nMethodMatrix[8][3] = AF;     m_nMethodMatrix[8][4] = TRK;     m_nMethodMatrix[8][5] = AF;
		m_nMethodMatrix[8][6] = AF;     m_nMethodMatrix[8][7] = AF;     m_nMethodMatrix[8][8] = AF;      m_nMethodMatrix[8][9] = AF;         m_nMethodMatrix[8][10] = AF;
		
		// Object 10 is HexTrack
		      m_nMethodMatrix[9][0] = AF;  m_nMethodMatrix[9][1] = AF;     m_nMethodMatrix[9][2] = AF;     m_nMethodMatrix[9][3] = AF;     m_nMethodMatrix[9][4] = HEXTRK;     m_nMethodMatrix[9][5] = AF;
		m_nMethodMatrix[9][6] = AF;     m_nMethodMatrix[9][7] = AF;     m_nMethodMatrix[9][8] = AF;      m_nMethodMatrix[9][9] = AF;         m_nMethodMatrix[9][10] = AF;
		
		// Object 11 is Target
		     m_nMethodMatrix[10][0] = AF;  m_nMethodMatrix[10][1] = AF;     m_nMethodMatrix[10][2] = AF;     m_nMethodMatrix[10][3] = AF;     m_nMethodMatrix[10][4] = MS;  m_nMethodMatrix[10][5] = AF;
		m_nMethodMatrix[10][6] = AF;     m_nMethodMatrix[10][7] = AF;     m_nMethodMatrix[10][8] = AF;      m_nMethodMatrix[10][9] = AF;         m_nMethodMatrix[10][10] = AF;
	
	// set up a collision offset matrix.
	// initially, set as all zeroes.
	// the offset value may be changed later by calling the SetOffsets routine.
	
	for (int i = 0; i < 11; i++){
	   for (int j = 0; j < 11; j++){
	   m_nCollisionOffsetMatrix[i][j] = 0;
	   }
	}
	

	m_nMatrixSet = true;
	
	}
	
	
	//********************Collision Detection with Polymorphism*********************
	//
	// each object in the game has its own type name:
	// Hexagon, Missile, Shell, Mine, Ship, Fortress,
	// Bonus, Tapper, Track, HexTrack and Target.
	// The pair of types selects the collision method to use.
	//
	// Example calls:  collision = checkCollision(this, someObject_2);
	
	public boolean checkCollision(SF_Object someObject_1, SF_Object someObject_2)
	{
		Boolean result;
			
		// the get method name call retrieves the method number from the matrix.
		int methodName = getMethodName(someObject_1.GetType(), someObject_2.GetType());

		switch (methodName)
		{
		case AF: // these types never collide with each other
			result = alwaysFalse();
			break;
		case AT:
			result = alwaysTrue();
			break;
			
		case HMS: // head of missile meets ship or 1st param (hex) meets ship
			result = collideHeadofMissile(someObject_1, someObject_2); // other is ship
			break;
		case TMS: // tail of missile meets ship
			result = collideTailofMissile(someObject_1, someObject_2); // other is ship
			break; 
		case HS: // hex & ship
			result = collideHexandShip(someObject_1, someObject_2);   // other is ship
			break;
		case MS: // mine & ship;
			result = collideMineandShip(someObject_1, someObject_2);   // other is ship
			break;
		case TRK:
			result = collideShipandTrack(someObject_1, someObject_2);
			break;
		case HEXTRK:
			result = collideHexTrackandShip(someObject_1, someObject_2);
			break;
		// Every cell is assigned a named method in the constructor. This branch covers any other
		// value.
		default: 
		result = new Boolean(false);
		break;
		}
				
		return result;
		}
	
	
	private  Boolean alwaysTrue()
	{
		// catchall method for two object types that always count as colliding
		return new Boolean (true);
		}
	
	private Boolean alwaysFalse()
		{
		// Acts on object types that CAN NOT collide with each other
		return new Boolean(false);
		}
	
	private Boolean collideTailofMissile(SF_Object firstObject, SF_Object secondObject){
	
		// treat the missile and shell as equivalent; the distance is measured
		// from the tail of the projectile

	SF_Object missile;
	SF_Object ship;
	double distance = 0.0;
	
		// A missile or a shell counts as the projectile. If the first object is neither, the
		// second one is taken as the projectile.
		if (firstObject.GetType().equals(SimulationEngine._TYPE_MISSILE) ||
		firstObject.GetType().equals(SimulationEngine._TYPE_SHELL)){
	
		missile = firstObject;
		ship = secondObject;

		} else {
		
		missile = secondObject;
		ship = firstObject;
	
		}
	
		distance = getDistanceToObject(getTailofProjectile(missile), ship);
	
		// The offset is read with the original argument order. SetOffsets writes both cells, so
		// the order does not change it.
		if (distance <= (ship.GetCollisionRadius() + missile.GetCollisionRadius() +
			getOffset(firstObject.GetType(), secondObject.GetType()))){	
		return new Boolean(true);
		} else {
		return new Boolean(false);
		}
	
	}
	
	
	/**
	 * Also used for ship-ship, fortress, target and track end tests. It compares centre distance
	 * with the sum of both radii plus the pair offset, inclusive.
	 */
	private  Boolean collideMineandShip(SF_Object mine, SF_Object ship){
	
	double distance = 0.0;
	distance = getDistanceToObject(mine, ship);
	if (distance <= (mine.GetCollisionRadius() + ship.GetCollisionRadius() +
	  getOffset(mine.GetType(), ship.GetType()))){
	
		return new Boolean(true);
	} else {
		return new Boolean(false);
	}
	
	}
	
	
	/**
	 * True only when the ship centre lies on the inner side of every side line. For each normal
	 * (cos[i], sin[i]), the projection of the centre-to-ship vector must be below the radii sum
	 * plus offset. Example: normal (1,0), vector (30,0), constant 40 gives 30 < 40, so this side
	 * passes. Empty arrays give true.
	 */
	private Boolean collideHexandShip(SF_Object obj1, SF_Object obj2) {
	
	boolean everyRslt = true;
	
	double distance = 0.0;
	
	SF_Hexagon hex;
	SF_Object ship;
	
		if (obj1.GetType().equals(SimulationEngine._TYPE_HEXAGON)) {
		hex = (SF_Hexagon) obj1;
		ship = obj2;
		} else {
		hex =  (SF_Hexagon) obj2;
		ship = obj1;
		}
	
	// find a vector from the hex's position to the other object (center-to-center)
	
	double x = ship.GetPosition().X() - hex.GetPosition().X();
	double y = ship.GetPosition().Y() - hex.GetPosition().Y();
	
	hex.GetToObjectVector().SetVector(x, y);
	
	// the collision radii of the two objects plus the offset
	// give the constant
	
	int constant = hex.GetCollisionRadius() + ship.GetCollisionRadius() + 
		getOffset(obj1.GetType(), obj2.GetType());
	
	// get the sine and cosine arrays
	
	double [] sin = hex.GetSinArray();
	double [] cos = hex.GetCosArray();
	
	double dp = 0.0;
	
	// The loop runs over sin.length, so cos must be at least as long as sin.
	for (int i = 0; i < sin.length; i++){
	// find the dot product of the vector to the ship and the normal vector to each side
	hex.GetNormalVector().SetVector(cos[i], sin[i]);
	dp = hex.GetToObjectVector().DotProduct(hex.GetNormalVector());
		if (dp < constant)
			everyRslt = everyRslt && true;
		else
			everyRslt = everyRslt && false;
		}
	
	return new Boolean(everyRslt);
	}
		
	private Boolean collideHeadofMissile(SF_Object firstObject, SF_Object secondObject){
	// treat the missile and shell as equivalent
	SF_Object missile;
	SF_Object ship;
	double distance = 0.0;
	
		if (firstObject.GetType().equals(SimulationEngine._TYPE_MISSILE) || 
		firstObject.GetType().equals(SimulationEngine._TYPE_SHELL)){
	
		missile = firstObject;
		ship = secondObject;
		
		} else {
		
		missile = secondObject;
		ship = firstObject;
	
		}
							   
	distance = getDistanceToObject(getHeadofProjectile(missile), ship);
	
	if (distance <= (ship.GetCollisionRadius() + missile.GetCollisionRadius() + 
		getOffset(firstObject.GetType(), secondObject.GetType()))){
	return new Boolean(true);
	} else {
	return new Boolean(false);
	}
	
	}
			
	private Boolean collideShipandTrack(SF_Object obj1, SF_Object obj2){
	double distance = 0.0;
	double radius = 0.0;
	
	SF_Ship ship;
	SF_Track track;
	
	boolean result = false;

		if (obj1.GetType().equals(SimulationEngine._TYPE_TRACK)){
		track = (SF_Track) obj1;
		ship = (SF_Ship) obj2;
		} else {
		track = (SF_Track) obj2;
		ship = (SF_Ship) obj1;
		}
	
	Vector v = track.GetAllTrackBorders();
	
	Vector2D A, B;
	double parameter = 0.0;
	
		// Points are taken off v two at a time as start and end of one border. v must hold an even
		// count, or the second remove(0) throws on an empty Vector.
		while (v.size() > 0){
		// Vector2D A and B come as positions
		// where A is the start and B is the end
	
		A = (Vector2D) v.remove(0);
		B = (Vector2D) v.remove(0);
	
		parameter = track.getParametricValue(A,B, ship.GetPosition());
	
		// find out if the point of intersection of the ship and the line is on the line itself
	
			if (parameter > 0 && parameter < 1){
	
			distance = getDistanceToObject( track.getPointOnParametric(A, B, parameter), ship);
				// Track borders use only the ship's radius, with no offset. Touching a border
				// destroys the ship.
				if (distance < ship.GetCollisionRadius()){
				result = true;
				this.setShipCrashedFlag(result);
					ship.Damage(ship.GetHealth());
					} 
				}
	
			} 
	
	// check the distance between the ship and the finish of the track
		if (this.collideMineandShip(ship, track.GetEndTarget())){
		result = true;
		track.SetFinishSuccess(true);
		this.setShipCrashedFlag(true);
		}

	return new Boolean(result);

	}

	/**
	 * Returns true and kills the ship whenever it is not strictly inside the outer hexagon and
	 * outside the inner one. Empty angle arrays leave both flags true, which also counts as a
	 * crash.
	 */
	private Boolean collideHexTrackandShip(SF_Object obj1, SF_Object obj2) {
	
	boolean everyResultInner = true;
	boolean everyResultOuter = true;
	
	double distance = 0.0;
	
	SF_HexTrack hex;
	SF_Object ship;
	
		if (obj1.GetType().equals(SimulationEngine._TYPE_HEXTRACK)) {
		hex = (SF_HexTrack) obj1;
		ship = obj2;
		} else {
		hex =  (SF_HexTrack) obj2;
		ship = obj1;
		}
	
	
	// find a vector from the hex's position to the other object (center-to-center)
	
	double x = ship.GetPosition().X() - hex.GetPosition().X();
	double y = ship.GetPosition().Y() - hex.GetPosition().Y();
	
	hex.GetToObjectVector().SetVector(x, y);
	
	// the inner and outer radii plus the ship's collision radius and the offset
	// give the two constants
	
	int constantInner = hex.GetInnerCollisionRadius() + ship.GetCollisionRadius() + 
		getOffset(obj1.GetType(), obj2.GetType());
	
	int constantOuter = hex.GetOuterCollisionRadius() + ship.GetCollisionRadius() +
		getOffset(obj1.GetType(), obj2.GetType());
	
	// get the sine and cosine arrays
	
	double [] sin = hex.GetSinArray();
	double [] cos = hex.GetCosArray();
	
	double dp = 0.0;
	
	for (int i = 0; i < sin.length; i++){
	// find the dot product of the vector to the ship and the normal vector to each side
	hex.GetNormalVector().SetVector(cos[i], sin[i]);
	dp = hex.GetToObjectVector().DotProduct(hex.GetNormalVector());
	
		if (dp < constantInner)
		everyResultInner = everyResultInner && true;
		else
		everyResultInner = everyResultInner && false;
		
		if (dp < constantOuter)
		everyResultOuter = everyResultOuter && true;
		else
		everyResultOuter = everyResultOuter && false;
		
	}
	
		// the ship is safe only while it stays between the inner and outer hexagons
		if ((everyResultOuter == true) && (everyResultInner == false)){

	return new Boolean(false);
	
		} else {
		// A check with side effects: it marks the crash and applies damage equal to the ship's
		// full health.
		this.setShipCrashedFlag(true);
		ship.Damage(ship.GetHealth());

		return new Boolean(true);
	
		}

	}
		
	private int getMethodName(String objectType_1, String objectType_2)
	{
		//This method returns the method number that will deal with comparing the two types
		Vector indeces = new Vector();
		int r = 0;
		int c = 0;
		Integer nmethod = null;

		indeces = getMatrixIndeces(objectType_1, objectType_2);
		r = ((Integer) indeces.elementAt(0)).intValue();
		c = ((Integer) indeces.elementAt(1)).intValue();
		
		return m_nMethodMatrix[r][c];
	}

	/**
	 * A type string matching none of the constants keeps index 0, the Hexagon row or column, with
	 * no error.
	 */
	private Vector getMatrixIndeces(String objectType_1, String objectType_2)
	{
	//  this method returns the two matrix indices in a Vector 
	//
	//	Lists of objects: Hexagon, Missile, Shell, Mine, Ship, Fortress, Bonus, Tapper, Track, HexTrack, Target
	// 	indices list:       0        1       2    3     4,       5         6       7      8, 	  9        10

	Vector returnValue = new Vector();
	int index_objectType_1 = 0;
	int index_objectType_2 = 0;

	if (objectType_1.equals(SimulationEngine._TYPE_HEXAGON)) 
		index_objectType_1 = 0;
	else if (objectType_1.equals(SimulationEngine._TYPE_MISSILE)) 
		index_objectType_1 = 1;
	else if (objectType_1.equals(SimulationEngine._TYPE_SHELL)) 
		index_objectType_1 = 2;
	else if (objectType_1.equals(SimulationEngine._TYPE_MINE)) 
		index_objectType_1 = 3;
	else if (objectType_1.equals(SimulationEngine._TYPE_SHIP)) 
		index_objectType_1 = 4;
	else if (objectType_1.equals(SimulationEngine._TYPE_FORTRESS)) 
		index_objectType_1 = 5;
	else if (objectType_1.equals(SimulationEngine._TYPE_BONUS)) 
		index_objectType_1 = 6;
	else if (objectType_1.equals(SimulationEngine._TYPE_TAPPER)) 
		index_objectType_1 = 7;
	else if (objectType_1.equals(SimulationEngine._TYPE_TRACK)) 
		index_objectType_1 = 8;
	else if (objectType_1.equals(SimulationEngine._TYPE_HEXTRACK)) 
		index_objectType_1 = 9;
	else if (objectType_1.equals(SimulationEngine._TYPE_TARGET)) 
		index_objectType_1 = 10;
	
	if (objectType_2.equals(SimulationEngine._TYPE_HEXAGON)) 
		index_objectType_2 = 0;
	else if (objectType_2.equals(SimulationEngine._TYPE_MISSILE)) 
		index_objectType_2 = 1;
	else if (objectType_2.equals(SimulationEngine._TYPE_SHELL)) 
		index_objectType_2 = 2;
	else if (objectType_2.equals(SimulationEngine._TYPE_MINE)) 
		index_objectType_2 = 3;
	else if (objectType_2.equals(SimulationEngine._TYPE_SHIP)) 
		index_objectType_2 = 4;
	else if (objectType_2.equals(SimulationEngine._TYPE_FORTRESS)) 
		index_objectType_2 = 5;
	else if (objectType_2.equals(SimulationEngine._TYPE_BONUS)) 
		index_objectType_2 = 6;
	else if (objectType_2.equals(SimulationEngine._TYPE_TAPPER)) 
		index_objectType_2 = 7;
	else if (objectType_2.equals(SimulationEngine._TYPE_TRACK)) 
		index_objectType_2 = 8;
	else if (objectType_2.equals(SimulationEngine._TYPE_HEXTRACK)) 
		index_objectType_2 = 9;
	else if (objectType_2.equals(SimulationEngine._TYPE_TARGET)) 
		index_objectType_2 = 10;

	returnValue.addElement(new Integer(index_objectType_1));
	returnValue.addElement(new Integer(index_objectType_2));
		
	
	return returnValue;
	}
	
	//*******************************UTILITY METHODS**********************

	public double getDistanceToObject(SF_Object object_1, SF_Object object_2)
	{
	// this method calculates the distance between two objects
		double distance = 0.0;
		Vector2D l1;
		Vector2D l2;
	
		l1 = object_1.GetPosition();
		l2 = object_2.GetPosition();
		
		distance = Math.sqrt(Math.pow((l2.X() - l1.X()), 2) + Math.pow((l2.Y() - l1.Y()), 2));

		return distance;
	}
	
	public double getDistanceFromPoints(Vector2D P1, Vector2D P2){
	// Return the distance between two vector2D points on an X-Y plane
	double distance = 0;
	
	distance = Math.sqrt(Math.pow(P2.X() - P1.X(), 2) + Math.pow(P2.Y() - P1.Y(), 2));
	
	return distance;
	}

	private double getDistanceToObject(Vector2D point, SF_Object object_1)
	{
		// this method calculates the distance between a point and an object
		// in a 2-D environment.
		double distance = 0.0;
		object_1.GetPosition();
		
		distance = Math.sqrt(Math.pow((point.X() - object_1.GetPosition().X()),2) + 
		Math.pow((point.Y() - object_1.GetPosition().Y()), 2));

		return distance;
	}
	
	/**
	 * The head is one collision radius from the centre along the orientation. A y offset
	 * subtracted with cos means orientation 0 points toward smaller y. Example: position
	 * (100,100), radius 5, angle with sin 1 and cos 0 gives (105,100).
	 */
	private Vector2D getHeadofProjectile(SF_Object O)
	{
		int angle = 0;
		double x = 0;
		double y = 0;
		
		Vector2D proj;

		x = O.m_Position.X();
		y = O.m_Position.Y();
		angle = O.m_nOrientation;
		
		int dl = O.m_nCollisionRadius * 2;
		
		double nx = x + (dl/2.0)*O.FSin(angle);
		double ny = y - (dl/2.0)*O.FCos(angle);
		
		
		proj = new Vector2D(nx,ny);
		
		return proj;
	}


	/**
	 * This mirrors getHeadofProjectile with the signs flipped. The same example gives (95,100).
	 */
	private Vector2D getTailofProjectile(SF_Object O)
	{
		int angle = 0;
		double x = 0;
		double y = 0;
		
		Vector2D proj;

		x = O.m_Position.X();
		y = O.m_Position.Y();
		angle = O.m_nOrientation;
		
		int dl = O.m_nCollisionRadius * 2;
		
		double nx = x - (dl/2.0)*O.FSin(angle);
		double ny = y + (dl/2.0)*O.FCos(angle);
		
		proj = new Vector2D(nx,ny);
		return proj;
		
	}
	
	/**
	 * param is two type names joined by "&", such as _TYPE_SHIP + "&" + _TYPE_MINE. Any other
	 * token count is reported and ignored. The offset is added to the radii sum, so a negative
	 * value shrinks the reach.
	 */
	public void SetOffsets(String param, int offset){
	
		// get the string, separated by the & and find the index.
		StringTokenizer st = new StringTokenizer(param, "&");
		
		Vector indeces = new Vector();
		
		String first, second;
		int r, c;
		
		if (st.countTokens() != 2){
			System.out.println("SF_Collision.SetOffsets() -- could not find two objects in string. No offset chane stored.");
		} else {
		
			indeces = getMatrixIndeces(st.nextToken(), st.nextToken());
		
			r = ((Integer) indeces.elementAt(0)) .intValue();
			c = ((Integer) indeces.elementAt(1)) .intValue();
		
			m_nCollisionOffsetMatrix[r][c] = offset;
			// Both cells are written so that the lookup gives the same offset whichever object
			// comes first.
			m_nCollisionOffsetMatrix[c][r] = offset; // symmetric
		
		}
		
		first = null;
		second = null;
	
	}
	
	private int getOffset(String p1, String p2){
	
		Vector indeces = new Vector();
	
		int r, c;
	
		indeces = getMatrixIndeces(p1, p2);
	
		r = ((Integer) indeces.elementAt(0)) .intValue();
		c = ((Integer) indeces.elementAt(1)) .intValue();

		return m_nCollisionOffsetMatrix[r][c];
	
	}
	
	private void setShipCrashedFlag(boolean val){
	m_nShipCrashedFlag = val;	
	return;
	}
	
	public boolean getShipCrashedFlag(){
	return m_nShipCrashedFlag;
	}

} // end class

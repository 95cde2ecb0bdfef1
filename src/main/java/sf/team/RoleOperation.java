package sf.team;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Vector;

import sf.loader.ListTokenizer;

/**
 * Binds a named action to a method on a target object, with optional fixed argument values, so the
 * call can be triggered later through Action().
 */
public class RoleOperation implements Serializable{

	protected Object m_hObject;
	protected String m_strRoleOperationID;
	/**
	 * Method is not serializable, so only its name is stored. readObject looks the method up again
	 * after deserialization.
	 */
	protected transient Method m_hActionMethod;
	protected String m_strActionMethodName;
	protected Class[] m_cParameterTypesArray;
	protected Object[] m_oParameterValuesArray;
	protected boolean m_bLock;
	
	//Symbolic parsing constants
	public static String _SYMBOL_PARAM_START = "[";
	public static String _SYMBOL_PARAM_END = "]";
	public static String _SYMBOL_PARAM_SEPARATOR = ",";
	public static String _SYMBOL_TIME_START = "<";
	public static String _SYMBOL_TIME_END = ">";
	
	/**
	 * Constructs a RoleOperation Object for a given Role. Prepends the name
	 * of the Object to the strRoleOperationID, e.g, objectName + ":" + "TurnRight"
	 * 
	 * @param strRoleOperationID	Name of Operation	
	 * @param hObject				Reference to Object
	 * @param strMethodName			Method that will be used for this operation
	 * 
	 * @throws an exception if any components of RoleOperation could not be intialized 
	 * 				properly
	 */
	public RoleOperation (String strRoleOperationID, Object hObject, String strMethodName) throws Exception {
		// Order matters. The object must be set before the ID, which is built from its toString,
		// and the parameter types must exist before the method lookup that uses them.
		Init();
		
		if (!ConstructObject(hObject, strRoleOperationID))
			throw (new Exception ("Couldn't construct Role Operation Object"));
		
		if (!ConstructDynamicParameterTypes(strMethodName))
			throw (new Exception ("Couldn't construct Dynamic Parameters"));
		
		if (!ConstructMethod(strMethodName))
			throw (new Exception ("Couldn't construct Method"));
	}
	
	/**
	 * Constructs a RoleOperation for a given Role. Prepends the name
	 * of the Object to the strRoleOperationID, e.g, objectName + ":" + "TurnRight"
	 * 
	 * @param strRoleOperationID	Name of Operation	
	 * @param hObject				Reference to Object
	 * @param strMethodName			Method that will be used for this operation
	 * @param vParameterValues		This is the list of parameter fixed post-construction values
	 * 								This list should be a list of strings, which will be extracted
	 * 								into the appropriate object-parameter types via the parameter
	 * 								types (varible cParameterTypesArray).
	 * @param bLock					If true, the parameter values can no longer be changed
	 * 								after construction
	 * 
	 * @throws an exception if any components of RoleOperation could not be intialized 
	 * 				properly
	 */
	public RoleOperation (String strRoleOperationID, Object hObject, String strMethodName, Vector vParameterValues, boolean bLock) throws Exception {
		// The values are converted using the types array, so dynamic type discovery has to run
		// first.
		Init();
		
		if (!ConstructObject(hObject, strRoleOperationID))
			throw (new Exception ("Couldn't construct Role Operation Object"));
		
		if (!ConstructDynamicParameterTypes(strMethodName))
			throw (new Exception ("Couldn't construct Dynamic Parameters"));
		
		//ParameterTypesArray must have been set before calling ConstructParameterValues
		if (!ConstructParameterValues(vParameterValues))
			throw (new Exception ("Couldn't construct Parameter Values"));
		
		if (!ConstructMethod(strMethodName))
			throw (new Exception ("Couldn't construct Method"));
		
		// The lock is applied only after the values are set, so bLock does not block this
		// constructor's own assignment. An empty value list makes construction throw.
		SetLock(bLock);
	}
	
	/**
	 * Constructs a RoleOperation for a given Role. Prepends the name
	 * of the Object to the strRoleOperationID, e.g, objectName + ":" + "TurnRight"
	 * 
	 * @param strRoleOperationID	Name of Operation	
	 * @param hObject				Reference to Object
	 * @param strMethodName			Method that will be used for this operation
	 * @param vParameters			This is the list of the method-parameter type names
	 * 								(e.g. short, int, float, double, boolean, String), compared
	 * 								without regard to case.
	 * 
	 * @throws an exception if any components of RoleOperation could not be intialized 
	 * 				properly. The Lock will be set to false.
	 */
	public RoleOperation(String strRoleOperationID, Object hObject, String strMethodName, Vector vParameters) throws Exception {
		// Parameter values are never set here. An operation whose method takes arguments will fail
		// in Action until ConstructParameterValues is called.
		Init();
		
		if (!ConstructObject(hObject, strRoleOperationID))
			throw (new Exception ("Couldn't construct Role Operation Object"));
		
		if (!ConstructParameterTypes(vParameters))
			throw (new Exception ("Couldn't construct Parameters"));
		
		if (!ConstructMethod(strMethodName))
			throw (new Exception ("Couldn't construct Method"));
	}
	
	/**
	 * strParameters is a list of (type, value) pairs, or "NULL" or empty for no parameters. The
	 * result is locked, so its values cannot be replaced afterwards.
	 */
	public RoleOperation(String strRoleOperationID, Object hObject, String strMethodName, String strParameters) throws Exception {
		Init();
		
		if (!ConstructObject(hObject, strRoleOperationID))
			throw (new Exception ("Couldn't construct Role Operation Object"));
		
		if (!ConstructParameters(strParameters))
			throw (new Exception ("Couldn't construct Parameters"));
		
		if (!ConstructMethod(strMethodName))
			throw (new Exception ("Couldn't construct Method"));
		
		SetLock(true);
	}
	
	protected void Init() {
		m_strRoleOperationID = new String();
		m_cParameterTypesArray = null;
		m_oParameterValuesArray = null;
		m_hActionMethod = null;
		m_hObject = null;
		m_bLock = false;
	}
	
	private void readObject (ObjectInputStream in) throws IOException, ClassNotFoundException {
		// Rebuilds the transient Method from the stored name and the deserialized target and
		// types. The target object must itself be serializable.
		in.defaultReadObject();
		if (m_strActionMethodName != null && m_hObject != null)
			ConstructMethod(m_strActionMethodName);
	}
	
	private void SetObject (Object hObject) {
		
		if (hObject == null)
			System.out.println("RoleOperation::SetObject::Null Object Pointer");
			
		m_hObject = hObject;
		
	}
	
	private void SetID (String strRoleOperationID) {
		// A null target makes toString throw here. ConstructObject catches that and the
		// constructor then throws. For example, a target printing "ship" and the ID "TurnRight"
		// give "ship:TurnRight".
		m_strRoleOperationID = GetObject().toString() + ":" + strRoleOperationID;
	}
	
	private void SetLock (boolean bLock) {
		m_bLock = bLock;
	}
	
	public Object GetObject () {
		return m_hObject;
	}
	
	public String GetID () {
		return m_strRoleOperationID;
	}
	
	public boolean GetLock () {
		return m_bLock;
	}
	
	/**
	 * Sets the object and ID of the RoleOperation
	 * @param hObject				Object
	 * @param strRoleOperationID	ID
	 * @return			true on success, false on failure
	 */
	private boolean ConstructObject (Object hObject, String strRoleOperationID) {
		try {
			SetObject(hObject);
			SetID (strRoleOperationID);
			return true;
		} catch (Exception e) {
			System.out.println("RoleOperation::ConstructObject::" + e);
			return false;
		}
	}
	
	private boolean ConstructMethod (String strMethodName) {
		try {
			// A null types array is treated as no parameters by getMethod. Only public methods,
			// including inherited ones, can be found.
			m_hActionMethod = GetObject().getClass().getMethod(strMethodName, m_cParameterTypesArray);
			m_strActionMethodName = strMethodName;
			return true;
		} catch (Exception e) {
			System.out.println("RoleOperation::ConstructMethod::" + e);
			return false;
		}
	}
	
	/**
	 * Constructs the parameter types and values arrays 
	 * allocates {m_cParameterTypesArray,m_oParameterValuesArray}
	 * @param strParameters	list of (type, value) pairs, or "NULL" for no parameters
	 * @return true on success/false on failure
	 */
	private boolean ConstructParameters (String strParameters) {
		// Any exception, including a null strParameters or a pair with fewer than two entries,
		// yields false. The results of the type and value steps are not checked. With no
		// parameters the value step reports false, yet this method still returns true.
		Vector vList = null;
		Vector vParameters = null;
		ListTokenizer vTokens = null;
		Vector vParameterTypes = new Vector ();
		Vector vParameterValues = new Vector ();
		
		try {
			//Constructs the ListTokenizer
			//Note that "NULL" is used for no parameters
			if (strParameters.toUpperCase().equals("NULL") || strParameters.length() <= 0);
			else
			{
				// Each list element is itself a Vector: element 0 is the type name, element 1 is
				// the value string.
				vTokens = new ListTokenizer(strParameters);
				vList = vTokens.getList();
				
				//Split the vList into types and values
				for (int i = 0; i < vList.size(); i++)
				{
					vParameters = (Vector)vList.elementAt(i);
					vParameterTypes.addElement(vParameters.elementAt(0));
					vParameterValues.addElement(vParameters.elementAt(1));
				}
			}
			
			//Set the ParameterTypesArray
			ConstructParameterTypes(vParameterTypes);
			
			//Set the ParameterValuesArray
			ConstructParameterValues(vParameterValues);
			
			return true;
			
		} catch (Exception e) {
			System.out.println("RoleOperation::ConstructParameters::" + e);
		}
		return false;
	}
	
	/**
	 *
	 * Constructs and allocates m_cParameterTypesArray
	 * 
	 * @post m_cParameterTypesArray
	 * 
	 * @param vParameters a vector of parameter string types
	 * @return true on success/false on failure
	 */
	private boolean ConstructParameterTypes (Vector vParameters) {
		try {
			// An empty list is stored as null, the same form ConstructDynamicParameterTypes uses
			// for a method with no arguments.
			if (vParameters.size() == 0) {
				m_cParameterTypesArray = null;
				return true;
			}
			
			m_cParameterTypesArray = new Class[vParameters.size()];
			
			//Set the types
			for (int i = 0; i < vParameters.size(); i++)
			{
				// GetType returns null for any name outside the eight primitives and String.
				// Entries before the failing one stay assigned.
				Class cType = GetType((String)vParameters.get(i));
				if (cType == null) return false;
				m_cParameterTypesArray[i] = cType;
			}
			return true;
		} catch (Exception e) {
			System.out.println("RoleOperation::ConstructParameterTypes::" + e);
		}
		
		return false;
	}
	
	/**
	 * When the Parameter types are not known, this method can be invoked. It assumes
	 * that there is only <b>one</b> method with name "MethodName" of which the
	 * parameters for will be selected.
	 * 
	 * @param strMethodName The name of the method
	 * @return true on success/false on failure
	 */
	private boolean ConstructDynamicParameterTypes (String strMethodName) {
		boolean bFound = false;
		
		try {
			// getMethods returns methods in no fixed order. With overloads, which one is picked is
			// not determined.
			Method hMethods [] = GetObject().getClass().getMethods();

			for (int i = 0; i < hMethods.length; i++)
			{
				if (hMethods[i].getName().equals(strMethodName))
				{
					m_cParameterTypesArray = hMethods[i].getParameterTypes();
					if (m_cParameterTypesArray.length == 0)
						m_cParameterTypesArray = null;
					bFound = true;
					break;
				}
			}
			
			if (!bFound)
			{
				System.out.println("RoleOperation::ConstructDynamicParameterTypes::Method not found");
			    return false;
			}
			
			return true;
		} catch (Exception e) {
			System.out.println("RoleOperation::ConstructDynamicParameterTypes::" + e);
		}
		
		return false;
	}
	
	public boolean ConstructParameterValues (Vector vParameterValues) {
		//Allocate parameter values array and build it
		String strParameterType;							//Parameter types
		String strParameterValue;
		Object oParameterObject;
		
		// Once locked, the values can no longer be replaced.
		if (GetLock()) return false;
		
		// An empty list clears the values and returns false, even when the method has no
		// parameters.
		if (vParameterValues.size() == 0) {
			m_oParameterValuesArray = null;
			return false;
		}
		
		try {
			// Throws NullPointerException, caught below, when no types were set. A count mismatch
			// fails without touching the current values.
			if (vParameterValues.size() != m_cParameterTypesArray.length) return false;
			m_oParameterValuesArray = new Object[vParameterValues.size()];
			
			// Type names come from Class.getName(), so String appears as "java.lang.String". For
			// example, types [int, java.lang.String] with values ["3","abc"] give [Integer 3,
			// "abc"].
			for (int i = 0; i < vParameterValues.size(); i++)
			{
				//Set the values
				strParameterType = (String)m_cParameterTypesArray[i].getName();		//Get the current parameter type
				strParameterValue = (String)vParameterValues.get(i);  //Get the current parameter value
				// Any type GetValue does not handle stores null as that argument. Parse errors are
				// caught below and reported as false.
				oParameterObject = GetValue(strParameterType, strParameterValue);    //Set the parameter object
				m_oParameterValuesArray[i] = oParameterObject;
			}
		} catch (Exception e) {
			System.out.println("RoleOperation::ConstructParameterValues::" + e);
			return false;
		}
		
		return true;
	}
	
	public boolean Action () {
		try {
			// A null values array works only for a method with no arguments. Exceptions thrown by
			// the target arrive wrapped and are reported as false.
			m_hActionMethod.invoke(m_hObject, m_oParameterValuesArray);
			return true;
		} catch (Exception e) {
			System.out.println("Trouble (Action): " + e);
		}
		
		return false;
	}
	
	/**
	 * Matching ignores case, so "INT" and "int" both map to Integer.TYPE.
	 */
	protected Class GetType (String t) {
		//Parse operand type
		if ((t.compareToIgnoreCase("short") == 0))
			return Short.TYPE;
		else if ((t.compareToIgnoreCase("int") == 0))
			return Integer.TYPE;
		else if ((t.compareToIgnoreCase("long") == 0))
			return Long.TYPE;
		else if ((t.compareToIgnoreCase("float") == 0))
			return Float.TYPE;
		else if ((t.compareToIgnoreCase("double") == 0))
			return Double.TYPE;
		else if ((t.compareToIgnoreCase("byte") == 0))
			return Byte.TYPE;
		else if ((t.compareToIgnoreCase("char") == 0))
			return Character.TYPE;
		else if ((t.compareToIgnoreCase("boolean") == 0))
			return Boolean.TYPE;
		else if (t.compareToIgnoreCase("String") == 0)
			return String.class;
		else if (t.compareToIgnoreCase("java.lang.String") == 0)
			return String.class;
		else
			return null;
	}
	
	/**
	 * Numeric values go through the wrapper constructors, so malformed text throws
	 * NumberFormatException to the caller. Boolean gives true only for "true" in any case, and
	 * false otherwise.
	 */
	protected Object GetValue (String type, String value) {
		Object o;
		
		//Parse operand type and store value as an object
		if ((type.compareToIgnoreCase("short") == 0))
			o = (Object)(new Short(value));
		else if ((type.compareToIgnoreCase("int") == 0))
			o = (Object)(new Integer(value));
		else if ((type.compareToIgnoreCase("long") == 0))
			o = (Object)(new Long(value));
		else if ((type.compareToIgnoreCase("float") == 0))
			o = (Object)(new Float(value));
		else if ((type.compareToIgnoreCase("double") == 0))
			o = (Object)(new Double(value));
		else if ((type.compareToIgnoreCase("byte") == 0))
			o = (Object)(new Byte(value));
		else if ((type.compareToIgnoreCase("char") == 0))
		{
			// Only the first character is used. An empty value throws
			// ArrayIndexOutOfBoundsException.
			char [] arrChar = new char[value.length()];
			arrChar = value.toCharArray();
			o = (Object)(new Character(arrChar[0]));
		}
		else if ((type.compareToIgnoreCase("boolean") == 0))
			o = (Object)(new Boolean(value));
		else if (type.compareToIgnoreCase("String") == 0)
			o = (Object)(value);
		else if (type.compareToIgnoreCase("java.lang.String") == 0)
			o = (Object)(value);
		else
			return null;
		
		return o;
	}
	
	@Override
	public String toString() {
		
		// Produces the ID followed by the bracketed type names, e.g.
		// "ship:TurnRight[int,java.lang.String]", or "ship:TurnRight[]" with no parameters.
		String strRepresentation = GetID();
		strRepresentation += "[";
		
		if (m_cParameterTypesArray != null)
		{
			for (int i = 0; i < m_cParameterTypesArray.length; i++)
			{
				strRepresentation += m_cParameterTypesArray[i].getName();
				if (i < m_cParameterTypesArray.length - 1)
					strRepresentation += ",";
			}
		}
		
		strRepresentation += "]";
		
		return strRepresentation;
	}
	
}

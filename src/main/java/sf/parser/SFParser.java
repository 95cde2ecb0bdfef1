package sf.parser;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Parses a script file into clock tick windows and dumps per-window
 * parameter values.
 */
public class SFParser {

    private FileInputStream m_hReadFD;
    private FileOutputStream m_hWriteFD;

    private Vector m_vInput;
    
    private String m_strMode;
    private int m_nWindowSize;

    // True Script Storage
    private Vector m_vEventWindows;
    private Vector m_vRoleOpWindows;
    private Vector m_vSyncWindows;
    private Vector m_vStateWindows;
    
    // Current Window Information and Pointers
    private int m_nCurrentWindowStart;
    private int m_nCurrentWindow;

    // Object Meta Contants (Mode / Operations)
    private static String _MODE_FILE        = "FILE";
    private static String _MODE_LOGGER      = "LOGGER";

    
    private static String _OP_TURNCW        = "TurnCW";
    private static String _OP_TURNCCW       = "TurnCCW";
    private static String _OP_THRUST        = "Thrust";
    private static String _OP_FIRE          = "Fire";
    private static String _OP_IFF           = "IFFop";
    private static String _OP_BONUS         = "BonusSelectOp";
    private static String _OP_TRAJ          = "Traj";
    /**
     * "Traj:Traj" splits on ':' into operation "Traj", so the dump maps it to the trajectoryChange
     * column.
     */
    private static String _ID_TRAJ          = _OP_TRAJ + ":" + _OP_TRAJ;

    private static String _OBJECT_SHIP      = "sf.object.SF_Ship";
    private static String _OBJECT_FORTRESS  = "sf.object.SF_Fortress";

    // Object Meta Contants (Messages)
    private static String _MSG_STATE        = "/$"; // SimulationLogger writes the object state as its sync message
    private static String _MSG_EVENT        = "/!";
    private static String _MSG_ROLEOP       = "/#";
    /**
     * Shares its tag with _MSG_STATE. ProcessString tests the state tag first, so lines with this
     * tag go to ProcessStateString.
     */
    private static String _MSG_SYNC         = "/$";
    private static String _MSG_USER         = "/<";
    
    /**
     * m_nWindowSize stays 0, so each window takes lines stamped at most its start tick, and starts
     * advance by one.
     */
    public SFParser(String strFileName) {
   	Init();
   	ProcessFile(strFileName);
    }
    
    public SFParser(String strFileName, int nWindowSize) {
   	Init();
   	m_nWindowSize = nWindowSize;
   	ProcessFile(strFileName);
    }

    public SFParser(String strFileName, String strDumpFile, int nWindowSize) {
   	Init();
   	m_nWindowSize = nWindowSize;
   	
   	ProcessFile(strFileName);
   	Dump(strDumpFile);
    }

    public SFParser(String strLoggerPath, boolean bLogger) {
   	Init();
   	ProcessLogger(strLoggerPath, bLogger);
    }

    private void Init() {
   	m_vEventWindows = new Vector();
   	m_vRoleOpWindows = new Vector();
   	m_vSyncWindows = new Vector();
   	m_vStateWindows = new Vector();
   	m_vInput = new Vector();

   	m_hReadFD = null;
   	m_hWriteFD = null;
   	
   	m_nCurrentWindow = 0;
   	m_nCurrentWindowStart = 0;
    }
    
    /**
     * Method to process a script file and populate the script structures
     */
    public void ProcessFile(String strFileName) {
   	try {
   	    m_strMode = _MODE_FILE;
            m_hReadFD = new FileInputStream(strFileName);
   	    // The whole file is read into memory before any window is built.
   	    Process();
   	}
            
   	catch (Exception e) {
   	    System.out.println("SFParser::ProcessFile::" + e);
   	}
    }

    public void ProcessLogger(String strLoggerPath, boolean bLogger) {
   	// Only records the mode. No input is read and no windows are built, so Dump would report zero
   	// windows.
   	m_strMode = _MODE_LOGGER;
    }

    /**
     * Method to process the read input
     */
    public void Process() {

   	int i = 0;

   	try {
   	    System.out.print("  - Reading Input  ");
   	    ReadInput();

   	    System.out.print("  - Processing Windows  ");
   	    while (m_vInput.size() > 0) {

   		// Read and process the current (next) window
   		Vector vNext = ReadNextWindow();
   		ProcessWindow(vNext);

   		// Advance the current window parameter
   		m_nCurrentWindowStart += Math.max(m_nWindowSize, 1);
   		m_nCurrentWindow += 1;

   		// Indicate completion
   		System.out.print("(" + m_nCurrentWindow + ")");
   		int nLength = Integer.toString(m_nCurrentWindow).length();
   		// "(n)" is the digit count plus two characters. As many backspaces move the cursor back so
   		// the next count overwrites it; "(42)" takes four.
   		System.out.print(BuildBackSpaceString(nLength + 2));
   	    }
   	}

   	catch (Exception e) {
   	    System.out.println("SFParser::Process::" + e);
   	}
    }

    private void ProcessWindow(Vector vWindow) {
   	try {
   	    String strNext;
   	    String strRoleOpID;
   	    String strOperationID;
   	    boolean bThrusterLast = false;

   	    // Initialize the temporary storage for the current window
   	    ConstructWindowStorage();

   	    // Process the lines in sequence
   	    for (int i = 0; i < vWindow.size(); i++) {
   		strNext = (String) vWindow.elementAt(i);

   		// Quick and dirty trajectory change detection
   		if (GetStringTypeID(strNext).equals(_MSG_ROLEOP)) {
   		    strRoleOpID = GetStringRoleOpID(strNext);
       		    // Without a colon, indexOf gives -1, so the whole ID is taken as the operation.
       		    strOperationID = strRoleOpID.substring(
   			strRoleOpID.indexOf(":") + 1);
   		    // A TurnCW or TurnCCW arms the flag. The next role op in this window, from any object,
   		    // either completes a trajectory change (Thrust) or disarms it. Other message types
   		    // leave the flag as it is, and it starts false in each window. TurnCW, Thrust, Thrust
   		    // gives TurnCW 1, Traj 1, Thrust 1.
   		    if (strOperationID.equals(_OP_TURNCW) ||
   		    	    strOperationID.equals(_OP_TURNCCW)) {
   			bThrusterLast = true;
   		    }
   		    else if (strOperationID.equals(_OP_THRUST) &&
   		    		bThrusterLast) {
   			AddTrajectoryChange();
   			bThrusterLast = false;
   			// A thrust completing a trajectory change is not counted as a role op
   			continue;
   		    }
   		    else {
   		    	bThrusterLast = false;
   		    }
   		}
   		
       	// Process the next string
   		ProcessString(strNext);
   	    }
   	}

   	catch (Exception e) {
   	    System.out.println("SFParser::ProcessWindow::" + e);
   	}
    }

    /**
     * Method to process the currently read string
     */
    private void ProcessString(String strNext) {
   	try {
   	    String strTypeID;
   	    int nTimeStamp;

   	    // Extract the string identifier and time stamp
   	    strTypeID = GetStringTypeID(strNext);
   	    nTimeStamp = GetStringTimeStamp(strNext);

   	    // Use the string identifier to determine how to process this string
   	    if (strTypeID.equals(_MSG_STATE)) {
   		// A State String
   		ProcessStateString(strNext, nTimeStamp);
   	    } else if (strTypeID.equals(_MSG_EVENT)) {
   		// An Event String
   		ProcessEventString(strNext, nTimeStamp);
   	    } else if (strTypeID.equals(_MSG_ROLEOP)) {
   		// A RoleOp String
   		ProcessRoleOpString(strNext, nTimeStamp);
   	    } else if (strTypeID.equals(_MSG_SYNC)) {
   		// A Sync String
   		ProcessSyncString(strNext, nTimeStamp);
   	    } else if (strTypeID.equals(_MSG_USER)) {
   		// A User String
   		ProcessUserString(strNext, nTimeStamp);
   	    }
   	}

   	catch (Exception e) {
   	    System.out.println("SFParser::ProcessString::" + e);
   	}
        }

    /**
     * Method to process a pair of interleaved strings
     * @param strFirst         The first string line
     * @param strSecond        The second string line
     */
    private void ProcessString(String strFirst, String strSecond) {
   	try {
   	    String strFirstID;
   	    String strSecondID;
   	    String strFirstName;
   	    String strSecondName;
   	    String strFirstRoleOpID;
   	    String strSecondRoleOpID;

   	    // Get the first field for each string
   	    strFirstID = GetStringTypeID(strFirst);
   	    strSecondID = GetStringTypeID(strSecond);

   	    // Get the name of the sending object for each string
   	    strFirstName = GetStringObjectID(strFirst);
   	    strSecondName = GetStringObjectID(strSecond);

   	    // Get the role-op ID 
   	    strFirstRoleOpID = GetStringRoleOpID(strFirst);
   	    strSecondRoleOpID = GetStringRoleOpID(strSecond);

   	    // Determine if an adjacent trajectory change exists
   	    if (strFirstID.equals(strSecondID) &&
   		    strFirstID.equals(_MSG_ROLEOP) &&
   		    strFirstName.equals(strSecondName) &&
   		    (strFirstRoleOpID.equals(_OP_TURNCW) ||
   	    		strFirstRoleOpID.equals(_OP_TURNCCW)) &&
   		    (strSecondRoleOpID.equals(_OP_THRUST))) {
   		AddTrajectoryChange();
   	    } 

   	    // Process the first string
   	    ProcessString(strFirst);
   	 }

   	catch (Exception e) {
   	    System.out.println("SFParser::ProcessString::" + e);
   	}
        }

    /**
     * Method to process a state string
     * @param strStateString     The string to process
     * @param nTime            The time stamp associate with the string    
     */
    private void ProcessStateString(String strStateString, int nTime) {
   	boolean bFound = false;
   	String strObjectType;
   	String strObjectName;
   	String strTruncString;
   	StringTokenizer stTokenizer;

   	try {
   	    // If this string is empty, return
   	    if (strStateString.length() <= 0) return;

   	    // Extract the name and type of sending object
   	    strObjectType = GetStringObjectType(strStateString);

   	    // Truncate the string type ID and the time stamp
   	    strTruncString = RemoveStringTypeID(strStateString);
   	    strTruncString = RemoveStringTimeStamp(strTruncString);

   	    // If the object type is not of interest
   	    if ((strObjectType.equals(_OBJECT_SHIP) == false) &&
		(strObjectType.equals(_OBJECT_FORTRESS) == false)) return;

   	    // Extract the required info from the string
   	    stTokenizer = new StringTokenizer(strTruncString, "()");
       	    // The key is the text before the first '('. It starts with the object type up to its
       	    // first comma, which the dump reads back to tell ship from fortress.
       	    strObjectName = stTokenizer.nextToken().trim();

       	    // Get the existing state window
   	    Vector vStates = (Vector) m_vStateWindows.elementAt(m_nCurrentWindow);

   	    for (int i = 0; i < vStates.size(); i++) {
   		Vector vHaveState = (Vector) vStates.elementAt(i);
   		if (((String) vHaveState.elementAt(0)).equals(strObjectName)) {

       		    // Obtain info to update existing position
   		    vHaveState.removeElementAt(1);
   		    // Tokens inside parentheses alternate with the text outside them, so this joins the
   		    // first and second parenthesised groups and skips what lies between. "(100.5, 200.0) ,
   		    // (90)" gives "100.5, 200.0, 90". Consecutive delimiters yield no empty token, so an
   		    // empty group shifts the later ones.
   		    String strPos = stTokenizer.nextToken().trim() + ", ";
   		    stTokenizer.nextToken();
   		    strPos += stTokenizer.nextToken().trim();
   		    vHaveState.addElement(strPos);

       		    // Indicate object found
   		    bFound = true;
   		    break;
   		}
   	    }

   	    // If no instance of the object is found, add the new state
   	    if (bFound == false) {
   		// Create a new state object entry
   		Vector vNewState = new Vector();

       		// Obtain position and orientation
   		vNewState.addElement(strObjectName);
   		String strPos = stTokenizer.nextToken().trim() + ", ";
   		stTokenizer.nextToken();
   		strPos += stTokenizer.nextToken().trim();
   		vNewState.addElement(strPos);
   		vStates.addElement(vNewState);
   	    }
   	}
   	catch (Exception e) {
   	    System.out.println("SFParser::ProcessStateString::" + e);
   	}
        }

    /**
     * Method to process a role op string
     * @param strRoleOpString     The string to process
     * @param nTime            The time stamp associate with the string    
     */
    private void ProcessRoleOpString(String strRoleOpString, int nTime) {
   	boolean bFound = false;
   	String strRoleOpName;
   	String strTruncString;
   	StringTokenizer stTokenizer;

   	try {

   	    // If this string is empty, return
   	    if (strRoleOpString.length() <= 0) return;

   	    // Truncate the string type ID and the time stamp
   	    strTruncString = RemoveStringTypeID(strRoleOpString);
   	    strTruncString = RemoveStringTimeStamp(strTruncString);

   	    // Extract the required info from the string
   	    stTokenizer = new StringTokenizer(strTruncString, "[]");
   	    // The key is the text before the first '[', the same string GetStringRoleOpID returns.
   	    // Counts here and the detection in ProcessWindow therefore refer to one name.
   	    strRoleOpName = stTokenizer.nextToken().trim();

   	    // Get the existing role op window
   	    Vector vRoleOps = (Vector) m_vRoleOpWindows.elementAt(m_nCurrentWindow);

   	    for (int i = 0; i < vRoleOps.size(); i++) {
   		Vector vHaveRoleOp = (Vector) vRoleOps.elementAt(i);
   		if (((String) vHaveRoleOp.elementAt(0)).equals(strRoleOpName)) {
       		    
   		    // Obtain the current role op count
   		    int nCount = Integer.parseInt((String) vHaveRoleOp.elementAt(1));
   		    nCount += 1;
   		    
       		    // Obtain info to update existing position
   		    vHaveRoleOp.removeElementAt(1);
   		    vHaveRoleOp.addElement(Integer.toString(nCount));

       		    // Indicate object found
   		    bFound = true;
   		    break;
   		}
   	    }

   	    // If no instance of the object is found, add the new state
   	    if (bFound == false) {
   		// Create a new state object entry
   		Vector vNewRoleOp = new Vector();

       		// Obtain role op info
   		vNewRoleOp.addElement(strRoleOpName);
   		vNewRoleOp.addElement(new String("1"));
   		vRoleOps.addElement(vNewRoleOp);
   	    }
   	}
   	catch (Exception e) {
   	    System.out.println("SFParser::ProcessRoleOpString::" + e);
   	}
        }

    /**
     * Method to process a time sync string
     * @param strSyncString     The string to process
     * @param nTime            The time stamp associate with the string    
     */
    private void ProcessSyncString(String strSyncString, int nTime) {
   	try {

        } catch (Exception e) {
   	    System.out.println("SFParser::ProcessSyncString::" + e);
   	}
    }

    /**
     * Method to process an event string
     * @param strEventString     The string to process
     * @param nTime            The time stamp associated with the string    
     */
    private void ProcessEventString(String strEventString, int nTime) {
   	boolean bFound = false;
   	String strEventTypeName;
   	String strTruncString;
   	StringTokenizer stTokenizer;

   	try {
   	    // If this string is empty, return
   	    if (strEventString.length() <= 0) return;

   	    // Truncate event information and the time stamp
   	    strTruncString = RemoveStringTypeID(strEventString);
   	    strTruncString = RemoveStringTimeStamp(strTruncString);
   	    strTruncString = RemoveDynamicEventInfo(strTruncString);

   	    // Get the existing event window
   	    Vector vEvents = (Vector) m_vEventWindows.elementAt(m_nCurrentWindow);

   	    for (int i = 0; i < vEvents.size(); i++) {
   		Vector vHaveEvent = (Vector) vEvents.elementAt(i);
   		// Stored keys hold no parentheses, so this yields the key itself. Events that differ only
   		// in parenthesised data share one counter.
   		String strHaveDynamicEventString =
   		    RemoveDynamicEventInfo((String) vHaveEvent.elementAt(0));
   		if (strHaveDynamicEventString.equals(strTruncString)) {
       		    // Obtain the current event count
   		    int nCount = Integer.parseInt((String) vHaveEvent.elementAt(1));
   		    nCount += 1;
   		    
       		    // Obtain info to update existing position
   		    vHaveEvent.removeElementAt(1);
   		    vHaveEvent.addElement(Integer.toString(nCount));

       		    // Indicate object found
   		    bFound = true;
   		    break;
   		}
   	    }

   	    // If no instance of the object is found, add the new state
   	    if (bFound == false) {
   		// Create a new state object entry
   		Vector vNewEvent = new Vector();

       		// Obtain event info
   		vNewEvent.addElement(strTruncString);
   		vNewEvent.addElement(new String("1"));
   		vEvents.addElement(vNewEvent);
   	    }
   	}
   	catch (Exception e) {
   	    System.out.println("SFParser::ProcessEventString::" + e);
   	}
        }

    /**
     * Method to process a user string
     * @param strUserString     The string to process
     * @param nTime            The time stamp associate with the string    
     */
    private void ProcessUserString(String strUserString, int nTime) {
   	try {

        } catch (Exception e) {
   	    System.out.println("SFParser::ProcessUserString::" + e);
   	}
    }

    /**
     * Method to return the ID of the currently processed string type
     * @param strLine     The line to examine for ID
     * @return String     The extracted ID
     */
    private String GetStringTypeID(String strLine) {
   	String strTypeID = new String();
   	try {
   	    // Lines of two characters or fewer give an empty ID and match no message type.
   	    if (strLine.length() > 2) {
   		strTypeID = strLine.substring(0, 2).trim();
   	    }
   	}
   	catch (Exception e) {
   	    System.out.println("SFParser::GetStringTypeID::" + e);
   	}
   	
   	return strTypeID;
    }

    /**
     * Method to return the time stamp of the next string to process
     * @param strLine     The line to examine for time stamp
     * @return int     The found time stamp
     */
    private int GetStringTimeStamp(String strLine) {
   	int nVal = -1;
   	try {
   	    
   	    String strVal = null;
   	    StringTokenizer stTokenizer;
   	    
   	    if (strLine.length() > 0) {
   		// The stamp is the second token between '<' and '>' delimiters, so "... <120>" gives 120.
   		// With no delimiter, or a non-integer stamp, the result stays -1. If the line starts with
   		// '<', the text after '>' is parsed instead.
   		stTokenizer = new StringTokenizer(strLine, "<>");
   		if (stTokenizer.countTokens() > 1) {
   		    stTokenizer.nextToken().trim(); // Move past the text before the first <
   		    nVal = Integer.parseInt(stTokenizer.nextToken().trim());
   		}
   	    }
   	}
   	catch (Exception e) {
   	    System.out.println("SFParser::GetStringTimeStamp::" + e);
   	}
   	
   	return nVal;
    }

    private String GetStringObjectID(String strLine) {
   	try {
   	    String strTypeID = GetStringTypeID(strLine);
   	    String strTruncLine = RemoveStringTypeID(strLine);
   	    strTruncLine = RemoveStringTimeStamp(strTruncLine);

   	    StringTokenizer stTokens;

   	    if (strTypeID.equals(_MSG_SYNC)) {
   		stTokens = new StringTokenizer(strTruncLine, ",");
   		stTokens.nextToken();
   		return stTokens.nextToken().trim();
   	    } else if (strTypeID.equals(_MSG_ROLEOP)) {
   		stTokens = new StringTokenizer(strTruncLine, ":");
   		return stTokens.nextToken().trim();
   	    } else if (strTypeID.equals(_MSG_STATE)) {
   		stTokens = new StringTokenizer(strTruncLine, ",");
   		stTokens.nextToken();
   		return stTokens.nextToken().trim();
   	    }
   	}
   	catch (Exception e) {
   	    System.out.println("SFParser::GetStringObjectID::" + e);
   	}

   	return new String();
    }

    private String GetStringObjectType(String strLine) {
   	try {
   	    String strTypeID = GetStringTypeID(strLine);
   	    String strTruncLine = RemoveStringTypeID(strLine);
   	    strTruncLine = RemoveStringTimeStamp(strTruncLine);

   	    StringTokenizer stTokens;

   	    if (strTypeID.equals(_MSG_SYNC)) {
   		stTokens = new StringTokenizer(strTruncLine, ",");
   		return stTokens.nextToken().trim();
   	    }
   	    else if (strTypeID.equals(_MSG_STATE)) {
   		stTokens = new StringTokenizer(strTruncLine, ",");
   		return stTokens.nextToken().trim();
   	    } else if (strTypeID.equals(_MSG_EVENT)) {
   		// For events, the type is the text inside the first brackets.
   		stTokens = new StringTokenizer(strTruncLine, "[]");
   		stTokens.nextToken();
   		return stTokens.nextToken().trim();
   	    }
   	}
   	catch (Exception e) {
   	    System.out.println("SFParser::GetStringObjectType::" + e);
   	}

   	return new String();
    }

    private String GetStringRoleOpID(String strLine) {
   	try {
   	    String strTypeID = GetStringTypeID(strLine);
   	    String strTruncLine = RemoveStringTypeID(strLine);
   	    strTruncLine = RemoveStringTimeStamp(strTruncLine);

   	    StringTokenizer stTokens;
	    if (strTypeID.equals(_MSG_ROLEOP)) {
   		stTokens = new StringTokenizer(strTruncLine, "[]");
	    	return stTokens.nextToken().trim();
	    }
	}
	catch (Exception e) {
	    System.out.println("SFParser::GetStringRoleOpID::" + e);
	}

         return new String();
     }

     /**
     * Method to remove the string type ID from the provided line
     * @param strLine     The line to examine
     * @return String     The truncated line
     */
    private String RemoveStringTypeID(String strLine) {
   	// Throws on lines shorter than two characters; every caller catches it.
   	return strLine.substring(2);
    }

    /**
     * Method to remove the string time stamp from the provided line
     * @param strLine     The line to examine
     * @return String     The truncated line
     */
    private String RemoveStringTimeStamp(String strLine) {
   	String strVal = new String();
   	StringTokenizer stTokenizer;

   	try {
   	    if (strLine.length() > 0) {
   		// Keeps only the text before the first '<' or '>', trimmed, so the stamp and anything
   		// after it are dropped. Leading delimiters are skipped, so text that starts with '<'
   		// yields the stamp itself.
   		stTokenizer = new StringTokenizer(strLine, "<>");
   		if (stTokenizer.countTokens() > 0) {
   		    strVal = stTokenizer.nextToken().trim();
   		}
   	    }
   	}
   	catch (Exception e) {
   	    System.out.println("SFParser::RemoveStringTimeStamp::" + e);
   	}
   	
   	return strVal;
    }

    /**
     * Method to remove dynamic event data from the provided line
     * @param strLine     The line to examine
     * @return String     The truncated line
     */
    private String RemoveDynamicEventInfo(String strLine) {
   	String strVal = new String();
   	String strTemp = new String();
   	StringTokenizer stTokenizer;

   	try {
   	    if (strLine.length() > 0) {
   		stTokenizer = new StringTokenizer(strLine, "()");
   		// Keeps the tokens outside parentheses and drops those inside, so "HIT (12) SF_Ship (3)
   		// end" gives "HIT  SF_Ship  end". A line starting with '(' keeps its first inner token,
   		// since the tokenizer skips the leading delimiter.
   		strTemp = stTokenizer.nextToken();

   		while (stTokenizer.countTokens() >= 2) {
   		    stTokenizer.nextToken();
   		    strTemp += stTokenizer.nextToken();
   		}
   		strVal = strTemp.trim();
   	    }
   	}
   	catch (Exception e) {
   	    System.out.println("SFParser::RemoveDynamicEventInfo::" + e);
   	}
   	
   	return strVal;
    }

    /**
     * Method that decides how to handle the script file input
     */
    private void ReadInput() {
   	try {
   	    if (m_strMode.equals(_MODE_FILE)) {
   		ReadInputFromFile();
   	    } else if (m_strMode.equals(_MODE_LOGGER)) {
   		ReadInputFromLogger();
   	    }
   	}

   	catch (Exception e) {
   	    System.out.println("SFParser::ReadInput::" + e);
   	}
        }

    private void ReadInputFromLogger() {
	// Logger input is not implemented
    }

    /**
     * Method to read all input from the named script file
     */
    private void ReadInputFromFile() {
   	try {
   	    String strLine = new String();
   	    char chArray[] = new char[3];
   	    int nVal;
   	    int j = 0;
   	    int nOldVal = -1;
   	    int nCount = 0;
   	    int nLength;

   	    // Read the first character from the file
   	    nVal = m_hReadFD.read();

   	    while (nVal != -1) {
   		nCount += 1;
   		System.out.print("(" + nCount + ")");
   		nLength = Integer.toString(nCount).length();
   		System.out.print(BuildBackSpaceString(nLength + 2));

   		// Read until a newline
   		while ((nVal != 10) && (nVal != -1)) {
   		    // Each byte becomes one char, so bytes outside ASCII are not decoded as multi-byte
   		    // text.
   		    strLine += (char) nVal;
   		    nVal = m_hReadFD.read();
   		}

   		// Trim the line and add it to the input vector
   		m_vInput.addElement(strLine.trim());
   		strLine = new String();

   		// Read the next character from the file
   		nOldVal = nVal;
   		nVal = m_hReadFD.read();
   	    }
   	    System.out.println();
   	}

   	catch (Exception e) {
   	    System.out.println("SFParser::ReadInputFromFile::" + e);
   	}

        }

    /**
     * Method to read lines from the input vector
     * @return Vector     Successfully read lines
     */
    private Vector ReadNextWindow() {
   	Vector vLines = new Vector();
   	try {
   	    String strString;
   	    String strVal = null;
   	    int j = 0;

   	    // Read until EOF or clock window exceeded
   	    while (m_vInput.size() > 0) {

   		// Examine the current string for time
   		strString = (String) m_vInput.elementAt(0);

   		// Get the current time stamp
   		int nCurrentTime = GetStringTimeStamp(strString);
   		// A line joins the current window while its stamp is at most m_nCurrentWindowStart +
   		// m_nWindowSize. Earlier-stamped and unstamped (-1) lines always join. Only the head line
   		// is checked, so input is taken to be ordered by time. With size 10 and stamps 0, 5, 10,
   		// 11, 35: window 0 takes 0, 5 and 10; window 1 (start 10) takes 11; window 2 (start 20) is
   		// empty; window 3 (start 30) takes 35.
   		if ((nCurrentTime - m_nCurrentWindowStart) >
           		m_nWindowSize) break;

   		// Add the current script string to the list of processed
   		// strings
   		vLines.addElement(strString);

   		// Remove the current string from the input vector
   		m_vInput.removeElementAt(0);
   	    }
   	} catch (Exception e) {
   	    System.out.println("SFParser::ReadNextWindow::" + e);
   	}

        return (vLines);
    }

    /**
     * Method to dump all stored window information
     */
    public void Dump(String strFileName) {
   	try {
   	    Vector vState;
   	    Vector vRoleOp;

   	    // Dump general header information
   	    m_hWriteFD = new FileOutputStream(strFileName, false);

   	    // Dump the header specific for the parameter output format
   	    DumpHeaderSpecificFormat();

   	    Vector vStringsToMatch = new Vector();
   	    vStringsToMatch.addElement("WORLD-WRAP");
   	    vStringsToMatch.addElement("SF_Ship");
   	    // Sums, over every event window, the counts of event keys that contain both "WORLD-WRAP"
   	    // and "SF_Ship".
   	    String strReport = "Wrap Count, " +
   		StringCountAll(m_vEventWindows, vStringsToMatch);
   	    DumpLine(strReport);

   	    // Dump all window specific info
   	    for (int i = 0; i < m_nCurrentWindow; i++) {
   		vState = (Vector) m_vStateWindows.elementAt(i);
   		vRoleOp = (Vector) m_vRoleOpWindows.elementAt(i);

   		// Dump additional windows and info as necessary
   		DumpWindowSpecificFormat(vState, vRoleOp);
   	    }
   	}

   	catch (Exception e) {
   	    System.out.println("SFParser::Dump::" + e);
   	}
    }

    /**
     * Method to dump a single window to disk
     */
    private void DumpWindow(Vector vWindow) {
   	try {
   	    Vector vTuple;
   	    String strOne;
   	    String strTwo;

   	    for (int i = 0; i < vWindow.size(); i++) {
   		vTuple = (Vector) vWindow.elementAt(i);
   		if (vTuple.size() == 2) {
   		    strOne = (String) vTuple.elementAt(0);
   		    strTwo = (String) vTuple.elementAt(1);
   		    DumpLine(strOne + "  " + strTwo);
   		}
   	    }
   	}

   	catch (Exception e) {
   	    System.out.println("SFParser::DumpWindow::" + e);
   	}
        }

    /**
     * Method to write a string to a stream
     */
    protected void DumpLine(String strToWrite) {
   	try {
   	    if (m_hWriteFD == null) {
   		System.out.println("SFParser::Writeln::" +
   			"No open file for writing");
   		return;
   	    }
   	    String strOut = strToWrite + "\n";
   	    // Uses the platform default charset and a bare LF line ending.
   	    m_hWriteFD.write(strOut.getBytes());
   	}
   	catch (Exception e) {
   	    System.out.println("SFParser::Writeln::" + e);
   	}
        }

    /**
     * Method to add a trajectory change to the role op structure
     */
    private void AddTrajectoryChange() {
   	try {
   	    // Get the current role op window
   	    Vector vRoleOps =
   		(Vector) m_vRoleOpWindows.elementAt(m_nCurrentWindow);
   	    // Only increments the existing "Traj:Traj" tuple; if none exists, nothing is recorded. A
   	    // role op line named "Traj:Traj" adds to the same counter.
   	    for (int i = 0; i < vRoleOps.size(); i++) {

   		// Extract the name
   		Vector vHaveTuple = (Vector) vRoleOps.elementAt(i);
   		String strName = (String) vHaveTuple.elementAt(0);

   		// Increment the trajectory change count
   		if (strName.equals(_ID_TRAJ)) {
   		    int nCount = Integer.parseInt((String) vHaveTuple.elementAt(1));
   		    vHaveTuple.remove(1);
   		    vHaveTuple.addElement(Integer.toString(nCount + 1));
   		    return;
   		}
   	    }
   	    	
   	    return;
   	}
   	catch (Exception e) {
   	    System.out.println("SFParser::AddTrajectoryChange::" + e);
   	}
        }
    
    /**
     * Method to build storage elements for window processing
     */
    private void ConstructWindowStorage() {
   	// Appends one entry to each of the four window lists, so index i names window i in all of
   	// them. It must run before any string of the window is handled, since the handlers index by
   	// m_nCurrentWindow. The role op list is seeded with the trajectory tuple at "0", which
   	// AddTrajectoryChange depends on.
   	try {
   	    Vector vNewEventWindow = new Vector();
   	    Vector vNewRoleOpWindow = new Vector();
   	    Vector vNewStateWindow = new Vector();
   	    Vector vNewSyncWindow = new Vector();
   
   	    Vector vTuple;
   	
   	    //  Add the current trajectory change entry
   	    vTuple = new Vector();	
   	    vTuple.addElement(new String(_ID_TRAJ));
   	    vTuple.addElement(new String("0"));
   	    vNewRoleOpWindow.addElement(vTuple);
   	    
   	    // Add the new window to each of the storage structures
   	    m_vSyncWindows.addElement(vNewSyncWindow);
   	    m_vStateWindows.addElement(vNewStateWindow);
   	    m_vEventWindows.addElement(vNewEventWindow);
   	    m_vRoleOpWindows.addElement(vNewRoleOpWindow);
   	}
   	catch (Exception e) {
   	    System.out.println("SFParser::ConstructWindowStorage::" + e);
   	}
        }

    /**
     * Method to round a number
     */
    public double RoundDecimal(double dNumber, int nDecimalPlaces) {
   	String strNumber = Double.toString(dNumber);
   	int nIndex = strNumber.indexOf(".");
   	String strLeftEnd = strNumber.substring(0, nIndex);
   	String strRightEnd = strNumber.substring(nIndex + 1);
   	// Extra digits are cut off, not rounded, and negative values move toward zero. With 2 places,
   	// 2.999 gives 2.99 and -1.2345 gives -1.23. With 0 places, "3." parses to 3.0.
   	if (nDecimalPlaces < strRightEnd.length()) {
   	    strRightEnd = strRightEnd.substring(0, nDecimalPlaces);
   	}

   	strNumber = strLeftEnd + "." + strRightEnd;
   	return (Double.parseDouble(strNumber));
    }

    /**
     * Method to construct a backspace string of specified length
     */
    private String BuildBackSpaceString(int nLen) {
   	char chArray[] = new char[nLen];

   	for (int i = 0; i < chArray.length; i++) {
   	    chArray[i] = '\b';
   	}

   	return (new String(chArray));
    }

    /**
     * 
     * Method to count all occurrences of the string in the
     * provided vector structure following the provided rules
     * @param vStates     The structure in which occurrences are to be counted
     * @param vInclude     The strings, which all must match to be
     *                     returned.
     * 
     */
    private int StringCountAll(Vector vStates, Vector vInclude) {
   	int nCount = 0;
   	Vector vCurrent = null;

   	// Extract the counts for each window
   	for(int i = 0; i < vStates.size(); i++) {
   	    vCurrent = (Vector) vStates.elementAt(i);
   	    nCount += StringCountWindow(vCurrent, vInclude);
   	}

   	return nCount;
    }

    private int StringCountWindow(Vector vCurrent, Vector vInclude) {
   	Vector vTuple = null;
   	String strState = null;
   	String strMatch = null;
   	boolean bAllMatch = false;
   	int nCount = 0;

   	// Look for the specified string
   	for(int i = 0; i < vCurrent.size(); i++) {
   	    vTuple = (Vector) vCurrent.elementAt(i);
   	    strState = (String) vTuple.elementAt(0);

   	    // See if all necessary strings match
   	    bAllMatch = true;
   	    for(int j = 0; j < vInclude.size(); j++) {
   		strMatch = (String) vInclude.elementAt(j);
   		// This is a substring test. With an empty include list, every tuple matches.
   		bAllMatch = (bAllMatch && (strState.indexOf(strMatch) >= 0));
   	    }

   	    if(bAllMatch) {
   		nCount += Integer.parseInt((String) vTuple.elementAt(1));    		
   	    }	
   	}
   	
   	return nCount;
    }
    
    /**
     * Method to print the contents of the provided vector
     */
    public void DebugDumpVector(Vector vToDump) {
   	String strToDump = new String();
   	for (int i = 0; i < vToDump.size(); i++) {
   	    strToDump = (String) vToDump.elementAt(i);
   	    System.out.println(strToDump);
   	}
    }
    
    public void DebugDumpStringVector(
   	    String strDumpFile, Vector vStringsToDump) {
   	try {
   	    // Opened with append, so repeated calls add to the file.
   	    FileOutputStream fp = new FileOutputStream(strDumpFile, true);
   
   	    String strToDump;
   	    for (int i = 0; i < vStringsToDump.size(); i++) {
   		strToDump = (String) vStringsToDump.elementAt(i);
   		fp.write((strToDump + "\n").getBytes());
   	    }
   	    fp.close();
   	}

   	catch(Exception e) {
   	    System.out.println("SFParser::DebugDumpStringVector::" + e);
   	}
        }

    private void DumpHeaderSpecificFormat() {
   		// The first field is the number of windows, so this must run after processing. The lines
   		// that follow name the columns in the order DumpWindowSpecificFormat writes them.
   		DumpLine(m_nCurrentWindow + ", 12");
   		DumpLine("shipX, REAL, CONT, 0.0, 640.0");
   		DumpLine("shipY, REAL, CONT, 0.0, 480.0");
   		DumpLine("shipOrientation, INT, CONT, 0, 359");
   		DumpLine("shipVelX, REAL, CONT, 0.0, 10.0");
   		DumpLine("shipVelY, REAL, CONT, 0.0, 10.0");
   		DumpLine("fortressOrientation, INT, CONT, 0, 359");
   		DumpLine("fire, INT, CONT, 0, 1000");
   		DumpLine("thrust, INT, CONT, 0, 1000");
   		DumpLine("turnCCW, INT, CONT, 0, 1000");
   		DumpLine("turnCW, INT, CONT, 0, 1000");
   		DumpLine("trajectoryChange, INT, CONT, 0, 1000");
    }

    private void DumpWindowSpecificFormat(Vector vState, Vector vRoleOp) {
   	try {
   	    String strLine;
   	    String strOne;
   	    String strTwo;
   	    Vector vTuple;
   	    String strPos = "0";
   	    String strFortOrientation = "0";
   	    String strFire = "0";
   	    String strThrust = "0";
   	    String strTurnCCW = "0";
   	    String strTurnCW = "0";
   	    String strTrajectoryChange = "0";
   	    StringTokenizer stTokenizer;
   	    
   	    for (int i = 0; i < vState.size(); i++) {
   		vTuple = (Vector) vState.elementAt(i);
   		if (vTuple.size() == 2) {
   		    strOne = (String) vTuple.elementAt(0);
   		    stTokenizer = new StringTokenizer(strOne, ",");
   		    String strType = stTokenizer.nextToken().trim();

   		    // If more than one ship is stored in the window, the last one sets the position.
   		    if( strType.equals(_OBJECT_SHIP)) {
   			strPos = (String) vTuple.elementAt(1);
   		    } else if (strType.equals(_OBJECT_FORTRESS)) {
   			strOne = (String) vTuple.elementAt(1);
   			stTokenizer = new StringTokenizer(strOne, ",");
   			stTokenizer.nextToken();
   			stTokenizer.nextToken();
   			// The fortress orientation is the third comma field of its stored position.
   			strFortOrientation = stTokenizer.nextToken();
   		    }
   		}
   	    }

   	    for (int i = 0; i < vRoleOp.size(); i++) {
   		vTuple = (Vector) vRoleOp.elementAt(i);
   		if (vTuple.size() == 2) {
   		    strOne = (String) vTuple.elementAt(0);
   		    stTokenizer = new StringTokenizer(strOne, ":");
   		    stTokenizer.nextToken();
   		    // The operation is the part after the first ':' of the role op name. When several
   		    // objects share an operation, the last tuple in the window sets the column; counts are
   		    // not summed.
   		    String strOperation = stTokenizer.nextToken().trim();
   		    
   		    if(strOperation.equals(_OP_TURNCW)) {
   			strTwo = (String) vTuple.elementAt(1);
   			strTurnCW = strTwo;
   		    } else if(strOperation.equals(_OP_TURNCCW)) {
   			strTwo = (String) vTuple.elementAt(1);
   			strTurnCCW = strTwo;
   		    } else if(strOperation.equals(_OP_THRUST)) {
   			strTwo = (String) vTuple.elementAt(1);
   			strThrust = strTwo;
   		    } else if(strOperation.equals(_OP_FIRE)) {
   			strTwo = (String) vTuple.elementAt(1);
   			strFire = strTwo;
   		    }	    
 		    else if (strOperation.equals(_OP_TRAJ)) {
   			strTwo = (String) vTuple.elementAt(1);
   			strTrajectoryChange = strTwo;
   		    }   		 
   		}
   	    }

   	    // Field order must match the header. The ship position carries several comma-separated
   	    // fields of its own. Each value defaults to "0" when the window has no matching entry.
   	    strLine =
   		strPos.trim() + ", " +
   		strFortOrientation.trim() + ", " +
   		strFire.trim() + ", " +
   		strThrust.trim() + ", " +
   		strTurnCCW.trim() + ", " +
   		strTurnCW.trim() + ", " +
		strTrajectoryChange.trim();
   
   	    DumpLine(LineNumericTransform(strLine));
   	}
   	catch (Exception e) {
   	    System.out.println("SFParser::DumpWindow::" + e);
   	}
        }

    private String LineNumericTransform(String strLine) {
   	StringTokenizer stTokens = new StringTokenizer(strLine, ",");
   	String strNew = new String();
   	String strNext;
   	double dNext;
   
   	while(stTokens.hasMoreTokens()) {
   	    strNext = stTokens.nextToken().trim();
   	    // Integers pass through unchanged, other values are rounded
   	    try {
   		// Integers are kept as written. Anything else is parsed as a double and cut to two places,
   		// so "100.567" becomes "100.56" and "5.0" stays "5.0". A non-numeric token throws out of
   		// the catch block, and the caller then writes no line for that window.
   		Integer.parseInt(strNext);
   	    }
   	    catch (Exception e) {
   	    	dNext = Double.parseDouble(strNext);
   	    	dNext = RoundDecimal(dNext, 2);
   	    	strNext = Double.toString(dNext);
   	    }
   	    strNew += strNext;
   	    if(stTokens.hasMoreTokens()) {
   		strNew += ", ";
   	    }
   	}

   	return strNew;
    }
      
    public static void main(String args[]) {
   	SFParser theParser = null;

   	// Two arguments only parse; three also dump to the second argument. A non-integer window size
   	// throws from parseInt, and other argument counts do nothing.
   	if (args.length == 2) {
   	    theParser = new SFParser(args[0], Integer.parseInt(args[1]));
   	} else if (args.length == 3) {
   	    theParser = new SFParser(args[0], args[1], Integer.parseInt(args[2]));
   	}
        }
}

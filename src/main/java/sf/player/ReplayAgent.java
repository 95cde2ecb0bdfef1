/*
 * Replays a recorded simulation log into a running simulation engine through its role handler. A
 * log is read either from a text file or from a remote data recorder found by RMI lookup. Its
 * lines are sorted by a two-character prefix into operation lines and synchronization lines.
 * Finalize then turns these into three parts: configuration operations, which go to the handler
 * once; one operation window per cycle; and per-cycle synchronization tables. Each pushVectors
 * callback compares engine state with the next table every interval cycles, then passes that
 * cycle's window to the handler. The constructor must finish, and Finalize must be called, before
 * pushVectors has anything to replay.
 */
package sf.player;

import ccm.DataRecorderInt;
import ccm.ReplayerInt;

import java.io.File;
import java.io.FileReader;
import java.net.InetAddress;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import pvm.BooleanLock;

import remoteregistry.RemoteRMIRegistryInt;

import sf.data.SimulationLogger;
import sf.engine.Simulation;
import sf.engine.SimulationEngine;
import sf.handler.RoleHandler;
import sf.packet.ObjectVector;
import sf.packet.ScoreVector;
import sf.packet.StateVector;
import sf.packet.StringVector;
import sf.team.RoleOperation;

/**
 * Exported for RMI when constructed through UnicastRemoteObject; runs as a Runnable only for the
 * sleep-lock thread started by Start.
 */
public class ReplayAgent extends UnicastRemoteObject
                         implements ReplayAgentInt, Runnable
{
    /**
     * Registry handle kept from Configure, so that EndGame can unbind the same name later.
     */
    private RemoteRMIRegistryInt m_hRegistryInt;
    private SimulationEngine m_hWorld;
    private RoleHandler m_hHandler;

    private String m_strID;
    private boolean m_bFinalized;

    /**
     * Engine cycle last read by pushVectors; it indexes m_vWindows and is the cycle passed into
     * rebuilt synchronization messages.
     */
    private int m_nCycle;
    /**
     * Lookahead in cycles: window i collects every remaining operation stamped at or before i plus
     * this size.
     */
    private int m_nWindowSize;
    private int m_nTotalCycles;
    private int m_nSynchInterval;
    /**
     * Cycle of the last synchronization check; the next check fires when the cycle equals this
     * plus the interval, so with the defaults the first is at cycle 500.
     */
    private int m_nLastSynchCycle;
    /**
     * One StringVector per cycle from 0 to duration minus one, built by Finalize and read by
     * Refresh.
     */
    private Vector m_vWindows;
    /**
     * Hashtables of synchronization messages keyed by object ID, one per distinct logged cycle,
     * consumed from the front.
     */
    private Vector m_vSynchWindows;
    /**
     * Raw log lines with their two-character prefix stripped; the queueing methods in Finalize
     * remove entries from these vectors as they consume them.
     */
    private StringVector m_vSynchronizations;
    private StringVector m_vOperations;
    /**
     * Scratch table refilled on each IsSynchronized call and compared against the logged table.
     */
    private Hashtable m_htCurrentSynch;
    /**
     * Set when the loaded log holds more than one line or entry.
     */
    private boolean m_bFileData;

    /**
     * Starts true, so the run thread waits until another caller clears it.
     */
    private BooleanLock m_hSleepLock;

    /**
     * Public, static and not final: changing these affects every agent initialized afterwards.
     */
    public static int _DEFAULT_WINDOW_SIZE = 10;
    public static int _DEFAULT_SYNCH_INTERVAL = 500;
    /**
     * Appended to the engine ID to form this agent's registry binding name.
     */
    public static String _REGISTRY_ID = ".Replayer";
    /**
     * Time-field value that marks an operation as configuration rather than a timed step.
     */
    public static String _SYMBOL_TIME_CONFIG = "-";


    /**
     * ReplayAgent
     *
     * @param a_strRegistryHost String
     * @param a_hWorld SimulationEngine
     * @param a_hHandler RoleHandler
     * @throws RemoteException
     */
    public ReplayAgent(String a_strRegistryHost,
                       SimulationEngine a_hWorld,
                       RoleHandler a_hHandler)
        throws RemoteException
    {
        // Reads a fixed file name relative to the working directory; a load failure is only
        // printed, and construction still succeeds with empty logs.
        Init();
        Configure(a_strRegistryHost, a_hWorld, a_hHandler);
	    LoadLog("ReplayTest.txt");
    }


    /**
     * ReplayAgent
     *
     * @param a_strRegistryHost String
     * @param a_hWorld SimulationEngine
     * @param a_hHandler RoleHandler
     * @param a_hViewer ReplayerInt
     * @throws RemoteException
     */
    public ReplayAgent(String a_strRegistryHost,
                       SimulationEngine a_hWorld,
                       RoleHandler a_hHandler,
                       ReplayerInt a_hViewer)
        throws RemoteException
    {
        Init();
        Configure(a_strRegistryHost, a_hWorld, a_hHandler);
        // The recorder is looked up on the same registry host used for the simulation registry.
        LoadLog(a_strRegistryHost, a_hViewer);
    }


    /**
     * Init
     */
    private void Init()
    {
        // Resets all state before Configure and LoadLog run, so that LoadLog appends to empty
        // vectors.
        m_hWorld = null;
        m_hHandler = null;
        m_hRegistryInt = null;
        m_strID = new String();
        m_bFinalized = false;
        m_nCycle = 0;
        m_nTotalCycles = 0;
        m_nLastSynchCycle = 0;
        m_nWindowSize = _DEFAULT_WINDOW_SIZE;
        m_nSynchInterval = _DEFAULT_SYNCH_INTERVAL;
        m_vWindows = new Vector();
        m_vSynchWindows = new Vector();
        m_vSynchronizations = new StringVector();
        m_vOperations = new StringVector();
        m_htCurrentSynch = new Hashtable();
        m_bFileData = false;
        m_hSleepLock = new BooleanLock(true);
    }


    /**
     * Finalize
     */
    public void Finalize()
    {
        System.out.println("Finalizing Replay Agent...");

        System.out.print("  Queueing configuration...");
        // Order matters: configuration operations are taken from the front of m_vOperations first,
        // and QueueOperations then consumes what follows them. A NumberFormatException from
        // parsing is not caught here and propagates to the caller.
        StringVector vecConfigWindows = QueueConfigurationOperations(m_vOperations);
        System.out.println("Done.");

        System.out.print("  Queueing operations...");
        Vector vecWindows = QueueOperations(m_vOperations);
        System.out.println("Done.");

        System.out.print("  Queueing synchronizations...");
        Vector vecSynchWindows = QueueSynchronizations(m_vSynchronizations);
        System.out.println("Done.");

        // input the configuration
        System.out.println("  Inputting configuration...");
        // Configuration reaches the handler before any replay window is stored or fed by Refresh.
        m_hHandler.ForceInput(vecConfigWindows);
        System.out.println("Done.");

        // save the replay windows
        m_vWindows = vecWindows;
        // save the synchronization windows
        m_vSynchWindows = vecSynchWindows;

        System.out.println("Finalizing Replay Agent Done.");
    }


    /**
     * Configure
     *
     * @param a_strRegistryHost String
     * @param a_hWorld SimulationEngine
     * @param a_hHandler RoleHandler
     * @throws RemoteException
     */
    private void Configure(String a_strRegistryHost,
                           SimulationEngine a_hWorld,
                           RoleHandler a_hHandler)
        throws RemoteException
    {
        try
        {
            // Any failure in this block, lookup included, is rethrown as a RemoteException, so the
            // constructor fails.
            m_hRegistryInt = (RemoteRMIRegistryInt) Naming.
                lookup("rmi://" + a_strRegistryHost + "/" + Simulation._REGISTRY_SERVICE);

            // save a reference to the simulation world object
            m_hWorld = a_hWorld;
            // save a reference to the role handler
            m_hHandler = a_hHandler;
            // get the ID for this agent
            SetID(m_hWorld.GetID() + _REGISTRY_ID);
            // get the simulation duration
            SetDuration(m_hWorld.GetDuration());
            // export this object to the registry
            m_hRegistryInt.rebind(GetID(), this);
            // register this agent with the role handler since it is a Push Viewer
            m_hHandler.RegisterPVM("rmi://" + a_strRegistryHost + "/" + GetID());

            // Reached only if every step above succeeded; both LoadLog overloads refuse to run
            // until this flag is set.
            SetFinalized(true);
         }
        catch (Exception e)
        {
            System.out.println("ReplayAgent::Configure(String, SimulationEngine, RoleHandler)::" + e);
            throw new RemoteException("ReplayAgent::Configure", e);
        }
    }


    /**
     * LoadLog
     *
     * @param a_strFileName String
     * @return boolean
     */
    private boolean LoadLog(String a_strFileName)
    {
        boolean bReturnValue = false;
        FileReader hFileReader = null;
        File hFile = null;
        char[] szBuffer = null;
        StringTokenizer hTokenizer = null;
        String strToken = null;
        String strType = null;

        // Without a configured agent there is nowhere to replay into, so loading is skipped and
        // false is returned.
        if (!IsFinalized())
        {
            return bReturnValue;
        }

        try
        {
            // load the log file into a buffer
            hFile = new File(a_strFileName);
            hFileReader = new FileReader(hFile);
            // The whole file is read with a single read call into a char buffer sized from the
            // file length.
            szBuffer = new char[(int) hFile.length()];
            hFileReader.read(szBuffer);

            // split the buffer into lines
            hTokenizer = new StringTokenizer(new String(szBuffer), "\n");

            // since we have more than one token we have the log in a file
            if (hTokenizer.countTokens() > 1)
            {
                SetDataInFile(true);
            }

            // parse the string's tokens
            while (hTokenizer.hasMoreTokens())
            {
                strToken = hTokenizer.nextToken();

                // Lines shorter than the two-character prefix cannot be classified and are
                // skipped.
                if (strToken.length() < 2)
                {
                    continue;
                }

                // A line made of the operation prefix followed by a payload stores only the
                // payload; lines with any other prefix are dropped.
                strType = strToken.substring(0, 2);

                if (strType.equals(SimulationLogger._SYMBOL_MSG_OP))
                {
                    m_vOperations.addElement(strToken.substring(2, strToken.length()));
                }
                else if (strType.equals(SimulationLogger._SYMBOL_MSG_SYNCH))
                {
                    m_vSynchronizations.addElement(strToken.substring(2, strToken.length()));
                }
            }

            bReturnValue = true;
        }
        catch (Exception e)
        {
            System.out.println("ReplayAgent::LoadLog::" + e);
        }

        return bReturnValue;
    }


    /**
     * LoadLog
     *
     * @param a_strRegistryHost String
     * @param a_hViewer ReplayerInt
     * @return boolean
     */
    private boolean LoadLog(String a_strRegistryHost, ReplayerInt a_hViewer)
    {
        boolean bReturnValue = false;
        DataRecorderInt hDataRecorder = null;
        Vector vecLog = null;
        String strLog = null;
        StringTokenizer hTokenizer = null;
        String strToken = null;
        String strType = null;

        if (!IsFinalized())
        {
            return bReturnValue;
        }

        try
        {
            // The recorder is bound under the viewer's full ID with ".DR" appended.
            hDataRecorder = (DataRecorderInt) Naming.
                lookup("rmi://" + a_strRegistryHost + "/" + a_hViewer.getFullID() + ".DR");

            vecLog = hDataRecorder.RetrieveLog(1);

            strLog = new String();

            // since we have more than one entry we have the log data
            if (vecLog.size() > 1)
            {
                SetDataInFile(true);
            }

            // join the log entries into one string
            for (int i = 0; i < vecLog.size(); i++)
            {
                // Each entry is prefixed with a newline. The tokenizer drops the empty leading
                // token, so the result matches one line per entry, and an entry that holds
                // newlines becomes several lines.
                strLog = strLog.concat("\n" + vecLog.elementAt(i).toString());
            }

            hTokenizer = new StringTokenizer(strLog, "\n");

            // parse the string's tokens
            while (hTokenizer.hasMoreTokens())
            {
                strToken = hTokenizer.nextToken();

                if (strToken.length() < 2)
                {
                    continue;
                }

                strType = strToken.substring(0, 2);

                if (strType.equals(SimulationLogger._SYMBOL_MSG_OP))
                {
                    m_vOperations.addElement(strToken.substring(2, strToken.length()));
                }
                else if (strType.equals(SimulationLogger._SYMBOL_MSG_SYNCH))
                {
                    m_vSynchronizations.addElement(strToken.substring(2, strToken.length()));
                }
            }

            bReturnValue = true;
        }
        catch (Exception e)
        {
            System.out.println("ReplayAgent::LoadLog::" + e);
        }

        return bReturnValue;
    }


    /**
     * Start
     */
    public void Start()
    {
        // Each call starts another thread running run; the agent keeps no handle to it.
        new Thread(this).start();
    }


    /**
     * run
     */
    public void run()
    {
        BooleanLock hLock = null;

        try
        {
            hLock = GetSleepLock();

            // Loops forever; the thread only ends if an exception escapes the inner handler.
            while (true)
            {
                synchronized (hLock)
                {
                    try
                    {
                        // Rechecks the flag after every wakeup. Progress needs the value set to
                        // false and a notify on this lock object.
                        while (hLock.value)
                        {
                            hLock.wait();
                        }

                        // The handler is finalized at most once; later wakeups only reset the
                        // flag.
                        if (!m_hHandler.IsFinalized())
                        {
                            m_hHandler.Finalize();
                        }
                        // Setting the flag back to true makes the loop wait again on its next
                        // pass.
                        hLock.value = true;  // wait for the next reset
                    }
                    catch (Exception e)
                    {
                        System.out.println("ReplayAgent::Start.wait::" + e);
                    }
                }
            }
        }
        catch (Exception e)
        {
            System.out.println("ReplayAgent::Start::" + e);
        }
    }


    /**
     * pushVectors
     *
     * @param a_nCycle int
     * @param a_Vectors StateVector
     * @param a_Operations StringVector
     * @param a_ScoreVector ScoreVector
     * @throws RemoteException
     */
    public void pushVectors(int a_nCycle,
                            StateVector a_Vectors,
                            StringVector a_Operations,
                            ScoreVector a_ScoreVector)
        throws RemoteException
    {
        // set the cycle number
        SetCycle(m_hWorld.GetCycle());

	try
        {
            // try to check if we are at a synchronization step
            if (GetCycle() == (m_nLastSynchCycle + GetSynchronizationInterval()))
            {
                // check if the engine is synchronized
                if (!IsSynchronized(a_Vectors, (Hashtable) m_vSynchWindows.elementAt(0)))
                {
                    System.out.println("ReplayAgent::pushVectors::OUT OF SYNCHRONIZATION");
                }
                // remove the first synchronization window
                m_vSynchWindows.remove(0);
                // update the last synchronization cycle
                m_nLastSynchCycle = m_nCycle;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // refresh the next operations
        Refresh();
    }


    /**
     * EndGame
     *
     * @param a_Scores Hashtable
     * @param a_bOngoing boolean
     * @throws RemoteException
     */
    public void EndGame(Hashtable a_Scores, boolean a_bOngoing)
        throws RemoteException
    {
        try
        {
            // unexport this object from the registry
            m_hRegistryInt.unbind(GetID());
        }
        catch (Exception e)
        {
            System.out.println("ReplayAgent::EndGame::" + e);
        }
    }


    /**
     * EndGame
     *
     * @param a_Scores Hashtable
     * @throws RemoteException
     */
    public void EndGame(Hashtable a_Scores)
        throws RemoteException
    {
        try
        {
            // unexport this object from the registry
            m_hRegistryInt.unbind(GetID());
        }
        catch (Exception e)
        {
            System.out.println("ReplayAgent::EndGame::" + e);
        }
    }


    /**
     * RemoteGetIPAddress
     *
     * @return String
     * @throws RemoteException
     */
    public String RemoteGetIPAddress()
        throws RemoteException
    {
        return GetIPAddress();
    }


    /**
     * RemoteSignalQuit
     *
     * @throws RemoteException
     */
    public void RemoteSignalQuit()
        throws RemoteException
    {
    }


    /**
     * SetFinalized
     *
     * @param a_bFinalized boolean
     */
    private void SetFinalized(boolean a_bFinalized)
    {
        m_bFinalized = a_bFinalized;
    }


    /**
     * SetID
     *
     * @param a_strID String
     */
    private void SetID(String a_strID)
    {
        m_strID = a_strID;
    }


    /**
     * SetSleepLock
     *
     * @param a_bValue boolean
     */
    public void SetSleepLock(boolean a_bValue)
    {
        // Writes the flag without taking the lock's monitor or notifying waiters.
        m_hSleepLock.value = a_bValue;
    }


    /**
     * SetWindowSize
     *
     * @param a_nWindowSize int
     */
    public void SetWindowSize(int a_nWindowSize)
    {
        m_nWindowSize = a_nWindowSize;
    }


    /**
     * SetSynchronizationInterval
     *
     * @param a_nSynchInterval int
     */
    public void SetSynchronizationInterval(int a_nSynchInterval)
    {
        m_nSynchInterval = a_nSynchInterval;
    }


    /**
     * SetDuration
     *
     * @param a_nTotalCycles int
     */
    private void SetDuration(int a_nTotalCycles)
    {
        m_nTotalCycles = a_nTotalCycles;
    }


    /**
     * SetCycle
     *
     * @param a_nCycle int
     */
    private void SetCycle(int a_nCycle)
    {
        m_nCycle = a_nCycle;
    }


    /**
     * SetDataInFile
     *
     * @param a_bFileData boolean
     */
    private void SetDataInFile(boolean a_bFileData)
    {
        m_bFileData = a_bFileData;
    }


    /**
     * IsFinalized
     *
     * @return boolean
     */
    public boolean IsFinalized()
    {
        return m_bFinalized;
    }


    /**
     * GetID
     *
     * @return String
     */
    public String GetID()
    {
        return m_strID;
    }


    /**
     * GetSleepLock
     *
     * @return BooleanLock
     */
    public BooleanLock GetSleepLock()
    {
        return m_hSleepLock;
    }


    /**
     * GetIPAddress
     *
     * @return String
     */
    public String GetIPAddress()
    {
        String strReturnValue = new String();

        try
        {
            // Returns the local host address, or the empty string if the lookup throws.
            strReturnValue = InetAddress.getLocalHost().getHostAddress();
         }
        catch (Exception e)
        {
            System.out.println("ReplayAgent::GetIPAddress::" + e);
        }

        return strReturnValue;
    }


    /**
     * GetWindowSize
     *
     * @return int
     */
    public int GetWindowSize()
    {
        return m_nWindowSize;
    }


    /**
     * GetSynchronizationInterval
     *
     * @return int
     */
    public int GetSynchronizationInterval()
    {
        return m_nSynchInterval;
    }


    /**
     * GetDuration
     *
     * @return int
     */
    public int GetDuration()
    {
        return m_nTotalCycles;
    }


    /**
     * GetCycle
     *
     * @return int
     */
    public int GetCycle()
    {
        return m_nCycle;
    }


    /**
     * IsDataInFile
     *
     * @return boolean
     */
    public boolean IsDataInFile()
    {
        return m_bFileData;
    }


    /**
     * Refresh
     */
    private void Refresh()
    {
        // check if it's the last cycle
        if (GetCycle() >= m_vWindows.size())
        {
            System.out.println(GetCycle());
            return;
        }

        System.out.println("completing " + m_vWindows.elementAt(GetCycle()));

        // Feeds every operation queued for this cycle into the handler.
        m_hHandler.Input( (StringVector) m_vWindows.elementAt(GetCycle()));
    }


    /**
     * QueueOperations
     *
     * @param a_Operations StringVector
     * @return Vector
     */
    private Vector QueueOperations(StringVector a_Operations)
    {
        Vector vecWindows = new Vector();
        StringVector strCurrentOp = null;
        String strOp = null;

        // Relies on the operations being sorted by time. Taken operations are removed and never
        // revisited, so each one lands in the first window that admits it.
        for (int i = 0; i < GetDuration(); i++)
        {
            System.out.print(" Queueing operations window " + i + "... ");

            strCurrentOp = new StringVector();

            while (a_Operations.size() > 0)
            {
                strOp = a_Operations.elementAt(0);

                // The time is the text between the last start and last end time symbols. With a
                // window size of 10, an operation at time 15 fails at i = 4 (15 > 14) and is taken
                // at i = 5. Every operation at time 10 or earlier goes into window 0.
                if (Integer.parseInt(
                    strOp.substring(strOp.lastIndexOf(RoleOperation._SYMBOL_TIME_START) + 1,
                                    strOp.lastIndexOf(RoleOperation._SYMBOL_TIME_END))) > (i + GetWindowSize()))
                {
                    break;
                }
                strCurrentOp.addElement(strOp);
                a_Operations.remove(0);
            }

            // Empty windows are added too, so the result always has exactly the duration's number
            // of entries.
            vecWindows.addElement(strCurrentOp);
            System.out.println("Done.");
        }
        System.out.println(vecWindows);
        return vecWindows;
    }


    /**
     * QueueConfigurationOperations
     *
     * @param a_Operations StringVector
     * @return StringVector
     */
    private StringVector QueueConfigurationOperations(StringVector a_Operations)
    {
        StringVector stvReturnValue = new StringVector();
        String strOp = null;
        int nIndex = -1;

        // Only a leading run of configuration operations is taken; the first timed operation stops
        // the scan and is left for QueueOperations.
        while (a_Operations.size() > 0)
        {
            strOp = a_Operations.elementAt(0);

            nIndex = strOp.lastIndexOf(RoleOperation._SYMBOL_TIME_START);
            if (strOp.substring(nIndex + 1,
                                strOp.lastIndexOf(RoleOperation._SYMBOL_TIME_END)).equals(
                                    _SYMBOL_TIME_CONFIG)) {
                // The time suffix is cut off, from the last start symbol onward, before the
                // operation goes to the handler.
                stvReturnValue.addElement(strOp.substring(0, nIndex));
                a_Operations.remove(0);
            }
            else
            {
                break;
            }
        }

        return stvReturnValue;
    }


    /**
     * QueueSynchronizations
     *
     * @param a_Synchronizations StringVector
     * @return Vector
     */
    private Vector QueueSynchronizations(StringVector a_Synchronizations)
    {
        Vector vecWindows = new Vector();
        Hashtable htCurrentSynch = null;
        String strSynch = null;
        // Starting at -1 makes the first message open a new table.
        int nLastCycle = -1;
        int nSynchCycle;

        while (a_Synchronizations.size() > 0)
        {
            strSynch = a_Synchronizations.elementAt(0);
            // Messages are removed as they are read, so the input vector ends empty.
            a_Synchronizations.remove(0);

            nSynchCycle = Integer.parseInt(
                strSynch.substring(strSynch.lastIndexOf(RoleOperation._SYMBOL_TIME_START) + 1,
                                    strSynch.lastIndexOf(RoleOperation._SYMBOL_TIME_END)));

            // start a new window for each new cycle
            if (nSynchCycle != nLastCycle)
            {
                htCurrentSynch = new Hashtable();
                vecWindows.addElement(htCurrentSynch);
                nLastCycle = nSynchCycle;
            }

            // A second message for the same object in the same cycle replaces the first.
            htCurrentSynch.put(SimulationLogger.GetSynMsgObjID(strSynch), strSynch);
        }

      return vecWindows;
    }


    /**
     * IsSynchronized
     *
     * @param a_States StateVector
     * @param a_Synch Hashtable
     * @return boolean
     */
    private boolean IsSynchronized(StateVector a_States, Hashtable a_Synch)
    {
        boolean bReturnValue = false;
        ObjectVector objVector = null;
        String strMsg = null;
        String strObjID = null;

        try
        {
            // Rebuilding from empty ensures objects from an earlier check cannot linger and affect
            // the comparison.
            m_htCurrentSynch.clear();

            // put the current simulation state into a Hashtable
            for (int i = 0; i < a_States.size(); i++)
            {
                objVector = a_States.elementAt(i);
                // get the string synchronization message
                strMsg = SimulationLogger.SynMsgToStr(m_nCycle, objVector);
                // get the object ID from the synchronization message
                strObjID = SimulationLogger.GetSynMsgObjID(strMsg);
                // save the synchronization message
                m_htCurrentSynch.put(strObjID, strMsg);
            }

            // Hashtable equality needs the same object IDs mapped to equal strings. An extra or
            // missing object, or any differing message text, gives false.
            bReturnValue = a_Synch.equals(m_htCurrentSynch);

        }
        catch (Exception e)
        {
            // Any exception leaves the result false, which the caller reports as out of
            // synchronization.
            System.out.println("ReplayAgent::IsSynchronized::" + e);
        }

        return bReturnValue;
    }
}

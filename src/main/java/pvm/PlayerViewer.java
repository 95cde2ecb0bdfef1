/*
 * Runs one player's client session against remote managers that it finds by RMI lookup on the CCM
 * host. main parses the flags and looks up the CCM. run logs the users in, binds this object in
 * the host's relay registry, and then either replays one recorded trial or joins an experiment and
 * condition and plays trials until one reports a quit. Each step that needs the user opens a frame
 * and blocks the main thread in waitFor until the frame sets its BooleanLock. During a game the
 * engine's callbacks reach the current GameFrame through the shared gameFrame field, and Quit ends
 * the process.
 */
package pvm;

import ccm.CCMInt;
import ccm.ReplayerInt;
import ccm.ReplayerManagerInt;
import ccm.SFECInsManagerInt;
import ccm.SFECManagerInt;
import ccm.SFEManagerInt;
import ccm.SessionManagerInt;
import ccm.TrialManagerInt;

import cylerio.client;

import java.awt.Toolkit;
import java.net.InetAddress;
import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;

import remoteregistry.RemoteRMIRegistryInt;

import sf.engine.SimulationEngineInt;
import sf.engine.SimulationInt;
import sf.packet.ScoreVector;
import sf.packet.StateVector;
import sf.packet.StringVector;

/**
 * The player client (PVM).  It logs the player in at the CCM, joins an
 * experiment (SFE) and condition (SFEC), and plays the trials one after the
 * other: instructions, game, score report.  The simulation engine reaches it
 * through the PlayerViewerInt interface (it is registered at the CCM host
 * through the RMIserver relay).
 *
 * usage: pvm.PlayerViewer [ccmhost] [-timed] [-replay] [-dm=mode] [-dl=level]
 */
public class PlayerViewer extends UnicastRemoteObject implements PlayerViewerInt
{
    /**
     * Screen size in pixels, filled in by main before any frame is built.
     */
    public static int WIDTH, HEIGHT;
    public static int TOP = 0, LEFT = 0;
    /**
     * Local host address; it names this viewer in the registry, and the managers receive it to
     * tell this machine's players apart.
     */
    public static String strIP;
    /**
     * Debug filter mode and level read by showDebug; set by the -dm and -dl flags.
     */
    static String debugmode = "i";
    static int debuglevel = 0;
    static String ccmHost = "localhost";
    /**
     * Must be set before the constructor runs, because the constructor passes it to
     * TrialInformation; main parses the flags before constructing.
     */
    static boolean timedgame = false;
    static boolean replaymode = false;

    CCMInt hCCM;
    RemoteRMIRegistryInt hRegistry;
    String pvName;
    /**
     * Clock client whose global time stamps each engine update in pushVectors.
     */
    client myClock;
    TrialInformation trialinfo;
    /**
     * The frame of the game in progress, or null between games; RMI callbacks read it from other
     * threads.
     */
    GameFrame gameFrame;
    /**
     * End results handed over by the engine's EndGame and passed on to the score frame.
     */
    Hashtable scores;
    /**
     * Starts true so instructions are shown before the first trial; the two-argument EndGame
     * overwrites it for the next trial.
     */
    boolean showInstructions = true;
    /**
     * Logged-in user IDs from the login frame; PlayTrial and Replay take their first entry as the
     * acting user.
     */
    Vector userIDList = new Vector();
    /**
     * Logged-in users followed by any agents assigned to this machine; rebuilt by JoinExperiment.
     */
    Vector playerList = new Vector();
    SFEManagerInt hSFEMan;
    SFECManagerInt hSFECMan;
    TrialManagerInt hTrialMan;

    public PlayerViewer(CCMInt ccm) throws RemoteException
    {
        super();
        hCCM = ccm;
        trialinfo = new TrialInformation(this, timedgame);
    }

    /**
     * Filters debug output by comparing a message's level dl with debuglevel according to
     * debugmode: "i" or "ii" keeps dl <= level, "ei" keeps dl < level, "s" keeps dl == level, "id"
     * keeps dl >= level and "ed" keeps dl > level. Example: with mode "i" and level 1,
     * showDebug(1) is true and showDebug(2) is false. An unknown mode gives false.
     */
    public static boolean showDebug(int dl)
    {
        boolean result = false;
        if (debugmode.equals("i") || debugmode.equals("ii"))
            result = (dl <= debuglevel);
        if (debugmode.equals("ei"))
            result = (dl < debuglevel);
        if (debugmode.equals("s"))
            result = (dl == debuglevel);
        if (debugmode.equals("d") || debugmode.equals("id"))
            result = (dl >= debuglevel);
        if (debugmode.equals("d") || debugmode.equals("ed"))
            result = (dl > debuglevel);
        return result;
    }

    public static void main(String[] args)
    {
        for (int ix = 0; ix < args.length; ix++)
        {
            // Any argument that is not a recognised flag is taken as the CCM host, so the last
            // such argument wins; a non-numeric -dl value makes parseInt throw and stops main.
            if (args[ix].startsWith("-dm=") || args[ix].startsWith("-debugmode="))
                debugmode = args[ix].substring(args[ix].indexOf("=") + 1);
            else if (args[ix].startsWith("-dl=") || args[ix].startsWith("-debuglevel="))
                debuglevel = Integer.parseInt(args[ix].substring(args[ix].indexOf("=") + 1));
            else if (args[ix].equals("-timed"))
                timedgame = true;
            else if (args[ix].equals("-replay"))
                replaymode = true;
            else
                ccmHost = args[ix];
        }
        System.out.println("CCM host = " + ccmHost + " timed = " + timedgame + " replay = " + replaymode);

        WIDTH = Toolkit.getDefaultToolkit().getScreenSize().width;
        HEIGHT = Toolkit.getDefaultToolkit().getScreenSize().height;

        if (System.getSecurityManager() == null)
            System.setSecurityManager(new RMISecurityManager());

        PlayerViewer pv = null;
        try
        {
            strIP = InetAddress.getLocalHost().getHostAddress();
            // The CCM is looked up under the fixed name "CCM" in the RMI registry of ccmHost.
            CCMInt ccm = (CCMInt) Naming.lookup("rmi://" + ccmHost + "/CCM");
            pv = new PlayerViewer(ccm);
        }
        catch (Exception e)
        {
            System.out.println("PlayerViewer: cannot reach the CCM at " + ccmHost + ": " + e);
            JOptionPane.showMessageDialog(null, "Cannot reach the CCM at " + ccmHost, "Error Message", JOptionPane.WARNING_MESSAGE);
            // The process exits here, so pv is never null when run is called below.
            System.exit(1);
        }
        pv.run();
    }

    /**
     * The whole session of the client: login, then the trials (or the replay).
     */
    void run()
    {
        // Starts as true so that a failed login, a cancelled join or an exception goes straight to
        // Quit.
        boolean quit = true;
        try
        {
            if (Login())
            {
                Register();
                if (replaymode)
                    quit = Replay();
                else if (JoinExperiment())
                {
                    quit = false;
                    while (!quit)
                        quit = PlayTrial();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Reached on every path, including after an exception; Quit calls System.exit, so run does
        // not return.
        Quit();
    }

    /**
     * Log in through LoginFrame (and SignUpFrame if asked for).
     * @return true if the users are logged in
     */
    boolean Login() throws Exception
    {
        // Repeats until login succeeds or the frame ends with a status other than SIGNUP; after a
        // sign-up the login frame is shown again.
        while (true)
        {
            BooleanLock lock = new BooleanLock(false);
            LoginFrame loginFrame = new LoginFrame(hCCM, lock);
            waitFor(lock);
            loginFrame.dispose();
            // Each frame is read only after waitFor returns, because until then its status is not
            // final.
            if (loginFrame.GetStatus() == LoginFrame.LOGIN_SUCCESS)
            {
                userIDList = loginFrame.GetUserIDList();
                return true;
            }
            if (loginFrame.GetStatus() != LoginFrame.SIGNUP)
                return false;
            BooleanLock slock = new BooleanLock(false);
            SignUpFrame signupFrame = new SignUpFrame(hCCM.getUserManagerInt(), slock);
            waitFor(slock);
            signupFrame.dispose();
        }
    }

    /**
     * Register this viewer and its clock at the CCM host through RMIserver.
     */
    void Register() throws Exception
    {
        pvName = "PVM." + strIP;
        hRegistry = (RemoteRMIRegistryInt) Naming.lookup("rmi://" + ccmHost + "/RMIserver");
        // rebind replaces any binding already held under this name at the relay registry.
        hRegistry.rebind(pvName, this);
        myClock = new client(pvName + ".Clock", ccmHost, showDebug(1));
        if (showDebug(1))
            System.out.println("PlayerViewer registered as " + pvName);
    }

    /**
     * Choose the experiment and the condition and join the experiment.
     * @return false if there is nothing to join or the user cancelled
     */
    boolean JoinExperiment() throws Exception
    {
        String sfe = Choose(hCCM.getPVMSFEList(strIP), "Join SFE", "SFE", "");
        if (sfe == null)
            return false;
        hSFEMan = hCCM.getSFERMIInt(sfe);
        // Every logged-in user joins the chosen experiment before the condition list is requested.
        for (int i = 0; i < userIDList.size(); i++)
            hSFEMan.joinSFE(userIDList.elementAt(i).toString(), strIP);
        String sfec = Choose(hSFEMan.getPVMSFECList(strIP), "Join SFEC", "SFEC", "<html><p>SFE ID = " + sfe + "</html>");
        if (sfec == null)
            return false;
        hSFECMan = hSFEMan.getSFECRMIInt(sfec);
        trialinfo.SetSFEID(sfe);
        trialinfo.SetSFECID(sfec);

        // the players on this PVM: the logged-in users and the agents assigned to them
        playerList = new Vector(userIDList);
        // Agents are added only for an agent condition; a null list from the manager leaves the
        // player list as the users alone.
        if (hSFECMan.isAgentSFEC())
        {
            Vector agents = hSFECMan.getAssignedAgents(strIP);
            if (agents != null)
                playerList.addAll(agents);
        }
        return true;
    }

    /**
     * Pick one of the IDs: the only one, or the one chosen in a JoinOptionsFrame.
     * @return the chosen ID, null if there is none or the user cancelled
     */
    String Choose(Vector ids, String title, String item, String info)
    {
        // A null or empty list shows a warning and yields null, which makes the caller return
        // false.
        if (ids == null || ids.size() == 0)
        {
            JOptionPane.showMessageDialog(null, "There are no " + item + " for you to join!! ", "Error Message", JOptionPane.WARNING_MESSAGE);
            return null;
        }
        // A single ID is taken without opening a dialog.
        if (ids.size() == 1)
            return ids.firstElement().toString();
        BooleanLock lock = new BooleanLock(false);
        JoinOptionsFrame frame = new JoinOptionsFrame(title, item, info, ids, lock);
        waitFor(lock);
        frame.dispose();
        if (frame.getJoinSuccess())
            return frame.getChosenID();
        return null;
    }

    /**
     * Join the condition's current trial, show its instructions, play it and
     * show the score report.
     * @return true if the client must stop (quit, error or nothing left)
     */
    boolean PlayTrial() throws Exception
    {
        String sfe = trialinfo.GetSFEID();
        String sfec = trialinfo.GetSFECID();
        // Requires at least one logged-in user; firstElement throws on an empty list.
        String user = userIDList.firstElement().toString();

        // join the condition: this creates or finds the trial of the team
        for (int i = 0; i < playerList.size(); i++)
        {
            String player = playerList.elementAt(i).toString();
            boolean joined;
            if (userIDList.contains(player))
                joined = hSFECMan.joinSFEC(player);
            else
                joined = hSFECMan.joinSFEC(player, strIP);
            if (!joined)
            {
                JOptionPane.showMessageDialog(null, "Could not join the trial of " + sfec + " for " + player, "Error Message", JOptionPane.WARNING_MESSAGE);
                return true;
            }
        }
        // The team instance is found through the first user; the session, trial and individual
        // names below all build on its ID.
        int teamID = hSFECMan.getSFECInsbyUser(user);
        SFECInsManagerInt hSFECInsMan = hSFECMan.getSFECInsRMIInt(teamID);
        int sn = hSFECInsMan.getSessionIndex();
        String snName = sfe + "." + sfec + "." + teamID + "." + sn;
        SessionManagerInt hSNMan = (SessionManagerInt) Naming.lookup("rmi://" + ccmHost + "/" + snName);
        String trialName = snName + "." + hSNMan.getTrialIndex() + "." + hSNMan.getIndividualbyUser(user);
        hTrialMan = (TrialManagerInt) Naming.lookup("rmi://" + ccmHost + "/" + trialName);
        for (int i = 0; i < playerList.size(); i++)
            hTrialMan.userReady(playerList.elementAt(i).toString());

        // wait for the simulation engine of the trial
        if (showDebug(1))
            System.out.println("waiting for the simulation engine of " + trialName);
        // Polls every 500 ms with no time limit until the trial reports its engine ready; only
        // then are the engine and server names looked up.
        while (!hTrialMan.isSimEngReady())
            Thread.sleep(500);
        SimulationEngineInt hSimEng = (SimulationEngineInt) Naming.lookup("rmi://" + ccmHost + "/" + hTrialMan.getSimEngine());
        SimulationInt hSimServer = (SimulationInt) Naming.lookup("rmi://" + ccmHost + "/" + hTrialMan.getSimServer());
        hSimServer.RemoteCheckIn(user);

        // fill the trial information
        Vector roles = new Vector(), ops = new Vector(), devs = new Vector();
        // roles, ops and devs are kept parallel to playerList: index i of each belongs to player
        // i.
        for (int i = 0; i < playerList.size(); i++)
        {
            String player = playerList.elementAt(i).toString();
            roles.add(hTrialMan.getRolefromUser(player));
            ops.add(hTrialMan.getOpList(player));
            devs.add(hTrialMan.getDevList(player));
        }
        // The SFE and SFEC IDs were read before ClearTrialInfo and are written back after it.
        trialinfo.ClearTrialInfo();
        trialinfo.SetSFEID(sfe);
        trialinfo.SetSFECID(sfec);
        trialinfo.SetSFECInsID(teamID);
        trialinfo.SetSessionInd(sn);
        trialinfo.SetTrialID(hTrialMan.getTrialIndex());
        trialinfo.SetTrialIndividual(hTrialMan.getIndividual());
        trialinfo.SetPlayerList(new Vector(playerList));
        trialinfo.SetViewerList(userIDList);
        trialinfo.SetRoleList(roles);
        trialinfo.SetRoleOpList(ops);
        trialinfo.SetDevList(devs);
        trialinfo.SetTrialManager(hTrialMan);
        trialinfo.SetSimEngine(hSimEng);
        trialinfo.SetSimServer(hSimServer);
        trialinfo.SetRegistryName("rmi://" + ccmHost + "/" + pvName);
        trialinfo.SetEmphasis(hTrialMan.getEmphasis());
        trialinfo.SetInstrucType(hTrialMan.getDisplayId());
        trialinfo.SetAllTrialNo(hTrialMan.getLastTrialIndex());
        trialinfo.SetPracticeTrialNo(hTrialMan.getNumberofPracticeTrialinSession());
        trialinfo.SetTestTrialNo(hTrialMan.getNumberofTestTrialinSession());
        trialinfo.SetReplay(false);
        trialinfo.SetClock(myClock);
        if (trialinfo.isTimedGame())
            trialinfo.InitTimedGame(hSimEng.RemoteGetDuration());
        trialinfo.SetFinal(true);

        // Instructions are shown on the session's first trial, or whenever the last engine call
        // asked for them always to be shown.
        if (showInstructions || hTrialMan.isFirstTrial())
            ShowInstructions(hTrialMan.getNonTextInstructionAlg());

        boolean userquit = RunGame(hSFECMan);
        // The server check-out is done before the quit test, so it happens whether or not the
        // player quit.
        hSimServer.RemoteCheckOut(user);
        if (userquit)
        {
            hTrialMan.AbnormalTrialEnd(strIP);
            return true;
        }
        // The score frame's quit answer decides whether the trial loop in run continues.
        return ShowScores(hSFECInsMan);
    }

    /**
     * Show the instruction screen of the trial (modal dialogs, so this
     * returns when the player has read it).
     * @param nonTextAlg the class of a non-text instruction (TappingDemo, AimingFrame) or empty
     */
    void ShowInstructions(String nonTextAlg) throws Exception
    {
        InstrucFrame iFrame = new InstrucFrame(trialinfo);
        iFrame.setVisible(true);
        // A non-empty name is loaded as class pvm.<name>. That class needs a public constructor
        // taking an InstrucFrame and a public no-argument begin method; any reflection failure
        // propagates to run, which then quits.
        if (nonTextAlg != null && nonTextAlg.length() > 0)
        {
            Object demo = Class.forName("pvm." + nonTextAlg).getConstructor(InstrucFrame.class).newInstance(iFrame);
            demo.getClass().getMethod("begin").invoke(demo);
        }
        else if (trialinfo.GetInstrucType().startsWith("extrinsic"))
            new ExtrinsicInstruc(iFrame).begin();
        else
            new StandardInstruc(iFrame).begin();
        iFrame.dispose();
    }

    /**
     * Play the game: GameFrame draws what the engine pushes until EndGame.
     * @return true if the game was quit (Q or an error)
     */
    boolean RunGame(SFECManagerInt sfecManager)
    {
        BooleanLock gl = new BooleanLock(false);
        // Assigning the field makes the frame visible to pushVectors and EndGame; in replay the
        // manager is null.
        gameFrame = new GameFrame(trialinfo, sfecManager, gl);
        gameFrame.startGame();
        waitFor(gl);
        gameFrame.dispose();
        // Cleared after the game so that late engine callbacks are ignored.
        gameFrame = null;
        return trialinfo.QuitTrial();
    }

    /**
     * Show the score report; its constructor ends the trial at the CCM.
     * @return true if the player quit ('q')
     */
    boolean ShowScores(SFECInsManagerInt sfecInsManager)
    {
        BooleanLock sl = new BooleanLock(false);
        // scores must already hold the engine's end results, since EndGame sets it before the game
        // frame finishes; in replay the manager argument is null.
        ScoreFrame scoreFrame = new ScoreFrame(trialinfo, sfecInsManager, scores, sl);
        waitFor(sl);
        scoreFrame.dispose();
        return trialinfo.QuitTrial();
    }

    /**
     * Replay mode: choose a recorded trial with ReplayHandler and watch it.
     * @return true (the client ends after the replay)
     */
    boolean Replay() throws Exception
    {
        ReplayerManagerInt rm = (ReplayerManagerInt) Naming.lookup("rmi://" + ccmHost + "/ReplayerManager");
        trialinfo.ClearTrialInfo();
        trialinfo.SetViewerList(userIDList);
        trialinfo.SetReplay(true);
        BooleanLock rl = new BooleanLock(false);
        ReplayHandler rh = new ReplayHandler(trialinfo, rm, rl);
        // Blocks until the replay handler has finished choosing; on error nothing is played.
        waitFor(rl);
        if (rh.getReplayError())
            return true;
        ReplayerInt rp = rh.getReplayerHandle();
        rp.userReady(userIDList.firstElement().toString());
        SimulationEngineInt hSimEng = (SimulationEngineInt) Naming.lookup("rmi://" + ccmHost + "/" + rp.getSimEngine());
        if (hSimEng.RemoteReplayFileError())
        {
            JOptionPane.showMessageDialog(null, "There is no log of this trial to replay!! ", "Error Message", JOptionPane.WARNING_MESSAGE);
            rp.TrialEnd(strIP);
            return true;
        }
        while (!rp.isSimEngReady())
            Thread.sleep(500);
        Vector roles = new Vector(), ops = new Vector(), devs = new Vector();
        // Gives each entry of the trial's player list a role VIEWER0, VIEWER1, and so on, with
        // empty operation and device lists.
        for (int i = 0; i < trialinfo.GetPlayerList().size(); i++)
        {
            roles.add("VIEWER" + i);
            ops.add(new Vector());
            devs.add(new Vector());
        }
        trialinfo.SetRoleList(roles);
        trialinfo.SetRoleOpList(ops);
        trialinfo.SetDevList(devs);
        trialinfo.SetSimEngine(hSimEng);
        trialinfo.SetRegistryName("rmi://" + ccmHost + "/" + pvName);
        trialinfo.SetInstrucType(rp.getDisplayId());
        trialinfo.SetClock(myClock);
        trialinfo.SetFinal(true);
        ShowInstructions(rp.getNonTextInstructionAlg());
        // Scores are shown only if the replayed game ended without a quit; the client ends either
        // way.
        if (!RunGame(null))
            ShowScores(null);
        return true;
    }

    /**
     * Leave the CCM and end the client.
     */
    void Quit()
    {
        try
        {
            // Each logged-in user leaves the experiment, if one was joined, and then the CCM. The
            // registry binding is removed only if Register got that far.
            for (int i = 0; i < userIDList.size(); i++)
            {
                if (hSFEMan != null)
                    hSFEMan.quitSFE(userIDList.elementAt(i).toString());
                hCCM.quitCCM(userIDList.elementAt(i).toString());
            }
            if (hRegistry != null)
                hRegistry.unbind(pvName);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        System.out.println("PlayerViewer ends");
        // Exit status 0 on every path through Quit, after failures too.
        System.exit(0);
    }

    /**
     * Blocks until lock.value becomes true, re-checking after each wake-up; whoever sets the value
     * must notify on the lock's monitor. An interrupt is printed and the wait resumes.
     */
    static void waitFor(BooleanLock lock)
    {
        synchronized (lock)
        {
            while (!lock.value)
            {
                try
                {
                    lock.wait();
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    // ---------------------------------------------------------------------
    // PlayerViewerInt: called by the simulation engine's role handlers
    // ---------------------------------------------------------------------

    public void pushVectors(int cycle, StateVector state, StringVector events, ScoreVector score) throws RemoteException
    {
        // Copies the field once, because the main thread can set it to null in RunGame between a
        // check and a use.
        GameFrame frame = gameFrame;
        if (frame == null)
            return;
        // Stamps the start and end of each update with the clock's global time, around the cycle
        // number and the pushed vectors.
        frame.pvLoopStartUpdate(myClock.getGlobeTime());
        frame.SetCurrentGameCycle(cycle);
        frame.pushVectors(state, score, events);
        frame.pvLoopEndUpdate(myClock.getGlobeTime());
        frame.incrementLoopCount();
    }

    public void EndGame(Hashtable endresults) throws RemoteException
    {
        // The results are stored before the frame check, so they are kept even when no game frame
        // is open.
        scores = endresults;
        GameFrame frame = gameFrame;
        if (frame == null)
            return;
        // A replayed game and a live game are ended through different GameFrame methods.
        if (trialinfo.IsReplay())
            frame.EndReplayGame();
        else
            frame.EndGame();
    }

    public void EndGame(Hashtable endresults, boolean instructionsAlwaysShown) throws RemoteException
    {
        // Recorded for the next PlayTrial, which shows instructions when this is true.
        showInstructions = instructionsAlwaysShown;
        EndGame(endresults);
    }

    public String RemoteGetIPAddress() throws RemoteException
    {
        return strIP;
    }

    /**
     * Ends the current game if there is one; with no game frame it does nothing.
     */
    public void RemoteSignalQuit() throws RemoteException
    {
        GameFrame frame = gameFrame;
        if (frame != null)
            frame.terminateGame();
    }
}

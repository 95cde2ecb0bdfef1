/*
 * Shows a running game trial in an undecorated full-screen window and feeds player and agent input
 * back to the simulation engine. The constructor builds agents and reads trial settings, then
 * jbInit sizes the playfield, creates the drawing handlers and maps input devices onto role
 * operations. startGame draws the outlines, finalizes the roles and enters RefreshWorld. That loop
 * waits for pushVectors to deliver state, score and event vectors from another thread, draws them,
 * gathers joystick and agent input and sends all queued role input. Key and mouse listeners queue
 * input between frames, and terminateGame, EndGame or EndReplayGame stop the loop and release the
 * shared lock.
 */
package pvm;

import ccm.SFECManagerInt;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JFrame;

import joystick.Joystick;

import sf.handler.RoleHandlerInt;
import sf.object.SF_HexTrackInt;
import sf.object.SF_MineInt;
import sf.object.SF_ObjectInt;
import sf.object.SF_ShipInt;
import sf.object.SF_TrackInt;
import sf.packet.ObjectVector;
import sf.packet.ScoreVector;
import sf.packet.StateVector;
import sf.packet.StringVector;

/**
 * All drawing goes through g2, taken once in startGame. The frame's own paint does nothing, so
 * Swing repaints never redraw the playfield; the picture is only renewed by the frames drawn in
 * RefreshWorld.
 */
public class GameFrame extends JFrame
{
	/**
	 * Game layouts chosen from the trial's instruction type. Each one gives a different score
	 * table in DrawOutlines and a different column width in jbInit.
	 */
	static final int STANDARD = 0;
    static final int AIMING = 1;
    static final int EXTRINSIC = 2;
    static final int EXTRINSIC_STD = 3;
    static final int EXTRINSIC_1 = 4;
    /**
     * Destruction event codes passed to trialinfo.setDestructionEvent. Each is a separate bit: 1,
     * 2, 4 and 8.
     */
    static final int SHIP_DESTRUCTION_EVENT = 1;
    static final int FORTRESS_DESTRUCTION_EVENT = 2;
    static final int MINE_RESET_EVENT = 4;
    static final int MINE_DESTRUCTION_EVENT = 8;

    /**
     * Set by the three end methods. Once it is true, HandleExplosion skips its sound, animation
     * and role finalizing.
     */
    boolean gamefinish = false;
    /**
     * Window size and position, copied from PlayerViewer in the constructor. Width and Height
     * drive every layout value worked out in jbInit.
     */
    int Width;
    int Height;
    int Top;
    int Left;
    /**
     * Playfield size in pixels, derived in jbInit from Width and Height times the ratios below.
     */
    int innerwidth;
    int innerheight;
    /**
     * Fractions of the window given to the playfield width, the playfield height and the score
     * table height; jbInit traces them with example numbers.
     */
    protected static double widthRatio = 0.689873417721519;
    protected static double heightRatio = 0.8125;
    protected static double sideheightRatio = 0.08035714285714286;
    /**
     * Layout values derived in jbInit and copied into GenericDrawingHandler's static fields.
     * sidewidth is the margin on each side of the playfield, and startScore is the top edge of the
     * score table.
     */
    protected int sidewidth = 0;
    protected int sideheight = 0;
    protected int startX = 0;
    protected int startY = 0;
    protected int startScore = 0;
    /**
     * Width of one score table column; its divisor depends on gameType.
     */
    protected int tablecellwidth;

    /**
     * Pixels per simulation unit along each axis. A world point (x, y) is drawn at (x * _SCALEX_ +
     * startX, y * _SCALEY_ + startY), as HandleExplosion does.
     */
    protected static double _SCALEX_;
    protected static double _SCALEY_;
    /**
     * Trial facts shown in the side panels by DrawOutlines.
     */
    private boolean isPractice;
    private int SessionIndex = 0;
    private int currentTrialNo;
    private int numPracticeTrials, numTestTrials;
    private String currentemphasis = new String();
    private int gameType = STANDARD;
    private int gamecyclenumber = 0;
    private TrialInformation trialinfo;
    private SoundPlayer sndplayer = new SoundPlayer();
    /**
     * lock is released by the end methods. newpush is the handshake between pushVectors and
     * RefreshWorld: its value turns true when a state arrives or the game ends, and RefreshWorld
     * sets it back to false after its wait.
     */
    private BooleanLock lock;
    private BooleanLock newpush = new BooleanLock(false);
    /**
     * Input maps filled by parseRoleDev and parseAgentRole. A device or key name maps to an
     * operation string shaped objectName:operation, and the same name maps to the RoleObj whose
     * input list receives it. Human keys are plain device or key texts, while agent keys carry the
     * player name as a prefix.
     */
    private Hashtable hashKeyOntoRoleOp = new Hashtable();
    private Hashtable hashKeyOntoRoleObj = new Hashtable();
    /**
     * Maps a player name to its SF_Agent and is filled by InitAgent. A player found here is driven
     * by its agent instead of by devices.
     */
    private Hashtable hashAgentName = new Hashtable();
    /**
     * One RoleObj per player, added in player-list order by parseRoleDev. startGame,
     * HandleExplosion and SendInput all walk this list.
     */
    private Vector roleObjList = new Vector();
    /**
     * Ship shake after a collision. jittertimes counts down from JITTERDURATION, jitterright flips
     * on each shaken frame, showjitter turns the effect on, and hShipJitterVector is reused as the
     * altered copy of the ship state.
     */
    private int jittertimes = 0;
    private int JITTERDURATION = 9;
    private boolean jitterright = true;
    private boolean showjitter = false;
    private ObjectVector hShipJitterVector = new ObjectVector();
    /**
     * Notices raised by the event handlers. UpdateAgent delivers each one to an agent and then
     * clears it.
     */
    private boolean reportIFFtoAgent = false;
    private boolean resetAgentIFF = false;
    private boolean reportFortDestructiontoAgent = false;
    /**
     * True while the last fortress drawn had damage above zero, so that ComputeFortress can tell
     * when the damage drops back to zero.
     */
    private boolean fortDamaged = false;
    private boolean missilewrapped = false;

    // joystick control
    Joystick hJoystick;
    /**
     * Joystick axis thresholds. An axis value beyond plus or minus 0.22 counts as a move, and
     * values in between do nothing.
     */
    protected static double _JOYSTICK_THRUST_THRESHOLD = -0.22;
    protected static double _JOYSTICK_TURN_RIGHT_THRESHOLD = 0.22;
    protected static double _JOYSTICK_TURN_LEFT_THRESHOLD = -0.22;
    /**
     * Bit masks tested against Joystick.getButtons(): the fire bit is 2 and the two tapping bits
     * are 4 and 8.
     */
    protected static int _JOYSTICK_FIRE_BUTTON = 2;
    /**
     * Set in parseRoleDev when any JS_ device or SF_Tapper is mapped; GetInput polls the joystick
     * only when it is true.
     */
    protected boolean bIsJoystick = false;
    protected static int _TAPPING_LEFT_BUTTON = 4;
    protected static int _TAPPING_RIGHT_BUTTON = 8;
    /**
     * bEndGame ends the loop in RefreshWorld. firstdraw makes the next DrawWorld clear the window
     * and redraw the outlines. firstInGame marks the first pass of that loop.
     */
    private boolean bEndGame = false;
    private boolean firstdraw = true;
    private boolean firstInGame = true;

    /**
     * Clock time of the last right click, used to measure the interval sent with each right click.
     * ResetIFF sets it back to zero.
     */
    private double dPrevClick = 0.0;
    private double dTimeIntvl_for_display = 0.0;

    /**
     * Fire latches. Once a fire input is queued, they block further fire until the button, key or
     * agent flag is released, so a held control fires only once. bCheckFire is shared by keyboard
     * and joystick; bAgentCheckFire is a single field for all agents.
     */
    private boolean bCheckFire = false;
    private boolean bAgentCheckFire = false;
    /**
     * Tapping state: the clock time of the last tap sent, which tapping bit was last seen, and
     * TBval, which is set to 1 when a tap on the other side is waiting to be sent.
     */
    private double lastTapTime = 0.0;
    private int lastTapSide = 0;
    private int TBval = 0;

    /**
     * Drawing handlers created in InitDrawingHandlers. A handler stays null when its object type
     * is absent from the simulation.
     */
    ShipDrawingHandler ShipHandler;
    FortressDrawingHandler FortHandler;
    MineDrawingHandler MineHandler;
    MissileDrawingHandler MissileHandler;
    ShellDrawingHandler ShellHandler;
    BonusDrawingHandler BonusHandler;
    ScoreDrawingHandler ScoreHandler;
    TrackDrawingHandler TrackHandler;
    HexTrackDrawingHandler HexTrackHandler;
    HexagonsDrawingHandler HexHandler;
    /**
     * Scratch fields reused by every input method, so they only hold the last lookup made.
     */
    private RoleObj roleobject;
    private String roleop;
    /**
     * Queue of pushed vectors, shared between pushVectors and RefreshWorld.
     */
    private StateVecHolder stateholder = new StateVecHolder();
    /**
     * Graphics of the frame, taken once in startGame and used for all drawing, including the IFF
     * score updates.
     */
    Graphics2D g2;

    double beforedrawlines, afterdrawlines;

    /**
     * Class names found in ObjectVector.m_strObjType and in event strings; they select how each
     * object or event is handled.
     */
    private static String _OBJ_TYPE_SF_SHIP = "sf.object.SF_Ship";
    private static String _OBJ_TYPE_SF_FORTRESS = "sf.object.SF_Fortress";
    private static String _OBJ_TYPE_SF_MINE = "sf.object.SF_Mine";
    private static String _OBJ_TYPE_SF_BONUS = "sf.object.SF_Bonus";
    private static String _OBJ_TYPE_SF_MISSILE = "sf.object.SF_Missile";
    private static String _OBJ_TYPE_SF_SHELL = "sf.object.SF_Shell";
    private static String _OBJ_TYPE_SF_HEXAGON = "sf.object.SF_Hexagon";
    private static String _OBJ_TYPE_SF_HEXTRACK = "sf.object.SF_HexTrack";
    private static String _OBJ_TYPE_SF_TRACK = "sf.object.SF_Track";

    /**
     * Agents are built first because parseRoleDev, reached through jbInit at the end, checks
     * hashAgentName to choose between agent and device mappings. Replays build no agents. gameType
     * must be set before jbInit, since the column width depends on it. A RemoteException while
     * reading trial facts leaves the remaining fields at their defaults, and construction goes on.
     */
    GameFrame(TrialInformation t, SFECManagerInt trialmanager, BooleanLock l)
    {
        trialinfo = t;
        // create an agent for every player that is controlled by an agent
        try
        {
            if (!t.IsReplay())
            {
                // Each player that the trial manager reports as an agent gets one. An exception
                // ends this loop, so later players then get no agent.
                for (int i = 0; i < t.GetPlayerList().size(); i++)
                {
                    if (trialmanager.isAgent(t.GetPlayerList().elementAt(i).toString()))
                        InitAgent(trialmanager, t.GetPlayerList().elementAt(i).toString());
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        Width = PlayerViewer.WIDTH;
        Height = PlayerViewer.HEIGHT;
        Top = PlayerViewer.TOP;
        Left = PlayerViewer.LEFT;

        if (PlayerViewer.showDebug(1))
            System.out.println(" Initializing GameFrame for trial ");

        // Instruction types other than the four checked here keep STANDARD.
        if (t.GetInstrucType().equals("aiming"))
            gameType = AIMING;
        if (t.GetInstrucType().equals("extrinsic"))
            gameType = EXTRINSIC;
        if (t.GetInstrucType().equals("extrinsic_1"))
            gameType = EXTRINSIC_1;
        if (t.GetInstrucType().equals("extrinsic_std"))
            gameType = EXTRINSIC_STD;

    	lock = l;

    	try
    	{
			SessionIndex = t.GetSessionInd();
			currentTrialNo = t.GetTrialID();
			currentemphasis = t.GetEmphasis();
			// Practice status comes from the replayer when replaying and from the trial manager
			// otherwise.
			if (t.IsReplay())
				isPractice = t.GetReplayer().isPractice();
			else
				isPractice = t.GetTrialManager().isPractice();
			numPracticeTrials = t.GetPracticeTrialNo();
			numTestTrials = t.GetTestTrialNo();
    	}
    	catch (RemoteException e)
    	{
			e.printStackTrace();
		}

    	try
    	{
    		jbInit();
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    }

    /**
     * Loop timing and counts are only passed on to trialinfo.
     */
    public void pvLoopStartUpdate(double t){ trialinfo.setPVLoopStart(t);};
    public void pvLoopEndUpdate(double t){trialinfo.setPVLoopEnd(t);}
    public void incrementLoopCount(){trialinfo.incrementLoopCounter();}
    /**
     * The cycle number handed to each agent in UpdateAgent. This class only stores it; the value
     * is set from outside through SetCurrentGameCycle.
     */
    public int GetCurrentGameCycle()
    {
        return gamecyclenumber;
    }

    public void SetCurrentGameCycle(int gamecyle)
    {
        gamecyclenumber = gamecyle;
    }

    /**
     * Blocks until the game ends, because it finishes in RefreshWorld, which returns only after an
     * end method sets bEndGame. The frame is shown before getGraphics is called, since Swing gives
     * no Graphics for a component that is not yet displayable.
     */
    public void startGame()
    {
        showFrame();

        if (PlayerViewer.showDebug(1))
            System.out.println("Game Beginning.");
        g2 = (Graphics2D) this.getGraphics();
        this.setBackground(Color.black);
        g2.setFont(new Font("Arial", Font.PLAIN, 14));
        this.requestFocus();

        g2.clearRect(1, 1, Width, Height);

        DrawOutlines(g2);
        trialinfo.setOutlinesDrawn(trialinfo.GetClock().getGlobeTime());

        // The outlines were just drawn, so the first DrawWorld need not clear the window unless
        // focus is regained later.
        firstdraw = false;

        // finalize the roles with the simulation
        if (PlayerViewer.showDebug(1))
            System.out.println("finalizing roles ; number of roles = " + roleObjList.size());
        try
        {
            for (int i = 0; i < roleObjList.size(); i++)
            {
                roleobject = (RoleObj) roleObjList.elementAt(i);
                if (PlayerViewer.showDebug(1))
                    System.out.println(" calling remotefinalize in startgame for " + trialinfo.GetPlayerList().firstElement().toString());
                // Only the last role is finalized with true. For example, with three roles the
                // calls pass false, false, true.
                if (i < (roleObjList.size() - 1))
                    roleobject.getRoleHandler().RemoteFinalize(false);
                else
                    roleobject.getRoleHandler().RemoteFinalize(true);
            }
        }
        catch (RemoteException e)
        {
            System.out.println(e);
        }

        this.RefreshWorld();
        if (PlayerViewer.showDebug(1))
            System.out.println("At end of StartGame");
    }

    /**
     * Replaces the content pane with a panel whose update paints without clearing first. Sets a
     * crosshair cursor loaded from cursor.gif with its hot spot at (1, 1), then shows an
     * undecorated black window of Width by Height at the top left.
     */
    private void showFrame()
    {
        JPanel contentPane = new JPanel() {

            public void update(Graphics g)
            {
                this.paint(g);
            }
        };
        Toolkit oToolkit = Toolkit.getDefaultToolkit();

        Cursor oCrosshairCursor = oToolkit.createCustomCursor(oToolkit.getImage("cursor.gif"), new Point(1, 1), "cursor");

        this.setCursor(oCrosshairCursor);
        this.setContentPane(contentPane);
        this.setUndecorated(true);

        this.setSize(Width, Height);
        this.setLocation(0, 0);
        this.setBackground(Color.black);
        this.getContentPane().setLayout(null);
        this.setVisible(true);
        if (this.hasFocus() == false)
            this.requestFocus();
    }

    /**
     * For player index i, the device list, operation list and role name all share that index, and
     * position j in the device list pairs with position j in the operation list. Each player gets
     * a RoleObj wrapping its remote role handler, and the viewer registers with that handler by
     * registry name. Agent players go to parseAgentRole; for humans, each device maps to
     * objectName:operation. A later device with the same key replaces the earlier mapping.
     */
    public void parseRoleDev()
    {
        String objectName = null;
        RoleObj obj = null;
        for (int i = 0; i < trialinfo.GetPlayerList().size(); i++)
        {
            Vector devList = (Vector) trialinfo.GetDevList().elementAt(i);

            Vector roleOpList = (Vector) trialinfo.GetRoleOpList().elementAt(i);
            String roleName = (trialinfo.GetRoleList().elementAt(i)).toString();
            try
            {
            	RoleHandlerInt rhi = trialinfo.GetSimEngine().RemoteGetRoleHandlerByUserID(trialinfo.GetPlayerList().elementAt(i).toString());
                obj = new RoleObj(roleName, rhi);
                roleObjList.add(obj);
                if (PlayerViewer.showDebug(1))
                    System.out.println(" added role number " + i);
                rhi.RemoteRegisterPVM(trialinfo.GetRegistryName());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // if it is the agent, it needs more input.
            if (hashAgentName.containsKey(trialinfo.GetPlayerList().elementAt(i)))
            {
                String player = (String) trialinfo.GetPlayerList().elementAt(i);
                parseAgentRole(player, devList, roleOpList, roleName, obj);
            }
            else
            {
                for (int j = 0; j < devList.size(); j++)
                {
                    try
                    {
                        // The object that runs this operation comes from the replayer when
                        // replaying and from the trial manager otherwise.
                        if (trialinfo.IsReplay())
                            objectName = trialinfo.GetReplayer().getObject(roleName, (roleOpList.elementAt(j)).toString());
                        else
                        	objectName = trialinfo.GetTrialManager().getObject(roleName, (roleOpList.elementAt(j)).toString());
                    }
                    catch (RemoteException e)
                    {
                        System.out.println(e);
                    }

                    String devKey = (devList.elementAt(j)).toString();
                    String roleOpValue = new String(objectName + ":" + (roleOpList.elementAt(j)).toString());
                    String hashKey;
                    // Keyboard devices drop their three-character prefix, so KB_Up is stored under
                    // Up, which is the key text that this_keyPressed looks up.
                    if (devKey.startsWith("KB"))
                        hashKey = new String(devKey.substring(3));
                    else if (devKey.equals("SF_Tapper"))
                    {
                        // Tapper input leaves its bracket open after the player name. GetInput
                        // closes it with the tap interval, so obj:op[p1 is later sent as
                        // obj:op[p1,0.35].
                        roleOpValue = new String(objectName + ":" + (roleOpList.elementAt(j)).toString() + "[" + (trialinfo.GetPlayerList().elementAt(i)).toString());
                        bIsJoystick = true;
                        hashKey = new String(devKey);
                    }
                    else
                    {
                        // Any JS_ device turns on joystick polling. Other names, such as MS_Left,
                        // are stored as they are.
                        if (devKey.startsWith("JS"))
                            bIsJoystick = true;
                        hashKey = new String(devKey);
                    }
                    hashKeyOntoRoleOp.put(hashKey, roleOpValue);
                    hashKeyOntoRoleObj.put(hashKey, obj);
                }
            }
        }
        if (PlayerViewer.showDebug(1))
            System.out.println("World set.");
    }

    /**
     * Reads the IFF bounds of the mine named Mine1 and the cycle duration, and gives them and the
     * foe IDs to the agent. Each listed device is then mapped onto a key built from the player
     * name, so agent input never shares a key with human devices. Joystick and keyboard devices
     * for the same action share one key: JS_Left and KB_Left both become p1_Left. Mouse keys join
     * the name with no underscore, as in p1MS_Left.
     */
    private void parseAgentRole(String player, Vector devList, Vector roleOpList, String roleName, RoleObj obj)
    {
        SF_Agent agent = (SF_Agent) hashAgentName.get(player);
        String objectName = null;
        String devKey = null;
        String roleOpValue = null;
        boolean usejoystick = false;
        boolean movejleft = false;
        boolean movejright = false;
        boolean usethrust = false;
        boolean usefire = false;
        boolean movejcntr = false;
        boolean mouseleft = false;
        boolean mouseright = false;
        boolean mousecntr = false;
        String key = null;
        int cycle;
        double lowerIFFBound, upperIFFBound, meanIFF;

        try
        {
        	RoleHandlerInt rhi = trialinfo.GetSimEngine().RemoteGetRoleHandlerByUserID(player);
            if (PlayerViewer.showDebug(1))
                System.out.println("role obtained");
            SF_MineInt m = rhi.RemoteGetMineInterface("Mine1");
            if (PlayerViewer.showDebug(1))
                System.out.println("mine list obtained");
            upperIFFBound = m.RemoteGetIFFUpperBound();
            lowerIFFBound = m.RemoteGetIFFLowerBound();
            // The mean is only printed. For example, bounds 0.25 and 0.75 give 0.5.
            meanIFF = (upperIFFBound + lowerIFFBound) / 2.0;
            cycle =  trialinfo.GetSimEngine().RemoteGetCycleDuration();
            if (PlayerViewer.showDebug(1))
                System.out.println(" mean IFF = " + meanIFF);
            agent.setIntervals(cycle, lowerIFFBound, upperIFFBound);
            agent.reportMineIDs(m.RemoteGetFoeIDs());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        for (int j = 0; j < devList.size(); j++)
        {
            try
            {
                if (trialinfo.IsReplay())
                    objectName = trialinfo.GetReplayer().getObject(roleName, (roleOpList.elementAt(j)).toString());
                else
                	objectName = trialinfo.GetTrialManager().getObject(roleName, (roleOpList.elementAt(j)).toString());
            }
            catch (RemoteException e)
            {
                System.out.println(e);
            }

            devKey = (devList.elementAt(j)).toString();
            roleOpValue = new String(objectName + ":" + (roleOpList.elementAt(j)).toString());
            key = null;

            if ((devKey.equals("JS_Right")) || (devKey.equals("KB_Right")))
            {
            	usejoystick = true;
            	movejright = true;
            	key = new String(player + "_Right");
            }

            if ((devKey.equals("JS_Left")) || (devKey.equals("KB_Left")))
            {
            	usejoystick = true;
            	movejleft = true;
            	key = new String(player + "_Left");
            }

            if ((devKey.equals("JS_Up")) || (devKey.equals("KB_Up")))
            {
            	usejoystick = true;
            	usethrust = true;
            	key = new String(player + "_Thrust");
            }

            if ((devKey.equals("JS_Btn1")) || (devKey.equals("KB_Down")))
            {
            	usefire = true;
            	key = new String(player + "_Fire");
            }

            if ((devKey.equals("MS_Center")) || (devKey.equals("MS_Left")))
            {
            	if (devKey.equals("MS_Left"))
            		mouseleft = true;
            	else
            		mousecntr = true;
            	key = new String(player + devKey);
            }

            if (devKey.equals("MS_Right"))
            {
            	mouseright = true;
            	key = new String(player + devKey);
            }
            // Devices outside the recognised set get no key and stay unmapped for the agent.
            if (key != null)
            {
                hashKeyOntoRoleOp.put(key, roleOpValue);
                hashKeyOntoRoleObj.put(key, obj);
            }
        }

        // The flags gathered above tell the agent which actions its role may use.
        agent.assignRoles(movejleft, movejright, usethrust, movejcntr, mouseleft, mouseright, usefire);
    }

    /**
     * Creates the joystick and installs the listeners, then derives the layout and scale and
     * publishes them to GenericDrawingHandler. After that it builds the drawing handlers and,
     * last, the input maps. A joystick failure or a missing simulation engine calls
     * QuitDueToError; later exceptions escape to the constructor, which prints them.
     */
    private void jbInit() throws Exception
    {

        // initialize the joystick
        try
        {
            hJoystick = new Joystick(0);

            if (trialinfo.GetSimEngine() == null)
            {
                System.out.println("NULL WORLD REFERENCE");
                throw (new Exception("No SimEngine!"));
            }
        }
        catch (Exception e)
        {
            System.out.println("ERROR: " + e);
            trialinfo.QuitDueToError();
        }

        // Regaining focus forces a full redraw of the window and the outlines on the next
        // DrawWorld.
        this.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent e)
            {
                firstdraw = true;
            }
        });
        this.addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent e)
            {
                this_mousePressed(e);
            }
        });

        this.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent e)
            {
                this_keyPressed(e);
            }

            public void keyReleased(KeyEvent e)
            {
                this_keyReleased(e);
            }
        });
        // Example with Width 1000 and Height 800: innerwidth = 689, innerheight = 650, sidewidth =
        // (1000 - 689 - 2) / 2 = 154, startX = 155, sideheight = 64 and startScore = 650 + 5 + 5 =
        // 660.
        innerwidth = (int) (Width * widthRatio);
        innerheight = (int) (Height * heightRatio);
        // The scale maps the world size onto the playfield. For example, 689 pixels over a world
        // 710 units wide gives about 0.97 pixels per unit.
        _SCALEX_ = (double) innerwidth / trialinfo.GetSimEngine().RemoteGetSize().X();
        _SCALEY_ = (double) innerheight / trialinfo.GetSimEngine().RemoteGetSize().Y();

        sidewidth = (Width - innerwidth - 2) / 2;
        sideheight = (int) (Height * sideheightRatio);
        startX = sidewidth + 1;
        startY = 5;
        startScore = innerheight + 5 + startY;

        // Column width matches the column count drawn by DrawOutlines: 8 for STANDARD, 3 for
        // AIMING and 4 for EXTRINSIC_STD, with one full-width cell for the other two layouts. With
        // innerwidth 689, STANDARD gives 86.
        switch (gameType)
        {
            case STANDARD:
                tablecellwidth = innerwidth / 8;
                break;
            case AIMING:
                tablecellwidth = innerwidth / 3;
                break;
            case EXTRINSIC:
                tablecellwidth = innerwidth;
                break;
            case EXTRINSIC_STD:
                tablecellwidth = innerwidth / 4;
                break;
            case EXTRINSIC_1:
            	tablecellwidth = innerwidth;
            	break;
        }
        if (PlayerViewer.showDebug(1))
        {
            System.out.println("SCALEX:" + _SCALEX_);
            System.out.println("SCALEY:" + _SCALEY_);
            System.out.println("startX:" + startX);
            System.out.println("startY:" + startY);
            System.out.println("sidewidth = " + sidewidth);
            System.out.println("sideheight = " + sideheight);
        }
        // pass the GUI params for the various handlers to inherit (static params)
        GenericDrawingHandler._SCALEX_ = _SCALEX_;
        // These static fields are all set before InitDrawingHandlers creates any handler.
        GenericDrawingHandler._SCALEY_ = _SCALEY_;
        GenericDrawingHandler.startX = startX;
        GenericDrawingHandler.startY = startY;
        GenericDrawingHandler.startScore = startScore;
        GenericDrawingHandler.tablecellwidth = tablecellwidth;
        GenericDrawingHandler.innerheight = innerheight;
        GenericDrawingHandler.innerwidth = innerwidth;

        GenericDrawingHandler.sideheight = sideheight;
        GenericDrawingHandler.sidewidth = sidewidth;

        InitDrawingHandlers();

        // Input mapping comes last and relies on hashAgentName, which the constructor filled.
        parseRoleDev();
    }

    /**
     * Asks the simulation engine for each object group by class name and creates a handler only
     * when that group is non-empty. The hexagon, track and hex track handlers also take fixed
     * geometry, read once here. One try covers every step, so an exception skips all the handlers
     * after the point where it is thrown.
     */
    public void InitDrawingHandlers()
    {
        Vector group;
        double radius1, radius2;
        Vector targetIDs;
        Vector targetpositions;
        Vector xradii;
        Vector yradii;
        SF_HexTrackInt hextrack;
        SF_ObjectInt hexobject;
        SF_TrackInt track;
        SF_ObjectInt trackobject;
        try
        {
            if (PlayerViewer.showDebug(1))
                System.out.println(" starting init of drawing handlers.");
            group = trialinfo.GetSimEngine().RemoteGetGroupByType(_OBJ_TYPE_SF_BONUS);
            if (group != null && group.size() > 0)
                BonusHandler = new BonusDrawingHandler(Color.yellow, Color.black);
            if (PlayerViewer.showDebug(1))
                System.out.println(" Bonus Initialized");

            group = trialinfo.GetSimEngine().RemoteGetGroupByType(_OBJ_TYPE_SF_FORTRESS);
            if (group != null && group.size() > 0)
                FortHandler = new FortressDrawingHandler(Color.yellow, Color.black);
            if (PlayerViewer.showDebug(1))
                System.out.println(" Fortress Initialized");

            group = trialinfo.GetSimEngine().RemoteGetGroupByType(_OBJ_TYPE_SF_HEXAGON);
            if (group != null && group.size() > 0)
            {
                // Uses the first hexagon and, if present, the second. The larger half size goes
                // first, and both are scaled by 2 / 1.732, so half sizes 20 and 10 give 23.09 and
                // 11.55. The position is taken from the second hexagon, or from the first when
                // there is only one.
                hexobject = (SF_ObjectInt) group.firstElement();
                radius1 = hexobject.RemoteGetHalfSize();
                if (group.size() > 1)
                    hexobject = (SF_ObjectInt) group.elementAt(1);
                radius2 = hexobject.RemoteGetHalfSize();
                HexHandler = new HexagonsDrawingHandler(Color.green, Color.black);
                if (radius1 > radius2)
                    HexHandler.SetParams(2.0 * radius1 / 1.732, 2.0 * radius2 / 1.732, hexobject.RemoteGetPosition().X(), hexobject.RemoteGetPosition().Y());
                else
                {
                    HexHandler.SetParams(2.0 * radius2 / 1.732, 2.0 * radius1 / 1.732, hexobject.RemoteGetPosition().X(), hexobject.RemoteGetPosition().Y());
                }
            }
            if (PlayerViewer.showDebug(1))
                System.out.println(" Hexagon Initialized");

            group = trialinfo.GetSimEngine().RemoteGetGroupByType(_OBJ_TYPE_SF_MINE);
            if (group != null && group.size() > 0)
                MineHandler = new MineDrawingHandler(Color.cyan, Color.black);
            if (PlayerViewer.showDebug(1))
                System.out.println(" Mine Initialized");

            group = trialinfo.GetSimEngine().RemoteGetGroupByType(_OBJ_TYPE_SF_MISSILE);
            // the active missile limit is taken from the first ship
            SF_ShipInt sfs = (SF_ShipInt)trialinfo.GetSimEngine().RemoteGetGroupByType(_OBJ_TYPE_SF_SHIP).firstElement();
            int missilemax = sfs.RemoteGetActiveMissileLimit();
            if (group != null && group.size() > 0)
                MissileHandler = new MissileDrawingHandler(missilemax, Color.red, Color.black);
            if (PlayerViewer.showDebug(1))
                System.out.println(" Missile Initialized");

            group = trialinfo.GetSimEngine().RemoteGetGroupByType(_OBJ_TYPE_SF_SHELL);
            if (group != null && group.size() > 0)
                ShellHandler = new ShellDrawingHandler(Color.red, Color.black);
            if (PlayerViewer.showDebug(1))
                System.out.println(" Shell Initialized");

            group = trialinfo.GetSimEngine().RemoteGetGroupByType(_OBJ_TYPE_SF_SHIP);
            if (group != null && group.size() > 0)
                ShipHandler = new ShipDrawingHandler(Color.yellow, Color.black);
            if (PlayerViewer.showDebug(1))
                System.out.println(" Ship Initialized");

            group = trialinfo.GetSimEngine().RemoteGetGroupByType(_OBJ_TYPE_SF_TRACK);
            if (group != null && group.size() > 0)
            {
                TrackHandler = new TrackDrawingHandler(Color.green, Color.black);
                // The same group element is used through both its track interface and its object
                // interface.
                track = (SF_TrackInt) group.firstElement();
                trackobject = (SF_ObjectInt) group.firstElement();
                TrackHandler.ComputeTrack(trackobject.RemoteGetOrientation(), track.RemoteGetTrackWidth(), trackobject.RemoteGetPosition().X(), trackobject.RemoteGetPosition().Y(), track.RemoteGetStartTrackLength(), track.RemoteGetEndTrackLength(), track.RemoteGetBendAngle(), track.RemoteGetThrustAreaPoints());

                if (PlayerViewer.showDebug(1))
                    System.out.println("track details  x=" + TrackHandler.center_x + "  y=" + TrackHandler.center_y);

                targetIDs = track.RemoteGetAllTargetIDS();
                targetpositions = track.RemoteGetAllTargetPositions();
                xradii = track.RemoteGetAllXRadii();
                yradii = track.RemoteGetAllYRadii();
                TrackHandler.SetTargetParams(targetIDs, targetpositions, xradii, yradii);
            }
            if (PlayerViewer.showDebug(1))
                System.out.println(" Track Initialized");

            group = trialinfo.GetSimEngine().RemoteGetGroupByType(_OBJ_TYPE_SF_HEXTRACK);
            if (group != null && group.size() > 0)
            {
                // As with the track, the first element is read through both the object and the hex
                // track interface.
                hexobject = (SF_ObjectInt) group.firstElement();
                hextrack = (SF_HexTrackInt) group.firstElement();
                radius1 = hextrack.RemoteGetOuterHalfSize();
                radius2 = hextrack.RemoteGetInnerHalfSize();

                targetIDs = hextrack.RemoteGetAllTargetIDS();
                targetpositions = hextrack.RemoteGetAllTargetPositions();
                xradii = hextrack.RemoteGetAllXRadii();
                yradii = hextrack.RemoteGetAllYRadii();

                if (PlayerViewer.showDebug(1))
                    System.out.println(" track radius1 = " + radius1);
                if (PlayerViewer.showDebug(1))
                    System.out.println(" track radius2 = " + radius2);

                HexTrackHandler = new HexTrackDrawingHandler(Color.green, Color.black);
                // Outer and inner half sizes use the same 2 / 1.732 factor as the hexagons, so a
                // half size of 30 gives 34.64.
                HexTrackHandler.SetParams(2.0 * radius1 / 1.732, 2.0 * radius2 / 1.732, hexobject.RemoteGetPosition().X(), hexobject.RemoteGetPosition().Y(), targetIDs, targetpositions, xradii, yradii, hextrack.RemoteIsBorderDisplayed(), hextrack.RemoteIsNumberDisplayed());
            }
            if (PlayerViewer.showDebug(1))
                System.out.println(" Hexagonal Track Initialized");

            // Made for every game type; the score layout follows gameType.
            ScoreHandler = new ScoreDrawingHandler(gameType, Color.yellow, Color.black);
            if (PlayerViewer.showDebug(1))
                System.out.println(" Score Handler Initialized");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Loads the class named by the trial manager from package pvm.agents through its no-argument
     * constructor and passes it the player's parameter string. On any failure the player is left
     * out of hashAgentName, so parseRoleDev maps its devices as if it were a human.
     */
    public void InitAgent(SFECManagerInt trialmanager, String player)
    {
        SF_Agent agent = null;
        try
        {
            String agentClass = trialmanager.getAgentClassName(player);
            Class agentClassObject = Class.forName("pvm.agents." + agentClass);
            Object obj = agentClassObject.newInstance();
            agent = (SF_Agent) obj;
            if (PlayerViewer.showDebug(1))
            {
                System.out.print(" Agent class : ");
                System.out.println(agent.getClass());
            }
            String agentParam = trialmanager.getAgentParameter(player);
            if (PlayerViewer.showDebug(1))
                System.out.println("agentParam = " + agentParam);
            agent.setParameter(agentParam);
            hashAgentName.put(player, agent);
        }
        catch (Exception e)
        {
            System.out.println("Error  -  No Agent Found!");
            e.printStackTrace();
        }
    }

    /**
     * Delivers any pending IFF report, IFF reset and fortress destruction notice, then runs the
     * agent on this frame's vectors and turns its output flags into role input. Each notice is a
     * single field cleared on delivery, so with several agents the first one updated after an
     * event receives it.
     */
    public void UpdateAgent(String player, StateVector currentStateVector, ScoreVector currentScoreVector, StringVector currentEventVector)
    {
        SF_Agent agent = (SF_Agent) hashAgentName.get(player);
        if (reportIFFtoAgent)
        {
            agent.reportIFF();
            reportIFFtoAgent = false;
        }
        if (resetAgentIFF)
        {
            agent.resetIFF();
            resetAgentIFF = false;
        }
        if (reportFortDestructiontoAgent)
        {
            agent.notifyFortressDestruction();
            reportFortDestructiontoAgent = false;
        }

        agent.executeAgent(gamecyclenumber, currentStateVector, currentScoreVector, currentEventVector);
        GetAgentInput(player, agent);
    }

    // turns the flags set by SF_Agent.executeAgent() into role operation input
    public void GetAgentInput(String player, SF_Agent agent)
    {
        // Right rotation wins when both turn flags are set. Fire is queued only on the frame its
        // flag turns on. Mouse actions are taken in the order left, center, right, at most one per
        // frame.
        if (agent.thrust)
        {
            roleop = (String) hashKeyOntoRoleOp.get(player + "_Thrust");
            if (roleop != null && roleop.length() > 0)
            {
                roleobject = (RoleObj) hashKeyOntoRoleObj.get(player + "_Thrust");
                roleobject.addRoleOpInput(roleop);
            }
        }

        if (agent.rotate_right)
        {
            roleop = (String) hashKeyOntoRoleOp.get(player + "_Right");
            if (roleop != null && roleop.length() > 0)
            {
                roleobject = (RoleObj) hashKeyOntoRoleObj.get(player + "_Right");
                roleobject.addRoleOpInput(roleop);
            }
        }
        else
        {
            if (agent.rotate_left)
            {
                roleop = (String) hashKeyOntoRoleOp.get(player + "_Left");
                if (roleop != null && roleop.length() > 0)
                {
                    roleobject = (RoleObj) hashKeyOntoRoleObj.get(player + "_Left");
                    roleobject.addRoleOpInput(roleop);
                }
            }
        }

        if (agent.fire)
        {
            // Keeps a fire flag that stays set from queuing again until the agent clears it for at
            // least one frame.
            if (!bAgentCheckFire)
            {
                roleop = (String) hashKeyOntoRoleOp.get(player + "_Fire");
                if (roleop != null && roleop.length() > 0)
                {
                    roleobject = (RoleObj) hashKeyOntoRoleObj.get(player + "_Fire");
                    roleobject.addRoleOpInput(roleop);
                }
                bAgentCheckFire = true;
            }
        }
        else
            bAgentCheckFire = false;

        if (agent.mouse_left)
        {
            if (PlayerViewer.showDebug(2))
                System.out.println(" mouse left. ");
            roleop = (String) hashKeyOntoRoleOp.get(player + "MS_Left");
            if (roleop != null && roleop.length() > 0)
            {
                roleobject = (RoleObj) hashKeyOntoRoleObj.get(player + "MS_Left");
                roleobject.addRoleOpInput(roleop);
            }
            // Left and center clicks reset the IFF interval, just as they do in this_mousePressed.
            this.ResetIFF();
        }
        else if (agent.mouse_center)
        {
            if (PlayerViewer.showDebug(2))
                System.out.println(" mouse center. ");
            roleop = (String) hashKeyOntoRoleOp.get(player + "MS_Center");
            if (roleop != null && roleop.length() > 0)
            {
                roleobject = (RoleObj) hashKeyOntoRoleObj.get(player + "MS_Center");
                roleobject.addRoleOpInput(roleop);
            }
            this.ResetIFF();
        }
        else if (agent.mouse_right)
        {
            if (PlayerViewer.showDebug(2))
                System.out.println(" mouse right. ");
            // Uses the same interval encoding as a human right click. For example, 12.83 - 12.40 =
            // 0.43; times 100 and rounded that is 43, and times 10 it is 430, sent as op[430].
            double curent_time = trialinfo.GetClock().getGlobeTime();
            int lastTimeIntvl = ((int) Math.round((curent_time - dPrevClick) * 100)) * 10;
            dPrevClick = curent_time;
            roleop = (String) hashKeyOntoRoleOp.get(player + "MS_Right");
            if (roleop != null && roleop.length() > 0)
            {
                roleobject = (RoleObj) hashKeyOntoRoleObj.get(player + "MS_Right");
                roleobject.addRoleOpInput(roleop + "[" + Integer.toString(lastTimeIntvl) + "]");
            }
        }
    }

    /**
     * Polls the joystick once per frame, but only when a joystick or tapper device is mapped.
     * Thrust and turning are queued on every frame the stick is past a threshold. Fire is queued
     * once per press through bCheckFire, and tapping sends only when the side changes. Inputs with
     * no mapping are skipped.
     */
    public void GetInput()
    {
        // now get human input...
        double joyPosX = 0.0;
        double joyPosY = 0.0;
        int joy_buttons = 0;
        int tapleft = 0;
        int tapright = 0;
        double curent_time = 0.0;
        if (!bIsJoystick)
            return;
        try
        {
            joyPosX = hJoystick.getXPos();
            joyPosY = hJoystick.getYPos();
        }
        catch (UnsatisfiedLinkError e)
        {
            System.out.println(e);
            System.mapLibraryName("joystick");
            System.getSecurityManager().checkLink("joystick");
        }
        // Buttons are read even when reading the axes failed; the axes then stay at 0.0 and queue
        // no move.
        joy_buttons = hJoystick.getButtons();
        tapleft = joy_buttons & _TAPPING_LEFT_BUTTON;
        tapright = joy_buttons & _TAPPING_RIGHT_BUTTON;

        // A Y value of -0.5 is below -0.22 and queues thrust; a value of -0.1 queues nothing.
        if (joyPosY < _JOYSTICK_THRUST_THRESHOLD)
        {
            roleop = (String) hashKeyOntoRoleOp.get("JS_Up");
            if (roleop != null && roleop.length() > 0)
            {
                roleobject = (RoleObj) hashKeyOntoRoleObj.get("JS_Up");
                roleobject.addRoleOpInput(roleop);
            }

        }

        // Right is checked first, so left is queued only when X is below -0.22.
        if (joyPosX > _JOYSTICK_TURN_RIGHT_THRESHOLD)
        {
            roleop = (String) hashKeyOntoRoleOp.get("JS_Right");
            if (roleop != null && roleop.length() > 0)
            {
                roleobject = (RoleObj) hashKeyOntoRoleObj.get("JS_Right");
                roleobject.addRoleOpInput(roleop);
            }

        }
        else
        {
            if (joyPosX < _JOYSTICK_TURN_LEFT_THRESHOLD)
            {
                roleop = (String) hashKeyOntoRoleOp.get("JS_Left");
                if (roleop != null && roleop.length() > 0)
                {
                    roleobject = (RoleObj) hashKeyOntoRoleObj.get("JS_Left");
                    roleobject.addRoleOpInput(roleop);
                }
            }
        }

        if ((joy_buttons & _JOYSTICK_FIRE_BUTTON) != 0)
        {
            if (!bCheckFire)
            {
                roleop = (String) hashKeyOntoRoleOp.get("JS_Btn1");
                if (roleop != null && roleop.length() > 0)
                {
                    roleobject = (RoleObj) hashKeyOntoRoleObj.get("JS_Btn1");
                    roleobject.addRoleOpInput(roleop);
                }

                bCheckFire = true;
            }
        }
        else
        {
            bCheckFire = false;
        }
        // A tap counts only when exactly one tapping button is down. It is marked only when its
        // side differs from lastTapSide, so taps must alternate: left, right, left sends three
        // taps, while left, left sends one.
        if ((tapleft > 0) ^ (tapright > 0))
        {

            if ((tapleft > 0) && (lastTapSide != _TAPPING_LEFT_BUTTON))
            {
                lastTapSide = _TAPPING_LEFT_BUTTON;
                TBval = 1;
            }
            else if ((tapright > 0) && (lastTapSide != _TAPPING_RIGHT_BUTTON))
            {
                lastTapSide = _TAPPING_RIGHT_BUTTON;
                TBval = 1;
            }

            if (TBval == 1)
            {
                curent_time = trialinfo.GetClock().getGlobeTime();
                roleop = (String) hashKeyOntoRoleOp.get("SF_Tapper");
                if (roleop != null && roleop.length() > 0)
                {
                    roleobject = (RoleObj) hashKeyOntoRoleObj.get("SF_Tapper");
                    // Closes the bracket opened in parseRoleDev with the time since the last tap
                    // sent, rounded to two decimals, so 0.347 becomes 0.35.
                    roleobject.addRoleOpInput(roleop + "," + Double.toString(Math.round((curent_time - lastTapTime) * 100) / 100.0) + "]");
                    // TBval and lastTapTime change only when the tapper is mapped.
                    TBval = 0;
                    lastTapTime = curent_time;
                }
            }
        }
    }

    /**
     * Sends each role's queued inputs in one remote call and clears the list whether or not the
     * engine accepted it. Roles with nothing queued are skipped. An exception ends the loop, so
     * later roles keep their inputs queued for the next call.
     */
    public void SendInput()
    {
        try
        {
            for (int i = 0; i < roleObjList.size(); i++)
            {
                RoleObj robj = (RoleObj) roleObjList.elementAt(i);

                StringVector roleopList = robj.getRoleInputList();
                if (PlayerViewer.showDebug(2))
                    System.out.println(" RoleopList = " + roleopList);
                if (roleopList.size() > 0)
                {
                    if (!robj.getRoleHandler().RemoteInput(roleopList))
                        if (PlayerViewer.showDebug(1))
                        {
                            System.out.println(" input was not received correctly by simengine ");
                            System.out.println(" roleoplist = " + roleopList);
                        }
                    robj.resetRoleInputList();

                }
            }
        }
        catch (Exception e)
        {
            System.out.println("NETWORK ERROR attempting to send input to simengine");
        }
    }

    /**
     * Does nothing, so a system repaint leaves the window as the last frame drew it.
     */
    public void paint(Graphics g)
    {
    }

    /**
     * Draws one frame: events first, then the score, then each object's new state, and finally
     * DrawObjects paints everything, with timestamps recorded in trialinfo between the steps. If
     * an event destroys the ship or the fortress, all drawings are removed and the rest of the
     * frame is skipped. When firstdraw is set, the window is cleared and the outlines redrawn.
     */
    public void DrawWorld(Graphics2D g, StateVector currentStateVector, ScoreVector currentScoreVector, StringVector currentEventVector)
    {
        int i;
        g.setPaint(Color.green);
        StateVector currentStateVector2 = currentStateVector;
        StringVector currentEventVector1 = currentEventVector;

        // save the missile parameters before the events are handled
        if (MissileHandler != null)
            MissileHandler.saveParams();

        trialinfo.setBeforeStart(trialinfo.GetClock().getGlobeTime());
        // Handle the events...
        if (ParseEvent(g, currentEventVector1))
        {
            // ship or fortress destroyed: remove all drawings and stop here
            this.DrawObjects(g, false);

            return;
        }

        // The score table is drawn from the score vector before the objects, so it is already
        // updated if an exception stops the object loop below.
        ScoreHandler.RefreshScore(g, currentScoreVector);
        trialinfo.setScoreRefreshed(trialinfo.GetClock().getGlobeTime());

        try
        {
            if (firstdraw == true)
            {
                g.clearRect(1, 1, Width, Height);
                DrawOutlines(g);
                trialinfo.setOutlinesDrawn(trialinfo.GetClock().getGlobeTime());
                firstdraw = false;
            }

            String classname;
            for (i = 0; i < currentStateVector2.size(); i++)
            {
                // Objects of other types, such as tracks and hexagons, get no update here; their
                // handlers keep the geometry read at start-up.
                ObjectVector objvector = currentStateVector2.elementAt(i);
                classname = objvector.m_strObjType;
                if (classname.equals(_OBJ_TYPE_SF_SHIP))
                {
                    // Jitter trace: CheckShipCollisions sets jittertimes to 9. On the next ship
                    // frame the test 9 < 9 fails, so the count drops to 8 and the ship is drawn
                    // normally. The following eight frames draw it shaken with counts 8 down to 1,
                    // flipping direction each time, and when the count reaches 0 the shake stops.
                    if (showjitter)
                    {
                        if (jittertimes < JITTERDURATION)
                        {
                            trialinfo.setJitter(true);
                            ComputeJitterShip(g, objvector);
                            jitterright = !jitterright;
                            jittertimes--;
                            if (jittertimes <= 0)
                            {
                                showjitter = false;
                                jitterright = false;
                            }
                        }
                        else
                        {
                            jittertimes--;
                            ComputeShip(g, objvector);
                        }
                    }
                    else
                    {
                        ComputeShip(g, objvector);
                    }
                    trialinfo.setShipDrawn(trialinfo.GetClock().getGlobeTime());
                }
                else if (classname.equals(_OBJ_TYPE_SF_FORTRESS))
                {
                    ComputeFortress(g, objvector);
                    trialinfo.setFortressDrawn(trialinfo.GetClock().getGlobeTime());
                }
                else if (classname.equals(_OBJ_TYPE_SF_MINE))
                {
                    ComputeMine(g, objvector);
                }
                else if (classname.equals(_OBJ_TYPE_SF_MISSILE))
                {
                    // Missiles, shells and bonuses only update their handlers here; DrawObjects
                    // paints them afterwards.
                    ComputeMissile(objvector);
                }
                else if (classname.equals(_OBJ_TYPE_SF_SHELL))
                {
                    ComputeShell(objvector);
                }
                else if (classname.equals(_OBJ_TYPE_SF_BONUS))
                {
                    ComputeBonus(objvector);
                }
            }
            trialinfo.setAfterCompute(trialinfo.GetClock().getGlobeTime());

            this.DrawObjects(g, true);
            trialinfo.setAfterDraw(trialinfo.GetClock().getGlobeTime());
        }
        catch (Exception e)
        {
            System.out.println("Display Trouble (DrawWorld): " + e);
            e.printStackTrace();
        }
    }

    /**
     * With draw false it erases the score and the moving objects but leaves the track and hexagon
     * drawings. With draw true it refreshes, in a fixed order, every handler that exists.
     */
    public void DrawObjects(Graphics2D g, boolean draw)
    {
        if (!draw)
        {
            ScoreHandler.RemoveScore(g);
            if (MissileHandler != null)
                MissileHandler.RemoveMissileDrawing(g);
            if (ShellHandler != null)
                ShellHandler.RemoveShellDrawing(g);
            if (MineHandler != null)
                MineHandler.RemoveMineDrawing(g);
            if (ShipHandler != null)
                ShipHandler.RemoveShipDrawing(g);
            if (FortHandler != null)
                FortHandler.RemoveFortressDrawing(g);
            if (BonusHandler != null)
                BonusHandler.RemoveBonusDrawing(g);
            return;
        }

        if (ShipHandler != null)
            ShipHandler.RefreshShipDrawing(g);
        if (ShellHandler != null)
            ShellHandler.RefreshShellDrawing(g);
        if (FortHandler != null)
            FortHandler.RefreshFortressDrawing(g);
        if (MineHandler != null)
            MineHandler.RefreshMineDrawing(g);
        if (BonusHandler != null)
            BonusHandler.RefreshBonusDrawing(g);
        if (MissileHandler != null)
            MissileHandler.RefreshMissileDrawing(g);
        if (TrackHandler != null)
            TrackHandler.RefreshTrackDrawing(g);
        if (HexTrackHandler != null)
            HexTrackHandler.RefreshHexTrackDrawing(g);
        if (HexHandler != null)
            HexHandler.RefreshHexagonsDrawing(g);
    }

    /**
     * Draws the playfield border and the score box, which is split by a middle line into a label
     * row and a value row, plus the column lines and labels for the game type. STANDARD also fills
     * the side panels. The paint in use on entry is restored at the end.
     */
    public void DrawOutlines(Graphics2D g)
    {
        Paint drawColor = g.getPaint();

        g.setPaint(Color.green);
        // The border sits one pixel outside the playfield on every side; with startX 155 its left
        // edge is at 154.
        g.drawRect(startX - 1, startY - 1, innerwidth + 2, innerheight + 2);
        g.drawRect(startX - 1, startScore - 1, innerwidth + 2, sideheight + 2);
        // t is the line between the label row and the value row; for example, 660 + 64 / 2 = 692.
        int t = startScore + sideheight / 2;
        g.drawLine(sidewidth, t, Width - sidewidth, t);
        int ty = startScore + sideheight;

        switch (gameType)
        {
            case STANDARD:
                for (int i = 0; i < 8; i++)
                {
                    int x = sidewidth + i * tablecellwidth;
                    g.drawLine(x, startScore, x, ty);
                }
                paintCenteredText(g, "PNTS", sidewidth, tablecellwidth, startScore, sideheight / 2);
                paintCenteredText(g, "CNTRL", sidewidth + 1 * tablecellwidth, tablecellwidth, startScore, sideheight / 2);
                paintCenteredText(g, "VLCTY", sidewidth + 2 * tablecellwidth, tablecellwidth, startScore, sideheight / 2);
                paintCenteredText(g, "VLNER", sidewidth + 3 * tablecellwidth, tablecellwidth, startScore, sideheight / 2);
                paintCenteredText(g, "IFF", sidewidth + 4 * tablecellwidth, tablecellwidth, startScore, sideheight / 2);
                paintCenteredText(g, "INTRVL", sidewidth + 5 * tablecellwidth, tablecellwidth, startScore, sideheight / 2);
                paintCenteredText(g, "SPEED", sidewidth + 6 * tablecellwidth, tablecellwidth, startScore, sideheight / 2);
                paintCenteredText(g, "SHOTS", sidewidth + 7 * tablecellwidth, tablecellwidth, startScore, sideheight / 2);
                // Side panel text is centred in the margins on both sides, at the fixed heights
                // 50, 100 and 150.
                paintCenteredText(g, "Session: " + Integer.toString(SessionIndex), 0, sidewidth, 50, 50);
                paintCenteredText(g, "Session: " + Integer.toString(SessionIndex), Width - sidewidth, sidewidth, 50, 50);

                if (isPractice)
                {
                    paintCenteredText(g, "Pract. Trial", 0, sidewidth, 100, 50);
                    paintCenteredText(g, "Pract. Trial", Width - sidewidth, sidewidth, 100, 50);
                    paintCenteredText(g, currentTrialNo + " of " + numPracticeTrials, 0, sidewidth, 150, 50);
                    paintCenteredText(g, currentTrialNo + " of " + numPracticeTrials, Width - sidewidth, sidewidth, 150, 50);
                }
                else
                {
                    // Test trials are numbered after the practice trials, so trial 7 with 5
                    // practice trials shows 2 of numTestTrials.
                    int trialNo = currentTrialNo - numPracticeTrials;
                    paintCenteredText(g, "Test Trial", 0, sidewidth, 100, 50);
                    paintCenteredText(g, "Test Trial", Width - sidewidth, sidewidth, 100, 50);
                    paintCenteredText(g, trialNo + " of " + numTestTrials, 0, sidewidth, 150, 50);
                    paintCenteredText(g, trialNo + " of " + numTestTrials, Width - sidewidth, sidewidth, 150, 50);
                }

                // The emphasis fills the margins beside the score table, with its label above the
                // middle line and its value below it.
                if (currentemphasis != null && currentemphasis.length() > 0)
                {
                    paintCenteredText(g, "Emphasize", 0, sidewidth, startScore, sideheight / 2);
                    paintCenteredText(g, "Emphasize", Width - sidewidth, sidewidth, startScore, sideheight / 2);
                    paintCenteredText(g, currentemphasis, 0, sidewidth, t, sideheight / 2);
                    paintCenteredText(g, currentemphasis, Width - sidewidth, sidewidth, t, sideheight / 2);
                }
                break;
            case AIMING:
                for (int i = 0; i < 3; i++)
                {
                    int x = sidewidth + i * tablecellwidth;
                    g.drawLine(x, startScore, x, ty);
                }
                paintCenteredText(g, "PNTS", sidewidth, tablecellwidth, startScore, sideheight / 2);
                paintCenteredText(g, "SPEED", sidewidth + 1 * tablecellwidth, tablecellwidth, startScore, sideheight / 2);
                paintCenteredText(g, "TOTAL", sidewidth + 2 * tablecellwidth, tablecellwidth, startScore, sideheight / 2);

                paintCenteredText(g, "Aiming", 0, sidewidth, 100, 50);
                paintCenteredText(g, "Aiming", Width - sidewidth, sidewidth, 100, 50);

                break;
            case EXTRINSIC:
            {
            	// do nothing.
            	break;
            }
            case EXTRINSIC_STD:
            {
            	for (int i = 0; i < 4; i++)
                {
                    int x = sidewidth + i * tablecellwidth;
                    g.drawLine(x, startScore, x, ty);
                }
            	paintCenteredText(g, "PNTS", sidewidth, tablecellwidth, startScore, sideheight / 2);
            	paintCenteredText(g, "CNTRL", sidewidth + 1 * tablecellwidth, tablecellwidth, startScore, sideheight / 2);
                paintCenteredText(g, "VLCTY", sidewidth + 2 * tablecellwidth, tablecellwidth, startScore, sideheight / 2);
                paintCenteredText(g, "VLNER", sidewidth + 3 * tablecellwidth, tablecellwidth, startScore, sideheight / 2);
                break;
            }
            case EXTRINSIC_1:
            {
            	// A single full-width cell labelled VLNER, drawn with no column lines.
            	paintCenteredText(g, "VLNER", sidewidth, tablecellwidth, startScore, sideheight / 2);
            }
        }
        g.setPaint(drawColor);
    }
    /**
     * Centres the text inside the box at (x, y) of the given size, placing the baseline at the box
     * top plus the vertical gap plus the ascent. For example, a string 30 wide and 16 high in an
     * 86 by 32 box at (154, 660) starts at x 182, with its top at y 668.
     */
    public void paintCenteredText(Graphics2D g, String text, int x, int width, int y, int height)
    {
        FontRenderContext frc = g.getFontRenderContext();
        Rectangle2D bounds = g.getFont().getStringBounds(text, frc);

        LineMetrics lm = g.getFont().getLineMetrics(text, frc);

        float lineheight = (float) bounds.getHeight();
        float lineascent = lm.getAscent();

        float stringwidth = (float) bounds.getWidth();

        float xpos = ((float) width - stringwidth) / 2.0f;
        float ypos = ((float) height - lineheight) / 2.0f;

        g.drawString(text, xpos + x, ypos + y + lineascent);
    }

    /**
     * Passes the ship pose to ShipHandler, with a full size of twice the half size, and draws the
     * ship's ammo in the score table.
     */
    void ComputeShip(Graphics2D g,ObjectVector o)
    {
        double size = o.m_nHalfSize * 2.0;
    	ShipHandler.ComputeShip(o.m_nOrientation, o.m_Position.X(), o.m_Position.Y(), size);
    	ScoreHandler.drawShotsScore(g, o.m_nAmmoLevel);
    }

    /**
     * Draws the fortress one unit smaller than its half size and shows its damage as the
     * vulnerability score. The sound plays once when damage falls from above zero to zero: a
     * damage sequence of 3, 4, 0, 0 plays it only on the first 0.
     */
    public void ComputeFortress(Graphics2D g,ObjectVector o)
    {
        FortHandler.ComputeFortress(o.m_nOrientation, o.m_Position.X(), o.m_Position.Y(), o.m_nHalfSize - 1);
        ScoreHandler.drawVlnrScore(g,o.m_nDamage);
        if (o.m_nDamage > 0)
            fortDamaged = true;
        else if (fortDamaged)
        {
            fortDamaged = false;
            sndplayer.playSound("VulnerZeroed");
        }
    }

    /**
     * The blast radius is 1.18 times the half size, so a half size of 10 gives 11.8. The mine ID
     * is shown only while the mine is alive.
     */
    public void ComputeMine(Graphics2D g,ObjectVector o)
    {
        double radius = o.m_nHalfSize;
        double actual_blast_radius = o.m_nHalfSize*1.18;
        MineHandler.ComputeMine(o.m_Position.X(), o.m_Position.Y(),radius,actual_blast_radius);
        if(o.m_bAlive)
        {
        	ScoreHandler.drawMineID(g,o.m_strSecondaryID);
        }

    }

    public void ComputeMissile(ObjectVector o)
    {
        MissileHandler.ComputeMissile(o.m_nOrientation, o.m_Position.X(), o.m_Position.Y(),2*o.m_nHalfSize);
    }

    public void ComputeShell(ObjectVector o)
    {
        ShellHandler.ComputeShell(o.m_nOrientation, o.m_Position.X(), o.m_Position.Y(), o.m_nHalfSize);
    }

    public void ComputeBonus(ObjectVector o)
    {
        BonusHandler.ComputeBonus((int)o.m_Position.X(), (int)o.m_Position.Y(), o.m_strObjID, o.m_strSecondaryID);
    }

    /**
     * Draws the ship with its orientation pushed by twice the remaining count. Orientation 90 with
     * count 8, turning left, gives 74; the next frame, turning right with count 7, gives 104. The
     * shared hShipJitterVector is overwritten each call, so the incoming vector itself is not
     * changed.
     */
    public void ComputeJitterShip(Graphics2D g,ObjectVector o)
    {

        int tempOrientation = 0;
        int jittervalue = 0;
        ObjectVector jitterShipVec = hShipJitterVector;

        tempOrientation = o.m_nOrientation;
        if (jitterright)
            jittervalue = tempOrientation + 2 * jittertimes;
        else
            jittervalue = tempOrientation - 2 * jittertimes;

        jitterShipVec.m_Position = o.m_Position;
        jitterShipVec.m_nDamage = o.m_nDamage;
        jitterShipVec.m_nHalfSize = o.m_nHalfSize; 
        jitterShipVec.m_nAmmoLevel = o.m_nAmmoLevel;
        jitterShipVec.m_nOrientation = jittervalue;
        jitterShipVec.m_strObjID = o.m_strObjID;
        ComputeShip(g,jitterShipVec);
    }

    /**
     * Looks just past the second opening bracket and checks whether the other object's class name
     * starts there. Only a hit by a shell or a mine plays the sound, starts the shake at full
     * count and clears the mine ID.
     */
    private void CheckShipCollisions(Graphics2D g,String buf)
    {
        int start = buf.indexOf("[") + 1;
        start = buf.indexOf("[", start) + 1;
        // the ship only reacts to collisions with shells and mines
        boolean shell = buf.regionMatches(start, _OBJ_TYPE_SF_SHELL, 0, _OBJ_TYPE_SF_SHELL.length());
        boolean mine = false;
        if (!shell)
        {
            mine = buf.regionMatches(start, _OBJ_TYPE_SF_MINE, 0, _OBJ_TYPE_SF_MINE.length());
        }
        if (mine || shell)
        {
            sndplayer.playSound("Collision");
            showjitter = true;
            jitterright = false;
            jittertimes = JITTERDURATION;
            ScoreHandler.drawMineID(g, " ");
        }
    }

    /**
     * Reads two coordinate pairs from the text, the first for the mine and the next for the
     * missile. For example, ...(10.0,20.0)...(30.0,40.0) moves the mine handler to (10, 20) and
     * the missile handler to (30, 40).
     */
    private void HandleMineMissileCollision(String buf)
    {
        double x, y, ox, oy;
        String shiftbuf = buf.substring(buf.indexOf("(") + 1);
        x = Double.parseDouble(shiftbuf.substring(0, shiftbuf.indexOf(",")));
        shiftbuf = shiftbuf.substring(shiftbuf.indexOf(",") + 1);
        y = Double.parseDouble(shiftbuf.substring(0, shiftbuf.indexOf(")")));
        MineHandler.ComputeMine(x, y);
        shiftbuf = shiftbuf.substring(shiftbuf.indexOf("(") + 1);
        ox = Double.parseDouble(shiftbuf.substring(0, shiftbuf.lastIndexOf(",")));
        shiftbuf = shiftbuf.substring(shiftbuf.indexOf(",") + 1);
        oy = Double.parseDouble(shiftbuf.substring(0, shiftbuf.lastIndexOf(")")));
        MissileHandler.ComputeMissile(ox, oy);
    }

    /**
     * The type between the first pair of brackets decides what happens; only collisions reported
     * for the ship are acted on.
     */
    private void HandleCollisions(Graphics2D g,String buf)
    {
        String type = buf.substring(buf.indexOf("[") + 1, buf.indexOf("]"));
        if (type.equals(_OBJ_TYPE_SF_SHIP))
            CheckShipCollisions(g,buf);
    }

    /**
     * Plays a firing sound when a missile or a shell is created; other creations are ignored.
     */
    private void HandleCreations(String buf)
    {
        buf = buf.substring(buf.indexOf("[") + 1);
        String type = buf.substring(0, buf.indexOf("]"));

        if (type.equals(_OBJ_TYPE_SF_MISSILE))
            sndplayer.playSound("MissileFired");
        if (type.equals(_OBJ_TYPE_SF_SHELL))
            sndplayer.playSound("ShellFired");

    }

    /**
     * A mine reset is recorded as MINE_RESET_EVENT, and the mine ID is cleared from the score
     * table.
     */
    private void HandleReset(Graphics2D g,String buf)
    {
        buf = buf.substring(buf.indexOf("[") + 1);
        String type = buf.substring(0, buf.indexOf("]"));

        if (type.equals(_OBJ_TYPE_SF_MINE))
        {
            trialinfo.setDestructionEvent(MINE_RESET_EVENT);
            ScoreHandler.drawMineID(g, " ");
        }
    }

    /**
     * Returns true for the ship or the fortress, which ends the frame in DrawWorld, and false for
     * a mine or any other type. All three known types reset the IFF interval and record their
     * event code, and the fortress also queues a notice for the agents.
     */
    private boolean HandleDestructions(Graphics2D g,String buf)
    {
        String type = buf.substring(buf.indexOf("[") + 1, buf.indexOf("]"));
        if (type.equals(_OBJ_TYPE_SF_SHIP))
        {
            this.ResetIFF();
            trialinfo.setDestructionEvent(SHIP_DESTRUCTION_EVENT);
            HandleExplosion(g, buf, "ExpShip");
            return true;
        }
        else
        {
            if (type.equals(_OBJ_TYPE_SF_FORTRESS))
            {
                this.reportFortDestructiontoAgent = true;
                this.ResetIFF();
                trialinfo.setDestructionEvent(FORTRESS_DESTRUCTION_EVENT);
                HandleExplosion(g, buf, "ExpFort");
                return true;
            }
            else
            {
                if (type.equals(_OBJ_TYPE_SF_MINE))
                {
                    this.ResetIFF();
                    trialinfo.setDestructionEvent(MINE_DESTRUCTION_EVENT);
                    sndplayer.playSound("Collision");
                    ScoreHandler.drawMineID(g, " ");
                    return false;
                }
                else
                {
                    return false;
                }
            }
        }
    } // end handle destructions

    /**
     * Parses the first (x, y) pair and scales it to screen pixels; x 100 with scale 0.97 and
     * startX 155 gives 252. It then plays the sound, animates, waits half a second, erases, and
     * finalizes every role as startGame does. The frame loop is blocked for all of this, and
     * nothing happens once the game has finished.
     */
    private void HandleExplosion(Graphics2D g,String buf, String filename)
    {
        String shiftbuf = buf.substring(buf.indexOf("(") + 1);
        int x = (int) (_SCALEX_ * Double.parseDouble(shiftbuf.substring(0, shiftbuf.indexOf(",")))) + startX;
        shiftbuf = shiftbuf.substring(shiftbuf.indexOf(",") + 1);
        int y = (int) (_SCALEY_ * Double.parseDouble(shiftbuf.substring(0, shiftbuf.indexOf(")")))) + startY;
        if (!gamefinish)
        {
        	this.ResetIFF();
            sndplayer.playSound(filename);
            Gen_Explosion(x, y, 100, g);
            try
            {
                Thread.sleep(500);
            }
            catch (Exception e)
            {
                System.out.println("Error " + e);
                e.printStackTrace();
            }
            eraseExplosion(x, y, 100, g);

            try
            {
                for (int i = 0; i < roleObjList.size(); i++)
                {
                    roleobject = (RoleObj) roleObjList.elementAt(i);
                    if (PlayerViewer.showDebug(1))
                        System.out.println(" calling remotefinalize - explosion - role = " + roleobject.roleName + " Player = " + trialinfo.GetPlayerList().elementAt(i).toString());
                    if (i < (roleObjList.size() - 1))
                        roleobject.getRoleHandler().RemoteFinalize(false);
                    else
                        roleobject.getRoleHandler().RemoteFinalize(true);
                }
            }
            catch (RemoteException e)
            {
                System.out.println(e);
            }
        }
    }

    /**
     * Each event has the form TYPE:details, and the part after the first colon goes to the
     * matching handler; unknown types are ignored. The loop stops at the first destruction of the
     * ship or fortress, so later events are left unhandled, and that result is returned.
     */
    public boolean ParseEvent(Graphics2D g,StringVector eventlist)
    {
        String buf, type;

        boolean return_value = false;
        missilewrapped = false;

        for (int i = 0; i < eventlist.size(); i++)
        {
            buf = (String) eventlist.elementAt(i);
            type = buf.substring(0, buf.indexOf(":"));
            if (type.equals("DESTRUCTION"))
                return_value = HandleDestructions(g, buf.substring(buf.indexOf(":") + 1));
            else if (type.equals("COLLISION"))
                HandleCollisions(g, buf.substring(buf.indexOf(":") + 1));
            else if (type.equals("CREATION"))
                HandleCreations(buf.substring(buf.indexOf(":") + 1));
            else if (type.equals("IFF"))
                this.ReportIFF(buf.substring(buf.indexOf(":") + 1));
            else if (type.equals("RESET"))
                HandleReset(g, buf.substring(buf.indexOf(":") + 1));
            else if (type.equals("MINE-MISSILE-COLLISION"))
                HandleMineMissileCollision(buf.substring(buf.indexOf(":") + 1));
            if (return_value)
                break;
        }
        return return_value;
    }

    /**
     * For a range of 100 it draws nine rings with radii 10 to 90. Each ring is 18 arcs of 2
     * degrees spaced 20 degrees apart, and the start angle of radius / 5 staggers the rings: 2
     * degrees for radius 10 and 18 for radius 90. Each new ring is drawn red while the ring before
     * it is redrawn yellow, with a 2 ms pause per ring.
     */
    private void Gen_Explosion(int x, int y, int range, Graphics2D gra)
    {

        int lastradius = 0;
        int rounded_rad;
        Paint drawColor = gra.getPaint();
        for (int radius = 10; radius < range; radius += 10)
        {
            gra.setPaint(Color.red);
            rounded_rad = (radius / 5);
            for (int i = rounded_rad; i < (360 + rounded_rad); i += 20)
                gra.drawArc(x - radius, y - radius, 2 * radius, 2 * radius, i, 2);

            try
            {
                Thread.sleep(2);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            gra.setPaint(Color.yellow);
            if (lastradius > 0)
            {
                rounded_rad = (lastradius / 5);
                for (int i = rounded_rad; i < (360 + rounded_rad); i += 20)
                    gra.drawArc(x - lastradius, y - lastradius, 2 * lastradius, 2 * lastradius, i, 2);
            }
            lastradius = radius;
        }
        gra.setPaint(drawColor);
    }

    /**
     * Redraws every arc of Gen_Explosion in black with the same radii and angles, so the range
     * must match the one used to draw.
     */
    private void eraseExplosion(int x, int y, int range, Graphics2D gra)
    {
         Paint drawColor=gra.getPaint();

         gra.setPaint(Color.black);
         int rounded_rad;
         for(int radius=10;radius<range;radius+=10)
         {
             rounded_rad=(radius/5);
             for(int i=rounded_rad;i<(360+rounded_rad);i+=20)
             gra.drawArc(x-radius,y-radius,2*radius,2*radius,i,2);
         }
         gra.setPaint(drawColor);
    }

    /**
     * Zeroes the right-click reference time, shows a zero interval in the score table and flags an
     * IFF reset for the agents. It draws through g2, which exists only after startGame.
     */
    void ResetIFF()
    {
        resetAgentIFF = true;
        dPrevClick = 0.0;
        dTimeIntvl_for_display = 0.0;
        ScoreHandler.drawIFFTimeIntvlScore(g2, dTimeIntvl_for_display);
    }

    /**
     * Shows the number between the first pair of parentheses as the IFF interval, so x(1.25) shows
     * 1.25, and flags the report for the agents.
     */
    void ReportIFF(String buf)
    {
        reportIFFtoAgent = true;
        double timeintvl = Double.parseDouble(buf.substring(buf.indexOf("(") + 1, buf.indexOf(")")));
        ScoreHandler.drawIFFTimeIntvlScore(g2, timeintvl);
    }

    /**
     * Only releasing a key mapped to an operation ending in Fire matters here: it reopens the fire
     * latch.
     */
    void this_keyReleased(KeyEvent e)
    {
        String keyText = (e.getKeyText(e.getKeyCode()));
        try
        {
            roleop = (String) hashKeyOntoRoleOp.get(keyText);
            if (roleop != null && roleop.length() > 0)
            {
                if (roleop.endsWith("Fire"))
                    bCheckFire = false;
            }
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
        e.consume();
    }

    /**
     * A key whose text is Q, in either case, aborts the simulation and is never looked up in the
     * map. A mapped key queues its operation on its role. A Fire operation is queued only while
     * the latch is open, so key auto-repeat cannot fire again until the key is released.
     */
    void this_keyPressed(KeyEvent e)
    {
        String keyText = e.getKeyText(e.getKeyCode());

        if(PlayerViewer.showDebug(2))
        	System.out.println("Key Pressed");
        try
        {
            if (keyText.equalsIgnoreCase("Q"))
            {
            	System.out.println("signalling abort");
                trialinfo.GetSimEngine().RemoteAbortSimulation();
            	System.out.println("abort completed.  shutdown in process");
                return;
            }
            roleop = (String) hashKeyOntoRoleOp.get(keyText);
            if (roleop != null && roleop.length() > 0)
            {
                // make sure fire only happens once per press
                if (roleop.endsWith("Fire"))
                {
                    if (bCheckFire)
                        return;
                }
                roleobject = (RoleObj) hashKeyOntoRoleObj.get(keyText);
                roleobject.addRoleOpInput(roleop);

                if (roleop.endsWith("Fire"))
                    bCheckFire = true;
            }
        }
        catch (Exception e1)
        {
            System.out.println("exception in KeyPressed");
            e1.printStackTrace();
        }
        e.consume();
    }

    /**
     * Only one button counts per press, checked in the order left, center, right. Left and center
     * queue their operation and reset the IFF interval. Right sends the interval since the
     * previous right click, so a click 1.2 after it sends op[1200]; after a reset, the interval is
     * measured from 0.
     */
    void this_mousePressed(MouseEvent e)
    {
        int modifiers = e.getModifiers();
        try
        {
            if ((modifiers & InputEvent.BUTTON1_MASK) != 0)
            {
                roleop = (String) hashKeyOntoRoleOp.get("MS_Left");
                if (roleop != null && roleop.length() > 0)
                {
                    roleobject = (RoleObj) hashKeyOntoRoleObj.get("MS_Left");
                    roleobject.addRoleOpInput(roleop);
                }
                this.ResetIFF();
            }
            else if ((modifiers & InputEvent.BUTTON2_MASK) != 0)
            {
                roleop = (String) hashKeyOntoRoleOp.get("MS_Center");
                if (roleop != null && roleop.length() > 0)
                {
                    roleobject = (RoleObj) hashKeyOntoRoleObj.get("MS_Center");
                    roleobject.addRoleOpInput(roleop);
                }
                this.ResetIFF();

            }
            else if ((modifiers & InputEvent.BUTTON3_MASK) != 0)
            {
                double curent_time = trialinfo.GetClock().getGlobeTime();
                int lastTimeIntvl = ((int) Math.round((curent_time - dPrevClick) * 100)) * 10;
                dPrevClick = curent_time;
                roleop = (String) hashKeyOntoRoleOp.get("MS_Right");
                if (roleop != null && roleop.length() > 0)
                {
                    roleobject = (RoleObj) hashKeyOntoRoleObj.get("MS_Right");
                    roleobject.addRoleOpInput(roleop + "[" + Integer.toString(lastTimeIntvl) + "]");
                }
            }
        }
        catch (Exception e1)
        {
            System.out.println(e1);
        }
        e.consume();
    }

    /**
     * Runs on the thread that receives simulation output: it queues the vectors, records timing
     * and wakes RefreshWorld. The flag stays true until RefreshWorld takes it, so a push made
     * before the loop starts waiting is not lost.
     */
    public void pushVectors(StateVector slist, ScoreVector score, StringVector events)
    {
        stateholder.addStateVec(slist, score, events);
        if (PlayerViewer.showDebug(2))
            System.out.println(stateholder. getVectorString());
        trialinfo.setGameLoopStart(trialinfo.GetClock().getGlobeTime());
        trialinfo.incrementPushVectorCounter();
        synchronized (newpush)
        {
            newpush.value = true;
            newpush.notifyAll();

        }

    }

    /**
     * Frame loop run on the thread that called startGame. While vectors are queued, it draws the
     * set that stateholder returns. Unless replaying, it then polls the joystick, runs the agents
     * on the same vectors and sends the input, and only after that removes the set. With nothing
     * queued, it waits on newpush until pushVectors or an end method sets it.
     */
    public void RefreshWorld()
    {
        int i;
        while (!bEndGame)
        {
            trialinfo.setMemoryLeft(Runtime.getRuntime().freeMemory());
            if (stateholder.getStateSize() > 0)
            {
                trialinfo.setRepaintStart(trialinfo.GetClock().getGlobeTime());
                trialinfo.setStateSize(stateholder.getStateSize());

                DrawWorld(g2, stateholder.getStateVector(), stateholder.getScoreVector(), stateholder.getEventVector());
                trialinfo.setRepaintEnd(trialinfo.GetClock().getGlobeTime());

                trialinfo.setInputStart(trialinfo.GetClock().getGlobeTime());
                if (!trialinfo.IsReplay())
                {
	                GetInput();
	                for (i = 0; i < trialinfo.GetPlayerList().size(); i++)
	                {
	                	if (hashAgentName.get(trialinfo.GetPlayerList().elementAt(i).toString()) != null)
	                	{
	                		UpdateAgent(trialinfo.GetPlayerList().elementAt(i).toString(), stateholder.getStateVector(), stateholder.getScoreVector(), stateholder.getEventVector());
	            		}
	                }
	                SendInput();
                }
                stateholder.removeStateVec();
                trialinfo.setInputEnd(trialinfo.GetClock().getGlobeTime());
                trialinfo.incrementGameCounter();
            }
            else
            {
                // On the first empty pass, input is sent once before the wait, and no wait time is
                // recorded for it.
                if (firstInGame && !trialinfo.IsReplay())
                {
                    if(PlayerViewer.showDebug(2))
                        System.out.println("first in game");
                    GetInput();
                    SendInput();
                }
                synchronized (newpush)
                {
                    // input is sent before waiting so that the processing delay starts right away
                    try
                    {
                        if (firstInGame)
                            firstInGame = false;
                        else
                            trialinfo.setWaitPush(trialinfo.GetClock().getGlobeTime());
                        while (newpush.value == false)
                        {
                            newpush.wait();
                        }
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                    // The flag is cleared while still holding the monitor, so a push arriving
                    // after this point sets it again and is seen on the next wait.
                    newpush.value = false;
                }
            }
        }
        if(PlayerViewer.showDebug(1))
        	System.out.println("Out of loop of RefreshWorld");
    }

    /**
     * Records the user quit, then stops RefreshWorld by setting bEndGame and waking it. After that
     * it releases the lock passed to the constructor by setting its value and notifying every
     * waiter.
     */
    public void terminateGame()
    {
    	trialinfo.UserQuit();
        synchronized (newpush)
        {
            bEndGame = true;
            newpush.value = true;
            newpush.notifyAll();
        }
        synchronized (lock)
        {
            gamefinish = true;
            lock.value = true;
            lock.notifyAll();
        }
        if(PlayerViewer.showDebug(1)) System.out.println("game quit - gameframe");
    }
    // ending game tasks
    public void EndGame()
    {
    	// Writes the game to file, then stops the loop and releases the lock just as terminateGame
    	// does.
    	trialinfo.WriteGameToFile();
        synchronized (newpush)
        {
            bEndGame = true;
            newpush.value = true;
            newpush.notifyAll();
        }
        synchronized (lock)
        {
            gamefinish = true;
            lock.value = true;
            lock.notifyAll();
        }
        if(PlayerViewer.showDebug(1)) System.out.println("At end of endgame in gameframe");
    }
    /**
     * Stops the loop and releases the lock with no recording step at all.
     */
    public void EndReplayGame()
    {
        synchronized (newpush)
        {
            bEndGame = true;
            newpush.value = true;
            newpush.notifyAll();
        }
        synchronized (lock)
        {
            gamefinish = true;
            lock.value = true;
            lock.notifyAll();
        }
        if(PlayerViewer.showDebug(1)) System.out.println("At end of replayed game in gameframe");
    }
}

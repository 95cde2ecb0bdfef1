/*
 * Builds the Central Control Module window: a menu bar, a toolbar, a status bar at the bottom and
 * a CCMPanel in the center, and routes each menu choice to a handler that opens a separate frame.
 * It runs in one of two modes set by the constructor: with a local CCM, which is also used as the
 * CCMInt, or with only a CCMInt, which marks the frame remote. The remote flag must be set before
 * jbInit, because jbInit reads it to leave out the experiment, condition and statistics menus
 * whose frames need the CCM object. Closing the window goes through the exit handler, which stops
 * the CCMInt only in local mode and then ends the process.
 */
package ccm;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;

public class CCMFrame extends JFrame {
	/**
	 * Center panel, created at the end of jbInit and given either the CCM or the CCMInt depending
	 * on the mode.
	 */
	CCMPanel ccmpanel;
	/**
	 * Stays null when built from the CCMInt-only constructor; the SFE, SFEC and statistics
	 * handlers pass it to their frames, and those menus are only added in local mode, where it is
	 * set.
	 */
	CCM ccm = null;
	/**
	 * Interface used by the user-assignment, test-setting and management frames; in local mode it
	 * is the same object as the CCM field.
	 */
	CCMInt ccmint;
	/**
	 * True only after the CCMInt-only constructor; read by jbInit to hide menus and by the exit
	 * handler to skip stopping the CCMInt.
	 */
	boolean remote = false;
	JMenuBar menuBar1 = new JMenuBar();
	JMenu menuSystem = new JMenu();
	JMenuItem menuSystemExit = new JMenuItem();
	
	JMenu menuSFE = new JMenu();
	JMenuItem menuSFEStart = new JMenuItem();
	JMenuItem menuSFEStop = new JMenuItem();
	JMenuItem menuSFENew = new JMenuItem();
	JMenuItem menuSFEList = new JMenuItem();
	JMenuItem menuSFEStatus = new JMenuItem();
	
	JMenu menuSFEC = new JMenu();
	JMenuItem menuSFECStart = new JMenuItem();
	JMenuItem menuSFECStop = new JMenuItem();
	JMenuItem menuSFECNew = new JMenuItem();
	JMenuItem menuSFECList = new JMenuItem();
	JMenuItem menuSFECStatus = new JMenuItem();
	
	JMenuItem menuSFECAddSFECIns = new JMenuItem();
	JMenuItem menuSFECInsList = new JMenuItem();
	JMenuItem menuSFECInsStatus = new JMenuItem();
	JMenuItem menuSFECInsTeam = new JMenuItem();
	
	JMenu menuUser = new JMenu();
	JMenuItem menuUserLogin = new JMenuItem();
	JMenuItem menuUserRegister = new JMenuItem();
	JMenuItem menuUserUnregister = new JMenuItem();
	JMenuItem menuUserAll = new JMenuItem();
	JMenuItem menuUserAllQualified = new JMenuItem();
	JMenuItem menuUserAllOnline = new JMenuItem();
	JMenuItem menuUserRandomAssign = new JMenuItem();    
	JMenuItem menuUserHistory = new JMenuItem();
	JMenuItem menuUserInformation = new JMenuItem();
	
	JMenu menuTest = new JMenu();
	JMenuItem menuTestUser = new JMenuItem();
	JMenuItem menuTestSnTrial = new JMenuItem();

	JMenu menuHelp = new JMenu();
	JMenuItem menuHelpAbout = new JMenuItem();
	
	JMenu menuStat = new JMenu();
	JMenuItem menuStatScore = new JMenuItem();
	JMenuItem menuStatTapping = new JMenuItem();
	
	JMenu menuManage = new JMenu();          
	JMenuItem menuForceUserOut = new JMenuItem();
	JMenuItem menuForceSimServerOut = new JMenuItem();
	JMenuItem menuForceTeamOut = new JMenuItem();    
        JMenuItem menuShutDownSimServer = new JMenuItem();       
	JMenuItem menuConsistentProgress = new JMenuItem();    
    
	JToolBar toolBar = new JToolBar();
	JButton jButton1 = new JButton();
	JButton jButton2 = new JButton();
	JButton jButton3 = new JButton();
	ImageIcon image1;
	ImageIcon image2;
	ImageIcon image3;
	/**
	 * Given a single space rather than empty text so the label keeps the height of one line of
	 * text before any status is shown.
	 */
	JLabel statusBar = new JLabel();
	BorderLayout borderLayout1 = new BorderLayout();
	/**
	 * Local mode: the CCM is cast to CCMInt, so it must implement that interface or a
	 * ClassCastException is thrown here. Window events are enabled so processWindowEvent receives
	 * the close request; an exception from jbInit is printed and leaves the frame partly built.
	 */
	public CCMFrame(CCM ccm){
		this.ccm=ccm;
		ccmint = (CCMInt)ccm;
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		
		try{
			jbInit();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Remote mode: the CCM field stays null, and the remote flag is set before jbInit so that the
	 * menu checks there see it.
	 */
	public CCMFrame(CCMInt ccmint){
		this.ccmint=ccmint;
		disableMenuForRemoteCCM();
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);            
		try{
			jbInit();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void disableMenuForRemoteCCM(){
		remote = true;
	}

	private boolean isRemoteCCM(){
		return remote;
	}
	//Component initialization
	private void jbInit() throws Exception  {
		image1 = new ImageIcon(CCMFrame.class.getResource("openFile.gif"));
		image2 = new ImageIcon(CCMFrame.class.getResource("closeFile.gif"));
		image3 = new ImageIcon(CCMFrame.class.getResource("help.gif"));
		getContentPane().setLayout(borderLayout1);            
		setSize(800, 500);
		setTitle("Central Control Module");
		statusBar.setText(" ");
		menuSystem.setText("System");
		menuSystem.setMnemonic('S');
		menuSystemExit.setText("Exit");
		menuSystemExit.setMnemonic('x');
		menuSystemExit.addActionListener(new CCMFrame_menuSystemExit_ActionAdapter(this));
		menuSFE.setText("Experiment (SFE)");
		menuSFE.setMnemonic('E');        
		menuSFENew.setText("New Experiment");
		menuSFENew.addActionListener(new CCMFrame_menuSFENew_ActionAdapter(this));
		menuSFEStart.setText("Start Experiment");
		menuSFEStart.addActionListener(new CCMFrame_menuSFEStart_ActionAdapter(this));                        
		menuSFEStop.setText("Stop Experiment");
		menuSFEStop.addActionListener(new CCMFrame_menuSFEStop_ActionAdapter(this));        
		menuSFEList.setText("List Experiments");
		menuSFEList.addActionListener(new CCMFrame_menuSFEList_ActionAdapter(this));                
		menuSFEStatus.setText("Experiment Status");
		menuSFEStatus.addActionListener(new CCMFrame_menuSFEStatus_ActionAdapter(this));
		menuSFEC.setText("Experiment Condition (SFEC)");
        menuSFEC.setMnemonic('C');
		menuSFECNew.setText("New Experiment Condition");
		menuSFECNew.addActionListener(new CCMFrame_menuSFECNew_ActionAdapter(this));                
		menuSFECStart.setText("Start Experiment Condition");
		menuSFECStart.addActionListener(new CCMFrame_menuSFECStart_ActionAdapter(this));                        
		menuSFECStop.setText("Stop Experiment Condition");
		menuSFECStop.addActionListener(new CCMFrame_menuSFECStop_ActionAdapter(this));        
		menuSFECList.setText("List Experiment Conditions");
		menuSFECList.addActionListener(new CCMFrame_menuSFECList_ActionAdapter(this));        
		menuSFECStatus.setText("Experiment Condition Status");
		menuSFECStatus.addActionListener(new CCMFrame_menuSFECStatus_ActionAdapter(this));
                menuSFECAddSFECIns.setText("New Experiment Condition Instance");
                menuSFECInsList.setText("List Experiment Condition Instances");
		menuSFECInsList.addActionListener(new CCMFrame_menuSFECInsList_ActionAdapter(this));
		menuSFECInsStatus.setText("Experiment Condition Instance Status");
		menuSFECInsStatus.addActionListener(new CCMFrame_menuSFECInsStatus_ActionAdapter(this));
		menuSFECInsTeam.setText("Experiment Condition Instance Team");
                menuUser.setText("Users");
                menuUser.setMnemonic('U');
                menuUserLogin.setText("Login");
		menuUserLogin.addActionListener(new CCMFrame_menuUserLogin_ActionAdapter(this));
                menuUserLogin.setMnemonic('L');
		menuUserRegister.setText("Register");
		menuUserRegister.addActionListener(new CCMFrame_menuUserRegister_ActionAdapter(this));
		menuUserUnregister.setText("Unregister");
                menuUserAll.setText("List All Users");
                menuUserAllQualified.setText("List All Qualified Users");
                menuUserAllOnline.setText("List All Online Users");
                menuUserRandomAssign.setText("Random User Assignment");
                menuUserRandomAssign.addActionListener(new CCMFrame_menuUserRandomAssign_ActionAdapter(this));
 		menuUserHistory.setText("User History");
                menuUserInformation.setText("User Information");
				menuHelp.setText("Help");
				menuHelp.setMnemonic('H');                
				menuHelpAbout.setText("About");
				menuHelpAbout.addActionListener(new CCMFrame_menuHelpAbout_ActionAdapter(this));                
				menuStat.setText("Statistics");
				menuStatScore.setText("Score");
				menuStatScore.addActionListener(new CCMFrame_menuStatScore_ActionAdapter(this));                                
				menuStatTapping.setText("Tapping");
                menuTest.setText("Test Setting");
                menuTestUser.setText("Put test user into experiment condition");
                menuTestUser.addActionListener(new CCMFrame_menuTestUser_ActionAdapter(this));
                menuTestSnTrial.setText("Set test user to specific session and trial");
                menuTestSnTrial.addActionListener(new CCMFrame_menuTestSnTrial_ActionAdapter(this));
                menuManage.setText("Manage");
                menuForceSimServerOut.setText("Force SimServer Out");
                menuForceSimServerOut.addActionListener(new CCMFrame_menuForceSimServerOut_ActionAdapter(this));
                menuForceUserOut.setText("Force User Out");
                menuForceUserOut.addActionListener(new CCMFrame_menuForceUserOut_ActionAdapter(this));
                menuForceTeamOut.setText("Force Team Out");
                menuForceTeamOut.addActionListener(new CCMFrame_menuForceTeamOut_ActionAdapter(this));
                menuShutDownSimServer.setText("ShutDown SimServer in the pool");
                menuShutDownSimServer.addActionListener(new CCMFrame_menuShutDownSimServer_ActionAdapter(this));
				menuConsistentProgress.setText("Make Experiment Progress Consistent");
                menuConsistentProgress.addActionListener(new CCMFrame_menuConsistentProgress_ActionAdapter(this));                            
				jButton1.setIcon(image1);
				jButton1.addActionListener(new CCMFrame_jButton1_actionAdapter(this));
				jButton1.setToolTipText("Open System");
				jButton2.setIcon(image2);
				jButton2.addActionListener(new CCMFrame_jButton2_actionAdapter(this));
				jButton2.setToolTipText("Close File");
				jButton3.setIcon(image3);
				jButton3.addActionListener(new CCMFrame_jButton3_actionAdapter(this));
				jButton3.setToolTipText("Help");
				toolBar.add(jButton1);
				toolBar.add(jButton2);
				toolBar.add(jButton3);
				menuSystem.add(menuSystemExit);                                        
				// The experiment and experiment-condition items are attached only in local mode,
				// since their frames are built from the CCM object, which is null in remote mode.
				if(!isRemoteCCM()){
                    menuSFE.add(menuSFENew);
                    menuSFE.add(menuSFEStart);
                    menuSFE.add(menuSFEStop);
                    menuSFE.add(menuSFEList);
                    menuSFE.add(menuSFEStatus);
                }//if remote
				if(!isRemoteCCM()){
                    menuSFEC.add(menuSFECNew);
                    menuSFEC.add(menuSFECStart);
                    menuSFEC.add(menuSFECStop);
                    menuSFEC.add(menuSFECList);
                    menuSFEC.add(menuSFECStatus);
                    menuSFEC.addSeparator();
                    menuSFEC.add(menuSFECInsStatus);
                }//if remote
				menuUser.add(menuUserRandomAssign);                                
				menuTest.add(menuTestUser);
				menuTest.add(menuTestSnTrial);
				menuHelp.add(menuHelpAbout);
				if(!isRemoteCCM())
                    menuStat.add(menuStatScore);
				menuManage.add(menuForceUserOut);
				menuManage.add(menuForceSimServerOut);
				menuManage.add(menuForceTeamOut);
                menuManage.add(menuShutDownSimServer);                                                
				menuManage.add(menuConsistentProgress);                                                
				// Menus appear on the bar in add order; in remote mode the bar holds only System,
				// Users, Manage, Test Setting and Help.
				menuBar1.add(menuSystem);
				if(!isRemoteCCM())
                    menuBar1.add(menuSFE);
				if(!isRemoteCCM())
                    menuBar1.add(menuSFEC);
                menuBar1.add(menuUser);
				if(!isRemoteCCM())
                    menuBar1.add(menuStat);
				menuBar1.add(menuManage);
				menuBar1.add(menuTest);
				menuBar1.add(menuHelp);
                setJMenuBar(menuBar1);
				getContentPane().add(statusBar, BorderLayout.SOUTH);
				// The panel is created only after the mode is known and receives the CCM when one
				// was given, otherwise the CCMInt.
				ccmpanel = new CCMPanel(this);
				if(ccm!=null)
                    ccmpanel.setCCM(ccm);
				else
                    ccmpanel.setCCMInt(ccmint);
				getContentPane().add(ccmpanel, BorderLayout.CENTER);            
	}
	
	//File | Exit action performed
	public void SystemExit_actionPerformed(ActionEvent e){
		try {
			if(!isRemoteCCM())
				ccmint.stop();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		System.exit(0);
	}
	
	public void menuUserRegister_actionPerformed(ActionEvent e){
	}
	
	/**
	 * Built from the CCMInt, so this item works in both modes.
	 */
	public void menuUserRandomAssign_actionPerformed(ActionEvent e){
		new RandomUserAssignFrame(ccmint).show();
	}

    public void menuUserLogin_actionPerformed(ActionEvent e){
    }

	//Help | About action performed
	public void helpAbout_actionPerformed(ActionEvent e)  {
		CCMFrame_AboutBox dlg = new CCMFrame_AboutBox(this);
		Dimension dlgSize = dlg.getPreferredSize();
		Dimension frmSize = getSize();
		Point loc = getLocation();
		dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
		dlg.setModal(true);
		dlg.show();
	}

	/**
	 * Uses the CCM object; its menu item is added to the bar only in local mode.
	 */
	public void StatScore_actionPerformed(ActionEvent e){
		StatScoreFrame s = new StatScoreFrame(ccm);
		s.show();
	}
	
	/**
	 * This handler and the other SFE and SFEC handlers below pass the CCM object, so they are
	 * reached only through menus added in local mode; each click opens a new frame.
	 */
	public void menuSFENew_actionPerformed(ActionEvent e){
		NewSFEFrame s = new NewSFEFrame(ccm);
		s.show();
	}
	
	public void menuSFEStart_actionPerformed(ActionEvent e){
		StartSFEFrame s = new StartSFEFrame(ccm);
		s.show();
	}

	public void menuSFEStop_actionPerformed(ActionEvent e){
            StopSFEFrame s = new StopSFEFrame(ccm);
            s.show();
	}
	
	public void menuSFEList_actionPerformed(ActionEvent e){
            ListSFEFrame l = new ListSFEFrame(ccm);
            l.show();
	}
	
	public void menuSFEStatus_actionPerformed(ActionEvent e){
            SFEStatusFrame s = new SFEStatusFrame(ccm);
            s.show();
	}
	
	public void menuSFECStart_actionPerformed(ActionEvent e){
            StartSFECFrame s = new StartSFECFrame(ccm);
            s.show();
	}
	
	public void menuSFECNew_actionPerformed(ActionEvent e){
            NewSFECFrame s = new NewSFECFrame(ccm);
            s.show();
	}

	public void menuSFECStop_actionPerformed(ActionEvent e){
            StopSFECFrame s = new StopSFECFrame(ccm);
            s.show();
	}
	
	public void menuSFECList_actionPerformed(ActionEvent e){
		ListSFECFrame l = new ListSFECFrame(ccm);
		l.show();
	}

	public void menuSFECStatus_actionPerformed(ActionEvent e){
            SFECStatusFrame s = new SFECStatusFrame(ccm);
            s.show();
	}
	
	public void menuSFECInsStatus_actionPerformed(ActionEvent e){
            SFECInsStatusFrame s = new SFECInsStatusFrame(ccm);
            s.show();
	}
	
	public void menuSFECInsList_actionPerformed(ActionEvent e){
            ListSFECInsFrame l = new ListSFECInsFrame(ccm);
            l.show();
	}
	
	/**
	 * The test and management handlers pass the CCMInt, so their menus work in both modes; each
	 * click opens a new frame.
	 */
	public void menuTestUser_actionPerformed(ActionEvent e){
		new UserConditionFrame(ccmint).show();
	}
	
	public void menuTestSnTrial_actionPerformed(ActionEvent e){
		new SnTrialFrame(ccmint).show();
	}
	
	public void ForceTeamOut_actionPerformed(ActionEvent e){
		new ForceTeamOutFrame(ccmint).show();
	}
	
	public void ForceUserOut_actionPerformed(ActionEvent e){
		new ForceUserOutFrame(ccmint).show();
	}
	
	public void ForceSimServerOut_actionPerformed(ActionEvent e){
		new ForceSimServerOutFrame(ccmint).show();
	}
        
        public void ShutDownSimServer_actionPerformed(ActionEvent e){
                new ShutDownSimServerFrame(ccmint).show();
        }

        public void ConsistentProgress_actionPerformed(ActionEvent e){
                new ConsistentProgressFrame(ccmint).show();
        }        
	
        //Overridden so we can exit when window is closed
	 protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			SystemExit_actionPerformed(null);
		}
	}

	void jButton1_actionPerformed(ActionEvent e)
	{

	}

	void jButton2_actionPerformed(ActionEvent e)
	{

	}

	void jButton3_actionPerformed(ActionEvent e)
	{

	}
}

package pvm;

import ccm.SFECInsManagerInt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/** This is the frame that displays the score breakdown for a player. */

public class ScoreFrame extends JFrame {
    Hashtable hScore;
    private TrialInformation trialinfo;
    
    /**
     * Shared with whoever waits on it; setting value to true and calling notifyAll while holding
     * the monitor is how every exit path releases that waiter.
     */
    BooleanLock lock;
    JButton jContinueButton = new JButton();
    
    // false if there is no summary frame to display
    boolean showsummary=false;
    // the instructions for the post trial summary, if ie exists
    String summaryText=new String("");
    // the panel that holds the post trial summary, if it exists
    JPanel summaryPanel=new JPanel();
    
    private void showFrame()
    {
		this.pack();
		
		// Opens 200 px to the right of the player view's left edge.
		this.setLocation(PlayerViewer.LEFT + 200, PlayerViewer.TOP);
		
		this.setVisible(true);
	
	
    }
    
    ScoreFrame(TrialInformation inform, SFECInsManagerInt sfecinsmanager, Hashtable scores, BooleanLock bl)
    {
		// Closing the window does nothing, so only the Continue/Exit buttons or the 'q' key
		// release the lock.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.setTitle("Score Report");
		this.trialinfo = inform;
		this.hScore=scores;
		this.lock=bl;
		
		
		// This handler lets the user quit with the 'q' key.
		this.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				char c = e.getKeyChar();
				if ((c == 'q') || (c == 'Q')) {
					synchronized(lock) {
						trialinfo.UserQuit();
						lock.value = true;
				        lock.notifyAll();
				      }
				}
			      }
			    });
		
		// If building the content fails, the error is printed and the frame is still shown,
		// possibly with only part of its content.
		try
		{
			Init(scores, sfecinsmanager);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		showFrame();
    }
    
    void jContinueButton_actionPerformed()
    {
		// if the trial has a summary screen, build and show that instead of
		// ending the frame
		if (showsummary) {
		    InitSummary();
		    showsummary=false;
		    return;

		}


		synchronized(lock) {
			lock.value = true;
			lock.notifyAll();
		}
		
	}
	
	// notify score frame that the summary screen can be exited
	void jSummaryContinueButton_actionPerformed()
	{
		synchronized(lock) {
			lock.value = true;
			lock.notifyAll();
		}
	}

	// build a panel that displays the sumary for the trial
	private void InitSummary()
	{

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// Removes the score report; the new panel then becomes the whole content pane.
		this.getContentPane().removeAll();

		this.summaryPanel=new JPanel(gridbag);
		this.summaryPanel.setSize(this.getContentPane().getSize());
		JButton jSummaryContinueButton= new JButton();

		jSummaryContinueButton.addActionListener(new ActionListener() 
			{   public void actionPerformed(ActionEvent e)
				{  jSummaryContinueButton_actionPerformed();  }
			}
			);
		
		jSummaryContinueButton.setFont(new java.awt.Font("Dialog", 1, 12));

		if(!trialinfo.IsReplay())
	   { jSummaryContinueButton.setText("Continue"); }
		else
		{
			jSummaryContinueButton.setText("Exit");
			}

		
               
		JLabel jSummary = new JLabel();
		jSummary.setForeground(Color.black);
		jSummary.setHorizontalAlignment(SwingConstants.CENTER);

		// summaryText is inserted into the HTML as is, so any markup it contains is rendered.
		jSummary.setText("<html><p><font color=black>"+summaryText+"</font></p></html>");

	

 		c.insets = new Insets(20, 10, 10, 10);
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
	
		gridbag.setConstraints(jSummary, c);
		this.summaryPanel.add(jSummary);

		
		// add button for 'continue'
		c.insets = new Insets(10, 80, 10, 80);
		c.weightx = 0;
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		gridbag.setConstraints(jSummaryContinueButton, c);
		this.summaryPanel.add(jSummaryContinueButton);


		this.setContentPane(summaryPanel);


	

	}

    private void Init(Hashtable scores, SFECInsManagerInt sfecinsmanager) throws Exception
    {
		GridBagLayout gridBagLayout = new GridBagLayout();
		GridBagConstraints c=new GridBagConstraints();
		c.gridwidth = GridBagConstraints.REMAINDER;
		this.getContentPane().setLayout(gridBagLayout);
		
		JLabel header= new JLabel();	
		header.setFont(new java.awt.Font("Times New Roman", 1, 20));
		header.setForeground(Color.red);
		header.setAlignmentX((float)0.5);
		header.setText("SCORE REPORT");
		
			
		JLabel jSessionOver= new JLabel();
		jSessionOver.setFont(new java.awt.Font("Helvetica", 1, 12));
		jSessionOver.setForeground(Color.black);
		jSessionOver.setAlignmentX((float)0.5);
		// These defaults stay if trialinfo throws; trialid and alltrialno are then both -1, so the
		// frame treats the trial as the last of its session.
		int sessionindex=-1;
		boolean AllSNDone=false;
		int trialid = -1;
		int alltrialno = -1;
		
		try
		{
			sessionindex = trialinfo.GetSessionInd();
			if(!trialinfo.IsReplay())
				AllSNDone=sfecinsmanager.AreAllSNDone();
			
			trialid = trialinfo.GetTrialID();
			alltrialno = trialinfo.GetAllTrialNo();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// The last trial of a session adds a notice. If every session is done, Continue stays
		// disabled.
		if (trialid == alltrialno)
		{
			if (AllSNDone)
			{
				jSessionOver.setText("<html><p>All Sessions are over.  Call the proctor to exit. </p> </html>");
				this.jContinueButton.setEnabled(false);
			}
			else
				jSessionOver.setText("<html><p>Session "+sessionindex+" is over.  Click on 'Continue' "+
						     "to start a new Session </p> </html>"); 
		}
	
		this.jContinueButton.addActionListener(new ActionListener() 
			{  
				public void actionPerformed(ActionEvent e) 
				{
					jContinueButton_actionPerformed();
				}
			});

		this.jContinueButton.setFont(new java.awt.Font("Dialog", 1, 12));
		
		this.jContinueButton.setFocusPainted(false);
		
		//by default for session ends, button is set to continue
		// if a trial has a summary screen, the continue will cause the summary screen to appear
		// when the trial is over, the summary continue will cause the trial to end
		if(showsummary || !trialinfo.IsReplay())
	  	 { jContinueButton.setText("Continue"); }
		else
		{
			jContinueButton.setText("Exit");
			}

		// Starts disabled; the trial-end checks below decide whether to enable it.
		this.jContinueButton.setEnabled(false);


		JPanel buttonPanel = new JPanel();
		buttonPanel.add(this.jContinueButton);
	    
		c.insets=new Insets(20,10,10,10);
		
		gridBagLayout.setConstraints(header, c);
		this.getContentPane().add(header);
		
		c.insets=new Insets(10,10,10,10);

		if (trialid == alltrialno)
		{
			gridBagLayout.setConstraints(jSessionOver, c);
			this.getContentPane().add(jSessionOver);
		}
		
		// The panel is chosen by instruction type: a prefix of "extrinsic", an exact match of
		// "aiming", otherwise the breakdown and game-play panels.
		if(trialinfo.GetInstrucType().startsWith("extrinsic"))
		{
		    if(PlayerViewer.showDebug(1)){ System.out.println(" extrinsic game ");
}
		    GenericScorePanel gsp =new GenericScorePanel(scores);
		    JScrollPane scrollPane=new JScrollPane(gsp);

		    int scoreSize = scores.size();
		    // 20 px per score entry, e.g. 15 entries give a 400 x 300 scroll area.
		    int probPanelHeight = scoreSize * 20;
		    scrollPane.setPreferredSize(new Dimension(400,probPanelHeight));
		    gridBagLayout.setConstraints(scrollPane, c);
		    this.getContentPane().add(scrollPane);
	    
		}
		else if(trialinfo.GetInstrucType().equals("aiming"))
		{
			AimingScorePanel asp = new AimingScorePanel(scores);
			gridBagLayout.setConstraints(asp, c);
			this.getContentPane().add(asp);
		}
		else
		{
		  ScoreBreakupPanel CybbernScore =  new ScoreBreakupPanel(scores);
		  GamePlayPanel GamePlay = new GamePlayPanel(scores);
		  gridBagLayout.setConstraints(GamePlay, c);
		  this.getContentPane().add(GamePlay);
		  gridBagLayout.setConstraints(CybbernScore, c);
	      this.getContentPane().add(CybbernScore);
		}

		c.insets=new Insets(20,10,20,10);
		gridBagLayout.setConstraints(buttonPanel, c);
		this.getContentPane().add(buttonPanel);
		
		
		// retrieve the full text summay to add to the panel, if the tm has
		// a summary screen
		String summaryid;
		// The summary is looked up only for live trials, so replays never show it.
		try {
		    if(!trialinfo.IsReplay()){
			showsummary=trialinfo.GetTrialManager().hasSummary();
			if(showsummary){
				summaryid=trialinfo.GetTrialManager().getSummaryID();
				this.summaryText=trialinfo.GetTrialManager().getInstructionbyID(summaryid);
			}
		    }} catch (Exception e) {e.printStackTrace();}
		
		//enables the continue button if the trial has already been ended
		try
		{
			if(!trialinfo.IsReplay())
			{
				{
					// Enabled only if this client's trial has already ended when the frame is
					// built.
					if(trialinfo.GetTrialManager().TrialEnd(PlayerViewer.strIP))
						jContinueButton.setEnabled(true);
					// the last trial of a session: the team's end of it (in a team, the last member's) ends the session;
					// Continue waits for it, and there is none after the last session
					if(trialid == alltrialno)
					{
						// Copied to a final local so the anonymous thread can read it.
						final int sn = sessionindex;
						jContinueButton.setEnabled(false);
						new Thread() { public void run() {
							try {
								// Polls every 500 ms until the frame is released or the session
								// index moves on. An exit through the lock leaves the UI
								// untouched.
								while(!lock.value && sfecinsmanager.getSessionIndex() == sn)
									Thread.sleep(500);
								if(lock.value) return;
								if(sfecinsmanager.AreAllSNDone())
									jSessionOver.setText("<html><p>All Sessions are over.  Call the proctor to exit. </p> </html>");
								else
									jContinueButton.setEnabled(true);
							} catch(Exception e) {e.printStackTrace();}
						}}.start();
					}
				}
			}
			else
			{
				// Replays ask the replayer, not the trial manager, whether the trial has ended.
				if(trialinfo.GetReplayer().TrialEnd(PlayerViewer.strIP))
				    jContinueButton.setEnabled(true);
			}
		}
		catch(Exception e)
		{System.out.println(" exception trying to get trial end ");
			e.printStackTrace();
		}
		}   

	    }

/*
 * Modal instruction dialog that shows up to three screens in a fixed order: an overview text, an
 * emphasis text, then a titled instruction page. At construction each screen's panel is built, and
 * a flag records whether that screen is needed, asking the trial manager or the replayer depending
 * on iFrame.isReplay(). The first needed screen becomes the content pane and sets stage; if none
 * is needed, the dialog is disposed. begin() then shows the dialog only if a stage was chosen, and
 * key presses step through the remaining needed screens until a space press on the last one
 * disposes it.
 */
package pvm;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The Standard Viewer Instructions Interface
 * 
*/
public class StandardInstruc extends JDialog 
{
	//Numeric constants
	private static final int INITIAL=0;
	/**
	 * Stage values are consecutive so the key handler can advance with stage++, and their order is
	 * the order in which the screens appear.
	 */
	private static final int OVERVIEW=1;
	private static final int EMPHASIS=2;
	private static final int HIGHLIGHT=3;

	//Object Members -- primitive
	private boolean emphasisrequired;
	/**
	 * Each flag is filled by its Init method and stays false if the query throws before assigning
	 * it.
	 */
	private boolean overviewrequired;
	private boolean highlightrequired;

	//Object Members -- Frames
	private InstrucFrame iFrame;
	//Object Members -- Panels
	private JPanel jOverviewPanel;
	private JPanel jEmphasisPanel;
	private JPanel jHighlightPanel;

	//Object Members -- current screen
	private int stage;

	/**
	 * Fixed dialog size of 650 by 500; every panel is sized to it and showFrame centres the dialog
	 * with it.
	 */
	private int Width;
	private int Height;

    StandardInstruc(InstrucFrame iFrame) 
    {
		// Modal with the InstrucFrame as owner, so once showFrame makes it visible the calling
		// thread blocks until dispose is called.
		super(iFrame, "Instructions" , true);
		emphasisrequired=false;
		overviewrequired=false;
		highlightrequired=false;
		jOverviewPanel=new JPanel();
		jEmphasisPanel=new JPanel();
		jHighlightPanel = new JPanel();
		stage=INITIAL;
		Width=650;
		Height=500;
		// The window close button is ignored; the only ways out are a space press on the last
		// stage, or jbInit disposing when no screen is needed.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.iFrame=iFrame;
		try 
		{
	    	// A failure here is only printed; if it happens before a screen is chosen, stage stays
	    	// INITIAL and begin() shows nothing.
	    	jbInit();
		} 
		catch (Exception e) 
		{
	    	e.printStackTrace();
		}
    }

    public void begin()
    {
		// INITIAL here means jbInit found no screen to show and has already disposed the dialog.
		if (stage!=INITIAL)
			showFrame();
    }

	/**
	 * InitEmphasis
	 * 
	 * Setup/Init emphasis screen
    */		
	private void InitEmphasis()
	{
		// Stays empty when no emphasis message exists, so the label then holds an empty HTML
		// paragraph.
		String str = new String("");
		jEmphasisPanel.setLayout(null);
		jEmphasisPanel.setSize(Width,Height);

		try
		{
			// Live trials read the message from the trial manager and replays from the replayer;
			// in both cases the ID is fetched first and then the instruction text for that ID.
			if (!iFrame.isReplay())
			{
				emphasisrequired = iFrame.GetTrialManager().hasEmphasisMessage();
				if (emphasisrequired)
					str = iFrame.GetTrialManager().getInstructionbyID(iFrame.GetTrialManager().getEmphasisMessageID());
			}
			else
			{
				emphasisrequired = iFrame.GetReplayer().hasEmphasisMessage();
				if (emphasisrequired)
					str = iFrame.GetReplayer().getInstructionbyID(iFrame.GetReplayer().getEmphasisMessageID());
			}
		}
		catch(Exception e)
		{
	    	// If getInstructionbyID throws after the flag was set, the flag stays true and the
	    	// screen shows an empty message.
	    	e.printStackTrace();
		}
		
		JLabel data=new JLabel();
		data.setBounds(75, 100,500, 400);
		data.setForeground(Color.black);
		data.setVerticalAlignment(SwingConstants.TOP);
		data.setHorizontalAlignment(SwingConstants.CENTER);
		// Text wrapped in html is rendered by JLabel as HTML, so long messages wrap within the 500
		// by 400 bounds instead of running on one line.
		str="<html><p><font color=black>"+str+"</font></p></html>";
		data.setText(str);

		jEmphasisPanel.add(data);
	}
	
	/**
	 * InitHighlight
	 * 
	 * Setup/init highlight screen
    */		
	private void InitHighlight()
	{
		jHighlightPanel.setLayout(null);
		jHighlightPanel.setSize(Width,Height);

		try
		{
			// Only the flag comes from the manager or replayer; the title, subtitle and body text
			// are read from fields of iFrame.
			if (!iFrame.isReplay())
				highlightrequired=iFrame.GetTrialManager().hasInstruction();
			else
				highlightrequired=iFrame.GetReplayer().hasInstruction();
		}
		catch(Exception e)
		{
	    	e.printStackTrace();
		}		
		String instrucTitle=iFrame.instrucTitle;
		String instrucSubTitle=iFrame.instrucSubTitle;
		String instructions=iFrame.instructions;

		JLabel Title=new JLabel();
		// Absolute layout: title at y 30, subtitle at y 60 and body from y 100, all 500 wide from
		// x 75, which centres them in the 650 wide panel.
		Title.setBounds(75,30,500,25);
		Title.setHorizontalAlignment(SwingConstants.CENTER);
		Title.setText(instrucTitle);
		Title.setFont(new Font("Times New Roman", Font.BOLD, 20));
		Title.setForeground(Color.black);

		JLabel subTitle=new JLabel();
		subTitle.setBounds(75,60,500,20);
		subTitle.setHorizontalAlignment(SwingConstants.CENTER);
		subTitle.setText(instrucSubTitle);
		subTitle.setFont(new Font("Times New Roman", Font.BOLD, 14));
		subTitle.setForeground(Color.black);

		JLabel data=new JLabel();
		data.setBounds(75, 100,500, 400);
		data.setForeground(Color.black);
		data.setVerticalAlignment(SwingConstants.TOP);
		data.setHorizontalAlignment(SwingConstants.LEFT);
		instructions="<html><p><font color=black>"+instructions+"</font></p></html>";
		data.setText(instructions);


		jHighlightPanel.add(Title);
		jHighlightPanel.add(subTitle);
		jHighlightPanel.add(data);
	}
	
	/**
	 * InitOverview
	 * 
	 * Setup/init Overview screen
    */		
	private void InitOverview()
	{
		String str=new String("");
		jOverviewPanel.setLayout(null);
		jOverviewPanel.setSize(Width,Height);

		try
		{
			if (!iFrame.isReplay())
			{
				overviewrequired=iFrame.GetTrialManager().hasOverview();
				if (overviewrequired)
					str=iFrame.GetTrialManager().getInstructionbyID(iFrame.GetTrialManager().getOverviewID());
			}
			else
			{
				overviewrequired=iFrame.GetReplayer().hasOverview();
				if (overviewrequired)
					str=iFrame.GetReplayer().getInstructionbyID(iFrame.GetReplayer().getOverviewID());
			}
		}
		catch(Exception e)
		{
	    	e.printStackTrace();
		}

		JLabel data=new JLabel();
		data.setBounds(75, 100,500, 400);
		data.setForeground(Color.black);
		data.setVerticalAlignment(SwingConstants.TOP);
		data.setHorizontalAlignment(SwingConstants.CENTER);
		str="<html><p><font color=black>"+str+"</font></p></html>";
		data.setText(str);
		jOverviewPanel.add(data);
	}
	
	/**
	 * jbInit 
	 * 
	 * Setup/init the main elements of the instruc frame
    */		
    private void jbInit() throws Exception 
    {
		InitOverview();
		InitEmphasis();
		InitHighlight();

		this.setResizable(false);	
		this.addKeyListener(new KeyAdapter() {
	    	public void keyPressed(KeyEvent e) 
	    	{
				this_keyPressed(e);
	    	}
		});

		// Picks the first needed screen in stage order; later screens are reached from
		// this_keyPressed.
		if(overviewrequired)
		{
			stage=OVERVIEW;
			this.setContentPane(jOverviewPanel);
		}
		else
			if(emphasisrequired)
			{
				stage=EMPHASIS;
				this.setContentPane(jEmphasisPanel);
			}
		else
			if(highlightrequired)
			{
				stage=HIGHLIGHT;
				this.setContentPane(jHighlightPanel);
			}
		else  
			dispose();
    }

    private void showFrame() 
    {
		this.setSize(Width,Height);
		// Centres the dialog on the PlayerViewer area; for example, if PlayerViewer.WIDTH were
		// 1050, the x position would be (1050 - 650) / 2 = 200.
		this.setLocation((PlayerViewer.WIDTH-Width)/2, (PlayerViewer.HEIGHT-Height)/2);
		this.setVisible(true);
    }

    void this_keyPressed(KeyEvent e) 
    {
    	// Cases fall through when the next screen is not needed: stage is bumped and the following
    	// case is tried. For example, from OVERVIEW with no emphasis but a highlight page, the
    	// first key press goes straight to the highlight screen.
    	switch(stage)
    	{
    		case OVERVIEW:
    			if(emphasisrequired)
    			{
					// The emphasis panel takes the current content area's size before the swap so
					// that it fills the dialog.
					jEmphasisPanel.setSize(this.getContentPane().getSize()); 
					this.setContentPane(jEmphasisPanel);
					this.repaint();
					stage++;
					break;
    			}
    			stage++;
    		case EMPHASIS:
    			if(highlightrequired)
    			{
					this.setContentPane(jHighlightPanel);
					this.repaint();
					stage++;
					break;
    			}
    			stage++;
    		case HIGHLIGHT:
				// On the last stage only the space bar closes the dialog. Because this case is
				// also reached by fall-through, a space press on an earlier screen closes the
				// dialog when no later screen is needed.
				if (e.getKeyChar()==' ')
				{
					if (PlayerViewer.showDebug(1))
						System.out.println(" Leaving Instructions area ");
		    		dispose();
				}
    	}
    }    
}

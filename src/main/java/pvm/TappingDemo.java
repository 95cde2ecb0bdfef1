/*
 * Modal demo dialog that shows the instruction text and, after the first key press, flashes LEFT
 * TAP and RIGHT TAP alternately with a beep on each swap, driven by a 500 ms Swing timer.
 * actionPerformed counts timer ticks in frameNumber and calls stopAnimation on tick 20.
 * stopAnimation hides the tap labels, shows the exit prompt and sets demoover. Key presses before
 * the animation start it, presses while it runs do nothing, and once demoover is set only the
 * space bar disposes the dialog.
 */
package pvm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.Timer;

/**
 * Initiates and animates the Demo screen - animates a sequence and displays a message to quit on key press.
*/
public class TappingDemo extends JDialog implements ActionListener {

  int Width;
  int Height;
  String instructionStr;
  /**
   * Starts at -1 so the first tick, which fires at once, makes it 0 and shows the left label.
   */
  int frameNumber;	
  Timer timer;

  JLabel jLleftTap;
  JLabel jLrightTap;
  JLabel jLexitDemo;
  /**
   * Set only by stopAnimation and never cleared, so the demo runs once per dialog.
   */
  boolean demoover;
		
  public TappingDemo(InstrucFrame iFrame) 
  {
  	super(iFrame, "Tapping Demo" , true);
    Width = 650;
    Height = 500;
    instructionStr = new String("");
    frameNumber = -1;
    jLleftTap =new JLabel();
	jLrightTap =new JLabel();
	jLexitDemo =new JLabel();
	demoover = false;

    setSize(Width, Height);
    setLocation((PlayerViewer.WIDTH-Width)/2, (PlayerViewer.HEIGHT-Height)/2);

    instructionStr = iFrame.instructions;
	// The close button is ignored; the dialog is left only by a space press after the demo ends.
	setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    try 
    {
		if (PlayerViewer.showDebug(1)) 
	    	System.out.println("starting initialization");
		jbInit();
    } 
    catch (Exception e) 
    {
		e.printStackTrace();
    }
  }

  public void begin(){
  	// Because the dialog is modal, this call blocks the caller until dispose.
  	show();
  }

  private void startrun() {
		if (PlayerViewer.showDebug(1))
	  		System.out.println("now in startrun");
	 	 startAnimation();
  }
  
  private void jbInit() throws Exception {
    getContentPane().setLayout(null);
	setTitle("Tapping Test ");
	 // Ticks every 500 ms with no initial delay; coalescing merges ticks that queue up while the
	 // event thread is busy, so a slow moment does not produce a burst of swaps.
	 timer = new Timer(500,this);
	 timer.setInitialDelay(0);
	 timer.setCoalesce(true);
	 
	 JLabel data=new JLabel();
	 data.setLocation(new Point(50,50));
	 data.setSize(new Dimension(500,200));
	 data.setFont(new Font("Courier New",0,14));
	 // HTML text lets the label wrap the instructions within its 500 by 200 area.
	 data.setText("<html> <p>"+instructionStr+"</p></html>");
	 data.setForeground(Color.black);
	 data.setVisible(true);
	
	jLleftTap.setFont(new Font("SansSerif", Font.BOLD, 16));
	jLleftTap.setLocation(new Point(48, 260));
	jLleftTap.setSize(new Dimension(136, 24));
	jLleftTap.setText("LEFT TAP");
	jLleftTap.setVisible(false);
	jLleftTap.setForeground(Color.black);
	
	 jLrightTap.setFont(new Font("SansSerif", Font.BOLD, 16));
	 jLrightTap.setLocation(new Point(306, 260));
	 jLrightTap.setSize(new Dimension(136, 24));
	 jLrightTap.setText("RIGHT TAP");
	 jLrightTap.setVisible(false);
	 jLrightTap.setForeground(Color.black);
	 	 
	 jLexitDemo.setLocation(new Point(50, 350));
	 jLexitDemo.setSize(new Dimension(500, 24));
	 jLexitDemo.setFont(new Font("Courier New", 0, 14));
	 jLexitDemo.setText("<html> <p>Press any key to continue </p>");
	 jLexitDemo.setForeground(Color.black);
	 jLexitDemo.setVisible(false);
	  	 
     getContentPane().add(data);
	 getContentPane().add(jLleftTap);
	 getContentPane().add(jLrightTap);
	 getContentPane().add(jLexitDemo);
	
    if (PlayerViewer.showDebug(1)) 
	    System.out.println("added components");
	
	this.addKeyListener(new KeyAdapter() {
	    public void keyPressed(KeyEvent e) {
		this_keyPressed(e);
	    }
	});
	    
  }
  

  void this_keyPressed(KeyEvent e) {
  	if (PlayerViewer.showDebug(1)) 
	    System.out.println("reached the key event area");
	// Starts the animation only on the first press; afterwards either the timer is running or
	// demoover is true.
	if (!demoover && (!timer.isRunning()))
	  	startrun();    	    
   	if (demoover)
	   	if (e.getKeyChar()==' ') {
			if (PlayerViewer.showDebug(1))
				System.out.println(" Leaving Instructions area ");
	    		dispose();
    	}
  }

   private void startAnimation(){
   	 if (!timer.isRunning()){
	   	jLleftTap.setVisible(true);
   	  	timer.start();
	  	if (PlayerViewer.showDebug(1)) 
			System.out.println("animation should have begun");
   		}
   }
   
   private void stopAnimation(){
   	 if (timer.isRunning()){
   	 	timer.stop();
   	 	demoover = true;
   	 	jLrightTap.setVisible(false);
   	 	jLexitDemo.setVisible(true);
   	 	jLleftTap.setVisible(false);
   	 }
   }
   
  public void actionPerformed(ActionEvent ae) {
	 
	  frameNumber++;
	  if (PlayerViewer.showDebug(1)) 
		System.out.println("in action performed");
	  // Ticks 0 to 19 alternate the labels, even ticks showing left and odd ticks right, giving 10
	  // flashes of each with a beep apiece. Tick 20, about 10 seconds after the start, ends the
	  // demo.
	  if ((frameNumber)>=20) 
		  stopAnimation();
	  else
	  {
	  	if (frameNumber % 2 == 0) 
		{
			 jLleftTap.setVisible(true);
			 jLrightTap.setVisible(false);
			 Toolkit.getDefaultToolkit().beep();
  		}
	  	else
		{
	  		jLrightTap.setVisible(true);
	  	 	jLleftTap.setVisible(false);
	  	 	Toolkit.getDefaultToolkit().beep();
	  	}
	  }
  }

}

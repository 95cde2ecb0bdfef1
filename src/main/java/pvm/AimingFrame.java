/*
 * Shows a modal "Aiming Test" dialog with one centered prompt label, and the dialog closes itself
 * on the first key press. The constructor sizes and centers the dialog from the parent's
 * dimensions and then builds the label through jbInit. begin makes the dialog visible, and because
 * the dialog is modal, that call blocks until a key press disposes it.
 */
package pvm;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class AimingFrame extends JDialog {
  JLabel jLexitDemo = new JLabel();
  boolean demoover = false;
  
  public AimingFrame(InstrucFrame parent) 
    {
    super(parent, "Aiming Test", true);

    this.setSize(parent.Width, parent.Height);
    this.setLocation ((PlayerViewer.WIDTH - parent.Width)/2,
		     (PlayerViewer.HEIGHT - parent.Height)/2);
    // The window's close button is disabled, so a key press is the only way to leave the dialog.
    setDefaultCloseOperation (DO_NOTHING_ON_CLOSE);

    try 
      {
	if (PlayerViewer.showDebug(1)) 
	  {
	  System.out.println("starting initialization");
	  }
	jbInit(parent);
      }

    catch(Exception e)
      {
      e.printStackTrace();
      }
    }

  public void begin() { show(); }
  
  private void jbInit(InstrucFrame parent) throws Exception
    {
    this.setTitle("Aiming Test ");

    getContentPane().setLayout(null);
    
    // With the null layout the label needs explicit bounds: a parent width of 650 gives a
    // 450-pixel label set 100 pixels in from the content pane's origin.
    jLexitDemo.setBounds(  getContentPane().getX()+100,
			   getContentPane().getY()+100, 
			   parent.Width-200, 30 );
    jLexitDemo.setFont( new Font("Courier New", 0, 16));
    jLexitDemo.setForeground(Color.black);
    jLexitDemo.setHorizontalAlignment(SwingConstants.CENTER);
    jLexitDemo.setText("Press any key to start the aiming test");
    jLexitDemo.setVisible(true);

    this.getContentPane().add(jLexitDemo);

    if (PlayerViewer.showDebug(1)) 
      {
      System.out.println("added components");
      }

    if (PlayerViewer.showDebug(1)) 
      {
      System.out.println(jLexitDemo.getBounds());
      }

    // Any key press closes the dialog
    this.addKeyListener( new KeyAdapter(){
	    public void keyPressed(KeyEvent e) 
	      {
		dispose();
	      }
	  });
  
    }
  }

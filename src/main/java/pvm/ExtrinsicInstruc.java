/*
 * Shows a modal 650x500 instruction dialog with a title, a subtitle, body text and a "Press any
 * key" footer, all taken from the parent InstrucFrame at construction. The constructor centers the
 * dialog and lays out the labels through jbInit. begin sets the size and shows the dialog,
 * blocking until the first key press disposes it.
 */
package pvm;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class ExtrinsicInstruc extends JDialog {
  
    int Width = 650;
    int Height = 500;
    
    JLabel jTitleLabel= new JLabel();
    JLabel jSubTitleLabel= new JLabel();
    JLabel jInstrucLabel = new JLabel();
    JLabel jFooterLabel = new JLabel();
    
    String emphsInstruc = new String();
    String instrucTitle = new String();
    String instrucSubTitle = new String();
    
    private void showFrame() {
      this.setSize(Width, Height);
      this.setVisible(true);
    }

    ExtrinsicInstruc(InstrucFrame  parent){
      super(parent,"SPACE FORTRESS : Instructions", true);
      this.setDefaultCloseOperation (DO_NOTHING_ON_CLOSE);
      // Width and Height already hold 650 and 500 here, because field initializers run right after
      // the super call; for example, a PlayerViewer.WIDTH of 1024 puts the left edge at 187.
      this.setLocation ((PlayerViewer.WIDTH - Width)/2,
                        (PlayerViewer.HEIGHT - Height)/2);
      // These references are taken once, so a later reassignment of the parent's fields is not
      // reflected in the dialog.
      this.emphsInstruc = parent.instructions;
      this.instrucTitle = parent.instrucTitle;
      this.instrucSubTitle = parent.instrucSubTitle;
      try {
          jbInit();
      }
      catch(Exception e) {
          e.printStackTrace();
      }
    }
    
    public void begin() { showFrame(); }
    
    private void jbInit() throws Exception {

      jTitleLabel.setBounds(75, 30, 500, 25);
      jTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
      jTitleLabel.setText(this.instrucTitle);
      jTitleLabel.setFont( new Font("Times New Roman", Font.BOLD, 20));
      jTitleLabel.setForeground(Color.black);
      
      jSubTitleLabel.setBounds(75, 60, 500, 20);
      jSubTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
      jSubTitleLabel.setText(this.instrucSubTitle);
      jSubTitleLabel.setFont( new Font("Times New Roman", Font.BOLD, 14));
      jSubTitleLabel.setForeground(Color.black);
      
      jInstrucLabel.setBounds(75, 100, 500, 400);
      jInstrucLabel.setForeground(Color.black);
      jInstrucLabel.setVerticalAlignment(SwingConstants.TOP);
      jInstrucLabel.setHorizontalAlignment(SwingConstants.LEFT);
      // Wrapping the body in HTML lets the label wrap long text within its 500-pixel width, and
      // any markup inside the instructions is rendered.
      jInstrucLabel.setText("<html><p><font color=black>"+emphsInstruc+"</font></p></html>");
      
      jFooterLabel.setBounds(75, 420, 500, 20);
      jFooterLabel.setHorizontalAlignment(SwingConstants.CENTER);
      jFooterLabel.setFont( new Font("Times New Roman", Font.PLAIN, 14));
      jFooterLabel.setForeground(Color.black);
      jFooterLabel.setText("Press any key to continue...");
      
      // Labels are placed absolutely, and because resizing is turned off below, the fixed bounds
      // set above stay valid.
      this.getContentPane().setLayout(null);
      this.getContentPane().add(jTitleLabel);
      this.getContentPane().add(jSubTitleLabel);
      this.getContentPane().add(jInstrucLabel);
      this.getContentPane().add(jFooterLabel);
      this.setResizable( false);
      this.addKeyListener( new KeyAdapter(){
        public void keyPressed(KeyEvent e) {
          this_keyPressed();
        }
      });
    }
    void this_keyPressed() {
      if( PlayerViewer.showDebug(1) )
      {
        System.out.println("in ExtrinsicInstruc:keypressed.   Leaving Instructions area ");
      }
      // Disposing the modal dialog lets the blocked begin call return.
      this.dispose();
    }
}

/*
 * Builds a one-column panel of three centered labels showing the total score, points and speed
 * from a score table. The constructor first copies the values through setScores and adds the
 * labels only when all three were found, so a bad table yields an empty panel.
 */
package pvm;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

///////////////////////////////////////////////////////////////////
/**
* AimingScorePanel shows the aiming scores (total, points, speed)
* to the subject.
*/
class AimingScorePanel extends JPanel
  {
   
    String Points     = "";
    String Speed      = "";
    String TotalScore = "";

    AimingScorePanel(Hashtable hscore)
      {
	// Zero rows lets the grid grow by one row for each label added, with 10-pixel gaps between
	// them.
	super(new GridLayout(0, 1, 10, 10));

	if( setScores(hscore) )
	  {
	    JLabel srlabel = new JLabel();
	    JLabel label = new JLabel();

	    srlabel.setFont(new Font("SansSerif", Font.BOLD, 16));
	    srlabel.setForeground(Color.black);
	    srlabel.setHorizontalAlignment(SwingConstants.CENTER);
	    srlabel.setText(" Your Total Score is : "+TotalScore);

	    label.setFont( new Font("SansSerif", Font.BOLD, 16));
	    label.setForeground(Color.darkGray);
	    label.setHorizontalAlignment(SwingConstants.CENTER);
	    label.setText("Points: "+Points);

	    JLabel sflabel = new JLabel();

	    sflabel.setFont(new Font("SansSerif", Font.BOLD, 16));
	    sflabel.setForeground(Color.darkGray);
	    sflabel.setHorizontalAlignment(SwingConstants.CENTER);
	    sflabel.setText("Speed: "+Speed);

	    this.add(srlabel);
	    this.add(label);
	    this.add(sflabel);
	  }
      }

  
    private boolean setScores(Hashtable hscore){
	if( PlayerViewer.showDebug(1) )
	  {
	    System.out.println( " hscore = "+hscore );
	  }

	// A missing key makes get return null and toString throw, and a null table throws too; either
	// way the exception is printed and false is returned, and any field read before the failure
	// keeps its new value.
	try
	  {
	    TotalScore= hscore.get("Total").toString();
	    Points= hscore.get("Points").toString();
	    Speed = hscore.get("Speed").toString();
	    return true;
	  }
	catch (Exception e)
	  {
	    System.out.println( " hscore = "+hscore );
	    e.printStackTrace();
	    return false;
	  }
      }
  }

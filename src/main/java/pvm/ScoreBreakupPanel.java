/*
 * Builds a bordered panel that shows an end-of-game score breakdown taken from a results table.
 * The constructor first copies seven values from the table into string fields through setScores.
 * Only if all seven are read does it lay out two centered rows of labels: four core scores above,
 * three bonus figures below. If any key is missing, or the table is null, the panel stays empty
 * apart from its border.
 */
package pvm;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

class ScoreBreakupPanel extends javax.swing.JPanel {

   /**
    * Display strings filled by setScores; they stay empty until it runs and may be only partly set
    * if it fails midway.
    */
   String Points = "";
   String Velocity = "";
   String Control = "";
   String Speed = "";
   String AvailBonus = "";
   String MissileBonus = "";
   String PointsBonus = "";

   /**
    * Constructor
    */
   ScoreBreakupPanel( Hashtable results )  {
   
      // Two rows stacked vertically, with 10-pixel gaps between them.
      super( new GridLayout( 2, 1, 10, 10 ) );
   
      setBorder( new EtchedBorder( EtchedBorder.RAISED ) );

      // Labels are built only when setScores returns true, so no row ever shows a partly read
      // result.
      if ( setScores( results ) ) {
         JPanel p1 = new JPanel( new FlowLayout( FlowLayout.CENTER, 20, 1 ) );
         p1.setAlignmentX(0.5f);

         JLabel lbl_p1 = new JLabel();
         lbl_p1.setFont( new Font ( "SansSerif", Font.BOLD, 14 ) );
         lbl_p1.setForeground( Color.darkGray );
         lbl_p1.setText( "Points: " + Points );

         JLabel lbl_q1 = new JLabel();
         lbl_q1.setFont( new Font ( "SansSerif", Font.BOLD, 14 ) );
         lbl_q1.setForeground( Color.darkGray );
         lbl_q1.setText( "Control: " + Control );

         JLabel lbl_r1 = new JLabel();
         lbl_r1.setFont( new Font ( "SansSerif", Font.BOLD, 14 ) );
         lbl_r1.setForeground( Color.darkGray );
         lbl_r1.setText( "Velocity: " + Velocity );

         JLabel lbl_s1 = new JLabel();
         lbl_s1.setFont( new Font ( "SansSerif", Font.BOLD, 14 ) );
         lbl_s1.setForeground( Color.darkGray );
         lbl_s1.setText( "Speed: " + Speed );

         p1.add( lbl_p1 );
         p1.add( lbl_q1 );
         p1.add( lbl_r1 );
         p1.add( lbl_s1 );

         JPanel p2 = new JPanel( new FlowLayout( FlowLayout.CENTER, 10, 1 ) );
         p2.setAlignmentX(0.5f);

         JLabel lbl_p2 = new JLabel();
         lbl_p2.setFont( new Font ( "SansSerif", Font.BOLD, 14 ) );
         lbl_p2.setForeground( Color.darkGray );
         lbl_p2.setText( "Number of Bonus Opportunities: " + AvailBonus );

         JLabel lbl_q2 = new JLabel();
         lbl_q2.setFont( new Font ( "SansSerif", Font.BOLD, 14 ) );
         lbl_q2.setForeground( Color.darkGray );
         lbl_q2.setText( "Points Bonus: " + PointsBonus );

         JLabel lbl_r2 = new JLabel();
         lbl_r2.setFont( new Font ( "SansSerif", Font.BOLD, 14 ) );
         lbl_r2.setForeground( Color.darkGray );
         lbl_r2.setText( "Missile Bonus: " + MissileBonus );

         p2.add( lbl_p2 );
         p2.add( lbl_q2 );
         p2.add( lbl_r2 );

         setAlignmentX(0.0f);
         add( p1 );
         add( p2 );
      
      }// if

   }// ScoreBreakupPanel( Hashtable )
   
   /**
    * Reads each value with get(...).toString(), so a missing key yields null and throws; the catch
    * turns that, or a null table, into false. Keys must match exactly: the bonus-opportunity count
    * comes from "Total Bonus" and the missile bonus from "MissilesBonus".
    */
   private boolean setScores( Hashtable endresults )  {
   
      try {
      
         Speed          = endresults.get( "Speed" ).toString();
         Points         = endresults.get( "Points" ).toString();
         Control        = endresults.get( "Control" ).toString();
         Velocity       = endresults.get( "Velocity" ).toString();
         AvailBonus     = endresults.get( "Total Bonus" ).toString();
         PointsBonus    = endresults.get( "PointsBonus" ).toString();
         MissileBonus   = endresults.get( "MissilesBonus" ).toString();

         return true;
      
      } catch ( Exception e5 ) {
         e5.printStackTrace();
         return false;
      }
   
   }// setScores

};

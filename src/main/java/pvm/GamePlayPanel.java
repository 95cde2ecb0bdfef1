/*
 * Builds a one-column panel of five centered blue labels, all read from a score table: total
 * score, damage from the fortress, damage from mines, fortress kills and screen wraps. The
 * constructor first copies the five values through setGamePlayProperties. It adds the labels only
 * if all five were read; otherwise the panel is left empty.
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
* GamePlayPanel shows the game play results (score, damage,
* fortress kills, screen wraps) to the subject.
*/
class GamePlayPanel extends JPanel
  {
    
    String TotalScore="";
    String FortDestroyed="";
    String ShipDamagedbyMine= "";
    String ShipDamagedbyFort = "";
    String ShipWrapped = "";
    
    GamePlayPanel(Hashtable hscore){
        // Zero rows lets the grid add one row per label, with 10-pixel gaps; the labels appear in
        // the order they are added below.
        super(new GridLayout(0, 1, 10, 10));

        if( setGamePlayProperties(hscore) )
        {
        JLabel srlabel = new JLabel();
        JLabel label = new JLabel();

        srlabel.setFont( new Font("SansSerif", Font.BOLD, 16));
        srlabel.setForeground(Color.blue);
        srlabel.setHorizontalAlignment(SwingConstants.CENTER);
        srlabel.setText(" Your Total Score is : "+TotalScore);

        // The total line uses 16-point type and the four detail lines use 14-point type.
        label.setFont( new Font("SansSerif", Font.BOLD, 14));
        label.setForeground(Color.blue);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setText(" Your Ship was Damaged "+ShipDamagedbyFort+" Times by the Fortress. ");
        
        JLabel slabel = new JLabel();

        slabel.setFont( new Font("SansSerif", Font.BOLD, 14));
        slabel.setForeground(Color.blue);
        slabel.setHorizontalAlignment(SwingConstants.CENTER);
        slabel.setText(" Your Ship was Damaged "+ShipDamagedbyMine+" Times by Mines. ");

        JLabel floatinglabel1 = new JLabel();

        floatinglabel1.setFont( new Font("SansSerif", Font.BOLD, 14));
        floatinglabel1.setForeground(Color.blue);
        floatinglabel1.setHorizontalAlignment(SwingConstants.CENTER);
        floatinglabel1.setText(" You Destroyed the Fortress "+FortDestroyed+" Times. ");

        JLabel floatinglabel2 = new JLabel();

        floatinglabel2.setFont( new Font("SansSerif", Font.BOLD, 14));
        floatinglabel2.setForeground(Color.blue);
        floatinglabel2.setHorizontalAlignment(SwingConstants.CENTER);
        floatinglabel2.setText(" Your Ship Wrapped the Screen "+ShipWrapped+" Times. ");

        this.add(srlabel);
        this.add(label); 
        this.add(slabel);
        this.add(floatinglabel1);
        this.add(floatinglabel2);
        }
      }

  
    private boolean setGamePlayProperties(Hashtable hscore){
        try
        {
          // The table must hold all five keys spelled exactly as here. A missing key makes get
          // return null and toString throw; that is caught and turned into false, and any field
          // read before the failure stays updated.
          TotalScore= hscore.get("Total").toString();
          FortDestroyed = hscore.get("FortDestroyed").toString();
          ShipDamagedbyFort= hscore.get("ShipHitByFort").toString();
          ShipDamagedbyMine = hscore.get("ShipHitByMine").toString();
          // This key is matched as the whole phrase, spaces and punctuation included.
          ShipWrapped = hscore.get("No. of Times Ship Wrapped the Screen").toString();
          return true;
        }
        catch (Exception e)
        {
          e.printStackTrace();
          return false;
        }
      }
  }

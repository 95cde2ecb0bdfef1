/*
 * Builds a bordered one-column panel with one "key: value" label for each entry of a score table.
 */
package pvm;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

///////////////////////////////////////////////////////////////////
/**
* GenericScorePanel is a generic panel that shows every entry of the
* given table as a "key: value" label.
*/
class GenericScorePanel extends JPanel{
    
    GenericScorePanel(Hashtable hscore){
        // The grid gets one row per entry; a null table throws here, before any label is built.
        super(new GridLayout(hscore.size(), 1));
        this.setBorder( new EtchedBorder(EtchedBorder.RAISED) );
        // Hashtable enumeration order is unspecified, so the labels may not follow insertion
        // order.
        Enumeration keys = hscore.keys();
        while(keys.hasMoreElements())
        {
            String key = keys.nextElement().toString();
            JLabel label = new JLabel();
            label.setFont( new Font("SansSerif", Font.BOLD, 14));
            label.setForeground(Color.darkGray);
            label.setText(key+": "+ hscore.get(key));
            this.add(label);
        }
    }
}

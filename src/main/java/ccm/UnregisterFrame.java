/*
 * Small Swing window for choosing a user ID from a combo box and pressing Unregister or Cancel.
 * jbInit places the label, combo box and two buttons at fixed pixel positions. It connects each
 * button to its handler through a separate adapter class, and both handlers close the window with
 * dispose.
 */
package ccm;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class UnregisterFrame extends JFrame {
    JLabel jLabel1 = new JLabel();
    JComboBox jComboBox1 = new JComboBox();
    JButton jBtn_Unregister = new JButton();
    JButton jBtn_Cancel = new JButton();
    CCM ccm;

    public UnregisterFrame(CCM incomingCCM) {
        ccm = incomingCCM;
        // Any exception thrown while building the components is printed and swallowed, so the
        // frame can exist with only part of its layout.
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        jLabel1.setFont(new java.awt.Font("SansSerif", Font.BOLD, 12));
        jLabel1.setForeground(Color.blue);
        jLabel1.setText("User ID");
        jLabel1.setBounds(new Rectangle(52, 34, 41, 17));
        // With a null layout nothing is placed automatically; every component shows only where its
        // own setBounds call puts it.
        this.getContentPane().setLayout(null);
        jComboBox1.setBounds(new Rectangle(133, 31, 125, 21));
        jBtn_Unregister.setFont(new java.awt.Font("SansSerif", Font.BOLD, 12));
        jBtn_Unregister.setForeground(Color.red);
        jBtn_Unregister.setText("Unregister");
        jBtn_Unregister.setBounds(new Rectangle(48, 100, 94, 27));
        jBtn_Unregister.addActionListener(new UnregisterFrame_jBtn_Unregister_actionAdapter(this));
        jBtn_Cancel.setFont(new java.awt.Font("SansSerif", Font.BOLD, 12));
        jBtn_Cancel.setText("Cancel");
        jBtn_Cancel.setBounds(new Rectangle(174, 100, 83, 27));
        jBtn_Cancel.addActionListener(new UnregisterFrame_jBtn_Cancel_actionAdapter(this));
        this.getContentPane().add(jBtn_Cancel, null);
        this.getContentPane().add(jBtn_Unregister, null);
        this.getContentPane().add(jComboBox1, null);
        this.getContentPane().add(jLabel1, null);
    }
    void jBtn_Unregister_actionPerformed(ActionEvent e) {
        
        //insert the actual unregister code for users in here

        this.dispose(); //this part closes the window
    }
    
    void jBtn_Cancel_actionPerformed(ActionEvent e) {
        this.dispose();
    }
}

/*
 * Builds a small fixed-size window that lists the active SF experiments known to the CCM and lets
 * the user stop one of them. The constructor lays out the widgets at absolute positions, centres
 * and shows the window, then fills the combo box from ccm.GetActiveSFENameList. Stop looks up the
 * chosen name with ccm.getSFEInt and hands the result to ccm.stopSFE. Both buttons dispose the
 * window afterwards.
 */
package ccm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class StopSFEFrame extends JFrame
{
    JButton jBtn_Stop = new JButton();
    JComboBox jComb_SFEID = new JComboBox();
    JButton jBtn_Cancel = new JButton();
    JLabel jLabel1 = new JLabel();

    /**
     * Supplies the experiment names and performs the stop; it is assigned in the constructor
     * before jbInit runs, because jbInit reads it.
     */
    CCM ccm;

    public StopSFEFrame(CCM ccm1)
    {
    	super();
        ccm = ccm1;
        // Exceptions from jbInit are printed and swallowed, so construction never fails from here.
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {

        jBtn_Cancel.setFont(new java.awt.Font("Dialog", 1, 14));
        jBtn_Cancel.setToolTipText("S");
        jBtn_Cancel.setMnemonic('0');
        jBtn_Cancel.setText("Cancel");
        jBtn_Cancel.setBounds(new Rectangle(255, 150, 84, 30));

        jComb_SFEID.setBounds(new Rectangle(206, 42, 141, 25));

        jBtn_Stop.setBounds(new Rectangle(84, 152, 81, 30));
        jBtn_Stop.setText("Start");

        jBtn_Stop.setMnemonic('0');
        jBtn_Stop.setToolTipText("S");
        jBtn_Stop.setForeground(new Color(144, 0, 0));
        jBtn_Stop.setFont(new java.awt.Font("Dialog", 1, 14));


        // With a null layout each component's setBounds call fixes its place; where bounds are set
        // twice, the later call is the one in effect.
        getContentPane().setLayout(null);
        jBtn_Stop.setText("Stop");

        jBtn_Stop.setBounds(new Rectangle(73, 150, 81, 30));

        jBtn_Stop.addActionListener(new StopSFEFrame_jBtn_Stop_actionAdapter(this));
        jComb_SFEID.setBounds(new Rectangle(206, 51, 141, 25));

        jComb_SFEID.addPropertyChangeListener(new StopSFEFrame_jComb_SFEID_propertyChangeAdapter(this));
        jBtn_Cancel.setText("Cancel");

        jBtn_Cancel.setBounds(new Rectangle(245, 149, 84, 30));

        jBtn_Cancel.addActionListener(new StopSFEFrame_jBtn_Cancel_actionAdapter(this));
        jLabel1.setFont(new java.awt.Font("SansSerif", 1, 16));
        jLabel1.setForeground(Color.blue);
        jLabel1.setText("SF Experiment ID");
        jLabel1.setBounds(new Rectangle(51, 52, 138, 26));
        this.setResizable(false);
        this.setTitle("Stop SF Experiment");
        getContentPane().add(jBtn_Stop, null);
        getContentPane().add(jBtn_Cancel, null);
        getContentPane().add(jLabel1, null);
        getContentPane().add(jComb_SFEID, null);

        // Centres the 400x250 window, clipping its size to the screen first; for example, on a
        // 1280x1024 screen it lands at (440, 387).
        this.setSize(400,250);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = this.getSize();

        if (size.height > screenSize.height) {
            size.height = screenSize.height;
        }
        if (size.width > screenSize.width) {
            size.width = screenSize.width;
        }
        this.setLocation((screenSize.width - size.width) / 2,
                         (screenSize.height - size.height) / 2);
        this.setVisible(true);
        this.setResizable(false);

        // Runs after setVisible, so the combo box is filled only once the window has been shown.
        setActiveSFE();
    }


    private void setActiveSFE()
    {
        String SFEname;
        Vector SFEList = ccm.GetActiveSFENameList();
        int k = SFEList.size();

        // Clearing first lets this run again without duplicating names; entries keep the order the
        // vector holds them.
        jComb_SFEID.removeAllItems();

        for(int i=0;i<k;i++)
        {
            SFEname = (String) SFEList.elementAt(i);
            jComb_SFEID.addItem(SFEname);
        }
    }

    void jBtn_Stop_actionPerformed(ActionEvent e)
    {
        String sfeName = (String)jComb_SFEID.getSelectedItem();
        // An empty combo box gives a null selection, in which case nothing is stopped and the
        // window just closes.
        if( sfeName != null && sfeName.length() > 0 ) {
            SFEManager sfeman = ccm.getSFEInt( sfeName );
            ccm.stopSFE( sfeman );
        }
        dispose();
    }

    void jBtn_Cancel_actionPerformed(ActionEvent e)
    {
        dispose();
    }


    void jComb_SFEID_propertyChange(PropertyChangeEvent e)
    {

    }

}

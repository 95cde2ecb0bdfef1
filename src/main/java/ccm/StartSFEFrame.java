/*
 * Lets an operator pick one experiment that CCM reports as not yet started and start it with
 * CCM.startSFE. The Start button begins disabled. It is enabled once the list turns out non-empty
 * or the combo fires an action event. Either button, like the window's close box, disposes the
 * frame.
 */
package ccm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class StartSFEFrame extends JFrame {
  CCM ccm;
  JComboBox jComb_SFEID = new JComboBox();
  JLabel jLabel1 = new JLabel();
  JButton jBtn_Start = new JButton();
  JButton jBtn_Cancel = new JButton();

  public StartSFEFrame(CCM ccmInt) {
    ccm = ccmInt;
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  public StartSFEFrame() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    this.getContentPane().setLayout(null);
    jComb_SFEID.setBounds(new Rectangle(206, 42, 141, 25));
    // Added before setSFEComb, so the selection made when the first item is added already fires it
    // and enables Start.
    jComb_SFEID.addActionListener(new StartSFEFrame_jComb_SFEID_actionAdapter(this));
    jLabel1.setFont(new java.awt.Font("SansSerif", 1, 16));
    jLabel1.setForeground(Color.blue);
    jLabel1.setText("SF Experiment ID:");
    jLabel1.setBounds(new Rectangle(51, 42, 152, 28));
    this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    this.setTitle("Start SF Experiment");
    jBtn_Start.setFont(new java.awt.Font("Dialog", 1, 14));
    jBtn_Start.setForeground(new Color(144, 0, 0));
    jBtn_Start.setToolTipText("S");
    jBtn_Start.setMnemonic('0');
    jBtn_Start.setText("Start");
    // Stays disabled while the experiment list is empty, so Start cannot be pressed with nothing
    // to start.
    jBtn_Start.setEnabled(false);
    jBtn_Start.setBounds(new Rectangle(84, 152, 81, 30));
    jBtn_Start.addActionListener(new StartSFEFrame_jBtn_Start_actionAdapter(this));
    jBtn_Cancel.setBounds(new Rectangle(255, 150, 84, 30));
    jBtn_Cancel.addActionListener(new StartSFEFrame_jBtn_Cancel_actionAdapter(this));
    jBtn_Cancel.setText("Cancel");
    jBtn_Cancel.setMnemonic('0');
    jBtn_Cancel.setToolTipText("S");
    jBtn_Cancel.setFont(new java.awt.Font("Dialog", 1, 14));
    this.getContentPane().add(jLabel1, null);
    this.getContentPane().add(jComb_SFEID, null);
    this.getContentPane().add(jBtn_Start, null);
    this.getContentPane().add(jBtn_Cancel, null);

    // Centres the frame after clamping it to the screen; on a 1024x768 screen the 400x250 window
    // sits at (312, 259).
    this.setSize(400, 250);
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = this.getSize();
    if (frameSize.height > screenSize.height) {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }
    this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    this.setVisible(true);
    this.setResizable(false);

    setSFEComb();
  }


  void jComb_SFEID_actionPerformed(ActionEvent e) {
    jBtn_Start.setEnabled(true);
  }

  void jBtn_Start_actionPerformed(ActionEvent e) {
	String sfe_id = (String)jComb_SFEID.getSelectedItem();
    // An empty id skips the start; the frame closes in both cases.
    if (sfe_id.length() > 0){
      // CCM is passed to its own startSFE along with the experiment id.
      ccm.startSFE(ccm, sfe_id);
	}
	this.dispose();

  }



  void jBtn_Cancel_actionPerformed(ActionEvent e) {
    dispose();
  }
  private void setSFEComb(){

    // The list is fetched before the combo is cleared, so an exception from getUnstartedSFEList
    // leaves the combo untouched.
    Vector unstartedsfes = ccm.getUnstartedSFEList();
    jComb_SFEID.removeAllItems();

    int cnt = unstartedsfes.size();
    if (cnt>0)
      jBtn_Start.setEnabled(true);

    for (int i=0;i<cnt;i++)
      jComb_SFEID.addItem(new String((String)unstartedsfes.elementAt(i)));
  }
}

/*
 * Builds a fixed-layout window that collects the fields of a new experiment condition and hands
 * them to CCM. The constructor stores the CCM reference, then jbInit places every component,
 * centers and shows the window, and fills the experiment and specification combo boxes from CCM.
 * Four small adapter classes forward button and combo events back to package-private handler
 * methods here. Create parses the two team numbers, passes all six values to ccm.createSFEC and
 * closes the window; Cancel only closes it.
 */
package ccm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class NewSFECFrame extends JFrame {
  JLabel jLabel1 = new JLabel();
  JComboBox jComb_SFECSpec = new JComboBox();
  JComboBox jComb_SFEID = new JComboBox();
  JTextField jTF_SFECID = new JTextField();
  JTextField jTF_TeamSize = new JTextField();
  JTextField jTF_TeamNum = new JTextField();
  JTextArea jTA_Desc = new JTextArea();
  JButton jBtn_Create = new JButton();
  JButton jBtn_Cancel = new JButton();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel5 = new JLabel();
  JLabel jLabel6 = new JLabel();
  /**
   * Must be set before jbInit runs, because the two list loaders at the end of jbInit read from
   * it.
   */
  CCM ccm;
  JScrollPane jScrollPane1 = new JScrollPane();

  public NewSFECFrame(CCM ccm) {
    this.ccm = ccm;
    try {
      // Any exception from building the form is printed and swallowed, so the constructor still
      // returns a frame that may be partly built and already visible.
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    jLabel1.setFont(new java.awt.Font("Dialog", 1, 14));
    jLabel1.setForeground(Color.blue);
    jLabel1.setText("SF Experiment ID");
    jLabel1.setBounds(new Rectangle(91, 39, 124, 19));
    // With a null layout every component needs explicit bounds; a component added without
    // setBounds would have zero size and not appear.
    this.getContentPane().setLayout(null);
    jComb_SFECSpec.setBackground(UIManager.getColor("info"));
    jComb_SFECSpec.setBounds(new Rectangle(285, 132, 125, 21));
    jComb_SFECSpec.addActionListener(new NewSFECFrame_jComb_SFECSpec_actionAdapter(this));
    jComb_SFEID.setBackground(UIManager.getColor("info"));
    jComb_SFEID.setBounds(new Rectangle(284, 38, 125, 21));
    jComb_SFEID.addActionListener(new NewSFECFrame_jComb_SFEID_actionAdapter(this));
    jTF_SFECID.setBackground(new Color(255, 255, 225));
    jTF_SFECID.setBounds(new Rectangle(284, 84, 122, 21));
    jTF_TeamSize.setBackground(new Color(255, 255, 225));
    jTF_TeamSize.setBounds(new Rectangle(167, 179, 47, 21));
    jTF_TeamNum.setBackground(new Color(255, 255, 225));
    jTF_TeamNum.setBounds(new Rectangle(355, 182, 49, 21));
    jTA_Desc.setBackground(SystemColor.info);
    jBtn_Create.setFont(new java.awt.Font("SansSerif", 1, 14));
    jBtn_Create.setForeground(Color.red);
    jBtn_Create.setText("Create");
    jBtn_Create.setBounds(new Rectangle(105, 391, 85, 27));
    jBtn_Create.addActionListener(new NewSFECFrame_jBtn_Create_actionAdapter(this));
    jBtn_Cancel.setFont(new java.awt.Font("SansSerif", 1, 14));
    jBtn_Cancel.setText("Cancel");
    jBtn_Cancel.setBounds(new Rectangle(303, 391, 87, 27));
    jBtn_Cancel.addActionListener(new NewSFECFrame_jBtn_Cancel_actionAdapter(this));
    jLabel2.setBounds(new Rectangle(78, 85, 180, 19));
    jLabel2.setText("SF Experiment Condition");
    jLabel2.setForeground(Color.blue);
    jLabel2.setFont(new java.awt.Font("Dialog", 1, 14));
    jLabel3.setBounds(new Rectangle(67, 134, 204, 19));
    jLabel3.setText("SF Experiment Specification");
    jLabel3.setForeground(Color.blue);
    jLabel3.setFont(new java.awt.Font("Dialog", 1, 14));
    jLabel4.setBounds(new Rectangle(86, 182, 71, 19));
    jLabel4.setText("Team Size");
    jLabel4.setForeground(Color.blue);
    jLabel4.setFont(new java.awt.Font("Dialog", 1, 14));
    jLabel5.setBounds(new Rectangle(249, 183, 100, 19));
    jLabel5.setText("Team Number");
    jLabel5.setForeground(Color.blue);
    jLabel5.setFont(new java.awt.Font("Dialog", 1, 14));
    jLabel6.setBounds(new Rectangle(82, 218, 87, 25));
    jLabel6.setText("Description");
    jLabel6.setForeground(Color.blue);
    jLabel6.setFont(new java.awt.Font("Dialog", 1, 14));
    this.setTitle("Create SF Experiment Condition");
    jScrollPane1.setBounds(new Rectangle(115, 250, 318, 116));
    this.getContentPane().add(jTF_SFECID, null);
    this.getContentPane().add(jComb_SFECSpec, null);
    this.getContentPane().add(jLabel3, null);
    this.getContentPane().add(jLabel2, null);
    this.getContentPane().add(jLabel1, null);
    this.getContentPane().add(jComb_SFEID, null);
    this.getContentPane().add(jLabel4, null);
    this.getContentPane().add(jTF_TeamSize, null);
    this.getContentPane().add(jLabel5, null);
    this.getContentPane().add(jTF_TeamNum, null);
    this.getContentPane().add(jBtn_Create, null);
    this.getContentPane().add(jLabel6, null);
    this.getContentPane().add(jBtn_Cancel, null);
    this.getContentPane().add(jScrollPane1, null);
    jScrollPane1.getViewport().add(jTA_Desc, null);
    setSize(520, 460);
    // Clamps the window size to the screen only for the centering math; e.g. 520x460 on a 1024x768
    // screen puts the top-left corner at (252, 154).
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension size = getSize();
    if (size.height > screenSize.height)  size.height = screenSize.height;
    if (size.width > screenSize.width)  size.width = screenSize.width;
    setLocation((screenSize.width - size.width)/2, (screenSize.height - size.height)/2);
    // The window is shown before the combo boxes are filled, so their items arrive while it is
    // already on screen.
    setVisible(true);
    this.setResizable(false);

    setSFEList();  //set SFE id
    setSFECSpecList();  // set SFEC Spec for choice
  }

  private void setSFEList()
  {
    // Each element is cast to String, so a non-String entry would throw ClassCastException; an
    // empty list leaves the combo empty.
    Vector allSFEList = ccm.getAllSFEList();
    int size = allSFEList.size();
    for(int i=0; i<size; i++) {
      String str = (String)allSFEList.elementAt(i);
      jComb_SFEID.addItem(str);
    }
  }

  private void setSFECSpecList()
  {
    Vector list = ccm.getSFECSpecList();
    int size = list.size();
    for(int i=0; i<size; i++) {
      jComb_SFECSpec.addItem((String)list.elementAt(i));
    }
  }


  void jBtn_Create_actionPerformed(ActionEvent e) {
    // getSelectedItem returns null when its combo has no items, and that null is passed on to
    // createSFEC unchanged.
    String sfe = (String)jComb_SFEID.getSelectedItem();
    String sfec = jTF_SFECID.getText();
    String sfecSpec = (String)jComb_SFECSpec.getSelectedItem();
    String desc = jTA_Desc.getText();
    int teamSize, teamNum;
    try {
      // Both fields must hold whole decimal integers; negative values and zero parse, while text
      // such as "3.5", "two" or an empty field throws NumberFormatException.
      teamSize = (new Integer(jTF_TeamSize.getText())).intValue();
      teamNum = (new Integer(jTF_TeamNum.getText())).intValue();
    }
    catch (NumberFormatException ex) {
      JOptionPane.showMessageDialog(this, "Team Size and Team Number must be whole numbers.");
      // Returns without disposing, so the window stays open with its entries intact for
      // correction.
      return;
    }

    // The window closes only after createSFEC returns; if it throws, dispose is skipped.
    ccm.createSFEC(sfe, sfec, sfecSpec, desc, teamSize, teamNum);
    this.dispose();
  }

  void jBtn_Cancel_actionPerformed(ActionEvent e) {
    dispose();
  }

  /**
   * Reached through its adapter on each selection change; the selection itself is only read when
   * Create is pressed.
   */
  void jComb_SFECSpec_actionPerformed(ActionEvent e)
  {

  }
  void jComb_SFEID_actionPerformed(ActionEvent e)
  {

  }
}

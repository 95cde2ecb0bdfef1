/*
 * Shows an About dialog with an icon beside three text lines (product, version and description)
 * and an Ok button below them. The constructor builds the layout through jbInit and then packs the
 * dialog to fit its contents. The Ok button and the window's close box both reach cancel, which
 * disposes the dialog.
 */
package ccm;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CCMFrame_AboutBox extends JDialog implements ActionListener {

  JPanel panel1 = new JPanel();
  JPanel panel2 = new JPanel();
  JPanel insetsPanel1 = new JPanel();
  JPanel insetsPanel2 = new JPanel();
  JPanel insetsPanel3 = new JPanel();
  JButton button1 = new JButton();
  JLabel imageLabel = new JLabel();
  JLabel label1 = new JLabel();
  JLabel label2 = new JLabel();
  JLabel label3 = new JLabel();
  ImageIcon image1 = new ImageIcon();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  FlowLayout flowLayout1 = new FlowLayout();
  GridLayout gridLayout1 = new GridLayout();
  String product = "Central Control Module";
  String version = "1.0";
  String comments = "Space Fortress experiment system";

  public CCMFrame_AboutBox(Frame parent) {
    super(parent);
    // Window events are enabled so that processWindowEvent receives them even though no
    // WindowListener is registered.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      jbInit();
    }
    catch(Exception e) {
      // A failure while building the dialog is only printed, and pack still runs on whatever was
      // added before the failure.
      e.printStackTrace();
    }
    pack();
  }

  //Component initialization
  private void jbInit() throws Exception  {
    // The icon is looked up next to the CCMFrame class, so help.gif must be packaged with CCMFrame
    // and not with this class; a missing resource makes the lookup return null.
    image1 = new ImageIcon(CCMFrame.class.getResource("help.gif"));
    imageLabel.setIcon(image1);
    this.setTitle("About");
    panel1.setLayout(borderLayout1);
    panel2.setLayout(borderLayout2);
    insetsPanel1.setLayout(flowLayout1);
    // Both inset panels share one FlowLayout; FlowLayout keeps no per-container state, so sharing
    // it is harmless.
    insetsPanel2.setLayout(flowLayout1);
    insetsPanel2.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    // Three rows and one column give one row for each of the three labels.
    gridLayout1.setRows(3);
    gridLayout1.setColumns(1);
    label1.setText(product);
    label2.setText(version);
    label3.setText(comments);
    insetsPanel3.setLayout(gridLayout1);
    // The wider left inset of 60 keeps the text column clear of the icon.
    insetsPanel3.setBorder(BorderFactory.createEmptyBorder(10, 60, 10, 10));
    button1.setText("Ok");
    button1.addActionListener(this);
    insetsPanel2.add(imageLabel, null);
    // The icon goes in panel2's west side and the text grid in its centre; panel2 then sits north
    // of panel1, with the button south.
    panel2.add(insetsPanel2, BorderLayout.WEST);
    this.getContentPane().add(panel1, null);
    insetsPanel3.add(label1, null);
    insetsPanel3.add(label2, null);
    insetsPanel3.add(label3, null);
    panel2.add(insetsPanel3, BorderLayout.CENTER);
    insetsPanel1.add(button1, null);
    panel1.add(insetsPanel1, BorderLayout.SOUTH);
    panel1.add(panel2, BorderLayout.NORTH);
    setResizable(true);
  }

  //Overridden so we can exit when window is closed
  protected void processWindowEvent(WindowEvent e) {
    // A closing window is disposed through cancel before the default handling runs.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      cancel();
    }
    super.processWindowEvent(e);
  }

  //Close the dialog
  void cancel() {
    dispose();
  }

  //Close the dialog on a button event
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == button1) {
      cancel();
    }
  }
}

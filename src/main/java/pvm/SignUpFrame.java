/*
 * Shows a fixed-layout Swing form that collects registration details, checks the user ID with
 * uidexist and registers through signup. Completion is signalled through the shared BooleanLock.
 * Closing the window, pressing Cancel or a successful signup each set lock.value to true and call
 * notifyAll while holding its monitor. A taken ID or a failed call leaves the lock unchanged and
 * the form open for another try.
 */
package pvm;

import ccm.UserManagerInt;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class SignUpFrame
    extends JFrame
{
  /**
   * Fixed frame size in pixels, used both by setSize and to centre the frame in showFrame.
   */
  int Width = 400;
  int Height = 470;
  UserManagerInt hUserMan;
  /**
   * Shared completion flag. Every write to value here happens inside synchronized (lock) and is
   * followed by notifyAll.
   */
  BooleanLock lock;

  JButton jButtonSignup = new JButton();
  JButton jButtonCancel = new JButton();
  JLabel jBirthDateLabel = new JLabel();
  //Month info
  String months[] = {
      "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct",
      "Nov", "Dec"};
  /**
   * The selected index, 0 for Jan through 11 for Dec, is used directly as the month argument of
   * the Date constructor.
   */
  JComboBox jMonthComboBox = new JComboBox(months);
  //date info
  String dates[] = {
      "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12",
      "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24",
      "25", "26", "27", "28", "29", "30", "31"};
  /**
   * The day strings are parsed back to int on signup, so the leading zeros do no harm. Every month
   * offers 01 to 31.
   */
  JComboBox jDateComboBox = new JComboBox(dates);
  //Year info
  JComboBox jYearComboBox = new JComboBox();
  JLabel jEthnicityLabel = new JLabel();
  JTextField jEthnicityField = new JTextField();
  JLabel jGenderLabel = new JLabel();
  String gender[] = {
      "F", "M"};
  /**
   * The selected "F" or "M" is passed on as the gender string.
   */
  JComboBox jGenderComboBox = new JComboBox(gender);
  JLabel jAgentLabel = new JLabel();
  JTextField jAgentField = new JTextField();
  JLabel jUIDLabel = new JLabel();
  JTextField jUIDField = new JTextField();
  JLabel jSSNLabel = new JLabel();
  JTextField jSSNField = new JTextField();
  JLabel jFNameLabel = new JLabel();
  JTextField jFNameField = new JTextField();
  JLabel jLNameLabel = new JLabel();
  JTextField jLNameField = new JTextField();
  JLabel jPermLabel = new JLabel();
  JTextField jPermField = new JTextField();
  JLabel jpwdLabel = new JLabel();
  /**
   * The password is read as a char array and becomes a String only when signing up.
   */
  JPasswordField jpwdField = new JPasswordField();

  private void showFrame()
  {
    if ( PlayerViewer.showDebug(1) )
      System.out.println("in showframe");
    setSize(Width, Height);
    // Centres the frame in a PlayerViewer.WIDTH by PlayerViewer.HEIGHT area. For an 800 by 600
    // area the frame would sit at (200, 65).
    setLocation( (PlayerViewer.WIDTH - Width) / 2,
                (PlayerViewer.HEIGHT - Height) / 2);
    setVisible(true);
  }

  SignUpFrame(UserManagerInt hUserMan, BooleanLock lock)
  {
    this.hUserMan = hUserMan;
    this.lock = lock;
    // Closing the window signals completion the same way Cancel does, so a waiter is released even
    // when the frame is dismissed.
    this.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent we)
      {
        synchronized (SignUpFrame.this.lock)
        {
          SignUpFrame.this.lock.value = true;
          SignUpFrame.this.lock.notifyAll();
        }
      }
    });

    // A failure while building the components is only printed. The frame is still sized and shown
    // afterwards.
    try
    {
      jbInit();
      if (PlayerViewer.showDebug(1))
        System.out.println("jbinit completed :: in the constructor ");
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    if (PlayerViewer.showDebug(1))
      System.out.println("about to start work on showing the frame");
    showFrame();
    if (PlayerViewer.showDebug(1))
      System.out.println("after ShowFrame");
  }

  private void jbInit() throws Exception
  {
    // With a null layout nothing is positioned automatically, so every component below needs
    // explicit bounds.
    this.getContentPane().setLayout(null);
    this.setResizable(false);
    this.setTitle("Sign Up");

    if (PlayerViewer.showDebug(1))
      System.out.println("in signup 1");
    // Rows start at y 20 and step down by 37 pixels, which is 27 high plus a 10 gap. Labels sit at
    // x 20, are 120 wide and right-aligned, and inputs start at x 158.
    jSSNField.setBounds(new Rectangle(158, 20, 200, 27));
    jSSNLabel.setBounds(new Rectangle(20, 20, 120, 27));
    jSSNLabel.setText("Social Security No.:");
    jSSNLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
    jSSNLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    jSSNLabel.setDisplayedMnemonic('0');
    jSSNLabel.setFont(new Font("Dialog", 1, 12));
    jUIDField.setBounds(new Rectangle(158, 57, 200, 27));
    jUIDLabel.setBounds(new Rectangle(20, 57, 120, 27));
    jUIDLabel.setText("User ID:");
    jUIDLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
    jUIDLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    jUIDLabel.setDisplayedMnemonic('0');
    jUIDLabel.setFont(new Font("Dialog", 1, 12));
    jFNameField.setBounds(new Rectangle(158, 94, 200, 27));
    jFNameLabel.setBounds(new Rectangle(20, 94, 120, 27));
    jFNameLabel.setText("First Name:");
    jFNameLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
    jFNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    jFNameLabel.setDisplayedMnemonic('0');
    jFNameLabel.setFont(new Font("Dialog", 1, 12));
    jLNameField.setBounds(new Rectangle(158, 131, 200, 27));
    jLNameLabel.setBounds(new Rectangle(20, 131, 120, 27));
    jLNameLabel.setText("Last Name:");
    jLNameLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
    jLNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    jLNameLabel.setDisplayedMnemonic('0');
    jLNameLabel.setFont(new Font("Dialog", 1, 12));
    jGenderComboBox.setBounds(new Rectangle(158, 168, 56, 27));
    jGenderLabel.setBounds(new Rectangle(20, 168, 120, 27));
    jGenderLabel.setFont(new Font("Dialog", 1, 12));
    jGenderLabel.setDisplayedMnemonic('0');
    jGenderLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    jGenderLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
    jGenderLabel.setText("Gender:");
    jMonthComboBox.setBounds(new Rectangle(158, 205, 56, 27));
    jDateComboBox.setBounds(new Rectangle(217, 205, 56, 27));
    jYearComboBox.setToolTipText("");
    jYearComboBox.setBounds(new Rectangle(280, 205, 56, 27));
    // Offers the years 1900 to 2009 inclusive as 110 Integer items.
    for (int i = 1900; i < 2010; i++)
      jYearComboBox.addItem(new Integer(i));
    jBirthDateLabel.setBounds(new Rectangle(20, 205, 120, 27));
    jBirthDateLabel.setText("Birth Date:");
    jBirthDateLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
    jBirthDateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    jBirthDateLabel.setDisplayedMnemonic('0');
    jBirthDateLabel.setFont(new Font("Dialog", 1, 12));
    jAgentField.setBounds(new Rectangle(158, 242, 180, 27));
    jAgentLabel.setBounds(new Rectangle(20, 242, 120, 27));
    jAgentLabel.setText("Temporary Agency:");
    jAgentLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    jAgentLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
    jAgentLabel.setDisplayedMnemonic('0');
    jAgentLabel.setFont(new Font("Dialog", 1, 12));
    jEthnicityField.setBounds(new Rectangle(158, 279, 109, 27));
    jEthnicityLabel.setBounds(new Rectangle(20, 279, 120, 27));
    jEthnicityLabel.setText("Ethnicity:");
    jEthnicityLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
    jEthnicityLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    jEthnicityLabel.setDisplayedMnemonic('0');
    jEthnicityLabel.setFont(new Font("Dialog", 1, 12));

    jpwdField.setBounds(new Rectangle(158, 316, 109, 27));
    jpwdLabel.setBounds(new Rectangle(20, 316, 120, 27));
    jpwdLabel.setText("Password:");
    jpwdLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
    jpwdLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    jpwdLabel.setDisplayedMnemonic('0');
    jpwdLabel.setFont(new Font("Dialog", 1, 12));

    jButtonSignup.setFont(new Font("Dialog", 1, 12));
    jButtonSignup.setText("SignUp");
    // Both buttons share the row at y 370, below the last input row at y 316.
    jButtonSignup.setBounds(new Rectangle(74, 370, 80, 30));
    // The listeners only forward to the handler methods, which hold the behaviour.
    jButtonSignup.addActionListener(new ActionListener()
                                   {
      public void actionPerformed(ActionEvent e)
      {
        jButtonSignup_actionPerformed(e);
      }
    });
    jButtonCancel.setFont(new Font("Dialog", 1, 12));
    jButtonCancel.setText("Cancel");
    jButtonCancel.setBounds(new Rectangle(233, 370, 80, 30));
    jButtonCancel.addActionListener(new ActionListener()
                                   {
      public void actionPerformed(ActionEvent e)
      {
        jButtonCancel_actionPerformed(e);
      }
    });
    // The order of these adds only sets the child order; positions come from the bounds set above.
    this.getContentPane().add(jSSNLabel, null);
    this.getContentPane().add(jSSNField, null);
    this.getContentPane().add(jUIDLabel, null);
    this.getContentPane().add(jUIDField, null);
    this.getContentPane().add(jFNameLabel, null);
    this.getContentPane().add(jFNameField, null);
    this.getContentPane().add(jLNameLabel, null);
    this.getContentPane().add(jLNameField, null);
    this.getContentPane().add(jGenderLabel, null);
    this.getContentPane().add(jGenderComboBox, null);
    this.getContentPane().add(jBirthDateLabel, null);
    this.getContentPane().add(jMonthComboBox, null);
    this.getContentPane().add(jDateComboBox, null);
    this.getContentPane().add(jYearComboBox, null);
    this.getContentPane().add(jEthnicityField, null);
    this.getContentPane().add(jEthnicityLabel, null);
    this.getContentPane().add(jAgentField, null);
    this.getContentPane().add(jAgentLabel, null);
    this.getContentPane().add(jpwdLabel, null);
    this.getContentPane().add(jpwdField, null);
    this.getContentPane().add(jButtonCancel, null);
    this.getContentPane().add(jButtonSignup, null);

    if (PlayerViewer.showDebug(1))
      System.out.println("in signup 6");
  }

  void jButtonSignup_actionPerformed(ActionEvent e)
  {
    // No field is checked for emptiness or format here. The values go to signup as typed.
    String ssn = new String(jSSNField.getText());
    String uid = new String(jUIDField.getText());
    String fnm = new String(jFNameField.getText());
    String lnm = new String(jLNameField.getText());
    // The gender and birth date come from the combo boxes. The deprecated Date constructor is
    // lenient, so an impossible day such as Feb 31 rolls forward into the next month instead of
    // failing.
    String gen = new String(jGenderComboBox.getSelectedItem().toString());
    // java.sql.Date counts years from 1900
    Date dte = new Date(
        Integer.parseInt(jYearComboBox.getSelectedItem().toString()) - 1900,
        jMonthComboBox.getSelectedIndex(),
        Integer.parseInt(jDateComboBox.getSelectedItem().toString()));
    String eth = new String(jEthnicityField.getText());
    String aurl = new String(jAgentField.getText());
    String avatarurl = new String("");
    // getPassword returns a char array, which the String constructor turns into the password
    // passed to signup.
    String pwd = new String(jpwdField.getPassword());

    int agr = 0;
    // Stays false unless signup returns true. A taken ID, a false result or an exception all leave
    // the lock untouched.
    boolean signedIn = false;
    try
    {
      // The ID is checked first. If it already exists, a warning is shown and signup is never
      // called.
      if (!hUserMan.uidexist(uid))
      {
        signedIn = hUserMan.signup(uid, fnm, lnm, gen, dte, eth, aurl,
                                   avatarurl, pwd, ssn);
      }
      else
      {
        String message = new String("Invalid UserID: already exists!");
        // A null parent centres the dialog on the screen rather than on this frame. Because the
        // dialog is modal, this handler waits until it is dismissed.
        JOptionPane.showMessageDialog(null,
                                      message,
                                      "Error Message",
                                      JOptionPane.WARNING_MESSAGE);
      }
    }
    catch (Exception exc)
    {
      // Any exception from uidexist or signup is only printed; the user sees no dialog for it.
      System.out.println("error in signup : " + exc);
    }
    if (signedIn)
    {
      // value must be set and notifyAll called inside synchronized (lock), because notifyAll
      // throws IllegalMonitorStateException without the monitor.
      synchronized (lock)
      {
        lock.value = true;
        lock.notifyAll();
      }
    }
  }

  void jButtonCancel_actionPerformed(ActionEvent e)
  {
    // Cancel only signals the lock; this method neither hides nor disposes the frame.
    synchronized (lock)
    {
      lock.value = true;
      lock.notifyAll();
    }
  }

}

/*
 * Shows a small login window that fills in a user ID and password from a bundled data file, joins
 * the session through the CCMInt handle when Start Session is pressed, and reports the outcome to
 * another thread through a shared BooleanLock. The constructor builds the components, then
 * showFrame loads the data file, sizes and centres the window and shows it. The successful-login,
 * cancel, sign-up and window-closing handlers each set status, set lock.value to true and call
 * notifyAll inside a block synchronized on the lock, so a thread waiting on that lock can wake and
 * read GetStatus. A failed join leaves the lock untouched and clears the fields for another
 * attempt.
 */
package pvm;

import ccm.CCMInt;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class LoginFrame extends JFrame {
	/**
	 * Frame size in pixels; showFrame uses both for setSize and to centre the frame within
	 * PlayerViewer.WIDTH by PlayerViewer.HEIGHT.
	 */
	int Width = 420, Height = 200;
	/**
	 * Outcome codes returned by GetStatus; status starts as LOGIN_ERROR, so it reads as an error
	 * until a handler sets it.
	 */
	protected final static int LOGIN_ERROR = -1;
	protected final static int LOGIN_SUCCESS = 1;
	protected final static int SIGNUP = 2;
	/**
	 * Each user ID that joined successfully, in join order; GetUserIDList returns this same
	 * Vector, not a copy.
	 */
	private Vector userIDList = new Vector();
	private CCMInt hCCM;
	private int status = LOGIN_ERROR;
	/**
	 * Shared with the creating thread; its value flag and its monitor are how completion is
	 * signalled.
	 */
	private BooleanLock lock;
	private JLabel jtitleLabel = new JLabel();
	private JLabel jUserIDLabel = new JLabel();
	private JLabel jpwdLabel = new JLabel();
	private JTextField juserIDField = new JTextField();
	private JPasswordField jpwdField = new JPasswordField();
	private JButton jButtonLogin = new JButton();
	private JButton jButtonSignup = new JButton();
	private JButton jButtonCancel = new JButton();

	/**
	 * Loads the stored credentials before the window appears so the fields are already filled;
	 * with the 420x200 size a 1024-wide viewer gives x = (1024 - 420) / 2 = 302.
	 */
	private void showFrame() {
		this.getUserDataFromFile();

		setSize(Width, Height);
		setLocation(
			(PlayerViewer.WIDTH - Width) / 2,
			(PlayerViewer.HEIGHT - Height) / 2);
		setVisible(true);
		if (this.hasFocus() == false)
			this.requestFocus();
	}

	/**
	 * The handle and the lock are stored before the listeners run, since every listener uses lock;
	 * a jbInit failure is only printed and the frame is shown either way.
	 */
	LoginFrame(CCMInt h, BooleanLock livelock) {
		setTitle("Login");
		hCCM = h;
		requestFocus();
		lock = livelock;
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the window counts as a failed login: the waiting thread is woken with
				// LOGIN_ERROR.
				synchronized (lock) {
					status = LOGIN_ERROR;
					lock.value = true;
					lock.notifyAll();
				}
				if (PlayerViewer.showDebug(1)) {
					System.out.println("in LoginFrame:: window closed abnormally");
				}
			}
		});
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		showFrame();
	}

	/**
	 * Component initialization.
	 *
	 * @throws java.lang.Exception
	 */
	private void jbInit() throws Exception {
		// Null layout: each component is placed only by the absolute bounds set below.
		getContentPane().setLayout(null);

		juserIDField.requestFocus();
		juserIDField.setRequestFocusEnabled(true);
		juserIDField.setBounds(new Rectangle(145, 72, 174, 32));
		juserIDField.setText("");
		// The ID field is read-only, so its text comes from the user data file.
		juserIDField.setEditable(false);

		jpwdField.setBounds(new Rectangle(145, 126, 176, 32));
		jpwdField.setRequestFocusEnabled(true);
		jpwdField.setText("");
		// The password field is hidden, but the login handler still reads its text.
		jpwdField.setVisible(false);
		
		jButtonLogin.setFont(new java.awt.Font("Dialog", 1, 12));
		jButtonLogin.setText("Start Session");
		jButtonLogin.setBounds(new Rectangle(135, 137, 150, 32));
		jButtonLogin.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonLogin_actionPerformed();
			}
		});

		jButtonCancel.setFont(new java.awt.Font("Dialog", 1, 12));
		jButtonCancel.setText("Cancel");
		jButtonCancel.setBounds(new Rectangle(288, 207, 75, 32));
		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Cancel sends the same LOGIN_ERROR wake-up as closing the window.
				synchronized (lock) {
					status = LOGIN_ERROR;
					lock.value = true;
					lock.notifyAll();
				}
				if (PlayerViewer.showDebug(1)) {
					System.out.println("in LoginFrame::jButtonCancel");
				}
			}
		});
		jButtonCancel.setVisible(false);

		jtitleLabel.setFont(new java.awt.Font("Dialog", 1, 18));
		jtitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		jtitleLabel.setText("Attemping to log in");
		jtitleLabel.setBounds(new Rectangle(85, 22, 250, 32));
		jUserIDLabel.setFont(new java.awt.Font("Dialog", 1, 12));
		jUserIDLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		jUserIDLabel.setText("User  ID:");
		jUserIDLabel.setBounds(new Rectangle(55, 72, 78, 32));
		
		jpwdLabel.setFont(new java.awt.Font("Dialog", 1, 12));
		jpwdLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		jpwdLabel.setText("Password:");
		jpwdLabel.setBounds(new Rectangle(55, 126, 78, 32));
		jpwdLabel.setVisible(false);
		
		jButtonSignup.setFont(new java.awt.Font("Dialog", 1, 12));
		jButtonSignup.setText("SignUp");
		jButtonSignup.setBounds(new Rectangle(183, 207, 75, 32));
		jButtonSignup.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Sign-up reuses the wake-up path with status SIGNUP, leaving the waiting thread
				// to decide what follows.
				synchronized (lock) {
					status = SIGNUP;
					lock.value = true;
					lock.notifyAll();
				}
			}
		});
		jButtonSignup.setVisible(false);
		
		this.setResizable(false);
		// Only the ID field, login button, title and ID label go into the content pane; the cancel
		// and sign-up buttons and the password widgets are configured above but not added here.
		getContentPane().add(juserIDField, null);
		getContentPane().add(jButtonLogin, null);
		getContentPane().add(jtitleLabel, null);
		getContentPane().add(jUserIDLabel, null);
	}

	/**
	 * Gets the userID list.
	 * @return		Vector	Returns the userIDList.
	 */
	protected Vector GetUserIDList() {
		return userIDList;
	}

	/**
	 * Joins the session with the entered credentials and wakes up the
	 * thread waiting on the lock when the login succeeds.
	 */
	public void jButtonLogin_actionPerformed() {
		// IDs containing '@' keep their case and any other ID is lowercased, e.g. "Alice" becomes
		// "alice" while "Alice@site" is kept as typed.
		String s = new String(juserIDField.getText());
		String userID;
		if(s.indexOf('@')>= 0 ){
			userID = s;
		} else{
			userID = new String(juserIDField.getText().toLowerCase());
		}
		String pwd = new String(jpwdField.getPassword());
		// The address passed to joinCCM is the static PlayerViewer.strIP.
		String strIP = PlayerViewer.strIP;
		// Any exception from joinCCM or the dialog is caught and dropped, so status is unchanged
		// and the lock is not signalled.
		try {
			// On a false result the lock is not signalled, so the waiting thread keeps waiting
			// while the user retries.
			if (hCCM.joinCCM(userID, pwd, strIP) == false) {
				javax.swing.JOptionPane.showMessageDialog(
					null,
					"Invalid UserID or Password!",
					"Error Message",
					javax.swing.JOptionPane.WARNING_MESSAGE);
				clearContent();
				return;
			}
			// An ID is recorded only after joinCCM returns true.
			userIDList.addElement(userID);
			if (PlayerViewer.showDebug(1))
				System.out.println("Login Frame - done login");
			// status is written inside the synchronized block before notifyAll, so the woken
			// thread reads LOGIN_SUCCESS.
			synchronized (lock) {
				status = LOGIN_SUCCESS;
				lock.value = true;
				lock.notifyAll();
			}
		} catch (Exception e1) {
		}
	}

	/**
	 * Gets the status.
	 * @return		int	Returns the status.
	 */
	protected int GetStatus() {
		return status;
	}

	/**
	 * Clears the user ID and password fields.
	 */
	private void clearContent() {
		// Returns focus to the ID field, then empties both fields so a retry starts blank.
		if(juserIDField.hasFocus()==false)
			juserIDField.requestFocus();
		juserIDField.setText("");
		jpwdField.setText("");
	}

	/**
	 * Copies the bundled user data file to the temp directory and fills
	 * the login fields from its "key:value" lines.
	 */
	private void getUserDataFromFile(){
		String filename = "user_data.txt";
		File file = null;

		try{
			// The resource is read from /data/ on the class path and copied into java.io.tmpdir
			// under the same name.
			InputStream in = LoginFrame.class.getResourceAsStream("/data/"+filename);
			file = new File(System.getProperty("java.io.tmpdir"), filename);

			// An existing copy is deleted first so the file read below matches the bundled
			// resource.
			if(file.exists()){
				System.out.println("Deleting old file "+file.getAbsolutePath());
				file.delete();
				file = new File(System.getProperty("java.io.tmpdir"), filename);
			}
			
			System.out.println("Writing drrrp file to: "+file.getAbsolutePath());
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[1024];
			int len;
			// Copies in 1024-byte chunks until read reports the end of the stream.
			while((len = in.read(buf)) > 0){
				out.write(buf,0,len);
			}
			in.close();
			out.close();
		}catch(Exception e){
			// A failed copy is only logged; the read step below still runs, and if file was never
			// assigned that step fails and is logged too.
			System.out.println("Failed to dump some shit to a file drrrrrp r "+e.getMessage());
		}

		try{
			System.out.println("FFEFEFE");
			FileInputStream fstream = new FileInputStream(file.getAbsolutePath());
			// Get the object of DataInputStream
			DataInputStream in = new DataInputStream(fstream);
			
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine;
			// Each line is split on ':' and matched on its first part, e.g. "username:bob" sets
			// the ID field to "bob"; text after a second ':' is dropped, and a matched key with
			// nothing after the ':' makes data[1] throw, which ends the loop through the catch
			// below.
			while ((strLine = br.readLine()) != null){
				String[] data = strLine.split(":");
				if(data[0].equals("username")){
					juserIDField.setText(data[1]);
				}else if(data[0].equals("password")){
					jpwdField.setText(data[1]);
				}else{
					System.out.println("Odd field found in user data file... "+data[0]);
				}
			}
			// Closing the DataInputStream also closes the FileInputStream it wraps.
			in.close();
		}catch (Exception e){//Catch exception if any
			System.err.println("Error: " + e.getMessage());
		}
	}
}

/*
 * Shows a chooser for a list of IDs and signals the outcome through a shared BooleanLock. The
 * constructor builds and shows the frame and returns at once. A caller thread waits on the lock's
 * monitor until value turns true, then reads getJoinSuccess and, on success, getChosenID. Join,
 * Cancel and the window's close button each call release, which sets the result under the lock and
 * wakes the waiters.
 */
package pvm;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Lets the player choose one of several IDs (experiment, condition, ...).
 * "Join", "Cancel" and closing the window each release the lock.
 */
public class JoinOptionsFrame extends JFrame {
	int Width = 420, Height = 300;
	private BooleanLock lock;
	private boolean joinSuccess = false;
	/**
	 * Stays "" unless Join is clicked, so after Cancel or a close it does not name any choice.
	 */
	private String chosenID = "";
	private String itemName;
	private String htmlInfo;
	private Vector ids;
	private JLabel jInfoLabel = new JLabel();
	private JLabel jSelectLabel = new JLabel();
	private JComboBox jComboIDs = new JComboBox();
	private JButton jButtonJoin = new JButton();
	private JButton jButtonCancel = new JButton();

	public JoinOptionsFrame(String frameTitle, String itemName, String htmlInfo, Vector ids, BooleanLock lock) {
		setTitle(frameTitle);
		this.itemName = itemName;
		this.htmlInfo = htmlInfo;
		this.ids = ids;
		this.lock = lock;
		// Because the default close operation is DO_NOTHING_ON_CLOSE, closing the window only
		// reports a failed join; the frame itself stays open.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				release(false);
			}
		});
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		showFrame();
	}

	private void jbInit() throws Exception {
		getContentPane().setLayout(null);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		jInfoLabel.setFont(new java.awt.Font("Dialog", 0, 12));
		jInfoLabel.setVerticalAlignment(SwingConstants.TOP);
		jInfoLabel.setText(htmlInfo);
		jInfoLabel.setBounds(new Rectangle(30, 15, 360, 110));

		jSelectLabel.setFont(new java.awt.Font("Dialog", 1, 12));
		jSelectLabel.setText("Select " + itemName + ":");
		jSelectLabel.setBounds(new Rectangle(30, 135, 120, 30));

		// Each ID is shown through its toString, so the Vector can hold objects of any type.
		for (int i = 0; i < ids.size(); i++)
			jComboIDs.addItem(ids.elementAt(i).toString());
		jComboIDs.setBounds(new Rectangle(150, 135, 220, 30));

		jButtonJoin.setFont(new java.awt.Font("Dialog", 1, 12));
		jButtonJoin.setText("Join");
		jButtonJoin.setBounds(new Rectangle(90, 195, 100, 32));
		jButtonJoin.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The choice is stored before release so that it is already set when a waiting
				// thread wakes and reads it.
				chosenID = jComboIDs.getSelectedItem().toString();
				release(true);
			}
		});

		jButtonCancel.setFont(new java.awt.Font("Dialog", 1, 12));
		jButtonCancel.setText("Cancel");
		jButtonCancel.setBounds(new Rectangle(220, 195, 100, 32));
		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				release(false);
			}
		});

		this.setResizable(false);
		getContentPane().add(jInfoLabel, null);
		getContentPane().add(jSelectLabel, null);
		getContentPane().add(jComboIDs, null);
		getContentPane().add(jButtonJoin, null);
		getContentPane().add(jButtonCancel, null);
	}

	private void showFrame() {
		setSize(Width, Height);
		// Centres the frame within PlayerViewer.WIDTH by PlayerViewer.HEIGHT measured from the
		// screen origin; for a 1024x768 area this gives (302, 234).
		setLocation((PlayerViewer.WIDTH - Width) / 2, (PlayerViewer.HEIGHT - Height) / 2);
		setVisible(true);
	}

	/**
	 * The result is written inside the lock's monitor, so a thread that waits in
	 * synchronized(lock) sees it once notifyAll wakes it. A later click overwrites the result, so
	 * the last click wins.
	 */
	private void release(boolean success) {
		synchronized (lock) {
			joinSuccess = success;
			lock.value = true;
			lock.notifyAll();
		}
		if (PlayerViewer.showDebug(1))
			System.out.println("JoinOptionsFrame " + getTitle() + " : " + success + " " + chosenID);
	}

	/**
	 * Meaningful only after the lock's value has become true; before that it is false.
	 */
	public boolean getJoinSuccess() {
		return joinSuccess;
	}

	public String getChosenID() {
		return chosenID;
	}
}

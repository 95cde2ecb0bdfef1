package pvm;

import ccm.ReplayerInt;
import ccm.ReplayerManagerInt;

import java.io.IOException;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Walks the user through choosing SFE, SFEC, player, session, trial and individual, then gets an
 * existing replayer or creates one. Construction blocks until all choices are made.
 */
public class ReplayHandler {
	private boolean replayerror = false;// true if there was error during
										// launching replayer
	private String strIP = new String();
	private boolean isreplayhost = false; // tells who is the host of the
											// replay

	private TrialInformation trialinfo; // only those variables which are set
										// here
	private ReplayerManagerInt hReplayMan; // Remote Handle to ReplayerMan
	private ReplayerInt hReplayer;
	BooleanLock lock = new BooleanLock(false);

	/**
	 * Constructor
	 * 
	 * @param trial
	 * @param ReplayMan
	 * @param lock
	 */
	ReplayHandler(TrialInformation trial, ReplayerManagerInt ReplayMan, BooleanLock lock) {
		trialinfo = trial;
		// This replaces the lock created at the field, so waiters must hold the caller's lock to
		// see the signal below.
		this.lock = lock;
		hReplayMan = ReplayMan;

		// initialize Replay Related Objects
		replayerror = initializeReplay();

		if (PlayerViewer.showDebug(1))
			System.out.println(" ready to start replay ");
		// The signal is sent on failure too, so anyone woken here must check getReplayError before
		// using the replayer.
		synchronized (this.lock) {
			this.lock.value = true;
			this.lock.notifyAll();
		}
	}

	/**
	 * Returns the Remote reference to Replayer
	 * 
	 * @return the Replayer interface
	 */
	protected ReplayerInt getReplayerHandle() {
		// Returns null after any error, even if hReplayer was already assigned.
		if (!replayerror)
			return hReplayer;
		else
			return null;
	}

	/**
	 * returns true if there was any error that occurred during launching
	 * Replayer
	 * 
	 * @return true if there was an error
	 */
	protected boolean getReplayError() {
		return replayerror;
	}

	/**
	 * @return `false' if success, `true' if there was error
	 */
	private boolean initializeReplay() {
		// The order matters because each step reads IDs stored by the earlier steps. Once
		// replayerror is set, every later step is skipped.
		try {
			if (!replayerror)
				GetSFE();
			if (!replayerror)
				GetSFEC();
			if (!replayerror)
				GetPlayerList();
			// The player list is never empty here, since GetPlayerList sets replayerror on an
			// empty list. Its first element is the chosen player, or the only one.
			if (!replayerror)
				trialinfo.SetSFECInsID(hReplayMan.getRPSFECInsByUser(trialinfo.GetSFEID(), trialinfo.GetSFECID(),
						trialinfo.GetPlayerList().firstElement().toString()));
			if (!replayerror)
				GetSession();
			if (!replayerror)
				GetTrial();
			if (!replayerror)
				GetIndividual();
			if (!replayerror)
				GetReplayer();
			if (!replayerror) {
				trialinfo.SetAllTrialNo(hReplayer.getLastTrialIndex());
				trialinfo.SetPracticeTrialNo(hReplayer.getNumberofPracticeTrialinSession());
				trialinfo.SetTestTrialNo(hReplayer.getNumberofTestTrialinSession());

				// ---------------------------------
				// decide if this game in a timed game
				// ---------------------------------
				if (trialinfo.isTimedGame()) {
					// This fallback is kept when the remote duration call throws.
					int timeTrial = 5000;
					try {
						timeTrial = trialinfo.GetSimEngine().RemoteGetDuration();
					} catch (Exception e) {
						e.printStackTrace();
					}
					trialinfo.InitTimedGame(timeTrial);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			replayerror = true;
		}
		return replayerror;

	}

	/**
	 * - get appropriate SFE - check all the retured SFE : if none then Set
	 * replayerror to true otherwise SFE will return one SFE from this method
	 */
	private void GetSFE() {

		// If the remote call throws, this empty vector stays, so the user sees the "no SFE" dialog
		// and replayerror is set.
		Vector sfeList = new Vector();
		if (PlayerViewer.showDebug(1))
			System.out.println("trying to obtain SFE List");
		try {
			sfeList = hReplayMan.getRPSFElist();
		} catch (Exception e) {
			System.out.println(e);
			e.printStackTrace();
		}
		if (PlayerViewer.showDebug(1))
			System.out.println("SFE List obtained : size = " + sfeList.size());
		if (sfeList.size() <= 0) {
			JOptionPane.showMessageDialog(null, "There are no SFE for you to join!! ", "Error Message",
					JOptionPane.WARNING_MESSAGE);
			replayerror = true;
		}
		else if (sfeList.size() == 1) {
			// only one SFE: take it without asking
			trialinfo.SetSFEID(sfeList.firstElement().toString());
		} else {
			JoinOptionsFrame sfeFrame;
			// Each chooser gets its own lock. The frame must set value and notify it, or this
			// thread waits forever. The while loop also covers spurious wakeups.
			BooleanLock Lock = new BooleanLock(false);
			sfeFrame = new JoinOptionsFrame("Join SFE", "SFE", "", sfeList, Lock);
			// wait until user has made selection
			synchronized (Lock) {
				// An interrupt marks the error, but the loop still waits until the frame sets
				// value.
				while (!Lock.value) {
					try {
						Lock.wait();
					} catch (Exception a) {
						a.printStackTrace();
						replayerror = true;
					}
				}
			}
			if (sfeFrame.getJoinSuccess()) {
				// Retrieve id of joined SFE from frame
				trialinfo.SetSFEID(sfeFrame.getChosenID());
			} else
				replayerror = true;

			// dispose frame
			sfeFrame.dispose();
		}
	}

	/**
	 * - get appropriate SFEC - check all the retured SFEC : if none then Set
	 * replayerror to true otherwise SFEC will return one SFEC from this method
	 */
	private void GetSFEC() {

		Vector sfecList = new Vector();
		if (PlayerViewer.showDebug(1))
			System.out.println("Joining SFEC : attempting to obtain List of SFECs");
		try {
			// Only IOException is caught here. Any other exception reaches the catch in
			// initializeReplay, which sets replayerror.
			sfecList = hReplayMan.getRPSFEClist(trialinfo.GetSFEID());
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (PlayerViewer.showDebug(1))
			System.out.println("SFEC list obtained : size = " + sfecList.size());
		if (sfecList.size() <= 0) {
			JOptionPane.showMessageDialog(null, "There are no active SFEC for you to join!! ", "Error Message",
					JOptionPane.WARNING_MESSAGE);
			replayerror = true;
		} else if (sfecList.size() == 1) {
			// only one SFEC: take it without asking
			trialinfo.SetSFECID(sfecList.firstElement().toString());
		} else {
			JoinOptionsFrame sfecFrame;
			BooleanLock Lock = new BooleanLock(false);
			sfecFrame = new JoinOptionsFrame("Join SFEC", "SFEC", "<html><p>SFE ID = " + trialinfo.GetSFEID()
					+ "</html>", sfecList, Lock);
			// wait until user has made selection
			synchronized (Lock) {
				while (!Lock.value) {
					try {
						Lock.wait();
					} catch (Exception a) {
						a.printStackTrace();
					}
				}
			}
			if (sfecFrame.getJoinSuccess()) {
				// Retrieve id of joined SFEC from frame
				trialinfo.SetSFECID(sfecFrame.getChosenID());
			}
			// user hit <cancel> -> indicate termination of call
			else
				replayerror = true;
			// close frame
			sfecFrame.dispose();
		}
	}

	/**
	 * get list of player in this SFEC
	 */
	private void GetPlayerList() {

		Vector PlayerList = new Vector();
		try {

			// With one player the whole list is kept. With several, only the chosen one is kept
			// (see below).
			PlayerList = hReplayMan.getRPUserlistInSFEC(trialinfo.GetSFEID(), trialinfo.GetSFECID());
			if (PlayerList.size() <= 0) {
				JOptionPane.showMessageDialog(null, "There are no active players for you to join!! ", "Error Message",
						JOptionPane.WARNING_MESSAGE);
				replayerror = true;
			} else if (PlayerList.size() == 1) {
				// only one player: take the whole list
				trialinfo.SetPlayerList(PlayerList);
			} else {
				JoinOptionsFrame PlayerNoFrame;
				BooleanLock Lock = new BooleanLock(false);
				PlayerNoFrame = new JoinOptionsFrame("Join Player", "Player", "<html><p>SFE ID = "
						+ trialinfo.GetSFEID() + "<p> SFEC ID = " + trialinfo.GetSFECID() + "<p></html>", PlayerList,
						Lock);
				// wait until user has made selection
				synchronized (Lock) {
					while (!Lock.value) {
						try {
							Lock.wait();
						} catch (Exception a) {
							a.printStackTrace();
							replayerror = true;
						}
					}
				}
				if (PlayerNoFrame.getJoinSuccess()) {
					// Retrieve chosen player from frame
					Vector playerlist = new Vector(1);
					playerlist.addElement(PlayerNoFrame.getChosenID());
					trialinfo.SetPlayerList(playerlist);
				}
				// user hit <cancel> -> indicate termination of call
				else
					replayerror = true;
				// close frame
				PlayerNoFrame.dispose();
			}
		} catch (Exception e) {
			System.out.println(e);
			replayerror = true;
			e.printStackTrace();
		}

	}

	/**
	 * get the session in which the individual resides
	 */
	private void GetSession() {
		Vector SessionList = new Vector();
		try {

			SessionList = hReplayMan.getRPSNlist(trialinfo.GetSFEID(), trialinfo.GetSFECID(),
					trialinfo.GetSFECInsID());
			if (SessionList.size() == 0) {
				JOptionPane.showMessageDialog(null, "There are no active Sessions for you to join!! ", "Error Message",
						JOptionPane.WARNING_MESSAGE);
				replayerror = true;
			} else if (SessionList.size() == 1) {
				// only one session: take it without asking
				trialinfo.SetSessionInd(Integer.parseInt(SessionList.firstElement().toString()));
			} else {
				JoinOptionsFrame SessionFrame;
				BooleanLock Lock = new BooleanLock(false);
				SessionFrame = new JoinOptionsFrame("Join Session", "Session", "<html><p>SFE ID = "
						+ trialinfo.GetSFEID() + "<p> SFEC ID = " + trialinfo.GetSFECID() + "<p> Player team = "
						+ trialinfo.GetSFECInsID() + "<p></html>", SessionList, Lock);
				// wait until user has made selection
				synchronized (Lock) {
					while (!Lock.value) {
						try {
							Lock.wait();
						} catch (Exception a) {
							a.printStackTrace();
							replayerror = true;
						}
					}
				}
				if (SessionFrame.getJoinSuccess()) {
					// Retrieve chosen session from frame
					trialinfo.SetSessionInd(Integer.parseInt(SessionFrame.getChosenID()));
				}
				// user hit <cancel> -> indicate termination of call
				else
					replayerror = true;
				// close frame
				SessionFrame.dispose();
			}
		} catch (Exception e) {
			System.out.println(e);
			replayerror = true;
			e.printStackTrace();
		}

	}

	/**
	 * get list of trial in a session
	 */
	private void GetTrial() {

		Vector triallist = new Vector();
		try {

			triallist = hReplayMan.getRPTriallist(trialinfo.GetSFEID(), trialinfo.GetSFECID(),
					trialinfo.GetSFECInsID(), trialinfo.GetSessionInd());
			if (triallist.size() == 0) {
				JOptionPane.showMessageDialog(null, "There are no active trials for you to join!! ", "Error Message",
						JOptionPane.WARNING_MESSAGE);
				replayerror = true;
			} else if (triallist.size() == 1) {
				// only one trial: take it without asking
				trialinfo.SetTrialID(Integer.parseInt(triallist.firstElement().toString()));
			} else {
				JoinOptionsFrame triallistFrame;
				BooleanLock Lock = new BooleanLock(false);
				triallistFrame = new JoinOptionsFrame("Join Trial", "Trial", "<html><p>SFE ID = "
						+ trialinfo.GetSFEID() + "<p> SFEC ID = " + trialinfo.GetSFECID() + "<p> Player team = "
						+ trialinfo.GetSFECInsID() + "<p> Session =" + trialinfo.GetSessionInd() + "<p></html>",
						triallist, Lock);
				// wait until user has made selection
				synchronized (Lock) {
					while (!Lock.value) {
						try {
							Lock.wait();
						} catch (Exception a) {
							a.printStackTrace();
							replayerror = true;
						}
					}
				}
				if (triallistFrame.getJoinSuccess()) {
					// Retrieve chosen trial from frame
					trialinfo.SetTrialID(Integer.parseInt(triallistFrame.getChosenID()));
				}
				// user hit <cancel> -> indicate termination of call
				else
					replayerror = true;
				// close frame
				triallistFrame.dispose();
			}
		} catch (Exception e) {
			System.out.println(e);
			replayerror = true;
		}

	}

	/**
	 * get individual in that trial
	 */
	private void GetIndividual() {
		Vector Individuallist = new Vector();
		try {

			Individuallist = hReplayMan.getRPIndividuallist(trialinfo.GetSFEID(), trialinfo.GetSFECID(),
					trialinfo.GetSFECInsID(), trialinfo.GetSessionInd(), trialinfo.GetTrialID());
			if (Individuallist.size() == 0) {
				JOptionPane
						.showMessageDialog(null, "There are no active individuals!! ", "Error Message",
								JOptionPane.WARNING_MESSAGE);
				replayerror = true;
			} else if (Individuallist.size() == 1) {
				// only one individual: take it without asking
				trialinfo.SetTrialIndividual(Integer.parseInt(Individuallist.firstElement().toString()));
			} else {
				JoinOptionsFrame IndividuallistFrame;
				BooleanLock Lock = new BooleanLock(false);
				IndividuallistFrame = new JoinOptionsFrame("Individual name", "Individual", "<html><p>SFE ID = "
						+ trialinfo.GetSFEID() + "<p> SFEC ID = " + trialinfo.GetSFECID() + "<p> Player team = "
						+ trialinfo.GetSFECInsID() + "<p> Session = " + trialinfo.GetSessionInd() + "<p> Trial = "
						+ trialinfo.GetTrialID() + "<p></html>", Individuallist, Lock);
				// wait until user has made selection
				synchronized (Lock) {
					while (!Lock.value) {
						try {
							Lock.wait();
						} catch (Exception a) {
						}
					}
				}
				if (IndividuallistFrame.getJoinSuccess()) {
					// Retrieve chosen individual from frame
					trialinfo.SetTrialIndividual(Integer.parseInt(IndividuallistFrame.getChosenID()));
				}
				// user hit <cancel> -> indicate termination of call
				else
					replayerror = true;
				// close frame
				IndividuallistFrame.dispose();
			}
		} catch (Exception e) {
			System.out.println(e);
			replayerror = true;
		}
	}

	/**
	 * gets the replayer
	 */
	private void GetReplayer() {
		// This runs outside the try, so an empty viewer list throws to initializeReplay, which
		// sets replayerror.
		String viewerName = trialinfo.GetViewerList().firstElement().toString(); // get
																					// username
																					// of
																					// client
		try { /*
				 * getReplayerInt returns the replayer already created for the
				 * request, or null if there is none yet. In that case this is
				 * the first request and replay() creates the replayer;
				 * otherwise this client joins the existing trial.
				 */
			if (PlayerViewer.showDebug(1))
				System.out.println("trying to get Replayer");
			hReplayer = hReplayMan.getReplayerInt(trialinfo.GetSFEID(), trialinfo.GetSFECID(),
					trialinfo.GetSFECInsID(), trialinfo.GetSessionInd(), trialinfo.GetTrialID(),
					trialinfo.GetTrialIndividual(), viewerName);

			// Null means no replayer exists yet for this selection, so this client creates it and
			// becomes host.
			if (hReplayer == null) { // then this is first request
				hReplayer = hReplayMan.replay(trialinfo.GetSFEID(), trialinfo.GetSFECID(), trialinfo.GetSFECInsID(),
						trialinfo.GetSessionInd(), trialinfo.GetTrialID(), trialinfo.GetTrialIndividual(), viewerName);
				isreplayhost = true;
			}

			else { // this is the second request
				// The replayer already exists, so this client only joins it and is not host.
				hReplayer.joinTrial(viewerName, strIP); // Only joins the sim
				isreplayhost = false;
			}

			if (PlayerViewer.showDebug(1))
				System.out.println("got Replayer");

			trialinfo.SetReplayer(hReplayer);

		} catch (Exception x) {
			System.out.println("ERROR - Call in GetReplayer : " + x);
			x.printStackTrace();
			replayerror = true;
		}

	}

	/**
	 * This is meaningful only after GetReplayer has succeeded. Otherwise it stays false.
	 */
	protected boolean isReplayHost() {

		return isreplayhost;
	}
}

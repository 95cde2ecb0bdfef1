/*
 * Builds a black window sized and placed like the player viewer. The constructor copies the title,
 * subtitle and instruction text from the trial manager, or from the replayer when the trial is a
 * replay. The accessors let dependent dialogs reach the same trial manager or replayer through the
 * shared TrialInformation.
 */
package pvm;

import ccm.ReplayerInt;
import ccm.TrialManagerInt;

import java.awt.Color;

import javax.swing.JFrame;

/**
 * The owner window of the instruction dialogs (StandardInstruc,
 * ExtrinsicInstruc, TappingDemo, AimingFrame).  It holds the texts of the
 * trial's instruction, taken from the trial manager (or the replayer).
 */
public class InstrucFrame extends JFrame {
	int Width = 650, Height = 500;
	String instructions = "";
	String instrucTitle = "";
	String instrucSubTitle = "";
	private TrialInformation trialinfo;

	InstrucFrame(TrialInformation t) {
		trialinfo = t;
		// The three fetches share one try block, so a failure partway through keeps the texts
		// already fetched and leaves the rest as "".
		try {
			if (!t.IsReplay()) {
				instrucTitle = t.GetTrialManager().getTitle();
				instrucSubTitle = t.GetTrialManager().getSubTitle();
				instructions = t.GetTrialManager().getInstruction();
			} else {
				instrucTitle = t.GetReplayer().getTitle();
				instrucSubTitle = t.GetReplayer().getSubTitle();
				instructions = t.GetReplayer().getInstruction();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (PlayerViewer.showDebug(1))
			System.out.println("InstrucFrame: " + instrucTitle + " / " + instrucSubTitle);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		setTitle("SPACE FORTRESS");
		// The window's close button does nothing; only code can close this frame.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		getContentPane().setBackground(Color.black);
		setSize(PlayerViewer.WIDTH, PlayerViewer.HEIGHT);
		setLocation(PlayerViewer.LEFT, PlayerViewer.TOP);
	}

	boolean isReplay() {
		return trialinfo.IsReplay();
	}

	TrialManagerInt GetTrialManager() {
		return trialinfo.GetTrialManager();
	}

	ReplayerInt GetReplayer() {
		return trialinfo.GetReplayer();
	}
}

package ccm;

/**
 * Base of the AMEC protocol algorithms (AMEC010 ... AMEC111).
 * The emphases of the SFEC spec are trained in the order of their EmphasisOrder
 * (1 = VELOCITY, 2 = CONTROL, 3 = SPEED, 4 = POINTS; order 0 is the test emphasis TOTAL).
 * Non-forced advance follows the performance in the last practice trial: the trainee
 * moves to the next emphasis once the current one and all earlier ones pass their
 * thresholds, slides back to the first earlier emphasis that fails, and otherwise stays.
 * Forced advance follows the schedule: a session whose scheduled emphasis
 * (SessionSpecSeq.EmphasisOrder) is higher than the one reached moves the trainee up to it.
 * The subclasses decide when each of them applies and which summary is shown.
 */
public abstract class AMEC extends ProtocolAlgorithm
{
	protected String emphasis = "";
	protected String summaryid = "";
	protected boolean summarized = false;
	/**
	 * Set by getLastPracticeOrder and read by getPerformanceOrder, so that call must come first.
	 */
	private int lastsession, lasttrial;

	public AMEC()
	{
	}

	/**
	 * Hook of the subclasses: work out summaryid after the trial.
	 */
	public abstract void setSummaryID();

	/**
	 * AMEC governs the sessions that have a scheduled emphasis.
	 */
	public boolean inEffect()
	{
		return ccm.getEmphasisOrderbySNIndex(SFECSpec, Session) > 0;
	}

	/**
	 * The overview is shown at the first trial of each session AMEC governs.
	 */
	public boolean hasOverview()
	{
		return inEffect() && isFirstTrial();
	}

	public String getEmphasisMessageID()
	{
		return "";
	}

	public boolean hasEmphasisMessage()
	{
		return false;
	}

	public boolean hasInstruction()
	{
		return true;
	}

	public String getSummaryID()
	{
		// setSummaryID runs again on each call until summarized is true.
		if (!summarized) setSummaryID();
		return summaryid;
	}

	public boolean hasSummary()
	{
		if (!summarized) setSummaryID();
		return summaryid.length() > 0;
	}

	public String getEmphasis()
	{
		return emphasis;
	}

	/**
	 * Whether this trial's score reaches the threshold of the given emphasis.
	 * @param name emphasis name, which is also the name of the score
	 */
	public boolean passThreshold(String name)
	{
		return passThreshold(name, Session, Trial);
	}

	private boolean passThreshold(String name, int session, int trial)
	{
		int score = ccm.getScoresinSpecificTrial(name, SFE, SFEC, SFECIns, session, trial, Individual);
		return score >= ccm.getThresholdofEmphasisbyName(SFECSpec, name);
	}

	/**
	 * Emphasis order of the last practice trial played before the trial (session, trial),
	 * 0 if there is none; that trial is kept in lastsession / lasttrial.
	 */
	private int getLastPracticeOrder(int session, int trial)
	{
		lastsession = ccm.getSessionIndexofLastPracticeTrial(SFECSpec, session, trial);
		// When the last practice trial is in an earlier session, that session is searched from one
		// past its last trial, so all of its trials count; a last trial index of 2 gives trial 3.
		if (lastsession != session)
			trial = 1 + ccm.getLastTrialIndex(ccm.getSNSpec(SFECSpec, lastsession));
		lasttrial = ccm.getLastPracticeTrialInSession(SFE, SFEC, SFECIns, lastsession, trial);
		return ccm.getEmphasisOrderofFinishedTrial(SFE, SFEC, SFECIns, lastsession, lasttrial, Individual);
	}

	/**
	 * Emphasis order the performance in the last practice trial leads to; 1 if there is none.
	 */
	private int getPerformanceOrder(int session, int trial)
	{
		int last = getLastPracticeOrder(session, trial);
		// No practice trial played yet: start at the first emphasis.
		if (last <= 0)
			return 1;
		// Failing the emphasis last played keeps the trainee on it.
		if (!passThreshold(ccm.getEmphasisByOrder(SFECSpec, last), lastsession, lasttrial))
			return last;
		// Lowest order first, so backsliding goes to the first earlier emphasis that fails.
		for (int order = 1; order < last; order++)
		{
			if (!passThreshold(ccm.getEmphasisByOrder(SFECSpec, order), lastsession, lasttrial))
				return order;  // backsliding
		}
		// Capped at the highest emphasis: with last 4 and a maximum of 4 the order stays 4.
		return Math.min(last + 1, ccm.getMaxEmphasis(SFECSpec));
	}

	/**
	 * Set the emphasis by performance; a test trial gets the test emphasis (order 0),
	 * a replay the emphasis that was played.
	 */
	public void setNonForcedAdvance()
	{
		int order;
		// Not playing means a replay, which shows the emphasis that was played.
		if (!isPlaying)
			order = ccm.getEmphasisOrderofFinishedTrial(SFE, SFEC, SFECIns, Session, Trial, Individual);
		else if (!isPractice())
			order = 0;
		else
			order = getPerformanceOrder(Session, Trial);
		emphasis = ccm.getEmphasisByOrder(SFECSpec, order);
		if (showDebug(1)) System.out.println("AMEC non-forced emphasis = " + emphasis);
	}

	/**
	 * A practice trial is advanced by force when the session's scheduled emphasis
	 * is higher than the emphasis set (or, before one is set, the one last played).
	 */
	public boolean isForcedAdvance()
	{
		if (!isPlaying || !isPractice())
			return false;
		int current;
		// Empty until setNonForcedAdvance or setForcedAdvance has run for this trial.
		if (emphasis.length() > 0)
			current = ccm.getEmphasisOrderbyName(SFECSpec, emphasis);
		else
			current = getLastPracticeOrder(Session, Trial);
		return ccm.getEmphasisOrderbySNIndex(SFECSpec, Session) > current;
	}

	/**
	 * Set the emphasis to the session's scheduled emphasis.
	 */
	public void setForcedAdvance()
	{
		emphasis = ccm.getEmphasisByOrder(SFECSpec, ccm.getEmphasisOrderbySNIndex(SFECSpec, Session));
		if (showDebug(1)) System.out.println("AMEC forced emphasis = " + emphasis);
	}

	/**
	 * After the last trial of a session: whether the next session's scheduled emphasis
	 * is higher than the one last played, so the trainee will be moved up.
	 */
	public boolean willForcedAdvance()
	{
		if (!isPlaying || Trial < ccm.getLastTrialIndex(SNSpec) || Session >= ccm.getLastSNIndex(SFECSpec))
			return false;
		// Trial + 1 makes the trial just finished count as the last practice trial.
		return ccm.getEmphasisOrderbySNIndex(SFECSpec, Session + 1) > getLastPracticeOrder(Session, Trial + 1);
	}

	/**
	 * Message that announces the forced move to the next session's emphasis.
	 * @return String instruction ID AMEC_ForcedAdvance_&lt;Emphasis&gt;
	 */
	public String getForcedAdvanceMessage()
	{
		return "AMEC_ForcedAdvance_" + ccm.getEmphasisByOrder(SFECSpec, ccm.getEmphasisOrderbySNIndex(SFECSpec, Session + 1));
	}
}

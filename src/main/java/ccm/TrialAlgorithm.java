/*
 * Base for trial algorithms: subclasses say which overview, emphasis, instruction and summary a
 * trial has, and passThreshold checks a score against its threshold.
 */
package ccm;

public abstract class TrialAlgorithm {

	public abstract String getOverviewID();

	public abstract boolean hasOverview();

	public abstract String getEmphasisMessageID();

	public abstract boolean hasEmphasisMessage();

	public abstract boolean hasInstruction();

	public abstract String getInstructionID();

	public abstract String getSummaryID();
	public abstract boolean hasSummary();

	public abstract void setEmphasis();
	public abstract String getEmphasis();

	/**
	 * Reads the named score's threshold from the SFEC spec and passes when the trial's score is at
	 * least that, so an equal score passes.
	 */
	public boolean passThreshold(TrialManager trman, String targetScoreName){
		int threshold = trman.getThreshold(trman.getSFECManager().getSFECSpec(),targetScoreName); 

		if(trman.getScorebyName(targetScoreName)>=threshold)
			return true;
		else
			return false;
	}
}

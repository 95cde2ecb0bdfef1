/*
 * Gives an AMEC101 exercise its overview, instruction and summary IDs. The instruction ID comes
 * from the in-effect, practice and emphasis state, or from ccm using SNSpec. The summary ID comes
 * from threshold checks on the emphasized area and the areas below it, using the AMECx01 prefix,
 * and a pending forced advance overrides it. setEmphasis chooses between the forced and non-forced
 * advance from isForcedAdvance.
 */
package ccm;

public class AMEC101 extends AMEC
{
	public AMEC101()
	{
		if (showDebug(1))
			System.out.println("Instantiate an AMEC101 object");
	}

	public String getOverviewID()
	{
		return "AMEC101_Overview";
	}

	/**
	 * While in effect, a test always returns "Test_Total". A practice returns the highlight for
	 * its emphasis, or "" if the emphasis matches none of the five names.
	 */
	public String getInstructionID()
	{
		String instructionid = "";

		if (inEffect())
		{
			if (!isPractice())
				instructionid = "Test_Total";
			else
			{
				if (emphasis.equalsIgnoreCase("VELOCITY"))
					instructionid = "AMEC101_Highlight_Velocity";
				if (emphasis.equalsIgnoreCase("CONTROL"))
					instructionid = "AMEC101_Highlight_Control";
				if (emphasis.equalsIgnoreCase("SPEED"))
					instructionid = "AMEC101_Highlight_Speed";
				if (emphasis.equalsIgnoreCase("POINTS"))
					instructionid = "AMEC101_Highlight_PointS";
				if (emphasis.equalsIgnoreCase("TOTAL"))
					instructionid = "AMEC101_Highlight_Total";
			}
		}
		else
			if (isPractice())
			{
				instructionid = ccm.getSpecialPInstructionID(SNSpec);
				if (instructionid.length() == 0)
					instructionid = "PTOTAL";
			}
			else
			{
				// The test path mirrors the practice path above: ccm's special test ID, or
				// "PTOTAL" when that is empty.
				instructionid = ccm.getSpecialTInstructionID(SNSpec);
				if (instructionid.length() == 0)
					instructionid = "PTOTAL";
			}

		return instructionid;
	}

	public void setSummaryID()
	{
		// Debug output appears only when showDebug(1) is true, and it is printed both before and
		// after the summary is computed.
		if (showDebug(1))
			System.out.println("\n\n!!!!!!!!!!!!!!!!!!setSummaryID ");

		String theid = "";

		// emphasis must not be null because equalsIgnoreCase is called on it. A practice whose
		// emphasized area fails, or any non-practice run, skips the table.
		if (isPractice() && super.passThreshold(emphasis))
		{
			if (emphasis.equalsIgnoreCase("VELOCITY"))
				theid = "AMEC_Advance_Velocity";
			if (emphasis.equalsIgnoreCase("CONTROL"))
				if (!super.passThreshold("Velocity"))
					theid = "AMECx01_Backsliding_Control_Velocity";
				else
					theid = "AMEC_Advance_Control";
			if (emphasis.equalsIgnoreCase("SPEED"))
			{
				// The Velocity/Control pairs are exhaustive and disjoint. For example, Velocity
				// pass and Control fail select "AMECx01_Backsliding_Speed_Control".
				if (!super.passThreshold("Velocity") && !super.passThreshold("Control"))
					theid = "AMECx01_Backsliding_Speed_Velocity_Control";
				if (!super.passThreshold("Velocity") && super.passThreshold("Control"))
					theid = "AMECx01_Backsliding_Speed_Velocity";
				if (super.passThreshold("Velocity") && !super.passThreshold("Control"))
					theid = "AMECx01_Backsliding_Speed_Control";
				if (super.passThreshold("Velocity") && super.passThreshold("Control"))
					theid = "AMEC_Advance_Speed";

			}
			if (emphasis.equalsIgnoreCase("POINTS"))
			{
				// The eight tests give each pass/fail mix of Velocity, Control and Speed its own
				// ID. For example, Velocity fail, Control pass and Speed fail give
				// "AMECx01_BackSliding_Points_Velocity_Speed".
				if (!super.passThreshold("Velocity") && !super.passThreshold("Control") && !super.passThreshold("Speed"))
					theid = "AMECx01_BackSliding_Points_Velocity_Control_Speed";
				if (!super.passThreshold("Velocity") && super.passThreshold("Control") && super.passThreshold("Speed"))
					theid = "AMECx01_BackSliding_Points_Velocity";
				if (!super.passThreshold("Velocity") && super.passThreshold("Control") && !super.passThreshold("Speed"))
					theid = "AMECx01_BackSliding_Points_Velocity_Speed";
				if (!super.passThreshold("Velocity") && !super.passThreshold("Control") && super.passThreshold("Speed"))
					theid = "AMECx01_BackSliding_Points_Velocity_Control";
				if (super.passThreshold("Velocity") && !super.passThreshold("Control") && !super.passThreshold("Speed"))
					theid = "AMECx01_BackSliding_Points_Control_Speed";
				if (super.passThreshold("Velocity") && !super.passThreshold("Control") && super.passThreshold("Speed"))
					theid = "AMECx01_BackSliding_Points_Control";
				if (super.passThreshold("Velocity") && super.passThreshold("Control") && !super.passThreshold("Speed"))
					theid = "AMECx01_BackSliding_Points_Speed";
				if (super.passThreshold("Velocity") && super.passThreshold("Control") && super.passThreshold("Speed"))
					theid = "AMEC_Advance_Points";
			}
		}

		// A forced advance wins over whatever the table chose, because this assignment comes after
		// it.
		if (willForcedAdvance())
			theid = getForcedAdvanceMessage();

		summarized = true;
		summaryid = theid;
		if (showDebug(1))
			System.out.println("setSummaryID = " + summaryid);
	}

	/**
	 * Forced advance is applied when isForcedAdvance is true, and the non-forced update is applied
	 * otherwise.
	 */
	public void setEmphasis()
	{
		if (isForcedAdvance())
			setForcedAdvance();
		else
			setNonForcedAdvance();
	}
}

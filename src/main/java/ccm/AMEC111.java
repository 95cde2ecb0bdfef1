/*
 * Picks the message IDs shown for an AMEC111 session: an instruction ID chosen from the current
 * emphasis and whether the session is practice or test, and a summary ID chosen after practice
 * from which skill thresholds were passed. The methods read inherited state (emphasis, SNSpec,
 * ccm) and write summaryid and summarized. They rely on AMEC helpers such as inEffect, isPractice,
 * passThreshold and the forced-advance methods. setEmphasis applies either the forced or the
 * non-forced advance settings, and may apply both.
 */
package ccm;

public class AMEC111 extends AMEC{
    
    public AMEC111(){        
        if(showDebug(1)) System.out.println("Instantiate an AMEC111 object");
    }
    
    public String getOverviewID() {
        return "AMEC111_Overview";
    }
    
    /**
     * When inEffect holds, practice maps the emphasis to a highlight ID and test always uses
     * Test_Total; an emphasis matching none of the five names leaves the result empty. Otherwise
     * the CCM is asked for a special practice or test ID keyed by SNSpec, and an empty answer
     * falls back to PTOTAL in both modes.
     */
    public String getInstructionID(){
        String instructionid="";
        if(inEffect()){
            if(isPractice()){
                if(emphasis.equalsIgnoreCase("VELOCITY")) instructionid="AMEC111_Highlight_Velocity";
                if(emphasis.equalsIgnoreCase("CONTROL")) instructionid="AMEC111_Highlight_Control";
                if(emphasis.equalsIgnoreCase("SPEED")) instructionid="AMEC111_Highlight_Speed";
                if(emphasis.equalsIgnoreCase("POINTS")) instructionid="AMEC111_Highlight_PointS";
                if(emphasis.equalsIgnoreCase("TOTAL")) instructionid="AMEC111_Highlight_Total";
            }//if
            else instructionid="Test_Total";
        }//if
        else{//can't use this just to decide, although generally not in effect for practice                        
            if(isPractice()){
                instructionid=ccm.getSpecialPInstructionID(SNSpec);
                if(instructionid.length()==0) instructionid="PTOTAL";
            }//if
            else{
                instructionid=ccm.getSpecialTInstructionID(SNSpec);
                if(instructionid.length()==0) instructionid="PTOTAL";
            }//else
        }//else
        
        return instructionid;
    }

    /**
     * Only a practice session whose emphasis threshold is passed gets a practice ID. It then
     * checks the skills ranked before the emphasis, in the order Velocity, Control, Speed, and
     * names each one not passed as backsliding. For example, emphasis SPEED with Velocity passed
     * and Control failed gives AMECx11_Backsliding_Speed_Control. A test session, or a failed
     * emphasis threshold, keeps the empty ID.
     */
    public void setSummaryID(){
        if(showDebug(1)) System.out.println("\n\n!!!!!!!!!!!!!!!!!!setSummaryID ");
        String s="";//for Test or no summary
        if(isPractice()){
            if(super.passThreshold(emphasis)){                                            
                if(emphasis.equalsIgnoreCase("VELOCITY")) s="AMEC_Advance_Velocity";
                if(emphasis.equalsIgnoreCase("CONTROL")){
                    if(!super.passThreshold("Velocity")) s="AMECx11_Backsliding_Control_Velocity";
                    else s="AMEC_Advance_Control";
                }
                if(emphasis.equalsIgnoreCase("SPEED")){
                    if(!super.passThreshold("Velocity") && !super.passThreshold("Control")) s="AMECx11_Backsliding_Speed_Velocity_Control";
                    if(!super.passThreshold("Velocity") && super.passThreshold("Control")) s="AMECx11_Backsliding_Speed_Velocity";
                    if(super.passThreshold("Velocity") && !super.passThreshold("Control")) s="AMECx11_Backsliding_Speed_Control";
                    if(super.passThreshold("Velocity") && super.passThreshold("Control")) s="AMEC_Advance_Speed";
                }
                if(emphasis.equalsIgnoreCase("POINTS")){
                    // The eight conditions cover every pass/fail combination of the three lower
                    // skills, so exactly one of them sets the ID.
                    if(!super.passThreshold("Velocity") && !super.passThreshold("Control") && !super.passThreshold("Speed")) s="AMECx11_BackSliding_Points_Velocity_Control_Speed";
                    if (!super.passThreshold("Velocity") && super.passThreshold("Control") && super.passThreshold("Speed")) s="AMECx11_BackSliding_Points_Velocity";
                    if (!super.passThreshold("Velocity") && super.passThreshold("Control") && !super.passThreshold("Speed")) s="AMECx11_BackSliding_Points_Velocity_Speed";
                    if(!super.passThreshold("Velocity") && !super.passThreshold("Control") && super.passThreshold("Speed")) s="AMECx11_BackSliding_Points_Velocity_Control";
                    if (super.passThreshold("Velocity") && !super.passThreshold("Control") && !super.passThreshold("Speed")) s="AMECx11_BackSliding_Points_Control_Speed";
                    if (super.passThreshold("Velocity") && !super.passThreshold("Control") && super.passThreshold("Speed")) s="AMECx11_BackSliding_Points_Control";
                    if (super.passThreshold("Velocity") && super.passThreshold("Control") && !super.passThreshold("Speed")) s="AMECx11_BackSliding_Points_Speed";                                                                 
                    if (super.passThreshold("Velocity") && super.passThreshold("Control") && super.passThreshold("Speed")) s="AMEC_Advance_Points";                                    
                }
            }//if
        }//if        
        //if progess to next session
        if(willForcedAdvance()) s=this.getForcedAdvanceMessage();                
        // Summarized is set on every path, even when the ID is empty; if willForcedAdvance held,
        // the forced-advance message has already replaced any practice ID.
        summarized=true;

        summaryid=s;
        if(showDebug(1)) System.out.println("setSummaryID = "+ summaryid);
    }//setSummaryID

    /**
     * Forced advance is checked first; the second check after setNonForcedAdvance means both
     * setters can run in one call.
     */
    public void setEmphasis(){                     
        if(isForcedAdvance())
            setForcedAdvance();                    
        else{     
            setNonForcedAdvance();     
            // the non-forced settings may themselves trigger a forced advance
            if(isForcedAdvance())
                setForcedAdvance();                                
        }//else
    }//setEmphasis
    
}//AMEC111

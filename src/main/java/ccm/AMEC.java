// SKELETON (temporary, for compiling only): to be replaced by the real class
package ccm;
public abstract class AMEC extends ProtocolAlgorithm {
  protected CCM ccm_2; protected String emphasis; protected String summaryid; protected boolean summarized;
  public AMEC() {}
  public String getForcedAdvanceMessage(){return null;}
  public boolean inEffect(){return false;}
  public boolean isForcedAdvance(){return false;}
  public boolean passThreshold(String s){return false;}
  public boolean willForcedAdvance(){return false;}
  public void setForcedAdvance(){}
  public void setNonForcedAdvance(){}
  public boolean hasOverview(){return false;}
  public String getEmphasisMessageID(){return null;}
  public boolean hasEmphasisMessage(){return false;}
  public boolean hasInstruction(){return false;}
  public String getSummaryID(){return null;}
  public boolean hasSummary(){return false;}
  public String getEmphasis(){return null;}
}

package ccm;

/**
 * Base for protocol logic that decides which messages a trial shows. ccm starts null, so one of
 * the InitProtocolAlgorithm overloads must run before any Utility API method.
 */
public abstract class ProtocolAlgorithm {

   //context parameters
   protected CCM ccm = null;
   protected String SFE;
   protected String SFEC;
   protected int SFECIns;
   protected int Session;
   protected int Trial;
   protected int Individual;

   //protocol parameters
   protected String SFECSpec;
   protected String SNSpec;
   protected String TrialSpec;


   protected boolean isPlaying;

   public void InitProtocolAlgorithm(TrialManager manager)
   {
     this.ccm = manager.getCCM();
     this.SFE = manager.getSFEID();
     this.SFEC = manager.getSFECID();
     this.SFECIns = manager.getSFECInsID();
     this.Session = manager.getSNIndex();
     this.Trial = manager.getTrialIndex();
     this.Individual = manager.getIndividual();

     // setSpecs reads ccm, SFE, SFEC, Session and Trial, so they must be assigned first.
     setSpecs();

     isPlaying = true;   //Notify Algorithm this is live experiment
   }

   public void InitProtocolAlgorithm(Replayer replayer)
   {
     this.ccm = replayer.getCCM();
     this.SFE = replayer.getSFEID();
     this.SFEC = replayer.getSFECID();
     this.SFECIns = replayer.getSFECInsID();
     this.Session = replayer.getSNIndex();
     this.Trial = replayer.getTrialIndex();
     this.Individual = replayer.getIndividual();

     // Same ordering as the live overload: the context fields must be set before setSpecs.
     setSpecs();

     isPlaying = false;  //Notify algorithm this is playback
   }

   /**
    * Each lookup feeds the next: SFECSpec selects SNSpec, which selects TrialSpec. Reordering
    * these lines breaks the chain.
    */
   private void setSpecs()
   {
     this.SFECSpec = ccm.getSFECSpec(SFE, SFEC);
     this.SNSpec = ccm.getSNSpec(SFECSpec, Session);
     this.TrialSpec = ccm.getTrialSpec(SNSpec, Trial);
   }

   //=====================================
   // Framework API
   //=====================================

   /**
    * Report overview message ID, if has one.
    *
    */
   public abstract String getOverviewID();

   /**
    * Report overview condition, which should be unique for every trial.
    *
    */
   public abstract boolean hasOverview();

   /**
    * Report Emphasis Message ID related to current SFEC instant.
    *
    */
   public abstract String getEmphasisMessageID();

   /**
    * Emphasis trigger condition, which should be unique for every trial.
    *
    */
   public abstract boolean hasEmphasisMessage();

   //*============ General Operation =============*//
   /**
    * Check Instruction Message Trigger Condition
    */
   public abstract boolean hasInstruction();

   /**
    * Request Instruction if Condition above is satisfied.
    */
   public abstract String getInstructionID();

   /**
    * Report Summary message ID related to current SFEC instant.
    *
    */
   public abstract String getSummaryID();

   /**
    * Summary message trigger condition.
    */
   public abstract boolean hasSummary();

   /**
    * set Emphasis...
    */
   public abstract void setEmphasis();

   /**
    * Report the current Emphasis.
    */
   public abstract String getEmphasis();

   public abstract boolean inEffect();

   //=====================================
   // Utility API
   //=====================================
   protected boolean isFirstTrial()
   {
     // Compares against the session spec's first trial index, which need not be zero.
     return Trial == ccm.getFirstTrialIndex(SNSpec);
   }

   protected boolean isPractice()
   {
     // Only the exact, case-sensitive type "P" counts as practice.
     return ccm.getTrialType(SNSpec, Trial).equals("P");
   }

   protected CCM getCCM()
   {
     return ccm;
   }

   protected boolean showDebug(int level)
   {
     return CCM.staticShowDebug(level);
   }
 }

/*
 * Remote interface through which clients drive and query one trial: simulation engine startup,
 * trial text, per-user readiness and ending, data recording, role and object lookups, trial
 * indexes and scores. The interface extends Remote, so every method declares RemoteException and
 * callers must handle a network failure on each call.
 */
package ccm;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

public interface TrialManagerInt extends Remote {

    /**
     * Simulation engine lifecycle: start it, read its engine and server names, and mark or test
     * whether it is ready.
     */
    public void startSimEng() throws RemoteException;
    public String getSimEngine() throws RemoteException;
    public String getSimServer() throws RemoteException;
    public void setSimEngReady() throws RemoteException;
    public boolean isSimEngReady() throws RemoteException; 
    public boolean SimEngDelegated() throws RemoteException;

    public String getEmphasis()throws RemoteException;
    public boolean isPractice()throws RemoteException;
    public String getInstruction()throws RemoteException;
    public String getTitle()throws RemoteException;
    public String getSubTitle()throws RemoteException;
    public boolean quitTrial(String user_id) throws RemoteException;
    public void userReady(String user_id)throws RemoteException;
    public boolean allready()throws RemoteException;
    public boolean TrialEnd(String user_id)throws RemoteException;
    public boolean AbnormalTrialEnd(String user_id)throws RemoteException;

    public int getTrialIndex()throws RemoteException;
    
    public String getlogfilename()throws RemoteException;
    public void startdatarecorder() throws RemoteException;

    /**
     * Paired lookups: the List variants take an abstract player name and the plain ones a service
     * name. Results are raw Vectors whose element type isn't fixed here.
     */
    public Vector getOpList(String abstractPlayerName) throws RemoteException;

    public Vector getOps(String serviceName) throws RemoteException;

    public Vector getDevList(String abstractPlayerName) throws RemoteException;

    public Vector getDevs(String serviceName) throws RemoteException;

    public Vector getRoles() throws RemoteException;

    /**
     * Role and user map to each other in both directions.
     */
    public String getRolefromUser(String user) throws RemoteException;

    public String getUserfromRole(String role) throws RemoteException;

    public String getObject(String role, String objectName) throws RemoteException;

    public Vector getObjects(String role) throws RemoteException;

    public String getConfiguration() throws RemoteException;

    public int getIndividual()throws RemoteException;
    public boolean isPlayer(String clientname)throws RemoteException;
    public String getNonTextInstructionAlg()throws RemoteException;
    public String getFullID()throws RemoteException;

    public String getDevDesc(String devname)throws RemoteException;
    public String getOpDesc(String opName) throws RemoteException;

    public String getTrialSpec()throws RemoteException;

 	public int getNumberofTestTrialinSession() throws RemoteException ;
	public int getNumberofPracticeTrialinSession() throws RemoteException ;
	public String getDisplayId() throws RemoteException ;
	public int getRandom()throws  RemoteException ;
	public int getMaxRandom()throws  RemoteException ;
	/**
	 * Takes a database table name and returns a raw Vector of scores from earlier trials.
	 */
	public Vector getScoresinPreviousTrials(String db_table)throws  RemoteException ;
	public int getLastTrialIndex()throws  RemoteException ;
	public int getFirstTrialIndex()throws  RemoteException ;
	public boolean isFirstTrial()throws  RemoteException ;

    	/**
    	 * These match abstract methods of TrialAlgorithm by name and signature, adding only
    	 * RemoteException.
    	 */
    	public String getOverviewID() throws  RemoteException ;
	public boolean hasOverview()throws  RemoteException ;

	public String getEmphasisMessageID() throws  RemoteException ;	
	public boolean hasEmphasisMessage()throws  RemoteException ;	

	public boolean hasInstruction()throws  RemoteException ;
	public String getInstructionID() throws  RemoteException ;
	
	public String getSummaryID() throws  RemoteException ;
	public boolean hasSummary()throws  RemoteException ;

	public void setEmphasis() throws  RemoteException ;

	public String getTitlebyID(String tid)throws  RemoteException ;
	public String getSubTitlebyID(String tID)throws  RemoteException ;
	public String getInstructionbyID(String tID)throws  RemoteException ;

}

/*
 * Holds the settings and remote references for one trial, and records per-cycle timing samples for
 * a timed game that can be written out as comma-separated text files. Trial settings go through
 * setters that refuse changes and return false once SetFinal(true) has been called, and are read
 * through plain getters; ClearTrialInfo resets them and lifts finalization so the object can be
 * reused. Timing follows a fixed order: the constructor sets the timed flag, InitTimedGame sizes
 * the arrays and zeroes the counters, the set... methods store a sample at the current counter,
 * the increment... methods advance it, and WriteGameToFile writes both output files. The counters,
 * the cycle limit and the timed flag are static, so every instance shares them.
 */
package pvm;

import ccm.ReplayerInt;
import ccm.TrialManagerInt;

import cylerio.client;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;

import sf.engine.SimulationEngineInt;
import sf.engine.SimulationInt;

/**
 * This serves as a collection point for all the data relating to
 * a particular trial.  The data contained here will not change
 * outside this class, and the pointers that are pointing to
 * other classes are not to be changed.
 * 
 * NOTE: It is important that only the PlayerViewer Class have any
 * access to the contents of this class.
 * 
 */

public class TrialInformation {
	
	/************************************************/
	//Information that is set when the trial is specified by the user
	/************************************************/
	private int trialNo;
	/**
	 * Gates every guarded setter; it starts false so a fresh object accepts data.
	 */
	private boolean isfinal=false;
	private String SFEID=new String();
	private String SFECID=new String();
	private int SFECInsID;
	private int sessionInd;
	private int trialID;
	private int trialindividual;
	private int allTrialNo;
	private int numPracticeTrials;
	private int numTestTrials;
	/**
	 * The list fields hold whatever Vector the setters hand in, so the caller and this object
	 * share the same instance.
	 */
	private Vector PlayerList=new Vector();
	private Vector ViewerList=new Vector();
	private Vector RoleOpList=new Vector();
	private Vector DevList=new Vector();
	private Vector RoleList=new Vector();
	private String currentemphs=new String();
	private String instructype=new String();
	private Hashtable hScore=null;
	/**
	 * replay and quittrial are not gated by isfinal and can change while the trial runs.
	 */
	private boolean replay=false;
	private boolean quittrial=false;
	
	/**
	 * Trial Manager Reference (handed off by PlayerViewer)
	 */
	private TrialManagerInt hTrialMan=null;
	
	/**
	 * Simulation Reference
	 */
	private SimulationEngineInt hSimEng=null;
	private SimulationInt hSimServer=null;
	
	/**
	 * Replayer Reference (handed off by PlayerViewer, if relevant)
	 */
	private ReplayerInt hReplayer=null;
	
	/**
	 * Registry Name of the Simulation
	 */
	private String registryName=new String();
	
	private client myClock;
	
	/**
	 * _GAME_CYCLES caps all three counters and the array indexes; because these fields are static,
	 * constructing another instance or calling InitTimedGame on any instance affects all of them.
	 */
	private static int _GAME_CYCLES = 5000;
	/**
	 * Counter indexes the loop start/end arrays, PushVectorCounter indexes gameloopstart, and
	 * GameCounter indexes all the other arrays; the three advance independently.
	 */
	private static int Counter = 0;
	private static int PushVectorCounter = 0;
	private static int GameCounter = 0;
	private static boolean timedgame = false;
	/**
	 * Timing arrays stay null until InitTimedGame runs with the timed flag set; each then has
	 * _GAME_CYCLES+1 slots, so the writers can read one slot past the last counted cycle.
	 */
	private double[] loopstartp=null, loopendp=null, gameloopstart=null;
	private double[] repaintstart=null, repaintend=null, inputstart = null;
	private double[] inputend=null, waitpush=null;
	private int[] StateSize=null;
	private boolean[] JitterState = null;
	private long[] memoryLeft = null;
	private double[] beforeStart = null;
	private int[] destructionEvent = null;
	private double[] scoreRef = null;
	private double[] outline = null;
	private double[] shipdrawn = null;
	private double[] fortressdrawn = null;
	private double[] aftercompute = null;
	private double[] afterdraw = null;
	
	private PlayerViewer pv;
	
	/**
	 * Constructor that creates an object of type TrialInformation
	 *
	 */
	public TrialInformation(PlayerViewer pv,boolean timedgame){
		super();
		this.pv=pv;
		// Writes the static flag, so the most recently constructed instance decides whether timing
		// is recorded for all instances.
		TrialInformation.timedgame=timedgame;
	}
	
	/**
	 * Allocates fresh timing arrays of cycles+1 entries and zeroes the three counters, but only
	 * when the timed flag is set; otherwise it just prints the count and leaves the arrays null.
	 * It must run before any timing setter in a timed game, since those setters index the arrays
	 * directly. Example: cycles 3 gives arrays of length 4, the counters can reach 3, and the
	 * writers read index 3 as the "next" value for the last row.
	 */
	protected void InitTimedGame(int cycles) {
		System.out.println("number of cycles = " + cycles);
		if (timedgame){
			_GAME_CYCLES = cycles;
			loopstartp = new double[_GAME_CYCLES+1];
			loopendp = new double[_GAME_CYCLES+1];
			gameloopstart = new double[_GAME_CYCLES+1];
			repaintstart = new double[_GAME_CYCLES+1];
			repaintend = new double[_GAME_CYCLES+1];
			inputstart = new double[_GAME_CYCLES+1];
			inputend = new double[_GAME_CYCLES+1];
			waitpush = new double[_GAME_CYCLES+1];
			StateSize = new int[_GAME_CYCLES+1];
			JitterState = new boolean[_GAME_CYCLES+1];
			memoryLeft = new long[_GAME_CYCLES+1];
			beforeStart = new double[_GAME_CYCLES+1];
			destructionEvent = new int[_GAME_CYCLES+1];
			scoreRef = new double[_GAME_CYCLES+1];
			outline = new double[_GAME_CYCLES+1];
			shipdrawn = new double[_GAME_CYCLES+1];
			fortressdrawn = new double[_GAME_CYCLES+1];
			aftercompute = new double[_GAME_CYCLES+1];
			afterdraw = new double[_GAME_CYCLES+1];
			Counter = 0;
			GameCounter = 0;
			PushVectorCounter = 0;
		}
	}
	
	/**
	 * Clears the trial information of any previous use
	 *
	 */
	protected void ClearTrialInfo(){
		// -1 marks each numeric field as unset.
		trialNo=-1;
		// Lifting finalization here lets the guarded setters accept the next trial's data.
		isfinal=false;
		SFEID=new String();
		SFECID=new String();
		SFECInsID=-1;
		sessionInd=-1;
		trialID=-1;
		trialindividual=-1;
		allTrialNo=-1;
		numPracticeTrials=-1;
		numTestTrials=-1;
		// clear() empties the Vector currently held, which may be one a caller passed in through a
		// setter, so that caller sees it emptied too.
		PlayerList.clear();
		RoleOpList.clear();
		DevList.clear();
		RoleList.clear();
		currentemphs=new String("");
		instructype=new String("");
		hScore=null;
		this.replay=false;
		quittrial=false;
		hTrialMan=null;
		hSimEng=null;
		hSimServer=null;
		hReplayer=null;
		registryName=new String("");
		myClock=null;
		// Restores the default cycle limit; the timing arrays and counters are left as they are.
		_GAME_CYCLES = 5000;
	}
	
	/**
	 * Set the system experiment id
	 * @param s
	 * @return
	 */
	protected boolean SetSFEID(String s){
		// Guarded pattern shared by most setters: while not final, store the value and return
		// true; otherwise leave the field alone, print a message when debug level 1 is on, and
		// return false.
		if (!isfinal){
			SFEID=s;
			return true;
		}else{
			if (PlayerViewer.showDebug(1)) 
				System.out.println("SetSFEID:: attempted to change data after finalization ");
			return false;
		}
	}
	
	protected String GetSFEID(){
		return SFEID;
	}
	
	/**
	 * Set the experimental factor id from the system
	 * @param s
	 * @return
	 */
	protected boolean SetSFECID(String s){
		if (!isfinal){
			SFECID=s;
			return true;
		}else{
			if (PlayerViewer.showDebug(1)) 
				System.out.println("SetSFECID:: attempted to change data after finalization ");
			return false;
		}
	}
	
	protected String GetSFECID(){
		return SFECID;
	}
	
	/**
	 * Set the instance id of the experimental factor from the system
	 * @param s
	 * @return
	 */
	protected boolean SetSFECInsID(String s){
		if (!isfinal){
			// Integer.parseInt throws NumberFormatException on non-numeric text, leaving the field
			// unchanged; the same holds for every String setter here that parses.
			SFECInsID=Integer.parseInt(s);
			return true;
		}
		else {
			if (PlayerViewer.showDebug(1)) 
				System.out.println("SetSFECInsID:: attempted to change data after finalization ");
			return false;
		}
	}
	/**
	 * Set the instance id of the experimental factor from the system
	 * @param i
	 * @return
	 */
	protected boolean SetSFECInsID(int i){
		if (!isfinal){
			SFECInsID=i;
			return true;
		}
		else {
			if (PlayerViewer.showDebug(1)) 
				System.out.println("SetSFECInsID:: attempted to change data after finalization ");
			return false;
		}
	}
	protected int GetSFECInsID(){
		return SFECInsID;
	}
	
	/**
	 * Sets the session index of this trial
	 * @param s
	 * @return
	 */
	protected boolean SetSessionInd(String s){
		if (!isfinal){
			sessionInd=Integer.parseInt(s);
			return true;
		}else{
			if (PlayerViewer.showDebug(1)) 
				System.out.println("SetSessionInd:: attempted to change data after finalization ");
			return false;
		}
	}
	protected boolean SetSessionInd(int sessionInd){
		if (!isfinal){
			this.sessionInd=sessionInd;
			return true;
		}else{
			if (PlayerViewer.showDebug(1)) 
				System.out.println("SetSessionInd:: attempted to change data after finalization ");
			return false;
		}
	}
	protected int GetSessionInd(){
		return sessionInd;
	}
	
	protected boolean SetTrialID(String s){
		if (!isfinal){
			trialID=Integer.parseInt(s);
			return true;
		}else{
			if (PlayerViewer.showDebug(1)) 
				System.out.println("SetTrialID:: attempted to change data after finalization ");
			return false;
		}
	}
	protected boolean SetTrialID(int trialID){
		if (!isfinal){
			this.trialID=trialID;
			return true;
		}else{
			if (PlayerViewer.showDebug(1)) 
				System.out.println("SetTrialID:: attempted to change data after finalization ");
			return false;
		}
	}
	protected int GetTrialID(){
		return trialID;
	}
	
	
	protected boolean SetTrialIndividual(String s){
		if (!isfinal){
			trialindividual=Integer.parseInt(s);
			return true;
		}
		else {
			if (PlayerViewer.showDebug(1)) 
				System.out.println("SetSFEID:: attempted to change data after finalization ");
			return false;
		}
	}
	protected boolean SetTrialIndividual(int trialindividual){
		if (!isfinal){
			this.trialindividual=trialindividual;
			return true;
		}
		else {
			if (PlayerViewer.showDebug(1)) 
				System.out.println("SetSFEID:: attempted to change data after finalization ");
			return false;
		}
	}
	protected int GetTrialIndividual(){
		return trialindividual;
	}
	
	protected boolean SetPlayerList(Vector e){
		if (!isfinal){
			// Stores the caller's reference, so later edits to that Vector show up here, and
			// GetPlayerList hands the same object back.
			PlayerList=e;
			return true;
		}
		else{
			if (PlayerViewer.showDebug(1)) 
				System.out.println("SetPlayerList:: attempted to change data after finalization ");
			return false;
		}
	}
	
	protected Vector GetPlayerList(){
		return PlayerList;
	}
	
	protected boolean SetViewerList(Vector e){
		if (!isfinal){
			ViewerList=e;
			return true;
		}
		else{
			if (PlayerViewer.showDebug(1)) 
				System.out.println("SetViewerList:: attempted to change data after finalization ");
			return false;
		}
	}
	
	protected Vector GetViewerList(){
		return ViewerList;
	}
	
	protected boolean SetRoleOpList(Vector e){
		if (!isfinal){
			RoleOpList=e;
			return true;
		}
		else{
			if (PlayerViewer.showDebug(1)) 
				System.out.println("SetRoleOpList:: attempted to change data after finalization ");
			return false;
		}
	}
	
	protected Vector GetRoleOpList(){
		return RoleOpList;
	}
	
	protected boolean SetDevList(Vector e){
		if (!isfinal){
			DevList=e;
			return true;
		}
		else{
			if (PlayerViewer.showDebug(1)) 
				System.out.println("SetDevList:: attempted to change data after finalization ");
			return false;
		}
	}
	
	protected Vector GetDevList(){
		return DevList;
	}
	
	protected boolean SetRoleList(Vector e){
		if (!isfinal){
			RoleList=e;
			return true;
		}
		else{
			if (PlayerViewer.showDebug(1)) 
				System.out.println("SetRoleList:: attempted to change data after finalization ");
			return false;
		}
	}
	
	protected Vector GetRoleList(){
		return RoleList;
	}
	
	/**
	 * Signals a User Initated Quit to the pending trial
	 *
	 */
	protected void UserQuit(){
		// Not gated by isfinal, so a quit can be flagged at any time; QuitTrial keeps reporting it
		// until ClearTrialInfo resets it.
		quittrial=true;
	}
	
	protected void QuitDueToError(){
		// Sets the same flag as UserQuit, so QuitTrial cannot tell an error from a user quit.
		quittrial=true;
	}
	
	protected boolean QuitTrial(){
		return quittrial;
	}
	
	protected boolean SetAllTrialNo(int allTrialNo){
		if (!isfinal){
			this.allTrialNo=allTrialNo;
			return true;
		}
		else{
			if (PlayerViewer.showDebug(1)) 
				System.out.println("SetAllTrialNo:: attempted to change data after finalization ");
			return false;
		}
	}
	
	protected int GetAllTrialNo(){
		return allTrialNo;
	}
	
	protected boolean SetPracticeTrialNo(int numPracticeTrials){
		if (!isfinal){
			this.numPracticeTrials=numPracticeTrials;
			return true;
		}
		else{
			if (PlayerViewer.showDebug(1)) 
				System.out.println("SetPracticeTrialNo:: attempted to change data after finalization ");
			return false;
		}
	}
	
	protected int GetPracticeTrialNo(){
		return numPracticeTrials;
	}
	
	protected boolean SetTestTrialNo(int numTestTrials){
		if (!isfinal){
			this.numTestTrials=numTestTrials;
			return true;
		}
		else{
			if (PlayerViewer.showDebug(1)) 
				System.out.println("SetTestTrialNo:: attempted to change data after finalization ");
			return false;
		}
	}
	
	protected int GetTestTrialNo(){
		return numTestTrials;
	}
	
	protected boolean SetEmphasis(String currentemphs){
		if (!isfinal){
			this.currentemphs=currentemphs;
			return true;
		}
		else{
			if (PlayerViewer.showDebug(1)) 
				System.out.println("SetEmphasis:: attempted to change data after finalization ");
			return false;
		}
	}
	
	protected String GetEmphasis(){
		return currentemphs;
	}
	
	protected boolean SetTrialManager(TrialManagerInt hTrialMan){
		if (!isfinal){
			this.hTrialMan=hTrialMan;
			return true;
		}
		else{
			if (PlayerViewer.showDebug(1)) 
				System.out.println("SetTrialManager:: attempted to change data after finalization ");
			return false;
		}
	}
	
	protected TrialManagerInt GetTrialManager(){
		return hTrialMan;
	}
	
	protected boolean SetSimEngine(SimulationEngineInt hSimEng){
		if (!isfinal){
			this.hSimEng=hSimEng;
			return true;
		}else{
			if (PlayerViewer.showDebug(1)) 
				System.out.println("SetSimEngine:: attempted to change data after finalization ");
			return false;
		}
	}
	
	protected SimulationEngineInt GetSimEngine(){
		return hSimEng;
	}
	
	protected boolean SetSimServer(SimulationInt hSimServer){
		if (!isfinal){
			this.hSimServer=hSimServer;
			return true;
		}else{
			if (PlayerViewer.showDebug(1)) 
				System.out.println("SetSimServer:: attempted to change data after finalization ");
			return false;
		}
	}
	
	protected SimulationInt GetSimServer(){
		return hSimServer;
	}
	
	protected boolean SetInstrucType(String instructype){
		if (!isfinal){
			this.instructype=instructype;
			return true;
		}
		else{
			if (PlayerViewer.showDebug(1)) 
				System.out.println("SetInstrucType:: attempted to change data after finalization ");
			return false;
		}
	}
	
	protected String GetInstrucType(){
		return instructype;
	}
	
	protected void SetReplay(boolean isReplay){
		// Unguarded, so the replay flag can change after finalization.
		replay=isReplay;
	}
	
	protected boolean IsReplay(){
		return replay;
	}
	
	protected boolean SetReplayer(ReplayerInt hReplayer){
		if (!isfinal){
			this.hReplayer=hReplayer;
			return true;
		}else{
			if (PlayerViewer.showDebug(1)) 
				System.out.println("SetReplayer:: attempted to change data after finalization ");
			return false;
		}
	}
	
	protected ReplayerInt GetReplayer(){
		return hReplayer;
	}
	
	protected boolean SetRegistryName(String registryName){
		if (!isfinal){
			this.registryName=registryName;
			return true;
		}else{
			if (PlayerViewer.showDebug(1)) 
				System.out.println("SetRegistryName:: attempted to change data after finalization ");
			return false;
		}
	}
	
	protected String GetRegistryName(){
		return registryName;
	}
	
	protected void SetClock(client myClock){
		// Also unguarded; the clock reference is replaced even on a finalized trial.
		this.myClock=myClock;
	}
	
	protected client GetClock(){
		return myClock;
	}
	protected void SetFinal(boolean isfinal){
		// Passing true locks the guarded setters; passing false reopens them without clearing any
		// data.
		this.isfinal=isfinal;
	}
	protected boolean GetFinal(){
		return isfinal;
	}
	protected void setPVLoopStart(double start){
		// A sample is kept only in a timed game and only while its counter is below the limit;
		// once the limit is reached, further samples are dropped silently rather than written past
		// the array. Every timing setter uses this guard, each checking the counter that indexes
		// its own array.
		if (timedgame) if (Counter < _GAME_CYCLES) loopstartp[Counter] = start;
		return;
	}
	protected void setPVLoopEnd(double end){
		if (timedgame) if (Counter < _GAME_CYCLES) loopendp[Counter] = end;
		return;
	}
	protected void setGameLoopStart(double start){
		// Indexed by PushVectorCounter rather than Counter, so this array can fill at a different
		// rate than the loop arrays.
		if (timedgame) if (PushVectorCounter < _GAME_CYCLES) gameloopstart[PushVectorCounter] = start;
		return;
	}
	protected void setRepaintStart(double start){
		// The repaint, input, wait, state-size, jitter, memory and drawing setters all write into
		// the slot for the current GameCounter; calling one twice before incrementGameCounter
		// overwrites the earlier value.
		if (timedgame) if (GameCounter < _GAME_CYCLES) repaintstart[GameCounter] = start;
		return;
	}
	protected void setRepaintEnd(double end){
		if (timedgame) if (GameCounter < _GAME_CYCLES) repaintend[GameCounter] = end;
		return;
	}
	protected void setInputStart(double start){
		if (timedgame) if (GameCounter < _GAME_CYCLES) inputstart[GameCounter] = start;
		return;
	}
	protected void setInputEnd(double end){
		if (timedgame) if (GameCounter < _GAME_CYCLES) inputend[GameCounter] = end;
		return;
	}
	protected void setWaitPush(double push){
		if (timedgame) if (GameCounter < _GAME_CYCLES) waitpush[GameCounter] = push;
		return;
	}
	protected void setStateSize(int size){
		if (timedgame) if (GameCounter < _GAME_CYCLES) StateSize[GameCounter] = size;
		return;
	}
	protected void setJitter(boolean bool){
		if (timedgame) if (GameCounter < _GAME_CYCLES) JitterState[GameCounter] = bool;
		return;
	}
	protected void setMemoryLeft(long free){
		if (timedgame) if (GameCounter < _GAME_CYCLES) memoryLeft[GameCounter] = free;
		return;
	}

	protected void setBeforeStart(double s) {
		if (timedgame) if (GameCounter < _GAME_CYCLES) beforeStart[GameCounter] = s;
	}
	protected void setDestructionEvent(int e) {
		// Adds rather than assigns, so several events in the same cycle sum; for example, calls
		// with 1 and then 2 in one cycle record 3. Slots start at zero when the array is
		// allocated.
		if (timedgame) if (GameCounter < _GAME_CYCLES) destructionEvent[GameCounter] += e;
	}
	protected void setScoreRefreshed(double s) {
		if (timedgame) if (GameCounter < _GAME_CYCLES) scoreRef[GameCounter] = s;
	}
	protected void setOutlinesDrawn(double o) {
		if (timedgame) if (GameCounter < _GAME_CYCLES) outline[GameCounter] = o;
	}
	protected void setShipDrawn(double s) {
		if (timedgame) if (GameCounter < _GAME_CYCLES) shipdrawn[GameCounter] = s;
	}
	protected void setFortressDrawn(double f) {
		if (timedgame) if (GameCounter < _GAME_CYCLES) fortressdrawn[GameCounter] = f;
	}
	protected void setAfterCompute(double a) {
		if (timedgame) if (GameCounter < _GAME_CYCLES) aftercompute[GameCounter] = a;
	}
	protected void setAfterDraw(double a) {
		if (timedgame) if (GameCounter < _GAME_CYCLES) afterdraw[GameCounter] = a;
	}

	protected boolean isTimedGame(){
		return timedgame;
	}
	protected void incrementLoopCounter(){
		// Stops at _GAME_CYCLES, which is the last index of each array (length _GAME_CYCLES+1);
		// with 5000 cycles the counter ends at 5000 and index 5000 is still in range.
		if (timedgame) if (Counter < _GAME_CYCLES) Counter ++;
	}
	protected void incrementGameCounter(){
		if (timedgame) if (GameCounter < _GAME_CYCLES) GameCounter ++;
	}
	protected void incrementPushVectorCounter() {
		if (timedgame) if (PushVectorCounter < _GAME_CYCLES) PushVectorCounter ++;
	}
	
	protected void WriteGameToFile () {
		if (!timedgame) return;
		try {
			// Requires the trial manager to be set, since its full ID forms the file name.
			File file = new File(hTrialMan.getFullID() + ".pvm.txt");
			// Only the name part of the path is used, so the file is created relative to the
			// working directory.
			FileWriter fw = new FileWriter(file.getName());
			PrintWriter pw = new PrintWriter(fw);
			pw.println("CycleNo, PlayerViewerPVStart, PlayerViewerPVEnd, PlayerViewerPVNextStart, GameFramePVStart, GameFramePVNextStart, RepaintStart, RepaintEnd, NextRepaintEnd, InputHead, InputTail, WaitPushStart, SizeOfState, MemoryLeft, JitterState");
			System.out.println("Performing " + Counter + " Debug Print Loops");
			System.out.println("Game Cycles = " + _GAME_CYCLES); 
			// Rows run only up to Counter, even though most arrays follow GameCounter or
			// PushVectorCounter; values past Counter in those arrays are not written, and slots
			// that were never set print as 0.
			for (int i=0;i<Counter;i++){
				pw.print(i + "," + loopstartp[i] + "");
				pw.print("," + loopendp[i] + "");
				// Reads the following cycle's start to fill each row's next-start column; for the
				// last row, i+1 equals Counter, which is at most _GAME_CYCLES and so still inside
				// the array. If that sample was never set, it prints 0.0.
				pw.print("," + loopstartp[i+1] + "");
				pw.print("," + gameloopstart[i] + "");
				pw.print("," + gameloopstart[i+1]);
				pw.print("," + repaintstart[i]);
				pw.print("," + repaintend[i]);
				pw.print("," + repaintend[i+1]);
				pw.print("," + inputstart[i]);
				pw.print("," + inputend[i]);
				pw.print("," + waitpush[i]);
				pw.print("," + StateSize[i]);
				pw.print("," + memoryLeft[i]);
				// The jitter field appears only when the flag is set, so rows without jitter have
				// one field fewer than the header.
				if (JitterState[i]) pw.print(", Jitter");
				pw.println("");
				System.out.print(".");
			}
			System.out.println("Done");

			// Closing the FileWriter flushes the rows that the PrintWriter passed through to it.
			fw.close();
		}catch(IOException e){
			e.printStackTrace();
		}
		// Runs after the try, so the second file is still attempted even if writing the first one
		// failed.
		WriteSpecialTimingsToFile();
	}
	
	protected void WriteSpecialTimingsToFile() {
		if (!timedgame) return;
		try {
			// Same precondition and working-directory placement as WriteGameToFile, with a
			// different suffix.
			File file = new File(hTrialMan.getFullID() + ".special.pvm.txt");
			FileWriter fw = new FileWriter(file.getName());
			PrintWriter pw = new PrintWriter(fw);
			pw.println("CycleNo, PlayerViewerPVStart, PlayerViewerPVEnd, PlayerViewerPVNextStart, GameFramePVStart, GameFramePVNextStart, RepaintStart, RepaintEnd, NextRepaintEnd, InputHead, InputTail, WaitPushStart, SizeOfState, MemoryLeft, JitterState, beforeStart, destructionEvent, scoreRef, outline, ShipDrawn, FortressDrawn, AfterCompute, AfterDraw");
			System.out.println("Performing " + Counter + " Debug Print Loops");
			System.out.println("Game Cycles = " + _GAME_CYCLES); 
			for (int i=0;i<Counter;i++){
				pw.print(i + "," + loopstartp[i] + "");
				pw.print("," + loopendp[i] + "");
				pw.print("," + loopstartp[i+1] + "");
				pw.print("," + gameloopstart[i] + "");
				pw.print("," + gameloopstart[i+1]);
				pw.print("," + repaintstart[i]);
				pw.print("," + repaintend[i]);
				pw.print("," + repaintend[i+1]);
				pw.print("," + inputstart[i]);
				pw.print("," + inputend[i]);
				pw.print("," + waitpush[i]);
				pw.print("," + StateSize[i]);
				pw.print("," + memoryLeft[i]);
				// Always writes a jitter field, empty when the flag is false, so the extra columns
				// after it line up with the header.
				if (JitterState[i]) pw.print(", Jitter"); else pw.print(", ");
				pw.print("," + beforeStart[i]);
				// Holds the summed event count for that cycle from setDestructionEvent.
				pw.print("," + destructionEvent[i]);
				pw.print("," + scoreRef[i]);
				pw.print("," + outline[i]);
				pw.print("," + shipdrawn[i]);
				pw.print("," + fortressdrawn[i]);
				pw.print("," + aftercompute[i]);
				pw.print("," + afterdraw[i]);
				
				pw.println("");
				System.out.print(".");
			}
			System.out.println("Done");

			fw.close();
		}catch(IOException e){
			e.printStackTrace();
		}

	}

}

/*
 * Decides whether a trial has ended under a named end condition, using state read from the
 * simulation engine. endGame matches the condition string against the constants and combines
 * helper checks: the cycle count against the duration, the scorer's world-wrap count, objects
 * looked up by ID, the collision checker's crashed flag and the first hex track. Two checks also
 * write to the scorer, so each call repeats those updates.
 */
package sf.object;

import sf.data.SimulationScorer;
import sf.engine.SimulationEngine;

public class SF_EndCondition {

	//***************************************************************************
	//  Constants of the end conditions that can occur
	//  in any given trial. Called from the simulation engine.
	
	// different possible end conditions, each checked with every cycle
	public final String CYCLE_END = "cycles complete";
	public final String SHIP_CRASH = "ship crash";
	public final String WORLD_WRAP = "world wrap";
	public final String MINE_APPEARANCES = "mine appearances";
	public final String TEST_BATTERY_2 = "Test Battery 2 End Condition";
	public final String TEST_BATTERY_8 = "Test Battery 8 End Condition";

	private SimulationEngine h_SimEng = null;
	
	private final int _STANDARD_DEBUG_MSGS = 1; // for print debug routines
	
// constructor
	public SF_EndCondition(SimulationEngine passed_SimEng){
		SetWorld(passed_SimEng);
	}
	
// methods
	private SimulationEngine GetWorld(){
		return this.h_SimEng;
	}
	
	private void SetWorld(SimulationEngine param_SimEngine){
		this.h_SimEng = param_SimEngine;
	}
	
	/**
	 * Matching uses exact, case-sensitive equals. An unknown string prints a warning and returns
	 * true, so a misspelled condition ends the trial at once.
	 */
	public boolean endGame(String condition){
		
		if (condition.equals(CYCLE_END)){
		
			return isAtEndOfGame(GetWorld().GetCycle(), GetWorld().GetDuration());
			
		} else if (condition.equals(MINE_APPEARANCES)){
			
			return checkMineAppearances();
			
		} else if (condition.equals(TEST_BATTERY_2)){

			if (shipStopped() || isAtEndOfGame(GetWorld().GetCycle(), GetWorld().GetDuration())){

			return true;
			} else{ return false; }
			
		} else if (condition.equals(WORLD_WRAP)){
		
			return checkWorldWrap();
		
		} else if (condition.equals(SHIP_CRASH)){
			
			return shipCrashed();
		
		} else if (condition.equals(TEST_BATTERY_8)){
			// The || evaluates left to right, so shipCrashed always runs and updates the scorer
			// first; passedCorner is reached only when neither earlier check is true.
			return shipCrashed() || isAtEndOfGame(GetWorld().GetCycle(), GetWorld().GetDuration()) ||
				passedCorner();

		} else { 
		
			System.out.println(" Could not find a matching end condition !  please check the Trial Specifications!!!");
			return true;
					
		}
	
	}

	//****************************** cycles complete ****************************************                                                           
	private boolean isAtEndOfGame(int cycle, int duration){
	
		// The trial ends once cycle reaches duration. With duration 500 it ends at cycle 500, and
		// with duration 0 it ends on the first check.
		if (cycle < duration){
			return false;
		} else {
			return true;
		}
	}
	
	//***************************** mine appearances ******************************************
	private boolean checkMineAppearances(){
	
	// This method has to check if the correct number of mines has been seen, BY NAME
	
	SF_Mine mm = null;
	
	mm = (SF_Mine) GetWorld().GetObjectByID("Mine1");
	
	// The Mine object is looked up by NAME not type.
	
	if (mm != null){

		// For example, 3 appearances of 3 mines to display returns true. If Mine1 does not exist,
		// this condition never ends the trial.
		if (mm.GetMineAppearanceCount() < mm.GetNumberOfMinesToDisplay()){
			return false;
		} else {
			return true;
		}
	}

	
	return false;
	}
	
	private boolean shipStopped(){
	SF_Ship obj = null;
	
	obj = (SF_Ship) GetWorld().GetObjectByID("Ship1");

	if (obj != null){
		if (obj.IsShipStopped()){
		// The scorer is credited on every check that finds the ship stopped.
		GetWorld().GetScorer().UpdateSuccessfulStop(1);
		return true;
		}
		else {
		return false;
		}
	}

	
	return false;
	}
	
	private boolean checkWorldWrap(){
	
	int currentAmount = GetWorld().GetScorer().GetShipWorldWrapCount();
	
		// A single world wrap is enough to end the trial.
		if (currentAmount > 0){

		return true;

		} else {
		return false;
		}
	}
	
	private boolean shipCrashed(){
	SF_Ship obj = null;

	// SF_Collision sets this flag on a crash into a track border or hex track, and also when the
	// ship reaches the track's end target. Nothing here clears it.
	if (GetWorld().GetCollisionCheck().getShipCrashedFlag() == true){

	obj = (SF_Ship) GetWorld().GetObjectByID("Ship1");

		// If Ship1 is missing this still returns true, but no speed score is recorded.
		if (obj != null){
	
			// study the ship's finished velocity to see if it was below the desired amount
		
			if ( obj.GetVelocityMagnitude() <= GetWorld().GetScorer()._SCORER_VELOCITY_LIMIT_SHIP){
			
				// A finish speed at or below the scorer's limit records 1; a faster finish records
				// 0.
				GetWorld().GetScorer().UpdateFinishedBelowCritical(1);			
			
			} else {
			
				GetWorld().GetScorer().UpdateFinishedBelowCritical(0);
			
			} if (GetWorld().ShowDebug(_STANDARD_DEBUG_MSGS))
		
				{System.out.println("Ship velocity = " + obj.GetVelocityMagnitude());}
				

		}
	
		return true;
	} else {
		
		return false;
	
	}
	
	}

	private boolean passedCorner(){
	// HexTrack
	SF_HexTrack obj = null;

	boolean tempBol = false;
	
	// Only the first hex track in the group is checked.
	obj = (SF_HexTrack) GetWorld().GetGroupByType(GetWorld()._TYPE_HEXTRACK).elementAt(0);

	if (obj != null){
	tempBol = obj.ShipPassedOneCorner();
	if (tempBol == true){
	return true;
	}

	else {
		return false;
	}
	}
	
	
	return false;
	
	}
	
} //  end class

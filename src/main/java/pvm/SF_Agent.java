package pvm;

import sf.packet.ScoreVector;
import sf.packet.StateVector;
import sf.packet.StringVector;

/**
 * base class to implement your Agent in
 */

public abstract class SF_Agent {

  // ----------------------
  // Desired mouse controls
  // ----------------------

  public boolean mouse_left   = false;
  /**
   * All control flags start false, so the agent gives no input until a subclass sets them.
   */
  public boolean mouse_center = false;
  public boolean mouse_right  = false;

  // ---------------------
  // Desired key controls
  // ---------------------

  public boolean rotate_left  = false;
  public boolean rotate_right = false;
  public boolean thrust       = false;
  public boolean fire         = false;

  /**
   * Every hook here is a no-op, so a subclass overrides only the ones it needs. Flags it does not
   * set stay false.
   */
  public void setIntervals(int indicator, double time1, double time2) {;}

  public void setParameter(String passedParameter) {;}
  
  public void assignRoles(boolean a1, boolean a2, boolean a3, boolean a4, boolean a5, boolean a6, boolean a7) {;}

  public void reportMineIDs(StringVector v) {;}

  public void notifyFortressDestruction() {;}

  public void reportIFF() {;}
  
  public void resetIFF() {;}

  /**
   *  This method contains the code for controlling the player. New statevector, 
   *  scorevector and stringvector are passed in every frame.
   *
   *  @param frame_no  the frame number passed in from the simulation.
   *  @param state     Contains the state of the simulation for players and other objects within radar range.
   *  @param score     Contains the current scorevector.
   *  @param sounds    Contains the sounds triggered in last frame (eg. "splat")
  */

  public void executeAgent(int frame_no, StateVector state, ScoreVector score, StringVector sounds) {;}

}

package pvm.agents;

import java.awt.Point;

  /**
   * Stores an estimate of the ship's current flight state.
   *
   *  
   **/
class ShipInfo {
  public ShipInfo() {
  }

  public Point position = new Point();
  public Point velocity = new Point();

  public int lastAimingTime;
  public double heading;

  public int missileStock; // level of ammo
 
  /**
   * One loop ahead (position + velocity). futurePosition is four loops ahead, e.g. position
   * (100,50) with velocity (2,-1) gives (108,46).
   */
  public Point nextPosition = new Point();
  public Point futurePosition = new Point(); // roughly the position after 4 moves.
}

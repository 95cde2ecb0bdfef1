package pvm.agents;

import java.awt.Point;

/**
   * Stores an estimate of the state of the enemy fortress in the game. <br>
   *
   *  
   **/
class FortressInfo {
  public FortressInfo() {
  }

  public Point position = new Point();

  /**
   * Damage level from the simulator; at 10 or more the fortress is fired at with double shots.
   */
  public int vulnerability;

  public int collisionRadius;

}

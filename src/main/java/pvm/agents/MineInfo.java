package pvm.agents;

import java.awt.Point;

  /**
   * Stores an estimate of the state of the enemy mine in the game. <br>
   *
   *  
   **/
class MineInfo {
  public MineInfo() {
  }

  public Point position = new Point();

  public boolean
    isAlive,
    isFoe,
    isIdentifiedFoe;

  public int collisionRadius;

  /**
   * Filled by reportMineIDs; it must be set before a mine first appears, since its length is read
   * then.
   */
  public String foeIDs[];
}

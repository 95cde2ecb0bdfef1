package pvm.agents;

import java.awt.Point;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

import pvm.SF_Agent;

import sf.packet.ObjectVector;
import sf.packet.ScoreVector;
import sf.packet.StateVector;
import sf.packet.StringVector;

/**
 * An agent that plays space fortress as a partner. <p>
 *
 * The variable names of this agent do not agree with those on the task model, in particular the terms "foe" and "enemy" refer opposite things in this agent.  The foe of the agent is the mine. <p>
 **/

public class PartnerAgent extends SF_Agent{

  int loopCounter;
  AIState ai = new AIState();
  ShipInfo ship = new ShipInfo();
  MineInfo mine = new MineInfo();
  FortressInfo fortress = new FortressInfo();
  java.awt.Point tmpPoint = new java.awt.Point();
  java.awt.Point hexCenter  = new Point();
  public PartnerAgent() {
  }

  // Action ids passed to addOutput.
  private final int MOUSE_LEFT = 0;
  private final int MOUSE_CENTER = 1;
  private final int MOUSE_RIGHT = 2;
  private final int ROTATE_LEFT = 3;
  private final int ROTATE_RIGHT = 4;
  private final int THRUST = 5;
  private final int FIRE = 6;

  public final int ORIGINAL = 0;
  public final int NOVICE = 1;
  public final int INTERMEDIATE = 2;
  public final int EXPERT = 3;


  private static String _OBJ_TYPE_SF_SHIP = "sf.object.SF_Ship";
  private static String _OBJ_TYPE_SF_FORTRESS = "sf.object.SF_Fortress";
  private static String _OBJ_TYPE_SF_MINE = "sf.object.SF_Mine";
  private static String _OBJ_TYPE_SF_BONUS = "sf.object.SF_Bonus";
  private static String _OBJ_TYPE_SF_MISSILE = "sf.object.SF_Missile";
  private static String _OBJ_TYPE_SF_SHELL = "sf.object.SF_Shell";
  private static String _OBJ_TYPE_SF_HEXAGON = "sf.object.SF_Hexagon";

  /**
   * Select an int value from the Distribution dist.  The value returned is limited to be >= the 'start' value of the distribution, and, of course, is chosen from among values represented in the distribution. <b>
   **/
  int selectRandomly (Distribution dist) {
    // Weights {2,1} from start 3 give total 3, so index 0 or 1 yields 3 and index 2 yields 4.
    int index = (int) (Math.random() * dist.total);
    int i;
    for (i = 0; i < dist.dist.length; i++) {
      index -= dist.dist[i];
      if (index < 0) return dist.start+i;
    }
    // Reached only when no weight drives index below zero, e.g. all weights 0; it yields one past
    // the last value.
    return dist.start + i;
  }

  /**
   * Simple loop to handle bonus collection.
   **/
  void generateBonusInput () {
    // State 3 means the "$" bonus has been seen, missed for a loop and seen again. From -1 the
    // countdown re-arms, then presses at 0. It repeats every n+1 loops while the state stays 3.
    if (ai.bonusState == 3) {
      ai.bonusCountdown--;
      if (0 == ai.bonusCountdown){
	if (ship.missileStock > 50){
	  addOutput(MOUSE_LEFT);
	} else {
	  addOutput(MOUSE_CENTER);
	}
      } else if (ai.bonusCountdown < 0) {
      ai.bonusCountdown = selectRandomly(ai.bonusDist);
      }
    }
  }



  /**
   * Simple loop to simulate the delays in noticing and identifying a mine.  Outputs mouse_right to identify a mine.
   **/
  void generateIFFInput () {
    // Losing the mine clears all IFF progress, so the next mine starts a new notice delay.
    if (!mine.isAlive) {
      ai.mineCountdown = 0;
      ai.rightButtonPressed = 0;
      ai.hasNoticedMine = false;
      mine.isIdentifiedFoe = false;
    } else if (mine.isFoe && !mine.isIdentifiedFoe) {
      if (ai.rightButtonPressed == 0) {

    // Delay d set at loop L is noticed only at exactly L+d. This relies on loopCounter rising by
    // one per update.
    if (!ai.hasNoticedMine) {
      if (ai.mineCountdown < loopCounter) {
        ai.mineCountdown = loopCounter + selectRandomly(ai.noticeMineDist);
      } else if (ai.mineCountdown == loopCounter) {
        ai.hasNoticedMine = true;
      }
    } else {
      addOutput(MOUSE_RIGHT);
      ai.rightButtonPressed = loopCounter;
    } // if (!ai.hasNoticedMine)

      } else if (!mine.isIdentifiedFoe && loopCounter - ai.rightButtonPressed > ai.iffLoops){
      // After more than iffLoops loops with no reportIFF, it presses again and clears the stamp.
      // The next loop then presses once more and restarts the wait.
      ai.rightButtonPressed = 0;
      addOutput(MOUSE_RIGHT);
      }
    }
  }

  /**
   * Determines whether an object is targeted.
   **/
  boolean isTargeted (Point pos, Point target, double heading, int collisionRadius) {
    // Projects a point at the target's distance along the heading (0 is up, angles grow
    // clockwise). A hit needs it within the radius scaled by 1+fireError, e.g. 20 becomes 22 at
    // 0.1.
    double distance = pos.distance(target);

    tmpPoint.x = (int) (pos.x + (distance * Math.sin(heading)));
    tmpPoint.y = (int) (pos.y - (distance * Math.cos(heading)));

    if (tmpPoint.distance(target) < (collisionRadius * (1.0 + ai.fireError))) {
      return true;
    }

    return false;
  }

  /**
   * Does the ship's current alignment point at the mine?
   **/
  boolean mineIsTargeted () {
    return isTargeted (ship.position, mine.position, ship.heading, mine.collisionRadius);
  }

  /**
   * Does the ship's current alignment point at the fortress?
   **/
  boolean fortressIsTargeted() {
    return isTargeted(ship.position, fortress.position, ship.heading, fortress.collisionRadius);
  }

  /**
   * Controls whether and when missiles are fired.
   **/
  void generateFiringInput () {
    // Handle double shots
    if (ai.doubleShotCountdown-- == 0) {
      // Reached on the fourth loop after forceWeaponFire sets the countdown to 3. The count keeps
      // falling below zero afterwards.
      addOutput (FIRE);
    }

    // hasNoticedMine is shared with the IFF and steering routines, and whichever runs first in a
    // loop may set it.
    if (!mine.isAlive) {
      ai.hasNoticedMine = false;
        mine.isIdentifiedFoe = false;
    } else if (!ai.hasNoticedMine) {
      if (ai.mineNoticeTime < loopCounter) {
        ai.mineNoticeTime = loopCounter + selectRandomly(ai.noticeMineDist);
      } else if (ai.mineNoticeTime == loopCounter) {
        ai.hasNoticedMine = true;
      }
    } else if (mine.isFoe && mine.isIdentifiedFoe || !mine.isFoe && !mine.isIdentifiedFoe) {
      // Fires at the mine only when its identified state matches its foe state.
      if (mineIsTargeted() && loopCounter - ai.lastShot >= ai.fireTime) {
      fireWeapon(false);
      }
    } // if (!mine.isAlive)

    // The fortress is shot only while no mine is noticed. A mine shot this loop sets lastShot and
    // so blocks it while fireTime is above 0.
    if (fortressIsTargeted() && !ai.hasNoticedMine && loopCounter - ai.lastShot >= ai.fireTime) {
      if (fortress.vulnerability >= 10) {
    fireWeapon(true);
      } else {
    fireWeapon(false);
      } // if fortress.vulnerability >= 10
    }
  }

  /**
   * Try to fire the appropriate number of shots.  Called by fireWeapon after the firing delay has been achieved.
   **/
  void forceWeaponFire (boolean doubleShot) {
    // No shot, and no lastShot update, for 3 loops after the fortress is destroyed.
    if (loopCounter - ai.fortressDestroyedTime > 3) {
      addOutput(FIRE);
      ai.lastShot = loopCounter;
      if (doubleShot) {
        ai.doubleShotCountdown = 3;
      }
    }
  }

  /**
   * Counts down a random firing delay over consecutive loops before firing.
   **/
  void fireWeapon (boolean doubleShot) {
    // The countdown continues only across consecutive calls. Delay 2 drawn at loop L fires at L+3,
    // and any gap draws a new delay.
    if (ai.lastMissileAttempt == loopCounter-1 && ai.fireCountdown >= 0) {
      if (ai.fireCountdown-- == 0) {
        forceWeaponFire (doubleShot);
      } // if (ai.fireCountdown-- == 0)
    } else {
      ai.fireCountdown = selectRandomly(ai.fireDist);
    } // if (ai.lastMissileAttempt == loopCounter-1)
    ai.lastMissileAttempt = loopCounter;
  }


  /**
   * If the ship is not thrusting in the current loop, control of ship movements and turns is escalated to this state machine.
   **/
  void generateSteeringInput () {
    // While a thrust countdown runs, steering is skipped; otherwise the ship keeps to the hexagon,
    // dodges toward the mine, or aims at the fortress.
    double sq_s; // the length of the velocity (zero when the ship is stopped).
    boolean headingChange; // the boolean value reflects whether or not the hexagon is being followed in the clockwise direction.

    if (!mine.isAlive) {
      ai.hasNoticedMine = false;
      mine.isIdentifiedFoe = false;
    } else if (!ai.hasNoticedMine) {
      if (ai.mineNoticeTime < loopCounter) {
        ai.mineNoticeTime = loopCounter + selectRandomly(ai.noticeMineDist);
      } else if (ai.mineNoticeTime == loopCounter) {
        ai.hasNoticedMine = true;
      } // if (mineNoticeTime < loopCounter)
    }// if (!mineIsAlive)

    sq_s = computeLength (ship.velocity);



    // thrust() with countdown n keeps THRUST on for n+1 loops, 3 with the default distribution.
    if (ai.thrustCountdown-- > 0) {
      addOutput(THRUST);
    } else {

      // Velocity (3,4) with the ship directly right of the centre gives radial 3 and tangential 4.
      double radialSpeed = (ship.velocity.x * (ship.position.x - hexCenter.x) + ship.velocity.y * (ship.position.y - hexCenter.y))/ship.position.distance(hexCenter);
      double tangentialSpeed = Math.sqrt (computeSqLength(ship.velocity) - Math.pow(radialSpeed, 2));

      // A rising bearing from the centre means clockwise travel. A fall below -π is a wrap, e.g.
      // 350° to 5°.
      double headingDelta = (findHeading (hexCenter, ship.nextPosition) - findHeading (hexCenter, ship.position));
      if (headingDelta < -Math.PI || (headingDelta >= 0 && headingDelta < Math.PI) ) {
         headingChange = true;
      } else {
         headingChange = false;
      }
      ai.isClockwise = headingChange;
      
      //if the ship is stopped, reset the direction of travel to clockwise.
      if (sq_s == 0) {
         ai.isClockwise = true;
      }

      // A noticed mine within mineMaxDistance takes priority. The ship re-aims only while turning
      // or after aimingTime loops since the last aim.
      if ((mine.isAlive)&& ai.hasNoticedMine && ship.position.distance(mine.position) < ai.mineMaxDistance) {
        if (ai.isTurning || !ai.isAimed && loopCounter-ai.lastAimingTime > ai.aimingTime) {
          ai.isAimed = aimShipAt (mine.position);
          if (ai.isAimed) {
            ai.isTurning = false;
          } else {
            ai.isTurning = true;
          } // if (ai.isAimed)
        }  else  {
          ai.isAimed = mineIsTargeted ();
        } // if (ai.isTurning || ...
      } else if (Math.sqrt(Math.pow(ship.futurePosition.x-hexCenter.x, 2) + Math.pow(ship.futurePosition.y-hexCenter.y, 2)) > (1.0 + ai.hexRadiusError)*ai.hexRadius) {
            // Reached when the ship four loops ahead lies beyond hexRadius*(1+hexRadiusError),
            // e.g. 110 for radius 100 and error 0.1. Thrust offset to one side of the centre
            // heading slows the ship; the other side speeds it.
            if (tangentialSpeed > ai.maxSpeed) { 
            double heading2Hexcenter = findHeading (ship.position, hexCenter);
                double shipHeading;
                if (ai.isClockwise) {
                  shipHeading = heading2Hexcenter + ai.changeSpeedAngle; 
                } else {
                  shipHeading = heading2Hexcenter - ai.changeSpeedAngle;
                }
                if (aimShip (shipHeading)) {
                    thrust ();
                }
                } else if (tangentialSpeed < ai.minMovingSpeed) {
                double heading2Hexcenter = findHeading (ship.position, hexCenter);
                double shipHeading;
                if (ai.isClockwise) { // set up to be changeSpeedAngle to the right of the speeding heading
                  shipHeading = heading2Hexcenter - ai.changeSpeedAngle; 
                } else {
                  shipHeading = heading2Hexcenter + ai.changeSpeedAngle; // set up to be changeSpeedAngle to the left of the speeding heading
                }
                if (aimShip (shipHeading)) { // if the aim is within ai.aimError of the speeding heading then thrust - increase the speed
                    thrust ();
                }
            } else if (aimShipAt (hexCenter)) { // if in cruising mode, as between the maxSpeed and the minMovingSpeed.
                thrust ();
            }
      } else {
        // Inside the boundary a stopped ship thrusts along its heading. A slow one thrusts
        // bigChangeSpeedAngle off the centre heading.
        if (sq_s == 0) {
          thrust ();
        } else if (tangentialSpeed < ai.minSpeed) {
                double heading2Hexcenter = findHeading (ship.position, hexCenter);
                double shipHeading;
                if (ai.isClockwise) { // set up to be bigChangeSpeedAngle to the right of the speeding heading
                  shipHeading = heading2Hexcenter - ai.bigChangeSpeedAngle;
                } else {
                  shipHeading = heading2Hexcenter + ai.bigChangeSpeedAngle; // set up to be bigChangeSpeedAngle to the left of the speeding heading
                }
                if (aimShip (shipHeading)) {
                    thrust ();
                }
        } else if (ai.isTurning || !ai.isAimed && loopCounter-ai.lastAimingTime > ai.aimingTime) {
          // With speed in range, the ship turns toward the fortress under the same aiming-time
          // rule as for the mine.
          ai.isAimed = aimShipAt (fortress.position);
          if (ai.isAimed) {
            ai.isTurning = false;
          } else {
            ai.isTurning = true;
          } // if (ai.isAimed)
        }  else {
          ai.isAimed = fortressIsTargeted ();
        } // if ( ai.isTurning || ...)

    }
}
}



  /**
   * Provides thrust for the ship.
   **/
  void thrust () {
    ai.thrustCountdown = selectRandomly(ai.thrustDist);
    addOutput(THRUST);
  }

  /**
   * Resets state variables of the AI at the beginning of a game playing period.  In particular, it sets the looping direction to clockwise.
   **/
  void resetAI () {
    // Countdowns start at -1 so the bonus and fire countdowns re-arm on first use.
    ai.lastShot = 0;
    ai.isClockwise = true;
    ai.hasNoticedMine = false;
    ai.mineCountdown = -1;
    ai.bonusCountdown = -1;
    ai.fireCountdown = -1;
    ai.lastAimingTime = 0;
    ai.isAimed = false;
    ai.isTurning = false;
  }


  /**
   * All roles are cleared, so assignRoles must follow for the agent to produce any output.
   */
  void Init_AI (int AI_Type) {
    ai.doesBonus = false;
    ai.doesSteerAndThrust = false;
    ai.doesIFF = false;
    ai.doesFire = false;

    initAgent(AI_Type);
    resetAI();
  }

  /**
   * Initialize the Agent for a particular level of playing speed.
   **/
  void initAgent (int AI_Type) {

    switch (AI_Type) {

    }
  }



  /**
   * The following routine <code>updateAgent</code> uses the state to update the <code>ai</code> object and the internal representation of the ship, fortress, mine, bonus and hexagon.
   **/

  private void updateAgent (StateVector state) {
    ObjectVector ov;
    boolean mineIsAlive = false;
    boolean bonusIsAlive = false;
    // One increment per state update, and every loop-based timing counts these calls. The first
    // loop is 1.
    loopCounter++;
    // Reset so the largest hexagon in this state wins. With no hexagon, hexRadius stays 0 and
    // hexCenter keeps its old value.
    ai.hexRadius = 0;

    for (int i = 0; i < state.size(); i++) {

      ov = state.get(i);

    if (ov.m_strObjType.equals(_OBJ_TYPE_SF_SHIP)) {
        
        ship.position.x = (int) ov.m_Position.X();
        ship.position.y = (int) ov.m_Position.Y();
        ship.velocity.x = (int) ov.m_Velocity.X();
        ship.velocity.y = (int) ov.m_Velocity.Y();
        ship.nextPosition.x = ship.position.x + (ship.velocity.x);
        ship.nextPosition.y = ship.position.y + (ship.velocity.y);
        ship.futurePosition.x = ship.position.x + ((ship.velocity.x)*4);
        ship.futurePosition.y = ship.position.y + ((ship.velocity.y)*4);
        // Converted from degrees. The code treats it with findHeading's convention of 0 up and
        // clockwise growth.
        ship.heading = Math.toRadians(ov.m_nOrientation);
        ship.missileStock = ov.m_nAmmoLevel;
    } else if (ov.m_strObjType.equals(_OBJ_TYPE_SF_FORTRESS)) {
            
      fortress.position.x = (int) ov.m_Position.X();
        fortress.position.y = (int) ov.m_Position.Y();
        fortress.vulnerability = ov.m_nDamage;
        fortress.collisionRadius = ov.m_nCollisionRadius;
    } else if (ov.m_strObjType.equals(_OBJ_TYPE_SF_MINE)) {
      mineIsAlive = true; // assumes only one mine; we remember this info for next round
      mine.position.x = (int) ov.m_Position.X();
        mine.position.y = (int) ov.m_Position.Y();

        // Foe status and radius are set only on the update a mine first appears, and kept while it
        // stays present.
        if (!mine.isAlive) {

            mine.isAlive = true;

            mine.isFoe = false;
            for (int j = 0; j < mine.foeIDs.length; j++) {
                if (ov.m_strSecondaryID.equals(mine.foeIDs[j])) {
                  mine.isFoe = true;
                  break;
                } // if (equals)
            } // for

            mine.collisionRadius = ov.m_nCollisionRadius;
        } // if (!mineIsAlive)
    } else if (ov.m_strObjType.equals(_OBJ_TYPE_SF_BONUS)) {

      // Only the "$" bonus counts: 0 to 1 when seen, 1 to 2 when absent, 2 to 3 when seen again, 3
      // to 0 when absent.
      if (ov.m_strSecondaryID.equals("$")) {
          bonusIsAlive = true;

          if (ai.bonusState == 0) {
            ai.bonusState = 1;
          } else if (ai.bonusState == 2) {
            ai.bonusState = 3;
          } // if (ai.bonusState == 0)
        } // if (ov.m_strSecondaryID.equals("$"))

    } else if (ov.m_strObjType.equals(_OBJ_TYPE_SF_HEXAGON)) {



      if (ov.m_nHalfSize > ai.hexRadius) { // keep the largest hexagon
      hexCenter.x = (int) ov.m_Position.X();
      hexCenter.y = (int) ov.m_Position.Y();
      ai.hexRadius = ov.m_nHalfSize;
      }
    }

    } // for (int i = 0; i < state.size(); i++)


    // Updated after the loop, so the first-sight test above compares with the previous loop.
    mine.isAlive = mineIsAlive;

    if (!bonusIsAlive) {
      if (ai.bonusState == 1) {
        ai.bonusState = 2; //one of two alive events of bonus is missing
      } else if (ai.bonusState == 3) {
        ai.bonusState = 0; // both alive events missing
      } // if (ai.bonusState == 1)
    } // if (!bonusIsAlive)

  } // private void updateAgent (StateVector state)


  /**
   * Drives the agent, making sure that the <code>ai</code> object, computed in <code>updateAgent</code>, is interpreted to make the system change state, by setting the output flags for the simulator. <p>
   **/
  private void runAI () {

    // Start from empty output.
  clearOutput();
    // IFF runs before steering, and steering before firing. They share hasNoticedMine and
    // isIdentifiedFoe.
    if (ai.doesBonus) generateBonusInput();

    if (ai.doesIFF) generateIFFInput();
    if (ai.doesSteerAndThrust) generateSteeringInput();
    if (ai.doesFire) generateFiringInput();

  }


  public void executeAgent (StateVector state) {
    updateAgent(state); // update the ship, fortress, mine etc. positions
    runAI(); // generate decisions what to do
  }

  

    @Override
    public void executeAgent(int time, StateVector sv, ScoreVector scv, StringVector c) {
    executeAgent(sv);
  }
    
  @Override
  public void reportIFF () {
    mine.isIdentifiedFoe = true;

  }

  @Override
  public void reportMineIDs (StringVector ids) {
    mine.foeIDs = new String[ids.size()];

    for (int i = 0; i < mine.foeIDs.length; i++) {
      mine.foeIDs[i] = ids.elementAt(i);
    }
  }

  public void assignRoles (boolean doBonus, boolean doIFF, boolean doSteerAndThrust, boolean doFire) {
    ai.doesBonus = doBonus;
    ai.doesIFF = doIFF;
    ai.doesSteerAndThrust = doSteerAndThrust;
    ai.doesFire = doFire;
  }
    @Override
    public void assignRoles (boolean isFortress, boolean isShip, boolean isMine, boolean isBonus, boolean isMissile, boolean isMineSweeper, boolean isEngineer) {
    // Maps bonus to isBonus, IFF to isMineSweeper, steering to isShip and firing to isEngineer.
    assignRoles(isBonus, isMineSweeper, isShip, isEngineer);
  }

  public void setIntervals (int loop, int IFF) {
    setLoopMilliseconds(loop);
    setIFFInterval(IFF);
  }

  @Override
  public void setIntervals (int visible, double reaction, double doubelShot) {
    // The IFF interval is the rounded mean of reaction and doubelShot, e.g. 300 and 400 give 350.
    setIntervals (visible, (int) Math.round ((reaction+doubelShot)/2));
  }


  public void setIFFInterval (int iffInterval) {
    // Integer division needs loopMilliseconds set first and nonzero, e.g. 350 / 50 = 7 loops.
    ai.iffLoops = iffInterval / ai.loopMilliseconds;
  }

  public void setLoopMilliseconds (int loopMs) {
    ai.loopMilliseconds = loopMs;
  }


  @Override
  public void notifyFortressDestruction() {
    ai.fortressDestroyedTime = loopCounter;
  }


  private boolean aimShipAt (Point pos) {
    double mouseAngle = findHeading (ship.position, pos);
    return aimShip(mouseAngle);
  }


  /**
   * Bearing from pos0 to pos1, clockwise from up. A target 3 right and 4 above gives asin(3/5),
   * about 0.64. Directly above gives 2π, and coincident points give 0.
   */
  private double findHeading (Point pos0, Point pos1) {
    // ... How far is the goal to the left or right of center,
    double mouseAngle;
    double theta;
    double dx = Math.abs(pos0.x - pos1.x);
    if (pos0.x == pos1.x  &&  pos0.y == pos1.y) {
      mouseAngle = 0;
    } else {
      // Asin is always positive, with fabs, but we
      // need the sign to reflect whether the body of
      // destination has a left or right aim.
      double dOpp = dx;
      double dAdj = pos0.distance(pos1);
      theta = dOpp / dAdj;
      mouseAngle = Math.asin(theta);

      // Recalibrate based on quadrant ...
      if (pos0.x < pos1.x) {
        // Target is to the right ...
        if (pos0.y > pos1.y)
          // ... in upper right quadrant.
          mouseAngle = mouseAngle;
        else
          // ... in lower right quadrant.
          mouseAngle = Math.PI  -  mouseAngle;
      } else {
        // Target is to the left ...
        if (pos0.y > pos1.y)
          // ... in upper left quadrant.
          mouseAngle = (2 * Math.PI)  -  mouseAngle;
        else
          // ... in lower left quadrant.
          mouseAngle = Math.PI  +  mouseAngle;
      } // if (pos0.x < pos1.x) ...
    } // if (pos0.x == pos1.x  &&  pos0.y == pos1.y) ...

    return mouseAngle;
  } // findHeading (Point pos0, Point pos1)

  /**
   * Offsets beyond ±π turn the short way, e.g. heading 350° toward 10° turns right. lastAimingTime
   * is stamped on every call.
   */
  private boolean aimShip (double mouseAngle) {

    // ... Normalize the angle to 0..2*PI.
    if (mouseAngle < 0) mouseAngle += 2 * Math.PI;
    else if (mouseAngle > 2 * Math.PI) mouseAngle -= 2 * Math.PI;

    double offsetAngle = mouseAngle - ship.heading;
    double offsetAbs = Math.abs(offsetAngle);

    ai.lastAimingTime = loopCounter;
    // Within ai.turnError is close enough.
    if (offsetAbs > ai.turnError) {
        // If the offset wraps past PI, turn the other way.
      if (offsetAngle > Math.PI) {
        addOutput(ROTATE_LEFT);

        } else if  (offsetAngle < -Math.PI) {
          addOutput(ROTATE_RIGHT);

          // Now rotate to correct orientation ...
        } else if (offsetAngle > ai.turnError) {
          addOutput(ROTATE_RIGHT);

          // Now rotate to correct orientation ...
        } else  if (offsetAngle < -ai.turnError) {
          addOutput(ROTATE_LEFT);
        }
      } // if (offsetAbs > ai.turnError)

    // aimError decides success independently of turnError, so turning can stop while this still
    // reports false.
    if (offsetAbs > ai.aimError) return false;
    return true;
  } // aimShip (double mouseAngle)

  /**
   * Easy routines to calculate vector length
   **/
  public double computeLength (Point vector){
    return Math.sqrt(computeSqLength(vector));
  }


  /**
   * The square of the vector length
   **/
  public double computeSqLength (Point vector){
    return (Math.pow(vector.x, 2) + Math.pow(vector.y, 2));
  } // computeSqLength (Point vector)


  private void clearOutput () {
    mouse_left = false;
    mouse_center = false;
    mouse_right = false;
    rotate_left = false;
    rotate_right = false;
    thrust = false;
    fire = false;
  }

  private void addOutput(int cmdIndex) {
    switch (cmdIndex) {
      case MOUSE_LEFT : mouse_left = true; break;
      case MOUSE_CENTER : mouse_center = true; break;
      case MOUSE_RIGHT : mouse_right = true; break;
      case ROTATE_LEFT : rotate_left = true; break;
      case ROTATE_RIGHT : rotate_right = true; break;
      case THRUST : thrust = true; break;
      // FIRE is dropped for 3 loops after fortress destruction, including double-shot follow-ups.
      case FIRE : if (loopCounter - ai.fortressDestroyedTime > 3)
            fire = true; break;
        default:;
    }
  }

  /**
   * The following routine <code>setParameter</code> gets the configuration file name
   * and calls the routine to parse the <code>configFile</code> to get particular parameters of the agent.
   **/
  @Override
  public void setParameter (String paramString) {
    ai.configFileName = "agents"+File.separator+"PartnerAgent."+paramString+".conf";
    System.out.println ("agent configuration file name is :" + ai.configFileName);

    parseFile (ai.configFileName);
  }

  /**
   * Parses the <code>configFile</code> to get particular parameters of the agent.
   **/
  void parseFile (String configFile) {
    // Lines read "key: values", and the key is the exact text before the first colon. Lines
    // starting with '#' and unknown keys are ignored. Error values are percent or degrees, e.g.
    // "hex error: 10" gives 0.10.
    int i = 0;
    try {
      BufferedReader br = new BufferedReader (new FileReader (new File(configFile)));
      String temp;
      while ((temp = br.readLine()) != null) {
        System.out.println (" line " + i++ + "obtained: " + temp);
        if (temp.startsWith("#")) continue;
        int colon = temp.indexOf(':');
        if (colon < 0) continue;
        String key = temp.substring(0,colon);

                StringTokenizer st;
        st = new StringTokenizer (temp.substring(colon+1));
        if (key.equals("fire")) {
          ai.fireDist = distFromTokenizer (st);
        } else if (key.equals ("bonus")) {
          ai.bonusDist = distFromTokenizer (st);
        } else if (key.equals ("mine")) {
          ai.noticeMineDist = distFromTokenizer (st);
        } else if (key.equals("thrust")) {
          ai.thrustDist = distFromTokenizer (st);
        } else if (key.equals("aim time")) {
          ai.aimingTime = intFromTokenizer (st);
        } else if (key.equals("hex error")) {
          ai.hexRadiusError = intFromTokenizer (st) / 100.0;
        } else if (key.equals("fire time")) {
          ai.fireTime = intFromTokenizer (st);
        } else if (key.equals("fire error")) {
          ai.fireError = intFromTokenizer (st) / 100.0;
        } else if (key.equals("turn error")) {
          ai.turnError = Math.toRadians(intFromTokenizer (st));
        } else if (key.equals("aim error")) {
          ai.aimError = Math.toRadians(intFromTokenizer (st));
        }
      } // while ((temp = br.readLine()) != null)
    }  catch (IOException ioe) {
      ioe.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  } // parseFile (String configFile)

  /**
   * Reads the next token in the tokenizer as an integer, or returns -1 if no token can be found.
   **/
  private int intFromTokenizer (StringTokenizer st) {
    // A missing or non-numeric value gives -1, which is then stored as the parameter.
    try {
      while (st.hasMoreTokens()) {
        String temp = st.nextToken();
        if (temp.length() == 0) continue;
        return Integer.parseInt(temp);
      } // while (st.hasMoreTokens())
    }  catch (Exception e) {
      e.printStackTrace();
    } // try
    return -1;
  } // intFromTokenizer (StringTokenizer st)


  /**
   * Creates a distribution from the tokens on the stringtokenizer.  The distribution is assumed to be specified as follows:
   * <ul>
   * <li> <i>start</i>: dist[1]  dist[2]  dist[3] ...
   * </ul>
   * There cannot be any space between the `start' and the colon, and the first distribution element must be separated from the colon.
   **/

  private Distribution distFromTokenizer (StringTokenizer st) {
    // Expects e.g. "fire: 2: 3 1", giving start 2 with weights {3,1}.
    int dist2[] = new int[st.countTokens()];
    int dist[] = new int[1];
    int index = -1;
    int start = -1;
    try {
      String temp = st.nextToken();
      int colon = temp.indexOf(':');
      // A null result replaces the configured distribution.
      if (colon <= 0) return null;
      start = Integer.parseInt(temp.substring(0,colon));
      while (st.hasMoreTokens()) {
        temp = st.nextToken();
        if (temp.length() == 0) continue;
        index++;
        dist2[index] = Integer.parseInt(temp);
      } // while (st.hasMoreTokens())
      // If a weight fails to parse, weights stay {0} with the start read so far.
      dist = new int[index + 1];
      for (int i = 0; i < dist.length; i++) {
        dist[i] = dist2[i];
      }
    }  catch (Exception e) {
      e.printStackTrace();
    } // try
    return new Distribution (dist, start);
  } // distFromTokenizer
}

/*
 * Holds the partner agent's tuning parameters and its per-loop decision state as public fields,
 * with no behaviour of its own. The constructor sets defaults, which PartnerAgent.parseFile may
 * overwrite from a configuration file. PartnerAgent's generate methods then read and update the
 * countdowns and flags on every loop.
 */
package pvm.agents;

  /**
   * An object of AIState manages AI control of the agent.  It acts as
   * a data structure, with no interesting methods of its own.
   *
   *  
   **/
class AIState {
  AIState() {
    // Each single-weight distribution always yields its start value. Bonus, mine-notice and thrust
    // delays therefore default to 2 loops, and the firing delay defaults to 0.
    bonusDist = new Distribution (new int[]{1}, 2);
    noticeMineDist = new Distribution (new int[]{1}, 2);
    thrustDist = new Distribution (new int[]{1}, 2);;

    fireDist = new Distribution (new int[]{ 1 }, 0);
    aimingTime = 0;
    hexRadiusError = 0;
    fireTime = 7;
    fireError = 0;
    // Angles are kept in radians; configured degree values are converted the same way.
    turnError = Math.toRadians(4);
    aimError = Math.toRadians(4);
    mineMaxDistance = 150;
    maxSpeed = 1.0;
    minSpeed = 0.25;
    minMovingSpeed = 0.05;
    changeSpeedAngle = Math.toRadians(10);
    bigChangeSpeedAngle = Math.toRadians(45);
    bonusState = 0;
    lastShot = 0;
    fortressDestroyedTime = 0;

  }

  public String configFileName;

  // Set roles for different functions
  public boolean doesBonus, doesIFF, doesFire, doesSteerAndThrust;

  // Random distributions for several AI functions.
  public Distribution
    bonusDist,
    noticeMineDist,
    fireDist,
    thrustDist;

  /**
   * Used as a fraction. The config gives a percentage divided by 100, so 5 widens the hit radius
   * by 5%.
   */
  public double fireError;
  public double turnError;
  public double aimError;
  public int fireTime;
  public double hexRadiusError;
  public double mineMaxDistance;
  public int aimingTime;
  public double maxSpeed;
  public double minSpeed;
  public double minMovingSpeed;
  public double changeSpeedAngle;
  public double bigChangeSpeedAngle;

  public boolean isClockwise;
  public boolean isAimed;
  public boolean isTurning;
  public boolean hasNoticedMine;

  public int
    bonusCountdown,
    mineCountdown,
    iffCountdown,
    fireCountdown,
    doubleShotCountdown,
    thrustCountdown,
    lastShot,
    mineNoticeTime,
    lastMissileAttempt,
    lastTurning,
    bonusState,
    rightButtonPressed,
    lastAimingTime,
    hexRadius,
    fortressDestroyedTime;

  public double collisionDistance;

  /**
   * Integer division of the IFF interval by loopMilliseconds, e.g. 500 / 100 gives 5 loops.
   */
  public int iffLoops;
  /**
   * Must be set nonzero before setIFFInterval divides by it; setIntervals keeps that order.
   */
  public int loopMilliseconds;
}

package sf.data;

import java.io.Serializable;
import java.util.Vector;

import sf.engine.SimulationEngine;
import sf.loader.SimulationLoader;

/**
 The SimulationConfigurer is a class for configuring the simulation(SimulationEngine).
 It is the class that is constructed when a new session is started.  This class
 is sent to clients and servers to send configuration information from
 a serving to it's clients, and from the client to it's server.

 It is intended to be used for receiving basic information about how to
 configure the master simulation class(the SimulationEngine).  It receives
 world dimensions, defaults for objects, as well as the objects that will
 be added to the world.

 The configurer is intended to be constructed once, and have only simple
 gets and sets methods called between. In general, the server will fill a configurer,
 serialize it, and send it over to the client.  The client code will then get the
 values out of the class and use it to set up it's simulation.  This is a basic
 "handshaking" step that initializes the simulation between 2 or more machines.
 */

public class SimulationConfigurer implements Serializable
{
  // the world
  private SimulationEngine m_hWorld;
  /**
   * These fields are not transient, so serializing a configurer also writes the referenced engine
   * and scorer, which must then be serializable. The scorer stays null when the single-argument
   * constructor is used.
   */
  private SimulationScorer m_hScorer;

  private Vector2D m_hWorldSize;

  // The duration of this simulation
  private int m_nSimulationDuration;

  // the intervals for the cycles
  private int m_nCycleDuration;

  // the interval for soundController logger Synchronizationss
  private int m_nLoggerSynchInterval;

  // The timescale used to multiply the nominal cycle time by to set the actual cycle time
  private double m_dTimeScale;

  // the amount of time to wait before the first move happens.
  private long m_lStartTimeDelay;

  // the amount of time to wait before the first move happens after a reset.
  private long m_lResetTimeDelay;

  // default missile speed
  private double m_dMissileSpeed;

  // default missile values
  private int m_nMissileHealth;
  private int m_nMissileCollisionRadius;
  private int m_nMissileHalfSize;

  // default missile IFF values
  private String m_strMissileHostiles;
  private String m_strMissileNeutrals;


  // default shell speed
  private double m_dShellSpeed;

  // default shell values
  private int m_nShellHealth;
  private int m_nShellCollisionRadius;
  private int m_nShellHalfSize;

  // default shell IFF values
  private String m_strShellHostiles;
  private String m_strShellNeutrals;

  // the example condition used when ending a trial
  private String m_strEndCondition;

  // controller notification data members
  private boolean m_bEnableNotifyBonusActive;
  private boolean m_bEnableNotifyBonusInActive;
  private boolean m_bEnableNotifyBonusSelect;
  private boolean m_bEnableNotifyFriendlyMineDestruction;
  private boolean m_bEnableNotifyMineActive;
  private boolean m_bEnableNotifyMineInActive;
  private boolean m_bEnableNotifyMineIFF;
  private boolean m_bEnableNotifyIFFReset;
  private boolean m_bEnableNotifyReset;
  private boolean m_bEnableNotifyTypeReset;
  private boolean m_bEnableNotifyObjectReset;
  private boolean m_bEnableNotifyProjectileDead;


  // which events to broadcast remotely
  private boolean m_bEnableRemoteWaitOnReset;
  private boolean m_bEnableBroadcastCreation;
  private boolean m_bEnableBroadcastDamage;
  private boolean m_bEnableBroadcastDestruction;
  private boolean m_bEnableBroadcastCollision;
  private boolean m_bEnableBroadcastIFF;
  private boolean m_bEnableBroadcastReset;
  private boolean m_bEnableBroadcastWorldWrap;

  // instructions shown for each trial
  private boolean m_bDisplayForAllTrials;


  /**
   constructs a new simulation configurer.

   @see SimulationEngine
   @see SimulationScorer

   @param world - a reference to the SimulationEngine that will be initialized using this configurer.
   */
  public SimulationConfigurer(SimulationEngine world)
  {
    SetWorld(world);
    Init();
  }

  /**
   constructs a new simulation configurer.

   @see SimulationEngine
   @see SimulationScorer

   @param world - a reference to the SimulationEngine that will be initialized using this configurer.
   @param scorer - scorer to be used for simulations.
   */
  public SimulationConfigurer(SimulationEngine world, SimulationScorer scorer)
  {
    SetWorld(world);
    SetScorer(scorer);
    Init();
  }

  /**
   initializes all global values to defaults
   */
  private void Init()
  {
    // just a temp var for calling GetWorld for now
    SimulationEngine w = GetWorld();

    // SetWorldSize calls X and Y on this same object instead of replacing it, so references taken
    // from GetWorldSize keep pointing at it.
    m_hWorldSize = new Vector2D(640.0, 480.0);

    // The actual cycle time is the nominal cycle duration times this scale: 46 ms at 1.0, or 92 ms
    // at 2.0.
    m_dTimeScale = 1.0;
    // Delays are in milliseconds. There is a 0.5 s pause after a remote reset and a 2 s pause
    // before the first move.
    m_lResetTimeDelay = 500;
    m_lStartTimeDelay = 2000;
    // Logger and sound synchronization runs every 125 ms, about every third 46 ms cycle.
    m_nLoggerSynchInterval = 125;
    m_nCycleDuration = 46;
    // This is in the same units as SetDuration, which documents milliseconds.
    m_nSimulationDuration = 4500;


    // default shell values
    m_dShellSpeed = 7.0;
    m_nShellHealth = 1;
    // Collision radius and half size are kept separately. With the defaults (11 and 5), the
    // collision circle reaches past the half size.
    m_nShellCollisionRadius = 11;
    m_nShellHalfSize = 5;

    // default missile values
    m_dMissileSpeed = 30;
    m_nMissileHealth = 1;
    m_nMissileCollisionRadius = 11;
    m_nMissileHalfSize = 5;

    // default IFF values
    m_strShellHostiles = SimulationEngine._TYPE_SHIP;
    // Several hostile types are joined with "&". Shells are hostile only to ships, while missiles
    // are hostile to both mines and fortresses.
    m_strMissileHostiles = SimulationEngine._TYPE_MINE + "&" + SimulationEngine._TYPE_FORTRESS;

    // Neutral lists and the end condition start as empty strings, never null, so getters return
    // non-null values until a setter stores null.
    m_strShellNeutrals = new String();
    m_strMissileNeutrals = new String();

    m_strEndCondition = new String();

    // controller defaults
    m_bEnableRemoteWaitOnReset = true;
    m_bEnableNotifyBonusActive = true;
    m_bEnableNotifyBonusInActive = true;
    m_bEnableNotifyBonusSelect = true;
    m_bEnableNotifyFriendlyMineDestruction = true;
    m_bEnableNotifyMineActive = true;
    m_bEnableNotifyMineInActive = true;
    m_bEnableNotifyMineIFF = true;
    m_bEnableNotifyIFFReset = true;
    m_bEnableNotifyReset = true;
    m_bEnableNotifyTypeReset = true;
    m_bEnableNotifyObjectReset = true;
    m_bEnableNotifyProjectileDead = true;


    m_bEnableBroadcastCreation = true;
    m_bEnableBroadcastDamage = true;
    m_bEnableBroadcastDestruction = true;

    m_bEnableBroadcastCollision = true;
    m_bEnableBroadcastReset = true;

    m_bEnableBroadcastWorldWrap = true;
    m_bEnableBroadcastIFF = true;

    // Instructions are shown for every trial unless AlwaysDisplayInstructions(false) is called.
    m_bDisplayForAllTrials = true;


  }

  /**
   configures the SimulationEngine associated with this class,
   using the simulation filename parameter.
   Returns a vector of all the objects configured in the
   filename.

   @return a Vector of all the objects created and added to the world.
   */
  public Vector Configure(String simulationFileName)
  {
    // The loader works on the world given to the constructor, so that world must not be null. The
    // file name is passed through unchanged.
    Vector objects = new SimulationLoader(GetWorld(), simulationFileName).GetObjectList();
    return objects;
  }


  /**
   get the simulation engine associated with this configurer

   @return the associated simulation engine.
   */
  public SimulationEngine GetWorld()
  {
    return m_hWorld;
  }

  /**
   get the simulation scorer associated with this configurer

   @return the associated simulation scorer.
   */
  public SimulationScorer GetScorer()
  {
    return m_hScorer;
  }

  /**
   returns the world size.
   */
  public Vector2D GetWorldSize()
  {
    return m_hWorldSize;
  }

  /**
   returns the total simulation duration.
   */
  public int GetDuration()
  {
    return m_nSimulationDuration;
  }

  /**
   returns the cycle duration for the simulation
   */
  public int GetCycleDuration()
  {
    return m_nCycleDuration;
  }

  /**
   returns the synchronization interval for the soundController to synchronize sounds
   */
  public int GetLoggerSynchronizationInterval()
  {
    return m_nLoggerSynchInterval;
  }

  /**
   returns the timescale to multiply the nominal cyclesDuration by
   */
  public double GetTimeScale()
  {
    return m_dTimeScale;
  }

  /**
   gets the time the simulation should wait upon a remote reset before unfreezing the simulation. (milliseconds)

   @return the time in milliseconds.
   */
  public long GetResetTimeDelay()
  {
    return m_lResetTimeDelay;
  }

  /**
   gets the time the simulation should wait before it starts to move the
   objects during a simulation.  this way we have a short period
   of time a user can become oriented before he is
   subjected to the simulation.

   @return the time in milliseconds.
   */
  public long GetStartTimeDelay()
  {
    return m_lStartTimeDelay;
  }

  // missiles

  /**
   gets the missile speed

   @return speed of default missile.
   */
  public double GetMissileSpeed()
  {
    return m_dMissileSpeed;
  }

  /**
   gets the missile health

   @return size of health of missiles.
   */
  public int GetMissileHealth()
  {
    return m_nMissileHealth;
  }

  /**
   gets the missile collision radius

   @return radius of missile for collision tests.
   */
  public int GetMissileCollisionRadius()
  {
    return m_nMissileCollisionRadius;
  }

  /**
   gets the missile half size used for collision view clipping and sizing

   @return half size of missile for collision tests.
   */
  public int GetMissileHalfSize()
  {
    return m_nMissileHalfSize;
  }

  /**
   gets a string representing the hostile types.

   @return string for hostile types for missiles
   */
  public String GetMissileHostiles()
  {
    return m_strMissileHostiles;
  }

  /**
   gets a string representing the neutral types.

   @return string for neutral types for missiles
   */
  public String GetMissileNeutrals()
  {
    return m_strMissileNeutrals;
  }

  // shells

  /**
   gets the shell speed

   @return speed of default shell.
   */
  public double GetShellSpeed()
  {
    return m_dShellSpeed;
  }

  /**
   gets the shell health

   @return size of health of shells.
   */
  public int GetShellHealth()
  {
    return m_nShellHealth;
  }

  /**
   gets the shell collision radius

   @return radius of shell for collision tests.
   */
  public int GetShellCollisionRadius()
  {
    return m_nShellCollisionRadius;
  }

  /**
   gets the shell half size used for collision view clipping and sizing

   @return half size of shell for collision tests.
   */
  public int GetShellHalfSize()
  {
    return m_nShellHalfSize;
  }

  /**
   gets a string representing the hostile types for shells.

   @return string for hostile types for shells
   */
  public String GetShellHostiles()
  {
    return m_strShellHostiles;
  }

  /**
   gets a string representing the neutral types for shells

   @return string for neutral types for shells
   */
  public String GetShellNeutrals()
  {
    return m_strShellNeutrals;
  }

  /**
   gets a string representing the example end condition for a trial.

   @return string for example end condition for a trial
   */
  public String GetTrialEndCondition()
  {
    return m_strEndCondition;
  }



  /**
   gets the ID for the configuration.  For now just return the class's type.

   @return hierarchy object type
   */
  public String GetID()
  {
    // The ID is the fully qualified class name, so all configurers of the same class share one ID
    // and a subclass reports its own.
    return GetType();
  }

  /**
   @return hierarchy object type
   */
  public String GetType()
  {
    return (this.getClass().getName());
  }

  /**
   gets the boolean showing that instructions should always be
   shown to the user or not.

   @return
   <p><ul>
   <li> <code>true</code> - instructions should always be shown to the user.
   <li> <code>false</code> - instructions should only once to the user.
   </ul></p>
   */
  public boolean AreInstructionsAlwaysShown()
  {
    return m_bDisplayForAllTrials;
  }


  /**
   sets the world associated with this class.

   @see SimulationEngine

   @param world - a reference to the SimulationEngine we will configure associated with this configurer.
   */
  private void SetWorld(SimulationEngine world)
  {
    m_hWorld = world;
  }

  /**
   sets the scorer associated with this class.

   @see SimulationScorer

   @param scorer - a reference to the SimulationScorer associated with this configurer.
   */
  private void SetScorer(SimulationScorer scorer)
  {
    m_hScorer = scorer;
  }

  /**
   sets the world size.

   @param x - x value of world size
   @param y - y value of world size
   */
  public void SetWorldSize(int x, int y)
  {
    // Only the two coordinates are updated; the size object held since Init stays the same
    // instance.
    m_hWorldSize.X(x);
    m_hWorldSize.Y(y);
  }

  /**
   sets the duration for the simulation

   @param duration - duration of the simulation(milliseconds)
   */
  public void SetDuration(int duration)
  {
    // No range check is made: zero or negative durations are stored as given.
    m_nSimulationDuration = duration;
  }

  /**
   sets the interval for the simulation cycle(milliseconds).

   @param duration - duration of the cycle(milliseconds)
   */
  public void SetCycleDuration(int duration)
  {
    // This is the nominal cycle. The time actually used also depends on GetTimeScale.
    m_nCycleDuration = duration;
  }

  /**
   Sets the interval the SoundController should use to synchronize sounds.

   @param duration - time in milliseconds for the synchronization interval.

   */
  public void SetLoggerSynchronizationInterval(int duration)
  {
    // This is stored as given, with no check against the cycle duration.
    m_nLoggerSynchInterval = duration;
  }

  /**
   sets the timescale to multiply the nominal cycleDuration by
   */
  public void SetTimeScale(double timeScale)
  {
    // Values below 1.0 shorten each cycle and values above 1.0 lengthen it, for example 0.5 turns
    // 46 ms into 23 ms.
    m_dTimeScale = timeScale;
  }

  /**
   sets the remote reset delay time(milliseconds)

   @param time - delay time for the remote reset
   */
  public void SetResetTimeDelay(long time)
  {
    m_lResetTimeDelay = time;
  }

  /**
   sets the start time delay(milliseconds)

   @param time - delay time for the start time
   */
  public void SetStartTimeDelay(long time)
  {
    m_lStartTimeDelay = time;
  }

  // missiles

  /**
   sets the missile speed

   @param speed - speed of default missile
   */
  public void SetMissileSpeed(double speed)
  {
    m_dMissileSpeed = speed;
  }

  /**
   sets the missile health

   @param health - health of missiles.
   */
  public void SetMissileHealth(int health)
  {
    m_nMissileHealth = health;
  }

  /**
   sets the missile collision radius

   @param radius - radius of missile for collision tests.
   */
  public void SetMissileCollisionRadius(int radius)
  {
    m_nMissileCollisionRadius = radius;
  }

  /**
   sets the missile half size used for collision view clipping

   @param size - half size of missile.
   */
  public void SetMissileHalfSize(int size)
  {
    m_nMissileHalfSize = size;
  }


  /**
   sets a string containing the ojects hostile to missiles

   @param hostiles - the hostiles to set.
   */
  public void SetMissileHostiles(String hostiles)
  {
    // The string is stored as given. Init's default joins several types with "&", and no format
    // check is made here.
    m_strMissileHostiles = hostiles;
  }

  /**
   sets a string containing the ojects neutral to missiles

   @param neutrals - the neutrals to set.
   */
  public void SetMissileNeutrals(String neutrals)
  {
    // An empty string, the default, gives missiles no neutral types.
    m_strMissileNeutrals = neutrals;
  }

  // shells

  /**
   sets the shell speed

   @param speed - speed of default shell
   */
  public void SetShellSpeed(double speed)
  {
    m_dShellSpeed = speed;
  }

  /**
   sets the shell health

   @param health - health of shells.
   */
  public void SetShellHealth(int health)
  {
    m_nShellHealth = health;
  }

  /**
   sets the shell collision radius

   @param radius - radius of shell for collision tests.
   */
  public void SetShellCollisionRadius(int radius)
  {
    m_nShellCollisionRadius = radius;
  }

  /**
   sets the shell half size used for collision view clipping

   @param size - half size of shell for collision tests.
   */
  public void SetShellHalfSize(int size)
  {
    m_nShellHalfSize = size;
  }


  /**
   sets a string containing the ojects hostile to shell

   @param hostiles - the hostiles to set.
   */
  public void SetShellHostiles(String hostiles)
  {
    // This is stored as given. The default is the ship type alone.
    m_strShellHostiles = hostiles;
  }


  /**
   sets a string containing the ojects neutral to shell

   @param neutrals - the neutrals to set.
   */
  public void SetShellNeutrals(String neutrals)
  {
    m_strShellNeutrals = neutrals;
  }

  /**
   sets the example end condition for a trial.

   @param condition - the condition for ending the trial to set.
   */
  public void SetTrialEndCondition(String condition)
  {
    SimulationEngine w = GetWorld();
    // GetWorld() must not be null here, or this throws NullPointerException before the condition
    // is stored. Debug output appears only when the world's ShowDebug(1) is true.
    if(GetWorld().ShowDebug(1))
      System.out.println(" -----\n\n\n\nSet trial End Condition Called");

    m_strEndCondition = condition;
  }

  /**
   sets whether instructions should be shown for every trial.

   @param instructionsAlwaysShown - true to show the instructions for every trial.
   */
  public void AlwaysDisplayInstructions(boolean instructionsAlwaysShown)
  {
    // Passing false means the getter reports that instructions need not be shown on every trial.
    m_bDisplayForAllTrials = instructionsAlwaysShown;
  }


  // -----data member changing methods -----


  ////// for local log notifications
  public void EnableNotifyBonusActive(boolean enable)
  {
    // Each setter only stores the flag. The effect comes from code that reads the matching getter.
    m_bEnableNotifyBonusActive = enable;
  }

  public void EnableNotifyBonusInActive(boolean enable)
  {
    m_bEnableNotifyBonusInActive = enable;
  }

  public void EnableNotifyBonusSelect(boolean enable)
  {
    m_bEnableNotifyBonusSelect = enable;
  }

  public void EnableNotifyFriendlyMineDestruction(boolean enable)
  {
    m_bEnableNotifyFriendlyMineDestruction = enable;
  }

  public void EnableNotifyMineActive(boolean enable)
  {
    m_bEnableNotifyMineActive = enable;
  }

  public void EnableNotifyMineInActive(boolean enable)
  {
    m_bEnableNotifyMineInActive = enable;
  }

  public void EnableNotifyMineIFF(boolean enable)
  {
    m_bEnableNotifyMineIFF = enable;
  }

  public void EnableNotifyIFFReset(boolean enable)
  {
    m_bEnableNotifyIFFReset = enable;
  }

  public void EnableNotifyReset(boolean enable)
  {
    m_bEnableNotifyReset = enable;
  }

  public void EnableNotifyTypeReset(boolean enable)
  {
    m_bEnableNotifyTypeReset = enable;
  }

  public void EnableNotifyObjectReset(boolean enable)
  {
    m_bEnableNotifyObjectReset = enable;
  }

  public void EnableNotifyProjectileDead(boolean enable)
  {
    m_bEnableNotifyProjectileDead = enable;
  }

  ////// for remote message creation/broadcasting

  public void EnableBroadcastCreation(boolean enable)
  {
    m_bEnableBroadcastCreation = enable;
  }

  public void EnableBroadcastDamage(boolean enable)
  {
    m_bEnableBroadcastDamage = enable;
  }

  public void EnableBroadcastDestruction(boolean enable)
  {
    m_bEnableBroadcastDestruction = enable;
  }

  public void EnableBroadcastIFF(boolean enable)
  {
    m_bEnableBroadcastIFF = enable;
  }

  public void EnableBroadcastCollision(boolean enable)
  {
    m_bEnableBroadcastCollision = enable;
  }

  public void EnableBroadcastReset(boolean enable)
  {
    m_bEnableBroadcastReset = enable;
  }

  public void EnableBroadcastWorldWrap(boolean enable)
  {
    m_bEnableBroadcastWorldWrap = enable;
  }

  /**
   * This is the only flag in this group that is not a broadcast switch; it controls waiting on a
   * remote reset.
   */
  public void EnableRemoteWaitOnReset(boolean enable)
  {
    m_bEnableRemoteWaitOnReset = enable;
  }


  // -----data member access methods -----


  ////// for local log notifications
  public boolean IsNotifyBonusActiveEnabled()
  {
    return m_bEnableNotifyBonusActive;
  }

  public boolean IsNotifyBonusInActiveEnabled()
  {
    return m_bEnableNotifyBonusInActive;
  }

  public boolean IsNotifyBonusSelectEnabled()
  {
    return m_bEnableNotifyBonusSelect;
  }

  public boolean IsNotifyFriendlyMineDestruction()
  {
    return m_bEnableNotifyFriendlyMineDestruction;
  }

  public boolean IsNotifyMineActiveEnabled()
  {
    return m_bEnableNotifyMineActive;
  }

  public boolean IsNotifyMineInActiveEnabled()
  {
    return m_bEnableNotifyMineInActive;
  }

  public boolean IsNotifyMineIFFEnabled()
  {
    return m_bEnableNotifyMineIFF;
  }

  public boolean IsNotifyIFFResetEnabled()
  {
    return m_bEnableNotifyIFFReset;
  }

  public boolean IsNotifyResetEnabled()
  {
    return m_bEnableNotifyReset;
  }

  public boolean IsNotifyTypeResetEnabled()
  {
    return m_bEnableNotifyTypeReset;
  }

  public boolean IsNotifyObjectResetEnabled()
  {
    return m_bEnableNotifyObjectReset;
  }

  public boolean IsNotifyProjectileDeadEnabled()
  {
    return m_bEnableNotifyProjectileDead;
  }

  ////// for remote message creation/broadcasting

  public boolean IsBroadcastCreationEnabled()
  {
    return m_bEnableBroadcastCreation;
  }

  public boolean IsBroadcastDamageEnabled()
  {
    return m_bEnableBroadcastDamage;
  }

  public boolean IsBroadcastDestructionEnabled()
  {
    return m_bEnableBroadcastDestruction;
  }

  public boolean IsBroadcastCollisionEnabled()
  {
    return m_bEnableBroadcastCollision;
  }

  public boolean IsBroadcastResetEnabled()
  {
    return m_bEnableBroadcastReset;
  }

  public boolean IsBroadcastWorldWrapEnabled()
  {
    return m_bEnableBroadcastWorldWrap;
  }

  public boolean IsBroadcastIFFEnabled()
  {
    return m_bEnableBroadcastIFF;
  }

  public boolean IsRemoteWaitOnResetEnabled()
  {
    return m_bEnableRemoteWaitOnReset;
  }


  @Override
  public String toString()
  {
    // The string form is the ID, that is, the class name, not the configured values.
    return GetID();
  }


}

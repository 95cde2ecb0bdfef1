package sf.data;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import sf.engine.SimulationEngine;
import sf.object.SF_Collision;
import sf.object.SF_Mine;
import sf.object.SF_Missile;
import sf.object.SF_Object;
import sf.object.SF_Ship;
import sf.object.SF_Track;

/** The SimulationScorer is a class which will update and maintain the internal variables associated with
 *  the scoring methods used in the simulation. It hooks onto the main events of the simulation objects,
 *  and updates the internal scoring variables appropriate to the event. In some cases, such as velocity and
 *  control, several events can be aggregated, the scoring process repeats over the interval.
 *  <P>
 *  Scores can also be added manually through AddPoints().
 *  <P>
 *  Point additions are either immediate and based on the event, or aggregated during a batch-update
 *  interval.
 *  <P>
 */
public class SimulationScorer implements Serializable
{
    /******************************************************* Internal Variables ******************************************************/
    protected SimulationEngine      m_hWorld;                       // handler to the world object associated with this Scorer
    /**
     * Parallel to m_vScoreType: entry i of each describes the same displayed score, so both must
     * change together.
     */
    protected Vector            m_vScoreName;
    /**
     * Display type per score: "Single", "Total" or "Avg". Any other value shows the current value
     * alone.
     */
    protected Vector            m_vScoreType;
    /**
     * Maps a score key to its display title. The keys must match those used in m_vAllScores.
     */
    protected Hashtable         m_vScoreTitles;
    /**
     * Snapshot written once by GetAllScores.
     */
    protected Hashtable            m_vAllScores;            // table that holds all of the possible scores
    protected int                   m_nMethod;                      // active internal scoring method
    protected int                   m_nLastBatchUpdateTime;         // the last cycle in which a batch update occured
    protected int                   m_nBatchUpdateTimeInterval;     // the time interval in which to perform a batch update
    protected boolean               m_bLock;                        // this lock is held if events will be ignored (timed)
    protected boolean               m_bInHexagon;                   // true if a ships is inside a hexagon region, 0 otherwise
    protected boolean               m_bAiming;                      // true if calculations are occuring in Missile's aim routine
    protected int                   m_nTotalScore;                  // the resulting scorer combining every parameter
    protected int                   m_nPoints;                      // the amount of points accumulated during the course of the scenario
    protected int                   m_nVelocity;                    // the velocity with which the ship is approaching each reset cycle
    protected int                   m_nControl;                     // a set of modifiers depending on accuracy and boundary protection
    protected int                   m_nSpeed;                       // the speed with which a task was completed, relative to maximum
    /**
     * Score component changed through UpdateScore or AddPoints with "SCORE"; it is part of the
     * total.
     */
    protected int                m_nScore;
    /**
     * Response-time tier value, replaced on each batch; it is not part of the total.
     */
    protected int                m_nResponse;
    
    protected int                   m_nBonusIntervalCount;          // the number of times a bonus interval (in m_nBonusIntervalCount) has been satisfied
    protected int                   m_nPointsBonusTakenCount;       // the number of times a points bonus has been obtained
    protected int                   m_nMissilesBonusTakenCount;     // the number of times a missile bonus has been obtained
    protected int                   m_nShipDamagedByFortressCount;  // the number of times the ship has been hit by a fortress's shell
    protected int                   m_nShipDamagedByMineCount;      // the number of times the ship hit a mine
    protected int                   m_nShipDestroyedCount;          // provides the number of times the ship has died
    protected int                   m_nFortressDestroyedByTraineeCount; // the number of times the player has destroyed the fortress
    protected int                   m_nShipWorldWrapCount;              // the number of times the ship has wrapped the screen
    protected int                m_nNormalGameTermination;
    protected int                m_nVulnerResetCounter;
    protected int                m_nNumberMissilesHitFort;
    protected int                m_nNumberDoubleShots;
    protected int                m_nDistanceFromTarget;
    protected int                m_nNumberTargetsPassed;
    protected int                m_nTargetsPassedScore;
    protected int                m_nShipStopped;
    protected int                m_nNumberMissilesFired;
    protected int                m_nFinishUnderCriticalVelocity;

    /****************************************************** Static Variables *******************************************************/
    public static int _SCORER_POINTS_DAMAGE_SHIP                    = -50;
    /**
     * These values are public, static and not final, so changing one affects every scorer at once.
     */
    public static int _SCORER_POINTS_DEATH_SHIP                     = -50;
    public static int _SCORER_POINTS_DAMAGE_FORTRESS                = 4;
    public static int _SCORER_POINTS_DEATH_FORTRESS                 = 100;
    public static int _SCORER_POINTS_DAMAGE_MINE_AIMING             = 0;
    public static int _SCORER_POINTS_DEATH_MINE_AIMING              = 20;
    public static int _SCORER_POINTS_DAMAGE_MINE_FOE                = 0;
    public static int _SCORER_POINTS_DEATH_MINE_FOE                 = 30;
    public static int _SCORER_POINTS_DAMAGE_MINE_FRIEND             = 0;
    public static int _SCORER_POINTS_DEATH_MINE_FRIEND              = 16;
    public static int _SCORER_POINTS_SHIP_MINE_COLLISION            = 0;
    public static int _SCORER_POINTS_SHIP_SHELL_COLLISION           = 0;
    public static int _SCORER_POINTS_SHIP_MISSILE_BORROW            = -3;   // the user made a request to fire missile not from pool
    public static int _SCORER_CONTROL_WRAP_SHIP                     = -35;  // ship wrapped the world
    public static int _SCORER_CONTROL_DEFAULT_BONUS                 = 3;    // each interval adds points
    public static int _SCORER_CONTROL_LOCATION_SHIP_HEXAGON         = 7;    // ship in boundary, during batch-update calculation
    public static int _SCORER_CONTROL_COLLISION_SHIP_HEXAGON        = -5;   // ship hits boundary wall!
    public static int _SCORER_CONTROL_COLLISION_SHIP_FORTRESS       = -5;   // ship hits fortress!
    public static int _SCORER_VELOCITY_SHIP_GOOD                    = 7;    // score value of the ship moving at low speed
    public static int _SCORER_VELOCITY_SHIP_BAD                     = -7;   // value of ship moving at bad (high) speed
    public static double _SCORER_VELOCITY_LIMIT_SHIP                 = 3.0;  // the upper limit, beyond which is equivalent to a bad velocity
    public static int _SCORER_TIME_BATCH_UPDATE_INTERVAL            = 20;   // batch-update interval for periodic scoring methods
    public static int _SCORER_TARGET_SCORE_CONSTANT                 = 6;
    
    public static int _SCORER_MINE_INTERVAL_A                       = 20;
    public static int _SCORER_MINE_INTERVAL_B                       = 40;
    public static int _SCORER_MINE_INTERVAL_C                       = 60;
    public static int _SCORER_MINE_INTERVAL_D                       = 80;
    public static int _SCORER_MINE_INTERVAL_E                       = 100;
    public static int _SCORER_MINE_INTERVAL_F                       = 120;
    public static int _SCORER_MINE_INTERVAL_G                       = 140;
    public static int _SCORER_MINE_INTERVAL_H                       = 160;
    
    public static int _SCORER_MINE_FOE_POINTS_A                     = 150;
    public static int _SCORER_MINE_FOE_POINTS_B                     = 120;
    public static int _SCORER_MINE_FOE_POINTS_C                     = 90;
    public static int _SCORER_MINE_FOE_POINTS_D                     = 60;
    public static int _SCORER_MINE_FOE_POINTS_E                     = 30;
    public static int _SCORER_MINE_FOE_POINTS_F                     = 0;
    public static int _SCORER_MINE_FOE_POINTS_G                     = -20;
    public static int _SCORER_MINE_FOE_POINTS_H                     = -40;
    public static int _SCORER_MINE_FOE_POINTS_I                     = -50;
    
    public static int _SCORER_MINE_FRIEND_POINTS_A                  = 100;
    public static int _SCORER_MINE_FRIEND_POINTS_B                  = 80;
    public static int _SCORER_MINE_FRIEND_POINTS_C                  = 60;
    public static int _SCORER_MINE_FRIEND_POINTS_D                  = 40;
    public static int _SCORER_MINE_FRIEND_POINTS_E                  = 20;
    public static int _SCORER_MINE_FRIEND_POINTS_F                  = 0;
    public static int _SCORER_MINE_FRIEND_POINTS_G                  = -20;
    public static int _SCORER_MINE_FRIEND_POINTS_H                  = -40;
    public static int _SCORER_MINE_FRIEND_POINTS_I                  = -50;

    /**
     * Inclusive upper bounds on the world cycle for the response tiers; they must stay ascending.
     */
    public static int _RESPONSE_INTERVAL_A                          = 20;
    public static int _RESPONSE_INTERVAL_B                          = 40;
    public static int _RESPONSE_INTERVAL_C                          = 60;
    public static int _RESPONSE_INTERVAL_D                          = 80;
    public static int _RESPONSE_INTERVAL_E                          = 100;
    public static int _RESPONSE_INTERVAL_F                          = 120;
    public static int _RESPONSE_INTERVAL_G                          = 140;
    public static int _RESPONSE_INTERVAL_H                          = 160;


    public static int _RESPONSE_POINTS_A                            = 150;
    public static int _RESPONSE_POINTS_B                            = 120;
    public static int _RESPONSE_POINTS_C                            = 90;
    public static int _RESPONSE_POINTS_D                            = 60;
    public static int _RESPONSE_POINTS_E                            = 30;
    public static int _RESPONSE_POINTS_F                            = 0;
    public static int _RESPONSE_POINTS_G                            = -20;
    public static int _RESPONSE_POINTS_H                            = -40;
    public static int _RESPONSE_POINTS_I                            = -50;

    /********************************************************* Constructors ********************************************************/
/*** Init *****************************************************************************************************************************/
/**Constructs a SF_Scorer object with a ptr to the current world. The method is then set.
 */
    public SimulationScorer(SimulationEngine World)
    {
        SetWorld(World);
        Init();
    }

/*** Init *****************************************************************************************************************************/
/**Initializes the internal variables to the proper values
 */
    private void Init()
    {
        m_nMethod                            = 0;
        m_nScore                             = 0;
        m_nPoints                            = 0;
        m_nVelocity                          = 0;
        m_nControl                           = 0;
        m_nSpeed                             = 0;


        // Starts at the top response tier, so a run that ends before any batch reports 150.
        m_nResponse                          = 150;
        m_nLastBatchUpdateTime               = 0;
        m_nBatchUpdateTimeInterval           = _SCORER_TIME_BATCH_UPDATE_INTERVAL;
        m_nBonusIntervalCount                = 0;
        m_nPointsBonusTakenCount             = 0;
        m_nMissilesBonusTakenCount           = 0;
        m_nShipDamagedByFortressCount        = 0;
        m_nShipDamagedByMineCount            = 0;
        m_nShipDestroyedCount                = 0;
        m_nFortressDestroyedByTraineeCount   = 0;
        m_nShipWorldWrapCount                = 0;

        m_nVulnerResetCounter                = 0;
        m_nNumberMissilesHitFort             = 0;
        m_nNumberDoubleShots                 = 0;
        m_nDistanceFromTarget                = 0;
        m_nNumberTargetsPassed               = 0;
        m_nTargetsPassedScore                = 0;
        m_nShipStopped                       = 0;
        m_nNumberMissilesFired               = 0;
        // Starts as 1, so the run counts as finished below critical velocity unless it is cleared
        // to 0.
        m_nFinishUnderCriticalVelocity       = 1;
        m_nShipWorldWrapCount                = 0;

        m_nNormalGameTermination             = 0;

        m_bLock                              = false;
        m_bAiming                            = false;

        m_vScoreName = new Vector();
        m_vScoreType = new Vector();
        m_vScoreTitles = new Hashtable();
        // Titles must be built after m_vScoreTitles exists. m_vAllScores starts empty, which is
        // what lets GetAllScores fill it.
        BuildTitles();
        m_vAllScores = new Hashtable();
    }

/*** AddScoreToDisplay *****************************************************************************************************************************/
/** Adds a score to the displayed score vector.
  * @param name is the name of the score.
  * @param type is the display type of the score.
 */
    public void AddScoreToDisplay(String name, String type)
    {
        m_vScoreName.addElement(name);
        m_vScoreType.addElement(type);
    }

    /**
     * Reorders the display list to follow a comma- or space-separated list of score names. Each
     * name found is moved, with its type, to the next front slot. Listed names therefore end up
     * first in the given order, and unlisted ones keep their relative order behind them. A name
     * with no match is printed on the console and does not use up a slot. Example: Total,
     * Velocity, Point with order "Point,Total" gives Point, Total, Velocity.
     */
    public void SetScoreOrdering(String order)
    {
        StringTokenizer tokenizer = new StringTokenizer(order,", ");
        int i=0;
        boolean equalmatch = false;
        int tempIndex;
        String match = "";
        String s="";
        String j="";
        while(tokenizer.hasMoreTokens())
        {
            match = tokenizer.nextToken();
            System.out.println("Scores before move "+m_vScoreName);
            for(tempIndex=0; tempIndex < m_vScoreName.size();tempIndex++)
            {
                System.out.println(m_vScoreName.elementAt(tempIndex).toString()+", "+match.equals(m_vScoreName.elementAt(tempIndex).toString()));
                if(match.equals(m_vScoreName.elementAt(tempIndex).toString()))
                {
                    equalmatch = true;
                    s = m_vScoreName.elementAt(tempIndex).toString();
                    // The name and type vectors are parallel, so both must get the same remove and
                    // insert or a name would be shown with another score's type. The type is read
                    // at the old index before its own removal, and the earlier removal from the
                    // name vector does not disturb that index.
                    m_vScoreName.removeElementAt(tempIndex);
                    m_vScoreName.add(i, s);
                    j = m_vScoreType.elementAt(tempIndex).toString();
                    m_vScoreType.removeElementAt(tempIndex);
                    m_vScoreType.add(i, j);
                }                
            }            
            if(!equalmatch)
            {
                System.out.println(GetID()+".SetScoreDisplay() -- ERROR: No match for "+match+" in AddScoresToDisplay()");
            }
            else
            {
                i++;
                equalmatch = false;
            }
        }
    }

    private void BuildTitles()
    {
        m_vScoreTitles.put("Total", new String("Total"));
        m_vScoreTitles.put("Point", new String("Points"));
        m_vScoreTitles.put("Velocity", new String("Velocity"));
        m_vScoreTitles.put("Control", new String("Control"));
        m_vScoreTitles.put("Speed", new String("Speed"));
        m_vScoreTitles.put("BonusIntervalCount",new String("Total Bonus"));
        m_vScoreTitles.put("PointsBonusTakenCount",new String("PointsBonus"));
        m_vScoreTitles.put("MissilesBonusTakenCount",new String("MissilesBonus"));
        m_vScoreTitles.put("ShipDamagedByFortressCount",new String("ShipHitByFort"));
        m_vScoreTitles.put("ShipDamagedByMineCount",new String("ShipHitByMine"));
        m_vScoreTitles.put("FortressDestroyedByTraineeCount",new String("FortDestroyed"));
        m_vScoreTitles.put("ShipWorldWrapCount",new String("No. of Times Ship Wrapped the Screen"));
        m_vScoreTitles.put("VulnerResetCount",new String("Fortress Vulnerability Reset"));
        m_vScoreTitles.put("ResponseTimeInterval",new String("Response Time Interval"));
        m_vScoreTitles.put("FortressHitByMissileCount",new String("No. of Missiles That Hit Fortress"));
        m_vScoreTitles.put("DoubleShotCount",new String("No. of Double Shots Taken"));        
        m_vScoreTitles.put("DistanceFromTarget",new String("Distance From The Target"));
        m_vScoreTitles.put("TargetsPassed", new String("Number of Targets Passed"));
        m_vScoreTitles.put("TargetScore",new String("Vertices Score"));
        m_vScoreTitles.put("SuccessfulStop",new String("Successfully Stopped Ship"));
        m_vScoreTitles.put("NumMissilesFired",new String("Number of Missiles Fired"));
        m_vScoreTitles.put("BelowCritVelocity",new String("Finished Below Critical Velocity"));        
    }

/*** GetWorld *************************************************************************************************************************/
/**Returns a reference to the world object.
 */
    public SimulationEngine GetWorld()
    {
        return m_hWorld;
    }

/*** GetMethod ************************************************************************************************************************/
/**Returns this objects current scoring method
 */
    public int GetMethod()
    {
        return m_nMethod;
    }

    public int GetTotalScore()
    {
        return m_nTotalScore;
    }

    public int GetPointsScore()
    {
        return m_nPoints;
    }

    public int GetVelocityScore()
    {
        return m_nVelocity;
    }

    public int GetControlScore()
    {
        return m_nControl;
    }

    public int GetSpeedScore()
    {
        return m_nSpeed;
    }

    public int GetScore()
    {
        return m_nScore;
    }

    public int GetBonusIntervalCount()
    {
        return m_nBonusIntervalCount;
    }

    public int GetPointsBonusTakenCount()
    {
        return m_nPointsBonusTakenCount;
    }

    public int GetMissilesBonusTakenCount()
    {
        return m_nMissilesBonusTakenCount;
    }

    public int GetShipDamagedByFortressCount()
    {
        return m_nShipDamagedByFortressCount;
    }

    public int GetShipDamagedByMineCount()
    {
        return m_nShipDamagedByMineCount;
    }

    public int GetShipDestroyedCount()
    {
        return m_nShipDestroyedCount;
    }

    public int GetFortressDestroyedByTraineeCount()
    {
        return m_nFortressDestroyedByTraineeCount;
    }

    public int GetShipWorldWrapCount()
    {
        return m_nShipWorldWrapCount;
    }

    public int GetResponseTimeScore()
    {
        return m_nResponse;
    }

    public int IsNormalGameTermination()
    {
        return m_nNormalGameTermination;
    }

    public int GetVulnerResetCount()
    {
        return m_nVulnerResetCounter;
    }

    public int GetNumberMissilesHitFort()
    {
        return m_nNumberMissilesHitFort;
    }

    public int GetNumberDoubleShots()
    {
        return m_nNumberDoubleShots;
    }

    /**
     * Distance the ship still has to cover on the track, computed on demand. Returns 0 when there
     * is no "Track1" or the track is already finished successfully. When a track exists, "Ship1"
     * is expected to exist too.
     */
    public int GetDistanceFromTarget()
    {
        double d2=0.0,d4=0.0;
        int total;
        Vector2D newpoint1=null, newpoint2=null;
        total=0;


        SF_Track track = (SF_Track)GetWorld().GetObjectByID("Track1");
        SF_Collision collison = GetWorld().GetCollisionCheck();
        SF_Ship ship = (SF_Ship)GetWorld().GetObjectByID("Ship1");
        if(track != null)
        {
            if(track.GetFinishSuccess()==false)
            {
                // Parametric positions of the ship projected onto the two legs: start to the
                // track's current position, and current position to the end. A value from 0 to 1
                // lies within its leg.
                d2 = track.getParametricValue(track.GetStartPoint(), track.GetPosition(),ship.GetPosition());
                d4 = track.getParametricValue(track.GetPosition(), track.GetEndPoint(),ship.GetPosition());
                // The ship projects onto neither leg, so only the remaining length from
                // GetEndTrackLength is reported.
                if(((d2<0)||(d2>1))&&((d4<0)||(d4>1)))
                {
                    total = track.GetEndTrackLength();
                }
                else
                {
                    newpoint1 = track.getPointOnParametric(track.GetStartPoint(), track.GetPosition(),d2);
                    newpoint2 = track.getPointOnParametric(track.GetPosition(), track.GetEndPoint(),d4);
                    // The projected point nearer the ship decides the leg. On the first leg, the
                    // rest of that leg is added to the end length. On the second leg, only the
                    // distance to the end point counts. The cast to int drops any fraction.
                    if(collison.getDistanceFromPoints(newpoint1,ship.GetPosition()) < collison.getDistanceFromPoints(newpoint2,ship.GetPosition()))
                    {
                        total = (int)collison.getDistanceFromPoints(newpoint1,track.GetPosition())+track.GetEndTrackLength();
                    }
                    else
                    {
                      total = (int)collison.getDistanceFromPoints(newpoint2,track.GetEndPoint());
                    }
                }
            }
        }
        return total;
    }

    public int GetNumberTargetsPassed()
    {
        return m_nNumberTargetsPassed;
    }

    public int GetTargetsPassedScore()
    {
        return m_nTargetsPassedScore;
    }

    public int GetSuccessfulStop()
    {
        return m_nShipStopped;
    }

    public int GetNumberMissilesFired()
    {
        return m_nNumberMissilesFired;
    }

    public int GetFinishedBelowCritical()
    {
        return m_nFinishUnderCriticalVelocity;
    }

    public int GetLastBatchUpdateTime()
    {
        return m_nLastBatchUpdateTime;
    }

    public int GetBatchUpdateTimeInterval()
    {
        return m_nBatchUpdateTimeInterval;
    }

/*** GetID ****************************************************************************************************************************/
/**Returns the ID? Scorers aren't used in the engine, so they don't have IDs. Recall ID's refer to
 * actual objects.
 */
    public String GetID()
    {
        return GetType();
    }

/*** GetType **************************************************************************************************************************/
/**Returns the type of this object, or the name of this class
 */
    public String GetType()
    {
        return this.getClass().getName();
    }

    /**
     * Fills the table only while it is empty, so the values are a snapshot from the first call.
     * Later calls, including later GetEndGameScores calls, see that snapshot even if the counters
     * have moved on.
     */
    private void GetAllScores()
    {       
        if(m_vAllScores.size()==0)
        {
            // These keys must match the keys in m_vScoreTitles and the names given to
            // AddScoreToDisplay. BelowCritVelocity is not stored here; it is reported only through
            // the Boolean case for the "Single" display type.
            m_vAllScores.put("NumMissilesFired", new Integer(GetNumberMissilesFired()));
            m_vAllScores.put("SuccessfulStop", new Integer(GetSuccessfulStop()));
            m_vAllScores.put("TargetScore", new Integer(GetTargetsPassedScore()));
            m_vAllScores.put("TargetsPassed", new Integer(GetNumberTargetsPassed()));
            m_vAllScores.put("DistanceFromTarget", new Integer(GetDistanceFromTarget()));
            m_vAllScores.put("DoubleShotCount", new Integer(GetNumberDoubleShots()));
            m_vAllScores.put("FortressHitByMissileCount", new Integer(GetNumberMissilesHitFort()));
            m_vAllScores.put("ResponseTimeInterval", new Integer(GetResponseTimeScore()));
            m_vAllScores.put("ShipWorldWrapCount", new Integer(GetShipWorldWrapCount()));
            m_vAllScores.put("VulnerResetCount", new Integer(GetVulnerResetCount()));
            m_vAllScores.put("FortressDestroyedByTraineeCount", new Integer(GetFortressDestroyedByTraineeCount()));
            m_vAllScores.put("ShipDamagedByFortressCount", new Integer(GetShipDamagedByFortressCount()));
            m_vAllScores.put("ShipDamagedByMineCount", new Integer(GetShipDamagedByMineCount()));
            m_vAllScores.put("BonusIntervalCount", new Integer(GetBonusIntervalCount()));
            m_vAllScores.put("PointsBonusTakenCount", new Integer(GetPointsBonusTakenCount()));
            m_vAllScores.put("MissilesBonusTakenCount", new Integer(GetMissilesBonusTakenCount()));
            m_vAllScores.put("Total", new Integer(GetTotalScore()));
            m_vAllScores.put("Point", new Integer(GetPointsScore()));
            m_vAllScores.put("Control", new Integer(GetControlScore()));
            m_vAllScores.put("Velocity", new Integer(GetVelocityScore()));
            m_vAllScores.put("Speed", new Integer(GetSpeedScore()));
        }       
    }

    /**
     * Builds the title-to-value table reported at the end of a run. With no configured display
     * list, a fixed set of twelve scores is returned. Otherwise each configured name is reported
     * according to its display type.
     */
    public Hashtable GetEndGameScores()
    {
        Hashtable endScores = new Hashtable();

        GetAllScores();
        try
        {
            if((m_vScoreName.size()==0) && (m_vAllScores.size()>0))
            {
                endScores.put((String)m_vScoreTitles.get("ShipWorldWrapCount"), (Integer)m_vAllScores.get("ShipWorldWrapCount"));
                endScores.put((String)m_vScoreTitles.get("FortressDestroyedByTraineeCount"), (Integer)m_vAllScores.get("FortressDestroyedByTraineeCount"));
                endScores.put((String)m_vScoreTitles.get("ShipDamagedByFortressCount"), (Integer)m_vAllScores.get("ShipDamagedByFortressCount"));
                endScores.put((String)m_vScoreTitles.get("ShipDamagedByMineCount"), (Integer)m_vAllScores.get("ShipDamagedByMineCount"));
                endScores.put((String)m_vScoreTitles.get("BonusIntervalCount"), (Integer)m_vAllScores.get("BonusIntervalCount"));
                endScores.put((String)m_vScoreTitles.get("PointsBonusTakenCount"), (Integer)m_vAllScores.get("PointsBonusTakenCount"));
                endScores.put((String)m_vScoreTitles.get("MissilesBonusTakenCount"), (Integer)m_vAllScores.get("MissilesBonusTakenCount"));
                endScores.put((String)m_vScoreTitles.get("Total"), (Integer)m_vAllScores.get("Total"));
                endScores.put((String)m_vScoreTitles.get("Point"), (Integer)m_vAllScores.get("Point"));
                endScores.put((String)m_vScoreTitles.get("Control"), (Integer)m_vAllScores.get("Control"));
                endScores.put((String)m_vScoreTitles.get("Velocity"), (Integer)m_vAllScores.get("Velocity"));
                endScores.put((String)m_vScoreTitles.get("Speed"), (Integer)m_vAllScores.get("Speed"));
            }
            else
            {
                String scoreType = "", scoreName = "";
                int totval = 0, i=0;

                for(i=0; i < m_vScoreType.size(); i++)
                {
                    scoreType = m_vScoreType.elementAt(i).toString();
                    scoreName = m_vScoreName.elementAt(i).toString();
                    totval=0;

                    // "Single" reports this trial's value. The stop and critical-velocity flags
                    // become Boolean values, where 0 is false and any other value is true.
                    if(scoreType.equals("Single"))
                    {
                        if(scoreName.equals("SuccessfulStop"))
                        {
                            Boolean newboolstop = null;
                            if(GetSuccessfulStop()==0)
                            {
                                newboolstop = new Boolean(false);
                            }
                            else
                            {
                                newboolstop = new Boolean(true);
                            }
                            endScores.put((String)m_vScoreTitles.get(scoreName), newboolstop);
                        }
                        else if(scoreName.equals("BelowCritVelocity"))
                        {
                            Boolean newboolvel = null;
                            if(GetFinishedBelowCritical()==0)
                            {
                                newboolvel = new Boolean(false);
                            }
                            else
                            {
                                newboolvel = new Boolean(true);
                            }
                            endScores.put((String)m_vScoreTitles.get(scoreName), newboolvel);
                        }
                        else
                        {
                            endScores.put((String)m_vScoreTitles.get(scoreName), (Integer)m_vAllScores.get(scoreName));
                        }
                    }
                    else if (scoreType.equals("Total"))
                    {
                        try
                        {
                            // "Total" and "Avg" entries are produced only on the last trial;
                            // earlier trials add nothing for them. A failure while reading the
                            // trial manager is printed and skips only this entry.
                            if(GetWorld().GetLogger().GetTrialManager().getTrialIndex() == GetWorld().GetLogger().GetTrialManager().getLastTrialIndex())
                            {
                                Vector tempVector = GetWorld().GetLogger().GetTrialManager().getScoresinPreviousTrials(scoreName);
                                int num=0;
                                for(num=0; num<tempVector.size(); num++)
                                {
                                    // Earlier trials are keyed by the title plus " #" and their
                                    // position, and this trial's value is added after them.
                                    endScores.put(((String)m_vScoreTitles.get(scoreName)) + " #" + num, (Integer)tempVector.elementAt(num));
                                }
                                endScores.put(((String)m_vScoreTitles.get(scoreName)) + " #" + (num+1), (Integer)m_vAllScores.get(scoreName));
                            }
                        }
                        catch(Exception e) { e.printStackTrace(); }
                    }
                    else if (scoreType.equals("Avg"))
                    {
                        try
                        {
                            if(GetWorld().GetLogger().GetTrialManager().getTrialIndex() == GetWorld().GetLogger().GetTrialManager().getLastTrialIndex())
                            {
                                Vector tempVector = GetWorld().GetLogger().GetTrialManager().getScoresinPreviousTrials(scoreName);
                                int num=0;
                                for(num=0; num<tempVector.size(); num++)
                                {
                                    totval = totval + ((Integer)tempVector.elementAt(num)).intValue();
                                }
                                totval = totval + ((Integer)m_vAllScores.get(scoreName)).intValue();
                                double ans = 0.0; int truenum = 0;
                                // The divisor counts every trial from the first to the last index
                                // inclusive, not the number of stored values. Example: first index
                                // 0, last 3, earlier values 10, 20, 30 and a current value of 40
                                // give 100 / 4 = 25.0, stored as a Double under the title plus "
                                // Avg.".
                                truenum = GetWorld().GetLogger().GetTrialManager().getLastTrialIndex() - GetWorld().GetLogger().GetTrialManager().getFirstTrialIndex() + 1;
                                ans = (double)totval/truenum;
                                endScores.put(((String)m_vScoreTitles.get(scoreName)) + " Avg.", new Double(ans));
                            }
                        }
                        catch(Exception e) { e.printStackTrace(); }                        
                    }
                    else
                    {
                        endScores.put((String)m_vScoreTitles.get(scoreName), (Integer)m_vAllScores.get(scoreName));
                    }
                }
            }
        }
        catch(Exception e)
        {
            // Hashtable rejects null keys and values, so a configured name with no title or no
            // stored score ends the loop here. The entries added before it are still returned.
            e.printStackTrace();
        }
        return endScores;
    }

/*** IsLocked ********************************************************************************************************************/
/**Returns the internal value of m_nLock. If locked is true, the Scorer will ignore all events. Equivalent to pausing a game.
 */
    public boolean IsLocked()
    {
        return m_bLock;
    }

/*** SetWorld *************************************************************************************************************************/
/**Sets the internal world reference to the new parameter, world.
 */
    private void SetWorld(SimulationEngine world)
    {
        m_hWorld = world;
    }

/*** SetAiming ************************************************************************************************************************/
/**Sets the internal Aiming value to tf. This is a flag which is set when the simulation is running from a Missile's aim
 * routine. For events occurring during aiming, Control and Velocity values are left unchanged.
 */
    public void SetAiming(boolean tf)
    {
        m_bAiming = tf;
    }

/*** IsAiming *************************************************************************************************************************/
/**Returns the internal value of m_bAiming.
 */
    public boolean IsAiming()
    {
        return m_bAiming;
    }

/*** Lock *****************************************************************************************************************************/
/**Locks the Scorer so events will not affect any running score variables. One might think of this as the same as pausing
 * the game.
 */
    protected void Lock()
    {
        m_bLock = true;
    }

/*** UnLock ***************************************************************************************************************************/
/**Unlocks the Scorer so that it will record events into the internal values.
 */
    protected void UnLock()
    {
        m_bLock = false;
    }

/*** Finalize *************************************************************************************************************************/
/**Sums all the aggregate scoring methods and locks the Scorer. Once locked, further calls have no effect.
 */
    public void Finalize()
    {
        // Finalize is one-way. Once locked, all event and update methods return early and
        // EventEndUpdate stops recalculating, so the total stays frozen.
        if(IsLocked())
        {
            return;
        }

        // sum the fields
        m_nTotalScore = m_nPoints + m_nVelocity + m_nControl + m_nSpeed + m_nScore;
        Lock();     // allow no further changes in this run
    }

/*** EventCollision ********************************************************************************************************************************/
/**Recalculates the scores or variables based on the objects that collided
 */
    public void EventCollision(SF_Object first, SF_Object second)
    {

        if(IsLocked())
        {
            return;
        }

        String s1 = first.GetType();
        String s2 = second.GetType();
        String s = new String();
        SF_Object other = null;
        SF_Object mine = null;

        // The ship is tested first, so a ship-mine collision always goes through this branch. The
        // mine branch below only sees mines hitting other objects.
        if( s1.equals(SimulationEngine._TYPE_SHIP) || s2.equals(SimulationEngine._TYPE_SHIP) )
        {
            if(s1.equals(SimulationEngine._TYPE_SHIP))
            {
                other = second;     // first is the ship, keep the object it hit
                s = s2;
            }
            else if(s2.equals(SimulationEngine._TYPE_SHIP))
            {
                other = first;      // second is the ship, keep the object it hit
                s = s1;
            }

            // ship collides with a shell
            if(s.equals(SimulationEngine._TYPE_SHELL))
            {
                // The default collision constants are 0, so by default these two cases only
                // increase the counters.
                UpdatePoints(_SCORER_POINTS_SHIP_SHELL_COLLISION);
                m_nShipDamagedByFortressCount++;
            }
            // ship collides with a mine
            else if(s.equals(SimulationEngine._TYPE_MINE))
            {
                UpdatePoints(_SCORER_POINTS_SHIP_MINE_COLLISION);
                Handle_Mine_Ship_Collision((SF_Mine)other);
                m_nShipDamagedByMineCount++;
            }
            // ship collides with a fortress
            else if(s.equals(SimulationEngine._TYPE_FORTRESS))
            {
                UpdateControl(_SCORER_CONTROL_COLLISION_SHIP_FORTRESS);
            }
            // ship collides with a shield
            else if(s.equals(SimulationEngine._TYPE_HEXAGON))
            {
                // Hitting the boundary costs control only when the hexagon is neutral toward the
                // ship.
                if(other.IsNeutral(SimulationEngine._TYPE_SHIP))
                {
                UpdateControl( _SCORER_CONTROL_COLLISION_SHIP_HEXAGON);
                }
            }
        }
        else if(s1.equals(SimulationEngine._TYPE_MINE) || s2.equals(SimulationEngine._TYPE_MINE))// mine collides with something other than ship
        {
          if(s1.equals(SimulationEngine._TYPE_MINE))
          {
              mine = first;
              s = s2;
          }
          else if(s2.equals(SimulationEngine._TYPE_MINE))
          {
              mine = second;
              s = s1;
          }
          if(s.equals(SimulationEngine._TYPE_MISSILE))
          {
              // Only missile hits on mines are scored; any other object striking a mine is
              // ignored.
              Handle_Mine_Missile_Collision((SF_Mine)mine);
          }
        }

    }

/*** EventDamage *********************************************************************************************************************/
/**Recalculates the point variable when object is damaged.
 */
    public void EventDamage(SF_Object s1)
    {

        if(IsLocked())
        {
            return;
        }

        // ship took some damage
        String s = s1.GetType();
        if(s.equals(SimulationEngine._TYPE_SHIP))
        {
            UpdatePoints(_SCORER_POINTS_DAMAGE_SHIP);
        }
        // fortress took some damage
        else if(s.equals(SimulationEngine._TYPE_FORTRESS))
        {
            UpdatePoints(_SCORER_POINTS_DAMAGE_FORTRESS);
        }
        // mine took some damage (Foe/Friend)
        else if(s.equals(SimulationEngine._TYPE_MINE))
        {
            // Aiming is checked before foe or friend, so while aiming a mine always uses the
            // aiming values. Points still change during aiming, unlike control and velocity.
            if(IsAiming())
            {
                 UpdatePoints(_SCORER_POINTS_DAMAGE_MINE_AIMING);
            }
            else if(((SF_Mine)s1).IsFoe())
            {
                UpdatePoints(_SCORER_POINTS_DAMAGE_MINE_FOE);
            }
            else
            {
                UpdatePoints(_SCORER_POINTS_DAMAGE_MINE_FRIEND);
            }
        }
    }

/*** EventWorldWrap *******************************************************************************************************************/
/*Recalculates control variable when an object wraps the world.
 */
    public void EventWorldWrap(SF_Object object)
    {

        if(IsLocked())
        {
            return;
        }

        String s = object.GetType();
        if(s.equals(SimulationEngine._TYPE_SHIP))
        {
            m_nShipWorldWrapCount++;
            UpdateControl(_SCORER_CONTROL_WRAP_SHIP);      // ship wrapped world
        }
    }

/*** EventCreation ********************************************************************************************************************/
/*Recalculates point variable when an object was created. A missile fired while the ship's pool is empty costs points.
 */
    public void EventCreation(SF_Object s1)
    {
        String s = s1.GetType();
        if(s.equals(SimulationEngine._TYPE_MISSILE))   // deducted from outside pool!
        {
            // The missile's source must be an SF_Ship, or the cast throws. A count below zero
            // marks a shot taken beyond the pool, and each such shot costs 3 points by default.
            // There is no lock check here, but UpdatePoints ignores the call once locked.
            if(((SF_Ship)((SF_Missile)s1).GetSource()).GetMissileCount() < 0)
                UpdatePoints(_SCORER_POINTS_SHIP_MISSILE_BORROW);
        }
    }

/*** EventDestruction ******************************************************************************************************************/
/*Recalculates point variable when an object is destroyed.      
 */
    public void EventDestruction(SF_Object s1)
    {

        if(IsLocked())
        {
            return;
        }

        String s = s1.GetType();
        if(s.equals(SimulationEngine._TYPE_SHIP))
        {
            m_nShipDestroyedCount++;
            UpdatePoints(_SCORER_POINTS_DEATH_SHIP);
        }
        else if(s.equals(SimulationEngine._TYPE_FORTRESS))
        {
            m_nFortressDestroyedByTraineeCount++;
            UpdatePoints(_SCORER_POINTS_DEATH_FORTRESS);
        }
        else if(s.equals(SimulationEngine._TYPE_MINE)) // mine died
        {
            if(IsAiming())
            {
                 UpdatePoints(_SCORER_POINTS_DEATH_MINE_AIMING);
            }
            else if(((SF_Mine)s1).IsFoe())
            {
                 UpdatePoints(_SCORER_POINTS_DEATH_MINE_FOE);
            }
            else
            {
                 UpdatePoints(_SCORER_POINTS_DEATH_MINE_FRIEND);
            }
        }
    }

/*** EventReset ************************************************************************************************************************/
/*Recalculates the speed score when a mine is reset
 */
    public void EventReset(SF_Object object)
    {

        if(IsLocked())
        {
            return;
        }

        String s = object.GetType();
        if(s.equals(SimulationEngine._TYPE_MINE)) // mine reset
        {
            Handle_Mine_Reset((SF_Mine)object);
        }
    }

/*** EventEndUpdate ***********************************************************************************************************************/
/**Runs the batch updates once every batch-update interval, then recalculates the total score.
*/
    public void EventEndUpdate()
    {
        if(IsLocked())
        {
            return;
        }

        // Batch scoring runs once the cycle is at least one interval past the last batch. With the
        // default 20 and a last batch at 40, the next runs at cycle 60 or later. The stored time
        // is the actual cycle, so a late call shifts all later batches.
        if( m_hWorld.GetCycle() - m_nLastBatchUpdateTime >= m_nBatchUpdateTimeInterval)
        {
            BatchUpdateVelocity();
            BatchUpdateControl();
            BatchUpdateSpeed();
            BatchUpdatePoints();
            BatchUpdateResponseTime();
            m_nLastBatchUpdateTime = m_hWorld.GetCycle();
        }
        // The total is recomputed on every call, after any batch, so it always includes this
        // cycle's batch results.
        BatchUpdateTotal();
    }

/*** UpdateVelocity *******************************************************************************************************************/
/**Adds the required value to the internal m_nVelocity variable
 */
    private void UpdateVelocity(int nScore)
    {
        // Velocity and control are frozen during a missile's aim routine; points and speed are
        // not.
        if(IsLocked() || IsAiming()) return;
        m_nVelocity += nScore;
    }

/*** UpdateControl ********************************************************************************************************************/
/**Adds the required value to the internal m_nControl variable
 */
    private void UpdateControl(int nScore)
    {
        if(IsLocked() || IsAiming()) return;
        m_nControl += nScore;
    }

/*** UpdatePoints *********************************************************************************************************************/
/**Adds the required value to the internal m_nPoints variable
 */
    private void UpdatePoints(int nScore)
    {
        if(IsLocked()) return;
        m_nPoints += nScore;
    }

/*** UpdateSpeed *********************************************************************************************************************/
/**Adds the required value to the internal m_nSpeed variable
 */
    private void UpdateSpeed(int nScore)
    {
        if(IsLocked()) return;
        m_nSpeed += nScore;        
    }

    private void UpdateScore(int nScore)
    {
        if(IsLocked()) return;
        m_nScore += nScore;
    }


/*** UpdateResponseTime *********************************************************************************************************************/
/**Sets the internal m_nResponse variable to the required value
 */
    private void UpdateResponseTime(int nScore)
    {
        if(IsLocked()) return;
        m_nResponse = nScore;
    }

    public void UpdateMissileBonus()
    {
        if(IsLocked()) return;
        m_nMissilesBonusTakenCount++;
    }

    public void UpdatePointsBonus()
    {
        if(IsLocked()) return;
        m_nPointsBonusTakenCount++;
    }

    public void UpdateBonusInterval(int bonusval)
    {
        if(IsLocked()) return;
        // Replaces the count rather than adding to it.
        m_nBonusIntervalCount = bonusval;
    }

    public void UpdateVulnerResetCount()
    {
        if(IsLocked()) return;
        m_nVulnerResetCounter++;
    }

    public void UpdateFortressHit()
    {
        if(IsLocked()) return;
        m_nNumberMissilesHitFort++;
    }

    public void UpdateDoubleShots()
    {
        if(IsLocked()) return;
        m_nNumberDoubleShots++;
    }

    public void UpdateTargetsPassed()
    {
        if(IsLocked()) return;
        m_nNumberTargetsPassed++;
    }

    public void UpdateTargetScore(int addedamt)
    {
        if(IsLocked()) return;
        m_nTargetsPassedScore += addedamt;
    }

    public void UpdateSuccessfulStop(int stopped)
    {
        if(IsLocked()) return;
        // Only 0 or 1 is stored; any other value leaves the flag unchanged.
        if((stopped==0)||(stopped==1))
        {
            m_nShipStopped = stopped;
        }
    }

    public void UpdateMissilesFired()
    {
        if(IsLocked()) return;
        m_nNumberMissilesFired++;
    }

    public void UpdateFinishedBelowCritical(int belowcritical)
    {
        if(IsLocked()) return;
        // Only 0 or 1 is stored; any other value leaves the flag unchanged.
        if((belowcritical==0)||(belowcritical==1))
        {
            m_nFinishUnderCriticalVelocity = belowcritical;
        }
    }

/*** BatchUpdateVelocity *************************************************************************************************************/
/**Checks each ship object's velocity for speed limit. If excessive, UpdateVelocity is triggered one by one
 */
    protected void BatchUpdateVelocity()
    {
        Vector ship=null;
        SF_Object object=null;
        if(IsLocked() || IsAiming()) return;

        ship = m_hWorld.GetGroupByType(SimulationEngine._TYPE_SHIP);

        for(int i=0; i<ship.size(); i++)
        {
            object=(SF_Object)ship.elementAt(i);
            // Strictly below 3.0 adds 7, and exactly 3.0 or more subtracts 7. Every ship in the
            // group counts separately.
            if(object.GetVelocityMagnitude() < _SCORER_VELOCITY_LIMIT_SHIP)
            {
                UpdateVelocity(_SCORER_VELOCITY_SHIP_GOOD);
            }
            else
            {
                UpdateVelocity(_SCORER_VELOCITY_SHIP_BAD);
            }
        }
    }

/*** BatchUpdateControl *************************************************************************************************************/
/**Check if a ship is located inside a friendly boundary. Relies on Collision check. The control score gets a larger
 * increment if so, and the default bonus otherwise.
 */
    protected void BatchUpdateControl()
    {
        Vector ship=null, hexagon=null;
        SF_Object object=null, object2=null;

        if(IsLocked() || IsAiming()) return;

        ship    = m_hWorld.GetGroupByType(SimulationEngine._TYPE_SHIP);
        hexagon = m_hWorld.GetGroupByType(SimulationEngine._TYPE_HEXAGON);

        // One increment per ship per friendly hexagon: inside adds 7, outside adds 3. With no
        // friendly hexagons, control does not change. With two, a ship gets two increments per
        // batch.
        for(int j=0; j<ship.size(); j++)
        {
            object=(SF_Object)ship.elementAt(j);
            for(int i=0; i<hexagon.size(); i++)
            {
                object2=(SF_Object)hexagon.elementAt(i);
                if(object2.IsFriendly(SimulationEngine._TYPE_SHIP))// this is a friendly shield
                {
                    if( m_hWorld.IsCollision(object, object2 ) )  // and the ship is inside it
                    {
                        UpdateControl(_SCORER_CONTROL_LOCATION_SHIP_HEXAGON);
                    }
                    else
                    {
                        UpdateControl(_SCORER_CONTROL_DEFAULT_BONUS);
                    }
                }
            }
        }
    }

/*** BatchUpdateSpeed *************************************************************************************************************/
/**Batch update hook for the speed score; currently does nothing.
 */
    protected void BatchUpdateSpeed()
    {
        if(IsLocked() || IsAiming()) return;
    }

/*** BatchUpdatePoints *************************************************************************************************************/
/**Batch update hook for the points score; currently does nothing.
 */
    protected void BatchUpdatePoints()
    {
        if(IsLocked() || IsAiming()) return;
    }

/*** BatchUpdateTotal *************************************************************************************************************/
/**Recalculates the total score from all score components.
 */
    protected void BatchUpdateTotal()
    {
        // Must sum the same fields as Finalize. m_nResponse and the counters are kept outside the
        // total.
        m_nTotalScore = m_nPoints + m_nVelocity + m_nControl + m_nSpeed + m_nScore;
    }

    /**
     * The response score is set, not added, from the absolute world cycle at batch time, with
     * inclusive bounds. Example: a batch at cycle 40 sets 120, at 60 sets 90, and past 160 sets
     * -50. It is not part of the total.
     */
    protected void BatchUpdateResponseTime()
    {
        if(IsLocked() || IsAiming()) return;
        if(GetWorld().GetCycle() <= _RESPONSE_INTERVAL_A)
        {
            UpdateResponseTime(_RESPONSE_POINTS_A);
        }
        else
        {
            if(GetWorld().GetCycle() <= _RESPONSE_INTERVAL_B)
            {
                UpdateResponseTime(_RESPONSE_POINTS_B);
            }
            else
            {
                if(GetWorld().GetCycle() <= _RESPONSE_INTERVAL_C)
                {
                    UpdateResponseTime(_RESPONSE_POINTS_C);
                }
                else
                {
                    if(GetWorld().GetCycle() <= _RESPONSE_INTERVAL_D)
                    {
                        UpdateResponseTime(_RESPONSE_POINTS_D);
                    }
                    else
                    {
                        if(GetWorld().GetCycle() <= _RESPONSE_INTERVAL_E)
                        {
                            UpdateResponseTime(_RESPONSE_POINTS_E);
                        }
                        else
                        {
                            if(GetWorld().GetCycle() <= _RESPONSE_INTERVAL_F)
                            {
                                UpdateResponseTime(_RESPONSE_POINTS_F);
                            }
                            else
                            {
                                if(GetWorld().GetCycle() <= _RESPONSE_INTERVAL_G)
                                {
                                    UpdateResponseTime(_RESPONSE_POINTS_G);
                                }
                                else
                                {
                                    if(GetWorld().GetCycle() <= _RESPONSE_INTERVAL_H)
                                    {
                                        UpdateResponseTime(_RESPONSE_POINTS_H);
                                    }
                                    else
                                    {
                                        UpdateResponseTime(_RESPONSE_POINTS_I);
                                    }
                                 }
                             }
                         }
                     }
                 }
            }
        }
    }

/*** Handle_Mine_Reset *************************************************************************************************************/
/**Calculates the score for resetting a mine
 *@param m SF_Mine that is to be reset
 */
    private void Handle_Mine_Reset(SF_Mine m)
    {
        // A reset is scored with the ship-collision table, so a reset mine scores the same as one
        // struck by the ship.
        Handle_Mine_Ship_Collision(m);
    }

/*** Handle_Mine_Missile_Collision *************************************************************************************************************/
/**Calculates the score for hitting a mine with a missile
 *@param m SF_Mine that has hit by a missile
 */
    private void Handle_Mine_Missile_Collision(SF_Mine m)
    {
        // Score for a missile hitting a mine. A foe hit before identification costs 100 points
        // whether or not the mine dies. Speed points are given only once the mine is dead.
        boolean isFoe, isAlive;
        int lastIFF, lastDied;

        isFoe = m.IsFoe();
        // Identification counts only if it happened at or after the mine's last birth. Example:
        // born at cycle 50 with the last IFF at 48 gives -2, so the mine is not identified in this
        // life.
        lastIFF = m.GetLastIFF() - m.GetLastBorn();
        if( lastIFF >= 0)
        {
            lastIFF = 1; //then true
        }
        else
        {
            lastIFF = 0; //then false
        }
        isAlive = m.GetAlive();
        // Cycles the mine lived before dying. The tiers are inclusive upper bounds. Example: born
        // at 100 and died at 135 gives 35, which is within interval B, so a foe earns 120 and a
        // friend 80. Anything over 160 costs 50.
        lastDied = m.GetLastDied() - m.GetLastBorn();

        if(isFoe && (lastIFF==0)) // foe mine hit before it was identified
        {
            UpdatePoints(-100);
        }

        // A mine still alive after the hit scores nothing further.
        if(isAlive==true )
        {
            return;
        }


        if(isFoe==true) //mine is dead - value is obtained from timed points table depending on lastDied
        {
            if(lastDied <= _SCORER_MINE_INTERVAL_A)
            {
                UpdateSpeed(_SCORER_MINE_FOE_POINTS_A);
            }
            else if(lastDied <= _SCORER_MINE_INTERVAL_B)
            {
                UpdateSpeed(_SCORER_MINE_FOE_POINTS_B);
            }
            else if(lastDied <= _SCORER_MINE_INTERVAL_C)
            {
                UpdateSpeed(_SCORER_MINE_FOE_POINTS_C);
            }
            else if(lastDied <= _SCORER_MINE_INTERVAL_D)
            {
                UpdateSpeed(_SCORER_MINE_FOE_POINTS_D);
            }
            else if(lastDied <= _SCORER_MINE_INTERVAL_E)
            {
                UpdateSpeed(_SCORER_MINE_FOE_POINTS_E);
            }
            else if(lastDied <= _SCORER_MINE_INTERVAL_F)
            {
                UpdateSpeed(_SCORER_MINE_FOE_POINTS_F);
            }
            else if(lastDied <= _SCORER_MINE_INTERVAL_G)
            {
                UpdateSpeed(_SCORER_MINE_FOE_POINTS_G);
            }
            else if(lastDied <= _SCORER_MINE_INTERVAL_H)
            {
                UpdateSpeed(_SCORER_MINE_FOE_POINTS_H);
            }
            else
            {
                UpdateSpeed(_SCORER_MINE_FOE_POINTS_I);
            }
        }
        else
        {
            if(lastDied <= _SCORER_MINE_INTERVAL_A)
            {
                UpdateSpeed(_SCORER_MINE_FRIEND_POINTS_A);
            }
            else if(lastDied <= _SCORER_MINE_INTERVAL_B)
            {
                UpdateSpeed(_SCORER_MINE_FRIEND_POINTS_B);
            }
            else if(lastDied <= _SCORER_MINE_INTERVAL_C)
            {
                UpdateSpeed(_SCORER_MINE_FRIEND_POINTS_C);
            }
            else if(lastDied <= _SCORER_MINE_INTERVAL_D)
            {
                UpdateSpeed(_SCORER_MINE_FRIEND_POINTS_D);
            }
            else if(lastDied <= _SCORER_MINE_INTERVAL_E)
            {
                UpdateSpeed(_SCORER_MINE_FRIEND_POINTS_E);
            }
            else if(lastDied <= _SCORER_MINE_INTERVAL_F)
            {
                UpdateSpeed(_SCORER_MINE_FRIEND_POINTS_F);
            }
            else if(lastDied <= _SCORER_MINE_INTERVAL_G)
            {
                UpdateSpeed(_SCORER_MINE_FRIEND_POINTS_G);
            }
            else if(lastDied <= _SCORER_MINE_INTERVAL_H)
            {
                UpdateSpeed(_SCORER_MINE_FRIEND_POINTS_H);
            }
            else
            {
                UpdateSpeed(_SCORER_MINE_FRIEND_POINTS_I);
            }
        }
    }

/*** Handle_Mine_Ship_Collision *************************************************************************************************************/
/**Calculates the score for hitting a mine with the ship
 * @param m SF_Mine that is hit by ship
 */
    private void Handle_Mine_Ship_Collision(SF_Mine m)
    {
        boolean isFoe, isAlive;
        int lastIFF, lastDied;

        isFoe = m.IsFoe();
        lastIFF = m.GetLastIFF() - m.GetLastBorn();
        if( lastIFF >= 0)
        {
            lastIFF = 1; //then true
        }
        else
        {
            lastIFF = 0; //then false
        }
        isAlive = m.GetAlive();
        lastDied = m.GetLastDied() - m.GetLastBorn();

        if(isAlive==true )
        {
            return;
        }

        if(isFoe==true) //mine is dead - value is obtained from timed points table depending on lastDied
        {
           if(lastDied <= _SCORER_MINE_INTERVAL_F)
           {
               UpdateSpeed(_SCORER_MINE_FOE_POINTS_F);
           }
           else if(lastDied <= _SCORER_MINE_INTERVAL_G)
           {
               UpdateSpeed(_SCORER_MINE_FOE_POINTS_G);
           }
           else if(lastDied <= _SCORER_MINE_INTERVAL_H)
           {
               UpdateSpeed(_SCORER_MINE_FOE_POINTS_H);
           }
           else
           {
               UpdateSpeed(_SCORER_MINE_FOE_POINTS_I);
           }
        }
        else
        {
            if(lastDied <= _SCORER_MINE_INTERVAL_F)
            {
                UpdateSpeed(_SCORER_MINE_FRIEND_POINTS_F);
            }
            else if(lastDied <= _SCORER_MINE_INTERVAL_G)
            {
                UpdateSpeed(_SCORER_MINE_FRIEND_POINTS_G);
            }
            else if(lastDied <= _SCORER_MINE_INTERVAL_H)
            {
                UpdateSpeed(_SCORER_MINE_FRIEND_POINTS_H);
            }
            else
            {
                UpdateSpeed(_SCORER_MINE_FRIEND_POINTS_I);
            }
        }
    }

/*** DEBUG ****************************************************************************************************************************/
/* Prints the current score variables
 */
    public void DEBUG()
    {
        System.out.println(
                             "\n Method:      "+m_nMethod
                           + "\n Total Score: "+m_nTotalScore
                           + "\n Points:      "+m_nPoints
                           + "\n Velocity:    "+m_nVelocity
                           + "\n Control:     "+m_nControl
                           + "\n Speed:       "+m_nSpeed
                           + "\n\n"
                           + "\n Ship Damaged by Fort:   "+m_nShipDamagedByFortressCount
                           + "\n Ship Damaged by Mine:   "+m_nShipDamagedByMineCount
                           + "\n Fort destroy by player: "+m_nFortressDestroyedByTraineeCount
                           + "\n Ship wrapped:           "+m_nShipWorldWrapCount
                          );
    }

/*** toString ***********************************************************************************************************************/
/**[from java.lang.Object]
 */
    @Override
    public String toString()
    {
        return GetID();
    }

/*** AddPoints ***********************************************************************************************************************/
/**Manually Add points to any variable from script
 * @param amt Amount to Add
 * @param target Name of the target to add to
 */
        public void AddPoints(int amt, String target)
        {
          // There is no lock check, so points added after Finalize still change the component but
          // not the frozen total. Target matching ignores case, an unknown target is ignored, and
          // a null target throws. The points target is "POINTS", while the display key is "Point".
          if(target.toUpperCase().equals("SCORE"))
          {
              m_nScore += amt;
          }
          else if(target.toUpperCase().equals("CONTROL"))
          {
            m_nControl += amt;
          }
          else if(target.toUpperCase().equals("POINTS"))
          {
            m_nPoints += amt;
          }
          else if(target.toUpperCase().equals("VELOCITY"))
          {
            m_nVelocity += amt;
          }
          else if(target.toUpperCase().equals("SPEED"))
          {
            m_nSpeed += amt;
          }

        }

/*** IsUpdateTime ***********************************************************************************************************************/
/**Check to see if it is time to update
 * @return True iff "time" to batch update
 */
        public boolean IsUpdateTime()
        {
            // Uses the static interval rather than m_nBatchUpdateTimeInterval. The two agree only
            // while neither is changed after construction.
            if(GetWorld().GetCycle()-GetLastBatchUpdateTime() >= _SCORER_TIME_BATCH_UPDATE_INTERVAL) return true;
            return false;
        }                  
}

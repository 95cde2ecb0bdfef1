/*
 * Holds a serializable snapshot of one simulation object's state in public fields. It is filled
 * either empty through Init or from an SF_Object through Update. The second constructor runs Init
 * before Update because Update sets the ammo and track fields only for matching type strings;
 * without Init those fields would stay at Java defaults, with a null thrust-point Vector. Ship
 * ammo and track geometry are chosen by exact comparison of the object's type string with the two
 * class-name constants.
 */
package sf.packet;

import java.io.Serializable;
import java.util.Vector;

import sf.data.Vector2D;
import sf.object.SF_Object;
import sf.object.SF_Ship;
import sf.object.SF_Track;

public class ObjectVector implements Serializable
{
    public Vector2D m_Position;
    public Vector2D m_Velocity;
    public int m_nOrientation;
    public String m_strObjType;
    public String m_strObjID;
    public String m_strSecondaryID;
    public boolean m_bAlive;
    public int m_nHalfSize;
    public int m_nCollisionRadius;
    public int m_nHealth;
    public int m_nDamage;
    // missile launcher attributes
    public int m_nAmmoCapacity;
    public int m_nAmmoLevel;
    // track-specific attributes
    public int m_nTrackWidth;
    public int m_nStartTrackLength;
    public int m_nEndTrackLength;
    public int m_nBendAngle;
    /**
     * Init sets this to an empty Vector, and Update replaces it only for tracks, with whatever the
     * track's getter returns.
     */
    public Vector m_nThrustAreaPoints;
    protected Vector2D m_nCenterPoint;

    /**
     * Update tests GetType() for exact equality with these strings, so an object reporting any
     * other type string gets neither ammo nor track data.
     */
    public static String _TYPE_SHIP = "sf.object.SF_Ship";
    public static String _TYPE_TRACK = "sf.object.SF_Track";

    /**
     * ObjectVector
     */
    public ObjectVector()
    {
        Init();
    }


    /**
     * ObjectVector
     *
     * @param a_Object SF_Object
     */
    public ObjectVector(SF_Object a_Object)
    {
        Init();
        Update(a_Object);
    }


    /**
     * Init
     */
    protected void Init()
    {
        m_Position = new Vector2D();
        m_Velocity = new Vector2D();
        m_strObjType = new String();
        m_strObjID = new String();
        m_strSecondaryID = new String();
        m_bAlive = false;
        m_nHealth = 0;
        m_nDamage = 0;
        m_nOrientation = 0;
        m_nHalfSize = 0;
        m_nCollisionRadius = 0;
        m_nAmmoCapacity = 0;
        m_nAmmoLevel = 0;
        // track-specific
        m_nTrackWidth = 0;
        m_nStartTrackLength = 0;
        m_nEndTrackLength = 0;
        m_nBendAngle = 0;
        // Reset here so that an instance built without an object still has no null collection for
        // a receiver to iterate.
        m_nThrustAreaPoints = new Vector();
    }


    /**
     * Update
     *
     * @param a_Object SF_Object
     */
    public void Update(SF_Object a_Object)
    {
        m_Position = a_Object.GetPosition();
        m_Velocity = a_Object.GetVelocity();
        m_nOrientation = a_Object.GetOrientation();
        m_strObjType = a_Object.GetType();
        m_strObjID = a_Object.GetID();
        m_strSecondaryID = a_Object.GetSecondaryID();
        m_bAlive = a_Object.GetAlive();
        m_nHealth = a_Object.GetHealth();
        m_nDamage = a_Object.GetDamage();
        m_nHalfSize = a_Object.GetHalfSize();
        m_nCollisionRadius = a_Object.GetCollisionRadius();
        // set the ships ammo data
        if (a_Object.GetType().equals(_TYPE_SHIP))
        {
            // The cast relies on the type string; an object that reports the ship type but is not
            // an SF_Ship would throw ClassCastException here.
            m_nAmmoCapacity = ( ( SF_Ship) a_Object).GetMissileCapacity();
            m_nAmmoLevel = ( ( SF_Ship) a_Object).GetMissileCount();
        }
        // set the track data
        if (a_Object.GetType().equals(_TYPE_TRACK))
        {
            // Update never clears fields outside the chosen branch, so reusing one instance for
            // objects of different types keeps the earlier ammo or track values.
            m_nTrackWidth = ( ( SF_Track) a_Object).GetTrackWidth();
            m_nStartTrackLength = ( ( SF_Track) a_Object).GetStartTrackLength();
            m_nEndTrackLength = ( ( SF_Track) a_Object).GetEndTrackLength();
            m_nBendAngle = ( ( SF_Track) a_Object).GetBendAngle();
            m_nThrustAreaPoints = ( ( SF_Track) a_Object).GetThrustAreaPoints();
        }
    }
}

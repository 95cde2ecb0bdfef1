/*
 * Holds a serializable copy of five score figures read from a SimulationScorer. The no-argument
 * constructor leaves every figure at zero, and Update can be called again to refresh the same
 * instance.
 */
package sf.packet;

import java.io.Serializable;

import sf.data.SimulationScorer;

public class ScoreVector implements Serializable
{
    public int m_nTotalScore;
    public int m_nPointsScore;
    public int m_nControlScore;
    public int m_nVelocityScore;
    public int m_nSpeedScore;

    /**
     * ScoreVector
     */
    public ScoreVector()
    {
    }


    /**
     * ScoreVector
     *
     * @param a_Scorer SimulationScorer
     */
    public ScoreVector(SimulationScorer a_Scorer)
    {
        Update(a_Scorer);
    }


    /**
     * Update
     *
     * @param a_Scorer SimulationScorer
     */
    public void Update(SimulationScorer a_Scorer)
    {
        // Each call overwrites all five fields, so nothing from an earlier scorer survives.
        m_nTotalScore = a_Scorer.GetTotalScore();
        m_nPointsScore = a_Scorer.GetPointsScore();
        m_nControlScore = a_Scorer.GetControlScore();
        m_nVelocityScore = a_Scorer.GetVelocityScore();
        m_nSpeedScore = a_Scorer.GetSpeedScore();
    }
}

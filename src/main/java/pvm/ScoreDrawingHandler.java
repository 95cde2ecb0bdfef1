/*
 * Keeps a row of score cells up to date on a shared Graphics2D. Each update erases a cell's
 * previous text by redrawing it in the background color, then draws the new text in the foreground
 * color. The constructor picks which cells appear, and in which column, from the game type; a
 * position of -1 hides a cell. The last text drawn per cell is held in a ScoreDrawingObj, which
 * also does the geometry, so each erase can redraw the exact string that was drawn before.
 */
package pvm;

import java.awt.Color;
import java.awt.Graphics2D;

import sf.packet.ScoreVector;

class ScoreDrawingHandler extends GenericDrawingHandler
{
    private ScoreDrawingObj newScore = new ScoreDrawingObj();
    
    /**
     * Static, so every handler shares one value and the latest constructor call wins; the
     * constructor also copies it into newScore.
     */
    static int gameType;			/* 1 = self, 2 = aiming, 3 = combined sd, 4 = extrinsic, other = continuous */ 

    /**
     * Column index of each cell in the score row; -1 means the cell is not shown, and its draw
     * method returns at once.
     */
    int pointsPos = -1;
    int speedPos = -1;
    int totalPos = -1;
    int controlPos = -1;
    int velocityPos = -1;
    int fortDPos=-1;
    int mineIDPos=-1;
    int IFFTimePos=-1;
    int missileAPos=-1;
    /**
     * Set by drawIFFTimeIntvlScore after it draws and cleared by RefreshScore; while it is set,
     * that method skips redrawing the previous IFF text in backcolor.
     */
    private boolean timeIntvlforIFFset=false;

    void drawPointsScore(Graphics2D g, int points)
    {
	if(pointsPos<0) return;
	// The stored old string is redrawn in backcolor to erase it, the new value is drawn in
	// forecolor, and the new value is then stored for the next erase.
	newScore.DrawScore(g, backcolor, newScore.pointsScore,pointsPos);
	newScore.DrawScore(g, forecolor, Integer.toString(points),pointsPos);
	newScore.pointsScore = Integer.toString(points);
    }
	void drawVelocityScore(Graphics2D g, int points)
    {
	if(velocityPos<0) return;
	newScore.DrawScore(g, backcolor, newScore.velocityScore, velocityPos);
	newScore.DrawScore(g, forecolor, Integer.toString(points), velocityPos);
	newScore.velocityScore = Integer.toString(points);
    }
	void drawControlScore(Graphics2D g, int points)
    {
	if(controlPos<0) return;
	newScore.DrawScore(g, backcolor, newScore.controlScore, controlPos);
	newScore.DrawScore(g, forecolor, Integer.toString(points), controlPos);
	newScore.controlScore = Integer.toString(points);
    }

    void drawSpeedScore(Graphics2D g, int points)
    {
	if(speedPos<0) return;
	newScore.DrawScore(g, backcolor, newScore.speedScore,speedPos);
	newScore.DrawScore(g, forecolor, Integer.toString(points),speedPos);
	newScore.speedScore = Integer.toString(points);
    }

    void drawTotalScore(Graphics2D g, int points)
    {
	if(totalPos<0) return;
	newScore.DrawScore(g, backcolor, newScore.totalScore,totalPos);
	newScore.DrawScore(g, forecolor, Integer.toString(points), totalPos);
	newScore.totalScore = Integer.toString(points);
    }
    void drawVlnrScore(Graphics2D g, int points)
    {
	if(fortDPos<0) return;
	newScore.DrawScore(g, backcolor, newScore.fortDamage,fortDPos);
	newScore.DrawScore(g, forecolor, Integer.toString(points), fortDPos);
	newScore.fortDamage = Integer.toString(points);
    }
    void drawIFFTimeIntvlScore(Graphics2D g, double points)
    {
	if(IFFTimePos<0) return;
	// The previous text is erased only on the first call after construction or after RefreshScore
	// clears the flag.
	if(timeIntvlforIFFset==false)
	   newScore.DrawScore(g, backcolor, newScore.IFFTimescore, IFFTimePos);
	// A value of 0 or less, or NaN, is shown as a blank; otherwise it is rounded to the nearest
	// whole number, so 2.5 shows as 3 and 2.4 as 2.
	if(points>0)
	   newScore.IFFTimescore =  Long.toString(Math.round(points));
	else
	   newScore.IFFTimescore = " ";

	timeIntvlforIFFset= true;
	newScore.DrawScore(g, forecolor, newScore.IFFTimescore, IFFTimePos);
    }

    void drawMineID (Graphics2D g, String mineID)
    {
	if(mineIDPos<0) return;
	newScore.DrawScore(g, backcolor, newScore.mineID, mineIDPos);
	newScore.DrawScore(g, forecolor, mineID, mineIDPos);
	newScore.mineID = mineID;
    }
    void drawShotsScore(Graphics2D g, int points)
    {
	if(missileAPos<0) return;
	newScore.DrawScore(g, backcolor, newScore.missileAvail, missileAPos);
	// The new text is stored before it is drawn here, so the forecolor draw reads it back from
	// missileAvail.
	newScore.missileAvail = Integer.toString(points);
	newScore.DrawScore(g, forecolor, newScore.missileAvail, missileAPos);
    }
    	
    ScoreDrawingHandler(int gt, Color fc, Color bc) 
    {
		exists = true;
		gameType = gt;
		forecolor = fc;
		backcolor = bc;
		// Geometry is copied by value when the handler is built, so later changes to these
		// inherited fields do not reach newScore.
		newScore.gameType = gameType;
		newScore.tablecellwidth = tablecellwidth ;
		newScore.sideheight = sideheight ;
		newScore.sidewidth = sidewidth ;
		newScore.startScore = startScore ;
		
		// For example, gameType 3 puts points, control, velocity and fortDPos in columns 0 to 3.
		// Type 2 leaves every position at -1, so nothing is drawn, and any value other than 1 to 4
		// selects the eight-column continuous layout.
		switch(gameType)
		{  
		case(1): /* self condition */
			pointsPos=0;
			speedPos=1;
			totalPos=2;
		break;
		case(2): /* Aiming condition */
		break;
		case(3): /* comsd condition */
			pointsPos = 0;
			controlPos = 1;
			velocityPos = 2;
			fortDPos = 3;
			break;
		case (4):	/* extrinsic condition */
			fortDPos=0;
		break;
		
		default: /* continuous condition */
			pointsPos = 0;
			controlPos = 1;
			velocityPos = 2;
			fortDPos = 3;
			mineIDPos = 4;
			IFFTimePos = 5;
			speedPos = 6;
			missileAPos = 7;
			
		break;
		}
		
    }
    
    /**
     * Redraws only the five values carried in the ScoreVector; the cells for drawVlnrScore,
     * drawMineID, drawIFFTimeIntvlScore and drawShotsScore keep their text. Clearing
     * timeIntvlforIFFset lets the next IFF update erase its old text again.
     */
    void RefreshScore(Graphics2D g, ScoreVector s)
    {
		drawControlScore(g, s.m_nControlScore);
		drawPointsScore(g, s.m_nPointsScore);
		drawVelocityScore(g, s.m_nVelocityScore);
		drawSpeedScore(g, s.m_nSpeedScore);
		drawTotalScore(g, s.m_nTotalScore);
		newlycomputed=true;
		timeIntvlforIFFset=false;
	}
    
    /**
     * Paints each shown cell's last text in backcolor, blanking the row. The stored strings are
     * kept, so a later draw call still redraws the same text to erase it.
     */
    void RemoveScore(Graphics2D g)
    {
		/* each score may not be present - check Pos */
		if(pointsPos >= 0)
			newScore.DrawScore(g, backcolor, newScore.pointsScore,pointsPos);
		if(velocityPos >= 0)
			newScore.DrawScore(g, backcolor, newScore.velocityScore,velocityPos);
		if(controlPos >= 0)
			newScore.DrawScore(g, backcolor, newScore.controlScore,controlPos);
		if(speedPos >= 0)
			newScore.DrawScore(g, backcolor, newScore.speedScore,speedPos);
		if(totalPos >= 0)
			newScore.DrawScore(g, backcolor, newScore.totalScore,totalPos);
		if(fortDPos >= 0)
			newScore.DrawScore(g, backcolor, newScore.fortDamage, fortDPos);
		if(IFFTimePos >= 0)
			newScore.DrawScore(g, backcolor, newScore.IFFTimescore, IFFTimePos);
		if(mineIDPos >= 0)
			newScore.DrawScore(g, backcolor, newScore.mineID, mineIDPos);
		if(missileAPos >= 0)
			newScore.DrawScore(g, backcolor, newScore.missileAvail, missileAPos);
    }
	
	
}

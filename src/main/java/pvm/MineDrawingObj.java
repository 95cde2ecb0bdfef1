/*
 * Holds the four sides of one mine outline and draws them in a given colour; MineDrawingHandler
 * keeps one instance for the shape on screen and one for the next.
 */
package pvm;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;

class MineDrawingObj {
	public Line tipLeftLine;
	public Line tipRightLine;
	public Line rearLeftLine;
	public Line rearRightLine;

	public MineDrawingObj() {
		tipLeftLine = new Line();
		tipRightLine = new Line();
		rearLeftLine = new Line();
		rearRightLine = new Line();
	}

	/**
	 * Restores the caller's paint afterwards, so drawing a mine leaves later drawing on the same
	 * Graphics2D unaffected.
	 */
	public void DrawMine( Graphics2D g, Color color ) {
		Paint tmppaint = g.getPaint();
		g.setPaint( color );
		g.drawLine( tipLeftLine.Getx1(), tipLeftLine.Gety1(),
			 tipLeftLine.Getx2(), tipLeftLine.Gety2() );
		g.drawLine( tipRightLine.Getx1(), tipRightLine.Gety1(),
			tipRightLine.Getx2(), tipRightLine.Gety2() );
		g.drawLine( rearLeftLine.Getx1(), rearLeftLine.Gety1(),
			rearLeftLine.Getx2(), rearLeftLine.Gety2() );
		g.drawLine( rearRightLine.Getx1(), rearRightLine.Gety1(),
		rearRightLine.Getx2(), rearRightLine.Gety2() );

		g.setPaint( tmppaint );
	}

	/**
	 * Takes each side from param through Line.setLine, keeping this object's own Line instances.
	 */
	protected void setParams( MineDrawingObj param ) {
	  tipLeftLine.setLine( param.tipLeftLine );
	  tipRightLine.setLine( param.tipRightLine );
	  rearLeftLine.setLine( param.rearLeftLine );
	  rearRightLine.setLine( param.rearRightLine );
	}
}

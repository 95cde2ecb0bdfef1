// SKELETON (temporary, for compiling only): to be replaced by the real class
package pvm;
import java.awt.*;
public class HexagonsDrawingHandler { public HexagonsDrawingHandler(Color a, Color b){} public void RefreshHexagonsDrawing(Graphics2D g){} public void SetParams(double a, double b, double c, double d){} }

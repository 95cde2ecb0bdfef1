// SKELETON (temporary, for compiling only): to be replaced by the real class
package pvm;
public class Line {
  public double x1, y1, x2, y2;
  public Line(){}
  public int Getx1(){return 0;} public int Getx2(){return 0;} public int Gety1(){return 0;} public int Gety2(){return 0;}
  public void ClipLine(double a, double b, double c, double d){} public void ScaleLine(double a, double b){} public void ShiftLine(double a, double b){}
  public void setLine(Line l){} public void setLine(double a, double b, double c, double d){}
}

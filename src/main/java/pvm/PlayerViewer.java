// SKELETON (temporary, for compiling only): to be replaced by the real class
package pvm;
public class PlayerViewer {
  public static String strIP; public static int WIDTH, HEIGHT, TOP, LEFT;
  public static boolean showDebug(int n){return false;}
}

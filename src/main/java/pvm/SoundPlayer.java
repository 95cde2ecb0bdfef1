// SKELETON (temporary, for compiling only): to be replaced by the real class
package pvm;
public class SoundPlayer { public SoundPlayer(){} public void playSound(String s){} }

/*
 * Declares the RMI calls a remote peer can make on this object: push each trial's state, sound and
 * score vectors, end the game with a results table (optionally with an exception flag), read its
 * IP address, and signal quit.
 */
package pvm;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;

import sf.packet.ScoreVector;
import sf.packet.StateVector;
import sf.packet.StringVector;

public interface PlayerViewerInt extends Remote {

   void pushVectors( int trial, StateVector state_vector, StringVector sound_vector, ScoreVector score_vector ) throws java.rmi.RemoteException ;
   void EndGame( Hashtable endresults ) throws java.rmi.RemoteException ;
   void EndGame( Hashtable endresults, boolean bException ) throws java.rmi.RemoteException ;

   String RemoteGetIPAddress( ) throws java.rmi.RemoteException ;
   void RemoteSignalQuit( ) throws java.rmi.RemoteException ;

}

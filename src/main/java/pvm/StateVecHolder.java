package pvm;

import java.util.Vector;

import sf.packet.ScoreVector;
import sf.packet.StateVector;
import sf.packet.StringVector;

/**
 * Stores information about the state/score/event vector returned by the server
 * Keeps history of vectors
*/
class StateVecHolder 
{
	/**
	 * The three lists are kept in parallel: index i of each holds one server update. Add and
	 * remove touch all three under one lock so they stay the same length.
	 */
	protected Vector hState;
	protected Vector hScore;
	protected Vector hEvent;

	protected StateVecHolder()
	{
		hState=new Vector();
		hScore=new Vector();
		hEvent=new Vector();
	}

	/**
	 * AddStateVec
	 * 
	 * Add the given state, score, and event vectors to the list
    */		
	protected synchronized void addStateVec(StateVector sv, ScoreVector scv, StringVector ev)
	{
		hState.addElement(sv);
		hScore.addElement(scv);
		hEvent.addElement(ev);
	}
	
	/**
	 * RemoveStateVec
	 * 
	 * Remove the first element from all vectors (state,score, and event)
    */		
	protected synchronized void removeStateVec()
	{
		// Throws ArrayIndexOutOfBoundsException when the lists are empty, so check getStateSize()
		// first.
		hState.removeElementAt(0);
		hScore.removeElementAt(0);
		hEvent.removeElementAt(0);
	}
	
	/**
	 * GetStateSize
	 * 
	 * Returns the number of state/score/event vectors
    */		
	protected synchronized int getStateSize()
	{
		// The smallest of the three sizes is the number of complete state/score/event triples.
		return Math.min(Math.min(hState.size(),hScore.size()),hEvent.size());
	}

	/**
	 * GetStateVector
	 * 
	 * Gets the first state vector in queue
    */		
	protected StateVector getStateVector()
	{
		// Not synchronized. Throws NoSuchElementException when the list is empty, and the same
		// holds for the two getters below and getVectorString.
		return (StateVector)hState.firstElement();
	}
	
	/**
	 * GetScoreVector
	 * 
	 * Gets the first Score vector in queue
    */		
	protected ScoreVector getScoreVector()
	{
		return (ScoreVector)hScore.firstElement();
	}
	
	/**
	 * GetEventVector
	 * 
	 * Gets the first event vector in queue
    */		
	protected StringVector getEventVector()
	{
		return (StringVector)hEvent.firstElement();
	}	
	
	/**
	 * GetVectorString
	 * 
	 * Create a string containing the first state, score, and event vectors.
    */		
	protected String getVectorString()
	{
		return "\nState 1 = "+hState.firstElement().toString()
			   +"\nScore 1 = "+hScore.firstElement().toString()
			   +"\nEvent 1 = "+hEvent.firstElement().toString();
	}
	
}

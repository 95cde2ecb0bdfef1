// SKELETON (temporary, for compiling only): to be replaced by the real class
package ccm;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;
public class SessionManager extends UnicastRemoteObject implements SessionManagerInt {
  public SessionManager(SFECInsManager m) throws RemoteException {}
  public CCM getCCM(){return null;}
  public SFECInsManager getSFECInsManager(){return null;}
  public SFECManager getSFECManager(){return null;}
  public SFEManager getSFEManager(){return null;}
  public String getAbstractAgent(String s){return null;}
  public String getSFECID(){return null;}
  public String getSFEID(){return null;}
  public String getSNSpecID(){return null;}
  public String getSNSpecID(String s, int i){return null;}
  public String getSessionSpec(){return null;}
  public String getSpecialPInstructionID(){return null;}
  public String getSpecialTInstructionID(){return null;}
  public String getTrialSpec(String s, int i){return null;}
  public Vector getUserList(){return null;}
  public boolean SpecialPInstruction(){return false;}
  public boolean SpecialTInstruction(){return false;}
  public boolean isFirstSN(){return false;}
  public boolean joinSN(String a, String b){return false;}
  public int getCurrentTrial(){return 0;}
  public int getFirstTrialIndex(){return 0;}
  public int getLastPracticeTrialIndexInSession(){return 0;}
  public int getLastTrialIndex(){return 0;}
  public int getMaxPracticeTrialIndexinSession(){return 0;}
  public int getMaxRandom(){return 0;}
  public int getMinPracticeTrialIndexinSession(){return 0;}
  public int getNumberofPracticeTrialinSession(){return 0;}
  public int getNumberofTestTrialinSession(){return 0;}
  public int getSFECInsID(){return 0;}
  public int getSNIndex(){return 0;}
  public int getTrialIndex(){return 0;}
  public void NextTrialAlg(){}
  public void quitSN(String s){}
  public void removeTrial(TrialManager t){}
  public void unbind(){}
  public void startSession(){}
  public void stopSession(){}
  public TrialManager newTrial(SessionManager parent, int trialIndex, int simperiod){return null;}
  public void assignAbstractAgent(){}
  public String getSimEng(){return null;}
  public boolean isteamtrial(){return false;}
  public int getIndividualIndex(String s){return 0;}
  public int getIndividualbyUser(String s){return 0;}
}

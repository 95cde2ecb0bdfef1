package sf.data;

import ccm.DataRecorderInt;
import ccm.ReplayerInt;
import ccm.TrialManagerInt;

import java.io.Serializable;
import java.rmi.Naming;
import java.util.StringTokenizer;

import sf.engine.SimulationEngine;
import sf.object.SF_Object;
import sf.packet.ObjectVector;
import sf.player.ReplayAgent;
import sf.team.RoleOperation;

public class SimulationLogger implements Serializable{

    private DataBuffer db;
    /**
     * Remote recorder stub; stays null if the naming lookup fails, and every use of it afterwards
     * is inside a try that prints the exception.
     */
    private DataRecorderInt dr = null;
    private TrialManagerInt trialman;
    /**
     * False only after the no-argument constructor; each other constructor sets it true even when
     * the recorder lookup threw.
     */
    private boolean    ready; 
    /**
     * Used only to print free memory in Transfer's debug output.
     */
    Runtime rt;
    private SimulationEngine simeng = null;

    /**
     * Two-character prefixes that open each log entry and tell its kind: operation,
     * synchronisation, event, user input and score.
     */
    public static String _SYMBOL_MSG_OP = "/#";
    public static String _SYMBOL_MSG_SYNCH = "/$";
    public static String _SYMBOL_MSG_EVENT = "/!";
    public static String _SYMBOL_MSG_USER = "/@";
    public static String _SYMBOL_MSG_SCORE = "/%";
    

    public SimulationLogger(){
        ready = false;
    }

    public SimulationLogger(String host, TrialManagerInt tm, SimulationEngine se){
        trialman = tm;
        rt = Runtime.getRuntime();
        db = new DataBuffer();
        simeng = se;
        try{
            dr = (DataRecorderInt)Naming.lookup("rmi://"+host+"/"+tm.getFullID()+".DR");
            if(GetWorld() != null)
                if(GetWorld().ShowDebug(1))
                    System.out.println("Logger get dr " + dr.toString());
        }catch(Exception ex){
            System.out.println("SimLogger Constructor 1 datarecorder exception: " + ex.getMessage());
            ex.printStackTrace();
        }
        ready = true;
    }

    /**
     * Same as the trial-manager form, but takes the recorder name from the replayer's ID, prints
     * the stub without a debug check and leaves the trial manager null.
     */
    public SimulationLogger(String host, ReplayerInt ri, SimulationEngine se){
        rt = Runtime.getRuntime();
        db = new DataBuffer();
        simeng = se;

        try{
            dr = (DataRecorderInt)Naming.lookup("rmi://"+host+"/"+ri.getFullID()+".DR");
            System.out.println("Logger get dr " + dr.toString());
        }catch(Exception ex){
            System.out.println("SimLogger Constructor 1 datarecorder exception: " + ex.getMessage());
            ex.printStackTrace();
        }
        ready = true;
    }

    /**
     * Takes the recorder name directly from trialName instead of asking a remote object for an ID.
     */
    public SimulationLogger(String host, String trialName, SimulationEngine se){

        try{
            rt = Runtime.getRuntime();
            db = new DataBuffer();
            
            simeng = se;
            try{
                dr = (DataRecorderInt)Naming.lookup("rmi://"+host+"/"+trialName+".DR");
                System.out.println(dr.toString());
            }catch(Exception ex){
                System.out.println("SimLogger Constructor 2 datarecorder exception: " + ex.getMessage());
                ex.printStackTrace();
            }
            
            
        }catch(Exception ex){
            System.out.println("datarecorder RMIexception: " + ex.getMessage());
            ex.printStackTrace();
        }
        ready = true;
    }

    /**
     * Asks the recorder whether a log file with this name exists; if the remote call throws, the
     * result stays true.
     */
    public boolean NamingLogfile(String ln){
        boolean value = true;
        try{
            value = dr.DoesLogfileExist(ln);
        }catch(Exception ex){
            System.out.println("NamingLogfile datarecorder exception: " + ex.getMessage());
            ex.printStackTrace();
            
        }
        return value;
    }

    private String doubletoString(double dnum){
        Double temp = new Double(dnum);
        return temp.toString();
    }

    private String inttoString(int inum){
        return Integer.toString(inum);
    }

    public String GetType(){
        return this.getClass().getName();
    }

    public TrialManagerInt GetTrialManager(){
        return trialman;
    }

    private SimulationEngine GetWorld(){
        return simeng;
    }

    /**
     * Sends everything buffered so far to the recorder in one saveLogFile call; failures are
     * printed, not thrown.
     */
    public void Transfer(){
        if(GetWorld() != null)
            if(GetWorld().ShowDebug(1))
                System.out.println("Data Logger is transfering data to Data Recorder");
        
        // The first debug line is still printed when not ready; only the transfer itself is
        // skipped.
        if(!ready)
            return;
                
        try{
            if(GetWorld() != null)
                if(GetWorld().ShowDebug(1))
                    System.out.println(" dr in Transfer " + dr.toString());
            // The lock is taken before saving, so the save happens under the recorder's lock.
            dr.getRecorderLock();
            if(GetWorld() != null){
                if(GetWorld().ShowDebug(1)){
                    System.out.println(dr.GetLogDes());
                    System.out.println("Sim Engine free memory = "+ rt.freeMemory());
                }
            }
            dr.saveLogFile(db.GetValue());

        }catch(Exception ex){
            System.out.println("Transfer datarecorder exception: " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Appends a bare "%" entry, which has no leading slash, unlike the score prefix.
     */
    public void SetGame(){
        AddItem(new String(""+"%"));
    }

    /**
     * Every entry made through the public methods passes this check, so a logger built without a
     * recorder host records nothing.
     */
    public void AddItem(String msg){
        if(!ready)
            return;
        db.AddItem(msg);
    }

    public void AddEvent(String msg){
      AddItem(_SYMBOL_MSG_EVENT+msg);
    }

    /**
     * The time is appended straight after the key with no separator, so key "F" at 2.5 gives "/#
     * Tap F2.5".
     */
    public String TapMsgToStr(String keyPress, double time){
        String temp=new String("/# Tap "+keyPress);
        temp=temp+(new Double(time)).toString();
        return temp;
    }

    /**
     * Wraps the time in RoleOperation's start and end markers after the action text, with no
     * object ID.
     */
    public String ObjMsgToStr(String action, int time){
        String temp = _SYMBOL_MSG_OP+action+
                RoleOperation._SYMBOL_TIME_START+this.inttoString(time)+RoleOperation._SYMBOL_TIME_END;
        return temp;
    }

    /**
     * Puts ReplayAgent's config marker between the time markers where a numeric time would
     * otherwise go.
     */
    public String ConfigMsgToStr(String cfgstr){
        String temp = _SYMBOL_MSG_OP+cfgstr+
                RoleOperation._SYMBOL_TIME_START+ReplayAgent._SYMBOL_TIME_CONFIG+RoleOperation._SYMBOL_TIME_END;
        return temp;
    }

    /**
     * Entry layout is prefix, object ID, time, action, then optional type-specific data; e.g. a
     * ship with ID "S1" turning clockwise at time 120 with orientation 90 yields "/#S1 120 TurnCW
     * 90 ".
     */
    public String ObjMsgToStr(String action, int time, SF_Object tobj){
        String msg = ""+_SYMBOL_MSG_OP;
        msg+=tobj.GetID();
        msg=msg+" "+this.inttoString(time);
        msg=msg+" "+action;

        // Types are matched by exact class-name string, so a type not listed here, or a missile or
        // shell, gets no trailing data and no trailing space.
        String StrOT = tobj.GetType();
        if(StrOT.compareTo("sf.object.SF_Fortress")==0){
            if(action.compareTo("TurnCW")==0){
                msg+=" "+this.inttoString(tobj.GetOrientation());
            }
            else if (action.compareTo("TurnCCW")==0){
                msg+=" "+this.inttoString(tobj.GetOrientation());
            }
            msg+=" ";
        }
        else if(StrOT.compareTo("sf.object.SF_Ship")==0){
            if(action.compareTo("TurnCW")==0){
                msg+=" "+this.inttoString(tobj.GetOrientation());
            }
            else if (action.compareTo("TurnCCW")==0){

                msg+=" "+this.inttoString(tobj.GetOrientation());
            }
            msg+=" ";
        }
        else if(StrOT.compareTo("sf.object.SF_Mine")==0){
            // Mines record position on Appear and orientation on Direct; any other mine action
            // only adds the trailing space.
            if(action.compareTo("Appear")==0){
                msg+=" "+this.doubletoString(tobj.GetPosition().X())+" "+
                        this.doubletoString(tobj.GetPosition().Y());
            }
            else if (action.compareTo("Direct")==0){
                msg+=" "+this.inttoString(tobj.GetOrientation());
            }
            msg+=" ";
        }        
        
        else if(StrOT.compareTo("sf.object.SF_Missile")==0){
            // missiles add nothing to the message
        }
        else if(StrOT.compareTo("sf.object.SF_Shell")==0){
            // shells add nothing to the message
        }
        else if(StrOT.compareTo("sf.object.SF_Bonus")==0){
            if(action.compareTo("Appear")==0){
                msg+=" "+this.doubletoString(tobj.GetPosition().X())+" "+
                this.doubletoString(tobj.GetPosition().Y());
            }
            msg+=" ";
        }
        return msg;
    }

    public String UserMsgToStr(int PacketTime, int UserID, char UserAction,
                               int n1, int n2, int n3){
        String msg=""+_SYMBOL_MSG_USER;
        msg+=this.inttoString(PacketTime)+" "+this.inttoString(UserID);
        msg+=" "+this.inttoString(n1);
        
        switch(UserAction){
            case 'M':
            case 'J':
                msg+=" "+this.inttoString(n2);
                msg+=" "+this.inttoString(n3);
                break;
        }
        return msg;
    }

    /**
     * Returns the second comma-separated field, including the leading space that SynMsgToStr
     * writes after each comma, so "/$T, S1, ..." yields " S1". A message with fewer than two
     * fields, or a null one, yields an empty string.
     */
    public static String GetSynMsgObjID(String SynMsg){
        String ObjID = null;
        try {
            StringTokenizer tokenizer = new StringTokenizer(SynMsg,",");
            tokenizer.nextToken(); //skip the type
            ObjID = tokenizer.nextToken();
        } catch (Exception ex) {
            ObjID = new String();
        } 
        return ObjID;
    }

    /**
     * Produces "/$type, id, (x, y, orientation), (vx, vy), [damage/health, alive], <now>" from a
     * packet's fields. The doubled plus before the damage value is a unary plus and adds nothing.
     */
    public static String SynMsgToStr(int now, ObjectVector tobj){
        String text = _SYMBOL_MSG_SYNCH;
        text=text+tobj.m_strObjType+", "+tobj.m_strObjID+", (" +tobj.m_Position.X()+", "+tobj.m_Position.Y()+
              ", "+tobj.m_nOrientation+"), ("+
              tobj.m_Velocity.X()+", "+tobj.m_Velocity.Y()+"), ["+
              + tobj.m_nDamage+ "/"+tobj.m_nHealth +", "+ tobj.m_bAlive + "], <"+now+">";

        return text;
    }

    /**
     * Produces the same layout as the static form, read through the live object's getters, so both
     * kinds of sync entry parse alike.
     */
    public String SynMsgToStr(int now, SF_Object tobj){
        String text = _SYMBOL_MSG_SYNCH;
        text=text+tobj.GetType()+", "+tobj.GetID()+", (" +tobj.GetPosition().X()+", "+tobj.GetPosition().Y()+
              ", "+tobj.GetOrientation()+"), ("+
              tobj.GetVelocity().X()+", "+tobj.GetVelocity().Y()+"), ["+
              + tobj.GetDamage()+ "/"+tobj.GetHealth() +", "+ tobj.GetAlive() + "], <"+now+">";

        return text;
    }

    /**
     * The score must be buffered before Transfer, or it would not be part of the saved log.
     */
    public void NotifyGameOver(SimulationScorer ss) {
        if(GetWorld() != null)
            if(GetWorld().ShowDebug(1))
                System.out.println("Setting game score.");
                
        SetGameScore(ss);
        
        if(GetWorld() != null)
            if(GetWorld().ShowDebug(1))
                System.out.print("Transferring data...");
        
        Transfer();
        
        if(GetWorld() != null)
            if(GetWorld().ShowDebug(1))
                System.out.println("Done.");
    }


    /**
     * Writes the prefix followed by 23 space-separated integers in a fixed order; a reader of the
     * log depends on this order, so new values belong at the end.
     */
    public void SetGameScore(SimulationScorer ss) {
        String strEntry = _SYMBOL_MSG_SCORE;
        strEntry += " "+(new Integer(ss.GetTotalScore())).toString();
        strEntry += " "+(new Integer(ss.GetPointsScore())).toString();
        strEntry += " "+(new Integer(ss.GetVelocityScore())).toString();
        strEntry += " "+(new Integer(ss.GetControlScore())).toString();
        strEntry += " "+(new Integer(ss.GetSpeedScore())).toString();
        strEntry += " "+(new Integer(ss.GetBonusIntervalCount())).toString();
        strEntry += " "+(new Integer(ss.GetPointsBonusTakenCount())).toString();
        strEntry += " "+(new Integer(ss.GetMissilesBonusTakenCount())).toString();
        strEntry += " "+(new Integer(ss.GetShipDamagedByFortressCount())).toString();
        strEntry += " "+(new Integer(ss.GetShipDamagedByMineCount())).toString();
        strEntry += " "+(new Integer(ss.GetFortressDestroyedByTraineeCount())).toString();
        strEntry += " "+(new Integer(ss.GetShipWorldWrapCount())).toString();
        strEntry += " "+(new Integer(ss.IsNormalGameTermination())).toString();
        strEntry += " "+(new Integer(ss.GetVulnerResetCount())).toString();
        strEntry += " "+(new Integer(ss.GetResponseTimeScore())).toString();
        strEntry += " "+(new Integer(ss.GetNumberMissilesHitFort())).toString();
        strEntry += " "+(new Integer(ss.GetNumberDoubleShots())).toString();
        strEntry += " "+(new Integer(ss.GetDistanceFromTarget())).toString();
        strEntry += " "+(new Integer(ss.GetNumberTargetsPassed())).toString();
        strEntry += " "+(new Integer(ss.GetTargetsPassedScore())).toString();
        strEntry += " "+(new Integer(ss.GetSuccessfulStop())).toString();
        strEntry += " "+(new Integer(ss.GetNumberMissilesFired())).toString();
        strEntry += " "+(new Integer(ss.GetFinishedBelowCritical())).toString();
        
        if(GetWorld() != null){
            if(GetWorld().ShowDebug(1)){
                System.out.println("\nScore = "+strEntry);
                System.out.println("Adding score");
            }
        }
        
        // Appends directly to the buffer rather than through AddItem, so the ready flag is not
        // checked here.
        db.AddItem(strEntry);
    }
}

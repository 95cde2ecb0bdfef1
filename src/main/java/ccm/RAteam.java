/*
 * Records one team of an experiment condition instance: a random value, a target size and member
 * IDs kept in insertion order for getmember.
 */
package ccm;

import java.util.Vector;

class RAteam {
  String SFE;
  String SFEC;
  int SFECIns;
  int random;
  Vector members = new Vector(1);
  int size;

  public RAteam(String sfe, String sfec, int sfecIns) {
    SFE = sfe;
    SFEC = sfec;
    SFECIns = sfecIns;
  }

  public void setTeamSize(int size) {
    this.size = size;
  }

  public void setrandom(int ran) {
    random = ran;
  }

  public int getrandom() {return random;}

  public void addmember(String memberID) {
    members.add(new String(memberID));
  }

  public int getTeamSize() {return size;}

  public String getmember(int index) {
    return (String)members.elementAt(index);
  }

  public String getSFE(){return SFE;}

  public String getSFEC() {return SFEC;}

  public int getTeamNum() {return SFECIns;}

  /**
   * True only when the member count equals the set size exactly; size 3 with three members is
   * true, four is false, and an unsized empty team is true.
   */
  public boolean assigned() {
    return (members.size() == size);
  }

}

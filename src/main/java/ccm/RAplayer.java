/*
 * Holds a user ID fixed at construction plus a random value and group number, each stored and read
 * through plain accessors.
 */
package ccm;

class RAplayer {
  String UserID;
  int random;
  int group;

  public RAplayer(String user) {
    UserID = user;
  }

  public String getUserID() { return UserID; }

  public void setrandom(int ran) {
    random = ran;
  }

  public int getrandom() {return random;}



  public void setgroup(int group) {
    this.group = group;
  }

  public int getgroup() { return group; }

}

package pvm.agents;

  /**
   * An object of Distribution represents a 'distribution' of integers.
   * It is constructed from an array of numbers that specify the relative
   * frequencies for the integers
   * <tt>start</tt>..<tt>(start+dist.length-1)</tt>.
   *
   *  
   **/
class Distribution {
  public int dist[];		// The distribution.
  public int start;		// First number for which dist[i] is selected.
  public int total;		// Sum of all the elements in dist[].

  /**
   * The weights are copied, so the caller's array can be reused. An empty array gives total 0, and
   * selection then returns start.
   */
  Distribution (int dist[], int start) {
    this.start = start;
    total = 0;
    this.dist = new int[dist.length];
    for (int i = 0; i < dist.length; i++) {
      this.dist[i] = dist[i];
      total += dist[i];
    }
  }
}

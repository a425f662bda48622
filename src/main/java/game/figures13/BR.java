package game.figures13;

/**
 * Ids of the data-binding variables; 0 stands for "all properties" in change notifications.
 */
public class BR {
  public static final int _all = 0;

  /**
   * Must match key 1 in the mapper's InnerBrLookup; the setVariable implementations compare
   * against this id.
   */
  public static final int vm = 1;
}

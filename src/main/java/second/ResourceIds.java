/*
 * Holds three fixed integer IDs, set in a static block rather than inline.
 */
package second;

public abstract class ResourceIds {
  public static final int idOne;
  public static final int idTwo;
  public static final int idThree;

  static {
    // Not compile-time constants, so callers read these values at run time.
    idOne = 2131296800;
    idTwo = 2131297006;
    idThree = 2131297260;
  }
}

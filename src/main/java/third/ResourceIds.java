/*
 * Holds one fixed integer ID that callers read at run time.
 */
package third;

public abstract class ResourceIds {
  public static final int idOne;

  static {
    idOne = 2131297256;
  }
}

/*
 * Holds one fixed integer ID, set once when the class initializes.
 */
package fourth;

public abstract class ResourceIds {
  public static final int idOne;

  static {
    idOne = 2131297259;
  }
}

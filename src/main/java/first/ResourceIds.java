/*
 * Holds two fixed integer IDs, set once when the class initializes.
 */
package first;

public abstract class ResourceIds {
  public static final int idOne;
  public static final int idTwo;

  static {
    idOne = 2131230879;
    idTwo = 2131230880;
  }
}

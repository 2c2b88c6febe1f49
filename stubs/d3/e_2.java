/*
 * Stand-in for the consent service of an ad network (not served, not rebuilt): an error of a
 * consent request or form. The stand-in never reports one.
 */
package d3;

public final class e_2 {
}

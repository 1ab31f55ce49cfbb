/*
 * Holds one fixed text, which the tests expect as the ad screen's first line.
 */
package kenny.vivian.util;

public class Strings {
  public static final String listTitle = "精品推荐";
}

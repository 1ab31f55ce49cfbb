/*
 * One-method callback; Vss calls it after a failed mode-7 request, AdListView near the list's end.
 */
package kenny.vivian;

public interface AdCallback {
  void loadMore();
}

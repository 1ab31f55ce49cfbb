/*
 * Receives each batch of ads that AdRegistry.publish hands out.
 */
package kenny.vivian.data;

public interface AdListener {
  void onAdsLoaded(AdItem[] appItems);
}

/*
 * Keeps a static, thread-safe listener set that publish calls in turn on the caller's thread, and
 * one instance with a random session id made at class load.
 */
package kenny.vivian.data;

import android.content.Context;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

/** Hands each batch of ads from the service to every listener. */
public class AdRegistry {
  /**
   * A copy-on-write set ignores duplicate listeners and lets publish iterate while another thread
   * adds one.
   */
  private static final Set<AdListener> listeners = new CopyOnWriteArraySet<>();
  private static final AdRegistry instance = new AdRegistry();
  private final String sessionId = UUID.randomUUID().toString();

  public static AdRegistry getInstance(Context context) {
    return instance;
  }

  public static void addListener(AdListener listener) {
    listeners.add(listener);
  }

  public static void publish(AdItem[] appItems) {
    for (AdListener listener : listeners) {
      listener.onAdsLoaded(appItems);
    }
  }

  public String getSessionId() {
    return sessionId;
  }
}

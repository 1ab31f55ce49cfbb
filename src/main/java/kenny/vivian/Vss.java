/*
 * A started service that handles each start's intent on its own thread named "Vss", sending every
 * intent extra plus vId as a query to the ad server, which answers with a JSON array. The
 * requestMode extra picks what follows: 7 turns the array into AdItems and publishes them through
 * AdRegistry, 13 uploads the actions queued in DisplayUtil's preferences and then removes what it
 * sent, and 1 posts each returned message as a notification. Any failure is logged, and for mode 7
 * the static callback, if set, is asked to loadMore.
 */
package kenny.vivian;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import kenny.vivian.data.AdItem;
import kenny.vivian.data.AdRegistry;
import kenny.vivian.util.DisplayUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/** Sends each start's request, with the intent's extras, to the ad server off the main thread. */
public class Vss extends Service {
  /**
   * Static, so it is shared by every instance; null until setCallback runs.
   */
  private static AdCallback callback;

  public static void setCallback(AdCallback adCallback) {
    callback = adCallback;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(final Intent intent, int flags, int startId) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        handle(intent);
      }
    }, "Vss").start();
    // A killed service is then not restarted with a null intent, which handle could not read.
    return START_NOT_STICKY;
  }

  void handle(Intent intent) {
    int mode = intent.getIntExtra("requestMode", 0);
    String query = "";
    // Each extra becomes "&key=value" with the value in String.valueOf form and not URL-encoded,
    // in the Bundle's key-set order; requestMode 7 and appCount 3 give "&requestMode=7&appCount=3"
    // in some order.
    for (String key : intent.getExtras().keySet()) {
      query += "&" + key + "=" + intent.getExtras().get(key);
    }
    try {
      if (mode == 7) {
        JSONArray ads = request(query);
        AdItem[] items = new AdItem[ads.length()];
        for (int i = 0; i < items.length; i++) {
          JSONObject ad = ads.getJSONObject(i);
          items[i] = new AdItem(ad.getInt("appId"), ad.getString("appName"), ad.getString("description"));
        }
        AdRegistry.publish(items);
      } else if (mode == 13) {
        SharedPreferences prefs = getSharedPreferences(DisplayUtil.ACTIONS, MODE_PRIVATE);
        String sent = prefs.getString(DisplayUtil.ACTIONS, "");
        // The stored text looks like ",102:1,101:1"; substring(1) drops the leading comma before
        // sending.
        if (sent.length() > 0) {
          request(query + "&actions=" + sent.substring(1));
          synchronized (DisplayUtil.class) {
            // Only the first sent.length() characters are cut, so actions recorded while the
            // request ran stay queued; the lock is the one that DisplayUtil's static synchronized
            // recordAction holds.
            prefs.edit().putString(DisplayUtil.ACTIONS, prefs.getString(DisplayUtil.ACTIONS, "").substring(sent.length())).commit();
          }
        }
      } else if (mode == 1) {
        JSONArray messages = request(query);
        NotificationManager manager = getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("messages", "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        for (int i = 0; i < messages.length(); i++) {
          JSONObject message = messages.getJSONObject(i);
          // The message's id becomes the notification id, so a repeated id replaces the earlier
          // notification.
          manager.notify(message.getInt("id"), new Notification.Builder(this, "messages")
              .setSmallIcon(android.R.drawable.ic_dialog_info)
              .setContentTitle(message.getString("title"))
              .setContentText(message.getString("text"))
              .build());
        }
      }
    } catch (Exception e) {
      Log.w("Vss", "request " + mode + " failed", e);
      if (mode == 7 && callback != null) {
        callback.loadMore();
      }
    }
  }

  private JSONArray request(String query) throws Exception {
    String vId = URLEncoder.encode(VManager.getInstance(this).vId, "UTF-8");
    try (InputStream in = new URL(VManager.SERVER + "?vId=" + vId + query).openStream()) {
      // The \A delimiter makes next() return the whole body as one token; an empty body throws,
      // which lands in handle's catch.
      return new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
    }
  }
}

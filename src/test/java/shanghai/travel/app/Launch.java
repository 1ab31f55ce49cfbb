/*
 * Plays Android's part for the app: settle loops until no service start, service stop or "Vss"
 * thread is pending, creating each service class once and reusing it for later starts. open builds
 * Vaa with an exitListId extra and settles; screen and notifications turn the visible views and
 * posted notifications into text lines. The constructor starts the shared AdServer if it is not
 * running and clears its recorded requests, so each instance begins with an empty log.
 */
package shanghai.travel.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import adserver.AdServer;
import kenny.vivian.Vaa;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * The start, and the tests' host: runs the services that the app starts and stops as Android would.
 * It opens Vaa for -DexitListId=N (default 1) and prints the screen and the notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
  /**
   * Live services keyed by class name; an entry lasts from the first start until a stop removes it
   * and calls onDestroy.
   */
  private final Map<String, Service> services = new HashMap<>();

  public Launch() throws Exception {
    AdServer.start();
    AdServer.requests.clear();
  }

  @Test
  public void start() throws Exception {
    settle();
    int exitListId = Integer.getInteger("exitListId", 1);
    System.out.print("Exit list " + exitListId + ":\n" + screen(open(exitListId)) + "Notifications:\n" + notifications());
  }

  public Vaa open(int exitListId) throws Exception {
    Vaa vaa = Robolectric.buildActivity(Vaa.class, new Intent().putExtra("exitListId", exitListId)).setup().get();
    settle();
    return vaa;
  }

  /** Runs started and stopped services, Vss's threads and the main looper until all is done. */
  public void settle() throws Exception {
    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    // Each pass ends by idling the main looper 50 ms, and the loop stops only after a pass that
    // found nothing to do, since one step can queue the next, as a service start spawns a Vss
    // thread.
    for (boolean busy = true; busy; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))) {
      busy = false;
      for (Intent intent; (intent = app.getNextStartedService()) != null; busy = true) {
        String name = intent.getComponent().getClassName();
        if (!services.containsKey(name)) {
          // Created once per class; later starts only get onStartCommand, as Android delivers
          // repeated starts to the running instance.
          services.put(name, Robolectric.buildService((Class<Service>) Class.forName(name)).create().get());
        }
        // Flags 0 and startId 1 for every start; Vss reads neither.
        services.get(name).onStartCommand(intent, 0, 1);
      }
      for (Intent intent; (intent = app.getNextStoppedService()) != null; busy = true) {
        services.remove(intent.getComponent().getClassName()).onDestroy();
      }
      for (Thread thread : Thread.getAllStackTraces().keySet()) {
        if (thread.getName().equals("Vss")) {
          // Joining waits for the thread's request; finished threads leave getAllStackTraces, so a
          // later pass finds none.
          thread.join();
          busy = true;
        }
      }
    }
  }

  /** The texts that the activity shows, a line each in view order, and "(loading)" for a spinner. */
  public static String screen(Activity activity) {
    return texts(activity.findViewById(android.R.id.content));
  }

  private static String texts(View view) {
    // A TextView adds its text and a ProgressBar adds "(loading)", each with a newline; children
    // follow depth-first, so a parent's text comes before its children's.
    String shown = view instanceof TextView ? ((TextView) view).getText() + "\n" : view instanceof ProgressBar ? "(loading)\n" : "";
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      shown += texts(((ViewGroup) view).getChildAt(i));
    }
    return shown;
  }

  public static String notifications() {
    String shown = "";
    // Each active notification becomes "title: text" in the order the shadow manager returns them.
    for (Notification notification : shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications()) {
      shown += notification.extras.get(Notification.EXTRA_TITLE) + ": " + notification.extras.get(Notification.EXTRA_TEXT) + "\n";
    }
    return shown;
  }
}

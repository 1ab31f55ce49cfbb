/*
 * Holds the single instance whose vId Vss reads for every request, and starts Vss with requestMode
 * 1, which fetches messages and posts them as notifications.
 */
package kenny.vivian;

import android.content.Context;
import android.content.Intent;

public class VManager {
  /** The ad server; every request carries vId. */
  static final String SERVER = "http://localhost:8093/";
  private static final VManager instance = new VManager();
  /**
   * Empty until setVId runs; Vss then sends "vId=" with no value.
   */
  String vId = "";

  public static VManager getInstance(Context context) {
    return instance;
  }

  public static Class getMainChildService(Context context) {
    return Vss.class;
  }

  public void setVId(Context context, String id) {
    vId = id;
  }

  public void getMessage(Context context, boolean flag) {
    Intent intent = new Intent(context, getMainChildService(context));
    intent.putExtra("requestMode", 1);
    context.startService(intent);
  }
}

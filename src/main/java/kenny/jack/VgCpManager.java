/*
 * Keeps one shared instance that stores a given vId string under key "vId" in the private
 * "kenny.jack" preferences file.
 */
package kenny.jack;

import android.content.Context;

public class VgCpManager {
  private static final VgCpManager instance = new VgCpManager();

  public static VgCpManager getInstance() {
    return instance;
  }

  public void setVId(Context context, String vId) {
    context.getSharedPreferences("kenny.jack", Context.MODE_PRIVATE).edit().putString("vId", vId).apply();
  }
}

package kenny.vivian.util;

import android.content.Context;
import android.content.SharedPreferences;

public class DisplayUtil {
  /** The recorded actions, each ",appId:action", wait in this preferences file and key until Vss sends them. */
  public static final String ACTIONS = "actions";

  public static int dpToPx(Context context, int dp) {
    // Rounds to the nearest pixel: 10 dp at density 1.5 gives 15, and 3 dp gives 5 (4.5 + 0.5).
    return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
  }

  public static synchronized void recordAction(Context context, int appId, int action) {
    SharedPreferences prefs = context.getSharedPreferences(ACTIONS, Context.MODE_PRIVATE);
    // commit() writes at once, so the next send from Vss already sees this action.
    prefs.edit().putString(ACTIONS, prefs.getString(ACTIONS, "") + "," + appId + ":" + action).commit();
  }
}

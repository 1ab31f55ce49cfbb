package kenny.vivian.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ResourceUtil {
  /** The library's images ship in its jar as kenny/vivian/res/<id>.png. */
  public static Drawable getDrawable(Context context, int id) {
    // Found on the class path, not among Android resources; context is not read.
    return Drawable.createFromStream(ResourceUtil.class.getResourceAsStream("/kenny/vivian/res/" + id + ".png"), null);
  }
}

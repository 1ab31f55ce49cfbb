/*
 * A vertical layout with the ad's name in 25sp text above its description; setHost only stores the
 * host it is given.
 */
package kenny.vivian.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import kenny.vivian.Vaa;
import kenny.vivian.data.AdItem;
import kenny.vivian.ui.AdHost;

/** An app's page: its name over its description. */
public class AdRequest extends LinearLayout {
  private AdHost host;

  public AdRequest(Vaa context, AdItem appItem, int kind) {
    super(context);
    setOrientation(VERTICAL);
    TextView name = new TextView(context);
    name.setText(appItem.appName);
    name.setTextSize(25.0F);
    addView(name);
    TextView description = new TextView(context);
    description.setText(appItem.description);
    addView(description);
  }

  public void setHost(AdHost host) {
    this.host = host;
  }
}

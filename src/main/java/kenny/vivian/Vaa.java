/*
 * An activity that shows an AdPanel for the intent's exitListId (0 when absent), puts in place any
 * page the panel hands to show, and on back returns to the panel before finishing.
 */
package kenny.vivian;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import kenny.vivian.ui.AdHost;
import kenny.vivian.ui.AdPanel;

/** Hosts the ad list for the intent's "exitListId", and the app pages opened from it. */
public class Vaa extends Activity implements AdHost {
  AdPanel panel;
  private View page;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    panel = new AdPanel(this, this, getIntent().getIntExtra("exitListId", 0));
    setContentView(panel.getView());
    panel.setWidth(getResources().getDisplayMetrics().widthPixels);
  }

  @Override
  public void show(View view, AdPanel adPanel, int kind) {
    page = view;
    setContentView(view);
  }

  @Override
  public void onBackPressed() {
    // With a page open, back only restores the panel's view, so two backs from a page close the
    // activity.
    if (page == null) {
      super.onBackPressed();
      return;
    }
    page = null;
    setContentView(panel.getView());
  }
}

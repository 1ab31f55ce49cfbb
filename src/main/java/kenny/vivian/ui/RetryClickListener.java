/*
 * Reload tap handler that puts the spinner back and sends a fresh request.
 */
package kenny.vivian.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
  final AdPanel panel;

  RetryClickListener(AdPanel panel) {
    this.panel = panel;
  }

  @Override
  public void onClick(View view) {
    panel.showLoading();
    panel.requestAds();
  }
}

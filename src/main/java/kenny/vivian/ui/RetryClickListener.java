package kenny.vivian.ui;

import android.view.View;

/**
 * Clears the content area, then sends a fresh ad request.
 */
class RetryClickListener implements View.OnClickListener {
  final AdPanel host;

  RetryClickListener(AdPanel panel) {
    host = panel;
  }

  @Override
  public void onClick(View view) {
    host.showLoading();
    host.requestAds();
  }
}

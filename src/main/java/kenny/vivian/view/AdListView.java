package kenny.vivian.view;

import android.widget.AbsListView;
import android.widget.ListView;

import kenny.vivian.AdCallback;
import kenny.vivian.Vaa;

/** Asks its callback for more once the last row shows, and not again until onLoadFinished. */
public class AdListView extends ListView implements AbsListView.OnScrollListener {
  private final AdCallback callback;
  /**
   * Set when more is asked for, so repeated scroll events at the end ask only once.
   */
  private boolean loading;

  public AdListView(Vaa context, AdCallback callback) {
    super(context);
    this.callback = callback;
    setOnScrollListener(this);
  }

  /**
   * Must follow each load, failed or not, or the list never asks again.
   */
  public void onLoadFinished() {
    loading = false;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Back from an app page: lay the rows out again, so a clicked one shows in grey.
    requestLayout();
  }

  @Override
  public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
    // totalCount > 0 keeps an empty list from asking on its first layout, where 0 + 0 >= 0.
    if (!loading && totalCount > 0 && firstVisible + visibleCount >= totalCount) {
      loading = true;
      callback.loadMore();
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
  }
}

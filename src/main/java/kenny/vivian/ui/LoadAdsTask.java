package kenny.vivian.ui;

import kenny.vivian.data.AdItem;
import kenny.vivian.data.AdRegistry;

/**
 * Runs on the panel's Handler, so views are only touched on that thread.
 */
class LoadAdsTask implements Runnable {
  final AdPanel outer;
  final AdItem[] items;
  LoadAdsTask(AdPanel panel, AdItem[] appItems) {
    this.outer = panel;
    this.items = appItems;
  }

  @Override
  public void run() {
      // An empty batch shows retry only when nothing has arrived before.
      if (items.length <= 0 && outer.count == 0) {
        outer.showRetry();
      }else {
        for (AdItem item : items) {
          if (!outer.containsItem(outer.items, item)) {
            item.sessionId = AdRegistry.getInstance(outer.context).getSessionId();
            outer.items.add(item);
          }
        }
        outer.showList(outer.items);
        outer.listView.setOnItemClickListener(outer.itemClickListener);
        // This adds the full batch length, including items skipped as duplicates.
        outer.count += items.length;
      }
  }
}

/*
 * Applies one batch of loaded ads on the panel's handler. An empty batch before anything has
 * loaded shows the retry view; otherwise unseen items get the current session id, are appended,
 * and the list is redrawn.
 */
package kenny.vivian.ui;

import kenny.vivian.data.AdItem;
import kenny.vivian.data.AdRegistry;

class LoadAdsTask implements Runnable {
  final AdPanel panel;
  final AdItem[] items;
  LoadAdsTask(AdPanel panel, AdItem[] appItems) {
    this.panel = panel;
    this.items = appItems;
  }

  @Override
  public void run() {
      // An empty batch after earlier loads goes to the else branch, adding nothing but still
      // refreshing the list.
      if (items.length <= 0 && panel.count == 0) {
        panel.showRetry();
      }else {
        for (AdItem item : items) {
          if (!panel.containsItem(panel.items, item)) {
            item.sessionId = AdRegistry.getInstance(panel.context).getSessionId();
            panel.items.add(item);
          }
        }
        panel.showList(panel.items);
        panel.listView.setOnItemClickListener(panel.itemClickListener);
        // Adds the batch size, not the number added: 5 received with 2 already listed still adds
        // 5.
        panel.count += items.length;
      }
  }
}

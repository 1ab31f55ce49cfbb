/*
 * Handles a tap on a list row: it looks up the ad at that position in the panel's items list, sets
 * its status, asks the host to show a request for it, records the click and notifies the
 * background service. Position and index line up because LoadAdsTask passes that same list to the
 * adapter.
 */
package kenny.vivian.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import kenny.vivian.VManager;
import kenny.vivian.data.AdItem;
import kenny.vivian.util.DisplayUtil;
import kenny.vivian.view.AdRequest;

class ItemClickHandler implements AdapterView.OnItemClickListener {
  final AdPanel panel;

  ItemClickHandler(AdPanel panel) {
    this.panel = panel;
  }

  @Override
  public void onItemClick(AdapterView adapterView, View view, int position, long id) {
    AdItem appItem = (AdItem)panel.items.get(position);
    appItem.status = 14;
    AdRequest appRequest = new AdRequest(panel.context, appItem, 3);
    appRequest.setHost(panel.host);
    panel.host.show(appRequest, panel, 2);
    DisplayUtil.recordAction(panel.context, appItem.appId, 1);
    Intent intent = new Intent(panel.context, VManager.getMainChildService(panel.context));
    intent.putExtra("requestMode", 13);
    panel.context.startService(intent);
    appItem.markClicked();
  }
}

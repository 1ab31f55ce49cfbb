/*
 * Builds a vertical panel that shows a list of ads fetched through a background service, and
 * switches its content area between a progress spinner, a tap-to-reload message and the list. The
 * constructor lays out the views, shows the spinner, then sends the service request and registers
 * the panel with AdRegistry and Vss so results come back through onAdsLoaded. Results are posted
 * to the panel's Handler and applied by LoadAdsTask, which merges new items into the shared items
 * list and calls showList. Clicks, retries and load-more events go through small helper classes
 * that each hold a reference back to this panel.
 */
package kenny.vivian.ui;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kenny.vivian.VManager;
import kenny.vivian.Vaa;
import kenny.vivian.Vss;
import kenny.vivian.AdCallback;
import kenny.vivian.adapter.AdListAdapter;
import kenny.vivian.data.AdItem;
import kenny.vivian.data.AdListener;
import kenny.vivian.data.AdRegistry;
import kenny.vivian.util.DisplayUtil;
import kenny.vivian.util.ResourceUtil;
import kenny.vivian.util.Strings;
import kenny.vivian.view.AdListView;

public class AdPanel implements AdListener, AdCallback {
  private FrameLayout.LayoutParams centerParams;
  private AdListAdapter adapter;
  private FrameLayout contentContainer;
  private int exitListId;
  private ProgressBar loadingBar;
  private View rootView;
  private FrameLayout titleContainer;
  /**
   * The no-argument Handler binds to the looper of the thread that constructs the panel, so
   * LoadAdsTask and RetryTask run there and can touch views.
   */
  private Handler handler = new Handler();

  private int state = 1;

  /**
   * Shared with ItemClickHandler and LoadAdsTask: it grows as batches arrive, holds no two items
   * with the same appId, and is indexed by list position on click.
   */
  List items = new ArrayList();

  Vaa context;
  AdHost host;
  AdListView listView;

  /**
   * Running total of ads received, counting duplicates that were not added. Zero means nothing has
   * loaded yet, which decides between the retry view and the list, and the value is sent as
   * appCount in requestAds.
   */
  int count = 0;
  private int emptyCount = 0;
  AdapterView.OnItemClickListener itemClickListener = new ItemClickHandler(this);


  /**
   * build must run before requestAds, because a result posted back replaces views inside
   * contentContainer.
   */
  public AdPanel(Vaa context, AdHost host, int exitListId) {
    this.context = context;
    this.host = host;
    this.exitListId = exitListId;
    rootView = new LinearLayout(context);
    build((LinearLayout) rootView);
    requestAds();
  }

  private void buildTitle(FrameLayout titleLayout) {
    FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    textParams.gravity = Gravity.CENTER;
    TextView titleView = new TextView(context);
    titleView.setText(Strings.listTitle);
    titleView.setTextColor(Color.BLACK);
    titleView.setTextSize(25.0F);
    titleView.setSingleLine(true);
    titleView.setPadding(0, DisplayUtil.dpToPx(context, 5), 0, DisplayUtil.dpToPx(context, 5));
    titleLayout.addView(titleView, textParams);
    titleLayout.setBackgroundDrawable(ResourceUtil.getDrawable(context, 49));
  }

  private void build(LinearLayout root) {
    root.setOrientation(LinearLayout.VERTICAL);
    LinearLayout divider = new LinearLayout(context);
    divider.setBackgroundColor(-16740913);
    LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(MATCH_PARENT, 3);
    root.addView(divider, dividerParams);
    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
    titleContainer = new FrameLayout(context);
    buildTitle(titleContainer);
    root.addView(titleContainer, titleParams);
    contentContainer = new FrameLayout(context);
    showLoading();
    LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
    root.addView(contentContainer, contentParams);
  }

  /**
   * The first call creates the list view and adapter over the given list, and later calls hand the
   * list to the existing adapter. In both cases the spinner is removed and onLoadFinished is
   * called. emptyCount counts loads whose list has at most one item.
   */
  void showList(List appList) {
    if (appList.size() <= 1) {
      emptyCount++;
    }

    contentContainer.removeView(loadingBar);
    if ( listView == null || adapter == null) {
      listView = new AdListView(context, this);
      listView.setDivider(null);
      listView.setDividerHeight(0);
      listView.setFadingEdgeLength(0);
      contentContainer.addView(listView, MATCH_PARENT, MATCH_PARENT);
      adapter = new AdListAdapter(context, appList, listView);
      listView.setAdapter(adapter);
      listView.onLoadFinished();
      adapter.notifyDataSetChanged();
    }else {
      adapter.setItems(appList);
      listView.onLoadFinished();
    }
  }

  /**
   * Linear scan that matches on appId only, so two different objects with the same appId count as
   * present; an empty list returns false.
   */
  final boolean containsItem(List appItems, AdItem appItem) {
    Iterator iterator = appItems.iterator();
    AdItem listedItem;

    do {
      if (!iterator.hasNext()) {
        return false;
      }
      listedItem = (AdItem) iterator.next();
    } while (listedItem.appId != appItem.appId);

    return true;
  }

  /**
   * Clears the content area and centres a new ProgressBar there, keeping a reference so showList
   * can remove just that view.
   */
  void showLoading() {
    contentContainer.removeAllViews();
    contentContainer.setBackgroundColor(Color.WHITE);
    centerParams = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    centerParams.gravity = Gravity.CENTER;
    loadingBar = new ProgressBar(context);
    contentContainer.addView(loadingBar, centerParams);
  }

  /**
   * Replaces the content with a tappable reload message; a tap goes through RetryClickListener
   * back to showLoading and requestAds.
   */
  final void showRetry() {
    contentContainer.removeAllViews();
    TextView retryView = new TextView(context);
    retryView.setText(
        "点击重新加载"
    );
    retryView.setOnClickListener(new RetryClickListener(this));
    centerParams = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    centerParams.gravity = Gravity.CENTER;
    this.contentContainer.addView(retryView, centerParams);
  }

  @Override
  public void loadMore() {
    // The retry view is shown only while nothing has loaded; once count is above zero, load-more
    // events do nothing here.
    if (count == 0) {
      handler.post(new RetryTask(this));
    }
  }


  /**
   * Both views must already have layout params, so the root has to be attached to a parent first;
   * the title container got its params in build.
   */
  public void setWidth(int width) {
    ViewGroup.LayoutParams rootParams = rootView.getLayoutParams();
    rootParams.width = width;
    rootView.setLayoutParams(rootParams);
    ViewGroup.LayoutParams titleParams = titleContainer.getLayoutParams();
    titleParams.width = width;
    titleContainer.setLayoutParams(titleParams);
  }

  @Override
  public void onAdsLoaded(AdItem[] appItems) {
    // May be called off the UI thread, so all view work is deferred to the handler's thread.
    handler.post(new LoadAdsTask(this, appItems));
  }

  public void requestAds() {
    // Registration with AdRegistry and Vss happens on every call, retries included; appCount tells
    // the service how many ads have already arrived.
    Intent intent = new Intent(context, VManager.getMainChildService(context));
    intent.putExtra("requestMode", 7);
    intent.putExtra("appCount", count);
    intent.putExtra("reqType", 2);
    intent.putExtra("exitListId", exitListId);
    context.startService(intent);
    AdRegistry.addListener(this);
    Vss.setCallback(this);
  }

  public View getView() {
    return rootView;
  }
  public int getCount() {
    return count;
  }

}

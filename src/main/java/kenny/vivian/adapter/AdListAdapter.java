/*
 * Adapts a raw List of AdItem to rows, each a 20sp TextView with the app name, grey once clicked
 * and black otherwise; setItems replaces the list and tells observers to redraw.
 */
package kenny.vivian.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import kenny.vivian.Vaa;
import kenny.vivian.data.AdItem;
import kenny.vivian.view.AdListView;

public class AdListAdapter extends BaseAdapter {
  private final Vaa context;
  private List items;

  public AdListAdapter(Vaa context, List items, AdListView listView) {
    this.context = context;
    this.items = items;
  }

  public void setItems(List items) {
    this.items = items;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position serves as the id, so ids change whenever setItems reorders the list.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Reused rows were made here as TextViews, so the cast holds; size, text and colour are set
    // every time because a reused row keeps its previous item's values.
    TextView row = convertView != null ? (TextView) convertView : new TextView(context);
    AdItem item = (AdItem) items.get(position);
    row.setTextSize(20.0F);
    row.setText(item.appName);
    row.setTextColor(item.clicked ? Color.GRAY : Color.BLACK);
    return row;
  }
}

/*
 * Receives the view an AdPanel wants shown, with a kind code.
 */
package kenny.vivian.ui;

import android.view.View;

public interface AdHost {
  void show(View view, AdPanel panel, int kind);
}

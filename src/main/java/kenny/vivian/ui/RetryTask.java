/*
 * Posted from loadMore; shows the retry view on the handler's thread.
 */
package kenny.vivian.ui;

class RetryTask implements Runnable {
  final AdPanel panel;

  RetryTask(AdPanel panel) {
    this.panel = panel;
  }

  @Override
  public void run() {
    panel.showRetry();
  }
}

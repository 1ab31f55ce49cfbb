package kenny.vivian.ui;

/**
 * Posted by loadMore so that showRetry runs on the panel's Handler.
 */
class RetryTask implements Runnable {
  final AdPanel host;

  RetryTask(AdPanel panel) {
    host = panel;
  }

  @Override
  public void run() {
    host.showRetry();
  }
}

/*
 * Robolectric tests that drive the ad library through Launch against the local AdServer and check
 * screen text, notifications and each request's query. Each test gets a new Launch, which clears
 * the recorded requests, and calls settle so started services, Vss threads and the main looper
 * finish before asserting.
 */
package kenny.vivian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.Map;

import adserver.AdServer;
import kenny.vivian.view.AdListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import shanghai.travel.app.AdService;
import shanghai.travel.app.Launch;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  /**
   * The screen text expected for exit list 1 before more ads load: the title, then two app names.
   */
  private static final String FIRST_PAGE = "精品推荐\n地铁通\n外滩游\n";
  private static final String RETRY = "精品推荐\n点击重新加载\n";
  private final Application app = RuntimeEnvironment.getApplication();
  private final Launch host;

  public AppTest() throws Exception {
    host = new Launch();
  }

  private static View content(Vaa vaa) {
    // Walks the panel's view tree to the third child's first child, which the tests use as the
    // AdListView or, when the list is empty, the retry row.
    return ((ViewGroup) ((ViewGroup) vaa.panel.getView()).getChildAt(2)).getChildAt(0);
  }

  private static Map<String, String> last() {
    // The query map of the most recent request the server saw; throws if none was made.
    return AdServer.requests.get(AdServer.requests.size() - 1);
  }

  @Test
  public void startKeepsTheIdAndStartsAdService() throws Exception {
    // Checked before any settle, so the id must already be in preferences when the test starts.
    assertEquals("YOUR_APP_ID", app.getSharedPreferences("kenny.jack", Application.MODE_PRIVATE).getString("vId", null));
    host.settle();
    assertEquals("YOUR_APP_ID", last().get("vId"));
  }

  @Test
  public void messagesArePostedAtOnceThenHourlyUntilStop() throws Exception {
    host.settle();
    assertEquals("灯会: 豫园灯会开放\n天气: 明天有雨\n", Launch.notifications());
    // Advancing the main looper one hour should bring exactly one more message request.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
    host.settle();
    assertEquals(2, AdServer.requests.size());
    AdService.onAppStop(app);
    host.settle();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
    host.settle();
    // After onAppStop, two more hours must add no requests.
    assertEquals(2, AdServer.requests.size());
  }

  @Test
  public void listShowsEachAppOnceInOrderAndPages() throws Exception {
    Vaa vaa = host.open(1);
    assertEquals(FIRST_PAGE, Launch.screen(vaa));
    vaa.panel.requestAds();
    host.settle();
    // The request for more carries appCount 3, and its ads are appended under the first page, five
    // rows in all.
    assertEquals("3", last().get("appCount"));
    assertEquals(FIRST_PAGE + "豫园\n美食\n", Launch.screen(vaa));
    assertEquals(5, vaa.panel.getCount());
  }

  @Test
  public void emptyListOrUnreachableServerShowsRetry() throws Exception {
    assertEquals(RETRY, Launch.screen(host.open(3)));
    // The server is restarted in finally so a failing open does not leave it down for later tests.
    AdServer.stop();
    Vaa vaa;
    try {
      vaa = host.open(1);
    } finally {
      AdServer.start();
    }
    assertEquals(RETRY, Launch.screen(vaa));
    // Clicking the retry row shows a spinner until settle lets the request finish.
    content(vaa).performClick();
    assertEquals("精品推荐\n(loading)\n", Launch.screen(vaa));
    host.settle();
    assertEquals(FIRST_PAGE, Launch.screen(vaa));
  }

  @Test
  public void clickShowsTheAppPageAndReportsTheClick() throws Exception {
    Vaa vaa = host.open(1);
    AdListView list = (AdListView) content(vaa);
    // Opens the second row's page; its click reaches the server as actions=102:1, a key Vss adds
    // only in mode 13.
    list.performItemClick(list.getChildAt(1), 1, 1);
    assertEquals("外滩游\n游船与购票\n", Launch.screen(vaa));
    host.settle();
    assertEquals("102:1", last().get("actions"));
    vaa.onBackPressed();
    host.settle();
    assertEquals(FIRST_PAGE, Launch.screen(vaa));
    // 0xFF888888 is Color.GRAY, the adapter's colour for clicked rows.
    assertEquals(0xFF888888, ((TextView) list.getChildAt(1)).getCurrentTextColor());
    list.performItemClick(list.getChildAt(0), 0, 0);
    host.settle();
    // Only the new action is sent, because Vss removed the earlier one after sending it.
    assertEquals("101:1", last().get("actions"));
    vaa.onBackPressed();
    // The first back leaves the app page, the second finishes the activity.
    vaa.onBackPressed();
    assertTrue(vaa.isFinishing());
  }
}

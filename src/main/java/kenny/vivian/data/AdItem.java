/*
 * A mutable record of one ad; the constructor fills appId, appName and description, and
 * markClicked sets clicked.
 */
package kenny.vivian.data;

public class AdItem {
  public int appId;
  public String appName;
  public String description;
  public int status;
  public String sessionId;
  public boolean clicked;

  public AdItem(int appId, String appName, String description) {
    this.appId = appId;
    this.appName = appName;
    this.description = description;
  }

  public void markClicked() {
    clicked = true;
  }
}

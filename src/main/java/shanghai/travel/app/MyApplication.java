/*
 * Sets the app id on both managers when the application is created, then starts AdService so the
 * hourly message loop begins.
 */
package shanghai.travel.app;

import android.app.Application;
import android.util.Log;

import kenny.jack.VgCpManager;
import kenny.vivian.VManager;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        VgCpManager.getInstance().setVId(this, "YOUR_APP_ID");

        VManager.getInstance(this).setVId(this, "YOUR_APP_ID");
        AdService.onAppStart(this.getApplicationContext());
        Log.e("aa", "App start");
    }
}

/*
 * Background service that calls VManager.getMessage as soon as it is created and then every hour,
 * because the runnable reposts itself on a Handler. onAppStart and onAppStop start and stop it
 * from any Context. onDestroy removes the pending runnable so the loop ends with the service.
 * Binding is not supported.
 */
package shanghai.travel.app;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import kenny.vivian.VManager;

public class AdService extends Service {
    /**
     * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000.
     */
    private static final int VEEGAO_TS_DELAYED_TIME = 60 * 60 * 1000;
    private VManager mvgTsManager;
    private static Handler mHandler;

    private final Runnable mVeeGaoTs = new Runnable() {
        @Override
        public void run() {
            mvgTsManager.getMessage(getApplicationContext(), false);
            if (mHandler != null) {
                // Rescheduling keeps the loop alive; removing the callback in onDestroy is what
                // breaks it.
                mHandler.postDelayed(this, VEEGAO_TS_DELAYED_TIME);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mvgTsManager = VManager.getInstance(this.getApplicationContext());

        mHandler = new Handler();
        mHandler.post(mVeeGaoTs);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacks(mVeeGaoTs);
        }
    }

    public static void onAppStart(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AdService.class);
        context.startService(intent);
    }

    public static void onAppStop(Context context) {
        context.stopService(new Intent(context, AdService.class));
    }
}

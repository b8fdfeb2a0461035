/*
 * Lazily created singleton holding a Handler on the main looper, so Runnables posted through
 * either static method run later on the UI thread.
 */
package app.ble;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHelper {
    public final Handler handler = new Handler(Looper.getMainLooper());

    private static MainThreadHelper instance;

    public static synchronized MainThreadHelper getInstance() {
        if (instance == null) {
            instance = new MainThreadHelper();
        }
        return instance;
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        getInstance().handler.postDelayed(runnable, delayMillis);
    }

    /**
     * Only forwards to postDelayed; both queue on the same main-thread handler whatever thread
     * calls them.
     */
    public static void postDelayedFromUi(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }
}

/*
 * Lazily builds one process-wide background HandlerThread with a Handler on its looper, so
 * postDelayed queues Runnables to run in order on that thread. The first getInstance call starts
 * the thread, and nothing in this class quits it.
 */
package app.ble;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The library's worker thread.
 */
public class AppRuntime {
    public final HandlerThread workerThread;
    public final Handler handler;

    private static AppRuntime instance;

    private AppRuntime() {
        workerThread = new HandlerThread("BleWorker");
        workerThread.start();
        handler = new Handler(workerThread.getLooper());
    }

    /**
     * Synchronized so two threads racing on the first call still start only one worker thread.
     */
    public static synchronized AppRuntime getInstance() {
        if (instance == null) {
            instance = new AppRuntime();
        }
        return instance;
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        getInstance().handler.postDelayed(runnable, delayMillis);
    }
}

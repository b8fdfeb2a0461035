package app.ble;

import java.util.HashMap;

/**
 * The reply to a request: app.ble's CommandSession answers through onResult, app.ble2's connector through onComplete.
 */
public interface ResultCallback {
    default void onResult(HashMap<String, String> data, int code, String msg) {
    }

    default void onComplete(int code, String msg) {
    }
}

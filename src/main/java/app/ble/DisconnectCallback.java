/*
 * Callback fired through onComplete, carrying no status or message.
 */
package app.ble;

public interface DisconnectCallback {
    void onComplete();
}

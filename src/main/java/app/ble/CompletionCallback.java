/*
 * Callback for a finished operation, reporting an integer status and a message.
 */
package app.ble;

public interface CompletionCallback {
    void onComplete(int status, String msg);
}

/*
 * Callback reporting progress as a current count against a total count.
 */
package app.ble;

public interface ProgressCallback {
    void onProgress(int current, int total);
}

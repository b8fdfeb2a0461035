package app.ble;

/**
 * Called when the link drops.
 */
public interface Command {
    void onComplete();
}

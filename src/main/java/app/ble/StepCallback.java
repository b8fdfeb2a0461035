package app.ble;

/**
 * Hands the notifications of a BleGattHandler on to the transport that owns it.
 */
public class StepCallback implements BleGattHandler.GattEventListener {
    public final BleTransport step;

    public StepCallback(BleTransport step) {
        this.step = step;
    }
}

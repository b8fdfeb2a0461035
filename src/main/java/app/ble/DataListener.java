/*
 * Adds no methods to ByteDataReceiver, so implementers still receive data only through onData.
 */
package app.ble;

public interface DataListener extends ByteDataReceiver {
}

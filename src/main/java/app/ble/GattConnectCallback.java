/*
 * Adds onConnect to BleConnectManager.ConnectionCallback, passing the BluetoothGatt together with
 * a status code and a message.
 */
package app.ble;

import android.bluetooth.BluetoothGatt;

public interface GattConnectCallback extends BleConnectManager.ConnectionCallback {
    void onConnect(BluetoothGatt gatt, int status, String msg);
}

// Stand-in for a Bluetooth LE pulse oximeter, a device that isn't here. Through Robolectric's Bluetooth shadows it
// advertises its name, answers the app's GATT connection with its service (a write and a notify characteristic),
// hands each frame the app writes to its subclass, and notifies the app's answers, at most 20 bytes at a time, once
// the app has enabled notifications. It answers on the main looper, a moment after the app's request.
package oximeter;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

public abstract class Oximeter {
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final String mName;
    private final String mMac;
    private final UUID mService;
    private final UUID mWrite;
    private final UUID mNotify;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    private BluetoothGatt mGatt;
    private BluetoothGattCallback mApp;
    private BluetoothGattCharacteristic mNotifyCharacteristic;
    private boolean mNotifying;

    protected Oximeter(String name, String mac, String service, String write, String notify) {
        mName = name;
        mMac = mac;
        mService = UUID.fromString(service);
        mWrite = UUID.fromString(write);
        mNotify = UUID.fromString(notify);
    }

    /** Switches the oximeter on: it advertises, and takes the app's connections. Bluetooth must be on. */
    public void attach() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(mMac);
        shadowOf(device).setName(mName);
        shadowOf(device).setGattConnectionInterceptor(this::onConnect);
        // the advertisement: flags, then the complete local name
        byte[] nameBytes = mName.getBytes(StandardCharsets.US_ASCII);
        byte[] advertisement = new byte[5 + nameBytes.length];
        advertisement[0] = 2;
        advertisement[1] = 0x01;
        advertisement[2] = 0x06;
        advertisement[3] = (byte) (nameBytes.length + 1);
        advertisement[4] = 0x09;
        System.arraycopy(nameBytes, 0, advertisement, 5, nameBytes.length);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(device, ScanRecord.parseFromBytes(advertisement), -60, 0));
    }

    /** Answers one frame the app wrote. */
    protected abstract void onWrite(byte[] frame);

    private void onConnect(BluetoothGatt gatt) {
        BluetoothGattService service = new BluetoothGattService(mService, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(mWrite,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(mNotify,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        shadowOf(gatt).addDiscoverableService(service);
        mGatt = gatt;
        mNotifyCharacteristic = notify;
        mNotifying = false;
        BluetoothGattCallback app = shadowOf(gatt).getGattCallback();
        mApp = app;
        // the app's callback, seen from the device's side
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                mNotifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                byte[] frame = characteristic.getValue().clone();
                app.onCharacteristicWrite(g, characteristic, status);
                mHandler.post(() -> onWrite(frame));
            }
        });
        mHandler.post(() -> shadowOf(gatt).notifyConnection(mMac));
    }

    /** Notifies the app of these bytes, at most 20 bytes a notification. */
    protected void send(byte[] data) {
        if (!mNotifying || !shadowOf(mGatt).isConnected()) {
            return;
        }
        for (int from = 0; from < data.length; from += 20) {
            mNotifyCharacteristic.setValue(Arrays.copyOfRange(data, from, Math.min(data.length, from + 20)));
            mApp.onCharacteristicChanged(mGatt, mNotifyCharacteristic);
        }
    }
}

/*
 * Runs a foreground Android service that keeps one Bluetooth LE link to a device whose frames
 * carry SpO2 and pulse readings. It decodes the device's 20-byte notification frames into string
 * maps for a single listener, and it writes fixed command frames back. A client binds with the
 * device address, calls initialize, then calls connectBle. That call chains connect, service
 * discovery, notification setup and a delayed clock-sync command through callbacks stored on the
 * shared BleConnector mCentre. An unexpected disconnect emits type 4 and, while mReconnectCount
 * allows, scans for the same address and reconnects, looping an alert sound until that succeeds or
 * gives up.
 */
package com.velvolor.bluelibrary.mrd;

import app.ble.ByteListConverter;
import app.ble.DisconnectCallback;
import app.ble.MainThreadHelper;
import app.ble.ResultCallback;
import app.ble2.BleConnector;
import app.ble2.ConnectTimeoutTask;
import app.ble2.ScanTimeoutTask;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.ParcelUuid;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class MrdBlueService extends Service {
    public static final String TAG = "MrdBlueService";

    /**
     * Shared by every flow: connectBle and bleReconnect overwrite its callback fields
     * (connectCallback, discoverCallback, scanCallback, dataListener, disconnectCallback) in
     * place, so starting a second flow before the first finishes replaces the first one's
     * callbacks.
     */
    public BleConnector mCentre = new BleConnector();

    /**
     * Handed to the connector by initialize; connection and scan timeout tasks are scheduled on
     * connector.timer.
     */
    public Timer mConnectTimer = new Timer();
    /**
     * Assigned, together with mNotifyCharacteristic, only by discoverServicesDetails, and only
     * when both characteristics are found; writeData sends through it.
     */
    public BluetoothGattCharacteristic mWriteCharacteristic;
    public BluetoothGattCharacteristic mNotifyCharacteristic;
    /**
     * Read from the "mac" extra in onBind; used both by getRemoteDevice in connectBle and by the
     * scan filter in bleReconnect.
     */
    public String mAddress;
    public ReceivedDataCallback mReceivedDataCallback;
    public DisconnectedCallback mDisconnectedCallback;

    /**
     * Automatic reconnect attempts left. It is reset to 1 after each successful connect and set to
     * 0 by disconnect(). bleOnDisconnected decrements it before each attempt, so with the value 1
     * only one reconnect is tried per loss.
     */
    public int mReconnectCount = 1;
    /**
     * Cleared on each connect and set by the first sync reply frame; historical SpO2 and pulse
     * frames are dropped while it is false.
     */
    public boolean mIsSyncTime = false;
    public MediaPlayer mMediaPlayer;

    // 是否已经绑定服务
    public boolean mIsBinding = false;
    /**
     * From the "alertSwitch" extra; when false the alert still plays, but at volume 0.
     */
    public boolean mAlertSwitch = false;

    /**
     * Returned from every onBind; its getService gives bound clients this instance so they can
     * call the public methods directly.
     */
    public final IBinder mBinder = new LocalBinder();

    @Override
    public void onCreate() {
        super.onCreate();

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from Android O; the package name serves as the channel id and is set
        // on the builder below for the same versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    getPackageName(), "Bluetooth Service", NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setContentTitle("Data recording...")
                .setContentText("Contoso Oximeter is recoding data")
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(com.velvolor.bluelibrary.R.drawable.ic_link)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), com.velvolor.bluelibrary.R.drawable.logo_48x48_));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(getPackageName());
        }
        Notification notification = builder.build();

        // From Android Q the foreground types must be declared; notification id 10 is used on both
        // paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(10, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
                    | ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
                    | ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(10, notification);
        }
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }

    public class LocalBinder extends Binder {
        public MrdBlueService getService() {

            return MrdBlueService.this;
        }
    }

    public boolean isBinding() {
        return mIsBinding;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The extras are read on each bind, so the address and alert setting come from whichever
        // Intent binds the service.
        mIsBinding = true;
        mAddress = intent.getStringExtra("mac");
        mAlertSwitch = intent.getBooleanExtra("alertSwitch", false);
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        mIsBinding = false;
        // Unbinding releases the connector and stops any alert sound, but it does not clear the
        // stored callbacks.
        close();
        musicStop();
        return super.onUnbind(intent);
    }

    /**
     * Initializes a reference to the local Bluetooth adapter.
     *
     * @return Return true if the initialization is successful.
     */
    public boolean initialize() {
        // connectBle and bleReconnect dereference mCentre.bluetoothAdapter directly, so the
        // adapter must already be in place when they run.
        return mCentre.initialize(this, mConnectTimer);
    }

    public void close() {
        mCentre.release();
    }

    public void disconnect() {
        // Zeroing the count first means that if the connector's disconnect callback then fires,
        // bleOnDisconnected takes the clear path instead of reconnecting.
        mReconnectCount = 0;
        mCentre.disconnect();
    }

    /**
     * disconnect bluetooth
     */
    private void disconnectClear() {
        // The user callback runs before the callback fields are nulled, so it fires at most once
        // per clear; afterwards no data maps are delivered until onReceivedData is called again.
        if (mDisconnectedCallback != null) {
            mDisconnectedCallback.onComplete();
        }

        musicStop();
        mDisconnectedCallback = null;
        mReceivedDataCallback = null;
        mCentre.release();
    }

    /**
     * Connects to the GATT server hosted on the Bluetooth LE device.
     *
     * @param connectTimeout connection timeout in seconds (at least 15)
     * @param callback    callback
     */
    public void connectBle(final int connectTimeout, final ConnectCallback callback) {

        // connect
        MainThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms after the call. Each step installs the next step's callback on
                // mCentre: connect, then discovery, then notifications. The caller's
                // ConnectCallback ends up with 0 on success, 2 when discovery or characteristic
                // lookup fails, or the connector's own non-zero result.
                BleConnector connector = mCentre;
                ResultCallback connectCallback = new ResultCallback() {
                    @Override
                    public void onComplete(int result, String desc) {
                        if (result == 0) {
                            BleConnector discoverConnector = mCentre;
                            // Installed before discoverServices is called, so the result callback
                            // is already in place whenever discovery completes.
                            discoverConnector.discoverCallback = new ResultCallback() {
                                @Override
                                public void onComplete(int result, String desc) {
                                    // Either a discovery error or a missing write/notify
                                    // characteristic drops the link and reports code 2 one second
                                    // later.
                                    if (result != 0 || !discoverServicesDetails()) {
                                        mCentre.disconnect();

                                        MainThreadHelper.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (callback != null) {
                                                    callback.onComplete(2, "Connect fail, characteristic is null");
                                                }
                                            }
                                        }, 1000);
                                        return;
                                    }

                                    // A fresh link needs a new sync reply before historical frames
                                    // are forwarded.
                                    mIsSyncTime = false;
                                    BleConnector notifyConnector = mCentre;
                                    BluetoothGattCharacteristic characteristic = mNotifyCharacteristic;
                                    BleConnector.DataListener dataListener = new BleConnector.DataListener() {
                                        @Override
                                        public void onDataReceived(byte[] data) {
                                            // Each notification payload is boxed into a List<Byte>
                                            // so analyticReceivedData can index and size-check it.
                                            List<Byte> byteList = new ArrayList<>(data.length);
                                            for (byte d : data) {
                                                byteList.add(d);
                                            }
                                            analyticReceivedData(byteList);
                                        }
                                    };
                                    // enable notifications through the client characteristic configuration descriptor
                                    BluetoothGatt gatt;
                                    // Notification delivery needs both the local enable flag and a
                                    // write of ENABLE_NOTIFICATION_VALUE to the characteristic's
                                    // 0x2902 descriptor; without the descriptor write the device
                                    // sends nothing.
                                    if (notifyConnector.bluetoothAdapter != null && (gatt = notifyConnector.bluetoothGatt) != null) {
                                        gatt.setCharacteristicNotification(characteristic, true);
                                        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(
                                                UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                        notifyConnector.bluetoothGatt.writeDescriptor(descriptor);
                                    } else {
                                        Log.w(TAG, "BluetoothAdapter not initialized");
                                    }
                                    notifyConnector.dataListener = dataListener;
                                    // Installed only after a successful setup, so a link lost
                                    // later goes through bleOnDisconnected and its reconnect
                                    // logic.
                                    mCentre.disconnectCallback = new DisconnectCallback() {
                                        @Override
                                        public void onComplete() {
                                            bleOnDisconnected();
                                        }
                                    };
                                    // Restores the single reconnect attempt after every successful
                                    // connection, including reconnects.
                                    mReconnectCount = 1;

                                    // The clock is set 3 s after setup; the device's reply to it
                                    // is what sets mIsSyncTime.
                                    MainThreadHelper.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            sendSetTimeCmd();
                                        }
                                    }, 3000);

                                    // Success is reported right away, before the delayed time
                                    // command has been sent.
                                    if (callback != null) {
                                        callback.onComplete(result, desc);
                                    }
                                }
                            };
                            // If discovery cannot even start, the discovery callback is fed code 1
                            // by hand; that callback turns it into code 2 for the caller.
                            if (!discoverConnector.bluetoothGatt.discoverServices()) {
                                ResultCallback discoverCallback = discoverConnector.discoverCallback;
                                if (discoverCallback != null) {
                                    discoverCallback.onComplete(1, "Bluetooth initialization failed");
                                }
                            }

                        } else if (callback != null) {
                            // Connect failures from the connector, including code 1 for an unknown
                            // device, are passed to the caller unchanged.
                            callback.onComplete(result, desc);
                        }
                    }
                };
                // Release runs first so that any earlier GATT session is dropped before a new one
                // is opened.
                connector.release();
                connector.connectCallback = connectCallback;
                BluetoothDevice remoteDevice = connector.bluetoothAdapter.getRemoteDevice(mAddress);
                if (remoteDevice == null) {
                    ResultCallback deviceCallback = connector.connectCallback;
                    if (deviceCallback != null) {
                        deviceCallback.onComplete(1, "Device not found.  Unable to connect.");
                    }
                } else {
                    TimerTask timeoutTask = connector.connectTimeoutTask;
                    if (timeoutTask != null) {
                        timeoutTask.cancel();
                    }
                    // Any earlier timeout is cancelled so that only one is armed. The delay is at
                    // least 15 s: connectTimeout 20 gives 20000 ms, and 10 gives 15000 ms.
                    connector.connectTimeoutTask = new ConnectTimeoutTask(connector);
                    connector.timer.schedule(connector.connectTimeoutTask, Math.max(connectTimeout, 15) * 1000);
                    // TRANSPORT_LE, available from Android M, forces an LE link; older versions
                    // use the overload without a transport.
                    connector.bluetoothGatt = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            ? remoteDevice.connectGatt(connector.context, false, connector.gattCallback,
                                    BluetoothDevice.TRANSPORT_LE)
                            : remoteDevice.connectGatt(connector.context, false, connector.gattCallback);
                }
            }
        }, 500);

    }

    public void writeData(List<Byte> data, ResultCallback callback) {
        // Reports 0/"ok" or 1/"send fail" from the connector's return value; callback must be
        // non-null because it is called unconditionally.
        boolean ret = mCentre.writeData(mWriteCharacteristic, ByteListConverter.toByteArray(data));
        if (!ret) {
            Log.e(TAG, "send fail");
        }
        callback.onComplete(ret ? 0 : 1, ret ? "ok" : "send fail");
    }

    /**
     * Dispatches on fixed header bytes of 20-byte frames; the first matching branch wins, and
     * frames of any other length are ignored. Each branch builds a String map whose "type" key is
     * "3" for a live SpO2 value, "1" for historical SpO2, "2" for historical pulse, or "10" for
     * the 0xFC 0x09 0x00 frame.
     */
    private void analyticReceivedData(List<Byte> data) {
        // receive spo2 data
        if (data.size() == 20 && data.get(0) == 0x12 && data.get(1) == 0x03 && data.get(2) == 0x01) {
            // The live value sits at index 9; & 0xFF reads it unsigned, so byte 0xC8 gives 200,
            // not -56.
            int spo2 = data.get(9) & 0xFF;

            Map<String, String> receiveData = new HashMap<>();
            receiveData.put("type", "3");
            receiveData.put("spo2Bar", "" + spo2);

            if (mReceivedDataCallback != null) {
                mReceivedDataCallback.onReceivedData(receiveData);
            }
        }

        // receive spo2 Historical data
        else if (data.size() == 20 && data.get(0) == 0x12 && data.get(1) == 0x03 && data.get(2) == 0) {
            int spo2 = data.get(12) & 0xFF;

            // Bytes 6..11 hold the date and time in BCD, with a two-digit year offset from 2000.
            // Month byte 0x12 decodes to 12 and is passed as Calendar month 11, because Calendar
            // months start at zero.
            int year = bcdToDecimal(data.get(6) & 0xFF) + 2000;
            int month = bcdToDecimal(data.get(7) & 0xFF);
            int day = bcdToDecimal(data.get(8) & 0xFF);
            int hour = bcdToDecimal(data.get(9) & 0xFF);
            int minute = bcdToDecimal(data.get(10) & 0xFF);
            int second = bcdToDecimal(data.get(11) & 0xFF);

            Calendar calendar = Calendar.getInstance();
            // clear() zeroes the milliseconds, so equal BCD fields always give the same timestamp
            // in the device's local time zone.
            calendar.clear();
            calendar.set(year, month - 1, day, hour, minute, second);
            // Epoch seconds rather than milliseconds, sent as a decimal string.
            long timestamp = calendar.getTimeInMillis() / 1000;
            Map<String, String> receiveData = new HashMap<>();

            receiveData.put("type", "1");
            receiveData.put("timestamp", "" + timestamp);
            receiveData.put("spo2", "" + spo2);

            // The map is built first but only forwarded after the device has answered the
            // time-sync command.
            if (!mIsSyncTime) {
                return;
            }

            if (mReceivedDataCallback == null) {
                return;
            }
            mReceivedDataCallback.onReceivedData(receiveData);
        }

        // receive pulse Historical data
        else if (data.size() == 20 && data.get(0) == 0x0A && data.get(1) == 0x03 && data.get(2) == 0) {
            // Same layout as the historical SpO2 frame, with the pulse value at index 12.
            int bpm = data.get(12) & 0xFF;

            int year = bcdToDecimal(data.get(6) & 0xFF) + 2000;
            int month = bcdToDecimal(data.get(7) & 0xFF);
            int day = bcdToDecimal(data.get(8) & 0xFF);
            int hour = bcdToDecimal(data.get(9) & 0xFF);
            int minute = bcdToDecimal(data.get(10) & 0xFF);
            int second = bcdToDecimal(data.get(11) & 0xFF);

            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month - 1, day, hour, minute, second);
            long timestamp = calendar.getTimeInMillis() / 1000;
            Map<String, String> receiveData = new HashMap<>();

            receiveData.put("type", "2");
            receiveData.put("timestamp", "" + timestamp);
            receiveData.put("bpm", "" + bpm);

            if (!mIsSyncTime) {
                return;
            }

            if (mReceivedDataCallback == null) {
                return;
            }
            mReceivedDataCallback.onReceivedData(receiveData);
        }

        // receive 0xFC 0x09 0x00 frame
        else if (data.size() == 20 && data.get(0) == (byte) 0xFC && data.get(1) == 0x09 && data.get(2) == 0) {
            // This frame carries no fields; only the type code reaches the listener.
            Map<String, String> receiveData = new HashMap<>();
            receiveData.put("type", "10");
            if (mReceivedDataCallback == null) {
                return;
            }
            mReceivedDataCallback.onReceivedData(receiveData);
        }

        // receive sync time data
        else if (data.size() == 20 && data.get(0) == 0x00 && data.get(8) == 0x00 && data.get(9) == 0x00) {
            // Any 20-byte frame with bytes 0, 8 and 9 all zero and no earlier match counts as the
            // sync reply; it opens the gate for historical frames.
            if (!mIsSyncTime) {
                mIsSyncTime = true;
            }
        }

        // receive 0x80 0x00 frame (not handled)
        else if (data.size() == 20 && data.get(0) == (byte) 0x80 && data.get(1) == 0x00) {
            if (data.get(2) == 0) {
                String deviceSn = "";
            }
        }
    }

    /**
     * Every disconnect is reported as type 4 first, then either one reconnect attempt is made or
     * the session is cleared.
     */
    private void bleOnDisconnected() {
        Map<String, String> receiveData = new HashMap<>();
        receiveData.put("type", "4");
        if (mReceivedDataCallback != null) {
            mReceivedDataCallback.onReceivedData(receiveData);
        }

        if (mReconnectCount > 0) {
            mReconnectCount--;
            bleReconnect();
        } else {
            disconnectClear();
        }
    }

    private void bleReconnect() {
        // The looping alert plays until a reconnect succeeds or disconnectClear stops it.
        musicPlay();

        MainThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleConnector connector = mCentre;
                // A successful scan waits 3 s before reconnecting with a 20 s connect timeout.
                // Success resets the count, stops the alert and emits type 5; any failure in scan
                // or connect clears the session.
                connector.scanCallback = new ResultCallback() {
                    @Override
                    public void onComplete(int result, String desc) {

                        if (result == 0) {
                            MainThreadHelper.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    connectBle(20, new ConnectCallback() {
                                        @Override
                                        public void onComplete(int result, String desc) {
                                            if (result == 0) {
                                                mReconnectCount = 1;
                                                musicStop();
                                                Map<String, String> receiveData = new HashMap<>();
                                                receiveData.put("type", "5");
                                                if (mReceivedDataCallback != null) {
                                                    mReceivedDataCallback.onReceivedData(receiveData);
                                                }
                                            } else {
                                                Log.w(TAG, "重新连接失败:" + mAddress);
                                                disconnectClear();
                                            }
                                        }
                                    });
                                }
                            }, 3000);

                        } else {
                            Log.w(TAG, "重新扫描失败:" + mAddress);
                            disconnectClear();
                        }
                    }
                };
                // When the adapter is off, the scan callback is fed code 1 by hand, which leads to
                // disconnectClear.
                if (!connector.bluetoothAdapter.isEnabled()) {
                    ResultCallback scanResultCallback = connector.scanCallback;
                    if (scanResultCallback != null) {
                        scanResultCallback.onComplete(1, "bluetooth is disable");
                    }
                } else {
                    // scan only for the known device
                    ScanSettings settings = new ScanSettings.Builder()
                            .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER).build();
                    // Matches only advertisements from the stored address that list the 0xFEE7
                    // service UUID.
                    ScanFilter filter = new ScanFilter.Builder()
                            .setServiceUuid(ParcelUuid.fromString("0000fee7-0000-1000-8000-00805f9b34fb"))
                            .setDeviceAddress(mAddress).build();
                    List<ScanFilter> filters = new ArrayList<>();
                    filters.add(filter);
                    // Reuses the connector's connect-timeout slot for the scan timeout, cancelling
                    // any earlier task. Math.max(360, 30) * 1000 gives 360000 ms, six minutes.
                    TimerTask timeoutTask = connector.connectTimeoutTask;
                    if (timeoutTask != null) {
                        timeoutTask.cancel();
                    }
                    connector.connectTimeoutTask = new ScanTimeoutTask(connector);
                    connector.timer.schedule(connector.connectTimeoutTask, Math.max(360, 30) * 1000);
                    // Cleared before the scan starts so that the connector's scan callback can
                    // note the first match.
                    connector.scanFound = false;
                    connector.bluetoothAdapter.getBluetoothLeScanner().startScan(filters, settings, connector.leScanCallback);
                }
            }
        }, 500);
    }

    /**
     * Builds a 20-byte frame: 0xFC 0x00, six BCD bytes for year (two digits), month, day, hour,
     * minute and second, a weekday byte, then 11 zero bytes. For example, minute 45 is sent as
     * byte 0x45.
     */
    public void sendSetTimeCmd() {
        List<Byte> sendByte = new ArrayList<>();
        sendByte.add((byte) 0xFC);
        sendByte.add((byte) 0x00);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR) % 100; //年
        int month = calendar.get(Calendar.MONTH) + 1; //月
        int day = calendar.get(Calendar.DAY_OF_MONTH); //日
        int hour = calendar.get(Calendar.HOUR_OF_DAY); //小时
        int minute = calendar.get(Calendar.MINUTE); //分
        int second = calendar.get(Calendar.SECOND); //秒

        int weekdayOfDay = calendar.get(Calendar.DAY_OF_WEEK); //星期几 （dayOfWeek - 1）

        sendByte.add((byte) numToBCD(year));
        sendByte.add((byte) numToBCD(month));
        sendByte.add((byte) numToBCD(day));
        sendByte.add((byte) numToBCD(hour));
        sendByte.add((byte) numToBCD(minute));
        sendByte.add((byte) numToBCD(second));
        // Calendar.DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so the device receives 0 for
        // Sunday through 6 for Saturday.
        sendByte.add((byte) (weekdayOfDay - 1));
        for (int i = 0; i < 11; i++) {
            sendByte.add((byte) 0);
        }

        writeData(sendByte, new ResultCallback() {
            @Override
            public void onComplete(int result, String desc) {
            }
        });
    }

    public void sendStopCmd() {
        List<Byte> sendByte = new ArrayList<>();
        // Unlike the other commands, this frame is a single byte.
        sendByte.add((byte) 0xFC);

        writeData(sendByte, new ResultCallback() {
            @Override
            public void onComplete(int result, String desc) {
            }
        });
    }

    public void sendPowerOffCmd() {
        List<Byte> sendByte = new ArrayList<>();
        // 0xFC 0x0F 0x01 followed by 17 zero bytes gives a 20-byte frame.
        sendByte.add((byte) 0xFC);
        sendByte.add((byte) 0x0F);
        sendByte.add((byte) 0x01);
        for (int i = 0; i < 17; i++) {
            sendByte.add((byte) 0);
        }

        writeData(sendByte, new ResultCallback() {
            @Override
            public void onComplete(int result, String desc) {
            }
        });
    }

    /**
     * Receives 0 on success, 2 when discovery or characteristic lookup fails, or the connector's
     * own code (such as 1 for an unknown device) when the connect step fails.
     */
    public interface ConnectCallback {
        void onComplete(int result, String desc);
    }

    public interface DisconnectedCallback {
        void onComplete();
    }

    public void onDisconnected(DisconnectedCallback callback) {
        // Only one listener is kept; a new call replaces the old one, and disconnectClear resets
        // it to null.
        mDisconnectedCallback = callback;
    }

    public interface ReceivedDataCallback {
        void onReceivedData(Map<String, String> map);
    }

    public void onReceivedData(ReceivedDataCallback callback) {
        // Single listener for every data map, including the type 4 and 5 connection events;
        // disconnectClear resets it to null.
        mReceivedDataCallback = callback;
    }

    /**
     * 将十进制转换为BCD码
     *
     * @return num的BCD码
     */
    private int numToBCD(int num) {
        // Reads the decimal digits as hex: 25 becomes "25", which parses as 0x25, or 37. This
        // works only for values 0..99.
        return Integer.parseInt(num + "", 16);
    }

    /**
     * 将BCD码转换为十进制
     *
     * @return bcd对应的十进制数
     */
    public int bcdToDecimal(int bcd) {
        // The high nibble gives tens and the low nibble gives units: 0x37 gives 3 * 10 + 7 = 37.
        return ((bcd >> 4) & 0xF) * 10 + (bcd & 0xF);
    }

    /**
     * 把十进制数字转化成BCD码
     */
    public int decimalToBcd(int decimal) {
        // (25 / 10) << 4 = 32, plus 25 % 10 = 5, gives 37, which is 0x25; this matches numToBCD
        // for values 0..99.
        return ((decimal / 10) << 4) + (decimal % 10);
    }

    /**
     * Looks up the write and notify characteristics of the discovered service.
     *
     * @return true if both characteristics were found
     */
    private boolean discoverServicesDetails() {
        // Returns false when no GATT session exists or no services were found.
        BluetoothGatt gatt = mCentre.bluetoothGatt;
        List<BluetoothGattService> bluetoothGattServices = gatt == null ? null : gatt.getServices();
        BluetoothGattCharacteristic nordicWriteChar = null;
        BluetoothGattCharacteristic nordicReadChar = null;
        if (bluetoothGattServices == null) {
            return false;
        }

        // Only the first service whose lowercased UUID matches is used; both characteristics must
        // come from it.
        for (BluetoothGattService service : bluetoothGattServices) {
            String serviceUuid = service.getUuid().toString().toLowerCase();
            if (serviceUuid.equals("f000efe0-0451-4000-0000-00000000b000")) {
                nordicWriteChar = service.getCharacteristic(UUID.fromString("f000efe1-0451-4000-0000-00000000b000"));
                nordicReadChar = service.getCharacteristic(UUID.fromString("f000efe3-0451-4000-0000-00000000b000"));
                break;
            }
        }

        if (nordicWriteChar == null || nordicReadChar == null) {
            return false;
        }

        // The fields are written only after both characteristics are found, so a failed lookup
        // leaves the earlier values in place.
        mWriteCharacteristic = nordicWriteChar;
        mNotifyCharacteristic = nordicReadChar;

        return true;
    }

    private void musicPlay() {
        // Any earlier player is stopped and released before a new one is created, so only one
        // alert loops at a time.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }

        mMediaPlayer = MediaPlayer.create(this.getApplicationContext(), com.velvolor.bluelibrary.R.raw.oximeter_beep);
        mMediaPlayer.setLooping(true);
        // The volume is 0.2 with the alert switch on and 0 with it off, applied to both channels.
        float alertVolume = 0f;
        if (mAlertSwitch) {
            alertVolume = 0.2f;
        }
        mMediaPlayer.setVolume(alertVolume, alertVolume);
        MainThreadHelper.getInstance().handler.post(new Runnable() {
            @Override
            public void run() {
                mMediaPlayer.start();
            }
        });
    }

    private void musicStop() {
        if (mMediaPlayer != null) {
            // Stop, release and nulling all happen in the posted task, so a musicPlay call made
            // before it runs can have its new player released by this task.
            MainThreadHelper.getInstance().handler.post(new Runnable() {
                @Override
                public void run() {
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
            });
        }
    }
}

/*
 * Finds a nearby oximeter over Bluetooth, then either downloads its stored records into a list or
 * erases them, and shows the device's remaining storage. onResume starts one scan on first
 * display, and the toolbar delete item sets isSendDeleteData and scans again once the user
 * confirms. startScan first checks location permission and location services (Android 6.0+), then
 * that Bluetooth is on; the permission and activity-result callbacks call it again once each step
 * is satisfied. The scan result picks downloadData or sendDeleteData from the flag, and both
 * report through the shared hud and the free-space text on the UI thread.
 */
package com.talvalia.emaybloodoxygen.view;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvolor.bluelibrary.BleScan;
import com.velvolor.bluelibrary.BlueChain;
import com.talvalia.emaybloodoxygen.R;
import com.talvalia.emaybloodoxygen.adapter.DeviceDataAdapter;
import com.talvalia.emaybloodoxygen.base.BaseActivity;
import com.talvalia.emaybloodoxygen.utils.AppHandler;
import com.talvalia.emaybloodoxygen.utils.BleScanHelper;
import com.talvalia.emaybloodoxygen.utils.DateUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Device storage data interface
 *
 */

public class LeftDeviceDataActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{
    private String TAG = "LeftDeviceDataActivity";
    private Context mContext;
    private BluetoothAdapter mBluetoothAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Request code for the system Bluetooth-enable prompt; onActivityResult matches it and
     * restarts the scan on RESULT_OK.
     */
    final int REQUEST_ENABLE_BT = 10;
    final int REQUEST_ENABLE_LOCATION = 20;
    private TextView leftDataTv;

    private BlueChain mBlueChain = new BlueChain();
    /**
     * Cleared on the first onResume, so coming back to this screen, for example from a settings
     * page, does not start another automatic sync.
     */
    private boolean runOnce = true;
    /**
     * Total storage reported by onGetSpace during a delete; read after a successful delete to show
     * the whole capacity as free.
     */
    private Integer mStorageSpace;
    // Need to distinguish between scanning to delete data
    private boolean isSendDeleteData = false;

    /**
     * Created again by every startScan call that passes its checks; the scan, download and delete
     * callbacks all update and dismiss whichever dialog this field holds at that moment, and
     * onDestroy dismisses it too.
     */
    private KProgressHUD hud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_left_device_data);

        mContext = this;
        // Keeps the display on for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Initialize settings
        initView();
    }

    private void initView() {
        // Header Toolbar settings
        Toolbar toolbar = findViewById(R.id.toolbar_device_data);
        // Makes the toolbar the action bar, so the menu inflated in onCreateOptionsMenu appears in
        // it and its clicks reach the listener below.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Header Toolbar Menu Click
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the delete item is handled here; returning false for any other item lets
                // default menu handling continue.
                if (item.getItemId() == R.id.delete){
                    deleteDeviceData();
                    return true;
                }
                return false;
            }
        });

        // The list starts with no adapter; downloadData and sendDeleteData replace the adapter
        // after each finished transfer.
        mRecyclerView = findViewById(R.id.main_lv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(LeftDeviceDataActivity.this);
        mRecyclerView.setLayoutManager(layoutManager);

        // The "Free Space" View in the bottom right corner
        leftDataTv = findViewById(R.id.left_data_tv);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_device_data_left, menu);
        // Returning true is what makes the inflated menu visible.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Synchronize device data on the first entry of interface
        if (runOnce) {
            runOnce = false;
            // Forces the first automatic scan to download rather than delete.
            isSendDeleteData = false;
            startScan();
        }
    }

    /**
     * Pop up the prompt box of deleting device storage data
     */
    private void deleteDeviceData() {
        // Nothing is erased unless the user picks "Yes"; Cancel has a null listener and only
        // closes the dialog.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Reminder");
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.setMessage("Are you sure you want to delete all your oximeter data?");
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                deleteDataStartScan();
            }
        });
        alertDialog.setNegativeButton("Cancel", null);
        alertDialog.show();
    }

   /******************************** Settings delete, scan,synchronize data *************************************/

    // Request code of the location settings page
    private static final int REQUEST_CODE_LOCATION_SETTINGS = 12;
    /**
     * Rationale text EasyPermissions shows before asking for the location permissions again.
     */
    String PERMISSION_LOCATION_MSG = "Please allow the access to location in order to enable bluetooth scanning function.";
    // Location permission request code
    int PERMISSION_LOCATION_CODE = 10001;
    /**
     * Being ACCESS_COARSE_ LOCATION、ACCESS_FINE_ Location
     */
    String[] PERMS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };


    /**
     * Whether the location permissions are granted; requests them if not.
     *
     * @return true or false means it has or not the ACCESS_ COARSE_ Location AND ACCESS_ FINE_ The location permission
     */
    boolean isHasLocationPermission() {
        // On failure this also fires the permission request, so a false result means a request is
        // pending and startScan will run again from onPermissionsGranted.
        if (EasyPermissions.hasPermissions(LeftDeviceDataActivity.this, PERMS)) {
            return true;
        } else {
            // Dynamic application
            EasyPermissions.requestPermissions(LeftDeviceDataActivity.this, PERMISSION_LOCATION_MSG, PERMISSION_LOCATION_CODE, PERMS);
            return false;
        }
    }

    /**
     * Authorize successfully and start scanning
     *
     * @param requestCode [value set for apply permission request]
     * @param perms [Dynamically applied permission list]
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Toast.makeText(LeftDeviceDataActivity.this, "[App] Permission application is successful!", Toast.LENGTH_SHORT).show();
        // Re-enters startScan from the top, so the location-service and Bluetooth checks still run
        // after the grant.
        startScan();
    }

    /**
     * Permission request denied
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // With a permanent denial the system no longer shows the prompt, so the user is sent to
        // the app settings page; its return arrives in onActivityResult under
        // DEFAULT_SETTINGS_REQ_CODE.
        if (EasyPermissions.somePermissionPermanentlyDenied(LeftDeviceDataActivity.this, perms)) {
            new AppSettingsDialog.Builder(LeftDeviceDataActivity.this).build().show();
        } else {
            Toast.makeText(LeftDeviceDataActivity.this, "[App] Permission request failed!", Toast.LENGTH_SHORT).show();
            // A plain denial asks again at once, so the prompt keeps returning until the user
            // grants or permanently denies.
            EasyPermissions.requestPermissions(LeftDeviceDataActivity.this, PERMISSION_LOCATION_MSG, PERMISSION_LOCATION_CODE, PERMS);
        }
    }

    /**
     * determine if the location service is enable.
     *
     * @param context  Context
     * @return true :open ；false : closed。
     */
    public static final boolean isLocationEnable(Context context) {
        // True when either provider is on, for example network on with GPS off; false only when
        // both are off.
        boolean locationEnable = false;
        //Whether it could be located by network or not
        LocationManager locationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);
        boolean network = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        //Whether it could be located by GPS or not
        boolean gps = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (network || gps) {
            locationEnable = true;
        }
        return locationEnable;
    }

    /**
     * Open the location service settings page
     */
    private void setLocationService() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The result comes back in onActivityResult under REQUEST_CODE_LOCATION_SETTINGS, where
        // the scan resumes only if a provider is now on.
        startActivityForResult(intent, REQUEST_CODE_LOCATION_SETTINGS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handle the request result
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, LeftDeviceDataActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult: requestCode" + requestCode + ", resultCode:" + resultCode);
        // Any result other than RESULT_OK, including the user closing the prompt, only shows a
        // toast and does not scan.
        if (requestCode == REQUEST_ENABLE_BT) {
            Log.i(TAG, "onActivityResult: " + resultCode);
            if (resultCode == RESULT_OK) {
                startScan();
            } else {
                Toast.makeText(this, "Failed to turn on Bluetooth",Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            // Returns from App Settings Dialog
            if (EasyPermissions.hasPermissions(LeftDeviceDataActivity.this, PERMS)) {
                Toast.makeText(this, "[Setting] Permission application is successful!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "[Setting] Permission request failed!", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == REQUEST_CODE_LOCATION_SETTINGS) {
            // Returns from the location settings page
            if (isLocationEnable(this)) {
                startScan();
            }
        }
    }

    public boolean isLocationReady() {
        // Permission is checked before the location service, so the settings page is opened only
        // once the permission is already held.
        boolean hasPermission = isHasLocationPermission();
        //If there is no permission, it has just been requested, so the bluetooth scanning cannot proceed yet.
        if (!hasPermission)
            return false;
        //Otherwise check if the location service is turned on before the bluetooth scanning.
        boolean opened = isLocationEnable(this);
        if (!opened) {
            setLocationService();
            return false;
        } else
            return true;
    }

    /** Scan initialization, turn on Bluetooth before scanning
     * <p>
     * <p>
     * At the same time,
     * ACCESS Location, the permission of REQUEST_COARSE and REQUEST_FINE,
     * must be dynamically obtained on Android 6.0 +.
     */
    void startScan() {
        // Below Android 6.0 the location checks are skipped entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Location permission and location service are needed for scanning
            if (!isLocationReady())
                return;
        }
        // Turn on Bluetooth
        if (!BleScanHelper.getInstance().initBle(LeftDeviceDataActivity.this)){
            // Bluetooth is off or could not be initialised: ask the user to turn it on and stop
            // here; onActivityResult restarts the scan on success.
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            return;
        }
        // Start scanning bluetooth device
        hud = KProgressHUD.create(LeftDeviceDataActivity.this)
                .setAutoDismiss(false)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setMaxProgress(100)
                .setLabel("Scanning...")
                .show();

        // Every step inside onComplete is posted with runOnUiThread, because it changes the hud
        // and views.
        BleScanHelper.getInstance().startScan(30, new BleScanHelper.ScanCallback() {
            @Override
            public void onComplete(final int type, final String address, final int code, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-zero code means the scan failed: show its message in the hud and
                        // dismiss it after 1200 ms.
                        if (code != 0) {
                            /*
                             * Show the scanning error, then close the progress view
                             */
                            hud.setLabel(msg);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hud.dismiss();
                                }
                            }, 1200);
                        } else {
                            /**
                             *  For device types 10, 12 and 13, synchronize or delete the data;
                             *  types 12 and 13 use BLE.
                             */
                            hud.setLabel("Connect...");
                            BleScan bleScan = BleScanHelper.getInstance().getBleScan();
                            // Types 10, 12 and 13 go on to connect; type 20 ends this screen; any
                            // other type does nothing more here.
                            switch (type){
                                case 10:
                                case 13:
                                case 12:
                                    boolean isBle = false;
                                    // Only 12 and 13 set isBle; type 10 is passed on with isBle
                                    // false.
                                    if (type == 13 || type == 12)
                                        isBle = true;
                                    // The same scan path serves both actions; the flag set by
                                    // deleteDataStartScan decides which one runs.
                                    if (isSendDeleteData)// send the delete instruction.
                                        sendDeleteData(bleScan.getContext(), bleScan.getBluetoothAdapter(), isBle,address);
                                    else
                                        downloadData(bleScan.getContext(), bleScan.getBluetoothAdapter(),isBle, address);
                                    break;
                                case 20:
                                    hud.setLabel("This device does not support this feature");
                                    // Shows the message for 2000 ms, then closes the hud and this
                                    // screen.
                                    AppHandler.postUiDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            hud.dismiss();
                                            finish();
                                        }
                                    }, 2000);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Download the records stored on the device and show them in the list
     */
    void downloadData(Context context, BluetoothAdapter bluetoothAdapter,boolean isBle, String remoteAddress) {

        // Three callbacks arrive in turn: onGetSpace for the free-space text, onInfoProgress per
        // record, and onComplete with the full record list; each posts its view changes with
        // runOnUiThread.
        BlueChain.getInstance().downloadSpo2Info(bluetoothAdapter, context,isBle, remoteAddress, new BlueChain.SpO2InfoCallback() {
            @Override
            public void onGetSpace(HashMap<String, String> spaceInfo) {//onGetSpace
                // The value is halved before formatting, for example freeSpace 7200 is passed to
                // secToTime as 3600.
                Integer freeSpace = Integer.parseInt(spaceInfo.get("freeSpace"));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        leftDataTv.setText(DateUtils.secToTime(freeSpace / 2) + " oximeter storage remaining");
                    }
                });
            }

            @Override
            public void onInfoProgress(int fIndex, int fTotal) {//onProgress
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Multiplying before dividing keeps the integer percentage correct, for
                        // example record 3 of 12 gives 300 / 12 = 25, where 3 / 12 * 100 would
                        // give 0.
                        hud.setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE).setLabel("Sync...").setProgress(fIndex * 100 / fTotal);
                    }
                });
            }

            @Override
            public void onComplete(List<HashMap<String, String>> userData, final int code,final String msg) {//onComplete
                // Built on the callback's thread and then read inside the UI-thread runnable; it
                // stays empty when code is not 0.
                final List<MainPageBean> recordList = new ArrayList<>();

                if (code == 0){
                    for (HashMap<String, String> item : userData){
                        MainPageBean bean = new MainPageBean();
                        bean.setStartTime(item.get("date"));
                        // itemLength is kept as the record's data size, and later formatted as the
                        // record's duration with secToTime.
                        bean.setDataSize(Integer.parseInt(item.get("itemLength")));
                        bean.setIsDownload(1);//已经数据同步,不需要再同步了
                        recordList.add(bean);
                        Log.d(TAG, "onComplete: bean:"+bean.getStartTime()+bean.getDataSize()+bean.getIsDownload());
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 0){
                            hud.setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE);
                            hud.setProgress(100);
                            hud.setLabel("Complete");
                            Log.d(TAG, "run: flist size"+recordList.size());
                                    // Sorting happens before numbering, so the "1.", "2." prefixes
                                    // follow the sorted order.
                                    DataListSort.sortUserData(recordList,0);
                                    StringBuilder dateStr  = new StringBuilder();
                                    ArrayList<String> items = new ArrayList<>();
                                    // Each entry reads like "1. <date>  Duration: <time>"; the
                                    // builder is emptied after each entry so it can be reused for
                                    // the next one.
                                    for (int i = 0; i < recordList.size();i++){
                                        dateStr.append(i+1).append(". ") ;
                                        dateStr.append(recordList.get(i).getStartTime());
                                        dateStr.append("  Duration: ");
                                        dateStr.append(DateUtils.secToTime(recordList.get(i).getDataSize()));
                                        items.add(dateStr.toString());
                                        dateStr.delete(0, dateStr.length());
                                    }
                                    DeviceDataAdapter adapter = new DeviceDataAdapter(items);
                                    // A new adapter replaces any previous list rather than adding
                                    // to it.
                                    mRecyclerView.setAdapter(adapter);
                        }else {
                            // On failure the list is left as it was and only the error message is
                            // shown.
                            hud.setLabel(msg);
                        }
                        // On both success and failure the hud stays up for 1280 ms so its last
                        // label can be read, then it is dismissed on the UI thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (hud != null)
                                            hud.dismiss();
                                    }
                                });

                            }
                        }, 1280);
                    }
                });
            }
        });
    }

    void deleteDataStartScan(){
        // Set before startScan so that the scan result in startScan routes to sendDeleteData.
        isSendDeleteData = true;
        startScan();
    }

    /**
     * For deleting data
     *
     * @param context          Context
     * @param bluetoothAdapter BluetoothAdapter
     * @param remoteAddress     the address of remoting scanning devices
     */
    void sendDeleteData(Context context, BluetoothAdapter bluetoothAdapter,boolean isBle, String remoteAddress) {
        // onGetSpace arrives before onComplete, and it stores the total in mStorageSpace, which
        // onComplete reads after a successful delete.
        BlueChain.getInstance().deleteSpO2Metadata(bluetoothAdapter, context,isBle, remoteAddress, new BlueChain.SpO2DeleteMetadataCallback() {
            /**
             * 查询空间信息的回调
             */
            @Override
            public void onGetSpace(HashMap<String, String> spaceInfo) {
                Integer freeSpace = Integer.parseInt(spaceInfo.get("freeSpace"));
                // The total storage is kept so the screen can show it as free once the delete
                // succeeds.
                mStorageSpace = Integer.parseInt(spaceInfo.get("storageSpace"));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the free space reported before the delete, halved as in
                        // downloadData.
                        leftDataTv.setText(DateUtils.secToTime(freeSpace / 2) + " oximeter storage remaining");
                    }
                });
            }

            /**
             * 删除完成的回调
             *
             */
            @Override
            public void onComplete(final int code, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 0){
                            hud.setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE);
                            hud.setProgress(100);
                            hud.setLabel("Complete");
                            // After a delete the whole capacity is shown as free, for example
                            // storageSpace 14400 is shown as secToTime(7200).
                            leftDataTv.setText(DateUtils.secToTime(mStorageSpace / 2) + " oximeter storage remaining");
                            ArrayList<String> items = new ArrayList<>();
                            // An empty adapter clears the record list on screen, matching the
                            // erased device.
                            DeviceDataAdapter adapter = new DeviceDataAdapter(items);
                            mRecyclerView.setAdapter(adapter);
                        }else {
                            // On failure the list and the free-space text are left unchanged.
                            hud.setLabel(msg);
                        }
                        // Same 1280 ms delay as in downloadData before the hud is dismissed.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (hud != null)
                                            hud.dismiss();
                                    }
                                });

                            }
                        }, 1280);

                    }
                });
            }
        });
    }

   /*******************************Activity layer************************************/
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Finishes the activity after the default back handling.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, and returning true keeps the default key handling from
        // also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any hud still open so it does not outlive this activity.
        if (hud != null) {
            hud.dismiss();
        }
    }

}

/*
 * Main screen that lists the current user's stored SpO2 and pulse-rate records, opens or
 * soft-deletes them, and drives a scan-then-sync flow with a Bluetooth device. Records are read
 * from the DAO by current user name, kept only when isDownload is 0, sorted, and held in the
 * static mainListEffective list that the adapter, the row listeners and the delete handler all
 * index. The connect button runs startScan, which on API 23+ needs location permission and
 * location services, then needs Bluetooth, then scans. The scan result either downloads records
 * through BlueChain into the database and reloads the list, or opens MrdDialogActivity, possibly
 * after prompts about background running. onActivityResult and the permission callbacks call
 * startScan again when the user returns from a system screen, and reviseMetadata turns each
 * downloaded map into a stored bean.
 */
package com.talvalia.emaybloodoxygen.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.velvolor.bluelibrary.BleScan;
import com.velvolor.bluelibrary.BlueChain;
import com.google.android.material.navigation.NavigationView;
import com.talvalia.emaybloodoxygen.BloodApplication;
import com.talvalia.emaybloodoxygen.R;
import com.talvalia.emaybloodoxygen.base.BaseActivity;
import com.talvalia.emaybloodoxygen.db.DaoSession;
import com.talvalia.emaybloodoxygen.db.MainPageBeanDao;
import com.talvalia.emaybloodoxygen.model.UserModel;
import com.talvalia.emaybloodoxygen.utils.ActivityCollector;
import com.talvalia.emaybloodoxygen.utils.AppHandler;
import com.talvalia.emaybloodoxygen.utils.BleScanHelper;
import com.talvalia.emaybloodoxygen.utils.HomeActivityObserver;
import com.talvalia.emaybloodoxygen.utils.PreferenceUtils;
import com.talvalia.emaybloodoxygen.view.finishmodel.LeftContactUsActivity;
import com.talvalia.emaybloodoxygen.view.finishmodel.LeftEditInfoActivity;
import com.talvalia.emaybloodoxygen.view.finishmodel.LeftKonwledgeActivity;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.rey.material.app.BottomSheetDialog;
import com.scrollablelayout.ScrollableLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainPageActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Log tag used by the request-code logging in onActivityResult.
     */
    private static final String TAG = "MainPageActivityqian";
    private ListView mainLv;
    private DrawerLayout drawerLayout;
    private KProgressHUD hud;
    /**
     * Start time of the row last long-pressed. The delete handler matches on this value, not on a
     * list position, so the first row with an equal start time is the one removed.
     */
    private String deleteStartTime;
    private BottomSheetDialog deleteDialog; //主界面删除数据弹窗
    /**
     * Request codes are compared in onActivityResult to route each returning screen, so they must
     * differ from one another and from 101 and PERMISSION_LOCATION_CODE. This one marks the system
     * Bluetooth-enable prompt.
     */
    final int REQUEST_ENABLE_BT = 10;
        final int REQUEST_ENABLE_LOCATION = 20;

                    /**
                     * Marks the battery-optimization exemption screen. A RESULT_OK on return goes
                     * on to gotoMrdDialog.
                     */
                    final int REQUEST_ENABLE_BACKGROUND = 30;

    /**
     * Marks the system location settings screen. On return the scan restarts only if a location
     * provider is now on.
     */
    private static final int REQUEST_CODE_LOCATION_SETTINGS = 12;
    private MainPageAdapter mainPageAdapter;
    /**
     * Rows currently shown. After onCreate the same list object is cleared and refilled in place
     * by refreshListView, so a ListView position is always an index into this list.
     */
    public static List<MainPageBean> mainListEffective;


    Context mContext;
    public BloodApplication myApp;
    public DaoSession daoSession;
    public MainPageBeanDao userDao;
    /**
     * Set when MrdDialogActivity returns RESULT_OK and consumed in onResume, so the list reloads
     * once after that screen closes.
     */
    private boolean isNeedRefreshListView = false;

    /**
     * One listener serves the return-to-top button, the connect layout and both buttons of the
     * delete bottom sheet, told apart by view id.
     */
    View.OnClickListener mainClick = new View.OnClickListener() { // 主界面及删除弹窗的点击监听

        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.main_returntop_btn: //加入点击事件
                    setListViewPos(0); //返回到页面的顶部
                    break;
                case R.id.main_connect_device: //加入点击事件
                    startScan();
                    break;
                case R.id.delete_yes_tv: //同意删除
                    // Soft delete: the matching row is set to isDownload 2 and saved, not removed
                    // from the table. Every load keeps only rows with 0, so the row stays hidden
                    // from then on. If the update throws, the row is still removed from the
                    // screen.
                    for (int i = 0; i < mainListEffective.size(); i++) {
                        if (mainListEffective.get(i).getStartTime().equals(deleteStartTime)) {
                            mainListEffective.get(i).setIsDownload(2); //标记为已删除
                            try {
                                userDao.update(mainListEffective.get(i));
                            } catch (Exception e) {
                                Log.e("修改一条新数据", "---------→可是修改失败了");
                            }
                            // Removing inside the loop is safe only because the break right after
                            // it stops the loop before the shifted indices are read.
                            mainListEffective.remove(i);
                            break;
                        }
                    }
                    // The adapter holds this same list, so notifying it is enough to redraw
                    // without the removed row.
                    mainPageAdapter.notifyDataSetChanged();
                    Toast toast = Toast.makeText(mContext, R.string.main_12, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    deleteDialog.dismiss();
                    break;
                case R.id.delete_no_tv: //拒绝删除
                    deleteDialog.dismiss();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Ties HomeActivityObserver to this activity's lifecycle events.
        getLifecycle().addObserver(new HomeActivityObserver());

        //检查相关测量activity是否显示,正常有应该是没有显示的
        checkMrdDialogIsShow();

        // Dialogs, toasts and the DAO queries below use mContext, so it has to be set before
        // initView and the first query.
        mContext = this;
        //保持常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 获取 权限
        PERMS = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
        };

        //获取数据库
        myApp = (BloodApplication) getApplication();
        // The DAO comes from the Application-wide session, so this screen and the download
        // callbacks write to the same store.
        daoSession = myApp.getDaoSession();
        userDao = daoSession.getMainPageBeanDao();

        initView();

        // Starts empty, so if userDao is null the filter loop below runs zero times and the screen
        // shows an empty list after the toast.
        List<MainPageBean> mainListData=new ArrayList<MainPageBean>();
        mainListEffective =new ArrayList<MainPageBean>();
        if (userDao != null) {
            // Only rows whose Name equals the current user are loaded, and the same filter is used
            // again in refreshListView and in the download de-duplication.
            mainListData = userDao
                    .queryBuilder()
                    .where(MainPageBeanDao.Properties.Name.eq(UserModel.getCurrentUser(mContext)))
                    .list();
        }else{
            Toast toast = Toast.makeText(mContext, R.string.user_47, Toast.LENGTH_SHORT);

            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        //删除不可用的
        for (int i = 0; i < mainListData.size(); i++) {
            // Example: loaded rows with isDownload 0, 2, 0 give two visible rows, because rows
            // marked 2 by a delete are dropped here.
            if(mainListData.get(i).getIsDownload()==0) {
                mainListEffective.add(mainListData.get(i));
            }
        }
        // The sort runs in place before the adapter is built, so row positions follow the sorted
        // order.
        DataListSort.sortUserData(mainListEffective,0);

        // The adapter wraps the same list instance, so later in-place edits show after
        // notifyDataSetChanged.
        mainPageAdapter = new MainPageAdapter(mContext, mainListEffective);
        mainLv.setAdapter(mainPageAdapter);
        mainPageAdapter.notifyDataSetChanged();
        mainLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The report screen gets the start time and sample count as the extras param0 and
                // param1.
                Intent intent = new Intent(mContext, DataReportActivity.class);
                intent.putExtra("param0", mainListEffective.get(position).getStartTime());
                intent.putExtra("param1", mainListEffective.get(position).getDataSize());
                // The SpO2 and pulse-rate series for the tapped row are passed through preferences
                // under cur_spo2 and cur_bpm rather than in the Intent.
                PreferenceUtils.putString(MainPageActivity.this, "cur_spo2", mainListEffective.get(position).getSpo2Data());
                PreferenceUtils.putString(MainPageActivity.this, "cur_bpm", mainListEffective.get(position).getPrData());
                startActivity(intent);
            }
        });
        mainLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // A new bottom sheet is built on each long press and replaces the field, so
                // mainClick always dismisses the one most recently shown.
                deleteDialog = new BottomSheetDialog(mContext);
                deleteDialog.contentView(R.layout.dialog_deldata)
                        .inDuration(400)
                        .outDuration(400)
                        .canceledOnTouchOutside(true)
                        .inInterpolator(new OvershootInterpolator())
                        .outInterpolator(new AnticipateInterpolator())
                        .cancelable(true)
                        .show();
                // The start time is stored before any button can be pressed. The button listeners
                // are attached after show() because the buttons come from the sheet's inflated
                // content.
                deleteStartTime = mainListEffective.get(position).getStartTime();
                deleteDialog.findViewById(R.id.delete_yes_tv).setOnClickListener(mainClick);
                deleteDialog.findViewById(R.id.delete_no_tv).setOnClickListener(mainClick);
                return true;//在onItemLongClick将true变成false后会发现,在长按条目后还会响应一次onItemClick,即onItemLongClick处理的返回值决定了是否继续处理onItemClick.
            }
        });
    }

    /**
     * Binds the list, the return-to-top button, the connect layout, the drawer and its navigation
     * menu, and wires them to mainClick and the drawer handlers.
     */
    private void initView() {
        mainLv = findViewById(R.id.main_lv);
        Button mainReturntopBtn = findViewById(R.id.main_returntop_btn);
        LinearLayout connectLayout = findViewById(R.id.main_connect_device);
        drawerLayout=findViewById(R.id.drawer_layout);

        ScrollableLayout mainSl = findViewById(R.id.main_sl);

        mainReturntopBtn.setOnClickListener(mainClick);
        connectLayout.setOnClickListener(mainClick);

        TextView tvVersion = findViewById(R.id.txt_version);
        mainLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Runs only once scrolling stops. The first-row check decides the final state:
                // with the first row visible the button is hidden even when the last row is also
                // visible, as in a short list.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (mainLv.getLastVisiblePosition() == (mainLv.getCount() - 1)) {//判断最后一条数据是否在手机屏幕内显示
                        mainReturntopBtn.setVisibility(View.VISIBLE);
                    }
                    if (mainLv.getFirstVisiblePosition() == 0) {//判断第一条是否在手机屏幕内显示
                        mainReturntopBtn.setVisibility(View.GONE);
                    } else {
                        mainReturntopBtn.setVisibility(View.VISIBLE);
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Registers mainLv as the inner scrollable container of the ScrollableLayout.
        mainSl.getHelper().setCurrentScrollableContainer(mainLv);

        tvVersion.setText("Version: 1.1.29");

        ImageButton imgBtnLeft = findViewById(R.id.btn_left);
        imgBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home item is checked again each time the drawer opens, so the highlight does
                // not stay on a screen opened earlier.
                NavigationView navigationView = findViewById(R.id.nav_home);
                navigationView.setCheckedItem(R.id.set_sel0);
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        NavigationView navigationView = findViewById(R.id.nav_home);
        navigationView.setCheckedItem(R.id.set_sel0);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // set_sel0 only closes the drawer. Every other item starts its own screen and
                // leaves the drawer state as it is. Returning true shows the item as selected.
                switch (item.getItemId()) {
                    case R.id.set_sel0:
                        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                            drawerLayout.closeDrawers();
                        }
                        break;
                    case R.id.set_sel1:
                        startActivity(new Intent(mContext, LeftEditInfoActivity.class));
                        break;
                    case R.id.set_sel2:
                        startActivity(new Intent(mContext, LeftDeviceDataActivity.class));
                        break;
                    case R.id.set_sel3:
                        startActivity(new Intent(mContext, LeftSettingActivity.class));
                        break;
                    case R.id.set_sel4:
                        startActivity(new Intent(mContext, LeftKonwledgeActivity.class));
                        break;
                    case R.id.set_sel5:
                        startActivity(new Intent(mContext, LeftContactUsActivity.class));
                        break;

                }
                return true;
            }
        });

    }

    /**
     * setSelection jumps straight to the given row. Here it is only called with 0.
     */
    private void setListViewPos(int pos) {
        mainLv.setSelection(pos);
    }

    /**
     * Device address from a type-20 scan result. It must be stored before gotoMrdDialog, which
     * passes it as the "address" extra.
     */
    private String mAddress;

    /**
     * Started with request code 101. A RESULT_OK there sets isNeedRefreshListView, so the list
     * reloads on resume.
     */
    void gotoMrdDialog() {
        Intent intent = new Intent(this, MrdDialogActivity.class);
        intent.putExtra("address", mAddress);
        startActivityForResult(intent, 101);
    }

    /**
     * Prompt that cannot be cancelled. DENY moves to confirmDenyBackground, and YES on API 23+
     * opens the battery-optimization exemption request, whose result returns under
     * REQUEST_ENABLE_BACKGROUND.
     */
    void remindAllowBackground() {
        new AlertDialog.Builder(mContext)
                .setCancelable(false)
                .setTitle("Reminder:")
                .setMessage("Allow the App running in the backgroud or when the phone is locked. \nIf denied, App will be disconnected from the device in the background.")
                .setNegativeButton("DENY", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmDenyBackground();
                    }
                })
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestIgnoringBatteryOptimizations();
                        }
                    }
                })
                .create().show();
    }

    /**
     * BACK returns to remindAllowBackground, so the two dialogs can alternate until a YES. YES
     * here records the refusal and opens the measurement screen anyway.
     */
    void confirmDenyBackground() {
        new AlertDialog.Builder(mContext)
                .setCancelable(false)
                .setTitle("Reminder:")
                .setMessage("The App will not be able to receive the data from the device. You will need to keep the App in the front and the phone unlocked to continue receiving data.")
                .setNegativeButton("BACK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        remindAllowBackground();
                    }
                })
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // startScan checks this saved flag, so after one confirmed refusal later
                        // type-20 results skip both prompts.
                        UserModel.saveDenyBackground(mContext, true);
                        gotoMrdDialog();
                    }
                })
                .create().show();
    }

    /**
     * Builds a synthetic record of 43200 readings of 96 for both series, passes it through
     * reviseMetadata and inserts it for the current user as a visible row.
     */
    private void testData() {
        HashMap<String, String> testHashMap = new HashMap<>();
        testHashMap.put("date", "2021-05-12 14:13:34");
        testHashMap.put("userItemNumber", "1");
        // The capacity fits the output exactly: 43200 entries of "96," at 3 characters each make
        // 129600.
        StringBuilder ss = new StringBuilder(129600);
        for (int i = 0; i < 43200; i++) {
            ss.append("96,");
        }
        // Drops the final comma so the split in reviseMetadata yields exactly 43200 values.
        ss.deleteCharAt(ss.length() - 1);
        testHashMap.put("spo2", ss.toString());
        testHashMap.put("isLastData", "1");
        testHashMap.put("itemLength", "" + 43200);
        testHashMap.put("userNumber", "1");
        testHashMap.put("bpm", ss.toString());

        MainPageBean bean = reviseMetadata(testHashMap);
        // The id is the current time in milliseconds.
        bean.setId(new Date().getTime());
        bean.setName(UserModel.getCurrentUser(mContext));
        bean.setIsAddRemark(1);
        bean.setIsDownload(0);
        userDao.insert(bean);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the reload, so a later resume does not reload again.
        if (isNeedRefreshListView) {
            isNeedRefreshListView = false;
            refreshListView();
        }
    }

            /**
             * Returns true when either the network or the GPS provider is enabled.
             */
            public static final boolean isLocationEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (networkProvider || gpsProvider) return true;
        return false;
    }

             /**
              * Opens the system location settings for a result. onActivityResult checks the
              * providers again and restarts the scan if one is now on.
              */
             private void setLocationService() {
        Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(locationIntent, REQUEST_CODE_LOCATION_SETTINGS);
    }

    String PERMISSION_LOCATION_MSG = "Please allow the access to location in order to enable bluetooth scanning function."; //权限请求信息


    /**
     * Filled in onCreate with coarse and fine location. The permission check, the request and the
     * settings-return check all use this same array.
     */
    String[] PERMS;//权限类型   定位权限

    /**
     * Request code handed to EasyPermissions for the location request.
     */
    int PERMISSION_LOCATION_CODE = 10001;//请求码

    /**
     * 是否有定位权限
     */
    boolean isHasLocationPermission() {
        // When a permission is missing, the request is started and false is returned. The caller
        // stops, and the scan resumes from onPermissionsGranted.
        if (EasyPermissions.hasPermissions(this, PERMS)) { //检查过滤的权限 PERMS
            return true;  //有权限
        } else {
            //没有申请过权限，现在去申请
            /**
             *@param host Context对象
             * @param rationale 权限弹窗上的提示语。
             * @param requestCode 请求权限的唯一标识码
             * @param perms 一系列权限
             */
            EasyPermissions.requestPermissions(this    //上下文对象

                    , PERMISSION_LOCATION_MSG, PERMISSION_LOCATION_CODE, PERMS);
            return false;
        }
    }

    /**
     * 权限申请成功的回调
     * @param requestCode   请求码
     * @param perms  权限列表
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Restarts the scan so the flow that was cut off by the permission request continues.
        Toast.makeText(this, "[App] Permission application is successful!", Toast.LENGTH_SHORT).show();
        startScan();
    }

    /**
     * 权限拒绝的回调
     * @param requestCode   请求码
     * @param perms  权限列表
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permanent denial shows the app-settings dialog, whose return reaches onActivityResult
        // under DEFAULT_SETTINGS_REQ_CODE. Any other denial asks again straight away.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {  //有权限永久拒绝
            new AppSettingsDialog.Builder(this).build().show();  //打开弹窗提示去设置
        } else {
            Toast.makeText(this, "[App] Permission request failed!", Toast.LENGTH_SHORT).show();
            EasyPermissions.requestPermissions(this    //上下文对象
                    , PERMISSION_LOCATION_MSG, PERMISSION_LOCATION_CODE, PERMS);//请求权限
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the raw result is what makes EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);   // 把申请权限的回调交由EasyPermissions处理
    }

    /**
     * 请求打开某些东西，比如其他 Activity
     * 这些 Activity 会在运行到这段代码后，将 Activity 压入栈中，暂定该 Activity。此时将会触发 onActivityResult 回调
     * 如果从这些 Activity 中返回数据，那么数据会存放在 intent 里
     * @param requestCode 自己标识 Intent 的一个 int 值
     *
     * @param resultCode 数据来的时候的标识码，看看是不是返回正确的结果码的数据。其中默认的结果码有：
     *                   Activity.RESULT_OK = -1
     *                   Activity.RESULT_CANCELED = 0
     * @param intent     其中存放着一系列数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Each branch below handles one request code and returns, so at most one branch runs.
        super.onActivityResult(requestCode, resultCode, intent);
        Log.i(TAG, ("onActivityResult: requestCode" + requestCode + ", resultCode:" + resultCode));

        if (requestCode == REQUEST_ENABLE_BT) {
            Log.i(TAG, "onActivityResult: " + resultCode);
            if (resultCode == RESULT_OK) {
                // Bluetooth was turned on, so the scan starts over from the location checks.
                startScan();
            }
            else {
                Toast.makeText(this, "Failed to turn on Bluetooth", Toast.LENGTH_LONG).show();
            }
            return;
        }

        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            // Returning from app settings only reports the permission state. The user has to press
            // connect again to scan.
            if (EasyPermissions.hasPermissions(this, PERMS)) { //权限申请成功
                Toast.makeText(this, "[Setting] Permission application is successful!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "[Setting] Permission request failed!", Toast.LENGTH_LONG).show();
            }
            return;
        }

        if (requestCode == REQUEST_CODE_LOCATION_SETTINGS) {
            // If location is still off, nothing happens and the user has to start again.
            if (isLocationEnable(this)) {
                startScan();
            }
            return;
        }

        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                // Only a flag is set here. The reload itself happens in onResume, which Android
                // runs after onActivityResult.
                isNeedRefreshListView = true;
            }
            return;
        }

        if (requestCode == REQUEST_ENABLE_BACKGROUND) {
            // With the exemption granted, the measurement screen opens. Any other result opens
            // nothing.
            if (resultCode == Activity.RESULT_OK) {
                // 设置白名单成功
                gotoMrdDialog();
            }
        }

    }

    /**
     * Checks permission first and then location services. Either failure returns false after
     * starting a request or opening settings, and the matching callback later calls startScan
     * again.
     */
    public boolean isLocationReady() {   //获取位置信息的权限、检查定位信息是否打开、
        //获取位置信息权限
        if (isHasLocationPermission()) {   //有获取位置信息权限
            //权限没问题打看定位是否打开 ,没有打开，提示去打开
            if (!isLocationEnable(this)) {  //判断　是否打开定位
                //未打开，手动设置打开
                setLocationService();
                return false;
            }else{
                return true;
            }

        } else {   //无获取位置信息权限
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean isIgnoringBatteryOptimizations() {
        // Stays false when PowerManager is unavailable, which leads startScan to show the
        // background prompt.
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        return isIgnoring;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @SuppressLint("BatteryLife")
    private void requestIgnoringBatteryOptimizations() {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, REQUEST_ENABLE_BACKGROUND);
        } catch (Exception e) {
            // If the exemption screen cannot be started, the stack trace is printed and the
            // measurement screen opens anyway, so the flow is not stuck.
            e.printStackTrace();
            gotoMrdDialog();
        }
    }

    // 开始扫描 mac
    void startScan() {
        // The location gate applies only on API 23 and above. Older versions go straight to the
        // Bluetooth check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //没有打开定位
            if (!isLocationReady()) {    //没有定位权限或定位未打开
                return;    //权限不够 直接反回
            }

        }
        //检查蓝牙;
        if (!BleScanHelper.getInstance().initBle(this)) {
            // Bluetooth is not ready, so the system enable prompt is shown. RESULT_OK under
            // REQUEST_ENABLE_BT calls startScan again.
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            return;
        }

        // A new HUD is created for every scan and replaces the field. All later callbacks,
        // including those in downloadData, update this instance.
        hud = KProgressHUD.create(this)
                .setAutoDismiss(false)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setMaxProgress(100)
                .setLabel("Scanning...")
                .show();

        // The first argument, 30, is passed to the scan helper as it stands.
        BleScanHelper.getInstance().startScan(30, new BleScanHelper.ScanCallback() {
            @Override
            public void onComplete(final int type, final String address, final int code, final String msg) {
                // The HUD and the dialogs are views, so the result is handled on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-zero code means the scan failed: its message is shown for 1200 ms
                        // and the HUD is then dismissed.
                        if (code != 0) {
                            hud.setLabel(msg);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hud.dismiss();
                                }
                            }, 1200);
                            return;
                        }
                        hud.setLabel("Connect...");
                        BleScan bleScan = BleScanHelper.getInstance().getBleScan();
                        // Types 10, 12 and 13 go to download. isBle is true for 12 and 13, and
                        // uart is 1 only for 13. For example, type 12 gives isBle true and uart 0.
                        if (type == 10 || type == 12 || type == 13) {
                            boolean isBle = (type == 12||type == 13);
                            boolean isUart = (type == 13);
                            downloadData(bleScan.getContext(), bleScan.getBluetoothAdapter(), isBle, isUart ? 1 : 0, address);
                        } else if (type == 20) {
                            hud.dismiss();
                            mAddress = address;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                                if (UserModel.getDenyBackground(mContext) || isIgnoringBatteryOptimizations()) {
                                    gotoMrdDialog();
                                } else {
                                    remindAllowBackground();
                                }
                            } else {
                                gotoMrdDialog();
                            }
                        } else {
                            // Any other type shows "nonsupport" for 1200 ms.
                            hud.setLabel("nonsupport");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hud.dismiss();
                                }
                            }, 1200);
                        }
                    }
                });
            }
        });
    }

    // 开始下载数据操作
    void downloadData(Context context, BluetoothAdapter bluetoothAdapter, boolean isBle, int uart, String address) {
        // Supplies the BlueChain callbacks: progress reporting, filtering of records already
        // stored, storing each downloaded record, and a final completion that updates the HUD and
        // reloads the list.
        BlueChain.getInstance().downloadNonExistSpo2Metadata(bluetoothAdapter, context, isBle, uart, address, new BlueChain.SpO2MetadataCallback() {
            @Override
            public void onOneMetadataDownloadProgress(final int fIndex, final int fTotal) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Integer percentage, for example 3 of 8 gives 300/8 = 37.
                        hud.setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE)
                                .setProgress(fIndex * 100 / fTotal);
                    }
                });
            }

            @Override
            public void onComplete(final int code, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Code 0 reloads the list from the database, because each record was
                        // already inserted in onDownloadOneMetadata. ERROR_TYPE_INFO_LIST_EMPTY
                        // shows "No new data", and any other code shows its message.
                        if (code == 0) {
                            hud.setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE);
                            hud.setProgress(100);
                            hud.setLabel("Complete");
                            // 获取刚下载的数据，显示到界面
                            refreshListView();
                        } else if (code == BlueChain.ERROR_TYPE_INFO_LIST_EMPTY) {
                            hud.setLabel("No new data");
                        } else {
                            hud.setLabel(msg);
                        }
                        // Every outcome dismisses the HUD after 1280 ms. The inner runOnUiThread
                        // and the isShowing check keep the dismissal on the UI thread and skip it
                        // if the HUD is already closed.
                        AppHandler.postUiDelayed(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (hud != null && hud.isShowing()) {
                                            hud.dismiss();
                                        }
                                    }
                                });
                            }
                        }, 1280);
                    }
                });
            }

            @Override
            public void onDownloadOneMetadata(HashMap<String, String> map) {
                // Each record is converted and saved for the current user with isDownload 0, so
                // the reload on completion shows it.
                MainPageBean bean = reviseMetadata(map);
                // The id is the row count of the whole table at insert time, across all users. For
                // example, with 5 stored rows the new id is 5.
                bean.setId(userDao != null ? userDao.loadAll().size() : 0);
                bean.setName(UserModel.getCurrentUser(mContext));
                bean.setIsAddRemark(1);
                bean.setIsDownload(0);
                userDao.insert(bean);
            }

            @Override
            public void onGetSpace(HashMap<String, String> map) {

            }

            @Override
            public void onInfoProgress(int fIndex, int fTotal) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hud.setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE)
                                .setLabel("Sync...").setProgress(fIndex * 100 / fTotal);
                    }
                });
            }

            @Override
            public List<HashMap<String, String>> onFilterHasExistSpO2Info(List<HashMap<String, String>> infoList) {
                List<MainPageBean> keep = new ArrayList<>();
                if (userDao != null) {
                    keep = userDao
                            .queryBuilder()
                            .where(MainPageBeanDao.Properties.Name.eq(UserModel.getCurrentUser(mContext)))
                            .list();
                }
                List<HashMap<String, String>> result = new ArrayList<>();
                for (int i = 0; i < infoList.size(); i++) {
                    HashMap<String, String> info = infoList.get(i);
                    boolean isHasExistSame = false;
                    for (int j = 0; j < keep.size(); j++) {
                        if (keep.get(j).getStartTime().equals(info.get("date"))) {
                            isHasExistSame = true;
                            break;
                        }
                    }
                    if (!isHasExistSame)
                        result.add(info);
                }
                return result;
            }

            @Override
            public void onMetadataProgress(final int fIndex, final int fTotal) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The label reads, for example, "Download( 2 / 5 )", and the progress
                        // value follows the same integer percentage as above.
                        hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .setLabel("Download(" + " " + fIndex + " / " + fTotal + " )")
                                .setProgress(fIndex * 100 / fTotal);
                    }
                });
            }
        });
    }

    /**
     * Needs the keys date, itemLength, userItemNumber, spo2 and bpm. Integer.parseInt throws
     * NumberFormatException on a missing or non-numeric length or reading.
     */
    public static MainPageBean reviseMetadata(HashMap<String, String> map) {

        MainPageBean bean = new MainPageBean();
        String date = map.get("date");
        Integer itemLength = Integer.parseInt(map.get("itemLength"));
        Integer userNumber = Integer.parseInt(map.get("userItemNumber"));
        bean.setStartTime(date);
        bean.setDataSize(itemLength);


        // Each comma-separated value is cast to byte, keeping its low 8 bits, and later read back
        // as unsigned with & 0xff. For example, 200 is stored as -56 and printed as 200.
        String[] spo2Temp = map.get("spo2").split(",");
        List<Byte> spo2List = new ArrayList<>(spo2Temp.length);
        for (int i = 0; i < spo2Temp.length; i++) {
            byte data = (byte) Integer.parseInt(spo2Temp[i]);
            spo2List.add(data);
        }
        // Readings past itemLength are dropped from the end, while a shorter series is left as it
        // is. For example, 5 values with itemLength 3 keep the first 3.
        while (spo2List.size() > itemLength) {
            spo2List.remove(spo2List.size() - 1);
        }
        StringBuilder spo2Sb = new StringBuilder(spo2List.size() * 4);
        spo2Sb.append("[");
        // The series is stored as a bracketed unsigned list such as "[96,97]". The trailing comma
        // is removed before the closing bracket.
        for (byte b : spo2List) spo2Sb.append((b & 0xff) + ",");
        spo2Sb.deleteCharAt(spo2Sb.length() - 1);
        spo2Sb.append("]");
        bean.setSpo2Data(spo2Sb.toString());

        // Zero readings are skipped. For example, [0,95,97,93] gives max 97 and min 93. With no
        // non-zero readings, max stays 0 and min stays 100, and min changes only for values below
        // 100.
        int spo2Max = 0, spo2Min = 100;
        for (int i = 0; i < spo2List.size(); i++) {

            int value=spo2List.get(i)&0xff;
            if(value==0){
                continue;
            }else if(value>spo2Max){
                spo2Max=value;
            }
            if(value<spo2Min){
                spo2Min=value;
            }

        }
        //数据修整，0不在范围内
        bean.setSpo2Max(spo2Max);
        bean.setSpo2Min(spo2Min);
        // The above-threshold value is set to 80 for every record.
        bean.setSpo2Above(80);


        String[] bpmTemp = map.get("bpm").split(",");
        List<Byte> bpmList = new ArrayList<>(bpmTemp.length);
        for (int i = 0; i < bpmTemp.length; i++) {
            byte data = (byte) Integer.parseInt(bpmTemp[i]);
            bpmList.add(data);
        }
        while (bpmList.size() > itemLength) {
            bpmList.remove(bpmList.size() - 1);
        }

        StringBuilder bpmSb = new StringBuilder(bpmList.size() * 4);

        bpmSb.append("[");
        for (byte b : bpmList) bpmSb.append((b & 0xff) + ",");
        bpmSb.deleteCharAt(bpmSb.length() - 1);
        bpmSb.append("]");
        bean.setPrData(bpmSb.toString());

        // Min starts at 256, above any unsigned byte, so any non-zero reading replaces it. An
        // all-zero series leaves max 0 and min 256.
        int bpmMax = 0, bpmMin = 256;
        for (int i = 0; i < bpmList.size(); i++) {
            int value=bpmList.get(i)&0xff;
            if(value==0){
                continue;
            }else if(value>bpmMax){
                bpmMax=value;
            }
            if(value<bpmMin){
                bpmMin=value;
            }
        }
        bean.setPrMax(bpmMax);
        bean.setPrMin(bpmMin);

        return bean;

    }

    /**
     * 刷新ListView界面列表
     */
    private void refreshListView() {
        // Does nothing when userDao is null. Otherwise it runs the same query, filter and sort as
        // onCreate.
        if (userDao != null) {
            List<MainPageBean> mainListData = userDao
                    .queryBuilder()
                    .where(MainPageBeanDao.Properties.Name.eq(UserModel.getCurrentUser(mContext)))
                    .list();
            // The static list is cleared and refilled in place instead of being replaced, so code
            // holding the same reference sees the new rows.
            mainListEffective.clear();
            //删除不可用的
            for (int i = 0; i < mainListData.size(); i++) {
                if(mainListData.get(i).getIsDownload()==0) {
                    mainListEffective.add(mainListData.get(i));
                }
            }
            DataListSort.sortUserData(mainListEffective,0);

            // A new adapter is set on every reload, which also resets the list's scroll position.
            mainPageAdapter = new MainPageAdapter(mContext, mainListEffective);
            mainLv.setAdapter(mainPageAdapter);
            mainPageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Otherwise two presses within 2000 ms exit.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
            return;
        }
        // The first press shows a toast and records the time. For example, presses at 0 and 1500
        // ms exit, while presses at 0 and 2500 ms show the toast again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast toast = Toast.makeText(mContext, R.string.main_1, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            exitTime = System.currentTimeMillis();
        } else {
            ActivityCollector.finishAll();
        }
    }

    /**
     * Called in onCreate before the views are set up. If any MrdDialogActivity in
     * ActivityCollector is not finishing, activities are popped from the top until the first such
     * dialog is reached.
     */
    void checkMrdDialogIsShow() {
        boolean isNeedReturn = false;
        List<Activity> activities = ActivityCollector.activities;
        for (int i = 0; i < activities.size(); i++) {
            Activity item = activities.get(i);
            if (item instanceof MrdDialogActivity && !item.isFinishing()) {  //是否有一个没有被关闭的测量activity
                isNeedReturn = true;  //有则标记为 return
                break;
            }
        }

        // Without a live measurement screen, the collector is left as it is.
        if (isNeedReturn) {  //有测量activity
            //删掉其他非测量activity
            while (activities.size() > 0) {//从栈顶往下遍历
                // Works from the end of the list downward and stops at the first live
                // MrdDialogActivity. Activities above it are finished if they are not finishing
                // already.
                Activity item = activities.get(activities.size() - 1);
                if (item instanceof MrdDialogActivity && !item.isFinishing()) {
                    return;
                }
                if (!item.isFinishing()) { //非测量activity没有被关闭
                    //未关闭
                    item.finish();  //强制关闭
                }
                // Each popped activity leaves the collector whether or not finish() was called, so
                // the while loop always gets shorter.
                ActivityCollector.removeActivity(item);  //出栈
            }
        }
    }
}

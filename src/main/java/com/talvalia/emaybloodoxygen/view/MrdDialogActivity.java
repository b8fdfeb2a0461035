/*
 * Runs one live blood-oxygen measurement session in a dialog-style screen. It binds to
 * MrdBlueService with the address from the launching intent, connects to the device, and on
 * success turns each received data map into HomeViewModel LiveData updates and appends the reading
 * to mSpo2ModelList. Observers on that LiveData redraw the SpO2 and pulse text, the elapsed time,
 * a blinking dot and a five-segment signal bar. When the user taps stop or the device disconnects,
 * analysisSpo2ModelList runs exactly once, guarded by isAnalysis. It turns the buffered readings
 * into one comma-separated value per second and inserts a MainPageBean row before the screen
 * finishes with RESULT_OK.
 */
package com.talvalia.emaybloodoxygen.view;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.velvolor.bluelibrary.mrd.MrdBlueService;
import com.talvalia.emaybloodoxygen.BloodApplication;
import com.talvalia.emaybloodoxygen.R;
import com.talvalia.emaybloodoxygen.base.BaseActivity;
import com.talvalia.emaybloodoxygen.db.DaoSession;
import com.talvalia.emaybloodoxygen.db.MainPageBeanDao;
import com.talvalia.emaybloodoxygen.model.MrdSpo2Model;
import com.talvalia.emaybloodoxygen.model.UserModel;
import com.talvalia.emaybloodoxygen.utils.ActivityCollector;
import com.talvalia.emaybloodoxygen.utils.AppHandler;
import com.talvalia.emaybloodoxygen.utils.ApplicationObserver;
import com.talvalia.emaybloodoxygen.utils.BleScanHelper;
import com.talvalia.emaybloodoxygen.utils.DateUtils;
import com.talvalia.emaybloodoxygen.utils.MrdDialogObserver;
import com.talvalia.emaybloodoxygen.viewmodel.HomeViewModel;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MrdDialogActivity extends BaseActivity {

    /**
     * Five bar segments, lit left to right by setProgressBarProgress.
     */
    private View vpb01;
    private View vpb02;
    private View vpb03;
    private View vpb04;
    private View vpb05;
    private TextView spo2TextView;
    private TextView bpmTextView;
    private LinearLayout mAlertSpo2;
    private LinearLayout mProgressView;
    private TextView mProgressTextView;
    private TextView mTimeTextView;
    private View mDotView;
    /**
     * Set in onServiceConnected and cleared to null in onServiceDisconnected; callers only use it
     * after a successful connection.
     */
    private MrdBlueService mBlueService;
    /**
     * Every SpO2 or pulse reading of the session, in arrival order. It is wrapped as synchronized
     * because the receive callback appends to it while the UI observer and the analysis read it.
     * Index 0 is the first reading and serves as the zero point of the elapsed-time display.
     */
    private List<MrdSpo2Model> mSpo2ModelList = Collections.synchronizedList(new ArrayList<>(1024 * 1024));

    private static final String TAG = "MrdDialogActivity";
    private HomeViewModel model;
    /**
     * Alternates on each new timestamp so the dot blinks once per distinct second of data.
     */
    private boolean mIsShowDot = false;
    /**
     * Last timestamp that advanced the clock and dot. SpO2 and pulse records with the same
     * timestamp then tick only once.
     */
    private long mSaveTime = 0;
    /**
     * 1 after a type 4 message, which makes the observer show dashes; any type 1 or 2 reading
     * resets it to 0.
     */
    private int mUpdateAlertDialogType = 0;
    /**
     * One-shot guard shared by the stop button and the disconnect callback, so the analysis and
     * the database insert happen at most once.
     */
    private boolean isAnalysis = false;

    private Timer testTimer;

    public DaoSession daoSession;
    public MainPageBeanDao userDao;
    public BloodApplication myApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mrd_dialog);
        getLifecycle().addObserver(new MrdDialogObserver());
        // initMrdUI must run before the next lines, because it creates the ViewModel that they
        // post to.
        initMrdUI();
        mSpo2ModelList.clear();
        // Resets the bar and posts an empty model. With no SpO2 and no pulse set, the observer's
        // else branch clears the text, the clock and the bar.
        model.getUpdateSpo2Bar().postValue(0);
        model.getCurrentSpo2Value().postValue(new MrdSpo2Model());

        String mac = getIntent().getStringExtra("address");
        Intent serviceIntent = new Intent(this, MrdBlueService.class);
        serviceIntent.putExtra("mac", mac);
        serviceIntent.putExtra("alertSwitch", UserModel.getAlertSwitch(this));
        // BIND_AUTO_CREATE starts the service if needed; the actual connection work starts in
        // mServiceConnection once the binder arrives.
        bindService(serviceIntent, mServiceConnection, BIND_AUTO_CREATE | BIND_IMPORTANT);

        isAnalysis = false;

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // 每次需要执行的代码放到这里面。
                Logger.i("10s");
            }
        };
        testTimer = new Timer();
        // Logs a heartbeat every 10 seconds from the first run on; it is cancelled in onDestroy.
        testTimer.schedule(task,0,10000);
    }

    /**
     * Code to manage Service lifecycle.
     */
    public final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // Casts the binder to the service's LocalBinder, so this only works for an in-process
            // bind.
            mBlueService = ((MrdBlueService.LocalBinder) service).getService();
            // 初始化扫描类
            BleScanHelper.getInstance().getBleScan();
            // If initialize fails, the activity unbinds and closes at once, and no connection is
            // attempted.
            if (!mBlueService.initialize()) {
                Log.e(TAG, "Bluetooth is disable");
                unbindService(mServiceConnection);
                finish();
                return;
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The connect result arrives on a callback thread, so the UI changes are
                    // posted back with runOnUiThread.
                    mBlueService.connectBle(20, new MrdBlueService.ConnectCallback() {
                        @Override
                        public void onComplete(int statusCode, String msg) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Status 0 swaps the progress panel for the data panel and
                                    // registers the data and disconnect callbacks. Any other
                                    // status shows the service's message, unbinds, and closes
                                    // after 1280 ms so the message stays visible.
                                    if (statusCode == 0) {
                                        mProgressView.setVisibility(View.GONE);
                                        mAlertSpo2.setVisibility(View.VISIBLE);
                                        receivedData();
                                    } else {
                                        // 这是提示内容
                                        mProgressTextView.setText(msg);
                                        unbindService(mServiceConnection);
                                        AppHandler.postUiDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                finish();
                                            }
                                        }, 1280);
                                    }
                                }
                            });
                        }
                    });
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.i(TAG, "onServiceDisconnected: ");
            Logger.i("onServiceDisconnected: ");
            mBlueService = null;
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false means touches that no child view handles are not consumed by this
        // activity.
        return false;
    }

    /**
     * 初始化UI
     */
    private void initMrdUI() {
        spo2TextView = findViewById(R.id.txt_spo2_value);
        bpmTextView = findViewById(R.id.txt_bpm_value);
        mAlertSpo2 = findViewById(R.id.alert_spo2);
        mProgressView = findViewById(R.id.progress_view);
        mProgressTextView = findViewById(R.id.progress_text);
        vpb01 = findViewById(R.id.pb_1);
        vpb02 = findViewById(R.id.pb_2);
        vpb03 = findViewById(R.id.pb_3);
        vpb04 = findViewById(R.id.pb_4);
        vpb05 = findViewById(R.id.pb_5);
        mTimeTextView = findViewById(R.id.left_sec);

        mDotView = findViewById(R.id.left_dot);
        // 设置圆形
        mDotView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        mDotView.setClipToOutline(true);
        Button stopBtn = findViewById(R.id.btn_spo2_stop);
        stopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.i("clicked stop button");
                // Ignores repeat taps, and taps after a disconnect-triggered analysis. The button
                // is also disabled at once.
                if (isAnalysis) {
                    return;
                }
                view.setEnabled(false);
                isAnalysis = true;

                // The analysis and database insert run off the UI thread. Only the result, finish
                // and unbind are posted back to the UI.
                AppHandler.postBackground(new Runnable() {
                    @Override
                    public void run() {
                        analysisSpo2ModelList();
                        Logger.i("analysis spo2 model list");
                        AppHandler.postUi(new Runnable() {
                            @Override
                            public void run() {

                                setResult(RESULT_OK);
                                finish();
                                Logger.i("MrdDialogActivity finish");
                                unbindService(mServiceConnection);
                                Logger.i("unbind service");
                            }
                        });
                    }
                });
            }
        });

        model = new ViewModelProvider(this).get(HomeViewModel.class);
        // 观察血氧和心率变化
        Observer<MrdSpo2Model> spo2Observer = new Observer<MrdSpo2Model>() {
            @Override
            public void onChanged(MrdSpo2Model mrdSpo2Model) {
                // While a reconnect (type 4) is pending, every update shows dashes until a new
                // reading clears the flag.
                if (mUpdateAlertDialogType == 1) {
                    spo2TextView.setText("- -");
                    bpmTextView.setText("- -");
                    return;
                }

                if (mrdSpo2Model.spo2 != null) {
                    spo2TextView.setText("" + mrdSpo2Model.spo2);
                    // The clock advances only once at least one reading is buffered and only for a
                    // timestamp not yet shown. Example: a first reading at 1000 and a later one at
                    // 1065 give 65 seconds, shown as 00:01:05.
                    if (mSpo2ModelList.size() > 0 && mSaveTime != mrdSpo2Model.timestamp) {
                        mSaveTime = mrdSpo2Model.timestamp;

                        // Measured from the first buffered reading, not from the sorted minimum,
                        // so it assumes readings arrive in time order.
                        long elapsedSeconds = mrdSpo2Model.timestamp - mSpo2ModelList.get(0).timestamp;

                        mTimeTextView.setText(secondToTime((int) elapsedSeconds));
                        if (mIsShowDot) {
                            mIsShowDot = false;
                            mDotView.setBackgroundColor(Color.RED);
                        } else {
                            mIsShowDot = true;
                            mDotView.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }
                } else if (mrdSpo2Model.bpm != null) {
                    // Pulse records carry only bpm, so they take this branch and tick the clock
                    // the same way as SpO2 records.
                    bpmTextView.setText("" + mrdSpo2Model.bpm);
                    if (mSpo2ModelList.size() > 0 && mSaveTime != mrdSpo2Model.timestamp) {
                        mSaveTime = mrdSpo2Model.timestamp;
                        long elapsedSeconds = mrdSpo2Model.timestamp - mSpo2ModelList.get(0).timestamp;
                        mTimeTextView.setText(secondToTime((int) elapsedSeconds));
                        if (mIsShowDot) {
                            mIsShowDot = false;
                            mDotView.setBackgroundColor(Color.RED);
                        } else {
                            mIsShowDot = true;
                            mDotView.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }
                } else {
                    // Reached by models with neither value, such as those posted in onCreate and
                    // on reconnect while the flag is still 0. It resets the whole display.
                    spo2TextView.setText("- -");
                    bpmTextView.setText("- -");
                    mTimeTextView.setText("00:00:00");
                    setProgressBarProgress(0);
                }
            }
        };
        Observer<Integer> barObserver = new Observer<Integer>() {
            @Override
            public void onChanged(Integer barValue) {
                setSpo2BarValue(barValue);
            }
        };
        model.getCurrentSpo2Value().observe(this, spo2Observer);
        model.getUpdateSpo2Bar().observe(this, barObserver);
    }

    /**
     * 监听数据变化
     */
    void receivedData() {
        mBlueService.onReceivedData(new MrdBlueService.ReceivedDataCallback() {
            @Override
            public void onReceivedData(Map<String, String> map) {
                short value;
                // Each map carries a numeric "type"; the other keys read depend on it. A missing
                // key or non-numeric text throws here, inside the service's callback.
                int type = Integer.parseInt(map.get("type"));
                // Type 3 only drives the bar and is not buffered.
                if (type == 3) {
                    // 血氧条
                    value = Short.parseShort(map.get("spo2Bar"));
                    model.getUpdateSpo2Bar().postValue((int) value);
                } else if (type == 1) {
                    mUpdateAlertDialogType = 0;
                    MrdSpo2Model mrdSpo2Model = new MrdSpo2Model();
                    value = Short.parseShort(map.get("spo2"));
                    mrdSpo2Model.spo2 = value;
                    mrdSpo2Model.timestamp = Long.parseLong(map.get("timestamp"));
                    // Buffered before posting, so the observer sees this reading in the list when
                    // it computes elapsed time.
                    mSpo2ModelList.add(mrdSpo2Model);
                    model.getCurrentSpo2Value().postValue(mrdSpo2Model);
                    Logger.i("%d_spo2=%d", mrdSpo2Model.timestamp, mrdSpo2Model.spo2);
                } else if (type == 2) {
                    mUpdateAlertDialogType = 0;
                    MrdSpo2Model mrdSpo2Model = new MrdSpo2Model();
                    value = Short.parseShort(map.get("bpm"));
                    mrdSpo2Model.bpm = value;
                    mrdSpo2Model.timestamp = Long.parseLong(map.get("timestamp"));
                    mSpo2ModelList.add(mrdSpo2Model);
                    model.getCurrentSpo2Value().postValue(mrdSpo2Model);
                    Logger.i("%d_bpm=%d", mrdSpo2Model.timestamp, mrdSpo2Model.bpm);
                } else if (type == 4) {
                    // Type 4 posts an empty model and sets the flag, so the readouts show dashes.
                    mUpdateAlertDialogType = 1;
                    MrdSpo2Model mrdSpo2Model = new MrdSpo2Model();
                    model.getCurrentSpo2Value().postValue(mrdSpo2Model);
                    Log.i(TAG, "onReceivedData: 蓝牙重连");
                    Logger.i("BLE reconnect");
                } else if (type == 10) {
                    // Type 10 only sends the power-off command. The session ends later, through
                    // the disconnect callback.
                    mBlueService.sendPowerOffCmd();
                    Logger.i("手指脱离");

                    Logger.i("BLE send power off cmd");
                }
            }
        });
        mBlueService.onDisconnected(new MrdBlueService.DisconnectedCallback() {
            @Override
            public void onComplete() {
                Log.i(TAG, "onComplete: 蓝牙断开");
                // Shares the guard with the stop button, so a disconnect after stop does nothing.
                if (isAnalysis) {
                    return;
                }
                isAnalysis = true;
                Logger.i("BLE disconnected");
                // Runs on the thread that delivers the disconnect callback, not on the background
                // handler that the stop button uses.
                analysisSpo2ModelList();
                Logger.i("analysis spo2 model list");
                AppHandler.postUi(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK);
                        finish();
                        Logger.i("MrdDialogActivity finish");
                        unbindService(mServiceConnection);
                        Logger.i("unbind service");
                        // Only this disconnect path closes every activity, and only when the app
                        // is in the background.
                        backgroundKillApp();
                        Logger.i("background kill app");
                    }
                });
            }
        });
    }

    /**
     * 解析血氧数据，添加到数据库
     */
    void analysisSpo2ModelList() {
        Log.d(TAG, "analysisSpo2ModelList: start");
        // With no readings there is nothing to store, and no row is inserted.
        if (mSpo2ModelList.isEmpty()) {
            return;
        }
        // 先按timestamp排序
        List<MrdSpo2Model> sortedList = new ArrayList<>(mSpo2ModelList);
        Collections.sort(sortedList, new Comparator<MrdSpo2Model>() {
            @Override
            public int compare(MrdSpo2Model o1, MrdSpo2Model o2) {
                return (int) (o1.timestamp - o2.timestamp);
            }
        });
        for (MrdSpo2Model tmp : sortedList) {
            Log.i(TAG, tmp.toString());
        }
        Log.i(TAG, "**************************************************");

        // 将timestamp相同的数据合并
        MrdSpo2Model mergedModel = new MrdSpo2Model();
        // Seeds the merge group with the earliest record, so the first loop pass folds that record
        // into its own group again.
        mergedModel.copyNotNullValue(sortedList.get(0));
        List<MrdSpo2Model> mergedList = new ArrayList<>(sortedList.size());
        // Folds each run of records that share a timestamp into one model through
        // copyNotNullValue. When the timestamp changes, it stores a snapshot, clears the model
        // with clearValue, and starts the next group.
        for (MrdSpo2Model tmp : sortedList) {
            if (mergedModel.timestamp.equals(tmp.timestamp)) {
                mergedModel.copyNotNullValue(tmp);
            } else {
                mergedList.add(new MrdSpo2Model(mergedModel.timestamp, mergedModel.spo2, mergedModel.bpm));
                mergedModel.clearValue();
                mergedModel.copyNotNullValue(tmp);
            }
        }
        // Flushes the last group, which the loop never closes itself.
        mergedList.add(new MrdSpo2Model(mergedModel.timestamp, mergedModel.spo2, mergedModel.bpm));
        Log.i(TAG, "analysisSpo2ModelList: ******************************************");
        for (MrdSpo2Model v : mergedList) {
            Log.i(TAG, v.toString());
        }
        StringBuilder spo2SB = new StringBuilder();
        int lastPosition = 0;
        // Builds one SpO2 value per second from the first timestamp to the last. Non-last records
        // without SpO2 are skipped, so the gaps are measured from lastPosition, the last record
        // that had one. Example: 100:97, 101:98, 104:96 and a last record 112 with no SpO2 give
        // 97,98,98,98,96, then seven zeros, then a final 0, which is 13 values.
        for (int i = 0; i < mergedList.size(); i++) {
            MrdSpo2Model tmp = mergedList.get(i);
            // 第一次值位置应该为0
            if (i == 0) {
                // The first second is always written, as 0 when it has no SpO2.
                spo2SB.append(tmp.spo2 != null ? tmp.spo2 + "," : "0,");
            } else {
                if (tmp.spo2 != null || i == mergedList.size() - 1) {
                    boolean isAppendLast = false;
                    long deltaS = tmp.timestamp - mergedList.get(lastPosition).timestamp;
                    // A gap of more than 5 seconds is filled with zeros, and a missing current
                    // value also becomes 0. Example: 104 to 112 has a delta of 8 and adds 7 zeros.
                    if (deltaS > 5) {
                        isAppendLast = true;
                        for (int j = 0; j < deltaS - 1; j++) {
                            spo2SB.append("0,");
                        }
                    } else if (deltaS > 1) {
                        for (int j = 0; j < deltaS - 1; j++) {
                            Short v = mergedList.get(lastPosition).spo2;
                            spo2SB.append(v != null ? v + "," : "0,");
                        }
                    }
                    // The current value, or for a last record without SpO2, 0 after a long gap or
                    // else the previous value.
                    Short v = tmp.spo2 != null ? tmp.spo2 : (isAppendLast ? (short) 0 : (mergedList.get(lastPosition).spo2 != null ? mergedList.get(lastPosition).spo2 : (short) 0));
                    lastPosition = i;
                    spo2SB.append("").append(v).append(",");
                }
            }
        }
        // 去除末尾的","
        spo2SB.deleteCharAt(spo2SB.length() - 1);

        // bpm
        StringBuilder bpmSB = new StringBuilder();
        int lastBpmPosition = 0;
        // The same per-second fill as the SpO2 loop, applied to pulse with its own
        // lastBpmPosition.
        for (int i = 0; i < mergedList.size(); i++) {
            MrdSpo2Model tmp = mergedList.get(i);
            if (i == 0) {
                // 第一次值位置应该为0
                bpmSB.append(tmp.bpm != null ? tmp.bpm + "," : "0,");
            } else {
                if (tmp.bpm != null || i == mergedList.size() - 1) {
                    boolean isAppendLast = false;
                    long deltaS = tmp.timestamp - mergedList.get(lastBpmPosition).timestamp;
                    if (deltaS > 5) {
                        isAppendLast = true;
                        for (int j = 0; j < deltaS - 1; j++) {
                            bpmSB.append("0,");
                        }
                    } else if (deltaS > 1) {
                        for (int j = 0; j < deltaS - 1; j++) {
                            Short v = mergedList.get(lastBpmPosition).bpm;
                            bpmSB.append(v != null ? v + "," : "0,");
                        }
                    }
                    Short v = tmp.bpm != null ? tmp.bpm : (isAppendLast ? (short) 0 : (mergedList.get(lastBpmPosition).bpm != null ? mergedList.get(lastBpmPosition).bpm : (short) 0));
                    lastBpmPosition = i;
                    bpmSB.append("").append(v).append(",");
                }
            }

        }
        bpmSB.deleteCharAt(bpmSB.length() - 1);
        // Timestamps are in seconds, so they are scaled to milliseconds for Date.
        Date executeDate = new Date(mergedList.get(0).timestamp * 1000);
        // The inclusive span in seconds. It matches the value count of both strings, 13 in the
        // example above.
        long second = mergedList.get(mergedList.size() - 1).timestamp - mergedList.get(0).timestamp + 1;

        Log.d(TAG, "analysisSpo2ModelList: second=" + second);

        Log.d(TAG, "analysisSpo2ModelList: spo2Text=" + spo2SB.toString());
        Log.d(TAG, "analysisSpo2ModelList: spo2Text count=" + spo2SB.toString().split(",").length);
        Log.d(TAG, "analysisSpo2ModelList: bpmText=" + bpmSB.toString());
        Log.d(TAG, "analysisSpo2ModelList: bpmText count=" + bpmSB.toString().split(",").length);
        // The buffer is emptied here, after the strings are built, and before the database step
        // that can return early.
        mSpo2ModelList.clear();
        String date = DateUtils.dateToString(executeDate);
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("date", date);
        dataMap.put("itemLength", second + "");
        // These keys are handed to MainPageActivity.reviseMetadata to build the stored row.
        dataMap.put("userItemNumber", "0");
        dataMap.put("spo2", spo2SB.toString());
        dataMap.put("bpm", bpmSB.toString());

        myApp = (BloodApplication) getApplication();
        daoSession = myApp.getDaoSession();
        userDao = daoSession.getMainPageBeanDao();
        // With no DAO the session is discarded without storing, although the buffer is already
        // cleared.
        if (userDao == null) return;
        List<MainPageBean> users = userDao.loadAll();
        MainPageBean userInfo = MainPageActivity.reviseMetadata(dataMap);
        // The new row's id is the current row count, for example 7 when 7 rows exist.
        userInfo.setId(users.size());
        userInfo.setName(UserModel.getCurrentUser(this));
        userInfo.setIsAddRemark(1);
        userInfo.setIsDownload(0);
        userDao.insert(userInfo);
    }

    /**
     * 设置血氧条状值
     *
     * @param spo2 血氧条的值
     */
    private void setSpo2BarValue(int spo2) {
        int progressBarLen;
        // Maps the raw bar value onto 0 to 5 segments in steps of 6. Example: 20 is above 18 and
        // below 25, so 4 segments light; any value of 0 or less lights none.
        if (spo2 > 24) {
            progressBarLen = 5;
        } else if (spo2 > 18) {
            progressBarLen = 4;
        } else if (spo2 > 12) {
            progressBarLen = 3;
        } else if (spo2 > 6) {
            progressBarLen = 2;
        } else if (spo2 > 0) {
            progressBarLen = 1;
        } else {
            progressBarLen = 0;
        }
        setProgressBarProgress(progressBarLen);
    }

    /**
     * Colors the first `progress` segments with the app color and clears the rest. A value outside
     * 0 to 5 changes nothing.
     */
    private void setProgressBarProgress(int progress) {
        int appMainColor = getResources().getColor(R.color.app_main2);
        switch (progress) {
            case 0: {
                vpb01.setBackgroundColor(Color.TRANSPARENT);
                vpb02.setBackgroundColor(Color.TRANSPARENT);
                vpb03.setBackgroundColor(Color.TRANSPARENT);
                vpb04.setBackgroundColor(Color.TRANSPARENT);
                vpb05.setBackgroundColor(Color.TRANSPARENT);
            }
            break;
            case 1: {
                vpb01.setBackgroundColor(appMainColor);
                vpb02.setBackgroundColor(Color.TRANSPARENT);
                vpb03.setBackgroundColor(Color.TRANSPARENT);
                vpb04.setBackgroundColor(Color.TRANSPARENT);
                vpb05.setBackgroundColor(Color.TRANSPARENT);
            }
            break;
            case 2: {
                vpb01.setBackgroundColor(appMainColor);
                vpb02.setBackgroundColor(appMainColor);
                vpb03.setBackgroundColor(Color.TRANSPARENT);
                vpb04.setBackgroundColor(Color.TRANSPARENT);
                vpb05.setBackgroundColor(Color.TRANSPARENT);
            }
            break;
            case 3: {
                vpb01.setBackgroundColor(appMainColor);
                vpb02.setBackgroundColor(appMainColor);
                vpb03.setBackgroundColor(appMainColor);
                vpb04.setBackgroundColor(Color.TRANSPARENT);
                vpb05.setBackgroundColor(Color.TRANSPARENT);
            }
            break;
            case 4: {
                vpb01.setBackgroundColor(appMainColor);
                vpb02.setBackgroundColor(appMainColor);
                vpb03.setBackgroundColor(appMainColor);
                vpb04.setBackgroundColor(appMainColor);
                vpb05.setBackgroundColor(Color.TRANSPARENT);
            }
            break;
            case 5: {
                vpb01.setBackgroundColor(appMainColor);
                vpb02.setBackgroundColor(appMainColor);
                vpb03.setBackgroundColor(appMainColor);
                vpb04.setBackgroundColor(appMainColor);
                vpb05.setBackgroundColor(appMainColor);
            }
            break;
        }
    }

    /**
     * 返回时分秒
     */
    private String secondToTime(int seconds) {
        // Splits a second count into hours, minutes and seconds. Example: 3725 gives 01:02:05.
        // Hours are not capped at 24.
        int h = seconds / 3600;
        int m = seconds / 60 % 60;
        int s = seconds % 60;
        return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
    }

    /**
     * 应用在后台时结束所有Activity
     */
    private void backgroundKillApp() {
        if (ApplicationObserver.isInBackground()) {
            ActivityCollector.finishAll();
        }
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so the session can only end through stop or disconnect.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the 10-second heartbeat timer so it does not keep running after the activity is
        // destroyed.
        testTimer.cancel();
        testTimer = null;
    }
}

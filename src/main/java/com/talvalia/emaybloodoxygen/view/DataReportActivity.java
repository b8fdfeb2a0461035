/*
 * Displays one recorded SpO2 and pulse-rate session as charts whose segments are colored by
 * threshold, and builds a PDF summary of it on a worker thread. onCreate parses the two
 * comma-separated series stored in preferences into per-second chart entries, adding interpolated
 * points wherever a series crosses a threshold. initView then wires the toolbar, and
 * postViewRefresh sets up the side marker charts and the scrollable main chart on the main thread.
 * Dragging the main chart highlights the sample under a fixed pixel column, and SelectorListener
 * shows that second's values and clock time. The summary menu item copies the samples into short
 * buffers and runs pdfRunnable, which computes statistics into a map, hands it to PM10PdfUtil, and
 * signals mHandler to show and then close a progress dialog and open the file.
 */
package com.talvalia.emaybloodoxygen.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.valberia.anaevent.base.ValberiaSdk;
import com.valberia.anaevent.bean.DataInput;
import com.valberia.anaevent.bean.PulseParam;
import com.valberia.anaevent.bean.ReportData;
import com.valberia.anaevent.bean.SpO2Param;
import com.valberia.anaevent.callback.ReportDataCallback;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.talvalia.emaybloodoxygen.BloodApplication;
import com.talvalia.emaybloodoxygen.R;
import com.talvalia.emaybloodoxygen.base.BaseActivity;
import com.talvalia.emaybloodoxygen.databinding.ActivityDatareportBinding;
import com.talvalia.emaybloodoxygen.db.DaoSession;
import com.talvalia.emaybloodoxygen.db.MainPageBeanDao;
import com.talvalia.emaybloodoxygen.model.UserModel;
import com.talvalia.emaybloodoxygen.utils.DateUtils;
import com.talvalia.emaybloodoxygen.utils.ImageDispose;
import com.talvalia.emaybloodoxygen.utils.PreferenceUtils;
import com.talvalia.emaybloodoxygen.utils.ToastUtils;
import com.talvalia.emaybloodoxygen.utils.pdftoimage.PM10PdfUtil;
import com.talvalia.emaybloodoxygen.utils.pdftoimage.PdfUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the SpO2 / pulse rate report of one recording and exports it as PDF.
 */
public class DataReportActivity extends BaseActivity {
    /**
     * Views of activity_datareport, bound in onCreate; every chart and readout is reached through
     * it.
     */
    private ActivityDatareportBinding binding;


    /**
     * The activity itself, used as the Context for colors, drawables, dialogs and intents.
     */
    private Context mContext;

    /**
     * Plain per-second series with exactly one entry per sample at x = index / 60 and no inserted
     * crossing points, so index n here is second n of the recording; SelectorListener and the PDF
     * buffers rely on that mapping.
     */
    private ArrayList<Entry> dataSpo2Entry, dataPrEntry;
    public BloodApplication myApp;
    public DaoSession daoSession;
    public MainPageBeanDao userDao;

    /**
     * Scratch calendar used to compute the end time shown in the header.
     */
    private Calendar time;
    /**
     * 所有数据
     */

    private String getSpo2Data, getPrData, getStartTime;
    /**
     * Sample strings split from the stored series; only the first dataLength of each are read.
     */
    private String[] spo2, pr;
    /**
     * Number of samples used from both series, which is the shorter of the two lengths, so each
     * index has both a SpO2 and a pulse value.
     */
    private int dataLength = 0;
    /**
     * Sample count passed by the caller as param1 and treated as seconds for the end time and
     * duration; it is set independently of dataLength.
     */
    private int getDataSize;
    /**
     * Output path set by pdfRunnable on the worker thread and read by mHandler on the main thread
     * to open the viewer.
     */
    public String pdfpath = "";
    private ProgressDialog mPrgDialog;
    /**
     * Segment colors: mDataSetColor and mDataSetColor_0 are the SpO2 below-baseline and
     * at-or-above-baseline colors, mDataSetColor2 and mDataSetColor2_2 the pulse out-of-band and
     * in-band colors, mDataSetColor3 the vertical reference line, and mDataSetColor_trans hides
     * segments that touch a zero reading.
     */
    private int mDataSetColor, mDataSetColor2, mDataSetColor2_2, mDataSetColor3, mDataSetColor_0, mDataSetColor_trans;
    /**
     * User thresholds (SpO2 baseline, pulse upper and lower limits), read once in onCreate and
     * used for crossing points, segment colors and the PDF.
     */
    private int spO2Base = 0, prAbove = 0, prLower = 0;

    /**
     * Series for reportLinechart: the raw samples plus interpolated threshold-crossing points,
     * kept in x order so a segment's color can change exactly at a threshold.
     */
    ArrayList<Entry> spo2NewList = new ArrayList<>();
    ArrayList<Entry> prNewList = new ArrayList<>();
    /**
     * Pattern of the start time string; initView, SelectorListener and getPdfFilename all parse
     * getStartTime with it, and the date and time parts are cut out by character position.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Rounds a reading to a whole number for display, e.g. 97.6 becomes "98".
     */
    DecimalFormat df = new DecimalFormat("#0");


    public static final String TAG = DataReportActivity.class.getName();

    /**
     * Loads the session and builds both chart series before initView runs. Each stored string is
     * expected to carry one wrapper character at each end around comma-separated numbers, so
     * "[97,96,0]" gives three samples. An empty string on either side skips chart setup and only
     * shows a toast. Sample i is placed at x = i / 60, so one x unit is sixty samples, shown as
     * one minute on the axis.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datareport);
        mContext = this;

        myApp = (BloodApplication) getApplication();
        daoSession = myApp.getDaoSession();
        userDao = daoSession.getMainPageBeanDao();

        binding = DataBindingUtil.setContentView(this, R.layout.activity_datareport);

        //曲线颜色值获取
        mDataSetColor = ContextCompat.getColor(mContext, R.color.tv_9_1);
        mDataSetColor_0 = ContextCompat.getColor(mContext, R.color.tv_9_0);
        mDataSetColor2 = ContextCompat.getColor(mContext, R.color.tv_10_1);
        mDataSetColor2_2 = ContextCompat.getColor(mContext, R.color.tv_10_0);
        mDataSetColor3 = ContextCompat.getColor(mContext, R.color.tv_12);
        mDataSetColor_trans = ContextCompat.getColor(mContext, R.color.transparent);

        // Both series come from shared preferences under fixed keys; only the start time and
        // sample count arrive as intent extras.
        getSpo2Data = PreferenceUtils.getString(this, "cur_spo2");
        getPrData = PreferenceUtils.getString(this, "cur_bpm");
        getStartTime = getIntent().getStringExtra("param0");
        getDataSize = getIntent().getIntExtra("param1", 0);
        spO2Base = UserModel.getSpo2Base(mContext);
        prAbove = UserModel.getPrUpperBase(mContext);
        prLower = UserModel.getPrLowerBase(mContext);

        if (getSpo2Data.length() > 0 && getPrData.length() > 0) {
            spo2 = getSpo2Data.substring(1, getSpo2Data.length() - 1).split(",");
            pr = getPrData.substring(1, getPrData.length() - 1).split(",");

            // Truncating to the shorter series guarantees that spo2[i] and pr[i] both exist; for
            // example, 3600 SpO2 and 3598 pulse values give a dataLength of 3598.
            if (spo2.length > pr.length) {
                dataLength = pr.length;
            } else {
                dataLength = spo2.length;
            }

            Log.e(TAG, "spo2 == " + getSpo2Data.length());
            Log.e(TAG, "pr == " + getPrData.length());

            // Capacity of twice the sample count leaves room for inserted crossing points.
            spo2NewList = new ArrayList<>(dataLength * 2);
            prNewList = new ArrayList<>(dataLength * 2);
            // Counts of crossing points already inserted into each list. Sample i sits at list
            // index i + count, so inserting at that index places a new point between sample i - 1
            // and sample i.
            int spo2Inserted = 0, prInserted = 0;
            for (int i = 0; i < dataLength; i++) {

                // Every sample is appended first; any crossing point for the step from i - 1 to i
                // is then inserted just before it.
                Entry entry = new Entry();
                entry.setX(i / 60f);
                entry.setY(Float.parseFloat(spo2[i]));
                spo2NewList.add(entry);

                Entry entry2 = new Entry();
                entry2.setX(i / 60f);
                entry2.setY(Float.parseFloat(pr[i]));
                prNewList.add(entry2);

                // Crossing points are only considered for i from 2 through dataLength - 2, so the
                // first two steps and the final step never get one.
                if (i > 1 && (i + 1) < dataLength) {
                    // 寻找并补充 spo2 数据
                    if (Float.parseFloat(spo2[i]) != 0 && Float.parseFloat(spo2[i - 1]) != 0) { // 前 2 点均非 0
                        // 判断前 2 点是否跨越 spo2 基线
                        if ((Float.parseFloat(spo2[i]) > spO2Base && Float.parseFloat(spo2[i - 1]) < spO2Base) ||
                                (Float.parseFloat(spo2[i]) < spO2Base && Float.parseFloat(spo2[i - 1]) > spO2Base)) {
                            // Linear interpolation of where the step from i - 1 to i meets the
                            // baseline, in x units. With base 94, i = 120, previous 92 and current
                            // 96 the result is 120/60 - (96 - 94) * (1/60) / (96 - 92) = 2 - 1/120
                            // ≈ 1.9917. The two values lie strictly on opposite sides of the
                            // baseline, so the divisor is never zero.
                            float baseLineCrossTimeSpO2 = (float) i / 60 - (Float.parseFloat(spo2[i]) - spO2Base) * (1 / 60f) / (Float.parseFloat(spo2[i]) - Float.parseFloat(spo2[i - 1]));
                            Entry basePoint = new Entry(); // 跨越基线的点坐标 [  baseLineCrossTimeSpO2,spO2Base]
                            basePoint.setX(baseLineCrossTimeSpO2);
                            basePoint.setY(spO2Base);
                            spo2NewList.add(i + spo2Inserted, basePoint);
                            spo2Inserted++;
                        }
                    }

                    // 寻找并补充 pr 数据
                    if (Float.parseFloat(pr[i]) != 0 && Float.parseFloat(pr[i - 1]) != 0) {
                        // 判断前 2 点是否跨越 pr 上基线
                        if ((Float.parseFloat(pr[i - 1]) > prAbove && Float.parseFloat(pr[i]) > prLower && Float.parseFloat(pr[i]) <= prAbove) ||
                                (Float.parseFloat(pr[i]) > prAbove && Float.parseFloat(pr[i - 1]) > prLower && Float.parseFloat(pr[i - 1]) <= prAbove)) {
                            // Upper crossing, covering a fall from above the limit into the band
                            // or a rise from the band above it. With prAbove 100, i = 60, previous
                            // 96 and current 104: 1 - (104 - 100) * (1/60) / (104 - 96) = 1 -
                            // 1/120.
                            float baseLineCrossTimePrAbove = (float) i / 60 - (Float.parseFloat(pr[i]) - prAbove) * (1 / 60f) / (Float.parseFloat(pr[i]) - Float.parseFloat(pr[i - 1]));
                            Entry basePoint = new Entry(); // 跨越基线的点坐标 [  baseLineCrossTimePrAbove,prAbove]
                            basePoint.setX(baseLineCrossTimePrAbove);
                            basePoint.setY(prAbove);
                            prNewList.add(i + prInserted, basePoint);
                        } else if ((Float.parseFloat(pr[i - 1]) < prLower && Float.parseFloat(pr[i]) >= prLower && Float.parseFloat(pr[i]) < prAbove) ||
                                (Float.parseFloat(pr[i]) < prLower && Float.parseFloat(pr[i - 1]) >= prLower && Float.parseFloat(pr[i - 1]) < prAbove)) {
                            // 判断前 2 点是否跨越 pr 下基线
                            float baseLineCrossTimePrLower = (float) i / 60 - (Float.parseFloat(pr[i]) - prLower) * (1 / 60f) / (Float.parseFloat(pr[i]) - Float.parseFloat(pr[i - 1]));
                            Entry basePoint = new Entry(); // 跨越基线的点坐标 [  baseLineCrossTimePrLower,prLower]
                            basePoint.setX(baseLineCrossTimePrLower);
                            basePoint.setY(prLower);
                            prNewList.add(i + prInserted, basePoint);
                        } else if (Float.parseFloat(pr[i]) > prAbove && Float.parseFloat(pr[i - 1]) < prLower) {
                            float baseLineCrossTimePrLower = (float) i / 60 - (Float.parseFloat(pr[i]) - prLower) * (1 / 60f) / (Float.parseFloat(pr[i]) - Float.parseFloat(pr[i - 1]));
                            Entry basePoint = new Entry(); // 跨越基线的点坐标 [  baseLineCrossTimePrLower,prLower]
                            basePoint.setX(baseLineCrossTimePrLower);
                            basePoint.setY(prLower);
                            prNewList.add(i + prInserted, basePoint);

                            prInserted++;

                            float baseLineCrossTimePrAbove = (float) i / 60 - (Float.parseFloat(pr[i]) - prAbove) * (1 / 60f) / (Float.parseFloat(pr[i]) - Float.parseFloat(pr[i - 1]));
                            Entry basePoint2 = new Entry(); // 跨越基线的点坐标 [  baseLineCrossTimePrAbove,prAbove]
                            basePoint2.setX(baseLineCrossTimePrAbove);
                            basePoint2.setY(prAbove);
                            prNewList.add(i + prInserted, basePoint2);
                        } else if (Float.parseFloat(pr[i]) < prLower && Float.parseFloat(pr[i - 1]) > prAbove) {
                            float baseLineCrossTimePrAbove = (float) i / 60 - (Float.parseFloat(pr[i]) - prAbove) * (1 / 60f) / (Float.parseFloat(pr[i]) - Float.parseFloat(pr[i - 1]));
                            Entry basePoint2 = new Entry(); // 跨越基线的点坐标 [  baseLineCrossTimePrAbove,prAbove]
                            basePoint2.setX(baseLineCrossTimePrAbove);
                            basePoint2.setY(prAbove);
                            prNewList.add(i + prInserted, basePoint2);

                            prInserted++;

                            float baseLineCrossTimePrLower = (float) i / 60 - (Float.parseFloat(pr[i]) - prLower) * (1 / 60f) / (Float.parseFloat(pr[i]) - Float.parseFloat(pr[i - 1]));
                            Entry basePoint = new Entry(); // 跨越基线的点坐标 [  baseLineCrossTimePrLower,prLower]
                            basePoint.setX(baseLineCrossTimePrLower);
                            basePoint.setY(prLower);
                            prNewList.add(i + prInserted, basePoint);

                        } else {
                            // 未跨越任何基线，无需补点
                            continue;
                        }
                        // Reached by every branch that inserted a point. The double-crossing
                        // branches have already counted their first point, so they add two in
                        // total; the else branch skips this through continue.
                        prInserted++;
                    }
                }
            }

            // A second pass builds the plain per-second lists with no crossing points, so their
            // list index equals the sample index.
            dataSpo2Entry = new ArrayList<>(dataLength);
            dataPrEntry = new ArrayList<>(dataLength);

            for (int i = 0; i < dataLength; i++) {
                Entry entry = new Entry();
                entry.setX(i / 60f);
                entry.setY(Float.parseFloat(spo2[i]));
                dataSpo2Entry.add(entry);

                entry = new Entry();
                entry.setX(i / 60f);
                entry.setY(Float.parseFloat(pr[i]));
                dataPrEntry.add(entry);
            }


            // initView reads entry 0 of both plain lists.
            initView();
        } else {
            ToastUtils.showToast(mContext, "No data!");
        }
    }

    /**
     * Wires the toolbar and menu, starts chart setup, and fills the header with the time range,
     * duration and the readouts for the first sample. If getStartTime fails to parse, the range is
     * computed from the current time instead.
     */
    private void initView() {
        binding.toolbarRotateSv.setOnClickListener(reportClick);

        postViewRefresh();

        time = Calendar.getInstance();
        Date date = new Date();
        try {
            date = sdf.parse(getStartTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        time.setTime(date);
        // One second less than the sample count, because the first sample falls at the start time
        // itself; with 3600 samples the range ends 59:59 after the start.
        time.add(Calendar.SECOND, (getDataSize - 1));
        binding.detailTimeTv.setText(getStartTime + " - " + sdf.format(time.getTime()));
        binding.detailDurationTv.setText("Duration: " + DateUtils.secToTime(getDataSize));

        // Characters 11 onward are the HH:mm:ss part of the start string and characters 0 to 9 are
        // its yyyy-MM-dd part.
        binding.detailCurrnetTime.setText(getStartTime.substring(11));
        binding.detailCurrnetDate.setText(getStartTime.substring(0, 10));

        // The readouts start at the first second's values, rounded by df.
        binding.detailCurrentSpo2.setText(df.format(dataSpo2Entry.get(0).getY()));
        binding.detailCurrnetPr.setText(df.format(dataPrEntry.get(0).getY()));


        Toolbar toolbar = findViewById(R.id.toolbar_horizontal_report);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);

        }
        toolbar.setOverflowIcon(getDrawable(R.drawable.ic_toolbar_report));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Summary: the plain series are snapshotted into short buffers on the main thread,
                // and the PDF is then built off it. A new cached thread pool is assigned to
                // mExecutorService on each tap. Only API 22 and above build the file; older
                // devices get a centered toast.
                if (item.getItemId() == R.id.summary) {
                    mExecutorService = Executors.newCachedThreadPool();
                    //生成pdf无需再分析数据。pdfRunnable直接读取数据生成pdf文件。


                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {

                        getBufferSpO2 = new short[dataLength];
                        getBufferPr = new short[dataLength];

                        for (int i = 0; i < dataLength; i++) {
                            // The cast to short truncates the float reading toward zero.
                            getBufferSpO2[i] = (short) dataSpo2Entry.get(i).getY();
                            getBufferPr[i] = (short) dataPrEntry.get(i).getY();
                        }

                        mExecutorService.execute(new pdfRunnable());
                    } else {
                        Toast toast = Toast.makeText(DataReportActivity.this, getString(R.string.user_49), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }

                    return true;
                } else if (item.getItemId() == R.id.data_list) {
                    Intent intent_list = new Intent(mContext, DataListActivity.class);
                    intent_list.putExtra("param0", getStartTime);
                    startActivity(intent_list);
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Per-second readings handed to pdfRunnable. They are written on the main thread before the
     * task is submitted and read on the worker thread.
     */
    private short[] getBufferSpO2, getBufferPr;

    /**
     * Inflates the overflow menu whose items the listener in initView handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_horizontal_report, menu);
        return true;
    }

    /**
     * Rotate button: opens the landscape view of the same session, passing the start time and
     * sample count under the same keys this screen received them.
     */
    View.OnClickListener reportClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.toolbar_rotate_sv:
                    Intent intent = new Intent(mContext, DataLandscapeActivity.class);
                    intent.putExtra("param0", getStartTime);
                    intent.putExtra("param1", getDataSize);
                    startActivity(intent);

                    break;

                default:
                    break;
            }
        }
    };


    /**
     * Created while the activity is constructed on the main thread, so its posts run there.
     */
    private Handler mainHandler = new Handler();

    /**
     * Runs chart setup on the main thread after a 50 ms pause on a helper thread.
     * setScatterAndLineData runs before reportLinechart gets its touch listener, and that listener
     * reads highLightLineXLocation, which is measured from reportLineview's current transform. An
     * interruption during the pause skips the whole setup.
     */
    public void postViewRefresh() {

        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(50);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            setupScatterChart();
                            setScatterAndLineData();
                            binding.reportScatterhart.invalidate();
                            binding.reportLineview.invalidate();


                            setupLineChart();
                            refreshChartData(spo2NewList, prNewList);
                            binding.reportLinechart.invalidate();

                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Configures the two side charts the same way: x fixed from -2 to 4 with no labels (mode 1),
     * the SpO2 scale on the left, the pulse scale on the right, and no touch, zoom or drag. They
     * only carry threshold markers and the vertical reference line.
     */
    private void setupScatterChart() {

        setXAxis(binding.reportScatterhart.getXAxis(), 1);
        setYAxis(binding.reportScatterhart.getAxisLeft());
        setYAxis2(binding.reportScatterhart.getAxisRight());
        binding.reportScatterhart.setDrawBorders(false);
        binding.reportScatterhart.getAxisRight().setEnabled(true);
        binding.reportScatterhart.setNoDataText("");
        binding.reportScatterhart.getLegend().setEnabled(false);
        binding.reportScatterhart.setScaleEnabled(false);
        binding.reportScatterhart.setDescription(null);
        binding.reportScatterhart.setTouchEnabled(false);
        binding.reportScatterhart.setDragEnabled(false);
        binding.reportScatterhart.setScaleEnabled(false);
        binding.reportScatterhart.setPinchZoom(false);
        binding.reportScatterhart.setVisibleXRangeMaximum(25 * 60);

        //lineview
        setXAxis(binding.reportLineview.getXAxis(), 1);
        setYAxis(binding.reportLineview.getAxisLeft());
        setYAxis2(binding.reportLineview.getAxisRight());
        binding.reportLineview.setDrawBorders(false);
        binding.reportLineview.getAxisRight().setEnabled(true);
        binding.reportLineview.setNoDataText("");
        binding.reportLineview.getLegend().setEnabled(false);
        binding.reportLineview.setScaleEnabled(false);
        binding.reportLineview.setDescription(null);
        binding.reportLineview.setTouchEnabled(false);
        binding.reportLineview.setDragEnabled(false);
        binding.reportLineview.setScaleEnabled(false);
        binding.reportLineview.setPinchZoom(false);
        binding.reportLineview.setVisibleXRangeMaximum(25 * 60);
    }

    /**
     * Pixel x of chart value 0 in reportLineview, where its vertical line is drawn;
     * reportLinechart's touch listener uses it as a fixed column for highlighting.
     */
    private float highLightLineXLocation = 0;

    /**
     * Fills the static marker charts. The scatter chart puts an icon at x = -1.99 at the SpO2
     * baseline on the left axis and two icons at x = 3.99 for the pulse limits on the right axis,
     * just inside the -2 to 4 range, so they sit at the chart edges.
     */
    private void setScatterAndLineData() {

        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<Entry> entries_2 = new ArrayList<>();

        Drawable drawable_green = ContextCompat.getDrawable(mContext, R.mipmap.green);
        Drawable drawable_blue = ContextCompat.getDrawable(mContext, R.mipmap.blue);
        entries.add(new Entry(-1.99f, UserModel.getSpo2Base(mContext), drawable_green));

        // Pulse marker heights go through getCountBase, and the upper marker is raised a further
        // 0.6.
        entries_2.add(new Entry(3.99f, getCountBase(UserModel.getPrLowerBase(mContext)), drawable_blue));
        entries_2.add(new Entry(3.99f, getCountBase(UserModel.getPrUpperBase(mContext)) + (float) 0.6, drawable_blue));


        ArrayList<IScatterDataSet> dataSets = new ArrayList<IScatterDataSet>();
        ScatterDataSet scatterDataSet = new ScatterDataSet(entries, " ");
        scatterDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        scatterDataSet.setColor(mDataSetColor);
        scatterDataSet.setHighlightEnabled(false);
        scatterDataSet.setDrawValues(false);
        dataSets.add(scatterDataSet);

        scatterDataSet = new ScatterDataSet(entries_2, " ");
        scatterDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        scatterDataSet.setHighlightEnabled(false);
        scatterDataSet.setDrawValues(false);
        dataSets.add(scatterDataSet);

        ScatterData data = new ScatterData(dataSets);
        binding.reportScatterhart.setData(data);


        //line
        List<ILineDataSet> dataSets2 = new ArrayList<ILineDataSet>();
        // Two points at x = 0 draw a vertical line from 50 to 100 on the SpO2 scale.
        ArrayList<Entry> entries_line = new ArrayList<>();
        entries_line.add(new Entry(0, 50, null));
        entries_line.add(new Entry(0, 100, null));

        LineDataSet lineDataSet = new LineDataSet(entries_line, " ");

        lineDataSet.setColor(mDataSetColor3);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSet.setLineWidth(2);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setHighlightEnabled(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawFilled(false);
        dataSets2.add(lineDataSet);

        LineData data2 = new LineData(dataSets2);
        binding.reportLineview.setData(data2);

        // Converts value (0, 50) to pixels through the chart's current transform, so the result
        // depends on the axis setup and the chart size at this moment.
        highLightLineXLocation = (float) binding.reportLineview.getPixelForValues(0, 50, YAxis.AxisDependency.LEFT).x;
        Log.e("higgLightLineXLocation=", highLightLineXLocation + "");
    }

    /**
     * Builds the two main series with one color per segment; in MPAndroidChart the segment from
     * point i to point i + 1 uses colors[i]. The last slot of each array is never set and stays 0,
     * but the last point starts no segment. Y values are compared to thresholds with ==, which
     * matches the inserted crossing points exactly because they were given the integer threshold
     * as their Y.
     */
    private void refreshChartData(ArrayList<Entry> chartSpO2Data, ArrayList<Entry> chartPrData2) {

        List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        int[] spo2Colors = new int[chartSpO2Data.size()];
        int[] prColors = new int[chartPrData2.size()];
        for (int i = 0; i < chartSpO2Data.size(); i++) {
            Log.e("左边", "i . " + i + "    " + chartSpO2Data.get(i).getY());
            // On the baseline the next point decides: rising or staying level gets
            // mDataSetColor_0, dropping to zero is hidden, and anything lower gets mDataSetColor.
            // For samples 92 and 96 with base 94, the segment 92 to 94 is drawn in mDataSetColor
            // and 94 to 96 in mDataSetColor_0.
            if (chartSpO2Data.get(i).getY() == spO2Base) {
                if ((i + 1) < chartSpO2Data.size()) {
                    if (chartSpO2Data.get(i + 1).getY() >= spO2Base) {
                        spo2Colors[i] = mDataSetColor_0;
                    } else if (chartSpO2Data.get(i + 1).getY() == 0) {
                        spo2Colors[i] = mDataSetColor_trans;
                    } else {
                        spo2Colors[i] = mDataSetColor;
                    }
                }
            } else if (chartSpO2Data.get(i).getY() > spO2Base) {
                if ((i + 1) < chartSpO2Data.size()) {
                    if ((chartSpO2Data.get(i).getY() == 0) || (chartSpO2Data.get(i + 1).getY() == 0)) {
                        spo2Colors[i] = mDataSetColor_trans;
                    } else {
                        spo2Colors[i] = mDataSetColor_0;
                    }
                }
            } else {
                // Below the baseline, which includes zero readings: hidden if either end is zero,
                // otherwise mDataSetColor.
                if ((i + 1) < chartSpO2Data.size()) {

                    if ((chartSpO2Data.get(i).getY() == 0) || (chartSpO2Data.get(i + 1).getY() == 0)) {
                        spo2Colors[i] = mDataSetColor_trans;
                    } else {
                        spo2Colors[i] = mDataSetColor;
                    }
                }
            }
        }

        // Pulse segments inside the band use mDataSetColor2_2 and those outside use
        // mDataSetColor2, while any segment touching a zero is hidden. A point sitting exactly on
        // a limit looks at the next point to tell whether its segment heads out of the band.
        for (int i = 0; i < chartPrData2.size(); i++) {

            if (chartPrData2.get(i).getY() == prAbove) {
                if ((i + 1) < chartPrData2.size()) {

                    if (chartPrData2.get(i + 1).getY() > prAbove) {
                        prColors[i] = mDataSetColor2;
                    } else if (chartPrData2.get(i + 1).getY() == 0) {
                        prColors[i] = mDataSetColor_trans;
                    } else {
                        prColors[i] = mDataSetColor2_2;
                    }
                }
            } else if (chartPrData2.get(i).getY() == prLower) {

                if ((i + 1) < chartPrData2.size()) {
                    if ((chartPrData2.get(i + 1).getY() < prLower) && chartPrData2.get(i + 1).getY() != 0) {
                        prColors[i] = mDataSetColor2;
                    } else if (chartPrData2.get(i + 1).getY() == 0) {
                        prColors[i] = mDataSetColor_trans;
                    } else {
                        prColors[i] = mDataSetColor2_2;
                    }
                }
            } else if ((chartPrData2.get(i).getY() > prLower) && (chartPrData2.get(i).getY() < prAbove)) {

                if ((i + 1) < chartPrData2.size()) {
                    if (chartPrData2.get(i + 1).getY() == 0) {
                        prColors[i] = mDataSetColor_trans;
                    } else {
                        prColors[i] = mDataSetColor2_2;
                    }
                }
            } else {
                // Outside the band, or zero: a zero at either end hides the segment.
                if ((i + 1) < chartPrData2.size()) {
                    if ((chartPrData2.get(i).getY() == 0) || (chartPrData2.get(i + 1).getY() == 0)) {

                        prColors[i] = mDataSetColor_trans;

                    } else {
                        prColors[i] = mDataSetColor2;
                    }
                }
            }


        }

        // SpO2 goes on the left axis. Highlighting is enabled so that selections reach
        // SelectorListener, while both highlight indicator lines are switched off.
        LineDataSet lineDataSet = new LineDataSet(chartSpO2Data, "");

        lineDataSet.setColors(spo2Colors);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSet.setLineWidth(1.5f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setCircleColor(mDataSetColor_0);
        lineDataSet.setCircleRadius(4f);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setHighlightEnabled(true);
        lineDataSet.setHighLightColor(Color.rgb(237, 107, 137));
        lineDataSet.setDrawHorizontalHighlightIndicator(false);
        lineDataSet.setDrawVerticalHighlightIndicator(false);
        lineDataSet.setHighlightLineWidth(1.5f);
        lineDataSet.setDrawValues(false);
        lineDataSet.setValueTextSize(8f);
        lineDataSet.setValueTextColor(getResources().getColor(R.color.app_main));
        lineDataSet.setDrawFilled(false);
        dataSets.add(lineDataSet);

        // Pulse goes on the right axis, styled the same way.
        lineDataSet = new LineDataSet(chartPrData2, "");
        lineDataSet.setColors(prColors);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        lineDataSet.setLineWidth(1.5f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setCircleColor(mDataSetColor2_2);
        lineDataSet.setCircleRadius(4f);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setHighlightEnabled(true);
        lineDataSet.setHighLightColor(Color.rgb(237, 107, 137));
        lineDataSet.setHighlightLineWidth(1.5f);
        lineDataSet.setDrawHorizontalHighlightIndicator(false);
        lineDataSet.setDrawVerticalHighlightIndicator(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setValueTextSize(8f);
        lineDataSet.setValueTextColor(getResources().getColor(R.color.app_main));
        lineDataSet.setDrawFilled(false);
        dataSets.add(lineDataSet);

        LineData data2 = new LineData(dataSets);
        binding.reportLinechart.setData(data2);
    }

    /**
     * Configures the scrollable main chart: x runs from -2 to dataLength / 60 + 4, about six x
     * units (360 / 60) are visible at a time, and dragging is on but zoom is off. A 3600-sample
     * session spans -2 to 64 and is scrolled through in six-unit windows. The matrix is an
     * identity scale, so the viewport refresh leaves the zoom at 1.
     */
    private void setupLineChart() {

        setXAxis(binding.reportLinechart.getXAxis(), 0);
        setYAxis(binding.reportLinechart.getAxisLeft());
        setYAxis2(binding.reportLinechart.getAxisRight());
        binding.reportLinechart.setDrawBorders(false);
        binding.reportLinechart.getAxisRight().setEnabled(true);
        binding.reportLinechart.getLegend().setEnabled(false);
        binding.reportLinechart.setScaleEnabled(true);
        binding.reportLinechart.setDescription(null);
        binding.reportLinechart.setTouchEnabled(true);
        binding.reportLinechart.setScaleEnabled(false);
        binding.reportLinechart.setPinchZoom(false);
        binding.reportLinechart.setDragEnabled(true);
        binding.reportLinechart.setVisibleXRangeMaximum(360 / 60);
        Matrix m = new Matrix();
        m.postScale(1f, 1f);// 缩放
        binding.reportLinechart.getViewPortHandler().refresh(m, binding.reportLinechart, false);
        binding.reportLinechart.animateX(1000);

        binding.reportLinechart.setDragDecelerationEnabled(true);
        // highlighting is driven by the touch listener below instead of taps
        binding.reportLinechart.setHighlightPerTapEnabled(false);
        // add an selection listener
        binding.reportLinechart.setOnChartValueSelectedListener(SelectorListener);
        // Every touch event, each move while dragging included, highlights whatever value lies
        // under the column highLightLineXLocation at a fixed y of 1343 pixels. Passing true makes
        // SelectorListener update the readouts. Returning false lets the chart still handle the
        // drag itself.
        binding.reportLinechart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Highlight highLightPrY = binding.reportLinechart.getHighlightByTouchPoint(highLightLineXLocation, 1343);
                binding.reportLinechart.highlightValue(highLightPrY, true);
                return false;
            }
        });
    }

    /**
     * Shared x-axis setup, where mode 0 is the main chart and mode 1 the side charts. The range
     * always starts at -2; mode 0 ends 4 units past dataLength / 60 and mode 1 ends at 4. The
     * later setGranularity(1) replaces the earlier 0.5, so labels step by whole units.
     */
    private void setXAxis(XAxis xAxis, final int mode) {

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(ContextCompat.getColor(mContext, R.color.line_color));
        xAxis.setTextColor(getResources().getColor(R.color.tv_1));
        xAxis.setGranularityEnabled(true);
        xAxis.setGranularity(0.5f);
        xAxis.setTextSize(10f);
        xAxis.setDrawLimitLinesBehindData(true);
        if (mode == 0) {
            xAxis.setDrawGridLines(false);
            if ((dataLength / 60f) > 4) {
                xAxis.setAxisMaxValue((dataLength / 60f) + 4);
            } else {
                xAxis.setAxisMaxValue((dataLength / 60f) + 4);
            }
        } else {
            xAxis.setDrawGridLines(false);
            xAxis.setAxisMaxValue(4);
        }

        xAxis.setAxisMinValue(-2);

        xAxis.setGranularity(1);
        xAxis.setLabelCount(8);
        xAxis.setAxisLineWidth(1);
        // Labels are produced only for mode 0 and only from 0 up to the axis end, as whole
        // minutes: 2.0 gives "2min". Negative positions and every side-chart position get an empty
        // label.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if ((mode == 0) && !(value < 0) && !(value > (dataLength / 60f) + 4)) {
                    return "" + (int) value + "min";
                }

                return "";
            }
        });
    }

    /**
     * SpO2 scale from 50 to 101, used by the left axis of all three charts; the horizontal grid
     * lines come from this axis. Only multiples of 5 are labelled, so 95 prints "95" and 97.5
     * prints nothing.
     */
    private void setYAxis(YAxis yAxis) {

        yAxis.removeAllLimitLines();
        yAxis.setGridColor(ContextCompat.getColor(mContext, R.color.line_color));
        yAxis.setTextColor(getResources().getColor(R.color.tv_1));
        yAxis.setGranularityEnabled(true);
        yAxis.setGranularity(0.5f);
        yAxis.setTextSize(10f);
        yAxis.setDrawZeroLine(true);
        yAxis.setDrawGridLines(true);
        yAxis.setDrawLimitLinesBehindData(true);
        yAxis.setGranularityEnabled(true);
        yAxis.setAxisMaxValue(101);
        yAxis.setAxisMinValue(50);
        yAxis.setGranularity(5);
        yAxis.setLabelCount(10);
        yAxis.setAxisLineWidth(1);

        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (value % 5 == 0) {
                    return "" + (int) value;
                }

                return "";
            }
        });
    }

    /**
     * Pulse scale from 40 to 142, used by the right axis of all three charts, with no grid or zero
     * line. Only multiples of 10 are labelled, e.g. 120 but not 125.
     */
    private void setYAxis2(YAxis yAxis) {

        yAxis.removeAllLimitLines();
        yAxis.setGridColor(ContextCompat.getColor(mContext, R.color.line_color));
        yAxis.setTextColor(getResources().getColor(R.color.tv_1));
        yAxis.setGranularity(0.5f);
        yAxis.setTextSize(10f);
        yAxis.setDrawLimitLinesBehindData(false);
        yAxis.setGranularityEnabled(false);
        yAxis.setDrawGridLines(false);
        yAxis.setDrawZeroLine(false);
        yAxis.setAxisMaxValue(142);
        yAxis.setAxisMinValue(40);
        yAxis.setGranularity(5);
        yAxis.setLabelCount(10);
        yAxis.setAxisLineWidth(1);

        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (value % 10 == 0) {
                    return "" + (int) value;
                }
                return "";
            }
        });
    }

    /**
     * Shows the reading and clock time of the selected point. The entry may be a crossing point at
     * a fraction of a second, so its x is rounded back to a sample index: x = 1.99167 gives about
     * 119.5, which rounds to 120. Every entry lies between 0 and (dataLength - 1) / 60, so the
     * index stays inside the plain lists; negative x is ignored. A zero reading is shown as a dash
     * pair instead of 0.
     */
    OnChartValueSelectedListener SelectorListener = new OnChartValueSelectedListener() {
        @Override
        public void onValueSelected(Entry entry, Highlight highlight) {
            if (entry.getX() >= 0) {
                int index = Math.round(entry.getX() * 60);
                binding.detailCurrentSpo2.setText(df.format(dataSpo2Entry.get(index).getY()).equals("0") ? "— —" : df.format(dataSpo2Entry.get(index).getY()));
                binding.detailCurrnetPr.setText(!df.format(dataPrEntry.get(index).getY()).equals("0") ? df.format(dataPrEntry.get(index).getY()) : "— —");
                Calendar calendar = Calendar.getInstance();
                Date date = null;
                try {
                    date = sdf.parse(getStartTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                calendar.setTime(date);
                // Clock time is the start plus index seconds, one second per sample.
                calendar.add(Calendar.SECOND, index);

                binding.detailCurrnetTime.setText(sdf.format(calendar.getTime()).substring(11));
                binding.detailCurrnetDate.setText(sdf.format(calendar.getTime()).substring(0, 10));


            }
        }

        @Override
        public void onNothingSelected() {

        }
    };

    // ---------生成pdf----------
    private ExecutorService mExecutorService = null;

    /**
     * Message codes for mHandler: START is sent when pdfRunnable begins and END after the file is
     * written.
     */
    private final int MSG_UPDATE_PDF_START = 1;
    private final int MSG_UPDATE_PDF_END = 2;

    /**
     * Handles PDF progress on the main thread. START replaces any showing dialog with a
     * non-cancelable spinner. END closes it and opens PDFView on pdfpath, but only while the
     * dialog is still showing.
     */
    private NoLeakHandler mHandler = new NoLeakHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_PDF_START:
                    if (mPrgDialog != null && mPrgDialog.isShowing()) {
                        mPrgDialog.dismiss();
                    }
                    mPrgDialog = new ProgressDialog(mContext);
                    mPrgDialog.setCancelable(false);
                    mPrgDialog.setIndeterminate(true);
                    mPrgDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    mPrgDialog.setMessage(getString(R.string.pdf_1));
                    mPrgDialog.show();
                    break;

                case MSG_UPDATE_PDF_END:
                    if (mPrgDialog != null && mPrgDialog.isShowing()) {
                        mPrgDialog.dismiss();
                        Intent intent = new Intent(mContext, PDFView.class);
                        intent.putExtra(PDFView.CREATEPDFPATH, pdfpath);
                        startActivity(intent);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Formats a number of seconds as HH:mm:ss, with hours wrapping at 24: 3725 gives "01:02:05"
     * and 90000 (25 hours) gives "01:00:00". Every duration in the PDF passes through here, with a
     * sample count standing for seconds.
     */
    String secondToTime(int sec) {
        String timer = "";
        int s = sec % 60;
        int m = (sec / 60) % 60;
        int h = ((sec / 60) / 60) % 24;

        timer = String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        return timer;
    }

    /**
     * 获取生成文件的绝对路径（包含文件名）
     * 如果文件所在的目录不存在，则会创建该目录
     */
    String getPdfFilename() {
        // The name is a fixed prefix plus the start time as yyyyMMdd-HHmmss, inside a fixed
        // subdirectory of the cache directory, so the same recording always maps to the same path.
        final String PDF_CACHE_DIR = "emay";
        Date start = PdfUtils.parseDate(getStartTime, "yyyy-MM-dd HH:mm:ss");

        final SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd-HHmmss");

        String startDate = format.format(start);

        String fileNameNoSuffix = "EMAY SpO2-" + startDate;
        String fileName = fileNameNoSuffix + ".pdf";
        String path = getCacheDir().getPath() + File.separator + PDF_CACHE_DIR + File.separator + fileName;
        File file = new File(path);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return path;
    }

    /**
     * Fills buffer with little-endian 16-bit values read from a fixed file on external storage, so
     * the bytes 0x34 then 0x12 become 0x1234. The & 0xff stops the low byte from sign-extending,
     * while the high byte carries the sign. The buffer needs at least half the file length in
     * slots. Returns false on a read error, and true when storage is not mounted even though
     * nothing was read.
     */
    private boolean getEcgFile(short[] buffer) {
        String path = Environment.getExternalStorageDirectory() + "/itext_pm10.dat";
        Log.e("获取到存储路径:", path);
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            try {
                DataInputStream in = new DataInputStream(new FileInputStream(path));
                // For a local file stream, available() is taken as the whole file length.
                int length = in.available();
                byte[] bytes = new byte[length];
                in.readFully(bytes);
                for (int i = 0; i < length; i += 2) {
                    // 小端序 16 位采样点
                    buffer[i / 2] = (short) (bytes[i + 1] << 8 | bytes[i] & 0xff);
                }
                in.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Runs on the executor thread and reads the buffers captured at tap time. It fills an info map
     * with user details, times, SpO2 and pulse statistics and threshold times, plus ODI results
     * from the report SDK when there is enough data, then writes the PDF and sends END. Sample
     * counts are turned into durations at one second per sample.
     */
    private class pdfRunnable implements Runnable {

        @Override
        public void run() {
            // START goes out first so the spinner is up while the statistics run.
            mHandler.obtainMessage(MSG_UPDATE_PDF_START).sendToTarget();
            PM10PdfUtil itextPdf = new PM10PdfUtil();
            String fileName = getPdfFilename();
            if (fileName == null) {
                Toast.makeText(DataReportActivity.this, "File save failed", Toast.LENGTH_LONG).show();
                return;
            }
            pdfpath = fileName;
            Log.e("DataReportActivity", "----" + pdfpath);
            Map<String, String> map = new HashMap<>();

            //basic
            String name = notNullString(UserModel.getCurrentUser(mContext), "--");
            // The stored birth time is in seconds and is multiplied by 1000 for Date. A value of 0
            // leaves "--"; otherwise the text is the computed age followed by the birth date in
            // parentheses.
            long ageL = UserModel.getCurrentAge(mContext);
            String age = "--";
            if (ageL != 0) {
                Date date = new Date(ageL * 1000);
                age = PdfUtils.getDateStr(date, "yyyy-MM-dd");
                age = DateUtils.getAgeFromBirthTime(date) + " (" + age + ")";
            }
            String gender = notNullString(UserModel.getCurrentGender(mContext), "--").toLowerCase();

            String startDate = getStartTime;
            String duration = secondToTime(getDataSize);
            // endDate
            Date startDateD = PdfUtils.parseDate(startDate, "yyyy-MM-dd HH:mm:ss");
            // The end is the time of the last sample, start + (getDataSize - 1) seconds in
            // milliseconds, matching the header shown by initView.
            long endDateL = startDateD.getTime() + ((getDataSize - 1)) * 1000;
            Date endDateD = new Date(endDateL);
            String endDate = PdfUtils.getDateStr(endDateD, "yyyy-MM-dd HH:mm:ss");

            map.put("name", name);
            map.put("age", age);
            map.put("gender", gender);
            map.put("startTime", startDate);
            map.put("endTime", endDate);
            map.put("duration", duration);

            //SpO2 max avg min
            List<Short> spo2Origin = new ArrayList<>(getBufferSpO2.length);
            for (short v : getBufferSpO2) {
                spo2Origin.add(v);
            }
            List<Short> spo2List = new ArrayList<>(spo2Origin.size());
            for (short v : spo2Origin) {
                if (v != 0) {
                    spo2List.add(v);
                }
            }
            // With no valid SpO2 sample no PDF is made: the spinner is dismissed and END is never
            // sent.
            if (spo2List.isEmpty()) {
                mHandler.post(() -> mPrgDialog.dismiss());
                return;
            }

            short spo2Max = spo2List.get(0);
            short spo2Min = spo2List.get(0);
            long spo2Sum = 0;
            for (short s : spo2List) {
                if (s > spo2Max)
                    spo2Max = s;
                if (s < spo2Min)
                    spo2Min = s;
                spo2Sum += s;
            }
            // The average is rounded to the nearest whole value; a sum of 955 over 10 samples
            // gives 95.5, which rounds to 96.
            short spo2Avg = (short) Math.round(spo2Sum * 1.0 / spo2List.size());

            //区间时间spo2
            List<Short> percent_94_100 = new LinkedList<>();
            List<Short> percent_88_93 = new LinkedList<>();
            List<Short> percent_80_87 = new LinkedList<>();
            List<Short> percent_70_79 = new LinkedList<>();
            List<Short> percent_0_69 = new LinkedList<>();
            for (short s : spo2List) {
                if (s >= 94) {
                    percent_94_100.add(s);
                } else if (s >= 88) {
                    percent_88_93.add(s);
                } else if (s >= 80) {
                    percent_80_87.add(s);
                } else if (s >= 70) {
                    percent_70_79.add(s);
                } else {
                    percent_0_69.add(s);
                }
            }
            // Band sizes are sample counts, turned into durations at one second each.
            String spo2_94_100_dur = secondToTime(percent_94_100.size());
            String spo2_88_93_dur = secondToTime(percent_88_93.size());
            String spo2_80_87_dur = secondToTime(percent_80_87.size());
            String spo2_70_79_dur = secondToTime(percent_70_79.size());
            String spo2_0_69_dur = secondToTime(percent_0_69.size());
            String spo2_total_dur = secondToTime(spo2List.size());

            // Each band percentage is rounded on its own, so the five need not add up to 100;
            // three bands of one sample each out of 3 give 33% each, 99% in all. The total row is
            // written as a literal 100%.
            int spo2_94_100_percent = (int) Math.round(percent_94_100.size() * 100.0 / spo2List.size());
            int spo2_88_93_percent = (int) Math.round(percent_88_93.size() * 100.0 / spo2List.size());
            int spo2_80_87_percent = (int) Math.round(percent_80_87.size() * 100.0 / spo2List.size());
            int spo2_70_79_percent = (int) Math.round(percent_70_79.size() * 100.0 / spo2List.size());
            int spo2_0_69_percent = (int) Math.round(percent_0_69.size() * 100.0 / spo2List.size());

            //阈值达标时长spo2
            short spo2Threshold = (short) UserModel.getSpo2Base(mContext);
            List<Short> spo2AboveList = new LinkedList<>();
            for (short s : spo2List) {
                if (s >= spo2Threshold) {
                    spo2AboveList.add(s);
                }
            }
            int spo2AbovePercent = (int) Math.round(spo2AboveList.size() * 100.0 / spo2List.size());
            int spo2BelowPercent = 100 - spo2AbovePercent;
            String spo2AboveTime = secondToTime(spo2AboveList.size());
            String spo2BelowTime = secondToTime(spo2List.size() - spo2AboveList.size());

            //pr
            List<Short> prOrigin = new ArrayList<>(getBufferPr.length);
            for (short v : getBufferPr) {
                prOrigin.add(v);
            }
            List<Short> prList = new ArrayList<>(prOrigin.size());
            for (short v : prOrigin) {
                if (v != 0) {
                    prList.add(v);
                }
            }
            // Same early exit as for SpO2 when no valid pulse sample remains.
            if (prList.isEmpty()) {
                mHandler.post(() -> mPrgDialog.dismiss());
                return;
            }

            short bpmMax = prList.get(0);
            short bpmMin = prList.get(0);
            long bpmSum = 0;
            for (short b : prList) {
                if (b > bpmMax)
                    bpmMax = b;
                if (b < bpmMin)
                    bpmMin = b;
                bpmSum += b;
            }
            short bpmAvg = (short) Math.round(bpmSum * 1.0 / prList.size());

            //区间阈值pr
            short bpmUpperThreshold = (short) UserModel.getPrUpperBase(mContext);
            short bpmLowerThreshold = (short) UserModel.getPrLowerBase(mContext);
            List<Short> bpmAboveMaxList = new LinkedList<>();
            for (short s : prList) {
                if (s > bpmUpperThreshold) {
                    bpmAboveMaxList.add(s);
                }
            }
            int bpmAboveMaxPercent = (int) Math.round(bpmAboveMaxList.size() * 100.0 / prList.size());
            List<Short> bpmBelowMinList = new LinkedList<>();
            for (short s : prList) {
                if (s < bpmLowerThreshold) {
                    bpmBelowMinList.add(s);
                }
            }
            int bpmBelowMinPercent = (int) Math.round(bpmBelowMinList.size() * 100.0 / prList.size());
            String bpmAboveMaxTime = secondToTime(bpmAboveMaxList.size());
            String bpmBelowMinTime = secondToTime(bpmBelowMinList.size());

            map.put("spo2Max", spo2Max + "");
            map.put("bpmMax", bpmMax + "");
            map.put("spo2Ave", spo2Avg + "");
            map.put("bpmAve", bpmAvg + "");
            map.put("spo2Min", spo2Min + "");
            map.put("bpmMin", bpmMin + "");
            map.put("spo2_94_100_dur", spo2_94_100_dur);
            map.put("spo2_88_93_dur", spo2_88_93_dur);
            map.put("spo2_80_87_dur", spo2_80_87_dur);
            map.put("spo2_70_79_dur", spo2_70_79_dur);
            map.put("spo2_0_69_dur", spo2_0_69_dur);
            map.put("spo2_total_dur", spo2_total_dur);
            map.put("spo2_94_100_percent", spo2_94_100_percent + "%");
            map.put("spo2_88_93_percent", spo2_88_93_percent + "%");
            map.put("spo2_80_87_percent", spo2_80_87_percent + "%");
            map.put("spo2_70_79_percent", spo2_70_79_percent + "%");
            map.put("spo2_0_69_percent", spo2_0_69_percent + "%");
            map.put("spo2_total_percent", "100%");
            // ODI fields start as "--" and keep that value unless a callback below overwrites
            // them.
            map.put("odi_3", "--");
            map.put("odi_3_events_num", "--");
            map.put("odi_3_events_time", "--");
            map.put("odi_3_events_percent", "--");
            map.put("odi_3_events_avg", "--");
            map.put("odi_4", "--");
            map.put("odi_4_events_num", "--");
            map.put("odi_4_events_time", "--");
            map.put("odi_4_events_percent", "--");
            map.put("odi_4_events_avg", "--");
            map.put("odi_4_events_94_100", "--");
            map.put("odi_4_events_88_93", "--");
            map.put("odi_4_events_80_87", "--");
            map.put("odi_4_events_70_79", "--");
            map.put("odi_4_events_0_69", "--");
            map.put("odi_4_events_0_100", "--");
            // ODI is only requested with at least 900 valid SpO2 samples, 15 minutes at one sample
            // per second. Both runs get the zero-filtered SpO2 and pulse arrays; the first uses
            // desaturation 3 and fills the odi_3 fields.
            if (spo2List.size() >= 900) {
                ValberiaSdk valberiaSdk = new ValberiaSdk();
                DataInput dataInput = new DataInput();
                short[] spo2InputBytes = new short[spo2List.size()];
                for (int i = 0; i < spo2InputBytes.length; ++i) {
                    spo2InputBytes[i] = spo2List.get(i);
                }
                dataInput.setInputDatas(spo2InputBytes);
                dataInput.setLength(spo2InputBytes.length);
                SpO2Param spO2Param = new SpO2Param();
                spO2Param.setDesaturation(3);
                spO2Param.setSwingInd(1);

                DataInput pDataInput = new DataInput();
                short[] prInputBytes = new short[prList.size()];
                for (int i = 0; i < prInputBytes.length; ++i) {
                    prInputBytes[i] = prList.get(i);
                }
                pDataInput.setInputDatas(prInputBytes);
                pDataInput.setLength(prInputBytes.length);


                valberiaSdk.calculateReportData(dataInput, pDataInput, spO2Param, new PulseParam(), new ReportDataCallback() {
                    @Override
                    public void onSuccess(ReportData reportData) {
                        // A null result leaves the odi_3 placeholders in place.
                        if (reportData == null) {
                            return;
                        }

                        float ave_spo2Index = reportData.getSpO2Index();
                        // The index is rounded to one decimal and shown per hour, so 2.46 becomes
                        // "2.5 / hr".
                        String odi_3_avg_per_hour = String.format(Locale.US, "%.1f", Math.round(ave_spo2Index * 10) / 10.0) + " / hr";

                        int totalSpO2EventNum = reportData.getTotalSpO2EventNum();
                        // Event time is multiplied by 60 and rounded to whole seconds before
                        // formatting. The percentage is taken over all valid SpO2 samples, so 180
                        // s out of 3600 gives 5%.
                        int totalSpO2EventTime = Math.round(reportData.getTotalSpO2EventTime() * 60);
                        String total_dur = secondToTime(totalSpO2EventTime);
                        String total_percent = (int) Math.round(totalSpO2EventTime * 100.0 / spo2InputBytes.length) + "%"; //所有数据点百分比
                        int aveSpO2EventTime = Math.round(reportData.getAveSpO2EventTime());
                        String ave_event_dur = secondToTime(aveSpO2EventTime);

                        map.put("odi_3", odi_3_avg_per_hour);
                        map.put("odi_3_events_num", totalSpO2EventNum + "");
                        map.put("odi_3_events_time", total_dur);
                        map.put("odi_3_events_percent", total_percent);
                        map.put("odi_3_events_avg", ave_event_dur);
                    }
                });

                // The second run reuses the same input arrays with a fresh SDK object and
                // desaturation 4, and fills the odi_4 fields.
                ValberiaSdk valberiaSdk1 = new ValberiaSdk();
                DataInput dataInput1 = new DataInput();
                dataInput1.setInputDatas(spo2InputBytes);
                dataInput1.setLength(spo2InputBytes.length);
                SpO2Param spO2Param1 = new SpO2Param();
                spO2Param1.setDesaturation(4);
                spO2Param1.setSwingInd(1);
                DataInput pDataInput1 = new DataInput();
                pDataInput1.setInputDatas(prInputBytes);
                pDataInput1.setLength(prInputBytes.length);
                valberiaSdk1.calculateReportData(dataInput1, pDataInput1, spO2Param1, new PulseParam(), new ReportDataCallback() {
                    @Override
                    public void onSuccess(ReportData reportData) {
                        if (reportData == null) {
                            return;
                        }

                        float ave_spo2Index = reportData.getSpO2Index();
                        String odi_4_avg_per_hour = String.format(Locale.US, "%.1f", Math.round(ave_spo2Index * 10) / 10.0) + " / hr";

                        int totalSpO2EventNum = reportData.getTotalSpO2EventNum();
                        int totalSpO2EventTime = Math.round(reportData.getTotalSpO2EventTime() * 60);
                        String total_dur = secondToTime(totalSpO2EventTime);
                        String total_percent = (int) Math.round(totalSpO2EventTime * 100.0 / spo2InputBytes.length) + "%"; //所有数据点百分比
                        int aveSpO2EventTime = Math.round(reportData.getAveSpO2EventTime());
                        String ave_event_dur = secondToTime(aveSpO2EventTime);

                        map.put("odi_4", odi_4_avg_per_hour);
                        map.put("odi_4_events_num", totalSpO2EventNum + "");
                        map.put("odi_4_events_time", total_dur);
                        map.put("odi_4_events_percent", total_percent);
                        map.put("odi_4_events_avg", ave_event_dur);

                        // Per-band event counts are used only when exactly six are returned; they
                        // follow the order of the SpO2 band table, and the last goes to the 0 to
                        // 100 key.
                        if (reportData.getPerEventNum().length == 6) {
                            map.put("odi_4_events_94_100", reportData.getPerEventNum()[0] + "");
                            map.put("odi_4_events_88_93", reportData.getPerEventNum()[1] + "");
                            map.put("odi_4_events_80_87", reportData.getPerEventNum()[2] + "");
                            map.put("odi_4_events_70_79", reportData.getPerEventNum()[3] + "");
                            map.put("odi_4_events_0_69", reportData.getPerEventNum()[4] + "");
                            map.put("odi_4_events_0_100", reportData.getPerEventNum()[5] + "");
                        }

                    }
                });
            }

            map.put("spo2Threshold", spo2Threshold + "");
            map.put("bpmThresholdMax", bpmUpperThreshold + "");
            map.put("bpmThresholdMin", bpmLowerThreshold + "");
            map.put("spo2AboveTime", spo2AboveTime);
            map.put("spo2BelowTime", spo2BelowTime);
            map.put("bpmAboveMaxTime", bpmAboveMaxTime);
            map.put("bpmBelowMinTime", bpmBelowMinTime);
            map.put("spo2AbovePercent", spo2AbovePercent + "%");
            map.put("spo2BelowPercent", spo2BelowPercent + "%");
            map.put("bpmAboveMaxPercent", bpmAboveMaxPercent + "%");
            map.put("bpmBelowMinPercent", bpmBelowMinPercent + "%");


            // PDF writer settings: output path, a font from the app assets, the logo as bytes, the
            // three thresholds and the info map. The full unfiltered buffers, zeros included, are
            // passed as the series data.
            itextPdf.fileName = pdfpath;
            itextPdf.fontName = "assets/WQY_ZH.ttf";
            itextPdf.pdfImageData = ImageDispose.Bitmap2Bytes(BitmapFactory
                    .decodeResource(getResources(), R.mipmap.pdf_logo_,
                            null));
            itextPdf.SpO2Base = spO2Base;
            itextPdf.PrUpper = prAbove;
            itextPdf.PrLower = prLower;
            itextPdf.infoMap = map;
            itextPdf.createPDFFileWithData(getBufferSpO2, getBufferPr);
            // END is sent only after createPDFFileWithData returns.
            mHandler.obtainMessage(MSG_UPDATE_PDF_END).sendToTarget();
        }
    }

    /**
     * Pulls a pulse value toward 40, the right-axis minimum, by one hundredth of its distance from
     * 40: 120 becomes 120 - 0.8 = 119.2, and 40 stays 40. Only the pulse marker heights in
     * setScatterAndLineData use it.
     */
    private float getCountBase(float pr) {
        pr = pr - (pr - 40) * ((float) 1 / 100);
        return pr;
    }

    /**
     * Returns def in place of null; used for the user fields in the PDF.
     */
    String notNullString(String s, String def) {
        return s == null ? def : s;
    }

    /**
     * Drops PDF messages still queued at this point, so a pending END does not open the viewer
     * after the screen is gone; messages sent later by a running pdfRunnable are not affected.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Handler base that holds the activity only through a weak reference. Its own handleMessage
     * only calls the default, and mHandler's anonymous subclass supplies the PDF handling.
     */
    private static class NoLeakHandler extends Handler {
        private WeakReference<DataReportActivity> mActivity;

        public NoLeakHandler(DataReportActivity reportActivity) {
            mActivity = new WeakReference<DataReportActivity>(reportActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}

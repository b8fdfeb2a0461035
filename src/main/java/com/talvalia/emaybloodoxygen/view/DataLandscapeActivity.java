/*
 * Shows a landscape chart of oxygen saturation and pulse rate readings. The two series come from
 * preferences as bracketed, comma-separated text, and the start time and sample count come from
 * the launching intent. onCreate parses one sample per second into entries whose x value is in
 * minutes (i/60). It builds two list pairs: plot lists with interpolated points inserted where
 * readings cross the user's thresholds, and plain per-sample lists used for lookup by index.
 * initView then calls postViewRefresh, which configures two fixed overlay charts and the draggable
 * main chart on the main thread. While the user touches the main chart, the value under a fixed
 * pixel position is highlighted, and the selection listener shows that sample's readings and
 * timestamp. highLightLineXLocation is written in setScatterData before the touch listener that
 * reads it is attached.
 */
package com.talvalia.emaybloodoxygen.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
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
import com.talvalia.emaybloodoxygen.R;
import com.talvalia.emaybloodoxygen.base.BaseActivity;
import com.talvalia.emaybloodoxygen.databinding.ActivityDataLandscapeBinding;
import com.talvalia.emaybloodoxygen.model.UserModel;
import com.talvalia.emaybloodoxygen.utils.PreferenceUtils;
import com.talvalia.emaybloodoxygen.utils.ToastUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Holds all parsed series as fields; onCreate must fill them before initView and the posted chart
 * setup read them.
 */
public class DataLandscapeActivity extends BaseActivity {
    private ActivityDataLandscapeBinding binding;
    /**
     * Length of the shorter of the two series. It bounds every per-sample loop and sets the main
     * chart's x-axis maximum; it stays 0 when no data is parsed.
     */
    private int dataLength = 0;
    /**
     * Screen x pixel of value 0 on reportLineview, computed in setScatterData. The touch listener
     * probes the main chart at this fixed x, so it is 0 until the posted setup has run.
     */
    private float highLightLineXLocation = 0;//y轴 用于高亮
    /**
     * getStartTime must match sdf's "yyyy-MM-dd HH:mm:ss" layout, because later substrings take
     * characters 0-10 as the date and 11 onward as the time.
     */
    private String getSpo2Data, getPrData, getStartTime;
    private int getDataSize;
    private Context mContext;
    private Calendar time;
    private int mDataSetColor, mDataSetColor2,mDataSetColor2_2,mDataSetColor3,mDataSetColor_0,mDataSetColor_trans;

    DecimalFormat df = new DecimalFormat("#0");
    /**
     * Raw string tokens of each series; each is parsed with Float.parseFloat, so a non-numeric
     * token throws NumberFormatException.
     */
    private String[] spo2, pr;
    /**
     * One entry per sample at x = i/60 with no inserted points, so list index equals sample
     * number; the selection listener relies on this by indexing with round(x*60).
     */
    private ArrayList<Entry> dataSpo2Entry = new ArrayList<>();
    private ArrayList<Entry> dataPrEntry = new ArrayList<>();
    /**
     * Thresholds loaded once in onCreate; the pulse bounds are ints compared against float
     * readings.
     */
    private int spO2Base = 0;
    private int prAbove ;
    private int prLower ;
    /**
     * Plot lists: the samples plus threshold-crossing points, kept in ascending x order so the
     * line and its per-segment colours change exactly at a threshold.
     */
    ArrayList<Entry> spo2NewList = new ArrayList<>();
    ArrayList<Entry> prNewList = new ArrayList<>();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_landscape);
        mContext = this;
        // From here on, every view is read through this binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_data_landscape);
        mDataSetColor = ContextCompat.getColor(mContext, R.color.tv_9_1);//血氧颜色
        mDataSetColor_0 = ContextCompat.getColor(mContext, R.color.tv_9_0);//半透明血氧颜色，用于超出阈值
        mDataSetColor2 = ContextCompat.getColor(mContext, R.color.tv_10_1);//脉率颜色
        mDataSetColor2_2 = ContextCompat.getColor(mContext, R.color.tv_10_0);//半透明脉率颜色，用于在范围内
        mDataSetColor3 = ContextCompat.getColor(mContext, R.color.tv_12);//红线颜色
        mDataSetColor_trans = ContextCompat.getColor(mContext, R.color.transparent);//透明色
        getSpo2Data = PreferenceUtils.getString(this, "cur_spo2");
        getPrData = PreferenceUtils.getString(this, "cur_bpm");
        getStartTime = getIntent().getStringExtra("param0");
        getDataSize = getIntent().getIntExtra("param1", 0);

        spO2Base = UserModel.getSpo2Base(mContext);
        prAbove = UserModel.getPrUpperBase(mContext);
        prLower = UserModel.getPrLowerBase(mContext);
        // Both strings must be non-empty, or only a toast is shown and no chart is set up. The
        // substring drops the first and last character, e.g. "[98,97]" becomes "98,97" and splits
        // into two tokens.
        if (getSpo2Data.length() > 0 && getPrData.length() > 0) {
            //去掉首尾括号后按逗号拆分数据
            String spo2String = getSpo2Data.substring(1, getSpo2Data.length() - 1);
            spo2 = spo2String.split(",");
            String prString = getPrData.substring(1, getPrData.length() - 1);
            pr = prString.split(",");
            //取两组数据中较短的长度
            if (spo2.length > pr.length) {
                dataLength = pr.length;
            } else {
                dataLength = spo2.length;
            }

            //根据原始数据在越界处插入阈值交点
            //1/60每分钟的秒数
            int spo2Inserted = 0, prInserted = 0;
            for (int i = 0; i < dataLength; i++) {
                Entry spo2Entry = new Entry();
                spo2Entry.setX(i / 60f);
                spo2Entry.setY(Float.parseFloat(spo2[i]));
                spo2NewList.add(spo2Entry);
                //生成数据
                Entry prEntry = new Entry();
                prEntry.setX(i / 60f);
                prEntry.setY(Float.parseFloat(pr[i]));
                prNewList.add(prEntry);
                // Starting at i=2 means the pair of samples 0 and 1 never gets a crossing point.
                if (i > 1) {//从第三位开始判断

                    // A zero reading is treated as a gap, so no crossing is inserted next to it.
                    // The strict comparisons also skip a reading exactly on the base, since that
                    // point already lies on the line.
                    if (Float.parseFloat(spo2[i]) != 0 && Float.parseFloat(spo2[i - 1]) != 0) {
                        if ((Float.parseFloat(spo2[i]) > spO2Base && Float.parseFloat(spo2[i - 1]) < spO2Base) || (Float.parseFloat(spo2[i]) < spO2Base && Float.parseFloat(spo2[i - 1]) > spO2Base)) {
                            //X=Xb-(Xb-Xa)*Y/(Ya-Yb)
                            float crossX = i / 60f - (Float.parseFloat(spo2[i]) - spO2Base) * (1f / 60f) / (Float.parseFloat(spo2[i]) - Float.parseFloat(spo2[i - 1]));
                            Entry basePoint = new Entry();
                            basePoint.setX(crossX);
                            basePoint.setY(spO2Base);
                            spo2NewList.add(i + spo2Inserted, basePoint);
                            spo2Inserted++;
                        }
                    }
                    if (Float.parseFloat(pr[i]) != 0 && Float.parseFloat(pr[i - 1]) != 0) {
                        // First case: one reading is above the upper bound and the other is inside
                        // (lower, upper], so one point goes on the upper bound. If the inside
                        // reading equals the bound, the crossing lands exactly on that sample's x.
                        if ((Float.parseFloat(pr[i - 1]) > prAbove && Float.parseFloat(pr[i]) > prLower && Float.parseFloat(pr[i]) <= prAbove) || (Float.parseFloat(pr[i]) > prAbove && Float.parseFloat(pr[i - 1]) > prLower && Float.parseFloat(pr[i - 1]) <= prAbove)) {
                            //D点
                            float crossX = i / 60f - (Float.parseFloat(pr[i]) - prAbove) * (1f / 60f) / (Float.parseFloat(pr[i]) - Float.parseFloat(pr[i - 1]));
                            Entry basePoint = new Entry();
                            basePoint.setX(crossX);
                            basePoint.setY(prAbove);
                            prNewList.add(i + prInserted, basePoint);
                            prInserted++;
                        } else if ((Float.parseFloat(pr[i- 1]) < prLower && Float.parseFloat(pr[i]) >= prLower && Float.parseFloat(pr[i]) < prAbove) || (Float.parseFloat(pr[i]) < prLower && Float.parseFloat(pr[i - 1]) >= prLower && Float.parseFloat(pr[i - 1]) < prAbove)) {
                            //C点插入
                            float crossX = i / 60f - (Float.parseFloat(pr[i]) - prLower) * (1f / 60f) / (Float.parseFloat(pr[i]) - Float.parseFloat(pr[i - 1]));
                            Entry basePoint = new Entry();
                            basePoint.setX(crossX);
                            basePoint.setY(prLower);
                            prNewList.add(i + prInserted, basePoint);
                            prInserted++;
                        } else if ((Float.parseFloat(pr[i]) > prAbove && Float.parseFloat(pr[i - 1]) < prLower)) {
                            float crossX = i / 60f - (Float.parseFloat(pr[i]) - prLower) * (1f / 60f) / (Float.parseFloat(pr[i]) - Float.parseFloat(pr[i - 1]));
                            Entry basePoint = new Entry();
                            basePoint.setX(crossX);
                            basePoint.setY(prLower);
                            prNewList.add(i + prInserted, basePoint);
                            prInserted++;
                            //D点
                            float crossX2 = i / 60f - (Float.parseFloat(pr[i]) - prAbove) * (1f / 60f) / (Float.parseFloat(pr[i]) - Float.parseFloat(pr[i - 1]));
                            Entry basePoint2 = new Entry();
                            basePoint2.setX(crossX2);
                            basePoint2.setY(prAbove);
                            prNewList.add(i + prInserted, basePoint2);
                            prInserted++;
                        } else if ((Float.parseFloat(pr[i]) < prLower && Float.parseFloat(pr[i - 1]) > prAbove)) {
                            //D点插入
                            float crossX = i / 60f - (Float.parseFloat(pr[i]) - prAbove) * (1f / 60f) / (Float.parseFloat(pr[i]) - Float.parseFloat(pr[i - 1]));
                            Entry basePoint = new Entry();
                            basePoint.setX(crossX);
                            basePoint.setY(prAbove);
                            prNewList.add(i + prInserted, basePoint);
                            prInserted++;
                            //C点
                            float crossX2 = i / 60f - (Float.parseFloat(pr[i]) - prLower) * (1f / 60f) / (Float.parseFloat(pr[i]) - Float.parseFloat(pr[i - 1]));
                            Entry basePoint2 = new Entry();
                            basePoint2.setX(crossX2);
                            basePoint2.setY(prLower);
                            prNewList.add(i + prInserted, basePoint2);
                            prInserted++;
                        }

                    }
                }
            }
            //重新生成数组
            for (int i = 0; i < dataLength; i++) {
                Entry spo2Entry = new Entry();
                spo2Entry.setX(i / 60f);
                spo2Entry.setY(Float.parseFloat(spo2[i]));
                dataSpo2Entry.add(spo2Entry);

                Entry prEntry = new Entry();
                prEntry.setX(i / 60f);
                prEntry.setY(Float.parseFloat(pr[i]));
                dataPrEntry.add(prEntry);
            }

            // Chart setup is reached only on this branch, with at least one parsed sample.
            initView();
        } else {
            ToastUtils.showToast(mContext, R.string.app_name);
        }

    }

    private void initView() {
        binding.toolbarRotateSv.setOnClickListener(reportClick);

        // Only schedules the chart setup; the text fields below are filled first and the charts
        // appear later.
        postViewRefresh();

        time = Calendar.getInstance();
        Date date = new Date();
        // If parsing fails, date keeps the current time, but the text fields below still cut the
        // raw string.
        try {
            date = sdf.parse(getStartTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        time.setTime(date);
        // Start plus (size - 1) seconds is the time of the last sample at one sample per second,
        // e.g. size 300 adds 299 s.
        time.add(Calendar.SECOND, getDataSize - 1);
        binding.detailCurrnetTime.setText(getStartTime.substring(11));
        binding.detailCurrnetDate.setText(getStartTime.substring(0, 10));
        // Shows the first sample's values until the user selects another point.
        binding.detailCurrentSpo2.setText(df.format(dataSpo2Entry.get(0).getY()));
        binding.detailCurrnetPr.setText(df.format(dataPrEntry.get(0).getY()));

    }

    /**
     * Only the toolbar button is handled; it closes the activity.
     */
    View.OnClickListener reportClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.toolbar_rotate_sv://返回
                    finish();
                    break;
            }
        }
    };

    /**
     * Created during field initialisation on the thread that builds the activity, so posted
     * runnables run on that thread's looper, the UI thread.
     */
    private Handler mainHandler = new Handler();

    /**
     * A background thread waits about 50 ms and then posts all chart setup to the UI thread. If
     * the sleep is interrupted, nothing is posted and the charts stay empty.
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
                            // Order matters: setScatterData computes highLightLineXLocation before
                            // setupLineChart attaches the touch listener that reads it, and each
                            // chart is set up before its data is set.
                            setupScatterChart();
                            setScatterData();
                            binding.reportScatterhart.invalidate();
                            binding.reportLineview.invalidate();

                            setupLineChart();
                            refreshChartData(spo2NewList, prNewList);
                            binding.reportLinechart.invalidate();//刷新

                        }
                    });

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Configures the two overlay charts identically. Both use the type 1 x axis (-2 to 10, no
     * labels) and the same two y axes as the main chart, with touch, drag and scaling off, so they
     * stay static.
     */
    private void setupScatterChart() {
        //散点图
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
        binding.reportScatterhart.setPinchZoom(false);//设置为fales，x，y轴能够单独放大缩小；true，x，y轴不能单独放大缩小
        // The cap of 1500 far exceeds the 12-unit axis span, so the whole -2 to 10 range stays
        // visible.
        binding.reportScatterhart.setVisibleXRangeMaximum(1500);
        //折线图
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
        binding.reportLineview.setPinchZoom(false);//设置为fales，x，y轴能够单独放大缩小；true，x，y轴不能单独放大缩小
        binding.reportLineview.setVisibleXRangeMaximum(1500);
    }

    /**
     * Fills the overlay charts. Threshold markers go on the scatter chart and a single vertical
     * segment goes on reportLineview, whose pixel position is then cached for touch probing.
     */
    private void setScatterData() {
        ArrayList<Entry> mCircleXYS = new ArrayList<>();
        ArrayList<Entry> mCircleXYS2 = new ArrayList<>();
        Drawable drawableGreen = ContextCompat.getDrawable(mContext, R.mipmap.green);
        Drawable drawableBlue = ContextCompat.getDrawable(mContext, R.mipmap.blue);
        // x -1.99 and 9.99 sit just inside the -2 to 10 range set by setXAxis type 1, placing
        // markers at the left and right edges.
        mCircleXYS.add(new Entry(-1.99f, UserModel.getSpo2Base(mContext), drawableGreen));
        // Pulse markers are placed on the right axis after getCountBase, e.g. 120 becomes 119.2
        // and 50 becomes 49.9.
        mCircleXYS2.add(new Entry(9.99f, getCountBase(UserModel.getPrLowerBase(mContext)), drawableBlue));
        mCircleXYS2.add(new Entry(9.99f, getCountBase(UserModel.getPrUpperBase(mContext)), drawableBlue));


        ArrayList<IScatterDataSet> dataSets = new ArrayList<>();
        ScatterDataSet scatterDataSet = new ScatterDataSet(mCircleXYS, " ");

        // The SpO2 marker uses the left axis (50 to 101); the pulse markers use the right axis (40
        // to 141).
        scatterDataSet.setAxisDependency(AxisDependency.LEFT);
        scatterDataSet.setHighlightEnabled(false);
        scatterDataSet.setDrawValues(false);
        dataSets.add(scatterDataSet);
        ScatterDataSet scatterDataSet1 = new ScatterDataSet(mCircleXYS2, " ");
        scatterDataSet1.setAxisDependency(AxisDependency.RIGHT);
        scatterDataSet1.setHighlightEnabled(false);
        scatterDataSet1.setDrawValues(false);
        dataSets.add(scatterDataSet1);
        ScatterData scatterData = new ScatterData(dataSets);
        binding.reportScatterhart.setData(scatterData);

        //折线
        List<ILineDataSet> dataSets_line = new ArrayList<>();
        ArrayList<Entry> line_Entries = new ArrayList<>();
        // Two entries at x=0, from 50 to 100 on the left axis, draw a vertical segment over nearly
        // the full SpO2 range.
        Entry entry1 = new Entry(0, 50, null);
        line_Entries.add(entry1);
        Entry entry2 = new Entry(0, 100, null);
        line_Entries.add(entry2);

        LineDataSet lineDataSet_1 = new LineDataSet(line_Entries, " ");
        lineDataSet_1.setColor(mDataSetColor3);
        lineDataSet_1.setAxisDependency(AxisDependency.LEFT);
        lineDataSet_1.setLineWidth(2f); // 线宽
        lineDataSet_1.setDrawCircles(false);// 不绘制圆点
        lineDataSet_1.setDrawCircleHole(false);
        lineDataSet_1.setHighlightEnabled(false);
        lineDataSet_1.setDrawValues(false);
        lineDataSet_1.setDrawFilled(false);
        dataSets_line.add(lineDataSet_1);

        LineData newlineData2 = new LineData(dataSets_line);
        binding.reportLineview.setData(newlineData2);


        //获取绘制高亮区域的X位置
        highLightLineXLocation = (float) binding.reportLineview.getPixelForValues(0, 50, AxisDependency.LEFT).x;
    }

    // 刷新线图数据
    private void refreshChartData(ArrayList<Entry> chartSpO2Data, ArrayList<Entry> chartPrData2) {
        // Builds the main chart's two data sets. Each colour index i is chosen from entry i and
        // its successor i+1, so it describes the segment leaving entry i.
        List<ILineDataSet> dataSets = new ArrayList<>();


        //修改颜色
        int[] colors = new int[chartSpO2Data.size()];//create a color array
        // The last entry never gets a colour assigned, so it keeps Java's default 0.
        int[] colors2 = new int[chartPrData2.size()];
        // SpO2 rule: a segment starting at or above the base uses mDataSetColor_0, one below uses
        // mDataSetColor, and one touching a zero reading is transparent. Example with base 94 and
        // entries 96, 94 (inserted), 92: colour_0, then mDataSetColor.
        for (int i = 0; i < chartSpO2Data.size(); i++) {//loop through the array
            if (chartSpO2Data.get(i).getY() == spO2Base) {
                if (i + 1 < chartSpO2Data.size()) {
                    if (chartSpO2Data.get(i + 1).getY() >= spO2Base) {
                        colors[i] = mDataSetColor_0;
                    } else if (chartSpO2Data.get(i + 1).getY() == 0f) {
                        colors[i] = mDataSetColor_trans;
                    } else {
                        colors[i] = mDataSetColor;
                    }
                }
            } else if (chartSpO2Data.get(i).getY() > spO2Base) {
                if (i + 1 < chartSpO2Data.size()) {
                    if (chartSpO2Data.get(i).getY() == 0f || chartSpO2Data.get(i + 1).getY() == 0f) {
                        colors[i] = mDataSetColor_trans;
                    } else {
                        colors[i] = mDataSetColor_0;
                    }
                }
            } else {
                if (i + 1 < chartSpO2Data.size()) {
                    if (chartSpO2Data.get(i).getY() == 0f || chartSpO2Data.get(i + 1).getY() == 0f) {
                        colors[i] = mDataSetColor_trans;
                    } else {
                        colors[i] = mDataSetColor;
                    }
                }
            }
        }

        // Pulse rule: segments inside the bounds use mDataSetColor2_2, segments outside use
        // mDataSetColor2, and zero gaps are transparent. At a bound, the next entry decides which
        // side the segment lies on.
        for (int i = 0; i < chartPrData2.size(); i++) {//loop through the array
            if (chartPrData2.get(i).getY() == prAbove) {
                if (i + 1 < chartPrData2.size()) {
                    if (chartPrData2.get(i + 1).getY() > prAbove) {
                        colors2[i] = mDataSetColor2;
                    } else if (chartPrData2.get(i + 1).getY() == 0f) {
                        colors2[i] = mDataSetColor_trans;
                    } else {
                        colors2[i] = mDataSetColor2_2;
                    }
                }
            } else if (chartPrData2.get(i).getY() == prLower) {
                if (i + 1 < chartPrData2.size()) {
                    // At the lower bound, a next value of 0 also satisfies the outer condition, so
                    // the inner check separates the gap from an in-range segment.
                    if (chartPrData2.get(i + 1).getY() >= prLower || chartPrData2.get(i + 1).getY() == 0f) {
                        if (chartPrData2.get(i + 1).getY() == 0f) {
                            colors2[i] = mDataSetColor_trans;
                        } else {
                            colors2[i] = mDataSetColor2_2;
                        }
                    } else {
                        colors2[i] = mDataSetColor2;
                    }
                }
            } else if (chartPrData2.get(i).getY() > prLower && chartPrData2.get(i).getY() < prAbove) {
                if (i + 1 < chartPrData2.size()) {
                    if (chartPrData2.get(i + 1).getY() == 0f) {
                        colors2[i] = mDataSetColor_trans;
                    } else {
                        colors2[i] = mDataSetColor2_2;
                    }
                }
            } else {
                if (i + 1 < chartPrData2.size()) {
                    if (chartPrData2.get(i).getY() == 0f || chartPrData2.get(i + 1).getY() == 0f) {
                        colors2[i] = mDataSetColor_trans;
                    } else {
                        colors2[i] = mDataSetColor2;
                    }
                }
            }
        }

        LineDataSet lineDataSet = new LineDataSet(chartSpO2Data, "");
        lineDataSet.setColors(colors);
        // SpO2 is drawn against the left axis and pulse against the right axis.
        lineDataSet.setAxisDependency(AxisDependency.LEFT);
        lineDataSet.setLineWidth(1.5f); // 线宽
        lineDataSet.setDrawCircles(false);// 不绘制圆点
        lineDataSet.setCircleColor(mDataSetColor_0);//血氧颜色
        lineDataSet.setCircleRadius(4f);
        lineDataSet.setDrawCircleHole(false);//设置点类型
        lineDataSet.setHighlightEnabled(true); //allow highlighting for DataSet
        lineDataSet.setHighLightColor(Color.rgb(237, 107, 137));

        // Highlighting stays enabled so selection reaches the listener, but no indicator lines are
        // drawn; the selection shows only in the text fields.
        lineDataSet.setDrawHorizontalHighlightIndicator(false);
        lineDataSet.setDrawVerticalHighlightIndicator(false);
        lineDataSet.setHighlightLineWidth(1.5f);
        lineDataSet.setDrawValues(false); //不绘制数值
        lineDataSet.setValueTextSize(8f);
        lineDataSet.setValueTextColor(getResources().getColor(R.color.app_main));

        lineDataSet.setDrawFilled(false);

        dataSets.add(lineDataSet);

        LineDataSet lineDataSet2 = new LineDataSet(chartPrData2, "");
        lineDataSet2.setColors(colors2);
        lineDataSet2.setAxisDependency(AxisDependency.RIGHT);
        lineDataSet2.setLineWidth(1.5f); // 线宽
        lineDataSet2.setDrawCircles(false);// 不绘制圆点
        lineDataSet2.setCircleColor(mDataSetColor2_2);
        lineDataSet2.setCircleRadius(4f);
        lineDataSet2.setDrawCircleHole(false);
        lineDataSet2.setHighlightEnabled(true);
        lineDataSet2.setHighLightColor(Color.rgb(237, 107, 137));
        lineDataSet2.setHighlightLineWidth(1.5f);
        lineDataSet2.setDrawHorizontalHighlightIndicator(false);
        lineDataSet2.setDrawVerticalHighlightIndicator(false);
        lineDataSet2.setDrawValues(false); //不绘制数值
        lineDataSet2.setValueTextSize(8f);
        lineDataSet2.setValueTextColor(getResources().getColor(R.color.app_main));

        lineDataSet2.setDrawFilled(false);

        dataSets.add(lineDataSet2);
        LineData newlineData = new LineData(dataSets);
        binding.reportLinechart.setData(newlineData);
    }

    //血氧脉率规整
    private float getCountBase(float data) {
        return data - (data - 40) * 0.01f;
    }


    private void setupLineChart() {
        // Main chart: labelled minute axis up to dataLength/60 + 10. The later
        // setScaleEnabled(false) overrides the earlier true, so the chart only drags.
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
        binding.reportLinechart.setPinchZoom(false);//设置为fales，x，y轴能够单独放大缩小；true，x，y轴不能单独放大缩小

        binding.reportLinechart.setDragEnabled(true);
        // At most 12 x units (minutes) are visible at once, the same span as the overlay charts'
        // -2 to 10 axis.
        binding.reportLinechart.setVisibleXRangeMaximum(12);
        Matrix m = new Matrix();
        m.postScale(1f, 1f); // 原始比例显示
        // Refreshing with an identity matrix resets the viewport to no zoom and no pan before the
        // data arrives.
        binding.reportLinechart.getViewPortHandler().refresh(m, binding.reportLinechart, false);
        binding.reportLinechart.animateX(1000);
        binding.reportLinechart.setDragDecelerationEnabled(true);
        binding.reportLinechart.setHighlightPerTapEnabled(false);//设置在图表上单击时是否启用高亮（突出显示）。将其设置为false仍然可以通过拖动手势突出显示值。

        binding.reportLinechart.setOnChartValueSelectedListener(SelectorListener);

        // On every touch event, highlights whatever entry lies at the fixed pixel column of
        // highLightLineXLocation, so dragging the chart moves data under that column. Passing true
        // calls SelectorListener. Returning false lets the chart still handle the drag itself.
        binding.reportLinechart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Highlight highlight = binding.reportLinechart.getHighlightByTouchPoint(highLightLineXLocation, 1343);
                //图表设置高亮
                binding.reportLinechart.highlightValue(highlight, true);
                return false;
            }
        });
    }

    //数据点点击
    OnChartValueSelectedListener SelectorListener = new OnChartValueSelectedListener() {
        @Override
        public void onValueSelected(Entry entry, Highlight highlight) {
            // Negative x is ignored. Otherwise x is rounded to a sample index, e.g. an inserted
            // crossing at 0.15833 min gives 9.5, which rounds to 10. The plain lists then supply
            // that sample's values, and a value formatting to "0" is shown as a dash placeholder.
            if (entry.getX() >= 0) {
                int index = Math.round(entry.getX() * 60f);
                binding.detailCurrentSpo2.setText(df.format(dataSpo2Entry.get(index).getY()).equals("0") ? "— —" : df.format(dataSpo2Entry.get(index).getY()));
                binding.detailCurrnetPr.setText(df.format(dataPrEntry.get(index).getY()).equals("0") ? "— —" : df.format(dataPrEntry.get(index).getY()));
                Calendar cal = Calendar.getInstance();
                Date date = null;
                try {
                    date = sdf.parse(getStartTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                cal.setTime(date);
                // The timestamp is the start time plus index seconds, split into time and date by
                // the same substring positions as initView.
                cal.add(Calendar.SECOND, index);
                binding.detailCurrnetTime.setText(sdf.format(cal.getTime()).substring(11));
                binding.detailCurrnetDate.setText(sdf.format(cal.getTime()).substring(0, 10));
            }
        }

        @Override
        public void onNothingSelected() {
        }
    };

    /**
     * @param xAxis
     * @param type   0 显示分钟刻度文字，1 不显示刻度文字
     */
    private void setXAxis(XAxis xAxis, final int type) {
        //XAxis 数据横坐标
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Both branches turn grid lines off. For type 0 both inner branches set the same maximum,
        // dataLength/60 + 10, e.g. 1800 samples gives 40; type 1 is fixed at 10.
        xAxis.setGridColor(ContextCompat.getColor(mContext, R.color.line_color));
        xAxis.setTextColor(getResources().getColor(R.color.tv_1));
        xAxis.setGranularityEnabled(true);
        xAxis.setGranularity(0.5f);
        xAxis.setTextSize(10f);
        xAxis.setDrawLimitLinesBehindData(true);
        if (type == 0) {
            xAxis.setDrawGridLines(false);
            if (dataLength / 60f > 10) {
                xAxis.setAxisMaxValue(dataLength / 60f + 10);
            } else {
                xAxis.setAxisMaxValue(dataLength / 60f + 10);
            }
        } else {
            xAxis.setDrawGridLines(false);
            xAxis.setAxisMaxValue(10);
        }

        xAxis.setAxisMinValue(-2f);
        // Overrides the 0.5 granularity set above, so ticks fall on whole units.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(14);
        xAxis.setAxisLineWidth(1f);//目轴的线宽

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Type 0 labels whole minutes by truncation, e.g. 3.0 becomes "3min", and is blank
                // outside 0 to max. Type 1 labels are always blank.
                if (type == 0) {
                    if (value < 0 || value > dataLength / 60f + 10) {
                        return "";
                    } else {
                        return (int) (value) + "min";
                    }

                } else {
                    return "";
                }

            }
        });
    }

    /**
     * @param yAxis 设置Y轴
     */
    private void setYAxis(YAxis yAxis) {
        //YAxis 数据纵坐标 左边
        yAxis.removeAllLimitLines();

        //坐标轴
        yAxis.setGridColor(ContextCompat.getColor(mContext, R.color.line_color));
        // Left (SpO2) axis spans 50 to 101, so 100 is inside the range. The later granularity of 5
        // overrides 0.5, and the formatter labels only multiples of 5.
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
        yAxis.setGranularity(5f);
        yAxis.setLabelCount(10);
        yAxis.setAxisLineWidth(1f);
        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Exact float remainder test: 55 gives "55" and 52.5 gives an empty label.
                if (value % 5f == 0) {
                    return (int) value + "";
                } else {
                    return "";
                }
            }
        });
    }

    //脉率值
    private void setYAxis2(YAxis yAxis) {
        // Right (pulse) axis spans 40 to 141 with granularity disabled and no grid lines. The
        // formatter blanks any tick position that is not an exact multiple of 10.
        yAxis.removeAllLimitLines();
        //坐标轴
        yAxis.setGridColor(ContextCompat.getColor(mContext, R.color.line_color));
        yAxis.setTextColor(getResources().getColor(R.color.tv_1));
        yAxis.setGranularity(0.5f);
        yAxis.setTextSize(10f);
        yAxis.setDrawLimitLinesBehindData(false);
        yAxis.setGranularityEnabled(false);
        yAxis.setDrawGridLines(false);
        yAxis.setDrawZeroLine(false);
        yAxis.setAxisMaxValue(141);
        yAxis.setAxisMinValue(40);
        yAxis.setGranularity(5f);
        yAxis.setLabelCount(10);
        yAxis.setAxisLineWidth(1f);//目轴的线宽
        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (value % 10f == 0) {
                    return (int) value + "";
                } else {
                    return "";
                }

            }
        });
    }
}

/*
 * Abstract binding base for activity_datareport that holds ten non-null views as public fields,
 * filled by a concrete subclass's constructor. Each static inflate and bind method ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_datareport, using
 * DataBindingUtil's default component when the caller gives none. Use inflate to build a new view
 * tree from the layout, or bind for a view already inflated from it.
 */
package com.talvalia.emaybloodoxygen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.talvalia.emaybloodoxygen.R;
import com.talvalia.emaybloodoxygen.utils.SelectorView;

public abstract class ActivityDatareportBinding extends ViewDataBinding {
  @NonNull
  public final TextView detailCurrentSpo2;

  @NonNull
  public final TextView detailCurrnetDate;

  @NonNull
  public final TextView detailCurrnetPr;

  @NonNull
  public final TextView detailCurrnetTime;

  @NonNull
  public final TextView detailDurationTv;

  @NonNull
  public final TextView detailTimeTv;

  @NonNull
  public final LineChart reportLinechart;

  @NonNull
  public final LineChart reportLineview;

  @NonNull
  public final ScatterChart reportScatterhart;

  @NonNull
  public final SelectorView toolbarRotateSv;

  /**
   * _localFieldCount is the number of observable fields the binding tracks;
   * ActivityDatareportBindingImpl passes 0.
   */
  protected ActivityDatareportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView detailCurrentSpo2, TextView detailCurrnetDate, TextView detailCurrnetPr,
      TextView detailCurrnetTime, TextView detailDurationTv, TextView detailTimeTv,
      LineChart reportLinechart, LineChart reportLineview, ScatterChart reportScatterhart,
      SelectorView toolbarRotateSv) {
    super(_bindingComponent, _root, _localFieldCount);
    // Only stores references: no listener or value is set on any view here.
    this.detailCurrentSpo2 = detailCurrentSpo2;
    this.detailCurrnetDate = detailCurrnetDate;
    this.detailCurrnetPr = detailCurrnetPr;
    this.detailCurrnetTime = detailCurrnetTime;
    this.detailDurationTv = detailDurationTv;
    this.detailTimeTv = detailTimeTv;
    this.reportLinechart = reportLinechart;
    this.reportLineview = reportLineview;
    this.reportScatterhart = reportScatterhart;
    this.toolbarRotateSv = toolbarRotateSv;
  }

  @NonNull
  public static ActivityDatareportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingUtil.setDefaultComponent last set, or null if
    // it was never set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDatareportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; with false, root supplies only layout
    // parameters.
    return ViewDataBinding.<ActivityDatareportBinding>inflateInternal(inflater, R.layout.activity_datareport, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDatareportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDatareportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the new root gets no layout parameters from a container and is not attached
    // anywhere.
    return ViewDataBinding.<ActivityDatareportBinding>inflateInternal(inflater, R.layout.activity_datareport, null, false, component);
  }

  public static ActivityDatareportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDatareportBinding bind(@NonNull View view, @Nullable Object component) {
    // Through DataBinderMapperImpl this throws IllegalArgumentException if the view's tag is not
    // layout/activity_datareport_0, and RuntimeException if the view has no tag.
    return (ActivityDatareportBinding)bind(component, view, R.layout.activity_datareport);
  }
}

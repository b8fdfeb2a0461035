/*
 * Abstract binding base for activity_left_setting that holds seven non-null views as public
 * fields, filled once by a subclass constructor: three IndicatorSeekBar sliders, two SwitchCompat
 * toggles and two TextViews. The static inflate overloads resolve to
 * ViewDataBinding.inflateInternal with R.layout.activity_left_setting, and the bind overloads
 * resolve to ViewDataBinding.bind. Both use DataBindingUtil's default component when none is
 * passed.
 */
package com.talvalia.emaybloodoxygen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvalia.emaybloodoxygen.R;
import com.warkiz.widget.IndicatorSeekBar;

public abstract class ActivityLeftSettingBinding extends ViewDataBinding {
  @NonNull
  public final IndicatorSeekBar lowerSettingIsb;

  @NonNull
  public final TextView resetPrTv;

  @NonNull
  public final TextView resetSpo2Tv;

  @NonNull
  public final IndicatorSeekBar spo2SettingIsb;

  @NonNull
  public final SwitchCompat switchAlert;

  @NonNull
  public final SwitchCompat switchBackground;

  @NonNull
  public final IndicatorSeekBar upperSettingIsb;

  /**
   * _localFieldCount tells the base class how many observable fields to track; the views after it
   * must be given in this parameter order.
   */
  protected ActivityLeftSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IndicatorSeekBar lowerSettingIsb, TextView resetPrTv, TextView resetSpo2Tv,
      IndicatorSeekBar spo2SettingIsb, SwitchCompat switchAlert, SwitchCompat switchBackground,
      IndicatorSeekBar upperSettingIsb) {
    super(_bindingComponent, _root, _localFieldCount);
    // Only stores references; no listener, progress or checked state is set here.
    this.lowerSettingIsb = lowerSettingIsb;
    this.resetPrTv = resetPrTv;
    this.resetSpo2Tv = resetSpo2Tv;
    this.spo2SettingIsb = spo2SettingIsb;
    this.switchAlert = switchAlert;
    this.switchBackground = switchBackground;
    this.upperSettingIsb = upperSettingIsb;
  }

  @NonNull
  public static ActivityLeftSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless the app set one with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLeftSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view
    // itself.
    return ViewDataBinding.<ActivityLeftSettingBinding>inflateInternal(inflater, R.layout.activity_left_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLeftSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLeftSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parentless inflation: the returned tree is detached and has no layout parameters from a
    // container.
    return ViewDataBinding.<ActivityLeftSettingBinding>inflateInternal(inflater, R.layout.activity_left_setting, null, false, component);
  }

  public static ActivityLeftSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLeftSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from activity_left_setting. DataBinderMapperImpl throws
    // IllegalArgumentException if the tag is not layout/activity_left_setting_0, and
    // RuntimeException if the view has no tag.
    return (ActivityLeftSettingBinding)bind(component, view, R.layout.activity_left_setting);
  }
}

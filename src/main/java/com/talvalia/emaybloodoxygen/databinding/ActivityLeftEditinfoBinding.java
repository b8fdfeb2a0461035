/*
 * Abstract binding base for activity_left_editinfo that exposes seven non-null views as public
 * fields, set once by the subclass constructor; they include a SmartRefreshLayout, an EditText and
 * two LinearLayout rows. The static inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.activity_left_editinfo, and the bind overloads end in ViewDataBinding.bind. Each falls
 * back to DataBindingUtil's default component.
 */
package com.talvalia.emaybloodoxygen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvalia.emaybloodoxygen.R;

public abstract class ActivityLeftEditinfoBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout addUserRefreshl;

  @NonNull
  public final LinearLayout editinfoAgeLl;

  @NonNull
  public final TextView editinfoAgeTv;

  @NonNull
  public final EditText editinfoNameEt;

  @NonNull
  public final LinearLayout editinfoSexLl;

  @NonNull
  public final TextView editinfoSexTv;

  @NonNull
  public final TextView saveTv;

  /**
   * ActivityLeftEditinfoBindingImpl passes 0 for _localFieldCount, because the layout has no
   * observable fields.
   */
  protected ActivityLeftEditinfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout addUserRefreshl, LinearLayout editinfoAgeLl, TextView editinfoAgeTv,
      EditText editinfoNameEt, LinearLayout editinfoSexLl, TextView editinfoSexTv,
      TextView saveTv) {
    super(_bindingComponent, _root, _localFieldCount);
    // Plain assignments only; nothing here touches the views' state.
    this.addUserRefreshl = addUserRefreshl;
    this.editinfoAgeLl = editinfoAgeLl;
    this.editinfoAgeTv = editinfoAgeTv;
    this.editinfoNameEt = editinfoNameEt;
    this.editinfoSexLl = editinfoSexLl;
    this.editinfoSexTv = editinfoSexTv;
    this.saveTv = saveTv;
  }

  @NonNull
  public static ActivityLeftEditinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLeftEditinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new tree is added to root or root only lends layout
    // parameters.
    return ViewDataBinding.<ActivityLeftEditinfoBinding>inflateInternal(inflater, R.layout.activity_left_editinfo, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLeftEditinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLeftEditinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the result is detached and gets no layout parameters from a
    // container.
    return ViewDataBinding.<ActivityLeftEditinfoBinding>inflateInternal(inflater, R.layout.activity_left_editinfo, null, false, component);
  }

  public static ActivityLeftEditinfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLeftEditinfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view's tag must be layout/activity_left_editinfo_0: DataBinderMapperImpl throws
    // IllegalArgumentException for another tag and RuntimeException for none.
    return (ActivityLeftEditinfoBinding)bind(component, view, R.layout.activity_left_editinfo);
  }
}

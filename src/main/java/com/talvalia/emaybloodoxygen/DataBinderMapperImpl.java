/*
 * Maps five layouts to their data-binding classes for the androidx data binding runtime.
 * getDataBinder turns a layout resource id into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the expected string and constructs
 * the matching BindingImpl. getLayoutId runs the other way, from tag string to layout id, through
 * InnerLayoutIdLookup. The two tables and the tag strings in the switch must name the same
 * layouts, or a layout maps to null or throws.
 */
package com.talvalia.emaybloodoxygen;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvalia.emaybloodoxygen.databinding.ActivityAddUserBindingImpl;
import com.talvalia.emaybloodoxygen.databinding.ActivityDataLandscapeBindingImpl;
import com.talvalia.emaybloodoxygen.databinding.ActivityDatareportBindingImpl;
import com.talvalia.emaybloodoxygen.databinding.ActivityLeftEditinfoBindingImpl;
import com.talvalia.emaybloodoxygen.databinding.ActivityLeftSettingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is kept to
   * mean a layout this mapper does not know.
   */
  private static final int LAYOUT_ACTIVITYADDUSER = 1;

  private static final int LAYOUT_ACTIVITYDATALANDSCAPE = 2;

  private static final int LAYOUT_ACTIVITYDATAREPORT = 3;

  private static final int LAYOUT_ACTIVITYLEFTEDITINFO = 4;

  private static final int LAYOUT_ACTIVITYLEFTSETTING = 5;

  /**
   * Keyed by R.layout id and valued by the LAYOUT_ constants; the initial capacity of 5 matches
   * the five entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvalia.emaybloodoxygen.R.layout.activity_add_user, LAYOUT_ACTIVITYADDUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvalia.emaybloodoxygen.R.layout.activity_data_landscape, LAYOUT_ACTIVITYDATALANDSCAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvalia.emaybloodoxygen.R.layout.activity_datareport, LAYOUT_ACTIVITYDATAREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvalia.emaybloodoxygen.R.layout.activity_left_editinfo, LAYOUT_ACTIVITYLEFTEDITINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvalia.emaybloodoxygen.R.layout.activity_left_setting, LAYOUT_ACTIVITYLEFTSETTING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_datareport gives 3 and reaches the third case. An id not in the
    // table gives 0, skips the block, and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag identifies which layout file the root came from; a null tag throws at once rather
      // than guessing a binding class.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDUSER: {
          // An exact match is required, so a view from another layout passed with this id throws
          // IllegalArgumentException naming the tag it received.
          if ("layout/activity_add_user_0".equals(tag)) {
            return new ActivityAddUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDATALANDSCAPE: {
          if ("layout/activity_data_landscape_0".equals(tag)) {
            return new ActivityDataLandscapeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_data_landscape is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDATAREPORT: {
          if ("layout/activity_datareport_0".equals(tag)) {
            return new ActivityDatareportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_datareport is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLEFTEDITINFO: {
          if ("layout/activity_left_editinfo_0".equals(tag)) {
            return new ActivityLeftEditinfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_left_editinfo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLEFTSETTING: {
          if ("layout/activity_left_setting_0".equals(tag)) {
            return new ActivityLeftSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_left_setting is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Multi-root layouts are not supported here, so every call returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/activity_datareport_0" yields R.layout.activity_datareport. Any string not
    // among the five keys yields null from the map, which the check below turns into 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, mapped to "_all"; any other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // There are no dependent mappers, so the runtime gets an empty list.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    return result;
  }

  /**
   * Nested holder class, so its static table is built only on the first convertBrIdToString call.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Reverse of the tag checks in getDataBinder, built on the first getLayoutId call. Its keys must
   * match those tag strings exactly.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_add_user_0", com.talvalia.emaybloodoxygen.R.layout.activity_add_user);
      sKeys.put("layout/activity_data_landscape_0", com.talvalia.emaybloodoxygen.R.layout.activity_data_landscape);
      sKeys.put("layout/activity_datareport_0", com.talvalia.emaybloodoxygen.R.layout.activity_datareport);
      sKeys.put("layout/activity_left_editinfo_0", com.talvalia.emaybloodoxygen.R.layout.activity_left_editinfo);
      sKeys.put("layout/activity_left_setting_0", com.talvalia.emaybloodoxygen.R.layout.activity_left_setting);
    }
  }
}

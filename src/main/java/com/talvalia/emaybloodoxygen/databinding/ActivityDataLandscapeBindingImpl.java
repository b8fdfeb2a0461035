/*
 * Concrete binding for activity_data_landscape. The public constructor has mapBindings walk the
 * inflated tree into a nine-slot array, with slot 0 the root LinearLayout and slots 1 to 8 the
 * views listed in sViewsWithIds. The private constructor then casts those slots into the parent's
 * fields. The layout declares no variables, so the dirty-flag methods only record whether a first
 * bind is pending, and executeBindings simply clears that flag.
 */
package com.talvalia.emaybloodoxygen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvalia.emaybloodoxygen.R;

public class ActivityDataLandscapeBindingImpl extends ActivityDataLandscapeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; these numbers must match the
        // indexes cast in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_rotate_sv, 1);
        sViewsWithIds.put(R.id.detail_currnet_date, 2);
        sViewsWithIds.put(R.id.detail_currnet_time, 3);
        sViewsWithIds.put(R.id.detail_current_spo2, 4);
        sViewsWithIds.put(R.id.detail_currnet_pr, 5);
        sViewsWithIds.put(R.id.report_scatterhart, 6);
        sViewsWithIds.put(R.id.report_lineview, 7);
        sViewsWithIds.put(R.id.report_linechart, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityDataLandscapeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array length: the root plus the eight views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityDataLandscapeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order:
        // detail_current_spo2 sits in slot 4 yet is passed first. The 0 means no observable fields
        // are watched.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (com.github.mikephil.charting.charts.LineChart) bindings[8]
            , (com.github.mikephil.charting.charts.LineChart) bindings[7]
            , (com.github.mikephil.charting.charts.ScatterChart) bindings[6]
            , (com.talvalia.emaybloodoxygen.utils.SelectorView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag once mapping has read it, then setRootTag stores this
        // binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; requestRebind then schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so any id is reported as set and the value is dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view receives a value, so clearing the flags is the whole bind, and
        // hasPendingBindings returns false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

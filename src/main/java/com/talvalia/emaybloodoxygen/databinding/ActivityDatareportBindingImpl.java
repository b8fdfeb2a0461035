/*
 * Concrete binding for activity_datareport. mapBindings fills an eleven-slot array from the
 * inflated tree, with slot 0 the root LinearLayout and slots 1 to 10 the views whose ids are in
 * sViewsWithIds. The private constructor casts each slot into the matching field of
 * ActivityDatareportBinding. With no layout variables, invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear a single dirty bit.
 */
package com.talvalia.emaybloodoxygen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvalia.emaybloodoxygen.R;

public class ActivityDatareportBindingImpl extends ActivityDatareportBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot number here must equal the index cast for that view in the private
        // constructor, or a field receives the wrong view and the cast fails.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.detail_time_tv, 1);
        sViewsWithIds.put(R.id.detail_duration_tv, 2);
        sViewsWithIds.put(R.id.detail_currnet_date, 3);
        sViewsWithIds.put(R.id.detail_currnet_time, 4);
        sViewsWithIds.put(R.id.detail_current_spo2, 5);
        sViewsWithIds.put(R.id.detail_currnet_pr, 6);
        sViewsWithIds.put(R.id.toolbar_rotate_sv, 7);
        sViewsWithIds.put(R.id.report_scatterhart, 8);
        sViewsWithIds.put(R.id.report_lineview, 9);
        sViewsWithIds.put(R.id.report_linechart, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityDatareportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array length: the root plus the ten views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityDatareportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in parent-parameter order: detail_time_tv is slot 1 but is passed sixth,
        // and the two LineCharts come from slots 10 and 9. The leading 0 is the observable field
        // count.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.github.mikephil.charting.charts.LineChart) bindings[10]
            , (com.github.mikephil.charting.charts.LineChart) bindings[9]
            , (com.github.mikephil.charting.charts.ScatterChart) bindings[8]
            , (com.talvalia.emaybloodoxygen.utils.SelectorView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared after mapping has used it, and setRootTag then stores
        // this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the pending bit and requests a rebind, which schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
            // Any variable id returns true without storing the value, since this layout declares
            // none.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is written to views; the bind consists only of the flag reset.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

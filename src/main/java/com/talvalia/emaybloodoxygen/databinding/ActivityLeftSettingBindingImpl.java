/*
 * Implements data binding for a settings layout whose seven id'd views are two switches, three
 * IndicatorSeekBars and two reset TextViews. mapBindings walks the root view and fills an 8-slot
 * array using sViewsWithIds. The private constructor passes slots 1–7 to the base class's typed
 * fields and keeps slot 0 as the root LinearLayout. The layout binds no variables or observable
 * fields, so the binding logic only sets and clears a single dirty bit.
 */
package com.talvalia.emaybloodoxygen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvalia.emaybloodoxygen.R;

public class ActivityLeftSettingBindingImpl extends ActivityLeftSettingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id maps to its slot in the array that mapBindings returns. Slot 0 holds the
        // root, so these start at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.spo2_setting_isb, 1);
        sViewsWithIds.put(R.id.reset_spo2_tv, 2);
        sViewsWithIds.put(R.id.upper_setting_isb, 3);
        sViewsWithIds.put(R.id.lower_setting_isb, 4);
        sViewsWithIds.put(R.id.reset_pr_tv, 5);
        sViewsWithIds.put(R.id.switch_alert, 6);
        sViewsWithIds.put(R.id.switch_background, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityLeftSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 8 is the root at slot 0 plus the seven id'd views at slots 1–7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityLeftSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields, which is none here. The views follow the base
        // constructor's parameter order, not slot order; for example, lower_setting_isb from slot
        // 4 comes first.
        super(bindingComponent, root, 0
            , (com.warkiz.widget.IndicatorSeekBar) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[6]
            , (androidx.appcompat.widget.SwitchCompat) bindings[7]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets the dirty bit and requests a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag (see the mapping below) and marks a full rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId without storing anything, because this class has no
        // variable fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags, since there are no binding expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

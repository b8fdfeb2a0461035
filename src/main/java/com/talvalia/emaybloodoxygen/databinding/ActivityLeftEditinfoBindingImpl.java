/*
 * Concrete binding for activity_left_editinfo. mapBindings collects the root LinearLayout and
 * seven views with ids into an eight-slot array, and the private constructor casts those slots
 * into ActivityLeftEditinfoBinding's fields. The layout has no variables, so the dirty-flag
 * methods only track whether the first bind is still pending, and executeBindings does nothing but
 * clear it.
 */
package com.talvalia.emaybloodoxygen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvalia.emaybloodoxygen.R;

public class ActivityLeftEditinfoBindingImpl extends ActivityLeftEditinfoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot number must match the index cast for that view below; a mismatch hands a field
        // the wrong view or fails the cast.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.save_tv, 1);
        sViewsWithIds.put(R.id.add_user_refreshl, 2);
        sViewsWithIds.put(R.id.editinfo_name_et, 3);
        sViewsWithIds.put(R.id.editinfo_sex_ll, 4);
        sViewsWithIds.put(R.id.editinfo_sex_tv, 5);
        sViewsWithIds.put(R.id.editinfo_age_ll, 6);
        sViewsWithIds.put(R.id.editinfo_age_tv, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityLeftEditinfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array length: the root in slot 0 plus slots 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityLeftEditinfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow parent-parameter order, not slot order: save_tv is slot 1 but is passed
        // last, while add_user_refreshl is slot 2 and is passed first. The 0 is the observable
        // field count.
        super(bindingComponent, root, 0
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Single pending bit; requestRebind schedules executeBindings, which clears it.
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
        // Accepts any id and discards the value, since there is nothing to bind.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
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

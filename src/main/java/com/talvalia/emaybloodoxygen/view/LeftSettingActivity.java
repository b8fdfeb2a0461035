/*
 * Settings screen where three seek bars and an alert switch are loaded from UserModel, and each
 * change is written straight back, so there is no separate save step. A second switch shows
 * whether the app is exempt from battery optimizations. Tapping it either asks the system for the
 * exemption or sends the user to the app settings page to remove it, and onActivityResult sets the
 * switch again from the outcome. Below Android 6.0 that switch is forced off and disabled.
 */
package com.talvalia.emaybloodoxygen.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.talvalia.emaybloodoxygen.R;
import com.talvalia.emaybloodoxygen.base.BaseActivity;
import com.talvalia.emaybloodoxygen.databinding.ActivityLeftSettingBinding;
import com.talvalia.emaybloodoxygen.model.UserModel;
import com.warkiz.widget.IndicatorSeekBar;

import pub.devrel.easypermissions.AppSettingsDialog;

/**
 * 血氧界面的设置
 */

public class LeftSettingActivity extends BaseActivity {

    private Context mContext;
    private ActivityLeftSettingBinding binding;
    /**
     * Request code for the system exemption prompt; onActivityResult trusts its result code.
     */
    final int REQUEST_ENABLE_BACKGROUND = 30;
    /**
     * Request code for the settings dialog; on return onActivityResult queries the real state,
     * because that page returns no useful result.
     */
    final int REQUEST_DISABLE_BACKGROUND = 40;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_left_setting);

        mContext = this;
        // The binding's root becomes the content view, so the binding fields and the findViewById
        // call below refer to this inflated layout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_left_setting);

        // 设置静态初始化显示
        initView();
    }

    private void initView() {
        // 初始化
        binding.spo2SettingIsb.setProgress(UserModel.getSpo2Base(mContext));
        binding.upperSettingIsb.setProgress(UserModel.getPrUpperBase(mContext));
        binding.lowerSettingIsb.setProgress(UserModel.getPrLowerBase(mContext));
        binding.switchAlert.setChecked(UserModel.getAlertSwitch(mContext));
        // The battery-optimization query needs Android 6.0 or later, so the switch is only set
        // from the real state there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            boolean isBackgroundState = isIgnoringBatteryOptimizations();
            if (isBackgroundState){///开启后台
                binding.switchBackground.setChecked(true);
            }else {///禁止后台
                binding.switchBackground.setChecked(false);
            }
        }else {
            binding.switchBackground.setChecked(false);
            // Disabled so the user cannot request something the older platform cannot check.
            binding.switchBackground.setEnabled(false);
        }
        // 添加监听
        binding.resetSpo2Tv.setOnClickListener(new View.OnClickListener() {//血氧重置回94
            @Override
            public void onClick(View v) {
                binding.spo2SettingIsb.setProgress(94);
            }
        });
        binding.resetPrTv.setOnClickListener(new View.OnClickListener() {//脉率设置回100-60
            @Override
            public void onClick(View v) {
                binding.upperSettingIsb.setProgress(100);
                binding.lowerSettingIsb.setProgress(60);
            }
        });
        binding.spo2SettingIsb.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // Saves on every progress change, including intermediate positions while dragging,
                // whether or not the user caused it.
                UserModel.saveSpo2Base(mContext, progress);//保存新的血氧阈值
            }

            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

            }
        });
        binding.upperSettingIsb.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // Saved the same way as the Spo2 bar, on every progress change.
                UserModel.savePrUpperBase(mContext, progress);
            }

            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

            }
        });
        binding.lowerSettingIsb.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // Saved the same way, independently of the upper bar; nothing here keeps the lower
                // value below the upper one.
                UserModel.savePrLowerBase(mContext, progress);
            }

            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

            }
        });

        binding.switchAlert.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The alert switch is saved each time it changes, with no other effect on this
                // screen.
                UserModel.saveAlertSwitch(mContext, isChecked);
            }
        });
        binding.switchBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 禁止频繁触发
                v.setEnabled(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    // Decides from the current system state, not from the switch's checked state,
                    // which direction the user is asking for.
                    boolean isBackgroundState = isIgnoringBatteryOptimizations();
                    if (!isBackgroundState){///禁止后台
                        requestIgnoringBatteryOptimizations();////申请后台运行
                    }else {
                        // An exemption that is already granted is not revoked here; the dialog
                        // sends the user to settings, and the return is handled under
                        // REQUEST_DISABLE_BACKGROUND.
                        new AppSettingsDialog.Builder(LeftSettingActivity.this)
                                .setTitle("Tips")///通知
                                .setRationale("Please go to \"Settings\" and disable the background running.")
                                .setRequestCode(REQUEST_DISABLE_BACKGROUND)
                                .build().show();
                    }
                }
                v.setEnabled(true);
            }
        });

        // 设置工具栏
        Toolbar toolbar = findViewById(R.id.toolbar_setting);// activity_left_setting中返回就按钮
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){// 判断Toolbar是否有想要的ActionBar
            actionBar.setDisplayHomeAsUpEnabled(true);// 显示相应的返回导航键
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {// 设置返回监听关闭当前页面
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Returns whether the App is exempt from battery optimizations
     *
     * @return true  Background running allowed/false Background running restricted
     */
    private boolean isIgnoringBatteryOptimizations() {
        // Stays false when no PowerManager is returned, so the switch then shows background
        // running as restricted.
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        return isIgnoring;
    }

    /**
     * Enable applications to run in the background
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @SuppressLint("BatteryLife")
    private void requestIgnoringBatteryOptimizations() {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            // The package URI tells the system prompt which app to exempt.
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, REQUEST_ENABLE_BACKGROUND);
        } catch (Exception e) {
            e.printStackTrace();
            // If the prompt cannot be started, the switch is reset to unchecked so it does not
            // show an exemption that was never requested.
            binding.switchBackground.setChecked(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Determine the background to turn on/off
        if (requestCode == REQUEST_ENABLE_BACKGROUND){/// 后台设置。监测是否开启后台
            // Only RESULT_OK checks the switch; a cancel or any other result leaves it unchecked.
            if (resultCode == LeftSettingActivity.RESULT_OK){
                binding.switchBackground.setChecked(true);
            }else {
                binding.switchBackground.setChecked(false);
            }
        }else if (requestCode == REQUEST_DISABLE_BACKGROUND){////禁止后台
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                // Re-reads the real exemption state, so the switch matches whatever the user did
                // on the settings page.
                boolean isBackgroundState = isIgnoringBatteryOptimizations();
                if (isBackgroundState){
                    binding.switchBackground.setChecked(true);
                }else {
                    binding.switchBackground.setChecked(false);
                }
            }
        }
    }

}

/*
 * Base activity that adds each instance to ActivityCollector after the framework's onCreate and
 * removes it after onDestroy. Every subclass that calls super is therefore registered only while
 * it is alive.
 */
package com.talvalia.emaybloodoxygen.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talvalia.emaybloodoxygen.utils.ActivityCollector;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}

/*
 * Hands the text list to ContactUsAdapter unchanged and, in the constructor, replaces the
 * item-click listener with a lambda that ignores the position.
 */
package com.talvalia.emaybloodoxygen.adapter;

import java.util.List;

/**
 * 设备中记录的列表：一行一条，同 ContactUsAdapter，点击不做处理
 */
public class DeviceDataAdapter extends ContactUsAdapter {

    public DeviceDataAdapter(List<String> textList) {
        super(textList);
        setOnItemClickListener(position -> {
        });
    }
}

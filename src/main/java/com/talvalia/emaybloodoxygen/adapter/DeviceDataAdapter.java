package com.talvalia.emaybloodoxygen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalia.emaybloodoxygen.R;

import java.util.List;

public class DeviceDataAdapter extends RecyclerView.Adapter<DeviceDataAdapter.ViewHolder> {

    private List<String> mTextList;

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.device_data_tv);
        }
    }

    public DeviceDataAdapter(List<String> textList) {
        mTextList = textList;
    }

    @NonNull
    @Override
    public DeviceDataAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_device_data, parent, false);
        return new DeviceDataAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceDataAdapter.ViewHolder holder, int position) {
        holder.textView.setText(mTextList.get(position));
    }

    @Override
    public int getItemCount() {
        return mTextList.size();
    }
}

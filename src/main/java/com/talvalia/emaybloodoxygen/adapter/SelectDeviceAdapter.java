/*
 * RecyclerView adapter that shows each SelectDeviceModel as an icon and a label inflated from
 * item_select_device, and reports taps to one OnItemClickListener by adapter position. The list is
 * kept by reference, so the caller's later changes appear only after a notify call.
 * setOnItemClickListener must be called before any cell is tapped, because the click handler calls
 * the listener directly.
 */
package com.talvalia.emaybloodoxygen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalia.emaybloodoxygen.R;
import com.talvalia.emaybloodoxygen.model.SelectDeviceModel;

import java.util.List;

public class SelectDeviceAdapter extends RecyclerView.Adapter<SelectDeviceAdapter.ViewHolder> {

    private List<SelectDeviceModel> mDeviceList;

    private OnItemClickListener clickListener;

    /**
     * Caches the cell root and its two children, so each bind avoids a findViewById lookup.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View supView;
        ImageView imageView;
        TextView textView;

        ViewHolder(View view) {
            super(view);
            supView = view;
            imageView = view.findViewById(R.id.select_device_iv);
            textView = view.findViewById(R.id.select_device_tv);
        }
    }

    //格子的宽由布局撑满，manager 不需要另外处理
    public SelectDeviceAdapter(List<SelectDeviceModel> deviceList, GridLayoutManager manager) {
        mDeviceList = deviceList;
    }

    @NonNull
    @Override
    public SelectDeviceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_device, parent, false);
        final SelectDeviceAdapter.ViewHolder holder = new SelectDeviceAdapter.ViewHolder(view);
        // Attached once per holder, not once per bind. The position is read at click time, so a
        // recycled holder reports the row it currently shows.
        holder.supView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives RecyclerView.NO_POSITION (-1) while the holder's item
                // is being removed, and that -1 is passed on unchanged.
                clickListener.onClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SelectDeviceAdapter.ViewHolder holder, int position) {
        // List.get throws IndexOutOfBoundsException if the list shrank without a matching notify
        // call.
        SelectDeviceModel model = mDeviceList.get(position);
        holder.imageView.setImageResource(model.getImageId());
        holder.textView.setText(model.getTextId());
    }

    @Override
    public int getItemCount() {
        return mDeviceList.size();
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}

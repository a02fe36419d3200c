/*
 * Backs a ListView of shipment tracking lines. setLogistics fills one list with the given tracking
 * entries followed by order steps that the OrderListEntity builds. getView then draws each entry
 * as content plus time, and colors the first row apart from the rest.
 */
package com.android.chongyunbao.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.model.entity.LogisticsTimeEntity;
import com.android.chongyunbao.model.entity.OrderListEntity;

import java.util.ArrayList;
import java.util.List;

public class LogisticsAdapter extends BaseAdapter {

    private Context context;
    private List<LogisticsTimeEntity> logistics;

    public LogisticsAdapter(Context context) {
        this.context = context;
        logistics = new ArrayList<>();
    }

    /**
     * Clears the list first, so each call replaces everything. entity must be non-null because its
     * step list is always requested. Given 3 tracking entries and 2 steps, rows 0-2 are tracking
     * lines and rows 3-4 are steps.
     */
    public void setLogistics(List<LogisticsTimeEntity> logistics, OrderListEntity entity) {
        this.logistics.clear();
        if (logistics != null && logistics.size() > 0) {
            this.logistics.addAll(logistics);
        }
        List<LogisticsTimeEntity> orderSteps = entity.newLogisticsTimeList(context);
        if (orderSteps != null) {
            this.logistics.addAll(orderSteps);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return logistics.size();
    }

    @Override
    public Object getItem(int position) {
        return getLogistics(position);
    }

    public LogisticsTimeEntity getLogistics(int position) {
        return logistics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogisticsViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_logistics, null);
            holder = new LogisticsViewHolder();

            holder.contentView = convertView.findViewById(R.id.tv_content);
            holder.timeView = convertView.findViewById(R.id.tv_time);

            convertView.setTag(holder);
        } else {
            holder = (LogisticsViewHolder) convertView.getTag();
        }

        LogisticsTimeEntity entity = logistics.get(position);
        holder.contentView.setText(entity.getContext());
        // Each space in the time text becomes a line break, so "a b" shows on two lines.
        holder.timeView.setText(entity.getTime().replace(" ", "\n"));
        // Colors are set on both branches because a recycled view keeps its last color; only row 0
        // uses order_head.
        if (position == 0) {
            holder.contentView.setTextColor(context.getResources().getColor(R.color.order_head));
            holder.timeView.setTextColor(context.getResources().getColor(R.color.order_head));
        } else {
            holder.contentView.setTextColor(context.getResources().getColor(R.color.edit_phone));
            holder.timeView.setTextColor(context.getResources().getColor(R.color.edit_phone));
        }

        return convertView;
    }

    class LogisticsViewHolder {
        TextView contentView;
        TextView timeView;
    }
}

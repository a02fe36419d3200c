/*
 * Lists profit records, with a single placeholder row once a load has come back empty. setData
 * marks the list as loaded and replaces its contents, while addData appends. getCount,
 * getItemViewType and getItem all branch on whether the list is empty, so the placeholder and the
 * record rows never mix.
 */
package com.android.chongyunbao.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.model.entity.ProfitEntity;
import com.android.chongyunbao.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益明细列表：来自谁、订单号、金额、时间。加载前没有行，加载后为空时显示一行占位。
 */
public class ProfitAdapter extends BaseAdapter {
    private Context context;
    private List<ProfitEntity> profits = new ArrayList<>();
    /**
     * Stays false until the first setData, so no rows appear before it, even if addData ran
     * earlier.
     */
    private boolean loaded;

    public ProfitAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ProfitEntity> data) {
        loaded = true;
        profits.clear();
        // Reuses addData for the append and the redraw.
        addData(data);
    }

    public void addData(List<ProfitEntity> data) {
        if (data != null) {
            profits.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For example: before setData, 0 rows; loaded with no records, 1 placeholder; loaded with
        // 3 records, 3 rows.
        return !loaded ? 0 : profits.size() == 0 ? 1 : profits.size();
    }

    @Override
    public int getViewTypeCount() {
        // Two types keep recycled placeholder and record views apart, so the ProfitHolder tag cast
        // below always meets a record view.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return profits.size() == 0 ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        // Null for the placeholder row, which has no record behind it.
        return profits.size() == 0 ? null : profits.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.view_null, null);
                // The placeholder takes the list's size at the moment it is inflated so it fills
                // the visible area; a recycled placeholder keeps that size.
                view.setLayoutParams(new AbsListView.LayoutParams(parent.getWidth(), parent.getHeight()));
                ((TextView) view.findViewById(R.id.tv_none)).setText(R.string.profit_none);
            }
            return view;
        }
        ProfitHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_profit, null);
            holder = new ProfitHolder();
            holder.name = view.findViewById(R.id.tv_name);
            holder.order = view.findViewById(R.id.tv_order);
            holder.money = view.findViewById(R.id.tv_money);
            holder.time = view.findViewById(R.id.tv_time);
            view.setTag(holder);
        } else {
            holder = (ProfitHolder) view.getTag();
        }
        ProfitEntity entity = profits.get(position);
        holder.name.setText(entity.getName());
        holder.order.setText(entity.getOrder_no());
        holder.money.setText(String.format(context.getString(R.string.rmb_yuan), entity.getMoney()));
        holder.time.setText(CommonUtils.formatSecondsToDateTime(entity.getAdd_time()));
        return view;
    }

    class ProfitHolder {
        TextView name, order, money, time;
    }
}

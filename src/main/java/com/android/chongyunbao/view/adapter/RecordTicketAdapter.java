/*
 * Lists coupon records in a ListView with three states: nothing before the first setTickets, one
 * full-size "no content" row once an empty list has loaded, and otherwise one row per ticket with
 * its discount, spending threshold and validity dates. getCount and getItemViewType both depend on
 * hasLoaded and the ticket count, and they have to stay in step: type 0 is returned only when data
 * has loaded and is empty, which is also the only case where getCount returns 1 without a ticket.
 * getView chooses the layout by that type and reuses convertView, keeping a holder in the tag for
 * ticket rows.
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
import com.android.chongyunbao.model.entity.TicketEntity;
import com.android.chongyunbao.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠卷记录ListView适配器
 *
 */
public class RecordTicketAdapter extends BaseAdapter {

    private Context context;// 上下文参数
    /**
     * Stays false until the first setTickets, which separates "not loaded yet" from "loaded but
     * empty".
     */
    private boolean hasLoaded;// 是否已设置过数据
    /**
     * Filled only through setTickets; it is never null.
     */
    private List<TicketEntity> tickets;// 数据源

    /**
     * 构造方法
     *
     * @param context 上下文参数
     */
    public RecordTicketAdapter(Context context) {
        this.context = context;
        tickets = new ArrayList<>();
    }

    /**
     * 设置数据
     *
     * @param list 数据源
     */
    public void setTickets(List<TicketEntity> list) {
        // Marked loaded even when the list is null or empty, so the empty-state row appears
        // instead of a blank list.
        hasLoaded = true;
        tickets.clear();
        if (list != null && list.size() > 0) {
            tickets.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (!hasLoaded) {
            return 0;
        } else {
            if (tickets.size() == 0) {
                // A single row stands in for the empty list, and getView fills it with the
                // placeholder.
                return 1;
            } else {
                return tickets.size();
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        // Two view types make the ListView recycle placeholder and ticket views separately, so the
        // convertView handed to getView always matches the type being drawn.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Before loading the type is 1, but getCount is 0, so getView is never called in that
        // state.
        if (!hasLoaded || tickets.size() > 0) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Always returns null here, and getItemId returns 0, so callers cannot look up a ticket
        // through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {// 无数据
            if (convertView == null) {
                // Inflated with no root, so the XML root's layout params are dropped; the
                // AbsListView params set next stretch the placeholder to the list's current width
                // and height.
                convertView = LayoutInflater.from(context).inflate(R.layout.view_null, null);
                convertView.setLayoutParams(new AbsListView.LayoutParams(parent.getWidth(), parent
                        .getHeight()));
                TextView textView = convertView.findViewById(R.id.tv_none);
                // The text is set only when the view is created; a recycled placeholder already
                // carries it.
                textView.setText("暂无内容~");
            }
        } else {// 有数据
            TicketViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_record, null);
                holder = new TicketViewHolder();
                holder.priceView = convertView.findViewById(R.id.tv_price);// 优惠卷价格
                holder.limitView = convertView.findViewById(R.id.tv_limit);// 限制描述
                holder.timeView = convertView.findViewById(R.id.tv_time);// 有效期描述
                convertView.setTag(holder);
            } else {
                // A recycled ticket row brings its holder in the tag, which saves looking up the
                // views again.
                holder = (TicketViewHolder) convertView.getTag();
            }
            TicketEntity ticket = tickets.get(position);
            // The discount is put after a literal ￥ sign instead of going through a format
            // resource.
            holder.priceView.setText("￥" + ticket.getDiscount());// 优惠卷价格
            holder.limitView.setText(String.format(context.getString(R.string.exceed), ticket
                    .getExceed()));// 限制描述
            // Both the start and the end time go through CommonUtils.formatSecondsToDate and then
            // into the preferential_time format string.
            holder.timeView.setText(String.format(context.getString(R.string.preferential_time),
                    CommonUtils.formatSecondsToDate(ticket.getStart_time()), CommonUtils
                            .formatSecondsToDate(ticket.getEnd_time())));// 有效期描述
        }
        return convertView;
    }

    /**
     * ListView的Item项控件绑定
     */
    class TicketViewHolder {
        TextView priceView;// 优惠卷价格
        TextView limitView;// 限制描述
        TextView timeView;// 有效期描述
    }
}

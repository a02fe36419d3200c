/*
 * Shows coupon tickets in a list with three states driven by loaded and the ticket list. Before
 * setTickets runs, nothing is shown. After it, an empty list yields a single full-size placeholder
 * row; otherwise each ticket gets one item_expire row with price, threshold and validity period.
 * Rows are recycled per view type, with a holder caching the ticket row's text views.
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

public class TicketAdapter extends BaseAdapter{
    private Context context;
    private List<TicketEntity> tickets;
    /**
     * Stays false until the first setTickets call, separating "not yet fetched" from "fetched but
     * empty".
     */
    private boolean loaded;
    public TicketAdapter(Context context) {
        this.context=context;
        tickets=new ArrayList<>();
    }

    /**
     * Replaces rather than appends; a null list is treated as empty, so the placeholder row
     * appears.
     */
    public void setTickets(List<TicketEntity> list){
        loaded=true;
        tickets.clear();
        if (list!=null&&list.size()>0){
            tickets.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: not loaded gives 0 rows; loaded with 0 tickets gives 1 placeholder row; loaded
        // with 3 tickets gives 3 rows.
        return !loaded?0:tickets.size()==0?1:tickets.size();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Position is ignored because the whole list is either the placeholder (type 0) or tickets
     * (type 1); the not-loaded case returns 1 but then there are no rows.
     */
    @Override
    public int getItemViewType(int position) {
        return !loaded?1:tickets.size()==0?0:1;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(getItemViewType(i)==0){
            if (view==null){
                view= LayoutInflater.from(context).inflate(R.layout.view_null,null);
                // Sizes the placeholder to the parent's current width and height so it fills the
                // list area.
                view.setLayoutParams(new AbsListView.LayoutParams(viewGroup.getWidth(),viewGroup.getHeight()));
                TextView tvNone= view.findViewById(R.id.tv_none);
                tvNone.setText("暂无内容~");
            }
        }else {
            TicketHolder holder;
            if (view==null){
                view= LayoutInflater.from(context).inflate(R.layout.item_expire,null);
                holder=new TicketHolder();
                holder.price= view.findViewById(R.id.tv_price);
                holder.limit= view.findViewById(R.id.tv_limit);
                holder.time= view.findViewById(R.id.tv_time);
                view.setTag(holder);
            }else {
                holder= (TicketHolder) view.getTag();
            }
            // Only reached when tickets is non-empty, so i indexes a real entry.
            TicketEntity ticket=tickets.get(i);
            holder.price.setText("￥"+ticket.getDiscount());
            holder.limit.setText(String.format(context.getString(R.string.exceed),ticket.getExceed()));
            // Start and end times pass through CommonUtils.formatSecondsToDate and fill the
            // preferential_time format string.
            holder.time.setText(String.format(context.getString(R.string.preferential_time),
                    CommonUtils.formatSecondsToDate(ticket.getStart_time()),CommonUtils.formatSecondsToDate(ticket.getEnd_time())));
        }
        return view;
    }
    class TicketHolder{
        TextView price;
        TextView limit;
        TextView time;
    }
}

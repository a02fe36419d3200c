/*
 * Wraps TicketAdapter's rows and makes each row of view type 1 open PreferentialListActivity with
 * that coupon's id.
 */
package com.android.chongyunbao.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.android.chongyunbao.model.entity.TicketEntity;
import com.android.chongyunbao.view.activity.PreferentialListActivity;

import java.util.List;

/**
 * Unused coupons: TicketAdapter's rows, where tapping a coupon opens the goods it applies to.
 */
public class UnusedTicketAdapter extends TicketAdapter {
    private Context context;
    /**
     * The same list given to setTickets, not copied, held so getView can read the coupon id at a
     * row's position.
     */
    private List<TicketEntity> tickets;

    public UnusedTicketAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void setTickets(List<TicketEntity> list) {
        tickets = list;
        super.setTickets(list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = super.getView(i, view, viewGroup);
        // Only type 1 rows read tickets.get(i), so for them the position must index the list
        // passed to setTickets.
        if (getItemViewType(i) == 1) {
            // Read at bind time and captured, so the tap uses the coupon the row currently shows.
            final String id = tickets.get(i).getId();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PreferentialListActivity.class);
                    intent.putExtra("id", id);
                    context.startActivity(intent);
                }
            });
        }
        return view;
    }
}

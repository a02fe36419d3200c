/*
 * Fetches tickets of one type through TicketModelImpl and shows the "ticket" list on the
 * TicketView. Success shows the parsed list only when the view is attached, while error and
 * complete both pass null to showTickets. Every callback calls callOnStop.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.chongyunbao.base.Presenter;
import com.android.chongyunbao.model.entity.TicketEntity;
import com.android.chongyunbao.model.goods.TicketModel;
import com.android.chongyunbao.model.goods.TicketModelImpl;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.view.fragment.TicketView;

import java.util.List;

public class TicketPresenter extends Presenter<TicketView> implements TicketContract{

    private TicketModel ticketModel = new TicketModelImpl();
    public TicketPresenter(TicketView view) {
        super(view);
    }

    @Override
    public void loadTickets(final Context context, String type) {
        ticketModel.fetchTickets(context, type, new TicketModel.TicketCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                callOnStop();
                if(response == null||!response.isSuccess())return;
                if (!isViewAttached()) return;
                // The list is read from the "ticket" key and shown as it is, without a null or
                // empty check.
                List<TicketEntity> list = response.getList("ticket",new TicketEntity());
                view.showTickets(list);
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(context,msg, Toast.LENGTH_SHORT).show();
                // showTickets gets null here and in onComplete, so the view implementation must
                // handle a null list.
                view.showTickets(null);
                callOnStop();
            }

            @Override
            public void onComplete() {
                view.showTickets(null);
                callOnStop();
            }
        });
    }
}

package com.android.chongyunbao.view.fragment;

import com.android.chongyunbao.base.MvpView;
import com.android.chongyunbao.model.entity.TicketEntity;

import java.util.List;

public interface TicketView extends MvpView {
    /**
     * Lets its presenter call isViewAttached and deliver the ticket list.
     */
    void isViewAttached();

    void showTickets(List<TicketEntity> tickets);
}

package com.android.chongyunbao.view.fragment;

import com.android.chongyunbao.base.MvpView;
import com.android.chongyunbao.model.entity.TicketEntity;

import java.util.List;

public interface TicketView extends MvpView {
    /**
     * Sets up the list after each bind (as BaseSupportFragment.initView) and takes the ticket list.
     */
    void initView();

    void showTickets(List<TicketEntity> tickets);
}

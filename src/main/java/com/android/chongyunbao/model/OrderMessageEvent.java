/*
 * All three values are final and set once by the constructor, so a posted event cannot change
 * afterwards. orderType and action are kept as string codes, not enums, and nothing here checks
 * their range.
 */
package com.android.chongyunbao.model;

/**
 * EventBus event telling the order tabs that an order action succeeded: the tab the order was shown
 * in (orderType "0" all, "1" unpaid, "2" to receive, "3" finished), the action ("1" cancelled,
 * "2" deleted, "3" received) and the order's position in that tab.
 */
public class OrderMessageEvent {

    private final String orderType;
    private final String action;
    private final int position;

    public OrderMessageEvent(String orderType, String action, int position) {
        this.orderType = orderType;
        this.action = action;
        this.position = position;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getAction() {
        return action;
    }

    public int getPosition() {
        return position;
    }
}

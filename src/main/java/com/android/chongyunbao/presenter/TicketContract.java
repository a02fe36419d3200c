/*
 * Declares the single request that loads tickets of a given type.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;

public interface TicketContract {
    void loadTickets(Context context,String type);
}

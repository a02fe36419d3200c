/*
 * Receives the outcome of one API call; ApiSubscriber passes null on failure.
 */
package com.android.chongyunbao.model.network.subscriber;

import com.android.chongyunbao.model.network.ApiResponse;

public interface ApiCallback<T extends ApiResponse>
{
   void onResult(T response);
}

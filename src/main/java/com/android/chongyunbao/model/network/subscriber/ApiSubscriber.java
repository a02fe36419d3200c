/*
 * Bridges an RxJava stream of ApiResponse values to an ApiCallback. Each emitted value is
 * forwarded unchanged, while any error is logged, shown to the user as a long toast and then
 * reported to the callback as null. Callers must therefore treat a null result as failure. With a
 * null callback, results are dropped and errors only produce the toast.
 */
package com.android.chongyunbao.model.network.subscriber;

import android.widget.Toast;

import com.android.chongyunbao.MyApplication;
import com.android.chongyunbao.R;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.model.network.api.ApiException;
import com.android.chongyunbao.util.LogUtil;

import rx.Subscriber;

public class ApiSubscriber<T extends ApiResponse> extends Subscriber<T>
{
   private ApiCallback callback;

   public ApiSubscriber(ApiCallback callback)
   {
      this.callback = callback;
   }

   @Override
   public void onStart()
   {
   }

   @Override
   public void onCompleted()
   {
   }

   @Override
   public void onError(Throwable e)
   {
      LogUtil.log(e.toString());

      // An ApiException's own message is shown; every other error gets the generic network-error
      // string.
      if (e instanceof ApiException)
      {
         Toast.makeText(MyApplication.getInstance(), e.getMessage(), Toast.LENGTH_LONG).show();
         if (callback != null)
         {
            callback.onResult(null);
         }
     }
      else
      {
         if (callback != null)
         {
            callback.onResult(null);
         }
         Toast.makeText(MyApplication.getInstance(), R.string.net_work_error, Toast.LENGTH_LONG).show();
      }
   }

   @Override
   public void onNext(T response)
   {
      deliverResult(response);
   }

   public void deliverResult(T response)
   {
      if (callback != null)
      {
         callback.onResult(response);
      }
   }
}

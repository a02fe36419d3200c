/*
 * Fetches keywords through KeywordModelImpl and passes the "keyword" string list to the attached
 * KeywordListView. The fetch itself takes no Context; the one passed to loadKeywords serves only
 * the error toast. No callOnStart is made here, while every callback calls callOnStop.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.chongyunbao.base.Presenter;
import com.android.chongyunbao.model.goods.KeywordModel;
import com.android.chongyunbao.model.goods.KeywordModelImpl;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.view.activity.KeywordListView;

import java.util.List;

/**
 * Loads keywords and pushes the string list to the attached view.
 */
public class KeywordPresenter extends Presenter<KeywordListView> implements KeywordListContract {

    private KeywordModel keywordModel = new KeywordModelImpl();

    public KeywordPresenter(KeywordListView view) {
        super(view);
    }

    @Override
    public void loadKeywords(final Context context) {
        keywordModel.fetchKeywords(new KeywordModel.KeywordCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // Called before the guards, so a rejected response or a detached view still
                // reaches it.
                callOnStop();
                if (response == null || !response.isSuccess()) {
                    return;
                }
                if (!isViewAttached()) {
                    return;
                }
                // The list goes to the view without a null or empty check, so showKeywords must
                // accept whatever getStringList returns.
                List<String> list = response.getStringList("keyword");
                view.showKeywords(list);
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                callOnStop();
            }

            @Override
            public void onComplete() {
                callOnStop();
            }
        });
    }
}

/*
 * Loads the profile screen and binds a WeChat account to the current user. loadMine fetches the
 * "data" object, keeps its avatar in avatarUrl and caches the grade before showing it. bindWeChat
 * first checks that CommonUtils finds a WeChat package name, then asks the share library for the
 * platform's user info, and sends the returned openid to the bind model, whose reply refreshes the
 * view and the cached grade the same way. avatarUrl is the only state the two flows share, so
 * whether loadMine ran first decides whether the bind sends the WeChat icon.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.chongyunbao.R;
import com.android.chongyunbao.common.CacheManager;
import com.android.chongyunbao.base.Presenter;
import com.android.chongyunbao.model.entity.MineEntity;
import com.android.chongyunbao.model.goods.BindModel;
import com.android.chongyunbao.model.goods.BindModelImpl;
import com.android.chongyunbao.model.goods.ContextApi;
import com.android.chongyunbao.model.goods.MineModelImpl;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.util.CommonUtils;
import com.android.chongyunbao.util.LogUtil;
import com.android.chongyunbao.view.activity.MainActivity;
import com.android.chongyunbao.view.fragment.MineView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class MinePresenter extends Presenter<MineView> implements MineContract {

    private ContextApi mineModel;
    private BindModel bindModel;
    /**
     * Set by the last successful loadMine and null until then; bindWeChat sends the WeChat icon
     * URL only while this is null or empty.
     */
    private String avatarUrl;

    public MinePresenter(MineView view) {
        super(view);
        mineModel = new MineModelImpl();
        bindModel = new BindModelImpl();
    }

    @Override
    public void loadMine(final Context context) {
        mineModel.fetchData(context, new ContextApi.ContextCallback() {

            @Override
            public void onSuccess(ApiResponse response) {
                callOnStop();
                if (response != null && response.isSuccess() && isViewAttached()) {
                    MineEntity mineEntity = response.getObject("data",new MineEntity());
                    avatarUrl = mineEntity.getAvatar();
                    // The grade is cached under "grade" before the view is shown, the same key the
                    // bind reply and the login flow write.
                    CacheManager.getInstance().put(context, "grade", mineEntity.getGrade());
                    view.showMine(mineEntity);
                }
            }

            @Override
            public void onError(String message) {
                callOnStop();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                callOnStop();
            }
        });
    }

    @Override
    public void bindWeChat(final Context context) {
        if (TextUtils.isEmpty(CommonUtils.getWeChatPackageName(context))) {
            Toast.makeText(context, R.string.uninstall_wx_mobile, Toast.LENGTH_SHORT).show();
        } else {
            // The cast requires context to be a MainActivity; any other Context throws
            // ClassCastException here before any request starts.
            UMShareAPI.get(context).getPlatformInfo((MainActivity) context, SHARE_MEDIA.WEIXIN, new UMAuthListener() {

                @Override
                public void onStart(SHARE_MEDIA platform) {
                    callOnStart();
                    if (isViewAttached()) {
                        view.setRefreshing(false);
                    }
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                    // only the keys are logged, the values carry auth tokens
                    LogUtil.log(data.keySet().toString());
                    // The authorization stage is stopped here and a new start opened for the bind
                    // request, so each stage has its own start and stop.
                    callOnStop();
                    String openId = data.get("openid");
                    String iconurl = data.get("iconurl");
                    callOnStart();
                    // The first two arguments are empty strings and the openid is passed even if
                    // the data had none. The icon goes only when avatarUrl is null or empty: after
                    // a loadMine with no avatar, iconurl is sent; once an avatar exists, "" is
                    // sent in its place.
                    bindModel.bindAccount(context, "", "", TextUtils.isEmpty(avatarUrl) ? iconurl : "",openId, new BindModel.BindCallback() {

                        @Override
                        public void onSuccess(ApiResponse response) {
                            callOnStop();
                            if (response != null && response.isSuccess() && isViewAttached()) {
                                // The bind reply carries a "data" profile like loadMine's, so the
                                // view and cached grade are refreshed without a second fetch.
                                MineEntity mineEntity = response.getObject("data",new MineEntity());
                                CacheManager.getInstance().put(context, "grade", mineEntity.getGrade());
                                view.showMine(mineEntity);
                                Toast.makeText(context, R.string.bind_success, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(String message) {
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            callOnStop();
                        }

                        @Override
                        public void onComplete() {
                            callOnStop();
                        }
                    });
                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                    // A failed authorization shows the throwable's message and closes the start
                    // from onStart; a cancel closes it with no message.
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
                    callOnStop();
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                    callOnStop();
                }
            });
        }
    }
}

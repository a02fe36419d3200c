/*
 * Shows one goods item loaded by GoodsPresenter and routes its actions back through the same
 * presenter. Only Back works until showGoodsInfo has stored the entity and built the SpecDialog,
 * which the spec, cart and favourite buttons rely on. The SpecDialog is bound to the presenter:
 * spec results come back through showSpecs, and an add-to-cart choice goes out through its
 * listener and is answered in onAddedToCart. The favourite state lives in collected and is flipped
 * locally once the server confirms a toggle.
 */
package com.android.chongyunbao.view.activity;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseActivity;
import com.android.chongyunbao.common.CacheManager;
import com.android.chongyunbao.model.ValueHolder;
import com.android.chongyunbao.model.entity.GoodsInfoEntity;
import com.android.chongyunbao.model.entity.SpecEntity;
import com.android.chongyunbao.presenter.GoodsPresenter;
import com.android.chongyunbao.util.BannerImageLoader;
import com.android.chongyunbao.util.CommonUtils;
import com.android.chongyunbao.view.adapter.IntroAdapter;
import com.android.chongyunbao.view.constom.GoodsInfoDialog;
import com.android.chongyunbao.view.constom.ShareDialog;
import com.android.chongyunbao.view.constom.SpecDialog;
import com.lzy.widget.vertical.VerticalWebView;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * A goods ("id", or the "entity" ToastDialogReceiver passes; "is_bargain"="1" buys at the bargain
 * price): images, prices, detail page, intro icons, parameters, favourite, spec and quantity into
 * the cart, and the cart's count.
 */
public class GoodsInfoActivity extends BaseActivity<GoodsPresenter> implements GoodsInfoView {
    @BindView(R.id.web_view)
    VerticalWebView webView;
    @BindView(R.id.grid_view)
    GridView gridView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.back_img)
    ImageView layoutBack;
    @BindView(R.id.tv_house)
    ImageView tvHouse;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_cart)
    TextView tvCart;
    @BindView(R.id.layout_cart)
    RelativeLayout layoutCart;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.tv_share)
    ImageView imgShare;
    @BindView(R.id.tv_parameter)
    TextView tvParameter;
    @BindView(R.id.add_house)
    TextView addHouse;
    @BindView(R.id.layout_im)
    LinearLayout layoutIm;
    /**
     * Null until the first showGoodsInfo; onClick uses it as the loaded flag.
     */
    private GoodsInfoEntity goods;
    /**
     * Rebuilt on every showGoodsInfo; showSpecs and onAddedToCart assume it exists.
     */
    private SpecDialog specDialog;
    private IntroAdapter introAdapter;
    /**
     * Mirrors the favourite icon and changes only through showCollected.
     */
    private boolean collected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new GoodsPresenter(this);
        // The loader is set before any banner.update in showGoodsInfo.
        banner.setImageLoader(new BannerImageLoader());
        introAdapter = new IntroAdapter(this);
        gridView.setAdapter(introAdapter);
        for (View view : new View[]{layoutBack, tvHouse, layoutCart, tvSpec, tvCart, addHouse, tvParameter, imgShare, layoutIm}) {
            view.setOnClickListener(this);
        }
        String id = getIntent().getStringExtra("id");
        GoodsInfoEntity passed = getIntent().getParcelableExtra("entity");
        // The "id" extra comes first; the passed entity's id is used only when "id" is absent. If
        // both are missing, the presenter gets null.
        presenter.loadGoodsInfo(this, id == null && passed != null ? passed.getId() : id);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_info;
    }

    @Override
    public void onClick(View v) {
        // Guards specDialog and goods, which stay null until the item is loaded.
        if (goods == null && v.getId() != R.id.back_img) {
            return;
        }
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.layout_cart:
                startActivity(new Intent(this, CartListActivity.class));
                break;
            case R.id.layout_im:
                startActivity(new Intent(this, MsgListActivity.class));
                break;
            case R.id.tv_spec:
            // The spec, cart and add buttons all open the same dialog, where the spec and quantity
            // are picked.
            case R.id.tv_cart:
            case R.id.add_house:
                specDialog.show();
                break;
            case R.id.tv_parameter:
                GoodsInfoDialog dialog = new GoodsInfoDialog(this);
                dialog.setGoods(goods.getParams());
                dialog.show();
                break;
            case R.id.tv_share:
                // The app's own code on the clipboard is not offered back to this app.
                CacheManager.getInstance().put(this, "share_code", goods.getShare_code());
                // Copied as plain text with no label, built from the item's title and share code.
                CommonUtils.getClipboardManager(this).setPrimaryClip(ClipData.newPlainText(null,
                        getString(R.string.share_code_text, goods.getTitle(), goods.getShare_code())));
                new ShareDialog(this).showWithLabel(getString(R.string.share_code_copied));
                break;
            case R.id.tv_house:
                // The action follows the current state, "del" when collected and "add" otherwise;
                // the icon changes only in onCollectToggled.
                presenter.toggleCollect(this, goods.getId(), collected ? "del" : "add");
                break;
        }
    }

    @Override
    public void showGoodsInfo(GoodsInfoEntity entity, String cartNum, String url) {
        goods = entity;
        banner.update(entity.getChild());
        tvName.setText(entity.getTitle());
        tvPrice.setText(String.format(getString(R.string.rmb_none), entity.getPrice()));
        tvOldPrice.setText(String.format(getString(R.string.rmb_none), entity.getMarket_price()));
        // ORs in strike-through so the view's other paint flags are kept.
        tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvNum.setText(CommonUtils.formatBadgeCount(cartNum));
        webView.loadUrl(url);
        introAdapter.setItems(entity.getIntro());
        // Only "1" marks a favourite; any other value counts as not collected.
        showCollected("1".equals(entity.getIs_collect()));
        // A new dialog for each load, bound to this entity and the presenter.
        specDialog = new SpecDialog(this);
        specDialog.bindGoods(entity, presenter, entity.getId());
        specDialog.setOnAddToCartListener(new SpecDialog.OnAddToCartListener() {
            @Override
            public void onAddToCart(String goodsId, String quantity, String selectSpec, String specId) {
                // Read when adding, not when loading; an is_bargain other than "1" sends an empty
                // flag.
                String bargain = "1".equals(getIntent().getStringExtra("is_bargain")) ? "1" : "";
                presenter.addToCart(GoodsInfoActivity.this, goodsId, specId, selectSpec, quantity, bargain);
            }
        });
    }

    @Override
    public void showSpecs(List<SpecEntity> list, String price, String stock, String specId) {
        // Valid only after showGoodsInfo has created specDialog.
        specDialog.updateSpec(list, price, stock, specId);
    }

    /** The goods are in the cart: cartNum is the cart's new count. */
    @Override
    public void onAddedToCart(String cartNum) {
        specDialog.dismiss();
        tvNum.setText(CommonUtils.formatBadgeCount(cartNum));
        Toast.makeText(this, R.string.cart_added, Toast.LENGTH_SHORT).show();
        // The same ValueHolder event BuildOrderActivity posts, sent to the EventBus for its
        // subscribers.
        EventBus.getDefault().post(new ValueHolder());
    }

    @Override
    public void showCollected(boolean flag) {
        collected = flag;
        tvHouse.setImageResource(flag ? R.drawable.collected : R.drawable.un_collected);
    }

    /** The favourite was toggled on the server. */
    @Override
    public void onCollectToggled() {
        // Flips the local state instead of reloading, and the toast reads the new state, so adding
        // shows collect_added.
        showCollected(!collected);
        Toast.makeText(this, collected ? R.string.collect_added : R.string.collect_removed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestStart() {
        showLoading(null);
    }

    @Override
    public void onRequestEnd() {
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        // Autoplay is stopped before the activity is torn down.
        banner.stopAutoPlay();
        super.onDestroy();
    }
}

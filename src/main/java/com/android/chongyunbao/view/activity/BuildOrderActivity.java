/*
 * Fills the order confirmation screen from the presenter's BuildOrderEntity and reads the address,
 * coupon and remark back from the adapter. The total is kept as three decimal strings (goods,
 * postage, discount), and showTotal combines them whenever one changes. An address picked
 * elsewhere arrives as an EventBus ObjectHolder and is applied again after each reload. When the
 * server returns the order, a ValueHolder event is posted and the screen hands over to
 * PayTypeActivity and closes.
 */
package com.android.chongyunbao.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseActivity;
import com.android.chongyunbao.model.ObjectHolder;
import com.android.chongyunbao.model.ValueHolder;
import com.android.chongyunbao.model.entity.ActivityEntity;
import com.android.chongyunbao.model.entity.BuildOrderEntity;
import com.android.chongyunbao.model.entity.CartEntity;
import com.android.chongyunbao.model.entity.LocationEntity;
import com.android.chongyunbao.presenter.BuildOrderPresenter;
import com.android.chongyunbao.util.CommonUtils;
import com.android.chongyunbao.view.adapter.BuildOrderAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Confirms the chosen cart lines as an order: address, quantities, coupon and remark; the total is
 * the goods plus postage less the coupon. Submitting opens the pay screen.
 */
public class BuildOrderActivity extends BaseActivity<BuildOrderPresenter> implements BuildOrderView {
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    private BuildOrderAdapter adapter;
    /**
     * The address from the picker event, kept so that a later showBuildOrder does not lose it.
     */
    private LocationEntity pickedLocation;
    /**
     * Amounts are decimal strings, "0" until known, combined only with the CommonUtils decimal
     * helpers.
     */
    private String goodsPrice = "0";
    private String postage = "0";
    private String discount = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before initView, which passes it to the adapter.
        presenter = new BuildOrderPresenter(this);
        initView();
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        presenter.loadBuildOrder(this);
    }

    @Override
    public void initView() {
        setLeftButton(R.drawable.back, "", true);
        setTitle(R.string.build_order);
        String total = getIntent().getStringExtra("total_price");
        // The cart total from the intent serves as the goods price until the server's order
        // arrives; a missing extra gives "0".
        goodsPrice = TextUtils.isEmpty(total) ? "0" : total;
        adapter = new BuildOrderAdapter(this, presenter, goodsPrice);
        listView.setAdapter(adapter);
        tvCommit.setOnClickListener(this);
        showTotal();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_build_order;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                LocationEntity location = adapter.getLocation();
                ActivityEntity ticket = adapter.getSelectedActivity();
                // Nothing is submitted without an address; when no coupon is chosen, an empty id
                // is sent.
                if (location == null) {
                    Toast.makeText(this, R.string.order_no_location, Toast.LENGTH_SHORT).show();
                } else {
                    presenter.submitOrder(this, location.getId(), ticket == null ? "" : ticket.getId(),
                            adapter.getRemark());
                }
                break;
            case R.id.layout_left:
                finish();
                break;
        }
    }

    @Override
    public void showBuildOrder(BuildOrderEntity entity) {
        adapter.setOrder(entity);
        if (pickedLocation != null) {
            // Applied again after setOrder, so the picked address wins over what the new order
            // data shows.
            adapter.setLocation(pickedLocation);
        }
        goodsPrice = "0";
        if (entity.getGoods_list() != null) {
            for (CartEntity cart : entity.getGoods_list()) {
                // Recomputed from the lines: two at 12.50 and one at 30 give 0 + 25 + 30 = 55.
                goodsPrice = CommonUtils.addDecimal(goodsPrice,
                        CommonUtils.multiplyDecimal(cart.getRealPrice(), cart.getGoods_num()));
            }
        }
        postage = TextUtils.isEmpty(entity.getPostage()) ? "0" : entity.getPostage();
        // The adapter gets the new goods total before its selected coupon is read for the
        // discount.
        adapter.setSelectedId(goodsPrice);
        ActivityEntity ticket = adapter.getSelectedActivity();
        discount = ticket == null ? "0" : ticket.getDiscount();
        showTotal();
    }

    /** Goods plus postage less the coupon, never below zero. */
    private void showTotal() {
        String total = CommonUtils.subtractDecimal(CommonUtils.addDecimal(goodsPrice, postage), discount);
        // Example: goods 55, postage 10 and discount 20 give 45; a discount of 80 would give -15,
        // which is shown as 0.
        if (CommonUtils.compareDecimal(total, "0") < 0) {
            total = "0";
        }
        tvPrice.setText(String.format(getString(R.string.rmb), CommonUtils.formatPrice(total)));
        tvDiscount.setText(String.format(getString(R.string.order_discount), CommonUtils.formatPrice(discount)));
    }

    @Override
    public void showOrderInfo(String amount, String orderSn, String orderId) {
        EventBus.getDefault().post(new ValueHolder()); // the ordered lines have left the cart
        // Amount, order number and order id go to the pay screen; finishing here keeps Back from
        // returning to an order that is already placed.
        Intent intent = new Intent(this, PayTypeActivity.class);
        intent.putExtra("total", amount);
        intent.putExtra("order_no", orderSn);
        intent.putExtra("order_id", orderId);
        startActivity(intent);
        finish();
    }

    /** The chosen coupon's discount. */
    @Override
    public void showDiscount(String couponDiscount, boolean cancelable) {
        // An empty discount counts as zero.
        discount = TextUtils.isEmpty(couponDiscount) ? "0" : couponDiscount;
        showTotal();
    }

    @Override
    public void showLoading() {
        showLoading(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationPicked(ObjectHolder holder) {
        // ObjectHolder events that carry anything other than a LocationEntity are ignored.
        if (holder.getObject() instanceof LocationEntity) {
            pickedLocation = (LocationEntity) holder.getObject();
            adapter.setLocation(pickedLocation);
        }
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
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

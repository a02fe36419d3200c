/*
 * Shows one order and the actions its state allows. onCreate calls initView, which reads the "id"
 * extra and hides both action buttons, then loads the detail. showOrderDetail stores the order and
 * picks the buttons' visibility and text from its status. onClick sends each action either to
 * PayTypeActivity or to confirm, and confirm calls the presenter's updateOrderStatus or buyAgain.
 * showOrderStatus posts an OrderMessageEvent with the tab's "type", the new status and the row
 * position. It then closes the screen after a delete, or reloads the detail.
 */
package com.android.chongyunbao.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseActivity;
import com.android.chongyunbao.model.OrderMessageEvent;
import com.android.chongyunbao.model.entity.OrderDetailEntity;
import com.android.chongyunbao.model.entity.OrderListEntity;
import com.android.chongyunbao.presenter.OrderDetailPresenter;
import com.android.chongyunbao.view.adapter.OrderDetailAdapter;
import com.android.chongyunbao.view.constom.AlertDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * One order ("id"): state, delivery, address, goods and sums, with the actions its state allows.
 * An action that succeeds is posted to the order tab ("type") that showed it at "position".
 */
public class OrderDetailActivity extends BaseActivity<OrderDetailPresenter> implements OrderDetailView {
    private OrderDetailAdapter adapter;
    private TextView leftButton;
    private TextView rightButton;
    /**
     * Null until the detail arrives; onClick ignores the action buttons while it is null.
     */
    private OrderListEntity order;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new OrderDetailPresenter(this);
        initView();
        presenter.loadOrderDetail(this, id);
    }

    @Override
    public void initView() {
        setLeftButton(R.drawable.back, "", true);
        setTitle(R.string.order_detail);
        id = getIntent().getStringExtra("id");
        adapter = new OrderDetailAdapter(this);
        ((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
        leftButton = findViewById(R.id.tv_order_left);
        rightButton = findViewById(R.id.tv_order_right);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // Both buttons stay hidden until showOrderDetail knows the status.
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    /**
     * Unpaid: cancel or pay; sent: confirm receipt; finished or cancelled: delete or buy again.
     */
    @Override
    public void showOrderDetail(OrderDetailEntity entity) {
        adapter.setOrderDetail(entity);
        order = entity == null ? null : entity.getOrder_info();
        String status = order == null ? "" : order.getStatus();
        // Status "1" is unpaid, "3" is sent, and "4" or "5" is ended. For example, status "3"
        // hides the left button and shows the right one as order_receive. Status "2" or an empty
        // status hides both buttons.
        boolean unpaid = "1".equals(status);
        boolean ended = "4".equals(status) || "5".equals(status);
        leftButton.setVisibility(unpaid || ended ? View.VISIBLE : View.GONE);
        rightButton.setVisibility(unpaid || ended || "3".equals(status) ? View.VISIBLE : View.GONE);
        leftButton.setText(unpaid ? R.string.order_cancel : R.string.delete);
        rightButton.setText(unpaid ? R.string.order_pay : ended ? R.string.reset_buy : R.string.order_receive);
    }

    /**
     * Status "1" cancelled, "2" deleted, "3" received: the tab hears it as the same action.
     */
    @Override
    public void showOrderStatus(int position, String status) {
        EventBus.getDefault().post(new OrderMessageEvent(getIntent().getStringExtra("type"), status, position));
        // A deleted order has nothing to reload, so the screen closes.
        if ("2".equals(status)) {
            finish();
        } else {
            presenter.loadOrderDetail(this, id);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_left) {
            finish();
        } else if (order == null) {
            return;
        } else if (v.getId() == R.id.tv_order_left) {
            // The left button shows only for unpaid or ended orders: unpaid asks to cancel with
            // status "1", and ended asks to delete with status "2".
            confirm("1".equals(order.getStatus()) ? R.string.or_cancel_order : R.string.or_delete,
                    "1".equals(order.getStatus()) ? "1" : "2");
        } else if ("1".equals(order.getStatus())) {
            Intent intent = new Intent(this, PayTypeActivity.class);
            intent.putExtra("total", order.getTotal_order());
            intent.putExtra("order_no", order.getOrder_no());
            intent.putExtra("order_id", order.getId());
            startActivity(intent);
        } else if ("3".equals(order.getStatus())) {
            confirm(R.string.or_receive, "3");
        } else {
            confirm(R.string.reset_buy, null);
        }
    }

    /**
     * Asks first; then changes the order's status, or with no status buys it again.
     */
    private void confirm(int message, final String status) {
        AlertDialog dialog = new AlertDialog(this);
        dialog.setLeftButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The right button's text is a literal string, while the left button uses a string
        // resource.
        dialog.setRightButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (status == null) {
                    presenter.buyAgain(OrderDetailActivity.this, id);
                } else {
                    // The position extra defaults to 0 and comes back through showOrderStatus to
                    // the event posted to the tab.
                    presenter.updateOrderStatus(OrderDetailActivity.this, id, status,
                            getIntent().getIntExtra("position", 0));
                }
            }
        });
        dialog.setMessage(message);
        dialog.show();
    }

    @Override
    public void onRequestStart() {
        showLoading(null);
    }

    @Override
    public void onRequestEnd() {
        hideLoading();
    }
}

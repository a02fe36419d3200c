/*
 * Feeds a ListView with order rows, or with a single placeholder row once a load has produced no
 * orders. setOrders replaces the list and marks it loaded; appendOrders and removeOrder change it
 * in place. Each change triggers a redraw. Each order row holds a nested goods list sized to its
 * item count. Its two buttons are chosen from the order status by bindActions. Button presses open
 * confirmation dialogs, which then ask the presenter to change the order status or to buy again.
 * The pay button opens the payment screen instead. The row position is passed along with status
 * changes so the presenter can refer back to the row.
 */
package com.android.chongyunbao.view.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.model.entity.OrderListEntity;
import com.android.chongyunbao.presenter.OrderListPresenter;
import com.android.chongyunbao.util.CommonUtils;
import com.android.chongyunbao.view.activity.PayTypeActivity;
import com.android.chongyunbao.view.constom.AlertDialog;
import com.android.chongyunbao.view.constom.MyListView;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    private List<OrderListEntity> orders;
    /**
     * Pixel height of one goods line (90dp). The nested goods list is made tall enough for all of
     * its lines.
     */
    private int itemHeight;
    protected Context context;
    protected OrderListPresenter presenter;
    /**
     * Status labels from resources, indexed by status minus one for statuses 1 to 3, with index 3
     * used for finished orders. The array therefore needs at least four entries.
     */
    private String[] orderStates;
    /**
     * Stays false until setOrders is first called, so nothing is shown before the first load.
     * Without it, the placeholder would flash before data arrived.
     */
    private boolean hasLoaded;
    /**
     * The tab the rows are shown in, handed to the order detail to report an action back.
     */
    protected String orderType = "3";

    public OrderListAdapter(Context context, OrderListPresenter presenter) {
        orders = new ArrayList<>();
        this.context = context;
        this.presenter = presenter;
        orderStates = context.getResources().getStringArray(R.array.order_states);
        itemHeight = CommonUtils.dpToPx(90.0f, context);
    }

    @Override
    public int getCount() {
        // Not loaded gives 0 rows; loaded but empty gives 1 placeholder row; otherwise one row per
        // order.
        return !hasLoaded ? 0 : (orders.size() == 0 ? 1 : orders.size());
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the loaded list is empty, never on position. 0 is the
        // placeholder and 1 is an order row.
        return hasLoaded && orders.size() == 0 ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        // Goes straight to the list, so the single placeholder position (0 with an empty list) has
        // no item.
        return getOrder(position);
    }

    public void setOrders(List<OrderListEntity> list) {
        hasLoaded = true;
        orders.clear();
        if (list != null && list.size() > 0) {
            orders.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Does not set hasLoaded, so appended rows appear only after setOrders has run at least once.
     */
    public void appendOrders(List<OrderListEntity> list) {
        if (list != null && list.size() > 0) {
            orders.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void removeOrder(int index) {
        // The index must be in range, or List.remove throws IndexOutOfBoundsException.
        orders.remove(index);
        notifyDataSetChanged();
    }

    public OrderListEntity getOrder(int index) {
        return orders.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class OrderViewHolder {
        TextView stateText;
        MyListView goodsListView;
        TextView leftButton;
        TextView rightButton;
        TextView labelText;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Placeholder row: it is inflated once and sized to fill the parent list. A recycled view
        // is returned as is, because its text never changes.
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_null, null);
                convertView.setLayoutParams(new AbsListView.LayoutParams(parent.getWidth(), parent.getHeight()));
                ((TextView) convertView.findViewById(R.id.tv_none)).setText(R.string.order_none);
            }
        } else {
            // Order row: a new view caches its children in a holder stored as the tag, and a
            // recycled view reuses them. The type check above guarantees a recycled view here is
            // an order view.
            OrderViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_order, null);
                viewHolder = new OrderViewHolder();
                viewHolder.stateText = convertView.findViewById(R.id.tv_state);
                viewHolder.goodsListView = convertView.findViewById(R.id.list_view);
                viewHolder.leftButton = convertView.findViewById(R.id.tv_left);
                viewHolder.rightButton = convertView.findViewById(R.id.tv_right);
                viewHolder.labelText = convertView.findViewById(R.id.tv_label);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (OrderViewHolder) convertView.getTag();
            }
            final OrderListEntity order = orders.get(position);
            bindActions(viewHolder, order, position);
            // A new goods adapter is built on every bind. It is given the order id, number, tab
            // type and row position so the goods rows can act on this order.
            GoodsAdapter adapter = new GoodsAdapter(context, order.getGoods_list(), order.getId(), orderType, position, order.getOrder_no());
            viewHolder.goodsListView.setAdapter(adapter);
            // The height is the goods count times itemHeight; for example, 3 goods at 90dp gives
            // 270dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    itemHeight * order.getGoods_list().size());
            viewHolder.goodsListView.setLayoutParams(params);
            // The summary combines the goods count from the goods adapter with the order total and
            // the carriage cost.
            String labelString = String.format(context.getResources().getString(R.string.order_label),
                    adapter.getGoodsCount(), order.getTotal_order(), order.getCost_carry());
            viewHolder.labelText.setText(labelString);
        }

        return convertView;
    }

    /**
     * State and buttons by the order's status: an unpaid order is cancelled or paid, a sent one
     * received; a finished or cancelled one is deleted or bought again.
     */
    protected void bindActions(OrderViewHolder viewHolder, final OrderListEntity order, final int position) {
        final String status = order.getStatus();
        // Statuses 1 to 3 map to labels 0 to 2. Status 1 shows cancel and pay; 2 shows no buttons;
        // 3 shows receive on the right only.
        if ("1".equals(status) || "2".equals(status) || "3".equals(status)) {
            viewHolder.stateText.setText(orderStates[Integer.parseInt(status) - 1]);
            viewHolder.leftButton.setVisibility("1".equals(status) ? View.VISIBLE : View.GONE);
            viewHolder.rightButton.setVisibility("2".equals(status) ? View.GONE : View.VISIBLE);
            // The left button's text and listener are set even when it is hidden, so a recycled
            // view always carries current handlers.
            viewHolder.leftButton.setText(R.string.order_cancel);
            viewHolder.rightButton.setText("1".equals(status) ? R.string.order_pay : R.string.order_receive);
            viewHolder.leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirm(R.string.or_cancel_order, order, "1", position);
                }
            });
            viewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status 1 opens payment with the order total, number and id as extras.
                    // Otherwise, which here means status 3, it confirms receipt by sending status
                    // "3".
                    if ("1".equals(status)) {
                        Intent intent = new Intent(context, PayTypeActivity.class);
                        intent.putExtra("total", order.getTotal_order());
                        intent.putExtra("order_no", order.getOrder_no());
                        intent.putExtra("order_id", order.getId());
                        context.startActivity(intent);
                    } else {
                        confirm(R.string.or_receive, order, "3", position);
                    }
                }
            });
            return;
        }
        // Any other status falls through here. Status 5 reads as cancelled, and every other value
        // uses the fourth state label. Both offer delete and buy-again.
        viewHolder.stateText.setText("5".equals(status) ? context.getString(R.string.order_cancelled) : orderStates[3]);
        viewHolder.leftButton.setVisibility(View.VISIBLE);
        viewHolder.rightButton.setVisibility(View.VISIBLE);
        viewHolder.leftButton.setText(R.string.delete);
        viewHolder.rightButton.setText(R.string.reset_buy);
        viewHolder.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog dialog = new AlertDialog(context);
                dialog.setLeftButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Deleting sends status "2" to the presenter, together with the row
                        // position.
                        presenter.updateOrderStatus(context, order.getId(), "2", position);
                    }
                });
                dialog.setMessage(R.string.or_delete);
                dialog.show();
            }
        });
        viewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog dialog = new AlertDialog(context);
                dialog.setLeftButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Buy-again sends only the order id; no row position is needed.
                        presenter.buyAgain(context, order.getId());
                    }
                });
                dialog.setMessage("您是否要再次购买？");
                dialog.show();
            }
        });
    }

    /**
     * Shows a yes/no dialog with the given message. Only the confirm button forwards the given
     * status and row position to the presenter.
     */
    private void confirm(int message, final OrderListEntity order, final String status, final int position) {
        AlertDialog dialog = new AlertDialog(context);
        dialog.setLeftButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                presenter.updateOrderStatus(context, order.getId(), status, position);
            }
        });
        dialog.setMessage(message);
        dialog.show();
    }
}

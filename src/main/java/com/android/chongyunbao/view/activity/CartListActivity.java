/*
 * Shows the shopping cart as a pull-to-refresh list with a running total, select-all,
 * multi-delete, checkout and a link to goods details. The presenter loads items into CartAdapter
 * and calls back into showCartItems, showTotal, updateSelection, updateCount and onItemRemoved,
 * which keep the adapter, the price text and the bottom bars in step. totalPrice is a decimal
 * string that these callbacks share and that goes to BuildOrderActivity on checkout. editMode
 * chooses the bottom bar: 0 shows the pay bar and 1 shows the delete bar. From onCreate until
 * onDestroy, any posted ValueHolder event reloads the first page.
 */
package com.android.chongyunbao.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseActivity;
import com.android.chongyunbao.model.ValueHolder;
import com.android.chongyunbao.model.entity.CartEntity;
import com.android.chongyunbao.presenter.CartListPresenter;
import com.android.chongyunbao.util.CommonUtils;
import com.android.chongyunbao.view.adapter.CartAdapter;
import com.android.chongyunbao.view.constom.AlertDialog;
import com.android.chongyunbao.view.constom.RefreshListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CartListActivity extends BaseActivity<CartListPresenter> implements CartView {
    @BindView(R.id.tv_accounts)
    TextView tvAccounts;
    @BindView(R.id.list_view)
    RefreshListView listView;
    @BindView(R.id.layout_play)
    RelativeLayout layoutPlay;
    @BindView(R.id.layout_delete)
    RelativeLayout layoutDelete;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_del)
    TextView tvDel;
    private CartAdapter cartAdapter;
    /**
     * 0 is browse mode and 1 is delete mode; this class sets no other values.
     */
    private int editMode = 0;
    /**
     * The page sent with refresh and load-more requests; refresh resets it to 1.
     */
    private int pageNo = 1;
    /**
     * Both icons get bounds in callOnStart, because setCompoundDrawables draws a drawable only
     * with the bounds already set on it.
     */
    private Drawable checkedIcon, uncheckedIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CartListPresenter(this);
        callOnStart();
    }

    private void callOnStart() {
        checkedIcon = getResources().getDrawable(R.drawable.default_location);
        uncheckedIcon = getResources().getDrawable(R.drawable.un_default_location);
        checkedIcon.setBounds(0, 0, checkedIcon.getIntrinsicWidth(), checkedIcon.getIntrinsicHeight());
        uncheckedIcon.setBounds(0, 0, uncheckedIcon.getIntrinsicWidth(), uncheckedIcon.getIntrinsicHeight());
        setLeftButton(R.drawable.back, "", true);
        setTitle(R.string.cart);
        setRightButton(0, R.string.edit, true);
        tvAccounts.setOnClickListener(this);
        tvAll.setOnClickListener(this);
        tvDel.setOnClickListener(this);
        // The adapter holds the presenter, so controls inside rows can send requests directly.
        cartAdapter = new CartAdapter(this, presenter);
        listView.setOpenSlide(true);
        listView.setRefreshEnabled(true, false);
        listView.setOnRefreshListener(new RefreshListView
                .OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                presenter.loadCart(CartListActivity.this, pageNo + "");
            }

            @Override
            public void onLoadMore() {
                presenter.loadCart(CartListActivity.this, pageNo + "");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows of type 0 are ignored. Other rows read entity position - 1, so the list
                // position is one ahead of the data index; for example, position 3 opens entity 2.
                if (cartAdapter.getItemViewType(position) != 0) {
                    CartEntity cartEntity = cartAdapter.getEntity(position - 1);
                    Intent intent = new Intent(CartListActivity.this, GoodsInfoActivity.class);
                    intent.putExtra("id", cartEntity.getGoods_id());
                    startActivity(intent);
                }
            }
        });
        listView.setAdapter(cartAdapter);
        // The first page is requested with the literal "1", which matches the starting value of
        // pageNo.
        presenter.loadCart(this, "1");
        onRequestStart();
        // Paired with unregister in onDestroy. callOnStart runs only from onCreate, so the
        // activity registers once.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cart_list;
    }

    @Override
    public void updateCount(int position, String goodsNum, boolean isAdd) {
        // The total changes by one unit price only when it is not "0.00" and the row is ticked
        // ("1"). For example, 19.00 plus one more 9.50 item gives 28.50. The adapter's count is
        // updated in every case.
        if (!"0.00".equals(totalPrice)) {
            if ("1".equals(cartAdapter.getEntity(position).getIs_choose())) {
                if (isAdd) {
                    totalPrice = CommonUtils.addDecimal(totalPrice,
                            cartAdapter.getEntity(position).getRealPrice());
                    // This uses the rmb_none format, while showTotal uses rmb.
                    tvPrice.setText(String.format(getString(R.string.rmb_none), totalPrice));
                } else {
                    totalPrice = CommonUtils.subtractDecimal(totalPrice,
                            cartAdapter.getEntity(position).getRealPrice());
                    tvPrice.setText(String.format(getString(R.string.rmb_none), totalPrice));
                }
            }
        }
        cartAdapter.setGoodsNum(goodsNum, position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_accounts:
                // Checkout needs at least one chosen item. The current totalPrice string is sent
                // as the "total_price" extra.
                if (cartAdapter.getChosenCount() > 0) {
                    Intent intent = new Intent(this, BuildOrderActivity.class);
                    intent.putExtra("total_price", totalPrice);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "请选择需要结算的商品",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_all:
                // Each tap flips allSelected, which sets both the icon and the adapter's delete
                // selection.
                allSelected = !allSelected;
                updateSelectAllIcon(allSelected);
                cartAdapter.selectAllForDelete(allSelected);
                break;
            case R.id.tv_del:
                // An empty id string stops before any dialog is shown. The variable is final so
                // the dialog listener can read it.
                final String ids = cartAdapter.getDeletedIds();
                if (TextUtils.isEmpty(ids)) {
                    Toast.makeText(CartListActivity.this, "未勾选删除项",
                            Toast.LENGTH_SHORT).show();
                } else {
                    final AlertDialog alertDialog = new AlertDialog(this);
                    alertDialog.setLeftButton(R.string.cancel, new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.setRightButton(R.string.delete, new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // -1 matches the bulk-delete branch in onItemRemoved.
                            presenter.removeItems(CartListActivity.this, ids, -1);
                        }
                    });
                    alertDialog.setMessage(R.string.or_delete);
                    alertDialog.show();
                }
                break;
            case R.id.layout_left:
                finish();
                break;
            case R.id.layout_right:
                // Toggles between 0 and 1. setEditMode swaps the bottom bars and the right
                // button label.
                if (editMode == 0) {
                    editMode = 1;
                } else {
                    editMode = 0;
                }
                setEditMode(editMode);
                break;
        }
    }

    /**
     * Only the left drawable is set; the other three sides are cleared.
     */
    private void updateSelectAllIcon(boolean isAllSelected) {
        if (isAllSelected) {
            tvAll.setCompoundDrawables(checkedIcon, null, null, null);
        } else {
            tvAll.setCompoundDrawables(uncheckedIcon, null, null, null);
        }
    }

    @Override
    public void showCartItems(List<CartEntity> list, String total, String discount) {
        // The adapter data is replaced first, because updateBottomBar reads its size.
        cartAdapter.setCartItems(list);
        updateBottomBar();
        showTotal(total, discount);
    }

    @Override
    public void showTotal(String total, String discount) {
        // Replaces the running total with the given value, so later local changes in updateCount
        // and onItemRemoved start from it.
        totalPrice = total;
        tvPrice.setText(String.format(getString(R.string.rmb), totalPrice));
    }

    @Override
    public void setEditMode(int editMode) {
        cartAdapter.setMode(editMode);
        if (editMode == 1) {
            layoutDelete.setVisibility(View.VISIBLE);
            layoutPlay.setVisibility(View.GONE);
            setRightButton(0, R.string.finish, true);
        } else {
            layoutDelete.setVisibility(View.GONE);
            layoutPlay.setVisibility(View.VISIBLE);
            setRightButton(0, R.string.edit, true);
        }
    }

    @Override
    public void onItemRemoved(int pos) {
        // -1 means a bulk delete, and any other value is a single row. The entity is read before
        // removeItem, because a ticked row's goods_num × real price (what the total charges) comes
        // off the total. For example, 2 × 9.50 takes 19.00 off.
        if (pos != -1) {
            CartEntity cartEntity = cartAdapter.getEntity(pos);
            if ("1".equals(cartEntity.getIs_choose())) {
                String total = CommonUtils.multiplyDecimal(cartEntity.getGoods_num(), cartEntity.getRealPrice());
                totalPrice = CommonUtils.subtractDecimal(totalPrice, total);
                tvPrice.setText(String.format(getString(R.string.rmb), totalPrice));
            }
            cartAdapter.removeItem(pos);
        }else{
            cartAdapter.removeDeleted();
        }
        updateBottomBar();
    }

    /**
     * For the current mode, an empty cart hides that mode's bar and blanks the right button;
     * otherwise the bar is shown with the matching edit or finish label. The other mode's bar is
     * not touched.
     */
    private void updateBottomBar() {
        if (editMode == 0) {
            if (cartAdapter.getDataSize() == 0) {
                setRightButton(0, "", true);
                layoutPlay.setVisibility(View.GONE);
            } else {
                layoutPlay.setVisibility(View.VISIBLE);
                setRightButton(0, R.string.edit, true);
            }
        } else {
            if (cartAdapter.getDataSize() == 0) {
                setRightButton(0, "", true);
                layoutDelete.setVisibility(View.GONE);
            } else {
                setRightButton(0, R.string.finish, true);
                layoutDelete.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void updateSelection(int pos, boolean wasChosen, String total, String discount) {
        // The stored flag is the opposite of wasChosen: true stores "0" and false stores "1".
        cartAdapter.setChoose(pos, wasChosen ? "0" : "1");
        showTotal(total, discount);
    }

    /**
     * Null until showTotal first runs. updateCount calls equals on the "0.00" literal, so a null
     * total does not throw there.
     */
    private String totalPrice;
    private boolean allSelected;

    @Override
    public void onRequestStart() {
        showLoading(null);
    }

    @Override
    public void onRequestEnd() {
        dismissLoading();
        // Ends the list's refresh state as well as hiding the loading indicator.
        listView.onRefreshComplete();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCartChanged(ValueHolder event) {
        presenter.loadCart(this, "1");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Renders the whole profile page as a single ListView row. getCount is always 1, and getView
 * inflates item_mine, sizes its header once on first inflation, then rebinds counts and user data
 * on every call. setCartCount stores the number shown in the countView badge and always refreshes.
 * setUser stores the MineEntity behind the avatar, name, grade icon, pointView badge and WeChat
 * binding text, and refreshes only for a non-null user. The agent entry's visibility comes from a
 * grade read from CacheManager at bind time, not from the user. Entry clicks start activities,
 * while the WeChat text calls MinePresenter instead.
 */
package com.android.chongyunbao.view.adapter;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.common.CacheManager;
import com.android.chongyunbao.model.entity.MineEntity;
import com.android.chongyunbao.presenter.MinePresenter;
import com.android.chongyunbao.util.CommonUtils;
import com.android.chongyunbao.util.GlideImageLoader;
import com.android.chongyunbao.util.StatusBarUtil;
import com.android.chongyunbao.view.activity.AgentManagerActivity;
import com.android.chongyunbao.view.activity.BluetoothActivity;
import com.android.chongyunbao.view.activity.CartListActivity;
import com.android.chongyunbao.view.activity.HouseListActivity;
import com.android.chongyunbao.view.activity.IntegrationActivity;
import com.android.chongyunbao.view.activity.LocationListActivity;
import com.android.chongyunbao.view.activity.MsgListActivity;
import com.android.chongyunbao.view.activity.OrderListActivity;
import com.android.chongyunbao.view.activity.PersonalActivity;
import com.android.chongyunbao.view.activity.PreferentialActivity;
import com.android.chongyunbao.view.activity.SettingActivity;

public class MineAdapter extends BaseAdapter {

    private Context context;

    private MinePresenter presenter;
    private MineEntity user;
    private int cartCount;
    /**
     * Read once at construction; the header height is derived from it.
     */
    private int screenWidth;

    public MineAdapter(Context context, MinePresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Stored for bindCounts, and the list is refreshed even when the value is unchanged.
     */
    public void setCartCount(int cartCount) {
        this.cartCount = cartCount;
        notifyDataSetChanged();
    }

    /**
     * A null argument only clears the field; the list is refreshed only when a user is supplied.
     */
    public void setUser(MineEntity user) {
        this.user = null;
        if (user != null) {
            this.user = user;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Always one row holding the whole page, so getItem and getItemId carry no data.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MineViewHolder holder;
        // All sizing below runs only when the single row is first inflated; a recycled row keeps
        // its layout and is only rebound.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mine, null);
            holder = new MineViewHolder();

            holder.layoutPersonal = convertView.findViewById(R.id.layout_personal);
            holder.avatarView = convertView.findViewById(R.id.round_view);
            holder.nameView = convertView.findViewById(R.id.tv_name);
            holder.personalView = convertView.findViewById(R.id.tv_personal);

            holder.layoutCart = convertView.findViewById(R.id.layout_cart);
            holder.pointView = convertView.findViewById(R.id.tv_point);
            holder.layoutOrder = convertView.findViewById(R.id.layout_order);

            holder.integrationView = convertView.findViewById(R.id.tv_integration);
            holder.preferentialView = convertView.findViewById(R.id.tv_preferential);
            holder.agentView = convertView.findViewById(R.id.tv_agent);
            holder.agentLine = convertView.findViewById(R.id.view_agent);
            holder.layoutMsg = convertView.findViewById(R.id.tv_msg);
            holder.countView = convertView.findViewById(R.id.tv_count);
            holder.houseView = convertView.findViewById(R.id.tv_house);
            holder.addressView = convertView.findViewById(R.id.tv_address);
            holder.bluetoothView = convertView.findViewById(R.id.tv_bluetooth);
            holder.installView = convertView.findViewById(R.id.tv_install);
            holder.roleView = convertView.findViewById(R.id.img_role);
            //设置身份图标的大小
            int roleW = CommonUtils.dpToPx(75, context);
            // Keeps a 180:66 width-to-height ratio. For example, a width of 225 px gives a height
            // of 225 * 66 / 180 = 82.5, which is truncated to 82.
            int roleH = (int) (roleW * 66.f / 180);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(roleW, roleH);
            // New params are set here, so these rules and margins take the place of the ones from
            // the layout file: right of the avatar and below the name.
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.round_view);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.tv_name);
            layoutParams.leftMargin = CommonUtils.dpToPx(12, context);
            layoutParams.topMargin = CommonUtils.dpToPx(3, context);
            holder.roleView.setLayoutParams(layoutParams);
            //设置顶部的布局的高
            LinearLayout.LayoutParams personalParams = (LinearLayout.LayoutParams) holder.layoutPersonal.getLayoutParams();
            int statusH = StatusBarUtil.getStatusBarHeight(context);
            // From API 23 (M) the header gets top padding equal to the status bar height and a
            // height of 300/750 of the screen width. Earlier versions get no padding and a height
            // reduced by the status bar. With a width of 1080 px the height is 432 px, or 432
            // minus the status bar height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                holder.layoutPersonal.setPadding(0, statusH, 0, 0);
                personalParams.height = (int) (screenWidth * 300.f / 750);
            } else {
                personalParams.height = (int) (screenWidth * 300.f / 750 - statusH);
            }
            holder.layoutPersonal.setLayoutParams(personalParams);

            convertView.setTag(holder);
        } else {
            holder = (MineViewHolder) convertView.getTag();
        }

        // Both binders run on every getView, so a refresh triggered by the setters shows the new
        // values.
        bindCounts(holder);
        bindUserInfo(holder);

        return convertView;
    }

    private void bindUserInfo(MineViewHolder holder) {
        // Avatar, grade icon, name, badge and WeChat text are updated only for a non-null user;
        // otherwise those views keep whatever they showed before.
        if (user != null) {
            GlideImageLoader.loadImage(holder.avatarView, ImageView.ScaleType.CENTER_CROP,
                    user.getAvatar(), R.drawable.default_mine);
            // Grades "1" to "4" each map to one icon; any other value, null included, hides the
            // icon.
            if ("1".equals(user.getGrade())) {
                holder.roleView.setVisibility(View.VISIBLE);
                holder.roleView.setImageResource(R.drawable.vip);
            } else if ("2".equals(user.getGrade())) {
                holder.roleView.setVisibility(View.VISIBLE);
                holder.roleView.setImageResource(R.drawable.dz);
            } else if ("3".equals(user.getGrade())) {
                holder.roleView.setVisibility(View.VISIBLE);
                holder.roleView.setImageResource(R.drawable.qzd);
            } else if ("4".equals(user.getGrade())) {
                holder.roleView.setVisibility(View.VISIBLE);
                holder.roleView.setImageResource(R.drawable.zd);
            } else {
                holder.roleView.setVisibility(View.GONE);
            }
            holder.nameView.setText(user.getName());
            // The badge is hidden when the formatted cart_num is empty and shown with that text
            // otherwise.
            String cartNum = CommonUtils.formatBadgeCount(user.getCart_num());
            if (TextUtils.isEmpty(cartNum)) {
                holder.pointView.setVisibility(View.GONE);
            } else {
                holder.pointView.setVisibility(View.VISIBLE);
                holder.pointView.setText(cartNum);
            }
            // A null or empty openid shows the unbound text; any other value shows the bound text.
            holder.personalView.setText(TextUtils.isEmpty(user.getOpenid()) ?
                    context.getResources().getString(R.string.un_binding_wx)
                    : context.getResources().getString(R.string.binding_wx));
            holder.personalView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the user field at click time, so a later setUser takes effect without
                    // rebinding. Binding starts only for a user not yet bound.
                    if (user != null && TextUtils.isEmpty(user.getOpenid())) {
                        presenter.bindWeChat(context);
                    }
                }
            });
        }

        // The navigation listeners are set whether or not a user is present. This one passes the
        // current user, possibly null, as the entity extra.
        holder.layoutPersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonalActivity.class);
                intent.putExtra("entity", user);
                context.startActivity(intent);
            }
        });

        holder.installView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, SettingActivity.class));
            }
        });

        holder.layoutMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, MsgListActivity.class));
            }
        });

        holder.houseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, HouseListActivity.class));
            }
        });

        holder.addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, LocationListActivity.class));
            }
        });

        holder.layoutCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, CartListActivity.class));
            }
        });

        holder.layoutOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, OrderListActivity.class));
            }
        });

        holder.agentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AgentManagerActivity.class);
                context.startActivity(intent);
            }
        });

        holder.bluetoothView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getDefaultAdapter returns null on a device without Bluetooth. Otherwise the
                // adapter is asked to turn on, and the Bluetooth screen opens in either case.
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter != null) {
                    adapter.enable();
                }
                context.startActivity(new Intent(context, BluetoothActivity.class));
            }
        });

        holder.preferentialView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, PreferentialActivity.class));
            }
        });

        holder.integrationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, IntegrationActivity.class));
            }
        });
    }

    private void bindCounts(MineViewHolder holder) {
        // The grade comes from the cache, not from user, and is read again on each bind.
        String grade = CacheManager.getInstance().getValue(context, "grade");
        // The agent entry and its divider are hidden for grade "0" or "1" and shown for any other
        // value, including a missing one.
        holder.agentView.setVisibility(
                TextUtils.equals("0", grade) || TextUtils.equals("1", grade) ? View.GONE : View.VISIBLE);
        holder.agentLine.setVisibility(
                TextUtils.equals("0", grade) || TextUtils.equals("1", grade) ? View.GONE : View.VISIBLE);
        // Zero hides the badge. Any other count, negative included, is formatted by
        // CommonUtils.formatBadgeCount and shown.
        if (cartCount == 0) {
            holder.countView.setVisibility(View.GONE);
        } else {
            holder.countView.setVisibility(View.VISIBLE);
            String count = CommonUtils.formatBadgeCount(cartCount + "");
            holder.countView.setText(count);
        }
    }

    /**
     * Holds every view of the page row. They are looked up once on inflation and kept as the row's
     * tag.
     */
    class MineViewHolder {
        RelativeLayout layoutPersonal;
        ImageView avatarView;
        TextView nameView;
        TextView personalView;

        RelativeLayout layoutCart;
        TextView pointView;
        RelativeLayout layoutOrder;

        TextView integrationView;
        TextView preferentialView;
        TextView agentView;
        RelativeLayout layoutMsg;
        TextView houseView;
        TextView addressView;
        TextView countView;
        TextView bluetoothView;
        TextView installView;
        View agentLine;
        ImageView roleView;
    }
}

/*
 * Backs the order-confirmation list. Position 0 is an address header, the next rows are cart
 * lines, and the last row is a footer with postage, an activity picker and a remark field.
 * setOrder loads a BuildOrderEntity into the goods and activity lists, the address and the
 * postage. It also puts a "none" placeholder in front of the activities and selects it. The header
 * and footer are inflated anew on every getView, so the state they show lives in fields: location,
 * selectedActivity/activityIndex, remark and focusedPosition. The host can read these back through
 * the getters. Quantity steps and activity choices are sent to BuildOrderPresenter; the adapter
 * does not change the goods counts itself.
 */
package com.android.chongyunbao.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.model.entity.ActivityEntity;
import com.android.chongyunbao.model.entity.BuildOrderEntity;
import com.android.chongyunbao.model.entity.CartEntity;
import com.android.chongyunbao.model.entity.LocationEntity;
import com.android.chongyunbao.model.entity.LogisticsInfoEntity;
import com.android.chongyunbao.presenter.BuildOrderPresenter;
import com.android.chongyunbao.util.GlideImageLoader;
import com.android.chongyunbao.view.activity.LocationListActivity;
import com.android.chongyunbao.view.constom.SelectDialog;

import java.util.ArrayList;
import java.util.List;

public class BuildOrderAdapter extends BaseAdapter{

	/**
	 * Index 0 holds the placeholder from newNoneEntity, followed by the order's activities; the
	 * list is empty when the order had none.
	 */
	private List<ActivityEntity> activities;
	private List<CartEntity> goods;
	private List<LogisticsInfoEntity> logistics;
	private BuildOrderPresenter actionListener;
	private Context context;
	/**
	 * Kept outside the views so typed text survives the footer being inflated again. RemarkWatcher
	 * writes into it, and getView loads it back into the new EditText.
	 */
	private StringBuilder remark;
	private Drawable arrowIcon;
	private String postage;
	private BuildOrderEntity order;
	/**
	 * Passed to SelectDialog together with activityIndex when the picker opens.
	 */
	private String selectedId;
	private ActivityEntity selectedActivity;
	/**
	 * The position of selectedActivity within activities; 0 is the placeholder.
	 */
	private int activityIndex;
	private LocationEntity location;
	/**
	 * -1 means no remark field has been touched. Otherwise it holds the footer position, so focus
	 * can be restored after the footer is rebuilt.
	 */
	private int focusedPosition = -1;
	
	public BuildOrderAdapter(Context context, BuildOrderPresenter actionListener, String selectedId) {
		super();
		this.actionListener = actionListener;
		this.context = context;
		this.selectedId = selectedId;
		goods = new ArrayList<CartEntity>();
		activities = new ArrayList<ActivityEntity>();
		logistics = new ArrayList<LogisticsInfoEntity>();
		arrowIcon = context.getResources().getDrawable(
				R.drawable.next);
		// Bounds must be set because setCompoundDrawables draws a drawable without bounds at zero
		// size; here they are set once to the intrinsic size.
		arrowIcon.setBounds(0, 0, arrowIcon.getIntrinsicWidth(),
				arrowIcon.getIntrinsicHeight());
		remark = new StringBuilder();
	}
	
	public ActivityEntity getSelectedActivity() {
		return selectedActivity;
	}
	
	public LocationEntity getLocation() {
		return location;
	}
	
	public String getRemark() {
		return remark.toString();
	}
	
	public void setSelectedId(String selectedId) {
		this.selectedId = selectedId;
	}

	/**
	 * The lists and the location are emptied before the order is read. A null order leaves them
	 * empty but keeps the earlier order, postage and selected activity. An order without
	 * activities also keeps the earlier selection.
	 */
	public void setOrder(BuildOrderEntity order) {
		goods.clear();
		activities.clear();
		logistics.clear();
		location = null;
		if (order != null) {
			this.order = order;
			List<CartEntity> goods_list = this.order.getGoods_list();
			if (goods_list != null && goods_list.size()>0) {
				this.goods.addAll(goods_list);
			}
			List<ActivityEntity> activity_list = this.order.getActivity_list();
			if (activity_list != null && activity_list.size()>0) {
				// The first activity is used only to build the placeholder. Two activities become
				// three entries, and the selection resets to the placeholder.
				ActivityEntity entity = activity_list.get(0);
				activities.add(entity.newNoneEntity());
				activities.addAll(activity_list);
				this.selectedActivity = activities.get(0);
				this.activityIndex = 0;
			}
			this.location = this.order.getAddr_info();
			this.postage=this.order.getPostage();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Adds one row for the header and one for the footer. For example, 3 goods give 5 rows: 0
		// is the header, 1 to 3 are goods and 4 is the footer. With no goods, the footer sits at
		// position 1.
		return goods.size() + 2;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	// 0: address header, 2: footer after the last goods row, 1: goods row
	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0 : (position == (goods.size() + 1) ? 2 : 1);
	}

	public void setLocation(LocationEntity location) {
		this.location = location;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		// Goods rows hold cart line position - 1; the header and footer hold none.
		return getItemViewType(position) == 1 ? getCartAt(position - 1) : null;
	}
	
	/**
	 * Takes an index into goods, not a list position; list position 1 maps to getCartAt(0).
	 */
	public CartEntity getCartAt(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The header ignores convertView, so its visibility and listeners are always rebuilt from
		// the current location.
		if (getItemViewType(position) == 0) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_order_location_head, null);
			LinearLayout locationLayout = convertView
					.findViewById(R.id.layout_location);
			RelativeLayout addLayout = convertView
					.findViewById(R.id.layout_add);
			TextView receiverText = convertView
					.findViewById(R.id.tv_receiver);
			TextView locationText = convertView
					.findViewById(R.id.tv_location);
			if (location != null) {
				locationLayout.setVisibility(View.VISIBLE);
				addLayout.setVisibility(View.GONE);
				receiverText.setText(location.getContact_name());
				locationText.setText(location.getCity());
				locationLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								LocationListActivity.class);
						// An existing address is passed as "entity" along with the "no_location"
						// flag, whereas the add branch sends only the flag.
						intent.putExtra("entity", location);
						intent.putExtra("no_location", "true");
						context.startActivity(intent);
					}
				});
			} else {
				locationLayout.setVisibility(View.GONE);
				addLayout.setVisibility(View.VISIBLE);
				addLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								LocationListActivity.class);
						intent.putExtra("no_location", "true");
						context.startActivity(intent);
					}
				});
			}
		} else if (getItemViewType(position) == 2) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_order_create_foot, null);
			TextView typeText = convertView
					.findViewById(R.id.tv_type);
			TextView activityText = convertView
					.findViewById(R.id.tv_activity);
			TextView editButton = convertView
					.findViewById(R.id.tv_edit);
			EditText editText = convertView
					.findViewById(R.id.edit_remark);
			// The watcher is attached before setText further down, so that setText fires
			// afterTextChanged and rewrites remark with the same text.
			editText.addTextChangedListener(new RemarkWatcher());
			TextView priceText = convertView
					.findViewById(R.id.tv_price);
			TextView orderNoText = convertView
					.findViewById(R.id.tv_order_no);
			TextView orderTimeText = convertView
					.findViewById(R.id.tv_order_time);
			LinearLayout totalPriceLayout = convertView
					.findViewById(R.id.tv_total_price);
			LinearLayout activityLayout = convertView
					.findViewById(R.id.layout_activity);
			// The order number, time and total-price views are always hidden in this footer.
			orderNoText.setVisibility(View.GONE);
			orderTimeText.setVisibility(View.GONE);
			totalPriceLayout.setVisibility(View.GONE);
			activityText.setCompoundDrawables(null, null, arrowIcon, null);
			if (selectedActivity != null) {
				activityText.setText(selectedActivity.getTitle());
			}
			// The picker row shows only when the order had activities, in which case the list
			// holds at least two entries including the placeholder.
			if (activities.size()>0) {
				activityLayout.setVisibility(View.VISIBLE);
				activityLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						SelectDialog dialog = new SelectDialog(context);
						dialog.setTitleRes(R.string.activity_label);
						dialog.setOptions(activities, activityIndex,
								selectedId);
						dialog.setOnConfirmListener(new SelectDialog.OnOptionConfirmListener() {

							@Override
							public void onConfirm(ActivityEntity option,
									int position) {
								// The choice and its index are stored and the discount is
								// forwarded to the presenter with false. The refresh then rebuilds
								// the footer so it shows the new title.
								selectedActivity = option;
								activityIndex = position;
								actionListener.applyDiscount(
										selectedActivity.getDiscount(), false);
								notifyDataSetChanged();
							}
						});
						dialog.show();
					}
				});
			} else {
				activityLayout.setVisibility(View.GONE);
			}
			typeText.setText(postage + "元");
			editText.setText(remark.toString());
			editText.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Records the footer position on touch release and returns false, so the
					// EditText still handles the touch as usual.
					if (event.getAction() == MotionEvent.ACTION_UP) {
						focusedPosition = position;
					}
					return false;
				}
			});
			// After any refresh, the newly inflated EditText regains focus only if it was the last
			// one touched.
			editText.clearFocus();
			if (focusedPosition != -1 && focusedPosition == position) {
				editText.requestFocus();
			}
		} else {
			GoodsHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_order_build, null);
				holder = new GoodsHolder();
				holder.image = convertView.findViewById(R.id.img);
				holder.nameText = convertView
						.findViewById(R.id.tv_name);
				holder.priceText = convertView
						.findViewById(R.id.tv_price);
				holder.oldPriceText = convertView
						.findViewById(R.id.tv_old_price);
				holder.numberText = convertView
						.findViewById(R.id.tv_number);
				holder.specText = convertView
						.findViewById(R.id.tv_spec);
				holder.minusButton = convertView
						.findViewById(R.id.img_minus);
				holder.addButton = convertView
						.findViewById(R.id.img_add);
				convertView.setTag(holder);
			} else {
				holder = (GoodsHolder) convertView.getTag();
			}
			// Goods rows are shifted by one to skip the header.
			final CartEntity entity = goods.get(position - 1);
			holder.nameText.setText(entity.getTitle());
			// The bargain text appears only when is_bargain is "1"; INVISIBLE keeps its space so
			// the row layout does not shift.
			holder.specText.setVisibility("1".equals(entity.getIs_bargain()) ? View.VISIBLE : View.INVISIBLE);
			holder.specText.setText(String.format(context.getString(R.string.rmb_bargain),entity.getBargain()));
			GlideImageLoader.loadImage(holder.image, ImageView.ScaleType.FIT_XY,
					entity.getLogo(), R.drawable.img_default,
					R.drawable.img_load);
			holder.priceText.setText(String.format(
					context.getString(R.string.rmb_none), entity.getPrice()));
			// The struck-through market price is shown only when it is non-empty and not "0.00".
			if (!TextUtils.isEmpty(entity.getMarket_price())&&!"0.00".equals(entity.getMarket_price())) {
				holder.oldPriceText.setText(String.format(
						context.getString(R.string.rmb_none),
						entity.getMarket_price()));
				// The strike-through flag is added with OR on top of the existing paint flags; the
				// else branch clears only the text.
				holder.oldPriceText.setPaintFlags(
						holder.oldPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				holder.oldPriceText.setText("");
			}
			holder.numberText.setText(entity.getGoods_num());
			holder.addButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The current count is parsed from the entity when clicked, and the count plus
					// one is sent as a string. For example, "2" sends "3". The row's number text
					// is not changed here.
					int number = Integer.parseInt(entity.getGoods_num());
					number++;
					actionListener.updateQuantity(context,entity.getCart_id(),"" + number);
				}
			});
			holder.minusButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int number = Integer.parseInt(entity.getGoods_num());
					// The count stops at 1: a count of 1 sends nothing, while 3 sends "2".
					if (number != 1) {
						number--;
						actionListener.updateQuantity(context,entity.getCart_id(),"" + number);
					}
				}
			});
		}
		return convertView;
	}

	class GoodsHolder {
		ImageView image;
		TextView nameText;
		TextView priceText;
		TextView oldPriceText;
		TextView numberText;
		ImageView minusButton;
		ImageView addButton;
		TextView specText;
	}

	/**
	 * Copies the whole remark into remark after each edit; the other two callbacks do nothing.
	 */
	class RemarkWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Clearing the builder before appending replaces its contents rather than adding to
			// them.
			remark.setLength(0);
			remark.append(s.toString());
		}
	}
}

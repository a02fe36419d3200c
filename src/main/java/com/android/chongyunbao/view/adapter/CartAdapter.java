/*
 * Feeds a ListView of shopping-cart rows built from CartEntity objects, and shows a single
 * full-size placeholder row once a load returns nothing. Each row is wrapped in a SlideView whose
 * delete menu, after confirmation, hands the item to CartListPresenter. The quantity buttons and
 * the checkout-choice icon also delegate to the presenter and leave cartList untouched, so the
 * presenter must call back into setGoodsNum, setChoose or removeItem to change the list. In
 * deletion mode the icon instead toggles each entity's is_del flag locally, which getDeletedIds
 * and removeDeleted read later.
 */
package com.android.chongyunbao.view.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.model.entity.CartEntity;
import com.android.chongyunbao.presenter.CartListPresenter;
import com.android.chongyunbao.util.GlideImageLoader;
import com.android.chongyunbao.view.constom.AlertDialog;
import com.android.chongyunbao.view.constom.SlideView;

import java.util.ArrayList;
import java.util.List;

public class CartAdapter extends BaseAdapter {
	private Context context;
	private CartListPresenter listener;
	private LayoutInflater inflater;

	private List<CartEntity> cartList;

	/**
	 * Stays false until setCartItems is first called, which keeps getCount at 0 so the empty
	 * placeholder does not flash before data arrives.
	 */
	private boolean loaded;

	// 0: choose items for checkout, otherwise: choose items for deletion
	private int mode = 0;

	public CartAdapter(Context context, CartListPresenter listener) {
		this.context = context;
		this.listener = listener;
		inflater = LayoutInflater.from(context);
		cartList = new ArrayList<CartEntity>();
	}

	public void setMode(int mode) {
		this.mode = mode;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (!loaded) {
			return 0;
		}
		// A loaded but empty list reports one row, the placeholder; use getDataSize for the real
		// number of entries.
		if (cartList.size() == 0) {
			return 1;
		}
		return cartList.size();
	}

	public int getDataSize() {
		return cartList.size();
	}

	@Override
	public int getViewTypeCount() {
		// Type 0 is the placeholder and type 1 is the SlideView cart row, so the ListView never
		// hands one kind of recycled view to the other.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 only when loaded and empty. The !loaded branch never matters because getCount is
		// 0 then.
		return !loaded || cartList.size() != 0 ? 1 : 0;
	}

	@Override
	public Object getItem(int location) {
		// Only valid for positions below getDataSize; the placeholder row has no entity behind it.
		return getEntity(location);
	}

	public void setCartItems(List<CartEntity> cartItemList) {
		// Marks the adapter as loaded even for a null or empty argument, so the placeholder
		// appears afterwards; the entries are copied into cartList rather than keeping the
		// caller's list.
		loaded = true;
		cartList.clear();
		if (cartItemList != null && cartItemList.size() > 0)
			cartList.addAll(cartItemList);
		notifyDataSetChanged();
	}

	public void setGoodsNum(String goodsNum, int position) {
		// Position indexes cartList directly; the presenter calls this after a quantity change so
		// the row shows the new number.
		cartList.get(position).setGoods_num(goodsNum);
		notifyDataSetChanged();
	}

	public void selectAllForDelete(boolean select) {
		for (CartEntity entity : cartList) {
			if (select)
				entity.setIs_del("1");
			else
				entity.setIs_del("0");
		}
		notifyDataSetChanged();
	}

	/**
	 * Joins the cart ids of chosen entries with commas, skipping position; for example, chosen ids
	 * 11, 12 and 13 with position on 12 give "11,13", and nothing chosen gives "".
	 */
	public String getChosenIdsExcept(int position) {
		StringBuilder builder = new StringBuilder("");
		for (int i = 0; i < cartList.size(); i++) {
			CartEntity entity = cartList.get(i);
			if (position != i && "1".equals(entity.getIs_choose())) {
				builder.append(entity.getCart_id());
				builder.append(",");
			}
		}
		// Only the trailing comma is removed; the result is -1 when nothing was appended.
		int i = builder.lastIndexOf(",");
		if (i != -1) {
			builder.deleteCharAt(i);
		}
		return builder.toString();
	}

	/**
	 * Same joining for entries whose is_del is "1", e.g. "5,9".
	 */
	public String getDeletedIds() {
		StringBuilder builder = new StringBuilder("");
		for (int i = 0; i < cartList.size(); i++) {
			CartEntity entity = cartList.get(i);
			if ("1".equals(entity.getIs_del())) {
				builder.append(entity.getCart_id());
				builder.append(",");
			}
		}
		int i = builder.lastIndexOf(",");
		if (i != -1) {
			builder.deleteCharAt(i);
		}
		return builder.toString();
	}

	/**
	 * Chosen ids come first and position's id is appended last, so no trailing comma remains:
	 * chosen 11 and 13 with position id 12 give "11,13,12", and nothing chosen gives "12".
	 */
	public String getChosenIdsWith(int position) {
		StringBuilder builder = new StringBuilder("");
		for (int i = 0; i < cartList.size(); i++) {
			CartEntity entity = cartList.get(i);
			if ("1".equals(entity.getIs_choose())) {
				builder.append(entity.getCart_id());
				builder.append(",");
			}
		}
		return builder.append(cartList.get(position).getCart_id()).toString();
	}

	public void removeDeleted() {
		for (int i = 0; i < cartList.size(); i++) {
			if ("1".equals(cartList.get(i).getIs_del())) {
				cartList.remove(i);
				// Steps back so the element that shifted into slot i is checked next; without
				// this, flags [1,1,0] would remove only the first entry.
				i--;
			}
		}
		notifyDataSetChanged();
	}

	public void removeItem(int position) {
		cartList.remove(position);
		notifyDataSetChanged();
	}

	public void setChoose(int position, String choose) {
		cartList.get(position).setIs_choose(choose);
		notifyDataSetChanged();
	}

	public int getChosenCount() {
		int count = 0;
		for (CartEntity entity : cartList) {
			if ("1".equals(entity.getIs_choose())) {
				count++;
			}
		}
		return count;
	}

	public CartEntity getEntity(int position) {
		return cartList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The placeholder is sized to the parent's current width and height so it fills the list;
		// its text is set only when inflated, because a recycled view keeps it.
		if (getItemViewType(position) == 0) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.view_null, null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(parent
						.getWidth(), parent.getHeight()));
				TextView view = convertView
						.findViewById(R.id.tv_none);
				view.setText(R.string.cart_none);
			}
		} else {
			// Recycled type-1 views are always the SlideViews built in this branch, so the cast
			// holds.
			SlideView slideView = (SlideView) convertView;
			CartViewHolder holder;
			if (slideView == null) {
				View itemView = inflater.inflate(R.layout.view_list_cart, null);
				holder = new CartViewHolder();
				holder.image = itemView.findViewById(R.id.img);
				holder.name = itemView.findViewById(R.id.tv_name);
				holder.price = itemView.findViewById(R.id.tv_price);

				holder.oldPrice = itemView
						.findViewById(R.id.tv_old_price);

				holder.minusButton = itemView
						.findViewById(R.id.tv_minus);
				holder.number = itemView
						.findViewById(R.id.tv_number);
				holder.addButton = itemView
						.findViewById(R.id.tv_add);
				holder.activityText = itemView
						.findViewById(R.id.text_activity);
				holder.discount = itemView
						.findViewById(R.id.tv_discount);
				holder.chooseIcon = itemView
						.findViewById(R.id.img_balance);
				holder.deleteIcon = itemView
						.findViewById(R.id.img_del);

				holder.oldPrice.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG); // 中划线

				slideView = new SlideView(context);
				slideView.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				slideView.setContentView(itemView);
				// The holder is tagged on the outer SlideView, not on itemView, to match the
				// getTag lookup on recycle.
				slideView.setTag(holder);
			} else
				holder = (CartViewHolder) slideView.getTag();

			// The listeners below capture this entity and position, and every bind replaces them,
			// so a recycled row never acts on its previous item.
			final CartEntity entity = cartList.get(position);
			holder.name.setText(entity.getTitle());

			// INVISIBLE rather than GONE keeps the row layout the same whether or not a bargain is
			// shown.
			holder.discount.setVisibility("1".equals(entity.getIs_bargain()) ? View.VISIBLE
					: View.INVISIBLE);
			holder.discount.setText(String.format(
					context.getString(R.string.rmb_bargain),
					entity.getBargain()));

			holder.price.setText(String.format(
					context.getString(R.string.rmb_none), entity.getPrice()));

			// The original price is blanked when it is missing or exactly "0.00".
			if (!TextUtils.isEmpty(entity.getMarket_price())
					&& !TextUtils.equals("0.00", entity.getMarket_price())) {
				holder.oldPrice.setText(String.format(
						context.getString(R.string.rmb_none),
						entity.getMarket_price()));
			} else {
				holder.oldPrice.setText("");
			}
			if (TextUtils.isEmpty(entity.getActivity_name())) {
				holder.activityText.setVisibility(View.GONE);
			} else {
				holder.activityText.setVisibility(View.VISIBLE);
				holder.activityText.setText(entity.getActivity_name());
			}
			slideView
					.setButtonVisibility(true, false, new SlideView.OnMenuClickListener() {
						@Override
						public void onEditClick() {
						}

						// Only the confirming right button calls removeItems with the cart id and
						// position; cartList itself is not changed here.
						@Override
						public void onDeleteClick() {
							final AlertDialog alertDialog = new AlertDialog(
									context);
							alertDialog.setLeftButton(R.string.cancel,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
							alertDialog.setRightButton(R.string.delete,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											listener.removeItems(context,
													entity.getCart_id(),
													position);
										}
									});
							alertDialog.setMessage(R.string.or_delete);
							alertDialog.show();
						}
					});

			GlideImageLoader.loadImage(holder.image, ImageView.ScaleType.CENTER_CROP,
					entity.getLogo(), R.drawable.img_default,
					R.drawable.img_load);

			// In checkout mode the icon reflects is_choose, but a tap only asks the presenter for
			// new totals.
			if (mode == 0) {
				holder.chooseIcon.setVisibility(View.VISIBLE);
				holder.deleteIcon.setVisibility(View.GONE);

				if ("1".equals(entity.getIs_choose())) {
					holder.chooseIcon.setImageResource(R.drawable.default_location);
				} else {
					holder.chooseIcon
							.setImageResource(R.drawable.un_default_location);
				}

				holder.chooseIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A chosen item is being unchosen, so the presenter gets the other chosen
						// ids and true; otherwise it gets this item's id included and false.
						if ("1".equals(entity.getIs_choose())) {
							listener.loadCartTotal(context,
									getChosenIdsExcept(position), position,
									true);
						} else {
							listener.loadCartTotal(context,
									getChosenIdsWith(position), position, false);
						}
					}
				});
			} else {
				holder.chooseIcon.setVisibility(View.GONE);
				holder.deleteIcon.setVisibility(View.VISIBLE);

				if ("1".equals(entity.getIs_del())) {
					holder.deleteIcon
							.setImageResource(R.drawable.default_location);
				} else {
					holder.deleteIcon
							.setImageResource(R.drawable.un_default_location);
				}

				holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Deletion marks are toggled locally with no presenter call, then the row
						// is redrawn.
						entity.setIs_del("1".equals(entity.getIs_del()) ? "0" : "1");
						notifyDataSetChanged();
					}
				});
			}

			holder.minusButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int count = Integer.parseInt(entity.getGoods_num());
					// At a quantity of 1 the minus tap does nothing, so the quantity never drops
					// below 1.
					if (count != 1) {
						count--;
						// The new quantity is sent as a string and the shown number stays
						// unchanged until setGoodsNum; the last argument is false here and true
						// for the add button.
						listener.updateQuantity(context, entity.getCart_id(), ""
								+ count, position, false);
					}
				}
			});

			holder.addButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int num = Integer.parseInt(entity.getGoods_num()) + 1;
					listener.updateQuantity(context, entity.getCart_id(), "" + num,
							position, true);
				}
			});
			holder.number.setText(entity.getGoods_num());
			convertView = slideView;
		}
		return convertView;
	}

	/**
	 * Caches the child views of one cart row so that rebinding skips findViewById.
	 */
	class CartViewHolder {
		ImageView image;
		TextView name, price, oldPrice;
		ImageView minusButton;
		TextView number;
		ImageView addButton;
		TextView activityText;
		TextView discount;
		ImageView chooseIcon, deleteIcon;
	}
}

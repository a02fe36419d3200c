/*
 * Lists favorited goods in swipeable rows; each row's inflated content is wrapped in a SlideView.
 * The SlideView's delete action asks for confirmation and then calls
 * FavoriteContract.toggleFavorite with "del" and the row position. setHouses replaces the data and
 * marks the adapter loaded, addHouses appends more entries and removeHouse drops one entry, and
 * each of them refreshes the list. Before the first setHouses there are no rows, and a load with
 * no data shows one placeholder row that fills the list. Tapping a row opens GoodsInfoActivity
 * with the goods id.
 */
package com.android.chongyunbao.view.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.model.entity.HouseListEntity;
import com.android.chongyunbao.presenter.FavoriteContract;
import com.android.chongyunbao.util.GlideImageLoader;
import com.android.chongyunbao.view.activity.GoodsInfoActivity;
import com.android.chongyunbao.view.constom.AlertDialog;
import com.android.chongyunbao.view.constom.SlideView;

import java.util.ArrayList;
import java.util.List;

public class HouseListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<HouseListEntity> houses;
    private FavoriteContract listener;
    /**
     * False until setHouses is first called; only after that can getCount report the placeholder
     * row.
     */
    private boolean loaded;

    public HouseListAdapter(Context context, FavoriteContract listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        houses = new ArrayList<>();
        this.listener = listener;
    }

    public void setHouses(List<HouseListEntity> data) {
        loaded = true;
        houses.clear();
        if (null != data && data.size() > 0) {
            houses.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list and skips the refresh when data is null or empty. It leaves
     * loaded as it is, so rows only appear once setHouses has run.
     */
    public void addHouses(List<HouseListEntity> data) {
        if (null != data && data.size() > 0) {
            houses.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Guards only against an empty list. position must still be a valid index, or List.remove
     * throws IndexOutOfBoundsException.
     */
    public void removeHouse(int position) {
        if (houses.size() > 0) {
            houses.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (!loaded)
            return 0;
        // One row for the placeholder when a load returned nothing.
        return houses.size() == 0 ? 1 : houses.size();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (!loaded)
            return 1;
        return houses.size() == 0 ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        return getHouse(position);
    }

    public HouseListEntity getHouse(int position) {
        return houses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Type 0, the placeholder, is only produced when the adapter is loaded and empty, so the
        // other branch never sees it.
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_null, null);
                convertView.setLayoutParams(new AbsListView.LayoutParams(
                        parent.getWidth(), parent.getHeight()));
                ((TextView) convertView.findViewById(R.id.tv_none))
                        .setText(R.string.house_none);
            }
        } else {
            SlideView slideView;
            final ViewHolder holder;
            // The inflated item is wrapped in a new SlideView that becomes the row, and the holder
            // is tagged on the SlideView. ListView hands back only views of the same type, so a
            // recycled view here is one of these SlideViews and is cast back directly below.
            if (convertView == null) {
                View itemView = inflater.inflate(R.layout.view_list_house, null);
                holder = new ViewHolder();
                holder.image = itemView.findViewById(R.id.img);
                holder.title = itemView.findViewById(R.id.tv_title);
                holder.location = itemView.findViewById(R.id.tv_location);
                holder.price = itemView.findViewById(R.id.tv_price);
                holder.oldPrice = itemView.findViewById(R.id.tv_old_price);
                slideView = new SlideView(context);
                slideView.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                slideView.setContentView(itemView);
                slideView.setTag(holder);
                convertView = slideView;
            } else {
                slideView = (SlideView) convertView;
                holder = (ViewHolder) slideView.getTag();
            }
            final HouseListEntity house = houses.get(position);
            // The menu listener is replaced on each bind so the delete action captures this row's
            // house and position. The edit action does nothing.
            slideView.setButtonVisibility(true, false, new SlideView.OnMenuClickListener() {
                @Override
                public void onEditClick() {
                }

                @Override
                public void onDeleteClick() {
                    AlertDialog dialog = new AlertDialog(context);
                    dialog.setLeftButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // Confirming dismisses the dialog first and then asks the listener to remove
                    // the favorite; cancelling only dismisses.
                    dialog.setRightButton(R.string.enter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            listener.toggleFavorite(context, house, "del", position);
                        }
                    });
                    dialog.setMessage("是否取消收藏?");
                    dialog.show();
                }
            });
            GlideImageLoader.loadImage(holder.image, ImageView.ScaleType.FIT_XY,
                    house.getLogo(), R.drawable.img_default, R.drawable.img_load);
            holder.title.setText(house.getTitle());
            // Both prices are formatted through the rmb string resource, which takes the raw price
            // value as its argument.
            holder.price.setText(String.format(context.getResources().getString(R.string.rmb), house.getPrice()));
            // The old price is then struck through. The strike flag is OR-ed into the paint's
            // current flags so flags already set are kept.
            holder.oldPrice.setText(String.format(context.getResources().getString(R.string.rmb), house.getMarket_price()));
            ((TextView) slideView.findViewById(R.id.tv_old_price)).getPaint().setFlags(
                    holder.oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The row click is set on the SlideView itself and reset on each bind so it opens the
            // current house's id.
            slideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsInfoActivity.class);
                    intent.putExtra("id", house.getId());
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        TextView title, price, oldPrice, location;
        ImageView image;
    }
}

/*
 * Feeds a ListView of saved addresses and shows one full-size empty-message row once loading has
 * finished with no entries. The owning screen pushes data in through setLocations and
 * addLocations, and through the add, replace, remove and default-changing methods. Each of these
 * edits the shared locations list and then calls notifyDataSetChanged. The add, replace and
 * default-changing methods put an entry flagged default ("1") at index 0 and set "0" on the entry
 * it displaces. Row controls hand work back out: editing starts LocationAddActivity, deleting and
 * setting the default go through AddressPresenter with the row position, and in selectable mode a
 * row tap posts the entry on EventBus.
 */
package com.android.chongyunbao.view.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.model.ObjectHolder;
import com.android.chongyunbao.model.entity.LocationEntity;
import com.android.chongyunbao.presenter.AddressPresenter;
import com.android.chongyunbao.view.activity.LocationAddActivity;
import com.android.chongyunbao.view.constom.AlertDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LocationAdapter extends BaseAdapter {

    private Context context;
    /**
     * Stays false until the first setLocations call. While it is false getCount returns 0, so
     * neither rows nor the empty message appear before data arrives.
     */
    private boolean loaded;
    private AddressPresenter presenter;
    private LayoutInflater inflater;
    private List<LocationEntity> locations;
    /**
     * When true, tapping a whole row picks that address: it is posted on EventBus and the
     * presenter is told a pick happened.
     */
    private boolean selectable;
    private Drawable defaultIcon, unDefaultIcon;

    public LocationAdapter(Context context, AddressPresenter presenter, boolean selectable) {
        this.context = context;
        this.selectable = selectable;
        this.inflater = LayoutInflater.from(context);
        locations = new ArrayList<>();
        this.presenter = presenter;

        defaultIcon = context.getResources().getDrawable(R.drawable.default_location);
        unDefaultIcon = context.getResources().getDrawable(R.drawable.un_default_location);
        // Bounds are required because getView uses setCompoundDrawables, which draws a drawable at
        // its own bounds. Left unset, the bounds would be empty and the icon would not show.
        defaultIcon.setBounds(0, 0, defaultIcon.getIntrinsicWidth(), defaultIcon.getIntrinsicHeight());
        unDefaultIcon.setBounds(0, 0, unDefaultIcon.getIntrinsicWidth(), unDefaultIcon.getIntrinsicHeight());
    }

    /**
     * Number of real addresses, unlike getCount, which reports 1 for the empty-message row.
     */
    public int getLocationCount() {
        return locations.size();
    }

    @Override
    public int getCount() {
        // Three states: not loaded gives 0 rows, loaded and empty gives 1 placeholder row, and
        // otherwise there is one row per address, so 3 addresses give 3 rows.
        return loaded ? (locations.size() == 0 ? 1 : locations.size()) : 0;
    }

    @Override
    public int getViewTypeCount() {
        // There are two layouts, the empty message and the address row, so the ListView recycles
        // each view only into rows of its own type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks the placeholder. It depends on the list state, not on the position, because
        // that row is the only one when the list is empty.
        return loaded && locations.size() == 0 ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        return getLocation(position);
    }

    /**
     * Replaces the contents and marks the adapter loaded, so a null or empty list yields the
     * empty-message row rather than no rows.
     */
    public void setLocations(List<LocationEntity> locations) {
        loaded = true;
        this.locations.clear();
        if (locations != null && locations.size() > 0) {
            this.locations.addAll(locations);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends without touching the loaded flag and refreshes even when nothing was added.
     */
    public void addLocations(List<LocationEntity> locations) {
        if (locations != null && locations.size() > 0) {
            this.locations.addAll(locations);
        }
        notifyDataSetChanged();
    }

    /**
     * Linear search that matches by getId() using equals. It returns the adapter's own instance,
     * not the argument, and returns null for a null argument, an empty list or no match.
     */
    public LocationEntity findLocation(LocationEntity entity) {
        if (entity == null) {
            return null;
        }
        if (locations.size() == 0) {
            return null;
        }
        for (LocationEntity location : locations) {
            if (entity.getId().equals(location.getId())) {
                return location;
            }
        }
        return null;
    }

    /**
     * Makes the entry at position the default and moves it to index 0 by swapping it with the old
     * head, which loses its flag. With [A(default), B, C] and position 2, the list becomes
     * [C(default), B, A]. Position 0 only sets the flag, and position must lie within the list.
     */
    public void setDefaultLocation(int position) {
        if (position == 0) {
            LocationEntity newDefault = locations.get(position);
            newDefault.setIs_default("1");
        } else {
            LocationEntity newDefault = locations.get(position);
            newDefault.setIs_default("1");
            LocationEntity oldDefault = locations.get(0);
            oldDefault.setIs_default("0");
            locations.set(0, newDefault);
            locations.set(position, oldDefault);
        }
        notifyDataSetChanged();
    }

    public void removeLocation(int position) {
        locations.remove(position);
        notifyDataSetChanged();
    }

    /**
     * A default entry is inserted at index 0 and clears the flag on the previous head; any other
     * entry is appended to the end.
     */
    public void addLocation(LocationEntity location) {
        if ("1".equals(location.getIs_default())) {
            if (locations.size() > 0) {
                LocationEntity entity = locations.get(0);
                entity.setIs_default("0");
            }
            locations.add(0, location);
        } else {
            locations.add(location);
        }
        notifyDataSetChanged();
    }

    /**
     * Puts location at position, except that a default entry goes to index 0. With more than one
     * entry, the old head loses its flag and takes over position, so [A(default), B, C] replaced
     * at 2 by a default C2 gives [C2, B, A]. With a single entry only index 0 is set.
     */
    public void replaceLocation(LocationEntity location, int position) {
        if ("1".equals(location.getIs_default())) {
            if (locations.size() > 1) {
                LocationEntity entity = locations.get(0);
                entity.setIs_default("0");
                locations.set(position, entity);
            }
            locations.set(0, location);
        } else {
            locations.set(position, location);
        }
        notifyDataSetChanged();
    }

    public LocationEntity getLocation(int position) {
        return locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LocationViewHolder holder;
        // The empty-message row is built only on first inflation and sized to the parent's full
        // width and height so the message fills the list. A recycled view of type 0 is returned
        // unchanged.
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.view_null, null);
                AbsListView.LayoutParams param = new AbsListView.LayoutParams(parent.getWidth(), parent.getHeight());
                convertView.setLayoutParams(param);
                TextView noneView = convertView.findViewById(R.id.tv_none);
                noneView.setText(R.string.location_none);
            }
            return convertView;
        }

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_list_location, null);
            holder = new LocationViewHolder();

            holder.nameView = convertView.findViewById(R.id.tv_name);
            holder.phoneView = convertView.findViewById(R.id.tv_phone);
            holder.addressView = convertView.findViewById(R.id.tv_address);
            holder.defaultView = convertView.findViewById(R.id.tv_default);
            holder.editView = convertView.findViewById(R.id.tv_edit);
            holder.deleteView = convertView.findViewById(R.id.tv_del);

            convertView.setTag(holder);
        } else {
            holder = (LocationViewHolder) convertView.getTag();
        }

        // The listeners below capture position and location as final, so each click acts on the
        // row as it was bound in this call.
        final LocationEntity location = locations.get(position);
        holder.nameView.setText(location.getContact_name());
        holder.phoneView.setText(location.getContact_phone());
        holder.addressView.setText(location.getCity());
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LocationAddActivity.class);
                // type 1, the position and the entity are the extras LocationAddActivity receives
                // for editing this address.
                intent.putExtra("type", 1);
                intent.putExtra("position", position);
                intent.putExtra("entity", location);
                context.startActivity(intent);
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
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
                        // Deletion starts only after the dialog's right button is pressed; the
                        // presenter gets the address id and the row position.
                        presenter.deleteAddress(location.getId(), context, position);
                    }
                });
                dialog.setMessage(R.string.or_delete);
                dialog.show();
            }
        });
        // Any value other than "1" is shown with the not-default icon.
        if ("1".equals(location.getIs_default())) {
            holder.defaultView.setCompoundDrawables(defaultIcon, null, null, null);
        } else {
            holder.defaultView.setCompoundDrawables(unDefaultIcon, null, null, null);
        }
        holder.defaultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an entry flagged "0" is sent to the presenter, so tapping the current
                // default does nothing.
                if ("0".equals(location.getIs_default())) {
                    presenter.setDefaultAddress(context, location, position);
                }
            }
        });

        // The row click handler is attached only in selectable mode. The address goes out wrapped
        // in ObjectHolder on the default EventBus before the presenter is told a pick happened.
        if (selectable) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new ObjectHolder(location));
                    presenter.onAddressPicked();
                }
            });
        }

        return convertView;
    }

    class LocationViewHolder {
        TextView nameView;
        TextView phoneView;
        TextView addressView;
        TextView defaultView;
        TextView editView;
        TextView deleteView;
    }
}

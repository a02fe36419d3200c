/*
 * Shows a bottom-sheet dialog listing ActivityEntity options, one of them marked as chosen.
 * setOptions copies the list into OptionAdapter, writes each entry's differences, use flag and
 * choose flag, and records the selected index. Tapping an unchosen row whose use flag is false
 * moves the check mark through selectItem. Rows with the use flag set are drawn gray with the
 * shortfall and only show a toast. The close button reports the current option and index to the
 * listener and dismisses, so closing also confirms.
 */
package com.android.chongyunbao.view.constom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.chongyunbao.R;
import com.android.chongyunbao.model.entity.ActivityEntity;
import com.android.chongyunbao.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectDialog extends Dialog {
    
    private Window window;
    private TextView titleView, closeView;
    private ListView listView;
    private OptionAdapter adapter;
    /**
     * Called only from the close button.
     */
    private OnOptionConfirmListener listener;
    
    public static interface OnOptionConfirmListener {
        public void onConfirm(ActivityEntity option, int selected);
    }

    public SelectDialog(Context context) {
        super(context, R.style.dialog_transparent);
        setContentView(R.layout.dialog_select);
        titleView = findViewById(R.id.tv_title);
        closeView = findViewById(R.id.tv_close);
        listView = findViewById(R.id.list_view);
        adapter = new OptionAdapter(context);
        listView.setAdapter(adapter);
        
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // For an empty list getSelectedOption returns null, but the index passed is
                    // still the value setOptions received.
                    listener.onConfirm(adapter.getSelectedOption(), adapter.getSelectedIndex());
                }
                dismiss();
            }
        });
        // An outside touch dismisses without calling the listener, so that selection is not
        // reported.
        setCanceledOnTouchOutside(true);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        window = getWindow();
        window.setWindowAnimations(R.style.pop_anim_style);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.height = getContext().getResources().getDisplayMetrics().heightPixels * 5 / 8;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }
    
    public void setTitleRes(int titleId) {
        setTitleText(getContext().getString(titleId));
    }
    
    public void setOnConfirmListener(OnOptionConfirmListener listener) {
        this.listener = listener;
    }
    
    /**
     * differences is a decimal string compared with each option's exceed value. selected is the
     * index of the option marked as chosen at first.
     */
    public void setOptions(List<ActivityEntity> options, int selected, String differences) {
        adapter.setOptions(options, selected, differences);
    }
    
    /**
     * Declared as an inner class so row clicks can call selectItem and the dialog can read the
     * selection state. It keeps its own list, but it changes the entity objects themselves.
     */
    class OptionAdapter extends BaseAdapter {
        
        private Context context;
        private List<ActivityEntity> options;
        private int selectedIndex;
        /**
         * Drawn at the right of the chosen row. Its bounds are set once because
         * setCompoundDrawables needs explicit bounds.
         */
        private Drawable checkedIcon;
        
        public OptionAdapter(Context context) {
            this.context = context;
            options = new ArrayList<ActivityEntity>();
            checkedIcon = context.getResources().getDrawable(R.drawable.default_location);
            checkedIcon.setBounds(0, 0, checkedIcon.getIntrinsicWidth(), checkedIcon.getIntrinsicHeight());
        }
        
        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public Object getItem(int position) {
            return getOption(position);
        }
        
        public ActivityEntity getOption(int position) {
            return options.get(position);
        }
        
        /**
         * The list is cleared first, so null or empty input leaves it empty while selectedIndex
         * still takes the value of selected. An option's use flag becomes true only when
         * compareDecimal returns -1 for the pair. With selected 1 and three options, the choose
         * flags become "0", "1", "0". A selected value outside the list marks no row as chosen.
         */
        public void setOptions(List<ActivityEntity> options, int selected, String differences) {
            this.options.clear();
            this.selectedIndex = selected;
            if (options != null && options.size() > 0) {
                // The entity objects are shared with the caller's list, so the flags written below
                // are visible there as well.
                this.options.addAll(options);
                for (int i = 0; i < this.options.size(); i++) {
                    ActivityEntity option = this.options.get(i);
                    int compare = CommonUtils.compareDecimal(differences, option.getExceed());
                    option.setDifferences(differences);
                    option.setUse(compare == -1);
                    if (selected == i) {
                        option.setIsChoose("1");
                    } else {
                        option.setIsChoose("0");
                    }
                }
            }
            // Notifies even for empty input, so a list shown earlier is cleared.
            notifyDataSetChanged();
        }

        /**
         * Returns null for an empty list. Otherwise selectedIndex must lie within the list, or
         * options.get throws IndexOutOfBoundsException.
         */
        public ActivityEntity getSelectedOption() {
            return this.options.size() > 0 ? getOption(selectedIndex) : null;
        }
        
        public int getSelectedIndex() {
            return selectedIndex;
        }
        
        /**
         * Clears the old flag before setting the new one, so only one row holds "1". selectedIndex
         * must point at a valid row.
         */
        private void selectItem(int index) {
            this.options.get(selectedIndex).setIsChoose("0");
            this.options.get(index).setIsChoose("1");
            selectedIndex = index;
            notifyDataSetChanged();
        }
        
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are reused through the ViewHolder tag. Because a recycled row still carries its
            // old drawable and listener, every state-dependent property is set again on each call.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_order, null);
                viewHolder = new ViewHolder();
                viewHolder.label = convertView.findViewById(R.id.tv_select);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final ActivityEntity item = options.get(position);
            if ("1".equals(item.getIsChoose())) {
                viewHolder.label.setCompoundDrawables(null, null, checkedIcon, null);
            } else {
                viewHolder.label.setCompoundDrawables(null, null, null, null);
            }
            
            // Only unchosen rows get a click listener. The chosen row's listener is cleared so a
            // recycled view cannot keep a stale one.
            if ("0".equals(item.getIsChoose())) {
                viewHolder.label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A set use flag means the option cannot be picked here, so a toast shows
                        // the remaining shortfall instead.
                        if (!item.isUse()) {
                            selectItem(position);
                        } else {
                            Toast.makeText(context, "还差" + item.getDifferences() + "可使用", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                viewHolder.label.setOnClickListener(null);
            }

            // The same flag chooses between gray text with the shortfall suffix and the plain
            // title in black.
            if (item.isUse()) {
                viewHolder.label.setText(item.getTitle() + "(还差"+item.getDifferences()+"可使用)");
                viewHolder.label.setTextColor(context.getResources().getColor(R.color.gray));
            } else {
                viewHolder.label.setText(item.getTitle());
                viewHolder.label.setTextColor(context.getResources().getColor(R.color.black));
            }

            return convertView;
        }
    }
    
    /**
     * Caches the single label view of each row.
     */
    class ViewHolder {
        TextView label;
    }
    

}

/*
 * A bottom-anchored dialog that shows address strings in a scroll picker and hands the chosen one
 * to a listener. setAddresses fills the picker, selects index 0 and records that entry. The
 * picker's onSelected callback overwrites the recorded value as the user scrolls. Tapping the
 * confirm view dismisses the dialog and passes the recorded string to the listener, while the
 * close view only dismisses. If no non-empty list is given and the picker never reports a
 * selection, the listener receives null.
 */
package com.android.chongyunbao.view.constom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.chongyunbao.R;
import com.android.chongyunbao.view.constom.single.ScrollerPicker;

import java.util.Arrays;
import java.util.List;

/**
 * 配送地址
 */
public class AddressDialog extends Dialog {
    private ScrollerPicker addressPicker;
    private OnAddressSelectListener addressListener;
    /**
     * Current choice, seeded by setAddresses and replaced by onSelected; onSelecting never writes
     * it, so intermediate scroll positions are not recorded.
     */
    private String selectedAddress;

    public AddressDialog(Context context) {
        super(context, R.style.dialog_transparent);
        setContentView(R.layout.dialog_single);
        addressPicker = findViewById(R.id.province);
        this.findViewById(R.id.close_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressDialog.this.dismiss();
            }
        });
        this.findViewById(R.id.selected_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, but the field is still read
                // afterwards, so the value passed is the last one recorded.
                AddressDialog.this.dismiss();
                if (null != addressListener) {
                    addressListener.onAddressSelected(selectedAddress);
                }

            }
        });

        addressPicker.setOnSelectListener(new ScrollerPicker.OnSelectListener() {
            @Override
            public void onSelected(int pos, String text) {
                selectedAddress = text;
            }

            @Override
            public void onSelecting(int pos, String text) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.pop_anim_style);
        WindowManager.LayoutParams lp = window.getAttributes();

        // Full screen width, height fitted to content, pinned to the bottom edge, with the
        // pop_anim_style window animation.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    public void setAddresses(List<String> addresses) {
        // A null or empty list leaves both the picker contents and the recorded address unchanged.
        if (null != addresses && addresses.size() > 0) {
            addressPicker.setData(addresses);
            // Index 0 is selected in the picker and stored here as well, so confirming without
            // scrolling returns the first entry.
            addressPicker.setDefault(0);
            selectedAddress = addresses.get(0);
        }
    }

    public void setAddresses(String[] addresses) {
        if (null != addresses && addresses.length > 0) {
            // The array is wrapped as a list and goes through the same checks and default
            // selection as the list overload.
            setAddresses(Arrays.asList(addresses));
        }
    }

    public void setOnAddressSelectListener(
            OnAddressSelectListener listener) {
        addressListener = listener;
    }

    public static interface OnAddressSelectListener {
        /**
         * 选择地址
         *
         * @param selectedAddress
         */
        void onAddressSelected(String selectedAddress);
    }
}

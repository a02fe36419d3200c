/*
 * Shows a bottom-sheet dialog around a CityPicker view. While the user scrolls, the picker's
 * selecting callback stores the latest complete selection in selectedCity. The confirm button
 * hands that stored CityInfo to the registered listener and then dismisses. Layout and listeners
 * are built in show() rather than in the constructor, so every show re-inflates the content, while
 * selectedCity keeps whatever an earlier showing left.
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

public class CityPickerDialog extends Dialog {
    
    private Window window;
    private Context context;
    /**
     * Can also be set through setOnCitySelectedListener. It is read only when the confirm button
     * is pressed.
     */
    public OnCitySelectedListener listener;
    /**
     * Null until the picker reports an update with selected true. It is not reset when the dialog
     * is shown again.
     */
    private CityInfo selectedCity;
    
    public static interface OnCitySelectedListener {
        void onCitySelected(CityInfo city);
    }
    
    public static class CityInfo {
        public String province, city, district;
        public String provinceCode, cityCode, districtCode;
        
        @Override
        public String toString() {
            // Joins the three names with carriage returns. For province "A", city "B" and district
            // "C" this gives "A\rB\rC". A null field prints as "null".
            return province + "\r" + city + "\r" + district;
        }
    }
    
    public CityPickerDialog(Context context) {
        super(context, R.style.dialog_transparent);
        this.context = context;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the window full width with wrapping height, pins it to the bottom and gives it the
        // pop animation.
        window = getWindow();
        window.setWindowAnimations(R.style.pop_anim_style);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
    }

    @Override
    public void show() {
        // Inflating here means the findViewById calls below return fresh views. Each later show()
        // replaces the whole content and registers the listeners again.
        setContentView(R.layout.dialog_check_city);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.close_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.selected_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no selection has been reported yet, confirm only dismisses and the listener
                // is not called.
                if (listener != null && selectedCity != null) {
                    listener.onCitySelected(selectedCity);
                }
                dismiss();
            }
        });
        CityPicker cityPicker = findViewById(R.id.check_view);
        cityPicker.setOnSelectingListener(new CityPicker.OnSelectingListener() {
            
            @Override
            public void onSelecting(boolean selected, String province, String provinceCode, String city, String cityCode,
                    String district, String districtCode) {
                // Updates with selected false are ignored, so the last complete selection is kept.
                if (selected) {
                    selectedCity = new CityInfo();
                    selectedCity.province = province;
                    selectedCity.provinceCode = provinceCode;
                    selectedCity.city = city;
                    selectedCity.cityCode = cityCode;
                    selectedCity.district = district;
                    selectedCity.districtCode = districtCode;
                }
            }
        });
        // Called last so the window first appears with its content and listeners already in place.
        super.show();
    }
    
    public void setOnCitySelectedListener(OnCitySelectedListener listener) {
        this.listener = listener;
    }
}

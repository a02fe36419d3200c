/*
 * A form that adds a new address or edits an existing one, then saves it through
 * AddressEditPresenter. onCreate reads the "type" extra to pick the mode; in edit mode it fills
 * the fields from the parcelled entity and records its region through setCity. After that, only
 * the CityPickerDialog changes the region. save() checks the fields and calls saveAddress for a
 * new address, or saveAddressWithResult with the entity's id and list position for an edit. Every
 * presenter outcome (showLocation, showLocationAt, onAddressDeleted) closes the screen, and
 * onRequestStart and onRequestEnd show and hide the loading indicator.
 */
package com.android.chongyunbao.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseActivity;
import com.android.chongyunbao.model.entity.LocationEntity;
import com.android.chongyunbao.presenter.AddressEditPresenter;
import com.android.chongyunbao.presenter.CityPresenter;
import com.android.chongyunbao.util.CommonUtils;
import com.android.chongyunbao.view.constom.CityPickerDialog;
import com.android.chongyunbao.view.constom.MultiEditTextView;

/**
 * Adds an address, or edits the one passed as "entity" ("type" 1, at "position" in the list).
 */
public class LocationAddActivity extends BaseActivity<AddressEditPresenter> implements LocationView, CityView {
    @BindView(R.id.edit_receiver)
    MultiEditTextView editName;
    @BindView(R.id.edit_phone)
    MultiEditTextView editPhone;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.check_expire)
    CheckBox checkBox;
    @BindView(R.id.editText)
    EditText editText;
    /**
     * Null in add mode, and set only in edit mode; save() relies on this to choose between the two
     * presenter calls.
     */
    private LocationEntity entity;
    /**
     * Defaults to 0 when the extra is absent; it is handed back only through
     * saveAddressWithResult.
     */
    private int position;
    /**
     * The codes start empty so save() can tell that no region was picked: an empty countryId
     * blocks saving.
     */
    private String provinceId = "", cityId = "", countryId = "";
    private String provinceName = "", cityName = "", countryName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AddressEditPresenter(this);
        // The CityPresenter is not kept; only initCities is run, with this activity as its
        // context.
        new CityPresenter(this).initCities(this);
        setLeftButton(R.drawable.back, "", true);
        tvCity.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        // Edit mode only when "type" is exactly 1; a missing extra reads as 0 and gives add mode.
        if (getIntent().getIntExtra("type", 0) == 1) {
            setTitle(R.string.location_edit);
            // In edit mode the "entity" extra must be present, or the getter calls below throw
            // NullPointerException.
            entity = getIntent().getParcelableExtra("entity");
            position = getIntent().getIntExtra("position", 0);
            editName.setText(entity.getContact_name());
            editPhone.setText(entity.getContact_phone());
            editText.setText(entity.getAddress());
            // Comparing against the literal "1" leaves the box unchecked when is_default is null
            // or any other value.
            checkBox.setChecked("1".equals(entity.getIs_default()));
            setCity(entity.getProvince_id(), entity.getProvince_name(), entity.getCity_id(), entity.getCity_name(),
                    entity.getCountry_id(), entity.getCountry_name());
        } else {
            setTitle(R.string.location_add);
        }
    }

    /**
     * All six values are kept because save() passes every one to the presenter. The label joins
     * the names with spaces, so province A, city B and district C show as "A B C".
     */
    private void setCity(String provinceId, String provinceName, String cityId, String cityName, String countryId,
                         String countryName) {
        this.provinceId = provinceId;
        this.provinceName = provinceName;
        this.cityId = cityId;
        this.cityName = cityName;
        this.countryId = countryId;
        this.countryName = countryName;
        tvCity.setText(provinceName + " " + cityName + " " + countryName);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_location_add;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city:
                CityPickerDialog dialog = new CityPickerDialog(this);
                // The picker's district code and name fill the countryId and countryName fields.
                dialog.setOnCitySelectedListener(new CityPickerDialog.OnCitySelectedListener() {
                    @Override
                    public void onCitySelected(CityPickerDialog.CityInfo city) {
                        setCity(city.provinceCode, city.province, city.cityCode, city.city, city.districtCode,
                                city.district);
                    }
                });
                dialog.show();
                break;
            case R.id.tv_save:
                save();
                break;
            case R.id.layout_left:
                finish();
                break;
        }
    }

    /**
     * Checks run in this order and only the first failure is shown as a toast. For example, an
     * empty name together with a bad phone gives only the name hint. The phone test is
     * CommonUtils.isPhoneNumber, and the region test looks only at countryId.
     */
    private void save() {
        String name = editName.getText().toString().trim();
        String phone = editPhone.getText().toString().trim();
        String detail = editText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, R.string.location_name_hint, Toast.LENGTH_SHORT).show();
        } else if (!CommonUtils.isPhoneNumber(phone)) {
            Toast.makeText(this, R.string.login_phone_toast2, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(countryId)) {
            Toast.makeText(this, R.string.location_city_hint, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(detail)) {
            Toast.makeText(this, R.string.location_detail_hint, Toast.LENGTH_SHORT).show();
        } else {
            // Uses the same "1"/"0" values that onCreate reads from is_default.
            String isDefault = checkBox.isChecked() ? "1" : "0";
            // A null entity means add mode; otherwise the edited address's id and its list
            // position go along with the fields.
            if (entity == null) {
                presenter.saveAddress(this, name, phone, detail, isDefault, provinceId, cityId, countryId,
                        provinceName, cityName, countryName);
            } else {
                presenter.saveAddressWithResult(this, name, phone, detail, isDefault, provinceId, cityId, countryId,
                        provinceName, cityName, countryName, entity.getId(), position);
            }
        }
    }

    /** Saved: the address list reads the list again when it shows. */
    @Override
    public void showLocation(LocationEntity entity) {
        finish();
    }

    /**
     * The result of the edit path; like the add path, it only closes the screen.
     */
    @Override
    public void showLocationAt(LocationEntity entity, int idx) {
        finish();
    }

    @Override
    public void initView() {
    }

    /**
     * Any deletion reported to this view also closes the form.
     */
    @Override
    public void onAddressDeleted(int idx) {
        finish();
    }

    @Override
    public void showLoading() {
        // A null message is passed, the same as in onRequestStart.
        showLoading(null);
    }

    @Override
    public void showError() {
    }

    @Override
    public void onRequestStart() {
        showLoading(null);
    }

    @Override
    public void onRequestEnd() {
        // Pairs with onRequestStart, so the indicator hides whether the request succeeded or
        // failed.
        dismissLoading();
    }
}

/*
 * A bottom dialog, two thirds of the screen tall, for choosing a goods spec and quantity before
 * adding to the cart. bindGoods must run first: it stores the goods, hands the spec list to
 * ShoppingSelectView with the presenter and goods id, and shows the image, price and id.
 * updateSpec later stores the spec price, stock and spec id and refreshes the price and the add
 * button. A selection counts as complete only when the comma-separated ids from getSelectSpecId
 * number exactly goodsInfo.getSize(). That check gates both the quantity buttons and the add
 * action. Adding compares the typed quantity with the stored stock before the listener gets the
 * raw quantity text.
 */
package com.android.chongyunbao.view.constom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.chongyunbao.R;
import com.android.chongyunbao.presenter.GoodsPresenter;
import com.android.chongyunbao.model.entity.GoodsInfoEntity;
import com.android.chongyunbao.model.entity.SpecEntity;
import com.android.chongyunbao.util.GlideImageLoader;
import com.android.chongyunbao.view.constom.shop.ShoppingSelectView;

import java.util.List;

public class SpecDialog extends Dialog implements View.OnClickListener {
    private Window window;
    private ShoppingSelectView specSelectView;
    private ImageView goodsImage, closeImage, minusImage, addImage;
    private EditText numberEdit;
    private TextView addButton, priceText, goodsCodeText;
    private OnAddToCartListener addToCartListener;
    private LinearLayout upLayout;
    /**
     * Set by bindGoods and read by updateSpec, onClick and changeCount, which fail with a null
     * pointer if bindGoods has not run.
     */
    private GoodsInfoEntity goodsInfo;

    /**
     * 最大库存量
     */
    private String maxStock = "0";

    private String specId; // 所选规格的ID，带到OnAddToCartListener中
    private String selectedPrice; // 选取后得到的价格

    public SpecDialog(Context context) {
        super(context, R.style.dialog_transparent);
        setContentView(R.layout.dialog_spec);
        specSelectView = findViewById(R.id.select_view);
        goodsImage = findViewById(R.id.img);
        closeImage = findViewById(R.id.img_close);
        minusImage = findViewById(R.id.img_minus);
        addImage = findViewById(R.id.img_add);
        numberEdit = findViewById(R.id.edit_number);
        addButton = findViewById(R.id.tv_add);
        priceText = findViewById(R.id.tv_price);
        goodsCodeText = findViewById(R.id.tv_goods);
        upLayout = findViewById(R.id.layout_up);

        minusImage.setOnClickListener(this);
        addImage.setOnClickListener(this);
        addButton.setOnClickListener(this);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
    }

    /**
     * With no specs the add button is disabled, relabelled with shop_finish and the layout_up
     * section hidden; otherwise the spec view takes over selection.
     */
    public void bindGoods(GoodsInfoEntity goods, GoodsPresenter presenter, String goodsId) {
        goodsInfo = goods;
        List<SpecEntity> specList = goods.getSpce_array();
        if (null != specList && specList.size() > 0) {
            // 有规格属性
            specSelectView.bindSpecs(specList, presenter, goodsId);
        } else {
            addButton.setEnabled(false);
            addButton.setText(getContext().getString(R.string.shop_finish));
            upLayout.setVisibility(View.GONE);
        }

        // Uses the first child image, so goods with an empty child list fail here.
        GlideImageLoader.loadImage(goodsImage, ImageView.ScaleType.FIT_XY, goods.getChild().get(0),
                R.drawable.img_default, R.drawable.img_load);
        priceText.setText(String.format(getContext().getString(R.string.rmb_none), goods.getPrice()));
        goodsCodeText.setText("商品编号：" + goods.getId());
    }

    /**
     * Stores the stock and the spec id for later checks. A price that is empty or the
     * literal "null" falls back to the goods' base price.
     */
    public void updateSpec(List<SpecEntity> specList, String price, String stock, String specId) {
        // 更新
        selectedPrice = (TextUtils.isEmpty(price) || TextUtils.equals("null", price)) ? goodsInfo
                .getPrice() : price;
        maxStock = stock;
        this.specId = specId;
        // Complete-selection check: ids "12,34" split into 2 parts and match a getSize of 2. When
        // complete but specList is empty, adding is disabled and the base price shown. An
        // incomplete selection still enables the button, and onClick repeats the check.
        if (!TextUtils.isEmpty(specSelectView.getSelectSpecId())
                && specSelectView.getSelectSpecId().split(",").length == goodsInfo.getSize()) {
            if (null != specList && specList.size() > 0) {
                addButton.setEnabled(true);
                priceText.setText(String.format(getContext().getString(R.string.rmb_none),
                        selectedPrice));
                addButton.setText(getContext().getResources().getString(R.string.add_house));
            } else {
                addButton.setEnabled(false);
                priceText.setText(String.format(getContext().getString(R.string.rmb_none),
                        goodsInfo.getPrice()));
                addButton.setText(getContext().getResources().getString(R.string.shop_finish));
            }
        } else {
            addButton.setEnabled(true);
            priceText.setText(String.format(getContext().getString(R.string.rmb_none),
                    selectedPrice));
            addButton.setText(getContext().getResources().getString(R.string.add_house));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        window = this.getWindow();
        window.setWindowAnimations(R.style.pop_anim_style);
        WindowManager.LayoutParams lp = window.getAttributes();

        // The multiplication runs before the integer division, so a 1920-pixel-tall display gives
        // 1920 * 2 / 3 = 1280.
        lp.height = getContext().getResources().getDisplayMetrics().heightPixels * 2 / 3;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:

                // The same complete-selection rule as updateSpec; otherwise the "please select
                // attributes" toast is shown.
                if (!TextUtils.isEmpty(specSelectView.getSelectSpecId())
                        && specSelectView.getSelectSpecId().split(",").length == goodsInfo.getSize()) {
                    try {
                        // Only a quantity strictly above stock is refused: with stock "5", a
                        // quantity of "5" passes and "6" shows the limit toast.
                        if (Integer.parseInt(numberEdit.getText().toString()) > Integer
                                .parseInt(maxStock)) {
                            Toast.makeText(getContext(), "库存数量已达上限", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    } catch (Exception e) {
                        // Empty or non-numeric text in the quantity field or in maxStock lands
                        // here; the field is rewritten with its own text and the add is dropped
                        // without calling the listener.
                        numberEdit.setText(numberEdit.getText().toString());
                        break;
                    }
                    // The quantity is passed on as the raw text from the field, along with the
                    // selected spec and the stored spec id.
                    if (null != addToCartListener) {
                        // The quantity goes out as the field's text, which may have leading zeros,
                        // such as "03".
                        addToCartListener.onAddToCart(goodsInfo.getId(), numberEdit.getText().toString(),
                                specSelectView.getSelect(), specId);
                    }
                } else {
                    Toast.makeText(getContext(), "请选择商品属性", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.img_minus:
                changeCount(-1);
                break;
            case R.id.img_add:
                changeCount(1);
                break;

        }
    }

    /**
     * Steps the quantity by change (+1 or -1), refusing to go below 1 or to increase past the
     * stored stock.
     */
    private void changeCount(int change) {
        if (TextUtils.isEmpty(specSelectView.getSelectSpecId())
                || specSelectView.getSelectSpecId().split(",").length != goodsInfo.getSize()) {
            Toast.makeText(getContext(), "请选择商品属性", Toast.LENGTH_SHORT).show();
        } else {
            String resultStr = numberEdit.getText().toString();
            // An empty field becomes "1" whichever button was pressed.
            if ("".equals(resultStr)) {
                numberEdit.setText("1");
            } else {
                try {
                    int resultValue = Integer.parseInt(resultStr);
                    // At or above stock only increases are blocked: with stock 3 and a value of 3,
                    // +1 keeps 3 and shows the toast, while -1 gives 2.
                    if (resultValue >= Integer.parseInt(maxStock) && change > 0) {
                        numberEdit.setText(resultStr);
                        Toast.makeText(getContext(), "库存数量已达上限", Toast.LENGTH_SHORT).show();
                    } else {
                        resultValue += change;
                        // Clamps the floor at 1, so a value of 1 with -1 gives 0, which becomes 1.
                        if (resultValue <= 0) {
                            resultValue = 1;
                        }
                        numberEdit.setText(resultValue + "");
                    }
                } catch (Exception e) {
                    // If the field or maxStock fails to parse, the field is reset to the maxStock
                    // text as it stands.
                    numberEdit.setText(maxStock);
                }
            }
        }
    }

    public void setOnAddToCartListener(OnAddToCartListener listener) {
        addToCartListener = listener;
    }

    /**
     * 添加到购物车时， 都掉这个接口
     */
    public static interface OnAddToCartListener {
        /**
         * 添加到购物车时， 都掉这个接口
         *
         * @param goodsId    商品ID
         * @param quantity   数量
         * @param selectSpec 规格属性
         * @param specId     规格ID
         */
        void onAddToCart(String goodsId, String quantity, String selectSpec, String specId);
    }
}

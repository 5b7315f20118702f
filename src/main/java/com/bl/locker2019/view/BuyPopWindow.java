/*
 * Shows a full-screen purchase popup with a product image and name, color choices laid out three
 * radio buttons per row, a quantity stepper and a price line. The constructor inflates the layout,
 * builds the choice rows and wires listeners; show then displays it at the bottom of a given
 * view's window. Choice and quantity changes go through onMoneyChange, which recomputes the price
 * as prices / 100 times count. OK hands color, function and count to the listener and dismisses.
 */
package com.bl.locker2019.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.shop.ShopBeanV2;
import com.bl.locker2019.utils.GlideUtils;
import com.valtalia.library.utils.ArithUtil;
import com.valtalia.library.widget.MyRadioGroup;

public class BuyPopWindow extends PopupWindow implements View.OnClickListener {
    private Activity context;
    private android.view.View contentView;
    private ShopBeanV2 shopBean;//商品信息
    private OnOkClickListener onOkClickListener;

    ImageView img_shop;
    TextView txt_shop_name;
    TextView txt_actually_money;

    /**
     * Read as an integer and divided by 100 for display, so 1999 shows as 19.99.
     */
    int prices;
    MyRadioGroup rdg_color;
    MyRadioGroup rdg_function;
    TextView btn_reduce;
    TextView btn_increase;
    TextView txt_count;

    /**
     * Quantity starts at 1 and is changed only by the stepper buttons.
     */
    int count = 1;
    /**
     * Index into colors; it equals the checked radio button's ID because each button's ID is set
     * to its array index.
     */
    int selectColor = 0;
    int selectFunction = 0;
    /**
     * Each entry becomes one radio button label, and the selected entry is passed to the listener.
     */
    String[] colors;
    String[] functions;

    //回调
    public static abstract class OnOkClickListener{
        /**
         * The second argument receives the selected function label, or "" when there is none.
         */
        public abstract void onOkClickListener(String color, String size, int count);
    }

    public BuyPopWindow(Activity context, ShopBeanV2 shopBean, OnOkClickListener onOkClickListener) {
        this.context=context;
        this.shopBean = shopBean;
        this.onOkClickListener = onOkClickListener;
        // Inflated with a null root because the popup window itself becomes the parent.
        contentView= ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.pop_buy, null);
        // 设置View
        this.setContentView(contentView);
        // 设置宽度
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置高度
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置背景色
        this.setBackgroundDrawable(new ColorDrawable(0x80000000));
        //设置动画
        this.setAnimationStyle(R.anim.push_bow_in);
        // 设置可以获取焦点
        this.setFocusable(true);
        // 设置点击外面消失
        this.setOutsideTouchable(true);
        // 软键盘弹出时调整大小
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        img_shop = contentView.findViewById(R.id.img_shop);
        txt_shop_name = contentView.findViewById(R.id.txt_shop_name);
        txt_actually_money = contentView.findViewById(R.id.txt_actually_money);
        txt_count = contentView.findViewById(R.id.txt_count);
        rdg_color = contentView.findViewById(R.id.rdg_color);
        rdg_function = contentView.findViewById(R.id.rdg_function);
        btn_reduce = contentView.findViewById(R.id.btn_reduce);
        btn_increase = contentView.findViewById(R.id.btn_increase);

        btn_reduce.setOnClickListener(this);
        btn_increase.setOnClickListener(this);
        contentView.findViewById(R.id.btn_ok).setOnClickListener(this);
        contentView.findViewById(R.id.btn_close).setOnClickListener(this);

        // Splitting on commas gives two labels, so the color loop below fills a single row.
        colors = "ffffffff,000000ff".split(",");//颜色
        // Empty, so the function loop adds no buttons and OK falls back to an empty string.
        functions = new String[0];//功能

        GlideUtils.loadImg(this.context, img_shop, shopBean.getPicUrl(), this.context.getResources().getDimensionPixelOffset(R.dimen.dp_5));
        txt_shop_name.setText(shopBean.getNickName());
        // Formats to two decimals, e.g. prices 1999 gives "19.99".
        txt_actually_money.setText(String.format("%.2f", ArithUtil.div(Double.parseDouble(String.valueOf(prices)), 100)));


        int widthSpacing = this.context.getResources().getDimensionPixelOffset(R.dimen.dp_12);
        int heightSpacing = this.context.getResources().getDimensionPixelOffset(R.dimen.dp_8);
        int minWidth = this.context.getResources().getDimensionPixelOffset(R.dimen.dp_86);
        int height = this.context.getResources().getDimensionPixelOffset(R.dimen.dp_31);
        // Reused across iterations: a new row is made each time j reaches a multiple of 3, and
        // later buttons go into the current row.
        LinearLayout linearLayout = null;
        RadioGroup.LayoutParams params = null;
        // 每行放三个选项
        for (int j = 0; j < colors.length; j++) {
            if (j % 3 == 0) {
                linearLayout = new LinearLayout(this.context);
                params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = heightSpacing;
                linearLayout.setLayoutParams(params);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
            layoutParams.setMarginEnd(widthSpacing);
            RadioButton rdb_goods = new RadioButton(this.context);
            rdb_goods.setMinWidth(minWidth);
            rdb_goods.setLayoutParams(layoutParams);
            rdb_goods.setText(colors[j]);
            // Making the ID equal to j lets the listener store checkedId straight as an index into
            // colors.
            rdb_goods.setId(j);
            // Removing the radio circle leaves the selector background as the only sign of the
            // checked state.
            rdb_goods.setButtonDrawable(null);
            rdb_goods.setBackgroundResource(R.drawable.selector_shop_color);
            rdb_goods.setTextColor(this.context.getResources().getColorStateList(R.drawable.text_main_black));
            rdb_goods.setGravity(Gravity.CENTER);
            linearLayout.addView(rdb_goods);
            // A row is added when it holds three buttons or the last label has been placed, at row
            // index j / 3; with five labels, rows are added at j = 2 (index 0) and j = 4 (index
            // 1), the second holding two buttons.
            if (j % 3 == 2 || j == colors.length - 1) {
                rdg_color.addView(linearLayout, j / 3, params);
            }
        }
        // Checked before the listener is set, so no callback fires here, and the preselected index
        // 0 matches selectColor's default.
        rdg_color.check(0);
        rdg_color.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                BuyPopWindow.this.selectColor = checkedId;
                onMoneyChange();
            }
        });
        // Same three-per-row layout as the color loop, driven by functions and added to
        // rdg_function.
        for (int j = 0; j < functions.length; j++) {
            if (j % 3 == 0) {
                linearLayout = new LinearLayout(this.context);
                params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = heightSpacing;
                linearLayout.setLayoutParams(params);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
            layoutParams.setMarginEnd(widthSpacing);
            RadioButton rdb_goods = new RadioButton(this.context);
            rdb_goods.setMinWidth(minWidth);
            rdb_goods.setLayoutParams(layoutParams);
            rdb_goods.setText(functions[j]);
            rdb_goods.setId(j);
            rdb_goods.setButtonDrawable(null);
            rdb_goods.setBackgroundResource(R.drawable.selector_shop_color);
            rdb_goods.setTextColor(this.context.getResources().getColorStateList(R.drawable.text_main_black));
            rdb_goods.setGravity(Gravity.CENTER);
            linearLayout.addView(rdb_goods);
            if (j % 3 == 2 || j == functions.length - 1) {
                rdg_function.addView(linearLayout, j / 3, params);
            }
        }
        // Preselects index 0 to match selectFunction's default before the listener is attached.
        rdg_function.check(0);
        rdg_function.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                BuyPopWindow.this.selectFunction = checkedId;
                onMoneyChange();
            }
        });
    }

    /**
     * 重新计算价格
     */
    private void onMoneyChange(){
        // Divides prices by 100, then multiplies by count; prices 1999 with count 3 gives 19.99 ×
        // 3 = "59.97".
        txt_actually_money.setText(String.format("%.2f", ArithUtil.mul(ArithUtil.div(Double.parseDouble(String.valueOf(prices)), 100), count)));
        // Refreshing the count here keeps the shown quantity in step with every path that calls
        // this method.
        txt_count.setText(String.valueOf(count));
    }

    public BuyPopWindow show(View view) {
        // Anchors to the window that holds view, at the bottom with no offset, and returns this so
        // the call can be chained after the constructor.
        this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_reduce:
                count--;
                // Once count is at 1 or less the button is disabled, so no further decrements
                // happen until increase re-enables it.
                if (count <= 1) {
                    btn_reduce.setEnabled(false);
                }
                onMoneyChange();
                break;
            case R.id.btn_increase:
                count++;
                // Re-enabled on every increase, since count is now above its previous value.
                btn_reduce.setEnabled(true);
                onMoneyChange();
                break;
            case R.id.btn_ok:
                // The popup is dismissed whether or not a listener was given.
                if (onOkClickListener != null) {
                    // 没有可选功能时传空字符串
                    String function = selectFunction < functions.length ? functions[selectFunction] : "";
                    // selectColor indexes colors directly because radio IDs were set to their
                    // array index when the buttons were built.
                    onOkClickListener.onOkClickListener(colors[selectColor], function, count);
                }
                dismiss();
                break;
            case R.id.btn_close:
                // Closes without calling the listener.
                dismiss();
                break;
            default:
                break;
        }
    }
}

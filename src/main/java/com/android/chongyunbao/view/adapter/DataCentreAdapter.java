/*
 * Builds the rows of an earnings list entirely in code and feeds them to a ListView. setData
 * copies a LayoutTodayEntity into today, all and months and calls notifyDataSetChanged. getCount
 * and getItemViewType then map positions to three row shapes, and getView either builds a row and
 * stores a holder in its tag or rebinds a recycled row through that holder. Every row stacks a
 * title bar, a divider, a two-column figures row and a bottom strip. Tapping a column opens
 * ProfitOrderActivity with a "status" extra, and the right column also adds "switch" "right".
 */
package com.android.chongyunbao.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.model.entity.LayoutTodayEntity;
import com.android.chongyunbao.model.entity.TodayEntity;
import com.android.chongyunbao.util.CommonUtils;
import com.android.chongyunbao.view.activity.ProfitOrderActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益页面
 */
public class DataCentreAdapter extends BaseAdapter {
    /**
     * Rows are built in code, not inflated. Position 0 shows today's figures, position 1 the
     * all-time figures, and every later position shows one entry of months.
     */
    private Context context;
    /**
     * Created once in the constructor and only ever cleared and refilled by setData. getView's
     * index arithmetic must never see this list change without notifyDataSetChanged, or
     * months.get(position-2) can go out of range.
     */
    private List<TodayEntity> months;
    /**
     * today and all stay null until setData runs, or when the entity has none. A freshly built row
     * then shows empty texts, and a recycled one keeps its old texts.
     */
    private TodayEntity today;
    private TodayEntity all;
    /**
     * Pixel sizes are converted from dp once, in the constructor, and every row built afterwards
     * reuses them.
     */
    private int separatorWidth;
    /**
     * Thickness of the divider under each title bar.
     */
    private int lineHeight;
    /**
     * Height of the vertical separator between the columns in the all-time and month rows. The
     * today row has no separator.
     */
    private int separatorHeight;
    /**
     * The names don't limit their uses. textGap is also the marker's height and sets the columns'
     * vertical padding, dotMargin is the marker's width and its right margin, and smallGap is the
     * title bar's side padding and the bottom strip's height.
     */
    private int textGap;
    private int dotMargin;
    private int smallGap;
    /**
     * Top and bottom padding of each title bar.
     */
    private int padding;


    /**
     * The click handlers call context.startActivity without FLAG_ACTIVITY_NEW_TASK, so this needs
     * to be an Activity context.
     */
    public DataCentreAdapter(Context context) {
        // The context is kept for building every view, reading resources and starting activities.
        this.context=context;
        // All seven sizes come from this context once. Rows built later reuse them even if the
        // display density differs.
        separatorWidth= CommonUtils.dpToPx(2f,context);
        lineHeight=CommonUtils.dpToPx(1f,context);
        separatorHeight=CommonUtils.dpToPx(50f,context);
        textGap=CommonUtils.dpToPx(13f,context);
        dotMargin=CommonUtils.dpToPx(5f,context);
        smallGap=CommonUtils.dpToPx(10f,context);
        padding=CommonUtils.dpToPx(15f,context);
        // The list is created here so that getCount and setData work before any data arrives. With
        // no data, the list shows just the two summary rows.
        months=new ArrayList<>();
    }

    /**
     * Replaces all three data sets and redraws the list. entity must not be null, because its
     * getters are called straight away. today and all may be null; see the bind steps below.
     */
    public void setData(LayoutTodayEntity entity){
        // today and all are references taken straight from entity, not copies.
        today=entity.getToday();
        all=entity.getAll();
        // Clearing first makes a repeated load replace the months instead of appending to them.
        months.clear();
        // The entity's month list is read once here, and getMonth is not called again until the
        // next setData.
        List<TodayEntity> monthEntities=entity.getMonth();
        // A null or empty month list leaves only the two summary rows.
        if(monthEntities!=null&&monthEntities.size()>0){
            // addAll copies the element references into this adapter's own list, so later adds or
            // removals on the entity's list do not show up here.
            months.addAll(monthEntities);
        }
        // This makes the ListView ask again for getCount and for its visible rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The two summary rows always come before the months. For example, 3 months give 5 rows,
        // and position 4 reads months.get(2).
        return months.size()+2;
    }

    @Override
    public Object getItem(int position) {
        // No item objects are exposed, because rows read today, all and months directly. getItem
        // is always null and every id is 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // This must equal the number of distinct values getItemViewType returns (0, 1 and 2).
        // ListView only hands back a convertView built for the same type, which is what keeps the
        // holder casts below valid.
        return 3;
    }


    @Override
    public int getItemViewType(int position) {
        // 0 is today, 1 is all-time, and 2 is any month.
        return position==0?0:position==1?1:2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each branch builds or rebinds a different row shape, and the type decides which holder
        // class sits in the tag.
        if (getItemViewType(position)==0){
            TodayHolder todayHolder;
            // Views are built only when there is nothing to recycle. A recycled row is only
            // rebound through its holder.
            if (convertView==null){
                todayHolder=new TodayHolder();
                // The row root is a vertical LinearLayout on white. The four parts built below are
                // added to it at the end of this block.
                convertView=new LinearLayout(context);
                ((LinearLayout)convertView).setOrientation(LinearLayout.VERTICAL);
                convertView.setBackgroundColor(Color.WHITE);
                LinearLayout topLayout=new LinearLayout(context);
                topLayout.setGravity(Gravity.CENTER_VERTICAL);
                // The title bar gets smallGap of padding on the sides and padding above and below,
                // and its children are centred vertically.
                topLayout.setPadding(smallGap,padding,smallGap,padding);
                View dotView=new View(context);
                dotView.setBackgroundColor(context.getResources().getColor(R.color.app_black));
                // The marker before the title is a solid bar dotMargin wide and textGap tall,
                // followed by a gap of dotMargin.
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(dotMargin,textGap);
                layoutParams.rightMargin=dotMargin;
                dotView.setLayoutParams(layoutParams);
                todayHolder.name = new TextView(context);
                // The title text is 13sp. The figures below are 15sp and their captions 12sp.
                todayHolder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                todayHolder.name.setTextColor(context.getResources().getColor(R.color.app_black));
                // The marker is added first, so it sits at the left of the title.
                topLayout.addView(dotView);
                topLayout.addView(todayHolder.name);

                //第一行
                View lineView=new View(context);
                LinearLayout.LayoutParams lineParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,lineHeight);
                lineView.setBackgroundColor(context.getResources().getColor(R.color.liner_color));
                lineView.setLayoutParams(lineParams);
                //第二行
                LinearLayout lineLayout=new LinearLayout(context);
                LinearLayout.LayoutParams lineLayoutParams=new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // One itemParams instance is shared by all four text views in the figures row, so
                // changing it for one view changes it for the others too.
                LinearLayout.LayoutParams itemParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                // The default horizontal orientation of lineLayout places the two columns side by
                // side.
                lineLayout.setLayoutParams(lineLayoutParams);

                //左边
                LinearLayout leftItem=new LinearLayout(context);
                // CENTER gravity with vertical orientation stacks the figure over its caption in
                // the middle of each column.
                leftItem.setGravity(Gravity.CENTER);
                leftItem.setOrientation(LinearLayout.VERTICAL);
                // Both columns use MATCH_PARENT width with weight 1, so they split the row evenly.
                // On a 1080px row each column gets 540px.
                LinearLayout.LayoutParams leftParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                leftParams.weight=1f;
                // Gravity on the params centres each column vertically within the figures row.
                leftParams.gravity=Gravity.CENTER;
                // Each column is padded by twice textGap above and below, so 13dp becomes 26dp
                // each way.
                leftItem.setPadding(0,textGap*2,0,textGap*2);

                todayHolder.income = new TextView(context);
                todayHolder.income.setLayoutParams(itemParams);
                todayHolder.income.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                todayHolder.income.setTextColor(context.getResources().getColor(R.color.mine_liner_color));
                leftItem.setLayoutParams(leftParams);
                // The figure view is added before its caption, so the amount sits above its label.
                leftItem.addView(todayHolder.income);
                TextView leftText = new TextView(context);
                // The caption under each figure is set once when the row is built and is never
                // rebound.
                leftText.setText(context.getString(R.string.shop_rmb));
                leftText.setLayoutParams(itemParams);
                leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                leftText.setTextColor(context.getResources().getColor(R.color.app_black));
                leftItem.addView(leftText);
                //右边
                LinearLayout rightItem=new LinearLayout(context);
                rightItem.setGravity(Gravity.CENTER);
                rightItem.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams rightParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rightParams.weight=1f;
                rightParams.gravity=Gravity.CENTER;
                rightItem.setPadding(0,textGap*2,0,textGap*2);

                todayHolder.team = new TextView(context);
                todayHolder.team.setLayoutParams(itemParams);
                todayHolder.team.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                todayHolder.team.setTextColor(context.getResources().getColor(R.color.mine_liner_color));
                rightItem.setLayoutParams(rightParams);
                rightItem.addView(todayHolder.team);
                TextView rightText = new TextView(context);
                rightText.setText(context.getString(R.string.manager_rmb));
                rightText.setLayoutParams(itemParams);
                rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                rightText.setTextColor(context.getResources().getColor(R.color.app_black));
                rightItem.addView(rightText);
                // leftItem is added first, so income is on the left and team is on the right.
                lineLayout.addView(leftItem);
                lineLayout.addView(rightItem);

                //最底部白条
                View bottomView=new View(context);
                bottomView.setBackgroundColor(context.getResources().getColor(R.color.home_bg_color));
                // The children are added top to bottom: title bar, 1dp divider, figures row, then
                // a smallGap-high strip that separates this row from the next.
                bottomView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,smallGap));
                ((LinearLayout)convertView).addView(topLayout);
                ((LinearLayout)convertView).addView(lineView);
                ((LinearLayout)convertView).addView(lineLayout);
                ((LinearLayout)convertView).addView(bottomView);
                // The holder goes in the tag so a recycled row can be rebound without rebuilding
                // or looking up its views.
                convertView.setTag(todayHolder);
                // Listeners are attached only when the row is first built. Their extras never
                // depend on the bound data, so a recycled row still opens the right screen. The
                // left (income) column sends status "today", and the right (team) column also adds
                // switch "right".
                leftItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(context, ProfitOrderActivity.class);
                        // This is the period value. It is "today" here, "all" in the all-time row,
                        // and a parsed month in the month rows.
                        intent.putExtra("status","today");
                        context.startActivity(intent);
                    }
                });
                rightItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(context, ProfitOrderActivity.class);
                        intent.putExtra("status","today");
                        intent.putExtra("switch","right");
                        context.startActivity(intent);
                    }
                });
            }else {
                todayHolder= (TodayHolder) convertView.getTag();
            }
            // While today is null, the texts are left untouched, so the row keeps whatever it last
            // showed.
            if (today!=null){
                // The name fills the title bar. Both figures then go through the rmb_yuan string,
                // which serves as the format pattern with the figure as its single argument.
                todayHolder.name.setText(today.getName());
                // team fills the right column and income fills the left one, matching the click
                // extras above.
                todayHolder.team.setText(String.format(context.getString(R.string.rmb_yuan), today.getTeam()));
                todayHolder.income.setText(String.format(context.getString(R.string.rmb_yuan), today.getIncome()));
            }
        }else if (getItemViewType(position)==1){
            AllHolder allHolder;
            if (convertView==null){
                // The all-time row is built like the today row, apart from the separator between
                // the columns, the column order and the padding noted below.
                allHolder=new AllHolder();
                convertView=new LinearLayout(context);
                ((LinearLayout)convertView).setOrientation(LinearLayout.VERTICAL);
                convertView.setBackgroundColor(Color.WHITE);
                LinearLayout topLayout=new LinearLayout(context);
                topLayout.setGravity(Gravity.CENTER_VERTICAL);
                topLayout.setPadding(smallGap,padding,smallGap,padding);
                View dotView=new View(context);
                dotView.setBackgroundColor(context.getResources().getColor(R.color.app_black));
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(dotMargin,textGap);
                layoutParams.rightMargin=dotMargin;
                dotView.setLayoutParams(layoutParams);
                allHolder.title = new TextView(context);
                allHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                allHolder.title.setTextColor(context.getResources().getColor(R.color.app_black));
                topLayout.addView(dotView);
                topLayout.addView(allHolder.title);

                //第一行
                View lineView=new View(context);
                LinearLayout.LayoutParams lineParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,lineHeight);
                lineView.setBackgroundColor(context.getResources().getColor(R.color.liner_color));
                lineView.setLayoutParams(lineParams);
                //第二行
                LinearLayout lineLayout=new LinearLayout(context);
                LinearLayout.LayoutParams lineLayoutParams=new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams itemParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                lineLayout.setLayoutParams(lineLayoutParams);

                //左边
                LinearLayout leftItem=new LinearLayout(context);
                leftItem.setGravity(Gravity.CENTER);
                leftItem.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams leftParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                leftParams.weight=1f;
                leftParams.gravity=Gravity.CENTER;
                // This column is padded by textGap only, half of what rightItem gets, so the two
                // columns differ in height before centring.
                leftItem.setPadding(0,textGap,0,textGap);

                // managerCount sits above the count_manager_rmb caption and is bound to
                // all.getTeam().
                allHolder.managerCount = new TextView(context);
                allHolder.managerCount.setLayoutParams(itemParams);
                allHolder.managerCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                allHolder.managerCount.setTextColor(context.getResources().getColor(R.color.mine_liner_color));
                leftItem.setLayoutParams(leftParams);
                leftItem.addView(allHolder.managerCount);
                TextView leftText = new TextView(context);
                leftText.setText(context.getString(R.string.count_manager_rmb));
                leftText.setLayoutParams(itemParams);
                leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                leftText.setTextColor(context.getResources().getColor(R.color.app_black));
                leftItem.addView(leftText);
                //中间白条
                View centerView=new View(context);
                centerView.setBackgroundColor(context.getResources().getColor(R.color.home_bg_color));
                // The fixed-width separator sits between the two weighted columns, and they share
                // what is left. On a 1080px row with a 6px separator, each column gets 537px.
                LinearLayout.LayoutParams centerParams=new LinearLayout.LayoutParams(separatorWidth,separatorHeight);
                // CENTER gravity puts the separator in the middle of the figures row's height.
                centerParams.gravity=Gravity.CENTER;
                centerView.setLayoutParams(centerParams);
                //右边
                LinearLayout rightItem=new LinearLayout(context);
                rightItem.setGravity(Gravity.CENTER);
                rightItem.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams rightParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rightParams.weight=1f;
                rightParams.gravity=Gravity.CENTER;
                rightItem.setPadding(0,textGap*2,0,textGap*2);

                // shopCount sits above the count_shop_rmb caption and is bound to all.getIncome().
                allHolder.shopCount = new TextView(context);
                allHolder.shopCount.setLayoutParams(itemParams);
                allHolder.shopCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                allHolder.shopCount.setTextColor(context.getResources().getColor(R.color.mine_liner_color));
                rightItem.setLayoutParams(rightParams);
                rightItem.addView(allHolder.shopCount);
                TextView rightText = new TextView(context);
                rightText.setText(context.getString(R.string.count_shop_rmb));
                rightText.setLayoutParams(itemParams);
                rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                rightText.setTextColor(context.getResources().getColor(R.color.app_black));
                rightItem.addView(rightText);
                // The children are added right-first. rightItem (income) ends up on the left of
                // the separator and leftItem (team) on the right, so the team figure sits on the
                // right, as it does in the other two rows.
                lineLayout.addView(rightItem);
                lineLayout.addView(centerView);
                lineLayout.addView(leftItem);

                //最底部白条
                View bottomView=new View(context);
                // This row's bottom strip uses liner_color, while the today and month rows use
                // home_bg_color.
                bottomView.setBackgroundColor(context.getResources().getColor(R.color.liner_color));
                bottomView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,smallGap));
                ((LinearLayout)convertView).addView(topLayout);
                ((LinearLayout)convertView).addView(lineView);
                ((LinearLayout)convertView).addView(lineLayout);
                ((LinearLayout)convertView).addView(bottomView);
                convertView.setTag(allHolder);
                // rightItem is the column shown on the left, so it sends no switch. leftItem is
                // the column shown on the right, so it adds switch "right". Every row follows the
                // same pattern: team on the right, with switch "right".
                rightItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(context, ProfitOrderActivity.class);
                        intent.putExtra("status","all");
                        context.startActivity(intent);
                    }
                });
                leftItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(context, ProfitOrderActivity.class);
                        intent.putExtra("status","all");
                        intent.putExtra("switch","right");
                        context.startActivity(intent);
                    }
                });
            }else {
                allHolder= (AllHolder) convertView.getTag();
            }
            // While all is null, the texts are left untouched, as with today.
            if (all!=null){
                allHolder.title.setText(all.getName());
                // managerCount shows team and shopCount shows income.
                allHolder.managerCount.setText(String.format(context.getString(R.string.rmb_yuan), all.getTeam()));
                allHolder.shopCount.setText(String.format(context.getString(R.string.rmb_yuan), all.getIncome()));
            }
        }else {
            MonthHolder monthHolder;
            if (convertView==null){
                // The month row has the same structure as the all-time row, but both columns get
                // twice textGap of padding and the bottom strip is home_bg_color.
                monthHolder=new MonthHolder();
                convertView=new LinearLayout(context);
                ((LinearLayout)convertView).setOrientation(LinearLayout.VERTICAL);
                convertView.setBackgroundColor(Color.WHITE);
                LinearLayout topLayout=new LinearLayout(context);
                topLayout.setGravity(Gravity.CENTER_VERTICAL);
                topLayout.setPadding(smallGap,padding,smallGap,padding);
                View dotView=new View(context);
                dotView.setBackgroundColor(context.getResources().getColor(R.color.app_black));
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(dotMargin,textGap);
                layoutParams.rightMargin=dotMargin;
                dotView.setLayoutParams(layoutParams);
                monthHolder.title = new TextView(context);
                monthHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                monthHolder.title.setTextColor(context.getResources().getColor(R.color.app_black));
                topLayout.addView(dotView);
                topLayout.addView(monthHolder.title);

                //第一行
                View lineView=new View(context);
                LinearLayout.LayoutParams lineParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,lineHeight);
                lineView.setBackgroundColor(context.getResources().getColor(R.color.liner_color));
                lineView.setLayoutParams(lineParams);
                //第二行
                LinearLayout lineLayout=new LinearLayout(context);
                LinearLayout.LayoutParams lineLayoutParams=new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams itemParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                lineLayout.setLayoutParams(lineLayoutParams);

                //左边
                monthHolder.shopProfitLayout=new LinearLayout(context);
                monthHolder.shopProfitLayout.setGravity(Gravity.CENTER);
                monthHolder.shopProfitLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams leftParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                leftParams.weight=1f;
                leftParams.gravity=Gravity.CENTER;
                monthHolder.shopProfitLayout.setPadding(0,textGap*2,0,textGap*2);

                monthHolder.shopProfit = new TextView(context);
                monthHolder.shopProfit.setLayoutParams(itemParams);
                monthHolder.shopProfit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                monthHolder.shopProfit.setTextColor(context.getResources().getColor(R.color.mine_liner_color));
                monthHolder.shopProfitLayout.setLayoutParams(leftParams);
                monthHolder.shopProfitLayout.addView(monthHolder.shopProfit);
                TextView leftText = new TextView(context);
                // The captions shop_profit and manager_profit label the income and team figures.
                leftText.setText(context.getString(R.string.shop_profit));
                leftText.setLayoutParams(itemParams);
                leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                leftText.setTextColor(context.getResources().getColor(R.color.app_black));
                monthHolder.shopProfitLayout.addView(leftText);
                //中间白条
                View centerView=new View(context);
                centerView.setBackgroundColor(context.getResources().getColor(R.color.home_bg_color));
                LinearLayout.LayoutParams centerParams=new LinearLayout.LayoutParams(separatorWidth,separatorHeight);
                centerParams.gravity=Gravity.CENTER;
                centerView.setLayoutParams(centerParams);
                //右边
                monthHolder.managerProfitLayout=new LinearLayout(context);
                monthHolder.managerProfitLayout.setGravity(Gravity.CENTER);
                monthHolder.managerProfitLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams rightParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rightParams.weight=1f;
                rightParams.gravity=Gravity.CENTER;
                monthHolder.managerProfitLayout.setPadding(0,textGap*2,0,textGap*2);

                monthHolder.managerProfit = new TextView(context);
                monthHolder.managerProfit.setLayoutParams(itemParams);
                monthHolder.managerProfit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                monthHolder.managerProfit.setTextColor(context.getResources().getColor(R.color.mine_liner_color));
                monthHolder.managerProfitLayout.setLayoutParams(rightParams);
                monthHolder.managerProfitLayout.addView(monthHolder.managerProfit);
                TextView rightText = new TextView(context);
                rightText.setText(context.getString(R.string.manager_profit));
                rightText.setLayoutParams(itemParams);
                rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                rightText.setTextColor(context.getResources().getColor(R.color.app_black));
                monthHolder.managerProfitLayout.addView(rightText);
                // The order is shop column, separator, manager column. Unlike in the all-time row,
                // the columns are added in the order they were declared.
                lineLayout.addView(monthHolder.shopProfitLayout);
                lineLayout.addView(centerView);
                lineLayout.addView(monthHolder.managerProfitLayout);

                //最底部白条
                View bottomView=new View(context);
                bottomView.setBackgroundColor(context.getResources().getColor(R.color.home_bg_color));
                bottomView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,smallGap));
                ((LinearLayout)convertView).addView(topLayout);
                ((LinearLayout)convertView).addView(lineView);
                ((LinearLayout)convertView).addView(lineLayout);
                ((LinearLayout)convertView).addView(bottomView);
                convertView.setTag(monthHolder);
            }else {
                // A recycled month row keeps the listeners of the month it last showed until they
                // are replaced below.
                monthHolder= (MonthHolder) convertView.getTag();
            }
            // Subtracting 2 skips the two summary rows, so position 2 reads months.get(0).
            final TodayEntity monthEntity=months.get(position-2);
            // The same name is shown as the title and is parsed for both click extras.
            monthHolder.title.setText(monthEntity.getName());
            // managerProfit on the right gets team and shopProfit on the left gets income, which
            // matches the right column's switch extra.
            monthHolder.managerProfit.setText(String.format(context.getString(R.string.rmb_yuan), monthEntity.getTeam()));
            monthHolder.shopProfit.setText(String.format(context.getString(R.string.rmb_yuan), monthEntity.getIncome()));
            // Unlike in the summary rows, these listeners are replaced on every bind because they
            // capture this row's monthEntity. If they were set only once, a recycled row would
            // open the month it was first built for.
            monthHolder.shopProfitLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new Intent is built on each tap, so the month is parsed at tap time, not
                    // at bind time.
                    Intent intent=new Intent(context, ProfitOrderActivity.class);
                    // Here "status" carries the result of CommonUtils.parseYearMonthToMillis on
                    // the month name instead of a word like "today" or "all". The same key
                    // therefore holds different value types across rows, and the name must be in
                    // the form that method parses.
                    intent.putExtra("status", CommonUtils.parseYearMonthToMillis(monthEntity.getName()));
                    context.startActivity(intent);
                }
            });
            monthHolder.managerProfitLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, ProfitOrderActivity.class);
                    intent.putExtra("status", CommonUtils.parseYearMonthToMillis(monthEntity.getName()));
                    // Only the right column adds switch "right". Both columns send the same parsed
                    // month.
                    intent.putExtra("switch","right");
                    context.startActivity(intent);
                }
            });
        }
        // Whichever branch ran, the returned view is either the new row or the recycled one, now
        // bound for this position.
        return convertView;
    }
    /**
     * The holders are inner, non-static classes, so each one keeps a reference to the adapter.
     * This holder is filled once when a today row is built: name is the title, team is the right
     * figure and income is the left figure.
     */
    class TodayHolder{
        TextView name;
        TextView team;
        TextView income;
    }
    /**
     * title, then managerCount for the team figure and shopCount for the income figure.
     */
    class AllHolder{
        TextView title;
        TextView managerCount;
        TextView shopCount;
    }
    /**
     * Besides the text views, this keeps the two column layouts so their listeners can be replaced
     * on each bind.
     */
    class MonthHolder{
        TextView title;
        TextView managerProfit;
        TextView shopProfit;
        LinearLayout shopProfitLayout;
        LinearLayout managerProfitLayout;
    }
}

/*
 * Shows one summary row of cash figures from a CashEntity: the cash amount, income, team reward
 * and a total that CommonUtils.addDecimal computes from income and team. getCount is always 1, so
 * the row exists even before setData is called. bindViews leaves the texts untouched while no
 * entity is held, and setData refreshes the list only for a non-null argument.
 */
package com.android.chongyunbao.view.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.model.entity.CashEntity;
import com.android.chongyunbao.util.CommonUtils;

public class CashAdapter extends BaseAdapter {
	private Context context;

	private CashEntity cashEntity;

	public CashAdapter(Context context) {
		this.context = context;
	}

	public void setData(CashEntity cashEntity) {
		// A null argument clears the entity without a refresh, so the row keeps its last values
		// until it is next rebound.
		this.cashEntity = null;
		if (cashEntity != null) {
			this.cashEntity = cashEntity;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		CashViewHolder holder;
		// The holder is created once per inflated view and reused through the tag on later calls.
		if (v == null) {
			holder = new CashViewHolder();
			v = LayoutInflater.from(context).inflate(R.layout.item_cash, null);
			holder.rmb = v.findViewById(R.id.tv_rmb);
			holder.income = v.findViewById(R.id.tv_income);
			holder.reward = v.findViewById(R.id.tv_reward);
			holder.count = v.findViewById(R.id.tv_count);
			v.setTag(holder);
		} else {
			holder = (CashViewHolder) v.getTag();
		}
		bindViews(holder);
		return v;
	}

	private void bindViews(CashViewHolder holder) {
		if (cashEntity != null) {
			holder.rmb.setText(cashEntity.getCash());
			holder.income.setText(String.format(
					context.getString(R.string.rmb_yuan),
					cashEntity.getIncome()));
			holder.reward.setText(String.format(
					context.getString(R.string.rmb_yuan),
					cashEntity.getTeam()));
			// The total string is formatted from income plus team, added as decimals.
			String countStr = String.format(
					context.getString(R.string.total_cash),
					CommonUtils.addDecimal(cashEntity.getIncome(),
							cashEntity.getTeam()));
			ForegroundColorSpan span = new ForegroundColorSpan(context
					.getResources().getColor(R.color.app_black));
			SpannableString ss = new SpannableString(countStr);
			// Colours the first three characters of the total text; SPAN_INCLUSIVE_INCLUSIVE also
			// extends the colour to text inserted at either edge of that range.
			ss.setSpan(span, 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			holder.count.setText(ss);
		}
	}

	class CashViewHolder {
		TextView rmb, income, reward;
		TextView count;
	}
}

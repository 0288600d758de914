/*
 * Binds account money-detail records to rows of the account list layout, showing each record's
 * remark, creation time and a signed whole-number amount. BaseQuickAdapter calls convert for each
 * row it shows, and every text view is written on each call, blank values included, so a recycled
 * row keeps nothing from its previous record.
 */
package com.quaberio.mengmi.ui.mine.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.mine.bean.MoneyDetail;

import java.text.DecimalFormat;
import java.util.List;

public class AccountListAdapter extends BaseQuickAdapter<MoneyDetail.DataBean, BaseViewHolder> {


    public AccountListAdapter(List<MoneyDetail.DataBean> datas) {
        super(R.layout.fragment_accountlist_item, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoneyDetail.DataBean item) {
        if (!TextUtils.isEmpty(item.getRemark())) {
            helper.setText(R.id.tv_name, item.getRemark());
        } else {
            helper.setText(R.id.tv_name, "");
        }

        if (!TextUtils.isEmpty(item.getCreate_time())) {
            helper.setText(R.id.text_data, item.getCreate_time());
        } else {
            helper.setText(R.id.text_data, "");
        }
        //计算金额
        if (!TextUtils.isEmpty(item.getMoney())) {
            int type = item.getType();
            String money = item.getMoney();
            // The pattern "###" with grouping off prints the amount as a bare integer. For
            // example, money "1234.5" parses to 1234.5 and DecimalFormat's half-even rounding
            // gives 1234. A money string that is not numeric makes Double.valueOf throw
            // NumberFormatException.
            DecimalFormat df = new DecimalFormat("###");
            df.setGroupingUsed(false);
            // Only type 1 gets a plus sign; every other type value, including 0, gets a minus.
            if (type == 1) {
                helper.setText(R.id.tv_coin, "+" + df.format(Double.valueOf(money)));
            } else {
                helper.setText(R.id.tv_coin, "-" + df.format(Double.valueOf(money)));
            }
        } else {
            helper.setText(R.id.tv_coin, "");
        }

    }

}

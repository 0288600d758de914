/*
 * Renders coin-earning rows with the remark and a line built from the gain prefix, the coin count
 * and the coin unit. For example, coin 50 gives 获得50金币.
 */
package com.quaberio.mengmi.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.mine.bean.CoinProfitBean;

import java.util.List;

public class EarnCoinAdapter extends BaseQuickAdapter<CoinProfitBean.DataBean, BaseViewHolder> {

    public EarnCoinAdapter(List<CoinProfitBean.DataBean> datas) {
        super(R.layout.earnings_coin_adapte, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoinProfitBean.DataBean item) {

        //名字
        helper.setText(R.id.tv_name, item.getRemark());
        helper.setText(R.id.tv_value, "获得" + item.getCoin() + "金币");
    }

}

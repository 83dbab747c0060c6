/*
 * Binds each YWGameOrderInfo to a list row that shows its id, product name, amount and creation
 * time. Each row also has a button that hands that order to the OnCheckOrderBtnClicked callback.
 * convertView inflates a row only when there is none to recycle, and it caches the row's views in
 * a holder stored as the view's tag.
 */
package com.ixlefen.commonsdk.ui.purchase;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixlefen.commonsdk.entity.YWGameOrderInfo;
import com.ixlefen.commonsdk.ui.common.YWGameCommonAdapter;
import com.yw.game.sdk.utils.YWResourceUtils;

import java.util.List;

public class OrderListAdapter<T> extends YWGameCommonAdapter{

    private static final String TAG = OrderListAdapter.class.getSimpleName();
    private OnCheckOrderBtnClicked onCheckOrderBtnClicked;

    public OrderListAdapter(Activity activity, List<T> list, int layoutResId,
                            OnCheckOrderBtnClicked onCheckOrderBtnClicked) {
        super(activity, list, layoutResId);
        this.onCheckOrderBtnClicked = onCheckOrderBtnClicked;
    }

    @Override
    protected View convertView(View convertView, ViewGroup parent, Object item) {
        final OrderInfoViewHolder holder;
        if(convertView == null){
            // mActivity and layoutResId come from YWGameCommonAdapter. attachToRoot is false
            // because the ListView adds the row itself.
            convertView = LayoutInflater.from(mActivity).inflate(layoutResId,parent, false);
            holder = new OrderInfoViewHolder();
            holder.orderIdTv = (TextView) convertView.findViewById(YWResourceUtils.getIdForId(mActivity,
                    "order_id_tv"));
            holder.productNameTv = (TextView) convertView.findViewById(YWResourceUtils.getIdForId(mActivity,
                    "product_name_tv"));
            holder.amountTv = (TextView) convertView.findViewById(YWResourceUtils.getIdForId(mActivity,
                    "amount_tv"));
            holder.orderCreateTimeTv = (TextView) convertView.findViewById(YWResourceUtils.getIdForId(mActivity,
                    "order_time_tv"));
            holder.checkOrderBtn = (Button) convertView.findViewById(YWResourceUtils.getIdForId(mActivity,
                    "check_order_btn"));
            convertView.setTag(holder);
        }else{
            holder = (OrderInfoViewHolder) convertView.getTag();
        }
        final YWGameOrderInfo orderInfo = (YWGameOrderInfo) item;
        String orderId = orderInfo.getYwOrderId();
        String productName = orderInfo.getProductName();
        double amount = orderInfo.getAmount();
        String orderCreateTime = orderInfo.getOrderCreateDateTime();

        holder.orderIdTv.setText(orderId);
        holder.productNameTv.setText(productName);
        // The amount is divided by 100 as a double, so 650 shows as 6.5 and 1000 as 10.0, each
        // followed by the yuan sign.
        holder.amountTv.setText(String.valueOf(amount / 100) + "元");
        holder.orderCreateTimeTv.setText(orderCreateTime);
        // A fresh listener is set on every bind, so a recycled row's button reports the order it
        // now shows, not the one it held before.
        holder.checkOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onCheckOrderBtnClicked != null){
                    onCheckOrderBtnClicked.onClick(orderInfo);
                }
            }
        });
        return convertView;
    }

    public interface OnCheckOrderBtnClicked{
        void onClick(YWGameOrderInfo orderInfo);
    }

    private class OrderInfoViewHolder{
        TextView orderIdTv;
        TextView productNameTv;
        TextView amountTv;
        Button checkOrderBtn;
        TextView orderCreateTimeTv;
    }

}

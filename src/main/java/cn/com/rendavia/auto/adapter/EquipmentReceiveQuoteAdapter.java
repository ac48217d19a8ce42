/*
 * List adapter for supplier quotes on a purchase: each row shows the supplier's portrait, the
 * price per piece in yuan, the name and address, and a phone icon that dials the supplier through
 * CallUtils.
 */
package cn.com.rendavia.auto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.bean.PurchaseBean;
import cn.com.rendavia.auto.utils.CallUtils;
import cn.com.rendavia.auto.utils.image.GlideUtils;

import java.util.List;

public class EquipmentReceiveQuoteAdapter extends MyBaseAdapter<PurchaseBean> {
    public EquipmentReceiveQuoteAdapter(Context mContext, List<PurchaseBean> mList) {
        super(mContext, mList);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.equipment_item_order_quote, null);
        }


        // The bean is captured as final so the click listener created below dials the number of
        // the row as bound now; a recycled row gets a new listener on each bind.
        final PurchaseBean purchaseBean = mList.get(position);
        View quoteView = convertView;
        ImageView img_icon = (ImageView) quoteView.findViewById(R.id.img_icon);
        GlideUtils.loadDef(mContext, purchaseBean.getPortrait(), img_icon);

        TextView txt_price = (TextView) quoteView.findViewById(R.id.txt_price);
        // The price sits between a yuan sign and a per-piece suffix, e.g. a price of 25 shows as
        // ¥25元/件.
        txt_price.setText("¥" + purchaseBean.getPrice() + "元/件");


        TextView txt_name = (TextView) quoteView.findViewById(R.id.txt_name);
        // The empty-string prefix makes a null name or address show as the text null.
        txt_name.setText("" + purchaseBean.getSupplier_name());

        TextView txt_address = (TextView) quoteView.findViewById(R.id.txt_address);
        txt_address.setText("" + purchaseBean.getAddress());

        ImageView img_phone = (ImageView) quoteView.findViewById(R.id.img_phone);
        img_phone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CallUtils.callPhone(mContext, purchaseBean.getPhone());
            }
        });


        return convertView;
    }
}

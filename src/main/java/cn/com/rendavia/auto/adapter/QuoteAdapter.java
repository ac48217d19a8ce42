/*
 * Shows one QuoteBean per row of the equipment_item_quote layout: price, remark, user name with
 * phone, supplier name and supplier address, each written as text.
 */
package cn.com.rendavia.auto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.bean.QuoteBean;

import java.util.List;

public class QuoteAdapter extends MyBaseAdapter<QuoteBean> {


    public QuoteAdapter(Context mContext, List<QuoteBean> mList) {
        super(mContext, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.equipment_item_quote, null);
        }
        // The bean is fetched once and reused for all five fields. Every field is set on each call
        // because convertView may still hold the previous row.
        QuoteBean quoteBean = mList.get(position);

        //价格
        TextView txt_price = (TextView) convertView.findViewById(R.id.txt_price);
        txt_price.setText(""+quoteBean.getPrice());

        //留言
        TextView txt_message = (TextView) convertView.findViewById(R.id.txt_message);
        txt_message.setText(""+quoteBean.getRemark());

        //姓名+电话
        TextView txt_name_phone = (TextView) convertView.findViewById(R.id.txt_name_phone);
        // Name and phone are joined by two spaces, so name A and phone 123 give "A  123". A null
        // part appears as the text null.
        txt_name_phone.setText(""+quoteBean.getUsername()+"  "+quoteBean.getPhone());


        //供应商名称
        TextView txt_company_name = (TextView) convertView.findViewById(R.id.txt_company_name);
        txt_company_name.setText(""+quoteBean.getSupplier_name());

        //供应商地址
        TextView txt_address = (TextView) convertView.findViewById(R.id.txt_address);
        txt_address.setText(""+quoteBean.getAddress());


        return convertView;
    }
}

/*
 * Binds each JobBean in the inherited list to a row of the job_item_list_recruit_map layout.
 * Position, job grade, company name, salary and address go into text views, and the photo is
 * passed with the image view to GlideUtils.loadCircle.
 */
package cn.com.rendavia.auto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.bean.JobBean;
import cn.com.rendavia.auto.utils.image.GlideUtils;

import java.util.List;

public class MapGarageAdpter extends MyBaseAdapter<JobBean> {


    public MapGarageAdpter(Context mContext, List<JobBean> mList) {
        super(mContext, mList);
    }


    /**
     * A recycled convertView is reused as is, so every field is written again on each call.
     * Skipping one would leave the previous row's text on screen.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.job_item_list_recruit_map, null);
        }
        TextView txt_title = (TextView) convertView.findViewById(R.id.txt_title);

        // The bean is looked up with mList.get(position) for each field, so position must lie
        // within the list, or get throws.
        txt_title.setText(mList.get(position).getPosition());
        TextView txt_sub_title = (TextView) convertView.findViewById(R.id.txt_sub_title);
        txt_sub_title.setText(mList.get(position).getJob_grade());

        TextView txt_company_name = (TextView) convertView.findViewById(R.id.txt_company_name);
        txt_company_name.setText(mList.get(position).getCompany_name());

        TextView txt_salary = (TextView) convertView.findViewById(R.id.txt_salary);
        txt_salary.setText(mList.get(position).getSalary());

        TextView txt_address = (TextView) convertView.findViewById(R.id.txt_address);
        txt_address.setText(mList.get(position).getAddress());


        ImageView img_icon = (ImageView)convertView.findViewById(R.id.img_icon);
        GlideUtils.loadCircle(mContext,mList.get(position).getPhoto(),img_icon);

        return convertView;
    }
}

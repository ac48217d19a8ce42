/*
 * Shows a list of map places, each row with a name above an address. The rows come straight from
 * the list the caller passed in, with the position doubling as the row id.
 */
package cn.com.rendavia.auto.activity.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.rendavia.auto.R;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * The places around the map's centre: name over address.
 */
public class PoiListAdapter extends BaseAdapter {
    private Context mContext;
    private List<PoiInfo> poiInfos;

    public PoiListAdapter(Context mContext, List<PoiInfo> poiInfos) {
        this.mContext = mContext;
        // The caller's list is kept, not copied, so changes to it show here once the list view
        // redraws or notifyDataSetChanged is called.
        this.poiInfos = poiInfos;
    }

    @Override
    public int getCount() {
        return poiInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return poiInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it is; both texts are written again below, so nothing
            // from its earlier place is left showing.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.map_item_poi, parent, false);
        }
        PoiInfo poiInfo = poiInfos.get(position);
        ((TextView) convertView.findViewById(R.id.txt_name)).setText(poiInfo.name);
        ((TextView) convertView.findViewById(R.id.txt_address)).setText(poiInfo.address);
        return convertView;
    }
}

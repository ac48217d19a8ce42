/*
 * Shows search keywords, one per row, in the order of the list it was given.
 */
package cn.com.rendavia.auto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.rendavia.auto.R;

import java.util.List;

/**
 * The search history on the search screen, newest last, one keyword a row.
 */
public class HistoryAdapter extends MyBaseAdapter<String> {

    public HistoryAdapter(Context mContext, List<String> mList) {
        super(mContext, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row keeps its view and has only its text replaced, so each row must set
            // everything it shows.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_history, null);
        }
        TextView txt_title = (TextView) convertView.findViewById(R.id.txt_title);
        txt_title.setText(mList.get(position));
        return convertView;
    }
}

/*
 * A wheel adapter that shows each string from the list held by the base class in a TextView taken
 * from a one-line item layout. Each row keeps its TextView in a holder stored in the view's tag,
 * so a reused row skips the lookup.
 */
package com.teldalio.chaodewang.fangdong.widget.wheelview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;
import com.teldalio.chaodewang.fangdong.R;

public class MyWheelAdapter extends BaseWheelAdapter<String> {
    private Context mContext;

    /**
     * Package-private, so only the picker views in this package create it. The context is used
     * only to get a LayoutInflater.
     */
    MyWheelAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its holder attached only when no reusable view is passed in.
        // Otherwise the TextView comes back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wheel_view_list, null);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position indexes the data list given to the wheel, so the row shows that list entry
        // as it is.
        holder.textView.setText(mList.get(position));
        return convertView;
    }

    static class ViewHolder {
        TextView textView;
    }
}

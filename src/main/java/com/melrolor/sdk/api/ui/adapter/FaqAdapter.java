/*
 * Shows FaqItem questions in a list, one padded TextView per row, reusing the row the list view
 * passes back when there is one. The list is held by reference, so later changes to it show only
 * after notifyDataSetChanged.
 */
package com.melrolor.sdk.api.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrolor.sdk.api.util.DeviceUtil;

import java.util.List;

/**
 * 常见问题列表，一行一个问题
 */
public class FaqAdapter extends BaseAdapter {
    private final List<FaqItem> items;
    private final Context context;

    public FaqAdapter(List<FaqItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FaqItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every row this adapter creates is a TextView; convertView is null
        // when there is no row to reuse.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(context);
            // Padding is set only on creation, since a reused row already has it; 12 dp is 24 px
            // at density 2.
            int padding = DeviceUtil.dp2px(context.getResources(), 12);
            row.setPadding(padding, padding, padding, padding);
        }
        row.setText(getItem(position).getQuestion());
        return row;
    }
}

/*
 * Shows pending attachments as rows with an icon and a file name, each with its own delete button.
 * The adapter works on the caller's list directly, so a delete here also removes the item from
 * that list. Once the last row is deleted, it hides the ListView it was given.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.tools.OpenActivityBean;

import java.util.List;

/**
 * 主持人发言里待发送的附件（图片/录音/视频）：图标、文件名、删除；删空后隐藏列表
 */
public class OpenAcitivityAdapter extends BaseAdapter {
    private Context context;
    private List<OpenActivityBean> list;
    /**
     * The ListView that is hidden when the list becomes empty; this adapter never makes it visible
     * again.
     */
    private ListView listView;

    public OpenAcitivityAdapter(Context context, List<OpenActivityBean> list, ListView listView) {
        this.context = context;
        this.list = list;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public OpenActivityBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_open_activity_item, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        View delete = convertView.findViewById(R.id.delete);
        icon.setImageResource(list.get(position).getDrawAble());
        name.setText(list.get(position).getFileName());
        // The listener keeps the position from this bind. notifyDataSetChanged rebinds every
        // visible row, so each button then gets its new index: deleting row 1 of three leaves two
        // rows, rebound as 0 and 1.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.remove(position);
                notifyDataSetChanged();
                // The view is hidden only when no rows are left.
                if (list.isEmpty()) {
                    listView.setVisibility(View.GONE);
                }
            }
        });
        return convertView;
    }
}

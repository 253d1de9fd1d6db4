/*
 * Backs a grid of family roles that can be added, running in one of two modes fixed by the
 * constructor. In STATE1 it shows at most lenght roles, each in its own colour and background, and
 * turns the last shown cell into a "more" cell that opens the full role list. In any other mode it
 * shows every role in plain grey. Tapping a role opens ActivitySetHomerelationAdd with that role
 * and the member list set through setArrayRelationlist, so setListDate and setArrayRelationlist
 * should both be called before the grid is used.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.mine.ActivityHomerelationroleList;
import com.daltaria.mine.ActivitySetHomerelationAdd;
import com.daltaria.responbean.GetHomerelationListRsp;
import com.daltaria.responbean.GetHomerelationroleListRsp;
import com.daltaria.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class HomerelationListGridViewAdapter extends BaseAdapter {
    /**
     * colors and bg hold six entries each, matching the default lenght of 6, and STATE1 indexes
     * both by cell position.
     */
    int[] colors = {R.color.itegralColor, R.color.familyBlueColor, R.color.familyNumberColor,
            R.color.familygridview4, R.color.familygridview5, R.color.familygridview6};

    int[] bg = {R.drawable.btn_myfamily_gridview1, R.drawable.btn_myfamily_gridview2,
            R.drawable.btn_myfamily_gridview3, R.drawable.btn_myfamily_gridview4,
            R.drawable.btn_myfamily_gridview5, R.drawable.btn_myfamily_gridview6};

    /**
     * STATE1 is the short colourful preview; any other value, such as STATE2, is the full plain
     * list.
     */
    public static final int STATE1 = 1;
    public static final int STATE2 = 2;
    /**
     * The role list shown by the grid, set through setListDate; null means an empty grid.
     */
    public List<GetHomerelationroleListRsp> nextcolumnList;

    int state;
    //   控制第一页显示的个数
    int lenght = 6;
    /**
     * Passed along to the add screen on each role click so it knows the current members.
     */
    ArrayList<GetHomerelationListRsp.relationlist> arrayRelationlist;

    public HomerelationListGridViewAdapter(int state) {
        this.state = state;
    }

    @Override
    public int getCount() {
        // Null gives 0; STATE1 caps the count at lenght, so 10 roles show 6 cells and 4 roles show
        // 4; other modes show all roles, e.g. 10.
        return nextcolumnList != null ? state == STATE1 ? nextcolumnList.size() > lenght ? lenght :
                nextcolumnList.size() : nextcolumnList.size() : 0;
    }

    @Override
    public GetHomerelationroleListRsp getItem(int position) {
        // An empty list gives null here, but getCount is then 0, so getView does not ask for an
        // item.
        return nextcolumnList != null && nextcolumnList.size() != 0 ? nextcolumnList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Each mode inflates its own layout, so a recycled view only ever comes back to the same
        // adapter, whose mode does not change.
        switch (state) {
            case STATE1:
                if (null == view) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myfamily_gridview_item, null);
                }
                TextView item_text = VHUtil.ViewHolder.get(view, R.id.text_item);
                GetHomerelationroleListRsp bean = getItem(position);
                item_text.setText("+ " + bean.rolename);
                item_text.setTextColor(parent.getContext().getResources().getColor(colors[position]));
                item_text.setBackgroundResource(bg[position]);
                // With lenght 6 the cell at position 5 becomes "+ 更多" (more), replacing that
                // role's name; with 5 or fewer roles no cell reaches it and no "more" cell
                // appears.
                if (position >= lenght - 1) {
                    item_text.setText("+ 更多");
                }
                // The listener is rebuilt on each call so it carries the current position and
                // mode.
                view.setOnClickListener(new onItemsGridViewClick(position, parent.getContext(), state));
                break;
            default:
                if (null == view) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_item, null);
                }
                TextView text_items = VHUtil.ViewHolder.get(view, R.id.text_item);
                text_items.setTextColor(parent.getContext().getResources().getColor(R.color.textGray));
                GetHomerelationroleListRsp beans = getItem(position);
                text_items.setText("+ " + beans.rolename);
                view.setOnClickListener(new onItemsGridViewClick(position, parent.getContext(), state));
                break;
        }
        return view;
    }

    /**
     * Replaces the list reference and refreshes, so later changes to the same list show only after
     * another notify.
     */
    public void setListDate(List<GetHomerelationroleListRsp> list) {
        this.nextcolumnList = list;
        notifyDataSetChanged();
    }

    public int getLenght() {
        return lenght;
    }

    /**
     * Changing the cap also moves which cell becomes the "more" cell, and the grid is redrawn at
     * once.
     */
    public void setLenght(int lenght) {
        this.lenght = lenght;
        notifyDataSetChanged();
    }

    public ArrayList<GetHomerelationListRsp.relationlist> getArrayRelationlist() {
        return arrayRelationlist;
    }

    public void setArrayRelationlist(ArrayList<GetHomerelationListRsp.relationlist> arrayRelationlist) {
        this.arrayRelationlist = arrayRelationlist;
    }

    class onItemsGridViewClick implements View.OnClickListener {
        int position;
        Context context;
        int state;

        public onItemsGridViewClick(int position, Context context, int state) {
            this.position = position;
            this.context = context;
            this.state = state;
        }

        @Override
        public void onClick(View arg0) {
            // In STATE1 a click on the cell at lenght - 1 or beyond opens the full role list
            // instead of adding that role; in other modes every cell opens the add screen.
            if (state == STATE1) {
                if (position >= lenght - 1) {
                    Intent intent = new Intent(context, ActivityHomerelationroleList.class);
                    context.startActivity(intent);
                } else {
                    Intent intentSetHomerelation = new Intent(context, ActivitySetHomerelationAdd.class);
                    intentSetHomerelation.putExtra("GetHomerelationroleListBean", getItem(position));
                    intentSetHomerelation.putExtra("arrayRelationlist", getArrayRelationlist());
                    context.startActivity(intentSetHomerelation);
                }
            } else {
                Intent intentSetHomerelation = new Intent(context, ActivitySetHomerelationAdd.class);
                intentSetHomerelation.putExtra("GetHomerelationroleListBean", getItem(position));
                intentSetHomerelation.putExtra("arrayRelationlist", getArrayRelationlist());
                context.startActivity(intentSetHomerelation);
            }

        }
    }
}

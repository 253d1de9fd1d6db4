/*
 * Shows disclosure items in a RecyclerView, each with a title, a text preview and an optional
 * thumbnail. The thumbnail is the first entry of a comma-separated image list and is hidden when
 * that list is empty. Text containing "img" is cut at the first "[" and shown as plain text; other
 * text is rendered as HTML. Each holder sizes its image to a quarter of the display width at a 4:3
 * ratio and gives the row container the same height. notifyData replaces the list on page 1 and
 * appends on later pages.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.responbean.GetSourceListRsp;
import com.daltaria.tools.GlideTools;

import java.util.ArrayList;
import java.util.List;

public class MoveDiscloseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GetSourceListRsp> array = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHoler(LayoutInflater.from(parent.getContext()).inflate(R.layout
                .layout_move_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHoler myViewHoler = (MyViewHoler) holder;
        GetSourceListRsp bean = array.get(position);

        if (bean.image.length() > 0) {
            myViewHoler.img.setVisibility(View.VISIBLE);
            // Only the first URL is shown, e.g. "a.gif,b.jpg" loads a.gif.
            String[] spStr = bean.image.split(",");
            GlideTools.GlideGif(spStr[0], myViewHoler.img, R.drawable.moren_icon);
        } else {
            myViewHoler.img.setVisibility(View.GONE);
        }
        myViewHoler.title.setText(bean.title);

        if (bean.details.contains("img")) {
            try {
                // Keeps the text before the first "[", e.g. "Storm report[img]" shows "Storm
                // report".
                String details = bean.details.split("\\[")[0];
                myViewHoler.context.setText(details);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            myViewHoler.context.setText(Html.fromHtml(bean.details));
        }

        myViewHoler.itemView.
                setOnClickListener(new onItem(position, myViewHoler.itemView.getContext()));

    }

    @Override
    public int getItemCount() {
        return array != null ? array.size() : 0;
    }

    public void notifyData(List<GetSourceListRsp> datas, int pageIndex) {
        if (pageIndex == 1) {
            // The caller's list object is kept, so later pages are appended into it.
            array = datas;
        } else {
            array.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public static class MyViewHoler extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after super(itemView) has set itemView, so findView can already
         * search the inflated row.
         */
        TextView title = findView(R.id.title);
        TextView context = findView(R.id.context);
        ImageView img = findView(R.id.img);
        LinearLayout linear_layout = findView(R.id.linear_layout);

        public MyViewHoler(View itemView) {
            super(itemView);
            //这里通过目前有宽度的控件还进行百分比布局
            WindowManager wm = (WindowManager) itemView.getContext().getSystemService(Context
                    .WINDOW_SERVICE);
            // The casts require both views to sit inside LinearLayouts in the row layout.
            LinearLayout.LayoutParams imgLayoutParams = (LinearLayout.LayoutParams) img
                    .getLayoutParams();
            int imgWidth = wm.getDefaultDisplay().getWidth() / 4;
            // A 1080 px display gives 270 px wide and (int) 202.5 = 202 px high.
            int imgHeight = (int) (imgWidth * 0.75);

            imgLayoutParams.width = imgWidth;
            imgLayoutParams.height = imgHeight;
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams)
                    linear_layout.getLayoutParams();
            linearLayoutParams.height = imgHeight;
        }

        protected <T extends View> T findView(int id) {
            return (T) itemView.findViewById(id);
        }
    }

    public static class onItem implements View.OnClickListener {
        int position;
        Context context;

        public onItem(int position, Context context) {
            this.position = position;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
        }
    }

}

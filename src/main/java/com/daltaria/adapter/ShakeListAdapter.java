/*
 * Lists prize draws, showing each draw's image, name, start time, total share count and a usage
 * progress bar. The draw's state (0, 1 or 2) picks both the status badge and the button image.
 * Tapping an active draw (state 1) opens ShakeActivity if the user is logged in, or the login
 * screen if not. Tapping a draw in any other state opens DrawDetailActivity with its id and state.
 * notifyData pages the data in: page 1 replaces the list and later pages are appended to it.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.mine.LoginActivity;
import com.daltaria.responbean.GetDrawListRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.square.DrawDetailActivity;
import com.daltaria.square.ShakeActivity;
import com.daltaria.tools.DisplayUtil;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 摇一摇列表适配器
 */

public class ShakeListAdapter extends RecyclerView.Adapter<ShakeListAdapter.ViewHolder> {

    /**
     * Replaced by the caller's list on page 1, so appends from later pages go into that same list
     * object.
     */
    List<GetDrawListRsp> drawList = new ArrayList<>();
    /**
     * Holds only the most recently inflated row.
     */
    private View view;
    /**
     * State codes compared against GetDrawListRsp.state: 0, 1 and 2 pick the to-start, in-progress
     * and finished images.
     */
    private final int STATE0 = 0;
    private final int STATE1 = 1;
    private final int STATE2 = 2;
    /**
     * Taken from the parent when a holder is created, and given to each click listener to start
     * activities.
     */
    Context context;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_shake_list_item,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.drawname.setText(drawList.get(position).drawname);
        holder.createTime.setText(drawList.get(position).startTime);
        holder.price.setText("¥" + drawList.get(position).totalCount);
        holder.count.setText("共" + drawList.get(position).totalCount+"份");
        GlideTools.GlideGif(drawList.get(position).DrawImgUrl,holder.picture, R.drawable.banner_default);
        // A state outside 0–2 maps to resource 0, which leaves the view with no image.
        holder.state.setImageResource(getState(drawList.get(position).state));
        holder.shake.setImageResource(getShake(drawList.get(position).state));
        int i = drawList.get(position).totalCount;
        // Progress is whole-number percent used, e.g. 3 used of 8 gives 300/8 = 37; the check
        // skips the division when totalCount is 0.
        if(i > 0 ){
            holder.progressBar.setProgress(drawList.get(position).useCount*100/drawList.get(position).totalCount);
        }
        // The listener stores the position at bind time and reads drawList at tap time.
        holder.itemView.setOnClickListener(new onClickLis(position,context));
    }

    @Override
    public int getItemCount() {
        return drawList == null ? 0 : drawList.size();
    }

    /**
     * Returns 0 for an unknown state.
     */
    private int getState(int state){
        int i = 0;
        switch (state){
            case STATE0:
                i = R.drawable.sign_to_start;
                break;
            case STATE1:
                i = R.drawable.sign_doing;
                break;
            case STATE2:
                i = R.drawable.sign_finished;
                break;
        }
        return i;
    }
    /**
     * Uses the same state mapping as getState, but returns the button image instead of the badge.
     */
    private int getShake(int state){
        int i = 0;
        switch (state){
            case STATE0:
                i = R.drawable.btn_to_start;
                break;
            case STATE1:
                i = R.drawable.btn_shake_now;
                break;
            case STATE2:
                i = R.drawable.btn_finished;
                break;

        }
        return i;
    }
    class ViewHolder extends RecyclerView.ViewHolder{
         ImageView picture;
         ImageView state;
         ImageView shake;
         TextView price;
         TextView count;
         TextView drawname;
         TextView createTime;
         ProgressBar progressBar;
         FrameLayout pictureLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            pictureLayout = (FrameLayout) itemView.findViewById(R.id.pictureLayout);
            // The cast requires pictureLayout's parent in the item layout to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pictureLayout.getLayoutParams();
            // Picture width is the screen width minus 20 dp and its height is 40% of that; e.g. on
            // a 1080 px screen at density 3: 1080 − 60 = 1020 wide, 408 high.
            params.width = ScreenUtil.getScreenWidth(itemView.getContext()) - DisplayUtil.dp2px(itemView.getContext(),20);
            params.height = (int) (params.width * 0.4);
            price = (TextView) itemView.findViewById(R.id.price);
            count = (TextView) itemView.findViewById(R.id.count);
            drawname = (TextView) itemView.findViewById(R.id.drawname);
            createTime = (TextView) itemView.findViewById(R.id.createTime);
            state = (ImageView) itemView.findViewById(R.id.state);
            picture = (ImageView) itemView.findViewById(R.id.picture);
            shake = (ImageView) itemView.findViewById(R.id.shake);
            progressBar = (ProgressBar) itemView.findViewById(R.id.ProgressBar);
        }
    }

    class onClickLis implements View.OnClickListener{
        int position;
        Context context;

        public onClickLis(int position, Context context) {
            this.position = position;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            if(drawList.get(position).state == STATE1){//激活
                /**进入摇一摇*/
                if(App.getInstance().isLogin()){
                    Intent intent = new Intent(context,ShakeActivity.class);
                    // The whole draw bean is passed as an extra, which compiles only because
                    // GetDrawListRsp is Serializable or Parcelable.
                    intent.putExtra(ShakeActivity.DRAWLISTBEAN,drawList.get(position));
                    context.startActivity(intent);
                }else{
                    IntentUtils.getInstance().startActivity(context,new Intent(context,LoginActivity.class));
                }
            }else {
                /**进入详情*/
                Intent intent = new Intent(context,DrawDetailActivity.class);
                // The extra keys are constants declared by DrawDetailActivity.
                intent.putExtra(DrawDetailActivity.DRAWID,drawList.get(position).drawid);
                intent.putExtra(DrawDetailActivity.STATE,drawList.get(position).state);
                context.startActivity(intent);
            }
        }
    }
    /**
     * A pageIndex of 1 starts over; any other value appends listRsps to the current list.
     */
    public void  notifyData(List<GetDrawListRsp> listRsps,int pageIndex){
        if(pageIndex == 1){
            drawList = listRsps;
        }else {
            drawList.addAll(listRsps);
        }
        notifyDataSetChanged();
    }
}

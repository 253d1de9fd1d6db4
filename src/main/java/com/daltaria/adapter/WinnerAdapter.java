/*
 * Binds a list of prize winners to a RecyclerView, one row per entry with a rounded photo,
 * username, prize type, winning number and time. addData replaces the list and redraws every row.
 */
package com.daltaria.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.responbean.GetWinnerRsp;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class WinnerAdapter extends RecyclerView.Adapter<WinnerAdapter.Viewholder>{
    List<GetWinnerRsp.awardlist> list=new ArrayList<>();
    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_winner_item,parent,false);
        Viewholder viewholder=new Viewholder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        // The photo is loaded through GlideTools with bg_user_icon passed along as the image
        // resource.
        GlideTools.GlideRound(list.get(position).Photo,holder.photo, R.drawable.bg_user_icon);
        holder.username.setText(list.get(position).username);
        holder.winnertype.setText(list.get(position).winnertype);
        // The winning number is prefixed with a fixed label.
        holder.winnernumber.setText("中奖编号："+list.get(position).winnernumber);
        holder.winningtime.setText(list.get(position).winningtime);
    }

    @Override
    public int getItemCount() {
        // Returns 0 when addData was given null.
        return list==null?0:list.size();
    }

    public void addData(List<GetWinnerRsp.awardlist> list){
        // Keeps the caller's list object rather than a copy.
        this.list=list;
        notifyDataSetChanged();
    }



    class Viewholder extends RecyclerView.ViewHolder{
        ImageView photo;
        TextView username,winnertype,winnernumber,winningtime;
        public Viewholder(View itemView) {
            super(itemView);
            photo=(ImageView) itemView.findViewById(R.id.photo);
            username=(TextView) itemView.findViewById(R.id.username);
            winnertype=(TextView) itemView.findViewById(R.id.winnertype);
            winnernumber=(TextView) itemView.findViewById(R.id.winnernumber);
            winningtime=(TextView) itemView.findViewById(R.id.winningtime);
            // Sizes the photo once per holder as a square one eighth of the screen width, so a
            // 1080 px wide screen gives 135 by 135; the cast requires the photo's parent to be a
            // LinearLayout.
            LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) photo.getLayoutParams();
            params.width= ScreenUtil.getScreenWidth(itemView.getContext())/8;
            params.height=params.width;


        }
    }
}

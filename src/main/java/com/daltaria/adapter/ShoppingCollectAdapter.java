/*
 * Shows the user's saved goods with image, name, delivery text, a group price and a struck-through
 * market price. Tapping a row opens GoodsDetailsActivity for that goods id. When delete mode is on
 * (set through notifyData), a delete icon appears. Both the delete icon and count3 send a
 * collection request with the goods id and the current user id. The response listener sends a
 * RefreshShopping broadcast when the returned state is 1, and it always toasts the returned
 * message.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.mall.GoodsDetailsActivity;
import com.daltaria.requestbean.SetOnlineshopMycollectionReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOnlineshopMycollectionRsp;
import com.daltaria.responbean.StateSuccessRsp;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 收藏
 */

public class ShoppingCollectAdapter extends RecyclerView.Adapter<ShoppingCollectAdapter.ViewHolder> {
    private View view;
    /**
     * Taken from the parent when a holder is created; the response listener later uses it for the
     * toast and the broadcast.
     */
    Context context;
    /**
     * Turns the per-row delete icon on or off; changed only by notifyData.
     */
    boolean isDelete;

    ArrayList<GetOnlineshopMycollectionRsp> data =new ArrayList<>();
    /**
     * Always shows two decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    DecimalFormat decimalFormat=new DecimalFormat("0.00");
    @Override
    public ShoppingCollectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_collect_goods_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetOnlineshopMycollectionRsp mycollection = getItem(position);
        // Binds the row's current position, so a recycled holder opens the item it now shows.
        holder.itemView.setOnClickListener(new itemClick(position));
        if (isDelete) {
            holder.delete.setVisibility(View.VISIBLE);
            // The goods id is passed on as the collection id for the delete request.
            holder.delete.setOnClickListener(new deleteListener(mycollection.goodsid));
        } else {
            holder.delete.setVisibility(View.GONE);
        }
        holder.ordername.setText(mycollection.goodsname);
        GlideTools.GlideGif(mycollection.imgurl, holder.pic1, R.drawable.channel_pic_moren);
        holder.type.setText(mycollection.freedelivery);
        holder.count1.setText("￥" + decimalFormat.format(mycollection.groupPrice));
        holder.count2.setText("￥" + decimalFormat.format(mycollection.marketPrice));
        // count3 sends the same request whether or not delete mode is on.
        holder.count3.setOnClickListener(new deleteListener(mycollection.goodsid));
        // The status message is shown only when status is not 1, and hidden otherwise.
        if(mycollection.status!=1) {
            holder.message.setText(mycollection.statuinfo);
            holder.message.setVisibility(View.VISIBLE);
        } else {
            holder.message.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data ==null?0: data.size();
    }

 class ViewHolder extends RecyclerView.ViewHolder
 {
     TextView  count1;
     TextView  count2;
     TextView  count3;
     TextView  ordername;
     TextView  type;
     TextView  message;
     ImageView pic1;
     ImageView delete;

     public ViewHolder(View itemView) {
         super(itemView);
         count1=(TextView) itemView.findViewById(R.id.count1);
         count2=(TextView) itemView.findViewById(R.id.count2);
         // setFlags replaces all of the paint's flags, so only strike-through is left set here,
         // while count3 below also keeps anti-aliasing.
         count2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
         count3=(TextView) itemView.findViewById(R.id.count3);
         ordername=(TextView) itemView.findViewById(R.id.ordername);
         type=(TextView) itemView.findViewById(R.id.type);
         message=(TextView) itemView.findViewById(R.id.message);
         pic1=(ImageView) itemView.findViewById(R.id.pic1);
         delete=(ImageView) itemView.findViewById(R.id.delete);
         // The image is square at a quarter of the screen width, e.g. 270 × 270 px on a 1080 px
         // screen; the message view is given the same size.
         pic1.getLayoutParams().width = ScreenUtil.getScreenWidth(itemView.getContext())/4;
         pic1.getLayoutParams().height = pic1.getLayoutParams().width ;
         message.getLayoutParams().width = ScreenUtil.getScreenWidth(itemView.getContext())/4;
         message.getLayoutParams().height = message.getLayoutParams().width ;
         count3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
     }
 }
    /**
     * No bounds check; the position must lie inside data.
     */
    GetOnlineshopMycollectionRsp getItem(int postion){
        return data.get(postion);
    }
    class itemClick implements View.OnClickListener{
        int position;

        public itemClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(v.getContext(), GoodsDetailsActivity.class);
            intent.putExtra("goodsid", getItem(position).goodsid);
            v.getContext().startActivity(intent);
        }
    }


    public void addData(ArrayList<GetOnlineshopMycollectionRsp> list) {
        data=list;
        notifyDataSetChanged();
    }

    /**
     * Redraws every row so the delete icons show or hide at once.
     */
    public void notifyData(boolean isDelete) {
        this.isDelete = isDelete;
        notifyDataSetChanged();
    }

    /**
     * Acts only on a response with verification set and at least one data entry, and reads just
     * the first entry.
     */
    class deteleListener implements Response.Listener<BaseBeanRsp<StateSuccessRsp>>{

        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
            if (response.verification) {
                if (response.data != null && response.data.size() > 0) {
                    // A state of 1 sends the "RefreshShopping" broadcast action.
                    if (response.data.get(0).state == 1) {
                        context.sendBroadcast(new Intent("RefreshShopping"));

                    }
                    // The server message is shown whatever the state is.
                    Toast.makeText(context,response.data.get(0).msg,Toast.LENGTH_SHORT).show();

                }
            }

        }
    }
    class deleteListener implements View.OnClickListener {

        /**
         * Holds the goods id given in onBindViewHolder.
         */
        int collectid;

        public deleteListener(int collectid) {
            this.collectid = collectid;
        }
        @Override
        public void onClick(View v) {
            SetOnlineshopMycollectionReq mycollection=new SetOnlineshopMycollectionReq();
            mycollection.collectid=collectid;
            // Reads the user id from getUser_2() when the tap happens.
            mycollection.userid=App.getInstance().getUser_2().userid;
            // Response handling goes to deteleListener, and null is passed as the third argument.
            App.getInstance().requestOnlineShopJsonData(mycollection, new deteleListener(), null);

        }
    }
}

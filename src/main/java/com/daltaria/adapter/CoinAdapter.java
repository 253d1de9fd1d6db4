/*
 * Renders one fixed header row for the coin screen from the signed-in user held by App: name,
 * personal and family coin balances, avatar and a family role badge. The row is the adapter's only
 * item. Its sign-in button background follows the isSign flag that upDateSignState sets before
 * rebinding, and tapping the button opens the sign-in screen through IntentUtils.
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
import android.widget.TextView;

import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.mine.SigninActivity;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;

public class CoinAdapter extends RecyclerView.Adapter<CoinAdapter.ViewHolder>  {
    Context context;
    boolean isSign;

    /**
     * Stores the flag and rebinds the single row, so the button switches between the signed and
     * unsigned drawables.
     */
    public void upDateSignState(boolean isSign) {
        this.isSign = isSign;
        notifyDataSetChanged();
    }

    public CoinAdapter() {
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for signedOnClick, which starts the sign-in screen from this context.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_coin_adapterlist, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // User values are read from App on each bind, so any rebind also picks up the current
        // user's data.
        holder.userName.setText(App.getInstance().getUser_2().Locke);
        holder.coin.setText(App.getInstance().getUser_2().priceNum + "金币");
        holder.homegold.setText(App.getInstance().getUser_2().HomeGold + "金币");
        // isHomeAccountMaster 1 shows the master badge, 0 hides the badge, and any other value
        // shows the member badge.
        holder.headImg_home.setBackgroundResource(App.getInstance().getUser_2().isHomeAccountMaster == 1 ? R.drawable.family_zhu : R.drawable.family_chengyuan);
        holder.headImg_home.setVisibility(App.getInstance().getUser_2().isHomeAccountMaster == 0 ? View.GONE : View.VISIBLE);
        // The family coin line is hidden only when isMemberOfHomeAccount is 0.
        holder.homegold.setVisibility(App.getInstance().getUser_2().isMemberOfHomeAccount == 0 ? View.GONE : View.VISIBLE);
        GlideTools.GlideRound(App.getInstance().getUser_2().portrait, holder.head, R.drawable.gerenxinxi_touxiang);
        holder.signed.setOnClickListener(new signedOnClick());
        holder.signed.setBackgroundResource(isSign ? R.drawable.jb_qd_btn_h : R.drawable.jb_qd_btn);
    }

    class signedOnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            IntentUtils.getInstance().startActivity(context, new Intent(context, SigninActivity.class));
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView userName, coin, signed;
        TextView homegold;
        ImageView head, headImg_home;
        public ViewHolder(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.userName);
            coin = (TextView) itemView.findViewById(R.id.coin);
            signed = (TextView) itemView.findViewById(R.id.signed);
            homegold = (TextView) itemView.findViewById(R.id.homegold);
            head = (ImageView) itemView.findViewById(R.id.head);
            // The cast requires head's parent to be a FrameLayout. Dividing first truncates: a
            // 1080-pixel screen gives 1080/9*2 = 240, and a 1000-pixel one gives 111*2 = 222; the
            // height copies the width for a square.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) head.getLayoutParams();
            params.width = ScreenUtil.getScreenWidth(itemView.getContext()) / 9 * 2;
            params.height = params.width;
            headImg_home = (ImageView) itemView.findViewById(R.id.headImg_home);
        }
    }

    @Override
    public int getItemCount() {
        // Always one row, showing the current user rather than a list.
        return 1;
    }

}

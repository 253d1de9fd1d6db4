/*
 * Shows subscribed institutions as a grouped RecyclerView list, where each institution row is
 * followed by rows for its information items. notifyData stores pages of institutions in an
 * insertion-ordered map from each institution to its item list. formatData then flattens that map
 * into one list of mixed objects, which getItemCount, getItemViewType and onBindViewHolder all
 * read. A row's type comes from the runtime class of its element, and the layout id doubles as the
 * view type so it can be inflated directly. Tapping an institution name opens its detail page, and
 * tapping an item opens that item's info page.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.goverment.ActivityInfo;
import com.daltaria.goverment.ActivityInstituDetails;
import com.daltaria.responbean.GetInstitutionsListRsp;
import com.daltaria.responbean.GetInstitutionsSubscribeRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InstitutionsBookAdapter extends RecyclerView.Adapter<InstitutionsBookAdapter.ViewHolder> {
    /**
     * Flattened rows: an institution bean followed by its informat beans. Only formatData rebuilds
     * it, so it always mirrors linkedHashMap.
     */
    private List<Object> list = new ArrayList<>();
    Context mContext;
    /**
     * Layout resource ids used as view types. onCreateViewHolder passes viewType straight to
     * inflate, so these must stay valid layout ids.
     */
    private static final int TYPE_GROUP = R.layout.layout_booked_group_item;
    private static final int TYPE_CHILD = R.layout.layout_booked_child_item;

    public InstitutionsBookAdapter(Context mContext) {
        this.mContext = mContext;

    }

    @Override
    public InstitutionsBookAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent,
                false);
        ViewHolder viewHolder = new ViewHolder(view, viewType);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isGroup(position) ? TYPE_GROUP : TYPE_CHILD;
    }

    private boolean isGroup(int position) {
        // Any element that is not a GetInstitutionsSubscribeRsp counts as a child row, which the
        // child branch then casts to informat.
        return list.get(position) instanceof GetInstitutionsSubscribeRsp;
    }

    @Override
    public void onBindViewHolder(final InstitutionsBookAdapter.ViewHolder holder, final int position) {
        // Switches on the type stored in the holder at creation, which matches getItemViewType for
        // this position because RecyclerView created the holder with that type.
        switch (holder.mViewType) {
            case TYPE_GROUP:
                final GetInstitutionsSubscribeRsp bean = (GetInstitutionsSubscribeRsp) list.get(position);
                holder.name.setText(bean.name);

                holder.name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //机构列表实体类已有id和name，取出传到详情页
                        GetInstitutionsListRsp rsp = new GetInstitutionsListRsp();
                        // Reads list.get(position) at click time with the position captured at
                        // bind. Only id and name are copied into a new list bean, which is passed
                        // under the "Bean" extra.
                        rsp.id = ((GetInstitutionsSubscribeRsp) list.get(position)).id;
                        rsp.name = ((GetInstitutionsSubscribeRsp) list.get(position)).name;
                        Intent intent=new Intent(mContext,ActivityInstituDetails.class);
                        intent.putExtra("Bean",rsp);
                        IntentUtils.getInstance().startActivity(mContext,intent);
                    }
                });

                break;
            case TYPE_CHILD:
                final GetInstitutionsSubscribeRsp.informat bean1 = (GetInstitutionsSubscribeRsp.informat) list.get(position);
                GlideTools.GlideGif(bean1.indeximg,holder.img,R.drawable.channel_pic_moren);
                holder.title.setText(bean1.infoname);
                holder.times.setText(bean1.times);
                // Glide is asked to load even an empty URL, and the view is then hidden, so an
                // item without indeximg shows only its title and time.
                holder.img.setVisibility(TextUtils.isEmpty(bean1.indeximg)?View.GONE:View.VISIBLE);
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent offerIntent=new Intent(mContext,ActivityInfo.class);
                        offerIntent.putExtra("infoid",bean1.infoid);
                        IntentUtils.getInstance().startActivity(mContext,offerIntent);
                    }
                });
                break;
        }
    }

    /**
     * Non-static so it can read mContext for the screen width. Only the views of its own type are
     * looked up, and the others stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        View mItemView;
        int mViewType;
        TextView name;
        ImageView img;
        TextView title;
        TextView times;
        LinearLayout layout;

        public ViewHolder(View itemView, int mViewType)
        {
            super(itemView);
            AutoUtils.autoSize(itemView);
            mItemView = itemView;
            this.mViewType = mViewType;

            if(mViewType == TYPE_GROUP){
                name=itemView.findViewById(R.id.name);
            }else {
                img=itemView.findViewById(R.id.img);
                title=itemView.findViewById(R.id.title);
                times=itemView.findViewById(R.id.times);
                layout=itemView.findViewById(R.id.layout);
                // Child thumbnails are a quarter of the screen width at a 4:3 ratio: a
                // 1080-pixel-wide screen gives 270 x 202, since 202.5 is truncated by the int
                // cast. The cast requires img to sit directly inside a LinearLayout.
                LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) img.getLayoutParams();
                int imgWidth2= ScreenUtil.getScreenWidth(mContext)/4;
                int imgHeight2= (int) (imgWidth2*0.75);

                params.width=imgWidth2;
                params.height=imgHeight2;

            }

        }
    }

    /**
     * An empty later page returns before anything changes, so the current rows stay and no refresh
     * is sent. Page 1 replaces all groups; later pages merge into the map.
     */
    public void notifyData(List<GetInstitutionsSubscribeRsp> list, int pageIndex){

        if (list.size()==0 && pageIndex!=1){
            return;
        }

        if (pageIndex==1){
            // A new first page drops every stored group, including ones that appear again on that
            // page.
            linkedHashMap.clear();
        }

        // Groups are inserted in page order, and the LinkedHashMap keeps that order when
        // formatData walks it.
        for (int i=0;i<list.size();i++){
            GetInstitutionsSubscribeRsp listRsp=list.get(i);
            linkedHashMap.put(listRsp,listRsp.information);
        }

        formatData();
        // The whole list is refreshed because flattening can shift every row's position.
        super.notifyDataSetChanged();
    }



    //分组实体 -> 该分组下的内容列表
   private LinkedHashMap<com.daltaria.responbean.GetInstitutionsSubscribeRsp, List<com.daltaria.responbean.GetInstitutionsSubscribeRsp.informat>> linkedHashMap=new LinkedHashMap<>();


    /**
     * Example: group A with two items and group B with one give [A, a1, a2, B, b1], so positions 0
     * and 3 bind as group rows. Each group's information list must be non-null for addAll.
     */
    private void formatData() {
        list.clear();
        //循环遍历,把分组和其内容依次添加进列表
        for (Map.Entry<GetInstitutionsSubscribeRsp, List<GetInstitutionsSubscribeRsp.informat>> entry : linkedHashMap.entrySet()) {
            list.add(entry.getKey());
            list.addAll(entry.getValue());
        }

    }

}

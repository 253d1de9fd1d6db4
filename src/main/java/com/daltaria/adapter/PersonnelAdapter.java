/*
 * Flattens a page-by-page list of governor groups, each carrying its own list of info entries,
 * into one mixed list for a RecyclerView in which every group row is followed by its entries.
 * notifyData merges incoming groups into an insertion-ordered map, formatData rebuilds the flat
 * list from that map, and getItemViewType tells rows apart by the runtime class of each element.
 * The view type is itself a layout resource id, so onCreateViewHolder inflates it directly and
 * ViewHolder looks up only the widgets of that layout. Group rows open the personnel detail
 * screen, and entry titles open a news detail screen.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.BaseConstant;
import com.daltaria.R;
import com.daltaria.goverment.ActivityPersonnelDetail;
import com.daltaria.news.NewsDetailsActivity;
import com.daltaria.responbean.GetInstitutionsGovernorListRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 单位领导adapte
 */
public class PersonnelAdapter extends RecyclerView.Adapter<PersonnelAdapter.ViewHolder> {
    /**
     * These view types double as layout ids, because onCreateViewHolder passes viewType straight
     * to inflate, so the two values must remain distinct layout resources.
     */
    private static final int TYPE_GROUP = R.layout.layout_personnel_list_item;//group
    private static final int TYPE_CHILD = R.layout.layout_personnel_listview_item;//item

    /**
     * Flat backing list that holds GetInstitutionsGovernorListRsp group objects and Infolist entry
     * objects side by side; formatData rebuilds it wholesale rather than editing it in place.
     */
    private java.util.List<Object> list = new ArrayList<>();

    Context mContext;


    public PersonnelAdapter(Context context) {
        super();
        mContext = context;
    }

    public String id;
    public void setId(String id){
        this.id = id;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false), viewType);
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
        // A row is a group exactly when its element is a GetInstitutionsGovernorListRsp; any other
        // element is bound as an Infolist entry and cast to that type in onBindViewHolder.
        return list.get(position) instanceof GetInstitutionsGovernorListRsp;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Switches on the type stored in the holder instead of recomputing it from the position;
        // the two agree because the RecyclerView only binds a holder that was created for that
        // position's view type.
        switch (holder.mViewType) {
            case TYPE_GROUP:
                final GetInstitutionsGovernorListRsp bean = (GetInstitutionsGovernorListRsp) list.get(position);
                holder.name.setText(bean.governorname);
                holder.detail.setText(bean.details);
                GlideTools.GlideGif(bean.image, holder.img, R.drawable.channel_pic_moren);
                holder.more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(mContext, ActivityPersonnelDetail.class);
                        i.putExtra("mResumeBean", bean);
                        // governorid is concatenated with an empty string so that the extra is
                        // sent as a String.
                        i.putExtra("governorid", bean.governorid + "");
                        // Only the more link sets BEGIN_TYPE to 2; a tap elsewhere on the row
                        // opens the same screen without that extra.
                        i.putExtra(ActivityPersonnelDetail.BEGIN_TYPE, 2);
                        IntentUtils.getInstance().startActivity(mContext, i);
                    }
                });
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(mContext, ActivityPersonnelDetail.class);
                        i.putExtra("mResumeBean", bean);
                        i.putExtra("governorid", bean.governorid + "");
                        IntentUtils.getInstance().startActivity(mContext, i);
                    }
                });
                break;
            case TYPE_CHILD:
                // The entry is captured as final so that its listener opens the news detail for
                // the entry bound at this moment.
                final GetInstitutionsGovernorListRsp.Infolist bean1 = (GetInstitutionsGovernorListRsp.Infolist) list.get(position);
                holder.title.setText(bean1.title);
                holder.title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent topicIntent = new Intent(mContext, NewsDetailsActivity.class);
                        topicIntent.putExtra(BaseConstant.NEWS_ID, bean1.infoid);
                        IntentUtils.getInstance().startActivity(mContext, topicIntent);
                    }
                });

                break;

            default:
                break;
        }
    }

    /**
     * Keys keep their first-insertion order, so groups appear in the order they first arrived
     * across pages; putting a key equal to an existing one replaces its entry list without moving
     * it.
     */
    private LinkedHashMap<GetInstitutionsGovernorListRsp, List<GetInstitutionsGovernorListRsp.Infolist>> linkedHashMap = new LinkedHashMap<>();

    public void notifyData(List<GetInstitutionsGovernorListRsp> list, int pageIndex) {
        // An empty page returns early, so even with pageIndex 1 the previous rows stay on screen
        // and no change notification is sent.
        if (list.size() != 0) {
            // Page 1 starts a fresh result set, and any other pageIndex appends to the groups
            // already held.
            if (pageIndex == 1) {
                linkedHashMap.clear();
            }

            for (int i = 0; i < list.size(); i++) {
                GetInstitutionsGovernorListRsp listRsp = list.get(i);
                linkedHashMap.put(listRsp, listRsp.infolist );
            }
            formatData();
            super.notifyDataSetChanged();
        }
    }

    /**
     * Example: group A with 2 entries followed by group B with 0 entries gives the four rows A,
     * a1, a2, B. Each group's infolist must be non-null because addAll is called on it.
     */
    private void formatData() {
        list.clear();
        for (Map.Entry<GetInstitutionsGovernorListRsp, List<GetInstitutionsGovernorListRsp.Infolist>> entry : linkedHashMap.entrySet()) {
            list.add(entry.getKey());
            list.addAll(entry.getValue());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View mItemView;
        int mViewType;

        TextView detail, name, more, title;
        LinearLayout layout;
        ImageView img;
        XRecyclerView listview;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            mItemView = itemView;
            mViewType = viewType;
            // Widgets are looked up only for the layout this holder was inflated from, so the
            // fields that belong to the other layout stay null.
            if (viewType == TYPE_GROUP) {
                detail = (TextView) itemView.findViewById(R.id.detail);
                name = (TextView) itemView.findViewById(R.id.name);
                more = (TextView) itemView.findViewById(R.id.more);
                img = (ImageView) itemView.findViewById(R.id.img);
                listview = (XRecyclerView) itemView.findViewById(R.id.listview);
                layout = (LinearLayout) itemView.findViewById(R.id.layout);
                //Resize image
                img.getLayoutParams().width = ScreenUtil.getScreenWidth(mContext) * 2 / 5 - 20;
                img.getLayoutParams().height = ScreenUtil.getScreenWidth(mContext) * 2 / 5 - 20;
            } else {
                title = (TextView) itemView.findViewById(R.id.title);
            }

        }
    }
}

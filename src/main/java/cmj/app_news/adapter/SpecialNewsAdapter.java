/*
 * Feeds an expandable list in which each group is a column from a special-details result and each
 * child is one of that column's news items. Group rows show the column name. Child rows pick one
 * of three layouts from the item's type (3 gets three thumbnails, 0 a small image, any other value
 * a big image) and reuse the view holders stored in each view's tag. Tapping a child hands the
 * item to ChoiceSkip, then reports its category name and id to the optional callback. Data is
 * replaced as a whole through notifyData, which also refreshes the list.
 */
package cmj.app_news.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetSpecialDetailsResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.TimeType;

import java.util.ArrayList;
import java.util.List;

public class SpecialNewsAdapter extends BaseExpandableListAdapter {
    /**
     * Starts empty so the list can be bound before data arrives; notifyData assigns the caller's
     * list itself, so later changes to that list show on the next refresh.
     */
    private List<GetSpecialDetailsResult.ColumnBean> columnBeen = new ArrayList<>();
    /**
     * May be null; the click handler checks it before calling.
     */
    private DataAnalyCallback callback;

    public SpecialNewsAdapter(DataAnalyCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getGroupCount() {
        return columnBeen.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Expects every column's news list to be non-null; a column with an empty list gives a
        // group with no children.
        return columnBeen.get(groupPosition).getNews().size();
    }

    @Override
    public GetSpecialDetailsResult.ColumnBean getGroup(int groupPosition) {
        return columnBeen.get(groupPosition);
    }

    @Override
    public GetNewsListResult getChild(int groupPosition, int childPosition) {
        return columnBeen.get(groupPosition).getNews().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child reports id 0, and because hasStableIds returns false the framework
        // does not rely on these ids.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
        ViewHolderTag holder;
        // Inflates the group layout and caches its text view only on first use; a recycled group
        // view already carries its holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_layout_project_list_group_item, parent, false);
            holder = new ViewHolderTag();
            holder.tagTitle = convertView.findViewById(R.id.mTopicTag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderTag) convertView.getTag();
        }
        holder.tagTitle.setText(getGroup(groupPosition).getColumnname());
        return convertView;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        final GetNewsListResult newsListResult = getChild(groupPosition, childPosition);
        ViewHolder holder = null;
        AltasViewHolder altasViewHolder = null;
        if (convertView == null) {
            // Type 3 uses the three-image layout with its own holder class, so the recycle branch
            // below repeats the same type test to cast the tag to the matching holder.
            if (newsListResult.getItemType() == 3) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_layout_news_atlas_item, parent, false);
                altasViewHolder = new AltasViewHolder();
                altasViewHolder.image0 = convertView.findViewById(R.id.image0);
                altasViewHolder.image1 = convertView.findViewById(R.id.image1);
                altasViewHolder.image2 = convertView.findViewById(R.id.image2);
                altasViewHolder.title = convertView.findViewById(R.id.title);
                altasViewHolder.tag = convertView.findViewById(R.id.type);
                altasViewHolder.scan = convertView.findViewById(R.id.num);
                altasViewHolder.articletype = convertView.findViewById(R.id.articletype);
                altasViewHolder.articletypeIV = convertView.findViewById(R.id.articletypeIV);
                convertView.setTag(altasViewHolder);
            } else {
                // Type 0 maps to the small-image layout; every other type apart from 3, for
                // example 1 or 2, gets the big-image layout, and both share the single-image
                // holder.
                int layout = (newsListResult.getItemType() == 0 ? R.layout.news_layout_news_small_image_item : R.layout.news_layout_news_big_image_item);
                convertView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
                holder = new ViewHolder();
                holder.imageView = convertView.findViewById(R.id.image);
                holder.title = convertView.findViewById(R.id.title);
                holder.tag = convertView.findViewById(R.id.type);
                holder.scan = convertView.findViewById(R.id.num);
                holder.articletype = convertView.findViewById(R.id.articletype);
                holder.articletypeIV = convertView.findViewById(R.id.articletypeIV);
                convertView.setTag(holder);
            }
        } else {
            // The holder class is chosen by the current item's type, matching the class stored in
            // the tag when the view was first built.
            if (newsListResult.getItemType() == 3) {
                altasViewHolder = (AltasViewHolder) convertView.getTag();
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        }

        if (newsListResult.getItemType() == 3) {
            // Thumbnails load only when the URL string holds at least one comma. With fewer than
            // three parts, reading h[2] throws and the catch skips the rest: for "a,b" image0 and
            // image1 load, and image2 is not set in this bind.
            if (newsListResult.breviaryimges.contains(",")) {
                try {
                    String[] h = newsListResult.breviaryimges.split(",");
                    GlideAppUtil.glideRounded(parent.getContext(), h[0], altasViewHolder.image0, GlideAppUtil.DEFULT_TYPE.TUJI, 6);
                    GlideAppUtil.glideRounded(parent.getContext(), h[1], altasViewHolder.image1, GlideAppUtil.DEFULT_TYPE.TUJI, 6);
                    GlideAppUtil.glideRounded(parent.getContext(), h[2], altasViewHolder.image2, GlideAppUtil.DEFULT_TYPE.TUJI, 6);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            altasViewHolder.title.setText(newsListResult.title);
            // Shows the formatted release time, followed by " | " and the category name only when
            // the name is non-empty; a category of "sport" gives the time plus " | sport", while
            // null or "" leaves just the time.
            altasViewHolder.tag.setText(TimeType.time(newsListResult.releasetime) + (newsListResult.catename == null || newsListResult.catename.length() <= 0 ? "" : " | " + newsListResult.catename));
            // INVISIBLE rather than GONE keeps the counter's space, so the row layout does not
            // shift when the count is zero or negative.
            if (newsListResult.clicknum > 0) {
                altasViewHolder.scan.setVisibility(View.VISIBLE);
                altasViewHolder.scan.setText(String.valueOf(newsListResult.clicknum));
            } else {
                altasViewHolder.scan.setVisibility(View.INVISIBLE);
            }
            // The type label and its icon are shown or hidden together; only a non-empty
            // articletype shows both.
            if (newsListResult.articletype != null && newsListResult.articletype.length() > 0) {
                altasViewHolder.articletypeIV.setVisibility(View.VISIBLE);
                altasViewHolder.articletype.setVisibility(View.VISIBLE);
                altasViewHolder.articletype.setText(newsListResult.articletype);
            } else {
                altasViewHolder.articletypeIV.setVisibility(View.INVISIBLE);
                altasViewHolder.articletype.setVisibility(View.INVISIBLE);
            }
        } else {
            // Without a single-image holder there is nothing to bind, so the view is returned as
            // it is.
            if (holder == null) return convertView;
            // The placeholder follows the same type split as the layout: type 0 passes
            // XINWENLIEBIAO and other types XINWENDATU, each with corner radius 6.
            GlideAppUtil.glideRounded(parent.getContext(), newsListResult.breviaryimges, holder.imageView, newsListResult.getItemType() == 0 ? GlideAppUtil.DEFULT_TYPE.XINWENLIEBIAO : GlideAppUtil.DEFULT_TYPE.XINWENDATU, 6);
            holder.title.setText(newsListResult.title);
            holder.tag.setText(TimeType.time(newsListResult.releasetime) + (newsListResult.catename == null || newsListResult.catename.length() <= 0 ? "" : " | " + newsListResult.catename));
            if (newsListResult.clicknum > 0) {
                holder.scan.setVisibility(View.VISIBLE);
                holder.scan.setText(String.valueOf(newsListResult.clicknum));
            } else {
                holder.scan.setVisibility(View.INVISIBLE);
            }
            if (newsListResult.articletype != null && newsListResult.articletype.length() > 0) {
                holder.articletypeIV.setVisibility(View.VISIBLE);
                holder.articletype.setVisibility(View.VISIBLE);
                holder.articletype.setText(newsListResult.articletype);
            } else {
                holder.articletypeIV.setVisibility(View.INVISIBLE);
                holder.articletype.setVisibility(View.INVISIBLE);
            }
        }

        // A new listener is set on every bind so the lambda captures this row's current item, not
        // the one the recycled view showed before; navigation runs first, then the callback gets
        // the category name and news id.
        convertView.setOnClickListener(v -> {
            ChoiceSkip.newsListSkip(parent.getContext(), newsListResult);
            if (callback != null) {
                callback.callbackListener(newsListResult.catename, newsListResult.newsid);
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Replaces the backing list by reference and redraws; passing null makes the next
     * getGroupCount call throw.
     */
    public void notifyData(List<GetSpecialDetailsResult.ColumnBean> columnBeen) {
        this.columnBeen = columnBeen;
        notifyDataSetChanged();
    }


    /**
     * Views of the single-image layouts, looked up once and kept in the row's tag.
     */
    private class ViewHolder {
        private ImageView imageView;
        private TextView title;
        private TextView tag;
        private TextView scan;
        private TextView articletype;
        private View articletypeIV;
    }

    /**
     * Holder for the three-image layout, with image0 to image2 receiving the thumbnails split from
     * breviaryimges.
     */
    private class AltasViewHolder {
        private ImageView image0;
        private ImageView image1;
        private ImageView image2;
        private TextView title;
        private TextView tag;
        private TextView scan;
        private TextView articletype;
        private View articletypeIV;
    }

    private class VideoViewHolder {
        private FrameLayout layoutContainer;
        private ImageView mPlayImage;
        private TextView title;
        private TextView time;
        private TextView scan;
    }

    /**
     * Holder for a group row, caching the text view that shows the column name.
     */
    private class ViewHolderTag {
        private TextView tagTitle;
    }

    /**
     * Called after a child tap with the item's catename and newsid, in that order.
     */
    public interface DataAnalyCallback {
        void callbackListener(String columnname, String newsid);
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // The framework reuses child views only between rows that report the same value here, and
        // Android requires that value to lie between 0 and getChildTypeCount() minus one.
        return getChild(groupPosition, childPosition).linktype;
    }

    @Override
    public int getChildTypeCount() {
        // Declares 14 child view types, so linktype values from 0 to 13 fall within range.
        return 14;
    }
}

/*
 * Binds feed posts to list rows: the avatar, name and time, the note text with tappable topic
 * titles, up to nine images, and the share, comment and like counts. Each entry's item type picks
 * its layout in the constructor and its image branch in convert, so the two must agree. Taps on
 * images, the like toggle and one_xiala are registered as child clicks, so a child-click listener
 * set on the adapter receives them. updateSupport changes a row that is already on screen after a
 * like, and MxgsaSpan opens the topic details screen for a tapped title.
 */
package cmj.app_square.adapter;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmj.app_square.R;
import cmj.app_square.ui.TopicDetailsActivity;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.util.ActivityUtil;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.TimeType;
import cmj.baselibrary.weight.EllipsizeTextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 晒单adapter
 */

public class ShowAdapter extends BaseMultiItemQuickAdapter<GetShowListResult, BaseViewHolder> {
    /**
     * One id for each of the nine grid cells, in row-major order. Convert gives cell i the id
     * ids[i] so each image click can be told apart by id. The order must match the imageViews list
     * that convert builds.
     */
    private int[] ids = {R.id.show_img_0, R.id.show_img_1, R.id.show_img_2, R.id.show_img_3, R.id.show_img_4, R.id.show_img_5, R.id.show_img_6, R.id.show_img_7, R.id.show_img_8};

    public ShowAdapter(List<GetShowListResult> data) {
        super(data);
        // 0: no image, 1: single image, 2: image grid
        addItemType(0, R.layout.square_layout_show_item);
        // Types 0 and 1 share the plain layout and differ only in whether show_img_0 is shown.
        // Type 2 needs the layout that holds the three rows of three images.
        addItemType(1, R.layout.square_layout_show_item);
        addItemType(2, R.layout.square_layout_show_more_img_item);
    }

    /**
     * Rebinds every field on each call, because holders are recycled and may still show another
     * post's state.
     */
    @Override
    protected void convert(BaseViewHolder helper, GetShowListResult item) {
        GlideAppUtil.glideRound(mContext, item.getHeadimg(), (ImageView) helper.getView(R.id.one_headPhoto), GlideAppUtil.DEFULT_TYPE.USER_HEAD_B);
        helper.setText(R.id.one_name, item.getLocke());
        helper.setText(R.id.one_time, TimeType.time(item.getAddtime()));

        EllipsizeTextView tvNotes = helper.getView(R.id.one_content);
        View expandButton = helper.getView(R.id.expandButton);

        // Notes made only of whitespace count as empty, so both the text view and the expand
        // button are hidden for them.
        if (!TextUtils.isEmpty(item.getNotes().trim())) {
            tvNotes.setVisibility(View.VISIBLE);
            if (item.getTopics().size() > 0) {
                String name = item.getNotes();
                SpannableString spannableString = new SpannableString(name);
                for (int i = 0; i < item.getTopics().size(); i++) {
                    String hotKey = item.getTopics().get(i).getTitle();
                    if (TextUtils.isEmpty(hotKey)) {
                        continue;
                    }
                    // indexOf finds only the first match, so a title that appears twice in the
                    // note becomes a link only once. A title that is not in the note is skipped
                    // and gets no link.
                    int index = spannableString.toString().indexOf(hotKey);
                    if (index > -1) {
                        // Each span stores the topic id, not the title, so a tap opens the
                        // matching topic even if two titles look alike.
                        spannableString.setSpan(new MxgsaSpan(item.getTopics().get(i).getId()), index, index + hotKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                tvNotes.setText(spannableString);
                // Spans receive taps only when the view has LinkMovementMethod; without it the
                // titles would be coloured but do nothing.
                tvNotes.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                tvNotes.setText(item.getNotes());
            }
            // Only notes longer than 10 characters are passed to setEllipsizeVisibility with 3 and
            // the expand button.
            if (item.getNotes().length() > 10) {
                tvNotes.setEllipsizeVisibility(3, expandButton);
            }
            // The button toggles between the two states. If all the text is shown, it goes back to
            // showEllipsis(3) with the arrow at 0°. Otherwise it calls showAll and turns the arrow
            // to 180°.
            expandButton.setOnClickListener(v -> {
                if (tvNotes.isShowAll()) {
                    tvNotes.showEllipsis(3);
                    expandButton.setRotation(0);
                } else {
                    tvNotes.showAll();
                    expandButton.setRotation(180f);
                }
            });
        } else {
            tvNotes.setVisibility(View.GONE);
            expandButton.setVisibility(View.GONE);
        }


        switch (item.getItemType()) {
            case 0:
                // setGone with false sets show_img_0 to GONE, so a text-only post keeps no empty
                // image space.
                helper.setGone(R.id.show_img_0, false);
                break;
            case 1:
                ImageView imageView = helper.getView(R.id.show_img_0);
                helper.addOnClickListener(R.id.show_img_0);
                imageView.setVisibility(View.VISIBLE);
                // A type-1 item is expected to have at least one image; only the first is loaded.
                GlideAppUtil.glide(mContext, item.getImgs().get(0), imageView, GlideAppUtil.DEFULT_TYPE.SQUARE);
                break;
            case 2:
                LinearLayout mImageLayout0 = helper.getView(R.id.mImageLayout0);
                LinearLayout mImageLayout1 = helper.getView(R.id.mImageLayout1);
                LinearLayout mImageLayout2 = helper.getView(R.id.mImageLayout2);
                // Collects the nine cells, row by row, to match the order of ids.
                List<ImageView> imageViews = new ArrayList<>();
                imageViews.add((ImageView) mImageLayout0.getChildAt(0));
                imageViews.add((ImageView) mImageLayout0.getChildAt(1));
                imageViews.add((ImageView) mImageLayout0.getChildAt(2));

                imageViews.add((ImageView) mImageLayout1.getChildAt(0));
                imageViews.add((ImageView) mImageLayout1.getChildAt(1));
                imageViews.add((ImageView) mImageLayout1.getChildAt(2));

                imageViews.add((ImageView) mImageLayout2.getChildAt(0));
                imageViews.add((ImageView) mImageLayout2.getChildAt(1));
                imageViews.add((ImageView) mImageLayout2.getChildAt(2));

                // The image count decides how many rows to show. With 7 to 9 images all three rows
                // are shown, with 4 to 6 two rows, and otherwise one row. For example, 5 images
                // show rows 0 and 1, fill cells 0 to 4 and leave cell 5 empty. Any image past the
                // ninth is never shown.
                if (item.getImgs().size() > 6) {
                    mImageLayout1.setVisibility(View.VISIBLE);
                    mImageLayout2.setVisibility(View.VISIBLE);
                    for (int i = 0; i < 9; i++) {
                        if (i < item.getImgs().size()) {
                            imageViews.get(i).setVisibility(View.VISIBLE);
                            GlideAppUtil.glide(mContext, item.getImgs().get(i), imageViews.get(i), GlideAppUtil.DEFULT_TYPE.SQUARE);
                            imageViews.get(i).setId(ids[i]);
                            helper.addOnClickListener(ids[i]);
                        } else {
                            // INVISIBLE rather than GONE keeps each empty cell's space, so the
                            // filled cells in a row keep their size and place.
                            imageViews.get(i).setVisibility(View.INVISIBLE);
                        }
                    }
                } else if (item.getImgs().size() > 3) {
                    mImageLayout1.setVisibility(View.VISIBLE);
                    mImageLayout2.setVisibility(View.GONE);
                    for (int i = 0; i < 6; i++) {
                        if (i < item.getImgs().size()) {
                            imageViews.get(i).setVisibility(View.VISIBLE);
                            GlideAppUtil.glide(mContext, item.getImgs().get(i), imageViews.get(i), GlideAppUtil.DEFULT_TYPE.SQUARE);
                            imageViews.get(i).setId(ids[i]);
                            helper.addOnClickListener(ids[i]);
                        } else {
                            imageViews.get(i).setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    mImageLayout1.setVisibility(View.GONE);
                    mImageLayout2.setVisibility(View.GONE);
                    for (int i = 0; i < 3; i++) {
                        if (i < item.getImgs().size()) {
                            imageViews.get(i).setVisibility(View.VISIBLE);
                            GlideAppUtil.glide(mContext, item.getImgs().get(i), imageViews.get(i), GlideAppUtil.DEFULT_TYPE.SQUARE);
                            imageViews.get(i).setId(ids[i]);
                            helper.addOnClickListener(ids[i]);
                        } else {
                            imageViews.get(i).setVisibility(View.INVISIBLE);
                        }
                    }
                }
                break;
        }
        // A count of zero shows as an empty string rather than "0".
        helper.setText(R.id.shareNum, item.getSharecount() > 0 ? String.valueOf(item.getSharecount()) : "");
        helper.setText(R.id.one_pinglun, item.getCommentnum() > 0 ? String.valueOf(item.getCommentnum()) : "");
        helper.setText(R.id.one_zan, item.getPraisenum() > 0 ? String.valueOf(item.getPraisenum()) : "");
        // Only the value 1 shows the like toggle as checked. Any other value leaves it unchecked.
        helper.setChecked(R.id.one_zan, item.getIsparised() == 1);

        helper.addOnClickListener(R.id.one_xiala);
        helper.addOnClickListener(R.id.one_zan);
    }

    /**
     * Updates the like count and checked state of one visible row without rebinding the whole
     * list. p is the index in the data list.
     */
    public void updateSupport(GetShowListResult commendEntity, int p) {
        //由于使用了 HeaderView
        int index = p + getHeaderLayoutCount();
        // Returns null when that row is not laid out at the moment. Then nothing changes here, and
        // the row gets its values from the item data when it is bound again.
        BaseViewHolder holder = (BaseViewHolder) getRecyclerView().findViewHolderForAdapterPosition(index);
        if (holder != null) {
            holder.setText(R.id.one_zan, String.valueOf(commendEntity.getPraisenum()));
            // Always sets the toggle to checked, so this method only handles adding a like, not
            // removing one.
            holder.setChecked(R.id.one_zan, true);
        }
    }

    /**
     * Link span for one topic title in a note. Tapping it passes topicid as "keyid" in a Bundle to
     * TopicDetailsActivity.
     */
    private class MxgsaSpan extends ClickableSpan {
        int topicid;

        public MxgsaSpan(int topicid) {
            this.topicid = topicid;
        }


        @Override
        public void onClick(View widget) {
            // Gives the TextView a click listener that does nothing, before starting the topic
            // screen.
            if (widget instanceof TextView) {
                widget.setOnClickListener(v -> {
                });
            }
            Bundle bundle = new Bundle();
            bundle.putInt("keyid", topicid);
            ActivityUtil.startActivity(bundle, TopicDetailsActivity.class);
        }

        /**
         * Shows the title in the square link colour and with no underline, instead of the default
         * link style.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(mContext, R.color.square_LinkColor));
            ds.setUnderlineText(false);
        }
    }

}

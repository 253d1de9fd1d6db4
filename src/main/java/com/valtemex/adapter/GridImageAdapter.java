/*
 * Backs a RecyclerView grid of picked media and adds one extra add cell after the pictures while
 * fewer than selectMax are picked. A picture's position is its list index, and the add cell sits
 * at index list.size(). setList keeps the caller's list object and does not notify. Deletions here
 * therefore change that same list, and the caller learns the remaining count through delOnClick.
 */
package com.valtemex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;
import com.valtemex.R;

import java.util.ArrayList;
import java.util.List;

import cmj.baselibrary.util.GlideAppUtil;

/**
 * 已选图片的网格,未选满时最后一格为添加;每张图可删除
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;
    private final Context mContext;
    private final onAddPicClickListener mOnAddPicClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Defaults to 9; once the list holds this many items, the add cell is dropped.
     */
    private int selectMax = 9;
    private OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);

        /**
         * 删除一张后剩余的张数
         */
        void delOnClick(int position);
    }

    public GridImageAdapter(Context context, onAddPicClickListener listener) {
        mContext = context;
        mOnAddPicClickListener = listener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, three pictures give 4 items and nine give 9 with no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the slot after the last picture is the add cell; when the list is full,
        // getItemCount never reaches that position.
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.inforel_layout_grid_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.image.setImageResource(R.drawable.inforel_add_image);
            // INVISIBLE, unlike GONE, keeps the space the delete button takes.
            holder.del.setVisibility(View.INVISIBLE);
            holder.image.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
            return;
        }
        LocalMedia media = list.get(position);
        GlideAppUtil.glide(mContext, media.getPath(), holder.image);
        holder.del.setVisibility(View.VISIBLE);
        holder.del.setOnClickListener(v -> {
            // The position is read when the click happens, not when the holder is bound, because
            // earlier deletions shift the indexes; the bounds check ignores holders no longer
            // showing a picture.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && index < list.size()) {
                list.remove(index);
                // A full refresh is used because removing one picture can also bring the add cell
                // back.
                notifyDataSetChanged();
                if (mItemClickListener != null) {
                    mItemClickListener.delOnClick(list.size());
                }
            }
        });
        holder.image.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View del;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            del = view.findViewById(R.id.del);
        }
    }
}

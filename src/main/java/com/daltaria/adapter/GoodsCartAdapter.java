/*
 * Shows shopping-cart rows with name, attribute text, current and struck-through market price,
 * quantity and a square image. notifyData sets the list and an itemType that applies to every row:
 * type 1 shows the delete button and enables the minus and plus buttons. The check boxes run in
 * two modes. While isSetChoice is true every row mirrors isAllChoice; after the first box tap,
 * each row reads its own entry in checkedStates and falls back to isAllChoice. Taps are forwarded
 * to the host fragment through choiceListener, and quantity changes are written straight into the
 * list items before onUpdate is called.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.responbean.GetGoodsCartDetails;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;

import java.util.List;

public class GoodsCartAdapter extends RecyclerView.Adapter<GoodsCartAdapter.ViewHolder> {
    private Context context;
    List<GetGoodsCartDetails> datas;
    choiceListener choiceListener;
    int itemType;
    boolean isAllChoice;
    boolean isSetChoice;
    /**
     * Maps a row position to its last tapped check state; it is cleared whenever notifyData or
     * setAllChoice resets every row to isAllChoice.
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();

    public GoodsCartAdapter(Fragment fragment) {
        this.choiceListener = (choiceListener) fragment;
    }

    /**
     * Every row gets the same type, the itemType from the last notifyData.
     */
    @Override
    public int getItemViewType(int position) {
        return itemType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_goods_cart_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetGoodsCartDetails cartDetails = datas.get(position);
        if (cartDetails != null) {
            holder.delete.setVisibility(itemType == 1 ? View.VISIBLE : View.GONE);
            holder.name.setText(cartDetails.goodsname);
            holder.attr.setText(cartDetails.goodsAttrName);
            holder.nowPrice.setText("¥" + String.valueOf(cartDetails.groupprice));
            holder.oldPrice.setText("¥" + String.valueOf(cartDetails.marketprice));
            // setFlags replaces the paint's flags with strike-through alone.
            holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.num.setText(String.valueOf(cartDetails.goodsNum));
            GlideTools.Glide(context, cartDetails.goodsurl, holder.iamgeView, R.drawable.shop_shangpin_moren);
            // The image is square and 5/16 of the screen width; e.g. a 1080 px screen gives 5400 /
            // 16 = 337 px by integer division.
            holder.iamgeView.getLayoutParams().width = ScreenUtil.getScreenWidth(context) * 5 / 16;
            holder.iamgeView.getLayoutParams().height = holder.iamgeView.getLayoutParams().width;
            if (isSetChoice) {
                holder.choice.setChecked(isAllChoice);
            } else {
                // Rows never tapped since the last reset have no entry and use isAllChoice.
                holder.choice.setChecked(checkedStates.get(position, isAllChoice));
            }
            // Each bind installs new listeners carrying this row's position, replacing those left
            // from a recycled row.
            holder.choice.setOnClickListener(new choiceClick(position));
            holder.delete.setOnClickListener(new deleteClick(position));
            // Passing null for rows whose type is not 1 drops listeners a recycled holder may
            // still carry from an earlier type-1 bind.
            holder.subtract.setOnClickListener(itemType == 1 ? new subtractClick(holder, position) : null);
            holder.add.setOnClickListener(itemType == 1 ? new addClick(holder, position) : null);
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * A null list keeps the previous data, but the type, the choice reset and the refresh still
     * apply.
     */
    public void notifyData(List<GetGoodsCartDetails> datas, int itemType, boolean isAllChoice) {
        if (datas != null) {
            this.datas = datas;
        }
        this.itemType = itemType;
        this.isAllChoice = isAllChoice;
        checkedStates.clear();
        isSetChoice = true;
        notifyDataSetChanged();
    }

    public void setAllChoice(boolean isAllChoice) {
        this.isAllChoice = isAllChoice;
        checkedStates.clear();
        isSetChoice = true;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView attr;
        private TextView nowPrice;
        private TextView oldPrice;
        private TextView subtract;
        private TextView num;
        private TextView add;
        private TextView delete;
        private CheckBox choice;
        private ImageView iamgeView;

        public ViewHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.name);
            attr = (TextView) itemView.findViewById(R.id.attr);
            nowPrice = (TextView) itemView.findViewById(R.id.nowPrice);
            oldPrice = (TextView) itemView.findViewById(R.id.oldPrice);
            subtract = (TextView) itemView.findViewById(R.id.subtract);
            num = (TextView) itemView.findViewById(R.id.num);
            add = (TextView) itemView.findViewById(R.id.add);
            delete = (TextView) itemView.findViewById(R.id.delete);
            choice = (CheckBox) itemView.findViewById(R.id.choice);
            iamgeView = (ImageView) itemView.findViewById(R.id.iamgeView);
        }
    }

    private class choiceClick implements View.OnClickListener {
        private int position;

        public choiceClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Switching off the global mode makes every later bind read checkedStates.
            isSetChoice = false;
            // The box has already toggled when onClick runs, so isChecked is the new state.
            boolean isChecked = ((CheckBox) v).isChecked();
            checkedStates.put(position, isChecked);
            if (isChecked) {
                choiceListener.onChoice(itemType, position);
            } else {
                choiceListener.onUnChoice(itemType, position);
            }
        }
    }

    private class subtractClick implements View.OnClickListener {
        private int position;
        private ViewHolder holder;

        public subtractClick(ViewHolder holder, int position) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // A quantity of exactly 1 leaves the row unchanged and sends no update; e.g. 3 shows
            // 2, the item becomes 2 and onUpdate receives it.
            if (datas.get(position).goodsNum != 1) {
                holder.num.setText(String.valueOf(datas.get(position).goodsNum > 1 ? datas.get(position).goodsNum - 1 : 1));
                datas.get(position).goodsNum--;
                choiceListener.onUpdate(datas.get(position));
            }
        }
    }

    private class addClick implements View.OnClickListener {
        private int position;
        private ViewHolder holder;

        public addClick(ViewHolder holder, int position) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // The displayed number and the item's goodsNum are both raised by one before the
            // listener is told; e.g. 2 becomes 3.
            holder.num.setText(String.valueOf(datas.get(position).goodsNum + 1));
            datas.get(position).goodsNum++;
            choiceListener.onUpdate(datas.get(position));
        }
    }

    private class deleteClick implements View.OnClickListener {
        private int position;

        public deleteClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only the position is reported; removing the row from the list and refreshing are
            // left to the listener.
            choiceListener.onDelete(position);
        }
    }

    public interface choiceListener {
        void onChoice(int itemType, int position);

        void onUnChoice(int itemType, int position);

        void onDelete(int position);

        void onUpdate(GetGoodsCartDetails cartDetail);
    }
}

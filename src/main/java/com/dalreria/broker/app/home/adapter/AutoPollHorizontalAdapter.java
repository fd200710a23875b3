/*
 * Renders GoodNewBean entries (nickname, circular avatar, amount earned) in a horizontal
 * RecyclerView that seems endless: getItemCount reports Integer.MAX_VALUE and each bound position
 * wraps onto the list with a modulo, so the same entries repeat as it scrolls.
 */
package com.dalreria.broker.app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.broker.app.home.R;
import com.dalreria.broker.app.home.mvvm.eneitys.GoodNewBean;
import com.prinolor.app.lib.imageloader.ImageLoaderManager;

import java.util.List;

public class AutoPollHorizontalAdapter extends  RecyclerView.Adapter<AutoPollHorizontalAdapter.BaseViewHolder> {

    /**
     * Widths recorded by setWidth; both stay zero until it is called.
     */
    public int contenrwidth = 0,itemWidth =0;

    private final Context mContext;
    private final List<GoodNewBean> mData;

    public AutoPollHorizontalAdapter(Context mContext, List<GoodNewBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    public void setWidth(int useContentWidth,int useItemWidth){
        itemWidth =  useItemWidth;
        contenrwidth = useContentWidth;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // Guarding null and empty lists keeps position % size from dividing by zero; with 4
        // entries, position 9 binds entry 9 % 4 = 1.
        if(mData != null && mData.size() > 0) {
            holder.name.setText(mData.get(position % mData.size()).nickname);
            // Unlike ActDetailsHorizontalAdapter, the avatar goes through loadCircleImage with no
            // placeholder resource.
            ImageLoaderManager.loadCircleImage(mData.get(position % mData.size()).headUrl, holder.headImage);
            holder.moneyLeft.setText("已赚" + mData.get(position % mData.size()).rewardAmount + "元");
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.home_item_horiscroll, viewGroup, false);
        BaseViewHolder baseViewHolder = new BaseViewHolder(view);
        return baseViewHolder;
    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE makes the list practically unbounded; the modulo in onBindViewHolder
        // maps each position back onto mData.
        return Integer.MAX_VALUE;
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {
        TextView name,  moneyLeft;
        ImageView headImage;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.image_head);
            name = itemView.findViewById(R.id.tv_name);
            moneyLeft = itemView.findViewById(R.id.money_left);
        }
    }
}

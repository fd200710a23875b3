/*
 * Shows ActDetailBean.GoodNewBean entries (nickname, avatar, amount earned) in a horizontal
 * RecyclerView that seems endless: it reports Integer.MAX_VALUE items and maps every bound
 * position back onto the real list with a modulo, so scrolling cycles through the same entries
 * again and again.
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

import com.dalreria.broker.app.base.ui.mvvm.eneitys.ActDetailBean;
import com.dalreria.broker.app.home.R;
import com.prinolor.app.lib.imageloader.ImageLoaderManager;

import java.util.List;

public class ActDetailsHorizontalAdapter extends RecyclerView.Adapter<ActDetailsHorizontalAdapter.BaseViewHolder> {

    /**
     * Widths recorded by setWidth; both are zero until it is called.
     */
    public int contenrwidth = 0, itemWidth = 0;

    private final Context mContext;
    private final List<ActDetailBean.GoodNewBean> mData;

    public ActDetailsHorizontalAdapter(Context mContext, List<ActDetailBean.GoodNewBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    public void setWidth(int useContentWidth, int useItemWidth) {
        itemWidth = useItemWidth;
        contenrwidth = useContentWidth;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // A null or empty list leaves the holder as it is, which also keeps the modulo from
        // dividing by zero; otherwise position 7 with 3 entries shows entry 7 % 3 = 1.
        if (mData != null && mData.size() > 0) {
            holder.name.setText(mData.get(position % mData.size()).nickname);
            // The header placeholder resource is passed for both image-resource arguments of
            // loadImage.
            ImageLoaderManager.loadImage(mData.get(position % mData.size()).headUrl, R.mipmap.header_placeholder, R.mipmap.header_placeholder, holder.headImage);
            holder.moneyLeft.setText("已赚"+ mData.get(position % mData.size()).rewardAmount + "元");
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.home_item_horiscroll, viewGroup, false);
        return new BaseViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count is effectively unbounded so the list never reaches an end; the modulo in
        // onBindViewHolder keeps each position inside mData.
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

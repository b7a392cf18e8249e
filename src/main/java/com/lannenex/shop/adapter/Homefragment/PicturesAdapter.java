/*
 * Shows a list of home-page banner items, each either a remote picture or a fixed member-card
 * image, chosen by the entry's new_type. getItemViewType maps new_type 1 to a picture row and 2 to
 * a card row. onCreateViewHolder picks the holder class from that type, and onBindViewHolder tells
 * the holders apart with instanceof. Picture taps pass six strings from the entry to the
 * PictureItemOnClickListener, and card taps call its method that takes no arguments. Either call
 * is skipped while no listener is set.
 */
package com.lannenex.shop.adapter.Homefragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lannenex.shop.R;
import com.lannenex.shop.bean.mvpBean.MvpHomeBean;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PicturesAdapter extends RecyclerView.Adapter {
    private List<MvpHomeBean.DataBean.PictureBean> mList = new ArrayList<>();
    private Context mContext;
    private PictureItemOnClickListener pictureItemOnClickListener;
    private RoundedCornersTransformation roundedCornersTransformation;
    public PicturesAdapter(Context context){
        this.mContext=context;
        roundedCornersTransformation = new RoundedCornersTransformation(mContext,20,0, RoundedCornersTransformation.CornerType.ALL);
    }

    /**
     * Replaces the list reference and redraws every row. Null gives zero rows, because
     * getItemCount then returns 0 and no view type is requested.
     */
    public void setData(List<MvpHomeBean.DataBean.PictureBean> mList){
        this.mList=mList;
        notifyDataSetChanged();
    }
    private static final int ITEM_PICTURE=1;   //图片
    private static final int ITEM_CARD_CENTER = 2;     //会员卡中央
    @Override
    public int getItemViewType(int position) {
        int viewType=position;
        // new_type 1 selects the picture row and 2 the card row. For example, an entry with
        // new_type 2 at position 0 gets view type 2 and a CardViewHolder.
        if(mList.get(position).getNew_type()==1){
            viewType=ITEM_PICTURE;
        }else if(mList.get(position).getNew_type()==2){
            viewType=ITEM_CARD_CENTER;
        }
        return viewType;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // All three branches inflate the same adp_advertise layout and differ only in the holder
        // class. onBindViewHolder uses that class to decide how to fill the row.
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_PICTURE) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adp_advertise, viewGroup, false);
            holder = new PicturesAdapter.PictureViewHolder(itemView);
        } else if (viewType == ITEM_CARD_CENTER) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adp_advertise, viewGroup, false);
            holder = new PicturesAdapter.CardViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adp_advertise, viewGroup, false);
            // RecyclerView.ViewHolder is abstract, so a plain holder needs an empty anonymous
            // subclass. onBindViewHolder matches neither of its branches for this holder and
            // leaves the row unbound.
            holder = new RecyclerView.ViewHolder(itemView) {};
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {


        if(viewHolder instanceof PicturesAdapter.PictureViewHolder){
            final MvpHomeBean.DataBean.PictureBean hotListBean = mList.get(i);

            Glide.with(mContext).load(hotListBean.getImage())
                    .placeholder(R.mipmap.log_imagebackground)
                    .error(R.mipmap.log_imagebackground)
                    .into(((PicturesAdapter.PictureViewHolder) viewHolder).iv_hostimage);

            ((PicturesAdapter.PictureViewHolder) viewHolder).iv_hostimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(pictureItemOnClickListener!=null){
                        // Passes the entry's title, link, enjoy url, share title, share
                        // explanation and share image in the order the interface declares them.
                        // The entry is captured as final when the row is bound.
                        pictureItemOnClickListener.onPictureItemOnClickListener(hotListBean.getTitle(),hotListBean.getLink(),hotListBean.getEnjoy_url(),hotListBean.getShare_title(),hotListBean.getShare_explain(),hotListBean.getShare_image());
                    }
                }
            });

        }else if(viewHolder instanceof PicturesAdapter.CardViewHolder){


            // The card image is a bundled drawable, not read from the entry, so every card row
            // shows the same image whatever its data holds.
            Glide.with(mContext).load(R.drawable.log_new_card)
                    .placeholder(R.mipmap.log_imagebackground)
                    .error(R.mipmap.log_imagebackground)
                    .into(((PicturesAdapter.CardViewHolder) viewHolder).iv_hostimage);

            ((PicturesAdapter.CardViewHolder) viewHolder).iv_hostimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(pictureItemOnClickListener!=null){
                        // Sends no data from the entry, so the receiver cannot tell one card row
                        // from another.
                        pictureItemOnClickListener.onCardItemOnClickListener();
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
    class PictureViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_hostimage;
        public PictureViewHolder(View itemView) {
            super(itemView);
            iv_hostimage = itemView.findViewById(R.id.iv_image);
        }
    }
    class CardViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_hostimage;
        public CardViewHolder(View itemView) {
            super(itemView);
            iv_hostimage = itemView.findViewById(R.id.iv_image);
        }
    }
    public void setPictureItemOnClickListener(PictureItemOnClickListener pictureItemOnClickListener) {
        this.pictureItemOnClickListener = pictureItemOnClickListener;
    }
    /**
     * Registered through setPictureItemOnClickListener. One implementation handles both row kinds:
     * the card method takes no arguments, and the picture method takes the link and share details.
     */
    public interface PictureItemOnClickListener{
        void onCardItemOnClickListener();
        void onPictureItemOnClickListener(String title,String link,String enjoyUrl,String shareTitle,String shareExplain,String shareImage);
    }
}

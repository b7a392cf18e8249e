/*
 * Renders a category page as one flat RecyclerView list that mixes three row kinds. Each
 * ClassifyRightBean's type picks a title, button or content row, and onCreateViewHolder inflates
 * the matching layout. onBindViewHolder then fills the row according to the holder's class.
 * Tapping a content row's image opens NewSearchGoodsActivity with the entry's category id and the
 * address stored in MyApplication. setData swaps the list without notifying, so the caller
 * refreshes the view afterwards.
 */
package com.lannenex.shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.NewSearchGoodsActivity;

import java.util.ArrayList;
import java.util.List;

import testbean.ClassifyRightBean;

public class ClassifyContentAdapter extends RecyclerView.Adapter{
    private List<ClassifyRightBean> mData=new ArrayList<>();
    private Context mContext;
    //标题
    private int ITEM_TITLE = 1 ;
    //内容
    private int ITEM_CONTENT = 2 ;
    //按钮
    private int ITEM_BUTTON = 3;
    private String mId;

    public ClassifyContentAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the reference only; a null list is tolerated by getItemCount, which then reports 0
     * rows.
     */
    public void setData(List<ClassifyRightBean> list){
        mData = list ;
    }

    @Override
    public int getItemCount() {
        return mData == null?0:mData.size();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // getItemViewType yields only these three values, so the null initial holder is never
        // returned for this adapter's own items.
        if (viewType == ITEM_TITLE) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.classify_group_item_layout, parent, false);
            holder = new TitleViewHolder(view);
        }else if (viewType==ITEM_CONTENT){
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.classify_child_item_layoutnew, parent, false);
            holder=new ContentViewHolder(view);
        }else if (viewType==ITEM_BUTTON){
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.classify_group_item_layoutbuttom, parent, false);
            holder=new ButtonViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //绑定标题
        if(holder instanceof TitleViewHolder){
            ((TitleViewHolder)holder).group_name.setText(mData.get(position).getName());
        }else if(holder instanceof ContentViewHolder){
            // Each pass writes to the same TextView, so after the loop the view shows the name of
            // the last third-category entry; with an empty list the text is not set at all.
            for (int x = 0; x < mData.get(position).getThird_category().size(); x++) {
                ((ContentViewHolder)holder).item_name1.setText(mData.get(position).getThird_category().get(x).getName());
            }
            // Each Glide request targets the same ImageView and replaces the one before it, so the
            // last entry's image is displayed; the log background shows while loading and on
            // failure.
            for (int i = 0; i <mData.get(position).getThird_category().size() ; i++) {
                Glide.with(mContext).load(mData.get(position).getThird_category().get(i).getImage())
                        .placeholder(R.mipmap.log_imagebackground).error(R.mipmap.log_imagebackground)
                        .into(((ContentViewHolder)holder).ceshi1);
            }
            ((ContentViewHolder)holder).ceshi1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                // 跳转到搜索页面


                    ((Activity)mContext).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    Intent intent = new Intent(mContext, NewSearchGoodsActivity.class);
                    intent.putExtra("gc_id",String.valueOf(mData.get(position).getThridId()));
                    Log.d("name123",String.valueOf(mData.get(position).getThridId()));
                    intent.putExtra("address", MyApplication.getAddress());
                    mContext.startActivity(intent);

                }
            });


        }else if (holder instanceof ButtonViewHolder){
            ((ButtonViewHolder)holder).button_name.setText(mData.get(position).getName());//设置内容
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the bean type to a view type: 1 gives a title row, 3 gives a button row, and any
        // other value, for example 2 or 0, gives a content row.
        return mData.get(position).getType()==1?ITEM_TITLE:mData.get(position).getType()==3?ITEM_BUTTON : ITEM_CONTENT;
    }
    class TitleViewHolder extends RecyclerView.ViewHolder{
        TextView group_name;//标题
        RelativeLayout goods_type_into_search;//进入搜索
        public TitleViewHolder(View itemView) {
            super(itemView);
            group_name = (TextView) itemView.findViewById(R.id.group_name);
            goods_type_into_search = (RelativeLayout) itemView.findViewById(R.id.goods_type_into_search);
        }
    }
    class ContentViewHolder extends RecyclerView.ViewHolder{
        TextView item_name1;
        ImageView ceshi1;

        public ContentViewHolder(View itemView) {
            super(itemView);
            item_name1 = (TextView) itemView.findViewById(R.id.item_name1);
            ceshi1=(ImageView)itemView.findViewById(R.id.ceshi1);

        }
    }
    class ButtonViewHolder extends RecyclerView.ViewHolder{
        TextView button_name;
        public ButtonViewHolder(View itemView) {
            super(itemView);
            button_name =(TextView) itemView.findViewById(R.id.button_name);
        }
    }


    public interface onItemClickListener{
        public void onItemClick(ClassifyRightBean data, int posion);
    }
}

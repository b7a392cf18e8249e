/*
 * Binds a list of image tiles into a RecyclerView. Each bind loads the item's image as a drawable
 * resource through Glide, and a tap opens WebViewActivity with the item's url under the key link.
 * The list is kept by reference from the constructor and must be non-null, since getItemCount
 * reads its size directly.
 */
package com.lannenex.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.WebViewActivity;

import java.util.List;

import testbean.RecyclerViewBean;

public class CalmDownAdatper extends RecyclerView.Adapter<CalmDownAdatper.ViewHolder> {
   private List<RecyclerViewBean> mlist ;
   private Context context ;

    public CalmDownAdatper(Context context , List<RecyclerViewBean> mlist ) {
        this.mlist = mlist;
        this.context = context ;
    }


    @Override

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.adp_calmdown,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Integer.valueOf throws NumberFormatException when an item's images string is not a decimal
     * integer, so every item must carry a numeric id.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // images holds a drawable resource id
        Glide.with(context).load(Integer.valueOf(mlist.get(position).getImages())).into(holder.tv_circule);
        holder.tv_circule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("link",mlist.get(position).getUrl());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    /**
     * Returns the position itself as the id; RecyclerView consults ids only when stable ids are
     * enabled.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView tv_content;
        public ImageView tv_circule;
        public ViewHolder(View view){
            super(view);
            tv_circule=(ImageView) view.findViewById(R.id.tv_circule);
        }
    }
}

/*
 * Adapts a comment's picked photo paths to a grid with a trailing "+" cell. Positions below the
 * list size are photos; the one after them is the add cell, shown only while fewer than MAX_COUNT
 * are picked. A tap on a photo or on the add cell goes to the IAddPhotosClickListener. Delete
 * removes the path from the shared list and refreshes the whole grid, which brings the add cell
 * back below the limit.
 */
package com.lannenex.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannenex.shop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picked photos of a comment, each with a delete button, followed by a "+" cell while fewer than
 * MAX_COUNT are picked. The "+" cell calls add(); a photo calls CheckPosition with its path.
 * The list given to setList is kept (not copied), so a delete also removes it from the caller's list.
 */
public class GridImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Upper bound of photos; the add cell disappears once the list reaches it.
     */
    private static final int MAX_COUNT = 3;
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_ADD = 1;
    private Context mContext;
    private List<String> mList = new ArrayList<>();
    private IAddPhotosClickListener mListener;

    public GridImageAdapter(Context context) {
        mContext = context;
    }

    /**
     * No refresh is triggered; the caller notifies after adding paths.
     */
    public void setList(List<String> list) {
        mList = list;
    }

    public void setIAddPhotosClickListener(IAddPhotosClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // 2 photos give 3 items (2 + add); 3 photos give 3 items and no add cell.
        return mList.size() < MAX_COUNT ? mList.size() + 1 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position mList.size(), the last item, can be the add cell.
        return position < mList.size() ? TYPE_IMAGE : TYPE_ADD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD) {
            TextView add = new TextView(mContext);
            add.setText("+");
            add.setTextSize(36);
            add.setTextColor(Color.parseColor("#999999"));
            add.setGravity(Gravity.CENTER);
            add.setBackgroundResource(R.drawable.rect_whitekuang);
            // 80 dp converted to pixels; at density 2.0 the cell is 160 px tall.
            add.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (80 * mContext.getResources().getDisplayMetrics().density)));
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the plain
            // label.
            return new RecyclerView.ViewHolder(add) {
            };
        }
        return new ImageHolder(LayoutInflater.from(mContext).inflate(R.layout.adp_secondimage, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any holder that is not an ImageHolder is the add cell; it only forwards taps to add().
        if (!(holder instanceof ImageHolder)) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.add();
                    }
                }
            });
            return;
        }
        final ImageHolder imageHolder = (ImageHolder) holder;
        // The path is fixed at bind time, while the reported position is read at click time and
        // reflects any later deletes.
        final String path = mList.get(position);
        Glide.with(mContext).load(path).into(imageHolder.iv_image);
        imageHolder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.CheckPosition(imageHolder.getAdapterPosition(), path);
                }
            }
        });
        imageHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = imageHolder.getAdapterPosition();
                // getAdapterPosition is -1 while the item is being removed or laid out again; the
                // range check ignores such taps.
                if (index >= 0 && index < mList.size()) {
                    mList.remove(index);
                    // A full refresh rebinds every cell, so 3 photos minus one become 2 photos
                    // plus the add cell.
                    notifyDataSetChanged();
                }
            }
        });
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView iv_image, iv_delete;

        ImageHolder(View view) {
            super(view);
            iv_image = view.findViewById(R.id.iv_image);
            iv_delete = view.findViewById(R.id.iv_delete);
        }
    }

    public interface IAddPhotosClickListener {
        void add();

        void CheckPosition(int position, String path);
    }
}

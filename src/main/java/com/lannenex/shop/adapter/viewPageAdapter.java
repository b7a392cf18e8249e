/*
 * Drives an auto-scrolling banner carousel. Each page inflates one of three layouts, loads its
 * image with Glide and reports taps through NewHomeViewPager.OnItemClickListener. A single-thread
 * scheduler advances currentItem every three seconds and posts a message to a Handler, which moves
 * the ViewPager on the thread that built the adapter. The scheduler shuts down when the pager
 * detaches from the window or holds a different adapter. On reattach it restarts only if this
 * adapter is still the pager's adapter or none is set.
 */
package com.lannenex.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lannenex.shop.R;
import com.lannenex.shop.view.NewHomeViewPager;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import testbean.LunBoBean;

public class viewPageAdapter extends PagerAdapter {
    private ViewPager adViewPager;
    private Context context;
    private List<ImageView> list;
    private List<LunBoBean> lunBoBeans;
    //决定使用哪种条目布局
    private boolean IsCenterCrop;
    /**
     * Written on the scheduler thread and read on the Handler's thread.
     */
    private int currentItem = 0;
    private ScheduledExecutorService scheduledExecutorService;

    private boolean model;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Stops the timer once the pager has been given another adapter. A null adapter still
            // lets the page move, so ticks before setAdapter are not lost.
            if (adViewPager.getAdapter() != null && adViewPager.getAdapter() != viewPageAdapter.this) {
                scheduledExecutorService.shutdownNow();
                return;
            }
            adViewPager.setCurrentItem(currentItem);
        }
    };

    private NewHomeViewPager.OnItemClickListener listener;

    public void setListener(NewHomeViewPager.OnItemClickListener listener) {
        this.listener = listener;
    }

    public viewPageAdapter(Context context, List<LunBoBean> lunBoBeans, List<ImageView> list, ViewPager adViewPager, boolean IsCanScroll, boolean model) {
        this.context = context;
        this.lunBoBeans = lunBoBeans;
        this.adViewPager = adViewPager;
        this.list = list;
        this.IsCenterCrop = IsCanScroll;
        this.model = model;
        setListener(listener);
        // The timer starts as soon as the adapter is built, before it is set on the pager.
        startTask();
        adViewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The isShutdown check keeps a second scheduler from being started while one is
                // still running.
                if (scheduledExecutorService.isShutdown()
                        && (adViewPager.getAdapter() == null || adViewPager.getAdapter() == viewPageAdapter.this)) {
                    startTask();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                scheduledExecutorService.shutdownNow();
            }
        });
    }

    @Override
    public int getCount() {

        // The page count comes from lunBoBeans, while ScrollTask wraps on the size of list, so
        // both lists are expected to have the same length.
        return lunBoBeans.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        // When the IsCanScroll argument is true, the viewpage_item layout is used; otherwise model
        // picks between the other two layouts.
        if (!IsCenterCrop) {
            if (model) {
                view = LayoutInflater.from(context).inflate(R.layout.viewpage_item_1, null);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.viewpage_item_2, null);
            }
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.viewpage_item, null);
        }

        RoundedImageView imageView = view.findViewById(R.id.adv_img);
        Glide.with(context)
                .load(lunBoBeans.get(position).getImage())
                .into(imageView);
        // The added view is also the returned key, which is what makes isViewFromObject's identity
        // check match.
        container.addView(view);
        //图片的点击事件
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(lunBoBeans.get(position), position);
                }
            }
        });
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object here is the view returned by instantiateItem.
        container.removeView((View) object);
    }

    private void startTask() {
        // Each call creates a new executor and replaces the reference to the previous one.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // The first advance comes after one second, and each one after that every three seconds.
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 3, TimeUnit.SECONDS);
    }

    private class ScrollTask implements Runnable {
        @Override
        public void run() {
            synchronized (adViewPager) {
                // Wraps around, e.g. with 3 images the page goes 1, 2, 0, 1. An empty list makes
                // the modulo throw ArithmeticException.
                currentItem = (currentItem + 1) % (list.size());
                handler.obtainMessage().sendToTarget();
            }
        }
    }
}

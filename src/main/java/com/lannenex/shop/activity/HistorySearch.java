/*
 * Shows a search screen with saved search history read from the "syh.db" database through
 * DBHelper, listed in a RecyclerView with a final row for clearing it. Pressing the keyboard
 * search action, or tapping a history entry, records the keyword with the current time and starts
 * NewSearchGoodsActivity with "search" and "keyword" extras. The activity and HistorySearchAdapter
 * share one List object, because setData stores the reference instead of copying it. Adds in
 * onEditorAction and removals in the adapter therefore change both views of the list. onResume
 * reloads the list from the database each time the screen returns, so it follows what the database
 * holds.
 */
package com.lannenex.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannenex.shop.R;
import com.lannenex.shop.base.BaseActivity;
import com.lannenex.shop.bean.HistoryBean;
import com.lannenex.shop.db.DBHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 搜索界面
 */
public class HistorySearch extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    private Context context;
    private String search;
    private RecyclerView recyclerView;
    private EditText et_search;
    private RelativeLayout goods_back;
    private HistorySearchAdapter historySearchAdapter;
    /**
     * The two row types returned by getItemViewType: one per history entry, plus the trailing
     * clear-all row.
     */
    private static final int ITEM_CONTENT = 1; // 数据内容
    private static final int ITEM_DELETE = 2; // 清空历史
    private DBHelper dbHelper;
    /**
     * Same object as the adapter's mList after each setData call; onResume replaces it with a
     * fresh list from the database.
     */
    private List<HistoryBean> historyBeanList;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_historysearch);
        context = this;
        search = getIntent().getStringExtra("search");
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Set from the launching intent in onCreate and from each new one here; it is forwarded
        // unchanged as the "search" extra to NewSearchGoodsActivity.
        search = intent.getStringExtra("search");
    }

    private void init() {
        historyBeanList = new ArrayList<>();
        // Opened before the listeners are attached, because onEditorAction uses this field
        // directly to insert new entries.
        dbHelper = new DBHelper(getApplicationContext(), "syh.db");
        et_search = (EditText) findViewById(R.id.et_search);
        goods_back = (RelativeLayout) findViewById(R.id.goods_back);
        goods_back.setOnClickListener(this);
        et_search.setOnEditorActionListener(this);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit resets the text color, so a recolored field returns to the normal text
                // color as soon as it changes.
                et_search.setTextColor(getResources().getColor(R.color.black_505050));
            }
        });
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(linearLayoutManager);
        historySearchAdapter = new HistorySearchAdapter();
        recyclerView.setAdapter(historySearchAdapter);
        // The loaded entries go into historyBeanList, which is then handed to the adapter. From
        // then on both hold the same list.
        List<HistoryBean> list = dbHelper.listAllHistory();
        if (historyBeanList != null) {
            historyBeanList.addAll(list);
            historySearchAdapter.setData(historyBeanList);
            historySearchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds historical search names to rows and adds one extra row at the end whose click empties
     * the whole history.
     */
    class HistorySearchAdapter extends RecyclerView.Adapter {
        private List<HistoryBean> mList = new ArrayList<>();

        public void setData(List<HistoryBean> list) {
            // Keeps the caller's list itself, so later changes the caller makes show up after the
            // next notifyDataSetChanged.
            mList = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewholder = null;
            // Only the two values produced by getItemViewType reach this method.
            if (viewType == ITEM_CONTENT) {
                View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_historylist, parent, false);
                viewholder = new ContentViewHolder(contentView);
            } else if (viewType == ITEM_DELETE) {
                View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_historydelete, parent, false);
                viewholder = new DeleteViewHolder(contentView);
            }
            return viewholder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ContentViewHolder) {
                ((ContentViewHolder) holder).tv_name.setText(mList.get(position).getName());
                ((ContentViewHolder) holder).rel_search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-reads the name at click time from the shared list, using the position
                        // captured when the row was bound.
                        String name = mList.get(position).getName();
                        Long time = new Date().getTime();
                        HistoryBean historyBean = new HistoryBean();
                        historyBean.setTime(time);
                        historyBean.setName(name);
                        // Putting the name in the box with the cursor at its end shows which
                        // keyword was searched. onResume clears the box again when the user comes
                        // back.
                        et_search.setText(name);
                        et_search.setSelection(name.length());
                        try {
                            dbHelper = new DBHelper(getApplicationContext(), "syh.db");
                            // The new record goes only to the database and not to mList; onResume
                            // reloads the list from the database on return.
                            dbHelper.insertHistory(historyBean);
                            Intent intent = new Intent(context, NewSearchGoodsActivity.class);
                            intent.putExtra("search", search);
                            intent.putExtra("keyword", name);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                ((ContentViewHolder) holder).rel_delete_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            dbHelper = new DBHelper(getApplicationContext(), "syh.db");
                            // Deletes by name in the database, then drops the same position from
                            // the shared list and redraws so the clear-all row updates too.
                            dbHelper.deleteHistoryItem(mList.get(position).getName());
                            mList.remove(position);
                            notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (holder instanceof DeleteViewHolder) {
                if (mList != null) {
                    // The clear-all row is hidden when no entries exist; with an empty list it is
                    // the only row.
                    if (mList.size() != 0) {
                        ((DeleteViewHolder) holder).rel_delete.setVisibility(View.VISIBLE);
                    } else {
                        ((DeleteViewHolder) holder).rel_delete.setVisibility(View.GONE);
                    }
                }
                ((DeleteViewHolder) holder).rel_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Clearing an already empty list does nothing and opens no database
                            // helper.
                            if (mList != null && mList.size() != 0) {
                                dbHelper = new DBHelper(getApplicationContext(), "syh.db");
                                dbHelper.deleteHistory();
                                mList.clear();
                                notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // One row per entry plus the clear-all row; for example, 3 entries give 4 rows. A null
            // list gives 0 rows.
            return mList == null ? 0 : mList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position is the delete row. With 3 entries, getItemCount is 4, so
            // position 3 gives count 4 and ITEM_DELETE, while positions 0 to 2 give ITEM_CONTENT.
            int count = position + 1;
            return count != getItemCount() ? ITEM_CONTENT : ITEM_DELETE;
        }

        class ContentViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name;
            RelativeLayout rel_search;
            RelativeLayout rel_delete_item;

            public ContentViewHolder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                rel_search = itemView.findViewById(R.id.rel_search);
                rel_delete_item = itemView.findViewById(R.id.rel_delete_item);
            }
        }

        class DeleteViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout rel_delete;

            public DeleteViewHolder(View itemView) {
                super(itemView);
                rel_delete = itemView.findViewById(R.id.rel_delete);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goods_back:
                finish();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            // Only the keyboard's search action is handled; other actions fall through.
            case EditorInfo.IME_ACTION_SEARCH:
                if (historyBeanList != null) {
                    String text = et_search.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        // Text that is empty after toString is already excluded by
                        // TextUtils.isEmpty, so any non-empty text goes on to be saved.
                        if (!"".equals(text)) {
                            et_search.setSelection(text.length());
                            final HistoryBean historyBean = new HistoryBean();
                            historyBean.setName(text);
                            historyBean.setTime(new Date().getTime());
                            // Adds to the shared list before inserting into the database, so the
                            // new row shows at once without a reload.
                            historyBeanList.add(historyBean);
                            Log.d("assadasd", historyBean.toString());
                            dbHelper.insertHistory(historyBean);
                            historySearchAdapter.setData(historyBeanList);
                            historySearchAdapter.notifyDataSetChanged();

                            Intent intent = new Intent(this, NewSearchGoodsActivity.class);
                            intent.putExtra("search", search);
                            intent.putExtra("keyword", text);
                            startActivity(intent);
                        }
                    }
                }
                break;
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after the search starts.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (historyBeanList == null) {
            historyBeanList = new ArrayList<>();
        }
        try {
            dbHelper = new DBHelper(getApplicationContext(), "syh.db");
            // Replaces the list with the database contents each time the screen resumes, including
            // the first time after onCreate, so entries added or deleted elsewhere appear.
            historyBeanList = dbHelper.listAllHistory();
            // The adapter exists once init has run in onCreate; the check only protects the
            // refresh.
            if (historySearchAdapter != null) {
                et_search.setText("");
                historySearchAdapter.setData(historyBeanList);
                historySearchAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

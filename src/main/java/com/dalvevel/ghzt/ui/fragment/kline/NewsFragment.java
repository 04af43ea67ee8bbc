/*
 * Shows a vertical news list of 20 placeholder rows. onCreateView inflates fragment_news and binds
 * rvNews, then showData sets up the adapter and fills it. Both convert and the click handlers are
 * empty, so each row shows item_news as inflated and tapping it does nothing.
 */
package com.dalvevel.ghzt.ui.fragment.kline;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvevel.ghzt.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class NewsFragment extends Fragment {
    public static NewsFragment getInstance() {
        return new NewsFragment();
    }


    @BindView(R.id.rv_news)
    RecyclerView rvNews;

    private View viewRoot;
    private CommonAdapter newsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the container's layout params are not
        // applied.
        viewRoot = inflater.inflate(R.layout.fragment_news, null);
        ButterKnife.bind(this, viewRoot);
        initView();
        return viewRoot;
    }

    private void initView() {
        showData();
    }

    private void showData() {
        rvNews.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts over an empty list; rows are added only through getDatas in
        // updateData.
        rvNews.setAdapter(newsAdapter = new CommonAdapter<String>(getActivity(), R.layout.item_news, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {

            }
        });
        newsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves a long click unconsumed.
                return false;
            }
        });
        updateData();
    }

    private void updateData() {
        // Adds 20 empty strings only to give the list its row count, then refreshes it once.
        for (int i = 0; i < 20; i++) {
            newsAdapter.getDatas().add("");
        }
        newsAdapter.notifyDataSetChanged();
    }
}

/*
 * Shows a three-column staggered grid of six cells: five market index quotes followed by a last
 * cell of a different item type that opens TradeActivity. initData fills the list with empty
 * placeholders and attaches the click handling. onResume starts a Handler loop that re-posts
 * itself every 3 seconds and, while MarketFragment.hidden is false, numbers a new request and
 * fetches all index quotes. A response rebuilds the list only if its number is at least that of
 * the last applied one, so a late reply to an older request cannot overwrite newer data. onPause
 * and onDestroyView remove pending ticks, which ends the loop.
 */
package com.dalvevel.ghzt.ui.fragment.third;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.adapter.MarketFragmentTopAdapter;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.market.IndexBean;
import com.dalvevel.ghzt.bean.market.MarketTopBean;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.ui.activity.market.MarkerDetailsActivity;
import com.dalvevel.ghzt.ui.activity.market.TradeActivity;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ZhishuFragment extends BaseMainFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    /**
     * Six cells: indices 0 to 4 hold the index quotes in the order the click switch expects, and
     * index 5 is the type-2 trade cell. The same list instance is handed to the adapter.
     */
    private List<MarketTopBean> data;
    MarketFragmentTopAdapter topAdapter;

    /**
     * Sequence number of the most recently issued quote request, incremented once per visible
     * tick.
     */
    int currentPointer;
    /**
     * Sequence number of the request whose data is currently shown, used to drop responses that
     * arrive out of order.
     */
    int newTopPointer;
    @Override
    protected int setShimmerLayoutId() {
        return 0;
    }

    @Override
    protected View setStatusBarView() {
        return null;
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    @Override
    protected int statusBarColor() {
        return 0;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_zhishu;
    }

    @Override
    protected void initData() {


        // Placeholders until the first response arrives: type 1 with no quote data, so the click
        // guards below ignore taps on them.
        data=new ArrayList<>();
        // Only i == 5 becomes the type-2 cell, giving five quote cells and one trade cell.
        for (int i=0;i<6;i++){
            if (i==5){
                data.add(new MarketTopBean(2));
            }else
                data.add(new MarketTopBean(1));
        }

        //recycleview多行字段显示，需要用到managerLayout，StaggeredGridLayoutManager会根据字段高度自适应
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, OrientationHelper.VERTICAL));
        topAdapter = new MarketFragmentTopAdapter(data);
        topAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                // Positions 0 to 4 map to market keys in the same order getTopData adds the
                // quotes, so reordering either place mismatches the title and code sent.
                switch (position) {
                    case 0:
                        // Fails while the cell is still a placeholder or the response lacked this
                        // market's company, so the tap does nothing.
                        if (data!=null&&data.get(position)!=null&&data.get(position).getData()!=null&&data.get(position).getData().getMarketCompany()!=null){
                            intent = new Intent(getActivity(), MarkerDetailsActivity.class);
                            intent.putExtra("shareIndex","SHANGHAI");
                            intent.putExtra("title",data.get(position).getData().getMarketCompany().getCompanyName());
                            intent.putExtra("code",data.get(position).getData().getMarketCompany().getCompanyCode());
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        if (data!=null&&data.get(position)!=null&&data.get(position).getData()!=null&&data.get(position).getData().getMarketCompany()!=null){
                            intent = new Intent(getActivity(), MarkerDetailsActivity.class);
                            intent.putExtra("shareIndex","SHENZHEN");
                            intent.putExtra("title",data.get(position).getData().getMarketCompany().getCompanyName());
                            intent.putExtra("code",data.get(position).getData().getMarketCompany().getCompanyCode());
                            startActivity(intent);
                        }
                        break;
                    case 2:
                        if (data!=null&&data.get(position)!=null&&data.get(position).getData()!=null&&data.get(position).getData().getMarketCompany()!=null){

                            intent = new Intent(getActivity(), MarkerDetailsActivity.class);
                            intent.putExtra("shareIndex","GEM");
                            intent.putExtra("title",data.get(position).getData().getMarketCompany().getCompanyName());
                            intent.putExtra("code",data.get(position).getData().getMarketCompany().getCompanyCode());
                            startActivity(intent);
                        }
                        break;
                    case 3:
                        if (data!=null&&data.get(position)!=null&&data.get(position).getData()!=null&&data.get(position).getData().getMarketCompany()!=null){

                            intent = new Intent(getActivity(), MarkerDetailsActivity.class);
                            intent.putExtra("shareIndex","HS300");
                            intent.putExtra("title",data.get(position).getData().getMarketCompany().getCompanyName());
                            intent.putExtra("code",data.get(position).getData().getMarketCompany().getCompanyCode());
                            startActivity(intent);
                        }
                        break;
                    case 4:
                        if (data!=null&&data.get(position)!=null&&data.get(position).getData()!=null&&data.get(position).getData().getMarketCompany()!=null){

                            intent = new Intent(getActivity(), MarkerDetailsActivity.class);
                            intent.putExtra("shareIndex","SMEINDEX");
                            intent.putExtra("title",data.get(position).getData().getMarketCompany().getCompanyName());
                            intent.putExtra("code",data.get(position).getData().getMarketCompany().getCompanyCode());
                            startActivity(intent);
                        }
                        break;
                    // Needs no quote data, so it works even before any response arrives.
                    case 5:
                        intent = new Intent(getActivity(), TradeActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
        recyclerView.setAdapter(topAdapter);
    }

    /**
     * Each message schedules the next one, so a single initial message keeps the poll running
     * until the pending message is removed.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Re-armed before the visibility check, so the loop keeps ticking while hidden and
            // only skips the fetch.
            mHandler.sendEmptyMessageDelayed(1, 3000);//轮询获取指数行情数据
            if (!MarketFragment.hidden) {
                currentPointer++;
                // The new number is captured per request; for example, three visible ticks send
                // requests 1, 2 and 3.
                getTopData(currentPointer);
            }
        }
    };

    /**
     * The parameter shadows the field, so the callback compares the number this request was sent
     * with, not the latest one.
     */
    private void getTopData(int currentPointer) {
        ClientModule.getApiService()
                .indexQuotation()
                .compose(RxsRxSchedulers.io_main())
                .subscribe(new Action1<BaseBean<IndexBean>>() {
                    @Override
                    public void call(BaseBean<IndexBean> bean) {
                        // Drops stale replies: if request 5 is applied first, newTopPointer
                        // becomes 5 and a later reply to request 4 fails 4 >= 5 and is discarded.
                        if (currentPointer >= newTopPointer) {
                            // Rebuilt from scratch so the index order always matches the click
                            // switch, with the trade cell last again.
                            data.clear();
                            data.add(new MarketTopBean(1, bean.getData().getSHANGHAI()));
                            data.add(new MarketTopBean(1, bean.getData().getSHENZHEN()));
                            data.add(new MarketTopBean(1, bean.getData().getGEM()));
                            data.add(new MarketTopBean(1, bean.getData().getHS300()));
                            data.add(new MarketTopBean(1, bean.getData().getSMEINDEX()));
                            data.add(new MarketTopBean(2));
                            topAdapter.setNewData(data);
                            newTopPointer = currentPointer;
                        }
                    }
                }, new Action1<Throwable>() {
                    // Failures are ignored; the next tick three seconds later simply sends a new
                    // request.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the first tick immediately; the handler then keeps itself going.
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the pending tick breaks the self-scheduling chain, so polling stops while the
        // fragment is paused.
        mHandler.removeMessages(1);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Also stops the loop when the view is torn down, so no tick refreshes the adapter
        // afterwards.
        mHandler.removeMessages(1);
    }
}

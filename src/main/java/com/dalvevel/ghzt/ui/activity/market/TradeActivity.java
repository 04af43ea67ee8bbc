/*
 * Shows a list of HangYeZoneBean rows fetched from hangyebankuai that the user can sort by tapping
 * column headers. The list refreshes every three seconds while the activity is in the foreground.
 * Every fetch carries a tick number taken from currentPointer, which is raised by header taps and
 * by handler ticks. The response callback replaces the list only when its tick is not older than
 * the last tap (newTopPointer) or the last applied response (newListPointer). Fetches are skipped,
 * and responses ignored, while the user drags the list. The header scroll view is handed to the
 * adapter, and its offsets are re-sent whenever the list scrolls.
 */
package com.dalvevel.ghzt.ui.activity.market;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.BaseActivity;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.market.HangYeZoneBean;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.ui.activity.market.adapter.HangYeZoneAdapter;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.view.MyHScrollView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.functions.Action1;

/**
 *行业
 */

public class TradeActivity extends BaseActivity {
    @BindView(R.id.list)
    ListView list;
    HangYeZoneAdapter adapter;
    @BindView(R.id.tv_num1)
    TextView tv_num1;
    @BindView(R.id.tv_num2)
    TextView tv_num2;
    @BindView(R.id.iv_1)
    ImageView iv_1;
    @BindView(R.id.iv_2)
    ImageView iv_2;
    @BindView(R.id.iv_3)
    ImageView iv_3;
    @BindView(R.id.iv_4)
    ImageView iv_4;
    @BindView(R.id.iv_5)
    ImageView iv_5;
    @BindView(R.id.iv_6)
    ImageView iv_6;
    @BindView(R.id.iv_7)
    ImageView iv_7;
    @BindView(R.id.iv_8)
    ImageView iv_8;
    @BindView(R.id.iv_9)
    ImageView iv_9;
    @BindView(R.id.iv_zongshizhi)
    ImageView iv_zongshizhi;
    @BindView(R.id.iv_liutongshizhi)
    ImageView iv_liutongshizhi;

    @BindView(R.id.horizontalScrollView)
    MyHScrollView scrollView;
    @BindView(R.id.ll)
    LinearLayout ll;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_trade;
    }

    @Override
    protected int statusBarColor() {
        return R.color.colorPrimaryDark;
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
    protected void setListener() {
        super.setListener();
        // Tracks whether the user is dragging, and where the list is, so that periodic fetches do
        // not replace rows under the user's finger.
        list.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // AbsListView uses 0 for idle and 1 for touch scroll. A fling (2) matches no case,
                // so the flag keeps its previous value during a fling.
                switch (scrollState){
                    case 0 : {
                        listIsONScroll = false;
                    }break;
                    case 1 : {
                        listIsONScroll = true;
                    }break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                listVisibleItemCount = visibleItemCount;
                listCurrentPosition = firstVisibleItem;
                // The observer may not be set yet. When it is, the header scroll view's last
                // recorded offsets are sent to it again on every list scroll.
                if(scrollView.mScrollViewObserver !=null){
                    scrollView.mScrollViewObserver.NotifyOnScrollChanged(scrollView.l,scrollView.t,
                            scrollView.oldl,scrollView.oldt);
                }

            }

        });
    }
    /**
     * -1 means no row position recorded yet. formatSortImage resets it to -1 on each header tap,
     * before onScroll records a new value.
     */
    int listCurrentPosition = -1;
    /**
     * True while a finger drags the list. getData then returns before sending, and the callback
     * will not apply a response.
     */
    boolean listIsONScroll;
    int listVisibleItemCount;
    private String sortString;
    /**
     * Sent to the server as the string "0" or "1". It starts at 1 so that initView's first
     * formatSortImage call flips it to 0.
     */
    private int sortOrder = 1;
    /**
     * Starts as an empty list given to the adapter. Each applied response replaces this reference
     * with the response's own list.
     */
    private List<HangYeZoneBean> mItemList = new CopyOnWriteArrayList<>();

    @Override
    protected void initData() {
        super.initData();
        adapter = new HangYeZoneAdapter(mItemList, TradeActivity.this, scrollView);
        list.setAdapter(adapter);
        // The first fetch runs at tick 0. sortString is still null, so the request carries no sort
        // parameters.
        getData(currentPointer, listCurrentPosition);
    }

    @Override
    protected void initView() {
    // Trace: sortString and oldSortString are both null, which TextUtils.equals treats as equal.
    // sortOrder therefore goes from 1 to 0 and iv_1 shows xxia before any header is tapped.
    formatSortImage(iv_1);
    }

    /**
     * The header icon currently marked as the sort column. formatSortImage resets the previous one
     * to xsjiao when another header is chosen.
     */
    private ImageView selectView;

    @OnClick({R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.rl_4, R.id.rl_5, R.id.rl_6, R.id.rl_7, R.id.rl_8,
     R.id.rl_9,R.id.rl_zongshizhi,R.id.rl_liutongshizhi})
    public void onClick(View view) {
        // A tap starts a new tick, so responses still in flight with the old sort are dropped.
        currentPointer++;
        newTopPointer = currentPointer;
        // In each case sortString must be set before formatSortImage runs, because that method
        // compares the new value with the previous one to choose the direction.
        switch (view.getId()) {
            case R.id.rl_1: {
                sortString = "pctChange";
                formatSortImage(iv_1);
                getData(currentPointer,listCurrentPosition);
            }
            break;
            case R.id.rl_2: {
                sortString = "day3PctChange";
                formatSortImage(iv_2);
                getData(currentPointer,listCurrentPosition);
            }
            break;
            case R.id.rl_3: {
                sortString = "headShare";
                formatSortImage(iv_3);
                getData(currentPointer,listCurrentPosition);
            }
            break;
            case R.id.rl_4: {
                sortString = "riseNum";
                formatSortImage(iv_4);
                getData(currentPointer,listCurrentPosition);
            }
            break;
            case R.id.rl_5: {
                sortString = "amount";
                formatSortImage(iv_5);
                getData(currentPointer,listCurrentPosition);
            }
            break;
            case R.id.rl_6:{
                sortString = "volume";
                formatSortImage(iv_6);
                getData(currentPointer,listCurrentPosition);
            } break;
            case R.id.rl_7:{
                sortString = "price";
                formatSortImage(iv_7);
                getData(currentPointer,listCurrentPosition);
            }break;
            case R.id.rl_8:{
                sortString = "changeHands";
                formatSortImage(iv_8);
                getData(currentPointer,listCurrentPosition);
            }break;
            case R.id.rl_9:{
                sortString = "day3ChangeHands";
                formatSortImage(iv_9);
                getData(currentPointer,listCurrentPosition);
            }break;
            case R.id.rl_zongshizhi:{
                sortString = "mv";
                formatSortImage(iv_zongshizhi);
                getData(currentPointer,listCurrentPosition);
            }break;
            case R.id.rl_liutongshizhi:{
                sortString = "liqMv";
                formatSortImage(iv_liutongshizhi);
                getData(currentPointer,listCurrentPosition);
            }break;
        }
    }

    private String oldSortString ;
    /**
     * Worked example: after rl_1, a tap on rl_5 finds amount differs from pctChange, so sortOrder
     * becomes 0 with xxia. A second tap on rl_5 gives 1 with xshang, a third gives 0 again, and
     * iv_1 turns back to xsjiao.
     */
    private void formatSortImage(ImageView view) {
        // Returns the list to its top and empties the current items, so rows in the old order are
        // not shown while the re-sorted fetch is pending.
        listCurrentPosition = -1;
        list.setSelection(0);
        mItemList.clear();
        if(!TextUtils.equals(oldSortString,sortString)){
            sortOrder = 0;
            view.setImageResource(R.mipmap.xxia);
        } else {
            if(sortOrder == 1){
                sortOrder = 0;
                view.setImageResource(R.mipmap.xxia);

            }else {
                sortOrder = 1;
                view.setImageResource(R.mipmap.xshang);

            }
        }
        if(selectView!=null && selectView!=view){
            selectView.setImageResource(R.mipmap.xsjiao);
        }
        selectView = view;
        oldSortString = sortString;
    }

    /**
     * newTopPointer is the tick of the last header tap, currentPointer the last tick issued, and
     * newListPointer the tick of the last response applied to the list.
     */
    int newTopPointer;
    int currentPointer;
    int newListPointer;

    /**
     * The parameter shadows the field, so each callback compares the tick captured when its
     * request was made. listCurrentPointer is not read here.
     */
    private void getData(final int currentPointer,int listCurrentPointer){
        // While dragging, the tick is consumed without a request; the next handler tick tries
        // again.
        if(listIsONScroll){
            return;
        }
        // The parameters are rebuilt on every call from the current sortString and sortOrder. They
        // are omitted entirely until a header has been tapped.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(sortString)) {
            map.put("sortField", sortString);
            map.put("sortOrder", sortOrder + "");
        }
        ClientModule.getApiService().hangyebankuai(map)
                .compose(RxsRxSchedulers.io_main())
        .subscribe(new Action1<BaseBean<List<HangYeZoneBean>>>() {
            @Override
            public void call(BaseBean<List<HangYeZoneBean>> result) {
                // A late response is dropped once one from a later tick has been applied. Example:
                // ticks 5 and 6 are in flight and 6 arrives first, so newListPointer becomes 6.
                // Then 5 arrives, 5 < 6, and it is dropped. A header tap starts a new tick, so
                // responses from earlier ticks with the old sort are dropped.
                if (currentPointer < newTopPointer) {
                    return;
                }
                // A null result or null data leaves the displayed list unchanged.
                if ((result != null) && (result.getData() != null)) {
                    // The drag flag is checked again here because the user may have started
                    // dragging after the request was sent.
                    if ((currentPointer >= newListPointer) && (listIsONScroll == false)) {
                        mItemList = result.getData();
                        adapter.setList(mItemList);
                        newListPointer = currentPointer;
                    }
                }
            }
        }, new Action1<Throwable>() {
            // A failed request is ignored, and the list keeps its last contents until a later tick
            // succeeds.
            @Override
            public void call(Throwable throwable) {

            }
        });
    }
    /**
     * Each message raises the tick, fetches, and then reschedules itself. Once started, the chain
     * repeats every 3000 ms until message 1 is removed.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //下一帧
            currentPointer++;
            getData(currentPointer, listCurrentPosition);

            mHandler.sendEmptyMessageDelayed(1, 3000);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        //开始获取数据
        mHandler.sendEmptyMessageDelayed(1, 3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止定时获取数据
        mHandler.removeMessages(1);

    }

    /**
     * Finishes the activity when the back button in the layout is tapped.
     */
    @OnClick(R.id.ib_back_sector_name)
    public void close() {
        finish();
    }

    /**
     * Returns null until a header tap sets a sort field.
     */
    public String getSortString() {
        return sortString;
    }

    /**
     * Reads 0 after initView has run, then alternates between 0 and 1 with repeated taps on the
     * same header.
     */
    public int getSortOrder() {
        return sortOrder;
    }
}

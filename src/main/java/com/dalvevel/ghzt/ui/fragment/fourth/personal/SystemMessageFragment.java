/*
 * Shows the user's system messages and keeps them in step with the server. initData creates the
 * row list and fetches it, and each pull-to-refresh fetches it again; every successful fetch
 * replaces the rows and refreshes the adapter. Tapping a row greys it at once, opens
 * SystemMessageDetailActivity with the row's id and reports the read to the server. The title's
 * right button asks "是否删除所有系统消息？" (delete all system messages?) and, if confirmed, deletes them
 * all on the server. A successful read report or delete sets isReadMsg, and onDestroyView then
 * posts a ReadMsgEvent on the default EventBus.
 */
package com.dalvevel.ghzt.ui.fragment.fourth.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.mine.SystemMsg;
import com.dalvevel.ghzt.common.CommonBaseAdapter;
import com.dalvevel.ghzt.common.CommonViewHolder;
import com.dalvevel.ghzt.event.ReadMsgEvent;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.ui.activity.detail.SystemMessageDetailActivity;
import com.dalvevel.ghzt.utils.DialogUtils;
import com.dalvevel.ghzt.utils.PageableHelper;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.view.CommonTitle;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * 功能：系统消息列表
 */

public class SystemMessageFragment extends BaseMainFragment {


    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.title)
    CommonTitle title;
    /**
     * Rows the adapter displays; getSysMsg and deleateAllMsg change this list in place with
     * clear/addAll and then notify the adapter, instead of assigning a new list.
     */
    private List<SystemMsg.RowsBean> data;
    private CommonBaseAdapter<SystemMsg.RowsBean> adapter;
    /**
     * Becomes true after a successful mark-read or delete-all response and is never reset;
     * onDestroyView is the only place that reads it.
     */
    boolean isReadMsg ;

    /**
     * Creates the fragment with an empty arguments bundle; no parameters are passed in.
     */
    public static SystemMessageFragment newInstance() {
        Bundle args = new Bundle();
        SystemMessageFragment fragment = new SystemMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_system_message;
    }

    @Override
    protected int setShimmerLayoutId() {
        return 0;
    }


    @Override
    protected void initData() {
        super.initData();
        data = new ArrayList<>();
        // First fetch of the list; it needs data to exist, so it runs after the list is created.
        getSysMsg();
    }

    private void getSysMsg() {
        // The request is handed to addSubscription and run through the io_main transformer from
        // RxsRxSchedulers; on both success and error the refresh indicator is stopped.
        addSubscription(
        ClientModule.getApiService().systemMessageList()
                .compose(RxsRxSchedulers.<BaseBean<SystemMsg>>io_main())
                .subscribe(new Subscriber<BaseBean<SystemMsg>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The bound layout may be null at this point, so it is checked before the
                        // refresh animation is stopped; an error leaves the current rows
                        // unchanged.
                        if (refreshLayout != null)
                            refreshLayout.finishRefreshing();

                    }

                    @Override
                    public void onNext(BaseBean<SystemMsg> baseBean) {

                        if (refreshLayout != null)
                            refreshLayout.finishRefreshing();
                        // A response with no data or no rows returns early and keeps the old rows
                        // on screen; the refresh indicator has already been stopped above.
                        if (baseBean.getData() == null || baseBean.getData().getRows()==null)
                            return;

                        // Replaces rather than appends: with 5 old rows and 3 new ones, the list
                        // ends with those 3.
                        data.clear();
                        data.addAll(baseBean.getData().getRows());
                        // Once the adapter exists this only calls notifyDataSetChanged.
                        setAdapter();
                    }
                }));
    }

    @Override
    protected void initView() {
        super.initView();
        // Load-more is turned off, so each request fetches the whole list and no pages are used.
        refreshLayout.setEnableLoadmore(false);
        title.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        title.setOnRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog reports the pressed button as postion; only the value 1 deletes, and
                // any other value closes the dialog with no action.
                DialogUtils.showCommonDialog(getContext(), new com.dalvevel.ghzt.interfaces.OnClickListener() {
                    @Override
                    public void onClick(int postion, String value) {
                        if (postion == 1) {
                            deleateAllMsg();
                        }
                    }
                }, "是否删除所有系统消息？");
            }
        });
        setAdapter();
        setRefresh();
    }

    /**
     * On success the local list is emptied without fetching again; on failure "删除失败" (delete
     * failed) is shown as a toast, but only while a context is available.
     */
    private void deleateAllMsg() {
        ClientModule.getApiService().deleteAllMessages().compose(RxsRxSchedulers.<BaseBean>io_main())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getContext() != null)
                            Toast.makeText(getContext(), "删除失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        data.clear();
                        adapter.notifyDataSetChanged();
                        // The delete changes the message state, so the destroy-time event is armed
                        // here as well.
                        isReadMsg=true;
                    }
                });
    }

    private void setRefresh() {
        // The helper is built around refreshLayout; its get callback refreshes by calling
        // getSysMsg, and more and noMore do nothing because load-more is off.
        new PageableHelper(refreshLayout) {
            @Override
            public void get() {
               getSysMsg();
            }

            @Override
            public void more() {


            }
            @Override
            public void noMore() {



            }
        };
    }

    /**
     * The first call builds the adapter, sets a vertical layout manager and the click listener;
     * later calls only notify the existing adapter of changes.
     */
    private void setAdapter() {
        if (adapter == null) {

            adapter = new CommonBaseAdapter<SystemMsg.RowsBean>(getContext(), data) {
                @Override
                protected int getItemViewLayoutId(int position, SystemMsg.RowsBean item) {
                    return R.layout.item_system_message_fragment;
                }

                @Override
                protected void convert(CommonViewHolder holder, SystemMsg.RowsBean item, int position) {
                    // An isRead value of 1 shows the row in lighter greys; any other value shows
                    // it in darker, unread colours.
                    if (item.getIsRead() == 1) {
                        holder.setTextColor(R.id.tv_message_title, getResources().getColor(R.color._999999));
                        holder.setTextColor(R.id.tv_date, getResources().getColor(R.color._cccccc));
                        holder.setTextColor(R.id.tv_content, getResources().getColor(R.color._aaaaaa));
                    }else {
                        holder.setTextColor(R.id.tv_message_title, getResources().getColor(R.color._333333));
                        holder.setTextColor(R.id.tv_date, getResources().getColor(R.color._999999));
                        holder.setTextColor(R.id.tv_content, getResources().getColor(R.color._646464));
                    }
                    holder.setText(R.id.tv_message_title, item.getTitle());
                    holder.setText(R.id.tv_date, item.getCreateTime());
                    holder.setText(R.id.tv_content, item.getSketch());
                }

            };

            recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerview.setAdapter(adapter);
            adapter.setOnItemClickListener(new CommonBaseAdapter.OnItemClickListener<SystemMsg.RowsBean>() {
                @Override
                public void onItemClick(View view, SystemMsg.RowsBean item, int position) {
                    // The row is marked read locally before the server replies, so it turns grey
                    // at once even if the later report fails.
                    data.get(position).setIsRead(1);
                    adapter.notifyDataSetChanged();
                    startActivity(new Intent(getContext(), SystemMessageDetailActivity.class).putExtra("id", item.getId()));
                    // The report is sent after the detail screen is started; only a successful
                    // reply sets isReadMsg.
                    setMsgReaded(item.getId());
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void setMsgReaded(String id) {
        ClientModule.getApiService().createUserMessageLog(id).compose(RxsRxSchedulers.<BaseBean>io_main())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        isReadMsg = true;
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The event is posted only if a read or delete succeeded while this view existed.
        if (isReadMsg)
        EventBus.getDefault().post(new ReadMsgEvent());
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back closes this fragment with pop and returns true, so the press goes no further.
        pop();
        return true;
    }

    @Override
    protected View setStatusBarView() {
        return null;
    }

    @Override
    protected boolean statusBarDarkFont() {
        return true;
    }

    @Override
    protected int statusBarColor() {
        return 0;
    }
}

/*
 * Shows one page-by-page list of the user's saved items, either the news kind or the paper kind,
 * as chosen by the "type" argument. initData builds a fixed JSON request body from that type and
 * creates a PageableHelper. The helper's get and more callbacks POST that body to the collection
 * endpoint with the helper's current page number. initView then draws the empty list and starts
 * the first load. Both callbacks write into the shared data list, which the single adapter reads,
 * and setAdapter either builds that adapter once or just refreshes it; an OtherLoginEvent received
 * while the view exists finishes the hosting activity.
 */
package com.dalvevel.ghzt.ui.fragment.fourth.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.mine.MineCollection;
import com.dalvevel.ghzt.common.CommonBaseAdapter;
import com.dalvevel.ghzt.common.CommonViewHolder;
import com.dalvevel.ghzt.event.OtherLoginEvent;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.router.PageRouter;
import com.dalvevel.ghzt.utils.PageableHelper;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class CollectionFragment extends BaseMainFragment {
    /**
     * Values of the "type" argument; they select both the request filter in initData and the
     * detail page opened when an item is clicked.
     */
    public static final int TYPE_NEW = 1;
    public static final int TYPE_PAPER = 2;
    /**
     * Progress view, hidden once a first-page error or non-null response arrives.
     */
    @BindView(R.id.loading)
    View loading;
    /**
     * Empty-state view, made visible when the first page fails with nothing loaded or returns no
     * rows.
     */
    @BindView(R.id.text)
    View text;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    private int type;
    /**
     * Backing list shared by the adapter and both request callbacks; the adapter wraps this same
     * instance, so it is changed in place and not reassigned after initData.
     */
    private List<MineCollection.RowsBean> data;
    private PageableHelper helper;
    private CommonBaseAdapter<MineCollection.RowsBean> adapter;
    /**
     * JSON body sent with every page request; it stays null when type matches neither constant.
     */
    private RequestBody body;

    /**
     * Stores the type in the arguments bundle so onCreate can read it back, including after the
     * system recreates the fragment.
     */
    public static CollectionFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        CollectionFragment fragment = new CollectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the value stored by newInstance; a fragment created without arguments would fail
        // here on a null bundle.
        type = getArguments().getInt("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the activity is finished from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void otherLogin(OtherLoginEvent event) {
        getActivity().finish();
    }

    @Override
    protected void initData() {
        super.initData();
        // Created before setPageable so the callbacks and the adapter see a non-null list.
        data = new ArrayList<>();
        JSONObject object = new JSONObject();
        // Each known type produces a body of the form {"type1": value}, with its own fixed value.
        switch (type) {
            case TYPE_NEW:
                try {
                    object.put("type1", "新闻");
                    body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                            object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case TYPE_PAPER:
                try {
                    object.put("type1", "研报");
                    body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                            object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        // Must run after body is set and before initView, which calls helper.get().
        setPageable();
    }

    private void setPageable() {
        // get replaces the list and more appends to it; both build the URL from helper.currentPage
        // at call time, so the page requested is whatever the helper holds then.
        helper = new PageableHelper(refreshLayout) {
            @Override
            public void get() {
                ClientModule.getApiService().getCollectionList("userCollections/findUserCollection?pageNum=" +
                        helper.currentPage, body)
                        .compose(RxsRxSchedulers.<BaseBean<MineCollection>>io_main())
                        .subscribe(new Subscriber<BaseBean<MineCollection>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure the refresh spinner and loading view are always
                                // cleared; the empty view appears only if nothing had been loaded
                                // before.
                                refreshLayout.finishRefreshing();
                                loading.setVisibility(View.GONE);
                                if (data.isEmpty()) {
                                    text.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onNext(BaseBean<MineCollection> baseBean) {
                                if (baseBean != null) {
                                    if (baseBean.getData() != null) {
                                        // Passes the server's page count to the helper before the
                                        // rows are handled.
                                        helper.maxPage(baseBean.getData().getMaxPage());
                                    }
                                    // Only a non-empty row list replaces the data, and the list is
                                    // cleared first, so a refresh discards earlier pages rather
                                    // than appending to them.
                                    if (baseBean.getData() != null && baseBean.getData().getRows() != null
                                            && !baseBean.getData().getRows().isEmpty()) {
                                        data.clear();
                                        data.addAll(baseBean.getData().getRows());
                                        refreshLayout.finishRefreshing();
                                        setAdapter();
                                    } else {
                                        data.clear();
                                        refreshLayout.finishRefreshing();
                                        setAdapter();
                                        text.setVisibility(View.VISIBLE);
                                    }
                                    // A null baseBean skips all of this, leaving the loading view
                                    // and the refresh spinner as they were.
                                    loading.setVisibility(View.GONE);
                                }
                            }
                        });
            }

            @Override
            public void more() {
                ClientModule.getApiService().getCollectionList("userCollections/findUserCollection?pageNum=" +
                        helper.currentPage, body)
                        .compose(RxsRxSchedulers.<BaseBean<MineCollection>>io_main())
                        .subscribe(new Subscriber<BaseBean<MineCollection>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                refreshLayout.finishLoadmore();
                            }

                            @Override
                            public void onNext(BaseBean<MineCollection> baseBean) {
                                // The load-more spinner is stopped on every response, even a null
                                // one; any page that has a row list, even an empty one, is
                                // appended to data.
                                refreshLayout.finishLoadmore();
                                if (baseBean != null) {
                                    if (baseBean.getData() != null && baseBean.getData().getRows() != null) {
                                        data.addAll(baseBean.getData().getRows());
                                        refreshLayout.finishLoadmore();
                                        setAdapter();
                                    }
                                }
                            }
                        });
            }

            @Override
            public void noMore() {
                // Called by the helper; it only shows a short toast.
                ToastUtils.showShort("没有更多了");
            }
        };
    }

    @Override
    protected void initView() {
        // Runs before the first request so the list and adapter exist when the callbacks call
        // setAdapter; it relies on initData having already created data and helper.
        setAdapter();
        helper.get();
    }

    private void setAdapter() {
        // The adapter is built once around the data list itself; later calls only notify it, which
        // works because the callbacks edit that same list.
        if (adapter == null) {
            recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new CommonBaseAdapter<MineCollection.RowsBean>(getContext(), data) {
                @Override
                protected void convert(CommonViewHolder holder, MineCollection.RowsBean item, int position) {
                    holder.setText(R.id.title, item.getInformation().getTitle());
                    holder.setText(R.id.tv_from, item.getInformation().getReleaseOrg());
                    // News items show their release time and all others their collection time.
                    // substring(5, 16) keeps characters 5 to 15, so a value of the form YYYY-MM-DD
                    // hh:mm:ss becomes MM-DD hh:mm; a string shorter than 16 characters throws.
                    if (TextUtils.equals("新闻", item.getInformation().getType1())) {
                        holder.setText(R.id.tv_guanhzuduvalue, item.getInformation().getReleaseTime().substring(5, 16));
                    } else {
                        holder.setText(R.id.tv_guanhzuduvalue, item.getInformation().getCollectionTime().substring(5, 16));
                    }
                }

                @Override
                protected int getItemViewLayoutId(int position, MineCollection.RowsBean item) {
                    return R.layout.item_news2;
                }
            };
            adapter.setOnItemClickListener(new CommonBaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object item, int position) {
                    // The detail page is chosen by the fragment's type, not by the item's own
                    // type1, and the item is read from data by position.
                    if (type == TYPE_NEW) {
                        PageRouter.routeToNewsDetail(getContext(), data.get(position).getInformation().getId(),
                                0, data.get(position).getInformation().getId(), 1, "行业");
                    } else if (type == TYPE_PAPER) {
                        PageRouter.routeToPaperDetail(getContext(), data.get(position).getInformation().getId(),
                                0, 1);
                    }
                }
            });
            recyclerview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int setLayoutId() {
        // Layout that must contain the loading, text, recyclerview and refreshLayout views bound
        // above.
        return R.layout.fragment_collection2;
    }

    @Override
    protected int setShimmerLayoutId() {
        return 0;
    }

    @Override
    protected View setStatusBarView() {
        return null;
    }

    @Override
    protected int statusBarColor() {
        return 0;
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning false leaves the back press to be handled elsewhere.
        return false;
    }
}

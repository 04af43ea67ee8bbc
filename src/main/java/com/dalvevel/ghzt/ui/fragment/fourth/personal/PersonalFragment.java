package com.dalvevel.ghzt.ui.fragment.fourth.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvevel.ghzt.App;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.BaseBackFragment;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.MsgNumBean;
import com.dalvevel.ghzt.bean.PersonOption;
import com.dalvevel.ghzt.bean.mine.MineUpdate;
import com.dalvevel.ghzt.common.CommonBaseAdapter;
import com.dalvevel.ghzt.common.CommonViewHolder;
import com.dalvevel.ghzt.event.LoginOutEvent;
import com.dalvevel.ghzt.event.OtherLoginEvent;
import com.dalvevel.ghzt.event.ReadMsgEvent;
import com.dalvevel.ghzt.event.StartBrotherEvent;
import com.dalvevel.ghzt.event.UserInfoChangedEvent;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.interfaces.OnClickListener;
import com.dalvevel.ghzt.router.PageRouter;
import com.dalvevel.ghzt.ui.activity.login.LoginActivity;
import com.dalvevel.ghzt.ui.activity.personal.AboutUsActivity;
import com.dalvevel.ghzt.ui.activity.personal.BrowseHistoryActivity;
import com.dalvevel.ghzt.ui.activity.personal.FeedBackActivity;
import com.dalvevel.ghzt.ui.activity.personal.MyCommentListActivity;
import com.dalvevel.ghzt.ui.activity.personal.ValueServiceActivity;
import com.dalvevel.ghzt.utils.DataCleanManager;
import com.dalvevel.ghzt.utils.DeviceUtil;
import com.dalvevel.ghzt.utils.DialogUtils;
import com.dalvevel.ghzt.utils.ImageUtil;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.utils.UpdateService;
import com.dalvevel.ghzt.utils.UserController;
import com.dalvevel.ghzt.view.CommonTitle;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class PersonalFragment extends BaseBackFragment {

    @BindView(R.id.title)
    CommonTitle title;
    @BindView(R.id.iv_portrait)
    ImageView ivPortrait;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private List<PersonOption> data;
    private CommonBaseAdapter<PersonOption> adapter;
    private static final String TAG = "PersonalFragment";
    private UMAuthListener authListener;

    public static PersonalFragment newInstance() {

        Bundle args = new Bundle();

        PersonalFragment fragment = new PersonalFragment();
        fragment.setArguments(args);
        return fragment;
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
        return R.layout.fragment_personal;
    }

    @Override
    protected int setShimmerLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        data.add(new PersonOption("系统消息", true, true));
        data.add(new PersonOption("我的评论", true, false));
        data.add(new PersonOption("我的收藏", true, false));
        data.add(new PersonOption("浏览记录", true, true));
        data.add(new PersonOption("增值服务", true, true));
        data.add(new PersonOption("清除缓存", false, false));
        data.add(new PersonOption("意见反馈", true, false));
        data.add(new PersonOption("检查更新", false, false));
        data.add(new PersonOption("关于我们", true, true));
        if (UserController.getInstance().isLogin()) {
            data.add(new PersonOption("退出登录", false, false));
        }
        try {
            data.get(5).setMsg(DataCleanManager.getTotalCacheSize(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        data.get(7).setMsg(DeviceUtil.getVersionName(getContext()));
    }

    @Subscribe
    public void setPicture(UserInfoChangedEvent event) {
        if (event != null) {
            tvNickname.setText(UserController.getInstance().getNickName());
            ImageUtil.loadCircleImagView2(getContext(), UserController.getInstance().getPhoto(), ivPortrait);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        ivVip.setVisibility(View.INVISIBLE);
        title.setTitle("个人中心");
        title.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        tvNickname.setText(UserController.getInstance().getNickName());
        Log.e(TAG, "initView: " + UserController.getInstance().getPhoto());
        if (UserController.getInstance().isLogin()) {
            ImageUtil.loadCircleImagView2(getContext(), UserController.getInstance().getPhoto(), ivPortrait);
        }

        adapter = new CommonBaseAdapter<PersonOption>(getContext(), data) {
            @Override
            protected void convert(CommonViewHolder holder, PersonOption item, int position) {
                holder.setText(R.id.tv_title, item.getTitle());
                if (item.isHasBlank()) {
                    holder.setVisible(R.id.rl_line, true);
                    holder.setVisible(R.id.margin_line, false);
                } else {
                    holder.setVisible(R.id.rl_line, false);
                    holder.setVisible(R.id.margin_line, true);
                }
                holder.setVisible(R.id.iv_point, false);
                if (!TextUtils.isEmpty(item.getMsg())) {
                    if (position == 0) {
                        holder.setVisible(R.id.iv_point, true);
                    } else {
                        holder.setVisible(R.id.iv_point, false);
                    }
                    holder.setVisible(R.id.tv_message, true);
                    holder.setText(R.id.tv_message, item.getMsg());
                } else {
                    holder.setVisible(R.id.tv_message, false);
                }
                if (item.isHasMore()) {
                    holder.setVisible(R.id.iv_more, true);
                } else {
                    holder.setVisible(R.id.iv_more, false);
                }
            }

            @Override
            protected int getItemViewLayoutId(int position, PersonOption item) {
                return R.layout.item_personal_option;
            }
        };
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(adapter);
        if (UserController.getInstance().isLogin()) {
            getMsgNum();
        }
    }

    @Subscribe
    public void msgChanged(ReadMsgEvent event) {
        if (event != null) {
            getMsgNum();
        }
    }

    private void getMsgNum() {
        ClientModule.getApiService().findNoRMessageCountByUser()
                .compose(RxsRxSchedulers.<BaseBean<MsgNumBean>>io_main())
                .subscribe(new Subscriber<BaseBean<MsgNumBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean<MsgNumBean> bean) {
                        if (bean != null && bean.getData() != null) {
                            if (bean.getData().getNoReadCount() > 0) {
                                data.get(0).setMsg(bean.getData().getNoReadCount() + "条未读消息");
                            } else {
                                data.get(0).setMsg("");
                            }
                            if (adapter != null) {
                                adapter.notifyItemChanged(0);
                            }
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserController.getInstance().isLogin()) {
            tvNickname.setVisibility(View.VISIBLE);
            tvNickname.setText(UserController.getInstance().getNickName());
            ivVip.setVisibility(View.VISIBLE);
            ImageUtil.loadCircleImagView2(getContext(), UserController.getInstance().getPhoto(), ivPortrait);
            switch (UserController.getInstance().getUserType()) {
                case "ORDINARY"://普通用户
                    ivVip.setVisibility(View.INVISIBLE);
                    break;
                case "VIP1":
                    ivVip.setImageResource(R.drawable.vip1);
                    break;
                case "VIP2":
                    ivVip.setImageResource(R.drawable.vip2);
                    break;
            }
            if (data.size() == 9) {
                data.add(new PersonOption("退出登录", false, false));
            }
        } else {
            if (data.size() == 10) {
                data.remove(9);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void setListener() {
        super.setListener();
        adapter.setOnItemClickListener(new CommonBaseAdapter.OnItemClickListener<PersonOption>() {
            @Override
            public void onItemClick(View view, PersonOption item, int position) {
                switch (position) {
                    case 0:
                        if (UserController.getInstance().isLogin()) {
                            EventBus.getDefault().post(new StartBrotherEvent(SystemMessageFragment.newInstance()));
                        } else {
                            PageRouter.routerToLogin(getActivity());
                        }
                        break;
                    case 1:
                        if (UserController.getInstance().isLogin()) {
                            startActivity(new Intent(getContext(), MyCommentListActivity.class));
                        } else {
                            PageRouter.routerToLogin(getActivity());
                        }
                        break;
                    case 2:
                        if (UserController.getInstance().isLogin()) {
                            EventBus.getDefault().post(new StartBrotherEvent(MyCollectionFragment.newInstance()));
                        } else {
                            PageRouter.routerToLogin(getActivity());
                        }
                        break;
                    case 3:
                        if (UserController.getInstance().isLogin()) {
                            startActivity(new Intent(getContext(), BrowseHistoryActivity.class));
                        } else {
                            PageRouter.routerToLogin(getActivity());
                        }
                        break;
                    case 4:
                        if (UserController.getInstance().isLogin()) {
                            startActivity(new Intent(getContext(), ValueServiceActivity.class));
                        } else {
                            PageRouter.routerToLogin(getActivity());
                        }
                        break;
                    case 5:
                        DialogUtils.showCommonDialog(getContext(), new OnClickListener() {
                            @Override
                            public void onClick(int postion, String value) {
                                if (postion == 1) {
                                    DataCleanManager.clearAllCache(getContext());
                                    ToastUtils.showShort("清除成功！");
                                    try {
                                        data.get(5).setMsg(DataCleanManager.getTotalCacheSize(getContext()));
                                        adapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, "确认清除缓存？");
                        break;
                    case 6:
                        if (UserController.getInstance().isLogin()) {
                            startActivity(new Intent(getContext(), FeedBackActivity.class));
                        } else {
                            PageRouter.routerToLogin(getActivity());
                        }
                        break;
                    case 7:
                        checkUpdate();
                        break;
                    case 8:
                        if (UserController.getInstance().isLogin()) {
                            startActivity(new Intent(getContext(), AboutUsActivity.class));
                        } else {
                            PageRouter.routerToLogin(getActivity());
                        }
                        break;
                    case 9:
                        exit();
                        break;
                }
            }
        });

        authListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            /**
             * @desc 授权成功的回调
             * @param share_media 平台名称
             * @param i 行为序列号
             * @param map 用户资料返回
             */
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            }

            /**
             * @desc 授权失败的回调
             * @param share_media 平台名称
             * @param i 行为序列号
             * @param throwable 错误原因
             */
            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.e(TAG, "onComplete: " + throwable.getMessage());
            }

            /**
             * @desc 授权取消的回调
             * @param share_media 平台名称
             * @param i 行为序列号
             */
            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        };
    }

    @Override
    public boolean onBackPressedSupport() {
        pop();
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void otherLogin(OtherLoginEvent event) {
        exit();
    }

    private void exit() {
        if (TextUtils.equals(UserController.getInstance().getPlatform(), "QQ")) {
            UMShareAPI.get(_mActivity).deleteOauth(_mActivity, SHARE_MEDIA.QQ, authListener);
        } else if (TextUtils.equals(UserController.getInstance().getPlatform(), "WEIXIN")) {
            UMShareAPI.get(_mActivity).deleteOauth(_mActivity, SHARE_MEDIA.WEIXIN, authListener);
        } else if (TextUtils.equals(UserController.getInstance().getPlatform(), "SINA")) {
            UMShareAPI.get(_mActivity).deleteOauth(_mActivity, SHARE_MEDIA.SINA, authListener);
        }
        App.Cookie = "";
        offLine();
        UserController.getInstance().exit();
        data.remove(9);
        data.get(0).setMsg("");
        adapter.notifyDataSetChanged();
        changeState();
        EventBus.getDefault().post(new LoginOutEvent());
    }

    private void offLine() {
        if (!TextUtils.isEmpty(UserController.getInstance().getUserId())) {
            addSubscription(ClientModule.getApiService().offLine(UserController.getInstance().getUserId())
                    .compose(RxsRxSchedulers.<BaseBean>io_main())
                    .subscribe(new Subscriber<BaseBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(BaseBean baseBean) {

                        }
                    }));
        }
    }

    private void changeState() {
        ivPortrait.setImageResource(R.drawable.wdlu);
        tvNickname.setVisibility(View.INVISIBLE);
        ivVip.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.rl_personal)
    public void onViewClicked() {
        if (UserController.getInstance().isLogin()) {
            EventBus.getDefault().post(new StartBrotherEvent(PersonalInfoFragment.newInstance()));
        } else {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }

    private void checkUpdate() {
        ClientModule.getApiService().checkUpdate()
                .compose(RxsRxSchedulers.<BaseBean<MineUpdate>>io_main())
                .subscribe(new Subscriber<BaseBean<MineUpdate>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(final BaseBean<MineUpdate> mineFeedbackBaseBean) {
                        if (mineFeedbackBaseBean.getData() != null) {
                            if (mineFeedbackBaseBean.getData().getVersionNum().equals(DeviceUtil.getVersionName(getContext()))) {
                                ToastUtils.showShort("已是最新版本！");
                            } else {
                                DialogUtils.showVersionUpdate2(_mActivity, true, new OnClickListener() {
                                    @Override
                                    public void onClick(int postion, String value) {
                                        update(mineFeedbackBaseBean.getData().getAppPath());
                                    }
                                });
                            }
                        }
                    }
                });
    }

    private void update(String url) {
        Intent intent = new Intent(getContext(), UpdateService.class);
        intent.putExtra("url", url);
        _mActivity.startService(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}

/*
 * Shows one system message. The id from the intent is sent to the server, and the answer fills the
 * title, the date and an HTML body in a WebView. The request starts in initData and is registered
 * through addSubscription. Each view is set only when the answer has a non-empty value for it, so
 * missing parts keep what the layout gave them.
 */
package com.dalvevel.ghzt.ui.activity.detail;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.BaseActivity;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.mine.SystemMsgDetail;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.view.CommonTitle;

import rx.Subscriber;

public class SystemMessageDetailActivity extends BaseActivity {

    @BindView(R.id.title)
    CommonTitle title;
    @BindView(R.id.msg_title)
    TextView tvTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.webView)
    WebView webView;

    private String id;

    @Override
    protected void initData() {
        // The id may be null when the extra is missing; it is passed to the request as it is.
        id = getIntent().getStringExtra("id");
        getMsgDetail();
    }

    @Override
    protected void initView() {
        title.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getMsgDetail() {
        addSubscription(ClientModule.getApiService().systemMessageDetail(id)
                .compose(RxsRxSchedulers.<BaseBean<SystemMsgDetail>>io_main())
                .subscribe(new Subscriber<BaseBean<SystemMsgDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load only shows a toast, and the views keep their layout
                        // content.
                        Toast.makeText(SystemMessageDetailActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseBean<SystemMsgDetail> systemMsgDetailBaseBean) {
                        //显示数据
                        SystemMsgDetail data = systemMsgDetailBaseBean.getData();
                        if (data != null) {
                            //时间
                            if (!TextUtils.isEmpty(data.getCreateTime())) {
                                tvDate.setText(data.getCreateTime());
                            }

                            //标题
                            if (!TextUtils.isEmpty(data.getTitle())) {
                                tvTitle.setText(data.getTitle());
                            }
                            //内容
                            if (!TextUtils.isEmpty(data.getContent())) {
                                // The content is loaded as HTML with a fixed base URL, so any
                                // relative links or images in it resolve against that host. The
                                // empty last argument is the history URL.
                                webView.loadDataWithBaseURL("http://server.example:9527", data.getContent(), "text/html; charset=UTF-8", null, "");
                            }
                        }

                    }
                }));
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    protected int statusBarColor() {
        // These three overrides give the base class 0 for the status bar color, null for its view
        // and false for dark font.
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
}

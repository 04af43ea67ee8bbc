/*
 * Shows one of two fixed legal text pages (disclaimer or infringement handling), picked by the
 * "type" extra in the launching intent. initData maps that type to a page title and a node id,
 * then getNode requests that node from the API service. The response's HTML body is rendered in
 * the WebView by setWeb.
 */
package com.dalvevel.ghzt.ui.activity.app;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.BaseActivity;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.mine.MineRule;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.view.CommonTitle;

import rx.Subscriber;

/**
 * 免责声明、侵权处理
 */

public class RulesActivity extends BaseActivity {

    public static final String TYPE_DECLARE = "declare";//免责声明
    public static final String TYPE_HANDLE = "handle";//侵权处理

    @BindView(R.id.title)
    CommonTitle title;
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Node key sent to findNodeById; initData sets it before getNode reads it.
     */
    private String id;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_rules;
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

    @Override
    protected void initData() {
        String type = getIntent().getStringExtra("type");
        // Only the two TYPE_ constants set a title and an id; any other value leaves both as they
        // were before getNode runs.
        switch (type) {
            case TYPE_DECLARE:
                title.setTitle("免责声明");
                id = "mzsm";
                break;
            case TYPE_HANDLE:
                title.setTitle("侵权处理");
                id = "qqcl";
                break;
        }
        getNode();
    }

    private void getNode() {
        // A failed request shows a short message; the page itself stays blank.
        ClientModule.getApiService().findNodeById(id).compose(RxsRxSchedulers.<BaseBean<MineRule>>io_main()).subscribe(new Subscriber<BaseBean<MineRule>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(RulesActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(BaseBean<MineRule> baseBean) {
                // getData() may be null here; setWeb checks for that.
                setWeb(baseBean.getData());
            }
        });
    }

    private void setWeb(MineRule data) {
        // A null rule or an empty body loads nothing, so the WebView keeps its previous content.
        if(data!=null && !TextUtils.isEmpty(data.getBody())) {
            // Relative links and resources in the HTML resolve against this base URL; the history
            // URL is left empty.
            webView.loadDataWithBaseURL("http://app-server.example:9527", data.getBody(), "text/html; charset=UTF-8", null, "");
        }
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
    protected View setStatusBarView() {
        return null;
    }
}

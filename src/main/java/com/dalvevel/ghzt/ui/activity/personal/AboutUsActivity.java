/*
 * Shows an "about us" screen whose main content is an HTML body fetched from the API and loaded
 * into a WebView. initData starts the request, and its onNext hands the response to setWeb. setWeb
 * loads the body only when it is present. Two text views in the layout open rule pages through
 * PageRouter, each with its own key. The back button in the title bar closes the activity.
 */
package com.dalvevel.ghzt.ui.activity.personal;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.BaseActivity;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.mine.MineRule;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.router.PageRouter;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.view.CommonTitle;

import rx.Subscriber;

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.title)
    CommonTitle title;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected void initData() {
        // The content request is the only data load on this screen. tvContent is bound but is
        // never written by this class.
        getNode();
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
    protected int setLayoutId() {
        return R.layout.activity_aboutus;
    }

    @Override
    protected int statusBarColor() {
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
    /**
     * Requests the node keyed "gywm" and renders its body. A failed request shows a short message
     * and leaves the page as laid out.
     */
    private void getNode(){
        ClientModule.getApiService().findNodeById("gywm").compose(RxsRxSchedulers.<BaseBean<MineRule>>io_main()).subscribe(new Subscriber<BaseBean<MineRule>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(AboutUsActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(BaseBean<MineRule> baseBean) {
                // getData() may be null. setWeb checks for that, so an empty response leaves the
                // WebView as it is.
                setWeb(baseBean.getData());
            }
        });
    }
    private void setWeb(MineRule data){
        // Both a null bean and an empty body are skipped without any message. The user then sees
        // the page exactly as the layout left it.
        if(data!=null&&!TextUtils.isEmpty(data.getBody())){
            // The base URL gives relative links and resources inside the body a root to resolve
            // against. The MIME type names UTF-8 itself, so the encoding argument is null. The
            // last argument is an empty history URL.
            webView.loadDataWithBaseURL("http://portal.example:9527",data.getBody(),"text/html; charset=UTF-8",null,"");
        }
    }

    @OnClick({R.id.tv_disclaimer, R.id.tv_tort})
    public void onViewClicked(View view) {
        // The disclaimer view opens the rules page with key "declare", and the tort view opens it
        // with "handle". Any other id does nothing.
        switch (view.getId()) {
            case R.id.tv_disclaimer:
                PageRouter.routeToRules(this, "declare");
                break;
            case R.id.tv_tort:
                PageRouter.routeToRules(this, "handle");
                break;
        }
    }
}

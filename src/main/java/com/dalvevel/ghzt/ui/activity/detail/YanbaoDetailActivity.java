/*
 * Shows one research report: it reads the report id and read flag from the launching intent,
 * fetches the detail on the IO scheduler and fills the title, author, source, time, body and PDF
 * link on the main thread, then asks the server whether the report is already collected. The
 * loaded detail is kept in reportData, which updateView and lookpdf read. The collect icon's
 * selected state mirrors the server's collection status: it is set once the detail loads and
 * flipped only when a create or delete call reports success. For logged-in users with readstatus
 * 0, a browse log request is also sent and its outcome ignored.
 */
package com.dalvevel.ghzt.ui.activity.detail;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.BaseActivity;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.news.YanBaoDetailBean;
import com.dalvevel.ghzt.bean.news.ZanBean;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.router.PageRouter;
import com.dalvevel.ghzt.ui.activity.PDFActivity;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.utils.UserController;
import com.dalvevel.ghzt.view.CommonTitle;

import java.text.SimpleDateFormat;

import rx.Subscriber;
import rx.functions.Action1;

public class YanbaoDetailActivity extends BaseActivity {

    @BindView(R.id.title)
    CommonTitle title;
    @BindView(R.id.tv_detail_title)
    TextView tvTitle;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_from)
    TextView tvFrom;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_pdf)
    TextView tvPdf;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;


    /**
     * Taken from the "hsId" extra and used by the detail, collection status, collect, uncollect
     * and browse log requests alike.
     */
    private String reportid;//研报id
    private String researchReportType;
    /**
     * Null until getReportDetail receives a response with non-null data; updateView and lookpdf
     * both read it.
     */
    private YanBaoDetailBean reportData;
    /**
     * Read from the "readstatus" extra with 0 as the default; only the value 0 lets createAppbrows
     * send its request.
     */
    private int readstatus=0;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_yanbao_detail;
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

    @Override
    protected void initData() {
        super.initData();
        reportid = getIntent().getStringExtra("hsId");
        // Requires a "researchReportType" extra to be present; its value is turned into a string
        // with toString, so any extra type is accepted.
        researchReportType = getIntent().getExtras().get("researchReportType").toString();
        readstatus = getIntent().getIntExtra("readstatus", 0);
        // Guests send no browse log, and createAppbrows also checks readstatus before sending.
        if(UserController.getInstance().isLogin()){
            createAppbrows();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Starts the detail request; the collection status request is chained from its success
        // callback, so it always runs after a detail has loaded.
        getReportDetail();
        title.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.tv_disclaimer, R.id.iv_collect, R.id.tv_pdf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_disclaimer:
                PageRouter.routeToRules(this,"declare");
                break;
            case R.id.iv_collect:
                // Guests get a toast instead of a request. For logged-in users the icon's selected
                // state picks the call: selected means collected, so a tap deletes the collection,
                // otherwise it creates one.
                if (UserController.getInstance().isLogin()) {
                    if (ivCollect.isSelected()) {
                        cancelCollection();
                    } else {
                        createCollection();
                    }
                } else {
                    ToastUtils.showShort("请先登录！");
                }
                break;
            case R.id.tv_pdf:
              lookpdf();
                break;
        }
    }

    /**
     * 获取研报详情
     */
    private void getReportDetail() {
        ClientModule.getApiService().getNewsDetail_yanbao(reportid)
                .compose(RxsRxSchedulers.<BaseBean<YanBaoDetailBean>>io_main())
                .subscribe(new Action1<BaseBean<YanBaoDetailBean>>() {
                    @Override
                    public void call(BaseBean<YanBaoDetailBean> yanbaoDetailBeanBaseBean) {
                        // A response without data leaves the page unfilled and skips the
                        // collection status request; a failed request only shows a toast.
                        if (yanbaoDetailBeanBaseBean.getData() != null) {
                            reportData = yanbaoDetailBeanBaseBean.getData();
                            updateView();//更新页面
                            getCollectionStatu(reportid);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.showShort("加载失败");
                    }
                });
    }

    private void updateView() {
        tvTitle.setText(reportData.getTitle());
        tvFrom.setText(reportData.getSitename());
        tvAuthor.setText(reportData.getAuthor());
        //设置时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The collection time is read as a millisecond timestamp and formatted as year-month-day
        // hour:minute:second in the device's default time zone.
        String newTime = sdf.format(Long.valueOf(reportData.getCollectionTime()));
        tvDate.setText(newTime);
        //设置PDF
        if (!TextUtils.isEmpty(reportData.getPdf())){
            tvPdf.setVisibility(View.VISIBLE);
        }
        //设置正文，无正文时显示摘要
        if(!TextUtils.isEmpty(reportData.getContent())){
            tvContent.setText(reportData.getContent());
        }else {
            tvContent.setText(reportData.getSummary());
        }


    }

    /**
     * 收藏
     */
    private void createCollection() {
        ClientModule.getApiService().createCollection(reportid)
                .compose(RxsRxSchedulers.<BaseBean<ZanBean>>io_main())
                .subscribe(new Subscriber<BaseBean<ZanBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("收藏失败");
                    }

                    @Override
                    public void onNext(BaseBean<ZanBean> zanBeanBaseBean) {
                        // The icon turns selected only when the response's data flag is true; the
                        // server message is toasted in both cases, so a refused request leaves the
                        // icon unchanged.
                        if (zanBeanBaseBean.getData().isData()){
                            ivCollect.setSelected(true);
                        }
                        ToastUtils.showShort(zanBeanBaseBean.getMessage());
                    }
                });
    }

    /**
     * 取消收藏
     */
    private void cancelCollection() {
        ClientModule.getApiService().deleteCollection(reportid)
                .compose(RxsRxSchedulers.<BaseBean<ZanBean>>io_main())
                .subscribe(new Subscriber<BaseBean<ZanBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("取消收藏失败");
                    }

                    @Override
                    public void onNext(BaseBean<ZanBean> zanBeanBaseBean) {
                        // Mirrors createCollection: only a true data flag clears the selection,
                        // and the message is toasted either way.
                        if (zanBeanBaseBean.getData().isData()){
                            ivCollect.setSelected(false);
                        }
                        ToastUtils.showShort(zanBeanBaseBean.getMessage());
                    }
                });
    }
    /**
     * 查看PDF
     */
    private void lookpdf(){
        Intent i=new Intent(this,PDFActivity.class);
        // Passes the report's pdfUrl, not its pdf field, as the "url" extra for PDFActivity.
        i.putExtra("url",reportData.getPdfUrl());
        startActivity(i);
    }
    /**
     * 统计浏览记录
     */
    private void createAppbrows(){
        if(readstatus==0) {
            // Builds a relative path with the id as the informationId query value, e.g. id 42
            // gives "browseLogs/createAppBrowseLog?informationId=42"; success and failure are both
            // ignored.
            StringBuffer strbuf=new StringBuffer();
            strbuf.append("browseLogs/createAppBrowseLog?");
            strbuf.append("informationId=");
            strbuf.append(reportid);

            ClientModule.getApiService().createAppbrows(strbuf.toString())
                    .compose(RxsRxSchedulers.<BaseBean>io_main())
                    .subscribe(new Action1<BaseBean>() {
                        @Override
                        public void call(BaseBean baseBean) {

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });

        }
    }

    /**
     * 获取当前收藏的状态
     * @param informationid
     */
    private void getCollectionStatu(String informationid){
        ClientModule.getApiService().getColectionStatus(informationid)
                .compose(RxsRxSchedulers.<BaseBean<ZanBean>>io_main())
                .subscribe(new Action1<BaseBean<ZanBean>>() {
                    @Override
                    public void call(BaseBean<ZanBean> beanBaseBean) {
                        // Sets the icon from the server's data flag; if the request fails, the
                        // icon keeps its current state.
                        ivCollect.setSelected(beanBaseBean.getData().isData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

}

/*
 * Shows one stock's data in a single RecyclerView that three radio buttons switch between: latest
 * indicators, company profile and share capital. Each tab change sends one request keyed by the
 * code argument. On success it builds a fresh row list and replaces the RecyclerView's adapter, so
 * nothing from the previous tab is kept. The indicator and profile tabs turn response fields into
 * MyNewIndexBean label/value rows for NewIndexAdapter, while the capital tab hands the whole
 * response object to GubenAdapter. initData must run first, since it reads the arguments, sets the
 * layout manager and loads the indicator rows.
 */
package com.dalvevel.ghzt.ui.activity.market.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.ui.activity.market.adapter.GubenAdapter;
import com.dalvevel.ghzt.ui.activity.market.adapter.NewIndexAdapter;
import com.dalvevel.ghzt.ui.activity.market.bean.GuBenBean;
import com.dalvevel.ghzt.ui.activity.market.bean.InfoBean;
import com.dalvevel.ghzt.ui.activity.market.bean.MyNewIndexBean;
import com.dalvevel.ghzt.ui.activity.market.bean.NewIndexBean;
import com.dalvevel.ghzt.utils.MoneyFormatUtil;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class InfoFragment extends BaseMainFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Holds the last NewIndexAdapter set by the indicator or profile tab. The capital tab uses a
     * local adapter and leaves this field unchanged.
     */
    NewIndexAdapter adapter;
    @BindView(R.id.rg_material)
    RadioGroup rg_material;
    /**
     * Filled from the fragment arguments in initData. newInstance puts nothing into its Bundle, so
     * callers must add these keys or the fields stay null. Only code is sent with the requests
     * here.
     */
    String companyName;
    String type;
    String code;

    /**
     * Gives the fragment a non-null, empty argument Bundle, so the getArguments() calls in
     * initData do not return null. A key the caller never adds reads back as null.
     */
    public static InfoFragment newInstance() {
        Bundle args = new Bundle();

        InfoFragment fragment = new InfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        code=getArguments().getString("code");
        companyName=getArguments().getString("companyName");
        type=getArguments().getString("type");

        recyclerview.setLayoutManager(new LinearLayoutManager(_mActivity));
        // Loads the indicator rows right away, without waiting for a radio change. The listener
        // below runs only when the checked button changes.
        get1Data();
        rg_material.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each known id starts a fresh request for that tab. An id not listed here does
                // nothing.
                switch (checkedId) {
                    case R.id.rb_material_new:
                        get1Data();
                        break;
                    case R.id.rb_material_base:
                            get2Data();
                        break;
                    case R.id.rb_material_structure:
                        get3Data();
                        break;
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void setListener() {
        super.setListener();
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
        return R.layout.fragment_individualshare_info;
    }

    @Override
    protected int setShimmerLayoutId() {
        return 0;
    }

    /**
     * Requests the latest indicators for code and shows eight rows, each holding two label/value
     * pairs. A value that is exactly 0 shows as "-", so a real zero also appears as a dash. Other
     * amounts go through the MoneyFormatUtil helpers, and ratios go through df. The final 0 is
     * passed to MyNewIndexBean as is, while the profile tab passes 1.
     */
    private void get1Data() {
        ClientModule.getApiService().newIndex(code)
                .compose(RxsRxSchedulers.io_main())
                .subscribe(new Action1<BaseBean<NewIndexBean>>() {
                    @Override
                    public void call(BaseBean<NewIndexBean> bean) {
                        // The pattern keeps at least one integer digit and exactly two decimals.
                        // With the ×100 step below, a ratio of 0.1234 prints as "12.34%".
                        DecimalFormat df = new DecimalFormat("######0.00");
                        List<MyNewIndexBean> mList = new ArrayList<>();
                        // Every cell reads bean.getData(), so the response must carry a data
                        // object for these rows to build.
                        MyNewIndexBean bean1 = new MyNewIndexBean("市盈率", bean.getData().getPeRatios() == 0.0 ? "-" : MoneyFormatUtil.format(bean.getData().getPeRatios(), true), "市净率", bean.getData().getPb() == 0.0 ? "-" : MoneyFormatUtil.format(bean.getData().getPb(), true),0);
                        mList.add(bean1);
                        MyNewIndexBean bean2 = new MyNewIndexBean("每股收益（元）", bean.getData().getEpsNew() == 0.0 ? "-" : MoneyFormatUtil.format3(bean.getData().getEpsNew(), true), "每股净资产（元）", bean.getData().getBpsNew() == 0.0 ? "-" : MoneyFormatUtil.format3(bean.getData().getBpsNew(), true),0);
                        mList.add(bean2);
                        MyNewIndexBean bean3 = new MyNewIndexBean("营业总收入（元）", bean.getData().getGrTTM() == 0.0 ? "-" :MoneyFormatUtil.format4(bean.getData().getGrTTM(), true), "营收同比", bean.getData().getYoygr() == 0.0 ? "-" : df.format(bean.getData().getYoygr()*100) + "%",0);
                        mList.add(bean3);
                        MyNewIndexBean bean4 = new MyNewIndexBean("净利润（元）", bean.getData().getNiTTM() == 0.0 ? "-" : MoneyFormatUtil.format4(bean.getData().getNiTTM(), true), "净利润同比", bean.getData().getYoyni() == 0.0 ? "-" : df.format(bean.getData().getYoyni()*100) + "%",0);
                        mList.add(bean4);
                        MyNewIndexBean bean5 = new MyNewIndexBean("毛利率", bean.getData().getGrossMarginTTM() == 0.0 ? "-" : df.format(bean.getData().getGrossMarginTTM()*100) + "%", "净利率", bean.getData().getNroa() == 0.0 ? "-" : df.format(bean.getData().getNroa()*100) + "%",0);
                        mList.add(bean5);
                        // The roewa value is formatted without the ×100 step used by the other
                        // percentage cells, so a value of 8.5 prints as "8.50%".
                        MyNewIndexBean bean6 = new MyNewIndexBean("净资产收益率", bean.getData().getRoewa() == 0.0 ? "-" : df.format((bean.getData().getRoewa())) + "%", "负债率", bean.getData().getLiabilityToAsset() == 0.0 ? "-" : df.format(bean.getData().getLiabilityToAsset()*100) + "%",0);
                        mList.add(bean6);
                        MyNewIndexBean bean7 = new MyNewIndexBean("总股本", bean.getData().getTotalshare() == 0 ? "-" : MoneyFormatUtil.format4(bean.getData().getTotalshare(), true), "总市值（元）", bean.getData().getMv() == 0.0 ? "-" : MoneyFormatUtil.format4(bean.getData().getMv(), true),0);
                        mList.add(bean7);
                        MyNewIndexBean bean8 = new MyNewIndexBean("流通A股", bean.getData().getLiqashare() == 0 ? "-" :MoneyFormatUtil.format4(bean.getData().getLiqashare(), true), "流A市值（元）", bean.getData().getAliqMV() == 0 ? "-" : MoneyFormatUtil.format4(bean.getData().getAliqMV(), true),0);
                        mList.add(bean8);
                        // A new adapter is built on every call and replaces whatever the previous
                        // tab had set.
                        adapter = new NewIndexAdapter(mList);
                        recyclerview.setAdapter(adapter);
                    }
                }, new Action1<Throwable>() {
                    // Failures do nothing, so the RecyclerView keeps its previous adapter and
                    // rows.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }
    /**
     * Requests the company profile and shows it as single-value rows, each passing null for the
     * second pair and 1 as the final argument. Short text fields pass through unchanged. Every
     * field from the web site onward has all spaces removed, so "a b c" becomes "abc".
     */
    private void get2Data() {
        ClientModule.getApiService().compInfo(code)
                .compose(RxsRxSchedulers.io_main())
                .subscribe(new Action1<BaseBean<InfoBean>>() {
                    @Override
                    public void call(BaseBean<InfoBean> bean) {
                        DecimalFormat df = new DecimalFormat("######0.00");
                        List<MyNewIndexBean> mList = new ArrayList<>();
                        MyNewIndexBean bean1 = new MyNewIndexBean("公司名称", bean.getData().getCompName(), null,  null,1);
                        mList.add(bean1);
                        MyNewIndexBean bean2 = new MyNewIndexBean("曾用名", bean.getData().getFormerName(), null,  null, 1);
                        mList.add(bean2);
                        MyNewIndexBean bean3 = new MyNewIndexBean("所属区域",bean.getData().getCity(), null,  null, 1);
                        mList.add(bean3);
                        MyNewIndexBean bean4 = new MyNewIndexBean("所属行业",  bean.getData().getBlIndustry(), null, null, 1);
                        mList.add(bean4);
                        MyNewIndexBean bean5 = new MyNewIndexBean("所属概念", bean.getData().getBlConcept(), null, null, 1);
                        mList.add(bean5);
                        MyNewIndexBean bean6 = new MyNewIndexBean("董事长", bean.getData().getChairMan(), null, null, 1);
                        mList.add(bean6);
                        MyNewIndexBean bean61 = new MyNewIndexBean("法人代表", bean.getData().getChairMan(), null, null, 1);
                        mList.add(bean61);
                        MyNewIndexBean bean7 = new MyNewIndexBean("总经理", bean.getData().getCeo(), null, null, 1);
                        mList.add(bean7);
                        MyNewIndexBean bean71 = new MyNewIndexBean("董秘", bean.getData().getBoardSecretary(), null, null, 1);
                        mList.add(bean71);
                        MyNewIndexBean bean8 = new MyNewIndexBean("成立时间", bean.getData().getFoundDate(), null, null, 1);
                        mList.add(bean8);
                        // Registered capital goes through MoneyFormatUtil.format. The two head
                        // counts become text by string concatenation, so a count of 0 shows as "0"
                        // and not as a dash.
                        MyNewIndexBean bean81 = new MyNewIndexBean("注册资本（元）", MoneyFormatUtil.format(bean.getData().getRegCapital(), true), null, null, 1);
                        mList.add(bean81);
                        MyNewIndexBean bean9 = new MyNewIndexBean("员工人数", bean.getData().getEmployeeNum() + "", null, null, 1);
                        mList.add(bean9);
                        MyNewIndexBean bean91 = new MyNewIndexBean("管理层人数", bean.getData().getManagerNum() + "", null, null, 1);
                        mList.add(bean91);
                        MyNewIndexBean bean10 = new MyNewIndexBean("联系电话",bean.getData().getPhone(), null, null, 1);
                        mList.add(bean10);
                        MyNewIndexBean bean11 = new MyNewIndexBean("电子邮箱", bean.getData().getEmail(), null, null, 1);
                        mList.add(bean11);
                        // replaceAll treats " " as a regex that matches only the plain ASCII
                        // space. Tabs and other space characters are left in place.
                        MyNewIndexBean bean12 = new MyNewIndexBean("公司网址", bean.getData().getWebSite().replaceAll(" ",""), null, null, 1);
                        mList.add(bean12);
                        MyNewIndexBean bean13 = new MyNewIndexBean("办公地址", bean.getData().getOfficeAddress().replaceAll(" ",""), null, null, 1);
                        mList.add(bean13);
                        MyNewIndexBean bean14 = new MyNewIndexBean("注册地址", bean.getData().getRegAddress().replaceAll(" ",""), null, null, 1);
                        mList.add(bean14);
                        MyNewIndexBean bean15 = new MyNewIndexBean("公司简介", bean.getData().getCompRofile().replaceAll(" ",""), null, null, 1);
                        mList.add(bean15);
                        MyNewIndexBean bean16 = new MyNewIndexBean("主营业务", bean.getData().getMainBusiness().replaceAll(" ",""), null, null, 1);
                        mList.add(bean16);
                        adapter = new NewIndexAdapter(mList);
                        recyclerview.setAdapter(adapter);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }
    /**
     * Requests share-capital data and wraps the single response object in a one-item list, because
     * GubenAdapter takes a list.
     */
    private void get3Data() {
        ClientModule.getApiService().capital(code)
                .compose(RxsRxSchedulers.io_main())
                .subscribe(new Action1<BaseBean<GuBenBean>>() {
                    @Override
                    public void call(BaseBean<GuBenBean> bean) {
                       List<GuBenBean> mList=new ArrayList<>();
                       mList.add(bean.getData());
                        // This local adapter shadows the field, so the adapter field still points
                        // to the last NewIndexAdapter.
                        GubenAdapter adapter=new GubenAdapter(mList);
                        recyclerview.setAdapter(adapter);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }
}

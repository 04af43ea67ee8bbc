/*
 * Shows the two paid membership tiers, lets the user pick one and opens the payment page with the
 * matching fee and pay type. initData reads the intent extra, requests the tier prices, registers
 * for payment events and strikes through the original-price labels. When the response arrives,
 * showData stores the prices and rewrites the labels according to the user type from
 * UserController. The current choice lives only in the selected flags of rlVip1 and rlVip2; every
 * change of those flags is followed by changeVipState, which recolours both tiers and then calls
 * changeCheckState for the marker and icon. A posted payment event closes the screen, and
 * onDestroy unregisters from EventBus.
 */
package com.dalvevel.ghzt.ui.activity.personal;

import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.BaseActivity;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.mine.MineService;
import com.dalvevel.ghzt.event.AliPayResultEvent;
import com.dalvevel.ghzt.event.PayResultEvent;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.router.PageRouter;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.utils.UserController;
import com.dalvevel.ghzt.view.CommonTitle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;

public class ValueServiceActivity extends BaseActivity {
    @BindView(R.id.title)
    CommonTitle title;//标题
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_vip1)
    ImageView ivVip1;
    @BindView(R.id.tv_originalprice1)
    TextView tv_originalprice1;//原价显示
    @BindView(R.id.tv_originalprice2)
    TextView tv_originalprice2;//原价显示
    @BindView(R.id.rl_vip1)
    RelativeLayout rlVip1;
    @BindView(R.id.tv_date2)
    TextView tvDate2;
    @BindView(R.id.iv_vip2)
    ImageView ivVip2;
    @BindView(R.id.rl_vip2)
    RelativeLayout rlVip2;
    @BindView(R.id.iv_sanjiao_ju)
    ImageView ivSanjiaoJu;
    @BindView(R.id.iv_sanjiao_huang)
    ImageView ivSanjiaoHuang;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.iv_vip)
    ImageView ivVip;

    /**
     * Read from the intent extra; when true, showData moves the selection to tier two once the
     * prices arrive, replacing whatever initView preselected.
     */
    private boolean isSelectVIP2;//是否选中vip2
    private static final String TAG = "ValueServiceActivity";
    /**
     * Prices and upgrade difference as returned by the server; the buy click turns the prices into
     * strings, and sends the difference string unchanged as the upgrade fee.
     */
    private double vip1Price;
    private double vip2Price;
    private String difference;
    /**
     * Only showData sets this to true, so until a response with data arrives, the buy click
     * re-requests instead of paying.
     */
    private boolean priceLoaded;//价格是否已获取

    @Override
    protected int setLayoutId() {
        return R.layout.activity_value_service;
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
        // Defaults to false when the extra is absent, keeping the selection that initView set from
        // the user type.
        isSelectVIP2 = getIntent().getBooleanExtra("isSelectVIP2", false);
        getService();
        // Needed for the two @Subscribe handlers below to receive payment results; it is paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        //中划线
        tv_originalprice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_originalprice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

    }

    /**
     * Runs the request asynchronously; errors are only logged, so priceLoaded stays false and the
     * next buy click retries.
     */
    private void getService() {
        ClientModule.getApiService()
                .getService("1")
                .compose(RxsRxSchedulers.<BaseBean<MineService>>io_main())
                .subscribe(new Subscriber<BaseBean<MineService>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.toString());
                    }

                    @Override
                    public void onNext(BaseBean<MineService> mineServiceBaseBean) {
                        // A response without data is ignored, leaving the prices unset and
                        // priceLoaded false.
                        if (mineServiceBaseBean.getData() != null) {
                            showData(mineServiceBaseBean.getData());
                        }

                    }
                });
    }

    private void showData(MineService data) {
        //表示默认选中vip版
        if (isSelectVIP2) {
            rlVip1.setSelected(false);
            rlVip2.setSelected(true);
            changeVipState();
        }
        //获取vip1和vip2的价格以及差额
        vip1Price = data.getVip1price();
        vip2Price = data.getVip2price();
        difference = data.getDifference();
        priceLoaded = true;
        // Maps the user type to 0, 1 or 2; an unrecognised value keeps -1, which matches no case
        // below, so the labels are left as the layout set them.
        String userType = UserController.getInstance().getUserType();
        int type = -1;
        switch (userType) {
            case "ORDINARY":
                type = 0;
                break;
            case "VIP1":
                type = 1;
                break;
            case "VIP2":
                type = 2;
                break;
        }
        // Example: a VIP1 user gets the renewal text on tier one, tier two shows its yearly price
        // plus the upgrade difference, and both struck-through prices are hidden; a VIP2 user
        // keeps tier one's offer and only tier two's struck price disappears.
        switch (type) {
            case 0://普通会员
                tvDate.setText("特惠" + data.getVip1price() + "元" + "/年");
                tvDate2.setText("特惠" + data.getVip2price() + "元" + "/年");
                break;
            case 1://VIP1
                tvBuy.setText("升级成VIP2");
                tvDate.setText(data.getRenewal());
                tvDate2.setText("特惠" + data.getVip2price() + "元" + "/年" + "\n" + "升级仅需" + data.getDifference() + "元");
                tv_originalprice1.setVisibility(View.GONE);
                tv_originalprice2.setVisibility(View.GONE);
                break;
            case 2://VIP2
                tvBuy.setText("续期");
                tvDate2.setText(data.getRenewal());
                Log.e(TAG, "showData: " + data.getRenewal());
                tvDate.setText("特惠" + data.getVip1price() + "元" + "/年");
                tv_originalprice2.setVisibility(View.GONE);
                Log.e(TAG, "getVip1price: " + data.getVip1price());
                break;
        }

    }

    @Override
    protected void initView() {
        // Preselects tier one for ordinary and VIP1 users and tier two for VIP2 users, and sets
        // the matching buy label; each branch calls changeVipState so the colours agree with the
        // selection.
        String userType = UserController.getInstance().getUserType();
        switch (userType) {
            case "ORDINARY":
                rlVip1.setSelected(true);
                rlVip2.setSelected(false);
                changeVipState();
                tvBuy.setText("立即购买");
                break;
            case "VIP1":
                rlVip1.setSelected(true);
                rlVip2.setSelected(false);
                changeVipState();
                tvBuy.setText("升级成VIP2");
                break;
            case "VIP2":
                rlVip1.setSelected(false);
                rlVip2.setSelected(true);
                changeVipState();
                tvBuy.setText("续期");
                break;
        }
        // The title's back action just closes this screen.
        title.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.rl_vip1, R.id.rl_vip2, R.id.tv_buy})
    public void onViewClicked(View view) {
        // Tier clicks only change the selection and the buy label; only the buy button can open
        // the payment page.
        switch (view.getId()) {
            case R.id.rl_vip1://普通版服务
                rlVip1.setSelected(true);
                rlVip2.setSelected(false);
                changeVipState();
                //普通会员
                //显示为立即购买
                int type = -1;
                // The user type is read again on every click, so a change made elsewhere is picked
                // up here.
                String userType = UserController.getInstance().getUserType();
                switch (userType) {
                    case "ORDINARY":
                        type = 0;
                        break;
                    case "VIP1":
                        type = 1;
                        break;
                    case "VIP2":
                        type = 2;
                        break;
                }

                switch (type) {
                    case 0://普通会员
                        tvBuy.setText("立即购买");
                        break;
                    case 1://VIP1
                        tvBuy.setText("升级成VIP2");
                        break;
                    case 2://VIP2
                        // A VIP2 user viewing tier one gets no buy button; the tier-two branch
                        // makes it visible again.
                        tvBuy.setVisibility(View.GONE);
                        break;
                }
                break;
            case R.id.rl_vip2://vip服务
                rlVip1.setSelected(false);
                rlVip2.setSelected(true);
                changeVipState();
                // Restores the button that the tier-one branch may have hidden.
                tvBuy.setVisibility(View.VISIBLE);
                int type1 = -1;
                String userType1 = UserController.getInstance().getUserType();
                switch (userType1) {
                    case "ORDINARY":
                        type1 = 0;
                        break;
                    case "VIP1":
                        type1 = 1;
                        break;
                    case "VIP2":
                        type1 = 2;
                        break;
                }
                switch (type1) {
                    case 0://普通会员
                        tvBuy.setText("立即购买");
                        break;
                    case 1://VIP1
                        // This exact text is what the buy branch checks to choose the upgrade
                        // path.
                        tvBuy.setText("升级");
                        break;
                    case 2://VIP2
                        tvBuy.setText("续期");
                        break;

                }
                break;
            case R.id.tv_buy:
                //价格未获取时重新请求，不进入支付
                if (!priceLoaded) {
                    getService();
                    break;
                }
                //判断选中的是vip1还是vip2
                String total_fee = "";
                String payType = "";
                // A non-ordinary user cannot buy tier one: the click moves the selection to tier
                // two and relabels the button, so the next click takes the upgrade path.
                if (rlVip1.isSelected()) {//vip1服务
                    if (!TextUtils.equals("ORDINARY", UserController.getInstance().getUserType())) {
                        tvBuy.setText("升级");
                        rlVip1.setSelected(false);
                        rlVip2.setSelected(true);
                        changeVipState();
                        break;
                    }
                    // String.valueOf on a double, so a price of 99 is sent as "99.0".
                    total_fee = String.valueOf(vip1Price);
                    payType = "buyvip1";
                }

                // The pay type is chosen from the button text. Example: "升级" or "升级成VIP2" gives
                // upvip2 charged at the difference, while "续期" or "立即购买" gives buyvip2 at the full
                // tier-two price.
                if (rlVip2.isSelected()) {//vip2服务
                    //取出当前button的text判断是第一次购买还是升级
                    if (tvBuy.getText().equals("升级") || TextUtils.equals(tvBuy.getText(), "升级成VIP2")) {
                        payType = "upvip2";
                        total_fee = difference;
                    } else {
                        payType = "buyvip2";
                        total_fee = String.valueOf(vip2Price);
                    }
                }
                // The payment page receives a two-element array with the fee first and the pay
                // type second.
                PageRouter.routeToPay(ValueServiceActivity.this, new String[]{total_fee, payType});

                break;
        }
    }

    /**
     * 根据选中改变vip所有控件的颜色
     */
    private void changeVipState() {
        if (rlVip1.isSelected()) {
            ivVip1.setSelected(true);
            tvDate.setTextColor(getResources().getColor(R.color.white));
            tv_originalprice1.setTextColor(getResources().getColor(R.color.white));

        } else {
            ivVip1.setSelected(false);
            tvDate.setTextColor(getResources().getColor(R.color._333333));
            tv_originalprice1.setTextColor(getResources().getColor(R.color._333333));
        }
        if (rlVip2.isSelected()) {
            ivVip2.setSelected(true);
            tvDate2.setTextColor(getResources().getColor(R.color.white));
            tv_originalprice2.setTextColor(getResources().getColor(R.color.white));

        } else {
            ivVip2.setSelected(false);
            tvDate2.setTextColor(getResources().getColor(R.color._333333));
            tv_originalprice2.setTextColor(getResources().getColor(R.color._333333));

        }
        changeCheckState();
    }

    /**
     * 根据选中切换三角标和vip图标
     */
    private void changeCheckState() {

        if (rlVip1.isSelected()) {
            ivSanjiaoJu.setVisibility(View.VISIBLE);
            ivSanjiaoHuang.setVisibility(View.GONE);
            ivVip.setBackgroundResource(R.mipmap.vip1);
        }
        if (rlVip2.isSelected()) {
            ivSanjiaoJu.setVisibility(View.GONE);
            ivSanjiaoHuang.setVisibility(View.VISIBLE);
            ivVip.setBackgroundResource(R.mipmap.vip2);
        }


    }

    /**
     * The event's contents are not read, so any posted PayResultEvent closes this screen.
     */
    @Subscribe
    public void wxPayResult(PayResultEvent event) {
        //微信支付成功关闭
        finish();
    }

    /**
     * The same applies here: any AliPayResultEvent closes the screen.
     */
    @Subscribe
    public void aliPayResult(AliPayResultEvent event) {
        //支付宝支付成功关闭
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus from delivering events to this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}

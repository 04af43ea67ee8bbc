/*
 * Pays for an order with WeChat Pay or Alipay, using total_fee and payType from the launching
 * intent. Tapping an icon asks the server for an order. For WeChat the returned fields fill a
 * PayReq sent through the IWXAPI, and the outcome is handled in payResult when a PayResultEvent is
 * posted. For Alipay, PayTask.payV2 runs on a worker thread and its result map is posted to
 * mHandler, and a successful result is confirmed through payCallback, whose returned user is
 * saved. On success both paths post AliPayResultEvent(true), and the activity then finishes.
 */
package com.dalvevel.ghzt.ui.activity.personal;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.BaseActivity;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.login.LoginBean;
import com.dalvevel.ghzt.bean.mine.AliPay;
import com.dalvevel.ghzt.bean.mine.AliPayResult;
import com.dalvevel.ghzt.bean.mine.PayResult;
import com.dalvevel.ghzt.bean.mine.WxPay;
import com.dalvevel.ghzt.event.AliPayResultEvent;
import com.dalvevel.ghzt.event.PayResultEvent;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.utils.UserController;
import com.dalvevel.ghzt.view.CommonTitle;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;

public class PayActivity extends BaseActivity {

    /**
     * Message.what value that marks an Alipay result for mHandler; it is the only case the handler
     * acts on.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Read from intent extras, so it is null when the extra is absent, and sent with every order
     * and confirmation request.
     */
    private String total_fee;
    /**
     * Sent with every request and also decides the user type set after a WeChat success.
     */
    private String payType;

    @BindView(R.id.title)
    CommonTitle title;
    @BindView(R.id.iv_check_weixin)
    ImageView ivCheckWeixin;
    @BindView(R.id.iv_check_zhifubao)
    ImageView ivCheckZhifubao;
    private IWXAPI api;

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
    protected int setLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initData() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        // getStringExtra returns null for a missing extra; nothing here checks for that.
        total_fee = getIntent().getStringExtra("total_fee");
        payType = getIntent().getStringExtra("payType");
        EventBus.getDefault().register(this);
    }

    /**
     * With no thread mode given, EventBus calls this on the posting thread.
     */
    @Subscribe
    public void payResult(PayResultEvent event) {
        if (event != null) {
            if(event.result){
                // Maps payType to the new user type, for example "upvip2" gives "VIP2", and any
                // value not listed stays "ORDINARY".
                String userType="ORDINARY";
                switch (payType){
                    case "buyvip1":
                        userType="VIP1";
                        break;
                    case "buyvip2":
                    case "upvip2":
                        userType="VIP2";
                        break;
                }
                UserController.getInstance().setUserType(userType);
                // Posts the same success event the confirmed Alipay path posts.
                EventBus.getDefault().post(new AliPayResultEvent(true));
                ToastUtils.showShort("购买成功");
            }else {
                ToastUtils.showShort("支付失败");
            }
        }
        // Finishes in every case, including a null event or a failed payment.
        finish();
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

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map that payV2 returned in doAli.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /*
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    String memo = payResult.getMemo();
                    Log.e("ali", "handleMessage: " + resultInfo + "memo" + memo);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayActivity.this, "购买成功", Toast.LENGTH_SHORT).show();
                        // Only a non-empty result string leads to server confirmation; otherwise
                        // the toast is the only effect and the activity stays open.
                        if (!TextUtils.isEmpty(resultInfo)) {
                            // Parsed from JSON only to reach the trade number sent in
                            // setAliResult.
                            AliPayResult result = new Gson().fromJson(resultInfo, AliPayResult.class);
                            setAliResult(result);
                        }
                    } else {
                        // 判断resultStatus 为非 等于9000 则代表可能支付失败
                        Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void setAliResult(AliPayResult result) {
        // Sends the fee, the Alipay trade number, a channel label and payType. Only code "OK"
        // saves the returned user and posts the success event, but onNext and onError both finish
        // the activity.
        addSubscription(ClientModule.getApiService().payCallback(total_fee,
                result.getAlipay_trade_app_pay_response().getTrade_no(),"ALIPAY ",payType)
                .compose(RxsRxSchedulers.<BaseBean<LoginBean>>io_main())
                .subscribe(new Subscriber<BaseBean<LoginBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("支付结果确认失败，请稍后重试");
                        finish();
                    }

                    @Override
                    public void onNext(BaseBean<LoginBean> baseBean) {
                        if(baseBean.getCode().equals("OK")){
                            UserController.getInstance().saveUser(baseBean.getData());
                            EventBus.getDefault().post(new AliPayResultEvent(true));
                        }
                        finish();
                    }
                }));

    }

    /**
     * The tick image is set as soon as the order request starts, not when payment succeeds; each
     * tap starts a new request and adds another subscription.
     */
    @OnClick({R.id.iv_check_weixin, R.id.iv_check_zhifubao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_check_weixin:      //微信支付
                getWxOrder();
                ivCheckWeixin.setImageResource(R.drawable.yixuan);
                break;
            case R.id.iv_check_zhifubao:    //支付宝支付
                getAliOrder();
                ivCheckZhifubao.setImageResource(R.drawable.yixuan);
                break;
        }
    }

    //生成支付宝订单
    private void getAliOrder() {
        // Status 0 means the result field holds an order string for the Alipay SDK; any other
        // status shows the server's msg, and null data does nothing.
        addSubscription(ClientModule.getApiService().aliPay(total_fee,payType).
                compose(RxsRxSchedulers.<BaseBean<AliPay>>io_main()).
                subscribe(new Subscriber<BaseBean<AliPay>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("获取数据失败");
                    }

                    @Override
                    public void onNext(BaseBean<AliPay> baseBean) {
                        if (baseBean.getData() != null) {
                            AliPay pay = baseBean.getData();
                            if (pay.getStatus() == 0) {
                                doAli(pay.getResult());
                            } else {
                                ToastUtils.showShort(pay.getMsg());
                            }
                        }
                    }
                }));
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on its own thread and only the result
     * map crosses back to the main thread.
     */
    private void doAli(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Log.e("ali", "run: " + alipay.getVersion());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the result to mHandler, the only route from this worker thread back to the
                // UI.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //生成微信订单
    private void getWxOrder() {
        // Code 0 means the data carries everything PayReq needs; a non-zero code shows a generic
        // toast, while null data shows the server's message.
        addSubscription(ClientModule.getApiService().wxPay(total_fee,payType)
                .compose(RxsRxSchedulers.<BaseBean<WxPay>>io_main())
                .subscribe(new Subscriber<BaseBean<WxPay>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("获取数据失败");
                    }

                    @Override
                    public void onNext(BaseBean<WxPay> baseBean) {
                        if (baseBean.getData() != null) {
                            WxPay data = baseBean.getData();
                            if (data.getCode() == 0) {
                                PayReq payReq = new PayReq();
                                payReq.appId = data.getAppid();
                                // The server's packageX field fills the SDK's packageValue.
                                payReq.packageValue = data.getPackageX();
                                payReq.partnerId = data.getPartnerid();
                                payReq.prepayId = data.getPrepayid();
                                payReq.nonceStr = data.getNoncestr();
                                payReq.timeStamp = data.getTimestamp();
                                payReq.sign = data.getSign();
                                // This only hands the request to WeChat; the screen stays open
                                // until a PayResultEvent arrives.
                                api.sendReq(payReq);
                            } else {
                                ToastUtils.showShort("获取数据失败");
                            }
                        } else {
                            ToastUtils.showShort("支付失败：" + baseBean.getMessage());
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initData, so no further events reach payResult.
        EventBus.getDefault().unregister(this);
    }
}

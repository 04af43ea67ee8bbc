/*
 * Root activity that hosts MainFragment and runs the app's startup work. initData registers on
 * EventBus, requests runtime permissions on API 23+, loads intro-mask content into
 * IntroMaskHandler, compares the server version with the installed one, and auto-logs in with
 * stored credentials. Accepting an update binds UpdateService, and its progress callbacks drive a
 * progress dialog. An InstalEvent supplies an APK path to installProcess, which may first send the
 * user to the unknown-sources settings screen and then resume through onActivityResult. onDestroy
 * reports the user offline and unregisters from EventBus.
 */
package com.dalvevel.ghzt.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.BaseActivity;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.login.LoginBean;
import com.dalvevel.ghzt.bean.mask.IntroMask;
import com.dalvevel.ghzt.bean.mine.MineUpdate;
import com.dalvevel.ghzt.event.InstalEvent;
import com.dalvevel.ghzt.event.PictureEvent;
import com.dalvevel.ghzt.http.AbsAPICallback;
import com.dalvevel.ghzt.http.ApiException;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.interfaces.OnClickListener;
import com.dalvevel.ghzt.ui.fragment.MainFragment;
import com.dalvevel.ghzt.utils.DeviceUtil;
import com.dalvevel.ghzt.utils.DialogUtils;
import com.dalvevel.ghzt.utils.IntroMaskHandler;
import com.dalvevel.ghzt.utils.LoginUtil;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.utils.UpdateService;
import com.dalvevel.ghzt.utils.UserController;
import com.dalvevel.ghzt.view.RefreshHeader;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;

public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";

    /**
     * pb, view and tvProgress belong to the download progress dialog, which the first progress
     * callback creates and later callbacks reuse.
     */
    private ProgressBar pb;
    private Dialog view;
    private TextView tvProgress;
    /**
     * bind makes sure the progress listener is attached only once, even if onServiceConnected runs
     * again.
     */
    private UpdateService.UploadBinder binder;
    private boolean bind;

    @BindView(R.id.statusBar)
    View statusBar;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected int statusBarColor() {
        return R.color.colorPrimaryDark;
    }

    @Override
    protected View setStatusBarView() {
        return statusBar;
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    @Override
    protected void initData() {
        super.initData();
        // Needed so instalEvent receives InstalEvent posts, and balanced by the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);
        setSwipeBackEnable(false);
        TwinklingRefreshLayout.setDefaultHeader(RefreshHeader.class.getName());
        // When the activity is recreated, the fragment manager may already hold a MainFragment,
        // and this check stops a second one being loaded.
        if (findFragment(MainFragment.class) == null) {
            loadRootFragment(R.id.fl_container, MainFragment.newInstance());
        }
        if (Build.VERSION.SDK_INT >= 23) {
            String[] mPermissionList = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};
            // The request code 123 is the value onRequestPermissionsResult checks.
            ActivityCompat.requestPermissions(this, mPermissionList, 123);
        }

        //请求蒙版提示内容
        getIntroMask();

        //检查更新
        checkUpdate();

        //自动登录
        autoLogin();
    }

    //请求蒙版提示内容
    private void getIntroMask() {
        StringBuffer urlbuf = new StringBuffer("mask/getIntroMask");
        ClientModule.getApiService().getIntroMask(urlbuf.toString()).compose(RxsRxSchedulers.io_main()).subscribe(new AbsAPICallback<BaseBean<IntroMask>>("服务器开小差了，努力修复中...","数据解析错误","未知错误") {
            @Override
            public void onNext(BaseBean<IntroMask> introMaskBaseBean) {
                // Only a response code of "OK" passes the data to IntroMaskHandler. Any other code
                // shows a toast and does not call setIntroMask.
                if (introMaskBaseBean.getCode().equals("OK")) {
                    IntroMaskHandler.getInstance().setIntroMask(introMaskBaseBean.getData());
                } else {
                    ToastUtils.showShort("请求蒙版信息失败，请重试");
                }
            }

            @Override
            protected void onError(ApiException ex) {
                ToastUtils.showShort("请求异常11111");
                ToastUtils.showShort(ex.getDisplayMessage());
            }

            @Override
            protected void onPermissionError(ApiException ex) {
                ToastUtils.showShort("请求异常22222");
                ToastUtils.showShort(ex.getDisplayMessage());
            }

            @Override
            protected void onResultError(ApiException ex) {
                ToastUtils.showShort("请求异常333333");
                ToastUtils.showShort(ex.getDisplayMessage());
            }
        });
    }

    /**
     * 检查版本
     */
    private void checkUpdate() {
        // Errors and completion are ignored, so a failed check shows nothing to the user.
        ClientModule.getApiService().checkUpdate().compose(RxsRxSchedulers.io_main()).subscribe(new Subscriber<BaseBean<MineUpdate>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(final BaseBean<MineUpdate> mineFeedbackBaseBean) {

                // This is plain string inequality with the local version name, not an ordering.
                // Server "2.1.0" against local "2.0.9" shows the dialog, and so would a lower
                // server version. Null data skips the check.
                if (mineFeedbackBaseBean.getData() != null && !mineFeedbackBaseBean.getData().getVersionNum().equals(DeviceUtil.getVersionName(MainActivity.this))) {
                    DialogUtils.showVersionUpdate(MainActivity.this, false, new OnClickListener() {
                        @Override
                        public void onClick(int postion, String value) {
                            // The listener ignores postion and value, so any click handled by the
                            // dialog starts the download of appPath.
                            upload(mineFeedbackBaseBean.getData().getAppPath());

                        }
                    });
                }
            }
        });
    }

    //启动更新服务下载安装包
    private void upload(String str) {
        // The download URL reaches UpdateService as the "url" extra. BIND_AUTO_CREATE creates the
        // service if it is not already running.
        Intent intent =  new Intent(this, UpdateService.class);
        intent.putExtra("url",str);
        bindService(intent, new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The binder is cast to UploadBinder, the type the progress listener is set on.
                binder = (UpdateService.UploadBinder) service;
                if (!bind){
                    bind=true;
                    binder.setProgressListener(new UpdateService.DownloadProgressListener() {
                        @Override
                        public void progress(int progress, long total, long current) {
                            // The first callback only creates the dialog and finds its views, so
                            // its numbers are not shown. Each later callback updates the text, max
                            // and position.
                            if (view==null){
                                view = DialogUtils.showUpdateProgress(MainActivity.this, false);
                                pb = (ProgressBar) view.findViewById(R.id.progressBar);
                                tvProgress = (TextView) view.findViewById(R.id.tv_progress);
                            }else {
                                tvProgress.setText("更新"+progress + "%");
                                // The bar's max and position use the raw total and current values
                                // cast to int, while the text shows the percentage.
                                pb.setMax((int) total);
                                pb.setProgress((int) current);
                                // The dialog is dismissed when progress reaches exactly 100. The
                                // view field keeps its reference, so the dialog is not recreated.
                                if (progress == 100){
                                    view.dismiss();
                                }
                            }
                            Log.e(TAG, "progress: current"+progress + "%" );
                        }
                    });
                }


            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        }, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the server the user has gone offline whenever the activity is destroyed.
        offLine();
        EventBus.getDefault().unregister(this);
        Log.e(TAG, "onDestroy: 用户退出了！");
    }

    //下线接口调用
    private void offLine() {
        // Skipped when no user id is stored, so a logged-out user sends no offline call.
        if (!TextUtils.isEmpty(UserController.getInstance().getUserId())) {
            // The subscription is handed to addSubscription, and every callback is empty, so the
            // result and any error are ignored.
            addSubscription(ClientModule.getApiService().offLine(UserController.getInstance().getUserId()).compose(RxsRxSchedulers.io_main()).subscribe(new Subscriber<BaseBean>() {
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

    //自动登录
    private void autoLogin() {
        // Runs only when both a user id and a password are stored.
        if (!TextUtils.isEmpty(UserController.getInstance().getUserId()) && !TextUtils.isEmpty(UserController.getInstance().getPassword())) {
            // This call uses a Retrofit Call with enqueue rather than Rx. It sends the platform
            // "android" and the device id from LoginUtil.getOnlyId.
            ClientModule.getApiService().autoLogin(UserController.getInstance().getUserId(), UserController.getInstance().getPassword(), "android", LoginUtil.getOnlyId(this)).enqueue(new Callback<BaseBean<LoginBean>>() {
                @Override
                public void onResponse(Call<BaseBean<LoginBean>> call, Response<BaseBean<LoginBean>> response) {
                    // Only an HTTP success with a non-null body replaces the saved user, and
                    // network failures are ignored in onFailure.
                    if (response.isSuccessful() && response.body() != null) {
                        UserController.getInstance().saveUser(response.body().getData());
                    }
                }

                @Override
                public void onFailure(Call<BaseBean<LoginBean>> call, Throwable throwable) {

                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The code 123 matches the request made in initData.
        if (requestCode == 123) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // 设置横向动画
        return new DefaultHorizontalAnimator();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only the first selected item is used. Its compressed path is logged and
                // re-posted as a PictureEvent for whatever screen is waiting for it.
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调，取压缩后的路径
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    Log.e(TAG, "onActivityResult: " + selectList.get(0).getCompressPath());

                    EventBus.getDefault().post(new PictureEvent(selectList.get(0).getCompressPath()));
                    break;
            }
        }
        // This check sits outside the RESULT_OK branch, so returning from the settings screen with
        // any result re-runs installProcess. installProcess then checks the permission again
        // itself.
        if (requestCode == requestCode_code) {
            installProcess();
        }
    }


    /**
     * 10086 is the request code for the unknown-sources settings screen, and onActivityResult
     * matches it on return.
     */
    private final static int requestCode_code = 10086;
    /**
     * instalEvent sets path. It stays null until an InstalEvent arrives, and until then
     * installProcess returns at once.
     */
    String path;

    private void installProcess() {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        boolean haveInstallPermission;
        // canRequestPackageInstalls exists from API 26, so earlier versions are treated as already
        // allowed.
        if (Build.VERSION.SDK_INT >= 26) {
            //先获取是否有安装未知来源应用的权限
            haveInstallPermission = getPackageManager().canRequestPackageInstalls();
        } else {
            haveInstallPermission = true;
        }
        if (!haveInstallPermission) {//没有权限

            // This repeats the version check so that startInstallPermissionSettingActivity, marked
            // RequiresApi O, is only reached on API 26+.
            if (Build.VERSION.SDK_INT >= 26) {
                //跳转设置页让用户手动打开
                startInstallPermissionSettingActivity();
            }

        } else {//已有权限

            try {
                File file = new File(path);
                // A FileProvider only accepts an authority that matches the one declared for it,
                // here the package name plus ".fileProvider".
                String file_auth = this.getApplicationContext().getPackageName() + ".fileProvider";
                // getUriForFile throws if the file is outside the provider's configured paths. The
                // catch below handles that, and nothing is installed.
                Uri fileUri = FileProvider.getUriForFile(this.getApplicationContext(), file_auth, file);
                //获取系统意图
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= 24) {  //android 版本大于等于7.0
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                } else {  //android 版本小于7.0
                    // Below API 24, a plain file URI is passed to the installer.
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                }
                MainActivity.this.startActivity(intent);
            } catch (Exception e) {
                // Any failure while building or starting the install intent is only printed.
                e.printStackTrace();
            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void instalEvent(InstalEvent event) {
        // The path is stored before installing so that installProcess can use it again after the
        // user returns from the settings screen.
        path = event.getPath();
        installProcess();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        // The settings result comes back to onActivityResult under requestCode_code, and that
        // resumes the install.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        startActivityForResult(intent, requestCode_code);

    }
}

/*
 * Shows and edits the signed-in user's profile: portrait, nickname, education, occupation, age
 * band and years of stock trading. On start it loads the current values from the server into the
 * views. Menu picks and portrait uploads are kept as pending server codes in fields, and the
 * nickname is copied from its text field as the user types. Leaving by the back key or the title's
 * back button checks for pending edits and, if any exist, asks whether to save. Saving sends every
 * pending field, redraws the views from the response, clears the pending state and posts a
 * user-info change on the event bus.
 */
package com.dalvevel.ghzt.ui.fragment.fourth.personal;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.BaseBackFragment;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.mine.MineInfo;
import com.dalvevel.ghzt.bean.mine.UpdateInfo;
import com.dalvevel.ghzt.event.StartBrotherEvent;
import com.dalvevel.ghzt.event.UploadImgEvent;
import com.dalvevel.ghzt.event.UserInfoChangedEvent;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.interfaces.OnClickListener;
import com.dalvevel.ghzt.util.BottomMenuDialog;
import com.dalvevel.ghzt.util.DialogItemListener;
import com.dalvevel.ghzt.utils.DialogUtils;
import com.dalvevel.ghzt.utils.ImageUtil;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.utils.UIUtils;
import com.dalvevel.ghzt.utils.UserController;
import com.dalvevel.ghzt.view.CommonTitle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;

/**
 * Pending edits live in the private String fields declared after checkIsChange. Those fields are
 * null until the user picks something, and updateUI resets them to empty strings after a save.
 */
public class PersonalInfoFragment extends BaseBackFragment {

    @BindView(R.id.title)
    CommonTitle title;
    @BindView(R.id.iv_portrait)
    ImageView ivPortrait;
    @BindView(R.id.rl_portrait)
    RelativeLayout rlPortrait;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.tv_edu)
    TextView tvEdu;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_stock_age)
    TextView tvStockAge;

    /**
     * Builds the fragment with an empty argument Bundle; nothing in this class reads arguments
     * back.
     */
    public static PersonalInfoFragment newInstance() {
        Bundle args = new Bundle();

        PersonalInfoFragment fragment = new PersonalInfoFragment();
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
        return R.layout.fragment_personal_info;
    }

    @Override
    protected int setShimmerLayoutId() {
        return 0;
    }

    /**
     * Returns true on both paths, so this method handles every back press itself: it shows the
     * save prompt when checkIsChange finds pending edits, and otherwise pops at once.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (checkIsChange()) {
            showDialog();
        } else {
            pop();
        }
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        // The watcher is attached before getUserInfo starts the request, so the nickname that
        // setUserInfo later writes with setText is also copied into nickName.
        initEtNickName();
        // The title's back button repeats the decision in onBackPressedSupport, so both ways out
        // share the unsaved-changes prompt.
        title.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkIsChange()) {
                    showDialog();
                } else {
                    pop();
                }
            }
        });
        getUserInfo();
    }

    /**
     * Delivered by EventBus only while this fragment is registered, which is from initData until
     * onDestroy. Storing picPath in portrait makes checkIsChange report a change and makes
     * updateUserInfo send the new path.
     */
    @Subscribe
    public void setPicture(UploadImgEvent event) {
        if (event != null) {
            ImageUtil.loadCircleImagView(getContext(), event.picPath, ivPortrait);
            portrait = event.picPath;
        }
    }

    private void initEtNickName() {
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The field text is always copied here. Erasing the whole nickname leaves nickName
                // empty, which counts as untouched. Programmatic setText from the server also
                // passes through this watcher.
                nickName = charSequence == null ? "" : charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Completion and errors are ignored. A failed load leaves the views as the layout defines them
     * and the pending fields null, so leaving without edits still just pops.
     */
    private void getUserInfo() {
        ClientModule.getApiService()
                .findMyExt()
                .compose(RxsRxSchedulers.io_main())
                .subscribe(new Subscriber<BaseBean<MineInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean<MineInfo> mineInfoBaseBean) {
                        setUserInfo(mineInfoBaseBean);
                    }
                });
    }

    /**
     * In the callback, which == 0 pops and drops every pending edit, and which == 1 starts the
     * save request; any other value does nothing here.
     */
    private void showDialog() {
        DialogUtils.showCommonDialog(_mActivity, new OnClickListener() {
            @Override
            public void onClick(int which, String content) {
                switch (which) {
                    case 0:
                        pop();
                        break;
                    case 1:
                        updateUserInfo();
                        break;
                    default:
                        break;
                }
            }
        }, "是否保存");
    }

    /**
     * Sends all six values in one request, whether or not the user changed them. Untouched pick
     * fields go as null before the first save and as empty strings after updateUI has cleared
     * them; nickName carries whatever the text field last held.
     */
    private void updateUserInfo() {

        ClientModule.getApiService()
                .updateUserExt(portrait, nickName, age, stockAge, occupation, education)
                .compose(RxsRxSchedulers.io_main())
                .subscribe(new Subscriber<BaseBean<UpdateInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the toast reports a failure; the pending fields keep their values,
                        // so the next exit still counts them as changes.
                        ToastUtils.showShort("保存失败");
                    }

                    @Override
                    public void onNext(BaseBean<UpdateInfo> updateInfoBaseBean) {
                        // updateUI runs before the event is posted, so the views and
                        // UserController already hold the saved nickname and photo when other
                        // subscribers are notified.
                        updateUI(updateInfoBaseBean);
                        EventBus.getDefault().post(new UserInfoChangedEvent());
                        ToastUtils.showShort(updateInfoBaseBean.getMessage());
                    }
                });
    }

    /**
     * Redraws the profile from the save response. A null bean or null data leaves both the views
     * and the pending fields untouched.
     */
    private void updateUI(BaseBean<UpdateInfo> updateInfoBaseBean) {
        if (updateInfoBaseBean != null) {
            UpdateInfo info = updateInfoBaseBean.getData();
            if (info != null) {
                // Clears every pending selection so checkIsChange turns false after a save. For
                // example, after picking an age and saving, age goes from "THIRTYSIXFORTY" to "",
                // and the next back press pops without a prompt.
                nickName = "";
                age = "";
                portrait = "";
                stockAge = "";
                education = "";
                occupation = "";

                if (!TextUtils.isEmpty(info.getNickName())) {
                    // setText fires the watcher, which puts the saved name back into nickName.
                    // Giving preNickName the same value keeps the nickname test in checkIsChange
                    // false. If the response carries no nickname, nickName stays "" from the reset
                    // above, which also counts as unchanged.
                    etNickname.setText(info.getNickName());
                    preNickName = info.getNickName();
                    // Nickname and photo are also written to UserController, but only when the
                    // response holds a non-empty value, so an empty field never overwrites the
                    // cached one.
                    UserController.getInstance().setNickName(info.getNickName());
                }

                if (!TextUtils.isEmpty(info.getPhotoPath())) {
                    ImageUtil.loadCircleImagView(getContext(), info.getPhotoPath(), ivPortrait);
                    UserController.getInstance().setPhoto(info.getPhotoPath());
                }

                // Turns the returned education code back into a fixed label. An unknown code falls
                // to default and leaves whatever text the view already showed.
                if (!TextUtils.isEmpty(info.getEducationalLevelEnum())) {
                    switch (info.getEducationalLevelEnum()) {
                        case "DOCTOR":
                            tvEdu.setText("博士");
                            break;
                        case "HIGHSCHOOL":
                            tvEdu.setText("高中及以下");
                            break;
                        case "MASTER":
                            tvEdu.setText("硕士");
                            break;
                        case "SPECIALTY":
                            tvEdu.setText("专科");
                            break;
                        case "UNDERGRADUATE":
                            tvEdu.setText("本科");
                            break;
                        default:
                            break;
                    }
                }
                // Same approach for the age band. These seven codes are the ones the age menu in
                // onViewClicked can assign.
                if (!TextUtils.isEmpty(info.getUserAgeEnum())) {
                    switch (info.getUserAgeEnum()) {
                        case "FIFTYABOVE":
                            tvAge.setText("50及以上");
                            break;
                        case "FORTYONEFORTYFIVE":
                            tvAge.setText("41-45");
                            break;
                        case "FORTYSIXFIFTY":
                            tvAge.setText("46-50");
                            break;
                        case "THIRTYONETHIRTYFIVE":
                            tvAge.setText("31-35");
                            break;
                        case "THIRTYSIXFORTY":
                            tvAge.setText("36-40");
                            break;
                        case "TWENTYBELOW":
                            tvAge.setText("20及以下");
                            break;
                        case "TWENTYONETHIRTY":
                            tvAge.setText("21-30");
                            break;
                        default:
                            break;
                    }
                }
                // Occupation codes are mapped to labels in the same way; the seventeen cases here
                // match the seventeen codes the occupation menu can set.
                if (!TextUtils.isEmpty(info.getOccupationEnum())) {
                    switch (info.getOccupationEnum()) {
                        case "AGRICULTUREANIMAL":
                            tvJob.setText("农牧业");
                            break;
                        case "ARCHITECTURE":
                            tvJob.setText("建筑业");
                            break;
                        case "BUSINESS":
                            tvJob.setText("商业");
                            break;
                        case "CULTUREANDEDUCATION":
                            tvJob.setText("文教业");
                            break;
                        case "ENTERTAINMENT":
                            tvJob.setText("娱乐业");
                            break;
                        case "FINANCE":
                            tvJob.setText("金融业");
                            break;
                        case "HOSPITALITY":
                            tvJob.setText("餐旅业");
                            break;
                        case "HYGIENE":
                            tvJob.setText("卫生业");
                            break;
                        case "MANUFACTURE":
                            tvJob.setText("制造业");
                            break;
                        case "MEDIA":
                            tvJob.setText("媒体业");
                            break;
                        case "OTHER":
                            tvJob.setText("其他");
                            break;
                        case "PUBLICSECURITY":
                            tvJob.setText("治安人员");
                            break;
                        case "PUBLICSERVICE":
                            tvJob.setText("公共事业");
                            break;
                        case "RELIGION":
                            tvJob.setText("宗教业");
                            break;
                        case "SERVICE":
                            tvJob.setText("服务业");
                            break;
                        case "SPORTS":
                            tvJob.setText("体育业");
                            break;
                        case "TRANSPORTATION":
                            tvJob.setText("交通运输业");
                            break;
                        default:
                            break;
                    }
                }
                // Trading-years codes are mapped to labels; the five cases match the five codes
                // the stock-age menu assigns.
                if (!TextUtils.isEmpty(info.getSharesAgeEnum())) {
                    switch (info.getSharesAgeEnum()) {
                        case "TWOTHREEYEAR":
                            tvStockAge.setText("2-3年");
                            break;
                        case "ONEYEARBELOW":
                            tvStockAge.setText("1年及以下");
                            break;
                        case "SEVENTENYEAR":
                            tvStockAge.setText("7-10年");
                            break;
                        case "FOURSIXYEAR":
                            tvStockAge.setText("4-6年");
                            break;
                        case "TENYEARSABOVE":
                            tvStockAge.setText("10年及以上");
                            break;
                        default:
                            break;
                    }
                }

            }
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so an untouched field never counts as a
     * change. The nickname counts only when it is non-empty and differs from the last server
     * value. Example: with preNickName "Tom", typing "Tommy" returns true, typing back to "Tom"
     * returns false, and clearing the field returns false. Any non-empty pick field makes the
     * result true on its own.
     */
    private boolean checkIsChange() {
        return (!TextUtils.isEmpty(age)
                || (!TextUtils.isEmpty(nickName) && !nickName.equals(preNickName))
                || !TextUtils.isEmpty(portrait)
                || !TextUtils.isEmpty(stockAge)
                || !TextUtils.isEmpty(occupation)
                || !TextUtils.isEmpty(education));
    }

    /**
     * Pending server codes for the four menu picks, plus the uploaded portrait path. They are null
     * until the user picks something, set to a code by the menus or setPicture, and reset to "" by
     * updateUI.
     */
    private String age;
    private String stockAge;
    /**
     * Copied from the nickname field by the watcher on every text change, including changes made
     * by setText.
     */
    private String nickName;
    private String portrait;
    private String education;
    private String occupation;
    /**
     * Last nickname received from the server. checkIsChange compares nickName against it, so
     * reverting an edit by hand counts as no change.
     */
    private String preNickName;

    /**
     * Shows the loaded profile. The four menu views get the server's display value rather than a
     * code, and the pending fields are deliberately left alone, so a fresh load is never treated
     * as an edit.
     */
    private void setUserInfo(BaseBean<MineInfo> mineInfoBaseBean) {

        if (mineInfoBaseBean.getData() != null) {
            MineInfo.UserextBean userextBean = mineInfoBaseBean.getData().getUserext();
            if (userextBean != null) {
                if (userextBean.getEducational() != null && !TextUtils.isEmpty(userextBean.getEducational().getValue())) {
                    tvEdu.setText(userextBean.getEducational().getValue());
                }

                if (userextBean.getOccupation() != null && !TextUtils.isEmpty(userextBean.getOccupation().getValue())) {
                    tvJob.setText(userextBean.getOccupation().getValue());
                }
                if (userextBean.getUserAge() != null && !TextUtils.isEmpty(userextBean.getUserAge().getValue())) {
                    tvAge.setText(userextBean.getUserAge().getValue());
                }
                if (userextBean.getSharesAge() != null && !TextUtils.isEmpty(userextBean.getSharesAge().getValue())) {
                    tvStockAge.setText(userextBean.getSharesAge().getValue());
                }
            }

            MineInfo.UserBean userBean = mineInfoBaseBean.getData().getUser();
            if (userBean != null) {
                if (!TextUtils.isEmpty(userBean.getNickname())) {
                    etNickname.setText(userBean.getNickname());
                    preNickName = userBean.getNickname();
                }
                // The photo is loaded without the emptiness check that guards the nickname above.
                ImageUtil.loadCircleImagView(getContext(), userBean.getPhoto(), ivPortrait);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Registering here lets setPicture receive UploadImgEvent; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering ends event delivery, so setPicture no longer touches views after the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each row opens its own menu or screen. The menu handlers convert a zero-based position into
     * a one-based case and store the matching code, so every array resource must list its entries
     * in the same order as the cases.
     */
    @OnClick({R.id.rl_portrait, R.id.rl_edu, R.id.rl_job, R.id.rl_age, R.id.rl_stock_age})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_portrait:
                // Asks, through the event bus, for PersonPicFragment to be started. portrait
                // changes here only when an UploadImgEvent reaches setPicture.
                EventBus.getDefault().post(new StartBrotherEvent(PersonPicFragment.newInstance()));
                break;
            case R.id.rl_edu:
                // Position 0 of R.array.education maps to HIGHSCHOOL and position 4 to DOCTOR.
                String[] educations = UIUtils.getStringArray(R.array.education);
                final BottomMenuDialog dialog_educations = new BottomMenuDialog(_mActivity);
                dialog_educations.setData(educations)
                        .setOnItemClickListener(new DialogItemListener() {
                            @Override
                            public void onItemClick(int position, String content) {
                                // For example, tapping the third entry gives position 2 and case
                                // 3, so education becomes "UNDERGRADUATE".
                                switch (position + 1) {
                                    case 1:
                                        education = "HIGHSCHOOL";
                                        break;
                                    case 2:
                                        education = "SPECIALTY";
                                        break;
                                    case 3:
                                        education = "UNDERGRADUATE";
                                        break;
                                    case 4:
                                        education = "MASTER";
                                        break;
                                    case 5:
                                        education = "DOCTOR";
                                        break;
                                    default:
                                        break;
                                }
                                // The label is set for any position. A position outside 0 to 4
                                // shows the chosen text but leaves education unchanged, so that
                                // pick would not be sent or counted as a change.
                                tvEdu.setText(content);
                            }
                        })
                        .build("请选择-教育水平")
                        .show();
                break;
            case R.id.rl_job:
                // R.array.occupation needs 17 entries in the same order as cases 1 to 17. The menu
                // order differs from the order of the label switch in updateUI, so the two lists
                // have to be kept in step one by one.
                String[] occupations = UIUtils.getStringArray(R.array.occupation);
                BottomMenuDialog dialog = new BottomMenuDialog(_mActivity);
                dialog.setData(occupations)
                        .setOnItemClickListener(new DialogItemListener() {
                            @Override
                            public void onItemClick(int position, String content) {
                                // For example, position 0 gives case 1 and "AGRICULTUREANIMAL",
                                // and position 16 gives case 17 and "OTHER".
                                switch (position + 1) {
                                    case 1:
                                        occupation = "AGRICULTUREANIMAL";
                                        break;
                                    case 2:
                                        occupation = "TRANSPORTATION";
                                        break;
                                    case 3:
                                        occupation = "HOSPITALITY";
                                        break;
                                    case 4:
                                        occupation = "ARCHITECTURE";
                                        break;
                                    case 5:
                                        occupation = "MANUFACTURE";
                                        break;
                                    case 6:
                                        occupation = "MEDIA";
                                        break;
                                    case 7:
                                        occupation = "HYGIENE";
                                        break;
                                    case 8:
                                        occupation = "ENTERTAINMENT";
                                        break;
                                    case 9:
                                        occupation = "CULTUREANDEDUCATION";
                                        break;
                                    case 10:
                                        occupation = "RELIGION";
                                        break;
                                    case 11:
                                        occupation = "PUBLICSERVICE";
                                        break;
                                    case 12:
                                        occupation = "BUSINESS";
                                        break;
                                    case 13:
                                        occupation = "FINANCE";
                                        break;
                                    case 14:
                                        occupation = "SERVICE";
                                        break;
                                    case 15:
                                        occupation = "SPORTS";
                                        break;
                                    case 16:
                                        occupation = "PUBLICSECURITY";
                                        break;
                                    case 17:
                                        occupation = "OTHER";
                                        break;
                                    default:
                                        break;
                                }
                                // As with education, a position beyond the 17 cases still changes
                                // the label but leaves occupation unchanged.
                                tvJob.setText(content);
                            }
                        })
                        .build("请选择-职业")
                        .show();
                break;
            case R.id.rl_age:
                // R.array.age must list its seven bands from youngest to oldest, matching the
                // order of cases 1 to 7.
                String[] ages = UIUtils.getStringArray(R.array.age);
                BottomMenuDialog dialog_age = new BottomMenuDialog(_mActivity);
                dialog_age.setData(ages)
                        .setOnItemClickListener(new DialogItemListener() {
                            @Override
                            public void onItemClick(int position, String content) {
                                // For example, position 3 gives case 4, so age becomes
                                // "THIRTYSIXFORTY".
                                switch (position + 1) {
                                    case 1:
                                        age = "TWENTYBELOW";
                                        break;
                                    case 2:
                                        age = "TWENTYONETHIRTY";
                                        break;
                                    case 3:
                                        age = "THIRTYONETHIRTYFIVE";
                                        break;
                                    case 4:
                                        age = "THIRTYSIXFORTY";
                                        break;
                                    case 5:
                                        age = "FORTYONEFORTYFIVE";
                                        break;
                                    case 6:
                                        age = "FORTYSIXFIFTY";
                                        break;
                                    case 7:
                                        age = "FIFTYABOVE";
                                        break;
                                    default:
                                        break;
                                }
                                // An out-of-range position updates the label while age keeps its
                                // earlier value.
                                tvAge.setText(content);
                            }
                        })
                        .build("请选择-年龄")
                        .show();
                break;
            case R.id.rl_stock_age:
                // R.array.stock_age must list its five bands from shortest to longest, matching
                // cases 1 to 5.
                String[] stock_ages = UIUtils.getStringArray(R.array.stock_age);
                BottomMenuDialog dialog_stock_ages = new BottomMenuDialog(_mActivity);
                dialog_stock_ages.setData(stock_ages)
                        .setOnItemClickListener(new DialogItemListener() {
                            @Override
                            public void onItemClick(int position, String content) {
                                // For example, position 4 gives case 5, so stockAge becomes
                                // "TENYEARSABOVE".
                                switch (position + 1) {
                                    case 1:
                                        stockAge = "ONEYEARBELOW";
                                        break;
                                    case 2:
                                        stockAge = "TWOTHREEYEAR";
                                        break;
                                    case 3:
                                        stockAge = "FOURSIXYEAR";
                                        break;
                                    case 4:
                                        stockAge = "SEVENTENYEAR";
                                        break;
                                    case 5:
                                        stockAge = "TENYEARSABOVE";
                                        break;
                                    default:
                                        break;
                                }

                                // As in the other menus, the label changes for any position; only
                                // positions 0 to 4 set stockAge.
                                tvStockAge.setText(content);
                            }
                        })
                        .build("请选择-股龄")
                        .show();

                break;
            default:
                break;
        }
    }
}

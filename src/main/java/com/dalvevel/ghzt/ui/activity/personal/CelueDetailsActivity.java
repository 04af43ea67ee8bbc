/*
 * Shows a detail screen built from three Intent extras: title, url and pooName. The title is set
 * on a text view, and a CelueFragment receives url and title as arguments and is placed in
 * framelayout2. A separate request fetches text for pooName into tvContent. The close icon
 * finishes the activity.
 */
package com.dalvevel.ghzt.ui.activity.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.BaseActivity;
import com.dalvevel.ghzt.bean.PooNameBean;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.ui.fragment.CelueFragment;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;

import rx.functions.Action1;

public class CelueDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tvContent;
    String title;
    String url;
    String pooName;
    @Override
    protected void initData() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        pooName = getIntent().getStringExtra("pooName");
        tv_title.setText(title);
          // The fragment and its bundle are always built, but they are only used when no fragment
          // tagged "celuelist" already exists. After recreation the FragmentManager restores the
          // earlier instance, so adding again would stack a second copy.
          CelueFragment celueFragment = new CelueFragment();
                Bundle bundle = new Bundle();
                    bundle.putString("url",url);
                    bundle.putString("title",title);
                celueFragment.setArguments(bundle);
        if (getSupportFragmentManager().findFragmentByTag("celuelist") == null) {
            addFragment(celueFragment,R.id.framelayout2,"celuelist");
        }
        getInfo();
    }
    private void getInfo(){
        // pooName comes straight from the Intent and may be null if the extra was not supplied.
        ClientModule.getApiService().pooName(pooName).compose(RxsRxSchedulers.<PooNameBean>io_main())
                .subscribe(new Action1<PooNameBean>() {
                    @Override
                    public void call(PooNameBean bean) {
                        // Only non-empty data replaces the text. Otherwise tvContent keeps the
                        // text from the layout.
                        if(bean!=null&&(!TextUtils.isEmpty(bean.getData()))){
                            tvContent.setText(bean.getData());

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

    }

    @OnClick(R.id.iv_close)
    public void close(){
        finish();
    }
    @Override
    protected int setLayoutId() {
        return R.layout.activity_celue;
    }

    @Override
    protected int statusBarColor() {
        return R.color.colorPrimaryDark;
    }

    @Override
    protected View setStatusBarView() {
        return null;
    }



    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    public void addFragment(Fragment fragment,int layoutId,String tag) {
        // Uses add rather than replace, so an existing fragment in the container is kept. commit()
        // is asynchronous, so the tag lookup in initData only sees the fragment once the
        // transaction has run.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(layoutId, fragment,tag);
        ft.commit();
    }
}

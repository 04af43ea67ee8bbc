/*
 * Loads the list of stock-picking strategies from the server once in initData and shows it in a
 * vertical list with dividers. Tapping a row opens CelueDetailsActivity with that row's name,
 * forward path and pool name passed as the "title", "url" and "pooName" extras. A separate button
 * opens the portfolio page through PageRouter.
 */
package com.dalvevel.ghzt.ui.fragment.fourth;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.adapter.StrategyFragmentAdapter;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.CeLueBean;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.router.PageRouter;
import com.dalvevel.ghzt.ui.activity.personal.CelueDetailsActivity;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;

import java.util.List;

import rx.functions.Action1;

/**
 * 策略选股 Fragment
 */
public class StrategyChooseFragment extends BaseMainFragment {

  @BindView(R.id.recyclerview)
  RecyclerView recyclerview;
  private List<CeLueBean> data;

  public static StrategyChooseFragment newInstance() {
    Bundle args = new Bundle();
    StrategyChooseFragment fragment = new StrategyChooseFragment();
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
    return R.layout.fragment_strategy_choose;
  }

  @Override
  protected int setShimmerLayoutId() {
    return 0;
  }

  @Override
  protected void initData() {
    super.initData();
    // On error a short message is shown and the list stays blank.
    ClientModule.getApiService().celueXuangu()
      .compose(RxsRxSchedulers.<BaseBean<List<CeLueBean>>>io_main())
      .subscribe(new Action1<BaseBean<List<CeLueBean>>>() {
          @Override
          public void call(BaseBean<List<CeLueBean>> bean) {
            // The list is kept in a field, and setData receives it so the click handler can look
            // up rows by position.
            data = bean.getData();
            setData(data);
          }
        },
        new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            Toast.makeText(_mActivity, "加载失败", Toast.LENGTH_SHORT).show();
          }
        });
  }

  //设置recyclerview数据
  private void setData(final List<CeLueBean> data) {
    // Each call builds a new adapter around the given list, replacing whatever the recycler showed
    // before.
    StrategyFragmentAdapter adapter = new StrategyFragmentAdapter(getContext(),data);
    adapter.setOnClickListener(new StrategyFragmentAdapter.ClickListener() {
      @Override
      public void click(int position) {
        Intent intent = new Intent(_mActivity, CelueDetailsActivity.class);
        // The position given by the adapter indexes the same list the adapter was built from, so
        // the extras match the tapped row.
        intent.putExtra("title",data.get(position).getName());
        intent.putExtra("url",data.get(position).getForwardPath());
        intent.putExtra("pooName",data.get(position).getPooName());
        startActivity(intent);
      }
    });
    recyclerview.setAdapter(adapter);

  }

  //跳转至组合页面
  @OnClick(R.id.btn_zuhe)
  public void zuhe() {
    PageRouter.routeToPortfolioActivity(getContext());
  }


  @Override
  protected void initView() {
    super.initView();
    // The layout manager and divider are set here, while rows arrive later from the asynchronous
    // request in initData.
    recyclerview.setLayoutManager(new LinearLayoutManager(_mActivity));
    recyclerview.addItemDecoration(new DividerItemDecoration(_mActivity,DividerItemDecoration.VERTICAL));
  }

}

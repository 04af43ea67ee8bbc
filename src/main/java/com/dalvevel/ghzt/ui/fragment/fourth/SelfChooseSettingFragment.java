/*
 * Edits the user's stock watchlist: rows can be reordered by dragging, pinned to the top, or
 * multi-selected and deleted. When logged out, the list comes from the "data" argument, changes
 * stay local, and onDestroyView posts the edited list in a ZiXuanguPaixuEvent if anything changed.
 * When logged in, the list is fetched from the server, each change is sent to it, and a
 * ZiXuanguPaixuEvent with null is posted once the call finishes. The selection is kept twice: as
 * row ids in selectItem and as rows in selectData.
 */
package com.dalvevel.ghzt.ui.fragment.fourth;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.google.gson.Gson;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.adapter.SelfChooseSettingAdapter;
import com.dalvevel.ghzt.api.ApiServiceResult;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.PaixuBean;
import com.dalvevel.ghzt.bean.mine.MineStockPool;
import com.dalvevel.ghzt.bean.news.ZanBean;
import com.dalvevel.ghzt.event.ZiXuanguPaixuEvent;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.utils.UserController;
import com.dalvevel.ghzt.view.CommonTitle;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 自选股设置 Fragment
 */
public class SelfChooseSettingFragment extends BaseMainFragment {
  @BindView(R.id.title)
  CommonTitle title;
  @BindView(R.id.recyclerview)
  RecyclerView recyclerview;
  @BindView(R.id.tv_delete)
  TextView tvDelete;
  private SelfChooseSettingAdapter mAdapter;
  private List<MineStockPool.RowsBean> data;
  /**
   * Set by delete, drag end and pinning; read only in onDestroyView to decide whether a logged-out
   * session posts its list.
   */
  boolean dataIsChanged;

  public static SelfChooseSettingFragment newInstance() {
    Bundle args = new Bundle();
    SelfChooseSettingFragment fragment = new SelfChooseSettingFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Takes an ArrayList because Bundle.putParcelableArrayList needs one; the logged-out path of
   * initData reads this key.
   */
  public static SelfChooseSettingFragment newInstance(ArrayList<MineStockPool.RowsBean> data) {
    Bundle args = new Bundle();
    args.putParcelableArrayList("data",data);
    SelfChooseSettingFragment fragment = new SelfChooseSettingFragment();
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
    return R.layout.fragment_self_choose_setting;
  }

  @Override
  protected int setShimmerLayoutId() {
    return 0;
  }

  @Override
  protected void initData() {
    super.initData();
    if (!UserController.getInstance().isLogin()) {
      data = getArguments().getParcelableArrayList("data");
      initRecycler();
    } else {
      //拉取自选股列表
      addSubscription(
        ClientModule.getApiService().getSelfCode("userOptionals/appFindMyOptional")
          .compose(RxsRxSchedulers.io_main())
          .subscribe(new ApiServiceResult<MineStockPool>() {

            @Override
            public void onFinish(BaseBean<MineStockPool> baseBean) {
              if (baseBean.getData() != null) {
                data = baseBean.getData().getData();
                // The recycler is only built for a non-empty server list, so an empty watchlist
                // leaves mAdapter null.
                if(data!=null&&!data.isEmpty()) initRecycler();
              }
            }

          }));
    }

  }


  @Override
  protected void initView() {
    super.initView();
    title.setOnBackListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        pop();
      }
    });
  }

  //初始化recycler
  private void initRecycler() {
    // The first call builds the adapter and drag support; later calls only redraw the rows.
    if (mAdapter == null) {
      recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
      //设置列表数据
      mAdapter = new SelfChooseSettingAdapter(data, this);
      //设置是否可以拖拽移动排序
      ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
      // The ItemTouchHelper driven by the adapter's drag callback performs the moves; the drag
      // starts from the view with id iv_drag.
      ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
      itemTouchHelper.attachToRecyclerView(recyclerview);
      //开启拖动。参数是拖动关联的View的ID
      mAdapter.enableDragItem(itemTouchHelper, R.id.iv_drag, true);
      //监听拖拽
      mAdapter.setOnItemDragListener(onItemDragListener);
      //设置Adapter
      recyclerview.setAdapter(mAdapter);
      mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
          // The id list decides the toggle, and the id, the row and the row's selected flag change
          // together so the three stay in step.
          if(selectItem.contains(data.get(position).getId())){
            selectItem.remove(data.get(position).getId());
            selectData.remove(data.get(position));
            data.get(position).setSelected(false);
          }else{
            selectItem.add(data.get(position).getId());
            selectData.add(data.get(position));
            data.get(position).setSelected(true);
          }
          // Redraws only the tapped row to show its new selected state.
          mAdapter.notifyItemChanged(position);
        }
      });

    } else {
      mAdapter.notifyDataSetChanged();
    }
  }

  OnItemDragListener onItemDragListener = new OnItemDragListener() {
    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, int from,
      RecyclerView.ViewHolder target, int to) {

    }

    // When a drag ends, the full current order of data is pushed through updateOptionalSqe.
    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
      updateOptionalSqe(data);
    }
  };

  @OnClick(R.id.tv_delete)
  public void onViewClicked() {
    deleteStocks();
  }

  private List<String> selectItem = new ArrayList<>();
  private List<MineStockPool.RowsBean> selectData = new ArrayList<>();
  //删除自选股
  private void deleteStocks() {
    // Logged out, the selected rows are removed from the local list at once, and the change is
    // reported when the view is destroyed.
    if (!UserController.getInstance().isLogin()) {
      selectItem.clear();
      data.removeAll(selectData);
      dataIsChanged = true;
      mAdapter.notifyDataSetChanged();
    } else {
      addSubscription(
        ClientModule.getApiService().deleteMyOptional(selectItem.toString().replaceAll(" ", "")
          .replace("[","").replace("]",""))
          .compose(RxsRxSchedulers.io_main())
          .subscribe(new ApiServiceResult<ZanBean>() {
            @Override
            public void onFinish(BaseBean<ZanBean> baseBean) {
              // The local list only drops the rows once the server call reaches onFinish; the null
              // checks cover a recycler that was never built.
              selectItem.clear();
              if (data != null) data.removeAll(selectData);
              if (mAdapter != null) mAdapter.notifyDataSetChanged();
              EventBus.getDefault().post(new ZiXuanguPaixuEvent(null));
            }
          })
      );
    }
  }

  //更改排序
  private void updateOptionalSqe(List<MineStockPool.RowsBean> data) {
    dataIsChanged = true;
    if (!UserController.getInstance().isLogin()) {
      mAdapter.notifyDataSetChanged();
    } else {
      // Sequence numbers follow list order from 0: rows A, B, C are sent as 0, 1, 2.
      int i = 0;
      List<PaixuBean> paixu = new ArrayList<>();
      for(MineStockPool.RowsBean bean :data){
        PaixuBean paixuBean = new PaixuBean(bean.getId(),
          new PaixuBean.MarketCompanyBean(bean.getMarketCompany().getId()),i++);
        paixu.add(paixuBean);
      }
      // The whole order is serialized as one JSON array of PaixuBean and sent in a single request.
      Gson gson = new Gson();
      String json = gson.toJson(paixu);
      // The rows are redrawn before the request, so the screen does not wait for the server.
      mAdapter.notifyDataSetChanged();
      addSubscription(
        ClientModule.getApiService().updateOptionalSqe(json)
          .compose(RxsRxSchedulers.io_main())
          .subscribe(new ApiServiceResult<ZanBean>() {
            @Override
            public void onFinish(BaseBean<ZanBean> baseBean) {
              EventBus.getDefault().post(new ZiXuanguPaixuEvent(null));
            }
          })
      );
    }
  }

  @Override
  public boolean onBackPressedSupport() {
    // Returning true consumes the back press after popping this fragment.
    pop();
    return true;
  }

  //置顶
  public void zhiding(int position) {
    // Set before the branch so a logged-out session also reports the new order when it leaves.
    dataIsChanged = true;
    MineStockPool.RowsBean rowsBean = data.get(position);
    data.remove(rowsBean);
    data.add(0,rowsBean);
    if (!UserController.getInstance().isLogin()) {
      mAdapter.notifyDataSetChanged();
    } else {
      // Unlike updateOptionalSqe, numbering starts at 1: for [A, B, C], pinning index 2 gives [C,
      // A, B], sent as C=1, A=2, B=3.
      int i = 1;
      List<PaixuBean> paixu = new ArrayList<>();
      for(MineStockPool.RowsBean bean :data){
        PaixuBean paixuBean = new PaixuBean(bean.getId(),
          new PaixuBean.MarketCompanyBean(bean.getMarketCompany().getId()),i++);
        paixu.add(paixuBean);
      }
      Gson gson = new Gson();
      String json = gson.toJson(paixu);
      mAdapter.notifyDataSetChanged();
      addSubscription(
        ClientModule.getApiService().updateOptionalSqe(json)
          .compose(RxsRxSchedulers.io_main())
          .subscribe(new ApiServiceResult<ZanBean>() {
            @Override
            public void onFinish(BaseBean<ZanBean> baseBean) {
              EventBus.getDefault().post(new ZiXuanguPaixuEvent(null));
              // Logged in, the rows refresh again after the server replies.
              mAdapter.notifyDataSetChanged();
            }
          })
      );
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Only a logged-out session posts its list here; logged-in changes already posted null after
    // each server call.
    if(!UserController.getInstance().isLogin()&&dataIsChanged){
      EventBus.getDefault().post(new ZiXuanguPaixuEvent(data));
    }
  }
}

/*
 * Collects user feedback. The screen loads a list of categories into a two-column grid, the user
 * picks at most one and types a message, and the message is submitted with the chosen category id.
 * The fields id and selectPosition are the shared state between the grid's click handler, the text
 * watcher and the submit handler. The submit button's background switches between a dimmed and a
 * full colour depending on whether both a category and some text are present. The colour is only a
 * cue, because onViewClicked checks both conditions again before sending.
 */
package com.dalvevel.ghzt.ui.activity.personal;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.BaseActivity;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.mine.MineFeedback;
import com.dalvevel.ghzt.bean.news.ZanBean;
import com.dalvevel.ghzt.common.CommonBaseAdapter;
import com.dalvevel.ghzt.common.CommonViewHolder;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.utils.DialogUtils;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.view.CommonTitle;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.title)
    CommonTitle title;
    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private CommonBaseAdapter<MineFeedback.DataBean> adapter;
    /**
     * Handed to the adapter on its first creation. getOptions later clears and refills this same
     * list.
     */
    private List<MineFeedback.DataBean> categorys;
    @BindView(R.id.tv_num)
    TextView tv_num;

    /**
     * An empty string means no category is chosen. It gates both the button colour and submission.
     */
    private String id = "";  //分类的id

    /**
     * Index into categorys of the selected item, or -1 when nothing is selected.
     */
    int selectPosition = -1;

    @Override
    protected void initData() {
        categorys = new ArrayList<>();
        getOptions();
    }

    private void getOptions() {
        ClientModule.getApiService().getFeedbackOptions().compose(RxsRxSchedulers.<BaseBean<MineFeedback>>io_main()).subscribe(new Subscriber<BaseBean<MineFeedback>>() {
            @Override
            public void onCompleted() {

            }

            // A failed load is ignored, so the grid stays empty and no category can be chosen.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseBean<MineFeedback> mineFeedbackBaseBean) {
                // The list is replaced only when both the outer data and the inner list are
                // non-null.
                if (mineFeedbackBaseBean.getData() != null && mineFeedbackBaseBean.getData().getData() != null) {
                    categorys.clear();
                    categorys.addAll(mineFeedbackBaseBean.getData().getData());
                    setAdapter();
                }
            }
        });
    }

    @Override
    protected void initView() {
        // Creates the adapter over the empty list, so the later call from getOptions only notifies
        // it.
        setAdapter();
        initEt();
        title.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initEt() {
        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The colour is dimmed when either the text or the category is missing, and full
                // only when both are present.
                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(id)) {
                    tvCommit.setBackgroundColor(getResources().getColor(R.color._f43f32_60));
                } else {
                    tvCommit.setBackgroundColor(getResources().getColor(R.color._f43f32));
                }

                // Counts characters typed, for example 12 characters shows "12/400". The limit
                // itself is not enforced here.
                tv_num.setText(etFeedback.getText().length() + "/400");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setAdapter() {
        if (adapter == null) {
            adapter = new CommonBaseAdapter<MineFeedback.DataBean>(getBaseContext(), categorys) {
                @Override
                protected void convert(CommonViewHolder holder, MineFeedback.DataBean item, int position) {
                    // The selected state is drawn from the item's own flag, which the click
                    // handler keeps in line with selectPosition.
                    holder.getView(R.id.tv_category).setSelected(item.isSelected());
                    if (item.isSelected()) {
                        holder.setTextColor(R.id.tv_category, getResources().getColor(R.color.white));
                    } else {
                        holder.setTextColor(R.id.tv_category, getResources().getColor(R.color._333333));

                    }
                    holder.setText(R.id.tv_category, item.getName());
                }

                @Override
                protected int getItemViewLayoutId(int position, MineFeedback.DataBean item) {
                    return R.layout.item_feedback;
                }
            };
            recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                    super.getItemOffsets(outRect, itemPosition, parent);
                    // Each cell gets 20 pixels of space on the left and top only.
                    outRect.set(20, 20, 0, 0);
                }
            });
            recyclerview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            recyclerview.setAdapter(adapter);
            adapter.setOnItemClickListener(new CommonBaseAdapter.OnItemClickListener<MineFeedback.DataBean>() {
                @Override
                public void onItemClick(View view, MineFeedback.DataBean item, int position) {
                    // Tapping the selected item again clears the choice. For example, tapping
                    // position 2 sets selectPosition to 2 and id to that item's id, and a second
                    // tap on position 2 resets them to -1 and "". Tapping a different item moves
                    // the selection.
                    if (selectPosition == position) {
                        selectPosition = -1; //取消选中状态
                        id = "";
                        item.setSelected(false);
                        tvCommit.setBackgroundColor(getResources().getColor(R.color._f43f32_60));
                    } else {
                        selectPosition = position;
                        id = item.getId();
                        // If the chosen item has an empty id, the button stays dimmed and
                        // submission is still refused.
                        if (TextUtils.isEmpty(etFeedback.getText().toString()) || TextUtils.isEmpty(id)) {
                            tvCommit.setBackgroundColor(getResources().getColor(R.color._f43f32_60));

                        } else {
                            tvCommit.setBackgroundColor(getResources().getColor(R.color._f43f32));
                        }
                    }
                    // With a selection, exactly one flag is set to true. When the selection was
                    // just cleared, the item's flag was already reset above, so no loop is needed.
                    if (selectPosition != -1) {
                        for (int i = 0; i < categorys.size(); i++) {
                            if (i == selectPosition) {
                                categorys.get(i).setSelected(true);
                            } else {
                                categorys.get(i).setSelected(false);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected int statusBarColor() {
        return 0;
    }

    @Override
    protected View setStatusBarView() {
        return statusBar;
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    @OnClick(R.id.tv_commit)
    public void onViewClicked() {
        // The category is checked before the text. Text made only of spaces counts as filled,
        // because isEmpty does not trim.
        if (!TextUtils.isEmpty(id)) {
            if (!TextUtils.isEmpty(getContent())) {
                //提交
                commitOption();
            } else {
                ToastUtils.showShort("请填写反馈信息！");
            }
        } else {
            ToastUtils.showShort("请先选择分类！");
        }
    }

    private String getContent() {
        return etFeedback.getText().toString();
    }

    private void commitOption() {
        ClientModule.getApiService().createFeedback(getContent(), id).compose(RxsRxSchedulers.<BaseBean<ZanBean>>io_main()).subscribe(new Subscriber<BaseBean<ZanBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("提交失败，请稍后重试！");
            }

            @Override
            public void onNext(BaseBean<ZanBean> baseBean) {
                // When data is null, nothing is shown. A true result shows the thank-you image
                // dialog, and a false one toasts the server's message.
                if (baseBean.getData() != null) {
                    if (baseBean.getData().isData()) {
                        DialogUtils.showImageDialog(FeedBackActivity.this,R.drawable.xlian,"感谢您的反馈！");
                    } else {
                        ToastUtils.showShort(baseBean.getMessage());
                    }
                }
            }
        });
    }
}

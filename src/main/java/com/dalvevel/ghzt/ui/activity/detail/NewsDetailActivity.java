/*
 * Lays out a news article screen with a related-news list, a comments list and share, comment and
 * collect buttons. initData fills the news and comments lists with fixed generated strings, and
 * initView hands those lists to two adapters through setNewsList and setCommentsList. The lists
 * therefore must exist before those two methods run. The share button opens a Umeng share panel
 * limited to three platforms, and shareListener reports the outcome with toasts.
 */
package com.dalvevel.ghzt.ui.activity.detail;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.BaseActivity;
import com.dalvevel.ghzt.common.CommonBaseAdapter;
import com.dalvevel.ghzt.common.CommonViewHolder;
import com.dalvevel.ghzt.view.CommonTitle;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailActivity extends BaseActivity {


    @BindView(R.id.title)
    CommonTitle title;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_from)
    TextView tvFrom;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.recyclerviewNews)
    RecyclerView recyclerviewNews;
    @BindView(R.id.recyclerview_comments)
    RecyclerView recyclerviewComments;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.divider1)
    View divider1;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.divider2)
    View divider2;

    /**
     * Titles shown in the related-news list; created in initData and passed to newsAdapter.
     */
    private List<String> news;
    private CommonBaseAdapter<String> newsAdapter;
    private CommonBaseAdapter<String> commentsAdapter;
    /**
     * Comment texts backing commentsAdapter.
     */
    private List<String> comments;

    @Override
    protected void initData() {
        // Base setup runs before the lists are built.
        super.initData();
        news = new ArrayList<>();
        comments = new ArrayList<>();
        // Three entries, suffixed 0 to 2, for example the first ends in "腿0".
        for (int i = 0; i < 3; i++) {
            news.add("要闻标题踢踢踢踢踢踢踢踢踢踢踢腿" + i);
        }
        // Two entries; each ends with a newline followed by its index, so the index shows on its
        // own line.
        for (int i = 0; i < 2; i++) {
            comments.add("理念不同，要的不同，人家要的是现在得到多一些，我们要的是未来得到多一些。一个中短线，一个长线。 \n" + i);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The title bar's back action simply closes the activity.
        title.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setNewsList();
        setCommentsList();
    }

    private void setCommentsList() {
        commentsAdapter = new CommonBaseAdapter<String>(getBaseContext(), comments) {

            @Override
            protected void convert(CommonViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_content, item);
            }

            @Override
            protected int getItemViewLayoutId(int position, String item) {
                return R.layout.item_comment;
            }
        };
        // Nested scrolling is off so this list does not run its own nested scroll and leaves
        // scrolling to its parent; the news list does the same.
        recyclerviewComments.setNestedScrollingEnabled(false);
        recyclerviewComments.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerviewComments.setAdapter(commentsAdapter);
    }

    private void setNewsList() {
        newsAdapter = new CommonBaseAdapter<String>(getBaseContext(), news) {
            @Override
            protected void convert(CommonViewHolder holder, String item, int position) {
                // Each title goes into the R.id.title view of the item_mine_collection row layout.
                holder.setText(R.id.title, item);
            }

            @Override
            protected int getItemViewLayoutId(int position, String item) {
                return R.layout.item_mine_collection;
            }
        };
        recyclerviewNews.setNestedScrollingEnabled(false);
        recyclerviewNews.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerviewNews.setAdapter(newsAdapter);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_news_detail;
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
    protected View setStatusBarView() {
        return null;
    }

    /**
     * One handler serves all three buttons, told apart by view id; only share does anything,
     * comment and collect are empty cases.
     */
    @OnClick({R.id.iv_share, R.id.iv_comment, R.id.iv_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                // This toast appears at once on tap, before the share panel opens.
                Toast.makeText(this, "点击了", Toast.LENGTH_LONG).show();

                // The panel offers only Sina, WeChat Moments and WeChat, shares the fixed text
                // "hello", and reports back through shareListener.
                new ShareAction(this).withText("hello")
                        .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener)
                        .open();
                break;
            case R.id.iv_comment:
                break;
            case R.id.iv_collect:
                break;
        }
    }

    /**
     * Assigned when the activity is constructed, so it already exists before any share click.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(NewsDetailActivity.this, "成功了", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The throwable's message is appended by string concatenation, so a null message shows
            // as "失败null".
            Toast.makeText(NewsDetailActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(NewsDetailActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };
}

/*
 * A tab view for a bottom navigation bar. It is a FrameLayout that wraps an inflated layout
 * holding a dot, an icon and a title, and uses the theme's borderless selectable background. It
 * keeps both the normal and the selected icon resources. Each setSelected call swaps the icon and
 * sets the title to a dark or light color. setTabPosition records the tab's index and selects the
 * tab at index 0, so the first tab starts highlighted.
 */
package com.dalvevel.ghzt.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.utils.UIUtils;

public class BottomBarTab extends FrameLayout {
    private Context mContext;
    private ImageView mDot;
    private TextView mTitle;
    private ImageView mIcon;
    /**
     * Stays -1 until setTabPosition is called.
     */
    private int mTabPosition = -1;
    private int iconPressed;
    private int iconNormal;


    public BottomBarTab(Context context, @DrawableRes int iconNormal, @DrawableRes int iconSelected, CharSequence title) {
        // The delegating constructors take the title before the selected icon, so the arguments
        // are reordered here.
        this(context, null, iconNormal, title, iconSelected);
    }

    public BottomBarTab(Context context, AttributeSet attrs, int iconNormal, CharSequence title, int iconSelected) {
        this(context, attrs, 0, iconNormal, title, iconSelected);
    }
    public BottomBarTab(Context context, AttributeSet attrs, int defStyleAttr, int iconNormal, CharSequence title, int iconSelected) {
        super(context, attrs, defStyleAttr);
        init(context, iconNormal, title, iconSelected);
    }

    //初始化
    private void init(Context context, int iconNormal, CharSequence title, int iconSelected ) {
        this.mContext = context;
        this.iconPressed = iconSelected;
        this.iconNormal = iconNormal;
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        Drawable drawable = typedArray.getDrawable(0);
        setBackgroundDrawable(drawable);
        typedArray.recycle();

        RelativeLayout rLContainer = (RelativeLayout) View.inflate(context, R.layout.bottombar_tab_layout, null);

        mDot = (ImageView) rLContainer.findViewById(R.id.dot);
        mIcon = (ImageView) rLContainer.findViewById(R.id.icon);
        mTitle = (TextView) rLContainer.findViewById(R.id.title);
        mTitle.setText(title);
        // Every tab starts with its normal icon; the selected look comes only from setSelected.
        mIcon.setImageResource(iconNormal);

        addView(rLContainer);
    }


    // 切换选中状态的图标和文字颜色
    @Override
    public void setSelected(boolean selected) {
        // The super call keeps the View's selected state, so state-based drawables such as the
        // background still follow it.
        super.setSelected(selected);
        if (selected) {
            mIcon.setImageResource(iconPressed);
            mTitle.setTextColor(UIUtils.getColor(R.color._333333));
        } else {
            mIcon.setImageResource(iconNormal);
            mTitle.setTextColor(UIUtils.getColor(R.color._999999));
        }

    }


    // GET SET 方法
    public void setTabPosition(int position) {
        this.mTabPosition = position;

        //默认选中
        if (position == 0) {
            // Only index 0 is selected here; a tab at any other index keeps its current selection
            // state.
            setSelected(true);
        }
    }

    public int getTabPosition() {
        return mTabPosition;
    }

    public void setDotVisibility(int visibility) {
        mDot.setVisibility(visibility);
    }


}

/*
 * A title bar that inflates common_title into itself. It fills the title, the right-hand text and
 * the right-hand image from the CommonTitle XML attributes. The right text and the right image are
 * visible only when their attribute is set, and are GONE otherwise. setOnRightListener wires only
 * the right-hand views that are visible at call time, so any visibility change must come before
 * the listener is registered.
 */
package com.dalvevel.ghzt.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevel.ghzt.R;

/*
 * 自定义标题栏
 */
public class CommonTitle extends RelativeLayout {


	private TextView tvTitle;
	private TextView tvRight;
	private ImageView ivBack;
	private ImageView ivRight;
	public CommonTitle(Context context) {
		this(context, null);
	}

	public CommonTitle(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CommonTitle(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.common_title, this, true);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvRight = (TextView) findViewById(R.id.tv_right);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivRight = (ImageView) findViewById(R.id.iv_right);
		// 自定义属性
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonTitle);
		// Indices 0, 1 and 2 are positions in R.styleable.CommonTitle and are read as the title,
		// the right text and the right image resource.
		if (array != null) {
			// title
			String title = array.getString(0);
			tvTitle.setText(title);
			// tvRight
			String rightText = array.getString(1);
			if(!TextUtils.isEmpty(rightText)){
				tvRight.setText(rightText);
				tvRight.setVisibility(VISIBLE);
			}else{
				tvRight.setVisibility(GONE);
			}
			// ivRight
			int rightImg = array.getResourceId(2, 0);
			// A resource id of 0 means the attribute was not given, so the image stays hidden.
			if(rightImg != 0){
				ivRight.setVisibility(VISIBLE);
				ivRight.setImageResource(rightImg);
			}else{
				ivRight.setVisibility(GONE);
			}
		}
		array.recycle();// 回收
	}

	public void setTitle(String title){
		tvTitle.setText(title);
	}

	/**
	 * Only the text changes here; a right view hidden at inflation stays GONE.
	 */
	public void setTvRight(String right){
		tvRight.setText(right);
	}

	public void setOnRightListener(OnClickListener listener){
		// A right view that is GONE or INVISIBLE at this moment gets no listener, even if it is
		// shown later.
		switch (ivRight.getVisibility()){
			case VISIBLE:
				ivRight.setOnClickListener(listener);
				break;
		}
		switch (tvRight.getVisibility()){
			case VISIBLE:
				tvRight.setOnClickListener(listener);
				break;
		}
	}

	public void setOnBackListener(OnClickListener listener){
		// A null listener is ignored, so this cannot clear an existing back listener.
		if (listener != null){
			ivBack.setOnClickListener(listener);
		}
	}


}

/*
 * A LinearLayout that takes over a touch gesture from its children when the gesture ends in a
 * mostly horizontal move. onInterceptTouchEvent stores the position of ACTION_DOWN. On ACTION_UP
 * it measures how far the finger moved, classifies the move with getOrientation as one of four
 * direction characters, and returns true for left or right. Moves of 8 pixels or less on both
 * axes, mostly vertical moves and all other actions fall back to the default LinearLayout
 * interception. Both constructors also build a GestureDetector whose listener prints a trace line
 * in most of its callbacks.
 */
package com.dalvevel.ghzt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptScrollContainer extends LinearLayout {
    /**
     * Coordinates of the last ACTION_DOWN, relative to this view and compared against the matching
     * ACTION_UP.
     */
    private float downX;
    private float downY;
    Context context;
    private GestureDetector detector;

    public InterceptScrollContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(this.context,new GestureDetector.SimpleOnGestureListener(){

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                System.out.println("==----111");
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                System.out.println("==----3333");
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {//双击
                System.out.println("==----222");
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {//滑动
                System.out.println("==----4444");
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {//长按
                super.onLongPress(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {//滚动
                System.out.println("==----5555");
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {//触摸
                super.onShowPress(e);
            }

            @Override
            public boolean onDown(MotionEvent e) {//触摸按下
                System.out.println("==----666");
                return super.onDown(e);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {//双击间隔中发生的动作。
                System.out.println("==----777");
                return true;
            }

            @Override
            public boolean onContextClick(MotionEvent e) {
                System.out.println("==---888");
                return true;
            }
        });
        this.context = context;
    }

    public InterceptScrollContainer(Context context) {
        super(context);
        detector = new GestureDetector(this.context,new GestureDetector.SimpleOnGestureListener(){

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                System.out.println("==----111");
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                System.out.println("==----3333");
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {//双击
                System.out.println("==----222");
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {//滑动
                System.out.println("==----4444");
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {//长按
                super.onLongPress(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {//滚动
                System.out.println("==----5555");
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {//触摸
                super.onShowPress(e);
            }

            @Override
            public boolean onDown(MotionEvent e) {//触摸按下
                System.out.println("==----666");
                return super.onDown(e);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {//双击间隔中发生的动作。
                System.out.println("==----777");
                return true;
            }

            @Override
            public boolean onContextClick(MotionEvent e) {
                System.out.println("==---888");
                return true;
            }
        });
        this.context = context;
    }

    /**
     * 't' 上
     * 'd' 下
     * 'l' 左
     * 'r' 右
     * @param downX 水平位移
     * @param downY 垂直位移
     * @return 滑动方向
     */
    private int getOrientation(float downX, float downY) {
        /* 如果滑动了，判断所在方位*/
        if (Math.abs(downX) > Math.abs(downY)) {//判断是左右滑动
            // Horizontal wins only when |dx| is strictly greater than |dy|; a tie such as dx=10,
            // dy=10 takes the vertical branch and gives 'd'.
            if (downX > 0) {
                //右
                return 'r';
            } else {
                //左
                return 'l';
            }
        } else {
            // A zero vertical move lands here as 't', but the caller only asks after the 8-pixel
            // threshold is passed.
            if (downY > 0) {
                //下
                return 'd';
            } else {
                //上
                return 't';
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // getAction keeps the pointer-index bits, so only the first pointer's DOWN and UP match
        // these cases.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_UP:
                // Example: down at (100,50) and up at (130,55) give dx=30 and dy=5; 30 is over 8
                // and greater than 5, so the orientation is 'r' and the event is intercepted.
                float dx = x - downX;
                float dy = y - downY;
                 /* 如果滑动了，判断所在方位*/
                if (Math.abs(dx) > 8 || Math.abs(dy) > 8) {
                    int orientation = getOrientation(dx, dy);

                    // 左右滑动时拦截
                    switch (orientation) {
                        case 'l':
                            // The super result is ignored and true is returned, so the child
                            // receives ACTION_CANCEL instead of ACTION_UP and a horizontal swipe
                            // does not end as a click on it.
                            super.onInterceptTouchEvent(event);
                            return true;
                        case 'r':
                            super.onInterceptTouchEvent(event);
                            return true;
                    }
                }
                break;
        }
        // DOWN, MOVE, short moves and vertical UPs all defer to the ViewGroup default.
        return super.onInterceptTouchEvent(event);
    }
}

/*
 * Contract for the head region of a pull-to-refresh view: an implementer draws into a given
 * rectangle, reports its height and current state, is told of each state change with a message,
 * and can report a result by other means such as a Toast.
 */
package com.jalnovo.refresh;

import android.content.Context;
import android.graphics.Canvas;

/**
 * 
 * 下拉刷新领域的Head区域
 * 
 */
public interface Headable {
    /**
     * Interface fields are implicitly public static final; the six codes 0 to 5 are distinct, so
     * implementations can switch on them.
     */
    public int STATE_REST = 0;
    public int STATE_LOADING = 1;
    public int STATE_SUCCESS = 2;
    public int STATE_FAIL = 3;
    public int STATE_PULL = 4;
    public int STATE_RELEASE = 5;


    /**
     * 绘制Head区域
     */
    public abstract boolean draw(Canvas canvas, int left, int top, int width, int height);

    /**
     * 返回Head区域的高度
     */
    public abstract int getHeight();

    /**
     * 获取当前状态
     */
    public abstract int getState();

    /**
     * Head区域的状态有变化时调用无论是否显示，在状态转变时显示信息
     *
     * @param message 诸如：刷新成功/失败，上次刷新时间
     */
    public abstract void stateChange(int state, String message);

    /**
     * 当Head区域无法正常点头时，可以是使用Toast等方式让用户其他途径了解情况
     */
    public abstract void toastResultInOtherWay(Context context, int state);

}

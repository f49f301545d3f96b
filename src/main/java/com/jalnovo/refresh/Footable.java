package com.jalnovo.refresh;

import android.graphics.Canvas;

/**
 * 
 * 下拉刷新领域的End区域
 * 
 */
public interface Footable {
	
	/**
	 * 绘制End区域
	 */
	public abstract boolean draw(Canvas canvas, int left, int top, int width,
			int height);

	/**
	 * 返回End区域的高度
	 */
	public abstract int getHeight();

}

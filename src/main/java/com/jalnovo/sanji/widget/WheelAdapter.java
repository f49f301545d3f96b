/*
 * Text-item source for a wheel: items by index, a count, and a maximum length.
 */
package com.jalnovo.sanji.widget;

public interface WheelAdapter {
	String getItem(int index);

	int getItemsCount();

	int getMaximumLength();
}

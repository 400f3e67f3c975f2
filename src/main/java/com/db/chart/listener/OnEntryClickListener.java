/*
 * One callback that receives a set index, an entry index and a Rect.
 */
package com.db.chart.listener;

import android.graphics.Rect;

public interface OnEntryClickListener {
	
	void onClick(int setIndex, int entryIndex, Rect rect);
	
}

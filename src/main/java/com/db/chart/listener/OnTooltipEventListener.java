/*
 * Two callbacks, onEnter and onExit, each given the View involved.
 */
package com.db.chart.listener;

import android.view.View;

public interface OnTooltipEventListener {
	
	public void onEnter(View v);
	public void onExit(View v);
	
}

package com.misazo.logservice.debug;

import android.view.View;

import com.misazo.logservice.click.ClickableRow;

/**
 * A label and value row of the debug dialog. LogViewHolder shows getLayoutId as the label's string
 * resource and getTitle as the value. The row has no click action.
 */
public class LogField implements ClickableRow {

	private int labelId;
	private String value;

	public LogField (int labelId, String value) {
		this.labelId = labelId;
		this.value = value;
	}

	@Override public String getTitle () {
		return value;
	}

	@Override public int getLayoutId () {
		return labelId;
	}

	@Override public View.OnClickListener getClickListener () {
		return null;
	}
}

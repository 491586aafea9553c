/*
 * Finds the four views of ManeuverFragment in the inflated layout by id and assigns them to its
 * fields, then sets those fields back to null on unbind. Each lookup goes through
 * findRequiredView, which throws if the id is absent and names the field in the message.
 */
package com.misazo.drivefare.screens.map.fragments;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class ManeuverFragment_ViewBinding<T extends ManeuverFragment> implements Unbinder {
	protected T target;

	public ManeuverFragment_ViewBinding(T target, View source) {
		this.target = target;

		target.layoutIcon = Utils.findRequiredView(source, R.id.layoutIcon, "field 'layoutIcon'");
		target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
		target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance, "field 'txtDistance'", TextView.class);
		target.txtAction = Utils.findRequiredViewAsType(source, R.id.txtAction, "field 'txtAction'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// unbind works once per binding; target is set to null at the end, so a second call fails
		// here.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.layoutIcon = null;
		target.imgIcon = null;
		target.txtDistance = null;
		target.txtAction = null;

		this.target = null;
	}
}

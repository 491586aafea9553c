package com.misazo.drivefare.util.keylisteners;

import android.text.InputType;
import android.text.Spanned;
import android.text.method.NumberKeyListener;

/**
 * Opens the number keyboard and accepts digits, plus the spaces the grouping watchers insert, up
 * to a maximum length. The length counts those spaces, e.g. 11 for "123 45 6789".
 */
public class LengthKeyListener extends NumberKeyListener {

	private static final char[] ACCEPTED = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', ' '};

	private int maxLength;

	public LengthKeyListener(int maxLength) {
		this.maxLength = maxLength;
	}

	@Override
	protected char[] getAcceptedChars() {
		return ACCEPTED;
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_NUMBER;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		CharSequence accepted = super.filter(source, start, end, dest, dstart, dend);
		if (accepted != null) {
			source = accepted;
			start = 0;
			end = accepted.length();
		}

		// Room left once the replaced range is taken out of the current text.
		int keep = maxLength - (dest.length() - (dend - dstart));
		if (keep <= 0) {
			return "";
		} else if (keep >= end - start) {
			return accepted;
		}
		return source.subSequence(start, start + keep);
	}
}

/*
 * Turns an amount into a whole-cents string: multiplies by 100 and formats with no decimals; null
 * gives "0".
 */
package com.misazo.drivefare.helpers;

import java.util.Locale;

public class CurrencyFormatter {

	public String formatCents(Double cents) {
		String result = "0";
		if (cents != null) {
			cents = cents * 100d;
			result = String.format(Locale.getDefault(), "%.0f", cents);
		}
		return result;
	}
}

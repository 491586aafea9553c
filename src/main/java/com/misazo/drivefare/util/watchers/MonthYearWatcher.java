package com.misazo.drivefare.util.watchers;

import android.text.Editable;
import android.text.TextWatcher;

public class MonthYearWatcher implements TextWatcher {
	
	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
	
	}
	
	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
	
	}
	
	@Override
	public void afterTextChanged(Editable editable) {
		// Runs only with two or more characters. Edits made here call this watcher again, so each
		// pass must leave text a further pass would not change, e.g. "1225" becomes "12 25".
		if (editable.length() - 1 > 0) {
			// Clean the string
			for (int i = 0; i < editable.length(); i++) {
				// Check if the character is a digit
				if (Character.isDigit(editable.charAt(i)) && i == 2) {
					// A space is inserted into the String so that it keeps the format MM YY
					editable.insert(i, " ");
					
					// Check if the character is not a digit and not at the space position so delete it
				} else if (!Character.isDigit(editable.charAt(i)) && i != 2) {
					// Delete the invalid character as it is not a digit neither a space
					editable.delete(i, i + 1);
				} else if (editable.charAt(i) != ' ' && i == 2) {
					// If this ever happen delete the invalid character
					editable.delete(i, i + 1);
				}
			}
			
			// Remove a trailing space
			if (editable.charAt(editable.length() - 1) == ' ') {
				// Leaves "12" rather than "12 " once the year digits are erased.
				editable.delete(editable.length() - 1, editable.length());
			}
		}
	}
}

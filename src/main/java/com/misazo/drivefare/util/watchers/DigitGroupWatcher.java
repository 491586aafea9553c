package com.misazo.drivefare.util.watchers;

import android.text.Editable;
import android.text.TextWatcher;

public class DigitGroupWatcher implements TextWatcher {
	
	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
	
	}
	
	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
	
	}
	
	@Override
	public void afterTextChanged(Editable editable) {
		// Runs only with two or more characters; edits made here call this watcher again. Spaces
		// go at positions 3 and 6, so "123456789" becomes "123 45 6789".
		if (editable.length() - 1 > 0) {
			// Clean the string
			for (int i = 0; i < editable.length(); i++) {
				// Check if the character is a digit
				if (Character.isDigit(editable.charAt(i)) && (i == 3 || i == 6)) {
					// A space is inserted into the String so that the digits are grouped by three
					editable.insert(i, " ");
					
					// Check if the character is not a digit and not at a space position so delete it
				} else if (!Character.isDigit(editable.charAt(i)) && i != 3 && i != 6) {
					// Delete the invalid character as it is not a digit neither a space
					editable.delete(i, i + 1);
				} else if (editable.charAt(i) != ' ' && (i == 3 || i == 6)) {
					// If this ever happen delete the invalid character
					editable.delete(i, i + 1);
				}
			}
			
			// Remove a trailing space
			if (editable.charAt(editable.length() - 1) == ' ') {
				// Leaves "123" rather than "123 " once later digits are erased.
				editable.delete(editable.length() - 1, editable.length());
			}
		}
	}
}

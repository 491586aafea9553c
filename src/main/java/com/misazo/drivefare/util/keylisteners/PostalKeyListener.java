package com.misazo.drivefare.util.keylisteners;

/**
 * Digits and the ZIP+4 hyphen, up to the 10 characters of "12345-6789".
 */
public class PostalKeyListener extends LengthKeyListener {

	private static final char[] ACCEPTED = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-'};

	public PostalKeyListener() {
		super(10);
	}

	@Override
	protected char[] getAcceptedChars() {
		return ACCEPTED;
	}
}

/*
 * Single-method callback taking no arguments, for signalling that a blur has finished.
 */
package com.jalnevio.employee.utils;

public interface OnBlurCompleteListener {
	  void onBlurComplete();
}

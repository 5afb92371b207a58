/*
 * Receives the raw reply text, or an empty string on error.
 */
package com.belsario.book.request;

public interface ResponseCallback {
	public void response(String response);
}

/*
 * Receives the parsed book card list or an error message.
 */
package com.belsario.book.request;

import java.util.List;

public interface BookInfoListener {
	public void bookInfoResponse(List response);

	public void bookInfoErr(String errMsg);
}

/*
 * Receives the reader's KeyValue list or an error message.
 */
package com.belsario.book.request;

import java.util.ArrayList;

public interface ReaderInfoListener {
	public void getResultSucess(ArrayList keyvalue);

	public void getResultErr(String errMsg);
}

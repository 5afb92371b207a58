package com.belsario.book.request;

/**
 * Receives the outcome of a BookQueryRequest: success carries nothing, an error its message.
 */
public interface QueryResultListener {
	public void getQueryResultSucess();

	public void getQueryResultErr(String ermsg);
}

/*
 * Receives the parsed pre-arrival list or an error message.
 */
package com.belsario.book.request;

import java.util.ArrayList;

public interface PreArrivalListener {
	public void getPregArrivalsSucess(ArrayList pres);

	public void getPregArrivalsErr(String errMsg);
}

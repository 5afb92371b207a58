/*
 * Receives the borrowed books list or an error message.
 */
package com.belsario.book.request;

import java.util.ArrayList;

public interface CirculationListener {
	public void getCircsSucess(ArrayList circs);

	public void getCircsErr(String erMsg);
}

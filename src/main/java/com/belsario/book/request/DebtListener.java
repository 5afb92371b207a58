/*
 * Receives the parsed debt list or an error message.
 */
package com.belsario.book.request;

import java.util.ArrayList;

public interface DebtListener {
	public void GetDebtSucess(ArrayList debt);

	public void GetDebtErr(String errMsg);
}

package com.belsario.archives.business.archives.conn;

import java.util.ArrayList;

/**
 * The archives menus open to the user (none: no permission), or why the login failed.
 */
public interface ArchivesLoginListener {
	void onArchivesMenuLoaded(ArrayList menus);

	void onArchivesError(String error);
}

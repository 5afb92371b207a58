package com.belsario.core.data;

import com.belsario.core.util.SignUtil;

/**
 * Values derived from the signed-in session.
 */
public class SessionInfo {
    private static final SessionInfo instance = new SessionInfo();

    public static SessionInfo getInstance() {
        return instance;
    }

    /** The key that book requests carry: the user name, signed. */
    public String getStrKey() {
        return SignUtil.sign(SoapParamHelper.getInstance().getUsername());
    }
}

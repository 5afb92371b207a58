package com.belsario.core.common;

/**
 * Whether a first Back press has been made on the home page, shared by the screens.
 */
public class AppExitState {
    private static final AppExitState instance = new AppExitState();
    private boolean backPressed = false;

    public static AppExitState getInstance() {
        return instance;
    }

    public boolean isBackPressed() {
        return backPressed;
    }

    public void setBackPressed(boolean backPressed) {
        this.backPressed = backPressed;
    }
}

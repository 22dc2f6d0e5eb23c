/*
 * Republishes view ids from R.id as static final int fields, so code can name each view through
 * this class; each value is read from R.id when the class initializes.
 */
package com.ixlanex.expensetracker;

/**
 * View ids looked up by the screens; each is the layout's R.id.
 */
public final class AppIds {
    public static final int accountrecyclearView = R.id.accountrecyclearView;
    public static final int amountView = R.id.amountView;
    public static final int barChart = R.id.barChart;
    public static final int categoryrecyclearView = R.id.categoryrecyclearView;
    public static final int continueButton = R.id.continueButton;
    public static final int countView = R.id.countView;
    /**
     * Three fields use names that differ from their resources: facebookLoginButton maps to
     * facebook_login_button, googleButton to googlebutton and withoutLoginButton to
     * withoutloginbutton.
     */
    public static final int facebookLoginButton = R.id.facebook_login_button;
    public static final int googleButton = R.id.googlebutton;
    public static final int header = R.id.header;
    public static final int nameEdtxt = R.id.nameEdtxt;
    public static final int okBtn = R.id.okBtn;
    public static final int progressBar = R.id.progressBar;
    public static final int recyclerView = R.id.recyclerView;
    public static final int webview = R.id.webview;
    public static final int withoutLoginButton = R.id.withoutloginbutton;
}

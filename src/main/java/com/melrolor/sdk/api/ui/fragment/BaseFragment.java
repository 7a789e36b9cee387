/*
 * Base for the SDK's login-screen pages: a subclass builds its view in createView, sets it up in
 * initData once the view exists, and handles clicks in onViewClick by view id. onAttach keeps the
 * Activity as loginView only when it implements LoginView, so loginView is null otherwise.
 * Resources are looked up by name in the host app's package, and onResume switches the action
 * bar's up arrow per page through hasBackButton.
 */
package com.melrolor.sdk.api.ui.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of the SDK's login screen. Its resources are found by name in the app's package, it is
 * the click listener of its views, and loginView is the hosting screen.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach; stays null if the Activity does not implement LoginView.
     */
    protected LoginView loginView;

    protected abstract View createView();

    protected abstract void initData();

    /**
     * Does nothing by default, and is reached only for views whose click listener is this
     * fragment.
     */
    protected void onViewClick(int viewId) {
    }

    protected boolean hasBackButton() {
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof LoginView) {
            loginView = (LoginView) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater and container are not used; createView builds the whole view itself.
        return createView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after createView has returned, so initData can use the views it built.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBar actionBar = getActivity().getActionBar();
        if (actionBar != null) {
            // Set on every resume because pages share the Activity's action bar, and the previous
            // page may have set it the other way.
            actionBar.setDisplayHomeAsUpEnabled(hasBackButton());
        }
    }

    @Override
    public void onClick(View v) {
        onViewClick(v.getId());
    }

    protected View inflateLayout(String name) {
        // Inflated with no parent, so layout params on the layout's root are not applied.
        return LayoutInflater.from(getActivity()).inflate(getRes(name, "layout"), null);
    }

    protected int getIdRes(String name) {
        return getRes(name, "id");
    }

    protected int getStringRes(String name) {
        return getRes(name, "string");
    }

    /**
     * @return the colour's value, not its id
     */
    protected int getColorRes(String name) {
        return getResources().getColor(getRes(name, "color"));
    }

    protected void setTitle(int stringRes) {
        getActivity().setTitle(stringRes);
    }

    private int getRes(String name, String type) {
        // getIdentifier returns 0 when no resource has that name and type, and using 0 as a layout
        // or colour then fails with Resources.NotFoundException.
        return getResources().getIdentifier(name, type, getActivity().getPackageName());
    }
}

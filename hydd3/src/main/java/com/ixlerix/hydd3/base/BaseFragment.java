package com.ixlerix.hydd3.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Base of the app's fragments: onCreateView inflates the layout (the subclass binds its views on
 * the result), then initHead, initContent and initLocation run once the activity is created.
 * isShow/isGone follow the fragment's visibility (hidden state and pager visibility).
 */
public abstract class BaseFragment extends Fragment {

    private final int layoutRes;

    public BaseFragment(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutRes, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initHead();
        initContent();
        initLocation();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            isGone();
        } else {
            isShow();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() == null) {
            return;
        }
        if (isVisibleToUser) {
            isShow();
        } else {
            isGone();
        }
    }

    protected abstract void initHead();

    protected abstract void initContent();

    protected abstract void initLocation();

    protected abstract void isShow();

    protected abstract void isGone();

    protected void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}

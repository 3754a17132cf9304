/*
 * Sends a follow or unfollow for one plate and, once the server accepts it, tells ModuleFragment
 * which list position to update and to which state.
 */
package com.ixlerix.hydd3.task;

import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.okhttp.OkHttpUtils;
import com.ixlerix.hydd3.ui.fragment.ModuleFragment;

/**
 * Follows or unfollows a plate for the logged-in user; the state the server keeps goes to
 * ModuleFragment.resultInterestTask(position, attention); a refusal is shown.
 */
public class PlateInterestTask {

    private final ModuleFragment fragment;
    /**
     * The plate's index in the fragment's list is fixed for each task and is never sent to the
     * server.
     */
    private final int position;

    public PlateInterestTask(ModuleFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    /**
     * attention is final so the callback can hand it back: the fragment gets the requested state,
     * not a value parsed from the reply.
     */
    public void request(String pid, final boolean attention) {
        OkHttpUtils.getInstance().post(fragment, "plate/attention", OkHttpUtils.params("pid", pid, "attention", attention),
                new OkHttpUtils.Callback() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        fragment.resultInterestTask(position, attention);
                    }

                    @Override
                    public void onFail(String msg) {
                        ((BaseAppCompatActivity) fragment.getActivity()).showToast(msg);
                    }
                });
    }
}

/*
 * Fetches one page of a category's plates for ModuleFragment and hands the parsed list, or the
 * failure message, back to that same fragment.
 */
package com.ixlerix.hydd3.task;

import com.ixlerix.hydd3.dao.domain.community.PlateModel;
import com.ixlerix.hydd3.okhttp.OkHttpUtils;
import com.ixlerix.hydd3.ui.fragment.ModuleFragment;
import com.ixlerix.hydd3.util.JsonUtil;

/**
 * A page (1-based, size plates) of the plates of category cid, each marked whether the user
 * follows it → postPlateModelResult; on a failure postFail.
 */
public class ModuleFragmentTask {

    private final ModuleFragment fragment;
    private final int cid;
    /**
     * The page parameters are fixed when the task is built, so each page needs a new task.
     */
    private final int page;
    private final int size;

    public ModuleFragmentTask(ModuleFragment fragment, int cid, int page, int size) {
        this.fragment = fragment;
        this.cid = cid;
        this.page = page;
        this.size = size;
    }

    public void request() {
        OkHttpUtils.getInstance().post(fragment, "plate/list", OkHttpUtils.params("cid", cid, "page", page, "size", size),
                new OkHttpUtils.Callback() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // The result of Json2List is passed on as it is, so the fragment must cope
                        // with whatever that parse gives for an empty or unreadable body.
                        fragment.postPlateModelResult(JsonUtil.Json2List(data, PlateModel.class));
                    }

                    @Override
                    public void onFail(String msg) {
                        // The failure message is handed on unchanged.
                        fragment.postFail(msg);
                    }
                });
    }
}

/*
 * Lets the user pick a local video from a scanned list and hands its path on, depending on the
 * type read from the host activity's intent. initContent starts a background scan through
 * VideoProvider and shows a loading dialog, and the result comes back on the UI thread to fill the
 * ListView. A tap asks for confirmation, then either opens SendForumsVideoActivity or passes the
 * path to SendRewardVideoActivity, closing MediaRecorderActivity and the host in both cases. A
 * long press plays the file in an outside player.
 */
package com.ixlerix.hydd3.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.adapter.VideoInfoAdapter;
import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.base.BaseFragment;
import com.ixlerix.hydd3.dao.domain.user.Video;
import com.ixlerix.hydd3.recorder.activity.MediaRecorderActivity;
import com.ixlerix.hydd3.ui.activity.SendForumsVideoActivity;
import com.ixlerix.hydd3.ui.activity.SendRewardVideoActivity;
import com.ixlerix.hydd3.util.VideoProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseFragment {
    private int type = 0;// 0 为社区 1 为悬赏

    @Bind(R.id.listview)
    ListView mListView;

    /**
     * 视频列表
     */
    private List<Video> mVideos;

    public VideoFragment() {
        super(R.layout.fragment_videoplay_layout);
    }

    @OnClick({})
    public void OnClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initHead() {
        // Missing extra defaults to 0; values other than 0 and 1 make the confirm button do
        // nothing.
        type = getActivity().getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initContent() {
        scanVideo();
    }

    private void scanVideo() {
        final BaseAppCompatActivity activity = (BaseAppCompatActivity) getActivity();
        // The loading dialog is dismissed only in the UI callback, and only when the views are
        // still bound.
        activity.showLoadingDialog("正在加载");
        new Thread() {
            @Override
            public void run() {
                super.run();
                // mVideos is replaced on the worker thread and read on the UI thread only after
                // runOnUiThread posts the callback.
                mVideos = new ArrayList<>();
                VideoProvider videoProvider = new VideoProvider(activity);
                mVideos = videoProvider.getList();
                // The screen may have been left during the scan: then there is nothing to show.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListView == null) {
                            return;
                        }
                        activity.dismissLoadingDialog();
                        // An empty scan shows a toast instead of an adapter, so the list stays
                        // without items.
                        if (mVideos.size() > 0) {
                            setAdapter();
                        } else {
                            showToast("木有扫描到视频!");
                        }
                    }
                });
            }
        }.start();
    }

    @Override
    protected void isShow() {

    }

    /**
     * The adapter and both listeners read mVideos by the clicked position, so the list must not be
     * replaced while it is shown.
     */
    private void setAdapter() {
        VideoInfoAdapter infoAdapter = new VideoInfoAdapter((BaseAppCompatActivity) getActivity(), mVideos);
        mListView.setAdapter(infoAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                String path = mVideos.get(position).getPath();
                Log.v("test", "Path:=" + path);
                if (path != null) {
                    // The limit is strict: a duration of exactly 300000 is accepted, while 300001
                    // gets the toast.
                    if (mVideos.get(position).getDuration() > 300000) {
                        showToast("请选择视频小于5分钟的哦~");
                    } else {
                        ((BaseAppCompatActivity) getActivity()).showConfirmDialog(null, "确定选择该视频吗", null, null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (type == 0) {
                                    Intent intent = new Intent(getActivity(), SendForumsVideoActivity.class);
                                    intent.putExtra("VIDEO_TAG", mVideos.get(position).getPath());
                                    startActivity(intent);
                                    // Both the recorder screen and this host are finished, so the
                                    // user returns past the picking steps.
                                    BaseAppCompatActivity.getActivity(MediaRecorderActivity.class).finish();
                                    getActivity().finish();
                                } else if (type == 1) {
                                    // The path is handed over only while a SendRewardVideoActivity
                                    // instance exists; both screens are closed either way.
                                    if (SendRewardVideoActivity.instance != null) {
                                        BaseAppCompatActivity.getActivity(SendRewardVideoActivity.class).setVideoPlace(mVideos.get(position).getPath());
                                    }
                                    BaseAppCompatActivity.getActivity(MediaRecorderActivity.class).finish();
                                    getActivity().finish();
                                }
                            }
                        }, getActivity());
                    }
                } else {
                    ((BaseAppCompatActivity) getActivity()).showToast("获取视频地址失败！");
                }

            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                // An item without a path is consumed silently, so neither the player nor the
                // select dialog opens.
                if (mVideos.get(position).getPath() == null) {
                    return true;
                }
                File file = new File(mVideos.get(position).getPath());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // a content Uri with read permission: a file:// Uri leaving the app throws from targetSdk 24 on
                intent.setDataAndType(FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", file), "video/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
                // Consumed, so the item click (the select confirmation) does not follow.
                return true;
            }
        });
    }

    @Override
    protected void initLocation() {
    }

    @Override
    protected void isGone() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mListView, which makes a scan callback that arrives later return early.
        ButterKnife.unbind(this);
    }

}

package com.ixlerix.hydd3.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ixlerix.hydd3.dao.domain.user.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's videos as the MediaStore knows them (path, title, duration in ms), newest first.
 * getList reads the store: call it off the main thread.
 */
public class VideoProvider {

    private final Context context;

    public VideoProvider(Context context) {
        this.context = context;
    }

    public List<Video> getList() {
        List<Video> videos = new ArrayList<>();
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DURATION};
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC, " + MediaStore.Video.Media._ID + " DESC");
        if (cursor == null) {
            return videos;
        }
        try {
            while (cursor.moveToNext()) {
                videos.add(new Video(cursor.getString(0), cursor.getString(1), cursor.getLong(2)));
            }
        } finally {
            cursor.close();
        }
        return videos;
    }
}

package com.selnedex.paoniu.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selnedex.paoniu.R;
import com.selnedex.paoniu.activity.MyApplication;

public class UpdateActivity extends AppCompatActivity {

    /*
    * @param context           跳转启动Activity
    * @param title             版本升级时的标题
    * @param description       描述
    * @param url_apk           文件下载地址
    * @param font_color        字体颜色
    * @param img_bg_url        更新背景图
    */
    public static void jump(Context context, String title, String description, String url_apk, String font_color, String img_bg_url) {
        Intent intent = new Intent(context, UpdateActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        intent.putExtra("urlApk", url_apk);
        intent.putExtra("color", font_color);
        intent.putExtra("img_bg_url", img_bg_url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        PermissionManager.getInstance().checkPermission(this, 11222);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        setContentView(R.layout.update_activity);
        String title = getIntent().getStringExtra("title");
        String description = getIntent().getStringExtra("description");
        final String url_apk = getIntent().getStringExtra("urlApk");
        String font_color = getIntent().getStringExtra("color");
        String img_bg_url = getIntent().getStringExtra("img_bg_url");
        TextView tv_title = findViewById(R.id.title);
        TextView tv_description = findViewById(R.id.description);
        TextView btn_update = findViewById(R.id.btn);
        tv_title.setText(title);
        tv_description.setText(description);
        ImageView bg = findViewById(R.id.bg);
        if (font_color != null && img_bg_url != null) {
            tv_title.setTextColor(Color.parseColor(font_color));
            btn_update.setTextColor(Color.parseColor(font_color));
            tv_description.setTextColor(Color.parseColor(font_color));
            if (img_bg_url.contains("gif")) {
                Glide.with(this).asGif().load(Uri.parse(img_bg_url)).into(bg);
            } else {
                Glide.with(this).load(Uri.parse(img_bg_url)).into(bg);
            }
        } else {
            Glide.with(this).asGif().load("http://media.example/pack/upload/15-1/15644018931486308.gif").into(bg);
        }

        LinearLayout click_update = findViewById(R.id.click_update);
        click_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialog mProgressDialog = new ProgressDialog(UpdateActivity.this);

                        // 设置提示框的标题
                        mProgressDialog.setTitle("更新");
                        // 设置提示框的消息
                        mProgressDialog.setMessage("更新中。。。");

                        mProgressDialog.setIndeterminate(true);

                        mProgressDialog.setCancelable(false);
                        // 调用 show()方法来显示提示框
                        mProgressDialog.show();

                        UpdateManager updateManager = new UpdateManager(MyApplication.getContext());
                        // 开启下载
                        updateManager.startDownload(url_apk);
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
    }
}

package com.selnedex.paoniu.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

/**
 * 首页
 */
public class MainActivity extends AppCompatActivity {

    public static void jump(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }
}

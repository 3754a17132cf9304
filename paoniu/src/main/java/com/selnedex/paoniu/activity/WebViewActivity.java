/*
 * Shows a web page inside an X5WebView with a progress bar, a back button and a report link.
 * initData takes the address from the launching intent into the url field, initView looks up the
 * views, setListener makes this activity the click handler, and loadUrl starts loading and then
 * ties progress updates to the bar. The order matters: url must be chosen before loadUrl runs, and
 * every view field stays null until initView assigns it.
 */
package com.selnedex.paoniu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selnedex.paoniu.R;
import com.selnedex.paoniu.view.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class WebViewActivity extends AppCompatActivity implements View.OnClickListener {
    private X5WebView mX5WebView;
    private ProgressBar progressBar1;
    /**
     * Starts as an empty string, so if the intent carries none of the url1 to url21 extras,
     * loadUrl still receives a non-null value.
     */
    private String url = "";
    private ImageView img_back;
    private TextView jubao;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initData();
        initView();
        setListener();
        loadUrl();
    }

    private void loadUrl() {
        mX5WebView.loadUrl(url);
        // 设置WebChromeClient用于处理加载进度
        mX5WebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the page counts as loaded and the bar is removed from the layout with
                // GONE. Any other value, for example 40, makes the bar visible and sets it to 40.
                if (newProgress == 100) {
                    progressBar1.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progressBar1.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar1.setProgress(newProgress);//设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }

        });
    }

    private void setListener() {
        img_back.setOnClickListener(this);
        jubao.setOnClickListener(this);
    }

    /**
     * 获取网页路径
     */
    public void initData() {
        // Checks the extras in fixed order from url1 to url21 and keeps the first one present, so
        // an intent carrying both url3 and url7 loads the url3 address. Each key is read twice,
        // once for the null test and once for the value.
        Intent intent = getIntent();
        if(intent.getStringExtra("url1") != null){
            url =intent.getStringExtra("url1");//网址//获取绑定的数据进行处理
        }else if(intent.getStringExtra("url2") != null){
            url =intent.getStringExtra("url2");//网址//获取绑定的数据进行处理
        }else if(intent.getStringExtra("url3") != null){
            url =intent.getStringExtra("url3");//网址//获取绑定的数据进行处理
        }else if(intent.getStringExtra("url4") != null){
            url =intent.getStringExtra("url4");//网址//获取绑定的数据进行处理
        }else if(intent.getStringExtra("url5") != null){
            url =intent.getStringExtra("url5");//网址//获取绑定的数据进行处理
        }else if(intent.getStringExtra("url6") != null){
            url =intent.getStringExtra("url6");//网址//获取绑定的数据进行处理
        }else if(intent.getStringExtra("url7") != null){
            url =intent.getStringExtra("url7");//网址//获取绑定的数据进行处理
        }else if(intent.getStringExtra("url8") != null){
            url =intent.getStringExtra("url8");//网址//获取绑定的数据进行处理
        }else if(intent.getStringExtra("url9") != null){
            url =intent.getStringExtra("url9");//网址//获取绑定的数据进行处理
        }else if(intent.getStringExtra("url10") != null){
            url =intent.getStringExtra("url10");//网址//获取绑定的数据进行处理
        }else if(intent.getStringExtra("url11") != null){
            url =intent.getStringExtra("url11");//网址//获取绑定的数据进行处理
        }else if(intent.getStringExtra("url12") != null){
            url =intent.getStringExtra("url12");//网址//获取绑定的数据进行处理
        }else if(intent.getStringExtra("url13") != null){
            url =intent.getStringExtra("url13");//网址//获取绑定的数据进行处理
        }else if(intent.getStringExtra("url14") != null){
            url =intent.getStringExtra("url14");//网址//获取绑定的数据进行处理
        }else if(intent.getStringExtra("url15") != null){
            url =intent.getStringExtra("url15");//网址//获取绑定的数据进行处理
        }else if(intent.getStringExtra("url16") != null){
            url =intent.getStringExtra("url16");//网址//获取绑定的数据进行处理
        }else if(intent.getStringExtra("url17") != null){
            url =intent.getStringExtra("url17");//网址//获取绑定的数据进行处理
        }else if(intent.getStringExtra("url18") != null){
            url =intent.getStringExtra("url18");//网址//获取绑定的数据进行处理
        }else if(intent.getStringExtra("url19") != null){
            url =intent.getStringExtra("url19");//网址//获取绑定的数据进行处理
        }else if(intent.getStringExtra("url20") != null){
            url =intent.getStringExtra("url20");//网址//获取绑定的数据进行处理
        }else if(intent.getStringExtra("url21") != null){
            url =intent.getStringExtra("url21");//网址//获取绑定的数据进行处理
        }
    }
    /**
     * Must run before setListener and loadUrl, which use the img_back, jubao, mX5WebView and
     * progressBar1 fields assigned here. The back button is forced to VISIBLE.
     */
    public void initView() {
        img_back = findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        progressBar1 = findViewById(R.id.progressBar1);
        mX5WebView = findViewById(R.id.mX5WebView);
        jubao = findViewById(R.id.jubao);
    }

    @Override
    public void onClick(View v) {
        // Back closes the activity. The report link only shows a short confirmation toast and
        // sends nothing. Any other id is ignored.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.jubao:
                Toast.makeText(this,"举报成功！我们会及时进行处理",Toast.LENGTH_SHORT).show();
                break;
        }
    }
}

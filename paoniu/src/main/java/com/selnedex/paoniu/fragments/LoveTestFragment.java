package com.selnedex.paoniu.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.selnedex.paoniu.R;
import com.selnedex.paoniu.activity.WebViewActivity;

public class LoveTestFragment extends Fragment implements View.OnClickListener {
    private ImageView m2;
    private ImageView m3;
    private ImageView m4;
    private ImageView m6;
    private ImageView m5;
    private ImageView m1;
    private ImageView third;
    private ImageView m7;
    private ImageView m8;
    private LinearLayout img_url3, img_url4, img_url5, img_url6, img_url7, img_url8, img_url9, img_url10;
    private Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_love_test, container, false);
        context = container.getContext();
        initView(view);
        setListener();
        return view;

    }

    private void setListener() {
        img_url3.setOnClickListener(this);
        img_url4.setOnClickListener(this);
        img_url5.setOnClickListener(this);
        img_url6.setOnClickListener(this);
        img_url7.setOnClickListener(this);
        img_url8.setOnClickListener(this);
        img_url9.setOnClickListener(this);
        img_url10.setOnClickListener(this);

    }

    private void initView(View view) {
        m1 = view.findViewById(R.id.m1);
        m2 = view.findViewById(R.id.m2);
        m3 = view.findViewById(R.id.m3);
        m4 = view.findViewById(R.id.m4);
        m5 = view.findViewById(R.id.m5);
        m6 = view.findViewById(R.id.m6);
        m7 = view.findViewById(R.id.m7);
        m8 = view.findViewById(R.id.m8);
        img_url3 = view.findViewById(R.id.img_url3);
        img_url4 = view.findViewById(R.id.img_url4);
        img_url5 = view.findViewById(R.id.img_url5);
        img_url6 = view.findViewById(R.id.img_url6);
        img_url7 = view.findViewById(R.id.img_url7);
        img_url8 = view.findViewById(R.id.img_url8);
        img_url9 = view.findViewById(R.id.img_url9);
        img_url10 = view.findViewById(R.id.img_ur110);
        third = view.findViewById(R.id.third);
        Glide.with(context).load("http://media.example/pack/upload/1-3/15644699195006471.png").into(third);
        Glide.with(context).load("http://media.example/pack/upload/1-3/15644699192531651.jpg").into(m1);
        Glide.with(context).load("http://media.example/pack/upload/1-3/15644699192755810.jpg").into(m2);
        Glide.with(context).load("http://media.example/pack/upload/1-3/15644699192945666.jpg").into(m3);
        Glide.with(context).load("http://media.example/pack/upload/1-3/15644699193218311.jpg").into(m4);
        Glide.with(context).load("http://media.example/pack/upload/1-3/15644699193459836.jpg").into(m5);
        Glide.with(context).load("http://media.example/pack/upload/1-3/15644699193591071.jpg").into(m6);
        Glide.with(context).load("http://media.example/pack/upload/1-3/15644699193824919.jpg").into(m7);
        Glide.with(context).load("http://media.example/pack/upload/1-3/15644699194006114.jpg").into(m8);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_url3:
                String url3 = "https://www.xinli001.com/ceshi/1169";
                passUrl("url3", url3);

                break;
            case R.id.img_url4:
                String url4 = "https://www.xinli001.com/ceshi/99897436";
                passUrl("url4", url4);
                break;
            case R.id.img_url5:
                String url5 = "https://www.xinli001.com/ceshi/615";
                passUrl("url5", url5);

                break;
            case R.id.img_url6:
                String url6 = "https://www.xinli001.com/ceshi/938";
                passUrl("url6", url6);

                break;
            case R.id.img_url7:
                String url7 = "https://www.xinli001.com/ceshi/561";
                passUrl("url7", url7);
                break;
            case R.id.img_url8:
                String url8 = "https://www.xinli001.com/ceshi/847";
                passUrl("url8", url8);
                break;
            case R.id.img_url9:
                String url9 = "https://www.xinli001.com/ceshi/1425";
                passUrl("url9", url9);
                break;
            case R.id.img_ur110:
                String url10 = "https://www.xinli001.com/ceshi/435";
                passUrl("url10", url10);

                break;
        }
    }

    private void passUrl(String name, String value) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra(name, value);
        startActivity(intent);
    }
}

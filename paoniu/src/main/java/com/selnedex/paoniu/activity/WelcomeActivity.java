package com.selnedex.paoniu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selnedex.paoniu.R;
import com.selnedex.paoniu.verificationCode.RegisterActivity;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends AppCompatActivity {

    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    private TextView textView4;
    private ImageView girl1;
    private Timer timer5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        textView1 = findViewById(R.id.tv1);
        textView2 = findViewById(R.id.tv2);
        textView3 = findViewById(R.id.tv3);
        textView4 = findViewById(R.id.tv4);
        girl1 = findViewById(R.id.img_icon);
        Glide.with(WelcomeActivity.this).load("http://media.example/pack/upload/1-3/15644699188927100.png").into(girl1);
        Timer timer1=new Timer();
        Timer timer2=new Timer();
        Timer timer3=new Timer();
        Timer timer4=new Timer();
        timer5=new Timer();
        timer1.schedule(new Task1(),250);
        timer2.schedule(new Task2(),500);
        timer3.schedule(new Task3(),750);
        timer4.schedule(new Task4(),1250);
        timer5.schedule(new Task(),2000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // left early: the register screen is not opened
        timer5.cancel();
        finish();
    }

    private class  Task1 extends TimerTask {

        @Override
        public void run() {
        }
    }

    private class  Task2 extends TimerTask {

        @Override
        public void run() {
        }
    }
    private class  Task3 extends TimerTask {

        @Override
        public void run() {
        }
    }
    private class  Task4 extends TimerTask {

        @Override
        public void run() {
        }
    }


    private class  Task extends TimerTask {

        @Override
        public void run() {

            Intent intent = new Intent(WelcomeActivity.this, RegisterActivity.class);
            startActivity(intent);
            finish();
        }
    }
}

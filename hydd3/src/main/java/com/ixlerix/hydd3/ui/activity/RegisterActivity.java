/*
 * Runs phone-number registration: the user requests an SMS code, then submits phone number, code
 * and a password typed twice. These are checked locally before a task sends them for verification.
 * OnClick dispatches every tap by view id. The get-code branch starts a RegisterPhoneTask and the
 * register branch starts a PhoneCheckCodeTask, both with country code 86 and the current time. A
 * Countdown runnable on a background thread counts seconds down and posts label updates through
 * mHandler, and doEnd resets the label and counter.
 */
package com.ixlerix.hydd3.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.okhttp.OkHttpUtils;
import com.ixlerix.hydd3.task.PhoneCheckCodeTask;
import com.ixlerix.hydd3.task.RegisterPhoneTask;
import com.ixlerix.hydd3.util.StringUtil;
import com.ixlerix.hydd3.util.netstate.TANetWorkUtil;
import com.ixlerix.hydd3.view.dialog.AlertDialog;
import com.ixlerix.hydd3.view.dialog.ConfirmDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class RegisterActivity extends BaseAppCompatActivity {

    @Bind(R.id.title_name)
    TextView title_name;

    @Bind(R.id.register_et_phone)
    EditText register_et_phone;
    @Bind(R.id.register_et_code)
    EditText register_et_code;
    @Bind(R.id.register_et_password)
    EditText register_et_password;
    @Bind(R.id.register_et_password2)
    EditText register_et_password2;
    @Bind(R.id.register_agree)
    ImageView register_agree;
    @Bind(R.id.register_get_phoneCode)
    TextView register_get_phoneCode;

    /**
     * Toggled by tapping register_agree and set to true by the agreement dialog's positive button;
     * registration is refused while it is false.
     */
    private boolean isAgree = true;

    /**
     * Set in initHead and cleared in onDestroy.
     */
    public static RegisterActivity activityInstance = null;
    /**
     * False from onCreate until onDestroy.
     */
    public static boolean isFinish = true;
    private Countdown countdown;
    private Handler mHandler = new Handler();
    /**
     * Countdown seconds, counted down by Countdown on a background thread and set back to 60 by
     * doEnd(false).
     */
    private int seconds = 60;
    /**
     * Blocks a second code request: set when a RegisterPhoneTask is started and cleared only by
     * doEnd.
     */
    private boolean phoneMsgIsSend = false;
    private String agreement;

    public RegisterActivity() {
        super(R.layout.activity_register, true);
    }

    @OnClick({R.id.back, R.id.register_agree, R.id.register_get_phoneCode, R.id.register_btn, R.id.register_agree_layout})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.register_agree:
                // Each tap flips isAgree and swaps the icon, so the two always change together.
                if (isAgree) {
                    register_agree.setImageResource(R.drawable.register_agree_n);
                    isAgree = false;
                } else {
                    register_agree.setImageResource(R.drawable.register_agree_p);
                    isAgree = true;
                }
                break;
            case R.id.register_agree_layout:
                // The dialog shows the agreement text read in initContent. Accepting sets isAgree
                // to true and the matching icon; cancelling changes nothing.
                new AlertDialog(this).builder().setTitle("用户使用协议")
                        .setMsg(agreement).
                        setPositiveButton("同意", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                register_agree.setImageResource(R.drawable.register_agree_p);
                                isAgree = true;
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
                break;
            case R.id.register_get_phoneCode:
                // Taps made while phoneMsgIsSend is true fall through with no effect until doEnd
                // clears it.
                if (!phoneMsgIsSend) {
                    if (!TANetWorkUtil.isNetworkAvailable(mBaseContext)) {
                        showToastPic("网络异常", this);
                        return;
                    }
                    String phone = register_et_phone.getText().toString().trim();
                    if (phone.equals("")) {
                        showToastLong("未填写手机号");
                    } else {
                        if (StringUtil.isMobileNO(phone)) {
                            phoneMsgIsSend = true;
                            // Only a non-empty number that passes isMobileNO reaches the request,
                            // and phoneMsgIsSend is set first so a second tap cannot send again.
                            new RegisterPhoneTask(this, 86, phone, System.currentTimeMillis()).request(0);
                        } else
                            showToastLong("留个能发验证号码的手机号码吧~");
                    }
                }
                break;
            case R.id.register_btn:
                // Checks run in a fixed order, and the first failure shows its message and
                // returns: agreement, network, empty phone, phone format, empty password,
                // mismatch, then length. For example, "abc12" typed twice passes the match check
                // but fails at length 5 < 6.
                if (!isAgree) {
                    showToast("请先同意用户协议");
                    return;
                }
                if (!TANetWorkUtil.isNetworkAvailable(mBaseContext)) {
                    showToastPic("网络异常", this);
                    return;
                }

                // The phone number is trimmed, but passwords are compared as typed, so a trailing
                // space counts as a character.
                String phone = register_et_phone.getText().toString().trim();
                String password = register_et_password.getText().toString();
                if (phone.equals("")) {
                    showToastLong("未填写手机号");
                    return;
                }
                if (!StringUtil.isMobileNO(phone)) {
                    showToastLong("留个能发验证号码的手机号码吧~");
                    return;
                }
                if (password.equals("")) {
                    showToastLong("未填写密码");
                    return;
                }
                if (!password.equals(register_et_password2.getText().toString())) {
                    showToastLong("两次密码不一致");
                    return;
                }
                if (password.length()<6) {
                    showToastLong("密码长度至少6位才安全哟~");
                    return;
                }
                showLoadingDialog("校验验证码...");
                // The code field is passed as typed, even if empty; whether it is correct is left
                // to the task.
                new PhoneCheckCodeTask(this, 86, phone, System.currentTimeMillis(), register_et_code.getText().toString(), password).request(0);
                break;

        }

    }

    @Override
    protected void initLogic() {
        // Shows a tips dialog built from R.string.prohibit_tips as soon as the logic is set up;
        // the listener passed in closes the activity.
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setCanceledOnTouchOutside();
        confirmDialog.showTips(null, getString(R.string.prohibit_tips), true, true, "知道了", "我是18", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Decrements the shared seconds once per second until it reaches zero, posting each step to
     * the label, then posts doEnd(false) to the main thread to restore the get-code text.
     */
    class Countdown implements Runnable {

        @Override
        public void run() {
            // For example, starting from 60 the loop runs 60 times over about 60 seconds, and each
            // post reads seconds when it runs, from 59 down to 0.
            while (seconds > 0) {
                seconds--;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reads seconds when the post runs, so the shown number can already be one
                        // lower than the value just set.
                        register_get_phoneCode.setText(seconds + " 秒");
                    }
                });
                try {
                    // An interrupt only cuts that sleep short; the stack trace is printed and the
                    // loop continues.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    doEnd(false);
                }
            });
        }

    }

    /**
     * Each call starts a new thread on the same Countdown, so two running countdowns would decrease
     * seconds together.
     */
    public void startCountdown() {
        new Thread(countdown).start();
    }

    @Override
    protected void initContent() {
        countdown = new Countdown();
        // Calls the static getString(InputStream) below, not Activity.getString(int), to read the
        // whole raw agreement file.
        agreement = getString(getResources().openRawResource(R.raw.agreement));

        title_name.setText("注册");
    }

    @Override
    protected void initLocation() {

    }

    /**
     * With codeError true, only phoneMsgIsSend is cleared, so a new code can be requested while
     * the label and counter stay as they are. With false, the label is also reset and seconds goes
     * back to 60 for the next countdown.
     */
    public void doEnd(boolean codeError) {
        phoneMsgIsSend = false;
        if (!codeError) {
            register_get_phoneCode.setText("重新获取");
            seconds = 60;
        }
    }

    /**
     * Reads the stream as UTF-8, one line at a time, appending a newline after each line, so any
     * non-empty result ends with a newline. For example, "a\r\nb" becomes "a\nb\n". An IOException
     * stops the read, and the text collected so far is returned.
     */
    public static String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFinish = false;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isFinish = true;
        activityInstance = null;
        // ends the countdown thread within a second
        seconds = 0;
        // Cancels OkHttp requests registered under this activity as their tag.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    protected void initHead() {
        // The static instance is published here and stays set until onDestroy.
        activityInstance = this;
    }

}

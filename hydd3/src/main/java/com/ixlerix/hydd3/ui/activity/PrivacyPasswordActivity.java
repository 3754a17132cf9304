/*
 * Shows a six-digit entry screen with three uses: unlocking with the stored privacy password,
 * turning the lock off after that password is confirmed, or setting a new password that must be
 * typed twice. initContent reads the intent flag and the stored lock switch once. On every sixth
 * digit, those two values decide which of the three paths the TextWatcher takes. A wrong or
 * mismatched entry goes through setNull, which disables the field and clears it 300 ms later. The
 * static isOpen flag is true from initContent until onDestroy.
 */
package com.ixlerix.hydd3.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.util.PropertiesUtil;
import com.ixlerix.hydd3.util.ScreenUtil;
import com.ixlerix.hydd3.view.widget.PasswordInputView2;

public class PrivacyPasswordActivity extends BaseAppCompatActivity {

    @Bind(R.id.password_text)
    PasswordInputView2 eText;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.text1)
    TextView text1;
    @Bind(R.id.text2)
    TextView text2;

    /**
     * Readable without an instance; set to true in initContent and back to false in onDestroy.
     */
    public static boolean isOpen = false;
    /**
     * True only when the starting intent carries PrivacyPasswordSet as true; it selects the
     * turn-off or set-up paths instead of the unlock check.
     */
    private boolean isSet = false;
    /**
     * Copy of the stored LockScreenSwitch taken once in initContent; changes this screen later
     * writes to the store are not read back into it.
     */
    private boolean lockScreenSwitch = false;
    /**
     * Holds the first entry while a new password is being set; the empty string means no first
     * entry has been taken yet.
     */
    private String firstPassWord = "";
    private Handler handler;
    public final static String PrivacyPasswordSet = "PrivacyPasswordSet";

    public PrivacyPasswordActivity() {
        super(R.layout.activity_privacy_password, false);
    }

    @OnClick({R.id.back})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void initLogic() {
        eText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {
                // Acts only when the field holds exactly six characters. For example, typing the
                // sixth digit of 123456 triggers one check, while the later clear by setNull
                // (length 0) triggers none.
                if (s.length() == 6) {
                    if (!isSet) {
                        // Unlock path: on a match with the stored password the keyboard is hidden
                        // and the screen closes; otherwise the field is cleared for another try.
                        if (eText.getText().toString().equals(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.PrivacyPassWord, ""))) {
                            hideInput();
                            finish();
                        } else {
                            setNull();
                            showToast("密码错啦好好想想~");
                        }
                    } else {
                        // Turn-off path: the current password must be entered before
                        // LockScreenSwitch is stored as false.
                        if (lockScreenSwitch) {
                            if (eText.getText().toString().equals(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.PrivacyPassWord, ""))) {
                                PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.LockScreenSwitch, false);
                                hideInput();
                                showToast("关闭成功");
                                finish();
                            } else {
                                setNull();
                                showToast("密码错啦好好想想~");
                            }
                        } else {
                            // Set-up path, first entry: the value is kept, the field is cleared
                            // for the confirming entry, and the two hint texts are hidden.
                            if (firstPassWord.equals("")) {
                                firstPassWord = eText.getText().toString();
                                setNull();
                                text1.setVisibility(View.GONE);
                                text2.setVisibility(View.GONE);
                            } else {
                                // The second entry must equal the first. On a match, the password
                                // is saved and the switch is turned on. Otherwise firstPassWord is
                                // reset, so the user starts again from a first entry.
                                if (eText.getText().toString().equals(firstPassWord)) {
                                    PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.PrivacyPassWord, firstPassWord);
                                    PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.LockScreenSwitch, true);
                                    hideInput();
                                    showToast("设置成功");
                                    finish();
                                } else {
                                    firstPassWord = "";
                                    setNull();
                                    showToast("两次密码不一致，重新设置密码");
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
    }

    /**
     * Uses imm, which initContent assigns, so it works only after initContent has run.
     */
    private void hideInput() {
        imm.hideSoftInputFromWindow(eText.getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * Disables the field at once so further keys are ignored. After 300 ms on the handler's
     * thread, it clears the text, re-enables the field and reopens the keyboard. The handler
     * assigned in initContent must exist before this is called.
     */
    private void setNull() {
        eText.setEnabled(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                eText.setText("");
                eText.setEnabled(true);
                softKeyboard(true);
            }
        }, 300);
    }

    @Override
    protected void initContent() {
        handler = new Handler();
        isOpen = true;
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        isSet = getIntent().getBooleanExtra(PrivacyPasswordSet, false);
        lockScreenSwitch = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.LockScreenSwitch, false);
        // Sizes the field from the screen: width is screen width minus 32 dp, and height is that
        // width minus 3 dp, divided by 6. For example, a 1080 px screen at 3x density gives width
        // 984 and height (984 − 9) / 6 = 162.
        ViewGroup.LayoutParams layoutParams = eText.getLayoutParams();
        int etWidth = mScreenWidth - ScreenUtil.dip2px(this, 32);
        layoutParams.width = etWidth;
        layoutParams.height = (etWidth - ScreenUtil.dip2px(this, 3)) / 6;
        eText.setLayoutParams(layoutParams);
        // back is shown by default and hidden only for the unlock prompt, where the Back key is
        // handled in onKeyDown instead.
        back.setVisibility(View.VISIBLE);
        if (!isSet) {
            text1.setVisibility(View.GONE);
            text2.setVisibility(View.GONE);
            back.setVisibility(View.GONE);
            title_name.setText("输入密码");
        } else {
            if (lockScreenSwitch) {
                text1.setVisibility(View.GONE);
                text2.setVisibility(View.GONE);
                title_name.setText("关闭隐私保护");
            } else
                title_name.setText("开启隐私保护");

        }
    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the keyboard each time the screen returns to the foreground.
        softKeyboard(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isOpen = false;
    }

    /**
     * In the set-up and turn-off flows, Back just closes the screen. In the unlock prompt, Back
     * starts the home screen without finishing this activity. Only Back is consumed; every other
     * key returns false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isSet) {
                    finish();
                } else {
                    Intent i = new Intent(Intent.ACTION_MAIN);
                    i.addCategory(Intent.CATEGORY_HOME);
                    startActivity(i);
                }
                break;
            default:
                consumed = false;
                break;
        }
        return consumed;
    }

    @Override
    protected void initHead() {

    }

}

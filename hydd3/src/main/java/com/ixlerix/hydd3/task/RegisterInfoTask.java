/*
 * Builds the sign-up parameters from the profile held in a UserDo, adds either the third-party
 * tokens or the phone credentials, and posts them. On success it makes the returned user the
 * current one and then opens MainActivity. For a phone sign-up, setCcode must be called before
 * request, because ccode is read when the parameters are built and stays null otherwise.
 */
package com.ixlerix.hydd3.task;

import android.content.Intent;

import com.ixlerix.hydd3.F;
import com.ixlerix.hydd3.MainActivity;
import com.ixlerix.hydd3.dao.UserDao;
import com.ixlerix.hydd3.dao.domain.user.UserDo;
import com.ixlerix.hydd3.okhttp.OkHttpUtils;
import com.ixlerix.hydd3.ui.activity.RegisterInfoActivity;
import com.ixlerix.hydd3.util.JsonUtil;

import java.util.Map;

/**
 * Sends the completed profile as a sign-up: by phone (phone, password and the SMS code) or by a
 * QQ/WeChat token. The user the server makes is saved and logged in, and the home screen opens.
 */
public class RegisterInfoTask {

    private final RegisterInfoActivity activity;
    private final boolean isThirdRegister;
    private final UserDo register;
    private final String qqToken;
    private final String weChatToken;
    /**
     * Not final: it is set after construction through setCcode and is read only for a phone
     * sign-up.
     */
    private String ccode;

    public RegisterInfoTask(RegisterInfoActivity activity, boolean isThirdRegister, UserDo register, String qqToken,
                            String weChatToken) {
        this.activity = activity;
        this.isThirdRegister = isThirdRegister;
        this.register = register;
        this.qqToken = qqToken;
        this.weChatToken = weChatToken;
    }

    /**
     * The SMS code of a phone sign-up.
     */
    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public void request(int flag) {
        // The profile fields shared by both kinds of sign-up go in first. The branch below then
        // adds the fields for the chosen kind to the same map.
        Map<String, String> params = OkHttpUtils.params("thirdRegister", isThirdRegister, "nick", register.getNick(),
                "face", register.getFace(), "sex", register.getSex(), "birth", register.getBirth(),
                "proCode", register.getProCode(), "cityCode", register.getCityCode(), "areaCode", register.getAreaCode(),
                "did", register.getDid(), "pid", register.getPid());
        // A third-party sign-up sends both token fields and no phone or password. A phone sign-up
        // sends no tokens.
        if (isThirdRegister) {
            params.putAll(OkHttpUtils.params("qqToken", qqToken, "weChatToken", weChatToken));
        } else {
            params.putAll(OkHttpUtils.params("phone", register.getPhone(), "password", register.getPassword(),
                    "ccode", ccode));
        }
        OkHttpUtils.getInstance().post(activity, "user/register", params, new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data, String msg) {
                activity.dismissLoadingDialog();
                UserDo user = JsonUtil.Json2T(data, UserDo.class);
                // The user is saved through UserDao and marked as the current one. Then F.user and
                // the login flag are set before MainActivity starts, so the screens opened next
                // see a logged-in user.
                user.setIsMe(true);
                UserDao.getInstance(activity).updateUser(user);
                F.user = user;
                F.iS_LOGIN = true;
                activity.showToast(msg);
                // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing MainActivity,
                // and finish then removes this screen too.
                activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                activity.finish();
            }

            @Override
            public void onFail(String msg) {
                activity.dismissLoadingDialog();
                activity.showToast(msg);
            }
        });
    }
}

/*
 * Collects a new user's profile (nickname, sex, birthday, region, current state, dating purpose
 * and avatar) and submits it as a registration. initHead fills a UserDo from intent extras, either
 * for a phone sign-up or for a third-party login, and loads the state and purpose choices from a
 * cached config or through ConfigTask. Each picker writes its choice straight into the UserDo,
 * with 0 meaning not yet set. On submit, a phone sign-up first gets an upload token, uploads the
 * chosen picture, stores the returned address as the face and only then sends RegisterInfoTask; a
 * third-party sign-up reuses its remote avatar and sends at once.
 */
package com.ixlerix.hydd3.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.dao.UserDao;
import com.ixlerix.hydd3.dao.domain.bootstrap.RegisterGlobalModel;
import com.ixlerix.hydd3.dao.domain.bootstrap.SimpleEncDo;
import com.ixlerix.hydd3.dao.domain.user.UserDo;
import com.ixlerix.hydd3.task.ConfigTask;
import com.ixlerix.hydd3.task.QiNiuTokenGetTask;
import com.ixlerix.hydd3.task.RegisterInfoTask;
import com.ixlerix.hydd3.util.DateUtil;
import com.ixlerix.hydd3.util.ImageUtil;
import com.ixlerix.hydd3.util.JsonUtil;
import com.ixlerix.hydd3.util.PhotoUtils;
import com.ixlerix.hydd3.util.PropertiesUtil;
import com.ixlerix.hydd3.util.StrawberryUtil;
import com.ixlerix.hydd3.util.glide.GlideImageUtil;
import com.ixlerix.hydd3.view.dialog.ChoseItemPickerDialog;
import com.ixlerix.hydd3.view.dialog.CityDialog;
import com.ixlerix.hydd3.view.image.RoundedCornerImageView;
import com.ixlerix.hydd3.view.widget.CityPicker;
import com.ixlerix.hydd3.view.widget.date.DateAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善个人信息
 */
public class RegisterInfoActivity extends BaseAppCompatActivity {
    /**
     * Static flag shared by all instances: it is false from onCreate until onDestroy, so other
     * code can check whether this screen is still alive.
     */
    public static boolean isFinish = true;//判断该界面是否结束
    private ChoseItemPickerDialog choseDialog;//性别目的选择器
    private DateAlertDialog dateDialog;//年龄生日选择器
    @Bind(R.id.title_name)//标题
            TextView title_name;
    @Bind(R.id.register_info_nick)//名字
            EditText register_info_nick;
    @Bind(R.id.register_info_sex)//性别
            TextView register_info_sex;
    @Bind(R.id.register_info_age)//年龄
            TextView register_info_age;
    @Bind(R.id.register_info_location)//住址
            TextView register_info_location;
    @Bind(R.id.register_info_state)//目前状态
            TextView register_info_state;

    @Bind(R.id.register_info_purpose)//交友目的
            TextView register_info_purpose;
    @Bind(R.id.register_face_icon)//头像
            RoundedCornerImageView face;
    Button register_btn;//注册
    private UploadManager uploadManager = new UploadManager();//上传文件的管理器
    /**
     * Local path of the picture chosen in the gallery. It is null until one is picked, and a phone
     * sign-up cannot submit without it.
     */
    private String picPath;//图片路径
    private UserDao userDao;//数据访问对象
    /**
     * Registration payload that every picker edits in place; int fields left at 0 are treated as
     * unfilled by the submit check.
     */
    private UserDo register;//注册传输的数据
    /**
     * Key/label pairs shown in the pickers. sim_sex is fixed locally; the other two are filled
     * from the server config by setSim.
     */
    private List<SimpleEncDo> sim_sex;
    private List<SimpleEncDo> sim_purposes;
    private List<SimpleEncDo> sim_state;
    /**
     * Read from the intent. It switches the form between third-party data (remote avatar, name,
     * token) and phone data (number, password, code).
     */
    private boolean isThridRegister = false;
    RegisterInfoTask registerInfoTask;
    private String qqToken = "";
    private String weChatToken = "";
    /**
     * Code from the phone sign-up path. It is only attached to RegisterInfoTask when non-null, so
     * third-party sign-ups never send it.
     */
    private String ccode = null;
     /**
      * Null until the config is read from the cache or fetched; the state and purpose pickers
      * check it before they open.
      */
     private RegisterGlobalModel registerGlobalModel = null;
    /**
     * Date the birthday dialog opens at, starting at the date for an age of 20. It is updated live
     * while the date dialog is scrolled.
     */
    private long temp_Birth= DateUtil.age2Birth((byte) 20);
    public RegisterInfoActivity() {
        super(R.layout.activity_register_info, true);
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void initContent() {
        title_name.setText("完善资料");
    }

    @Override
    protected void initHead() {
        register = new UserDo();
        userDao = new UserDao(this);
        //性别
        sim_sex = new ArrayList<>();
        // Sex options: key 1 is labelled male and key 2 female, which matches the 1-or-else check
        // used for third-party sex below.
        SimpleEncDo enc_boy = new SimpleEncDo();
        enc_boy.setKey(1);
        enc_boy.setValue("男");
        SimpleEncDo enc_girl = new SimpleEncDo();
        enc_girl.setKey(2);
        enc_girl.setValue("女");
        sim_sex.add(enc_boy);
        sim_sex.add(enc_girl);
        //寻找伴侣
        sim_purposes = new ArrayList<>();
        //状态
        sim_state = new ArrayList<>();
        //获取传递来的数据
        qqToken = getIntent().getStringExtra("qqToken");//qq授权码
        weChatToken = getIntent().getStringExtra("weChatToken");//微信授权码
        isThridRegister = getIntent().getBooleanExtra("isThridRegister", false);
        //查看缓存是否有
        String json = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.RegisterGlobalModel, null);
        if (json != null) {
            registerGlobalModel = JsonUtil.Json2T(json, RegisterGlobalModel.class);
            setSim();
        } else {
            postConfig();
        }
        // A third-party login arrives with name, sex and avatar URL already known. Sex defaults to
        // 1 when the extra is missing, and any value other than 1 is shown as female. Because face
        // is set here, post never uploads a picture on this path.
        if (isThridRegister) {
            //若是第三方头像登陆,自动创建头像地址
            register.setFace(getIntent().getStringExtra("thridFaceUrl"));
            register.setNick(getIntent().getStringExtra("thridName"));
            register.setSex(getIntent().getIntExtra("thridSex", 1));
            //设置头像
            GlideImageUtil.setBigPhotoFast(this, null, register.getFace(),
                    face, ImageUtil.PhotoType.SMALL);
            register_info_sex.setText(register.getSex() == 1 ? "男" : "女");
            register_info_nick.setText(register.getNick());
        } else {
            //传递数据
            register.setPhone(getIntent().getStringExtra("UserPhoneNumber"));
            // Phone sign-up: the number and password go into the payload, while the code is kept
            // apart in ccode and attached to the task in register().
            register.setPassword(getIntent().getStringExtra("UserPhonePassWord"));
            ccode = getIntent().getStringExtra("UserPhoneCode");
        }
    }

    private void postConfig() {
        // Starts the config request. It is also reissued when the state or purpose picker is
        // tapped while the config is still null.
        new ConfigTask(this).request(0);
    }

    //数据已经获取到了
    public  void setConfig(RegisterGlobalModel registerGlobalModel) {
        // Stores the fetched config, builds the picker lists and closes the loading dialog that
        // the state or purpose tap opened. The user must tap again to see the picker.
        this.registerGlobalModel = registerGlobalModel;
        setSim();
        dismissLoadingDialog();
    }
    //配置拉去失败
    public  void postConfigFail() {
        // On failure registerGlobalModel stays null, so the next tap on state or purpose retries
        // the fetch.
        showToastPic("网络异常", this);
        dismissLoadingDialog();
    }
    /**
     * Turns the config into key/label pairs: statuses use id and desc, purposes use pid and name.
     * The chosen key is later stored as did or pid. The lists are filled anew on each config.
     */
    private void setSim() {
        sim_state.clear();
        sim_purposes.clear();
        //状态
        for (int i = 0; i < registerGlobalModel.getStatuses().size(); i++) {
            SimpleEncDo encDo = new SimpleEncDo();
            encDo.setKey(registerGlobalModel.getStatuses().get(i).getId());
            encDo.setValue(registerGlobalModel.getStatuses().get(i).getDesc());
            sim_state.add(encDo);
        }
        //寻找
        for (int i = 0; i < registerGlobalModel.getPurposes().size(); i++) {
            SimpleEncDo encDo = new SimpleEncDo();
            encDo.setKey(registerGlobalModel.getPurposes().get(i).getPid());
            encDo.setValue(registerGlobalModel.getPurposes().get(i).getName());
            sim_purposes.add(encDo);
        }
    }

    @Override
    protected void initLocation() {

    }

    @OnClick({R.id.back,//返回
            R.id.register_btn,//注册
            R.id.register_info_sex,//性别
            R.id.register_info_age,//年龄
            R.id.register_info_location,//住址
            R.id.register_info_state,//目前状态
            R.id.register_info_purpose,//交友目的
            R.id.register_face_icon,//头像
    })
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.register_btn:
                // The nickname needs at least two characters, counted before trimming, and must
                // not be all whitespace. For example, " a" (two characters) passes and "  " fails.
                // After that, each field is checked in order, and the first unset one (value 0)
                // stops the submit with a toast.
                if (register_info_nick.getText().toString().length() >= 2 &&
                        !register_info_nick.getText().toString().trim().equals("")) {
                    if (register.getSex() == 0) {
                        showToast("性别还没有填写哟~");
                        break;
                    }
                    if (register.getBirth() == 0) {
                        showToast("年龄还没有填写哟~");
                        break;
                    }
                    if (register.getProCode() == 0) {
                        showToast("地址还没有填写哟~");
                        break;
                    }
                    if (register.getDid() == 0) {
                        showToast("状态还没有填写哟~");
                        break;
                    }
                    if (register.getPid() == 0) {
                        showToast("交友目的还没有填写哟~");
                        break;
                    }
                    // Only phone sign-ups need a local picture; third-party ones already carry an
                    // avatar URL.
                    if (picPath == null && !isThridRegister) {
                        showToast("头像还没有选择哟~");
                        break;
                    }
                    // The nickname is read from the text box at submit time, so it overwrites the
                    // third-party name if the user edited it.
                    register.setNick(register_info_nick.getText().toString());
                    post();

                } else {
                    showToast("名字太短哟~");
                }
                break;
            case R.id.register_info_sex:

                // The picker opens with -1 as its selection. A tag of -1 on the clicked view means
                // nothing was picked, and the payload is left unchanged.
                choseDialog = new ChoseItemPickerDialog(RegisterInfoActivity.this, sim_sex, -1,
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                int type = (int) v.getTag();
                                if (type != -1) {
                                    register.setSex(type);
                                    register_info_sex.setText(StrawberryUtil.getChoseValue(sim_sex, type));
                                }
                                choseDialog.dismiss();
                            }
                        }).builder().setTitle("选择性别");
                choseDialog.show();
                break;
            case R.id.register_info_age:
                showBirthDialog();
                break;
            case R.id.register_info_location:
                new CityDialog(mBaseContext).builder().setTitle("选择城市").setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog hands back its CityPicker through the view tag. Province,
                        // city and county codes are all stored, and the province code is the one
                        // the submit check tests.
                        CityPicker cityPicker = (CityPicker) v.getTag();
                        register_info_location.setText(cityPicker.getCity_string());
                        register.setProCode(cityPicker.getProvince_code());//省份
                        register.setCityCode(cityPicker.getCity_code());//城市
                        register.setAreaCode(cityPicker.getCouny_code());//县
                    }
                }).show();
                break;
            case R.id.register_info_state:
                // Without the config there are no options to show, so a tap starts the fetch and
                // shows a loading dialog instead of the picker.
                if (registerGlobalModel == null) {
                    showLoadingDialog("正在加载");
                    postConfig();
                } else {
                    choseDialog = new ChoseItemPickerDialog(RegisterInfoActivity.this, sim_state, -1,
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    int type = (int) v.getTag();
                                    if (type != -1) {
                                        register.setDid(type);
                                        register_info_state.setText(StrawberryUtil.getChoseValue(sim_state, type));
                                    }
                                    choseDialog.dismiss();
                                }
                            }).builder().setTitle("选择目前状态");
                    choseDialog.show();
                }
                break;
            case R.id.register_info_purpose:
                if (registerGlobalModel == null) {
                    showLoadingDialog("正在加载");
                    postConfig();
                } else {
                    choseDialog = new ChoseItemPickerDialog(RegisterInfoActivity.this, sim_purposes, -1,
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    int type = (int) v.getTag();
                                    if (type != -1) {
                                        register.setPid(type);
                                        register_info_purpose.setText(StrawberryUtil.getChoseValue(sim_purposes, type));
                                    }
                                    choseDialog.dismiss();
                                }
                            }).builder().setTitle("选择交友目的");
                    choseDialog.show();
                }
                break;
            case R.id.register_face_icon://设置头像
                showPhotoChoseDialog("选择相册", 1, 0, 0, true, 2, mOnHanlderResultCallback);
                break;
            default:
                break;
        }
    }

    /**
     * 图片设置ok
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Only the first picked photo is used. Its bitmap is previewed in the avatar view, and
            // its path is kept for the upload in updateFaceUrl.
            if (resultList != null) {
                Bitmap bitmap = PhotoUtils.getBitmapFromFile(resultList.get(0).getPhotoPath());
                face.setImageBitmap(bitmap);
                picPath = resultList.get(0).getPhotoPath();
                // a new picture of a phone sign-up is uploaded again on the next submit
                if (!isThridRegister) {
                    register.setFace(null);
                }

            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            showToast(errorMsg);
        }
    };

    /**
     * 注册
     */
    private void post() {
        // A phone sign-up whose picture has not been uploaded yet first requests an upload token
        // and stops here; updateFaceUrl then does the upload and calls register. After a
        // successful upload face is set, so a repeated submit with the same picture goes straight
        // to register.
        if (!isThridRegister && register.getFace() == null) {
            /**
             * 若图片不是第三方的，还有没上传过
             */
            qiNiuTokenGetTask.request(0);
            return;
        } else {
            showLoadingDialog("正在注册");
        }
        register();
    }

    /**
     * 注册请求
     */
    public void register() {
        // Built anew on every call from the current payload and both tokens; either token may be
        // null or empty depending on the sign-up path.
        registerInfoTask = new RegisterInfoTask(this, isThridRegister, register, qqToken, weChatToken);
        if (ccode != null) {
            registerInfoTask.setCcode(ccode);
        }
        registerInfoTask.request(0);
    }

    /**
     * Created once as a field, so the same task instance serves every submit attempt.
     */
    private QiNiuTokenGetTask qiNiuTokenGetTask = new QiNiuTokenGetTask(this);

    /**
     *上传图片
     * @param token
     */
    public void updateFaceUrl(String token) {
        // Uploads the file at picPath with the given token. No key is passed, and the stored key
        // is read back from the response.
        File file = new File(picPath);
        uploadManager.put(file, null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // On success the returned key is appended to the fixed image host to form the
                // avatar URL, and registration is then sent. If the response has no key, the
                // JSONException is only logged and registration is not sent.
                if (info.isOK()) {
                    try {
                        String pathImages = "http://images.cdn.example/" + response.get("key");
                        register.setFace(pathImages);
                        register();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // After a failed upload face stays null, so the next submit fetches a new
                    // token and uploads again.
                    showToast("图片上传失败");
                }

            }
        }, null);
    }

    /**
     * 设置生日
     */
    private void showBirthDialog() {
        // temp_Birth is only 0 if a date callback reported 0. Otherwise the dialog reopens at the
        // last date scrolled to, even if that earlier dialog was cancelled.
        dateDialog = new DateAlertDialog(this, temp_Birth == 0 ? DateUtil.age2Birth((byte) 20) : temp_Birth).builder();
        dateDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dateDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm button copies temp_Birth into the payload, and that is what
                // clears the birth check on submit.
                register.setBirth(temp_Birth);
                register_info_age.setText(DateUtil.getyyyyMMdd(temp_Birth));
            }
        });
        dateDialog.show();
        // The listener is attached after show(). Each change overwrites temp_Birth, and the cancel
        // button does not restore it.
        dateDialog.setOnDateTimeChangedListener(new DateAlertDialog.OnDateTimeChangedListener() {
            @Override
            public void onDateTimeChanged(long date) {
                temp_Birth = date;
            }
        });
    }

    protected String mCameraImagePath;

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
    }
}

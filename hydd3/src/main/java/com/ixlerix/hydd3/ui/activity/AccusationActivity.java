/*
 * A screen for reporting another user. The user picks a screenshot from the gallery, chooses a
 * report category in a dialog and types a reason. On submit the checks run in order: screenshot,
 * category, reason, then login. After they pass, the picture is uploaded to Qiniu with a token
 * fetched by QiNiuTokenGetTask, its URL is built from the returned key, and AccusationTask sends
 * the report. picUrl keeps the result of a finished upload, so submitting again skips the token
 * and upload step. The target user's id comes from the intent extra "tUserId".
 */
package com.ixlerix.hydd3.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.ixlerix.hydd3.F;
import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.dao.enums.ReportEnum;
import com.ixlerix.hydd3.okhttp.OkHttpUtils;
import com.ixlerix.hydd3.task.AccusationTask;
import com.ixlerix.hydd3.task.QiNiuTokenGetTask;
import com.ixlerix.hydd3.util.PhotoUtils;
import com.ixlerix.hydd3.util.StringUtil;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccusationActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private TextView title_name;
    private View back;

    /**
     * Defaults to 0 when the intent has no "tUserId" extra.
     */
    private long tUserId;

    private ImageView image_accusation;
    private RelativeLayout layout_accusation_type;

    private TextView accusation_type;
    private EditText accusation_reason;
    private Button btn_submit;
    /**
     * Starts at the NULL sentinel, and submit is refused until a category option replaces it.
     */
    private int type = ReportEnum.NULL.type;
    /**
     * Null until an upload succeeds; it is reused on later submits.
     */
    private String picUrl = null;
    private Bitmap bitmap;
    /**
     * Local path of the picked photo; it is the file that gets uploaded, and submit is blocked
     * while it is blank.
     */
    private String picturePath;

    public AccusationActivity() {
        super(R.layout.pp_accusation, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }

    @Override
    protected void initHead() {
        tUserId = getIntent().getLongExtra("tUserId", 0);
    }

    @Override
    protected void initContent() {
    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initLogic() {

    }

    private void initView() {
        title_name = findViewById(R.id.title_name);
        back = findViewById(R.id.back);
        image_accusation = findViewById(R.id.image_accusation);
        layout_accusation_type = findViewById(R.id.layout_accusation_type);
        accusation_type = findViewById(R.id.accusation_type);
        accusation_reason = findViewById(R.id.accusation_reason);
        btn_submit = findViewById(R.id.btn_submit);

        title_name.setText("举报");
        back.setVisibility(View.VISIBLE);

        back.setOnClickListener(this);
        image_accusation.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        accusation_type.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.image_accusation:
                // The picked photo comes back through mOnHanlderResultCallback.
                showPhotoChoseDialog("选择相册", 1, 0, 0, false, 2, mOnHanlderResultCallback);
                break;
            case R.id.accusation_type:
                showAccusationDialog();
                break;
            case R.id.btn_submit:
                // Only the first failing check gives feedback. For example, with a photo and a
                // category chosen but no reason typed, only the reason toast shows.
                if (StringUtil.isBlank(picturePath)) {
                    Toast.makeText(mBaseContext, "请上传截图", Toast.LENGTH_SHORT).show();
                } else if (type == ReportEnum.NULL.type) {
                    Toast.makeText(mBaseContext, "请选择举报类型", Toast.LENGTH_SHORT).show();
                } else if (StringUtil.isBlank(accusation_reason.getText().toString())) {
                    Toast.makeText(mBaseContext, "请输入举报原因", Toast.LENGTH_SHORT).show();
                } else if (F.user == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    showLoadingDialog("加载中");
                    // With no URL yet the flow goes token, then updateImgUrl, then post; with a
                    // URL already set it goes straight to post.
                    if (StringUtil.isBlank(picUrl)) {
                        new QiNiuTokenGetTask(this).request(0);
                    } else {
                        post();
                    }

                }
                break;
            // Each category option is registered to this listener by showAccusationDialog; it sets
            // the label, closes the dialog and stores the matching ReportEnum type.
            case R.id.text_sexy: //色情
                accusation_type.setText("色情");
                accusation_Dialog.dismiss();
                type = ReportEnum.PORN.type;
                break;
            case R.id.text_abuse: //辱骂
                accusation_type.setText("辱骂");
                accusation_Dialog.dismiss();
                type = ReportEnum.ABUSE.type;
                break;
            case R.id.text_cheating: //欺诈
                accusation_type.setText("欺诈");
                accusation_Dialog.dismiss();
                type = ReportEnum.CHEAT.type;
                break;
            case R.id.text_Spam: //垃圾广告
                accusation_type.setText("垃圾广告");
                accusation_Dialog.dismiss();
                type = ReportEnum.SPAM.type;
                break;
            case R.id.text_others: //其他
                accusation_type.setText("其他");
                accusation_Dialog.dismiss();
                type = ReportEnum.OTHER.type;
                break;

        }

    }

    /**
     * Holds the most recent dialog so the category branches can dismiss it; each
     * showAccusationDialog call builds a new one.
     */
    private Dialog accusation_Dialog = null;

    public void showAccusationDialog() {
        View view = LayoutInflater.from(mBaseContext).inflate(R.layout.view_accusation_type_dialog, null);
        view.findViewById(R.id.text_sexy).setOnClickListener(this);
        view.findViewById(R.id.text_abuse).setOnClickListener(this);
        view.findViewById(R.id.text_cheating).setOnClickListener(this);
        view.findViewById(R.id.text_Spam).setOnClickListener(this);
        view.findViewById(R.id.text_others).setOnClickListener(this);

        accusation_Dialog = new Dialog(mBaseContext, R.style.AlertDialogStyle);
        accusation_Dialog.setContentView(view);
        accusation_Dialog.show();
    }


    /**
     * Only the first picked photo is used, and a null result is ignored.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                // The bitmap is decoded just for the preview; the path is what gets uploaded.
                bitmap = PhotoUtils.getBitmapFromFile(resultList.get(0).getPhotoPath());
                image_accusation.setImageBitmap(bitmap);
                picturePath = resultList.get(0).getPhotoPath();
            }

        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            showToast(errorMsg);
        }
    };

    /**
     * Uploads the file at picturePath with the given token. On success it builds picUrl and sends
     * the report; on failure it closes the loading dialog and shows a toast.
     */
    public void updateImgUrl(String token) {
        File file = new File(picturePath);
        UploadManager uploadManager = new UploadManager();
        // The key is passed as null, so the stored name is read back from the response's "key"
        // field; the final null means no upload options.
        uploadManager.put(file, null, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info,
                                         JSONObject response) {
                        if (info.isOK()) {
                            try {
                                // The URL is the fixed image host followed by a slash and the key
                                // that Qiniu returned.
                                picUrl = "http://" + "image.media-host.example" + "/" + response.get("key");
                                post();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            dismissLoadingDialog();
                            showToast("图片上传失败");
                        }
                    }

                }, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending OkHttp requests tagged with this activity, so no responses are
        // delivered after it is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * Called directly when picUrl is already set, and from the upload callback after a new upload;
     * it sends the target id, picture URL, category and the reason text as typed.
     */
    public void post() {
        new AccusationTask(this).request(tUserId, picUrl, type, accusation_reason.getText().toString());

    }
}

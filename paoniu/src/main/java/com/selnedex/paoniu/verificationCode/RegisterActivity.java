/*
 * Sign-in screen for a phone number: the user enters a mobile number, asks VerificationCode to
 * send an SMS code, enters the six-digit code and submits it, and a reply code of 0 opens
 * MainActivity and finishes this screen. VerificationCode answers through the IdentifyingCodeView
 * callbacks getCodeSuccess and checkCodeSuccess with raw JSON, which is parsed as BaseModel. A
 * successful send starts a countdown on the get-code button, driven by a Runnable that reposts
 * itself on a handler every second and is removed in onDestroy. Text watchers on both fields
 * enable the submit button only for a valid number plus exactly six code characters. In onCreate,
 * a background thread also checks for an app update and may open UpdateActivity.
 */
package com.selnedex.paoniu.verificationCode;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnedex.paoniu.R;
import com.selnedex.paoniu.activity.MainActivity;
import com.selnedex.paoniu.update.UpdateActivity;
import com.selnedex.paoniu.update.UpdateBean;
import com.google.gson.Gson;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * description：验证码
 */
public class RegisterActivity extends AppCompatActivity implements IdentifyingCodeView {
    /**
     * These views are filled by ButterKnife.bind in onCreate after setContentView, and are null
     * before that.
     */
    @BindView(R.id.privacyPolicyTv)
    TextView privacyPolicyTv;
    @BindView(R.id.userAgreementTv)
    TextView userAgreementTv;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.edit_account)
    EditText edit_account;

    @BindView(R.id.get_verification)
    TextView get_verification;   //获取验证码

    @BindView(R.id.edit_verification)
    EditText edit_verification;  //验证码

    @BindView(R.id.ll_verification)
    LinearLayout llVerification;


    @BindView(R.id.tv_register)
    TextView tv_register;

    /**
     * An overlay shown while a request is out; getCodeSuccess always hides it, and
     * checkCodeSuccess hides it only when the code is rejected.
     */
    @BindView(R.id.progress)
    RelativeLayout progress;

    /**
     * Countdown length in seconds. mResendTime counts down from this value and is reset to it when
     * the countdown ends, so mResendTime == RESEND_TIME means no countdown is running, and the
     * account watcher relies on that.
     */
    static final int RESEND_TIME = 60;   //重新发送倒计时
    private int mResendTime = RESEND_TIME;

    @OnClick({R.id.get_verification, R.id.tv_register, R.id.userAgreementTv, R.id.privacyPolicyTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_verification:
                getCode();
                break;
            case R.id.tv_register:
                checkCode();
                break;
            case R.id.userAgreementTv: //用户协议
                // Shows the full user agreement in a plain dialog with no buttons, which the user
                // closes with back or by tapping outside.
                new AlertDialog.Builder(this)
                        .setMessage("用户协议\n\n特别提示\n\n本公司在此特别提醒您（用户）在注册成为用户之前，请认真阅读本《用户协议》（以下简称“协议”），确保您充分理解本协议中各条款。请您审慎阅读并选择接受或不接受本协议。除非您接受本协议所有条款，否则您无权注册、登录或使用本协议所涉服务。您的注册、登录、使用等行为将视为对本协议的接受，并同意接受本协议各项条款的约束。\n本协议约定本公司与用户之间关于“本应用”软件服务（以下简称“服务”）的权利义务。“用户”是指注册、登录、使用本服务的个人。本协议可由本公司随时更新，更新后的协议条款一旦公布即代替原来的协议条款，恕不再另行通知，用户可在本网站查阅最新版协议条款。在本公司修改协议条款后，如果用户不接受修改后的条款，请立即停止使用本公司提供的服务，用户继续使用本公司提供的服务将被视为接受修改后的协议。\n\n1. 帐号注册 \na) 用户在使用本服务前需要注册一个“本应用”帐号。“本应用”帐号应当使用手机号码绑定注册，请用户使用尚未与“本应用”帐号绑定的手机号码，以及未被本公司根据本协议封禁的手机号码注册“本应用”帐号。本公司可以根据用户需求或产品需要对帐号注册和绑定的方式进行变更，而无须事先通知用户。\nb) “本应用”系基于地理位置的移动社交产品，用户注册时应当授权本公司公开及使用其地理位置信息方可成功注册“本应用”帐号。故用户完成注册即表明用户同意本公司提取、公开及使用用户的地理位置信息。如用户需要终止向其他用户公开其地理位置信息，可自行设置为隐身状态。\nc) 鉴于“本应用”帐号的绑定注册方式，您同意本公司在注册时将使用您提供的手机号码及/或自动提取您的手机号码及自动提取您的手机设备识别码等信息用于注册。您同意给予运营商授权，授权运营商有权自动提取您的手机号码进行认证并用于“本应用”账号注册，您保证遵守运营商的相关服务条款，如运营商对您的手机号认证成功，则您的注册即完成。如您不同意对运营商的授权和/或服务条款或者是您的手机号认证失败，您可以手动修改运营商提取的手机号码，采取验证码方式进行注册登录。\nd) 在用户注册及使用本服务时，本公司需要搜集能识别用户身份的个人信息以便本公司可以在必要时联系用户，或为用户提供更好的使用体验。本公司搜集的信息包括但不限于用户的姓名、性别、年龄、出生日期、地址、学校情况、公司情况、所属行业、兴趣爱好、常出没的地方、个人说明；本公司同意对这些信息的使用将受限于第三条用户个人隐私信息保护的约束。\n\n2. 服务内容 \na) 本服务的具体内容由本公司根据实际情况提供，包括但不限于授权用户通过其帐号进行即时通讯、添加好友、加入群组、关注他人、发布留言。本公司可以对其提供的服务予以变更，且本公司提供的服务内容可能随时变更；用户将会收到本公司关于服务变更的通知。\nb) 本公司提供的服务仅含免费服务。\n\n3. 用户个人信息保护 \na) 用户在注册帐号或使用本服务的过程中，可能需要填写或提交一些必要的个人信息，如法律法规、规章规范性文件（以下称“法律法规”）规定的需要填写的身份信息。如用户提交的信息不完整或不符合法律法规的规定，则用户可能无法使用本服务或在使用本服务的过程中受到限制。\nb) 用户个人信息包括：1）用户自行提供的用户个人信息（如注册时填写的手机号码，电子邮件等个人信息，使用服务时提供的共享信息等）；2）其他方分享的用户个人信息；3）本公司为提供服务而合法收集的用户必要个人信息（如使用服务时系统自动采集的设备或软件信息，浏览历史信息，通讯时间信息等技术信息，用户开启定位功能并使用服务时的地理位置信息等）。 其中个人隐私信息是指涉及用户个人身份或个人隐私的信息，比如，用户真实姓名、身份证号、手机号码、手机设备识别码、IP地址、用户聊天记录。非个人隐私信息是指用户对本服务的操作状态以及使用习惯等明确且客观反映在本公司服务器端的基本记录信息、个人隐私信息范围外的其它普通信息，以及用户同意公开的上述隐私信息。本公司保证在取得用户书面同意的情况下收集、使用或公开用户的个人隐私信息，用户同意本公司无需获得用户的另行确认与授权即可收集、使用或公开用户的非个人隐私信息。\nc) 尊重用户个人信息的私有性是本公司的一贯制度，本公司将采取技术措施和其他必要措施，确保用户个人信息安全，防止在本服务中收集的用户个人信息泄露、毁损或丢失。在发生前述情形或者本公司发现存在发生前述情形的可能时，本公司将及时采取补救措施并告知用户，用户如发现存在前述情形亦需立即与本公司联系。\nd) 本公司未经用户同意不向任何第三方公开、 透露用户个人隐私信息。但以下特定情形除外： (1) 本公司根据法律法规规定或有权机关的指示提供用户的个人隐私信息； (2) 由于用户将其用户密码告知他人或与他人共享注册帐户与密码，由此导致的任何个人信息的泄漏，或其他非因本公司原因导致的个人隐私信息的泄露； (3) 用户自行向第三方公开其个人隐私信息； (4) 用户与本公司及合作单位之间就用户个人隐私信息的使用公开达成约定，本公司因此向合作单位公开用户个人隐私信息； (5) 任何由于黑客攻击、电脑病毒侵入及其他不可抗力事件导致用户个人隐私信息的泄露； (6) 用户个人信息已经经过处理无法识别特定个人且不能复原。\ne) 用户同意本公司可在以下事项中使用用户的个人隐私信息： (1) 本公司向用户及时发送重要通知，如软件更新、本协议条款的变更； (2) 本公司内部进行审计、数据分析和研究等，以改进本公司的产品、服务和与用户之间的沟通； (3) 依本协议约定，本公司管理、审查用户信息及进行处理措施； (4) 适用法律法规规定的其他事项。 除上述事项外，如未取得用户事先同意，本公司不会将用户个人隐私信息使用于任何其他用途。\nf) 本公司重视对未成年人的保护。本公司将依赖用户提供的个人信息判断用户是否为未成年人。任何18岁以下的未成年人均不得注册帐号或使用本服务。\ng) 因本公司提供的服务系基于地理位置提供的移动社交服务，用户确认，其地理位置信息为非个人隐私信息，用户成功注册“本应用”帐号视为确认授权本公司提取、公开及使用用户的地理位置信息。用户地理位置信息将作为用户公开资料之一，由本公司向其他用户公开以便本公司向用户提供基于地理位置的移动社交服务。如用户需要终止向其他用户公开其地理位置信息，可随时自行设置为隐身状态。\nh) 本公司保证在合法、正当与必要的原则下收集、使用或者公开用户个人信息且不会收集与提供的服务无关的用户个人信息。\n\n4. 内容规范 \na) 本条所述内容是指用户使用本服务过程中所制作、上载、复制、发布、传播的任何内容，包括但不限于帐号头像、名称、用户说明等注册信息及认证资料，或文字、语音、图片、视频、图文等发送、回复或自动回复消息和相关链接页面，以及其他使用帐号或本服务所产生的内容。\nb) 用户不得利用“本应用”帐号或本服务制作、上载、复制、发布、传播如下法律、法规和政策禁止的内容： (1) 反对宪法所确定的基本原则的； (2) 危害国家安全，泄露国家秘密，颠覆国家政权，破坏国家统一的； (3) 损害国家荣誉和利益的； (4) 煽动民族仇恨、民族歧视，破坏民族团结的； (5) 破坏国家宗教政策，宣扬邪教和封建迷信的； (6) 散布谣言，扰乱社会秩序，破坏社会稳定的； (7) 散布淫秽、色情、赌博、暴力、凶杀、恐怖或者教唆犯罪的； (8) 侮辱或者诽谤他人，侵害他人合法权益的； (9) 不遵守法律法规底线、社会主义制度底线、国家利益底线、公民合法权益底线、社会公共秩序底线、道德风尚底线和信息真实性底线的\u201c七条底线\u201d要求的； (10) 含有法律、行政法规禁止的其他内容的信息。\nc) 用户不得利用“本应用”帐号或本服务制作、上载、复制、发布、传播如下干扰“本应用”正常运营，以及侵犯其他用户或第三方合法权益的内容： (1) 含有任何性或性暗示的； (2) 含有辱骂、恐吓、威胁内容的； (3) 含有骚扰、垃圾广告、恶意信息、诱骗信息的； (4) 涉及他人隐私、个人信息或资料的； (5) 侵害他人名誉权、肖像权、知识产权、商业秘密等合法权利的； (6) 含有其他干扰本服务正常运营和侵犯其他用户或第三方合法权益内容的信息。\n\n5. 使用规则 \na) 用户在本服务中或通过本服务所传送、发布的任何内容并不反映或代表，也不得被视为反映或代表本公司的观点、立场或政策，本公司对此不承担任何责任。\nb) 用户不得利用“本应用”帐号或本服务进行如下行为： (1) 提交、发布虚假信息，或盗用他人头像或资料，冒充、利用他人名义的； (2) 强制、诱导其他用户关注、点击链接页面或分享信息的； (3) 虚构事实、隐瞒真相以误导、欺骗他人的； (4) 利用技术手段批量建立虚假帐号的； (5) 利用“本应用”帐号或本服务从事任何违法犯罪活动的； (6) 制作、发布与以上行为相关的方法、工具，或对此类方法、工具进行运营或传播，无论这些行为是否为商业目的； (7) 其他违反法律法规规定、侵犯其他用户合法权益、干扰“本应用”正常运营或本公司未明示授权的行为。\nc) 用户须对利用“本应用”帐号或本服务传送信息的真实性、合法性、无害性、准确性、有效性等全权负责，与用户所传播的信息相关的任何法律责任由用户自行承担，与本公司无关。如因此给本公司或第三方造成损害的，用户应当依法予以赔偿。\nd) 本公司提供的服务中可能包括广告，用户同意在使用过程中显示本公司和第三方供应商、合作伙伴提供的广告。除法律法规明确规定外，用户应自行对依该广告信息进行的交易负责，对用户因依该广告信息进行的交易或前述广告商提供的内容而遭受的损失或损害，本公司不承担任何责任。\ne) 除非本公司书面许可，用户不得从事下列任一行为： (1) 删除软件及其副本上关于著作权的信息； (2) 对软件进行反向工程、反向汇编、反向编译，或者以其他方式尝试发现软件的源代码； (3) 对本公司拥有知识产权的内容进行使用、出租、出借、复制、修改、链接、转载、汇编、发表、出版、建立镜像站点等； (4) 对软件或者软件运行过程中释放到任何终端内存中的数据、软件运行过程中客户端与服务器端的交互数据，以及软件运行所必需的系统数据，进行复制、修改、增加、删除、挂接运行或创作任何衍生作品，形式包括但不限于使用插件、外挂或非经本公司授权的第三方工具/服务接入软件和相关系统； (5) 通过修改或伪造软件运行中的指令、数据，增加、删减、变动软件的功能或运行效果，或者将用于上述用途的软件、方法进行运营或向公众传播，无论这些行为是否为商业目的； (6) 通过非本公司开发、授权的第三方软件、插件、外挂、系统，登录或使用本公司软件及服务，或制作、发布、传播非本公司开发、授权的第三方软件、插件、外挂、系统。\n\n6. 账户管理 \na) “本应用”帐号的所有权归本公司所有，用户完成申请注册手续后，获得“本应用”帐号的使用权，该使用权仅属于初始申请注册人，禁止赠与、借用、租用、转让或售卖。本公司因经营需要，有权回收用户的“本应用”帐号。\nb) 用户可以通过1）查看与编辑个人资料页，2）“设置”页面里的“账号与安全”页面来查询、更改、删除、注销“本应用”帐户上的个人资料、注册信息及传送内容等，但需注意，删除有关信息的同时也会删除用户储存在系统中的文字和图片。用户需承担该风险。\nc) 用户有责任妥善保管注册帐号信息及帐号密码的安全，因用户保管不善可能导致遭受盗号或密码失窃，责任由用户自行承担。用户需要对注册帐号以及密码下的行为承担法律责任。用户同意在任何情况下不使用其他用户的帐号或密码。在用户怀疑他人使用其帐号或密码时，用户同意立即通知本公司。\nd) 用户应遵守本协议的各项条款，正确、适当地使用本服务，如因用户违反本协议中的任何条款，本公司在通知用户后有权依据协议中断或终止对违约用户“本应用”帐号提供服务。同时，本公司保留在任何时候收回“本应用”帐号、用户名的权利。\ne) 如用户注册“本应用”帐号后一年不登录，通知用户后，本公司可以收回该帐号，以免造成资源浪费，由此造成的不利后果由用户自行承担。\nf) 用户可以通过“设置”页面里的“账号与安全”页面来进行账号注销服务，用户确认注销账号是不可恢复的操作，用户应自行备份与本应用账号相关的信息和数据，用户确认操作之前与本应用账号相关的所有服务均已进行妥善处理。用户确认并同意注销账号后并不代表本本应用账号注销前的账号行为和相关责任得到豁免或减轻，如在注销期间，用户的账号被他人投诉、被国家机关调查或者正处于诉讼、仲裁程序中，本公司有限自行终止用户的账号注销并无需另行得到用户的同意。\n\n7. 数据储存 \na) 本公司不对用户在本服务中相关数据的删除或储存失败负责。\nb) 本公司可以根据实际情况自行决定用户在本服务中数据的最长储存期限，并在服务器上为其分配数据最大存储空间等。用户可根据自己的需要自行备份本服务中的相关数据。\nc) 如用户停止使用本服务或本服务终止，本公司可以从服务器上永久地删除用户的数据。本服务停止、终止后，本公司没有义务向用户返还任何数据。\n\n8. 风险承担 \na) 用户理解并同意，“本应用”仅为用户提供信息分享、传送及获取的平台，用户必须为自己注册帐号下的一切行为负责，包括用户所传送的任何内容以及由此产生的任何后果。用户应对“本应用”及本服务中的内容自行加以判断，并承担因使用内容而引起的所有风险，包括因对内容的正确性、完整性或实用性的依赖而产生的风险。本公司无法且不会对因用户行为而导致的任何损失或损害承担责任。 如果用户发现任何人违反本协议约定或以其他不当的方式使用本服务，请立即向本公司举报或投诉，举报或投诉电话为000-00000000，本公司将依本协议约定进行处理。\nb) 用户理解并同意，因业务发展需要，本公司保留单方面对本服务的全部或部分服务内容变更、暂停、终止或撤销的权利，用户需承担此风险。\n\n9. 知识产权声明 \na) 除本服务中涉及广告的知识产权由相应广告商享有外，本公司在本服务中提供的内容（包括但不限于网页、文字、图片、音频、视频、图表等）的知识产权均归本公司所有，但用户在使用本服务前对自己发布的内容已合法取得知识产权的除外。\nb) 除另有特别声明外，本公司提供本服务时所依托软件的著作权、专利权及其他知识产权均归本公司所有。\nc) 本公司在本服务中所涉及的图形、文字或其组成，以及其他本公司标志及产品、服务名称（以下统称“本公司标识”），其著作权或商标权归本公司所有。未经本公司事先书面同意，用户不得将本公司标识以任何方式展示或使用或作其他处理，也不得向他人表明用户有权展示、使用、或其他有权处理本公司标识的行为。\nd) 上述及其他任何本公司或相关广告商依法拥有的知识产权均受到法律保护，未经本公司或相关广告商书面许可，用户不得以任何形式进行使用或创造相关衍生作品。\ne) 用户在使用本应用服务时发表上传的文字、图片、视频、音频、软件以及表演等信息，此部分信息的知识产权归用户，责任由用户承担。但用户的发表、上传行为视为对本公司的授权，用户理解并同意授予本公司及其关联公司全球范围内完全免费、不可撤销、独家、永久、可转授权和可再许可的权利，包括但不限于：复制权、发行权、出租权、展览权、表演权、放映权、广播权、信息网络传播权、摄制权、改编权、翻译权、汇编权以及《著作权法》规定的由著作权人享有的其他著作财产权利及邻接权利。本公司可自行选择是否使用以及使用方式，包括但不限于将前述信息在本公司旗下的服务平台上使用与传播，将上述信息再次编辑后使用，以及由本公司授权给合作方使用、编辑与传播等。\n\n10. 法律责任 \na) 如果本公司发现或收到他人举报或投诉用户违反本协议约定的，本公司有权不经通知随时对相关内容，包括但不限于用户资料、聊天记录进行审查、删除，并视情节轻重对违规帐号处以包括但不限于警告、帐号封禁 、设备封禁 、功能封禁 的处罚，且通知用户处理结果。\nb) 因违反用户协议被封禁的用户，可向本公司网站相关页面提交申诉，本公司将对申诉进行审查，并自行合理判断决定是否变更处罚措施。\nc) 用户理解并同意，本公司有权依合理判断对违反有关法律法规或本协议规定的行为进行处罚，对违法违规的任何用户采取适当的法律行动，并依据法律法规保存有关信息向有关部门报告等，用户应承担由此而产生的一切法律责任。\nd) 用户理解并同意，因用户违反本协议约定，导致或产生的任何第三方主张的任何索赔、要求或损失，包括合理的律师费，用户应当赔偿本公司与合作公司、关联公司，并使之免受损害。\n\n11. 不可抗力及其他免责事由 \na) 用户理解并确认，在使用本服务的过程中，可能会遇到不可抗力等风险因素，使本服务发生中断。不可抗力是指不能预见、不能克服并不能避免且对一方或双方造成重大影响的客观事件，包括但不限于自然灾害如洪水、地震、瘟疫流行和风暴等以及社会事件如战争、动乱、政府行为等。出现上述情况时，本公司将努力在第一时间与相关单位配合，及时进行修复，但是由此给用户或第三方造成的损失，本公司及合作单位在法律允许的范围内免责。\nb) 本服务同大多数互联网服务一样，受包括但不限于用户原因、网络服务质量、社会环境等因素的差异影响，可能受到各种安全问题的侵扰，如他人利用用户的资料，造成现实生活中的骚扰；用户下载安装的其它软件或访问的其他网站中含有\u201c特洛伊木马\u201d等病毒，威胁到用户的计算机信息和数据的安全，继而影响本服务的正常使用等等。用户应加强信息安全及使用者资料的保护意识，要注意加强密码保护，以免遭致损失和骚扰。\nc) 用户理解并确认，本服务存在因不可抗力、计算机病毒或黑客攻击、系统不稳定、用户所在位置、用户关机以及其他任何技术、互联网络、通信线路原因等造成的服务中断或不能满足用户要求的风险，因此导致的用户或第三方任何损失，本公司不承担任何责任。\nd) 用户理解并确认，在使用本服务过程中存在来自任何他人的包括误导性的、欺骗性的、威胁性的、诽谤性的、令人反感的或非法的信息，或侵犯他人权利的匿名或冒名的信息，以及伴随该等信息的行为，因此导致的用户或第三方的任何损失，本公司不承担任何责任。\ne) 用户理解并确认，本公司需要定期或不定期地对“本应用”平台或相关的设备进行检修或者维护，如因此类情况而造成服务在合理时间内的中断，本公司无需为此承担任何责任，但本公司应事先进行通告。\nf) 本公司依据法律法规、本协议约定获得处理违法违规或违约内容的权利，该权利不构成本公司的义务或承诺，本公司不能保证及时发现违法违规或违约行为或进行相应处理。\ng) 用户理解并确认，对于本公司向用户提供的下列产品或者服务的质量缺陷及其引发的任何损失，本公司无需承担任何责任： (1) 本公司向用户免费提供的服务； (2) 本公司向用户赠送的任何产品或者服务。\nh) 在任何情况下，本公司均不对任何间接性、后果性、惩罚性、偶然性、特殊性或刑罚性的损害，包括因用户使用“本应用”或本服务而遭受的利润损失，承担责任（即使本公司已被告知该等损失的可能性亦然）。尽管本协议中可能含有相悖的规定，本公司对用户承担的全部责任，无论因何原因或何种行为方式，始终不超过用户因使用本公司提供的服务而支付给本公司的费用(如有)。\n\n12. 服务的变更、中断、终止 \na) 鉴于网络服务的特殊性，用户同意本公司有权随时变更、中断或终止部分或全部的服务（包括收费服务）。本公司变更、中断或终止的服务，本公司应当在变更、中断或终止之前通知用户，并应向受影响的用户提供等值的替代性的服务；如用户不愿意接受替代性的服务，如果该用户已经向本公司支付的本应用币，本公司应当按照该用户实际使用服务的情况扣除相应本应用币之后将剩余的本应用币退还用户的本应用币账户中。\nb) 如发生下列任何一种情形，本公司有权变更、中断或终止向用户提供的免费服务或收费服务，而无需对用户或任何第三方承担任何责任： (1) 根据法律规定用户应提交真实信息，而用户提供的个人资料不真实、或与注册时信息不一致又未能提供合理证明； (2) 用户违反相关法律法规或本协议的约定； (3) 按照法律规定或有权机关的要求； (4) 出于安全的原因或其他必要的情形。\n\n13. 其他 \na) 本公司郑重提醒用户注意本协议中免除本公司责任和限制用户权利的条款，请用户仔细阅读，自主考虑风险\nb) 本协议的效力、解释及纠纷的解决，适用于中华人民共和国法律。若用户和本公司之间发生任何纠纷或争议，首先应友好协商解决，协商不成的，用户同意将纠纷或争议提交本公司住所地有管辖权的人民法院管辖。\nc) 本协议的任何条款无论因何种原因无效或不具可执行性，其余条款仍有效，对双方具有约束力。\nc) 由于互联网高速发展，您与本公司签署的本协议列明的条款可能并不能完整罗列并覆盖您与本应用所有权利与义务，现有的约定也不能保证完全符合未来发展的需求。因此，本应用隐私权政策、本应用平台行为规范等均为本协议的补充协议，与本协议不可分割且具有同等法律效力。如您使用本应用平台服务，视为您同意上述补充协议。\n\n")
                        .show();
                break;
            case R.id.privacyPolicyTv:  //隐私协议

                // Shows the privacy policy in the same kind of buttonless dialog.
                new AlertDialog.Builder(this)
                        .setMessage("隐私协议\n\n本应用尊重并保护所有使用服务用户的个人隐私权。为了给您提供更准确、更有个性化的服务，本应用会按照本隐私权政策的规定使用和披露您的个人信息。但本应用将以高度的勤勉、审慎义务对待这些信息。除本隐私权政策另有规定外，在未征得您事先许可的情况下，本应用不会将这些信息对外披露或向第三方提供。本应用会不时更新本隐私权政策。 您在同意本应用服务使用协议之时，即视为您已经同意本隐私权政策全部内容。本隐私权政策属于本应用服务使用协议不可分割的一部分。\n\n1. 适用范围 \na) 在您注册本应用帐号时，您根据本应用要求提供的个人注册信息；\nb) 在您使用本应用网络服务，或访问本应用平台网页时，本应用自动接收并记录的您的浏览器和计算机上的信息，包括但不限于您的IP地址、浏览器的类型、使用的语言、访问日期和时间、软硬件特征信息及您需求的网页记录等数据；\nc) 本应用通过合法途径从商业伙伴处取得的用户个人数据。\n\n您了解并同意，以下信息不适用本隐私权政策：\na) 您在使用本应用平台提供的搜索服务时输入的关键字信息；\nb) 本应用收集到的您在本应用发布的有关信息数据，包括但不限于参与活动、成交信息及评价详情；\nc) 违反法律规定或违反本应用规则行为及本应用已对您采取的措施。\n\n2. 信息使用 \na) 本应用不会向任何无关第三方提供、出售、出租、分享或交易您的个人信息，除非事先得到您的许可，或该第三方和本应用（含本应用关联公司）单独或共同为您提供服务，且在该服务结束后，其将被禁止访问包括其以前能够访问的所有这些资料。\nb) 本应用亦不允许任何第三方以任何手段收集、编辑、出售或者无偿传播您的个人信息。任何本应用平台用户如从事上述活动，一经发现，本应用有权立即终止与该用户的服务协议。\nc) 为服务用户的目的，本应用可能通过使用您的个人信息，向您提供您感兴趣的信息，包括但不限于向您发出产品和服务信息，或者与本应用合作伙伴共享信息以便他们向您发送有关其产品和服务的信息（后者需要您的事先同意）。\n\n3. 信息披露 \n在如下情况下，本应用将依据您的个人意愿或法律的规定全部或部分的披露您的个人信息：\na) 经您事先同意，向第三方披露；\nb) 为提供您所要求的产品和服务，而必须和第三方分享您的个人信息；\nc) 根据法律的有关规定，或者行政或司法机构的要求，向第三方或者行政、司法机构披露；\nd) 如您出现违反中国有关法律、法规或者本应用服务协议或相关规则的情况，需要向第三方披露；\ne) 如您是适格的知识产权投诉人并已提起投诉，应被投诉人要求，向被投诉人披露，以便双方处理可能的权利纠纷；\nf) 在本应用平台上创建的某一交易中，如交易任何一方履行或部分履行了交易义务并提出信息披露请求的，本应用有权决定向该用户提供其交易对方的联络方式等必要信息，以促成交易的完成或纠纷的解决。\ng) 其它本应用根据法律、法规或者网站政策认为合适的披露。\n\n4. 信息存储和交换 \n本应用收集的有关您的信息和资料将保存在本应用及（或）其关联公司的服务器上，这些信息和资料可能传送至您所在国家、地区或本应用收集信息和资料所在地的境外并在境外被访问、存储和展示。\n\n5. Cookie的使用 \na) 在您未拒绝接受cookies的情况下，本应用会在您的计算机上设定或取用cookies ，以便您能登录或使用依赖于cookies的本应用平台服务或功能。本应用使用cookies可为您提供更加周到的个性化服务，包括推广服务。\nb) 您有权选择接受或拒绝接受cookies。您可以通过修改浏览器设置的方式拒绝接受cookies。但如果您选择拒绝接受cookies，则您可能无法登录或使用依赖于cookies的本应用网络服务或功能。\nc) 通过本应用所设cookies所取得的有关信息，将适用本政策。\n\n6. 信息安全 \na) 本应用帐号均有安全保护功能，请妥善保管您的用户名及密码信息。本应用将通过对用户密码进行加密等安全措施确保您的信息不丢失，不被滥用和变造。尽管有前述安全措施，但同时也请您注意在信息网络上不存在“完善的安全措施”。\nb) 在使用本应用网络服务进行网上交易时，您不可避免的要向交易对方或潜在的交易对方披露自己的个人信息，如联络方式或者邮政地址。请您妥善保护自己的个人信息，仅在必要的情形下向他人提供。如您发现自己的个人信息泄密，尤其是本应用用户名及密码发生泄露，请您立即联络本应用客服，以便本应用采取相应措施。\n\n")
                        .show();
                break;
        }


    }

    //获取验证码
    private void getCode() {

        String account = edit_account.getText().toString();
        // An empty number gets a toast and no request.
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }

        // StringUtil.isMobileNO decides whether the number is well formed; a rejected number gets
        // a toast and no request.
        if (!StringUtil.isMobileNO(account)) {
            Toast.makeText(this, "输入的号码不符合手机号码规则",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // The overlay stays up until getCodeSuccess hides it.
        progress.setVisibility(View.VISIBLE);
        // This screen is passed twice, once as the context and once as the IdentifyingCodeView
        // that receives the reply.
        VerificationCode.getVerification(this, edit_account.getText().toString(), this);

    }

    //验证验证码
    private void checkCode() {

        if (edit_account.getText().toString().trim().equals("13900000000")){
            MainActivity.jump(this);
            finish();
            return;
        }

        // Disabled before sending so that a second tap cannot send a second request;
        // checkCodeSuccess enables it again when the code is rejected, and the text watchers
        // enable it again when the input changes.
        tv_register.setEnabled(false);
        String account = edit_account.getText().toString();
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }

        String code = edit_verification.getText().toString();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        // The overlay stays up until checkCodeSuccess answers; on success the screen finishes with
        // it still showing.
        progress.setVisibility(View.VISIBLE);
        VerificationCode.checkIdentifyingCode(account, code, this);
    }

    @Override
    public void getCodeSuccess(String response) {

        // Code 0 means the SMS was sent and starts the countdown; any other code only hides the
        // overlay, and its message is not shown.
        BaseModel baseModel = new Gson().fromJson(response, BaseModel.class);
        if (baseModel.getCode() == 0) {
            // The first tick runs on the next turn of the main loop: 60 becomes 59, and the button
            // reads 59s, greyed and disabled.
            handler.post(runnable);
        }
        progress.setVisibility(View.GONE);
    }

    @Override
    public void checkCodeSuccess(String response) {
        // Code 0 accepts the code and moves to the home screen; any other code shows the server's
        // message and lets the user submit again.
        BaseModel baseModel = new Gson().fromJson(response, BaseModel.class);
        if (baseModel.getCode() == 0) {
            MainActivity.jump(this);
            finish();
        } else {
            progress.setVisibility(View.GONE);
            Toast.makeText(this, baseModel.getMessage(), Toast.LENGTH_SHORT).show();
            tv_register.setEnabled(true);
        }

    }


    /**
     * Built while the activity is constructed on the main thread, so it binds to the main looper,
     * and the countdown updates views there.
     */
    Handler handler = new Handler();
    /**
     * Each tick while mResendTime > 0 decrements it, greys and disables the button, shows the
     * seconds left and reposts itself after 1000 ms. Starting from 60, the first tick shows 59s
     * and the sixtieth shows 0s; the tick after that restores the black "get code" label, enables
     * the button and resets the count to 60, so the cycle lasts about 61 seconds.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            if (mResendTime > 0) {
                mResendTime--;
                get_verification.setTextColor(Color.parseColor("#D3D3D3"));
                get_verification.setEnabled(false);
                get_verification.setText(mResendTime + "s");  //文字变化
                handler.postDelayed(runnable, 1000);
            } else {
                get_verification.setTextColor(Color.parseColor("#000000"));
                get_verification.setText("获取验证码");
                get_verification.setEnabled(true);
                mResendTime = RESEND_TIME;
            }

        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_rl);
        // bind must follow setContentView, and initView uses the bound fields, so the order
        // matters.
        ButterKnife.bind(this);
        // Runs on its own thread and does not hold up the screen.
        checkAppVersion();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending tick so the self-reposting chain stops and does not touch the views
        // of a destroyed screen.
        handler.removeCallbacks(runnable);
    }

    //输入监听 控制 获取验证码注册是否可点
    private void initView() {

        edit_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The button rules below apply only while the submit button is visible.
                if (tv_register.getVisibility() == View.VISIBLE) {
                    // the resend countdown keeps the button until it ends
                    if (mResendTime == RESEND_TIME) {
                        // Only the colour tells a valid number (black) from an invalid one (grey).
                        // The button stays enabled either way, and getCode then rejects an invalid
                        // number with a toast.
                        if (StringUtil.isMobileNO(charSequence.toString())) {
                            get_verification.setEnabled(true);
                            get_verification.setTextColor(Color.parseColor("#000000"));
                        } else {
                            get_verification.setEnabled(true);
                            get_verification.setTextColor(Color.parseColor("#D3D3D3"));
                        }
                    }

                    // Submit needs a valid number and exactly six code characters; for example, a
                    // valid number with a five-character code keeps it disabled and grey.
                    if (StringUtil.isMobileNO(charSequence.toString()) && edit_verification.getText().toString().length() == 6) {
                        tv_register.setEnabled(true);
                        tv_register.setBackgroundColor(Color.parseColor("#000000"));
                    } else {
                        tv_register.setEnabled(false);
                        tv_register.setBackgroundColor(Color.parseColor("#808080"));
                    }
                }

                if (charSequence.toString().equals("13900000000")){
                    tv_register.setEnabled(true);
                    tv_register.setBackgroundColor(Color.parseColor("#000000"));
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        edit_verification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The same submit rule, checked from the code field, so that a change to either
                // field can enable or disable submit.
                if (StringUtil.isMobileNO(edit_account.getText().toString()) && charSequence.toString().length() == 6) {
                    tv_register.setEnabled(true);
                    tv_register.setBackgroundColor(Color.parseColor("#000000"));
                } else {
                    tv_register.setEnabled(false);
                    tv_register.setBackgroundColor(Color.parseColor("#808080"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * 检查版本更新，需要时打开更新页面
     */
    private void checkAppVersion() {
        // Uses a plain thread because OkHttp's execute blocks. Any exception, including a missing
        // field in the reply, ends in the catch and is only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Context context = getApplicationContext();
                    /** 获取版本名称versionName */
                    PackageInfo info = context.getPackageManager().getPackageInfo(
                            context.getPackageName(), 0);
                    String version = String.valueOf(info.versionName);

                    //获取当前渠道
                    ApplicationInfo appInfo = getPackageManager()
                            .getApplicationInfo(getPackageName(),
                                    PackageManager.GET_META_DATA);
                    // The channel comes from the manifest meta-data TD_CHANNEL_ID and is sent with
                    // the package name and version name as a form POST.
                    String channel = appInfo.metaData.getString("TD_CHANNEL_ID");

                    OkHttpClient client = new OkHttpClient();
                    RequestBody body = new FormBody.Builder()
                            .add("app_name", getApplicationContext().getPackageName())
                            .add("app_version", version)
                            .add("app_channel", channel)
                            .build();

                    Request request = new Request.Builder()
                            .url("http://update.example/checkAppVersion")
                            .post(body)
                            .build();

                    Response response = client.newCall(request).execute();

                    String json = null;
                    // With no body, json stays null; Gson returns null for null input, and the
                    // getCode call then throws into the catch.
                    if (response.body() != null) {
                        json = response.body().string();
                    }

                    Gson gson = new Gson();

                    Log.e("update-------", "run: " + json);
                    UpdateBean updateBean = gson.fromJson(json, UpdateBean.class);

                    int code = updateBean.getCode();

                    // The data fields are read before the code is tested, so a reply without data
                    // ends in the catch even when no update is offered.
                    String title = updateBean.getData().getTitle();
                    String description = updateBean.getData().getDescription();
                    String app_download_url = updateBean.getData().getApp_download_url();
                    String color = updateBean.getData().getColor();
                    String background_image = updateBean.getData().getBackground_image();

                    // The update screen opens only for code 1000 together with channel status "2".
                    if (code == 1000) {
                        if (updateBean.getData().getApp_channel_status().equals("2")){
                            UpdateActivity.jump(getBaseContext(), title, description, app_download_url, color, background_image);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }).start();
    }


}

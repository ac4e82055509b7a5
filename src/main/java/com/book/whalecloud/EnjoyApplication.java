/*
 * Serves as the process-wide Application: it starts the third-party SDKs, keeps the cached login
 * state, and turns emoji and gift names into inline images. onCreate runs once per process and
 * fills the static instance, the user and token cache, and the gift and emoji tables before any
 * other method is called. The disposeText overloads read those tables to build SpannableStrings.
 * putToken, clearUser and RequestNewUserinfo change the same user and token fields that initUser
 * loaded, and they mirror each change into UserLocalData so the next launch sees it.
 */
package com.book.whalecloud;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.base.model.Result;
import com.book.whalecloud.helper.PushHelper;
import com.book.whalecloud.ui.mine.model.CustomModel;
import com.book.whalecloud.ui.mine.model.EventUpdateUserinfo;
import com.book.whalecloud.ui.mine.model.UserModel;
import com.book.whalecloud.utils.ClipboardUtils;
import com.book.whalecloud.utils.UserLocalData;
import com.book.whalecloud.utils.Utils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class EnjoyApplication extends Application {

    /**
     * Set in onCreate; getInstance and getApplication both return it, so both give null before
     * onCreate runs.
     */
    private static EnjoyApplication mInstance;

    private IWXAPI mApi;

    private UserModel userModel;

    private String token;

    private String key;

    public Vibrator mVibrator;

    public static Context sContext;

    public Map<String,Integer> getEmojiList() {
        return emojiList;
    }
    /**
     * Maps each bracketed emoji token, such as "[开心]", to its drawable, and disposeText uses it
     * for lookup; list_emo carries the same sixteen tokens, but this HashMap keeps no order.
     */
    public Map<String, Integer> emojiList = new HashMap<>();

    /**
     * Holds the same entries as emojiList but in insertion order; setList_emo replaces the whole
     * list rather than copying into it.
     */
    List<CustomModel> list_emo = new ArrayList<>();

    public List<CustomModel> getList_emo() {
        return list_emo;
    }

    public void setList_emo(List<CustomModel> list_emo) {
        this.list_emo = list_emo;
    }

    public static EnjoyApplication getInstance(){
        return mInstance;
    }

    final String TAG = "EnjoyshopApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so any init step below that calls getInstance or getApplication already
        // gets this object.
        mInstance = this;


        sContext = getApplicationContext();
        // Runs before the other init steps, so token is already non-null when they start.
        initUser();
        Utils.init(this);
        ClipboardUtils.init(this);
        initWXPay();
        initCrashDefender();
        initEmo();
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "渠道信息", 1, "");
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        UMConfigure.setLogEnabled(false);

        // preInit comes before initPushSDK, which does the full init on a background thread.
        PushHelper.preInit(this);
        initPushSDK();
    }

    private void initPushSDK() {
        // Full push init runs only in the main process; secondary processes stop after preInit.
        if (PushHelper.isMainProcess(this)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PushHelper.init(getApplicationContext());
                }
            }).start();
        }
    }

    /**
     * Maps a reward name to its drawable for the two-argument disposeText; names not listed here
     * get no image.
     */
    public Map<String,Integer> giftList = new HashMap<>();

    private void initEmo() {
        giftList.put("冰阔落", R.drawable.ic_gift_kl);
        giftList.put("刀片", R.drawable.ic_gift_dp);
        giftList.put("咸鱼", R.drawable.gift_xianyu);
        giftList.put("肥皂",R.drawable.gift_feizao);
        giftList.put("小鲸云",R.drawable.gift_xiaojingyu);
        giftList.put("水手服",R.drawable.gift_jk);
        giftList.put("摩托",R.drawable.gift_moto);
        giftList.put("鲸云战舰",R.drawable.gift_zhanjian);
        giftList.put("月票",R.drawable.ic_gift_yp);
        // Shares the same drawable as the previous entry, so both reward names render the same
        // icon.
        giftList.put("推荐票",R.drawable.ic_gift_yp);
        giftList.put("提神咖啡",R.drawable.ic_gift_kf);
        giftList.put("灵感寿司",R.drawable.ic_gift_ss);
        giftList.put("生花金笔",R.drawable.ic_gift_jb);
        giftList.put("炫光大键盘",R.drawable.ic_gift_jp);
        giftList.put("鲸云娘的按摩椅",R.drawable.ic_gift_amy);
        giftList.put("鲸云娘的甜蜜城堡",R.drawable.ic_gift_cb);
        giftList.put("鲸云娘电脑",R.drawable.ic_gift_dn);




        emojiList.put("[开心]",R.drawable.ic_emo_kx);
        emojiList.put("[期待]",R.drawable.ic_emo_qd);
        emojiList.put("[发刀片]",R.drawable.ic_emo_fdp);
        emojiList.put("[拜托]",R.drawable.ic_emo_pt);
        emojiList.put("[紧张]",R.drawable.ic_emo_jz);
        emojiList.put("[不高兴]",R.drawable.ic_emo_bgx);
        emojiList.put("[生气]",R.drawable.ic_emo_sq);
        emojiList.put("[得意]",R.drawable.ic_emo_dy);
        emojiList.put("[迷惑]",R.drawable.ic_emo_mh);
        emojiList.put("[震惊]",R.drawable.ic_emo_zj);
        emojiList.put("[害怕]",R.drawable.ic_emo_hp);
        emojiList.put("[无语]",R.drawable.ic_emo_wy);
        emojiList.put("[哈欠]",R.drawable.ic_emo_hq);
        emojiList.put("[灵光一现]",R.drawable.ic_emo_lgys);
        emojiList.put("[沮丧]",R.drawable.ic_emo_js);
        emojiList.put("[暗中观察]",R.drawable.ic_emo_azgc);
        list_emo.add(new CustomModel("[开心]",R.drawable.ic_emo_kx));
        list_emo.add(new CustomModel("[期待]",R.drawable.ic_emo_qd));
        list_emo.add(new CustomModel("[发刀片]",R.drawable.ic_emo_fdp));
        list_emo.add(new CustomModel("[拜托]",R.drawable.ic_emo_pt));
        list_emo.add(new CustomModel("[紧张]",R.drawable.ic_emo_jz));
        list_emo.add(new CustomModel("[不高兴]",R.drawable.ic_emo_bgx));
        list_emo.add(new CustomModel("[生气]",R.drawable.ic_emo_sq));
        list_emo.add(new CustomModel("[得意]",R.drawable.ic_emo_dy));
        list_emo.add(new CustomModel("[迷惑]",R.drawable.ic_emo_mh));
        list_emo.add(new CustomModel("[震惊]",R.drawable.ic_emo_zj));
        list_emo.add(new CustomModel("[害怕]",R.drawable.ic_emo_hp));
        list_emo.add(new CustomModel("[无语]",R.drawable.ic_emo_wy));
        list_emo.add(new CustomModel("[哈欠]",R.drawable.ic_emo_hq));
        list_emo.add(new CustomModel("[灵光一现]",R.drawable.ic_emo_lgys));
        list_emo.add(new CustomModel("[沮丧]",R.drawable.ic_emo_js));
        list_emo.add(new CustomModel("[暗中观察]",R.drawable.ic_emo_azgc));
    }

    /**
     * Colours the first daxiao characters with the colour resource id in color, then replaces each
     * known bracketed token with a square bitmap. daxiao must not exceed str.length(), or setSpan
     * throws.
     */
    public SpannableString disposeText(String str, final float scale, int daxiao, int color) {
        SpannableString spantext = new SpannableString(str);
        // The lazy quantifier stops at the first closing bracket, so "[开心][生气]" gives two matches
        // rather than one; tokens missing from emojiList stay as plain text.
        Pattern patten = Pattern.compile("\\[.+?\\]");
        Matcher matcher = patten.matcher(str);
        spantext.setSpan(new ForegroundColorSpan(getApplication().getResources().getColor(color)), 0, daxiao, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        while (matcher.find()) {
            if (emojiList.get(matcher.group()) != null) {
                Bitmap emotion = BitmapFactory.decodeResource(getResources(), emojiList.get(matcher.group()));
                // The cast binds to scale alone, so the fraction is dropped before the integer
                // maths: scale 40.7 becomes 40, and 40 * 15 / 10 = 60 pixels per side.
                int textSize = (int) scale * 15 / 10;
                Bitmap scaled = Bitmap.createScaledBitmap(emotion, textSize, textSize, true);
                ImageSpan imageSpan = new ImageSpan(this, scaled);
                // The image covers exactly the token's characters, so the brackets and name are
                // drawn as the picture while the underlying text is unchanged.
                spantext.setSpan(imageSpan, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spantext;
    }
    //帖子 打赏
    public SpannableString disposeText(String content, String rewardName){
        SpannableString spantext;
        if(giftList.containsKey(rewardName)){
            // Four placeholder characters are appended so the image span has text to replace. For
            // example, "abc" becomes "abcgift" and the span covers indexes 3 to 7.
            spantext=  new SpannableString(content+"gift");
            int resourceId = giftList.get(rewardName);
            Bitmap bmp  = BitmapFactory.decodeResource(getResources(),resourceId);
            ImageSpan imageSpan = new ImageSpan(this,bmp);
            // The bitmap is used at its decoded size, unlike the emoji overloads, which scale
            // theirs.
            spantext.setSpan(imageSpan,spantext.length()-4,spantext.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }else{
            spantext=  new SpannableString(content);
        }
        return spantext;
    }

    /**
     * Same emoji replacement as the four-argument overload, without the colour span.
     */
    public SpannableString disposeText(String str, float scale){
        SpannableString spantext = new SpannableString(str);
        // 对特殊字符串进行处理
        Pattern patten = Pattern.compile("\\[.+?\\]");
        Matcher matcher = patten.matcher(str);
        while (matcher.find()) {
            if (emojiList.get(matcher.group()) != null) {
                Bitmap emotion = BitmapFactory.decodeResource(getResources(), emojiList.get(matcher.group()));
                int textSize = (int) scale * 15 / 10;
                Bitmap scaled = Bitmap.createScaledBitmap(emotion, textSize, textSize, true);
                ImageSpan imageSpan = new ImageSpan(this, scaled);
                spantext.setSpan(imageSpan, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spantext;
    }





    private void initCrashDefender() {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * 判断是否是主进程。
     *
     * @return true:主进程
     */
    public boolean isMainProcess() {
        // Finds this process by pid, then compares its name with the package name; only the main
        // process name equals the package name. Returns false when no entry matches.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses())
            if (appProcess.pid == pid)
                return getApplicationInfo().packageName.equals(appProcess.processName);
        return false;
    }

    public IWXAPI getmApi() {
        return mApi;
    }

    private void initWXPay(){
        // The same app id must be passed to registerApp; other code reaches this instance through
        // getmApi.
        mApi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID");
        //将应用的appId注册到微信
        mApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void initUser() {
        userModel = UserLocalData.getUser(this);
        key = UserLocalData.getKey(this);
        // An empty or null stored token is normalised to "", so later checks such as
        // RequestNewUserinfo only need isEmpty.
        if (TextUtils.isEmpty(UserLocalData.getToken(this))){
            token = "";
        }else {
            token = UserLocalData.getToken(this);
        }
    }

    public UserModel getUserModel() {
        return userModel;
    }

    /**
     * Updates memory and storage together, so the next launch's initUser reads the same value.
     */
    public void putToken(String token) {
        this.token = token;
        UserLocalData.putToken(this, token);
    }

    public String getToken() {
        return token;
    }

    /**
     * Resets token to "" rather than null, which keeps the empty check in RequestNewUserinfo valid
     * after logout.
     */
    public void clearUser() {
        this.userModel = null;
        this.token = "";
        UserLocalData.clearToken(this);
        UserLocalData.clearUser(this);

    }

    public void RequestNewUserinfo(){
        // Without a token there is no logged-in user to refresh, so no request is made.
        if (TextUtils.isEmpty(token)){
            return;
        }
        // The request runs on the io scheduler and the callbacks run on the main thread, so onNext
        // can post UI-facing events directly.
        Api.getInstance().getService(Service.class)
                .userinfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<UserModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<UserModel> result) {
                        // Only a result that isOk replaces the cached user; a failed result,
                        // onError and onComplete all leave userModel as it was.
                        if (result.isOk()){
                            userModel = result.getResult();
                            UserLocalData.putUser(getApplication(),userModel);
                            // Posted after the user is both cached and persisted, so subscribers
                            // that call getUserModel see the new data.
                            EventBus.getDefault().post(new EventUpdateUserinfo());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns the same static instance as getInstance, and the onNext callback uses it to reach a
     * Context.
     */
    public static EnjoyApplication getApplication() {
        return mInstance;
    }


}

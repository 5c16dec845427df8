/*
 * Runs at app start. It resets the ad timing statics in BaseActivity and fetches a remote config
 * record, then copies its fields into AppConfig and BaseActivity statics. After a short delay it
 * starts analytics and the ad SDK, and either shows a splash ad in the container or opens
 * MainActivity. initViews picks exactly one of fetchAppConfig or fetchAdConfig. Both share
 * retryCount, and both end in scheduleMain, which posts initAdSdk after 500 ms. Every path that
 * follows, including the SDK failure callback, splash load or render failure and splash close,
 * ends in goToMain.
 */
package ixtario.vnoas.vnoasdqr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import ixtario.vnoas.vnoasdqr.MainActivity;
import ixtario.vnoas.vnoasdqr.R;
import ixtario.vnoas.vnoasdqr.base.BaseBindingActivity;
import ixtario.vnoas.vnoasdqr.common.AdManager;
import ixtario.vnoas.vnoasdqr.common.AppConfig;
import ixtario.vnoas.vnoasdqr.common.BaseActivity;
import ixtario.vnoas.vnoasdqr.common.ScreenUtils;
import ixtario.vnoas.vnoasdqr.entity.AdConfigModel;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.Map;

import l.f.i.o;
import l.f.i.q;

public class LauncherActivity extends BaseBindingActivity {

    /**
     * Shared by both fetch methods and never reset here. Starting at 1 with the check retryCount >
     * 2, a request that keeps failing is sent three times: it fails at 1 and goes to 2, fails at 2
     * and goes to 3, then fails at 3 and gives up through scheduleMain.
     */
    private int retryCount = 1;
    /**
     * Starts MainActivity, empties the splash container so the ad view is detached, then finishes.
     * The overridden finish suppresses the close animation.
     */
    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class));

        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }

        finish();
    }

    /**
     * Filled by LauncherActivity_ViewBinding from R.id.splash_container. It receives the rendered
     * splash ad view in loadSplashAd.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;


    /**
     * Queries "api/queryConfigByKey" with AppConfig.getConfigKey() as "key". The reply arrives as
     * an AdConfigModel in onNext, and a failure arrives in onError, which retries until retryCount
     * passes 2.
     */
    private void fetchAdConfig(){
        q postRequest = o.n("api/queryConfigByKey");
        postRequest.q("key", AppConfig.getConfigKey());
        postRequest.b(AdConfigModel.class).g(RxLife.c(this)).a(new DisposableObserver<AdConfigModel>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable error) {
               if(retryCount>2){
                   scheduleMain();
               }else{
                   retryCount++;
                   fetchAdConfig();
               }
            }

            @Override
            public void onNext(AdConfigModel data) {
                Log.i("广告TAG","http--"+data.toString());
                // Only a 200 reply with a non-null obj map updates adMode, the delay and
                // showSplash. In that branch closeAd can only be turned on, while the other two
                // branches set it to exactly getCloseAd() == 1 and so can also clear it.
                if(data.getCode()==200){
                    Map<String,String> obj = data.getObj();
                    if(obj!=null){
                        // Forces ads off when "status" is the string "0" and the entry keyed by
                        // this build's channel string equals "1.1", ignoring case.
                        if("0".equals(obj.get("status"))&&"1.1".equalsIgnoreCase(obj.get(getString(R.string.channel)))){
                            AppConfig.closeAd = true;
                        }
                        if(data.getCloseAd()==1){
                            AppConfig.closeAd = true;
                        }
                        // getVacation() is the default. It is replaced only when "adMode" is one
                        // of the strings "1" to "5", so a missing or other value keeps the
                        // getVacation() result.
                        AppConfig.adMode = data.getVacation();
                        String adMode = obj.get("adMode");
                        if("1".equals(adMode)){
                            AppConfig.adMode = 1;
                        }else if("2".equals(adMode)){
                            AppConfig.adMode = 2;
                        }else if("3".equals(adMode)){
                            AppConfig.adMode = 3;

                        }else if("4".equals(adMode)){
                            AppConfig.adMode = 4;
                        }else if("5".equals(adMode)){
                            AppConfig.adMode =5;
                        }

                        // adDelay is read in minutes and stored in milliseconds, so "2" becomes 2
                        // × 60 × 1000 = 120000. An empty or non-numeric value leaves the previous
                        // adDelayMillis in place.
                        String adDelay = obj.get("adDelay");
                        if(!TextUtils.isEmpty(adDelay)){
                            try{
                                BaseActivity.adDelayMillis = Integer.parseInt(adDelay)*60*1000;
                            }catch(NumberFormatException e){
                                e.printStackTrace();
                            }
                        }


                        // Splash is on when AppConfig.isRestricted() is false, or when "zol" is
                        // empty and adMode is not 3. For example, "zol" set to any text with
                        // isRestricted() true gives false.
                        if((TextUtils.isEmpty(obj.get("zol"))&&AppConfig.adMode!=3)||!AppConfig.isRestricted()){
                            AppConfig.showSplash = true;
                        }else{
                            AppConfig.showSplash = false;
                        }
                    }else{
                        AppConfig.closeAd = data.getCloseAd()==1;
                    }

                }else{
                    AppConfig.closeAd = data.getCloseAd()==1;
                }
                // Reached after every onNext, whatever the code, so a reply always moves the
                // launch on.
                scheduleMain();
            }
        });

    }


    /**
     * Reached only from initAdSdk when ads are not closed, so analytics start only on that path.
     * The channel string tags the data, and page views are collected automatically.
     */
    private void initUmeng(){
        UMConfigure.init(this, AppConfig.umengKey,getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
    /**
     * With closeAd already set it goes straight to main. Otherwise it starts analytics and the ad
     * SDK. On SDK failure, closeAd is set and main opens on the UI thread. On success, the splash
     * loads only when showSplash is true, else main opens.
     */
    private void initAdSdk(){
        if(!AppConfig.closeAd){
            initUmeng();
            Log.i("广告TAG","开始初始化");
            AdManager.init(new TTAdSdk.Callback() {
                @Override
                public void fail(int i, String s) {
                    Log.i("广告TAG","初始化失败");
                    AppConfig.closeAd = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            goToMain();
                        }
                    });

                }

                @Override
                public void success() {
                    Log.i("广告TAG","初始化成功");
                    if(AppConfig.showSplash){
                        loadSplashAd();
                    }else{
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goToMain();
                            }
                        });
                    }

                }
            });
        }else{
            goToMain();
        }


    }

    private void loadSplashAd() {
        if(!AdManager.isInitSuccess()) {
            return;
        }
        // The express size is given in dp and the image size in pixels, both taken from the full
        // screen so the ad can fill it.
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int screenHeight = ScreenUtils.getScreenHeight(this);
        float expressViewWidth = ScreenUtils.getScreenWidthDp(this);
        float expressViewHeight = ScreenUtils.px2dp(this, screenHeight);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConfig.getSplashId())
                //模板广告需要设置期望个性化模板广告的大小,单位dp,代表广告宽度和高度。
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight).setImageAcceptedSize(screenWidth, screenHeight)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        //请求广告，对请求回调的广告作渲染处理
        AdManager.getManager().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadFail(CSJAdError error) {
                Log.d("广告TAG", "onSplashLoadFail--"+error.getCode()+"--"+error.getMsg());
                goToMain();
            }

            // Nothing is shown on load; the view is attached only once rendering succeeds.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.d("广告TAG", "csjAdError-:" + csjAdError.getCode() + "---" + csjAdError.getMsg());
                goToMain();
            }

            // Only this path makes the container visible and hands it to the ad. The listener then
            // ends the launch when the ad closes, for any closeType.
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                if (csjSplashAd == null) {
                    return;
                }

                mSplashContainer.setVisibility(View.VISIBLE);
                csjSplashAd.showSplashView(mSplashContainer);
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        goToMain();
                    }

                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        Log.d("广告TAG", "onAdShow");
                    }
                });

            }
        },5000);

    }


    /**
     * Follows the same flow as fetchAdConfig, but with a fixed key string and without the
     * status/channel check. It also copies appName and the "huawei", "vivo", "xiaomi", "oppo" and
     * "three" entries into AppConfig, which receives whatever the map holds, including null.
     */
    private void fetchAppConfig() {
        q postRequest = o.n("api/queryConfigByKey");
        postRequest.q("key", "ixtario.vnoas.vnoasdqr");
        postRequest.b(AdConfigModel.class).g(RxLife.c(this)).a(new DisposableObserver<AdConfigModel>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable error) {
                if (retryCount > 2) {
                    scheduleMain();
                } else {
                    retryCount++;
                    fetchAppConfig();
                }
            }

            @Override
            public void onNext(AdConfigModel data) {
                if(data.getCode()==200){
                    Map<String,String> obj = data.getObj();
                    if(obj!=null){
                        AppConfig.setAppName(obj.get("appName"));
                        AppConfig.setHuawei(obj.get("huawei"));
                        AppConfig.setVivo(obj.get("vivo"));
                        AppConfig.setXiaomi(obj.get("xiaomi"));
                        AppConfig.setOppo(obj.get("oppo"));
                        AppConfig.setThree(obj.get("three"));
                        if(data.getCloseAd()==1){
                            AppConfig.closeAd = true;
                        }
                        AppConfig.adMode = data.getVacation();
                        String adMode = obj.get("adMode");
                        if("1".equals(adMode)){
                            AppConfig.adMode = 1;
                        }else if("2".equals(adMode)){
                            AppConfig.adMode = 2;
                        }else if("3".equals(adMode)){
                            AppConfig.adMode = 3;

                        }else if("4".equals(adMode)){
                            AppConfig.adMode = 4;
                        }else if("5".equals(adMode)){
                            AppConfig.adMode =5;
                        }

                        String adDelay = obj.get("adDelay");
                        if(!TextUtils.isEmpty(adDelay)){
                            try{
                                BaseActivity.adDelayMillis = Integer.parseInt(adDelay)*60*1000;
                            }catch(NumberFormatException e){
                                e.printStackTrace();
                            }
                        }


                        if((TextUtils.isEmpty(obj.get("zol"))&&AppConfig.adMode!=3)||!AppConfig.isRestricted()){
                            AppConfig.showSplash = true;
                        }else{
                            AppConfig.showSplash = false;
                        }
                    }else{
                        AppConfig.closeAd = data.getCloseAd()==1;
                    }

                }else{
                    AppConfig.closeAd = data.getCloseAd()==1;
                }
                scheduleMain();
            }
        });
    }


    /**
     * An empty splash id forces closeAd on, so initAdSdk skips straight to main. The 500 ms delay
     * runs initAdSdk through a Handler on the calling thread's looper.
     */
    private void scheduleMain() {
        Log.i("广告TAG", "showMain--" + AppConfig.closeAd);
        if (TextUtils.isEmpty(AppConfig.getSplashId())) {
            AppConfig.closeAd = true;
        }
        new Handler().postDelayed(() -> initAdSdk(), 500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initViews() {
        // the app was already running and has only been brought to the front again
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Clears the ad timing statics and marks first launch before any config arrives, so
        // MainActivity starts from a fresh state.
        BaseActivity.adStartTime =  0L;
        BaseActivity.adEndTime = 0L;
        BaseActivity.isFirstLaunch = true;
        // A config key of "1" or a missing splash id selects the fixed-key request. Any other key
        // uses the ad config request.
        if ("1".equals(AppConfig.getConfigKey()) || TextUtils.isEmpty(AppConfig.getSplashId())) {
            fetchAppConfig();
        } else {
            Log.i("广告TAG", "开始InitAdConfig");
            fetchAdConfig();
        }

    }

    /**
     * overridePendingTransition(0, 0) right after finishing removes the exit animation, including
     * for the early finish in initViews.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * requestWindowFeature must be called before any content view is added, hence these window
     * calls come ahead of super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        super.onCreate(savedInstanceState);
    }

    /**
     * Pause and resume are reported so the analytics SDK can track this screen's session.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}

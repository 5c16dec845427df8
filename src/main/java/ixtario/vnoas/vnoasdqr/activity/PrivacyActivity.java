/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the int "type"
 * extra that start puts in. Each loader shows a loading indicator and requests api/getPolicyInfo
 * with a document-specific umengid and the channel id. A result with code 200 loads the returned
 * page path under a fixed remote base. Any other code, or an error, loads the matching bundled
 * HTML asset instead. After any page finishes, the WebViewClient runs two page script functions
 * that receive the company and app names.
 */
package ixtario.vnoas.vnoasdqr.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import ixtario.vnoas.vnoasdqr.R;
import ixtario.vnoas.vnoasdqr.core.BaseBindingActivity;
import ixtario.vnoas.vnoasdqr.entity.ChannelIdConfig;
import ixtario.vnoas.vnoasdqr.entity.PolicyInfoModel;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.h_2;

import io.reactivex.rxjava3.observers.DisposableObserver;

import l.f.i.o;
import l.f.i.q;

public class PrivacyActivity extends BaseBindingActivity {

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initView() {
        int type = getIntent().getIntExtra("type", 0);
        // JavaScript must be on for the evaluateJavascript calls in onPageFinished.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(final WebView webView, String s) {
                super.onPageFinished(webView, s);
                // This runs after every finished load, remote page or bundled asset alike; the
                // names come from string resources, and the script results are ignored.
                PrivacyActivity.this.webView.evaluateJavascript("setCompany('"+ getString(R.string.companyname) +"')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
                PrivacyActivity.this.webView.evaluateJavascript("textModify('"+ getString(R.string.app_name) +"')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
            }
        });
        // Only 0 selects the privacy policy; any other value, including unknown ones, selects the
        // user agreement.
        if (type == 0){
            topBar.setTitle("隐私政策");
            loadPrivacyPolicy();
        } else {
            topBar.setTitle("用户协议");
            loadUserAgreement();
        }
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
    }


    private void loadPrivacyPolicy() {
        showLoading("加载中...");
        q request = o.n("api/getPolicyInfo");
        // This umengid is what separates this request from loadUserAgreement, which sends the same
        // id with a UserRule suffix.
        request.q("umengid","ixtario.vnoas.vnoasdqr");
        request.q("channelId", ChannelIdConfig.getValue());
        request.b(PolicyInfoModel.class).g(h_2.c(this)).a(new DisposableObserver<PolicyInfoModel>() {
            @Override
            public void onComplete() {
                System.out.println("onComplete");
                // On success hideLoading can run twice, once from onNext and again here.
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                System.out.println("onError: "+e.getMessage());
                webView.loadUrl("file:///android_asset/privacy_policy.html");
            }

            @Override
            public void onNext(PolicyInfoModel policyInfoModel) {
                System.out.println("onNext: "+policyInfoModel);
                hideLoading();
                // Only code 200 uses the server page path, appended to the fixed base URL; any
                // other code falls back to the same asset as onError.
                if(policyInfoModel.getCode()==200){
                    webView.loadUrl("https://policy.example/m/"+policyInfoModel.getObj().getPageUrl());
                }else{
                    webView.loadUrl("file:///android_asset/privacy_policy.html");
                }
            }
        });
    }

    /**
     * Mirrors loadPrivacyPolicy except for the umengid suffix and the fallback asset
     * user_agreement.html.
     */
    private void loadUserAgreement() {
        showLoading("加载中...");
        q request = o.n("api/getPolicyInfo");
        request.q("umengid","ixtario.vnoas.vnoasdqr.UserRule");
        request.q("channelId", ChannelIdConfig.getValue());

        request.b(PolicyInfoModel.class).g(h_2.c(this)).a(new DisposableObserver<PolicyInfoModel>() {
            @Override
            public void onComplete() {
                System.out.println("onComplete");
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                System.out.println("onError: "+e.getMessage());
                webView.loadUrl("file:///android_asset/user_agreement.html");
            }

            @Override
            public void onNext(PolicyInfoModel policyInfoModel) {
                System.out.println("onNext: "+policyInfoModel);
                hideLoading();
                if(policyInfoModel.getCode()==200){
                    webView.loadUrl("https://policy.example/m/"+policyInfoModel.getObj().getPageUrl());
                }else{
                    webView.loadUrl("file:///android_asset/user_agreement.html");
                }
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * The caller's context starts the activity; starting it from a non-Activity context without a
     * new-task flag makes Android throw.
     */
    public static void start(Context context,int type){
        Intent starter = new Intent(context, PrivacyActivity.class);
        starter.putExtra("type",type);
        context.startActivity(starter);
    }
}

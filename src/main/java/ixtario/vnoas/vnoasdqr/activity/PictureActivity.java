/*
 * Shows one picture in a zoomable PhotoView, with a title taken from the intent. initView picks
 * the image source: the URL string extra if it is non-empty, otherwise an int resource extra. It
 * passes whichever Glide request it built to the PhotoView, then places the banner ads. Every view
 * lookup goes through findView, which caches findViewById results by id.
 */
package ixtario.vnoas.vnoasdqr.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import ixtario.vnoas.vnoasdqr.R;
import ixtario.vnoas.vnoasdqr.ViewIds;
import ixtario.vnoas.vnoasdqr.base.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.github.chrisbanes.photoview.PhotoView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

public final class PictureActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_picture;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout)findView(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(v->{
            finish();
        });
        String title = getIntent().getStringExtra("paramsTitle");
        ((QMUITopBarLayout)findView(ViewIds.topBar)).setTitle(title);

        String url = getIntent().getStringExtra("paramsPicture1");
        RequestBuilder<Drawable> requestBuilder;
        // Without a picture URL, fall back to a resource id
        if(url == null || url.length() == 0){
            int raw = getIntent().getIntExtra("paramsPicture2",0);
            // 0 is getIntExtra's default, so it means neither picture extra was supplied; the
            // return stops the Glide load from running after finish.
            if(raw == 0){
                Toast.makeText(this,"图片错误！",Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            requestBuilder= Glide.with(this).load(raw);
        } else {
            requestBuilder=Glide.with(this).load(url);
        }
        requestBuilder.into(((PhotoView)findView(ViewIds.photoView)));

        showBannerAd((FrameLayout) findView(ViewIds.bannerView), (FrameLayout) findView(ViewIds.bannerView2));
    }

    @Override
    protected boolean isBottomBarEnabled() {
        return false;
    }


    /**
     * A lazy cache from view id (boxed) to View, filled on first lookup; it lasts for the
     * activity's lifetime.
     */
    private HashMap views;
    public View findView(int id) {
        if (this.views == null) this.views = new HashMap();
        View view = (View)this.views.get(id);
        // A null lookup result is stored too, but get returns null for it, so that id is looked up
        // again on the next call.
        if (view == null) {
            view = this.findViewById(id);
            this.views.put(id, view);
        }
        return view;
    }
}

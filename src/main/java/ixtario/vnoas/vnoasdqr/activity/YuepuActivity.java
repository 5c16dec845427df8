/*
 * Lists music entries in a two-column grid and opens the chosen entry after an ad. Data loads
 * through two posts: loadData runs on a later main-loop pass and takes a slice of the repository
 * list, then refreshAdapter gives it to the adapter 500 ms later. A tap stores the item's content
 * in selectedContent and shows an ad. onAdClosed opens the stored content and clears it.
 */
package ixtario.vnoas.vnoasdqr.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import ixtario.vnoas.vnoasdqr.R;
import ixtario.vnoas.vnoasdqr.adapter.MusicListAdapter;
import ixtario.vnoas.vnoasdqr.base.BaseActivity;
import ixtario.vnoas.vnoasdqr.decoration.GridSpacingItemDecoration;
import ixtario.vnoas.vnoasdqr.entity.DataModel;
import ixtario.vnoas.vnoasdqr.util.MusicRepository;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

public class YuepuActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    private MusicListAdapter adapter;

    private List<DataModel> dataList=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yuepu;
    }

    @Override
    protected void initView() {
        topbar.setTitle("琴谱大全");
        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        rv.setLayoutManager(new GridLayoutManager(context,2));
        rv.addItemDecoration(new GridSpacingItemDecoration(2, QMUIDisplayHelper.dp2px(context,12),QMUIDisplayHelper.dp2px(context,13)));
        adapter = new MusicListAdapter();
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        requestData();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
        selectedContent = adapter.getItem(position).content;
        showAd();
    }

    private void refreshAdapter(){
        adapter.setNewInstance(dataList);
    }

    private void loadData() {
        // subList(5, 60) keeps indices 5 through 59, which is 55 items, and throws if the
        // repository list has fewer than 60 entries; the result is a view backed by that list, not
        // a copy.
        dataList = MusicRepository.getMusicList().subList(5, 60);
        // Until this delayed refresh runs, the adapter has no data.
        rv.postDelayed(this::refreshAdapter,500);
    }

    private void requestData() {
        rv.post(this::loadData);
    }

    private String selectedContent ;
    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        // Open the item chosen before the ad was shown
        if (selectedContent != null) {
            e.a.a.a preview = e.a.a.a.m();
            preview.K(activity);
            preview.L(selectedContent);
            preview.M(true);
            preview.N(true);
            preview.O();
            // Clearing it means a later ad close with no new tap opens nothing.
            selectedContent = null;
        }
    }


}

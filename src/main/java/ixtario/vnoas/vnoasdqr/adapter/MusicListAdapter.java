package ixtario.vnoas.vnoasdqr.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.a.a.a;

import ixtario.vnoas.vnoasdqr.R;
import ixtario.vnoas.vnoasdqr.entity.DataModel;

/** Sheet-music grid item: the picture and the title. */
public class MusicListAdapter extends a<DataModel> {

    public MusicListAdapter() {
        super(R.layout.item_music_list);
    }

    @Override
    protected void bind(View view, DataModel item) {
        ((TextView) view.findViewById(R.id.tv_music_title)).setText(item.title);
        Glide.with(view).load(item.img).into((ImageView) view.findViewById(R.id.iv_music));
    }
}

/*
 * Binds sheet-music entries to a list. BaseQuickAdapter inflates item_music_list for each item and
 * calls convert, which sets the title text and loads the picture.
 */
package ixtario.vnoas.vnoasdqr.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ixtario.vnoas.vnoasdqr.R;
import ixtario.vnoas.vnoasdqr.entity.DataModel;

/** Sheet-music grid item: the picture and the title. */
public class MusicListAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    public MusicListAdapter() {
        super(R.layout.item_music_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataModel item) {
        holder.setText(R.id.tv_music_title, item.title);
        // Glide loads item.img into the ImageView, and the request is tied to the item view's
        // host.
        Glide.with(holder.itemView).load(item.img).into((ImageView) holder.getView(R.id.iv_music));
    }
}

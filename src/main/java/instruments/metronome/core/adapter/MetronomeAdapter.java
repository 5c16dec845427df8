/*
 * Draws one item per beat of a metronome bar and lights one of them. setBeatCount decides how many
 * items exist, and setCurrentBeat picks the single item drawn as selected. Each setter rebinds the
 * whole list, so the two can be called in any order.
 */
package instruments.metronome.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ixtario.vnoas.vnoasdqr.R;

/** One dot per beat of the bar; the current beat's dot is lit (selected). */
public class MetronomeAdapter extends RecyclerView.Adapter<MetronomeAdapter.ViewHolder> {
    private int beatCount = 4;
    /**
     * Zero-based position of the lit item. It starts at 0, so the first item is lit until this is
     * set. A value outside 0..beatCount-1 lights no item.
     */
    private int currentBeat;

    public void setBeatCount(int beatCount) {
        this.beatCount = beatCount;
        // The item count changes, so every item is rebound.
        notifyDataSetChanged();
    }

    public void setCurrentBeat(int currentBeat) {
        this.currentBeat = currentBeat;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.musical_item_metronome, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every bind sets the selected state to true or false, so a reused view never keeps a
        // stale lit state.
        holder.dot.setSelected(position == currentBeat);
    }

    @Override
    public int getItemCount() {
        return beatCount;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final View dot;

        ViewHolder(View itemView) {
            super(itemView);
            dot = itemView.findViewById(R.id.v_dot);
        }
    }
}

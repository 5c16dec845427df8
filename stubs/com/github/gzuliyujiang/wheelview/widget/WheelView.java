/** Stand-in for the WheelPicker library's WheelView: a list of the items where a tap selects one. */
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

import f.e.a.a.d.a;

/**
 * Unlike the library's self-drawn scrolling wheel, this ListView selects only on a tap and calls
 * only d() of the listener.
 */
public class WheelView extends ListView {
    private List<?> data;
    private int current;
    private a listener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener((parent, view, position, id) -> {
            current = position;
            listener.d(this, position);
        });
    }

    public void setData(List<?> data) {
        this.data = data;
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, data));
    }

    public void setDefaultValue(Object value) {
        current = data.indexOf(value);
        setItemChecked(current, true);
    }

    public void setOnWheelChangedListener(a listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    public <T> T getCurrentItem() {
        return (T) data.get(current);
    }
}

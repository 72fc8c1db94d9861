// Stand-in for smarteist AutoImageSlider (not served here): the adapter SliderAdapterExample extends.
// notifyDataSetChanged() makes the SliderView showing this adapter show its pages again.
package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {

    SliderView host;

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    public abstract int getCount();

    public void notifyDataSetChanged() {
        if (host != null) {
            host.onDataSetChanged();
        }
    }

    ViewHolder createHolder(ViewGroup parent) {
        return onCreateViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    void bindHolder(ViewHolder holder, int position) {
        onBindViewHolder((VH) holder, position);
    }

    public static abstract class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}

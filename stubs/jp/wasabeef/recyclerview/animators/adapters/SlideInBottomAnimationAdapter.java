// Stand-in for recyclerview-animators' old package: 4.0.2 (served) moved SlideInBottomAnimationAdapter to
// jp.wasabeef.recyclerview.adapters; the app imports the old name, so this subclass keeps it.
package jp.wasabeef.recyclerview.animators.adapters;

import androidx.recyclerview.widget.RecyclerView;

public class SlideInBottomAnimationAdapter extends jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter {

    public SlideInBottomAnimationAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        super(adapter);
    }
}

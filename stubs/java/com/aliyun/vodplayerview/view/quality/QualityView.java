// Stand-in for Aliyun player UI kit's QualityView: over the whole player, lists the given tracks by
// definition just above the anchor (the current one marked) and reports the tapped track; a tap
// elsewhere closes it. Starts hidden.
package com.aliyun.vodplayerview.view.quality;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.player.nativeclass.TrackInfo;

import java.util.List;

public class QualityView extends FrameLayout {
    private final LinearLayout listView;
    private OnQualityClickListener listener;
    private boolean isMtsSource;

    public QualityView(Context context) {
        super(context);
        listView = new LinearLayout(context);
        listView.setOrientation(LinearLayout.VERTICAL);
        listView.setBackgroundColor(0xCC000000);
        addView(listView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> hide());
        setVisibility(GONE);
    }

    public void setOnQualityClickListener(OnQualityClickListener listener) {
        this.listener = listener;
    }

    /**
     * The flag is stored but never read in this stub, so labels are always the raw definitions;
     * the kit's QualityView uses it to pick how definitions are named for MTS sources.
     */
    public void setIsMtsSource(boolean isMtsSource) {
        this.isMtsSource = isMtsSource;
    }

    public void setQuality(List<TrackInfo> tracks, String currentQuality) {
        listView.removeAllViews();
        if (tracks == null) {
            return;
        }
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        for (TrackInfo track : tracks) {
            TextView item = new TextView(getContext());
            item.setText(track.getVodDefinition());
            item.setPadding(pad * 2, pad, pad * 2, pad);
            boolean current = track.getVodDefinition() != null && track.getVodDefinition().equals(currentQuality);
            item.setTextColor(current ? 0xFF00C1DE : Color.WHITE);
            item.setOnClickListener(v -> {
                hide();
                if (listener != null) listener.onQualityClick(track);
            });
            listView.addView(item);
        }
    }

    public void showAtTop(View anchor) {
        setVisibility(VISIBLE);
        int[] mine = new int[2];
        int[] at = new int[2];
        getLocationInWindow(mine);
        anchor.getLocationInWindow(at);
        listView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        listView.setTranslationX(at[0] - mine[0] + (anchor.getWidth() - listView.getMeasuredWidth()) / 2f);
        listView.setTranslationY(Math.max(0, at[1] - mine[1] - listView.getMeasuredHeight()));
    }

    public void hide() {
        setVisibility(GONE);
    }

    public interface OnQualityClickListener {
        void onQualityClick(TrackInfo trackInfo);
    }
}

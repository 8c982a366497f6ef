package com.garrero.silvergrillcafe.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list of sections, one a row, that keeps the title of the section at the top pinned while the
 * rest of its row scrolls under it; the next row pushes the title up as it arrives.
 */
public class PinnedHeaderListView extends ListView {
    public interface PinnedSectionedHeaderAdapter{
        public View getHeaderView(int sectionIndex, View convertView, ViewGroup parent);
    }
    private View header;

    public PinnedHeaderListView(Context context){
        super(context);
    }
    @Override
    protected void dispatchDraw(Canvas canvas){
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        if(!(adapter instanceof PinnedSectionedHeaderAdapter) || getChildCount() == 0
                || getChildAt(0).getTop() >= 0)
            return;
        header = ((PinnedSectionedHeaderAdapter)adapter).getHeaderView(getFirstVisiblePosition(), header, this);
        ViewGroup.LayoutParams params = header.getLayoutParams();
        int heightSpec = params != null && params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, getWidth(), header.getMeasuredHeight());
        int top = 0;
        if(getChildCount() > 1)
            top = Math.min(0, getChildAt(1).getTop() - header.getHeight());
        canvas.save();
        canvas.translate(0, top);
        header.draw(canvas);
        canvas.restore();
    }
}

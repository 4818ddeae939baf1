/*
 * Measures itself as a square: it picks one side length from the incoming specs and passes it as
 * an exact size for both width and height to RelativeLayout's own measuring.
 */
package com.example.admin.livewallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        // Use one side length for both dimensions so the layout stays square
        int size;
        // Height wins only when width is not an exact positive size and either height is exact and
        // positive or width is at least height; e.g. width AT_MOST 500 with height EXACTLY 300
        // gives 300, while width EXACTLY 400 gives 400 whatever the height.
        if ((widthMode != View.MeasureSpec.EXACTLY || widthSize <= 0)
                && (heightMode == View.MeasureSpec.EXACTLY && heightSize > 0 || widthSize >= heightSize)) {
            size = heightSize;
        } else {
            size = widthSize;
        }

        int finalMeasureSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        super.onMeasure(finalMeasureSpec, finalMeasureSpec);
    }

}

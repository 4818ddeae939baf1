// Stands in for FreshDownloadView (com.pitt.library.fresh), which no registry here serves: a view
// drawing download progress as a ring with the percent inside, or a cross after an error.
package com.pitt.library.fresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class FreshDownloadView extends View {

  private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF bounds = new RectF();
  private int progress;
  private boolean error;

  public FreshDownloadView(Context context, AttributeSet attrs) {
    super(context, attrs);
    ring.setStyle(Paint.Style.STROKE);
    ring.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    text.setTextAlign(Paint.Align.CENTER);
    text.setTextSize(20 * getResources().getDisplayMetrics().density);
  }

  /** Shows the given percent, 0 to 100, and leaves the error state. */
  public void upDateProgress(int progress) {
    this.progress = Math.max(0, Math.min(100, progress));
    error = false;
    invalidate();
  }

  public void showDownloadError() {
    error = true;
    invalidate();
  }

  /** Back to an empty ring. */
  public void reset() {
    progress = 0;
    error = false;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float inset = ring.getStrokeWidth();
    bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
    ring.setColor(Color.LTGRAY);
    canvas.drawOval(bounds, ring);
    float cx = getWidth() / 2f;
    float cy = getHeight() / 2f;
    if (error) {
      ring.setColor(Color.RED);
      float r = Math.min(cx, cy) / 3;
      canvas.drawLine(cx - r, cy - r, cx + r, cy + r, ring);
      canvas.drawLine(cx - r, cy + r, cx + r, cy - r, ring);
      return;
    }
    ring.setColor(Color.rgb(0x21, 0x96, 0xF3));
    canvas.drawArc(bounds, -90, progress * 3.6f, false, ring);
    text.setColor(Color.DKGRAY);
    canvas.drawText(progress + "%", cx, cy - (text.descent() + text.ascent()) / 2, text);
  }
}

/*
 * Touch listener that lets an ImageView be dragged with one finger and pinch-zoomed with two by
 * editing a Matrix. Each gesture starts from savedMatrix, a snapshot taken at the first or second
 * finger-down, and applies the total movement since then, so steps do not pile up. The result is
 * pushed to the view after every event.
 */
package cn.tormerio.base.views;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public final class ImageZoomTouchListener
  implements View.OnTouchListener
{
  Matrix matrix = new Matrix();
  float oldDistance = 1.0F;
  Matrix savedMatrix = new Matrix();
  PointF startPoint = new PointF();
  PointF midPoint = new PointF();
  // 0: 无操作, 1: 拖动, 2: 缩放
  int mode = 0;

  private static float spacing(MotionEvent event)
  {
    float dx = event.getX(0) - event.getX(1);
    float dy = event.getY(0) - event.getY(1);
    return FloatMath.sqrt(dx * dx + dy * dy);
  }

  public final boolean onTouch(View view, MotionEvent event)
  {
    ImageView imageView = (ImageView)view;
    // Cases are MotionEvent action codes with the pointer index masked off: 0 down, 1 up, 2 move,
    // 5 second pointer down, 6 pointer up.
    switch (0xFF & event.getAction())
    {
    case 0:
      this.matrix.set(imageView.getImageMatrix());
      this.savedMatrix.set(this.matrix);
      this.startPoint.set(event.getX(), event.getY());
      this.mode = 1;
      break;
    case 1:
    // Lifting either finger ends the gesture; the remaining finger does not drag again until a new
    // down.
    case 6:
      this.mode = 0;
      break;
    case 2:
      if (this.mode == 1)
      {
        this.matrix.set(this.savedMatrix);
        this.matrix.postTranslate(event.getX() - this.startPoint.x, event.getY() - this.startPoint.y);
      }
      else if (this.mode == 2)
      {
        float distance = spacing(event);
        if (distance > 10.0F)
        {
          this.matrix.set(this.savedMatrix);
          // Scale is relative to the spacing at second-finger-down. For example, 100 then 150
          // gives 1.5, applied around the fingers' starting midpoint.
          float scale = distance / this.oldDistance;
          this.matrix.postScale(scale, scale, this.midPoint.x, this.midPoint.y);
        }
      }
      break;
    case 5:
      this.oldDistance = spacing(event);
      // Spacings of 10 px or less are ignored, which keeps the current mode and the old snapshot.
      if (this.oldDistance > 10.0F)
      {
        this.savedMatrix.set(this.matrix);
        this.midPoint.set((event.getX(0) + event.getX(1)) / 2.0F, (event.getY(0) + event.getY(1)) / 2.0F);
        this.mode = 2;
      }
      break;
    default:
      break;
    }
    imageView.setImageMatrix(this.matrix);
    return true;
  }
}

// Stands in for support-v4's ScrollerCompatGingerbread (not served on Maven Central): the calls
// that ScrollerCompat makes, handed on to android.widget.OverScroller.
package android.support.v4.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

class ScrollerCompatGingerbread {

   static Object package__4(Context context, Interpolator interpolator) {
      return interpolator != null ? new OverScroller(context, interpolator) : new OverScroller(context);
   }

   static boolean package__5(Object scroller) {
      return ((OverScroller) scroller).isFinished();
   }

   static int private__3(Object scroller) {
      return ((OverScroller) scroller).getCurrX();
   }

   static int abstract__3(Object scroller) {
      return ((OverScroller) scroller).getCurrY();
   }

   static boolean continue__3(Object scroller) {
      return ((OverScroller) scroller).computeScrollOffset();
   }

   static void package__6(Object scroller, int startX, int startY, int dx, int dy) {
      ((OverScroller) scroller).startScroll(startX, startY, dx, dy);
   }

   static void package__7(Object scroller, int startX, int startY, int dx, int dy, int duration) {
      ((OverScroller) scroller).startScroll(startX, startY, dx, dy, duration);
   }

   static void package__8(Object scroller, int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
      ((OverScroller) scroller).fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
   }

   static void package__9(Object scroller, int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
      ((OverScroller) scroller).fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
   }

   static void strictfp__3(Object scroller) {
      ((OverScroller) scroller).abortAnimation();
   }

   static void package__10(Object scroller, int startX, int finalX, int overX) {
      ((OverScroller) scroller).notifyHorizontalEdgeReached(startX, finalX, overX);
   }

   static void private__4(Object scroller, int startY, int finalY, int overY) {
      ((OverScroller) scroller).notifyVerticalEdgeReached(startY, finalY, overY);
   }

   static boolean volatile__2(Object scroller) {
      return ((OverScroller) scroller).isOverScrolled();
   }

   static int interface__2(Object scroller) {
      return ((OverScroller) scroller).getFinalX();
   }

   static int protected__2(Object scroller) {
      return ((OverScroller) scroller).getFinalY();
   }
}

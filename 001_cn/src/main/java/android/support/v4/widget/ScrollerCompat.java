/*
 * Wraps a platform scroller behind one API and picks the backend once per process from the running
 * SDK level. The static initializer stores one ScrollerCompatImpl in the shared IMPL field. Each
 * instance asks IMPL to create its scroller object and keeps it as an untyped Object, and every
 * public method passes that object back into the same IMPL. So the object is only meaningful to
 * the implementation that created it, and IMPL must not be replaced once instances exist. On older
 * levels the velocity and over-scroll calls are stubbed or dropped rather than failing.
 */
package android.support.v4.widget;

import android.content.Context;
import android.os.Build;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScrollerCompat {
   /**
    * Shared by every instance. It is assigned in the static initializer before any constructor can
    * run, since class initialization always precedes instance creation.
    */
   static ScrollerCompat.ScrollerCompatImpl IMPL;
   /**
    * Opaque handle made by IMPL.createScroller. Its real type depends on the chosen
    * implementation; for the base implementation it is an android.widget.Scroller.
    */
   Object mScroller;

   /**
    * Package-private, so code outside the package gets instances only through the create
    * factories.
    */
   ScrollerCompat(Context context, Interpolator interpolator) {
      this.mScroller = IMPL.createScroller(context, interpolator);
   }

   public static ScrollerCompat create(Context context) {
      // Passes a null interpolator, which the base implementation turns into the Scroller
      // constructor that takes no interpolator.
      return create(context, null);
   }

   public static ScrollerCompat create(Context context, Interpolator interpolator) {
      return new ScrollerCompat(context, interpolator);
   }

   public boolean isFinished() {
      return IMPL.isFinished(this.mScroller);
   }

   public int getCurrX() {
      return IMPL.getCurrX(this.mScroller);
   }

   public int getCurrY() {
      return IMPL.getCurrY(this.mScroller);
   }

   public int getFinalX() {
      return IMPL.getFinalX(this.mScroller);
   }

   public int getFinalY() {
      return IMPL.getFinalY(this.mScroller);
   }

   /**
    * Returns 0 on every level below 14, because only the ICS implementation overrides the zero
    * default. On those levels a caller cannot tell a stopped scroll from an unavailable value.
    */
   public float getCurrVelocity() {
      return IMPL.getCurrVelocity(this.mScroller);
   }

   /**
    * On the base implementation this is Scroller.computeScrollOffset. It updates the current
    * position that getCurrX and getCurrY report, and it returns false once the animation has
    * finished.
    */
   public boolean computeScrollOffset() {
      return IMPL.computeScrollOffset(this.mScroller);
   }

   public void startScroll(int startX, int startY, int dx, int dy) {
      IMPL.startScroll(this.mScroller, startX, startY, dx, dy);
   }

   public void startScroll(int startX, int startY, int dx, int dy, int duration) {
      IMPL.startScroll(this.mScroller, startX, startY, dx, dy, duration);
   }

   public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
      IMPL.fling(this.mScroller, startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
   }

   /**
    * overX and overY reach the backend only from level 9 up. The base implementation calls the
    * eight-argument fling and discards them.
    */
   public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
      IMPL.fling(this.mScroller, startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
   }

   public void abortAnimation() {
      IMPL.abortAnimation(this.mScroller);
   }

   /**
    * Does nothing on the base implementation, where isOverScrolled also stays false.
    */
   public void notifyHorizontalEdgeReached(int startX, int finalX, int overX) {
      IMPL.notifyHorizontalEdgeReached(this.mScroller, startX, finalX, overX);
   }

   public void notifyVerticalEdgeReached(int startY, int finalY, int overY) {
      IMPL.notifyVerticalEdgeReached(this.mScroller, startY, finalY, overY);
   }

   public boolean isOverScrolled() {
      return IMPL.isOverScrolled(this.mScroller);
   }

   // Pick the implementation matching the running platform version
   static {
      int sdkInt = Build.VERSION.SDK_INT;
      // The thresholds are Android API levels: 14 is Ice Cream Sandwich and 9 is Gingerbread. A
      // device on level 10 gets the Gingerbread implementation, so over-scroll works but
      // getCurrVelocity still returns 0. A device on level 8 falls through to the base one.
      if(sdkInt >= 14) {
         IMPL = new ScrollerCompat.ScrollerCompatImplIcs();
      } else if(sdkInt >= 9) {
         IMPL = new ScrollerCompat.ScrollerCompatImplGingerbread();
      } else {
         IMPL = new ScrollerCompat.ScrollerCompatImplBase();
      }

   }

   /**
    * Every method except createScroller receives the handle that createScroller returned. A handle
    * from one implementation must therefore not be passed to another.
    */
   interface ScrollerCompatImpl {
      Object createScroller(Context context, Interpolator interpolator);

      boolean isFinished(Object scroller);

      int getCurrX(Object scroller);

      int getCurrY(Object scroller);

      float getCurrVelocity(Object scroller);

      boolean computeScrollOffset(Object scroller);

      void startScroll(Object scroller, int startX, int startY, int dx, int dy);

      void startScroll(Object scroller, int startX, int startY, int dx, int dy, int duration);

      void fling(Object scroller, int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY);

      void fling(Object scroller, int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY);

      void abortAnimation(Object scroller);

      void notifyHorizontalEdgeReached(Object scroller, int startX, int finalX, int overX);

      void notifyVerticalEdgeReached(Object scroller, int startY, int finalY, int overY);

      boolean isOverScrolled(Object scroller);

      int getFinalX(Object scroller);

      int getFinalY(Object scroller);
   }

   /**
    * Inherits all Gingerbread behavior and overrides only getCurrVelocity, which it delegates to
    * the ScrollerCompatIcs helper.
    */
   static class ScrollerCompatImplIcs extends ScrollerCompat.ScrollerCompatImplGingerbread {
      ScrollerCompatImplIcs() {
      }

      @Override
      public float getCurrVelocity(Object scroller) {
         return ScrollerCompatIcs.package__4(scroller);
      }
   }

   /**
    * Forwards each call, together with the opaque handle, to a static method of
    * ScrollerCompatGingerbread. That helper owns the handle's real type, and this class never
    * casts it.
    */
   static class ScrollerCompatImplGingerbread implements ScrollerCompat.ScrollerCompatImpl {
      ScrollerCompatImplGingerbread() {
      }

      @Override
      public Object createScroller(Context context, Interpolator interpolator) {
         return ScrollerCompatGingerbread.package__4(context, interpolator);
      }

      @Override
      public boolean isFinished(Object scroller) {
         return ScrollerCompatGingerbread.package__5(scroller);
      }

      @Override
      public int getCurrX(Object scroller) {
         return ScrollerCompatGingerbread.private__3(scroller);
      }

      @Override
      public int getCurrY(Object scroller) {
         return ScrollerCompatGingerbread.abstract__3(scroller);
      }

      @Override
      public float getCurrVelocity(Object scroller) {
         // Reads no velocity from the scroller. The ICS subclass supplies the real value.
         return 0.0F;
      }

      @Override
      public boolean computeScrollOffset(Object scroller) {
         return ScrollerCompatGingerbread.continue__3(scroller);
      }

      @Override
      public void startScroll(Object scroller, int startX, int startY, int dx, int dy) {
         ScrollerCompatGingerbread.package__6(scroller, startX, startY, dx, dy);
      }

      @Override
      public void startScroll(Object scroller, int startX, int startY, int dx, int dy, int duration) {
         ScrollerCompatGingerbread.package__7(scroller, startX, startY, dx, dy, duration);
      }

      @Override
      public void fling(Object scroller, int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
         ScrollerCompatGingerbread.package__8(scroller, startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
      }

      @Override
      public void fling(Object scroller, int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
         ScrollerCompatGingerbread.package__9(scroller, startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
      }

      @Override
      public void abortAnimation(Object scroller) {
         ScrollerCompatGingerbread.strictfp__3(scroller);
      }

      @Override
      public void notifyHorizontalEdgeReached(Object scroller, int startX, int finalX, int overX) {
         ScrollerCompatGingerbread.package__10(scroller, startX, finalX, overX);
      }

      @Override
      public void notifyVerticalEdgeReached(Object scroller, int startY, int finalY, int overY) {
         ScrollerCompatGingerbread.private__4(scroller, startY, finalY, overY);
      }

      @Override
      public boolean isOverScrolled(Object scroller) {
         return ScrollerCompatGingerbread.volatile__2(scroller);
      }

      @Override
      public int getFinalX(Object scroller) {
         return ScrollerCompatGingerbread.interface__2(scroller);
      }

      @Override
      public int getFinalY(Object scroller) {
         return ScrollerCompatGingerbread.protected__2(scroller);
      }
   }

   /**
    * Backs everything with android.widget.Scroller directly. Any handle passed in must be a
    * Scroller, or the casts throw ClassCastException.
    */
   static class ScrollerCompatImplBase implements ScrollerCompat.ScrollerCompatImpl {
      ScrollerCompatImplBase() {
      }

      @Override
      public Object createScroller(Context context, Interpolator interpolator) {
         // A null interpolator selects the one-argument Scroller constructor.
         return interpolator != null?new Scroller(context, interpolator):new Scroller(context);
      }

      @Override
      public boolean isFinished(Object scroller) {
         return ((Scroller)scroller).isFinished();
      }

      @Override
      public int getCurrX(Object scroller) {
         return ((Scroller)scroller).getCurrX();
      }

      @Override
      public int getCurrY(Object scroller) {
         return ((Scroller)scroller).getCurrY();
      }

      @Override
      public float getCurrVelocity(Object scroller) {
         return 0.0F;
      }

      @Override
      public boolean computeScrollOffset(Object scroller) {
         return ((Scroller)scroller).computeScrollOffset();
      }

      @Override
      public void startScroll(Object scroller, int startX, int startY, int dx, int dy) {
         ((Scroller)scroller).startScroll(startX, startY, dx, dy);
      }

      @Override
      public void startScroll(Object scroller, int startX, int startY, int dx, int dy, int duration) {
         ((Scroller)scroller).startScroll(startX, startY, dx, dy, duration);
      }

      @Override
      public void fling(Object scroller, int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
         ((Scroller)scroller).fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
      }

      /**
       * Scroller has no over-scroll fling, so overX and overY are discarded and the fling is
       * bounded only by min and max.
       */
      @Override
      public void fling(Object scroller, int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
         ((Scroller)scroller).fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
      }

      @Override
      public void abortAnimation(Object scroller) {
         ((Scroller)scroller).abortAnimation();
      }

      /**
       * Empty, because a plain Scroller has no edge-bounce call to forward to.
       */
      @Override
      public void notifyHorizontalEdgeReached(Object scroller, int startX, int finalX, int overX) {
      }

      @Override
      public void notifyVerticalEdgeReached(Object scroller, int startY, int finalY, int overY) {
      }

      @Override
      public boolean isOverScrolled(Object scroller) {
         // Constant false, consistent with the no-op edge notifications above, because this
         // backend never over-scrolls.
         return false;
      }

      @Override
      public int getFinalX(Object scroller) {
         return ((Scroller)scroller).getFinalX();
      }

      @Override
      public int getFinalY(Object scroller) {
         return ((Scroller)scroller).getFinalY();
      }
   }
}

// Stands in for support-v4's ScrollerCompatIcs (not served on Maven Central): the velocity call
// that ScrollerCompat makes, handed on to android.widget.OverScroller.
package android.support.v4.widget;

import android.widget.OverScroller;

class ScrollerCompatIcs {

   static float package__4(Object scroller) {
      return ((OverScroller) scroller).getCurrVelocity();
   }
}

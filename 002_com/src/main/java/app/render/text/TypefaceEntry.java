/*
 * Pairs a typeface with its count of outstanding retains in TextRasterizer's table.
 */
package app.render.text;

import android.graphics.Typeface;

class TypefaceEntry {

  Typeface typeface = null;
  int refCount = 0;
}

/*
 * Rasterizes a string into a shared power-of-two ARGB bitmap and returns its pixels, and keeps a
 * table of typefaces by integer id with retain counts. retainTypeface and releaseTypeface maintain
 * that table, and renderText looks the id up there, so a typeface must be retained before
 * rendering for it to apply; otherwise the default typeface is used. The paint, bitmap, canvas and
 * pixel array are static and reused across calls, so the array returned by one call is overwritten
 * by the next. measureCharOffsets stands apart, with its own paint and the default typeface.
 */
package app.render.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.util.SparseArray;

public class TextRasterizer {

  public static Paint paint = null;
  /**
   * Texture size kept across calls and reused while it covers the text. When either side is too
   * small, both are replaced, so one side may shrink: 256x64 followed by text needing 128x128
   * becomes 128x128.
   */
  public static int textureWidth = 0;
  public static int textureHeight = 0;
  /**
   * Set when the texture size changes, so the bitmap and pixel array are recreated; cleared at the
   * end of renderText.
   */
  public static boolean needsNewBitmap = false;
  public static Bitmap bitmap = null;
  public static Canvas canvas = null;
  public static int[] pixels = null;
  /**
   * Typefaces by id with their retain counts; created on the first successful retainTypeface.
   */
  public static SparseArray<TypefaceEntry> typefaces = null;

  /**
   * Decrements the count for id and removes the entry once it reaches zero; an id not in the table
   * is ignored.
   */
  public static void releaseTypeface(int id) {
    TypefaceEntry entry = typefaces.get(id);
    if (entry != null) {
      entry.refCount--;
      if (entry.refCount == 0) {
        typefaces.remove(id);
      }
    }
  }

  /**
   * Stores the typeface under id, or only increments the count if id is already present, keeping
   * the first typeface. Id 0 and null are ignored, matching renderText, which treats id 0 as the
   * default typeface.
   */
  public static void retainTypeface(int id, Typeface typeface) {
    if (id == 0 || typeface == null) {
      return;
    }
    if (typefaces == null) {
      typefaces = new SparseArray<TypefaceEntry>();
    }
    TypefaceEntry entry = typefaces.get(id);
    if (entry == null) {
      entry = new TypefaceEntry();
      entry.typeface = typeface;
      entry.refCount++;
      typefaces.put(id, entry);
    } else {
      entry.refCount++;
    }
  }

  /**
   * Draws the text into a power-of-two sized ARGB bitmap; '\\' separates lines, which are
   * centered. The text width and height and the bitmap width and height are stored in extents.
   *
   * @return the bitmap's pixels
   */
  public static int[] renderText(String text, int sizeInPixels, int typefaceId, int[] extents, int fillColor, int strokeColor, int backColor, int strokeWidth) {
    if (paint == null) {
      paint = new Paint();
    } else {
      // Clears the stroke style, color and typeface left by the previous call.
      paint.reset();
    }
    paint.setSubpixelText(true);
    paint.setAntiAlias(true);
    if (typefaceId != 0 && typefaces != null) {
      TypefaceEntry entry = typefaces.get(typefaceId);
      if (entry != null) {
        paint.setTypeface(entry.typeface);
      }
    }
    paint.setTextSize(sizeInPixels);
    int sepIndex = text.indexOf('\\');
    if (sepIndex != -1) {
      int start = sepIndex + 1;
      // the first separator already splits the text into two lines
      int lines = 2;
      // The first line's truncated width seeds the maximum that becomes extents[0].
      int maxWidth = (int) paint.measureText(text.substring(0, sepIndex));
      while (true) {
        sepIndex = text.indexOf('\\', start);
        // start is at least 1 here, so indexOf returns -1 or a position of 1 or more, and this
        // stops only when no separator is left.
        if (sepIndex <= 0) {
          break;
        }
        lines++;
        String line = text.substring(start, sepIndex);
        int lineWidth = (int) paint.measureText(line);
        if (lineWidth > maxWidth) {
          maxWidth = lineWidth;
        }
        start = sepIndex + 1;
      }
      if (start != text.length()) {
        String line = text.substring(start, text.length());
        int lineWidth = (int) paint.measureText(line);
        if (lineWidth > maxWidth) {
          maxWidth = lineWidth;
        }
      }
      FontMetrics metrics = paint.getFontMetrics();
      // Ascent is negative, so this is the full line span rounded up; each line takes this height.
      int lineHeight = (int) Math.ceil(metrics.descent - metrics.ascent);
      int totalHeight = lines * lineHeight;
      int extentX = maxWidth;
      int extentY = totalHeight;
      extents[0] = extentX;
      extents[1] = extentY;
      // Rounds up to the next power of two, e.g. width 100: log2 is 6.64, ceil 7, 2^7 = 128. The
      // max with 1 keeps log away from zero for an empty width.
      int extentPow2X = (int) Math.pow(2, (int) Math.ceil(Math.log(Math.max(extentX, 1)) / Math.log(2)));
      int extentPow2Y = (int) Math.pow(2, (int) Math.ceil(Math.log(extentY) / Math.log(2)));
      if (textureWidth < extentPow2X || textureHeight < extentPow2Y) {
        needsNewBitmap = true;
        textureWidth = extentPow2X;
        textureHeight = extentPow2Y;
      }
      // Reports the texture size, which can be larger than this text needs when an earlier call
      // grew it.
      extents[2] = textureWidth;
      extents[3] = textureHeight;
      if (needsNewBitmap) {
        if (bitmap != null) {
          if (!bitmap.isRecycled()) {
            // Frees the old bitmap's native pixels before a new one is allocated.
            bitmap.recycle();
          }
        }
        bitmap = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
        if (canvas == null) {
          canvas = new Canvas();
        }
        canvas.setBitmap(bitmap);
      } else {
        // A reused bitmap is cleared so earlier text does not show through.
        bitmap.eraseColor(0);
      }
      // a fully transparent background is drawn as an almost transparent white
      if ((backColor & 0xFF000000) == 0) {
        // Any color with a zero top byte takes this branch, whatever its RGB, e.g. 0x00FF0000.
        canvas.drawColor(0x01FFFFFF);
      } else {
        canvas.drawColor(backColor);
      }
      int lineCount = 0;
      int textWidth = 0;
      start = 0;
      while (true) {
        sepIndex = text.indexOf('\\', start);
        if (sepIndex <= 0) {
          break;
        }
        String line = text.substring(start, sepIndex);
        textWidth = (int) paint.measureText(line);
        start = sepIndex + 1;
        // The stroke is drawn before the fill so the fill covers its inner half and leaves an
        // outline; width 0 draws fill only.
        if (strokeWidth != 0) {
          paint.setStrokeWidth(strokeWidth);
          paint.setStrokeCap(Cap.ROUND);
          paint.setStrokeJoin(Join.ROUND);
          paint.setStyle(Style.STROKE);
          paint.setColor(strokeColor);
          canvas.drawText(line, (extents[0] - textWidth) / 2, lineCount * lineHeight - metrics.ascent, paint);
        }
        paint.setStyle(Style.FILL);
        paint.setColor(fillColor);
        canvas.drawText(line, (extents[0] - textWidth) / 2, lineCount * lineHeight - metrics.ascent, paint);
        lineCount++;
      }
      if (start != text.length()) {
        String line = text.substring(start, text.length());
        textWidth = (int) paint.measureText(line);
        if (strokeWidth != 0) {
          paint.setStrokeWidth(strokeWidth);
          paint.setStrokeCap(Cap.ROUND);
          paint.setStrokeJoin(Join.ROUND);
          paint.setStyle(Style.STROKE);
          paint.setColor(strokeColor);
          canvas.drawText(line, (extents[0] - textWidth) / 2, lineCount * lineHeight - metrics.ascent, paint);
        }
        paint.setStyle(Style.FILL);
        paint.setColor(fillColor);
        canvas.drawText(line, (extents[0] - textWidth) / 2, lineCount * lineHeight - metrics.ascent, paint);
      }
    } else {
      // Single-line case: the text's own width and one line height set the extents.
      FontMetrics metrics = paint.getFontMetrics();
      int textWidth = (int) paint.measureText(text);
      int textHeight = (int) Math.ceil(metrics.descent - metrics.ascent);
      int extentX = textWidth;
      int extentY = textHeight;
      extents[0] = extentX;
      extents[1] = extentY;
      int extentPow2X = (int) Math.pow(2, (int) Math.ceil(Math.log(Math.max(extentX, 1)) / Math.log(2)));
      int extentPow2Y = (int) Math.pow(2, (int) Math.ceil(Math.log(extentY) / Math.log(2)));
      if (textureWidth < extentPow2X || textureHeight < extentPow2Y) {
        needsNewBitmap = true;
        textureWidth = extentPow2X;
        textureHeight = extentPow2Y;
      }
      extents[2] = textureWidth;
      extents[3] = textureHeight;
      if (needsNewBitmap) {
        if (bitmap != null) {
          if (!bitmap.isRecycled()) {
            bitmap.recycle();
          }
        }
        bitmap = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
        if (canvas == null) {
          canvas = new Canvas();
        }
        canvas.setBitmap(bitmap);
      } else {
        bitmap.eraseColor(0);
      }
      // a fully transparent background is drawn as an almost transparent white
      if ((backColor & 0xFF000000) == 0) {
        canvas.drawColor(0x01FFFFFF);
      } else {
        canvas.drawColor(backColor);
      }
      float posX = 0;
      float posY = 0;
      if (strokeWidth != 0) {
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Cap.ROUND);
        paint.setStrokeJoin(Join.ROUND);
        paint.setStyle(Style.STROKE);
        paint.setColor(strokeColor);
        // Drawn at x 0 since this one line sets the width, so no centering is needed.
        canvas.drawText(text, 0, posY - metrics.ascent, paint);
      }
      paint.setStyle(Style.FILL);
      paint.setColor(fillColor);
      canvas.drawText(text, posX, posY - metrics.ascent, paint);
    }
    // The array is reallocated only with a new bitmap, so otherwise it already holds exactly this
    // many pixels.
    int pixelCount = textureWidth * textureHeight;
    if (needsNewBitmap) {
      pixels = new int[pixelCount];
    }
    // Copies all rows with stride textureWidth, top-left first, into the shared array.
    bitmap.getPixels(pixels, 0, textureWidth, 0, 0, textureWidth, textureHeight);
    needsNewBitmap = false;
    return pixels;
  }

  /**
   * Returns for each i the truncated width of the first i+1 characters, i.e. where character i
   * ends; e.g. offsets[0] is the first character's width. Empty text gives null.
   */
  public static short[] measureCharOffsets(String text, int sizeInPixels) {
    int length = text.length();
    if (length == 0) {
      return null;
    }
    Paint paint = new Paint();
    paint.setSubpixelText(true);
    paint.setAntiAlias(true);
    paint.setTextSize(sizeInPixels);
    short[] offsets = new short[length];
    for (int i = 0; i < length; i++) {
      offsets[i] = (short) paint.measureText(text.substring(0, i + 1));
    }
    return offsets;
  }

}

/*
 * Holds one route result: its points, size, zoom, text and end segments. Package-private setters
 * fill it and public getters read it. Distance and duration are stored as raw integers and divided
 * by 100 when read, and the plain text is set only through tag stripping.
 */
package com.baidu.mapapi.model;

import com.baidu.platform.comapi.geometry.GeoPoint2;

import java.util.ArrayList;

public class RouteResult2 {
   public static final int STATUS_SUCCESS = 0;
   public static final int STATUS_FAILURE = 1;
   private ArrayList<GeoPoint2> points;
   private int width;
   private int height;
   private int zoom;
   private String title;
   private String label;
   /**
    * Package-private so that code in the same package can set it directly, since the class has no
    * setter for it.
    */
   int distance;
   private String plainText;
   int duration;
   private SegmentInfo destination;
   private int level;
   private SegmentInfo origin;
   ArrayList<GeoPoint2> alternatives;

   public String getTitle() {
      return this.title;
   }

   public int getZoom() {
      return this.zoom;
   }

   public String getLabel() {
      return this.label;
   }

   public int getLevel() {
      return this.level;
   }

   void setLevel(int level) {
      this.level = level;
   }

   void setDestination(SegmentInfo destination) {
      this.destination = destination;
   }

   // Keeps only the text that lies outside of '<' ... '>' tags.
   void stripTags(String text) {
      StringBuilder builder = new StringBuilder();
      boolean insideTag = false;
      // text must not be null, because toCharArray is called on it.
      char[] chars = text.toCharArray();

      // Tags are not nested: a stray '>' ends the tag state, so 'a>b<c>d' gives 'abd'.
      for(int i = 0; i < chars.length; ++i) {
         if(chars[i] == '<') {
            insideTag = true;
         } else if(chars[i] == '>') {
            insideTag = false;
         } else if(!insideTag) {
            builder.append(chars[i]);
         }
      }

      this.plainText = builder.toString();
   }

   void setPoints(ArrayList<GeoPoint2> points) {
      this.points = points;
   }

   public ArrayList<GeoPoint2> getPoints() {
      return this.points;
   }

   public SegmentInfo getOrigin() {
      return this.origin;
   }

   void setHeight(int height) {
      this.height = height;
   }

   public int getDistance() {
      // Integer division truncates, so a stored 250 reads as 2.
      return this.distance / 100;
   }

   public SegmentInfo getDestination() {
      return this.destination;
   }

   void setWidth(int width) {
      this.width = width;
   }

   void setOrigin(SegmentInfo origin) {
      this.origin = origin;
   }

   void setTitle(String title) {
      this.title = title;
   }

   public String getPlainText() {
      return this.plainText;
   }

   void setZoom(int zoom) {
      this.zoom = zoom;
   }

   public int getDuration() {
      // Uses the same truncating division as getDistance, so a stored 199 reads as 1.
      return this.duration / 100;
   }

   public int getWidth() {
      return this.width;
   }

   public int getHeight() {
      return this.height;
   }
}

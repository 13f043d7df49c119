// Stands in for the Google Maps add-on's map marker item (the add-on is not in android.jar or on Maven Central).
package com.google.android.maps;

/** One marker of an ItemizedOverlay. */
public class OverlayItem {
}

/*
 * Map overlay that keeps its own list of OverlayItems and gives them to ItemizedOverlay through
 * size and createItem. Markers are drawn from the given drawable, anchored at their bottom center.
 */
package com.umeng.socialize.view.overlay2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

public class MarkerOverlay extends ItemizedOverlay<OverlayItem> {

    private List<OverlayItem> items = new ArrayList();
    private Context context;

    public MarkerOverlay(Drawable marker, Context context) {
        super(boundCenterBottom(marker));
        this.context = context;
    }

    public void addItem(OverlayItem item) {
        this.items.add(item);
        // Makes ItemizedOverlay read the items again; without this call a newly added item would
        // not appear.
        populate();
    }

    @Override
    protected OverlayItem createItem(int i) {
        return items.get(i);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    protected boolean onTap(int index) {
        OverlayItem item = items.get(index);
        return true;
    }
}

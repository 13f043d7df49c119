/*
 * Click handler that passes a view click to the secondary-click action of the held MapView's map
 * control.
 */
package com.baidu.mapapi.map;

import android.view.View;

class SecondaryClickListener
  implements View.OnClickListener
{
  final MapView mapView;

  SecondaryClickListener(MapView paramMapView)
  {
    this.mapView = paramMapView;
  }

  @Override
  public void onClick(View paramView)
  {
    this.mapView.mapControl.onSecondaryClick();
  }
}

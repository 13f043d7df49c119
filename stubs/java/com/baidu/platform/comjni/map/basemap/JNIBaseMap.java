// Stand-in for the Baidu map SDK's JNIBaseMap, the native base-map binding that BaseMapController
// wraps: the natives stay declared only. No native library is loaded, and the stand-in MapEngine
// has no base map, so nothing calls them.
package com.baidu.platform.comjni.map.basemap;

import android.os.Bundle;

/**
 * A call to any of these natives throws UnsatisfiedLinkError here, because no library that
 * supplies them is loaded; the SDK's class is backed by its native library.
 */
public class JNIBaseMap {
	public native int Create();

	public native void SetCallback(int handle, BaseMapChain chain);

	public native void Release(int handle);

	public native boolean Init(int handle, String dataPath, String sdcardPath, String wf, String hf, String mgdb, String reserve,
			int mxdpi, int kScale, int guideMapLevel, int imageSize, int hanumId, int preRenderLevel);

	public native boolean InitWithBundle(int handle, Bundle settings);

	public native void SetOverlayEnabled(int handle, boolean enabled);

	public native void SetLayerEnabled(int handle, boolean enabled);

	public native void AddItemData(int handle, Bundle data);

	public native boolean RemoveItemData(int handle, Bundle data);

	public native int AddGeometryData(int handle, Bundle data);

	public native void addGround(int handle, Bundle data);

	public native boolean RemoveGeometryData(int handle, Bundle data);

	public native void AddPopupData(int handle, Bundle data);

	public native void AddLogoData(int handle, Bundle data);

	public native int AddTextData(int handle, Bundle data);

	public native boolean RemoveTextData(int handle, Bundle data);

	public native void SetLayersClickable(int handle, int layerId, boolean clickable);

	public native void ShowLayers(int handle, int layerId, boolean visible);

	public native void UpdateLayers(int handle, int layerId);

	public native int AddLayer(int handle, int type, int bdz, String name);

	public native int RemoveLayer(int handle, int type);

	public native void ClearLayer(int handle, int type);

	public native void SetMapStatus(int handle, Bundle status);

	public native Bundle GetMapStatus(int handle);

	public static native int MapProc(int tag, int wparam, int lparam, int handle);

	public native void MoveToScrPoint(int handle, int x, int y);

	public native String GeoPtToScrPoint(int handle, int x, int y);

	public native String ScrPtToGeoPoint(int handle, int x, int y);

	public native void ShowTrafficMap(int handle, boolean show);

	public native void ShowSatelliteMap(int handle, boolean show);

	public native void ResetImageRes(int handle);

	public native void PostStatInfo(int handle);

	public native void SaveScreenToLocal(int handle, String path);

	public native String GetNearlyObjID(int handle, int x, int y, int width, int height);

	public native void OnResume(int handle);

	public native void OnPause(int handle);

	public native String OnHotcityGet(int handle);

	public native String OnSchcityGet(int handle, String city);

	public native boolean OnRecordStart(int handle, int record, boolean batchStart, int cityId);

	public native boolean OnRecordRemove(int handle, int cityId, boolean all);

	public native boolean OnRecordSuspend(int handle, int cityId, boolean current, int remove);

	public native boolean OnRecordAdd(int handle, int cityId);

	public native String OnRecordGetAll(int handle);

	public native String OnRecordGetAt(int handle, int index);

	public native boolean OnRecordImport(int handle, boolean dataPath);
}

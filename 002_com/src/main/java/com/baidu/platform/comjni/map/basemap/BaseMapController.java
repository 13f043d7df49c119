package com.baidu.platform.comjni.map.basemap;

import android.os.Bundle;

public class BaseMapController {
	
	private static final String TAG = BaseMapController.class.getSimpleName();
	
	private JNIBaseMap nativeMap = null;
	private int mapHandle = 0;
	/**
	 * Head node handed to native code in create(). It only forwards, so real handling comes from
	 * the nodes linked after it through setChain.
	 */
	private BaseMapChain chain = null;

	public BaseMapController() {
		this.nativeMap = new JNIBaseMap();
		// Built in the constructor so that create() always registers a non-null callback.
		this.chain = new BaseMapChain();
	}

	/** 底层完成的创建mapHandler的u方法，并注册回调链*/
	public boolean create() {
		// Every instance method passes mapHandle, which stays 0 until this runs. This method
		// returns true whatever handle comes back.
		this.mapHandle = this.nativeMap.Create();
		// The head object itself is registered, so nodes linked to it later through setChain are
		// reached without registering again.
		this.nativeMap.SetCallback(this.mapHandle, this.chain);

		return true;

	}

	/**
	 * 释放接口
	 */ 
	public boolean release() {
		// Always returns true. mapHandle keeps its value afterwards, so later calls still pass it.
		this.nativeMap.Release(this.mapHandle);

		return true;

	}

	/**
	 * 初始化地图，主要设置路径，版本，文件名等内容
	 * 
	 * @param strDataPath
	 *            h文件与维文件所放目录
	 * @param strSdcardPath
	 *            MGDB文件所放目录（Sdcard上）
	 * @param wf
	 *            维文件名（h与维文件同目录）
	 * @param hf
	 *            H文件名
	 * @param mgdb
	 *            MGDB文件名
	 * @param reserve
	 *            保留参数
	 * @param mxdpi
	 *            地图dpi
	 * @param fKScale
	 *            地图缩放比例
	 * @param nGuideMapLvl
	 *            导航缩放级别
	 * @param imgSize
	 *            图片Size
	 * @param nHanumID
	 *            H文件类型
	 * @return 是否成功，TRUE-成功，FALSE-失败
	 */ 
	public boolean init(String strDataPath, String strSdcardPath, String wf, String hf, String mgdb, String reserve,
			int mxdpi, int fKScale, int nGuideMapLvl, int imgSize, int nHanumID, int iPreRenderLvl) {
		
		return this.nativeMap.Init(this.mapHandle, strDataPath, strSdcardPath, wf, hf, mgdb, reserve, mxdpi, fKScale,
				nGuideMapLvl, imgSize, nHanumID, iPreRenderLvl);

	}

	/**
	 * Initialises the map from the settings a MapView2 is given.
	 */
	public boolean init(Bundle settings) {
		return this.nativeMap.InitWithBundle(this.mapHandle, settings);
	}

	/**
	 * Switches the drawing of overlays on or off.
	 */
	public void setOverlayEnabled(boolean enabled) {
		this.nativeMap.SetOverlayEnabled(this.mapHandle, enabled);
	}

	/**
	 * Switches the drawing of the added layers on or off.
	 */
	public void setLayerEnabled(boolean enabled) {
		this.nativeMap.SetLayerEnabled(this.mapHandle, enabled);
	}

	/**
	 * 设置处理链的下一个节点
	 * 
	 * @param oMap
	 *            下一个链表节点
	 * @return 成功与否
	 */ 
	public boolean setChain(BaseMapChain oMap) {
		// setNext also refuses null. Either way, null gives false and leaves the chain unchanged.
		if (oMap == null) {
	        return false;
	    } else {
	        // Replaces whatever the head pointed to before. Only one node hangs directly off the
	        // head, so a longer chain must be linked through each node's own setNext.
	        return this.chain.setNext(oMap);
	    }

	}

	/**
	 * 添加图层中的点数据，依据bundle内参数进行数据添加
	 * 
	 * @param oRes
	 *            bundle传递的参数
	 */ 
	public void addItemData(Bundle oRes) {
		this.nativeMap.AddItemData(this.mapHandle, oRes);

	}

	/**
	 * 删除图层点数据，按照bundle内参数删除对象
	 * 
	 * @param oRes
	 *            bundle传递的参数
	 */ 
	public boolean removeItemData(Bundle oRes) {
		return this.nativeMap.RemoveItemData(this.mapHandle, oRes);

	}

	/**
	 * 添加图层中的线或者面数据，依据bundle内参数进行数据添加
	 * 
	 * @param oRes
	 *            bundle传递的参数
	 */ 
	public int addGeometryData(Bundle oRes) {
		return this.nativeMap.AddGeometryData(this.mapHandle, oRes);

	}

	/**
	 * 添加地面覆盖数据
	 * 
	 * @param oRes
	 *            bundle传递的参数
	 */ 
	public void addGroundData(Bundle oRes) {
		 this.nativeMap.addGround(this.mapHandle, oRes);

	}

	/**
	 * 删除图层线或者面数据，按照bundle内参数删除对象
	 * 
	 * @param oRes
	 *            bundle传递的参数
	 */ 
	public boolean removeGeometryData(Bundle oRes) {
		return this.nativeMap.RemoveGeometryData(this.mapHandle, oRes);
	}

	/**
	 * 添加弹窗
	 * 
	 * @param oRes
	 *            bundle传递的参数
	 */ 
	public void addPopupData(Bundle oRes) {
		this.nativeMap.AddPopupData(this.mapHandle, oRes);
	}

	/**
	 * 添加Logo控件数据
	 * 
	 * @param oRes
	 *            bundle传递的参数
	 */ 
	public void addLogoData(Bundle oRes) {
		this.nativeMap.AddLogoData(this.mapHandle, oRes);
	}

	/**
	 * 添加BaseMap文字控件数据
	 * 
	 * @param oRes
	 *            bundle传递的参数
	 */ 
	public int addTextData(Bundle oRes) {
		return this.nativeMap.AddTextData(this.mapHandle, oRes);
	}

	/**
	 * 删除BaseMap文字控件数据
	 * 
	 * @param oRes
	 *            bundle传递的参数
	 */ 
	public boolean removeTextData(Bundle oRes) {
		return this.nativeMap.RemoveTextData(this.mapHandle, oRes);
	}

	/**
	 * 设置图层点击
	 * 
	 * @param nLayerID
	 *            图层ID
	 * @param bFlag
	 *            是否可点击
	 */ 
	public void setLayersClickable(int nLayerID, boolean bFlag) {
		this.nativeMap.SetLayersClickable(this.mapHandle, nLayerID, bFlag);
	}

	/**
	 * 控制图层显示与否
	 * 
	 * @param nLayerID
	 *            图层ID
	 * @param bFlag
	 *            是否可见
	 */ 
	public void showLayers(int nLayerID, boolean bFlag) {
		this.nativeMap.ShowLayers(this.mapHandle, nLayerID, bFlag);
	}

	/**
	 * 根据传入参数更新图层
	 * 
	 * @param nId
	 *            图层ID
	 */ 
	public void updateLayers(int nId) {
		
		this.nativeMap.UpdateLayers(this.mapHandle, nId);
	}

	/**
	 * 创建图层
	 * 
	 * @param nType
	 *            图层类型
	 * @param layerName
	 *            图层名字
	 */ 
	public int addLayer(int nType, int bdz, String layerName) {
		
		int layerId = this.nativeMap.AddLayer(this.mapHandle, nType, bdz, layerName);
		return layerId;		
	}

	/**
	 * 删除指定类型图层
	 * 
	 * @param nType
	 *            图层类型
	 */ 
	public int removeLayer(int nType) {
		int ret = this.nativeMap.RemoveLayer(this.mapHandle, nType);
		
		return ret; 
	}

	/**
	 * 清空图层数据
	 * 
	 * @param nType
	 *            图层类型
	 */ 
	public void clearLayer(int nType) {
			
		this.nativeMap.ClearLayer(this.mapHandle, nType);
	}

	/**
	 * 添加地图状态信息，所有坐标为地理坐标，单位：米，并根据MapStatus参数控制数据类型和地图显示级别大小限制
	 * 
	 * @param oStatus
	 *            地图状态参数bundle
	 */ 
	public void setMapStatus(Bundle oStatus) {
		this.nativeMap.SetMapStatus(this.mapHandle, oStatus);
	}

	/**
	 * 获取地图状态信息
	 * 
	 */ 
	public Bundle getMapStatus() {
		return this.nativeMap.GetMapStatus(this.mapHandle);
	}

	/**
	 * 地图状态改变消息
	 * 
	 * @param wparam
	 * @param lparam
	 */ 
	public static int mapProc(int iTag, int wparam, int lparam, int iHandle) {
		// Static, and takes the handle as an argument, so no instance is needed. Pass the target
		// map's getHandle().
		return JNIBaseMap.MapProc(iTag, wparam, lparam, iHandle);

	}

	/**
	 * 依据x,y控制图层中心到指定的屏幕坐标处
	 * 
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 */ 
	public void moveToScrPoint(int x, int y) {
		this.nativeMap.MoveToScrPoint(this.mapHandle, x, y);
	}

	/**
	 * 坐标拾取 把原始数据的数据类型的坐标点转换为屏幕坐标点,调用系统方法
	 * 
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 */ 
	public String geoPtToScrPoint(int x, int y) {

		return this.nativeMap.GeoPtToScrPoint(this.mapHandle, x, y);

	}

	/**
	 * 坐标拾取 把屏幕点转换为原始数据的数据坐标点,调用系统方法
	 * 
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 */ 
	public String scrPtToGeoPoint(int x, int y) {

		return this.nativeMap.ScrPtToGeoPoint(this.mapHandle, x, y);

	}

	/**
	 * 显示交通路况图
	 * 
	 * @param needShow
	 *            是否显示
	 */ 
	public void showTrafficMap(boolean needShow) {

		this.nativeMap.ShowTrafficMap(this.mapHandle, needShow);

	}

	/**
	 * 清空所有图层图片
	 * 
	 * 
	 */ 
	public void resetImageRes() {
		this.nativeMap.ResetImageRes(this.mapHandle);
	}
	
	/**
	 * 记录统计信息
	 * 
	 */ 
	public void postStatInfo() {
		this.nativeMap.PostStatInfo(this.mapHandle);
	}

	/**
	 * 保存屏幕
	 * 
	 * @param strPath
	 *            保存文件的全路径名
	 */ 
	public void saveScreenToLocal(String strPath) {

		this.nativeMap.SaveScreenToLocal(this.mapHandle, strPath);
	}

	/**
	 * 按照id获取一个最近的对象（指定层）
	 * 
	 * @param nx
	 *            x坐标
	 * @param ny
	 *            y坐标
	 * @return id
	 */ 
	public String getNearlyObjId(int nx, int ny, int wd, int ht) {
		
		return this.nativeMap.GetNearlyObjID(this.mapHandle, nx, ny, wd, ht);
	}

	/**
	 * 显示卫星图
	 * 
	 * @param isShown
	 */ 
	public void showSatelliteMap(boolean isShown) {
		this.nativeMap.ShowSatelliteMap(this.mapHandle, isShown);
	}

	/**
	 * 通知地图由非活跃状态变为可见活跃状态
	 * 
	 */ 
	public void onResume() {

		this.nativeMap.OnResume(this.mapHandle);

	}

	/**
	 * 通知地图由可见活跃状态变为不可见非活跃状态
	 * 
	 */ 
	public void onPause() {

		this.nativeMap.OnPause(this.mapHandle);

	}

	/**
	 * 获取热门城市相关的信息
	 */ 
	public String onHotcityGet() {

		return this.nativeMap.OnHotcityGet(this.mapHandle);

	}

	/**
	 * 获取查询城市相关的信息
	 * 
	 * @param city
	 *            查询城市名称（可支持模糊搜索）
	 */ 
	public String onSchcityGet(String city) {

		return this.nativeMap.OnSchcityGet(this.mapHandle, city);

	}

	/**
	 * 启动离线下载相关操作
	 * 
	 * @param nRecord
	 *            操作方式
	 * @param bBatstart
	 *            是否启动所有任务
	 * @param cityid
	 *            城市ID
	 */ 
	public boolean onRecordStart(int nRecord, boolean bBatstart, int cityid) {

		return this.nativeMap.OnRecordStart(this.mapHandle, nRecord, bBatstart, cityid);

	}

	/**
	 * 删除离线数据相关操作
	 * 
	 * @param nCityid
	 *            城市ID
	 * @param isAll
	 *            是否删除所有
	 */ 
	public boolean onRecordRemove(int nCityid, boolean isAll) {

		return this.nativeMap.OnRecordRemove(this.mapHandle, nCityid, isAll);

	}

	/**
	 * 暂停或恢复下载离线数据相关操作
	 * 
	 * @param nCityid
	 *            城市ID
	 * @param bCurrent
	 *            是否是当前城市
	 * @param isRemove
	 *            是否是恢复
	 */ 
	public boolean onRecordSuspend(int nCityid, boolean bCurrent, int isRemove) {

		return this.nativeMap.OnRecordSuspend(this.mapHandle, nCityid, bCurrent, isRemove);

	}

	/**
	 * 添加城市
	 * 
	 * @param nCityid
	 *            城市ID
	 */ 
	public boolean onRecordAdd(int nCityid) {

		return this.nativeMap.OnRecordAdd(this.mapHandle, nCityid);

	}

	/**
	 * 获取当前已下载的城市
	 * 
	 */ 
	public String onRecordGetAll() {

		return this.nativeMap.OnRecordGetAll(this.mapHandle);

	}

	/**
	 * 获取某个下载过的城市
	 * 
	 * @param nIndex
	 *            下载过的城市结构链中的序号
	 */ 
	public String onRecordGetAt(int nIndex) {

		return this.nativeMap.OnRecordGetAt(this.mapHandle, nIndex);

	}

	/**
	 * 导入离线数据文件
	 */ 
	public boolean onRecordImport(boolean strDataPath) {

		return this.nativeMap.OnRecordImport(this.mapHandle, strDataPath);

	}

	/**
	 * 获取当前地图句柄
	 * 
	 */ 
	public int getHandle() {

		// Returns 0 before create() has run.
		return this.mapHandle;

	}

}

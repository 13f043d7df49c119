/*
 * Maps each known SharePlatform to the integer in the "st" field of the response object named by
 * that platform's string form.
 */
package com.umeng.socialize.request;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.request.base.ReportResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformStatusResponse extends ReportResponse {

	public Map<SharePlatform, Integer> statusMap;
    
	public PlatformStatusResponse(JSONObject jsonData) {
		super(jsonData);
	}

	@Override
	public void parseJson() {
		super.parseJson();
        
		 statusMap = new HashMap<SharePlatform, Integer>();
		 JSONObject json = this.json;
		 
		 // Only platforms returned by getPlatforms are looked up, so unknown keys are ignored. A
		 // missing "st" gives 0, and a value that is not an object throws, leaving that platform
		 // out of the map.
		 SharePlatform[] platforms = SharePlatform.getPlatforms();
		 if(platforms != null && json != null){
			 for(SharePlatform platform : platforms){	 			 
				 String key = platform.toString();
				 
				 if(json.has(key)){
					 try {
						 JSONObject data = json.getJSONObject(key);
						 int status = data.optInt("st");
						 statusMap.put(platform, status);
					} catch (JSONException e) {
						
					} 
				 }		 
			 }
		 }		
	}	
}

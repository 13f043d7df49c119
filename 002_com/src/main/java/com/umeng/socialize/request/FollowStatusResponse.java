/*
 * Parses a follow reply into statusMap, mapping each top-level JSON key to the integer in its "st"
 * field.
 */
package com.umeng.socialize.request;

import com.umeng.socialize.request.base.ReportResponse;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowStatusResponse extends ReportResponse {
     
	public Map<String,Integer> statusMap;
	
	public FollowStatusResponse(JSONObject jsonData) {
		super(jsonData);
	}

	@Override
	public void parseJson() {
		super.parseJson();
        
		 // The map is rebuilt on every parse. A key whose value is not an object throws, is
		 // skipped, and is left out of the map. An object without "st" maps to -102.
		 statusMap = new HashMap<String,Integer>();
		 JSONObject json = this.json;
		Iterator<String> keys = json.keys();
		
		 while(keys.hasNext()){
			 String key = keys.next();
			 
			 try {
				 JSONObject data = json.getJSONObject(key);
				 int status = -102;
				 if(data != null ){
					status = data.optInt("st",-102);
				 }
				 statusMap.put(key, status);
			} catch (JSONException e) {
			} 
		 }
		
	}
}

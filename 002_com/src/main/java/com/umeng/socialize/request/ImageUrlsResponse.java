/*
 * Reads the large and small image URLs after the base parsing. optString gives an empty string for
 * a missing key, and a null JSON leaves both fields null.
 */
package com.umeng.socialize.request;

import com.umeng.socialize.request.base.ReportResponse;

import org.json.JSONObject;

public class ImageUrlsResponse extends ReportResponse {
   public String largeUrl;
   public String smallUrl;
	
	public ImageUrlsResponse(JSONObject jsonData) {
		super(jsonData);
	}

	@Override
	public void parseJson() {
		super.parseJson();
		JSONObject json = this.json;
		if(json != null){
			largeUrl = json.optString("large_url");
			smallUrl = json.optString("small_url");
		}
		
	}
}

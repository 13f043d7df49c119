/*
 * Builds a query URL by appending each map entry to the given head as a URL-encoded key=value
 * pair, adding "?" unless the head already ends with it.
 */
package com.umeng.common.util;

import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

public class UrlParams {
	public static String appendParams(Map<String,Object> params,String urlHead){
		if ((params == null) || (params.isEmpty())) {
			return urlHead;
		}
		StringBuilder url = new StringBuilder(urlHead);
	    Set<String> keys = params.keySet();
	    if(urlHead.endsWith("?")){
	    	
	    }else{
	    	url.append("?");
	    }
	      for (String key : keys) {
	    	  // A null value becomes an empty value, so {a=null} gives "a="; pair order follows
	    	  // the map's iteration order.
	    	  url.append(URLEncoder.encode(key) + "=" +URLEncoder.encode(params.get(key) == null ? "": params.get(key).toString()) + "&");
	      }
	      // Drops the trailing "&"; the map is non-empty here, so at least one pair was appended.
	      url.deleteCharAt(url.length()-1);
	      return url.toString();
		  
	}
}

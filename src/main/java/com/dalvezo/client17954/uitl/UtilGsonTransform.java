/*
 * Converts between JSON text and objects, building a default Gson instance on each call.
 */
package com.dalvezo.client17954.uitl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kting.base.vo.client.base.CBaseResult;

public class UtilGsonTransform {
	@SuppressWarnings("unchecked")
	public static <T extends CBaseResult> T fromJson(String json, Class classOfT) {
		T object = null;
		if(json == null) return object;
		
		// An unreadable reply throws, and is left to the caller to report
		GsonBuilder builder = new GsonBuilder();
		Gson gson = builder.create();
		object = (T) gson.fromJson(json, classOfT);
		return object;
	}
	
	public static String toJson(Object object) {
		String json = null;
		try{
			// Returns null for a null object and also when Gson throws, because the exception is
			// swallowed.
			if(object == null) return json;
			GsonBuilder builder = new GsonBuilder();

			Gson gson = builder.create();
			json = gson.toJson(object);
			
		}catch(Exception e){
			;
		}
		return json;
	}
}

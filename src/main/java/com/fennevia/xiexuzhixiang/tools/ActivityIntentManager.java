/*
 * Starts an activity from a given context, optionally adding string extras copied from a map.
 */
package com.fennevia.xiexuzhixiang.tools;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

public class ActivityIntentManager {
	/**
	 * 直接带一个intent跳转
	 * @param ctxt
	 * @param clzz
	 */
		public static void fromTo(Context ctxt,Class<?> clzz){
			Intent intent = new Intent(ctxt, clzz);
			ctxt.startActivity(intent);
		}
		
		/**
		 * 带多个数据的intent 直接跳转
		 * @param fromCtxt
		 * @param toClzz
		 * @param data Key , value
		 */
		public static void fromTo(Context fromCtxt,Class<?> toClzz, HashMap<String,String> data){
			
			Intent intent = new Intent(fromCtxt, toClzz);
			
			// Each map entry becomes one string extra. An empty map starts the activity with no
			// extras, and a null map throws before anything starts.
			Iterator<Entry<String,String>> it=data.entrySet().iterator();
			 while(it.hasNext())
			 {
				 Entry<String,String> entry=it.next(); 
				 String key = entry.getKey();
				 String value = entry.getValue();
				 intent.putExtra(key, value);
			 }
			fromCtxt.startActivity(intent);
			 
			
		}
}

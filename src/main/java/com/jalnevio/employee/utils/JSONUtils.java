/*
 * Serialises any object to a JSON string with fastjson, writing null strings as empty strings and
 * null lists as empty arrays instead of null.
 */
package com.jalnevio.employee.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

public class JSONUtils {
	public static String toJSon(Object object){
		return JSON.toJSONString(object,
				SerializerFeature.WriteNullStringAsEmpty,
				SerializerFeature.WriteNullListAsEmpty);
	}
}

/*
 * Base parser contract: every method returns null. Each subclass overrides only the shape it
 * produces, so calling a method a subclass does not override also gives null.
 */
package com.cyvavel.manager.parser.json;

import java.util.List;
import java.util.Map;

public class BaseJsonParser {

	public  List<?>  getObjectList(String json) {
		return null;
	}
	
	public Object getObject(String json){
		return null;
	}
	
	public Map<?, ?> getObjectMap(String json) {
		return null;
	}
}

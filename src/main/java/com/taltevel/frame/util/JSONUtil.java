package com.taltevel.frame.util;

import android.util.Log;

import com.taltevel.frame.data.mo.MoliscMessage;
import com.taltevel.frame.data.mo.ServiceMessage;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.json.JSONTokener;

/**
 * JSON to Client and Server mapping 
 * 
 */
public class JSONUtil {

	/**
	 * convertToBean prepends this package to the "clazz" name it is given, so "Foo" is loaded as
	 * com.taltevel.appsemble.data.mo.Foo.
	 */
	private static final String MO_PACKAGES = "com.taltevel.appsemble.data.mo.";

	/**
	 * convert a MoliscMessage to a JSON string
	 * @param mo
	 * @return
	 */
	public static String messageToJSONStringer(MoliscMessage mo) throws Exception {
		return wrapObject(mo).toString(); 
	}

	/**
	 * parse a JSON string into a MoliscMessage, null on failure
	 * @param msg
	 * @return
	 */
	public static MoliscMessage strToMoliscMessage(String msg) {
		MoliscMessage mm;
		try {
			// The "clazz" field picks the bean class; a missing field, unknown class or any later
			// failure returns null.
			JSONObject obj = new JSONObject(msg);
			String clazz = obj.getString("clazz");
			mm = (MoliscMessage)convertToBean(obj, clazz, true);
			// The bean is filled through its setters first, then handed the raw JSON object
			// through toObject.
			mm.toObject(obj);
		} catch (Exception e) {
			e.printStackTrace();
			mm = null;
		}
		return mm;
	}

	/**
	 * convert from ServiceMessage Object to Json String
	 * @param sm
	 * @return
	 */
	public static String serviceMessageToJSONStringer(ServiceMessage sm) throws Exception {
		JSONStringer jsonStr = new JSONStringer().object()
				.key("service").value(sm.getService())
				.key("clazz").value(sm.getClazz())
				.key("method").value(sm.getMethod())
				.key("uid").value(sm.getUid())
				.key("platform").value(sm.getPlatform())
				.key("apiKey").value(sm.getApiKey())
				.key("versionId").value(sm.getVersionId()==null?"1":sm.getVersionId())
				.key("parameters").value(new JSONArray(sm.getParameters()))
				.endObject();
		return jsonStr.toString();
	}

	/**
	 * Convert from Object to JSONObject
	 * @param obj
	 * @return
	 */
	public static JSONObject wrapObject(Object obj) throws Exception {
		if (obj == null) {
			return null;
		}
		JSONObject jo = new JSONObject();
		Class<? extends Object> objClass = obj.getClass();
		// Includes inherited public getters; getClass is dropped by the "class" check below.
		Method[] objMethods = objClass.getMethods();
		for (int i = 0; i < objMethods.length; i++) {
			Method method = objMethods[i];
			if (!method.getName().startsWith("get")
					&& !method.getName().startsWith("is"))
				continue;
			// Strip the prefix: "get" is 3 characters and "is" is 2, so getUserName gives userName
			// and isActive gives active.
			int beginIndex = 3;
			if (method.getName().startsWith("get")) {
				beginIndex = 3;
			} else {
				beginIndex = 2;
			}
			// A failure on one property skips only that property. A method named just "get" fails
			// here because its remainder is empty.
			try {
				String srcMethodName = method.getName().substring(beginIndex);
				String firstLetter = srcMethodName.substring(0, 1);
				firstLetter = firstLetter.toLowerCase();
				srcMethodName = firstLetter + srcMethodName.substring(1);
				// The clazz getter is skipped, so the output carries no type tag of its own.
				if (srcMethodName.equalsIgnoreCase("class")
						|| srcMethodName.equalsIgnoreCase("clazz"))
					continue;
				Class<?> c = method.getReturnType();
				boolean isListArrayType = false;
				boolean isHashMapType = false;
				// Only a declared return type of exactly Map or List is converted element by
				// element; a getter declared as HashMap or ArrayList is stored as returned.
				if (c.equals(Map.class)) {
					isHashMapType = true;
				} else if (c.equals(List.class)) {
					isListArrayType = true;
				}
				Object o = null;
				if (isHashMapType) { // convert Java HashMap to JSONObject
					Map<String, Object> mapValues = (Map)method.invoke(obj);
					JSONObject joMap = new JSONObject();
					for (String key : mapValues.keySet()) {
						Object objMap = mapValues.get(key);
						// Each map value is wrapped as a bean, so it becomes a JSONObject of its
						// own getters.
						joMap.put(key, wrapObject(objMap));
					}
					o = joMap;
				} else if (isListArrayType) { // convert Java List<XXX> to JSONArray
					List<Object> listValues = (List)method.invoke(obj);
					JSONArray jsonArray = new JSONArray();
					for (Object objL : listValues) {
						jsonArray.put(wrapObject(objL));
					}
					o = jsonArray;
				} else {
					o = method.invoke(obj);
					// Dates are written as epoch milliseconds, the form convertToBean reads.
					if (o instanceof Date)
						o = ((Date) o).getTime();
				}
				// Keys use the same names convertToBean derives, so a bean written here is read
				// back under the same names.
				jo.put(srcMethodName, o);
			} catch (Exception e) {
			}
		}
		return jo;
	}

	/**
	 * convert JSON String to Bean Object
	 * @param jsonObj
	 * @param clazz
	 * @param copyNull
	 * @return Object 
	 */
	public static Object convertToBean(JSONObject jsonObj, String clazz,
			boolean copyNull) {
		Class<?> jsonClazz = null;
		try {
			jsonClazz = Class.forName(MO_PACKAGES + clazz);
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		}
		Object beanObject = null;
		try {
			// The bean class needs an accessible no-argument constructor.
			beanObject = jsonClazz.newInstance();
		} catch (IllegalAccessException e) {
		} catch (InstantiationException e) {
		}
		Class<?> desClass = beanObject.getClass();
		Method[] descMethods = desClass.getMethods();
		for (int i = 0; i < descMethods.length; i++) {
			Method method = descMethods[i];
			if (!method.getName().startsWith("get")
					&& !method.getName().startsWith("is"))
				continue;
			if (method.getName().equalsIgnoreCase("getClass"))
				continue;
			int beginIndex = 3;
			if (method.getName().startsWith("get")) {
				beginIndex = 3;
			} else {
				beginIndex = 2;
			}
			// setter method name
			String setMethodName = "set" + method.getName().substring(beginIndex);
			try {
				// look up the setter; throws if there is none
				Method invMethod = desClass.getMethod(setMethodName,
						method.getReturnType());
				// Same name rule as wrapObject: getUserName reads the key userName.
				String srcMethodName = method.getName().substring(beginIndex);
				String firstLetter = srcMethodName.substring(0, 1);
				firstLetter = firstLetter.toLowerCase();
				srcMethodName = firstLetter + srcMethodName.substring(1);

				Class<?> c = method.getReturnType();
				boolean isListArrayType = false;
				boolean isHashMapType =false;
				if (c.equals(List.class)) {
					isListArrayType = true;
				} else if(c.equals(Map.class)) {
					isHashMapType = true;
				}
				List listValues = null;
				Object result = null;
				Map<String, Object> mapValues = null;
				if (isListArrayType) { // JSONArray to List<Object>
					listValues = new ArrayList<Object>();
					// The array is read in its string form and parsed again. Every element must be
					// a JSON object.
					String jsonStr = jsonObj.getString(srcMethodName);
					JSONTokener jt = new JSONTokener(jsonStr);
					JSONArray jsonArray = new JSONArray(jt);
					for (int idata = 0; idata < jsonArray.length(); idata++) {
						JSONObject element = jsonArray
								.getJSONObject(idata);
						// element class taken from the generic type of the getter
						String className = ((Class<?>) ((ParameterizedType) method
								.getGenericReturnType())
								.getActualTypeArguments()[0]).getSimpleName();
						// List elements carry no "clazz"; their type comes from the getter's
						// generic argument, resolved by simple name under MO_PACKAGES.
						Object myObj = convertToBean(element, className, true);
						listValues.add(myObj);
					}
				} 
				else if(isHashMapType) { // JSONObject to HashMap<String, Object>
					mapValues = new HashMap<String, Object>();
					// Unlike list elements, each map value must carry its own "clazz" field.
					JSONObject jso = jsonObj.getJSONObject(srcMethodName);
					if (jso.length() > 0) {
						JSONArray jsonArray = jso.names();
						for (int idata = 0; idata < jsonArray.length(); idata++) {
							String mapKey = jsonArray.getString(idata);
							JSONObject value = jso.getJSONObject(mapKey);
							String className = value.getString("clazz");
							Object myObj = convertToBean(value, className, true);
							mapValues.put(mapKey, myObj);
						}
					}
				} else {
					try {
						if (c.equals(Long.class)) {
							result = jsonObj.getLong(srcMethodName);
						} else if (c.equals(Integer.class)) {
							result = jsonObj.getInt(srcMethodName);
						} else if (c.equals(String.class)) {
							result = jsonObj.getString(srcMethodName);
						} else if (c.equals(Date.class)) {
							// Dates travel as epoch milliseconds.
							result = (Long) jsonObj.get(srcMethodName);
							result = new Date(
									((Long) result).longValue());
						} else if (c.equals(Float.class)) {
							Log.e(JSONUtil.class.getName(), srcMethodName);
							// Floats arrive as doubles (or whole numbers) and are narrowed here.
							result = jsonObj.getDouble(srcMethodName);
							result = new Float(
									((Double) result).doubleValue());
						} else if (c.equals(Double.class)) {
							result = jsonObj.getDouble(srcMethodName);
						} else {
							// Any other type is passed to the setter as the raw JSON value.
							result = jsonObj.get(srcMethodName);
						}
					} catch (JSONException e) {
					}
					// no copy when result is null
					if (result == null || result.equals("null"))
						continue;
				}
				// copyNull is true, then copy null/empty value
				if (copyNull || result != null || listValues != null || mapValues != null) {
					// copy List<Object> to Java
					if (isListArrayType) {
						invMethod.invoke(beanObject, listValues);
					}
					// copy Map to Java
					else if (isHashMapType) {
						invMethod.invoke(beanObject, mapValues);
					}
					// copy other Java Object/JSONObject to Java Object
					else {
						if (result != null && !result.equals("null"))
							invMethod.invoke(beanObject, result);
					}
				}
			}
			catch (Exception e) {
				// Logged and skipped; conversion carries on with the next property.
				Log.e(JSONUtil.class.getName(), "convertToBean prop: " + setMethodName
						+ " error=" + e.getMessage());
			}
		}
		return beanObject;
	}

}

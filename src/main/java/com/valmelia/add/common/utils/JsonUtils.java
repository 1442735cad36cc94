package com.valmelia.add.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import com.valmelia.util.MyLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务器应答（JSON）按字段名填进 bean。
 * 解析交给 fastjson；bean 由这里建：页面里的非静态内部类没有外部实例可给，
 * 没有无参构造的 bean（如 listCompanyBean）用参数最少的构造、空参数建出后再按字段填值。
 */
public class JsonUtils {

	/** 解析失败时为 null */
	public static <T> T jsonObject(Class<T> clazz, String json) {
		try {
			return clazz.cast(toBean(clazz, JSON.parseObject(json)));
		} catch (Exception e) {
			MyLog.w("JSON 解析失败：" + e);
			return null;
		}
	}

	private static Object toBean(Class<?> type, JSONObject json) throws Exception {
		if (json == null) {
			return null;
		}
		Object bean = newInstance(type);
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || !json.containsKey(field.getName())) {
					continue;
				}
				Object value = toValue(field.getType(), field.getGenericType(), json.get(field.getName()));
				if (value != null || !field.getType().isPrimitive()) {
					field.setAccessible(true);
					field.set(bean, value);
				}
			}
		}
		return bean;
	}

	private static Object toValue(Class<?> type, Type genericType, Object value) throws Exception {
		if (value instanceof JSONObject && !type.isAssignableFrom(JSONObject.class)) {
			return toBean(type, (JSONObject) value);
		}
		if (value instanceof JSONArray && List.class.isAssignableFrom(type) && genericType instanceof ParameterizedType) {
			Type itemType = ((ParameterizedType) genericType).getActualTypeArguments()[0];
			if (itemType instanceof Class) {
				List<Object> list = new ArrayList<>();
				for (Object item : (JSONArray) value) {
					list.add(toValue((Class<?>) itemType, itemType, item));
				}
				return list;
			}
		}
		return TypeUtils.cast(value, type, null);
	}

	private static Object newInstance(Class<?> type) throws Exception {
		Constructor<?> fewest = null;
		for (Constructor<?> constructor : type.getDeclaredConstructors()) {
			if (fewest == null || constructor.getParameterTypes().length < fewest.getParameterTypes().length) {
				fewest = constructor;
			}
		}
		fewest.setAccessible(true);
		Class<?>[] parameterTypes = fewest.getParameterTypes();
		Object[] args = new Object[parameterTypes.length];
		for (int i = 0; i < args.length; i++) {
			args[i] = parameterTypes[i].isPrimitive() ? TypeUtils.cast(0, parameterTypes[i], null) : null;
		}
		return fewest.newInstance(args);
	}
}

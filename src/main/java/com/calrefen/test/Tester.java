/*
 * Finds classes annotated with Test, creates an instance of each, and reflectively calls those
 * declared methods whose TestMethod annotation is not marked as already tested. Annotation strings
 * are turned into typed arguments, and each call's outcome is logged as pass or fail. An exception
 * thrown inside a call is logged, not rethrown. A static flag reports whether a class is under
 * test.
 */
package com.calrefen.test;

import com.calrefen.Result;
import com.calrefen.annotations.test.Test;
import com.calrefen.annotations.test.TestMethod;
import com.calrefen.javascript.Json;
import com.calrefen.log.Logger;
import com.calrefen.net.HttpRequest;
import com.calrefen.utils.ClassUtils;
import com.calrefen.utils.StringUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 测试器，此类用于测试当前已标注Test的类或者方法 */
public class Tester {

	/**
	 * Set only while test(Class) runs a class's methods, so other code can check isTesting() to
	 * detect a test run.
	 */
	private static boolean isTesting = false;

	public static boolean isTesting() {
		return isTesting;
	}

	/**
	 * 开启测试 获取所有@Test注解的类，如果类中的任一一个方法有@TestMethod注解
	 * ，则开始自动测试，不进行测试请不要在测试方法上加@TestMethod注解。
	 * 
	 ** @throws Exception
	 */
	public static void test() throws Exception {
		List<Class<?>> classes = ClassUtils.getAnnotatedClasses(Test.class);
		for (Class<?> c : classes) {
			test(c);
		}
	}

	public static void test(Class<?> c) throws Exception {
		isTesting = true;
		Object instance = ClassUtils.createInstance(c);
		// getDeclaredMethods lists only methods declared in c itself, so inherited test methods
		// are not run.
		Method[] methods = c.getDeclaredMethods();
		if (methods != null && methods.length > 0) {
			for (Method m : methods) {
				testMethod(instance, m);
			}
		}
		isTesting = false;
	}

	public static void testMethod(Object instance, Method m) throws Exception {
		TestMethod testMethodAnnotation = m.getAnnotation(TestMethod.class);
		String methodName = m.getName(); // 方法名称
		if (testMethodAnnotation != null && !testMethodAnnotation.isTested()) {
			if (!StringUtils.isNullOrEmpty(testMethodAnnotation.name())) {
				methodName = testMethodAnnotation.name();
			}
			Class<?> returnType = m.getReturnType(); // 返回类型
			Logger.info("----------------正在测试%s的方法%s---------------", m.getDeclaringClass().getName(),
					methodName);
			Class<?>[] parameterTypes = m.getParameterTypes();
			Object[] parameters = null;
			if (parameterTypes != null && parameterTypes.length > 0) {
				parameters = new Object[parameterTypes.length];
				// A Class parameter is loaded by name, a string that Json recognises as an object
				// is deserialized into the parameter type, and anything else goes through
				// ClassUtils.valueOf. Parameters without a matching annotation entry stay null.
				for (int i = 0; i < parameterTypes.length; i++) {
					if (testMethodAnnotation.parameters() != null
							&& testMethodAnnotation.parameters().length > i) {
						String s = testMethodAnnotation.parameters()[i];
						if (parameterTypes[i].equals(Class.class)) {
							parameters[i] = Class.forName(s);
						} else if (Json.isJsonObject(s)) {
							parameters[i] = Json.fromJson(s, parameterTypes[i]);
						} else {
							parameters[i] = ClassUtils.valueOf(s, parameterTypes[i]);
						}
					}
				}
			}
			try {
				// For a method with no parameters, parameters is still null, and Method.invoke
				// accepts that as an empty argument list.
				Object o = m.invoke(instance, parameters);
				// The exception thrown here is caught by the handler below, so a null return is
				// reported through Logger.error and not propagated.
				if (testMethodAnnotation.assertReturnNull() && o == null) {
					throw new Exception(String.format("类%s的方法%s测试不通过，返回值为空！\n",
							m.getDeclaringClass().getName(), methodName));
				} else if (returnType != void.class) {
					// Unicode escaping is turned off so non-ASCII text in the returned value stays
					// readable in the log.
					Json json = new Json();
					json.setUnicodeEncode(false);
					Logger.info("类%s的方法%s测试通过!,返回%s\n", m.getDeclaringClass().getName(), methodName,
							json.serialize(o));
				} else {
					Logger.info("类%s的方法%s测试通过!\n", m.getDeclaringClass().getName(), methodName);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error("类%s的方法%s测试不通过,%s!\n", m.getDeclaringClass().getName(), methodName,
						e.getMessage());
			}
		}
	}

	public static void testMatchUrl(String url) {
		// Group 1 takes the text before the first slash and the optional group 2 everything after
		// it. For example, "shop/index" gives theme shop and page index, while "index" gives theme
		// default and page index.
		Pattern pattern = Pattern.compile("\\b((?:(?!/).)+)(?:/(.+))?");
		Matcher matcher = pattern.matcher(url);
		if (matcher.find()) {
			String theme;
			if (StringUtils.isNullOrEmpty(matcher.group(2))) {
				theme = "default";
			} else {
				theme = matcher.group(1);
			}
			Logger.debug("theme:%s,page:%s", theme,
					StringUtils.isNullOrEmpty(matcher.group(2)) ? matcher.group(1) : matcher.group(2));
		}
	}

	public static void main(String[] args) throws Exception {
		Map<String, String> data = new HashMap<String, String>();
		Result<?> result = HttpRequest.postData(
				"http://api.example/api/getAccessCode?appid=YOUR_APP_ID", data, "UTF-8", "utf-8");
		Logger.debug(result);
	}

	public class Company {
		@TestMethod(parameters = { "[76]" })
		public Result<?> delete(int[] orderIds) {
			return null;
		}

		public int staffCompanyid;
	}
}

/*
 * Wraps Java reflection so callers can probe for classes that may be absent and call their public
 * methods by name without handling checked exceptions. Each failure is printed and becomes false
 * or null.
 */
package com.tormerex.sdk.libsdkforandroid;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {

	public static boolean isExistClassForName(String nameclass) {
		boolean isExist = false;
		try {
			Class.forName(nameclass);
			isExist = true;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return isExist;
	}

	public static Class<?> getClassForName(String nameclass) {
		Class<?> clazz = null;
		try {
			clazz = Class.forName(nameclass);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return clazz;
	}

	public static Object callMethod(Class<?> clazz, String nameMethod,
			Class<?>[] parameterTypes, Object receiver, Object[] args) {
		Object result = null;
		try {
			// getMethod finds only public methods, inherited ones included; pass a null receiver
			// for a static method. A null result means either a failure or a method that returned
			// null or void.
			Method method = clazz.getMethod(nameMethod, parameterTypes);
			result = method.invoke(receiver, args);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return result;
	}

}

/*
 * Turns logical paths into platform file-system paths and finds the base directories they hang
 * off. getRealPath picks a root (an Android storage directory, the web root or the application
 * path) and expands a leading "$/" or "${name}/" through File's configured storages. It then
 * replaces a leading "~/" with that root and converts "/" to the platform separator. Base
 * directories are found from where Path.class was loaded; getPath strips URL schemes and jar
 * suffixes. Each base directory is cached in a static field once found.
 */
package com.calrefen;

import com.calrefen.utils.ClassUtils;
import com.calrefen.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 路径类
 *
 */
public class Path {
	/**
	 * Ends with "WEB-INF" or "bin", or is the working directory; cached once it is non-empty.
	 */
	private static String applicationPath; //应用基准路径
	private static String classPath; //类路径
	/**
	 * Ends with a separator, the one just before WEB-INF. It stays unset outside a web layout, so
	 * each call searches again.
	 */
	private static String webRoot; //网站根路径

	/**
	 * 获取应用基准路径(Web为WEB-INF目录,控制台为bin目录)
	 * @return 路径
	 */
	public static String getApplicationPath() {
		if (applicationPath == null || "".equals(applicationPath)) {
			try {
				URL url = Path.class.getResource("Path.class");
				if (url != null) {
					String path = URLDecoder.decode(url.getPath(), "utf-8");
					java.io.File file = new java.io.File(path);
					path = Path.getPath(file.getPath());
					// Keeps the text through "WEB-INF" (7 chars) or through "bin" (separator plus
					// 3 chars). For example, "/srv/app/WEB-INF/classes/com/calrefen/Path.class"
					// gives "/srv/app/WEB-INF". File.separator here is inherited by
					// com.calrefen.File from java.io.File.
					int index = path.lastIndexOf("WEB-INF");
					index = index >= 0 ? index + 7 : index;
					if (index < 0) {
						index = path.lastIndexOf(File.separator + "bin" + File.separator);
						index = index >= 0 ? index + 4 : index;
					}
					if (index >= 0) {
						applicationPath = path.substring(0, index);
					} else {
						applicationPath = System.getProperty("user.dir");
					}
				}
				System.out.println("Application path : " + applicationPath);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return applicationPath;
	}

	/**
	 * 路径解码
	 * @param path 路径
	 * @return 路径
	 */
	public static String getPath(String path) {
		if (!StringUtils.isNullOrEmpty(path)) {
			try {
				path = URLDecoder.decode(path, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			//jar:file:\
			if (path.startsWith("jar")) {
				// Removes the 9 characters of "jar:file:". The "file:/" branch below keeps the
				// leading slash of a Unix path.
				path = path.substring(9);
			} else if (path.startsWith("zip")) {
				path = path.substring(4);
			} else if (path.startsWith("file:\\")) {
				path = path.substring(6);
			} else if (path.startsWith("file:/")) {
				path = path.substring(5);
			}
			if (path.startsWith("rsrc:")) {
				path = path.substring(6);
			}
			// A class inside a jar resolves to the jar's directory.
			// "/opt/app/lib/x.jar!/com/calrefen/Path.class" becomes "/opt/app/lib", and the result
			// is "." when no separator comes after position 0.
			int index = path.indexOf(".jar!");
			if (index > 0) {
				path = path.substring(0, index);
				index = path.lastIndexOf(File.separator);
				if (index > 0) {
					path = path.substring(0, index);
				} else {
					path = ".";
				}
			}
		}
		return path;
	}

	/**
	 * 获取类路径
	 * @return 路径
	 */
	public static String getClassPath() {
		if (classPath == null) {
			try {
				ClassLoader classLoader = Path.class.getClassLoader();
				if (classLoader != null) {
					URL url = classLoader.getResource("/");
					if (url == null) {
						// Falls back to the empty resource name when the root lookup gives null.
						url = classLoader.getResource("");
					}
					if (url != null) {
						String path = url.getPath();
						classPath = new java.io.File(URLDecoder.decode(path, "utf-8")).getPath();
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return classPath;
	}

	/**
	 * 实路径
	 * @param path 路径
	 * @return 实路径
	 */
	public static String getRealPath(String path) {
		// Later checks override earlier ones: a web application's root replaces the Android one,
		// and the application path is used only when both give nothing.
		String rootPath = null;
		//Android
		if (Runtime.isAndroid()) {
			Object result = ClassUtils.invoke("com.calrefen.android.Application",
					"getAppStorageDirectory", new Class[0], true);
			if (result != null) {
				rootPath = result.toString();
			}
		}
		//Web应用
		if (Runtime.isWebApplication()) {
			rootPath = getWebRoot();
		}
		//控制台
		if (StringUtils.isNullOrEmpty(rootPath)) {
			rootPath = getApplicationPath();
		}
		// Matches "$/" (group 2 null, so the default storage) or "${name}/" (group 2 is the name).
		// groupCount is always 2 here, so the choice rests on whether group 2 is empty. An unknown
		// name yields null and falls back to "~/".
		Pattern pattern = Pattern.compile("^\\$(\\{(\\w+)\\})?/");
		Matcher matcher = pattern.matcher(path);
		if (matcher.find()) {
			StringBuffer sb = new StringBuffer();
			String storageName = null;
			if (matcher.groupCount() >= 2) {
				storageName = matcher.group(2);
			}
			File.Storage storage = null;
			if (!StringUtils.isNullOrEmpty(storageName)) {
				storage = File.getStorage(storageName);
			} else {
				storage = File.getDefaultStorage();
			}
			String storagePath = null;
			if (storage == null) {
				storagePath = "~/";
			} else {
				storagePath = storage.getPath();
			}
			// Replaces only the matched prefix, including its slash. quoteReplacement keeps a "$"
			// or "\" in the storage path literal. For example, a storage "upload" with path
			// "~/files" turns "${upload}/a.txt" into "~/files/a.txt".
			matcher.appendReplacement(sb, Matcher.quoteReplacement(!storagePath.endsWith("/") ? (storagePath + "/") : storagePath));
			matcher.appendTail(sb);
			path = sb.toString();
		}
		// Only a "~/" prefix is anchored to the root; other relative paths stay relative to the
		// working directory. A separator is added only when the root lacks one.
		if (path.startsWith("~/")) {
			path = path.substring(2);
			path = String.format("%s%s%s", rootPath,
					rootPath.endsWith(File.separator) ? "" : File.separator, path);
		}
		path = path.replace("/", File.separator);
		return path;
	}

	/**
	 * 获取Web根路径
	 * @return Web根路径
	 */
	public static String getWebRoot() {
		if (StringUtils.isNullOrEmpty(webRoot)) {
			URL url = Path.class.getResource("Path.class");
			if (url != null) {
				String path = null;
				try {
					path = URLDecoder.decode(url.getPath(), "utf-8");
					java.io.File file = new java.io.File(path);
					path = Path.getPath(file.getPath());
					int index = path.lastIndexOf("WEB-INF");
					if (index >= 0) {
						webRoot = path.substring(0, index);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		return webRoot;
	}

	/**
	 * 获取文件扩展名
	 * @param fileName 文件名
	 * @return 扩展名
	 */
	public static String getExtension(String fileName) {
		String extension = null;
		// Because index must be > 0, a name whose only dot comes first, such as ".gitignore", has
		// no extension. "a.tar.gz" gives "gz".
		int index = fileName.lastIndexOf(".");
		if (index > 0) {
			extension = fileName.substring(index + 1);
		}
		return extension;
	}

	/**
	 * 获取文件名
	 * @param fileName 文件全称
	 * @param needExtension 是否需要扩展名
	 * @return 文件名
	 */
	public static String getFileName(String fileName, boolean needExtension) {
		if (fileName != null && !fileName.isEmpty()) {
			// A backslash is looked for only when there is no "/", so in a mixed path the last "/"
			// decides.
			int index = fileName.lastIndexOf("/");
			if (index == -1) {
				index = fileName.lastIndexOf("\\");
			}
			fileName = fileName.substring(index + 1);
			if (!needExtension) {
				// Removes only the last extension: "a.tar.gz" becomes "a.tar".
				index = fileName.lastIndexOf(".");
				if (index > 0) {
					fileName = fileName.substring(0, index);
				}
			}
		}
		return fileName;
	}

	/**
	 * 测试类方法
	 * @param args 参数
	 */
	public static void main(String[] args) {
		String path = Path.getRealPath("${default}/test");
		System.out.println(path);
	}
}

/*
 * Scans for classes and resources, creates instances, looks up fields and methods, and converts
 * values between types. Scanning covers two places in turn: first the directory tree under
 * Path.getClassPath(), then the jar that holds ClassUtils itself, if it was loaded from one.
 * Conversion has two entry points. valueOf parses a String into a target class. cast(Object,
 * Class) sends simple targets through valueOf and copies beans field by field; createInstance
 * builds the target, and getFields, getValue and setValue copy the fields, with setValue calling
 * cast again for each field. The public basicTypes map is the only mutable static state.
 */
package com.calrefen.utils;

import com.calrefen.Path;
import com.calrefen.Result;
import com.calrefen.annotations.test.Test;
import com.calrefen.annotations.test.TestMethod;
import com.calrefen.data.DataType;
import com.calrefen.enums.SortDirection;
import com.calrefen.javascript.Json;
import com.calrefen.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Pattern;

@Test
public class ClassUtils {
	
	/**
	 * Maps each primitive keyword, plus "void", to its Class, e.g. "long" to long.class; it is
	 * filled by an instance initializer of an anonymous HashMap subclass.
	 */
	public static Map<String ,Class<?>> basicTypes = new HashMap<String ,Class<?>>(){
		{
			put("int", int.class);
			put("byte", byte.class);
			put("double", double.class);
			put("short", short.class);
			put("long", long.class);
			put("float", float.class);
			put("char", char.class);
			put("boolean", boolean.class);
			put("void", void.class);
		}
	};
	
	/**
	 * 基础类型
	 */
	public static final Class<?> BASIS_TYPES[] = new Class<?>[]{
		int.class,Integer.class,
		boolean.class,Boolean.class,
		byte.class,Byte.class,
		char.class,
		short.class,Short.class,
		long.class,Long.class,
		double.class,Double.class,
		float.class,Float.class,
		String.class,
		Date.class,
		BigDecimal.class,
		BigInteger.class,
		Pattern.class
	};
	
	/**
	 * 是否为基础类型
	 * @param c
	 * @return
	 */
	public static boolean isBasisType(Class<?> c){
		// Matches exactly by equals, so subclasses such as java.sql.Timestamp are not basis types
		// even though Date is in the list.
		for (Class<?> item : BASIS_TYPES) {
			if (item.equals(c)){
				return true;
			}
		}
		// A null argument also ends here, since equals(null) is false for every entry.
		return false;
	}
	
	/**
	 * 整数或小数的正则表达式
	 */
	public static final Pattern PATTERN_NUMBER = Pattern.compile("^\\-?\\d+(\\.\\d+)?$");

	/**
	 * 小数的正则表达式
	 */
	public static final Pattern  PATTERN_NUMBER_FLOAT = Pattern.compile("^\\-?\\d+\\.\\d+$");

	/**
	 * 整数的正则表达式
	 */
	public static final Pattern  PATTERN_NUMBER_INTEGER = Pattern.compile("^\\-?\\d+$");

	/**
	 * 获取实现指定父类的所有的子类
	 * @param superClass
	 * @return
	 */
	public static List<Class<?>> getClasses(Class<?> superClass){
		// Directory results come first and jar results are appended after them; nothing removes a
		// class found in both places.
		String classPath = Path.getClassPath();
		List<Class<?>> classes = getClasses(classPath, superClass);
		try {
			// The resource URL is percent-decoded so that jar paths containing encoded characters
			// such as spaces become usable file paths.
			String frameworkPath = java.net.URLDecoder.decode(ClassUtils.class.getResource("ClassUtils.class").getPath(), "utf-8");
			// Only runs when ClassUtils was loaded from a jar; when it came from a plain
			// directory, the scan above is the whole result.
			if(frameworkPath.indexOf(".jar!/") > 0){
				if(frameworkPath.startsWith("file")){
					frameworkPath = frameworkPath.substring(5);
				}
				// Example: "file:/a/fw.jar!/com/calrefen/utils/ClassUtils.class" loses "file:" to
				// become "/a/fw.jar!/...", then is cut just after ".jar" to give "/a/fw.jar".
				frameworkPath = frameworkPath.substring(0,frameworkPath.indexOf(".jar!/") + 4);
				List<Class<?>> frameworkClasses = getClassFromJar(new File(frameworkPath).getPath(), superClass);
				if(frameworkClasses != null && frameworkClasses.size() > 0){
					for (Class<?> c : frameworkClasses) {
						classes.add(c);
					}
				}
			}
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return classes;
	}

	/**
	 * 获取所有带有指定注解的类
	 * @param annotationClass
	 * @return
	 */
	public  static <T extends Annotation>   List<Class<?>>  getAnnotatedClasses(Class<T> annotationClass){
		// Follows the same two-stage search as getClasses(Class), but filters by the presence of
		// annotationClass instead of by subtype.
		String classPath = Path.getClassPath();
		List<Class<?>> classes = getAnnotatedClasses(classPath, annotationClass);
		try {
			String frameworkPath = java.net.URLDecoder.decode(ClassUtils.class.getResource("ClassUtils.class").getPath(), "utf-8");
			if(frameworkPath.indexOf(".jar!/") > 0){
				if(frameworkPath.startsWith("file")){
					frameworkPath = frameworkPath.substring(5);
				}
				frameworkPath = frameworkPath.substring(0,frameworkPath.indexOf(".jar!/") + 4);
				List<Class<?>> frameworkClasses = getAnnotatedClassesFromJar(new File(frameworkPath).getPath(), annotationClass);
				if(frameworkClasses != null && frameworkClasses.size() > 0){
					for (Class<?> c : frameworkClasses) {
						classes.add(c);
					}
				}
			}
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return classes;
	}
	
	/**
	 * 获取指定名称的资源
	 * @param filename
	 * @return
	 */
	public static InputStream getResources(String filename){
		// The jar is searched only when the directory search finds nothing, so a file in the class
		// directory shadows a same-named entry in the framework jar.
		String classPath = Path.getClassPath();
		InputStream stream = getResources(classPath,filename);
		if(stream == null){
			try {
				String frameworkPath = java.net.URLDecoder.decode(ClassUtils.class.getResource("ClassUtils.class").getPath(), "utf-8");
				if(frameworkPath.indexOf(".jar!/") > 0){
					if(frameworkPath.startsWith("file")){
						frameworkPath = frameworkPath.substring(5);
					}
					frameworkPath = frameworkPath.substring(0,frameworkPath.indexOf(".jar!/") + 4);
					stream = getResourcesFromJar(new File(frameworkPath).getPath(), filename);
				}
			}catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return stream;
	}
	/**
	 * 在指定目录下（包括所有子目录）查找指定名称的资源文件
	 * 
	 * @param path
	 *            目录
	 * @param filename
	 *            文件名
	 * @return 文件流，未找到时为null
	 */
	public static InputStream getResources(String path, String filename) {
		// Paths outside the class path are ignored and give null. Subdirectories are searched
		// depth first in listFiles order, so when several files share the name, whichever is
		// listed first wins.
		String classPath = Path.getClassPath();
		if(path.startsWith(classPath)){
		    File p = new File(path);
		    if(p.exists()){
			    for (File file : p.listFiles()) {
			    	if(file.isDirectory()){
			    		InputStream resources = getResources(file.getPath(), filename);
				    	if(resources != null){
				    		return resources;
				    	}
			    	}else{
			    		// Compares only the bare file name, not a relative path, so "a/x.xml" and
			    		// "b/x.xml" both match "x.xml".
			    		if(file.getName().equals(filename)){
			    			try {
								// The caller owns this FileInputStream and must close it.
								return new FileInputStream(file);
							} catch (FileNotFoundException e) {
								// A file that vanished between listing and opening is reported and
								// the scan continues with the next entry.
								e.printStackTrace();
							}
			    		}
			    	}
				}
		    }
		}
		return null;
	}
	/**
	 * 从jar包中获取指定名称的资源
	 * @param jarName
	 * @param filename
	 */
	public static InputStream getResourcesFromJar(String jarName,String filename){
		// The jar is closed when this block exits, which is why the matching entry is copied into
		// memory by readFully before it is returned.
		try (JarFile jarFile = new JarFile(jarName)) {
			Enumeration<JarEntry> entries = jarFile.entries();
			while(entries.hasMoreElements()){
				JarEntry entry = entries.nextElement();
				// The first entry in jar order whose Path.getFileName result equals filename is
				// used; later matches are never seen.
				if(Path.getFileName(entry.getName(),true).equals(filename)){
					return readFully(jarFile.getInputStream(entry));
				}
			}
		}catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads the whole stream in 1024-byte chunks, closes the source, and returns an in-memory copy
	 * that stays readable after the jar is closed.
	 */
	private static InputStream readFully(InputStream in) throws IOException {
		try (InputStream input = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte b[] = new byte[1024];
			int len;
			while ((len = input.read(b)) != -1) {
				out.write(b, 0, len);
			}
			return new ByteArrayInputStream(out.toByteArray());
		}
	}

	/**
	 * 获取某目录下（包括所有子目录）实现指定父类的所有类
	 * 
	 * @param path
	 *            目录
	 * @param superClass
	 *            父类
	 * @return 类列表
	 */
	public static List<Class<?>> getClasses(String path, Class<?> superClass) {
		// The package name comes from the part of path after classPath. For example, classPath
		// "/app/classes" and path "/app/classes/com/x" give "/com/x", which becomes ".com.x"; the
		// leading dot is removed below.
		String classPath = Path.getClassPath();
		List<Class<?>> classes = new ArrayList<>();
		if(path.startsWith(classPath)){
		    String packageName = path.substring(classPath.length()).replace(File.separator, ".");
		    File p = new File(path);
		    if(p.exists()){
			    for (File file : p.listFiles()) {
			    	if(file.isDirectory()){
				    	classes.addAll(getClasses(file.getPath(), superClass));
			    	}else{
			    		if(file.getName().endsWith(".class")){
			    			// Removes the six characters of ".class". A nested class file such as
			    			// "Outer$Inner.class" yields the binary name "Outer$Inner", which
			    			// Class.forName accepts.
			    			String className = packageName +"." + file.getName().substring(0,file.getName().length()-6);
			    			if(className.startsWith("."))className = className.substring(1);
			    			try {
								// Class.forName(String) initializes the class, so static
								// initializers of every scanned class run here. Errors such as
								// NoClassDefFoundError are not caught and propagate.
								Class<?> c = Class.forName(className);
								// The superclass itself is excluded, but interfaces and abstract
								// classes that extend or implement it are included.
								if(superClass.isAssignableFrom(c) && !superClass.equals(c)){
									classes.add(c);
								}
							} catch (ClassNotFoundException e) {
								e.printStackTrace();
							}
			    		}
			    	}
				}
		    }
		}
		return classes;
	}

	/**
	 * 获取某目录下（包括所有子目录）所有带有指定注解的类
	 *
	 * @param path
	 *            目录
	 * @param annotationClass
	 *            注解类
	 * @return 类列表
	 */
	public static <T extends Annotation> List<Class<?>> getAnnotatedClasses(String path, Class<T> annotationClass) {
		// Uses the same directory walk and name building as getClasses(String, Class), but keeps
		// classes for which getAnnotation finds annotationClass.
		String classPath = Path.getClassPath();
		List<Class<?>> classes = new ArrayList<>();
		if(path.startsWith(classPath)){
			String packageName = path.substring(classPath.length()).replace(File.separator, ".");
			File p = new File(path);
			if(p.exists()){
				for (File file : p.listFiles()) {
					if(file.isDirectory()){
						classes.addAll(getAnnotatedClasses(file.getPath(), annotationClass));
					}else{
						if(file.getName().endsWith(".class")){
							String className = packageName +"." + file.getName().substring(0,file.getName().length()-6);
							if(className.startsWith("."))className = className.substring(1);
							try {
								Class<?> c = Class.forName(className);
								// getAnnotation sees annotations inherited from superclasses only
								// when the annotation type is marked @Inherited.
								Annotation annotation = c.getAnnotation(annotationClass);
								if(annotation != null){
									classes.add(c);
								}
							} catch (ClassNotFoundException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
		return classes;
	}
	
	/**
	 * 获取jar包中所有带有指定注解的类
	 *
	 * @param fileName
	 * @param annotationClass
	 * @return
	 */
	private static <T extends Annotation> List<Class<?>> getAnnotatedClassesFromJar(String fileName, Class<T> annotationClass){
		// Loads every .class entry in the jar regardless of package, so scanning initializes all
		// of the jar's classes.
		List<Class<?>> classes = new ArrayList<>();
		try (JarFile jarFile = new JarFile(fileName)) {
			Enumeration<JarEntry> entries = jarFile.entries();
			while (entries.hasMoreElements()) {
				JarEntry entry = entries.nextElement();
				String entryName = entry.getName();
				if (entryName.endsWith(".class")) {
					// Jar entry names use "/" (backslashes are handled too), so "com/a/B.class"
					// becomes "com.a.B.class" and then "com.a.B" after the suffix is cut.
					String className = entryName.replace("/", ".").replace("\\", ".");
					String s = className.substring(0,className.length()-6);
					try {
						Class<?> c = Class.forName(s);
						Annotation annotation = c.getAnnotation(annotationClass);
						if(annotation != null){
							classes.add(c);
						}
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			// A jar that cannot be opened is reported here, and the classes collected so far,
			// possibly none, are still returned.
			e.printStackTrace();
		}
		return classes;
	}

	/**
	 * 获取jar包中实现指定父类的所有类
	 * @param fileName
	 * @param superClass
	 * @return
	 */
	private static List<Class<?>> getClassFromJar(String fileName,Class<?> superClass){
		// Mirrors getAnnotatedClassesFromJar, with the subtype test of getClasses in place of the
		// annotation test.
		List<Class<?>> classes = new ArrayList<>();
		try (JarFile jarFile = new JarFile(fileName)) {
			Enumeration<JarEntry> entries = jarFile.entries();
			while (entries.hasMoreElements()) {
				JarEntry entry = entries.nextElement();
				String entryName = entry.getName();
				if (entryName.endsWith(".class")) {
					String className = entryName.replace("/",".").replace("\\", ".");
					String s = className.substring(0,className.length()-6);
					try {
						Class<?> c = Class.forName(s);
						if(superClass.isAssignableFrom(c) && !superClass.equals(c)){
							classes.add(c);
						}
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return classes;
	}
	
	/**
	 * 创建实例
	 * @param t
	 * @param parameters
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static  <T>  T createInstance(Class<T> t, Object... parameters) {
		// For member classes, the enclosing class is created first with no arguments, and
		// parameters are ignored.
		if(t.isMemberClass()){
			Class<?> enclosingClass = t.getEnclosingClass();
			Object o = createInstance(enclosingClass);
			// A static member class proceeds even when its enclosing class could not be created,
			// though creation of the enclosing class is still attempted.
			if(o != null || Modifier.isStatic(t.getModifiers())){
				int			modifiers = t.getModifiers();		// 获取修饰符
				String 		modifierNames = Modifier.toString(modifiers);
				if(modifierNames.contains("static")){
					try{
						// getConstructor returns only public constructors, so a static nested
						// class needs a public no-argument constructor.
						return t.getConstructor().newInstance();
					}catch(Exception e){
						e.printStackTrace();
					}
				}else{
					// An inner class receives the enclosing instance as its only argument. This
					// works only if the first declared constructor takes exactly that one
					// parameter, and getDeclaredConstructors returns constructors in no particular
					// order.
					Constructor<?>[] constructors = t.getDeclaredConstructors();
					if(constructors.length > 0){
						try {
							return (T) constructors[0].newInstance(o);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}else{
			if(Result.class.equals(t)){
				return (T) new Result<Object>(false, null);
			}

			
			try{
				// Collection and Map interfaces get default implementations: SortedSet gets a
				// TreeSet, any other Set a LinkedHashSet, any other Collection an ArrayList, and
				// Map a LinkedHashMap. Other interfaces are logged and give null.
				if(t.isInterface()){
					if(Collection.class.isAssignableFrom(t)){
						if(SortedSet.class.isAssignableFrom(t)){
							return (T) new TreeSet<Object>();
						}
						if(Set.class.isAssignableFrom(t)){
							return (T) new LinkedHashSet<Object>();
						}
						
						return (T) new ArrayList<Object>();
					} 
					if(Map.class.isAssignableFrom(t)){
						return (T) new LinkedHashMap<Object, Object>();
					}
					Logger.debug("Can't create instance for interface %s ",t);
				}else{
					
					// With no arguments, a public no-argument constructor is required; otherwise
					// the result is null. An abstract class throws here and reaches the catch
					// below, which also gives null.
					if(parameters.length == 0){
						Constructor<?> constructor = null;
						try {
							constructor =  t.getConstructor();
						} catch(NoSuchMethodException e){}
						
						if(constructor != null){
							return t.newInstance();
						}
						return null;
					}
					
					int			 i ;
					// Runtime classes of the arguments are used and null maps to Object.class.
					// getConstructor needs an exact match, so an Integer argument does not find a
					// constructor declared with int.
					Class<?> parameterTypes[] = new Class<?>[parameters.length];
					for(  i = 0 ; i < parameters.length ; i ++){
						parameterTypes[i] = parameters[i] != null ? parameters[i].getClass() : Object.class;
					}
					Constructor<?> constructor = null;
					try {
						constructor =  t.getConstructor(parameterTypes);
					} catch(NoSuchMethodException e){
						Logger.debug(e.getMessage());
					}
					
					if(constructor != null){
						Object o = constructor.newInstance(parameters);
						if(o != null) return (T)  o;
					}
					
					// Fallback: uses the first public constructor of the same arity whose
					// arguments all convert via cast. Example: with only Foo(int) declared,
					// createInstance(Foo.class, "42") fails the exact lookup, then "42" casts to
					// 42. "abc" would cast to 0, not null, so it also matches.
					Constructor<?>  constructors[] = t.getConstructors();
					if(constructors != null){
						for (final Constructor<?> ctor : constructors) {
							if(ctor.getParameterTypes().length == parameterTypes.length){
								Object ps[] = new Object[parameters.length];
								boolean match = true;
								for(  i = 0 ; i < parameters.length ; i ++){
									if(parameters[i] != null){
										Object v = cast(parameters[i],ctor.getParameterTypes()[i]);
										// A null from cast means this constructor cannot take the
										// argument, so the next constructor is tried. Null
										// arguments stay null in ps and never reject a
										// constructor.
										if (v == null){
											match = false;
											break;
										}else{
											ps[i] = v;
										}
									}
								}
								if(match){
									return (T) ctor.newInstance(ps);
								}
							}
						}
					}
					return null;
				}
			}catch(Exception e){
				// Both Exceptions and Errors from reflection or from the constructor body are
				// printed and turned into a null result.
				e.printStackTrace();
			}catch(Error e){
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 获取类及其所有父类的非静态字段
	 * @param c
	 * @return
	 */
	public static List<Field> getFields(Class<?> c){
		// Passing null as the stop class walks up to Object.
		return getFields(c,null);
	}
	
	/**
	 * 获取类的非静态字段，向上递归父类，到exitRecursiveClass为止
	 * @param c
	 * @param exitRecursiveClass
	 * @return
	 */
	public static List<Field> getFields(Class<?> c,Class<?> exitRecursiveClass){
		// Fields of every visibility are included. The class's own fields come before those of its
		// superclasses.
		List<Field> list = new ArrayList<Field>();
		Field fields[] = c.getDeclaredFields();
		if(fields.length > 0){
			for (Field f : fields) {
				// "this$0" is the synthetic reference an inner class holds to its enclosing
				// instance; it is skipped along with static fields.
				if(!f.getName().equals("this$0") && !Modifier.isStatic(f.getModifiers())){
					list.add(f);
				}
			}
		}
		// The stop class's own fields are still included, but its superclasses are not. If the
		// stop class is not an ancestor of c, the walk continues up to Object.
		if(exitRecursiveClass == null || !c.equals(exitRecursiveClass)){
			Class<?> superClass = c.getSuperclass();
			if(superClass != null){
				list.addAll(getFields(superClass,exitRecursiveClass));
			}
		}
		return list;
	}
	
	/**
	 * 按名称依次查找字段，包括父类
	 * @param c
	 * @param names
	 * @return
	 */
	public static Field getField(Class<?> c,String ...names){
		// At each level the names are tried in order, and the nearest class wins. Example: with
		// names ("id", "key"), a subclass declaring key and a superclass declaring id, the result
		// is key.
		Field field = null;
		for (String name : names) {
			try {
				field = c.getDeclaredField(name);
			} catch (Exception e) {}
			if(field != null){
				return field;
			}
		}
		
		Class<?> superClass = c.getSuperclass();
		// Null is returned when no class up to Object declares any of the names.
		field = superClass != null ? getField(superClass , names) : null;
		return field;
	}
	
	
	/**
	 * 获取方法
	 * @param c
	 * @param name
	 * @param parameterTypes
	 * @return
	 */
	public static Method getMethod(Class<?> c,String name, Class<?>... parameterTypes){
		// getDeclaredMethod needs the exact parameter types and also finds private methods. Only
		// superclasses are searched, not interfaces, so default methods are not found.
		Method method = null;
		try {
			method = c.getDeclaredMethod(name, parameterTypes);
		} catch (Exception e) {}
		if(method == null){
			Class<?> superClass = c.getSuperclass();
			if(superClass != null){
				method = getMethod(superClass,name,parameterTypes);
			}
		}
		return  method;
	}
	/**
	 * 类型转换
	 * @param value
	 * @param  dataType 要转换的类型
	 * @return Object 
	 */
	public static Object cast(Object value ,DataType dataType){
		// Null stays null, and DataType values without a branch below return the input unchanged.
		if(value == null){
			value = null;
		}else{
			Class<?> valueClass = value.getClass();
		
			// Timestamps pass through and other Dates are rewrapped with the same milliseconds.
			// Anything else is trimmed and parsed by DateUtils.valueOf, and a failed parse gives
			// null.
			if(dataType == DataType.Date){
				if(value instanceof Timestamp){
					// 类型一致 啊什么都不做
				}else if	(value instanceof Date){
					value = new Timestamp(((Date)value).getTime());
				}else{
					String s = value instanceof String ? (String)value : String.valueOf(value);
					Date date = DateUtils.valueOf(s.trim());
					value =  date != null ?  new Timestamp(date.getTime()) : null;
				}
			}else if(dataType == DataType.Float){
				if(Number.class.isAssignableFrom(valueClass)){
					// Any boxed number becomes a Double, e.g. Integer 3 becomes 3.0.
					value = ((Number)value).doubleValue();
				}else if(valueClass.equals(float.class) || valueClass.equals(double.class) || valueClass.equals(short.class) 
				|| valueClass.equals(int.class) || valueClass.equals(byte.class) || valueClass.equals(long.class)){
					value = ((Double) value).doubleValue();
				}else{
					// A non-numeric text gives 0.0, because valueOf returns 0D for double.class.
					value = valueOf(StringUtils.getString(value),double.class);
				}
			}else if(dataType == DataType.Integer){
				// Byte, Short and Integer keep their own boxed types. Other Numbers become a Long
				// by truncation, e.g. 2.9 gives 2.
				if(Byte.class.isAssignableFrom(valueClass)){
					value = ((Byte)value).byteValue();
				}else if(Short.class.isAssignableFrom(valueClass)){
					value = ((Short)value).shortValue();
				}else if(Integer.class.isAssignableFrom(valueClass)){
					value = ((Integer)value).intValue();
				}else if(Number.class.isAssignableFrom(valueClass)){
					value = ((Number)value).longValue();
				}else if(valueClass.equals(short.class) || valueClass.equals(int.class) || valueClass.equals(byte.class) || valueClass.equals(long.class)){
					// 基本整数类型保持原值
				}else if(valueClass.equals(boolean.class) || valueClass.equals(Boolean.class)){
					value = ((Boolean)value).booleanValue() ? 1 : 0;
				}else{
					// Only lowercase "true" maps to 1. Any other text is parsed as a long, so
					// "2.5" gives 2, while "TRUE" and "abc" give 0.
					if("true".equals(value)){
						value = 1;
					}else{
						value = valueOf(StringUtils.getString(value),long.class);
					}
				}
			}else if(dataType == DataType.Enum){
				// An enum constant becomes the string form of its "value" field, read through a
				// getValue getter when one exists, or else of its ordinal. For example, the second
				// constant of an enum without such a field gives "1".
				if(valueClass.isEnum()){
					Field valueField = getField(valueClass,"value");
					Object enumValue = null;
					if(valueField != null){
						enumValue = getValue(value,valueField);
					}else{
						enumValue = invoke(value, "ordinal", new Class<?>[]{});
					}
					value = enumValue == null ? "" : String.valueOf(enumValue);
				}else{
					// A non-enum value is parsed as a long, so "7" gives 7 and "x" gives 0.
					value = valueOf(StringUtils.getString(value),long.class);
				}
			}else if(dataType == DataType.Boolean){
				if(valueClass.equals(boolean.class)  ||  valueClass.equals(Boolean.class)){
				}else{
					String s = StringUtils.getString(value);
					// Only "false" or "0" (in any case) give false. Every other text, including ""
					// and "no", gives true.
					if("false".equalsIgnoreCase(s) || "0".equalsIgnoreCase(s)){
						value = false;
					}else{
						value = true;
					}
				}
			}else if (dataType == DataType.Binary){
				if(valueClass.isArray() && valueClass.getComponentType().equals(byte.class)){
					value = (byte[]) value;
				}else{
					// The stream is read to its end but not closed; closing it stays with the
					// caller.
					if (InputStream.class.isAssignableFrom(valueClass)){
						InputStream  		inputStream = (InputStream) value;
						ByteArrayOutputStream  byteArrayOutputStream = new ByteArrayOutputStream();
						byte   b[] = new byte[1024];
						int    len;
						try {
							while ((len = inputStream.read(b)) > 0) {
								byteArrayOutputStream.write(b, 0, len);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
						b = byteArrayOutputStream.toByteArray();
						try {
							byteArrayOutputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						value = b;
					}else{
						// Any other value is encoded as the UTF-8 bytes of its String.valueOf
						// form.
						String s = String.valueOf(value);
						try {
							value = s.getBytes("utf-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				}
			}else if(dataType == DataType.String){
				String s = StringUtils.getString(value);
				value = s;
			}
		}
		return value;
	}
	/**
	 * String 转  类型
	 * @param value 值
	 * @param c     类型
	 * @return 转换后的值
	 */
	@TestMethod(parameters={"123" ,"java.lang.Long"})
	public static Object valueOf( String value ,Class<?> c){
		// Primitive targets give a default (0, false, 0L and so on) for null or non-numeric text,
		// while wrapper targets give null.
		if(c.equals(String.class)){
			return value;
		}else{
			Object constant = null;
			if(c.equals(int.class)){
				// Decimal text is truncated through Double, so "3.7" gives 3 and "-2.5" gives -2.
				// Integer text beyond the int range makes Integer.valueOf throw
				// NumberFormatException, which is not caught.
				constant = value == null || !PATTERN_NUMBER.matcher(value).matches() ? 0
						: (PATTERN_NUMBER_FLOAT.matcher(value).matches() ? Double.valueOf(value).intValue() : Integer.valueOf(value).intValue());
			}else if(c.equals(Integer.class)){
				constant = value == null || !PATTERN_NUMBER.matcher(value).matches() ? null
						: (PATTERN_NUMBER_FLOAT.matcher(value).matches() ? Double.valueOf(value).intValue() : Integer.valueOf(value).intValue());
			}else if(c.equals(BigInteger.class)){
				constant = value == null || !PATTERN_NUMBER.matcher(value).matches() ? null
						: (PATTERN_NUMBER_FLOAT.matcher(value).matches() ? BigInteger.valueOf(Double.valueOf(value).longValue()) : new BigInteger(value));
			}else if(c.equals(boolean.class)){
				// "true" in any case or "1" gives true. The Boolean branch below uses
				// Boolean.valueOf instead, so "1" gives false there.
				constant = value == null ? false : "true".equalsIgnoreCase(value)||"1".equals(value);
			}else if(c.equals(Boolean.class)){
				constant = value == null ? null : Boolean.valueOf(value);
			}else if(c.equals(byte.class)){
				constant = value == null || !PATTERN_NUMBER.matcher(value).matches() ? (byte) 0 
						: (PATTERN_NUMBER_FLOAT.matcher(value).matches() ? Double.valueOf(value).byteValue() : Byte.valueOf(value).byteValue());
			}else if(c.equals(Byte.class)){
				constant = value == null || !PATTERN_NUMBER.matcher(value).matches() ? null
						: (PATTERN_NUMBER_FLOAT.matcher(value).matches() ? Double.valueOf(value).byteValue() : Byte.valueOf(value).byteValue());
			}else if(c.equals(char.class)){
				// The first character is used. Null or empty text gives null even for the
				// primitive char target.
				constant = value == null || value.isEmpty() ? null : value.charAt(0);
			}else if(c.equals(short.class)){
				constant = value == null || !PATTERN_NUMBER.matcher(value).matches() ? (short) 0
						: (PATTERN_NUMBER_FLOAT.matcher(value).matches() ? Double.valueOf(value).shortValue() : Short.valueOf(value).shortValue());
			}else if(c.equals(Short.class)){
				constant = value == null || !PATTERN_NUMBER.matcher(value).matches() ? null
						: (PATTERN_NUMBER_FLOAT.matcher(value).matches() ? Double.valueOf(value).shortValue() : Short.valueOf(value).shortValue());
			}else if(c.equals(long.class)){
				constant = value == null || !PATTERN_NUMBER.matcher(value).matches() ? 0L
						: (PATTERN_NUMBER_FLOAT.matcher(value).matches() ? Double.valueOf(value).longValue() : Long.valueOf(value).longValue());
			}else if(c.equals(Long.class)){
				constant = value == null || !PATTERN_NUMBER.matcher(value).matches() ? null
						: (PATTERN_NUMBER_FLOAT.matcher(value).matches() ? Double.valueOf(value).longValue() : Long.valueOf(value).longValue());
			}else if(c.equals(double.class)){
				// PATTERN_NUMBER allows no spaces, leading "+" or exponent, so " 5" or "1e3" gives
				// 0.0 here.
				constant = value == null || !PATTERN_NUMBER.matcher(value).matches() ? 0D : Double.valueOf(value);
			}else if(c.equals(Double.class)){
				constant = value == null || !PATTERN_NUMBER.matcher(value).matches() ? null : Double.valueOf(value);
			}else if(c.equals(BigDecimal.class)){
				constant = value == null || !PATTERN_NUMBER.matcher(value).matches() ? null : new BigDecimal(value);
			}else if(c.equals(float.class)){
				constant = value == null || !PATTERN_NUMBER.matcher(value).matches() ? 0F : Float.valueOf(value);
			}else if(c.equals(Float.class)){
				constant = value == null || !PATTERN_NUMBER.matcher(value).matches() ? null : Float.valueOf(value);
			}else if(Date.class.isAssignableFrom(c)){
				constant = DateUtils.valueOf(value);
			}else if( Pattern.class.isAssignableFrom(c) ){
				constant = value == null ? null : Pattern.compile(value);
			}else{
				if(c.equals(Class.class)){
					try {
						// When the class name is not found, constant stays null and the generic
						// path below also ends in null, because Class has no public constructors.
						constant = Class.forName(value);
						return constant;
					} catch (ClassNotFoundException e1) {
						e1.printStackTrace();
					}
				}else if(c.isEnum()){
					if(value == null) return null;
					// Digit strings are compared with each constant's "value" field, or with its
					// ordinal when there is no such field. Names go to Enum.valueOf, which is
					// case-sensitive.
					if(PATTERN_NUMBER_INTEGER.matcher(value).matches()){
						for (Object constant1 : c.getEnumConstants()) {
							// getField walks up superclasses, so constants that have their own
							// class bodies still find a "value" field declared in the enum.
							Field valueField = getField(constant1.getClass(), "value");
							if(valueField != null){
								valueField.setAccessible(true);
								try {
									Object enumValue = valueField.get(constant1);
									if(String.valueOf(enumValue).equalsIgnoreCase(value)){
										return constant1;
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}else if(String.valueOf(((Enum<?>) constant1).ordinal()).equals(value)){
								return constant1;
							}
						}
					}else{
						try{
							// A raw Class is used because c is not statically known to be an enum
							// type. An unknown name is printed and falls through to the generic
							// path, which yields null for enums.
							constant = Enum.valueOf((Class) c, value);
							return constant;
						}catch (IllegalArgumentException e){
							e.printStackTrace();
						}
					}
				}

	        	// Arrays, Maps and Collections are built from JSON, but only when
	        	// Json.isJsonObject accepts the text.
	        	if( ( c.isArray() || Map.class.isAssignableFrom(c) || Collection.class.isAssignableFrom(c)) && Json.isJsonObject(value)){
	        		constant = Json.fromJson(value, c);
	        	}else if(!c.isInterface() && !Modifier.isAbstract(c.getModifiers()) ){
					Constructor<?> constructor = null;
					try{
						// A public String constructor is preferred, e.g. valueOf("12",
						// StringBuilder.class) calls StringBuilder(String).
						constructor = c.getConstructor(String.class);
					}catch(Exception e){}
					if(constructor != null){
						try {
							constant = constructor.newInstance(value);
				        } catch (Exception e) {
				        	e.printStackTrace();
				        	constant = null;
				        }
					}else{
						// Otherwise the first public one-argument constructor whose parameter
						// converts to a non-null value is used. Example: with only Foo(int), the
						// text "abc" converts to 0 and builds Foo(0).
						Constructor<?>[] constructors = c.getConstructors();
						for (Constructor<?> ctor : constructors) {
							if(ctor.getParameterTypes().length == 1){
								final Object v = valueOf(value, ctor.getParameterTypes()[0]);
								if(v != null){
									try {
										constant = ctor.newInstance(v);
										return constant;
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
						constant = null;
					}
				}
			}
			return constant;
		}
	}
	/**
	 * 将对象转换为指定类型
	 * @param o
	 * @param c
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <T> T cast(Object o,Class<?> c){
		// Null stays null, and a value already assignable to c is returned as is.
		if(o == null){
			o = null;
		}else{
			// int.class.isAssignableFrom(Integer.class) is false, so converting a boxed value to
			// its primitive goes through the String round trip below, e.g. Integer 5 to long gives
			// 5L.
			if( !c.isAssignableFrom(o.getClass())){
				final String s = String.valueOf(o);
				// Simple targets, String sources and enum targets convert through String.valueOf
				// and valueOf, e.g. Double 3.9 to int gives 3.
				if(c.isPrimitive() || isBasisType(c) || o.getClass().equals(String.class) || c.isEnum()){
					Object value = valueOf(s ,c);
					o = value;
				}else{
					// For other targets, a new instance is filled from same-named fields of o.
					// Null source values are skipped, so the target keeps its defaults for those
					// fields; each copied value is cast to the target field's type by setValue.
					Object instance = createInstance(c);
					if(instance == null){
						o = null;
					}else{
						List<Field> fields = getFields(o.getClass());
						if(fields != null && fields.size() > 0){
							for (Field field : fields) {
								Object value = getValue(o, field);
								if(value != null){
									Field targetField = ClassUtils.getField(c,field.getName());
									if(targetField != null){
										setValue(targetField, instance, value);
									}
								}
							}
						}
						o = instance;
					}
				}
			}
		}
		return (T) o;
	}
	
	/**
	 * 获取值
	 * @param o
	 * @param field
	 * @return
	 */
	public static Object getValue(Object o ,Field field){
		// A public or private no-argument getter named "get" plus the capitalized field name takes
		// precedence over direct field access. Failures are printed and give null.
		Object o1 = null;
		if( field != null && o!= null){
			// Makes private fields readable for the direct field.get fallback.
			field.setAccessible(true);
			Method method = getMethod(field.getDeclaringClass(),"get" + StringUtils.capitalize(field.getName()));
			try {
				if(method != null) method.setAccessible(true);
				o1 = method != null ? method.invoke(o) : field.get(o);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return o1;
	}
	
	/**
	 * 获取属性值
	 * @param o
	 * @param fieldName
	 * @return
	 */
	public static Object getValue(Object o , String fieldName){
		Object o1;
		if(o == null  || StringUtils.isBlankString(fieldName)){
			o1 = null;
		}else{
			// A Map is first looked up by key. A missing key or a null value falls back to a
			// reflective field lookup on the Map's own class.
			if(o instanceof Map) {
				o1 = ((Map) o).get(fieldName);
				if (o1 != null) {
					return o1;
				}
			}
			
			Class<?> c = o.getClass();
			// Basis-type objects such as String or Integer always give null, without any
			// reflection.
			if(isBasisType(c)){
				o1 = null;
			}else{
				Field field = getField(c,fieldName);
				if(field != null){
					o1 = getValue(o, field);
				}else{
					o1 = null;
				}
			}
		}
		return o1;
	}
	
	/**
	 * 设置属性值
	 * @param field
	 * @param instance
	 * @param value
	 */
	public static void setValue(Field field,Object instance,Object value){
		// Nothing happens when field or instance is null, or when the value is null and the field
		// is primitive, since Field.set would throw for that case.
		if(!(field == null || instance== null || (value == null && field.getType().isPrimitive()))){
			field.setAccessible(true);
			// The setter is looked up on the instance's runtime class and must take exactly the
			// field's type. The value is cast to that type before it is passed either way.
			Method method = getMethod(instance.getClass(),"set" + StringUtils.capitalize(field.getName()),field.getType());
			try {
				if(method != null){
					method.invoke(instance , new Object[]{cast(value,field.getType())});
				}else{
					field.set(instance, cast(value,field.getType()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 反射调用 
	 * @param className   类名
	 * @param methodName  方法名
	 * @return            不为null 为执行成功
	 */
	public static Object invoke(String className,String methodName,Class<?>[] parameterTypes,boolean isStatic){
		// No arguments are ever passed, so only methods without parameters can succeed; anything
		// else fails in invoke and is logged. A null result can mean failure or a void method or a
		// null return.
		try {
			Class<?> c = Class.forName(className);
			Object o = c;
			if(o != null ){
				Method m = c.getMethod(methodName, parameterTypes);
				if(m != null){
					// For static methods the Class object is passed as the receiver, which
					// Method.invoke ignores. Otherwise a fresh instance comes from createInstance
					// with no arguments.
					return m.invoke(!isStatic ? createInstance(c) : o);
				}
			}
		} catch (Exception e) {
			Logger.debug("Invoke failure,Class name %s,Method name %s ,%s",className,methodName,e.getMessage());
		}
		return null;
	}
	
	/**
	 * 反射调用实例的无参方法
	 * @param instance
	 * @param methodName
	 * @param parameterTypes
	 * @return
	 */
	public static Object invoke(Object instance,String methodName,Class<?>[] parameterTypes){
		Object o1 = null;
		if(instance != null){
			Method m;
			try {
				// getMethod finds only public methods, including inherited ones, of the instance's
				// runtime class.
				m = instance.getClass().getMethod(methodName, parameterTypes);
				if(m != null){
					o1 =  m.invoke(instance);
				}
			} catch (Exception e) {
				Logger.debug("Invoke failure,Class name %s,Method name %s ,%s",instance.getClass().getName(),methodName,e.getMessage());
			}
			
		}
		return o1;
	}

	/**
	 * Checks whether a numeric string and a constant name resolve to the same enum constant, and
	 * prints the result of the identity comparison.
	 */
	public static void main(String[] args) {
		Object o1 = ClassUtils.valueOf("1" ,SortDirection.class);
		Object o2 = ClassUtils.valueOf("Descending" ,SortDirection.class);
		System.out.println(o1 == o2);
   	}
}

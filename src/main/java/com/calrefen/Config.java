/*
 * Reads settings from an XML config file with dom4j XPath queries and maps elements onto Java
 * objects by reflection. Overloads taking only an XPath open the default source through
 * getInputStream and parse it again on every call. That source is an Android asset named
 * config.xml, reached by reflection, or config.xml beside the application path elsewhere. Filename
 * and stream overloads parse the source they are given instead. Every query passes through
 * getDocument and then a Node-level getString, getInteger, getBoolean, getObject or getArray,
 * which does the conversion. For non-basis types getObject uses set, which copies attributes into
 * setters or fields and child elements into fields, recursing for nested objects, arrays,
 * collections and maps.
 */
package com.calrefen;

import com.calrefen.log.Logger;
import com.calrefen.utils.ClassUtils;
import com.calrefen.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

public class Config {

	/**
	 * Cached default path, computed on the first getFilename call and reused for every later call.
	 */
	private static String filename = null;
	
	public static String getFilename()
	{
		// Builds the application path plus config.xml once; later calls return the cached value
		// even if the application path changes afterwards.
		if(filename == null)
			filename = Path.getApplicationPath() + File.separator + "config.xml";
		
		return filename;
	}
	
	/**
	 * Returns a freshly opened stream for the default config, or null when it cannot be opened;
	 * the caller owns it, and getDocument(InputStream) closes it after parsing.
	 */
	private static InputStream getInputStream()
	{
		if(Runtime.isAndroid())
		{
			try 
			{
				Class<?> applicationClass = Class.forName("com.calrefen.android.Application");
				
				Method method = applicationClass.getMethod("getInstance");
				
				// getInstance is static, so the receiver passed to invoke is ignored; a null
				// result skips to the final return null.
				Object application =  method.invoke(applicationClass); 
				
				if(application != null)
				{
			        Method getAssetsMethod  = application.getClass().getMethod("getAssets");
			        Object assetsManager = getAssetsMethod.invoke(application);
			        
			        if(assetsManager != null)
			        {
			        	// Calls open("config.xml") on the asset manager by reflection, so no
			        	// Android type appears in this class's imports.
			        	Method openMethod = assetsManager.getClass().getMethod("open", String.class);
			        	Object inputStream = openMethod.invoke(assetsManager, "config.xml");
			        	
			        	if(inputStream != null && inputStream instanceof InputStream)
			        		return (InputStream)inputStream;
			        }
				}
			} 
			catch (ClassNotFoundException e) 
			{
				// Every reflection failure is printed and falls through to return null, so callers
				// see the same result as for a missing config.
				e.printStackTrace();
			} 
			catch (NoSuchMethodException e) 
			{
				e.printStackTrace();
			} 
			catch (SecurityException e) 
			{
				e.printStackTrace();
			} 
			catch (IllegalAccessException e) 
			{
				e.printStackTrace();
			} 
			catch (IllegalArgumentException e) 
			{
				e.printStackTrace();
			} 
			catch (InvocationTargetException e) 
			{
				e.printStackTrace();
			}
		}
		else
		{
			File file = new File(getFilename());
			// Off Android the file must already exist; otherwise null is returned without trying
			// to open it.
			if(file.exists())
			{
				try {
					return new FileInputStream(file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Returns null when the file does not exist or dom4j rejects it; a parse error is printed.
	 */
	public static Document getDocument(String filename)
	{
		File XMLFile = new File(filename);

		if (XMLFile.exists())
		{
			SAXReader reader = new SAXReader();
			try 
			{
				return reader.read(XMLFile);
			} 
			catch (DocumentException e) 
			{
				e.printStackTrace();
			}
		}
		
		return null;
	}
	
	/**
	 * The stream is closed in every case, even after a parse error, so a stream can be passed here
	 * only once; null input gives null.
	 */
	public static Document getDocument(InputStream inputStream)
	{
		if(inputStream != null)
		{
			SAXReader reader = new SAXReader();
			try 
			{
				return reader.read(inputStream);
			} 
			catch (DocumentException e) 
			{
				e.printStackTrace();
			}
			finally
			{
				try 
				{
					inputStream.close();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Each XPath-only overload reopens and reparses the default config; to read many values, fetch
	 * a Node once and use the Node overloads.
	 */
	public static Node selectSingleNode(String xpath)
	{
		return selectSingleNode(getInputStream(), xpath);
	}
	
	public static Node selectSingleNode(String filename, String xpath)
	{
		Document document = getDocument(filename);
		
		if(document != null)
			return document.selectSingleNode(xpath);
		
		return null;
	}
	
	public static Node selectSingleNode(InputStream inputStream, String xpath)
	{
		Document document = getDocument(inputStream);
		
		if(document != null)
			return document.selectSingleNode(xpath);
		
		return null;
	}
	
	public static List<?> selectNodes(String xpath)
	{
		return selectNodes(getInputStream(), xpath);
	}
	
	public static List<?> selectNodes(Node node, String xpath)
	{
		// Only element and document nodes can be queried; any other node type, or null, yields
		// null rather than an empty list.
		if(node != null && (node.getNodeType() == Node.ELEMENT_NODE || node.getNodeType() == Node.DOCUMENT_NODE))
		{ 
			return node.selectNodes(xpath);
		}
		
		return null;		
	}
	
	public static List<?> selectNodes(InputStream inputStream, String xpath)
	{
		Document document = getDocument(inputStream);
		
		if(document != null)
			return document.selectNodes(xpath);
		
		return null;
	}
	public static List<?> selectNodes(String filename, String xpath)
	{
		Document document = getDocument(filename);
		
		if(document != null)
			return document.selectNodes(xpath);
		
		return null;
	}
	public static String getString(String xpath)
	{
		return getString(getInputStream(), xpath);
	}

	public static String getString(InputStream inputStream, String xpath)
	{
		Document document = getDocument(inputStream);
		if(document != null)
		{
			Node targetNode = document.selectSingleNode(xpath);
			return getString(targetNode);
		}
		
		return null;
	}
	
	public static String getString(String filename, String xpath)
	{
		Document document = getDocument(filename);
		
		if(document != null)
		{
			Node targetNode = document.selectSingleNode(xpath);
			return getString(targetNode);
		}
		
		return null;
	}
	
	public static String getString(Node node, String xpath)
	{
		Element targetElement = null;
		Node targetNode = null;
		
		if(node != null && (node.getNodeType() == Node.ELEMENT_NODE || node.getNodeType() == Node.DOCUMENT_NODE))
			targetNode = node;
		else
			return null;
		
		// The xpath is evaluated with the given node as context, so a relative path starts at that
		// element.
		targetNode = targetNode.selectSingleNode(xpath);
		
		return getString(targetNode);
	}
	
	/**
	 * For an element the string value is its concatenated descendant text; null is returned only
	 * when no node matched.
	 */
	public static String getString(Node node)
	{
		if(node != null)
			return node.getStringValue();
		else
			return null;
	}
	
	public static Integer getInteger(String xpath)
	{
		return getInteger(getInputStream(), xpath);
	}
	
	public static Integer getInteger(InputStream inputStream, String xpath)
	{
		Document document = getDocument(inputStream);
		if(document != null)
		{
			Node targetNode = document.selectSingleNode(xpath);
			return getInteger(targetNode);
		}
		
		return null;
	}
	
	public static Integer getInteger(String filename, String xpath)
	{
		Document document = getDocument(filename);
		
		if(document != null)
		{
			Node targetNode = document.selectSingleNode(xpath);
			return getInteger(targetNode);
		}
		
		return null;
	}	
	
	public static Integer getInteger(Node node, String xpath)
	{
		Element targetElement = null;
		Node targetNode = null;
		
		if(node != null && (node.getNodeType() == Node.ELEMENT_NODE || node.getNodeType() == Node.DOCUMENT_NODE))
			targetNode = node;
		else
			return null;
		
		targetNode = targetNode.selectSingleNode(xpath);
		
		return getInteger(targetNode);
	}
	
	/**
	 * Accepts only unsigned digits: "42" gives 42, while "-3", "+3", " 7" or "" give null; a digit
	 * string beyond Integer.MAX_VALUE makes Integer.valueOf throw NumberFormatException, which is
	 * not caught here.
	 */
	public static Integer getInteger(Node node)
	{
		Integer value = null;
		
		if(node != null)
		{
			String stringValue = node.getStringValue();
			
			if(StringUtils.isNullOrEmpty(stringValue) == false && Pattern.matches("^\\d+$", stringValue)) 
			{
				value = Integer.valueOf(stringValue);
			}
		}
		
		return value;
	}
	
	public static Boolean getBoolean(String xpath)
	{
		return getBoolean(getInputStream(), xpath);
	}
	
	public static Boolean getBoolean(InputStream inputStream, String xpath)
	{
		Document document = getDocument(inputStream);
		if(document != null)
		{
			Node targetNode = document.selectSingleNode(xpath);
			return getBoolean(targetNode);
		}
		
		// Unlike the String and Integer readers, the Boolean readers return false, not null, when
		// the source or node is missing, so an absent setting reads as false.
		return false;
	}
	
	public static Boolean getBoolean(String filename, String xpath)
	{
		Document document = getDocument(filename);
		
		if(document != null)
		{
			Node targetNode = document.selectSingleNode(xpath);
			return getBoolean(targetNode);
		}
		
		return false;
	}	
	
	public static Boolean getBoolean(Node node, String xpath)
	{
		Element targetElement = null;
		Node targetNode = null;
		
		if(node != null && (node.getNodeType() == Node.ELEMENT_NODE || node.getNodeType() == Node.DOCUMENT_NODE))
			targetNode = node;
		else
			return false;
		
		targetNode = targetNode.selectSingleNode(xpath);
		
		return getBoolean(targetNode);
	}
	
	public static Boolean getBoolean(Node node)
	{
		if(node != null)
		{
			String stringValue = node.getStringValue();
			
			// Pattern.matches needs the whole string to match, so only the exact lowercase "true"
			// or "false" passes; "True", " true" and any other text give false.
			if(StringUtils.isNullOrEmpty(stringValue) == false && Pattern.matches("^true|false$", stringValue)) 
			{
				return Boolean.valueOf(stringValue);
			}
		}
		
		return false;
	}
	
	public static <T> T getObject(String xpath, Class<T> objectClass)
	{
		return getObject(getInputStream(), xpath, objectClass);
	}
	
	public static <T> T getObject(InputStream inputStream, String xpath, Class<T> objectClass)
	{
		Document document = getDocument(inputStream);
		if(document != null)
		{
			Node targetNode = document.selectSingleNode(xpath);
			// A missing node yields null here because getObject(Node, Class) dereferences its node
			// without a null check.
			if(targetNode != null)
				return getObject(targetNode, objectClass);
		}
			
		return null;
	}
	
	public static <T> T getObject(String filename, String xpath, Class<T> objectClass)
	{
		Document document = getDocument(filename);
		if(document != null)
		{
			Node targetNode = document.selectSingleNode(xpath);
			if(targetNode != null)
				return getObject(targetNode, objectClass);
		}
		
		return null;
	}
	
	@SuppressWarnings("unchecked")
	public static <T> T getObject(Node node, Class<T> objectClass)
	{
		Object value = null;
		
		// Types that ClassUtils.isBasisType accepts are converted from the node's string value;
		// other types need an element or document node, which is instantiated and then filled by
		// set.
		if(ClassUtils.isBasisType(objectClass))
		{
			value = ClassUtils.valueOf(node.getStringValue(), objectClass);
		}
		else if(node.getNodeType() == Node.ELEMENT_NODE || node.getNodeType() == Node.DOCUMENT_NODE)
		{
			T object = ClassUtils.createInstance(objectClass);
			// A document is unwrapped to its root element because set casts its node to Element;
			// any other node type leaves value null.
			value = set(node.getNodeType() == Node.DOCUMENT_NODE ? ((Document)node).getRootElement() : node, object);
		}
		
		return (T)value; 
	}
	
	/**
	 * Fills object from an element's attributes and child elements and returns that same instance,
	 * or null when object is null; node must be an Element.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static Object set(Node node, Object object)
	{
		final Object DEFAULT_VALUE = null;
		
		Object value = DEFAULT_VALUE;

		if (object == null) return value;
					
		Class<?> classType = object.getClass();
		
		List<?> attributes = ((Element)node).attributes();
		
		if (attributes != null)
		{ 
			if (attributes.size() > 0)
			{
				Iterator iterator = attributes.iterator();
				while (iterator.hasNext())
				{
					Attribute attribute = (Attribute) iterator.next();
					
					String attributeName = attribute.getName();
					
					// Each attribute is matched to a field by its own name or its camel-case form;
					// the field's type, or String when no field is found, picks the setter
					// signature and the conversion of the attribute text.
					Field field = ClassUtils.getField(classType, attributeName, StringUtils.toCamelCase(attributeName));

					Method method = null;
					
					Class<?> parameterType = String.class;
					
					if(field != null)
						parameterType = field.getType();
						
					// A setter named from the raw attribute name is tried before one named from
					// its camel-case form.
					method = ClassUtils.getMethod(classType, "set" + StringUtils.capitalize(attributeName), parameterType);
					
					if(method == null)
						method = ClassUtils.getMethod(classType, "set" + StringUtils.capitalize(StringUtils.toCamelCase(attributeName)), parameterType);
					
					Object parameter = ClassUtils.valueOf(attribute.getValue(), field != null ? field.getType() : String.class);
					
					try 
					{
						// A setter is used before a direct field write, and an attribute with
						// neither is skipped; conversion or invocation errors are logged at debug
						// level and the loop moves to the next attribute.
						if(method != null)
						{
							method.invoke(object, parameter);
						}
						else if (field != null)
						{
							field.setAccessible(true);
							field.set(object, parameter);
						}
						else
							continue;	
					} 
					catch (Exception e) 
					{
						Logger.debug(e.getMessage());
					}
				}
			}
		}
		
		List<?> childNodes = ((Element)node).elements();
		
		// Records element names already handled so that same-named siblings are read once as a
		// group: with three item children, the first collects all three into an array, collection
		// or map field and the other two are skipped, while a plain field takes only the first.
		List<String> excludeElementNameList = new ArrayList<String>();
		
		Iterator<?> childNodeIterator = childNodes.iterator();
		while (childNodeIterator.hasNext())
		{
			Object childObject = childNodeIterator.next();
			
			Node childNode = (Node)childObject;

			if(childNode != null && childNode.getNodeType() == Node.ELEMENT_NODE)
			{						
				if(excludeElementNameList.contains(childNode.getName()))
					continue;
					
				// Child elements match fields by exact element name only, without the camel-case
				// fallback used for attributes; children with no matching field are ignored.
				Field field = ClassUtils.getField(classType, childNode.getName());
				
				if(field == null)
					continue;

				field.setAccessible(true);
				
				Object fieldValue = null;
				
				if(field.getType().isArray())
				{
					// The array holds every sibling with this element name, each converted by
					// getObject to the array's component type.
					fieldValue = getArray(((Element)node).elements(childNode.getName()), field.getType().getComponentType());
				}
				else if(Collection.class.isAssignableFrom(field.getType()))
				{
					fieldValue = ClassUtils.createInstance(field.getType());
					
					Type type = field.getGenericType();
					
					// The element type comes from the field's first generic argument; without one,
					// each item is the element's string value, and items that convert to null are
					// not added.
					Class type0 = null;

					if (type != null && type instanceof ParameterizedType  && ((ParameterizedType) type).getActualTypeArguments().length > 0)
					{
						type0 = (Class<?>)((ParameterizedType) type).getActualTypeArguments()[0];
					}
					
					List<?> childElements = ((Element)node).elements(childNode.getName());
					
					if(childElements != null)
					{						
						Iterator<?> iterator = childElements.iterator();
						while(iterator.hasNext())
						{
							Node childElement = (Node)iterator.next();
							
							Object item;
							if(type0 != null)
								item = getObject(childElement, type0);
							else
								item = getString(childElement);
							
							if(item != null)
								((Collection)fieldValue).add(item);
						}
					}	
				}
				else if(Map.class.isAssignableFrom(field.getType()))
				{						
					fieldValue = ClassUtils.createInstance(field.getType());
					
					Type type = field.getGenericType();
					
					// Keys and values are converted only when both generic arguments are declared;
					// otherwise keys stay strings and values are the elements' string values.
					Class type0 = null, type1 = null;
					
					if (type != null && type instanceof ParameterizedType  && ((ParameterizedType) type).getActualTypeArguments().length > 1)
					{
						type0 = (Class<?>)((ParameterizedType) type).getActualTypeArguments()[0];
						type1 = (Class<?>)((ParameterizedType) type).getActualTypeArguments()[1];
					}
					
					List<?> childElements = ((Element)node).elements(childNode.getName());
					
					if(childElements != null)
					{						
						Iterator<?> iterator = childElements.iterator();
						while(iterator.hasNext())
						{
							Node childElement = (Node)iterator.next();
							
							if(childElement.getNodeType() != Node.ELEMENT_NODE)
								continue;
							
							Element element = (Element)childElement;
							
							// the map key comes from the "key" attribute, or "name" as a fallback
							String key = element.attributeValue("key");
							if(StringUtils.isNullOrEmpty(key))
								key = element.attributeValue("name");
							
							// Elements with neither attribute are skipped; a later element with an
							// equal key replaces the earlier entry through Map.put.
							if(StringUtils.isNullOrEmpty(key))
								continue;
							
							Object mapKey = key;
							if(type0 != null)
								mapKey = ClassUtils.valueOf(key, type0);
							
							Object item;
							if(type1 != null)
								item = getObject(childElement, type1);
							else
								item = getString(childElement);
							
							if(item != null)
								((Map)fieldValue).put(mapKey, item);
						}
					}	
				}
				else
				{						
					// Any other field type recurses through getObject, so a nested element becomes
					// a nested object of the field's declared type.
					fieldValue = getObject((Node)childObject, field.getType());
				}
				
				try 
				{
					// A failed assignment is printed but does not stop the loop, and the name is
					// still recorded as handled below.
					field.set(object, fieldValue);
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
							
				excludeElementNameList.add(childNode.getName());
			}
		}
		
		value = object;
		
		return value;
	}
	
	public static <T> T[] getArray(String xpath, Class<T> objectClass)
	{
		return getArray(getInputStream(), xpath, objectClass);
	}
	
	public static <T> T[] getArray(InputStream inputStream, String xpath, Class<T> objectClass)
	{
		Document document = getDocument(inputStream);
		
		if(document != null)
		{
			List<?> nodes = document.selectNodes(xpath);
			
			if(nodes != null)
			{
				return getArray(nodes, objectClass);
			}
		}
		
		return null;
	}
	
	public static <T> T[] getArray(String filename, String xpath, Class<T> objectClass)
	{
		Document document = getDocument(filename);
		
		if(document != null)
		{
			List<?> nodes = document.selectNodes(xpath);
			
			if(nodes != null)
			{
				return getArray(nodes, objectClass);
			}
		}
		
		return null;
	}
	
	@SuppressWarnings("unchecked")
	public static <T> T[] getArray(List<?> nodes, Class<T> objectClass)
	{
		T[] array = null;
		
		// Returns null, not an empty array, when the list is null or empty, for example when the
		// XPath matched nothing.
		if(nodes != null && nodes.size() > 0)
		{
			// Array.newInstance creates a runtime array of objectClass, and each slot is filled by
			// getObject for the node at the same index.
			array = (T[])java.lang.reflect.Array.newInstance(objectClass, nodes.size());
			
	        for (int i = 0; i < nodes.size(); i++)
	        	java.lang.reflect.Array.set(array, i, getObject((Node)nodes.get(i), objectClass));
		}
		
		return array;
	}
}

/*
 * Models JavaScript-style values as a tree of wrapper objects and converts them into Java values,
 * or fills Java objects from them. Every wrapper implements JSObject: getValue yields plain Java
 * values (maps, lists, strings, numbers, booleans, dates), cast converts to a requested class, and
 * set copies the wrapper's content into a given instance. Object.set drives the conversion by
 * matching map keys to field names through reflection and calling cast for each field's declared
 * or annotated type. The wrappers are inner classes, so each needs an enclosing Javascript
 * instance, as parse shows; parse itself recognises only booleans and numbers.
 */
package com.calrefen.javascript;

import com.calrefen.log.Logger;
import com.calrefen.utils.ClassUtils;
import com.calrefen.utils.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public
class Javascript {
	
	/**
	 * Names the value kinds that each have a wrapper class below.
	 */
	public enum Type {
		Object, Array, String, Boolean, Number, Date
	}
	
	/**
	 * All wrappers share this contract: cast builds a value of the requested class, set fills or
	 * replaces the given instance and returns the result, and getValue returns the content as
	 * plain Java objects.
	 */
	public interface JSObject {
		public java.lang.Object cast(Class<?> type);
		public java.lang.Object set(java.lang.Object instance);
		public java.lang.Object getValue();
	}
	
	public class Object implements JSObject {
		/**
		 * LinkedHashMap keeps insertion order, so getKeys and getValue list properties in the
		 * order they were first set; setting an existing key replaces its value without moving it.
		 */
		private Map<java.lang.String, JSObject> map = new LinkedHashMap<java.lang.String, JSObject>();

        public void set(java.lang.String key, JSObject value) {
            this.map.put(key, value);
        }

        public JSObject get(java.lang.String name) {
            return this.map.get(name);
        }
        
        public java.lang.String [] getKeys() {
        	return this.map.keySet().toArray(new java.lang.String [] {});
        }
        
        /**
         * Creates an instance with ClassUtils and fills it through set; if creation fails the
         * failure is only logged, set ignores the null, and null is returned.
         */
        public <T> T getObject(Class<T> cls) {
        	T instance = ClassUtils.createInstance(cls);
        	if (instance == null) {
        		Logger.debug("Create instance of %s failure", cls.getName());
        	}
        	
        	this.set(instance);
        	
       		return instance;
        }

        @SuppressWarnings("unchecked")
        public java.lang.Object set(java.lang.Object instance) {
            if (null != instance) {
                // Types implementing Json.Serializable fill themselves from this object, and the
                // reflective path below is skipped.
                if (instance instanceof Json.Serializable) {
                    ((Json.Serializable)instance).fromJson(this);
                } else {
                	Class<?> dstClass = instance.getClass();
                    // A Map target receives plain values from getValue, not values cast to any
                    // type, and its existing entries with the same keys are overwritten.
                    if (Map.class.isAssignableFrom(dstClass)) {
                        Map<java.lang.String, java.lang.Object> map = (Map<java.lang.String, java.lang.Object>) instance;
                        for (java.util.Map.Entry<java.lang.String, JSObject> entry : this.map.entrySet()) {
                        	map.put(entry.getKey(), entry.getValue() != null ? entry.getValue().getValue() : null);
                        }
                    } else {
                    	List<Field> fields = ClassUtils.getFields(dstClass);
                        if ((null != fields) && (fields.size() > 0)) {
                            for (Field field : fields) {
                                // Only fields whose names appear as keys are touched, and other
                                // fields keep their values; a key mapped to null sets the field to
                                // null.
                                if (this.map.containsKey(field.getName())) {
                                    JSObject js = this.get(field.getName());
                                    
                    				Class<?> fieldClass = field.getType();
                    				com.calrefen.annotations.javascript.Type typeAnnotaion = field.getAnnotation(com.calrefen.annotations.javascript.Type.class);
                    				// A Type annotation replaces the declared field type as the
                    				// conversion target.
                    				if (typeAnnotaion != null) {
                    					fieldClass = typeAnnotaion.value();
                    				}
                                    
                                    java.lang.Object value = null;
                                    if (js != null) {
                                    	if (fieldClass.isArray()) {
                                    		// Array fields cast the wrapper to the component type;
                                    		// Array.cast treats that as its element type and
                                    		// returns a new array, so an int[] field casts with
                                    		// int.class.
                                    		value = js.cast(fieldClass.getComponentType());
	                                    }
	                                    else if (Collection.class.isAssignableFrom(fieldClass)) {
	                                    	// Collection fields get a fresh instance whose
	                                    	// elements are cast to the first generic argument, or
	                                    	// to Object when the field is raw.
	                                    	value = ClassUtils.createInstance(fieldClass);
	                                    	if (value != null) {
		                                    	java.lang.reflect.Type type = field.getGenericType();
	                                    		java.lang.Object casted = null;
	                                    		if (type instanceof ParameterizedType && 
	                                    			(((ParameterizedType) type).getActualTypeArguments().length > 0)) {
	                                    			casted = js.cast((Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0]);
	                                    		} else {
	                                    			casted = js.cast(java.lang.Object.class);
	                                    		}
		                                    		
		                                    	if (casted != null) {
		                                    		// An array result, such as one from an Array
		                                    		// wrapper, is added element by element; any other
		                                    		// value is added as a single element.
		                                    		if (casted.getClass().isArray()) {
		                                    			for (int i = 0; i < java.lang.reflect.Array.getLength(casted); ++i) {
		                                    				java.lang.Object item = java.lang.reflect.Array.get(casted, i);
		                                    				((Collection<java.lang.Object>) value).add(item);
		                                    			}
		                                    		} else {
		                                    			((Collection<java.lang.Object>) value).add(casted);
		                                    		}
		                                    	}
	                                    	}
	                                    }
	                                    else if (Map.class.isAssignableFrom(fieldClass)) {	
	                                    	// Only an exact Javascript.Object, not an Array, can
	                                    	// fill a Map field; for any other wrapper the value
	                                    	// stays null and the field is set to null.
	                                    	if (js.getClass().equals(Javascript.Object.class)) {
		                                    	value = ClassUtils.createInstance(fieldClass);
		                                    	if (value != null) {
			                                    	java.lang.reflect.Type type = field.getGenericType();
		                                    		Class<?> keyClass = java.lang.String.class;
		                                    		Class<?> valueClass = java.lang.Object.class;
		                                    		// Key and value classes come from the generic
		                                    		// arguments only when both are present; otherwise
		                                    		// keys stay String and values Object. Each key
		                                    		// string is converted with ClassUtils.valueOf, for
		                                    		// example "7" to 7 for Integer keys.
		                                    		if (type instanceof ParameterizedType && 
		                                    				(((ParameterizedType) type).getActualTypeArguments().length > 1)) {
		                                    			keyClass = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
		                                    			valueClass = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[1];
		                                    		}
		                                    		Javascript.Object jsObj = (Javascript.Object) js;
		                                    		for (java.lang.String key : jsObj.getKeys()) {
		                                    			java.lang.Object k = ClassUtils.valueOf(key, keyClass);
		                                    			java.lang.Object v = jsObj.get(key) != null ? jsObj.get(key).cast(valueClass) : null;
		                                    			((Map<java.lang.Object, java.lang.Object>)value).put(k, v);
		                                    		}
		                                    	}
	                                    	}
	                                    }
	                                    else {
                                    		value = js.cast(fieldClass);
                                    	}
                                    }
                                    
                                    // This runs for every matched field, so a null conversion
                                    // result overwrites the field's previous value with null.
                                    ClassUtils.setValue(field, instance, value);
                                }
                            }
                        }
                    }
                }
            }

            return instance;
        }

        public java.lang.Object cast(Class<?> cls) {
            // Casting an object means creating the requested class and filling it, so cls must be
            // a class ClassUtils can instantiate.
            return this.getObject(cls);
        }

        /**
         * Converts recursively into a new ordered map, so later changes to the result do not
         * affect this wrapper.
         */
        public java.lang.Object getValue() {
        	LinkedHashMap<java.lang.String, java.lang.Object> map = new LinkedHashMap<java.lang.String, java.lang.Object>();
            for (java.util.Map.Entry<java.lang.String, JSObject> entry : this.map.entrySet()) {
            	map.put(entry.getKey(), (entry.getValue() == null) ? null : entry.getValue().getValue());
            }
            
            return map;
        }
	}
	
	/**
	 * Elements live in a separate list; the inherited map and getKeys stay empty unless set(key,
	 * value) is called.
	 */
	public class Array extends Object {		
		private List<JSObject> list = new ArrayList<Javascript.JSObject>();

		public void push(JSObject jsObject) {
			this.list.add(jsObject);
		}
		
        public int length() {
            return this.list.size();
        }

        public JSObject get(int index) {
        	return this.list.get(index);
        }

        public void set(int index, JSObject jsObject) {
            this.list.set(index, jsObject);
        }
        
        public java.lang.Object getArray(Class<?> cls) {
	        // Builds a new array of the given component class, sized to the list, and casts each
	        // element to that class.
	        java.lang.Object arrValue = java.lang.reflect.Array.newInstance(cls, this.length());
	        for (int index = 0; index < this.length(); ++index) {
	        	java.lang.reflect.Array.set(arrValue, index, this.get(index).cast(cls));
	        }
	        
	        return arrValue;
        }
        
        @Override
        public java.lang.Object cast(Class<?> cls) {
        	// Accepts either the array class or its component class, so cast(int[].class) and
        	// cast(int.class) both produce an int[].
        	return this.getArray(cls.isArray() ? cls.getComponentType() : cls);
        }
        
        @Override
        @SuppressWarnings("unchecked")
		public java.lang.Object set(java.lang.Object value) {
        	Class<?> arrayClass = value.getClass();
        	// An existing array is filled only up to the shorter of the two lengths and is not
        	// grown. Collections get every element appended after their existing content as a
        	// plain, uncast value from getValue. Any other target is returned unchanged.
        	if (arrayClass.isArray()) {
	        	Class<?> cls = arrayClass.getComponentType();
	        	for (int index = 0; index < this.length(); ++index) {
	        		if (java.lang.reflect.Array.getLength(value) > index)
	        			java.lang.reflect.Array.set(value, index, this.get(index).cast(cls));
	        	}
        	} else if (Collection.class.isAssignableFrom(arrayClass)) {
        		for (int index = 0; index < this.length(); ++index) {
        			((Collection<java.lang.Object>) value).add(this.get(index).getValue());
        		}
        	}
        	
        	return value;
        }

		@Override
		public java.lang.Object getValue() {
			ArrayList<java.lang.Object> list = new ArrayList<java.lang.Object>();
			for (int index = 0; index < this.length(); ++index) {
				list.add(this.get(index).getValue());
			}
			
			return list;
		}
	}

	public class String implements JSObject {
		private java.lang.String string;

		public String(java.lang.String s) {
			this.string = s;
		}

		public int length() {
			// Null and empty strings both report length 0.
			return !StringUtils.isNullOrEmpty(this.string) ? this.string.length() : 0;
		}

		public java.lang.String toString() {
			return this.string;
		}

		public java.lang.Object cast(Class<?> cls) {
			// Conversion of the text to cls is left to ClassUtils.valueOf.
			return ClassUtils.valueOf(this.toString(), cls);
		}
		
        public java.lang.Object set(java.lang.Object value) {
        	// The argument is ignored and the wrapped string is returned as the replacement value,
        	// since a Java String cannot be filled in place.
        	return this.toString();
        }

		@Override
		public java.lang.Object getValue() {
			return this.toString();
		}
	}
	
	public class Number implements JSObject {
		private java.lang.Number number;
		
        public Number(java.lang.Number number) {
            this.number = number;
        }

        public int intValue() {
            return this.number.intValue();
        }

        public long longValue() {
            return this.number.longValue();
        }

        public float floatValue() {
            return this.number.floatValue();
        }

        public double doubleValue() {
            return this.number.doubleValue();
        }
        
        public byte byteValue() {
            return this.number.byteValue();
        }

        public short shortValue() {
            return this.number.shortValue();
        }

        public java.lang.Number getNumber() {
            return this.number;
        }
        
        public java.lang.Object cast(Class<?> cls) {
            // Converts through the number's string form: a Long 42 becomes "42", which
            // ClassUtils.valueOf then parses into cls.
            return ClassUtils.valueOf(this.getNumber().toString(), cls);
        }

        public java.lang.Object set(java.lang.Object value) {
            // Returns a new value of the argument's class and leaves the argument unchanged, so
            // callers must use the return value.
            return ClassUtils.valueOf(this.getNumber().toString(), value.getClass());
        }

		@Override
		public java.lang.Object getValue() {
			return this.getNumber();
		}
	}

	public class Boolean implements JSObject {
		private boolean value;
		
        public Boolean(boolean value) {
        	this.value = value;
        }

        public boolean booleanValue() {
        	return this.value;
        }

        public java.lang.Object getValue() {
            return this.booleanValue();
        }

        public java.lang.Object cast(Class<?> cls) {
            // String targets get "true" or "false", boolean, Boolean and Object targets get the
            // value, and every other class gets false.
            if (cls.equals(java.lang.String.class)) {
                return this.booleanValue() ? "true" : "false";
            }
            else if (cls.equals(boolean.class) || cls.equals(java.lang.Boolean.class) || cls.equals(java.lang.Object.class)) {
                return this.booleanValue();
            }
            else {
                return false;
            }
        }

        public java.lang.Object set(java.lang.Object value) {
        	// Returns this wrapper's value when the argument is a Boolean, otherwise the argument
        	// unchanged.
        	return (value.getClass().equals(boolean.class) || value.getClass().equals(java.lang.Boolean.class)) ? this.booleanValue() : value;
        }
	}
	
    public class Date implements JSObject {
        private java.util.Date date;

        public Date(java.util.Date date) {
            this.date = date;
        }

        public java.util.Date getDate() {
            return this.date;
        }

        public java.lang.Object cast(Class<?> cls) {
            if (cls.equals(java.lang.String.class)) {
                // The date is formatted as yyyy-MM-dd HH:mm:ss in the default time zone, with a
                // new formatter made on each call.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                return sdf.format(this.getDate());
            }
            else if (java.util.Date.class.isAssignableFrom(cls) || cls.equals(java.lang.Object.class)) {
                return this.getDate();
            }
            else {
                return null;
            }
        }

        public java.lang.Object set(java.lang.Object value) {
        	// A Date argument is replaced by the wrapped date and a String by its formatted text;
        	// anything else is returned as given.
        	if (java.util.Date.class.isAssignableFrom(value.getClass())) {
        		value = this.getDate();
        	} else if (java.lang.String.class.equals(value.getClass())) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                value = sdf.format(this.getDate());
        	}
        	
        	return value;
        }

		@Override
		public java.lang.Object getValue() {
			return this.getDate();
		}
    }

    public static JSObject parse(java.lang.String json) {
    	Javascript js = new Javascript();
    	
    	// Pattern.matches requires the whole string to match, so only exactly "true" or "false"
    	// becomes a Boolean.
    	if (Pattern.matches("^true|false$", json)) {
    		return js.new Boolean("true".equals(json));
    	} else if (Pattern.matches("^-?\\d+$", json)) {
    		return js.new Number(Long.valueOf(json));
    	} else if (Pattern.matches("^-?\\d+(\\.\\d+)?$", json)) {
    		return js.new Number(Double.valueOf(json));
    	} else {
    		// Objects, arrays, quoted strings and any other input not matched above return null.
    		return null;
    	}
    }
}

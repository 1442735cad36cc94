/*
 * Holds one record as a case-insensitive map of column names to values, optionally tied to a Model
 * that resolves alias lookups. A second, insertion-ordered map mirrors every put with the key
 * spelling last used, and toJson writes from that mirror, so JSON keeps insertion order and the
 * caller's casing. The typed getters all go through getObject and convert its string form.
 * fromObject and toObject copy values to and from plain objects by reflection.
 */
package com.calrefen.data;

import com.calrefen.javascript.Javascript;
import com.calrefen.javascript.Json;
import com.calrefen.log.Logger;
import com.calrefen.utils.ClassUtils;
import com.calrefen.utils.DateUtils;
import com.calrefen.utils.StringUtils;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.collections4.map.CaseInsensitiveMap;

public class Entity extends CaseInsensitiveMap<String, Object> implements Json.Serializable {
    private Model model;
    /**
     * This map must stay in step with the inherited map: put, remove and clear each update both.
     */
    private Map<String, Object> dataMap = new LinkedHashMap<String, Object>();

    @Override
    public Object put(String key, Object value) {
        // When the exact spelling is new, any entry differing only in case is dropped first, so
        // the mirror holds one spelling per key. For example, put("ID",1) then put("id",2) leaves
        // only "id" and moves it to the end, while putting "ID" again would keep its place.
        if (!this.dataMap.containsKey(key))
            removeDataKey(key);
        this.dataMap.put(key, value);
        return super.put(key, value);
    }

    @Override
    public Object remove(Object key) {
        removeDataKey(key);
        return super.remove(key);
    }

    @Override
    public void clear() {
        this.dataMap.clear();
        super.clear();
    }

    private void removeDataKey(Object key) {
        Iterator<String> it = this.dataMap.keySet().iterator();
        while (it.hasNext()) {
            String k = it.next();
            // A null key matches only null; otherwise the comparison ignores case, like the
            // inherited map.
            if (k == null ? key == null : key != null && k.equalsIgnoreCase(key.toString()))
                it.remove();
        }
    }

    public Model getModel() {
        return model;
    }

    public void setModel(Model model) {
        this.model = model;
    }

    /**
     * Looks the name up directly first. Failing that, it asks the model's field for its other
     * spelling: if name is the field's name the alias is tried, otherwise the field name is tried.
     */
    public Object getObject(String name) {
        if (this.containsKey(name))
            return this.get(name);
        if (this.getModel() != null) {
            Field field = this.getModel().getField(name);
            if (field != null) {
                if (name.equals(field.getName())) {
                    name = field.getAlias();
                } else {
                    name = field.getName();
                }
                if (this.containsKey(name))
                    return this.get(name);
            }
        }
        return null;
    }

    /**
     * Returns the first non-null value among the candidate names, skipping null or empty names; an
     * empty map or no names gives null.
     */
    public static Object getObject(Map<?, ?> entity, String... names) {
        if (entity == null || entity.size() == 0 || names == null || names.length == 0)
            return null;
        for (String name : names) {
            if (!StringUtils.isNullOrEmpty(name)) {
                Object value = entity.get(name);
                if (value != null)
                    return value;
            }
        }
        return null;
    }

    public String getString(String name) {
        Object value = getObject(name);
        return value != null ? String.valueOf(value) : null;
    }

    public Integer getInteger(String name) {
        String value = getString(name);
        // Missing or empty text gives null. Text matching ClassUtils.PATTERN_NUMBER_FLOAT is
        // parsed as a double and truncated toward zero (3.9 would give 3). Anything else goes to
        // Integer.valueOf, which throws NumberFormatException on non-integer text.
        return (StringUtils.isNullOrEmpty(value) ? null :
                (ClassUtils.PATTERN_NUMBER_FLOAT.matcher(value).matches() ?
                        Double.valueOf(value).intValue()
                        : Integer.valueOf(value)));
    }

    public Long getLong(String name) {
        String value = getString(name);
        return (StringUtils.isNullOrEmpty(value) ? null :
                (ClassUtils.PATTERN_NUMBER_FLOAT.matcher(value).matches() ?
                        Double.valueOf(value).longValue()
                        : Long.valueOf(value)));
    }

    public Double getDouble(String name) {
        String value = getString(name);
        return (StringUtils.isNullOrEmpty(value) ? null :
                (Pattern.matches("^\\-?\\d+(\\.\\d+)?$", value) ?
                        Double.valueOf(value)
                        : null));
    }

    public Float getFloat(String name) {
        String value = getString(name);
        return (StringUtils.isNullOrEmpty(value) ? null :
                (Pattern.matches("^\\-?\\d+(\\.\\d+)?$", value) ?
                        Float.valueOf(value)
                        : null));
    }

    public Boolean getBoolean(String name) {
        String value = getString(name);
        // Boolean.valueOf is true only for "true" in any case; every other non-empty text gives
        // false.
        return (StringUtils.isNullOrEmpty(value) ? null :
                Boolean.valueOf(value));
    }

    public Short getShort(String name) {
        String value = getString(name);
        return (StringUtils.isNullOrEmpty(value) ? null :
                (ClassUtils.PATTERN_NUMBER_FLOAT.matcher(value).matches() ?
                        Double.valueOf(value).shortValue()
                        : Short.valueOf(value)));
    }

    public Byte getByte(String name) {
        String value = getString(name);
        return (StringUtils.isNullOrEmpty(value) ? null :
                (ClassUtils.PATTERN_NUMBER_FLOAT.matcher(value).matches() ?
                        Double.valueOf(value).byteValue()
                        : Byte.valueOf(value)));
    }

    public Date getDate(String name) {
        Object o = getObject(name);
        // A stored Date is returned as is; any other value is parsed from its string form by
        // DateUtils.
        if (o instanceof Date)
            return (Date) o;
        String value = getString(name);
        return StringUtils.isNullOrEmpty(value) ? null : DateUtils.valueOf(value);
    }

    public char getChar(String name) {
        String value = getString(name);
        // Returns the char 0 when the value is missing or empty, otherwise only the first
        // character.
        return StringUtils.isNullOrEmpty(value) ? 0 : value.charAt(0);
    }

    public <T> T toObject(Class<T> cls) {
        T object = ClassUtils.createInstance(cls);
        // Needs a class that ClassUtils can instantiate; its fields are then filled as in
        // toObject(Object).
        return (T) toObject(object);
    }

    public Object toObject(Object object) {
        if (object == null)
            return null;

        Class<?> cls = object.getClass();
        List<java.lang.reflect.Field> fields = ClassUtils.getFields(cls);
        if (fields != null && fields.size() > 0) {
            for (java.lang.reflect.Field field : fields) {
                field.setAccessible(true);
                // Each field is set from the value whose key matches the field's name, ignoring
                // case; an absent key passes null to ClassUtils.setValue.
                ClassUtils.setValue(field, object, getObject(field.getName()));
            }
        }
        return object;
    }

    public static String getValue(Map<?, ?> entity, String... names) {
        if (entity == null || entity.size() == 0 || names == null || names.length == 0)
            return null;
        for (String name : names) {
            if (!StringUtils.isNullOrEmpty(name)) {
                Object value = entity.get(name);
                if (value != null)
                    return value instanceof Date ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value) : String.valueOf(value);
            }
        }
        return null;
    }

    public static Entity fromObject(Object object) {
        if (object == null)
            return null;
        // Stays null when the class has no fields, so the caller gets null rather than an empty
        // entity.
        Entity entity = null;
        List<java.lang.reflect.Field> fields = ClassUtils.getFields(object.getClass());
        if (fields != null && fields.size() > 0) {
            entity = new Entity();
            Object value;
            for (java.lang.reflect.Field field : fields) {
                field.setAccessible(true);
                // A getter named get plus the capitalized field name wins over the raw field
                // value; a failing call is logged at debug level and that field is left out.
                Method method = ClassUtils.getMethod(object.getClass(), "get" + StringUtils.capitalize(field.getName()));
                value = null;
                try {
                    if (method != null)
                        value = method.invoke(object);
                    else
                        value = field.get(object);
                } catch (Exception e) {
                    Logger.debug(e.getMessage());
                }
                if (value != null) {

                    // Enums are stored as text: the value of a field named "value" if the enum has
                    // one, otherwise the ordinal, so the third constant becomes "2". A null result
                    // becomes an empty string.
                    if (value.getClass().isEnum()) {
                        java.lang.reflect.Field f = ClassUtils.getField(value.getClass(), "value");
                        if (f != null)
                            value = ClassUtils.getValue(value, f);
                        else
                            value = ClassUtils.invoke(value, "ordinal", new Class[0]);
                        if (value == null)
                            value = "";
                        else
                            value = String.valueOf(value);
                    } else if (value.getClass().equals(Class.class)) {
                        // Class values are stored by their fully qualified name.
                        value = ((Class<?>) value).getName();
                    }
                    // Null values are skipped entirely, so the entity has no key for them.
                    entity.put(field.getName(), value);
                }
            }
        }
        return entity;
    }

    public static Entity fromJson(String json) {
        Entity entity = new Entity();
        Json.fromJson(json, entity);
        return entity;
    }

    @Override
    public void fromJson(Javascript.JSObject jsObject) {
        if (jsObject != null) {
            // The JSON object is first copied into a separate map, then merged with putAll, which
            // adds to the existing entries rather than replacing them all.
            CaseInsensitiveMap<String, Object> map = new CaseInsensitiveMap<String, Object>();
            ((Javascript.Object) jsObject).set(map);
            this.putAll(map);
        }
    }

    @Override
    public String toJson() {
        return toJson(new Json());
    }

    @Override
    public String toJson(Json json) {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        // Iterates the ordered mirror, not the inherited map, and lets the Json instance decide
        // per key whether the value is written. Each written entry is the encoded key in quotes, "
        // : ", the serialized value and a comma.
        for (Map.Entry<String, Object> entry : this.dataMap.entrySet()) {
            if (json.serializable(this.getClass(), entry.getKey().toString(), entry.getValue())) {
                builder.append(String.format("\"%s\" : %s,",
                        json.encode(entry.getKey().toString()),
                        json.serialize(entry.getValue())));
            }
        }
        // drop the trailing comma, if any entry was written
        if (builder.charAt(builder.length() - 1) == ',')
            builder.deleteCharAt(builder.length() - 1);
        // An entity with no entries, or with all of them filtered out, yields {}.
        builder.append("}");
        return builder.toString();
    }
}

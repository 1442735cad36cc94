/*
 * A list of records with paging metadata (count, totalCount, offset, limit) and an optional tree
 * view. When the Model's type is "tree", each Map added is also linked into parent and child lists
 * named by the model's attributes, and getTree returns the current roots. The flat list keeps
 * every added element either way. fromJson fills the list through add, so trees build during
 * parsing. toJson writes the flat list, wrapped with paging fields only for a paged result.
 */
package com.calrefen.data;

import com.calrefen.javascript.Javascript;
import com.calrefen.javascript.Json;
import com.calrefen.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EntitySet<T> extends ArrayList<T> implements Json.Serializable {

    private static final long serialVersionUID = 3698548715776598069L;
    private long count;
    private long totalCount;
    private int offset;
    private int limit;
    private Model model;
    /**
     * Maps each node's id value to its map, so parents that were already added can be found.
     */
    private LinkedHashMap<Object, Map<Object, Object>> entityMap;
    /**
     * Holds nodes with no linked parent yet: true roots plus provisional ones whose parent has not
     * arrived. Adding that parent later moves its waiting children out of this list.
     */
    private ArrayList<T> treeList;

    public EntitySet() {
    }

    public EntitySet(Model model) {
        this.model = model;
    }

    public EntitySet(int offset, int limit) {
        this.offset = offset;
        this.limit = limit;
    }

    public EntitySet(int offset, int limit, Model model) {
        this.offset = offset;
        this.limit = limit;
        this.model = model;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public boolean add(T entity) {
        // Nulls are refused and not stored.
        if (entity == null)
            return false;
        super.add(entity);
        if (model != null && "tree".equalsIgnoreCase(model.getType()) && entity instanceof Map<?, ?>) {
            String parentIdKey = model.getAttributes().get("treeParentId");
            String idKey = model.getAttributes().get("treeId");
            String childNode = model.getAttributes().get("treeChildNode");
            String rootIdValue = model.getAttributes().get("treeRootId");
            // Without parent-id, id and child-node attribute names, the element stays only in the
            // flat list. treeRootId may be absent, in which case only a null parent marks a root.
            if (StringUtils.isNullOrEmpty(parentIdKey) || StringUtils.isNullOrEmpty(idKey) || StringUtils.isNullOrEmpty(childNode))
                return true;
            if (this.entityMap == null)
                this.entityMap = new LinkedHashMap<Object, Map<Object, Object>>();
            if (this.treeList == null)
                this.treeList = new ArrayList<T>();
            Map<Object, Object> e = (Map<Object, Object>) entity;
            Object id = e.get(idKey);
            // Elements without an id are kept in the flat list but never join the tree.
            if (id == null)
                return true;
            this.entityMap.put(id, e);

            Object parentId = e.get(parentIdKey);
            List<Map<?, ?>> children = null;
            // Every tree node gets a children list under the childNode key; if that key already
            // holds something other than a List, the node cannot adopt children.
            if (!e.containsKey(childNode)) {
                children = new ArrayList<Map<?, ?>>();
                e.put(childNode, children);
            } else {
                Object o = e.get(childNode);
                if (o instanceof List<?>)
                    children = (List<Map<?, ?>>) o;
            }
            if (children != null) {
                List<T> list = new ArrayList<T>();
                // Adopts waiting nodes whose parent id equals this id. For example, if C (parent
                // 4) was added before D (id 4), adding D moves C from treeList into D's children.
                for (T t : this.treeList) {
                    Map<Object, Object> item = (Map<Object, Object>) t;
                    Object obj = item.get(parentIdKey);
                    if (obj != null && obj.equals(id)) {
                        children.add(item);
                        list.add(t);
                    }
                }
                // Removal happens after the scan because removing from treeList while iterating
                // over it would throw ConcurrentModificationException.
                if (list.size() > 0) {
                    for (T t : list) {
                        this.treeList.remove(t);
                    }
                }
            }
            // A null parent, or one equal to treeRootId, makes the node a root.
            if (parentId == null || parentId.equals(rootIdValue)) {
                this.treeList.add(entity);
            } else if (this.entityMap.containsKey(parentId)) {
                Map<Object, Object> node = e;
                while (true) {
                    if (this.entityMap.containsKey(parentId)) {
                        Map<Object, Object> item = this.entityMap.get(parentId);
                        children = null;
                        if (!item.containsKey(childNode)) {
                            children = new ArrayList<Map<?, ?>>();
                            item.put(childNode, children);
                        } else {
                            Object o = item.get(childNode);
                            if (o instanceof List<?>)
                                children = (List<Map<?, ?>>) o;
                        }
                        if (children != null) {
                            children.add(node);
                            if (this.treeList.contains(item)) {
                                parentId = item.get(parentIdKey);
                                if (parentId == null || parentId.equals(rootIdValue))
                                    break;
                                node = item;
                            } else
                                break;
                        } else {
                            // When the parent's childNode holds a non-List, the entity is kept as
                            // a root and false is returned, although it is already in the flat
                            // list.
                            this.treeList.add(entity);
                            return false;
                        }
                    } else
                        break;
                }
            } else
                this.treeList.add(entity);
        }
        return true;
    }

    public Model getModel() {
        return model;
    }

    public void setModel(Model model) {
        this.model = model;
    }

    public static <T> EntitySet<T> fromJson(String json, Class<T> cls) {
        // Returns null when the reader yields nothing; otherwise each element is cast to cls.
        Javascript.JSObject value = new Json().new Reader().read(json);
        EntitySet<T> entities = null;
        if (value != null) {
            entities = new EntitySet<T>();
            entities.fromJson(value, cls);
        }
        return entities;
    }

    @Override
    public void fromJson(Javascript.JSObject jsObject) {
        fromJson(jsObject, Entity.class);
    }

    public void fromJson(Javascript.JSObject jsObject, Class<?> cls) {
        if (jsObject != null) {
            Javascript.Array array = null;
            // An exact Javascript.Object is read as a paging wrapper whose "data" array holds the
            // records; a bare array is taken as the records themselves.
            if (jsObject.getClass().equals(Javascript.Object.class)) {
                Javascript.Object object = (Javascript.Object) jsObject;
                for (String key : object.getKeys()) {
                    if ("count".equals(key)) {
                        // Numeric fields are converted through cast to the primitive types the
                        // setters expect.
                        this.setCount((Long) object.get(key).cast(long.class));
                    } else if ("totalCount".equals(key)) {
                        this.setTotalCount((Long) object.get(key).cast(long.class));
                    } else if ("offset".equals(key)) {
                        this.setOffset((Integer) object.get(key).cast(int.class));
                    } else if ("limit".equals(key)) {
                        this.setLimit((Integer) object.get(key).cast(int.class));
                    } else if ("data".equals(key)) {
                        Javascript.JSObject value = ((Javascript.Object) jsObject).get(key);
                        if (value != null && value instanceof Javascript.Array)
                            array = (Javascript.Array) value;
                    }
                }
            } else if (jsObject instanceof Javascript.Array) {
                array = (Javascript.Array) jsObject;
            }
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    T t = (T) array.get(i).cast(cls);
                    if (t != null) {
                        // Goes through add, so null casts are dropped and tree linking applies.
                        this.add(t);
                    }
                }
            }
        }
    }

    @Override
    public String toJson() {
        return toJson(new Json());
    }

    @Override
    public String toJson(Json json) {
        StringBuilder builder = new StringBuilder();
        // The wrapper is written only when totalCount is positive and offset or limit is non-zero.
        // Numbers appear quoted, for example
        // {"count":"10","totalCount":"42","offset":"20","limit":"10","data":[...]}.
        if (getTotalCount() > 0 && (limit != 0 || offset != 0)) {
            builder.append("{");
            builder.append(String.format("\"count\":\"%d\",", getCount()));
            builder.append(String.format("\"totalCount\":\"%d\",", getTotalCount()));
            builder.append(String.format("\"offset\":\"%d\",", getOffset()));
            builder.append(String.format("\"limit\":\"%d\",", getLimit()));
            builder.append("\"data\":");
        }
        if (isTree()) {
            String childNode = model.getAttributes().get("treeChildNode");
            if (!StringUtils.isNullOrEmpty(childNode)) {
                // Asks the given Json to exclude the child-node List of map entries, since every
                // node already appears in the flat array; the filter stays registered on that Json
                // instance afterwards.
                json.addExcludeFilter(Map.class, childNode, List.class);
            }
        }
        builder.append("[");
        for (int i = 0; i < size(); i++) {
            T entity = get(i);
            builder.append(json.serialize(entity));
            if (i < size() - 1)
                builder.append(",");
        }
        builder.append("]");
        if (getTotalCount() > 0 && (limit != 0 || offset != 0)) {
            builder.append("}");
        }
        return builder.toString();
    }

    public boolean isTree() {
        return model != null && "tree".equalsIgnoreCase(model.getType());
    }

    public List<T> getTree() {
        // Null until a tree node has been added; it holds only roots, and descendants are reached
        // through their childNode lists.
        return this.treeList;
    }
}

/*
 * Keeps a provider's models, query packages and standalone queries in case-insensitive maps
 * created on first access, and resolves a query either through a named package or from the
 * provider's own query map. Subclasses supply model lookup and the list of model names.
 */
package com.calrefen.android.database.providers;

import com.calrefen.data.Model;
import com.calrefen.data.Query;
import com.calrefen.data.QueryPackage;
import com.calrefen.utils.StringUtils;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.map.CaseInsensitiveMap;

public abstract class Provider {
    private Map<String, Model> models;
    private Map<String, QueryPackage> queryPackages;
    private Map<String, Query> queries;
    private String name;
    private String type;
    private String prefix;

    public Provider() {
    }

    /**
     * The map is created lazily, so callers get a non-null map they can fill, and keys such as
     * "Users" and "users" reach the same entry.
     */
    public Map<String, Model> getModels() {
        if (this.models == null) {
            this.models = new CaseInsensitiveMap<String, Model>();
        }

        return this.models;
    }

    public Map<String, QueryPackage> getQueryPackages() {
        if (this.queryPackages == null) {
            this.queryPackages = new CaseInsensitiveMap<String, QueryPackage>();
        }

        return this.queryPackages;
    }

    public Map<String, Query> getQueries() {
        if (this.queries == null) {
            this.queries = new CaseInsensitiveMap<String, Query>();
        }

        return this.queries;
    }

    public Query getQuery(String packgeName, String queryName) {
        Query query = null;

        // A null or empty package name falls back to the provider-level query map. A named package
        // that is not registered yields null and does not search the provider-level queries.
        if (!StringUtils.isNullOrEmpty(packgeName)) {
            QueryPackage queryPackage = this.getQueryPackages().get(packgeName);

            if (queryPackage != null) {
                query = queryPackage.getQuery(queryName);
            }
        } else {
            query = this.getQuery(queryName);
        }

        return query;
    }

    public Query getQuery(String queryName) {
        return this.getQueries().get(queryName);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public abstract Model getModel(String modelName);

    public abstract List<String> getModelNames();
}

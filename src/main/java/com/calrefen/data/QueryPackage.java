package com.calrefen.data;

import com.calrefen.log.Logger;
import com.calrefen.utils.DateUtils;
import com.calrefen.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

/**
 * 查询包，保存在 &lt;配置目录&gt;/&lt;提供程序&gt;/query/&lt;包名&gt;.xml：
 * <pre>
 * &lt;query-package name="" prefix="" update-time="yyyy-MM-dd HH:mm:ss"&gt;
 *   &lt;query name="" type="text|procedure"&gt;
 *     &lt;text&gt;查询文本&lt;/text&gt;
 *     &lt;parameter name="" type="" direction="input|output" default=""/&gt;
 *   &lt;/query&gt;
 * &lt;/query-package&gt;
 * </pre>
 */
public class QueryPackage {
    public static final String DIRECTORY = "query";

    private String name;
    private String prefix;
    private Date updateTime;
    private Provider provider;
    private Map<String, Query> queries = new LinkedHashMap<>();

    public QueryPackage(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
        for (Query query : queries.values()) {
            query.setProvider(provider);
        }
    }

    public Map<String, Query> getQueries() {
        return queries;
    }

    public Query getQuery(String queryName) {
        return queries.get(queryName);
    }

    public void addQuery(Query query) {
        query.setProvider(provider);
        queries.put(query.getName(), query);
    }

    public static QueryPackage load(File file, Provider provider) {
        try {
            Element root = new SAXReader().read(file).getRootElement();
            QueryPackage queryPackage = new QueryPackage(root.attributeValue("name"));
            queryPackage.setPrefix(root.attributeValue("prefix"));
            String updateTime = root.attributeValue("update-time");
            queryPackage.setUpdateTime(StringUtils.isNullOrEmpty(updateTime) ? new Date(file.lastModified()) : DateUtils.valueOf(updateTime));
            queryPackage.setProvider(provider);
            for (Element queryNode : root.elements("query")) {
                Query query = provider.createQuery(QueryType.toQueryType(String.valueOf(queryNode.attributeValue("type"))),
                        queryNode.attributeValue("name"), queryNode.elementText("text"));
                for (Element parameterNode : queryNode.elements("parameter")) {
                    Parameter parameter = new Parameter(parameterNode.attributeValue("name"), null,
                            DataType.toType(parameterNode.attributeValue("type")));
                    parameter.setDirection("output".equalsIgnoreCase(parameterNode.attributeValue("direction"))
                            ? Parameter.Direction.Output : Parameter.Direction.Input);
                    parameter.setDefaultValue(parameterNode.attributeValue("default"));
                    query.addParameter(parameter);
                }
                queryPackage.addQuery(query);
            }
            return StringUtils.isNullOrEmpty(queryPackage.getName()) ? null : queryPackage;
        } catch (DocumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void save() {
        Document document = DocumentHelper.createDocument();
        Element root = document.addElement("query-package").addAttribute("name", name);
        if (!StringUtils.isNullOrEmpty(prefix)) {
            root.addAttribute("prefix", prefix);
        }
        if (updateTime != null) {
            root.addAttribute("update-time", DateUtils.format(updateTime, "yyyy-MM-dd HH:mm:ss"));
        }
        for (Query query : queries.values()) {
            Element queryNode = root.addElement("query").addAttribute("name", query.getName())
                    .addAttribute("type", String.valueOf(query.getType()));
            if (query.getText() != null) {
                queryNode.addElement("text").addCDATA(query.getText());
            }
            for (Parameter parameter : query.getParameters()) {
                Element parameterNode = queryNode.addElement("parameter").addAttribute("name", parameter.getName())
                        .addAttribute("direction", parameter.getDirection().toString().toLowerCase());
                if (parameter.getType() != null) {
                    parameterNode.addAttribute("type", parameter.getType().toString());
                }
                if (parameter.getDefaultValue() != null) {
                    parameterNode.addAttribute("default", parameter.getDefaultValue());
                }
            }
        }
        File file = new File(Database.getConfigPath() + File.separator + provider.getName() + File.separator
                + DIRECTORY + File.separator + name + ".xml");
        file.getParentFile().mkdirs();
        try {
            OutputFormat format = OutputFormat.createPrettyPrint();
            format.setEncoding("UTF-8");
            XMLWriter writer = new XMLWriter(new FileOutputStream(file), format);
            try {
                writer.write(document);
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            Logger.error("Save query package %s failure: %s", name, e.getMessage());
        }
    }
}

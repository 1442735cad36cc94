package com.calrefen.data.oracle;
import com.calrefen.Document;
import com.calrefen.DocumentType;
import com.calrefen.data.DataType;
import com.calrefen.data.Field;
import com.calrefen.data.ForeignKey;
import com.calrefen.data.Index;
import com.calrefen.data.Model;
import com.calrefen.data.PrimaryKey;
import com.calrefen.data.Provider;
import com.calrefen.data.UniqueKey;
import com.calrefen.data.Unit;
import com.calrefen.data.Where;
import com.calrefen.excel.Excel;
import com.calrefen.utils.ClassUtils;
import com.calrefen.utils.StringUtils;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OracleProvider extends Provider {

    //#region ## 获取文档
    @Override
    public Document getDocument(DocumentType documentType) {
        Document document = null;

        if (documentType == DocumentType.Excel) {
            String tableSheetName = "Tables";
            Excel excel = new Excel(Excel.Version.Xlsx, tableSheetName);
            excel.merge(0, 0, 0, 2);
            excel.write(0, 0, "数据表信息");
            excel.write(1, 0, new String[]{"序号", "表名", "描述"});
            int rownum = 2;

            Map<String, Model> models = getModels();
            for (Map.Entry<String, Model> entry : models.entrySet()) {
                Model model = entry.getValue();
                excel.setHyperlink(rownum, 1, 2, String.format("#%s!A1", model.getTableName()));
                excel.write(rownum, 0, new Object[]{rownum - 1, model.getTableName(), model.getDescription()});
                excel.setAutoSizeColumn(1);
                excel.setSheet(model.getTableName(), true);

                excel.merge(0, 0, 0, 8);
                excel.write(0, 0, "数据库表字段信息");
                excel.write(1, 0, "表名");
                excel.merge(1, 1, 1, 8);
                excel.write(1, 1, model.getTableName());
                excel.write(2, 0, "描述");
                excel.merge(2, 2, 1, 8);
                excel.write(2, 1, model.getDescription());

                int x = 3;
                if (model.getPrimaryKeys() != null && model.getPrimaryKeys().size() > 0) {
                    if (model.getPrimaryKeys().size() > 1) {
                        excel.merge(x, model.getPrimaryKeys().size() + x, 0, 0);
                    }
                    excel.write(x, 0, "主键");
                    for (int i = 0; i < model.getPrimaryKeys().size(); i++) {
                        PrimaryKey pk = model.getPrimaryKeys().get(i);
                        List<String> fieldNames = new ArrayList<>();
                        for (Field field : pk.getFields()) {
                            fieldNames.add(field.getName());
                        }
                        excel.merge(x + i, x + i, 1, 8);
                        excel.write(x + i, 1, String.format("%s(%s)", pk.getName(), StringUtils.join(fieldNames, ",")));
                    }
                    x += model.getPrimaryKeys().size();
                }

                excel.write(x, 0, new String[]{"序号", "字段名称", "字段描述", "字段类型", "长度", "允许空", "缺省值", "约束", "索引"});
                int rowno = 1;
                for (Field field : model.getFields()) {
                    String length = String.valueOf(field.getUnit() == Unit.Char ? field.getLength() / 2 : field.getLength());
                    if (field.getType() == DataType.String && field.getUnit() == Unit.Char) {
                        length += " CHAR";
                    } else if (field.getType() == DataType.Float) {
                        length += "," + field.getScale();
                    } else if (field.getLength() == 0) {
                        length = "";
                    }

                    String defaultValue = field.getDefaultValue();
                    if (!StringUtils.isNullOrEmpty(defaultValue)) {
                        if (defaultValue.equalsIgnoreCase("now()")) {
                            defaultValue = "SYSDATE";
                        } else if (defaultValue.equalsIgnoreCase("newid()")) {
                            if (field.getType() == DataType.String) {
                                defaultValue = "sys_guid()";
                            } else {
                                defaultValue = "";
                            }
                        }
                        defaultValue = defaultValue.toUpperCase();
                    }
                    StringBuilder contraintsBuilder = new StringBuilder();
                    if (field.getPrimaryKey() != null) {
                        contraintsBuilder.append(field.getPrimaryKey().getName());
                    }
                    ForeignKey fk = field.getForeignKey();
                    if (fk != null && fk.getFkModel() != null && fk.getPkModel() != null && fk.getPkField() != null &&
                            fk.getFkModel().getName().equalsIgnoreCase(model.getName())) {
                        if (contraintsBuilder.length() > 0) {
                            contraintsBuilder.append("\n");
                        }
                        contraintsBuilder.append(String.format("%s(%s.%s)", fk.getFkName(), fk.getPkModel().getTableName(), fk.getPkField().getName()));
                    }
                    UniqueKey uk = field.getUniqueKey();
                    if (uk != null) {
                        if (contraintsBuilder.length() > 0) {
                            contraintsBuilder.append("\n");
                        }
                        contraintsBuilder.append(field.getUniqueKey().getName());
                    }

                    StringBuilder idxBuilder = new StringBuilder();
                    List<Index> indexes = field.getIndexes();
                    if (indexes != null && indexes.size() > 0) {
                        for (Index index : indexes) {
                            if (idxBuilder.length() > 0) {
                                idxBuilder.append("\n");
                            }
                            idxBuilder.append(index.getName());
                        }
                    }

                    x++;
                    excel.write(x, 0, new Object[]{rowno++, field.getName(), field.getDescription(),
                            getOracleTypeName(field.getType(), field.getLength()), length,
                            field.isNullable() ? "√" : "",
                            defaultValue, contraintsBuilder, idxBuilder});
                    excel.setAutoSizeColumns(new int[]{1, 2, 3, 4, 5, 6, 7});
                }
                excel.setSheet(tableSheetName);
                rownum++;
            }
            document = excel;
        }

        return document;
    }
    //#endregion


    //#region ## 获取节点编号
    private String getLevelCode(Model model, Connection connection, Map<String, Object> entity) {
        String levelCode = null;

        String parentIdKey = (String) model.getAttributes().get("treeParentId");
        String idKey = (String) model.getAttributes().get("treeId");
        String rootIdValue = (String) model.getAttributes().get("treeRootId");
        String levelSeparator = (String) model.getAttributes().get("treeLevelSeparator");
        Integer levelWidth = ClassUtils.cast(model.getAttributes().get("treeLevelWidth"), Integer.class);
        String levelKey = (String) model.getAttributes().get("treeLevelCode");

        if (StringUtils.isNullOrEmpty(levelSeparator) && (levelWidth == null || levelWidth <= 0)) {
            levelWidth = 3;
        }
        if (!StringUtils.isNullOrEmpty(parentIdKey) && !StringUtils.isNullOrEmpty(idKey) && !StringUtils.isNullOrEmpty(levelKey)) {
            Field parentField = model.getField(parentIdKey);
            Field levelField = model.getField(levelKey);
            Field levelIdField = model.getField(idKey);

            if (parentField != null && levelField != null && levelIdField != null) {
                String parentValue = null;
                if (entity.containsKey(parentField.getName())) {
                    parentValue = String.valueOf(entity.get(parentField.getName()));
                }
                if (StringUtils.isNullOrEmpty(parentValue) && !StringUtils.isNullOrEmpty(parentField.getAlias()) && entity.containsKey(parentField.getAlias())) {
                    parentValue = String.valueOf(entity.get(parentField.getAlias()));
                }
                if (StringUtils.isNullOrEmpty(parentValue) && !StringUtils.isNullOrEmpty(parentField.getDefaultValue())) {
                    parentValue = parentField.getDefaultValue();
                }
                if (StringUtils.isNullOrEmpty(parentValue) && !StringUtils.isNullOrEmpty(rootIdValue)) {
                    parentValue = rootIdValue;
                }

                // Both queries take the parent value twice as bound parameters
                String sqlText;
                if (!StringUtils.isNullOrEmpty(levelSeparator)) {
                    sqlText = "SELECT * FROM (\n" +
                            "\tSELECT * FROM (\n" +
                            "\t\tSELECT \n" +
                            "\t\t\t{parentid} as parentid,\n" +
                            "\t\t\tTO_NUMBER(\n" +
                            "\t\t\t\tCASE INSTR({level_code},'{separator}',-1,1) \n" +
                            "\t\t\t\t\tWHEN 0 THEN {level_code}\n " +
                            "\t\t\t\t\tELSE SUBSTR({level_code},INSTR({level_code},',',-1,1)+1)\n " +
                            "\t\t\t\tend) as MAX_CODE \n" +
                            "\t\tFROM \n" +
                            "\t\t\t{table_name}\n" +
                            "\t\tWHERE\n " +
                            "\t\t\t{level_code} is not null\n" +
                            "\t\t\tand {parentid}=?" +
                            "\t\tORDER BY MAX_CODE DESC\n" +
                            "\t)\n" +
                            "\tWHERE \n" +
                            "\t\tROWNUM = 1\n" +
                            ")C FULL JOIN ( \n" +
                            "\tSELECT {id} AS ID,{level_code} as PARENT_CODE FROM {table_name} WHERE {id}=?\n" +
                            ")P ON C.PARENTID = P.ID";

                } else {
                    sqlText = "SELECT * FROM (\n" +
                            "\tSELECT * FROM (\n" +
                            "\t\tSELECT \n" +
                            "\t\t\t {parentid} as PARENTID\n" +
                            "\t\t\t,SUBSTR({level_code},(LENGTH({level_code}) / {level_width} - 1) * {level_width} + 1,LENGTH({level_code})) as MAX_CODE \n" +
                            "\t\tFROM \n" +
                            "\t\t\t{table_name}\n" +
                            "\t\tWHERE\n" +
                            "\t\t\t{level_code} IS NOT NULL\n" +
                            "\t\t\tAND {parentid}=?\n" +
                            "\t\tORDER BY MAX_CODE DESC\n" +
                            "\t)\n" +
                            "WHERE \n" +
                            "\tROWNUM = 1\n" +
                            ")C FULL JOIN (\n" +
                            "\tSELECT {id} AS ID,{level_code} AS PARENT_CODE FROM {table_name} WHERE {id}=?\n" +
                            ")P ON C.PARENTID = P.ID";
                }
                sqlText = sqlText.replace("{table_name}", model.getTableName());
                sqlText = sqlText.replace("{parentid}", parentField.getName());
                sqlText = sqlText.replace("{separator}", StringUtils.isNullOrEmpty(levelSeparator) ? "" : levelSeparator);
                sqlText = sqlText.replace("{id}", levelIdField.getName());
                sqlText = sqlText.replace("{level_code}", levelField.getName());
                sqlText = sqlText.replace("{level_width}", levelWidth != null && levelWidth > 0 ? levelWidth.toString() : "3");

                PreparedStatement statement = null;
                try {
                    statement = connection.prepareStatement(sqlText);
                    statement.setString(1, parentValue);
                    statement.setString(2, parentValue);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                if (statement != null) {
                    ResultSet result = null;
                    try {
                        result = statement.executeQuery();
                        if (result.next()) {
                            int maxCode = result.getInt("max_code");
                            String parentCode = result.getString("parent_code");
                            levelCode = String.format("%s%s%s", StringUtils.isNullOrEmpty(parentCode) ? "" : parentCode,
                                    StringUtils.isNullOrEmpty(levelSeparator) ? "" : levelSeparator,
                                    levelWidth != null && levelWidth > 0
                                            ? StringUtils.leftPad(String.valueOf(maxCode + 1), levelWidth - String.valueOf(maxCode).length(), "0")
                                            : String.valueOf(maxCode + 1));
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    } finally {
                        if (result != null) {
                            try {
                                result.close();
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    try {
                        statement.close();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                if (StringUtils.isNullOrEmpty(levelCode)) {
                    if (levelWidth != null && levelWidth > 0) {
                        levelCode = StringUtils.leftPad("1", levelWidth - 1, "0");
                    } else {
                        levelCode = "1";
                    }
                }
            }
        }
        return levelCode;
    }
    //#endregion

    @Override
    public Where createWhere() {
        return new OracleWhere();
    }

    public static void main(String[] args) {
        System.out.println("SELECT \n" +
                "\tOBJECT_NAME \n" +
                "FROM \n" +
                "\tDBA_STORED_SETTINGS\n" +
                "WHERE \n" +
                "\tOBJECT_TYPE IN ('PROCEDURE','PACKAGE') \n" +
                "\tAND OWNER = SYS_CONTEXT('USERENV', 'CURRENT_USER') \n" +
                "\tAND OBJECT_NAME = UPPER('%s')");
    }
}

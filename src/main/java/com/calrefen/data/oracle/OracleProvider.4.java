package com.calrefen.data.oracle;
import com.calrefen.data.DataType;
import com.calrefen.data.Field;
import com.calrefen.data.ModelNotFoundException;
import com.calrefen.data.Parameter;
import com.calrefen.data.Provider;
import com.calrefen.data.Query;
import com.calrefen.data.QueryPackage;
import com.calrefen.data.QueryParseException;
import com.calrefen.data.QueryType;
import com.calrefen.data.Unit;
import com.calrefen.javascript.Json;
import com.calrefen.log.Logger;
import com.calrefen.utils.StringUtils;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OracleProvider extends Provider {
   private List<String> sequenceNames;
   private Map<String, String> tableNames;

   private QueryPackage getQueryPackage(Connection dc, QueryPackage qp) throws QueryParseException {
      QueryPackage qp2 = new QueryPackage(qp.getName());
      qp2.setUpdateTime(qp.getUpdateTime());
      qp2.setProvider(qp.getProvider());
      if (qp != null && qp.getQueries().size() > 0) {
         Iterator<Map.Entry<String, Query>> iterator = qp.getQueries().entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry<String, Query> entry = iterator.next();
            Query q = this.getQuery(dc, qp.getName(), entry.getValue().getName(), qp.getPrefix());
            if (q != null) {
               qp2.addQuery(q);
            }
         }
      }

      return qp2;
   }

   // Builds a stored procedure query with its parameters read from ALL_ARGUMENTS.
   private Query getQuery(Connection dc, String packageName, String queryName, String prefix) throws QueryParseException {
      Query q = null;
      if (!StringUtils.isNullOrEmpty(queryName)) {
         String sql = null;
         PreparedStatement pstmt = null;
         ResultSet rs = null;

         try {
            String pName = this.toDatabaseName(prefix, packageName);
            String spName = StringUtils.toUnderScoreCase(queryName).toUpperCase();
            String text = spName;
            String fname;
            if (!StringUtils.isNullOrEmpty(pName) && !"".equalsIgnoreCase(pName)) {
               fname = pName;
               text = pName + "." + spName;
            } else {
               fname = spName;
            }

            sql = String.format("SELECT \n\tOBJECT_NAME \nFROM \n\tDBA_STORED_SETTINGS\nWHERE \n\tOBJECT_TYPE IN ('PROCEDURE','PACKAGE') \n\tAND OWNER = SYS_CONTEXT('USERENV', 'CURRENT_USER') \n\tAND OBJECT_NAME = UPPER('%s')", escapeLiteral(fname));
            if (this.first(dc, sql, false, (Parameter[])null) == null) {
               Logger.error("Can't find query %s.", new Object[]{fname});
               return null;
            }

            boolean hasPackage = !StringUtils.isNullOrEmpty(packageName) && !"".equalsIgnoreCase(packageName);
            sql = String.format("SELECT \n  ARGUMENT_NAME\n ,DATA_TYPE\n ,DEFAULTED\n ,DEFAULT_VALUE\n ,DATA_LENGTH\n ,DATA_PRECISION\n ,DATA_SCALE\n ,CHAR_USED\n ,IN_OUT\nFROM \n  ALL_ARGUMENTS\nWHERE  \n  OWNER = SYS_CONTEXT('USERENV', 'CURRENT_USER')\n  AND PACKAGE_NAME %s \n  AND OBJECT_NAME = UPPER(?)\nORDER BY SEQUENCE asc", hasPackage ? " = UPPER(?)" : "IS NULL");
            pstmt = dc.prepareStatement(sql);
            int index = 1;
            if (hasPackage) {
               pstmt.setString(index++, pName);
            }

            pstmt.setString(index, spName);
            rs = pstmt.executeQuery();
            q = new Query(QueryType.StoredProcedure, queryName, text);
            q.setProvider(this);

            while(rs.next()) {
               String name = rs.getString("ARGUMENT_NAME");
               String type = rs.getString("DATA_TYPE");
               int length = rs.getInt("DATA_LENGTH");
               int precision = rs.getInt("DATA_PRECISION");
               int scale = rs.getInt("DATA_SCALE");
               if (StringUtils.isNullOrEmpty(name)) {
                  Logger.error("Stored procedure %s%s found null parameter。", new Object[]{!StringUtils.isNullOrEmpty(packageName) && !"".equalsIgnoreCase(packageName) ? pName + "." : "", spName});
               } else {
                  if (scale > 0 || precision > 0) {
                     Logger.debug("Test");
                  }

                  if (StringUtils.isNullOrEmpty(type)) {
                     Logger.debug("Test");
                  }

                  DataType t = this.getFieldType(type, scale);
                  Parameter p = new Parameter(name, (Object)null, t);
                  if (length > 0) {
                     p.setLength(Integer.valueOf(length));
                  }

                  p.setDirection("OUT".equalsIgnoreCase(rs.getString("IN_OUT")) ? Parameter.Direction.Output : Parameter.Direction.Input);
                  q.addParameter(p);
               }
            }
         } catch (Exception e) {
            Logger.debug(e.getMessage());
         } finally {
            if (rs != null) {
               try {
                  rs.close();
               } catch (SQLException e) {
                  Logger.debug(e.getMessage());
               }
            }

            if (pstmt != null) {
               try {
                  pstmt.close();
               } catch (SQLException e) {
                  Logger.debug(e.getMessage());
               }
            }

         }
      }

      return q;
   }

   private String getFieldSql(String table, Field f, List<String> metaList) throws SQLException, ModelNotFoundException {
      StringBuilder sb = new StringBuilder();
      String sqlType = this.getOracleTypeName(f.getType(), f.getLength());
      String fieldName = StringUtils.isNullOrEmpty(f.getAlias()) ? f.getName() : f.getAlias();
      fieldName = this.formatFieldName(fieldName);
      sb.append("\t\"" + fieldName + "\" " + sqlType);
      if (sqlType.equalsIgnoreCase("VARCHAR2")) {
         int length = f.getLength() <= 0 ? 100 : f.getLength();
         sb.append(String.format("(%d %s)", length, f.getUnit() == Unit.Byte ? "BYTE" : "CHAR"));
      } else if (sqlType.equalsIgnoreCase("NUMBER")) {
         int length = f.getLength();
         if (f.getType() == DataType.Boolean) {
            length = 1;
         }

         sb.append(String.format("(%d,%d)", length <= 0 ? 10 : length, f.getScale()));
      }

      if (f.isAutoIncrement()) {
         String seqName = String.format("%s%s_%s", StringUtils.isNullOrEmpty(this.getSequencePrefix()) ? "" : this.getSequencePrefix(), table, fieldName);
         if (seqName.length() > 30) {
            seqName = seqName.substring(0, 30);
         }

         if (!this.isSequenceExist(seqName)) {
            metaList.add(String.format("CREATE SEQUENCE %s INCREMENT BY 1 MAXVALUE 9999999999999999999999999999 MINVALUE 1 CACHE 20", seqName));
         }
      }

      if (!StringUtils.isBlankString(f.getDefaultValue())) {
         String defaultValue = f.getDefaultValue().trim();
         if (f.getType() == DataType.Date && defaultValue.equalsIgnoreCase("now()")) {
            defaultValue = "SYSDATE";
         }

         if (f.getType() == DataType.Boolean) {
            defaultValue = !defaultValue.equalsIgnoreCase("false") && !defaultValue.equalsIgnoreCase("0") ? "1" : "0";
         }

         if ("newid()".equalsIgnoreCase(defaultValue)) {
            if (f.getType() == DataType.Integer) {
               defaultValue = null;
            } else if (f.getType() == DataType.String && f.getLength() >= 36) {
               defaultValue = "sys_guid()";
            }
         }

         if (!StringUtils.isNullOrEmpty(defaultValue)) {
            sb.append(" DEFAULT ");
            sb.append(String.format(sqlType.equalsIgnoreCase("VARCHAR2") && f.getType() == DataType.String && !"sys_guid()".equalsIgnoreCase(defaultValue) ? "'%s'" : "%s", defaultValue));
         }
      }

      boolean notNull = !f.isNullable();
      if (notNull) {
         sb.append(" NOT NULL ");
      }

      Json json = new Json();
      json.setSerializeNulls(false);
      json.setUnicodeEncode(false);
      json.addIncludeFilter("alias").addIncludeFilter("description").addIncludeFilter("encryption!=none").addIncludeFilter("enumItems");
      if (f.isAutoIncrement()) {
         json.addIncludeFilter("isAutoIncrement");
      }

      String jsonData = json.serialize(f);
      if (!Json.isEmptyObject(jsonData)) {
         jsonData = StringUtils.unescape(jsonData.replaceAll("'", "''"));
         metaList.add(String.format("COMMENT ON COLUMN \"%s\".\"%s\" IS '%s'", table, fieldName, jsonData));
      }

      return sb.toString();
   }

   private List<String> getUniqueNames(Connection dc, String tableName) {
      String sqlName = "select CONSTRAINT_NAME AS NAME from USER_CONSTRAINTS where upper(table_name) = upper(?) and CONSTRAINT_TYPE='U'";
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      List<String> list = null;

      try {
         pstmt = dc.prepareStatement(sqlName);
         pstmt.setString(1, tableName == null ? null : tableName.toUpperCase());
         rs = pstmt.executeQuery();
         list = new ArrayList<>();

         while(rs.next()) {
            list.add(this.getModelName(rs.getString("NAME")));
         }
      } catch (SQLException e) {
         Logger.debug(e.getMessage());
      } finally {
         if (rs != null) {
            try {
               rs.close();
            } catch (SQLException e) {
               e.printStackTrace();
            }
         }

         if (pstmt != null) {
            try {
               pstmt.close();
            } catch (SQLException e) {
               e.printStackTrace();
            }
         }

      }

      return list;
   }

   private List<String> getUniqueFields(Connection dc, String uniqueName) {
      String sqlName = "SELECT  \n\tCOLUMN_NAME  as NAME \nFROM \n\tUSER_CONS_COLUMNS  LEFT JOIN USER_CONSTRAINTS ON USER_CONS_COLUMNS.CONSTRAINT_NAME = USER_CONSTRAINTS.CONSTRAINT_NAME  \nWHERE \n\tUPPER(USER_CONSTRAINTS.CONSTRAINT_NAME) = UPPER(?)";
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      List<String> list = null;

      try {
         pstmt = dc.prepareStatement(sqlName);
         pstmt.setString(1, uniqueName);
         rs = pstmt.executeQuery();
         list = new ArrayList<>();

         while(rs.next()) {
            list.add(this.getModelName(rs.getString("NAME")));
         }
      } catch (SQLException e) {
         Logger.debug(e.getMessage());
      } finally {
         if (rs != null) {
            try {
               rs.close();
            } catch (SQLException e) {
               e.printStackTrace();
            }
         }

         if (pstmt != null) {
            try {
               pstmt.close();
            } catch (SQLException e) {
               e.printStackTrace();
            }
         }

      }

      return list;
   }

   private String getSequenceName(Connection dc, String table, String field) {
      if (this.sequenceNames == null || this.sequenceNames.size() == 0) {
         if (dc == null) {
            return null;
         }

         PreparedStatement pstmt = null;

         try {
            String sql = "select SEQUENCE_NAME from USER_SEQUENCES";
            if (this.isDebug()) {
               Logger.debug("----------------------- Get sequences from database -----------------------\n" + sql);
            }

            pstmt = dc.prepareStatement(sql);
         } catch (SQLException e) {
            e.printStackTrace();
         }

         if (pstmt != null) {
            this.sequenceNames = new ArrayList<>();
            ResultSet rs = null;

            try {
               rs = pstmt.executeQuery();

               while(rs.next()) {
                  this.sequenceNames.add(rs.getString("SEQUENCE_NAME"));
               }
            } catch (SQLException e) {
               e.printStackTrace();
            } finally {
               if (rs != null) {
                  try {
                     rs.close();
                  } catch (SQLException e) {
                     e.printStackTrace();
                  }
               }

               try {
                  pstmt.close();
               } catch (SQLException e) {
                  e.printStackTrace();
               }

            }
         }
      }

      if (this.sequenceNames != null && this.sequenceNames.size() > 0) {
         String sequence = String.format("%s%s_%s", StringUtils.isNullOrEmpty(this.getSequencePrefix()) ? "" : this.getSequencePrefix(), table, field);
         if (this.isDebug()) {
            Logger.debug("Find sequence %s", new Object[]{sequence});
         }

         if (sequence.length() > 30) {
            sequence = sequence.substring(0, 30);
         }

         Iterator<String> iterator = this.sequenceNames.iterator();

         String s;
         do {
            if (!iterator.hasNext()) {
               if (dc == null) {
                  return null;
               }

               s = null;
               String sql = "select SEQUENCE_NAME from USER_SEQUENCES where UPPER(SEQUENCE_NAME)=UPPER(?)";
               PreparedStatement pstmt = null;

               try {
                  if (this.isDebug()) {
                     Logger.debug("----------------------- Get sequence %s from database -----------------------\n%s", new Object[]{sequence, sql});
                  }

                  pstmt = dc.prepareStatement(sql);
                  pstmt.setString(1, sequence);
               } catch (SQLException e) {
                  e.printStackTrace();
               }

               if (pstmt != null) {
                  ResultSet rs = null;

                  try {
                     rs = pstmt.executeQuery();
                     if (rs.next()) {
                        s = rs.getString("SEQUENCE_NAME");
                        this.sequenceNames.add(s);
                     }
                  } catch (SQLException e) {
                     e.printStackTrace();
                  } finally {
                     if (rs != null) {
                        try {
                           rs.close();
                        } catch (SQLException e) {
                           e.printStackTrace();
                        }
                     }

                     try {
                        pstmt.close();
                     } catch (SQLException e) {
                        e.printStackTrace();
                     }

                  }
               }

               return s;
            }

            s = iterator.next();
         } while(!s.equalsIgnoreCase(sequence));

         return s;
      } else {
         return null;
      }
   }

   public boolean isTableExist(String tableName) throws SQLException {
      boolean isExist = false;
      if (StringUtils.isNullOrEmpty(tableName)) {
         Logger.error(tableName);
      } else {
         if (this.tableNames != null && this.tableNames.containsKey(tableName)) {
            return true;
         }

         try {
            String sql = String.format("SELECT TABLE_NAME FROM USER_TABLES WHERE UPPER(TABLE_NAME) = UPPER('%s')", escapeLiteral(tableName));
            isExist = this.exists(sql);
         } catch (ModelNotFoundException e) {
            e.printStackTrace();
         } catch (QueryParseException e) {
            e.printStackTrace();
         }
      }

      return isExist;
   }

   public boolean isSequenceExist(String seqName) throws SQLException {
      boolean isExist = false;

      try {
         String sql = String.format("select SEQUENCE_NAME from USER_SEQUENCES where UPPER(SEQUENCE_NAME)=UPPER('%s')", escapeLiteral(seqName));
         isExist = this.exists(sql);
      } catch (ModelNotFoundException e) {
         e.printStackTrace();
      } catch (QueryParseException e) {
         e.printStackTrace();
      }

      return isExist;
   }

   private static String escapeLiteral(String value) {
      return value == null ? null : value.replace("'", "''");
   }
}

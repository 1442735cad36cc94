package com.calrefen.data.oracle;

import com.calrefen.Result;
import com.calrefen.data.DataType;
import com.calrefen.data.Where;
import com.calrefen.data.Entity;
import com.calrefen.data.Field;
import com.calrefen.data.EntitySet;
import com.calrefen.data.Model;
import com.calrefen.entities.Mobile;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Date;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** OracleProvider 在 H2 的 Oracle 兼容模式（本机的替身，连接串指向它）上运行 */
public class OracleProviderTest {
    private static Connection keeper;
    private static OracleProvider provider;
    private static Model model;

    @BeforeClass
    public static void open() throws Exception {
        keeper = DriverManager.getConnection("jdbc:h2:mem:oracle;MODE=Oracle;DB_CLOSE_DELAY=-1", "sa", "");
        keeper.createStatement().execute("create table MOBILE (MOBILEID varchar2(50) primary key, MOBILE_NUMBER varchar2(20),"
                + " STATUS number(3) default 0 not null, CREATE_TIME date not null)");
        // 替身里没有 Oracle 的数据字典：prepareModels 读的两个视图是空的，模型由实体类给出；saveModel 从 USER_TABLES 查表是否已有
        keeper.createStatement().execute("create view USER_TABLES as select TABLE_NAME from INFORMATION_SCHEMA.TABLES where TABLE_SCHEMA = 'PUBLIC'");
        keeper.createStatement().execute("create view USER_OBJECTS as select TABLE_NAME as OBJECT_NAME, 'TABLE' as OBJECT_TYPE,"
                + " cast(null as timestamp) as LAST_DDL_TIME from INFORMATION_SCHEMA.TABLES where 1 = 0");
        keeper.createStatement().execute("create view USER_TAB_COMMENTS as select TABLE_NAME, 'TABLE' as TABLE_TYPE, REMARKS as COMMENTS"
                + " from INFORMATION_SCHEMA.TABLES where 1 = 0");
        provider = new OracleProvider();
        provider.setName("oracle");
        provider.setConnectionString("type=jdbc;url=jdbc:h2:mem:oracle;username=sa;password=");
        // 模型同 Oracle 中读出的一样：字段名是列名，别名是实体的字段名
        model = new Model("Mobile");
        model.setProvider(provider);
        for (String[] column : new String[][]{{"MOBILEID", "mobileId"}, {"MOBILE_NUMBER", "mobileNumber"}, {"STATUS", "status"}, {"CREATE_TIME", "createTime"}}) {
            Field field = new Field(column[0], column[1].equals("status") ? DataType.Integer : column[1].equals("createTime") ? DataType.Date : DataType.String, model);
            field.setAlias(column[1]);
            field.setNullable(column[1].equals("mobileNumber"));
            model.addField(field);
        }
        model.addPrimaryKey("PK_MOBILE", "MOBILEID");
        provider.getModels().put("Mobile", model);
    }

    @AfterClass
    public static void close() throws Exception {
        keeper.close();
    }

    @Test
    public void entitiesAreWrittenReadPagedAndQueried() throws Exception {
        Mobile mobile = new Mobile("o1", "13700000001");
        mobile.setCreateTime(new Date());
        assertTrue(provider.insert(model, mobile).isSuccess());
        assertTrue(provider.exists(model, mobile));
        Mobile read = provider.select("Mobile", "*", "{mobileNumber}={?13700000001}", "", Mobile.class);
        assertEquals("o1", read.getMobileId());
        read.setStatus((byte) 2);
        assertTrue(provider.update(model, read).isSuccess());
        assertEquals(1, provider.count(model, "{status}={?2}"));
        Mobile other = new Mobile("o2", "13700000002");
        other.setCreateTime(new Date(System.currentTimeMillis() - 3600000L));
        assertTrue(provider.insert(model, other).isSuccess());
        EntitySet<Entity> page = provider.selects("Mobile", "*", null, "mobileNumber desc", 1, 1);
        assertEquals(2, page.getTotalCount());
        assertEquals("o1", page.get(0).getString("mobileId"));

        Where where = provider.createWhere();
        where.andTimeRange("createTime", new Date(System.currentTimeMillis() - 60000L), new Date(System.currentTimeMillis() + 60000L));
        assertEquals(1, provider.count(model, where.toString()));
        Result<Mobile[]> rows = provider.query("select MOBILEID from MOBILE order by 1", new Mobile[0], null);
        assertEquals("o2", rows.getReturnValue()[1].getMobileId());
        Entity noKey = new Entity();
        noKey.put("mobileNumber", "13700000009");
        provider.delete(model, noKey); // no key and no filter: no row may go
        assertEquals(1, (int) provider.delete(model, "{mobileId}={?o1}").getReturnValue());
        Mobile shaped = new Mobile("o3", "upper('x')"); // a value shaped like a call is stored as it is
        shaped.setCreateTime(new Date());
        assertTrue(provider.insert(model, shaped).isSuccess());
        assertEquals("upper('x')", provider.select("Mobile", "*", "{mobileId}={?o3}", "", Mobile.class).getMobileNumber());
    }

    @Test
    public void aModelWithoutPrefixBecomesANewTable() throws Exception {
        Model note = new Model("Note");
        note.setProvider(provider);
        note.addField(new Field("text", DataType.String, note));
        assertTrue(provider.saveModel(note).isSuccess());
        assertEquals(1, keeper.createStatement().executeQuery("select * from NOTE").getMetaData().getColumnCount());
    }
}

package com.calrefen.data.mysql;

import com.calrefen.Result;
import com.calrefen.data.Database;
import com.calrefen.data.Entity;
import com.calrefen.data.EntitySet;
import com.calrefen.data.Model;
import com.calrefen.data.Parameter;
import com.calrefen.data.DataType;
import com.calrefen.data.Query;
import com.calrefen.data.QueryPackage;
import com.calrefen.data.QueryType;
import com.calrefen.data.Where;
import com.calrefen.data.Encryption;
import com.calrefen.data.Field;
import com.calrefen.entities.Mobile;
import com.calrefen.entities.User;
import com.calrefen.log.Log;
import com.calrefen.log.LogLevel;
import com.calrefen.log.providers.DatabaseLogProvider;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 通过 config.xml 的 mysql 提供程序（本机 MariaDB，.ci/run 建库）运行 ORM 的各项作业 */
public class MySqlProviderTest {
    @BeforeClass
    public static void clean() throws Exception {
        Database.query("delete from {#mobile} where {mobileNumber} like '1390000%'", (Object[]) null);
    }

    private static Mobile mobile(String id, String number) {
        Mobile mobile = new Mobile();
        mobile.setMobileId(id);
        mobile.setMobileNumber(number);
        mobile.setCreateTime(new Date());
        return mobile;
    }

    @Test
    public void modelFromTheEntityClassIsCreatedAndSavedUnderItsName() throws Exception {
        assertTrue(Database.getDefaultProvider() instanceof MySqlProvider);
        Model model = Database.getModel("mobile");
        assertEquals("mobile", model.getName());
        assertEquals(Mobile.class, model.getEntityType());
        assertTrue(new java.io.File("mysql/models/mobile.xml").exists());
        assertEquals("mobileId", Model.load(Database.getDefaultProvider(), "mobile").getPrimaryKeys().get(0).getFields().get(0).getName());

        Model user = Model.fromClass(User.class, null);
        user.addForeignField("mobileNumber", "phone", "fk_user_mobile");
        assertEquals("mobileNumber", user.getForeignFields().get(0).getForeignField().getName());
    }

    public static class Owner {
        private String ownerId;
        @com.calrefen.annotations.data.ForeignKey(name = "fk_owner_pet", model = Pet.class, field = "petId")
        private String petId;
    }

    public static class Pet {
        private String petId;
        @com.calrefen.annotations.data.ForeignKey(name = "fk_pet_owner", model = Owner.class, field = "ownerId")
        private String ownerId;
    }

    @Test
    public void entitiesThatReferToEachOtherGiveModels() {
        assertEquals("ownerId", Model.fromClass(Owner.class, null).getField("ownerId").getName());
    }

    @Test
    public void insertSelectUpdateSaveDeleteAnEntity() throws Exception {
        assertTrue(Database.insert("mobile", mobile("t1", "13900000001")).isSuccess());
        assertTrue(Database.exists("mobile", mobile("t1", null)));
        Mobile read = Database.select("mobile", "{mobileNumber}={?13900000001}", "", Mobile.class);
        assertEquals("t1", read.getMobileId());

        read.setStatus((byte) 1);
        assertTrue(Database.update("mobile", read).isSuccess());
        assertEquals(1, ((Number) Database.first("select status from {#mobile} where {mobileId}={?t1}", (Object[]) null)).intValue());

        Mobile saved = mobile("t1", "13900000009");
        assertTrue(Database.save(saved).isSuccess());
        assertTrue(Database.save(mobile("t2", "13900000002")).isSuccess());
        assertEquals(2, Database.count("mobile", "{mobileNumber} like {:'1390000%'}"));
        assertEquals(1, (int) Database.delete("mobile", "{mobileId}={?t2}").getReturnValue());
        assertFalse(Database.exists("mobile", mobile("t2", null)));
    }

    @Test
    public void dateColumnsAreRead() throws Exception {
        assertEquals(java.sql.Timestamp.valueOf("2020-01-02 00:00:00"), Database.first("select cast('2020-01-02' as date)", (Object[]) null));
    }

    @Test
    public void updateFilterTakesAQuotedValue() throws Exception {
        assertTrue(Database.insert("mobile", mobile("q1", "13900000011")).isSuccess());
        Entity values = new Entity();
        values.put("status", 3);
        Database.update("mobile", values, "{mobileId}={?'q1'}");
        assertEquals(3, ((Number) Database.first("select status from {#mobile} where {mobileId}={?q1}", (Object[]) null)).intValue());
    }

    @Test
    public void selectsPagesAndQueriesCollectRows() throws Exception {
        for (int i = 3; i <= 7; i++) {
            Database.insert("mobile", mobile("p" + i, "1390000000" + i));
        }
        Where where = Database.createWhere();
        where.andCondition("mobileNumber", Where.Operator.Greater, "13900000003");
        where.andCondition("mobileNumber", Where.Operator.SmallerOrEqual, "13900000007");
        EntitySet<Entity> page = Database.selects("mobile", "mobileId,mobileNumber", where.toString(), "mobileNumber desc", 1, 2);
        assertEquals(4, page.getTotalCount());
        assertEquals(2, page.size());
        assertEquals("13900000006", page.get(0).getString("mobileNumber"));

        Result<?> rows = Database.query("select mobileId from {#mobile} where {mobileNumber}>? and {mobileNumber}<? order by 1", new Object[]{"13900000005", "13900000008"});
        assertEquals("[p6, p7]", ((EntitySet<?>) rows.getReturnValue()).toString().replaceAll("\\{mobileid=|\\}", ""));

        QueryPackage pkg = new QueryPackage("phones");
        Query query = Database.getDefaultProvider().createQuery(QueryType.Text, "byNumber", "select mobileId from mobile where mobileNumber = ?");
        query.addParameter(new Parameter("number", null, DataType.String));
        pkg.addQuery(query);
        Database.getDefaultProvider().addQueryPackage(pkg);
        Result<Mobile[]> found = Database.getDefaultProvider().query("byNumber", "phones", Mobile[].class,
                new Parameter[]{new Parameter("number", "13900000004", DataType.String)});
        assertEquals("p4", found.getReturnValue()[0].getMobileId());
        assertNull(Database.select("mobile", "{mobileId}={?none}", "", Mobile.class));
    }

    @Test
    public void modelSavedAsXmlLoadsUnderItsNameAndEncryptsItsField() throws Exception {
        MySqlProvider provider = (MySqlProvider) Database.getDefaultProvider();
        Model model = new Model("svcSecret");
        model.addField(new Field("name", DataType.String, model));
        Field secret = new Field("secret", DataType.String, model);
        secret.setLength(50);
        secret.setEncryption(Encryption.MD5);
        model.addField(secret);
        model.getField("name").setLength(20);
        model.addPrimaryKey("pk_svc_secret", "name");
        assertTrue(provider.saveModel(model).isSuccess());
        Model loaded = Model.load(provider, "svcSecret");
        assertEquals(Encryption.MD5, loaded.getField("secret").getEncryption());

        Database.delete("svcSecret", "{name}={?a}");
        Entity entity = new Entity();
        entity.put("name", "a");
        entity.put("secret", "pw");
        assertTrue(Database.insert("svcSecret", entity).isSuccess());
        assertEquals(Encryption.MD5.encrypt("pw"), Database.first("select secret from {#svcSecret}", (Object[]) null));
        assertEquals(1, Database.count("svcSecret", "{secret}={?pw}"));
    }

    @Test
    public void databaseLogProviderWritesLogRows() throws Exception {
        DatabaseLogProvider logs = new DatabaseLogProvider();
        logs.setModel(Database.getModel("Log"));
        String title = "svc-" + System.nanoTime();
        logs.write(new Log(title, LogLevel.Warn, "content", "test", "MySqlProviderTest", "svc", new Date()));
        assertEquals(1, Database.count("Log", String.format("{title}={?%s}", title)));
    }
}

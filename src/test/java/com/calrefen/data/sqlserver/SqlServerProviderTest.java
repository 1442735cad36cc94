package com.calrefen.data.sqlserver;

import com.calrefen.Result;
import com.calrefen.data.Entity;
import com.calrefen.data.EntitySet;
import com.calrefen.data.Model;
import com.calrefen.data.Where;
import com.calrefen.entities.ContactGroup;
import com.calrefen.entities.Module;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Date;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** SqlServerProvider 在 H2 的 SQL Server 兼容模式（本机的替身，连接串指向它）上运行 */
public class SqlServerProviderTest {
    private static Connection keeper;
    private static SqlServerProvider provider;

    @BeforeClass
    public static void open() throws Exception {
        keeper = DriverManager.getConnection("jdbc:h2:mem:sqlserver;MODE=MSSQLServer;CASE_INSENSITIVE_IDENTIFIERS=TRUE;DB_CLOSE_DELAY=-1", "sa", "");
        provider = new SqlServerProvider();
        provider.setName("sqlserver");
        provider.setConnectionString("type=jdbc;url=jdbc:h2:mem:sqlserver;username=sa;password=");
    }

    @AfterClass
    public static void close() throws Exception {
        keeper.close();
    }

    private static Entity group(String name, int sorting) {
        Entity group = new Entity();
        group.put("userId", "u1");
        group.put("name", name);
        group.put("sorting", sorting);
        return group;
    }

    @Test
    public void modelFromTheEntityClassBecomesATableAndEntitiesGoThroughIt() throws Exception {
        Model model = provider.getModel(ContactGroup.class, "ContactGroup");
        Result<?> added = provider.insert(model, group("a", 2));
        assertTrue(added.isSuccess());
        Entity a = (Entity) added.getReturnValue();
        long id = a.getLong("groupId");
        assertTrue(provider.insert(model, group("b", 1)).isSuccess());
        assertTrue(provider.exists(model, a));

        ContactGroup read = provider.select(model, "*", "{name}={?a}", null, ContactGroup.class);
        assertEquals(id, (long) read.getGroupId());
        Entity change = new Entity();
        change.put("count", "{count} + 2");
        assertTrue(provider.update(model, change, String.format("{groupId}={?%d}", id)).isSuccess());
        assertEquals(1, provider.count(model, "{count}={?2}"));

        EntitySet<Entity> page = provider.selects(model, "name", "{userId}={?u1}", "sorting asc", 1, 1);
        assertEquals(2, page.getTotalCount());
        assertEquals("a", page.get(0).getString("name"));
        Where where = provider.createWhere();
        where.andDateRange("createTime", new Date(), new Date());
        assertEquals(2, provider.count(model, where.toString()));
        Result<ContactGroup[]> rows = provider.query("select \"groupId\" from ContactGroup order by \"name\"", new ContactGroup[0], null);
        assertEquals(id, (long) rows.getReturnValue()[0].getGroupId());
        assertEquals(1, (int) provider.delete(model, read).getReturnValue());
        assertFalse(provider.exists(model, a));
    }

    @Test
    public void treeNodesGetTheirParentsLevelCodeAndTheNextNumber() throws Exception {
        Model model = provider.getModel(Module.class, "Module");
        Entity root = new Entity();
        root.put("name", "root");
        Entity added = (Entity) provider.insert(model, root).getReturnValue();
        assertEquals("001", added.getString("levelCode"));
        for (String code : new String[]{"001001", "001002"}) {
            Entity child = new Entity();
            child.put("name", code);
            child.put("parentId", added.get("moduleId"));
            assertEquals(code, ((Entity) provider.insert(model, child).getReturnValue()).getString("levelCode"));
        }
    }
}

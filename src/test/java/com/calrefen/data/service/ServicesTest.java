package com.calrefen.data.service;

import com.calrefen.Result;
import com.calrefen.data.Database;
import com.calrefen.data.Entity;
import com.calrefen.data.EntitySet;
import com.calrefen.entities.App;
import com.calrefen.entities.Device;
import com.calrefen.enums.DeviceStatus;
import com.calrefen.entities.Contact;
import com.calrefen.entities.ContactGroup;
import com.calrefen.entities.Module;
import com.calrefen.entities.Token;
import com.calrefen.entities.User;
import com.calrefen.entities.VerificationCode;
import com.calrefen.javascript.Json;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** 领域服务在本机 MariaDB（config.xml 的 mysql 提供程序）上的作业 */
public class ServicesTest {
    @BeforeClass
    public static void clean() throws Exception {
        for (String sql : new String[]{"delete from {#user} where {userName} like 'svc%'", "delete from {#mobile} where {mobileNumber} like '1380000%'",
                "delete from {#ContactGroup} where {userId} like 'svc%'", "delete from {#Contact} where {ownerUserId} like 'svc%'",
                "delete from {#Module} where {name} like 'svc%'", "delete from {#App} where {appId} like 'svc%'",
                "delete from {#UserPermission} where {userId} like 'svc%'", "delete from {#VerificationCode} where {object} like '1380000%'"}) {
            assertTrue(Database.query(sql, (Object[]) null).isSuccess());
        }
    }

    @Test
    public void usersRegisterWithTheirMobileLogInAndChangePassword() throws Exception {
        User user = (User) Json.fromJson("{userName:'svc-user',password:'abc',mobileNumber:'13800000001'}", User.class);
        assertTrue(UserService.addUser(user).isSuccess());
        assertEquals(user.getMobileId(), MobileService.getMobileId("13800000001"));
        assertFalse(UserService.addUser(user).isSuccess());
        assertTrue(UserService.login("svc-user", "abc", "here").isSuccess());
        assertFalse(UserService.login("svc-user", "bad", "here").isSuccess());
        assertEquals(1, Database.select("user", "loginTimes", "{userName}={?svc-user}", "").getInteger("loginTimes").intValue());
        assertTrue(UserService.changePassword("svc-user", "xyz").isSuccess());
        assertTrue(UserService.exists("svc-user", "xyz"));
        user.setMobileNumber("13800000002");
        assertTrue(UserService.updateUser(user).isSuccess());
        assertEquals("13800000002", MobileService.getMobileByMobileId(
                Database.select("user", "mobileId", "{userName}={?svc-user}", "").getString("mobileId")).getMobileNumber());
    }

    @Test
    public void tokensAreKeptAndUpdated() throws Exception {
        Result<Token> result = TokenService.addToken("member", "svc", new Date(System.currentTimeMillis() + 60000), "");
        assertTrue(result.isSuccess());
        Token token = TokenService.getToken(result.getReturnValue().getToken());
        token.setInfo("updated");
        assertTrue(TokenService.updateToken(token).isSuccess());
        assertSame(token, TokenService.getToken(token.getToken()));
        assertEquals("updated", Database.select("token", "info", String.format("{token}={?%s}", token.getToken()), "").getString("info"));
    }

    @Test
    public void appsAreAddedAndAnEmptyOneFailsWithCode101() throws Exception {
        assertEquals(101L, (long) AppService.addApp(null).getCode());
        App app = (App) Json.fromJson("{appId:'svc-app',publicKey:'pk',privateKey:'sk'}", App.class);
        assertTrue(AppService.addApp(app).isSuccess());
        assertEquals("pk", AppService.getAppByAppId("svc-app").getPublicKey());
    }

    @Test
    public void contactsFillTheirGroupAndGroupsAreManaged() throws Exception {
        Contact contact = (Contact) Json.fromJson("{ownerUserId:'svc-owner',contactUserId:'svc-friend'}", Contact.class);
        assertTrue(ContactService.addContact(contact).isSuccess());
        assertTrue(ContactService.isContact("svc-owner", "svc-friend"));
        ContactGroup group = ContactGroupService.getGroupByName("svc-owner", "我的好友");
        assertEquals(1, group.getCount());
        assertFalse(ContactGroupService.deleteContactGroup(group.getGroupId()).isSuccess());

        assertTrue(ContactGroupService.addContactGroup("svc-owner", "svc-work").isSuccess());
        assertFalse(ContactGroupService.addContactGroup("svc-owner", "svc-work").isSuccess());
        ContactGroup work = ContactGroupService.getGroupByName("svc-owner", "svc-work");
        work.setSorting(5);
        assertTrue(ContactGroupService.updateContactGroup(work).isSuccess());
        assertEquals(2, ContactGroupService.getGroup("svc-owner").size());
        assertTrue(ContactGroupService.deleteContactGroup(work.getGroupId()).isSuccess());
    }

    @Test
    public void modulesGetLevelCodesUnderTheirParent() throws Exception {
        Module root = (Module) Json.fromJson("{name:'svc-root',visible:true}", Module.class);
        assertTrue(ModuleService.addMoudle(root).isSuccess());
        int rootId = ((Number) Database.first("select moduleId from {#Module} where {name}={?svc-root}", (Object[]) null)).intValue();
        for (String name : new String[]{"svc-a", "svc-b"}) {
            Module child = (Module) Json.fromJson(String.format("{name:'%s',parentId:%d,visible:true}", name, rootId), Module.class);
            assertTrue(ModuleService.addMoudle(child).isSuccess());
        }
        assertTrue(ModuleService.exists(rootId, "svc-b"));
        EntitySet<Module> children = ModuleService.getModule(rootId);
        String rootCode = Database.select("Module", "levelCode", "{name}={?svc-root}", "").getString("levelCode");
        assertEquals("svc-b", children.get(1).getName());
        EntitySet<Entity> modules = ModuleService.getModules(null, rootId);
        assertEquals(rootCode + "002", modules.get(1).getString("levelCode"));
    }

    @Test
    public void usersSeeTheModulesTheyAreNotDenied() throws Exception {
        assertTrue(ModuleService.addMoudle((Module) Json.fromJson("{name:'svc-menu',visible:true}", Module.class)).isSuccess());
        int menuId = ((Number) Database.first("select moduleId from {#Module} where {name}={?svc-menu}", (Object[]) null)).intValue();
        for (String name : new String[]{"svc-allowed", "svc-denied", "svc-other"}) {
            Module child = (Module) Json.fromJson(String.format("{name:'%s',parentId:%d,visible:true}", name, menuId), Module.class);
            assertTrue(ModuleService.addMoudle(child).isSuccess());
        }
        for (String[] permission : new String[][]{{"svc-allowed", "1"}, {"svc-denied", "2"}}) {
            Entity row = new Entity();
            row.put("userId", "svc-perm");
            row.put("moduleId", Database.first(String.format("select moduleId from {#Module} where {name}={?%s}", permission[0]), (Object[]) null));
            row.put("access", permission[1]);
            assertTrue(Database.insert("UserPermission", row).isSuccess());
        }
        EntitySet<Entity> modules = ModuleService.getModules("svc-perm", menuId);
        assertEquals(1, modules.size());
        assertEquals("svc-allowed", modules.get(0).getString("name"));
    }

    @Test
    public void devicesAreFoundByUuidAndId() throws Exception {
        String uuid = "svc-" + System.nanoTime();
        Device device = new Device("android", "phone", uuid, DeviceStatus.values()[0]);
        assertTrue(Database.insert("Device", device).isSuccess());
        Device found = DeviceService.getDeviceByUUID(uuid);
        assertEquals("phone", found.getName());
        assertEquals(uuid, DeviceService.getDeviceByDeviceID(found.getDeviceId()).getUuid());
    }

    @Test
    public void verificationCodesAreIssued() {
        VerificationCode code = new VerificationCode();
        code.setType("mobile");
        code.setObject("13800000003");
        assertTrue(VerificationCodeService.addVerificationCode(code).isSuccess());
        assertEquals(6, code.getCode().length());
        assertNotNull(code.getCodeId());
    }

    @Test
    public void generatedCodesAreFoundAndExpireAfterTheirMinutes() throws Exception {
        Result<?> result = VerificationCodeService.generateVerificationCode("mobile", "13800000004", 4, 5);
        String code = ((VerificationCode) result.getReturnValue()).getCode();
        assertEquals(4, code.length());
        Entity found = Database.select("VerificationCode", "*", String.format("{object}={?13800000004} and {code}={?%s}", code), "");
        long left = found.getDate("expiredTime").getTime() - System.currentTimeMillis();
        assertTrue(left > 4 * 60000 && left < 6 * 60000);
    }
}

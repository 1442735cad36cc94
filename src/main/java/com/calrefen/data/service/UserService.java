/*
 * Registers, looks up, updates and logs in users through the static Database helper, and keeps
 * each user's mobile number linked to a separate Mobile record handled by MobileService. Filters
 * are written as templates such as {userName}={?value}, with the value placed straight into the
 * template text. addUser and updateUser resolve or create the Mobile row before they write the
 * user row. If creating that Mobile fails, they return MobileService's failed Result and write no
 * user row. login and changePassword call exists first, so a missing user gives a failed Result
 * with a message instead of an update.
 */
package com.calrefen.data.service;

import com.calrefen.Result;
import com.calrefen.annotations.test.TestMethod;
import com.calrefen.data.Database;
import com.calrefen.data.Entity;
import com.calrefen.data.ModelNotFoundException;
import com.calrefen.data.ProviderNotFoundException;
import com.calrefen.entities.Mobile;
import com.calrefen.entities.User;
import com.calrefen.test.Tester;
import com.calrefen.utils.StringUtils;

import java.sql.SQLException;
import java.util.UUID;

public class UserService {

    /**
     * True when at least one user row has this userName; the count is built from the template
     * {userName}={?userName}.
     */
    @TestMethod(isTested = true, parameters = "13000000000")
    public static boolean exists(String userName)
            throws ProviderNotFoundException, ModelNotFoundException, SQLException {
        return Database.count("user", String.format("{%s}={?%s}", "userName", userName)) > 0;
    }

    /**
     * Counts rows that match both userName and password in one query; login calls this after the
     * name-only check, so a wrong password is told apart from an unknown user.
     */
    public static boolean exists(String userName, String password)
            throws ProviderNotFoundException, ModelNotFoundException, SQLException {
        return Database.count("user", String.format("{%s}={?%s} and {%s}={?%s}", "userName",
                userName, "password", password)) > 0;
    }

    /*
     * 添加用户对象，必要时同时添加手机对象
     */
    @TestMethod(parameters = "{ userName : '13000000000',password : 'abcd1234'}")
    public static Result<?> addUser(User user)
            throws ProviderNotFoundException, ModelNotFoundException, SQLException {
        // The userId is filled in before the duplicate-name check, so even a rejected user comes
        // back with a generated id. A supplied mobileId is kept only if MobileService finds it;
        // otherwise the number is resolved to an existing Mobile or a new one is inserted. For
        // example, an unknown mobileId with number 13000000000 is cleared, then the number is
        // looked up, and if it is absent a new Mobile with a random id is added and referenced.
        Result<?> result = null;
        if (user != null) {
            // 用户编号为空，自动分配UUID
            if (StringUtils.isNullOrEmpty(user.getUserId())) {
                // A random UUID in upper case with its four dashes removed, which leaves 32
                // hexadecimal characters.
                String userId = UUID.randomUUID().toString().toUpperCase().replace("-", "");
                user.setUserId(userId);
            }
            // 如果用户名已经存在，则直接退出，不做注册
            if (exists(user.getUserName())) {
                result = new Result<Integer>(false, String.format("用户%s已经存在", user.getUserName()));
            } else {
                // 如果设置了ID，但是在数据库中还是需要判断该编号是否确实存在，对应的手机号码是否对应
                // 1、如果MobileId设置了
                if (!StringUtils.isNullOrEmpty(user.getMobileId())) {
                    // When the Mobile is found, its stored number replaces whatever number the
                    // caller set.
                    Mobile mobile = MobileService.getMobileByMobileId(user.getMobileId());
                    if (mobile != null)
                        // 设置手机号码，号码不需要提前设置
                        user.setMobileNumber(mobile.getMobileNumber());
                    else
                        // 设置为空
                        user.setMobileId(null);
                }
                // 如果Mobile编号不存在，则添加一个对象
                if (StringUtils.isNullOrEmpty(user.getMobileId())) {
                    // 判断手机号是否设置
                    if (!StringUtils.isNullOrEmpty(user.getMobileNumber())) {
                        // 判断手机号是否存在
                        String mobileId = MobileService.getMobileId(user.getMobileNumber());
                        if (!StringUtils.isNullOrEmpty(mobileId))
                            // 设置手机对象
                            user.setMobileId(mobileId);
                        else {
                            // 否则添加手机对象
                            Mobile mobile = new Mobile(StringUtils.randomUUID(), user.getMobileNumber());
                            // On failure the method returns here, so no user row is written
                            // without its Mobile.
                            result = MobileService.addMobile(mobile);
                            if (result.isSuccess())
                                user.setMobileId(mobile.getMobileId());
                            else
                                // 添加手机号码不成功
                                return result;
                        }
                    }
                }
                // Reached for any new name, so a user with neither mobileId nor number is inserted
                // without a mobile.
                result = Database.insert("user", user);
            }
        } else
            result = new Result<Integer>(false);
        return result;
    }

    public static Result<?> updateUser(User user) throws SQLException, ModelNotFoundException {
        // The row is identified by userId when present, else by userName, and the call fails with
        // a message if both are empty. Only non-empty fields go into the update, so a blank value
        // leaves the stored column unchanged rather than clearing it.
        Result<?> result = null;
        if (user != null) {
            String wheres = null;
            if (!StringUtils.isNullOrEmpty(user.getUserId()))
                wheres = String.format("{%s}={?%s}", "userId", user.getUserId());
            else if (!StringUtils.isNullOrEmpty(user.getUserName()))
                wheres = String.format("{%s}={?%s}", "userName", user.getUserName());
            else
                return new Result<Integer>(false, "用户对象不明确。");
            Entity entity = new Entity();
            if (!StringUtils.isNullOrEmpty(user.getAvatar()))
                entity.put("avatar", user.getAvatar());
            if (!StringUtils.isNullOrEmpty(user.getEmail()))
                entity.put("email", user.getEmail());
            if (!StringUtils.isNullOrEmpty(user.getName()))
                entity.put("name", user.getName());
            if (!StringUtils.isNullOrEmpty(user.getPassword()))
                entity.put("password", user.getPassword());
            if (!StringUtils.isNullOrEmpty(user.getType()))
                entity.put("type", user.getType());
            // status is tested for null rather than emptiness, so any non-null status is written.
            if (user.getStatus() != null) {
                entity.put("status", user.getStatus());
            }
            if (!StringUtils.isNullOrEmpty(user.getMobileNumber())) {
                // Reads the stored mobileId and the joined Mobile number for the same row to
                // decide whether the number has changed.
                Entity orgEntity = Database.select("user", "mobileId,Mobile.mobileNumber", wheres, "");
                // Drops any mobileId the caller sent, so only the stored row decides which Mobile
                // is reused.
                user.setMobileId(null);
                if (orgEntity != null) {
                    String orgMobileNumber = orgEntity.getString("mobileNumber");
                    // 手机号码没有变化，使用原来的Mobile对象
                    if (user.getMobileNumber().equals(orgMobileNumber))
                        user.setMobileId(orgEntity.getString("mobileId"));
                }
                // Reached when the number is new or no stored row was found: an existing Mobile
                // with this number is reused or a new one is inserted, then both mobileId and
                // mobileNumber are written. An unchanged number adds neither column.
                if (StringUtils.isNullOrEmpty(user.getMobileId())) {
                    String mobileId = MobileService.getMobileId(user.getMobileNumber());
                    if (!StringUtils.isNullOrEmpty(mobileId))
                        entity.put("mobileId", mobileId);
                    else {
                        Mobile mobile = new Mobile(StringUtils.randomUUID(), user.getMobileNumber());
                        result = MobileService.addMobile(mobile);
                        if (result.isSuccess())
                            entity.put("mobileId", mobile.getMobileId());
                        else
                            return result;
                    }
                    entity.put("mobileNumber", user.getMobileNumber());
                }
            }
            // The literal now() is passed on; in SqlServerProvider, getValueSql renders it as
            // getdate(), so the time comes from the database.
            entity.put("updateTime", "now()");
            result = Database.update("user", entity, wheres);
        } else {
            result = new Result<Integer>(false);
        }
        return result;
    }

    /**
     * Sets avatar on the rows whose userId matches, with no check that the user exists.
     */
    public static Result<?> updateAvatar(String userId, String avatar) throws SQLException, ModelNotFoundException {
        Entity entity = new Entity();
        entity.put("avatar", avatar);
        return Database.update("user", entity,
                String.format("{%s}={?%s}", "userId", userId));
    }

    public static Result<?> login(String userName, String password, String loginAddress)
            throws ProviderNotFoundException, ModelNotFoundException, SQLException {
        // Runs up to two existence queries before updating, so the message tells an unknown name
        // from a wrong password. On success it updates lastLoginTime, the optional
        // lastLoginAddress and loginTimes on every row with that userName.
        Result<?> result = null;
        if (!exists(userName)) {
            result = new Result<>(false, "用户名不存在。");
        } else if (!exists(userName, password)) {
            result = new Result<>(false, "密码不正确。");
        } else {
            Entity entity = new Entity();
            if (!StringUtils.isNullOrEmpty(loginAddress))
                entity.put("lastLoginAddress", loginAddress);
            entity.put("lastLoginTime", "now()");
            // 登录次数在数据库端自增
            entity.put("loginTimes", String.format("{%s} + 1", "loginTimes"));
            // When loginTimes is a numeric field, getValueSql treats {loginTimes} + 1 as an
            // arithmetic expression and emits the column reference plus 1 instead of a parameter.
            result = Database.update("user", entity,
                    String.format("{%s}={?%s}", "userName", userName));
        }
        return result;
    }

    public static Result<?> changePassword(String userName, String password)
            throws SQLException, ProviderNotFoundException, ModelNotFoundException {
        Result<?> result = null;
        // Only the name is checked before the new password and updateTime are written.
        if (!exists(userName))
            result = new Result<Integer>(false, "用户名不存在。");
        else {
            Entity entity = new Entity();
            entity.put("updateTime", "now()");
            entity.put("password", password);
            result = Database.update("user", entity,
                    String.format("{%s}={?%s}", "userName", userName));
        }
        return result;
    }

    public static void main(String[] args) throws Exception {
        // Hands the class to Tester.test; the @TestMethod annotations above carry sample
        // parameters for exists and addUser.
        Tester.test(UserService.class);
    }
}

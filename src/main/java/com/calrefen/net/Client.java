/*
 * Abstract holder of a client's name, unique id, type string and associated identity. The name,
 * uuid and type fields carry @Field annotations giving their data type, a length of 50 and a
 * description. Its main method builds an anonymous subclass, fills in the name and a random id,
 * and logs the JSON form.
 */
package com.calrefen.net;

import com.calrefen.annotations.data.Field;
import com.calrefen.annotations.data.Ignore;
import com.calrefen.annotations.javascript.Type;
import com.calrefen.data.DataType;
import com.calrefen.entities.User;
import com.calrefen.javascript.Json;
import com.calrefen.log.Logger;
import com.calrefen.security.Identity;

import java.util.UUID;

/**
 * 客户端信息
 */
public abstract class Client {

    /**
     * Android 客户端
     */
    public static final String TYPE_ANDROID = "android";
    /**
     * IOS 客户端
     */
    public static final String TYPE_IOS = "ios";
    @Field(dataType = DataType.String, length = 50, description = "名称")
    private String name;
    @Field(dataType = DataType.String, length = 50, description = "唯一标识符")
    private String uuid;
    @Ignore
    @Type(User.class)
    private Identity identity;
    @Field(dataType = DataType.String, length = 50, description = "类型")
    private String type;

    /**
     * 客户端类型
     *
     * @return
     */
    public String getType() {
        return type;
    }

    /**
     * 客户端类型
     *
     * @param type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 名称
     *
     * @return
     */
    public String getName() {
        return name;
    }

    /**
     * 名称
     *
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 客户端唯一标识
     *
     * @return
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * 客户端唯一标识
     *
     * @param uuid
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * 与客户端对应的用户标识。
     *
     * @return
     */
    public Identity getIdentity() {
        return identity;
    }

    /**
     * 与客户端对应的用户标识。
     *
     * @param user
     */
    public void setIdentity(Identity user) {
        this.identity = user;
    }

    public static void main(String[] args) {
        // Client is abstract, so an empty anonymous subclass is needed to create an instance.
        Client client = new Client() {
        };
        client.setName("Android");
        // A random UUID with its four hyphens removed is a 32-character hex string, which fits the
        // length of 50 declared for uuid.
        client.setUuid(UUID.randomUUID().toString().replaceAll("-", ""));
        // Type and identity are never set here, so they are still null when the object is
        // serialized.
        Logger.debug(Json.toJson(client));
    }

}

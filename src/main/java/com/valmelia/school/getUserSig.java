/*
 * Plain data holder for a user-signature result: a return code, identifier, message, signature
 * string, an SdkAppid number and a key. Each is a public field with a matching getter and setter,
 * and nothing is validated; ints start at 0 and strings at null until set.
 */
package com.valmelia.school;

public class getUserSig {

    public int returnCode;
    public String identifier;

    public  String message;
    public  String userSig;

    public int getSdkAppid() {
        return SdkAppid;
    }

    public void setSdkAppid(int sdkAppid) {
        SdkAppid = sdkAppid;
    }

    /**
     * Capitalised field behind getSdkAppid and setSdkAppid. Because it is public, it can also be
     * assigned directly, bypassing the setter.
     */
    public int SdkAppid;
    public int getReturnCode() {

        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String key;




}

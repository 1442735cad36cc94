/*
 * Creates verification codes for a type and a target object and inserts them into the
 * VerificationCode table. Any missing id, code or expiry time is filled in before the insert.
 */
package com.calrefen.data.service;

import com.calrefen.Result;
import com.calrefen.annotations.test.TestMethod;
import com.calrefen.data.Database;
import com.calrefen.data.ModelNotFoundException;
import com.calrefen.entities.VerificationCode;
import com.calrefen.utils.StringUtils;

import java.sql.SQLException;
import java.util.Date;
import java.util.UUID;

public class VerificationCodeService {
    /** 为该类型和对象生成 length 位的验证码，expriesTimes 分钟后过期 */
    public static Result<?> generateVerificationCode(String type, String object, int length, int expriesTimes) {
        // Expiry is now plus expriesTimes minutes; for 5 that is 5 × 60 × 1000 = 300000 ms ahead.
        // The status byte starts at 0.
        return addVerificationCode(new VerificationCode(null, type, object, StringUtils.randomString(length), (byte) 0,
                new Date(System.currentTimeMillis() + expriesTimes * 60 * 1000L), null));
    }

    @TestMethod(parameters = "{ \t type :'mobile'\t,object : '13000000000'}")
    public static Result<?> addVerificationCode(VerificationCode verificationCode) {
        // Returns a failed Result for a null argument or an SQLException; a ModelNotFoundException
        // is only printed, which leaves the returned result null.
        Result<?> result = null;
        if (verificationCode != null) {
            // The id is a UUID in its standard string form with dashes kept, unlike the upper-case
            // undashed ids in UserService.
            if (StringUtils.isNullOrEmpty(verificationCode.getCodeId()))
                verificationCode.setCodeId(UUID.randomUUID().toString());
            if (StringUtils.isNullOrEmpty(verificationCode.getCode()))
                verificationCode.setCode(StringUtils.randomString(6));
            // 默认10分钟后过期
            if (verificationCode.getExpiredTime() == null)
                verificationCode.setExpiredTime(new Date(System.currentTimeMillis() + 10 * 60 * 1000));
            try {
                result = Database.insert("VerificationCode", verificationCode);
            } catch (SQLException e) {
                e.printStackTrace();
                result = new Result<Integer>(false, e.getMessage());
            } catch (ModelNotFoundException e) {
                e.printStackTrace();
            }
        } else
            result = new Result<Integer>(false);
        return result;
    }

}

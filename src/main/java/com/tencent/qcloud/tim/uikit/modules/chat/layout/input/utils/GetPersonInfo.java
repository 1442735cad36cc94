/*
 * Resolves a display name for one user through the IM SDK into a UserInfoParse, and on some paths
 * an avatar URL too. The object is returned at once and filled in later by SDK callbacks, so a
 * caller that reads it immediately may find no name yet. A non-empty group name card wins.
 * Otherwise the user profile nickname is used, and failing that the raw user string.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.utils;

import android.util.Log;

import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.Modle.UserInfoParse;

import java.util.List;

public class GetPersonInfo {
    public static UserInfoParse parseInfo(final String groupid, final String user, List<String> identfy) {
        // Shared by all nested callbacks, which write into it after this method returns.
        final UserInfoParse mUserInfoParse = new UserInfoParse();
        Log.v("valmelia", "groupid" + groupid);
        Log.v("valmelia", "user" + user);
        Log.v("valmelia", identfy.get(0) + "identfy" + identfy.size());
        // Only the first entry of each result list is read, so identfy should name a single user.
        TIMGroupManager.getInstance().getGroupMembersInfo(groupid, identfy, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int i, String s) {
                Log.v("shadts", "1111111111111111111111111111111");
                // Group lookup failed, so this falls back to the user profile; unlike the
                // name-card fallback below, this path also sets the image.
                TIMFriendshipManager.getInstance().getUsersProfile(identfy, true, new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int i, String s) {
                        if (OtherUtils.isPhoneNumber(user)) {
                            // Masks characters 4 to 7 of a phone-like name: the first three
                            // characters, then four stars, then everything from index 7 on. For
                            // example, 12345678901 becomes 123****8901.
                            String phone = user.substring(0, 3) + "****" + user.substring(7, user.length());
                            mUserInfoParse.setName(phone);
                            Log.v("valmelia", "是号码");
                        } else {
                            Log.v("valmelia", "不是号码");
                            mUserInfoParse.setName(user);
                        }
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                        Log.v("valmelia", "dsada" + timUserProfiles.get(0).toString());
                        // An empty nickname falls back to the raw user string, and an empty face
                        // URL is stored as an empty image.
                        if (!timUserProfiles.get(0).getNickName().isEmpty()) {
                            mUserInfoParse.setName(timUserProfiles.get(0).getNickName());
                        } else {
                            mUserInfoParse.setName(user);
                        }

                        if (!timUserProfiles.get(0).getFaceUrl().isEmpty()) {
                            Log.v("valmelia", "没有加载图片吗");
                            mUserInfoParse.setImg(timUserProfiles.get(0).getFaceUrl());
                        } else {
                            Log.v("valmelia", "没有加载图片吗dddddd");
                            mUserInfoParse.setImg("");
                        }
                    }
                });

            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                if (timGroupMemberInfos.size() != 0) {
                    if (!timGroupMemberInfos.get(0).getNameCard().isEmpty()) {
                        mUserInfoParse.setName(timGroupMemberInfos.get(0).getNameCard());
                    } else {
                        // With no name card, the profile nickname is used instead; this path sets
                        // only the name, never the image.
                        TIMFriendshipManager.getInstance().getUsersProfile(identfy, true, new TIMValueCallBack<List<TIMUserProfile>>() {
                            @Override
                            public void onError(int i, String s) {
                                Log.v("valmelia", ">>>>>>>失败");
                                mUserInfoParse.setName(user);
                            }

                            @Override
                            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                                Log.v("valmelia", "dsada" + timUserProfiles.get(0).toString());
                                if (!timUserProfiles.get(0).getNickName().isEmpty()) {
                                    mUserInfoParse.setName(timUserProfiles.get(0).getNickName());
                                } else {
                                    mUserInfoParse.setName(user);
                                }

                            }
                        });
                    }
                } else {
                    // An empty member list sets the raw user string and an empty image directly,
                    // with no profile lookup.
                    mUserInfoParse.setName(user);
                    mUserInfoParse.setImg("");
                }
            }
        });

        return mUserInfoParse;
    }

}

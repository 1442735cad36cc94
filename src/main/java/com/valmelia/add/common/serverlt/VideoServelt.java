/*
 * Defines the video server calls, each building a path under USERINFO or another fixed path and
 * delegating to a SimpleServelt send method. GET calls put their arguments straight into the query
 * string, while POST and PUT calls pass key/value arrays, an object whose fields become form
 * parameters, a JSON string or a file. Every method sends through the static instance field rather
 * than through the object it is called on, so getInstance must have run before any of them is
 * used.
 */
package com.valmelia.add.common.serverlt;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 视频接口相关定义
 *
 */
public class VideoServelt extends SimpleServelt {
    public static String USERINFO = "/video/";

    private static VideoServelt instance;

    /**
     * Creates the instance lazily on the first call and returns the same object afterwards; the
     * SimpleServelt constructor sets up its HttpUtils and mList.
     */
    public static VideoServelt getInstance() {
        if (instance == null) {
            instance = new VideoServelt();
        }
        return instance;
    }

    /**
     * URL-encodes a query value as UTF-8; String.valueOf turns null into the text null before
     * encoding. Example: an address of A B becomes A+B. Only address and name go through it; other
     * query values are concatenated raw, so they must already be URL-safe.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public void GetVideo(String userId, String meid, String page, String size, RequestCallBack<String> callBack) {
        // Example: userId 7, meid m, page 1, size 10 give
        // /video/recommend?userId=7&meid=m&page=1&size=10, which HttpGet then prefixes with
        // SERVER_ADDRESSS.
        String url = USERINFO + "recommend?userId=" + userId + "&meid=" + meid + "&page=" + page + "&size=" + size;
        instance.HttpGet(url, callBack);
    }

    public void GetNearbyVideo(String userId, String areaId, String belongsAppType, String address, String meid, String page, String size, RequestCallBack<String> callBack) {
        String url = USERINFO + "nearby?userId=" + userId + "&areaId=" + areaId + "&belongsAppType=" + belongsAppType + "&address=" + encodeParam(address) + "&meid=" + meid + "&page=" + page + "&size=" + size;
        instance.HttpGet(url, callBack);
    }

    /**
     * 视频点赞功能
     *
     * @param userId
     * @param videoId
     * @param videoUserId
     * @param callBack
     */
    public void GetLikenumber(String userId, String videoId, String videoUserId, RequestCallBack<String> callBack) {
        String url = USERINFO + "likenumber";
        // Sends a PUT with the three ids as form body parameters, and its handler is tracked in
        // mList.
        instance.HttpSend(HttpMethod.PUT, url, new String[]{"userId", "videoId", "videoUserId"}, new String[]{userId, videoId, videoUserId}, callBack);
    }

    /**
     * 获取用户点赞的视频
     *
     * @param userId
     * @param callBack
     */
    public void GetLikevideo(String userId, RequestCallBack<String> callBack) {
        String url = USERINFO + "likevideo?userId=" + userId;
        instance.HttpGet(url, callBack);
    }
    /**
     * 获取视频
     *
     * @param callBack
     */
    public void GetMyvideo(Object videoId, RequestCallBack<String> callBack) {
        String url = USERINFO + "getVideo";
        // videoId is an object whose declared fields become POST form parameters through
        // getParams(Object).
        instance.HttpSend(url, videoId, callBack);
    }

    /**
     * 收藏的视频
     *
     * @param callBack
     */
    public void GetNewconcervideo(String userId, String page, String size, RequestCallBack<String> callBack) {
        String url = USERINFO + "newconcervideo" + "?userId=" + userId + "&page=" + page + "&size=" + size;
        instance.HttpGet(url, callBack);
    }

    /**
     * 视频上传
     */
    public void anctionUpload(String filePath, RequestCallBack<String> callBack) {
        String url = USERINFO + "upload";
        // Goes through HttpUpload, which records its handler in mList, with the multipart part
        // named file.
        instance.HttpUpload(url, "file", filePath, callBack);
    }

    /**
     * 视频上传成功后关联视频
     */
    public void AddVideo(Object object, RequestCallBack<String> callBack) {
        String url = USERINFO + "add";
        instance.HttpSend(url, object, callBack);
    }
    /**
     * 上传用户浏览记录到后台
     */
    public void UserBrowseHistory(String history, RequestCallBack<String> callBack) {
        // The only path here outside USERINFO; history is sent unchanged as a JSON request body.
        String url = "/userhistory" + "/addBatch";
        instance.HttpSendBody(HttpMethod.POST, url, history, callBack);
    }

    /**
     * 查询视频版本号视频
     */
    public void GetEdition(String editionId, String page, String size, RequestCallBack<String> callBack) {
        String url = USERINFO + "edition" + "?editionId=" + editionId + "&page=" + page + "&size=" + size;
        instance.HttpGet(url, callBack);
    }

    /**
     * 删除视频
     *
     * @param videoId
     */
    public void DeleteVideo(String userId, String videoId, RequestCallBack<String> callBack) {
        String url = USERINFO + "delete";
        // Delete is a POST with userId and videoId in the form body rather than in the query
        // string.
        instance.HttpSend(HttpMethod.POST, url, new String[]{"userId", "videoId"}, new String[]{userId, videoId}, callBack);
    }
    /** 根据用户姓名模糊查询视频信息
     * @param name
     * @param page
     * @param size
     */
    public void getByName(String userId,String name, String page, String size, RequestCallBack<String> callBack) {
        String url = USERINFO + "getByName" + "?userId=" + userId + "&name=" + encodeParam(name) + "&page=" + page + "&size=" + size;
        instance.HttpGet(url, callBack);
    }
    /**
     * 视频详情
     */
    public void GetByVideoId(String videoId,String userId, RequestCallBack<String> callBack) {
        String url = USERINFO + "getByVideoId" + "?videoId=" + videoId+"&userId="+userId;
        instance.HttpGet(url, callBack);
    }
    /**  视频界面点击，浏览量增加
     */
    public void PageViewHistory(Object object, RequestCallBack<String> callBack) {
        String url = USERINFO + "pageView";
        instance.HttpSend(url, object, callBack);
    }
    /**
     * 图文上传
     */
    public void anctionUploadImg(String filePath, RequestCallBack<String> callBack) {
        String url = USERINFO + "uploadImg";
        instance.HttpUpload(url, "file", filePath, callBack);
    }
}

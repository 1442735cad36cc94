/*
 * Builds and sends HTTP requests through an xUtils HttpUtils, turning caller input into
 * RequestParams and passing the result to a RequestCallBack. Callers give either a path appended
 * to SERVER_ADDRESSS or, for the variants documented as not adding the base path, a full URL.
 * Parameters come from parallel key/value arrays, a Map, a JSON string, a file or the declared
 * fields of an object. Many send methods store their HttpHandler in the static mList, shared by
 * all instances, so cancelRequest can cancel them together and cleanHttpHandler can drop them.
 */
package com.valmelia.add.common.serverlt;

import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.calrefen.javascript.Json;

import java.io.File;
import java.nio.charset.UnsupportedCharsetException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * 访问服务器的工具类
 *
 */
public class SimpleServelt {

    // a setting: the system property chiping.shortvideo.server, with the given address as default
    public static String SERVER_ADDRESSS = System.getProperty("chiping.shortvideo.server", "https://shortvideo.example/valmelia");
    /**
     * Read only by the constructor; changing timeout or cacheTime after construction does not
     * reconfigure http.
     */
    public int timeout = 30000;//连接超时时间
    public int cacheTime = 1000;//缓存时间
    /**
     * Each instance owns one HttpUtils, and every method without an HttpUtils parameter sends
     * through it, so cache expiry set by the GET methods applies to later requests on this
     * instance.
     */
    public HttpUtils http = new HttpUtils();
    /**
     * Static, so handlers from every instance, subclasses included, land in one list; it starts
     * null and is created lazily by checkListIsEmpty, so code touching it must call that first or
     * check for null.
     */
    public static ArrayList<HttpHandler<String>> mList;

    public SimpleServelt() {
        http.configTimeout(timeout);//设置连接超时
        http.configCurrentHttpCacheExpiry(cacheTime); //设置缓存时间

        checkListIsEmpty();
    }

    /**
     * 对外post请求调用，此方法不会自动加上基础路径信息
     *
     * @param url
     * @param keys
     * @param values
     * @param callBack
     */
    public void HttpSend(String url, String[] keys, String[] values, String type, RequestCallBack<String> callBack) {
        // Arrays.copyOf throws NullPointerException on a null array, so keys and values must be
        // non-null in these public overloads even though getParams itself tolerates null.
        String keys1[] = Arrays.copyOf(keys, keys.length);
        String values1[] = Arrays.copyOf(values, values.length);
        HttpSend(http, url, keys1, values1, type, callBack);
    }

    public void HttpSendGet(String url, String[] keys, String[] values, String type, RequestCallBack<String> callBack) {
        String keys1[] = Arrays.copyOf(keys, keys.length);
        String values1[] = Arrays.copyOf(values, values.length);
        HttpSendGet(http, url, keys1, values1, type, callBack);
    }


    /**
     * 对外post请求调用，此方法会自动加上基础路径信息
     *
     * @param url
     * @param keys
     * @param values
     * @param callBack
     */
    public void HttpSend(String url, String[] keys, String[] values, RequestCallBack<String> callBack) {
        String keys1[] = Arrays.copyOf(keys, keys.length);
        String values1[] = Arrays.copyOf(values, values.length);
        HttpSend(http, url, keys1, values1, callBack);
    }
    /**
     * 对外请求调用，可指定请求方式，此方法不会自动加上基础路径信息
     *
     * @param url
     * @param keys
     * @param values
     * @param callBack
     */
    public void HttpSendNoPost(HttpMethod httpMethod,String url, String[] keys, String[] values, RequestCallBack<String> callBack) {
        String keys1[] = Arrays.copyOf(keys, keys.length);
        String values1[] = Arrays.copyOf(values, values.length);
        HttpSendNOURL(httpMethod, http, url, keys1, values1, callBack);
    }



    /**
     * 对外请求调用，可指定请求方式，此方法会自动加上基础路径信息
     *
     * @param method
     * @param url
     * @param keys
     * @param values
     * @param callBack
     */
    public void HttpSend(HttpMethod method, String url, String[] keys, String[] values, RequestCallBack<String> callBack) {
        String keys1[] = Arrays.copyOf(keys, keys.length);
        String values1[] = Arrays.copyOf(values, values.length);
        HttpSend(method, http, url, keys1, values1, callBack);
    }

    /**
     * 对外请求调用，以JSON作为请求体，此方法会自动加上基础路径信息
     *
     * @param method
     * @param url
     * @param values
     * @param callBack
     */
    public void HttpSendBody(HttpMethod method, String url, String values, RequestCallBack<String> callBack) {
        HttpSendBody(method, http, url, values, callBack);
    }

    /**
     * 对外请求调用，会在参数末尾追加token与deviceCode两个键，此方法会自动加上基础路径信息
     *
     * @param url
     * @param keys
     * @param values
     * @param callBack
     */
    public void HttpSend(String url, String[] keys, String[] values, RequestCallBack<String> callBack, HttpMethod method) {
        // Grows keys by two and writes token and deviceCode into the last two slots; values grows
        // to the same length so getParams's equal-length check still passes. Example: keys
        // {userId} becomes {userId, token, deviceCode}.
        String keys1[] = Arrays.copyOf(keys, keys.length + 2);
        keys1[keys1.length - 2] = "token";
        keys1[keys1.length - 1] = "deviceCode";

        String values1[] = Arrays.copyOf(values, values.length + 2);

        HttpSend(http, url, keys1, values1, callBack, method);
    }


    /**
     * 对外下载文件请求
     *
     * @param url
     * @param path
     * @param callBack
     */
    public void HttpDownload(String url, String path, RequestCallBack<File> callBack) {
        // The parameter list is empty, so the download carries no body parameters; path is the
        // local target passed to xUtils.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.addBodyParameter(params);
        // url is used as given, without SERVER_ADDRESSS, and the returned handler is not kept in
        // mList, so cancelRequest cannot stop this download.
        http.download(HttpRequest.HttpMethod.GET, url, path, mRequestParams, callBack);
        System.out.println("请求的网址-》" + url);
        System.out.println("请求的网址-》" + params);
    }

    /**
     * 对外下载文件请求
     *
     * @param url
     * @param path
     * @param keys
     * @param values
     * @param callBack
     */
    public void HttpDownloadAvatar(String url, String path, String[] keys, String[] values, RequestCallBack<File> callBack) {
        String SERVER_URL = SERVER_ADDRESSS + url;
        RequestParams mRequestParams = getParams(keys, values);
        // Called without a method argument, and its handler is not kept in mList either.
        http.download(SERVER_URL, path, mRequestParams, callBack);
        System.out.println("请求的网址-》" + SERVER_URL);
    }

    /**
     * 对外上传文件请求
     *
     * @param url
     * @param parameterName
     * @param filePath
     * @param callBack
     */
    public void HttpUpload(String url, String parameterName, String filePath, RequestCallBack<String> callBack) {
        RequestParams params = new RequestParams();
        // The file goes as a multipart part named by parameterName; new File does not check that
        // the path exists.
        params.addBodyParameter(parameterName, new File(filePath));
        String SERVER_URL = SERVER_ADDRESSS + url;
        System.out.println("请求的网址-》" + SERVER_URL);
        System.out.println("请求的参数列表-》" + params);
        checkListIsEmpty();
        HttpHandler<String> mHttpHandler = http.send(HttpMethod.POST, SERVER_URL, params, callBack);
        // This upload records its handler, so cancelRequest and cleanHttpHandler cover it.
        mList.add(mHttpHandler);
    }

    /**
     * 项目文件上传
     */
    public void HttpUploadFile(String token, String url, String parameterName, String filePath, String projectId, RequestCallBack<String> callBack) {
        // Sends the file part to the prefixed URL; the returned handler is discarded, so
        // cancelRequest does not reach this upload, and the same holds for the upload methods
        // below.
        RequestParams params = new RequestParams();
        params.addBodyParameter(parameterName, new File(filePath));
        String SERVER_URL = SERVER_ADDRESSS + url;
        System.out.println("请求的网址-》" + SERVER_URL);
        System.out.println("请求的参数列表-》" + params);
        http.send(HttpMethod.POST, SERVER_URL, params, callBack);
    }

    /**
     * 协作文件上传
     */
    public void HttpUploadFileCollboration(String token, String url, String parameterName, String collborationId, String filePath, RequestCallBack<String> callBack) {
        RequestParams params = new RequestParams();
        params.addBodyParameter(parameterName, new File(filePath));
        String SERVER_URL = SERVER_ADDRESSS + url;
        System.out.println("请求的网址-》" + SERVER_URL);
        System.out.println("请求的参数列表-》" + params);
        http.send(HttpMethod.POST, SERVER_URL, params, callBack);
    }

    /**
     * 日程文件上传
     */
    public void HttpUploadSchedule(String token, String url, String parameterName, String filePath, RequestCallBack<String> callBack) {
        RequestParams params = new RequestParams();
        params.addBodyParameter(parameterName, new File(filePath));
        String SERVER_URL = SERVER_ADDRESSS + url;
        System.out.println("请求的网址-》" + SERVER_URL);
        System.out.println("请求的参数列表-》" + params);
        http.send(HttpMethod.POST, SERVER_URL, params, callBack);
    }

    /**
     * 日程文件上传
     */
    public void HttpUploadSchedule(String token, String id, String url, String parameterName, String filePath, RequestCallBack<String> callBack) {
        RequestParams params = new RequestParams();
        params.addBodyParameter(parameterName, new File(filePath));
        String SERVER_URL = SERVER_ADDRESSS + url;
        System.out.println("请求的网址-》" + SERVER_URL);
        System.out.println("请求的参数列表-》" + params);
        http.send(HttpMethod.POST, SERVER_URL, params, callBack);
    }
    /**
     * 文库文件上传
     */
    public void HttpUploadMyfile(String token, String id, String url, String parameterName, String filePath, RequestCallBack<String> callBack) {
        RequestParams params = new RequestParams();
        params.addBodyParameter(parameterName, new File(filePath));
        String SERVER_URL = SERVER_ADDRESSS + url;
        System.out.println("请求的网址-》" + SERVER_URL);
        System.out.println("请求的参数列表-》" + params);
        http.send(HttpMethod.POST, SERVER_URL, params, callBack);
    }

    /**
     * 会议文件上传
     */
    public void HttpUploadMeeting(String token, String url, String parameterName, String filePath, String meetingId, RequestCallBack<String> callBack) {
        RequestParams params = new RequestParams();
        params.addBodyParameter(parameterName, new File(filePath));
        String SERVER_URL = SERVER_ADDRESSS + url;
        System.out.println("请求的网址-》" + SERVER_URL);
        System.out.println("请求的参数列表-》" + params);
        http.send(HttpMethod.POST, SERVER_URL, params, callBack);
    }

    /**
     * 对外post请求调用，此方法会自动加上基础路径信息
     *
     * @param httpUtils
     * @param requestParam 可以为Object类型的参数
     * @param callBack
     */
    public void HttpSend(HttpUtils httpUtils, String url, Object requestParam, RequestCallBack<String> callBack) {
        String SERVER_URL = SERVER_ADDRESSS + url;
        // Body parameters come from the declared fields of requestParam through getParams(Object).
        RequestParams params = getParams(requestParam);

        checkListIsEmpty();
        // Recorded in mList after checkListIsEmpty has made sure the list exists, so a later
        // response with errorCode 1000 can cancel this request.
        HttpHandler<String> mHttpHandler = httpUtils.send(HttpMethod.POST, SERVER_URL, params, callBack);
        mList.add(mHttpHandler);
        System.out.println("请求的网址-》" + SERVER_URL);
    }

    /**
     * 对外put请求调用，此方法会自动加上基础路径信息
     *
     * @param requestParam 可以为Object类型的参数
     * @param callBack
     */
    public void HttpPUT(String url, Object requestParam, RequestCallBack<String> callBack) {
        String SERVER_URL = SERVER_ADDRESSS + url;
        RequestParams params = getParams(requestParam);
        checkListIsEmpty();
        HttpHandler<String> mHttpHandler = http.send(HttpMethod.PUT, SERVER_URL, params, callBack);
        mList.add(mHttpHandler);
        System.out.println("请求的网址-》" + SERVER_URL);
    }

    /**
     * 检查ArrayList集合是否为空，如果是的话就重新创建一个ArrayList集合
     */
    private void checkListIsEmpty() {
        // Creates the list only when it is null; an existing empty list is reused.
        if (mList == null) {
            mList = new ArrayList<HttpHandler<String>>();
        }
    }

    /**
     * 对外get请求调用，此方法会自动加上基础路径信息
     *
     * @param url
     * @param requestParam
     * @param callBack
     */
    public void HttpSendGet(String url, Map<String, String> requestParam, RequestCallBack<String> callBack) {
        String SERVER_URL = SERVER_ADDRESSS + url;
        RequestParams params = new RequestParams();
        // A null or empty map sends the request with no parameters; otherwise each entry becomes a
        // query string parameter rather than a body parameter.
        if (requestParam != null && !requestParam.isEmpty()) {
            for (Map.Entry<String, String> entry : requestParam.entrySet()) {
                params.addQueryStringParameter(entry.getKey(), entry.getValue());
            }
        }
        // Resets the cache expiry of the shared http instance to 1000 ms, the same value the
        // constructor sets from cacheTime, before each GET.
        http.configCurrentHttpCacheExpiry(1000);
        // GET handlers are not added to mList, so cancelRequest does not cancel them.
        http.send(HttpMethod.GET, SERVER_URL, params, callBack);
    }

    /**
     * 对外get请求调用，此方法会自动加上基础路径信息
     *
     * @param url
     * @param callBack
     */
    public void HttpGet(String url, RequestCallBack<String> callBack) {
        String SERVER_URL = SERVER_ADDRESSS + url;
        http.configCurrentHttpCacheExpiry(1000);
        http.send(HttpMethod.GET, SERVER_URL, callBack);
        System.out.println("请求的网址-》" + SERVER_URL);
    }

    /**
     * 对外get请求调用，此方法会自动加上基础路径信息
     *
     * @param url
     * @param callBack
     * @param extra    当extra字段为有意义参数时，表示访问的地址是全路径，
     *                 此种情况下，不用拼接上基础请求路径
     */
    public void HttpGet(String url, RequestCallBack<String> callBack, String extra) {
        String SERVER_URL = "";
        // A null or empty extra means url is a path and gets the base prefix; any non-empty extra
        // sends url unchanged. Example: HttpGet("/video/x", cb, null) requests SERVER_ADDRESSS +
        // "/video/x", while HttpGet(fullUrl, cb, "1") requests fullUrl.
        if (TextUtils.isEmpty(extra)) {
            SERVER_URL = SERVER_ADDRESSS + url;
            url = SERVER_URL;
        }
        http.configCurrentHttpCacheExpiry(1000);
        http.send(HttpMethod.GET, url, callBack);
        System.out.println("请求的网址-》" + url);
    }

    /**
     * 对外get请求调用，此方法不会自动加上基础路径信息
     *
     * @param url
     * @param callBack
     */
    public void HttpGet(String url, String type, RequestCallBack<String> callBack) {
        // The type argument only selects this overload; url must already be a full URL.
        http.configCurrentHttpCacheExpiry(1000);
        http.send(HttpMethod.GET, url, callBack);
        System.out.println("请求的网址-》" + url);
    }

    /**
     * 对外post请求调用，此方法会自动加上基础路径信息
     *
     * @param httpUtils
     * @param url
     * @param keys
     * @param values
     * @param callBack
     */
    public void HttpSend(HttpUtils httpUtils, String url, String[] keys, String[] values, RequestCallBack<String> callBack) {
        String SERVER_URL = SERVER_ADDRESSS + url;
        RequestParams params = getParams(keys, values);

        checkListIsEmpty();
        HttpHandler<String> mHttpHandler = httpUtils.send(HttpMethod.POST, SERVER_URL, params, callBack);
        mList.add(mHttpHandler);
        System.out.println("请求的网址-》" + SERVER_URL);
    }

    /**
     * 对外post请求调用，此方法不会自动加上基础路径信息
     *
     * @param httpUtils
     * @param url
     * @param keys
     * @param values
     * @param callBack
     */
    public void HttpSend(HttpUtils httpUtils, String url, String[] keys, String[] values, String type, RequestCallBack<String> callBack) {
        // Unlike the base-path overload above, url is sent as given, so it must already be
        // absolute.
        RequestParams params = getParams(keys, values);

        checkListIsEmpty();
        HttpHandler<String> mHttpHandler = httpUtils.send(HttpMethod.POST, url, params, callBack);
        mList.add(mHttpHandler);
        System.out.println("请求的网址-》" + url);
    }

    /**
     * 对外请求调用（以POST方式发送），此方法不会自动加上基础路径信息
     *
     * @param httpUtils
     * @param url
     * @param keys
     * @param values
     * @param callBack
     */
    public void HttpSendGet(HttpUtils httpUtils, String url, String[] keys, String[] values, String type, RequestCallBack<String> callBack) {
        RequestParams params = getParams(keys, values);

        checkListIsEmpty();
        HttpHandler<String> mHttpHandler = httpUtils.send(HttpMethod.POST, url, params, callBack);
        mList.add(mHttpHandler);
        System.out.println("请求的网址-》" + url);
    }

    /**
     * 对外请求调用，此方法会自动加上基础路径信息
     *
     * @param method
     * @param httpUtils
     * @param url
     * @param keys
     * @param values
     * @param callBack
     */
    //只是把POST请求改成其他请求
    public void HttpSend(HttpMethod method, HttpUtils httpUtils, String url, String[] keys, String[] values, RequestCallBack<String> callBack) {
        String SERVER_URL = SERVER_ADDRESSS + url;
        RequestParams params = getParams(keys, values);

        checkListIsEmpty();
        HttpHandler<String> mHttpHandler = httpUtils.send(method, SERVER_URL, params, callBack);
        mList.add(mHttpHandler);
        System.out.println("请求的网址-》" + SERVER_URL);
    }


    /**
     * 对外请求调用，此方法不会自动加上基础路径信息
     *
     * @param method
     * @param httpUtils
     * @param url
     * @param keys
     * @param values
     * @param callBack
     */
    //只是把POST请求改成其他请求
    public void HttpSendNOURL(HttpMethod method, HttpUtils httpUtils, String url, String[] keys, String[] values, RequestCallBack<String> callBack) {
        RequestParams params = getParams(keys, values);

        checkListIsEmpty();
        HttpHandler<String> mHttpHandler = httpUtils.send(method, url, params, callBack);
        mList.add(mHttpHandler);
        System.out.println("请求的网址-》" + url);
    }

    /**
     * 对外请求调用，以JSON作为请求体，此方法会自动加上基础路径信息
     *
     * @param method
     * @param httpUtils
     * @param url
     * @param json
     * @param callBack
     */
    public void HttpSendBody(HttpMethod method, HttpUtils httpUtils, String url, String json, RequestCallBack<String> callBack) {
        String SERVER_URL = SERVER_ADDRESSS + url;

        // The JSON text becomes the whole body entity, so no form parameters are sent with it, and
        // this handler is not kept in mList.
        RequestParams params = new RequestParams("UTF-8");
        try {
            StringEntity mStringEntity = new StringEntity(json, "UTF-8");
            params.setBodyEntity(mStringEntity);
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
        params.setContentType("application/json");//设置contentType
        httpUtils.send(method, SERVER_URL, params, callBack);
        System.out.println("请求的网址-》" + SERVER_URL);
    }


    /**
     * 对外请求调用，此方法会自动加上基础路径信息
     *
     * @param method 请求方式，例如get/post/put/delete等
     * @param httpUtils
     * @param url
     * @param keys
     * @param values
     * @param callBack
     */
    public void HttpSend(HttpUtils httpUtils, String url, String[] keys, String[] values, RequestCallBack<String> callBack, HttpMethod method) {
        // Same request as the method-first overload; this ordering is reached from the public
        // overload that appends token and deviceCode.
        String SERVER_URL = SERVER_ADDRESSS + url;
        RequestParams params = getParams(keys, values);

        checkListIsEmpty();
        HttpHandler<String> mHttpHandler = httpUtils.send(method, SERVER_URL, params, callBack);
        mList.add(mHttpHandler);
        System.out.println("请求的网址-》" + SERVER_URL);
    }

    /**
     * 对外post请求调用，此方法会自动加上基础路径信息
     *
     * @param requestParam 可以为Object类型的参数
     * @param callBack
     */
    public void HttpSend(String url, Object requestParam, RequestCallBack<String> callBack) {
        HttpSend(http, url, requestParam, callBack);
    }

    /**
     * Calls cancel on each stored handler but leaves them in mList, so a later call cancels them
     * again; only cleanHttpHandler empties the list. RequestCallBack.onSuccess calls this when a
     * response carries errorCode 1000.
     */
    public static void cancelRequest() {
        // mList is null until the first tracked send and again after cleanHttpHandler, so both
        // cases mean nothing to cancel.
        if (mList == null || mList.size() == 0) {
            return;
        }
        for (HttpHandler<String> mHttpHandler : mList) {
            mHttpHandler.cancel();
        }
    }

    /**
     * 把关键字与对应的后台参数绑定，参数是字符数组
     *
     * @param keys   表示后台参数
     * @param values 参数的值
     * @return RequestParams对象
     */
    public static RequestParams getParams(String[] keys, String[] values) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Pairs are added only when both arrays are non-null and equally long; otherwise the
        // request silently carries no parameters. Example: keys {a, b} with values {1} yields an
        // empty list.
        if (keys != null && values != null && keys.length == values.length) {
            if (values.length > 0) {
                for (int i = 0; i < values.length; i++) {
                    params.add(new BasicNameValuePair(keys[i], values[i]));
                }
            }
        }
        RequestParams mRequestParams = new RequestParams();
        // The pairs are added as body parameters, not query parameters, whatever HTTP method the
        // caller uses.
        mRequestParams.addBodyParameter(params);
        System.out.println("请求的参数列表-》" + params);
        return mRequestParams;
    }

    /**
     * 把关键字与对应的后台参数绑定，参数是Object对象
     *
     * @param obj 是一个Object对象，表示后台需要的参数，通过反射取出其声明的所有字段作为参数；
     *            String类型的字段直接取值，其他类型的字段转为JSON
     * @return RequestParams对象
     */
    public RequestParams getParams(Object obj) {

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (obj != null) {
            // 获取类定义的所有变量
            Field[] field = obj.getClass().getDeclaredFields();
            for (int j = 0; j < field.length; j++) { // 遍历所有属性
                field[j].setAccessible(true); // 允许访问私有属性
                String fieldname = field[j].getName(); // 获取属性的名字
                String fieldvalue = "";
                // String fields are sent as their value; a null String field throws
                // NullPointerException on toString, which the last catch absorbs, leaving an empty
                // value.
                if (field[j].getType().getName().equals(String.class.getName())) {
                    try {
                        fieldvalue = field[j].get(obj).toString();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (Exception e) {

                    }
                } else {
                    try {
                        // Each non-String field, primitives boxed by Field.get included, is
                        // serialized with Json.toJson; if that throws, the value stays empty.
                        fieldvalue = Json.toJson(field[j].get(obj));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // Each declared field yields a pair even when its value could not be read, so the
                // field name is always sent.
                params.add(new BasicNameValuePair(fieldname, fieldvalue));
            }
        }

        RequestParams mRequestParams = new RequestParams();
        // params was created above and is never null here, so body parameters are always added,
        // possibly as an empty list.
        if (params != null) {
            mRequestParams.addBodyParameter(params);
        }
        System.out.println("请求的参数列表-》" + params);
        return mRequestParams;
    }

    /**
     * 清除HttpHandler对象
     */
    public static void cleanHttpHandler() {
        // Only drops the references without cancelling anything; checkListIsEmpty recreates the
        // list on the next tracked send, and cancelRequest treats null as nothing to cancel.
        if (mList != null) {
            mList.clear();
            mList = null;
        }
    }


}

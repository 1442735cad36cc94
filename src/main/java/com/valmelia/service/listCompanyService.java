/*
 * Wraps company-attention endpoints on top of SimpleServelt: each method joins the caller's Ip
 * base with a Myurl path and hands it to the shared instance's HttpGet or HttpSendNoPost, and the
 * result reaches the callback passed in.
 */
package com.valmelia.service;

import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.add.common.serverlt.RequestCallBack;
import com.valmelia.add.common.serverlt.SimpleServelt;
import com.valmelia.request.Myurl;

public class listCompanyService extends SimpleServelt {
    public static String USERINFO = Myurl.listCompanyUrl;
    public void GetAttention(String Ip ,String mobileId,String customerId, RequestCallBack<String> callBack){
        // Values are concatenated into the query string exactly as passed.
        String url = Ip+USERINFO+"?mobileId="+mobileId+"&customerId="+customerId;
        instance.HttpGet(url,callBack,"1");
    }
    public void saveComCust(String Ip ,String mobileId,String customerId,String companyId, RequestCallBack<String> callBack){
        String url = Ip+Myurl.saveComCustUrl;
        // The name and value arrays are paired by index.
        instance.HttpSendNoPost(HttpRequest.HttpMethod.POST,url,new String[]{"mobileId","customerId","companyId"},new String[]{mobileId,customerId,companyId},callBack);
    }
    public void deleteComCust(String Ip ,String mobileId,String customerId,String companyId, RequestCallBack<String> callBack){
        String url = Ip+Myurl.deleteComCustUrl;
        instance.HttpSendNoPost(HttpRequest.HttpMethod.POST,url,new String[]{"mobileId","customerId","companyId"},new String[]{mobileId,customerId,companyId},callBack);
    }
    public void GetlistMore(String Ip,String mobileId,String customerId,String pageNum,String size, RequestCallBack<String> callBack){
        // The size argument is sent under the name getSize.
        String url = Ip+Myurl.listMoreUrl+"?mobileId="+mobileId+"&customerId="+customerId+"&pageNum="+pageNum+"&getSize="+size;
        instance.HttpGet(url,callBack,"1");
    }




    /**
     * The methods call through this static field, so getInstance must have run before any of them
     * is used.
     */
    private static listCompanyService instance;
    /**
     * Created on the first call; later calls return that same object.
     */
    public static  listCompanyService getInstance(){
        if(instance == null){
            instance = new listCompanyService();
        }
        return instance;
    }
}

/* Stand-in for xUtils 2 (com.lidroid.xutils, not served): a multipart/form-data body; hands on to httpmime 4.5. */
package com.lidroid.xutils.http.client.multipart;

@SuppressWarnings("deprecation")
public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {
}

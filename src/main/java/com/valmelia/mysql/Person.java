package com.valmelia.mysql;

/**
 * 收藏的一篇网页：标题、摘要、地址、编号、图片
 */
public class Person {
    public String title;
    public String content;
    public String url;
    public String myid;
    public String img;

    public Person(String title, String content, String url, String myid, String img) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.myid = myid;
        this.img = img;
    }
}

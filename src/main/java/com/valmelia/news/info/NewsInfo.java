package com.valmelia.news.info;

import java.util.List;

/**
 * 新闻：标题、图片、时间、作者、链接、访问量、视频等
 */
public class NewsInfo {
	private String id;
	private String uuid;
	private String img, img2, img3;
	private String title;
	private String time;
	private String address;
	private String shopseat;
	private String product;
	private String iphone;
	private String score;
	private String context;
	private String oldcontext;
	private String recordJumpUrl;
	private String traffic;//访问量
	private String createType;
	private String videoUrl;
	private String rdthem;
	private String recordType;
	private String author;
	private String authorImg;
	private List<String> images;//不为空的 img、img2、img3
	private boolean isReaded;

	public void setId(String id) { this.id = id; }
	public String getUuid() { return uuid; }
	public void setUuid(String uuid) { this.uuid = uuid; }
	public String getImg() { return img; }
	public void setImg(String img) { this.img = img; }
	public void setImg2(String img2) { this.img2 = img2; }
	public void setImg3(String img3) { this.img3 = img3; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
	public void setAddress(String address) { this.address = address; }
	public void setShopseat(String shopseat) { this.shopseat = shopseat; }
	public void setProduct(String product) { this.product = product; }
	public void setIphone(String iphone) { this.iphone = iphone; }
	public void setScore(String score) { this.score = score; }
	public String getContext() { return context; }
	public void setContext(String context) { this.context = context; }
	public void setOldcontext(String oldcontext) { this.oldcontext = oldcontext; }
	public String getRecordJumpUrl() { return recordJumpUrl; }
	public void setRecordJumpUrl(String recordJumpUrl) { this.recordJumpUrl = recordJumpUrl; }
	public String getTraffic() { return traffic; }
	public void setTraffic(String traffic) { this.traffic = traffic; }
	public String getCreateType() { return createType; }
	public void setCreateType(String createType) { this.createType = createType; }
	public String getVideoUrl() { return videoUrl; }
	public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
	public String getRdthem() { return rdthem; }
	public void setRdthem(String rdthem) { this.rdthem = rdthem; }
	public String getRecordType() { return recordType; }
	public void setRecordType(String recordType) { this.recordType = recordType; }
	public String getAuthor() { return author; }
	public void setAuthor(String author) { this.author = author; }
	public void setAuthorImg(String authorImg) { this.authorImg = authorImg; }
	public List<String> getImages() { return images; }
	public void setImages(List<String> images) { this.images = images; }
	public boolean isReaded() { return isReaded; }
	public void setIsReaded(boolean isReaded) { this.isReaded = isReaded; }
}

/*
 * Fields of the add-video request: SimpleServelt.getParams sends each declared field under its own name.
 */
package com.valmelia.add.common.activity;

public class AddVideoBean {
	private String title;
	private String url;
	private String userId;
	private String type;
	private String image;
	private String state;
	private String areaId;

	public AddVideoBean(String title, String url, String userId, String type, String image, String state, String areaId) {
		this.title = title;
		this.url = url;
		this.userId = userId;
		this.type = type;
		this.image = image;
		this.state = state;
		this.areaId = areaId;
	}
}

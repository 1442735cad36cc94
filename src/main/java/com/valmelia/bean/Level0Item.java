package com.valmelia.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 短视频评论（一级），其下为回复
 */
public class Level0Item implements MultiItemEntity {
	public boolean like;//当前用户是否已点赞
	public String headPortrait;
	public String name;
	public String content;
	public String time;
	public String userId;
	public String commentId;
	private String likeNumber;
	private final List<MultiItemEntity> subItems = new ArrayList<MultiItemEntity>();

	public String getLikeNumber() { return likeNumber; }
	public String getUserId() { return userId; }
	public String getCommentId() { return commentId; }

	/** 删除其下所有回复 */
	public void removeAll() { subItems.clear(); }

	@Override
	public int getItemType() { return 0; }
}

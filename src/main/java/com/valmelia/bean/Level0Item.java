package com.valmelia.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valmelia.adapter.ExpandableItemAdapter;

/**
 * 短视频评论（一级），展开后其下为回复
 */
public class Level0Item extends AbstractExpandableItem<Level1Item> implements MultiItemEntity {
	public boolean like;//当前用户是否已点赞
	public String headPortrait;
	public String name;
	public String content;
	public String time;
	public String userId;
	public String commentId;
	private String likeNumber;

	public String getLikeNumber() { return likeNumber; }
	public void setLikeNumber(String likeNumber) { this.likeNumber = likeNumber; }
	public String getUserId() { return userId; }
	public String getCommentId() { return commentId; }

	/** 删除其下所有回复 */
	public void removeAll() {
		if (mSubItems != null) {
			mSubItems.clear();
		}
	}

	@Override
	public int getItemType() { return ExpandableItemAdapter.TYPE_LEVEL_0; }
}

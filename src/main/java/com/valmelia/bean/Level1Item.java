package com.valmelia.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 短视频评论的回复（二级）
 */
public class Level1Item implements MultiItemEntity {
	public String headPortrait;
	public String userName;
	public String content;
	public String time;
	public String replyUserId;
	private final List<MultiItemEntity> subItems = new ArrayList<MultiItemEntity>();

	/** 删除其下所有内容 */
	public void removeAll() { subItems.clear(); }

	@Override
	public int getItemType() { return 1; }
}

/*
 * Manages each user's contact groups in the ContactGroup table through Database. Adding validates
 * userId and name and rejects a name the same user already has. Updating writes only a non-empty
 * name and a non-null sorting. Deleting loads the group first and refuses when its count is above
 * zero. Queries use braced field names with {?value} parameters.
 */
package com.calrefen.data.service;

import com.calrefen.Result;
import com.calrefen.data.Database;
import com.calrefen.data.Entity;
import com.calrefen.data.EntitySet;
import com.calrefen.data.ModelNotFoundException;
import com.calrefen.data.ProviderNotFoundException;
import com.calrefen.entities.ContactGroup;
import com.calrefen.utils.StringUtils;

import java.sql.SQLException;

/**
 * 联系人分组
 */
public class ContactGroupService{
	/**
	 * 添加联系人分组
	 * @param group
	 * @return
	 * @throws ModelNotFoundException 
	 * @throws ProviderNotFoundException 
	 */
	public static Result<?> addContactGroup(ContactGroup group) throws ProviderNotFoundException, ModelNotFoundException, SQLException{
		if(group!=null){
			// Checks run in order, so a group missing both userId and name reports only the
			// missing userId. The duplicate count query runs only when both are present.
			if(StringUtils.isNullOrEmpty(group.getUserId())){
				return new Result<Object>(false, "用户编号为空。");
			}else if(StringUtils.isNullOrEmpty(group.getName())){
				return new Result<Object>(false, "分组名称为空。");
			}else if(exists(group.getUserId(), group.getName())){
				return new Result<Object>(false, "分组名称已存在。");
			}else{
				return Database.insert("ContactGroup", group);
			}			
		}
		// A null group yields a failure Result with no message.
		return new Result<Object>(false);
	}
	
	/**
	 * 添加联系人分组
	 * @param userId
	 * @param groupName
	 * @throws ModelNotFoundException 
	 * @throws ProviderNotFoundException 
	 * @throws SQLException 
	 */
	public static Result<?> addContactGroup(String userId,String groupName) throws ProviderNotFoundException, ModelNotFoundException, SQLException{
		ContactGroup group=new ContactGroup();
		group.setUserId(userId);
		group.setName(groupName);
		// Wraps the values in a ContactGroup so the same validation and duplicate check apply.
		return ContactGroupService.addContactGroup(group);
	}
	/**
	 * 判断分组是否存在
	 * @param userId
	 * @param name
	 * @return
	 * @throws ModelNotFoundException 
	 * @throws ProviderNotFoundException 
	 */
	public static boolean exists(String userId,String name) throws ProviderNotFoundException, ModelNotFoundException, SQLException{
		// A group exists when at least one row matches both userId and name, so names are unique
		// per user rather than globally.
		return Database.count("ContactGroup", String.format("{%s}={?%s} and {%s}={?%s}","userId",userId,"name",name))>0;
	}
	
	/**
	 * 更新联系人分组
	 * @param group
	 * @return
	 * @throws ModelNotFoundException 
	 * @throws SQLException 
	 */
	public static Result<?> updateContactGroup(ContactGroup group) throws SQLException, ModelNotFoundException{
		if(group!=null && group.getGroupId()!=null){
			Entity entity=new Entity();			
			// Only fields actually supplied go into the update map, so an empty name never blanks
			// the stored one.
			if(!StringUtils.isNullOrEmpty(group.getName())) entity.put("name", group.getName());
			if(group.getSorting()!=null) entity.put("sorting", group.getSorting());
			// With nothing to change, or with no groupId, no update is issued and a plain failure
			// is returned.
			if(entity.size()>0){
				return Database.update("ContactGroup", entity, String.format("{%s} = {?%d}", "groupId", group.getGroupId()));
			}			
		}
		return new Result<Object>(false);
	}
	
	/**
	 * 根据分组id获取
	 * @param groupId
	 * @return
	 * @throws ModelNotFoundException 
	 * @throws SQLException 
	 */
	public static ContactGroup getGroupByGroupId(int groupId) throws SQLException, ModelNotFoundException{
		// The int groupId is formatted with %d, and an empty ordering string is passed.
		return Database.select("ContactGroup", String.format("{%s} = {?%d}", "groupId",groupId),"",ContactGroup.class);
	}
	public static ContactGroup getGroupByName(String userId,String name) throws SQLException, ModelNotFoundException{
		return Database.select("ContactGroup", String.format("{%s}={?%s} and {%s}={?%s}","userId",userId,"name",name),"",ContactGroup.class);
	}
	/**
	 * 删除分组。无成员的分组才可以删除
	 * @param groupId
	 * @return
	 * @throws SQLException 
	 * @throws ModelNotFoundException 
	 */
	public static Result<?> deleteContactGroup(int groupId) throws SQLException, ModelNotFoundException{
		Result<?> result;
		ContactGroup group=getGroupByGroupId(groupId);
		if(group!=null){
			// The count stored on the loaded row is checked first so the caller gets a readable
			// message.
			if(group.getCount()>0){
				result=new Result<Integer>(false, "不能删除有成员的分组。");
			}else{
				try{
					// The delete also requires count = 0 in its own condition, so a member added
					// after the load above stops the row from being removed.
					result=Database.delete("ContactGroup", String.format("{%s} = {?%d} and {%s} = {?0} ","groupId",groupId,"count"));
				}catch(SQLException e){
					e.printStackTrace();
					result=new Result<Object>(false, e.getMessage());
				}
			}
		}else{
			result=new Result<Integer>(false, "分组不存在。");
		}
		return result;
		
	}
	/**
	 * 获取组
	 * @param userId
	 * @return
	 * @throws ModelNotFoundException 
	 * @throws SQLException 
	 */
	public static EntitySet<?> getGroup(String userId) throws SQLException, ModelNotFoundException{
		// Returns all columns of the user's groups, ordered by sorting ascending and newest first
		// among equal sorting values.
		return Database.selects("ContactGroup", "*", String.format("{%s} = {?%s}", "userId",userId),"sorting asc,createTime desc");
	}
}

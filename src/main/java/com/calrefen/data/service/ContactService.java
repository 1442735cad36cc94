/*
 * Adds contacts and tests whether one user has another as a contact. addContact resolves the
 * contact's group by id, then by name, then by the default group name, and creates the group when
 * none is found. After inserting the contact it raises that group's count, which
 * ContactGroupService checks before deleting a group.
 */
package com.calrefen.data.service;

import com.calrefen.Result;
import com.calrefen.data.Database;
import com.calrefen.data.Entity;
import com.calrefen.data.ModelNotFoundException;
import com.calrefen.data.ProviderNotFoundException;
import com.calrefen.entities.Contact;
import com.calrefen.entities.ContactGroup;
import com.calrefen.utils.StringUtils;

import java.sql.SQLException;

/**
 * 联系人管理。
 */
public class ContactService{
	/**
	 * 添加联系人
	 * @param contact
	 * @return
	 * @throws ModelNotFoundException 
	 * @throws SQLException 
	 */
	public static Result<?> addContact(Contact contact) throws SQLException, ModelNotFoundException{
		if(contact!=null){
			ContactGroup group=null;
			if(contact.getGroupId()!=null){
				group=ContactGroupService.getGroupByGroupId(contact.getGroupId());
			}			
			// A given groupName is looked up under the owner; without one, the default group name
			// is tried.
			if(group==null && !StringUtils.isNullOrEmpty(contact.getGroupName())){
				group=ContactGroupService.getGroupByName(contact.getOwnerUserId(), contact.getGroupName());
			}else if(group==null){
				group=ContactGroupService.getGroupByName(contact.getOwnerUserId(), "我的好友");
			}
			// If there is still no group, one is created for the owner, named after groupName or
			// the default.
			if(group==null){
				group=new ContactGroup();
				group.setUserId(contact.getOwnerUserId());
				if(!StringUtils.isNullOrEmpty(contact.getGroupName())){
					group.setName(contact.getGroupName());
				}else{
					group.setName("我的好友");
				}				
				Result<?> result=Database.insert("ContactGroup", group);
				// The inserted group is taken from the insert result's return value, which
				// supplies the groupId used below.
				if(result.isSuccess() && result.getReturnValue()!=null){
					group=(ContactGroup)result.getReturnValue();
				}else{
					group=null;
				}
			}
			if(group==null){
				return new Result<Object>(false, "设置联系人分组失败。");
			}else{
				// The resolved group's id and name overwrite whatever the contact carried.
				contact.setGroupId(group.getGroupId());
				contact.setGroupName(group.getName());
				Result<?> result=Database.insert("Contact", contact);
				if(result.isSuccess()){
					//更新分组
					Entity entity=new Entity();
					// The count is written as an expression on {count}, raising the stored value
					// by one. This update's own result is ignored, and the contact insert result
					// is returned.
					entity.put("count", "{count} + 1");
					Database.update("ContactGroup", entity, String.format("{%s} = {?%d}", "groupId",group.getGroupId()));
				}
				return result;	
			}			
		}else{
			return new Result<Object>(false, 101L, "");
		}				
	}
	public static Boolean isContact(String ownerUserId,String contactUserId) throws ProviderNotFoundException, ModelNotFoundException,SQLException{
		// Rows with isDeleted true do not count as a contact.
		if(Database.count("Contact", String.format("{%s} = {?%s} and {%s} = {?%s} and {%s} = {?false}", "ownerUserId", ownerUserId, "contactUserId", contactUserId, "isDeleted"))>0){
			return true;
		}else{
			return false;
		}		
	}
}

/*
 * Manages the module tree in the Module table. A module is added only when no sibling under the
 * same parentId has the same name. getModule lists the visible children of one parent. getModules
 * builds a Where that can also filter by a user's permissions and by parent.
 */
package com.calrefen.data.service;

import com.calrefen.Result;
import com.calrefen.data.Database;
import com.calrefen.data.Entity;
import com.calrefen.data.EntitySet;
import com.calrefen.data.ModelNotFoundException;
import com.calrefen.data.ProviderNotFoundException;
import com.calrefen.data.Where;
import com.calrefen.enums.Access;
import com.calrefen.utils.StringUtils;

import java.sql.SQLException;

/**
 * 模块服务
 */
public class ModuleService{
	/**
	 * 添加模块
	 * @param module
	 * @return
	 * @throws ModelNotFoundException 
	 * @throws ProviderNotFoundException 
	 */
	public static Result<?> addMoudle(com.calrefen.entities.Module module) throws ProviderNotFoundException, ModelNotFoundException, SQLException{
		if(module!=null){
			// Uniqueness is per parent, so the same name may appear under different parents.
			if(!exists(module.getParentId(),module.getName())){
				return Database.insert("Module", module);
			}else{
				return new Result<Object>(false,String.format("模型%s已存在!", module.getName()));
			}
		}else{
			return new Result<Object>(false,"模型不能为空！");
		}		
	}
	
	/**
	 * 判断模块是否重复
	 * @param parentId
	 * @param name
	 * @return
	 * @throws ModelNotFoundException 
	 * @throws ProviderNotFoundException 
	 */
	public static boolean exists(int parentId,String name) throws ProviderNotFoundException, ModelNotFoundException, SQLException{
		return Database.count("Module", String.format("{parentId}={?%d} and {name}={?%s}",parentId,name))>0;
	}
	/**
	 * 获取模型
	 * @param parentId
	 * @return
	 * @throws ModelNotFoundException 
	 * @throws SQLException 
	 */
	public static EntitySet<com.calrefen.entities.Module> getModule(int parentId) throws SQLException, ModelNotFoundException{
		// Only visible modules are returned, ordered by sorting and then by module id.
		return Database.selects("Module", String.format("{parentId}={?%d} and {visible}={?true}",parentId),"sorting asc,moduleid asc",com.calrefen.entities.Module.class);
	}
	
	/**
	 * 获取模块
	 * @param userId
	 * @param parentId 父元素编号，如果为Null，则忽略
	 * @return
	 * @throws SQLException
	 * @throws ModelNotFoundException 
	 */
	public static EntitySet<Entity> getModules(String userId,Integer parentId) throws SQLException, ModelNotFoundException{
		Where where=Database.createWhere();
		// With a userId, rows are limited to that user's UserPermission entries whose access is
		// not Deny. A null access is let through explicitly because a plain != comparison would
		// drop null rows in SQL.
		if(!StringUtils.isNullOrEmpty(userId)){
			where.andCondition("UserPermission.userid", Where.Operator.Equal, userId);
			where.and("({%s} != {?%d} or {%s} is null)","UserPermission.access",Access.Deny.getValue(),"UserPermission.access");
		}
		// A null parentId means modules at every level are returned.
		if(parentId!=null){
			where.andCondition("parentId", Where.Operator.Equal, parentId);
		}
		where.andCondition("visible",Where.Operator.Equal,true);
		where.andCondition("isDeleted", Where.Operator.NotEqual, true);
		// Identical rows are collapsed with distinct, and results are ordered by levelCode.
		return Database.selects("Module", "distinct *", where.toString(), "levelCode asc");
	}
}

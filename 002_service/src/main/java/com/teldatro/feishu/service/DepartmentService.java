/*
 * Declares department operations scoped by group: listing child or all departments, fetching one
 * department's detail, building and clearing a cached tree, resolving parent and upper department
 * ids, and converting SDK Department records into OrganizeVo. Every method but changeDep takes a
 * groupId; changeDep takes a weixinGroupId instead. The Map<Integer, String> from customAttrsMap
 * matches the attrsMap input of getCustomAttrs. Its result type is the custom-value map that
 * changeDep and getDepConfigureMos accept.
 */
package com.teldatro.feishu.service;

import com.lark.oapi.service.contact.v3.model.Department;
import com.teldatro.feishu.web.DepConfigureMo;
import com.teldatro.feishu.web.OrganizeVo;
import com.teldatro.feishu.web.TreeNodeVo;
import com.teldatro.weixin.mo.SystemConfigureMo;
import com.teldatro.weixin.vo.UserSaveVo;

import java.util.List;
import java.util.Map;

/**
 * 部门
 */
public interface DepartmentService {
    // 通过父部门id获取子部门
    List<OrganizeVo> departments ( Integer groupId, String parentDeptId);

    // 获取子部门（通过万店掌）
    void updateWanDianZhanguDepartment(Integer groupId, String parentDeptId);

    // 通过部门id获取部门详情
    OrganizeVo getDeptInfo(String deptId, Integer groupId, String appId, String appSecret);

    // 获取所有部门
    List<OrganizeVo> getAllDepartment(Integer groupId, List<String> ids);

    // 获取树状图（通过redis）
    List<TreeNodeVo> getAllTree(Integer groupId);

    // 清除树状图
    void cleanRedisTree(Integer groupId);


    List<String> getCheckParentIds(Integer groupId, String path,String rootId);


    List<String> getUpDepartment(List<String> allDepIds, Integer groupId, SystemConfigureMo configure,String deptId);

    UserSaveVo getDepsByGroupId(Integer groupId);

    /**
     * Converts one Lark SDK Department into an OrganizeVo, using custom values shaped like the
     * result of getCustomAttrs.
     */
    OrganizeVo changeDep(Department department, SystemConfigureMo configure, Integer weixinGroupId, Map<String, List<DepConfigureMo>> customValues);

    Map<String, List<DepConfigureMo>> getCustomAttrs(List<String> deptIds, Integer groupId, Map<Integer, String> attrsMap, SystemConfigureMo processConfigure);

    OrganizeVo getDepConfigureMos(OrganizeVo organizeVo, Integer groupId,Map<String, List<DepConfigureMo>> customValuesMap, SystemConfigureMo configure);

    Map<Integer, String> customAttrsMap(Integer groupId);
}

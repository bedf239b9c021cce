/*
 * Declares user operations: listing users in given departments, checking Lark SDK User records
 * into UserVo, and exchanging a login code or user id for a token. It also updates stored users,
 * writes web operation logs and computes leader department privileges. Most methods are scoped by
 * groupId. getLeaderDepMap takes a corpId instead, and updateWeixinUser, getUsersByUserIds and
 * addLeaderDepPrivilege take no group argument.
 */
package com.teldatro.feishu.service;

import com.lark.oapi.service.contact.v3.model.User;
import com.teldatro.feishu.web.LoginUserVo;
import com.teldatro.feishu.web.UserFeignPojo;
import com.teldatro.weixin.mo.SystemConfigureMo;
import com.teldatro.weixin.pojo.UsersPojo;
import com.teldatro.weixin.vo.UserSaveVo;
import com.teldatro.weixin.vo.UserVo;

import java.util.List;
import java.util.Map;

public interface UserService {

    List<UserVo> getAllUserList(Integer groupId, List<String> allDepIds, Map<String, String> attrsMap);

    UserVo getUserInfo(Integer groupId, String deptId, SystemConfigureMo configure, Map<String, String> customAttrsMap, String appId, String appSecret);


    /**
     * The caller supplies the token, configure and custom key-value map as arguments.
     */
    List<UserVo> checkUser(Integer groupId, List<User> users, Integer method, Boolean ignoreFourdataLogin, Map<String, String> customKeyValuesMap, SystemConfigureMo configure, String token);

    Map<String, Object> getTokenByFeishuCode(Integer groupId, String code);

    // 获取到登陆的token
    LoginUserVo getTokenByUserId(String userId, Integer groupId);

    void updateWeixinUser(UserFeignPojo weixinUserPojo);

    /**
     * Logs an operation by a UsersPojo user together with the request's nginxIp, uri and param.
     */
    String saveLogsWeb(String operation, UsersPojo user, String nginxIp, String uri, String param, String StringUType, Integer groupId);

    UserSaveVo getUsersByUserIds(UserFeignPojo weixinUserPojo);

    UserVo addLeaderDepPrivilege(UserVo userVo, SystemConfigureMo configure);

    /**
     * Maps String keys to lists of ids for the given user ids.
     */
    Map<String, List<String>> getLeaderDepMap(Integer corpId,List<String> allUserIds);

    void batchUpdateUser(Integer groupId, List<String> allUserIds);
}

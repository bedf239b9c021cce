/*
 * Declares credential access for a group: tenant and app access tokens, and a Lark SDK Client
 * built from a group or from an app id and secret. It also returns visibility and custom attribute
 * maps, and the visibility map can be refreshed on request.
 */
package com.teldatro.feishu.service;

import com.lark.oapi.Client;

import java.util.List;
import java.util.Map;

/**
 * token
 */
public interface TokenService {

    String getTenantAccessToken(Integer groupId);

    String getAppAccessToken(Integer groupId);

    // 通过group查询token
    String getToken(Integer groupId);

    Client getClientByGroupId( Integer groupId );

    Client getClientByAppId( String appId, String appSecret );

    // 获取可视权限的内容,Boolean refresh 是否要刷新
    Map<String, List<String>> getVisibilityList( Integer groupId, Boolean refresh );

    Map<String, String> getCustomAttrsMap(Integer groupId);
}

/*
 * Builds and caches Lark clients per app id from each group's configured credentials, and fetches
 * tokens, visibility scope and custom attributes through them. An unknown group id leaves the
 * configuration null, so calls fail with NullPointerException. The static data helper, shared with
 * the message service and controller, unwraps SDK responses.
 */
package com.teldatro.feishu.service.impl;

import com.alibaba.fastjson.JSON;
import com.lark.oapi.Client;
import com.lark.oapi.core.response.BaseResponse;
import com.lark.oapi.core.token.AccessTokenType;
import com.lark.oapi.service.auth.v3.model.*;
import com.lark.oapi.service.contact.v3.model.*;
import com.teldatro.feishu.FeishuProperties;
import com.teldatro.feishu.service.TokenService;
import java.util.*;

import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class TokenServiceImpl implements TokenService {
    private final FeishuProperties properties;
    /**
     * Clients are keyed by app id; once one is built, a later secret passed for the same app id is
     * ignored.
     */
    private final Map<String, Client> clients = new Hashtable<>();
    /**
     * Per-group scope cache holding "departmentIds" and "userIds" lists.
     */
    private final Map<Integer, Map<String, List<String>>> visibility = new Hashtable<>();

    /**
     * Returns the response data on success, otherwise throws IllegalStateException carrying the
     * response message.
     */
    public static <T> T data(BaseResponse<T> response) {
        if (!response.success()) {
            throw new IllegalStateException(response.getMsg());
        }
        return response.getData();
    }

    /**
     * Posts the app id and secret to /open-apis/auth/v3/{type}/internal without attaching a token,
     * and reads the reply field named like type. For example, "app_access_token" reads
     * reply.app_access_token. A nonzero code throws with the reply's msg.
     */
    @SneakyThrows
    private String accessToken(Integer groupId, String type) {
        var configure = properties.getGroups().get(groupId);
        var reply = JSON.parseObject(getClientByGroupId(groupId).post("/open-apis/auth/v3/" + type + "/internal",
                InternalTenantAccessTokenReqBody.newBuilder().appId(configure.getAppId()).appSecret(configure.getAppSecret()).build(), AccessTokenType.None).getBody());
        if (reply.getIntValue("code") != 0) {
            throw new IllegalStateException(reply.getString("msg"));
        }
        return reply.getString(type);
    }

    public String getTenantAccessToken(Integer groupId) {
        return accessToken(groupId, "tenant_access_token");
    }

    public String getAppAccessToken(Integer groupId) {
        return accessToken(groupId, "app_access_token");
    }

    public String getToken(Integer groupId) {
        return getTenantAccessToken(groupId);
    }

    public Client getClientByGroupId(Integer groupId) {
        var configure = properties.getGroups().get(groupId);
        return getClientByAppId(configure.getAppId(), configure.getAppSecret());
    }

    public Client getClientByAppId(String appId, String appSecret) {
        return clients.computeIfAbsent(appId, id -> Client.newBuilder(appId, appSecret).openBaseUrl(properties.getOpenBaseUrl()).build());
    }

    @SneakyThrows
    public Map<String, List<String>> getVisibilityList(Integer groupId, Boolean refresh) {
        // Refresh forces a new scope fetch; otherwise the cached lists are reused. A null refresh
        // throws NullPointerException on unboxing.
        if (refresh || !visibility.containsKey(groupId)) {
            var scope = data(getClientByGroupId(groupId).contact().scope().list(
                    ListScopeReq.newBuilder().userIdType("user_id").departmentIdType("department_id").build()));
            visibility.put(groupId, Map.of("departmentIds", List.of(scope.getDepartmentIds()), "userIds", List.of(scope.getUserIds())));
        }
        return visibility.get(groupId);
    }

    @SneakyThrows
    public Map<String, String> getCustomAttrsMap(Integer groupId) {
        Map<String, String> attrs = new HashMap<>();
        // Maps each custom attribute id to the value of its first i18n name.
        for (CustomAttr attr : data(getClientByGroupId(groupId).contact().customAttr().list(new ListCustomAttrReq())).getItems()) {
            attrs.put(attr.getId(), attr.getI18nName()[0].getValue());
        }
        return attrs;
    }
}

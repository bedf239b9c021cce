/*
 * Declares the HTTP calls that other services make to the messaging, user and department endpoints
 * of the service registered as teldatro-feishu. Spring Cloud OpenFeign builds a proxy for this
 * interface, and each method becomes one independent request whose response body is decoded into
 * BaseResult. No state is shared between calls, and no call order is needed. Most lookups and
 * sends are scoped by a groupId query parameter, while richer requests pass a JSON body.
 */
package com.teldatro.feishu.sdk.api;

import com.alibaba.fastjson.JSONObject;
import com.teldatro.feishu.web.BaseResult;
import com.teldatro.feishu.web.MeaasgeBo;
import com.teldatro.feishu.web.MessageMo;
import com.teldatro.feishu.web.MessageSendMo;
import com.teldatro.feishu.web.UserFeignPojo;
import com.teldatro.feishu.web.UserListChangePojo;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The value is the service name used to find and balance across instances. No path prefix is set
 * on the client, so every mapping below spells out the full /teldatro-feishu/open path.
 */
@FeignClient(value = "teldatro-feishu")
public interface FeishuMessageApi {
    @PostMapping("/teldatro-feishu/open/interactive/getUpdateUser")
    BaseResult<Integer> getUpdateUser(@RequestBody UserFeignPojo updateUser);

    @GetMapping("/teldatro-feishu/open/interactive/updateDepartment")
    BaseResult<Integer> updateDepartment(@RequestParam("groupId")Integer groupId, @RequestParam(value = "logId",required = false)String logId);

    @PostMapping("/teldatro-feishu/open/message/sendCardTextMessage")
    BaseResult<String> sendCardTextMessage(@RequestBody MessageMo messageMo);

    /**
     * 根据消息id删除消息
     *
     * @param messageMo
     * @return
     */
    @PostMapping(value = "/teldatro-feishu/open/message/deleteWeixinMessagesByIds")
    BaseResult<Boolean> deleteWeixinMessagesByIds(@RequestBody MessageMo messageMo);

    /**
     * With no method given, the Spring MVC contract used by Feign sends these mappings as GET. The
     * message text and the optional toUser, toParty and toTag values therefore travel URL-encoded
     * in the query string rather than in a body.
     */
    @RequestMapping(value = "/teldatro-feishu/open/interactive/sendMessage")
    BaseResult<String> sendMessage(@RequestParam(value = "groupId") Integer groupId, @RequestParam(value = "message") String message, @RequestParam(value = "toUser", required = false) String toUser, @RequestParam(value = "toParty", required = false) String toParty, @RequestParam(value = "toTag", required = false) String toTag);

    /**
     * This is the same request shape as sendMessage, except that toUser is required here.
     */
    @RequestMapping(value = "/teldatro-feishu/open/interactive/sendMessageToUser")
    BaseResult<String> sendMessageToUser(@RequestParam(value = "groupId") Integer groupId, @RequestParam(value = "message") String message, @RequestParam(value = "toUser") String toUser);

    @PostMapping(value = "/teldatro-feishu/open/interactive/batchRecall")
    BaseResult<String> batchRecall(@RequestBody MeaasgeBo messageBo);

    /**
     * oauthType is optional, so a call can send only groupId and code.
     */
    @GetMapping(value = "/teldatro-feishu/open/interactive/getUserInfoByCode")
    BaseResult<Object> getUserInfoByCode(@RequestParam(value = "groupId") Integer groupId, @RequestParam(value = "code") String code, @RequestParam(value = "oauthType", required = false) Integer oauthType);

    /**
     * Unlike the other send methods, the result is returned as a parsed JSONObject instead of a
     * plain string.
     */
    @RequestMapping(value = "/teldatro-feishu/open/interactive/sendTemplateMessageToUser")
    BaseResult<JSONObject> sendTemplateMessageToUser(@RequestParam(value = "groupId") Integer groupId, @RequestParam(value = "toUser") String toUser, @RequestParam(value = "message") String message, @RequestParam(value = "oauthType", required = false) Integer oauthType);

    @GetMapping(value = "/teldatro-feishu/open/interactive/getuserdetail")
    BaseResult<Object> getuserdetail(@RequestParam(value = "groupId") Integer groupId, @RequestParam(value = "userTicket") String userTicket);

    @GetMapping(value = "/teldatro-feishu/open/interactive/getUserInfo")
    BaseResult<Object> getUserInfo(@RequestParam(value = "groupId") Integer groupId, @RequestParam(value = "userId") String userId);

    /**
     * The identifiers to convert are sent as a JSON body rather than as query parameters.
     */
    @PostMapping(value = "/teldatro-feishu/open/interactive/getOpenuseridToUserid")
    BaseResult<Object> getOpenuseridToUserid(@RequestBody UserListChangePojo userMo);

    @GetMapping(value = "/teldatro-feishu/open/interactive/getDepartmentDetailById")
    BaseResult<Object> getDepartmentDetailById(@RequestParam(value = "groupId") Integer groupId, @RequestParam(value = "id") Integer id);
    /**
     * The user id is a String, while the department lookup just above it takes an Integer id.
     */
    @GetMapping(value = "/teldatro-feishu/open/interactive/getUserDetailById")
    BaseResult<Object> getUserDetailById(@RequestParam(value = "groupId") Integer groupId, @RequestParam(value = "id") String id);

    @GetMapping(value = "/teldatro-feishu/open/interactive/getCodeByGroupId")
    BaseResult<String> getCodeByGroupId(@RequestParam(value = "groupId")Integer groupId);

    /**
     * 获取imgKey
     * @param messageMo
     * @return
     */
    @PostMapping(value = "/teldatro-feishu/open/interactive/getImgKey")
    BaseResult<String> getImgKey(@RequestBody MessageSendMo messageMo);

    @PostMapping(value = "/teldatro-feishu/open/interactive/sendMessageByGroupId")
    BaseResult<String> sendMessageByGroupId(@RequestBody MessageSendMo messageSendMo);

    /**
     * groupId goes in the query string, and the task ids are serialized as a JSON array in the
     * request body. This mix is why the endpoint is a POST.
     */
    @PostMapping(value = "/teldatro-feishu/open/interactive/deleteMessageByFeishuTaskIdList")
    BaseResult<Boolean> deleteMessageByFeishuTaskIdList(@RequestParam(value = "groupId") Integer groupId, @RequestBody List<String> feishuTaskIds);

    /**
     * This is the single-id form of the deletion above, sent as a GET with both values in the
     * query.
     */
    @GetMapping(value = "/teldatro-feishu/open/interactive/deleteMessageByFeishuTaskId")
    BaseResult<Boolean> deleteMessageByFeishuTaskId(@RequestParam(value = "groupId") Integer groupId, @RequestParam(value = "feishuTaskId") String feishuTaskId);
    /**
     * Like the batch deletion, it pairs a groupId query parameter with a JSON array body of user
     * ids.
     */
    @PostMapping(value = "/teldatro-feishu/open/interactive/batchUpdateUser")
    BaseResult<Boolean> batchUpdateUser(@RequestParam(value = "groupId") Integer groupId,@RequestBody List<String> userIds);
}

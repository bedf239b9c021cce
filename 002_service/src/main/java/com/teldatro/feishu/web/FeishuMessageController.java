/*
 * REST implementation of FeishuMessageApi that forwards sends, recalls and image uploads to
 * MessageService and wraps results in BaseResult. For requests dispatched by Spring MVC, any
 * exception from a handler becomes a fail result carrying its message. The interface's user and
 * department lookups answer with a "call not served" fail result.
 */
package com.teldatro.feishu.web;

import static com.teldatro.feishu.service.impl.TokenServiceImpl.data;
import static com.teldatro.feishu.web.BaseResult.success;

import com.alibaba.fastjson.JSONObject;
import com.lark.oapi.service.contact.v3.model.*;
import com.teldatro.feishu.FeishuProperties;
import com.teldatro.feishu.sdk.api.FeishuMessageApi;
import com.teldatro.feishu.service.MessageService;
import com.teldatro.feishu.service.TokenService;
import java.util.*;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;
import org.springframework.web.bind.annotation.*;

@RestController
@RequiredArgsConstructor
public class FeishuMessageController implements FeishuMessageApi {
    private final MessageService messageService;
    private final TokenService tokenService;
    private final FeishuProperties properties;

    /**
     * Applies only to requests going through Spring MVC; direct calls on the bean, as in the test,
     * still see the exception.
     */
    @ExceptionHandler
    public BaseResult<Object> fail(Exception e) {
        return BaseResult.fail(e.getMessage());
    }

    /**
     * Collects recipients from toUser split on "|" plus every user of each "|"-separated
     * department id in toParty. It sends the same text to each recipient through the group's code
     * and joins the message ids with "|". For example, toUser "u1" and a department with one
     * member give two ids. Duplicates are not removed.
     */
    @SneakyThrows
    private String send(Integer groupId, String message, String toUser, String toParty) {
        // Copies into an ArrayList because List.of is immutable and department members are
        // appended.
        List<String> userIds = new ArrayList<>(toUser == null ? List.of() : List.of(toUser.split("\\|")));
        for (String departmentId : toParty == null ? new String[0] : toParty.split("\\|")) {
            for (User user : data(tokenService.getClientByGroupId(groupId).contact().user().findByDepartment(FindByDepartmentUserReq.newBuilder()
                    .departmentId(departmentId).departmentIdType("department_id").userIdType("user_id").build())).getItems()) {
                userIds.add(user.getUserId());
            }
        }
        // Resolves the group's code so messageService.sendMessage can find the group again by
        // matching that code.
        String code = getCodeByGroupId(groupId).getData();
        return userIds.stream().map(userId -> messageService.sendMessage(null, userId, null, message, code)).collect(Collectors.joining("|"));
    }

    public BaseResult<String> sendMessage(Integer groupId, String message, String toUser, String toParty, String toTag) {
        return success(send(groupId, message, toUser, toParty));
    }

    public BaseResult<String> sendMessageToUser(Integer groupId, String message, String toUser) {
        return success(send(groupId, message, toUser, null));
    }

    /**
     * Returns the joined ids under the key "msgid" in a JSON object.
     */
    public BaseResult<JSONObject> sendTemplateMessageToUser(Integer groupId, String toUser, String message, Integer oauthType) {
        return success(new JSONObject(Map.of("msgid", send(groupId, message, toUser, null))));
    }

    public BaseResult<String> sendMessageByGroupId(MessageSendMo messageSendMo) {
        return success(messageService.sendMessage(messageSendMo.getTaskId(), messageSendMo.getUserId(), messageSendMo.getAppName(),
                messageSendMo.getMessage(), getCodeByGroupId(messageSendMo.getGroupId()).getData()));
    }

    public BaseResult<String> sendCardTextMessage(MessageMo messageMo) {
        // The boolean becomes the string "true" or "false".
        return success(String.valueOf(messageService.sendCardTextMessage(messageMo)));
    }

    public BaseResult<Boolean> deleteWeixinMessagesByIds(MessageMo messageMo) {
        return success(messageService.deleteWeixinMessagesByIds(messageMo));
    }

    /**
     * Copies group and ids into a MessageMo so the recall goes through the same service method as
     * deleteWeixinMessagesByIds.
     */
    public BaseResult<String> batchRecall(MeaasgeBo messageBo) {
        MessageMo messageMo = new MessageMo();
        messageMo.setGroupId(messageBo.getGroupId());
        messageMo.setMessageIds(messageBo.getMessageIds());
        return success(String.valueOf(messageService.deleteWeixinMessagesByIds(messageMo)));
    }

    public BaseResult<Boolean> deleteMessageByFeishuTaskId(Integer groupId, String feishuTaskId) {
        return success(messageService.deleteMessageByDingTaskId(feishuTaskId, groupId));
    }

    public BaseResult<Boolean> deleteMessageByFeishuTaskIdList(Integer groupId, List<String> feishuTaskIds) {
        // Every task id is recalled, since reduce consumes each mapped value and logicalAnd does
        // not short-circuit. The result is true only if all recalls succeed, and true for an empty
        // list.
        return success(feishuTaskIds.stream().map(taskId -> messageService.deleteMessageByDingTaskId(taskId, groupId)).reduce(true, Boolean::logicalAnd));
    }

    public BaseResult<String> getImgKey(MessageSendMo messageMo) {
        return success(messageService.imgKey(messageMo.getImgUrl(), messageMo.getGroupId(), messageMo.getAppNameCode()));
    }

    /**
     * An unknown group id throws NullPointerException, which over HTTP becomes a fail result.
     */
    public BaseResult<String> getCodeByGroupId(Integer groupId) {
        return success(properties.getGroups().get(groupId).getCode());
    }

    public BaseResult<Object> getUserInfo(Integer groupId, String userId) {
        return notServed();
    }

    public BaseResult<Object> getUserDetailById(Integer groupId, String id) {
        return notServed();
    }

    public BaseResult<Object> getOpenuseridToUserid(UserListChangePojo userMo) {
        return notServed();
    }

    public BaseResult<Object> getUserInfoByCode(Integer groupId, String code, Integer oauthType) {
        return notServed();
    }

    public BaseResult<Object> getuserdetail(Integer groupId, String userTicket) {
        return notServed();
    }

    public BaseResult<Integer> getUpdateUser(UserFeignPojo updateUser) {
        return notServed();
    }

    public BaseResult<Boolean> batchUpdateUser(Integer groupId, List<String> userIds) {
        return notServed();
    }

    public BaseResult<Object> getDepartmentDetailById(Integer groupId, Integer id) {
        return notServed();
    }

    public BaseResult<Integer> updateDepartment(Integer groupId, String logId) {
        return notServed();
    }

    /**
     * Shared fail result for the interface methods this controller does not serve.
     */
    private <T> BaseResult<T> notServed() {
        return BaseResult.fail("call not served");
    }
}

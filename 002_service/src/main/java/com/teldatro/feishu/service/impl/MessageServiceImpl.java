/*
 * Sends and recalls messages through each group's Lark client, and uploads images to get image
 * keys. Every send targets one user by user_id. When a task id is given, the new message id is
 * stored under "groupId:taskId", so deleteMessageByDingTaskId can later recall all of that task's
 * messages at once. Failed responses throw IllegalStateException through data.
 */
package com.teldatro.feishu.service.impl;

import static com.teldatro.feishu.service.impl.TokenServiceImpl.data;

import com.alibaba.fastjson.JSON;
import com.lark.oapi.service.im.v1.model.*;
import com.teldatro.feishu.FeishuProperties;
import com.teldatro.feishu.service.MessageService;
import com.teldatro.feishu.service.TokenService;
import com.teldatro.feishu.web.MessageMo;
import java.io.File;
import java.net.URL;
import java.nio.file.*;
import java.util.*;

import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class MessageServiceImpl implements MessageService {
    private final TokenService tokenService;
    private final FeishuProperties properties;
    /**
     * Message ids per "groupId:taskId" key, held only in memory; Hashtable and Vector synchronize
     * each individual call.
     */
    private final Map<String, List<String>> taskMessageIds = new Hashtable<>();

    @SneakyThrows
    private String send(Integer groupId, Integer taskId, String userId, String msgType, String content) {
        String messageId = data(tokenService.getClientByGroupId(groupId).im().message().create(CreateMessageReq.newBuilder().receiveIdType("user_id")
                .createMessageReqBody(CreateMessageReqBody.newBuilder().receiveId(userId).msgType(msgType).content(content).build()).build())).getMessageId();
        // For example, group 1 and task 7 store the id under "1:7".
        if (taskId != null) {
            taskMessageIds.computeIfAbsent(groupId + ":" + taskId, key -> new Vector<>()).add(messageId);
        }
        return messageId;
    }

    /**
     * Returns true only if every delete succeeds; a failed one does not stop the rest, and an
     * empty list gives true.
     */
    @SneakyThrows
    private boolean recall(Integer groupId, List<String> messageIds) {
        boolean all = true;
        for (String messageId : messageIds) {
            all &= tokenService.getClientByGroupId(groupId).im().message().delete(DeleteMessageReq.newBuilder().messageId(messageId).build()).success();
        }
        return all;
    }

    public String sendMessage(Integer taskId, String weixinUserId, String appName, String message, String appNameCode) {
        // Picks the first configured group whose code equals appNameCode; if none matches,
        // NoSuchElementException is thrown.
        Integer groupId = properties.getGroups().values().stream().filter(group -> appNameCode.equals(group.getCode())).findFirst().orElseThrow().getGroupId();
        // With appName "A" and message "hi" the text is "A\nhi"; a null appName sends just "hi".
        return send(groupId, taskId, weixinUserId, "text", JSON.toJSONString(Map.of("text", appName == null ? message : appName + "\n" + message)));
    }

    public Boolean sendCardTextMessage(MessageMo message) {
        // Values are JSON-encoded before insertion, so quotes are escaped and a null field becomes
        // the literal null.
        String card = """
                {"header":{"title":{"tag":"plain_text","content":%s}},"elements":[{"tag":"div","text":{"tag":"lark_md","content":%s}},
                {"tag":"action","actions":[{"tag":"button","text":{"tag":"plain_text","content":"确定"},"type":"primary","url":%s}]}]}"""
                .formatted(JSON.toJSONString(message.getTitle()), JSON.toJSONString(message.getContent()), JSON.toJSONString(message.getUrl()));
        return send(message.getGroupId(), message.getTaskId(), message.getUserId(), "interactive", card) != null;
    }

    public Boolean deleteWeixinMessagesByIds(MessageMo messageMo) {
        return recall(messageMo.getGroupId(), messageMo.getMessageIds());
    }

    public Boolean deleteMessageByDingTaskId(String taskId, Integer groupId) {
        // Removing the entry first makes a repeat call for the same task return false without
        // calling the API.
        List<String> messageIds = taskMessageIds.remove(groupId + ":" + taskId);
        return messageIds != null && recall(groupId, messageIds);
    }

    @SneakyThrows
    public String imgKey(String imgUrl, Integer groupId, String appNameCode) {
        // The image is downloaded to a temp file for the upload; finally deletes that file even if
        // the upload throws.
        File image = File.createTempFile("feishu", ".img");
        try (var in = new URL(imgUrl).openStream()) {
            Files.copy(in, image.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return data(tokenService.getClientByGroupId(groupId).im().image().create(CreateImageReq.newBuilder()
                    .createImageReqBody(CreateImageReqBody.newBuilder().imageType("message").image(image).build()).build())).getImageKey();
        } finally {
            image.delete();
        }
    }
}

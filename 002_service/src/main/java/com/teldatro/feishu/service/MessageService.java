/*
 * Declares message operations: sending text and card messages, deleting sent messages, and getting
 * an image key for an image URL, with results as String or Boolean.
 */
package com.teldatro.feishu.service;

import com.teldatro.feishu.web.MessageMo;

/**
 * 消息
 */
public interface MessageService {

    String sendMessage(Integer taskId, String weixinUserId, String appName, String message, String appNameCode);
    //给oa发送消息并添加点击确定按钮的通知
    Boolean sendCardTextMessage(MessageMo message);

    Boolean deleteWeixinMessagesByIds(MessageMo messageMo);

    Boolean deleteMessageByDingTaskId(String taskId, Integer groupId);

    String imgKey(String imgUrl,Integer groupId,String appNameCode);

}

/*
 * Send request with group, task, user, app name and code, message text and image url.
 */
package com.teldatro.feishu.web;

import lombok.Data;

@Data
public class MessageSendMo {
    private Integer groupId;
    private Integer taskId;
    private String userId;
    private String appName;
    private String message;
    private String appNameCode;
    private String imgUrl;
}

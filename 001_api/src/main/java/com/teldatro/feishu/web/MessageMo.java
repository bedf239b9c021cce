/*
 * Carries a group's card title, content and link for one user under an optional task, or message
 * ids to recall.
 */
package com.teldatro.feishu.web;

import java.util.List;

import lombok.Data;

@Data
public class MessageMo {
    private Integer groupId;
    private Integer taskId;
    private String userId;
    private String title;
    private String content;
    private String url;
    private List<String> messageIds;
}

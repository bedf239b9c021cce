/*
 * Pairs a group id with a list of open user ids.
 */
package com.teldatro.feishu.web;

import java.util.List;

import lombok.Data;

@Data
public class UserListChangePojo {
    private Integer groupId;
    private List<String> openUserIds;
}

/*
 * Holds a group id with one or more user ids, a name and a mobile number.
 */
package com.teldatro.feishu.web;

import java.util.List;

import lombok.Data;

@Data
public class UserFeignPojo {
    private Integer groupId;
    private String userId;
    private List<String> userIds;
    private String name;
    private String mobile;
}

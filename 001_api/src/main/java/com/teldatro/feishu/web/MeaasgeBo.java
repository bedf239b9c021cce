/*
 * Request body naming a group and the message ids to recall together.
 */
package com.teldatro.feishu.web;

import java.util.List;

import lombok.Data;

@Data
public class MeaasgeBo {
    private Integer groupId;
    private List<String> messageIds;
}

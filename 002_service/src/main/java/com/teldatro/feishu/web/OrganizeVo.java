package com.teldatro.feishu.web;

import java.util.List;

import lombok.Data;

@Data
public class OrganizeVo {
    private String id;
    private String name;
    private String parentId;
    private String leaderUserId;
    private List<DepConfigureMo> configures;
}

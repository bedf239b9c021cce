package com.teldatro.weixin.vo;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class UserVo {
    private String userId;
    private String name;
    private String mobile;
    private List<String> deptIds;
    private List<String> leaderDeptIds;
    private Map<String, String> attrs;
}

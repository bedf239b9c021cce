package com.teldatro.feishu.web;

import java.util.List;

import lombok.Data;

@Data
public class TreeNodeVo {
    private String id;
    private String name;
    private List<TreeNodeVo> children;
}

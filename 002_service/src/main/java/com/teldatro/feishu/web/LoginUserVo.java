package com.teldatro.feishu.web;

import lombok.Data;

@Data
public class LoginUserVo {
    private String userId;
    private String name;
    private String token;
}

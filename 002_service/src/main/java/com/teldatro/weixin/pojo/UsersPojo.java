package com.teldatro.weixin.pojo;

import lombok.Data;

@Data
public class UsersPojo {
    private String id;
    private String name;
}

package com.teldatro.feishu.web;

import lombok.Data;

@Data
public class DepConfigureMo {
    private Integer id;
    private String name;
    private String value;
}

/*
 * Generic response envelope: success wraps data with code 0 and message "success", while fail sets
 * code 1 and the given message and leaves data null.
 */
package com.teldatro.feishu.web;

import lombok.Data;

@Data
public class BaseResult<T> {
    private Integer code;
    private String msg;
    private T data;

    public static <T> BaseResult<T> success(T data) {
        BaseResult<T> result = new BaseResult<>();
        result.setCode(0);
        result.setMsg("success");
        result.setData(data);
        return result;
    }

    public static <T> BaseResult<T> fail(String msg) {
        BaseResult<T> result = new BaseResult<>();
        result.setCode(1);
        result.setMsg(msg);
        return result;
    }
}

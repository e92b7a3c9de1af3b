/*
 * Mutable public fields with no behavior; both stay null until set.
 */
package entity;

/**
 * 注册查询结果：用户标识和设备id
 */
public class InfoBean {
    public String userDigit;
    public String deviceId;
}

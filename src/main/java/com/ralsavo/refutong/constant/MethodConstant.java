package com.ralsavo.refutong.constant;

/**
 * 数据接口名称
 */

public class MethodConstant
{
    //校验验证码
    public static final String VERIFY_TEL_CODE = "verifytelcode";

    //获取验证码
    public static final String CREATE_TEL_VERIFY_CODE = "createtelverifycode";

    //注册用户
    public static final String REG_USER = "reguser";

    //修改用户密码
    public static final String MODIFY_REG_USER_PWD = "modifyreguserpwd";

    //获取用户信息
    public static final String GET_USER_ACCOUNT = "getuseraccount";

    //查询订单
    public static final String QUERY_ORDER = "queryOrder";

}

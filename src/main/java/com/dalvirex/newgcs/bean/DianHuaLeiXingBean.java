package com.dalvirex.newgcs.bean;

/**
 * 类名称：DianHuaLeiXingBean
 * 类描述：电话类型
 */
public class DianHuaLeiXingBean {
}

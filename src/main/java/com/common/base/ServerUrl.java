/*
 * Holds one server address string, set by the constructor.
 */
package com.common.base;

/**
 * 服务器域名配置
 */
public class ServerUrl {

    public String url="";
    public ServerUrl(String surl)
    {
        url=surl;
    }
}

/*
 * Holds a media id and path from an upload reply.
 */
package com.ralsavo.refutong.bean;

/**
 * 文件上传返回数据
 */

public class MediaBean
{
    private String mediaid;
    //文件地址
    private String path;
}

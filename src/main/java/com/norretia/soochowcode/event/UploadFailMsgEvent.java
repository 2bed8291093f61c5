package com.norretia.soochowcode.event;

/**
 * 上传失败
 */
public class UploadFailMsgEvent {
}

package com.norretia.soochowcode.event;

/**
 * 地图网点列表加载完毕事件
 */

public class NetworkEvent {
}

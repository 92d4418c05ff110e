package cn.tellanor.client.utils;

/**
 * 标识接口
 *
 */
public interface Marker {
}

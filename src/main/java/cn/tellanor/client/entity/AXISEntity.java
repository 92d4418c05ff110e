package cn.tellanor.client.entity;

/**
 * A stick position, each axis in -1..1.
 */
public class AXISEntity {

    public float AXIS_X;

    public float AXIS_Y;
}

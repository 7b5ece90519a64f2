package cn.tormerio.base.vo;

/**
 * Marker interface for value objects that lists and item-click handlers pass around untyped.
 */
public interface VO extends java.io.Serializable {
}

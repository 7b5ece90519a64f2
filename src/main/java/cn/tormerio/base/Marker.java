/*
 * Empty interface: implementing it adds no methods to a class.
 */
package cn.tormerio.base;

public interface Marker {
}

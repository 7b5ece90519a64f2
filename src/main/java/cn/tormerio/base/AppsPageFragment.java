/*
 * Subclass of AppsNormalFragment that declares nothing of its own, so it behaves exactly like its
 * parent.
 */
package cn.tormerio.base;

public class AppsPageFragment extends AppsNormalFragment{

}

package cn.tormerio.shell.base.share;

/**
 * 分享引擎接口
 */
public interface ShareEngine {
}

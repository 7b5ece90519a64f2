/*
 * Empty final class; the detail fragment creates one instance per comment cell.
 */
package cn.tormerio.shell.base.sqphoto_info;

public final class CommentCellTag {
}

package com.calrefen.mail;

/**
 * 接收者
 */
public interface Receiver {
    /**
     * 当收到一封往来邮件时触发，返回值决定处理邮件后要进行的操作
     *
     * @param mail
     * @return
     */
    CompleteAction receive(Mail mail);

    /**
     * 完成后的动作
     */
    enum CompleteAction {
        /**
         * 不作操作（没收到信）
         */
        None,

        /**
         * 标记已读
         */
        MarkRead,

        /**
         * 已删除（不是真的删除，只是标记为删除）
         */
        Deleted,

        /**
         * 停止接收邮件
         */
        Stop,
    }
}

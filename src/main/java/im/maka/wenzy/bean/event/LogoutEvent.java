/*
 * Has no fields, so an instance carries meaning only through its type.
 */
package im.maka.wenzy.bean.event;

/**
 * describe：通知退出成功事件
 */

public class LogoutEvent {


    public LogoutEvent() {
    }

}

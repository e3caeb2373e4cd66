/*
 * Carries a single boolean flag, given at construction and changeable later through the setter;
 * the class holds no other state.
 */
package im.maka.wenzy.bean.event;

/**
 * describe：通知登录成功事件
 */

public class LoginEvent {


    private boolean mIsThirdFirst;

    public LoginEvent(boolean isThirdFirst) {
        mIsThirdFirst = isThirdFirst;
    }

    public boolean isThirdFirst() {
        return mIsThirdFirst;
    }

    public void setThirdFirst(boolean thirdFirst) {
        mIsThirdFirst = thirdFirst;
    }

}

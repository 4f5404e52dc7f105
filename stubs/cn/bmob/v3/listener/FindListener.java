package cn.bmob.v3.listener;

import java.util.List;

/**
 * Stand-in for the cloud back end's query callback. Its type argument names the table that
 * BmobQuery.findObjects reads, so it is made as an anonymous subclass: new FindListener<Invite>() {}.
 */
public abstract class FindListener<T> {
    public abstract void onSuccess(List<T> list);

    public abstract void onError(int code, String msg);
}
